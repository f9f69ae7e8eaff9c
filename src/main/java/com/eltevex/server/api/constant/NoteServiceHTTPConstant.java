/*
 * Holds the request-mapping names for the diary endpoints. They cover saving a diary, fetching one
 * by note id, searching by conditions, and listing the diaries a user wrote, commented on, liked
 * or shared. Each value is a bare path segment with no slashes.
 */
package com.eltevex.server.api.constant;

public class NoteServiceHTTPConstant {
	public static final String REQUESTMAPPING_SEARCHSCOMMENTNOTEBYUSERID = "searchCommentNoteByUserId";//评论过的日记列表
	public static final String REQUESTMAPPING_SAVENOTE = "saveNote";//保存日记接口
	public static final String REQUESTMAPPING_SEARCHNOTEBYUSERID = "searchNoteByUserId";//根据userid获取日记列表
	public static final String REQUESTMAPPING_SEARCHASSISTSNOTEBYUSERID = "searchAssistsNoteByUserId";//点赞的日记列表
	public static final String REQUESTMAPPING_SEARCHNOTEBYNOTEID = "searchNoteByNoteId";//根据noteId展示日记详情接口
	public static final String REQUESTMAPPING_SEARCHNOTEBYCON = "searchNoteByCon";//根据条件查询日记
	public static final String REQUESTMAPPING_SEARCHSSHARENOTEBYUSERID = "searchShareNoteByUserId";//分享的日记列表
}
