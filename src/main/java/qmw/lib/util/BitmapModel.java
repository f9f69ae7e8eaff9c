/*
 * Pairs a decoded picture with the stream of its compressed bytes, as made by
 * BitmapUtil.rateBitMap; both are null when the file could not be loaded.
 */
package qmw.lib.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A scaled picture and its compressed bytes.
 */
public class BitmapModel {

	private Bitmap bitmap;
	private ByteArrayOutputStream outputStream;

	public BitmapModel(Bitmap bitmap, ByteArrayOutputStream outputStream) {
		this.bitmap = bitmap;
		this.outputStream = outputStream;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public ByteArrayOutputStream getOutputStream() {
		return outputStream;
	}
}
