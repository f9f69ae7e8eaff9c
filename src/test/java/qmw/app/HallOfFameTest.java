/*
 * Checks the hall-of-fame tab: its popup menu switching among four rankings with their titles, and
 * the month and week buttons. The ranking helper waits until row 0 shows the expected value, so a
 * comparison never reads the previous ranking's rows. It then joins every row into one string so a
 * whole ranking is compared in one assertion.
 */
package qmw.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.eltevex.server.api.entity.ApiRankingEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import qmw.app.activitys.ui.MainActivity;
import stub.start.RobolectricHost;

/**
 * The four rankings and the period buttons.
 */
public class HallOfFameTest extends AppTest {

	private Activity openHallOfFame() {
		MainActivity main = openMain("halloffame");
		return main.getLocalActivityManager().getActivity("hallOfFameActivity");
	}

	/**
	 * Clicks the menu anchor, then calls the listener of the latest recorded popup with the chosen
	 * item, since a shadow popup has no rows to tap.
	 */
	private static void choose(Activity hall, int itemId) {
		hall.findViewById(R.id.top_has_menu_linearyLayoutMenuId).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
	}

	/** Waits for the ranking and answers its rows as "rank name value". */
	private static String ranking(ListView list, String firstValue) {
		// Three rows give a string like "第1名 小明 1天, 第2名 小红 1天, 第3名 老王 1天". The ", " separator goes
		// only between rows.
		RobolectricHost.waitUntil(() -> rows(list) > 0 && firstValue.equals(text(row(list, 0), R.id.halloffame_item_tvValueId)));
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < rows(list); i++) {
			rows.append(text(row(list, i), R.id.halloffame_tvScoreId)).append(' ')
					.append(text(row(list, i), R.id.halloffame_item_tvUserNameId)).append(' ')
					.append(text(row(list, i), R.id.halloffame_item_tvValueId)).append(i + 1 < rows(list) ? ", " : "");
		}
		return rows.toString();
	}

	@Test
	public void theMenuSwitchesBetweenTheFourRankings() {
		Activity hall = openHallOfFame();
		ListView list = (ListView) hall.findViewById(R.id.halloffame_listViewId);
		assertEquals("第1名 小明 1天, 第2名 小红 1天, 第3名 老王 1天", ranking(list, "1天"));
		assertEquals("减肥坚持排行榜", text(hall.getWindow().getDecorView(), R.id.top_has_menu_titleId));

		choose(hall, R.id.action_halloffameVitalityId);
		assertEquals("第1名 小明 4个, 第2名 老王 3个, 第3名 小红 2个", ranking(list, "4个"));
		assertEquals("活力排行榜", text(hall.getWindow().getDecorView(), R.id.top_has_menu_titleId));

		choose(hall, R.id.action_halloffameLoseWeightId);
		assertEquals("第1名 小红 4200卡路里, 第2名 小明 2500卡路里, 第3名 老王 1800卡路里", ranking(list, "4200卡路里"));

		choose(hall, R.id.action_halloffamePostFoodId);
		assertEquals("第1名 小明 3个, 第2名 小红 2个, 第3名 老王 1个", ranking(list, "3个"));
	}

	@Test
	public void thePeriodButtonsRankNotesPostedInTheRun() {
		// Three more notes for user 2 raise that user's vitality count from two to five, which
		// moves them to first place.
		postNotes("2", "D02503", 3);
		Activity hall = openHallOfFame();
		ListView list = (ListView) hall.findViewById(R.id.halloffame_listViewId);
		ranking(list, "1天");
		choose(hall, R.id.action_halloffameVitalityId);
		assertEquals("第1名 小红 5个, 第2名 小明 4个, 第3名 老王 3个", ranking(list, "5个"));

		// The current adapter object is kept so the wait can tell when the month button has set a
		// new one. The month button must then show the green background.
		Object weekRows = list.getAdapter();
		hall.findViewById(R.id.haffoffame_monthLinearyLayoutId).performClick();
		RobolectricHost.waitUntil(() -> list.getAdapter() != weekRows);
		assertEquals(hall.getResources().getColor(R.color.green),
				((ColorDrawable) hall.findViewById(R.id.haffoffame_monthLinearyLayoutId).getBackground()).getColor());
		assertEquals("第1名 小红 5个, 第2名 小明 4个, 第3名 老王 3个", ranking(list, "5个"));
		Object monthRows = list.getAdapter();
		hall.findViewById(R.id.haffoffame_weekLinearyLayoutId).performClick();
		RobolectricHost.waitUntil(() -> list.getAdapter() != monthRows);
		// Pressing week again is checked through the activity's private rankEntity field, read by
		// reflection, whose type must be the week value.
		assertEquals("HallOffAmeWeek", ((ApiRankingEntity) ReflectionHelpers.getField(hall, "rankEntity")).getType());

		choose(hall, R.id.action_halloffamePostFoodId);
		assertEquals("第1名 小明 3个, 第2名 小红 2个, 第3名 老王 1个", ranking(list, "3个"));
	}
}
