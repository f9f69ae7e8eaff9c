package qmw.app.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import qmw.app.R;

/**
 * Grid cells of the pictures chosen for a new topic; the list's last picture is the add button.
 */
public class AddTopicImageAdapter extends BaseAdapter {

	private List<Bitmap> dataList;
	private LayoutInflater mInflater;

	public AddTopicImageAdapter(Context context, List<Bitmap> imageList) {
		mInflater = LayoutInflater.from(context);
		dataList = imageList;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
		}
		((ImageView) convertView.findViewById(R.id.image_item_ivIconId)).setImageBitmap(dataList.get(position));
		return convertView;
	}
}
