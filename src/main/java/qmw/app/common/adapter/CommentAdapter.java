package qmw.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevex.server.api.entity.ApiCommentEntity;

import java.util.List;

import qmw.app.R;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;

/**
 * Rows of a note's comments: the commenter's icon and name, the time and the text.
 */
public class CommentAdapter extends BaseAdapter {

	private List<ApiCommentEntity> dataList;
	private Context mcontext;
	private LayoutInflater mInflater;

	public CommentAdapter(Context context, List<ApiCommentEntity> commentEntityList) {
		mInflater = LayoutInflater.from(context);
		mcontext = context;
		dataList = commentEntityList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.comment_item, null);
			holder.comment_item_ivIconId = (ImageView) convertView.findViewById(R.id.comment_item_ivIconId);
			holder.comment_item_tvNameId = (TextView) convertView.findViewById(R.id.comment_item_tvNameId);
			holder.comment_item_tvDateId = (TextView) convertView.findViewById(R.id.comment_item_tvDateId);
			holder.comment_item_tvContentId = (TextView) convertView.findViewById(R.id.comment_item_tvContentId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApiCommentEntity entity = dataList.get(position);
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(mcontext, "评论", "usericon");
		mImageWorker.loadBitmap("http://images.example:37962/hm/userIcon/" + entity.getUserIcon(), holder.comment_item_ivIconId);
		holder.comment_item_tvNameId.setText(entity.getCommentUserName());
		holder.comment_item_tvDateId.setText(entity.getCommentTime());
		holder.comment_item_tvContentId.setText(entity.getCommentContent());
		return convertView;
	}

	public final class ViewHolder {
		public ImageView comment_item_ivIconId;
		public TextView comment_item_tvNameId;
		public TextView comment_item_tvDateId;
		public TextView comment_item_tvContentId;
	}
}
