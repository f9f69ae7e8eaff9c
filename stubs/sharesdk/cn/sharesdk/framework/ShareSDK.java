/*
 * Stand-in for the share service's framework (outside code that reaches social networks, not
 * available here): see README.md. It offers three platforms and keeps every share made on them.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The share service's entry point.
 */
public class ShareSDK {

	private static final String[] PLATFORM_NAMES = { "QZone", "SinaWeibo", "Wechat" };

	private static Platform[] platforms;
	private static final List<String> sharedPlatforms = new ArrayList<String>();
	private static final List<Platform.ShareParams> sharedParams = new ArrayList<Platform.ShareParams>();

	public static synchronized void initSDK(Context context) {
		if (platforms == null) {
			platforms = new Platform[PLATFORM_NAMES.length];
			for (int i = 0; i < PLATFORM_NAMES.length; i++) {
				platforms[i] = new Platform(PLATFORM_NAMES[i]);
			}
		}
	}

	public static Platform[] getPlatformList() {
		return platforms;
	}

	static synchronized void record(Platform platform, Platform.ShareParams params) {
		sharedPlatforms.add(platform.getName());
		sharedParams.add(params);
	}

	/** Names of the platforms shared to, oldest first. */
	public static synchronized List<String> getSharedPlatforms() {
		return new ArrayList<String>(sharedPlatforms);
	}

	/** What was shared, oldest first. */
	public static synchronized List<Platform.ShareParams> getSharedParams() {
		return new ArrayList<Platform.ShareParams>(sharedParams);
	}
}
