package qmw.app.common.sharesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import qmw.app.R;
import qmw.lib.base.activity.BaseActivity;

/**
 * Shares one note: the user picks a platform, the customize callback may change the share, the
 * share service sends it, and the result is noticed with the given icon and title.
 */
public class OnekeyShare implements PlatformActionListener {

	private static final String CHANNEL_ID = "share";

	private final HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();
	private int notifyIcon;
	private String notifyTitle;
	private boolean silent;
	private ShareContentCustomizeCallback customizeCallback;
	private Context context;

	public void setNotification(int icon, String title) {
		notifyIcon = icon;
		notifyTitle = title;
	}

	public void setTitle(String title) {
		shareParamsMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParamsMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParamsMap.put("text", text);
	}

	public void setUrl(String url) {
		shareParamsMap.put("url", url);
	}

	public void setSite(String site) {
		shareParamsMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParamsMap.put("siteUrl", siteUrl);
	}

	public void setImageUrl(String imageUrl) {
		shareParamsMap.put("imageUrl", imageUrl);
	}

	public void setImageArray(String[] imageArray) {
		shareParamsMap.put("imageArray", imageArray);
	}

	public void setLatitude(float latitude) {
		shareParamsMap.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		shareParamsMap.put("longitude", longitude);
	}

	/** True shares at once after the platform is picked; false first shows the text to send. */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	/**
	 * Lets the user pick one of the share service's platforms and shares to it.
	 */
	public void show(Context context) {
		this.context = context;
		ShareSDK.initSDK(context);
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(dialogContext()).setTitle(R.string.share_to)
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						confirm(platforms[which]);
					}
				}).show();
	}

	private void confirm(final Platform platform) {
		if (silent) {
			share(platform);
			return;
		}
		new AlertDialog.Builder(dialogContext()).setTitle(platform.getName())
				.setMessage((String) shareParamsMap.get("text"))
				.setPositiveButton(R.string.share_to, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						share(platform);
					}
				}).show();
	}

	/**
	 * The customize callback sees the platform before the share goes; what it sets on this
	 * OnekeyShare is part of the share.
	 */
	private void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams(shareParamsMap);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	/** A screen hosted in a tab shows its dialogs through the tab screen's window. */
	private Context dialogContext() {
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			return ((Activity) context).getParent();
		}
		return context;
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		notifyResult(R.string.share_completed);
		if (context instanceof BaseActivity) {
			((BaseActivity) context).doShareToService();
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		notifyResult(R.string.share_failed);
	}

	public void onCancel(Platform platform, int action) {
		notifyResult(R.string.share_failed);
	}

	private void notifyResult(int textId) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, notifyTitle,
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(notifyIcon)
				.setContentTitle(notifyTitle).setContentText(context.getString(textId)).build();
		manager.notify(textId, notification);
	}
}
