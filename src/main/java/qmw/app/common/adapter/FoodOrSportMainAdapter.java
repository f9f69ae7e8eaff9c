/*
 * Binds each note entity in a list to a list row, and routes the row's clicks to other screens or
 * to the host activity. getView reuses a ViewHolder stored in the row's tag, then fills it with
 * the author icon, name, a month-day date, the HTML title, a three-line ellipsized body, counts
 * and a nested picture grid. The image, read-all, comment, praise and share handlers all capture
 * the row position and read the same shared dataList. The context passed to the constructor is
 * cast to Activity and to FoodOrSportMainActivity when clicked, so it has to be that activity.
 */
package qmw.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevex.server.api.entity.ApiNoteEntity;

import java.util.List;

import qmw.app.R;
import qmw.app.activitys.ui.FoodOrSportDetailActivity;
import qmw.app.activitys.ui.FoodOrSportMainActivity;
import qmw.app.activitys.ui.ImagePagerActivity;
import qmw.app.common.view.TextViewMutilineEllipse;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;
import qmw.lib.common.share.SPUtil;

/**
 * Listview适配器类
 * 
 */
public class FoodOrSportMainAdapter extends BaseAdapter{
	/**
	 * Held by reference rather than copied, so getView and the click handlers read whatever the
	 * caller's list holds at that moment.
	 */
	private List<ApiNoteEntity> dataList; // 数据ArrayList（因为adapter中也需要用到，因此声明全局变量）
	/**
	 * Serves as the inflater source, the image-cache key owner and the intent origin, and is cast
	 * to an activity type inside the click handlers.
	 */
	private Context mcontext;
	private LayoutInflater mInflater;
	/**
	 * Persists the clicked row position under one shared key before the detail screen is opened.
	 */
	private SPUtil spUtil;
	
	/**
	 * 构造函数,里面包含将数据和布局关联
	 * @param context
	 * @param entityList
	 */
	public FoodOrSportMainAdapter(Context context,List<ApiNoteEntity> entityList){
		mInflater = LayoutInflater.from(context);
	    mcontext=context;
	    dataList=entityList;
	    spUtil = new SPUtil(context);
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so the list view never calls getView in that
		// case.
		return (null != dataList && dataList.size() > 0) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Indexes straight into the list, so a position outside the list fails with the list's own
		// exception.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0.
		return 0;
	}
	
	/* 利用 convertView 绑定界面和 ViewHolder 为单位的数据.
	 * **/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A new row is inflated and its child views are looked up once; recycled rows skip this
		// and take the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();  
			// 将listView当前行的UI保存，
			convertView = mInflater.inflate(R.layout.foodorsportmain_item, null);
			holder.foodorsportmain_item_ivIconId = (ImageView) convertView.findViewById(R.id.foodorsportmain_item_ivIconId);
			holder.foodorsportmain_item_tvUserNameId = (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvUserNameId);  
			holder.foodorsportmain_item_tvDateId = (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvDateId);
			holder.foodorsportmain_item_tvTopicId = (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvTopicId);
			holder.foodorsportmain_item_linearyLayoutContentId= (LinearLayout) convertView.findViewById(R.id.foodorsportmain_item_linearyLayoutContentId);
			holder.foodorsportmain_item_tvLookAllId= (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvLookAllId);
			holder.foodorsportmain_itemGalleryImageId = (GridView) convertView.findViewById(R.id.foodorsportmain_itemGalleryImageId);
			holder.foodorsportmain_item_linearyLayoutShareId= (LinearLayout) convertView.findViewById(R.id.foodorsportmain_item_linearyLayoutShareId);
			holder.foodorsportmain_item_ivShareId = (ImageView) convertView.findViewById(R.id.foodorsportmain_item_ivShareId);
			holder.foodorsportmain_item_tvShareCountId= (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvShareCountId);
			holder.foodorsportmain_item_linearyLayoutPraiseId= (LinearLayout) convertView.findViewById(R.id.foodorsportmain_item_linearyLayoutPraiseId);
			holder.foodorsportmain_item_ivPraiseId = (ImageView) convertView.findViewById(R.id.foodorsportmain_item_ivPraiseId);
			holder.foodorsportmain_item_tvPraiseCountId= (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvPraiseCountId);
			holder.foodorsportmain_item_linearyLayoutCommentId= (LinearLayout) convertView.findViewById(R.id.foodorsportmain_item_linearyLayoutCommentId);
			holder.foodorsportmain_item_ivCommentId = (ImageView) convertView.findViewById(R.id.foodorsportmain_item_ivCommentId);
			holder.foodorsportmain_item_tvCommentCountId= (TextView) convertView.findViewById(R.id.foodorsportmain_item_tvCommentCountId);
			// Storing the holder in the tag is what lets the else branch skip the findViewById
			// calls on reuse.
			convertView.setTag(holder);
			}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		//用图片框架imageworker来加载图片
		final String userIconName =dataList.get(position).getUserIcon();
		// The image worker is fetched from the cache utility on every bind, using fixed cache-name
		// arguments.
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(mcontext, "圈子", "usericon");
		mImageWorker.loadBitmap("http://images.example:37962/hm/userIcon/"+userIconName,holder.foodorsportmain_item_ivIconId);
		//取得用户名，设置到TextView中
		String userName=dataList.get(position).getNoteUserName();
		holder.foodorsportmain_item_tvUserNameId.setText(userName);
		//取得笔记时间，以"月日"格式设置到TextView中
		String date=dataList.get(position).getNoteTime();
		// The time is expected as year-month-day, a space, then the clock time; the first split
		// keeps the date part, and indexes 1 and 2 of the dash split become the month and day. Any
		// other shape raises ArrayIndexOutOfBoundsException here or on the next lines.
		String noteTime=date.split(" ")[0];
		String month = noteTime.split("-")[1];
		String day = noteTime.split("-")[2];
		String newdate = month+"月"+day+"日";
		holder.foodorsportmain_item_tvDateId.setText(newdate);
		//取得标题内容，设置到标题中
		String title=dataList.get(position).getNoteTitle();
		// The title is parsed as HTML, so markup in it is rendered rather than shown literally.
		holder.foodorsportmain_item_tvTopicId.setText(Html.fromHtml(title));
		//取得note内容，设置到内容中
		String content =dataList.get(position).getNoteContent();
		//设置能够多行显示内容，有省略号
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
		// A fresh ellipsizing view is built on every bind, and the content layout is emptied just
		// before it is added. Without that removal a recycled row would keep stacking bodies from
		// earlier notes.
		TextViewMutilineEllipse tvMultilineEllipse = new TextViewMutilineEllipse(mcontext);
		tvMultilineEllipse.setLayoutParams(lp);
		tvMultilineEllipse.setEllipsis("...");
		// Limits the body to three lines ending in the ellipsis, inside the fixed 100-pixel height
		// set by the layout params above.
		tvMultilineEllipse.setMaxLines(3);
		tvMultilineEllipse.setTextSize(20);
		tvMultilineEllipse.setTextColor(Color.GRAY);
		tvMultilineEllipse.setText(content);
		//显示内容
	    holder.foodorsportmain_item_linearyLayoutContentId.removeAllViews();
		holder.foodorsportmain_item_linearyLayoutContentId.addView(tvMultilineEllipse);
	    //取得分享次数
		String shareCount=dataList.get(position).getSpareCount();
		holder.foodorsportmain_item_tvShareCountId.setText(shareCount);
		//取得评论次数
		String commentCount=dataList.get(position).getCommentCount();
		holder.foodorsportmain_item_tvCommentCountId.setText(commentCount);
		//取得点赞次数
		String praiseCount=dataList.get(position).getPraiseCount();
		holder.foodorsportmain_item_tvPraiseCountId.setText(praiseCount);
		//取得图片URL，设置到GredViewt中
		final String url=dataList.get(position).getPictureUrl();
		// A null or empty picture field hides the grid. Otherwise the field is split on commas, so
		// "a.jpg,b.jpg" gives two cells, and the phone-path field is split the same way and paired
		// with it by index.
		if (null != url && !"".equals(url)) {
			holder.foodorsportmain_itemGalleryImageId.setVisibility(View.VISIBLE);
			String[] urlArray = url.split(",");
			String[] phoneArray = dataList.get(position).getPicturePhoneUrl().split(",");
			//布局图片
			ImageAdapter imageAdapter = new ImageAdapter(mcontext, urlArray,phoneArray);
			// A new ImageAdapter is created for each bind, so a recycled grid always shows the
			// current note's pictures.
			holder.foodorsportmain_itemGalleryImageId.setAdapter(imageAdapter);
		} else {
			// GONE also removes the grid's space from the row; the old adapter stays attached but
			// is not shown.
			holder.foodorsportmain_itemGalleryImageId.setVisibility(View.GONE);
		}

		// 点击gridview中某一图片进入查看模式
		holder.foodorsportmain_itemGalleryImageId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position is the row captured when the row was bound, and imagePosition is the tapped
			// cell inside that row's grid.
			public void onItemClick(AdapterView<?> parent, View view, int imagePosition, long id) {
				startImagePagerActivity(position, imagePosition);
			}
		});		
		
		//查看全文
		holder.foodorsportmain_item_tvLookAllId.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				// The read-all path saves the row position, opens the detail screen with the note
				// id, then finishes the host activity.
				String noteId = dataList.get(position).getNoteId();
				//记录当前笔记的位置
				spUtil.setValue("foodOrSportNotePositoin", position);
				//启动详细信息Activity
				Intent intent = new Intent(mcontext, FoodOrSportDetailActivity.class);
				//跳转画面，并传递当前笔记的ID
				intent.putExtra("foodOrSportNoteId", noteId);
				mcontext.startActivity(intent);
				Activity activity=(Activity)mcontext;
				// Finishing the host removes the list screen from the back stack; the cast fails
				// if the context is not an Activity.
				activity.finish();
			}
		});
		
		//点击点赞按钮动作
		holder.foodorsportmain_item_linearyLayoutPraiseId.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {  
				// Praise handling is delegated to the host, which receives the row position and
				// the tapped view.
				FoodOrSportMainActivity activity=(FoodOrSportMainActivity)mcontext;
				activity.doAssists(position, v);
			}  
        });   
		//评论动作
		holder.foodorsportmain_item_linearyLayoutCommentId.setOnClickListener(new View.OnClickListener() {           
			// The comment tap follows the same steps as read-all: save the position, pass the note
			// id, then finish the host.
			public void onClick(View v) {  
				//取得当前note的id
				String noteId = dataList.get(position).getNoteId();
				//记录当前笔记的位置
				spUtil.setValue("foodOrSportNotePositoin", position);
				//启动详细信息Activity
				Intent intent = new Intent(mcontext, FoodOrSportDetailActivity.class);
				//跳转画面，并传递当前笔记的ID
				intent.putExtra("foodOrSportNoteId", noteId);
				mcontext.startActivity(intent);
				Activity activity=(Activity)mcontext;
				activity.finish();  
			}  
        });   
		
		//分享按钮动作
		holder.foodorsportmain_item_linearyLayoutShareId.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {  
				FoodOrSportMainActivity activity=(FoodOrSportMainActivity)mcontext;
				// Sharing is delegated to the host activity with the row position and the tapped
				// view.
				activity.doShare(position, v);
			}  
        });   
		
		return convertView;
	}
	
	/** 
	 * 启动图片查看器 
	 * 
	 * @param position 
	 * @param imagePosition 
	 */  
	private void startImagePagerActivity(int position, int imagePosition) { 
		// Re-splits the same two picture fields at click time, so the pager gets the current
		// entity's arrays in the same order as the grid.
		String[] urlArray =dataList.get(position).getPictureUrl().split(",");
		String[] phoneUrlArray =dataList.get(position).getPicturePhoneUrl().split(",");
		Intent intent = new Intent(mcontext, ImagePagerActivity.class);  
		intent.putExtra("images", urlArray);
		intent.putExtra("phoneImages", phoneUrlArray);
		// The tapped cell index tells the pager which of the passed images to show first.
		intent.putExtra("image_position", imagePosition);  
		mcontext.startActivity(intent);  
	}
	
	/**
	 * Caches one row's child views so that reuse needs no new lookups; an instance is created only
	 * when a new row is inflated.
	 */
	public final class ViewHolder {
		/** 用户头像*/
		public ImageView foodorsportmain_item_ivIconId;

		/** 用户名*/
		public TextView foodorsportmain_item_tvUserNameId;

		/** 日期*/
		public TextView foodorsportmain_item_tvDateId;
		
		/** 标题内容*/
		public TextView foodorsportmain_item_tvTopicId;
		
		/** Layout中放置具体内容的布局 */
		public LinearLayout foodorsportmain_item_linearyLayoutContentId;

		/** 查看全文*/
		public TextView foodorsportmain_item_tvLookAllId;
		
		/** 图片*/
		public GridView foodorsportmain_itemGalleryImageId;
		
		/** 分享图标*/
		public ImageView foodorsportmain_item_ivShareId;
		
		/**分享布局 */
		public LinearLayout foodorsportmain_item_linearyLayoutShareId;
		
		/** 点赞图标*/
		public ImageView foodorsportmain_item_ivPraiseId;
				
		/** 点赞布局*/
		public LinearLayout foodorsportmain_item_linearyLayoutPraiseId;
				
		/** 评论图标*/
		public ImageView foodorsportmain_item_ivCommentId;
				
		/** 评论布局*/
		public LinearLayout foodorsportmain_item_linearyLayoutCommentId;
				
		/** 分享数*/
		public TextView foodorsportmain_item_tvShareCountId;
				
		/** 评论数*/
		public TextView foodorsportmain_item_tvCommentCountId;
				
		/** 点赞数*/
		public TextView foodorsportmain_item_tvPraiseCountId;
	}

}
