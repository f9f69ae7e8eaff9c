package qmw.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevex.server.api.entity.ApiCircleEntity;

import java.util.List;

import qmw.app.R;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;

/**
 * Grid cells of circles: the circle's icon and name.
 */
public class CommonCircleAdapter extends BaseAdapter {

	private List<ApiCircleEntity> dataList;
	private Context mcontext;
	private LayoutInflater mInflater;

	public CommonCircleAdapter(Context context, List<ApiCircleEntity> circleEntityList) {
		mInflater = LayoutInflater.from(context);
		mcontext = context;
		dataList = circleEntityList;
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
			convertView = mInflater.inflate(R.layout.commoncircle_item, null);
			holder.commoncircle_item_ivIconId = (ImageView) convertView.findViewById(R.id.commoncircle_item_ivIconId);
			holder.commoncircle_item_tvTitleId = (TextView) convertView.findViewById(R.id.commoncircle_item_tvTitleId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApiCircleEntity entity = dataList.get(position);
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(mcontext, "推荐圈子", "circleicon");
		// circleIcon is the icon's path on the server.
		mImageWorker.loadBitmap("http://images.example:37962/" + entity.getCircleIcon(), holder.commoncircle_item_ivIconId);
		holder.commoncircle_item_tvTitleId.setText(entity.getCircleName());
		return convertView;
	}

	public final class ViewHolder {
		public ImageView commoncircle_item_ivIconId;
		public TextView commoncircle_item_tvTitleId;
	}
}
