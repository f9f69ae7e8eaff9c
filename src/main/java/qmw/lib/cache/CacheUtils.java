package qmw.lib.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Facts about the device that size the caches.
 */
public class CacheUtils {

	/**
	 * Memory, in megabytes, that the app may use.
	 */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}
}
