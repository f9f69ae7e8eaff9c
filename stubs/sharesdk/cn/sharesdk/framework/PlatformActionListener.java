/*
 * Stand-in for the share service's framework (outside code that reaches social networks, not
 * available here): see README.md.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a share on a platform ended.
 */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
