package com.eltevex.server.api.entity;

import java.util.List;

/**
 * One note: sent as criteria or as a note to save, and returned as a row or as the detail with
 * its first page of comments. Counts, ids and paging travel as strings; pictureUrl and
 * picturePhoneUrl are comma-separated and paired by position.
 */
public class ApiNoteEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private String noteId;
    private String noteTitle;
    private String noteContent;
    private String noteTime; // yyyy-MM-dd HH:mm:ss
    private String noteUserId;
    private String noteUserName;
    private String userIcon; // file name of the user's icon
    private String cityName;
    private String circleId;
    private String circleType; // D02502 food, D02503 sport
    private String pictureUrl; // server paths
    private String picturePhoneUrl; // the paths on the phone that posted them
    private String spareCount; // shares
    private String praiseCount;
    private String commentCount;
    private List<String> pictureEntityList; // pictures to save, Base64
    private List<String> picturePhoneEntityList; // their paths on the phone
    private List<ApiCommentEntity> apiCommentEntityList;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getNoteTime() {
        return noteTime;
    }

    public void setNoteTime(String noteTime) {
        this.noteTime = noteTime;
    }

    public String getNoteUserId() {
        return noteUserId;
    }

    public void setNoteUserId(String noteUserId) {
        this.noteUserId = noteUserId;
    }

    public String getNoteUserName() {
        return noteUserName;
    }

    public void setNoteUserName(String noteUserName) {
        this.noteUserName = noteUserName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPicturePhoneUrl() {
        return picturePhoneUrl;
    }

    public void setPicturePhoneUrl(String picturePhoneUrl) {
        this.picturePhoneUrl = picturePhoneUrl;
    }

    public String getSpareCount() {
        return spareCount;
    }

    public void setSpareCount(String spareCount) {
        this.spareCount = spareCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getPictureEntityList() {
        return pictureEntityList;
    }

    public void setPictureEntityList(List<String> pictureEntityList) {
        this.pictureEntityList = pictureEntityList;
    }

    public List<String> getPicturePhoneEntityList() {
        return picturePhoneEntityList;
    }

    public void setPicturePhoneEntityList(List<String> picturePhoneEntityList) {
        this.picturePhoneEntityList = picturePhoneEntityList;
    }

    public List<ApiCommentEntity> getApiCommentEntityList() {
        return apiCommentEntityList;
    }

    public void setApiCommentEntityList(List<ApiCommentEntity> apiCommentEntityList) {
        this.apiCommentEntityList = apiCommentEntityList;
    }
}
