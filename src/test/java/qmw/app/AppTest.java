package qmw.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDrawable;

import java.io.IOException;

import stub.server.StubServer;
import stub.start.RobolectricHost;

/**
 * Each test runs against a fresh stand-in server with its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws IOException {
		RobolectricHost.prepare();
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lays the screen out, so that lists make their rows. */
	protected static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
	}

	/** The list's rows, without its header and footer. */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static int resId(View view) {
		ShadowDrawable drawable = shadowOf(view.getBackground());
		return drawable.getCreatedFromResId();
	}
}
