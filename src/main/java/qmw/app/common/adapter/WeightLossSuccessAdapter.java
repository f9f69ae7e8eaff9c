/*
 * Binds a list of notes to rows of a list view, each row showing the poster's icon, name, short
 * date, HTML title, a clipped content preview, share/comment/praise counts and an optional image
 * grid. getView either inflates a row and caches its child views in a ViewHolder tag, or reuses a
 * recycled row, then fills every view from the note at that position. Tapping a grid image opens a
 * pager over the same note's images via startImagePagerActivity. Tapping the read-all text saves
 * the position in shared preferences, opens the detail screen and finishes the current activity.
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
import qmw.app.activitys.ui.ImagePagerActivity;
import qmw.app.activitys.ui.WeightLossSuccessDetailActivity;
import qmw.app.common.view.TextViewMutilineEllipse;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;
import qmw.lib.common.share.SPUtil;

/**
 * 
 * <p>
 * 描述: 分享列表Adapter
 * </p>
 * 
 */
public class WeightLossSuccessAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;
	/**
	 * Kept as the reference the caller passed in; getView reads rows straight from it by position.
	 */
	private List<ApiNoteEntity> dataList;

	/**
	 * Stores the position of the note whose read-all text was tapped, under the key used in the
	 * click handler.
	 */
	private SPUtil spUtil;

	public WeightLossSuccessAdapter(Context mcontext,
			List<ApiNoteEntity> weightLossSuccessEntityList) {
		this.mInflater = LayoutInflater.from(mcontext);
		this.mcontext = mcontext;
		this.dataList = weightLossSuccessEntityList;
		spUtil = new SPUtil(mcontext);
	}

	@Override
	public int getCount() {

		// A null list and an empty list both give zero rows, so getView is never asked for a row
		// of a null list.
		return dataList != null && dataList.size() > 0 ? dataList.size() : 0;

	}

	@Override
	public Object getItem(int item) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The child views are looked up only when a row is first inflated; recycled rows recover
		// them from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated without a parent, so the row's root layout parameters come from the list
			// when it is added.
			convertView = mInflater.inflate(R.layout.weightlosssuccess_item,
					null);

			holder.weightlosssuccess_item_ivIconId = (ImageView) convertView
					.findViewById(R.id.weightlosssuccess_item_ivIconId);

			holder.weightlosssuccess_item_tvUserNameId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvUserNameId);

			holder.weightlosssuccess_item_tvDateId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvDateId);

			holder.weightlosssuccess_item_tvTopicId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvTopicId);

			holder.weightlosssuccess_item_linearyLayoutContentId = (LinearLayout) convertView
					.findViewById(R.id.weightlosssuccess_item_linearyLayoutContentId);
			holder.weightlosssuccess_item_tvLookAllId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvLookAllId);

			holder.weightlosssuccess_itemGalleryImageId = (GridView) convertView
					.findViewById(R.id.weightlosssuccess_itemGalleryImageId);

			holder.weightlosssuccess_item_linearyLayoutShareId = (LinearLayout) convertView
					.findViewById(R.id.weightlosssuccess_item_linearyLayoutShareId);
			holder.weightlosssuccess_item_ivShareId = (ImageView) convertView
					.findViewById(R.id.weightlosssuccess_item_ivShareId);
			holder.weightlosssuccess_item_tvShareCountId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvShareCountId);

			holder.weightlosssuccess_item_linearyLayoutPraiseId = (LinearLayout) convertView
					.findViewById(R.id.weightlosssuccess_item_linearyLayoutPraiseId);
			holder.weightlosssuccess_item_ivPraiseId = (ImageView) convertView
					.findViewById(R.id.weightlosssuccess_item_ivPraiseId);
			holder.weightlosssuccess_item_tvPraiseCountId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvPraiseCountId);

			holder.weightlosssuccess_item_linearyLayoutCommentId = (LinearLayout) convertView
					.findViewById(R.id.weightlosssuccess_item_linearyLayoutCommentId);
			holder.weightlosssuccess_item_ivCommentId = (ImageView) convertView
					.findViewById(R.id.weightlosssuccess_item_ivCommentId);
			holder.weightlosssuccess_item_tvCommentCountId = (TextView) convertView
					.findViewById(R.id.weightlosssuccess_item_tvCommentCountId);

			// Without this tag the else branch would have no holder to cast back to for a recycled
			// row.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String userIconName = dataList.get(position).getUserIcon();
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(mcontext, "减肥列表",
				"usericon");
		// The icon address is a fixed base path with the note's icon name appended, loaded through
		// the cache obtained just above.
		mImageWorker.loadBitmap("http://hm.example:37962/hm/userIcon/"+userIconName, holder.weightlosssuccess_item_ivIconId);

		String userName = dataList.get(position).getNoteUserName();
		holder.weightlosssuccess_item_tvUserNameId.setText(userName);

		String date = dataList.get(position).getNoteTime();
		// Assumes a note time like "yyyy-MM-dd HH:mm"; the text before the first space is split on
		// dashes, and "yyyy-MM-dd" becomes "MM月dd日", keeping any leading zeros. A null time or one
		// with fewer than two dashes throws here.
		date = date.split(" ")[0];
		String month = date.split("-")[1];
		String day = date.split("-")[2];
		String newdate = month + "月" + day + "日";
		holder.weightlosssuccess_item_tvDateId.setText(newdate);

		String title = dataList.get(position).getNoteTitle();
		// The title is parsed as HTML, so tags in it show as formatting rather than as literal
		// text.
		holder.weightlosssuccess_item_tvTopicId.setText(Html.fromHtml(title));

		String content = dataList.get(position).getNoteContent();

		// A new preview view is built on every bind, 100 pixels high and clipped to three lines
		// ending in "...".
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
		
		TextViewMutilineEllipse tvMultilineEllipse = new TextViewMutilineEllipse(mcontext);
		tvMultilineEllipse.setLayoutParams(lp);
		tvMultilineEllipse.setEllipsis("...");
		tvMultilineEllipse.setMaxLines(3);
		tvMultilineEllipse.setTextSize(20);
		tvMultilineEllipse.setTextColor(Color.GRAY);
		// Null or empty content leaves the preview blank rather than setting empty text.
		if (content != null && !"".equals(content)) {
			tvMultilineEllipse.setText(content);
		}

		// Recycled rows still hold the preview from their previous note, so it is cleared before
		// the new one is added; otherwise previews would stack.
		holder.weightlosssuccess_item_linearyLayoutContentId.removeAllViews();
		holder.weightlosssuccess_item_linearyLayoutContentId
				.addView(tvMultilineEllipse);

		String shareCount = dataList.get(position).getSpareCount();
		holder.weightlosssuccess_item_tvShareCountId.setText(shareCount);

		String commentCount = dataList.get(position).getCommentCount();
		holder.weightlosssuccess_item_tvCommentCountId.setText(commentCount);

		String praiseCount = dataList.get(position).getPraiseCount();
		holder.weightlosssuccess_item_tvPraiseCountId.setText(praiseCount);

		// Picture addresses are one comma-separated string, with a matching string of phone-sized
		// addresses split the same way. When pictureUrl is non-empty, picturePhoneUrl must be
		// non-null or the split throws.
		String url = dataList.get(position).getPictureUrl();
		if (url != null && !"".equals(url)) {
			holder.weightlosssuccess_itemGalleryImageId.setVisibility(View.VISIBLE);
			// For example, "a.jpg,b.jpg" gives two entries, so the grid shows two cells.
			String[] urlArray = url.split(",");
			String picturePhoneUrl = dataList.get(position).getPicturePhoneUrl();//手机图
			String[] phoneArray = picturePhoneUrl.split(",");//手机图数组
			ImageAdapter imageAdapter = new ImageAdapter(mcontext, urlArray,phoneArray);
			holder.weightlosssuccess_itemGalleryImageId.setAdapter(imageAdapter);
		}else{
			//没有图片时隐藏
			holder.weightlosssuccess_itemGalleryImageId.setVisibility(View.GONE);
		}
		
		// Set on every bind so the listener captures the row's current position, not the one a
		// recycled row had before.
		holder.weightlosssuccess_itemGalleryImageId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int imagePosition, long id) {
				startImagePagerActivity(position,imagePosition);
			}
		});

		
		holder.weightlosssuccess_item_tvLookAllId
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The position goes to preferences and the note id goes into the intent
						// before the detail screen starts.
						String noteId = dataList.get(position).getNoteId();
						spUtil.setValue("foodOrSportNotePositoin", position);
						Intent intent = new Intent(mcontext,WeightLossSuccessDetailActivity.class);
						intent.putExtra("foodOrSportNoteId", noteId);
						mcontext.startActivity(intent);
						
						// The adapter must have been built with an Activity as its context, or
						// this cast throws.
						Activity activity = (Activity)mcontext;
						activity.finish();

					}

				});

		holder.weightlosssuccess_item_linearyLayoutShareId
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}

				});

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so that binding does no view lookups on reuse.
	 */
	public final class ViewHolder {

		// 头像
		public ImageView weightlosssuccess_item_ivIconId;

		// 用户名字
		public TextView weightlosssuccess_item_tvUserNameId;

		// 时间
		public TextView weightlosssuccess_item_tvDateId;

		// 主题
		public TextView weightlosssuccess_item_tvTopicId;

		/**
		 * Container that receives a freshly built preview view on each bind.
		 */
		public LinearLayout weightlosssuccess_item_linearyLayoutContentId;
		// 查看全部内容
		public TextView weightlosssuccess_item_tvLookAllId;

		// 显示图片
		public GridView weightlosssuccess_itemGalleryImageId;

		// 分享
		public LinearLayout weightlosssuccess_item_linearyLayoutShareId;
		public ImageView weightlosssuccess_item_ivShareId;
		public TextView weightlosssuccess_item_tvShareCountId;

		// 赞
		public LinearLayout weightlosssuccess_item_linearyLayoutPraiseId;
		public ImageView weightlosssuccess_item_ivPraiseId;
		public TextView weightlosssuccess_item_tvPraiseCountId;

		// 评论
		public LinearLayout weightlosssuccess_item_linearyLayoutCommentId;
		public ImageView weightlosssuccess_item_ivCommentId;
		public TextView weightlosssuccess_item_tvCommentCountId;

	}

	/**
	 * Splits the note's picture strings again instead of reusing the grid's arrays, and passes
	 * both arrays plus the tapped index to the pager. It is only reached from the grid, which is
	 * shown only when pictureUrl is non-empty.
	 */
	private void startImagePagerActivity(int position,int imagePosition) {
		String[] urlArray = dataList.get(position).getPictureUrl().split(",");//大图
		String[] phoneUrlArray = dataList.get(position).getPicturePhoneUrl().split(",");//手机图;
		Intent intent = new Intent(mcontext, ImagePagerActivity.class);
		intent.putExtra("images", urlArray);
		intent.putExtra("phoneImages", phoneUrlArray);
		intent.putExtra("image_position", imagePosition);
		mcontext.startActivity(intent);
	}
		
}
