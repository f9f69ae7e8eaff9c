/*
 * Holds the request-mapping names for the weight, usage-time and discussion-count leaderboards and
 * the added-food query. Each value is the prefix of the matching _first, _second and _three keys
 * in APIConstant.PhoneUrlGetCode.
 */
package com.eltevex.server.api.constant.exception;

public class RanKingServiceHTTPConstants {
	public static final String REQUESTMAPPING_SEARCHWEIGHT = "searchApiRankingByWeight";//查询体重排行榜
	public static final String REQUESTMAPPING_SEARCHTIME = "searchApiRankingByUseTimer";//查询时间排行榜
	public static final String REQUESTMAPPING_SEARCHNOTECOUNT = "searchApiRankingByTopicCount";//查询讨论数排行榜 
	public static final String REQUESTMAPPING_SEARCHADDFOOD = "searchAddFood";//查询添加的饮食
}
