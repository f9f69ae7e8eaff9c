/*
 * Maps the circle-loading error code to its default Chinese message, filled once at class load.
 */
package com.eltevex.server.api.constant.exception;

import com.eltevex.server.api.exception.ServiceExceptionConstants;

import java.util.HashMap;
import java.util.Map;

public class ApiCircleExceptionConstants extends ServiceExceptionConstants {

	/**
	 * 加载失败
	 */
	public static final int NORMAL_SEARCH_CIRCLE_ERROR = 1;
	public static final String NORMAL_SEARCH_CIRCLE_ERROR_NAME = "圈子加载失败！";
	
	
	//---------------------------------------------------------------
	private static Map<Integer, String> defaultMessages = new HashMap<Integer, String>();
	static
	{
		defaultMessages.put(NORMAL_SEARCH_CIRCLE_ERROR, NORMAL_SEARCH_CIRCLE_ERROR_NAME);
	}
	
	/**
	 * Looks the code up in the map; codes other than 1 give null. The same number means a
	 * different error in each sibling class.
	 */
	public static String getDefaultMessage(int code)
	{
		return defaultMessages.get(code);
	}
}
