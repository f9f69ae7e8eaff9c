/*
 * Maps the comment error codes to their default Chinese messages: 1 for a failed load and 2 for a
 * failed submit. The map is filled in a static block and read by getDefaultMessage.
 */
package com.eltevex.server.api.constant.exception;

import com.eltevex.server.api.exception.ServiceExceptionConstants;

import java.util.HashMap;
import java.util.Map;

public class ApiCommentExceptionConstants extends ServiceExceptionConstants {

	/**
	 * 加载失败
	 */
	public static final int NORMAL_SEARCH_COMMENT_ERROR = 1;
	public static final String NORMAL_SEARCH_COMMENT_ERROR_NAME = "评论加载失败！";
	
	
	//---------------------------------------------------------------
	/**
	 * 提交失败
	 */
	public static final int NORMAL_ADD_COMMENT_ERROR = 2;
	public static final String NORMAL_ADD_COMMENT_ERROR_NAME = "提交评论失败！";
	
	
	//---------------------------------------------------------------
	private static Map<Integer, String> defaultMessages = new HashMap<Integer, String>();
	static
	{
		defaultMessages.put(NORMAL_SEARCH_COMMENT_ERROR, NORMAL_SEARCH_COMMENT_ERROR_NAME);
		defaultMessages.put(NORMAL_ADD_COMMENT_ERROR, NORMAL_ADD_COMMENT_ERROR_NAME);
	}
	
	/**
	 * Looks up the message by code, auto-boxing the int. For example, 2 returns the submit-failure
	 * text, and any code other than 1 or 2 returns null.
	 */
	public static String getDefaultMessage(int code)
	{
		return defaultMessages.get(code);
	}
}
