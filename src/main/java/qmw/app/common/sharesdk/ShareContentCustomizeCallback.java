package qmw.app.common.sharesdk;

import cn.sharesdk.framework.Platform;

/**
 * 自定义分享内容
 */
public interface ShareContentCustomizeCallback {

	/**
	 * @param platform
	 *            完成分享的平台
	 * @param paramsToShare
	 *            分享的内容
	 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
