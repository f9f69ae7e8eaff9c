/*
 * Holds request-mapping names for adding diary comments or replies and for querying comments.
 */
package com.eltevex.server.api.constant;

public class CommentServiceHTTPConstant {
	public static final String REQUESTMAPPING_ADDCOMMENT = "addComment";//录入日记评论(回复)接口
	public static final String REQUESTMAPPING_SEARCHCOMMENT = "searchComment";//查询评论接口
}
