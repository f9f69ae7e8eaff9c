package qmw.lib.base.activity;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends Activity {

	/**
	 * Called after a share from this screen completed. Screens that share tell the server here;
	 * the others have nothing to report.
	 */
	public void doShareToService() {
	}
}
