/*
 * Fills the cells of a note's picture grid from two parallel arrays indexed by cell position:
 * local file paths and server paths. The constructor sets up an image worker with thumbnail sizes,
 * a placeholder and a memory-cache limit. getView first tries to decode the local file, and falls
 * back to a network load through that worker when the path is empty or no bitmap results. The cell
 * count comes from the server array, so the local-path array must be at least as long.
 */
package qmw.app.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import qmw.app.R;
import qmw.lib.cache.CacheUtils;
import qmw.lib.cache.ImageCache;
import qmw.lib.cache.ImageWorker;
import qmw.lib.util.BitmapUtil;

/**
 * GridView图片适配器类
 * 
 */
public class ImageAdapter extends BaseAdapter{
	/**
	 * Server-relative image paths; this array's length sets the number of cells.
	 */
	private String[] dataList; // 线上图片URL数组
	/**
	 * Local image paths read at the same index as dataList, tried before any network load.
	 */
	private String[] phoneDataList;
	private Context mcontext;
	private LayoutInflater mInflater;
	
	/**
	 * Key under which the cache parameters are registered with the worker.
	 */
	private static final String TAG = "FoodOrSportMain";
	private ImageWorker mImageWorker;
	
	/**
	 * 构造函数,里面包含将数据和布局关联
	 * @param context
	 * @param imageList
	 * @param phoneImageList
	 */
	public ImageAdapter(Context context,String[] imageList,String[] phoneImageList){
		mInflater = LayoutInflater.from(context);
	    mcontext=context;
	    dataList=imageList;
	    phoneDataList = phoneImageList;
	  //用图片框架imageworker来加载图片
		// 创建内容缓存参数
		  ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		  // 缓存缩略图片的最大尺寸
		  cacheParams.reqWidth = mcontext.getResources().getDisplayMetrics().widthPixels/5;
		  // Each thumbnail is one fifth of the screen width and 1.5 times that high, so a
		  // 1080-pixel-wide screen gives 216 by 324. The memory cache set next is 1024*1024 times
		  // the memory class, halved, so a class of 64 gives 33554432 bytes.
		  cacheParams.reqHeight = (int) ((cacheParams.reqWidth)*1.5);
		  // 缓存加载中的图片
		  cacheParams.loadingResId = R.drawable.bgno;
		  // 设置内存缓存占用可用内存的1/2
		  cacheParams.memCacheSize = 1024 * 1024 * CacheUtils.getMemoryClass(mcontext) / 2;
		  //构造图片
		  mImageWorker = ImageWorker.newInstance(mcontext);
		  //添加到缓存
		  mImageWorker.addParams(TAG, cacheParams);
	}

	@Override
	public int getCount() {
		// A null or empty server array gives zero cells.
		return (null != dataList && dataList.length > 0) ? dataList.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null; the grid's click handler works from indexes instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/* 利用 convertView 绑定界面和 ViewHolder 为单位的数据.
	 * **/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// The cell view is inflated once and its image view is cached in the tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();  
			// 将listView当前行的UI保存，
			convertView = mInflater.inflate(R.layout.image_item, null);
			holder.ivCircleImage = (ImageView) convertView.findViewById(R.id.image_item_ivIconId);  
			convertView.setTag(holder); 
			}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//取得本地图片路径
		final String url=phoneDataList[position];
		//判断路径是否为空
		if (null != url && !"".equals(url) ) {
			//设置图片居中裁剪显示
			holder.ivCircleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			//把本地图片转成bitmap
			Bitmap bitmap = BitmapUtil.rateBitMap(url).getBitmap();
			// When decoding the local path gives no bitmap, the image is loaded from the server
			// path at the same index instead.
			if(bitmap == null){
				//本地图片获取不到,从线上图片获取
				mImageWorker.loadBitmap("http://images.example:37962/"+dataList[position],holder.ivCircleImage);
			}else{
				// Wraps the locally decoded bitmap so that it can be set directly as the cell's
				// drawable.
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				holder.ivCircleImage.setImageDrawable(bd);				
			}

		} else {
			// An empty or null local path goes straight to the network load.
			mImageWorker.loadBitmap("http://images.example:37962/"+dataList[position],holder.ivCircleImage);
		}
		return convertView;
	}
	
	/**
	 * Holds the cell's image view so that recycled cells skip the lookup.
	 */
	public final class ViewHolder {
		/** 名称*/
		public TextView tvCircleName;

		/** 图片*/
		public ImageView ivCircleImage;
	}

}
