/*
 * Holds the server API's shared constants in one class, with nested static classes grouping them
 * by topic. PhoneUrlGetCode holds route parts. Some routes carry {name} placeholders, such as the
 * login route's userName, pwd, clientId and isAutoLogin segments. Others are action keys made of a
 * request-mapping name, an underscore and a suffix: saveAssists_assists pairs with the saveAssists
 * mapping in AssistsServiceHTTPConstant, and searchApiRankingByWeight_first with the ranking
 * mappings. The remaining nested classes hold dictionary codes written as D plus five digits, date
 * patterns and hall-of-fame type names. There is no state, and every field is a static final
 * literal.
 */
package com.eltevex.server.api.constant;

/**
 * Within each nested dictionary class the codes share their first four characters. D00901 and
 * D00902 form the login-mode group, and D01601 to D01604 form the food-source group. FoodConstant
 * declares them out of numeric order, with D01603 before D01602, so compare by value rather than
 * by position. PAGESIZE is the string "10", while DECIMALINT and DECIMAL are int counts of decimal
 * places, 0 and 2. In DateFormat, DATEFORMATESECOND yields a 14-digit string with no separators,
 * while DATEFORMATSECOND stops at minutes, so choose a pattern by its text, not its name.
 */
public class APIConstant {
	
	/**
	 * 分页尺寸
	 */
	public static final String PAGESIZE = "10";
	
	/**
	 * 整数保留位数
	 */
	public static final int DECIMALINT = 0;
	/**
	 * 小数保留位数
	 */
	public static final int DECIMAL = 2;
	/**
	 * 图片路径
	 */
	public static final String PROJECTURL = "E://apache-tomcat-7.0.32//webapps//";
	
	/**
	 * 关键字汇总表类型Vision
	 * 
	 */	
	public static final String SYSPAR_KEYWORDS_VISION = "keyWords";


	/**
	 * 手机路径编号表
	 * 
	 */		
	public static final class PhoneUrlGetCode{
		/**
		 * 注册
		 */
		public static final String REG = "reg";
		/**
		 * 登陆
		 */
		public static final String LOGIN = "login/{userName}/{pwd}/{clientId}/{isAutoLogin}";
		
		/**
		 * 保存饮食
		 */
		public static final String SAVEFOOD = "saveFood";
		/**
		 * 保存运动
		 */
		public static final String SAVESPORT = "saveSport";
		/**
		 * 保存调查
		 */
		public static final String SAVESURVEY = "saveSurvey";
		/**
		 * 删除日记
		 */
		public static final String DELETENOTE = "deleteNote";
		/**
		 * 保存日记
		 */
		public static final String SAVENOTE = "saveNote";
		/**
		 * 推荐饮食
		 */
		public static final String SAVESHARE_FOOD = "saveShare_food" ;
		/**
		 * 推荐日记
		 */
		public static final String SAVESHARE_SHARENOTE = "saveShare_sharenote";
		/**
		 * 是否推荐日记
		 */
		public static final String SAVESHARE_WASTHESHARENOTE = "saveShare_wasthesharenote";
		/**
		 * 点赞日记
		 */
		public static final String SAVEASSISTS_ASSISTS = "saveAssists_assists";
		/**
		 * 取消点赞日记
		 */
		public static final String SAVEASSISTS_CANCLEASSISTS = "saveAssists_cancleassists";
		/**
		 * 是否点赞日记
		 */
		public static final String SAVEASSISTS_WASTHEASSISTS = "saveAssists_wastheassists";
		/**
		 * 回复评论
		 */
		public static final String ADDCOMMENT_REPLAY = "addComment_replay";
		/**
		 * 是否有回复
		 */
		public static final String ADDCOMMENT_WASTHEREPLY = "addComment_wasthereply";
		/**
		 * 添加好友
		 */
		public static final String ADDFRIEND = "addFriend";
		/**
		 * 删除评论
		 */
		public static final String DELETECOMMENT = "deleteComment";
		/**
		 * 删除好友
		 */
		public static final String DELETEFRIEND = "deleteFriend";
		/**
		 * 修改个人信息-目标未完成
		 */
		public static final String MODIFYUSERINFO_FAILTARGET = "modifyUserInfo_failTarget";
		/**
		 * 修改个人信息-目标完成
		 */
		public static final String MODIFYUSERINFO_COMPLETETARGET = "modifyUserInfo_completeTarget";
		/**
		 * 修改个人信息
		 */
		public static final String MODIFYUSERINFO_USERINFOEDIT = "modifyUserInfo_userinfoedit";
		/**
		 * 修改个人信息-周数
		 */
		public static final String MODIFYUSERINFO_USERINFOEDITWEEK = "modifyUserInfo_userinfoeditweek";
		/**
		 * 收藏美食
		 */
		public static final String COLLECTIONFOOD_COLLECTION = "collectionFood_collection";
		/**
		 * 判断是否收藏美食
		 */
		public static final String COLLECTIONFOOD_WASTHECOLLECTION = "collectionFood_wasthecollection";
		/**
		 * 已进入高級乐园
		 */
		public static final String ADVANCEDISLAND_WASTHEADVANCEDISLAND = "advancedisland_wastheadvancedisland";
		/**
		 * 一键进入高級乐园
		 */
		public static final String ADVANCEDISLAND_ADVANCEDISLAND = "advancedisland_advancedisland";
		/**
		 * 收藏日记
		 */
		public static final String COLLECTIONNOTE_COLLECTION = "collectionNote_collection";
		/**
		 * 判断是否收藏日记
		 */
		public static final String COLLECTIONNOTE_WASTHECOLLECTION = "collectionNote_wasthecollection";
		
		
		/**
		 * 体重排行榜--第一项
		 */
		public static final String SEARCHAPIRANKINGBYWEIGHT_FIRST = "searchApiRankingByWeight_first";
		/**
		 * 体重排行榜--第二项
		 */
		public static final String SEARCHAPIRANKINGBYWEIGHT_SECOND = "searchApiRankingByWeight_second";
		/**
		 * 体重排行榜--第三项
		 */
		public static final String SEARCHAPIRANKINGBYWEIGHT_THREE = "searchApiRankingByWeight_three";
		/**
		 * 讨论数排行榜--第一项
		 */
		public static final String SEARCHAPIRANKINGBYTOPICCOUNT_FIRST = "searchApiRankingByTopicCount_first";
		/**
		 * 讨论数排行榜--第二项
		 */
		public static final String SEARCHAPIRANKINGBYTOPICCOUNT_SECOND = "searchApiRankingByTopicCount_second";
		/**
		 * 讨论数排行榜--第三项
		 */
		public static final String SEARCHAPIRANKINGBYTOPICCOUNT_THREE = "searchApiRankingByTopicCount_three";
		/**
		 * 使用时间排行榜--第一项
		 */
		public static final String SEARCHAPIRANKINGBYUSETIMER_FIRST = "searchApiRankingByUseTimer_first";
		/**
		 * 使用时间排行榜--第二项
		 */
		public static final String SEARCHAPIRANKINGBYUSETIMER_SECOND = "searchApiRankingByUseTimer_second";
		/**
		 * 使用时间排行榜--第三项
		 */
		public static final String SEARCHAPIRANKINGBYUSETIMER_THREE = "searchApiRankingByUseTimer_three";
		
		/**
		 * 查询添加的饮食--第一项
		 */
		public static final String SEARCHADDFOOD_FIRST = "searchAddFood_first";
		
		/**
		 * 查询添加的饮食--第二项
		 */
		public static final String SEARCHADDFOOD_SECOND = "searchAddFood_second";
		
		
		/**
		 * 查询添加的饮食--第三项
		 */
		public static final String SEARCHADDFOOD_THREE = "searchAddFood_three";
		
		
		/**
		 * 已录入早餐
		 */
		public static final String SAVEIMPLEMENTPLANE_INPUTBREAKFAST = "saveImplementPlane_inputbreakfast";
		/**
		 * 未录入早餐
		 */
		public static final String SAVEIMPLEMENTPLANE_NOINPUTBREAKFAST = "saveImplementPlane_noinputbreakfast";
		
		/**
		 * 已录入午餐
		 */
		public static final String SAVEIMPLEMENTPLANE_INPUTLUNCH = "saveImplementPlane_inputlunch";
		/**
		 * 未录入午餐
		 */
		public static final String SAVEIMPLEMENTPLANE_NOINPUTLUNCH = "saveImplementPlane_noinputlunch";
		
		/**
		 * 已录入运动
		 */
		public static final String SAVEIMPLEMENTPLANE_INPUTSPORT = "saveImplementPlane_inputsport";
		/**
		 * 未录入运动
		 */
		public static final String SAVEIMPLEMENTPLANE_NOINPUTSPORT = "saveImplementPlane_noinputsport";
		
		
		/**
		 * 已录入睡眠
		 */
		public static final String SAVEIMPLEMENTPLANE_INPUTSLEEP = "saveImplementPlane_inputsleep";
		/**
		 * 未录入睡眠
		 */
		public static final String SAVEIMPLEMENTPLANE_NOINPUTSLEEP = "saveImplementPlane_noinputsleep";
		
		/**
		 * 心跳检测
		 */
		public static final String SAVEIMPLEMENTPLANE_TESTHEART = "saveImplementPlane_testHeart";
		
		/**
		 * 查询其他结论
		 */
		public static final String SEARCHTOASTCONCLUSIONOTHER = "searchToastConclusionOther/{phoneTime}/{userInfoId}/{targetId}";
		
	}
	
	/**
	 * 名人堂类型
	 */
	public static final class HallOffAmeType{
		/**
		 * 月
		 */
		public static final String HALLOFAMEMONTH = "HallOffAmeMonth";
		/**
		 * 周
		 */
		public static final String HALLOFFAMETYPEWEEK = "HallOffAmeWeek";
	}
	
	
	/**
	 * 日期格式表类型Vision
	 */		
	public static final class DateFormat{
		
		/**
		 * 日期格式先后（年月日时分秒）
		 */
		public static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
		/**
		 * 日期格式先后（年月日时分秒，无分隔符）
		 */
		public static final String DATEFORMATESECOND = "yyyyMMddHHmmss";
		/**
		 * 时间格式先后（时分秒）
		 */
		public static final String DATEFORMATMINUTE = "HH:mm:ss";
		/**
		 * 日期格式先后（年月日时分）
		 */
		public static final String DATEFORMATSECOND = "yyyy-MM-dd HH:mm";
		/**
		 * 日期格式先后（年月日）
		 */
		public static final String DATEFORMATYEAR = "yyyy-MM-dd";
	}
	
	/**
	 * 登陆方式表类型Vision
	 */	
	public static final class LoginConstant{
		/**
		 * 自动登陆
		 */
		public static final String AUTOLOGIN = "D00901";
		/**
		 * 不自动登陆
		 */
		public static final String NOAUTOLOGIN = "D00902";
	}
	
	/**
	 * 性别表类型Vision
	 * 
	 */	
	public static final class SexConstant{
		/**
		 * 男
		 */
		public static final String SEXMAN = "D01001";
		/**
		 * 女
		 */
		public static final String SEXWOMAN = "D01002";
	}
	
	/**
	 * 记住密码表类型Vision
	 * 
	 */		
	public static final class RememberConstant{
		/**
		 * 记住密码
		 */
		public static final String REMEMBERPWD = "D01201";
		/**
		 * 不记住密码
		 */
		public static final String NOREMEMBERPWD = "D01202";
	}
	
	/**
	 * 注销表类型Vision
	 */		
	public static final class DeleteConstant{
		/**
		 * 注销
		 */
		public static final String DELETE = "D01301";
		/**
		 * 未注销
		 */
		public static final String NODELETE = "D01302";
	}
	
	/**
	 * 饮食食物表类型Vision
	 */		
	public static final class FoodConstant{
		/**
		 * 用户自定义食物
		 */
		public static final String NOSYSTEMFOOD = "D01601";
		/**
		 * 用户自定义菜单
		 */
		public static final String NOSYSTEMMENU = "D01603";
		/**
		 * 后台设置食物
		 */
		public static final String SYSTEMFOOD = "D01602";
		/**
		 * 后台设置菜单
		 */
		public static final String SYSTEMMENU = "D01604";
	}
	
	/**
	 * 结论表类型Vision
	 */		
	public static final class ConclusionTypeConstant{
		/**
		 * 每日执行计划结论
		 */
		public static final String EVEYDAYDOPLANECONCLUSTION = "D00604";
	}
	
	/**
	 * 结论内容表类型Vision
	 */		
	public static final class ConclusionContentConstant{
		/**
		 * 全部KCAL
		 */
		public static final String CONCLUSIONALLKCAL = "D00725";
		/**
		 * 和目标对比
		 */
		public static final String CONCLUSIONCOMPARETARGET = "D00765";
	}
	
	/**
	 * 日记分享表
	 */		
	public static final class ShareTypeConstant{
		/**
		 * 日记
		 */
		public static final String NOTE = "D00501";
	}
	
	/**
	 * 日记点赞表类型Vision
	 */		
	public static final class AssistsTypeConstant{
		/**
		 * 日记
		 */
		public static final String NOTE = "D00401";
	}
	
	/**
	 * 图片表类型Vision
	 */		
	public static final class PictureTypeConstant{
		/**
		 * 日记
		 */
		public static final String NOTE = "D00301";
	}
	
	/**
	 * 动力圈分类表
	 */		
	public static final class CircleTypeConstant{
		/**
		 * 普通动力圈
		 */
		public static final String COMMONCIRCLE = "D02501";//动力圈
		/**
		 * 饮食对比圈
		 */
		public static final String FOODCIRCLE = "D02502";
		/**
		 * 运动对比圈
		 */
		public static final String SPORTCIRCLE = "D02503";
	}
	
	/**
	 * 规则父级分类表
	 */		
	public static final class RuleParentCode{
		/**
		 * 关于健康的说明规则
		 */
		public static final String HEALTHSEND = "D02701";
		/**
		 * 关于交流的说明规则
		 */
		public static final String BBSSEND = "D02702";
	}
	
	/**
	 * 规则类型
	 */		
	public static final class RuleTypeCode{
		/**
		 * 升级规则-金币赠送规则
		 */
		public static final String GOLDSEND = "D02801";
		/**
		 * 升级规则-积分赠送规则
		 */
		public static final String SCORESEND = "D02802";
	}
	
	/**
	 * 状态
	 */		
	public static final class RuleStatus{
		/**
		 * 可用
		 */
		public static final String CANUSE = "D02901";
		/**
		 * 不可用
		 */
		public static final String CANTUSE = "D02902";
	}
	

}
