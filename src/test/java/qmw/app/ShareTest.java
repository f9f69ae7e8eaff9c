/*
 * Tests sharing a food note in two ways: from the share control on the first list row, and from
 * that note's detail screen. Each test picks a platform in the share dialog and waits until the
 * note's share count on screen reads 1. It then checks the success toast and the title and image
 * sent for the share. Both tests clear the stored position before opening the main screen.
 */
package qmw.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import qmw.app.activitys.ui.FoodOrSportDetailActivity;
import qmw.lib.common.share.SPUtil;
import stub.start.RobolectricHost;

/**
 * Sharing a note from a list row and from its detail.
 */
public class ShareTest extends AppTest {

	@Test
	public void sharingARowToQZoneSendsTheLogoAndCountsTheShare() {
		forgetLocation();
		// The food tab runs inside the main screen's local activity manager, under the id
		// "foodActivity".
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		// The entry at this index is the first share recorded after the click, so shares from
		// earlier steps are not read.
		int before = ShareSDK.getSharedParams().size();
		row(list, 0).findViewById(R.id.foodorsportmain_item_linearyLayoutShareId).performClick();
		pick("QZone");

		// The row's count changes only after the share completes, so the checks below wait for it
		// to read 1.
		RobolectricHost.waitUntil(() -> "1".equals(text(row(list, 0), R.id.foodorsportmain_item_tvShareCountId)));
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		Platform.ShareParams shared = ShareSDK.getSharedParams().get(before);
		assertEquals("糙米饭团", shared.getTitle());
		assertEquals("今天的糙米饭团，少油少盐，热量不高，吃得很饱。", shared.getText());
		// A share from a row sends the app logo, while a share from the detail sends the note's
		// own picture.
		assertEquals("http://app-share.example:37962/hm/images/logochat.png", shared.getImageUrl());
		List<Notification> notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Reads the newest notification, since earlier ones may remain.
		assertEquals("分享完成", notices.get(notices.size() - 1).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void sharingFromTheDetailSendsTheNotesPicture() {
		forgetLocation();
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		row(list, 0).findViewById(R.id.foodorsportmain_item_tvLookAllId).performClick();
		FoodOrSportDetailActivity detail = startNext(FoodOrSportDetailActivity.class);
		// The loaded comment list shows that the detail has finished loading before its share
		// control is clicked.
		loadedList(detail, R.id.comment_lvId);
		// Taken once so the wait below reads the count from this screen.
		View screen = detail.getWindow().getDecorView();
		int before = ShareSDK.getSharedParams().size();
		detail.findViewById(R.id.foodorsport_detail_linearyLayoutShareId).performClick();
		pick("Wechat");

		RobolectricHost.waitUntil(() -> "1".equals(text(screen, R.id.foodorsport_detail_tvShareCountId)));
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		// Uses the same index as the parameters, so the platform and its parameters belong to one
		// share.
		assertEquals("Wechat", ShareSDK.getSharedPlatforms().get(before));
		Platform.ShareParams shared = ShareSDK.getSharedParams().get(before);
		assertEquals("糙米饭团", shared.getTitle());
		assertEquals("http://server.example:37962/hm/upload/seed_2_1.png", shared.getImageUrl());
	}

	/** As on a phone that has not found its position yet. */
	private static void forgetLocation() {
		SPUtil preferences = new SPUtil(RuntimeEnvironment.getApplication());
		preferences.setValue("latitude", null);
		preferences.setValue("longitude", null);
	}

	/** Picks the platform in the share dialog, as the user taps it. */
	private static void pick(String platform) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The share dialog must be the latest alert shown, because its items are matched by their
		// visible names.
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			if (platform.contentEquals(items[i])) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		}
		// The test fails here if no item has that exact name.
		throw new AssertionError(platform + " is not offered");
	}
}
