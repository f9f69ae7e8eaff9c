package qmw.app.application;

import android.app.Application;
import android.content.Context;

import qmw.app.constant.ShareConstant;
import qmw.lib.common.share.SPUtil;
import stub.location.LocationClient;
import stub.location.LocationListener;

/**
 * The app: starts the location client, whose positions the share screens read, and tells which
 * user is signed in.
 */
public class MybbsApplication extends Application {

	private static MybbsApplication instance;

	/** Started here; MainActivity stops it when the main screen goes away. */
	public static LocationClient mLocClient;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		final SPUtil sputil = new SPUtil(this);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new LocationListener() {
			public void onReceiveLocation(double latitude, double longitude) {
				sputil.setValue(ShareConstant.LATITUDE, String.valueOf(latitude));
				sputil.setValue(ShareConstant.LONGITUDE, String.valueOf(longitude));
			}
		});
		mLocClient.start();
	}

	public static MybbsApplication getInstance() {
		return instance;
	}

	/**
	 * The id of the signed-in user, as sign-in saved it under "userId", or null when nobody is
	 * signed in.
	 */
	public static String initUserId(Context context) {
		return new SPUtil(context).getValue("userId", null);
	}
}
