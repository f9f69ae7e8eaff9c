/*
 * The start (see README.md): starts the stand-in server, signs in as the seed user 小明, launches
 * the app through its launcher intent on Robolectric, which stands in for the phone, waits for the
 * first page of notes and prints what the main screen shows. Run it with the README's command; it
 * is not part of the test run.
 */
package stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qmw.app.R;
import qmw.app.activitys.ui.MainActivity;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

	private static final int[][] TABS = {
			{ R.id.main_eatLinearyLayoutId, R.id.main_ivFoodId, R.drawable.yinshi_onclick },
			{ R.id.main_sportLinearyLayoutId, R.id.main_ivSportId, R.drawable.yundong_onclick },
			{ R.id.main_addTopicLinearyLayoutId, R.id.main_ivaddTopicId, 0 },
			{ R.id.main_HallOfFameLinearyLayoutId, R.id.main_ivHallOfFameId, R.drawable.mingrentang_onclick },
			{ R.id.main_moreLinearyLayoutId, R.id.main_ivMoreId, R.drawable.gengduo_onclick } };

	@Test
	public void showMainScreen() throws Exception {
		StubServer server = StubServer.start();
		try {
			RobolectricHost.prepare();
			RobolectricHost.signIn("1");
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			Activity tab = main.getLocalActivityManager().getCurrentActivity();
			final ListView list = (ListView) tab.findViewById(R.id.foodorsportmain_lvId);
			RobolectricHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

			StringBuilder tabs = new StringBuilder("Tab bar:");
			for (int[] ids : TABS) {
				String label = ((TextView) ((ViewGroup) main.findViewById(ids[0])).getChildAt(1)).getText().toString();
				ImageView icon = (ImageView) main.findViewById(ids[1]);
				boolean chosen = ids[2] != 0 && shadowOf(icon.getBackground()).getCreatedFromResId() == ids[2];
				tabs.append(chosen ? "  [" + label + "]" : "  " + label);
			}
			System.out.println(tabs);
			System.out.println("Screen: " + text(tab, R.id.top_no_back_titleId) + " (" + tab.getClass().getSimpleName() + ")");
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row.findViewById(R.id.foodorsportmain_item_tvTopicId) != null) {
					System.out.println(String.format("  %s | %s | %s | %s %s %s",
							text(row, R.id.foodorsportmain_item_tvTopicId), text(row, R.id.foodorsportmain_item_tvUserNameId),
							text(row, R.id.foodorsportmain_item_tvDateId), control(row, R.id.foodorsportmain_item_linearyLayoutShareId),
							control(row, R.id.foodorsportmain_item_linearyLayoutPraiseId), control(row, R.id.foodorsportmain_item_linearyLayoutCommentId)));
				}
			}
		} finally {
			server.stop();
		}
	}

	/** A share, praise or comment control as it reads: its word and its count. */
	private static String control(View row, int id) {
		ViewGroup control = (ViewGroup) row.findViewById(id);
		return ((TextView) control.getChildAt(1)).getText() + " " + ((TextView) control.getChildAt(2)).getText();
	}

	private static String text(Object parent, int id) {
		View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}
}
