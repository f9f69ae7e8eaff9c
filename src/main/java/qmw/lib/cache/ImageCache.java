package qmw.lib.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of loaded pictures, one per tag, shared by every worker that names the same tag.
 */
public class ImageCache {

	private static final Map<String, ImageCache> CACHES = new HashMap<String, ImageCache>();

	private final LruCache<String, Bitmap> memoryCache;

	private ImageCache(ImageCacheParams params) {
		memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static synchronized ImageCache findOrCreateCache(String tag, ImageCacheParams params) {
		ImageCache cache = CACHES.get(tag);
		if (cache == null) {
			cache = new ImageCache(params);
			CACHES.put(tag, cache);
		}
		return cache;
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return memoryCache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (memoryCache.get(url) == null) {
			memoryCache.put(url, bitmap);
		}
	}

	/**
	 * How pictures are cached and scaled.
	 */
	public static class ImageCacheParams {
		/** Size, in pixels, that a picture is scaled down towards; 0 keeps the full size. */
		public int reqWidth;
		public int reqHeight;
		/** Drawable shown while a picture loads. */
		public int loadingResId;
		/** Bytes that the memory cache may hold. */
		public int memCacheSize = 4 * 1024 * 1024;
	}
}
