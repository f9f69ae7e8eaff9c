/*
 * Name, schema version and rule table name used by SQLiteOpenHelp and the rule queries.
 */
package qmw.app.constant;

public interface SQLiteDBConstant {
	/**
	 * 数据库版本号
	 */
	public static final int DATABASE_VERSION = 2;
	
	/**
	 * 数据库名
	 */
	public static final String DATABASE_NAME = "healthbbs.db";
	
	/**
	 * 规则表
	 */
	public static final String USER_TABLE_RULE = "t_rule";
	
}
