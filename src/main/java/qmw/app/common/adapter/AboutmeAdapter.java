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
import qmw.app.activitys.ui.AboutmeDetailActivity;
import qmw.app.activitys.ui.ImagePagerActivity;
import qmw.app.common.view.TextViewMutilineEllipse;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;
import qmw.lib.common.share.SPUtil;

/**
 * Rows of the notes about the signed-in user; "look all" opens the note in AboutmeDetailActivity.
 * The context must be the Activity that shows the list.
 */
public class AboutmeAdapter extends BaseAdapter {

	private List<ApiNoteEntity> dataList;
	private Context mcontext;
	private LayoutInflater mInflater;
	private SPUtil spUtil;

	public AboutmeAdapter(Context context, List<ApiNoteEntity> entityList) {
		mInflater = LayoutInflater.from(context);
		mcontext = context;
		dataList = entityList;
		spUtil = new SPUtil(context);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.aboutme_item, null);
			holder.aboutme_item_ivIconId = (ImageView) convertView.findViewById(R.id.aboutme_item_ivIconId);
			holder.aboutme_item_tvUserNameId = (TextView) convertView.findViewById(R.id.aboutme_item_tvUserNameId);
			holder.aboutme_item_tvDateId = (TextView) convertView.findViewById(R.id.aboutme_item_tvDateId);
			holder.aboutme_item_tvTopicId = (TextView) convertView.findViewById(R.id.aboutme_item_tvTopicId);
			holder.aboutme_item_linearyLayoutContentId = (LinearLayout) convertView.findViewById(R.id.aboutme_item_linearyLayoutContentId);
			holder.aboutme_item_tvLookAllId = (TextView) convertView.findViewById(R.id.aboutme_item_tvLookAllId);
			holder.aboutme_itemGalleryImageId = (GridView) convertView.findViewById(R.id.aboutme_itemGalleryImageId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ApiNoteEntity entity = dataList.get(position);
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(mcontext, "与我相关", "usericon");
		mImageWorker.loadBitmap("http://hm.example:37962/hm/userIcon/" + entity.getUserIcon(), holder.aboutme_item_ivIconId);
		holder.aboutme_item_tvUserNameId.setText(entity.getNoteUserName());
		// "yyyy-MM-dd HH:mm:ss" is shown as "MM月dd日".
		String[] date = entity.getNoteTime().split(" ")[0].split("-");
		holder.aboutme_item_tvDateId.setText(date[1] + "月" + date[2] + "日");
		holder.aboutme_item_tvTopicId.setText(Html.fromHtml(entity.getNoteTitle()));

		TextViewMutilineEllipse tvMultilineEllipse = new TextViewMutilineEllipse(mcontext);
		tvMultilineEllipse.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
		tvMultilineEllipse.setEllipsis("...");
		tvMultilineEllipse.setMaxLines(3);
		tvMultilineEllipse.setTextSize(20);
		tvMultilineEllipse.setTextColor(Color.GRAY);
		tvMultilineEllipse.setText(entity.getNoteContent());
		holder.aboutme_item_linearyLayoutContentId.removeAllViews();
		holder.aboutme_item_linearyLayoutContentId.addView(tvMultilineEllipse);

		final String url = entity.getPictureUrl();
		if (url != null && !"".equals(url)) {
			holder.aboutme_itemGalleryImageId.setVisibility(View.VISIBLE);
			holder.aboutme_itemGalleryImageId.setAdapter(new ImageAdapter(mcontext, url.split(","),
					entity.getPicturePhoneUrl().split(",")));
		} else {
			holder.aboutme_itemGalleryImageId.setVisibility(View.GONE);
		}
		holder.aboutme_itemGalleryImageId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int imagePosition, long id) {
				Intent intent = new Intent(mcontext, ImagePagerActivity.class);
				intent.putExtra("images", url.split(","));
				intent.putExtra("phoneImages", entity.getPicturePhoneUrl().split(","));
				intent.putExtra("image_position", imagePosition);
				mcontext.startActivity(intent);
			}
		});
		holder.aboutme_item_tvLookAllId.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				spUtil.setValue("foodOrSportNotePositoin", position);
				Intent intent = new Intent(mcontext, AboutmeDetailActivity.class);
				intent.putExtra("foodOrSportNoteId", entity.getNoteId());
				mcontext.startActivity(intent);
				((Activity) mcontext).finish();
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public ImageView aboutme_item_ivIconId;
		public TextView aboutme_item_tvUserNameId;
		public TextView aboutme_item_tvDateId;
		public TextView aboutme_item_tvTopicId;
		public LinearLayout aboutme_item_linearyLayoutContentId;
		public TextView aboutme_item_tvLookAllId;
		public GridView aboutme_itemGalleryImageId;
	}
}
