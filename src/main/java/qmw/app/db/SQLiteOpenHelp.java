/*
 * Creates and upgrades the app's SQLite database, which holds one rule table. Callers use the
 * one-argument constructor, which takes the name and version from SQLiteDBConstant.
 * SQLiteOpenHelper then calls onCreate on the first open and onUpgrade when the stored version is
 * lower than DATABASE_VERSION.
 */
package qmw.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import qmw.app.constant.SQLiteDBConstant;

public class SQLiteOpenHelp extends SQLiteOpenHelper {

	private static final int DB_VERSION = SQLiteDBConstant.DATABASE_VERSION;

	private static final String DB_NAME = SQLiteDBConstant.DATABASE_NAME;

	public SQLiteOpenHelp(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public SQLiteOpenHelp(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * SQLite accepts types such as int(11) and datetime by affinity, so ruleValue gets integer
	 * affinity, and searchScoreByCon reads it back as text through getString.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 规则表
		db.execSQL("create table "
				+ SQLiteDBConstant.USER_TABLE_RULE
				+ "(ruleCode varchar(100) ,"
				+ "ruleName varchar(100) ,"
				+ "fk_parentCode varchar(6) ,"
				+ "fk_ruleTypeCode varchar(6) ,"
				+ "ruleValue int(11),"
				+ "apiUrl varchar(100),"
				+ "fk_status varchar(6) ,"
				+ "insertUser bigint(20),"
				+ "insertTime datetime,"
				+ "updateUser bigint(20),"
				+ "updateTime datetime,"
				+ "s_pare varchar(100),"
				+ "s_pareTwo varchar(100),"
				+ "s_pareThree varchar(100),"
				+ "s_pareFour varchar(100),"
				+ "s_pareFive varchar(100),"
				+ "s_pareSex varchar(100),"
				+ "s_pareSeven varchar(100),"
				+ "s_pareEight varchar(100),"
				+ "s_pareNine varchar(100),"
				+ "s_pareTen varchar(100),"
				+ "isDelete varchar(6)" + ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// This drops a table named after the database file, if one exists; the rule table is
		// dropped next.
		db.execSQL("drop table if exists " + DB_NAME);
		db.execSQL("drop table if exists "
				+ SQLiteDBConstant.USER_TABLE_RULE);
		// An upgrade, e.g. from version 1 to 2, discards every stored rule row and leaves an empty
		// recreated table.
		onCreate(db);

	}
}
