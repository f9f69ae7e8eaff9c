/*
 * Serialises an entity to JSON with Gson and posts it to the server URL plus the request name on a
 * shared cached thread pool. The outcome is posted back to the main looper, so the HTTPHandler
 * always runs on the main thread. A 2xx status goes to onSuccess; any other status goes to
 * onFailure with the reply body and a null error. An IOException goes to onFailure with status 0,
 * no headers and a null body. ImageWorker also uses readAll to read picture downloads.
 */
package qmw.lib.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts an entity as JSON to the server's request name on a background thread and hands the
 * reply to an HTTPHandler on the main thread.
 */
public class HttpClient {

	private static final String SERVER_URL = "http://hm.example:37962/hm/";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final HTTPHandler handler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private HttpClient(HTTPHandler handler) {
		this.handler = handler;
	}

	public static HttpClient getHttpClient(HTTPHandler handler, Context context) {
		return new HttpClient(handler);
	}

	public void post(final String requestName, Object entity) {
		// The body is encoded on the caller's thread, so the entity as it is at call time is what
		// gets sent, even if it changes later.
		final byte[] body = new Gson().toJson(entity).getBytes(java.nio.charset.StandardCharsets.UTF_8);
		EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL + requestName).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					final int status = conn.getResponseCode();
					// Statuses of 400 and above carry their body on the error stream, which may be
					// null, so the next line falls back to an empty array.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					final byte[] reply = in == null ? new byte[0] : readAll(in);
					final Header[] headers = toHeaders(conn.getHeaderFields());
					conn.disconnect();
					mainHandler.post(new Runnable() {
						public void run() {
							if (status >= 200 && status < 300) {
								handler.onSuccess(status, headers, reply);
							} else {
								handler.onFailure(status, headers, reply, null);
							}
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							handler.onFailure(0, new Header[0], null, e);
						}
					});
				}
			}
		});
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static Header[] toHeaders(Map<String, List<String>> fields) {
		List<Header> headers = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> field : fields.entrySet()) {
			// HttpURLConnection reports the status line under a null key, and that entry is left
			// out of the headers.
			if (field.getKey() == null) {
				continue;
			}
			for (String value : field.getValue()) {
				headers.add(new BasicHeader(field.getKey(), value));
			}
		}
		return headers.toArray(new Header[headers.size()]);
	}
}
