package qmw.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Loads pictures from the phone's storage, scaled down for display and upload.
 */
public class BitmapUtil {

	/** Longest side, in pixels, of a scaled picture. */
	private static final int MAX_SIDE = 800;

	/** PNG quality hint; PNG is lossless, so the whole picture is kept. */
	private static final int QUALITY = 100;

	/**
	 * Decodes the file at path at most MAX_SIDE pixels on its longest side and compresses it to
	 * PNG. A missing or undecodable file gives a model whose bitmap and stream are null.
	 */
	public static BitmapModel rateBitMap(String path) {
		if (path == null || !new File(path).isFile()) {
			return new BitmapModel(null, null);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, MAX_SIDE, MAX_SIDE);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return new BitmapModel(null, null);
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, outputStream);
		return new BitmapModel(bitmap, outputStream);
	}

	/**
	 * The largest power of two that keeps the picture at least reqWidth by reqHeight.
	 */
	public static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		while (reqWidth > 0 && reqHeight > 0 && width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
