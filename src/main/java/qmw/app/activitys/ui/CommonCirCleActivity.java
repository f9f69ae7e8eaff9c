/*
 * Shows the recommended circles for the user's city in a grid and opens a circle when one is
 * tapped. After a login check, onCreate finds the views, sets the click listener and posts a
 * searchCircle request whose reply postObjectHandler handles asynchronously. The reply's circle
 * list is both the adapter's data and the lookup for clicks, and the tapped circle's id and name
 * are passed on through shared preferences rather than the intent.
 */
package qmw.app.activitys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevex.server.api.constant.APIConstant;
import com.eltevex.server.api.entity.ApiCircleEntity;
import com.eltevex.server.api.entity.ApiLoadEntity;

import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.CommonCircleAdapter;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

/**
 * 类描述：推荐圈子
 */
public class CommonCirCleActivity extends BaseActivity {
	private ApiCircleEntity apiCircleEntity;
	private TextView tvTitle; // 头部描述
	private GridView commonCircleGridView; // 圈子集合
	private ApiLoadEntity apiLoadEntity; // 获取数据到apiloadentity
	private List<ApiCircleEntity> circleEntityList; // 获取apiloadentity的圈子集合
	private CommonCircleAdapter adapter; // 圈子适配器
	/** 城市变量 **/
	private String cityName;
	/**共享变量的相关方法**/
	private SPUtil sputil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoncirlce);
		MybbsApplication.getInstance();
		//获取当前用户的userId
        String userId = MybbsApplication.initUserId(this);
		// 如果为空，不再初始化界面
		if (userId == null || "".equals(userId)) {
			// Returns before the title, listener and request are set up, so the screen stays
			// empty.
			return;
		}
		this.sputil = new SPUtil(this);
		// May be null if no city was stored; it is sent unchanged in the request.
		this.cityName= sputil.getValue("cityName", null);
	
		initController();
		initControllerClick();
		initData();
	}

	private void initController() {
		tvTitle = (TextView) this.findViewById(R.id.top_no_back_titleId);
		commonCircleGridView = (GridView) this
				.findViewById(R.id.commoncircle_gvId);
		tvTitle.setText(this.getString(R.string.circlecommTitle));
	}

	private void initControllerClick() {
		commonCircleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions map straight to circleEntityList because the adapter was built from
				// the same list; before a reply arrives the grid has no items, so this cannot run
				// with the list unset.
				String circleId=circleEntityList.get(position).getCircleId();
				String circleName=circleEntityList.get(position).getCircleName();
				sputil.setValue("circleId",circleId);
				sputil.setValue("circleName",circleName);
				// The next screen gets the circle only from the circleId and circleName
				// preferences written above; this screen finishes so back does not return here.
				Intent intent = new Intent(CommonCirCleActivity.this,
						WeightLossSuccessActivity.class);
				startActivity(intent);
				CommonCirCleActivity.this.finish();
			}
		});
	}

	private HttpClient httpClient = null;
	/** 异步请求 **/
	private HTTPHandler postObjectHandler = new HTTPHandler(
			CommonCirCleActivity.this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				Gson gson = new Gson();
				apiLoadEntity = gson.fromJson(new String(responseBody),
						ApiLoadEntity.class);
				// A missing or empty list leaves the grid without an adapter and shows no message.
				if (apiLoadEntity != null
						&& apiLoadEntity.getCircleEntityList() != null
						&& apiLoadEntity.getCircleEntityList().size() > 0) {
					circleEntityList = apiLoadEntity.getCircleEntityList();
					adapter = new CommonCircleAdapter(CommonCirCleActivity.this,
							circleEntityList);
					commonCircleGridView.setAdapter(adapter);
				}

			} catch (Exception e) {
				ToastDialog
						.normalToast(CommonCirCleActivity.this,
								CommonCirCleActivity.this
										.getString(R.string.exceptionError));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// 失败提示
			ToastDialog
					.normalToast(CommonCirCleActivity.this,
							CommonCirCleActivity.this
									.getString(R.string.exceptionError));
		}
	};

	/**
	 * 加载数据到界面
	 */
	private void initData() {
		// 提交数据到服务层
		httpClient = HttpClient.getHttpClient(postObjectHandler,
				CommonCirCleActivity.this);
		// Asks for the common circle type filtered by the stored city.
		apiCircleEntity = new ApiCircleEntity();
		//默认为推荐圈子
		apiCircleEntity.setCircleType(APIConstant.CircleTypeConstant.COMMONCIRCLE);
		apiCircleEntity.setCityName(this.cityName);
		httpClient.post("searchCircle", apiCircleEntity);
	}

}
