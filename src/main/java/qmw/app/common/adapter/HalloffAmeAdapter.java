/*
 * Shows a ranking list in which each row has the user icon, user name, the ranking value followed
 * by the unit string given to the constructor, and a place label. The place comes from the row
 * position, so the list has to be passed in already sorted. Views are reused through a ViewHolder
 * kept in each row's tag.
 */
package qmw.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevex.server.api.entity.ApiRankingEntity;

import java.util.List;

import qmw.app.R;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;

/**
 * Listview适配器类
 * 
 */
public class HalloffAmeAdapter extends BaseAdapter{
	/**
	 * Held by reference; the row order is the ranking order shown.
	 */
	private List<ApiRankingEntity> dataList; // 数据ArrayList（因为adapter中也需要用到，因此声明全局变量）
	/**
	 * Unit text appended verbatim after each value, for example value "12" with unit "km" shows
	 * "12km".
	 */
	private String dp;
	private Context mcontext;
	private LayoutInflater mInflater;
	
	/**
	 * 构造函数,里面包含将数据和布局关联
	 * @param context
	 * @param hallOffAmeEntityList
	 * @param dp
	 */
	public HalloffAmeAdapter(Context context, List<ApiRankingEntity> hallOffAmeEntityList, String dp){
		mInflater = LayoutInflater.from(context);
	    mcontext=context;
	    dataList = hallOffAmeEntityList;
	    this.dp = dp;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return (null != dataList && dataList.size() > 0) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null, so callers cannot get an entity back through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/* 利用 convertView 绑定界面和 ViewHolder 为单位的数据.
	 * **/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// New rows are inflated and looked up once, and recycled rows read their holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();  
			// 将listView当前行的UI保存，
			convertView = mInflater.inflate(R.layout.halloffame_item, null);
			holder.halloffame_item_ivIconId = (ImageView) convertView.findViewById(R.id.halloffame_item_ivIconId);
			holder.halloffame_item_tvUserNameId = (TextView) convertView.findViewById(R.id.halloffame_item_tvUserNameId);  
			holder.halloffame_item_tvValueId = (TextView) convertView.findViewById(R.id.halloffame_item_tvValueId);
			holder.halloffame_tvScoreId = (TextView) convertView.findViewById(R.id.halloffame_tvScoreId);
			convertView.setTag(holder);
			}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		//用图片框架imageworker来加载图片
		final String userIconName =dataList.get(position).getUserIconName();
		// Uses its own cache-name argument, so icons here are cached apart from the note list's
		// icons.
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(mcontext, "名人堂", "usericon");
		mImageWorker.loadBitmap("http://images.example:37962/hm/userIcon/"+userIconName,holder.halloffame_item_ivIconId);
		//取得用户名，设置到TextView中
		String userName=dataList.get(position).getUserName();
		holder.halloffame_item_tvUserNameId.setText(userName);
		//取得排名数值，加上单位设置到TextView中
		String value=dataList.get(position).getValue();
		holder.halloffame_item_tvValueId.setText(value + dp);
		// The place is position plus one, so the first row shows place 1 and the fifth shows place
		// 5.
		String score = "第" + (position + 1) +"名";
		holder.halloffame_tvScoreId.setText(score);
		return convertView;
	}
	
	public final class ViewHolder {
		/** 用户头像*/
		public ImageView halloffame_item_ivIconId;

		/** 用户名*/
		public TextView halloffame_item_tvUserNameId;

		/** 数值*/
		public TextView halloffame_item_tvValueId;
		
		/** 名次*/
		public TextView halloffame_tvScoreId;
		
	}

}
