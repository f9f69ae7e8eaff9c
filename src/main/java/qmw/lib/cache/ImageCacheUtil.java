package qmw.lib.cache;

import android.content.Context;

import qmw.lib.R;

/**
 * Workers for small pictures such as user icons.
 */
public class ImageCacheUtil {

	/**
	 * A worker whose pictures share the cache named dir and are scaled towards a tenth of the
	 * screen's width. name is the calling screen's label.
	 */
	public static ImageWorker getImageCache(Context context, String name, String dir) {
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
		params.reqWidth = context.getResources().getDisplayMetrics().widthPixels / 10;
		params.reqHeight = params.reqWidth;
		params.loadingResId = R.drawable.lib_nophoto;
		params.memCacheSize = 1024 * 1024 * CacheUtils.getMemoryClass(context) / 8;
		ImageWorker worker = ImageWorker.newInstance(context);
		worker.addParams(dir, params);
		return worker;
	}
}
