/*
 * Maps the share-failure error code to its default Chinese message, filled once at class load.
 */
package com.eltevex.server.api.constant.exception;

import com.eltevex.server.api.exception.ServiceExceptionConstants;

import java.util.HashMap;
import java.util.Map;

public class ApiShareExceptionConstants extends ServiceExceptionConstants {

	/**
	 * 分享失败
	 */
	public static final int NORMAL_ADD_SHARE_ERROR = 1;
	public static final String NORMAL_ADD_SHARE_ERROR_NAME = "分享失败！";
	//---------------------------------------------------------------
	private static Map<Integer, String> defaultMessages = new HashMap<Integer, String>();
	static
	{
		defaultMessages.put(NORMAL_ADD_SHARE_ERROR, NORMAL_ADD_SHARE_ERROR_NAME);
	}
	
	/**
	 * Looks up the message by code. Only key 1 exists, so any other code returns null.
	 */
	public static String getDefaultMessage(int code)
	{
		return defaultMessages.get(code);
	}
}
