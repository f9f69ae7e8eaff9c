package qmw.lib.common.config;

import android.content.Context;

/**
 * Settings shared by the list screens.
 */
public class ActivityConfig {

	/** Rows asked from the server per page. */
	private static final int LIST_PAGE_SIZE = 10;

	public static int getListPageSize(Context context) {
		return LIST_PAGE_SIZE;
	}
}
