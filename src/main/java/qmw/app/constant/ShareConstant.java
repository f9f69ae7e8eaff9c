/*
 * String keys shared between screens through intents or saved values. The top-level keys carry
 * location, circle and city values. MainIntentName holds the extra that tells the next screen
 * which home-page button opened it, and CommentIntentName does the same for the comment page.
 */
package qmw.app.constant;

public class ShareConstant {
	/** 当前页面的经纬度 */
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String CIRCLEID = "circleId";
	public static final String CIRCLENAME = "circleName";
	public static final String CITYNAME = "cityName";
	/**
	 * Lookups match the exact key text, so both sides must use this constant, not a retyped
	 * literal.
	 */
	public static final String FOODORSPORTNOTEPOSITION ="foodOrSportNotePositoin";

	/**
	 * 主页各个按钮相应的Intent名字
	 */
	public static final class MainIntentName {

		// 传递到下一页面的参数名
		public static final String INTENTNAMEKEY = "intentName";

		// 共性圈
		public static final String COMMONCIRLCEACTIVITY = "commonCirlce";

		// 健康饮食界面
		public static final String FOODACTIVITY = "food";
		// 健康运动界面
		public static final String SPORTACTIVITY = "sport";
		// 健康名人堂页面
		public static final String HALLOFFAMEACTIVITY = "halloffame";

		// 有关我们页面(设置页面)
		public static final String ABOUTMEACTIVITY = "aboutme";

	}
	
	/**
	 * COMMENTINTENTKEY is the extra name, and the other strings mark which screen opened the
	 * comment page.
	 */
	public static final class CommentIntentName{
		// 我要评论被传递的参数名
		public static final String COMMENTINTENTKEY ="commentIntentKey";
		// 我要评论共性圈传递过来的参数名
		public static final String COMMENTCOMMONCIRLCE  = "commentcommonCirlce";
		// 我要评论共性圈详情传递过来的参数名
		public static final String COMMENTCOMMONCICLEDETAIL = "commentcommonCirlceDetail";
		// 我要评论饮食或者运动传递过来的参数名
		public static final String COMMENTFOODORSORT = "commentfoodOrSport";
		// 我要评论饮食或者运动的详情传递过来的参数名
		public static final String COMMENTFOODORSPORTDETAIL = "commentfoodOrSportDetail";
	
	}

}
