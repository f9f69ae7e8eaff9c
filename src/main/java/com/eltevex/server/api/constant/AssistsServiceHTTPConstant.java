/*
 * Holds the request-mapping name of the diary like endpoint.
 */
package com.eltevex.server.api.constant;

public class AssistsServiceHTTPConstant {
	public static final String REQUESTMAPPING_SAVEASSISTS = "saveAssists";//日记页面点赞接口
}
