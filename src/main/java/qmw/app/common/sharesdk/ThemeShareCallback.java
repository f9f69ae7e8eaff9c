package qmw.app.common.sharesdk;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 添加分享
 */
public interface ThemeShareCallback {

	/**
	 * 设置分享的内容数据集合
	 */
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareParams);

}
