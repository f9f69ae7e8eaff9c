/*
 * Holds the request-mapping name for querying motivation circles.
 */
package com.eltevex.server.api.constant;

public class CircleServiceHTTPConstant {
	public static final String REQUESTMAPPING_SEARCHCIRCLE = "searchCircle";//查询动力圈
}
