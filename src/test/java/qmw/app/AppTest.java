package qmw.app;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevex.server.api.entity.ApiNoteEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import qmw.app.activitys.ui.MainActivity;
import qmw.lib.common.share.SPUtil;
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

	/** Signs in as 小明 and opens the main screen on the saved tab. */
	protected static MainActivity openMain(String intentName) {
		RobolectricHost.signIn("1");
		new SPUtil(RuntimeEnvironment.getApplication()).setValue("intentName", intentName);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The hosted screen's list, once its first page has arrived. */
	protected static ListView loadedList(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		RobolectricHost.waitUntil(() -> rows(list) > 0);
		return list;
	}

	/** A fresh view of the list's row at position, with its listeners. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The words that the given share, praise and comment controls show beside their icons. */
	protected static String words(View parent, int... controlIds) {
		StringBuilder words = new StringBuilder();
		for (int id : controlIds) {
			words.append(((TextView) ((ViewGroup) parent.findViewById(id)).getChildAt(1)).getText()).append(' ');
		}
		return words.toString().trim();
	}

	/** Scrolls to the list's end, as the user does, and lets the screen react. */
	protected static void scrollToEnd(ListView list) {
		for (int i = 0; i < rows(list); i++) {
			list.scrollListBy(list.getHeight());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Scrolls to the list's end while the server is down, as when the phone loses its connection. */
	protected void scrollToEndWhileTheServerIsDown(ListView list) throws IOException {
		server.stop();
		scrollToEnd(list);
		RobolectricHost.waitUntil(() -> "服务器出现异常，请稍等...".equals(ShadowToast.getTextOfLatestToast()));
		server = StubServer.start();
	}

	/** Posts notes in 南京市 straight to the server, as the given user. */
	protected void postNotes(String userId, String circleType, int count) {
		for (int i = 0; i < count; i++) {
			ApiNoteEntity note = new ApiNoteEntity();
			note.setNoteUserId(userId);
			note.setNoteTitle("午餐" + i);
			note.setNoteContent("蔬菜沙拉");
			note.setCircleType(circleType);
			note.setCityName("南京市");
			server.services().saveNote(note);
		}
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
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
