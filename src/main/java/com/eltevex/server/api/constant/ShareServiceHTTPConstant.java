/*
 * Holds the request-mapping name of the share endpoint.
 */
package com.eltevex.server.api.constant;

public class ShareServiceHTTPConstant {
	public static final String REQUESTMAPPING_SAVESHARE = "saveShare";//分享接口
}
