/*
 * Covers posting a topic with pictures, the limits on what can be posted, and the picture viewers.
 * A small content provider registered under the authority "pictures" plays the phone's gallery.
 * The pick helper taps the grid's last cell, checks the GET_CONTENT request, and answers with a
 * content URI whose path is a temporary file, which the provider reports back as the DATA column.
 * Picture files are copies of a seed PNG, so the server-side checks can compare the bytes served
 * with the bytes Robolectric records when it decodes a bitmap.
 */
package qmw.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import qmw.app.activitys.ui.AddTopicActivity;
import qmw.app.activitys.ui.ImagePagerActivity;
import qmw.app.activitys.ui.MainActivity;
import stub.start.RobolectricHost;

/**
 * Posting a topic with pictures, the picture viewer and pictures from the server.
 */
public class PostAndPicturesTest extends AppTest {

	/**
	 * Holds the picked files. JUnit creates it before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder phone = new TemporaryFolder();

	/** The phone's picture picker answers with a content address whose DATA column is the file's path. */
	public static class Pictures extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Each query answers one row whose single DATA column is the URI's path, so a URI with
		 * path /tmp/a.png answers /tmp/a.png. Projection, selection and sort order are ignored.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		/**
		 * getType, insert, delete and update do nothing and answer null or zero.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private AddTopicActivity openPostTab() {
		// The provider is registered before the tab opens, so a later picker result can be
		// resolved through it.
		Robolectric.setupContentProvider(Pictures.class, "pictures");
		MainActivity main = openMain("food");
		main.findViewById(R.id.main_addTopicLinearyLayoutId).performClick();
		return (AddTopicActivity) main.getLocalActivityManager().getActivity("addTopicActivity");
	}

	/** Taps the grid's add cell and picks the file. */
	private static void pick(AddTopicActivity post, File file) {
		GridView grid = (GridView) post.findViewById(R.id.addtopic_gridViewAddImageId);
		// The add cell is the grid's last position. With no pictures the count is 1 and the add
		// cell is position 0; after two pictures the count is 3 and it is position 2.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		// The tap must have started a GET_CONTENT request for a result. Answering that same intent
		// with RESULT_OK hands the picked URI back to the activity.
		Intent request = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// An absolute path begins with "/", so the concatenation gives "pictures" as the authority
		// and the file's path as the URI path.
		Intent picked = new Intent().setData(Uri.parse("content://pictures" + file.getAbsolutePath()));
		shadowOf(post).receiveResult(request, Activity.RESULT_OK, picked);
	}

	private File png(String name) throws IOException {
		File file = phone.newFile(name);
		// REPLACE_EXISTING is needed because newFile has already created an empty file with that
		// name.
		Files.copy(Paths.get("stubs/server/files/hm/upload/seed_1_1.png"), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	@Test
	public void aTopicWithTwoPicturesIsPostedAndHeadsItsTab() throws IOException {
		AddTopicActivity post = openPostTab();
		File first = png("a.png");
		File second = png("b.png");
		// A file that is not an image is refused with a toast, and the grid keeps only its add
		// cell.
		pick(post, phone.newFile("notes.txt"));
		assertEquals("只能添加图片文件！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((GridView) post.findViewById(R.id.addtopic_gridViewAddImageId)).getAdapter().getCount());
		pick(post, first);
		pick(post, second);
		assertEquals(3, ((GridView) post.findViewById(R.id.addtopic_gridViewAddImageId)).getAdapter().getCount());
		((EditText) post.findViewById(R.id.addtopic_etTitleId)).setText("晚餐");
		((EditText) post.findViewById(R.id.addtopic_etContentId)).setText("杂粮粥配青菜");
		// After a successful post the main activity is started again. The food tab's first row
		// must be the new topic, under the poster's name and with its two pictures.
		post.findViewById(R.id.top_have_save_btnSaveId).performClick();

		RobolectricHost.waitUntil(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
		MainActivity main = startNext(MainActivity.class);
		ListView list = loadedList(main.getLocalActivityManager().getActivity("foodActivity"), R.id.foodorsportmain_lvId);
		assertEquals("晚餐", text(row(list, 0), R.id.foodorsportmain_item_tvTopicId));
		assertEquals("小明", text(row(list, 0), R.id.foodorsportmain_item_tvUserNameId));
		GridView pictures = (GridView) row(list, 0).findViewById(R.id.foodorsportmain_itemGalleryImageId);
		assertEquals(2, pictures.getAdapter().getCount());
		// Tapping a picture of the new note starts the viewer. Its phoneImages extra holds the
		// local file paths in pick order, and its images extra holds the paths stored on the
		// server.
		pictures.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertArrayEquals(new String[] { first.getPath(), second.getPath() }, viewer.getStringArrayExtra("phoneImages"));
		assertTrue(viewer.getStringArrayExtra("images")[1].startsWith("hm/upload/"));
	}

	@Test
	public void anEmptyTitleOrContentIsRefused() {
		AddTopicActivity post = openPostTab();
		post.findViewById(R.id.top_have_save_btnSaveId).performClick();
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.addtopic_etTitleId)).setText("晚餐");
		post.findViewById(R.id.top_have_save_btnSaveId).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void picturesStopAtNine() throws IOException {
		AddTopicActivity post = openPostTab();
		// Nine picks fill the grid to ten cells with the add cell last, and tapping that cell then
		// gives the nine-picture limit toast.
		for (int i = 0; i < 9; i++) {
			pick(post, png(i + ".png"));
		}
		GridView grid = (GridView) post.findViewById(R.id.addtopic_gridViewAddImageId);
		assertEquals(10, grid.getAdapter().getCount());
		grid.performItemClick(null, 9, 9);
		assertEquals("最多只能添加9张图片！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTappedPictureOpensInTheViewerFromTheServer() throws IOException {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		GridView pictures = (GridView) row(list, 0).findViewById(R.id.foodorsportmain_itemGalleryImageId);
		// Tapping position 1 opens the viewer with both pictures and the second one current. The
		// wait finds the image by its tag and compares the loaded bitmap's source bytes with the
		// file.
		pictures.performItemClick(null, 1, 1);
		ImagePagerActivity viewer = startNext(ImagePagerActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/hm/upload/seed_2_2.png"));
		RobolectricHost.waitUntil(() -> servedFrom(pager.findViewWithTag("http://images.example:37962/hm/upload/seed_2_2.png"), served));
	}

	@Test
	public void rowsShowTheUsersIconsFromTheServer() throws IOException {
		Activity food = openMain("food").getLocalActivityManager().getActivity("foodActivity");
		ListView list = loadedList(food, R.id.foodorsportmain_lvId);
		ImageView icon = (ImageView) row(list, 2).findViewById(R.id.foodorsportmain_item_ivIconId);
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/hm/userIcon/xiaohong.png"));
		RobolectricHost.waitUntil(() -> servedFrom(icon, served));
	}

	/**
	 * Answers false while the view is missing or is not an ImageView, which covers a null from
	 * findViewWithTag. It answers true only once the view shows a BitmapDrawable decoded from
	 * exactly the given bytes, which Robolectric's bitmap shadow records.
	 */
	private static boolean servedFrom(Object view, byte[] served) {
		if (!(view instanceof ImageView)) {
			return false;
		}
		Drawable drawable = ((ImageView) view).getDrawable();
		return drawable instanceof BitmapDrawable
				&& java.util.Arrays.equals(served, shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromBytes());
	}
}
