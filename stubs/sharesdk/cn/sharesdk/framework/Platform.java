/*
 * Stand-in for the share service's framework (outside code that reaches social networks, not
 * available here): see README.md. A platform reaches no network: it records each share in
 * ShareSDK and reports it complete.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A place to share to, named as the share service names it.
 */
public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Records the share with a copy of its parameters and reports it complete.
	 */
	public void share(ShareParams params) {
		ShareSDK.record(this, new ShareParams(new HashMap<String, Object>(params.toMap())));
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/**
	 * What is shared, kept in the map it was made with, so later changes to that map are shared
	 * too.
	 */
	public static class ShareParams {

		private final HashMap<String, Object> params;

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}

		public HashMap<String, Object> toMap() {
			return params;
		}

		public String getTitle() {
			return (String) params.get("title");
		}

		public String getText() {
			return (String) params.get("text");
		}

		public String getImageUrl() {
			return (String) params.get("imageUrl");
		}
	}
}
