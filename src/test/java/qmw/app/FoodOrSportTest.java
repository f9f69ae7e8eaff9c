/*
 * Exercises the food and sport tabs of the main activity: paging their lists on scrolling,
 * pull-to-refresh and the More footer, a note's detail with its paged comments and newly added
 * comments, the saved scroll row restored after back, and praise counts. Lists are found in the
 * tab activities held by the main activity's local activity manager. Every step that depends on
 * the server waits through the host's polling helper before asserting. Two helpers send a raw
 * touch drag down a list and run the main looper's pending tasks.
 */
package qmw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import qmw.app.activitys.ui.FoodOrSportDetailActivity;
import qmw.app.activitys.ui.MainActivity;
import qmw.lib.common.share.SPUtil;
import stub.start.RobolectricHost;

/**
 * The food and sport lists, a note's detail with its comments, and praise.
 */
public class FoodOrSportTest extends AppTest {

	@Test
	public void theFoodListPagesToTheServersTotalOnScrolling() {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		// The first page shows ten rows, and one scroll to the end loads the remaining two, for
		// twelve in all.
		assertEquals(10, rows(list));
		assertEquals("糙米饭团", text(row(list, 0), R.id.foodorsportmain_item_tvTopicId));
		assertEquals("分享 赞 评论", words(row(list, 0), R.id.foodorsportmain_item_linearyLayoutShareId,
				R.id.foodorsportmain_item_linearyLayoutPraiseId, R.id.foodorsportmain_item_linearyLayoutCommentId));

		scrollToEnd(list);
		RobolectricHost.waitUntil(() -> rows(list) == 12);
		assertEquals("燕麦早餐", text(row(list, 11), R.id.foodorsportmain_item_tvTopicId));
		assertEquals(View.VISIBLE, food.findViewById(R.id.loadFull).getVisibility());
		// Once every row is loaded the full-list footer shows, and a further scroll must add
		// nothing. Waiting on a condition that is already true just lets queued work run before
		// the count is checked again.
		scrollToEnd(list);
		RobolectricHost.waitUntil(() -> true);
		assertEquals(12, rows(list));
	}

	@Test
	public void theSportTabListsTheCitysSportNotesNewestFirst() {
		Activity sport = openMain("sport").getLocalActivityManager().getActivity("sportActivity");
		ListView list = loadedList(sport, R.id.foodorsportmain_lvId);
		// The sport tab lists four notes, newest first, so rows 0 and 3 fix both ends of the
		// order.
		assertEquals(4, rows(list));
		assertEquals("跳绳两千下", text(row(list, 0), R.id.foodorsportmain_item_tvTopicId));
		assertEquals("瑜伽入门", text(row(list, 3), R.id.foodorsportmain_item_tvTopicId));
	}

	@Test
	public void pullingTheListDownRefreshesItAndMoreLoadsTheNextPage() {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		// Just after the drag the header shows its refreshing text. When the refresh ends it shows
		// a last-update time and goes back to its pull prompt, still with ten rows.
		pull(list);
		assertEquals("正在刷新...", text(food.getWindow().getDecorView(), R.id.tip));
		RobolectricHost.waitUntil(() -> text(food.getWindow().getDecorView(), R.id.lastUpdate).startsWith("最近更新"));
		assertEquals("下拉刷新", text(food.getWindow().getDecorView(), R.id.tip));
		assertEquals(10, rows(list));

		// The More footer loads the next page without any scrolling. The wait uses >= so that an
		// overshoot still ends the wait and then fails the exact count that follows.
		food.findViewById(R.id.more).performClick();
		RobolectricHost.waitUntil(() -> rows(list) >= 12);
		assertEquals(12, rows(list));
		assertEquals("燕麦早餐", text(row(list, 11), R.id.foodorsportmain_item_tvTopicId));
	}

	@Test
	public void theCommentsRefreshToTheFirstPageAndPageOnAfterAFailedPage() throws IOException {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		// The first row's look-all control opens that note's detail with its comment list.
		row(loadedList(food, R.id.foodorsportmain_lvId), 0).findViewById(R.id.foodorsportmain_item_tvLookAllId).performClick();
		FoodOrSportDetailActivity detail = startNext(FoodOrSportDetailActivity.class);
		ListView comments = loadedList(detail, R.id.comment_lvId);
		pull(comments);
		RobolectricHost.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.lastUpdate).startsWith("最近更新"));
		assertEquals(10, rows(comments));

		// A failed comment page must not block the next one. After moving to the top and scrolling
		// to the end again, the list holds all twelve comments, and the last row is comment 1
		// because comments are listed newest first.
		scrollToEndWhileTheServerIsDown(comments);
		comments.setSelection(0);
		scrollToEnd(comments);
		RobolectricHost.waitUntil(() -> rows(comments) == 12);
		assertEquals("第1条评论：看起来不错！", text(row(comments, 11), R.id.comment_item_tvContentId));
	}

	@Test
	public void theDetailShowsTheNoteAndPagesAndAddsComments() {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		row(list, 0).findViewById(R.id.foodorsportmain_item_tvLookAllId).performClick();
		FoodOrSportDetailActivity detail = startNext(FoodOrSportDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		ListView comments = loadedList(detail, R.id.comment_lvId);
		assertEquals("小明", text(screen, R.id.foodorsport_detail_tvUserNameId));
		// The date must be a two-digit month and a two-digit day, each followed by its Chinese
		// unit mark.
		assertTrue(text(screen, R.id.foodorsport_detail_tvDateId).matches("\\d\\d月\\d\\d日"));
		assertEquals("糙米饭团", text(screen, R.id.foodorsport_detail_tvTopicId));
		// The count shows the note's total of twelve, although the first page holds only ten
		// comments.
		assertEquals("12", text(screen, R.id.foodorsport_detail_tvCommentCountId));
		assertEquals("分享 赞 评论", words(screen, R.id.foodorsport_detail_linearyLayoutShareId,
				R.id.foodorsport_detail_linearyLayoutPraiseId, R.id.foodorsport_detail_linearyLayoutCommentId));
		assertEquals(2, ((GridView) detail.findViewById(R.id.foodorsport_detailGalleryImageId)).getAdapter().getCount());
		assertEquals(10, rows(comments));
		assertEquals("第12条评论：看起来不错！", text(row(comments, 0), R.id.comment_item_tvContentId));

		comments.setSelection(0);
		scrollToEnd(comments);
		RobolectricHost.waitUntil(() -> rows(comments) == 12);

		((EditText) detail.findViewById(R.id.comment_etContent)).setText("好吃");
		// Adding a comment raises the total to thirteen and reloads the first page. The list drops
		// back to ten rows, with the new comment first under the signed-in user's name.
		detail.findViewById(R.id.comment_btnAddId).performClick();
		RobolectricHost.waitUntil(() -> "13".equals(text(screen, R.id.foodorsport_detail_tvCommentCountId)));
		assertEquals(10, rows(comments));
		assertEquals("好吃", text(row(comments, 0), R.id.comment_item_tvContentId));
		assertEquals("小明", text(row(comments, 0), R.id.comment_item_tvNameId));

		// The content box is now empty, so the add is refused with a toast. After queued work has
		// run, the count is still thirteen.
		detail.findViewById(R.id.comment_btnAddId).performClick();
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		RobolectricHost.waitUntil(() -> true);
		assertEquals("13", text(screen, R.id.foodorsport_detail_tvCommentCountId));
	}

	@Test
	public void backFromTheDetailReturnsToTheTabAtTheSavedRowOnce() {
		MainActivity first = openMain("food");
		ListView list = loadedList(first.getLocalActivityManager().getActivity("foodActivity"), R.id.foodorsportmain_lvId);
		// Row 7's comment control opens the detail, and the test waits for that note's topic to be
		// sure the detail belongs to row 7.
		row(list, 7).findViewById(R.id.foodorsportmain_item_linearyLayoutCommentId).performClick();
		FoodOrSportDetailActivity detail = startNext(FoodOrSportDetailActivity.class);
		RobolectricHost.waitUntil(() -> "凉拌黄瓜".equals(text(detail.getWindow().getDecorView(), R.id.foodorsport_detail_tvTopicId)));

		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivity main = startNext(MainActivity.class);
		Activity again = main.getLocalActivityManager().getActivity("foodActivity");
		ListView back = loadedList(again, R.id.foodorsportmain_lvId);
		// Running the looper's pending tasks puts the restored row in place before
		// getFirstVisiblePosition is read.
		shadowOfLooperIdle();
		// The saved row counts from the first data row, so the header views are added to it. The
		// stored key is then back to 0, so the restore happens only once.
		assertEquals(7 + back.getHeaderViewsCount(), back.getFirstVisiblePosition());
		assertEquals(0, new SPUtil(RuntimeEnvironment.getApplication()).getValue("foodOrSportNotePositoin", 0));

		// After the second page loads, the list must not jump back above the row it had been
		// scrolled to.
		back.setSelection(9);
		shadowOfLooperIdle();
		int scrolled = back.getFirstVisiblePosition();
		scrollToEnd(back);
		RobolectricHost.waitUntil(() -> rows(back) == 12);
		shadowOfLooperIdle();
		assertTrue(back.getFirstVisiblePosition() >= scrolled);
	}

	@Test
	public void praiseCountsOnceAndTheServersRefusalIsShown() {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		// The first praise of row 1 raises its count to one. The second is refused by the server,
		// shown as a toast, and leaves the count at one.
		row(list, 1).findViewById(R.id.foodorsportmain_item_linearyLayoutPraiseId).performClick();
		RobolectricHost.waitUntil(() -> "1".equals(text(row(list, 1), R.id.foodorsportmain_item_tvPraiseCountId)));

		row(list, 1).findViewById(R.id.foodorsportmain_item_linearyLayoutPraiseId).performClick();
		RobolectricHost.waitUntil(() -> "点赞失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(row(list, 1), R.id.foodorsportmain_item_tvPraiseCountId));

		row(list, 1).findViewById(R.id.foodorsportmain_item_tvLookAllId).performClick();
		FoodOrSportDetailActivity detail = startNext(FoodOrSportDetailActivity.class);
		loadedList(detail, R.id.comment_lvId);
		View screen = detail.getWindow().getDecorView();
		assertEquals("1", text(screen, R.id.foodorsport_detail_tvPraiseCountId));
		// Signing in as another user lets a praise on the detail count, which raises the total to
		// two.
		RobolectricHost.signIn("2");
		detail.findViewById(R.id.foodorsport_detail_linearyLayoutPraiseId).performClick();
		RobolectricHost.waitUntil(() -> "2".equals(text(screen, R.id.foodorsport_detail_tvPraiseCountId)));
	}

	/** Pulls the list down from its top, far enough to refresh it. */
	private static void pull(ListView list) {
		// All three events share the down time t, and the pointer moves 290 pixels, from y 10 down
		// to y 300, before it is released at that same point.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	private static void shadowOfLooperIdle() {
		// Runs every task queued on the main looper that is due now, without moving the clock
		// forward.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
