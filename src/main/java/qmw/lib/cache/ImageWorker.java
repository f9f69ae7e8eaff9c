package qmw.lib.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qmw.lib.http.HttpClient;
import qmw.lib.util.BitmapUtil;

/**
 * Loads pictures from the server into ImageViews in the background, through a memory cache.
 */
public class ImageWorker {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ImageCache.ImageCacheParams params;
	private ImageCache imageCache;

	public static ImageWorker newInstance(Context context) {
		return new ImageWorker();
	}

	/**
	 * Uses the cache of the given tag, made with these params when it does not exist yet.
	 */
	public void addParams(String tag, ImageCache.ImageCacheParams cacheParams) {
		params = cacheParams;
		imageCache = ImageCache.findOrCreateCache(tag, cacheParams);
	}

	/**
	 * Shows the cached picture at once; otherwise shows loadingResId and fetches the picture. A
	 * view rebound to another address meanwhile keeps its new picture.
	 */
	public void loadBitmap(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap cached = imageCache.getBitmapFromMemCache(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (params.loadingResId != 0) {
			imageView.setImageResource(params.loadingResId);
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				imageCache.addBitmapToCache(url, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try {
			byte[] data = HttpClient.readAll(new URL(url).openStream());
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = BitmapUtil.sampleSize(options.outWidth, options.outHeight, params.reqWidth, params.reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			return null;
		}
	}
}
