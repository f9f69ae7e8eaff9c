/*
 * Static helpers that check an input string for listed special characters and run two read-only
 * queries on the local database opened through SQLiteOpenHelp. Each query method builds its own
 * helper and readable database, runs one rawQuery, and closes the cursor, database and helper
 * before returning, so calls share no open connection.
 */
package qmw.app.common.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltevex.server.api.constant.APIConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qmw.app.db.SQLiteOpenHelp;

public class CommonUtil {

	/**
	 * 防止跨站脚本攻击，检查是否含有特殊字符
	 * 
	 * @param qString
	 * @return
	 */
	public static boolean hasCrossScriptRisk(String qString) {
		boolean returnRe = false;
		String regx = "!|！|◎|#|＃|(\\$)|￥|%|％|(\\^)|……|(\\&)|※|(\\*)|×|(\\()|（|(\\))|）|_|——|(\\+)|＋|(\\|)|§";
		// Null or empty input returns false without compiling the pattern; otherwise find()
		// reports any listed character anywhere in the trimmed text, e.g. "a#b" gives true.
		if (qString != null && !"".equals(qString)) {
			qString = qString.trim();
			Pattern p = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(qString);
			returnRe = m.find();
		}
		return returnRe;
	}

	/**
	 * 执行sql查询是否有数据
	 * 
	 * @param tbName
	 * @param param
	 * @param context
	 * @return false 有数据，true无数据
	 */
	public static boolean validateTableValue(String tbName, String[] param,
			Context context) {
		boolean isValue = false;
		SQLiteOpenHelp sqlHelp = new SQLiteOpenHelp(context);
		SQLiteDatabase reader = sqlHelp.getReadableDatabase();
		Cursor cursor = reader
				.rawQuery("select * from " + tbName, param);
		// True means the table has no rows, as after onCreate on a fresh database; false means at
		// least one row exists.
		if (cursor.getCount() == 0) {
			isValue = true;
		}
		cursor.close();
		reader.close();
		sqlHelp.close();
		return isValue;
	}
	
	/**
	 * 根据条件查询分数
	 * @param url
	 * @param context
	 * @return
	 */
	public static String searchScoreByCon(String url,Context context){
		String value= "";
		SQLiteOpenHelp sqlHelp = new SQLiteOpenHelp(context);
		SQLiteDatabase reader = sqlHelp.getReadableDatabase();
		Cursor cursor = reader.rawQuery("select ruleValue from t_rule where apiUrl = ? and fk_status = ?  and isDelete = ?", new String[]{url,APIConstant.RuleStatus.CANUSE,APIConstant.DeleteConstant.NODELETE});
		// Each row overwrites value, so the last matching row's ruleValue is returned, and with no
		// match the result stays "".
		while(cursor.moveToNext()){
			value = cursor.getString(0);
		}
		cursor.close();
		reader.close();
		sqlHelp.close();
		return value;
	}

}
