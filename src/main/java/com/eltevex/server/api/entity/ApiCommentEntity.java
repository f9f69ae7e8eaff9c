package com.eltevex.server.api.entity;

/**
 * One comment on a note: sent to add it, returned as a row of the note's comments.
 */
public class ApiCommentEntity extends ApiBaseEntity {
    private static final long serialVersionUID = 1L;
    private String noteId;
    private String commentContent;
    private String commentUserId;
    private String commentUserName;
    private String userIcon;
    private String commentTime; // yyyy-MM-dd HH:mm:ss

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
