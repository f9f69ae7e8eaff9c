package qmw.app.activitys.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import qmw.app.R;
import qmw.lib.cache.CacheUtils;
import qmw.lib.cache.ImageCache;
import qmw.lib.cache.ImageWorker;
import qmw.lib.util.BitmapUtil;

/**
 * Shows a note's pictures full screen, one page each, starting at "image_position". A picture
 * whose file still exists on this phone ("phoneImages") is shown from there; the others come from
 * the server ("images").
 */
public class ImagePagerActivity extends Activity {

	private static final String TAG = "ImagePager";

	private String[] images;
	private String[] phoneImages;
	private ImageWorker mImageWorker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		images = getIntent().getStringArrayExtra("images");
		phoneImages = getIntent().getStringArrayExtra("phoneImages");

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		cacheParams.reqWidth = getResources().getDisplayMetrics().widthPixels;
		cacheParams.reqHeight = getResources().getDisplayMetrics().heightPixels;
		cacheParams.loadingResId = R.drawable.bgno;
		cacheParams.memCacheSize = 1024 * 1024 * CacheUtils.getMemoryClass(this) / 4;
		mImageWorker = ImageWorker.newInstance(this);
		mImageWorker.addParams(TAG, cacheParams);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(getIntent().getIntExtra("image_position", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images == null ? 0 : images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.item_pager_image, container, false);
			ImageView imageView = (ImageView) page.findViewById(R.id.image);
			String phoneImage = phoneImages != null && position < phoneImages.length ? phoneImages[position] : null;
			Bitmap bitmap = BitmapUtil.rateBitMap(phoneImage).getBitmap();
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				mImageWorker.loadBitmap("http://images.example:37962/" + images[position], imageView);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
