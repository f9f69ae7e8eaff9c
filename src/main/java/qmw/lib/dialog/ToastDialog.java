/*
 * Wraps Toast.makeText for short messages shown at the default spot, in the centre, or just above
 * a given view.
 */
package qmw.lib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Short messages shown over the screen.
 */
public class ToastDialog {

	public static void normalToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void centerToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Shows the message just above the given view.
	 */
	public static void locationToast(Context context, View view, String msg) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// location holds the view's top-left corner on screen, so a view at y 500 and 60 pixels
		// tall places the toast's top at y 440.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1] - view.getHeight());
		toast.show();
	}
}
