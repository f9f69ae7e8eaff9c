/*
 * Drives the circles screen and the about-me screen inside the main activity's embedded tabs, and
 * checks what they list and where the back key leads. The helpers open a popup menu through its
 * anchor view and fire the chosen item's listener, send a back key-down, and join a list's topic
 * texts with commas so that a whole list can be compared in one assertion. Each test reaches a
 * child screen through the main activity's local activity manager by its tag. It waits on the
 * host's polling helper wherever a list or a text fills in after a server round trip.
 */
package qmw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.eltevex.server.api.entity.ApiAssistEntity;
import com.eltevex.server.api.entity.ApiCommentEntity;
import com.eltevex.server.api.entity.ApiShareEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;

import qmw.app.activitys.ui.AboutmeDetailActivity;
import qmw.app.activitys.ui.MainActivity;
import qmw.app.activitys.ui.WeightLossSuccessActivity;
import qmw.app.activitys.ui.WeightLossSuccessDetailActivity;
import stub.start.RobolectricHost;

/**
 * Circles and about me, from the More tab.
 */
public class CirclesAndAboutmeTest extends AppTest {

	/**
	 * Clicks the anchor so the screen builds its PopupMenu, then takes the latest popup
	 * Robolectric recorded and calls its item listener directly with the item found by id, because
	 * a shadow popup shows no real rows to tap. The anchor click must come first, or the latest
	 * popup would be an older one or null.
	 */
	private static void choose(Activity screen, int menuId, int itemId) {
		screen.findViewById(menuId).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
	}

	private static void back(Activity screen) {
		// Only the key-down is sent, and it goes straight into onKeyDown, so the screen's own back
		// handling runs.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Rows reading A, B and C give "A,B,C", and an empty list gives an empty string. The separator
	 * goes only before the second and later rows, so there is never a trailing comma.
	 */
	private static String topics(ListView list, int topicId) {
		StringBuilder topics = new StringBuilder();
		for (int i = 0; i < rows(list); i++) {
			topics.append(i > 0 ? "," : "").append(text(row(list, i), topicId));
		}
		return topics.toString();
	}

	@Test
	public void circlesOpenTheirNotesAndANoteAndBackGoesUp() {
		MainActivity main = openMain(null);
		// The circles screen is reached through the More tab's popup menu and is then looked up by
		// its tag in the local activity manager.
		choose(main, R.id.main_moreLinearyLayoutId, R.id.action_circlecommonId);
		Activity circles = main.getLocalActivityManager().getActivity("commoncircleActivity");
		GridView grid = (GridView) circles.findViewById(R.id.commoncircle_gvId);
		// The grid gets its adapter only once the circles are loaded, so the count check waits for
		// it instead of asserting at once.
		RobolectricHost.waitUntil(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("夜跑团", text(grid.getAdapter().getView(1, null, grid), R.id.commoncircle_item_tvTitleId));

		// Clicking position 0 opens the first circle, and the circle screen is taken from the next
		// activity that the click started.
		grid.performItemClick(null, 0, 0);
		WeightLossSuccessActivity circle = startNext(WeightLossSuccessActivity.class);
		ListView list = loadedList(circle, R.id.weightlosssuccess_lvId);
		assertEquals("减肥成功", text(circle.getWindow().getDecorView(), R.id.top_no_save_titleId));
		assertEquals("三个月瘦了十斤,我的减肥食谱,坚持称体重", topics(list, R.id.weightlosssuccess_item_tvTopicId));
		assertEquals("分享 赞 评论", words(row(list, 0), R.id.weightlosssuccess_item_linearyLayoutShareId,
				R.id.weightlosssuccess_item_linearyLayoutPraiseId, R.id.weightlosssuccess_item_linearyLayoutCommentId));

		// The look-all control in the second row opens that note's detail, so the detail's topic
		// must be the second topic in the list checked above.
		row(list, 1).findViewById(R.id.weightlosssuccess_item_tvLookAllId).performClick();
		WeightLossSuccessDetailActivity detail = startNext(WeightLossSuccessDetailActivity.class);
		RobolectricHost.waitUntil(() -> "我的减肥食谱".equals(text(detail.getWindow().getDecorView(), R.id.weightlosssuccess_detail_tvTopicId)));
		assertEquals("小明", text(detail.getWindow().getDecorView(), R.id.weightlosssuccess_detail_tvUserNameId));
		assertEquals("分享 赞 评论", words(detail.getWindow().getDecorView(), R.id.weightlosssuccess_detail_linearyLayoutShareId,
				R.id.weightlosssuccess_detail_linearyLayoutPraiseId, R.id.weightlosssuccess_detail_linearyLayoutCommentId));
		assertEquals("减肥成功", text(detail.getWindow().getDecorView(), R.id.top_no_save_titleId));

		// Back from the detail starts the circle list again, and back from that starts the main
		// activity, whose circles tab must still be held by the local activity manager.
		back(detail);
		WeightLossSuccessActivity again = startNext(WeightLossSuccessActivity.class);
		loadedList(again, R.id.weightlosssuccess_lvId);
		back(again);
		MainActivity home = startNext(MainActivity.class);
		assertNotNull(home.getLocalActivityManager().getActivity("commoncircleActivity"));
	}

	@Test
	public void aboutMeListsMyPostsAndWhatIPraisedSharedAndCommented() {
		// One praise, one share and one comment by user 1 are stored on the server before the
		// screen opens, so each menu filter below has exactly one note to show.
		ApiAssistEntity praise = new ApiAssistEntity();
		praise.setAssistsUserId("1");
		praise.setAssistsBizId("f1");
		server.services().saveApiAssistEntity(praise);
		ApiShareEntity share = new ApiShareEntity();
		share.setShareUserId("1");
		share.setShareBizId("s4");
		server.services().saveApiShareEntity(share);
		ApiCommentEntity comment = new ApiCommentEntity();
		comment.setCommentUserId("1");
		comment.setNoteId("f2");
		comment.setCommentContent("学到了");
		server.services().saveCommentEntity(comment);

		// Passing "aboutme" opens the main activity directly on the about-me tab.
		MainActivity main = openMain("aboutme");
		Activity aboutme = main.getLocalActivityManager().getActivity("aboutmeActivity");
		ListView list = loadedList(aboutme, R.id.aboutme_lvId);
		// The unfiltered list holds the user's own posts, and their order is checked as well.
		assertEquals("糙米饭团,全麦三明治,酸奶水果杯,晨跑五公里,番茄炒蛋,我的减肥食谱,清蒸鲈鱼", topics(list, R.id.aboutme_item_tvTopicId));

		// Each menu choice replaces the contents of the same ListView, so the wait polls for the
		// one expected topic after each switch.
		choose(aboutme, R.id.top_has_menu_linearyLayoutMenuId, R.id.action_aboutmeMyPreId);
		RobolectricHost.waitUntil(() -> "燕麦早餐".equals(topics(list, R.id.aboutme_item_tvTopicId)));
		assertEquals("我赞过的", text(aboutme.getWindow().getDecorView(), R.id.top_has_menu_titleId));
		choose(aboutme, R.id.top_has_menu_linearyLayoutMenuId, R.id.action_aboutmeMyShareId);
		RobolectricHost.waitUntil(() -> "瑜伽入门".equals(topics(list, R.id.aboutme_item_tvTopicId)));
		choose(aboutme, R.id.top_has_menu_linearyLayoutMenuId, R.id.action_aboutmeMyReplayId);
		RobolectricHost.waitUntil(() -> "鸡胸肉沙拉".equals(topics(list, R.id.aboutme_item_tvTopicId)));

		// Row 0 is now the commented note, so its detail must show that topic and that note's
		// author.
		row(list, 0).findViewById(R.id.aboutme_item_tvLookAllId).performClick();
		AboutmeDetailActivity detail = startNext(AboutmeDetailActivity.class);
		RobolectricHost.waitUntil(() -> "鸡胸肉沙拉".equals(text(detail.getWindow().getDecorView(), R.id.aboutme_detail_tvTopicId)));
		assertEquals("小红", text(detail.getWindow().getDecorView(), R.id.aboutme_detail_tvUserNameId));
		back(detail);
		MainActivity home = startNext(MainActivity.class);
		assertNotNull(home.getLocalActivityManager().getActivity("aboutmeActivity"));
		// Going back must restore the about-me tab without also creating the food tab.
		assertNull(home.getLocalActivityManager().getActivity("foodActivity"));
	}

	@Test
	public void aboutMePagesOnAfterAFailedPage() throws IOException {
		// Five more posts for user 1 make the list longer than the ten-row first page.
		postNotes("1", "D02502", 5);
		Activity aboutme = openMain("aboutme").getLocalActivityManager().getActivity("aboutmeActivity");
		ListView list = loadedList(aboutme, R.id.aboutme_lvId);
		assertEquals(10, rows(list));

		// A page request fails while the server is down. After five further posts, scrolling again
		// must still bring the list to twelve rows, so the failed page does not stop paging.
		scrollToEndWhileTheServerIsDown(list);
		postNotes("1", "D02502", 5);
		// Selecting row 0 first moves the list away from its end, so the following scroll to the
		// end is a new move to the bottom.
		list.setSelection(0);
		scrollToEnd(list);
		RobolectricHost.waitUntil(() -> rows(list) == 12);
	}
}
