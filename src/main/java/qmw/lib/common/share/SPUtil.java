package qmw.lib.common.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's shared values. Every context uses the same preferences file, so a
 * value saved by one screen is seen by all others.
 */
public class SPUtil {

	private static final String FILE_NAME = "qmw";

	private SharedPreferences sp;

	public SPUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	/**
	 * A null value removes the key.
	 */
	public void setValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void setValue(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
