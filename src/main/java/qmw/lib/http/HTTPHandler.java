package qmw.lib.http;

import android.content.Context;
import android.util.Log;

import org.apache.http.Header;

/**
 * Receives the server's reply on the main thread: onSuccess for a 2xx status, onFailure for any
 * other status or when the server cannot be reached (status 0).
 */
public abstract class HTTPHandler {

	private static final String TAG = "HTTPHandler";

	protected Context context;

	public HTTPHandler(Context context) {
		this.context = context;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Log.e(TAG, context.getClass().getSimpleName() + ": request failed with status " + statusCode, error);
	}
}
