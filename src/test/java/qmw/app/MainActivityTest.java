/*
 * Builds the main activity through Robolectric and checks its tab host: the starting tab, the
 * container holding only the chosen tab's window, the selected and plain icons, and the SPUtil
 * keys the activity writes and clears. Every test but the last signs in through the host first.
 * The last shows that with no user, nothing is put in the container and no city is stored.
 */
package qmw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import qmw.app.activitys.ui.FoodOrSportMainActivity;
import qmw.app.activitys.ui.MainActivity;
import qmw.lib.common.share.SPUtil;
import stub.start.RobolectricHost;

public class MainActivityTest extends AppTest {

	/**
	 * Reads and writes the shared values the app uses, so a test can preset the starting tab and
	 * check what the activity stored.
	 */
	private final SPUtil sputil = new SPUtil(RuntimeEnvironment.getApplication());

	@Test
	public void signedInOpensTheFoodTabWithTheCitysNotes() {
		RobolectricHost.signIn("1");
		// setup() takes the activity through create, start, resume and becoming visible, so the
		// tab activities exist by the time they are looked up.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FoodOrSportMainActivity food = (FoodOrSportMainActivity) main.getLocalActivityManager().getActivity("foodActivity");
		ListView list = (ListView) food.findViewById(R.id.foodorsportmain_lvId);
		RobolectricHost.waitUntil(() -> rows(list) > 0);

		// With no saved tab, the food tab opens and "food" is stored as the tab name, along with
		// the city name.
		assertEquals("南京市", sputil.getValue("cityName", null));
		assertEquals("food", sputil.getValue("intentName", null));
		assertEquals("吃货", ((TextView) food.findViewById(R.id.top_no_back_titleId)).getText().toString());
		assertEquals(10, rows(list));
		// The container's first child is the food tab's own window. The food icon uses its
		// selected image while the sport icon stays plain.
		assertSame(food.getWindow().getDecorView(), ((ViewGroup) main.findViewById(R.id.main_containerId)).getChildAt(0));
		assertEquals(R.drawable.yinshi_onclick, resId(main.findViewById(R.id.main_ivFoodId)));
		assertEquals(R.drawable.yundong, resId(main.findViewById(R.id.main_ivSportId)));
	}

	@Test
	public void theSavedTabOpensAndATabTapSwapsScreenAndIcons() {
		RobolectricHost.signIn("1");
		// A saved intentName of "sport" makes the sport tab the one that opens.
		sputil.setValue("intentName", "sport");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FoodOrSportMainActivity sport = (FoodOrSportMainActivity) main.getLocalActivityManager().getActivity("sportActivity");
		assertEquals("动起来", ((TextView) sport.findViewById(R.id.top_no_back_titleId)).getText().toString());
		assertEquals(R.drawable.yundong_onclick, resId(main.findViewById(R.id.main_ivSportId)));

		main.findViewById(R.id.main_HallOfFameLinearyLayoutId).performClick();
		ViewGroup container = (ViewGroup) main.findViewById(R.id.main_containerId);
		// A tab tap replaces the shown window instead of adding one: the container holds a single
		// child, the icons swap, and the new tab name is saved.
		assertEquals(1, container.getChildCount());
		assertSame(main.getLocalActivityManager().getActivity("hallOfFameActivity").getWindow().getDecorView(), container.getChildAt(0));
		assertEquals(R.drawable.mingrentang_onclick, resId(main.findViewById(R.id.main_ivHallOfFameId)));
		assertEquals(R.drawable.yundong, resId(main.findViewById(R.id.main_ivSportId)));
		assertEquals("halloffame", sputil.getValue("intentName", null));
	}

	@Test
	public void backClearsTheSavedKeysAndCloses() {
		RobolectricHost.signIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// circleId is set only after startup, so the check below shows that back clears it.
		sputil.setValue("circleId", "c1");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back finishes the activity and removes both saved keys.
		assertTrue(main.isFinishing());
		assertNull(sputil.getValue("intentName", null));
		assertNull(sputil.getValue("circleId", null));
	}

	@Test
	public void notSignedInTheScreensStayEmpty() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.main_containerId)).getChildCount());
		assertNull(sputil.getValue("cityName", null));
	}
}
