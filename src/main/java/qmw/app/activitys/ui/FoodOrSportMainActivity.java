/*
 * Shows a paged list of notes for either the food or the sport circle, chosen by a value kept in
 * shared preferences, and lets the user share or like a single note. onCreate reads the stored
 * settings; initController picks the circle and title and then calls initData, which posts a page
 * request whose reply postObjectHandler merges into entityList before setting or refreshing the
 * adapter. Paging state lives in startPos, what and isScroller, which refresh, load and
 * scroll-to-end each set before calling initData. doShare and doAssists record the chosen note in
 * operApiNoteEntity and operPosition, which shareHandler and assistsHandler read back when the
 * server replies.
 */
package qmw.app.activitys.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.google.gson.Gson;
import com.eltevex.server.api.constant.APIConstant;
import com.eltevex.server.api.entity.ApiAssistEntity;
import com.eltevex.server.api.entity.ApiLoadEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;
import com.eltevex.server.api.entity.ApiShareEntity;
import com.eltevex.server.api.exception.ServiceExceptionConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.FoodOrSportMainAdapter;
import qmw.app.common.sharesdk.OnekeyShare;
import qmw.app.common.sharesdk.ShareContentCustomizeCallback;
import qmw.app.common.view.AutoListView;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.common.config.ActivityConfig;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

//食物,运动主界面类
public class FoodOrSportMainActivity extends BaseActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private TextView tvTitle;
	private AutoListView foodOrSportMainListView; // 数据显示框

	/**
	 * Rebuilt on every initData call, so each request carries the current startPos and circle.
	 */
	private ApiNoteEntity apiNoteEntity; // 传给服务的对象
	private SPUtil sputil; // SharePrefrence工具类对象
	private String cityName;
	private String circleType; // 食物D02502;运动D02503;
	/**
	 * "food" selects the food circle; any other value, null included, selects the sport circle.
	 */
	private String type;
	private int pageSize; // 每页显示条数
	/**
	 * Read from preferences in onCreate and applied only once, after the first successful page,
	 * then reset to 0.
	 */
	private int position; // 下一步返回该界面随机显示到该界面的对应position处

	/**
	 * 3 makes the page handler end a refresh, 4 ends a load; starting at 4 means the first request
	 * finishes through onLoadComplete.
	 */
	private int what = 4; // 传递的状态码
	/**
	 * Offset of the next page, moved in steps of pageSize: with pageSize 10 the requests ask for
	 * 0, 10, 20 and so on.
	 */
	private int startPos = 0; // 开始数据位置
	private HttpClient httpClient = null;// 耗时与服务端交互

	/**
	 * The adapter is built over this same list, so the handlers change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<ApiNoteEntity> entityList; // 底层数据List
	/**
	 * Last parsed page reply; the scroll listener reads its total count to decide whether more
	 * pages exist.
	 */
	private ApiLoadEntity apiLoadEntity;
	private FoodOrSportMainAdapter adapter;
	/**
	 * Row view from the last share or like, used to place the share-success toast.
	 */
	private View view = null;

	/**
	 * The note last shared or liked and its row index; the reply handlers update the count on this
	 * object at that index.
	 */
	private ApiNoteEntity operApiNoteEntity;
	private int operPosition;
	private boolean isScroller = true; // 判断是否滚动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.foodorsportmain);

		// 从Application中：用户Id，再次获取一次xml中保存的值
		String userId = MybbsApplication.getInstance().initUserId(this);
		// Without a user id, onCreate stops here, so the list gets no listeners and no request is
		// sent.
		if (userId == null || "".equals(userId)) {
			return;
		}
		pageSize = ActivityConfig.getListPageSize(this);
		sputil = new SPUtil(FoodOrSportMainActivity.this);

		this.type = sputil.getValue("intentName", null);
		this.position = sputil.getValue("foodOrSportNotePositoin", 0);
		this.cityName = sputil.getValue("cityName", null);
		
		this.entityList = new ArrayList<ApiNoteEntity>();

		// initController must run first, because initControllerClick attaches to the list view it
		// looks up.
		this.initController();
		this.initControllerClick();
	}

	private void initController() {
		this.tvTitle = (TextView) this.findViewById(R.id.top_no_back_titleId);
		this.foodOrSportMainListView = (AutoListView) findViewById(R.id.foodorsportmain_lvId);
		foodOrSportMainListView.setOnRefreshListener(this);
		foodOrSportMainListView.setOnLoadListener(this);
		if ("food".equals(type)) {
			tvTitle.setText(getString(R.string.foodmainTitle));
			this.circleType = APIConstant.CircleTypeConstant.FOODCIRCLE;
		} else {
			tvTitle.setText(getString(R.string.sportmainTitle));
			this.circleType = APIConstant.CircleTypeConstant.SPORTCIRCLE;
		}
		// The first page request goes out here, with startPos 0 and what 4.
		this.initData();
	}

	private void initControllerClick() {
		foodOrSportMainListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Fires when the last row is visible. isScroller stays false while a request is in
				// flight, so one scroll gesture sends one page request. It turns true again after
				// a non-empty page arrives or a request fails, so only an empty page stops further
				// scroll loading.
				if ((totalItemCount != 0) && (firstVisibleItem + visibleItemCount == totalItemCount) && isScroller) {
					// Only asks for more while fewer rows are held than the server total: 20 rows
					// against a total of 45 moves startPos on by one page; 45 against 45 sends
					// nothing.
					if(entityList.size() < apiLoadEntity.getAllCount()){
						startPos += pageSize;
						what = 3;
						initData();
					}
				}
			}
		});
	}

	private void initData() {

		// Cleared before each request, so scrolling to the end sends nothing more until this reply
		// has been handled.
		isScroller = false;

		// 进行耗时网络访问
		httpClient = HttpClient.getHttpClient(postObjectHandler, this);
		apiNoteEntity = new ApiNoteEntity();
		// The paging values are sent as strings.
		apiNoteEntity.setStartPos(startPos + "");
		apiNoteEntity.setPageSize(pageSize + "");
		apiNoteEntity.setCircleType(circleType);
		apiNoteEntity.setCityName(cityName);
		
		httpClient.post("searchNoteByCon", apiNoteEntity);

	}

	private HTTPHandler postObjectHandler = new HTTPHandler(this) {
		// 回调
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {

				Gson gson = new Gson();
				apiLoadEntity = gson.fromJson(new String(responseBody), ApiLoadEntity.class);
				// A missing or empty page list skips the merge and leaves isScroller false, so
				// scrolling stops asking for pages.
				if (apiLoadEntity != null && apiLoadEntity.getNoteEntityList() != null && apiLoadEntity.getNoteEntityList().size() > 0) {
					List<ApiNoteEntity> entityListTmp = apiLoadEntity.getNoteEntityList();
					// Later pages are appended; a first page, from the first load or a refresh,
					// replaces the rows held.
					if (startPos == 0) {
						entityList.clear();
					}
					entityList.addAll(entityListTmp);
					
					// 根据不同命令码，进行不同处理
					switch (what) {
					// 刷新
					case 3:
						foodOrSportMainListView.onRefreshComplete();
						break;
					// 加载
					case 4:
						foodOrSportMainListView.onLoadComplete();
						break;
					}
					// Once startPos is past 0, an adapter already exists over entityList and only
					// needs redrawing; the first page builds a new one.
					if (startPos > 0) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new FoodOrSportMainAdapter(FoodOrSportMainActivity.this, entityList);
						foodOrSportMainListView.setAdapter(adapter);
					}
					isScroller = true;
				} else {
					// Even with no rows returned, an adapter is set over entityList, which shows
					// an empty list on a first load.
					adapter = new FoodOrSportMainAdapter(FoodOrSportMainActivity.this, entityList);
					foodOrSportMainListView.setAdapter(adapter);
				}
				// Passes rows held and server total to the list view. A null parsed reply throws
				// here and ends in the catch toast.
				foodOrSportMainListView.setResultSize(entityList.size(), apiLoadEntity.getAllCount());

				// Moves the list to the stored row once, then clears that position in preferences
				// so the next visit starts at the top.
				if (position != 0) {
					foodOrSportMainListView.setSelection(position);
					// 回到父物种界面后：初始化下一步->浏览正文位置为0
					sputil.setValue("foodOrSportNotePositoin", 0);
					position = 0;
				}

			} catch (Exception e) {
				ToastDialog.normalToast(FoodOrSportMainActivity.this, getString(R.string.exceptionError));
			}
		}

		// 回调
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// The page that failed is asked for again by the next scroll, load or refresh.
			if (startPos > 0) {
				// With pageSize 10, a failed request at startPos 20 moves it back to 10, so the
				// next load asks for 20 again.
				startPos -= pageSize;
			}
			isScroller = true;
			// The completion call matches the kind of request that failed, so the list's refresh
			// or load indicator is ended.
			if (what == 3) {
				foodOrSportMainListView.onRefreshComplete();
			} else {
				foodOrSportMainListView.onLoadComplete();
			}
			ToastDialog.normalToast(FoodOrSportMainActivity.this, getString(R.string.exceptionError));
		}
	};

	public void doShare(int position, View v) {
		view = v;
		// The index comes from the adapter row; get throws if it is past the end of entityList.
		operApiNoteEntity = entityList.get(position);
		operPosition = position;
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle(operApiNoteEntity.getNoteTitle());//本帖标题
		oks.setTitleUrl("http://app-share.example:37962/hm/apk/jk.apk");//标题链接
		oks.setText(operApiNoteEntity.getNoteContent());//本帖内容
		oks.setUrl("http://app-share.example:37962/hm/apk/jk.apk");//本帖链接
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://app-share.example:37962/hm/apk/jk.apk");//地址
		
		// Coordinates are stored as strings; a missing key parses as "0", and non-numeric text
		// makes parseFloat throw.
		float latitude = Float.parseFloat(sputil.getValue("latitude", "0"));// 纬度
		float longitude = Float.parseFloat(sputil.getValue("longitude", "0"));// 经度
		oks.setLatitude(latitude);
		oks.setLongitude(longitude);
		
		String url = operApiNoteEntity.getPictureUrl();
		if(url != null){
			// The picture field holds comma-separated relative paths: the first becomes the main
			// image, and every entry gets the server prefix, so "a.jpg,b.jpg" gives two full image
			// addresses.
			String[] imageArray = url.split(",");
			String newUrl = "http://app-share.example:37962/" + imageArray[0];
			oks.setImageUrl(newUrl);
			
			for(int i=0; i < imageArray.length; i++){
				imageArray[i] = "http://app-share.example:37962/" +imageArray[i];
			}
			oks.setImageArray(imageArray);
		}

		// 直接分享，不显示编辑页面
		oks.setSilent(true);

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

				// For these two platforms, named by their platform names, a fixed logo image is
				// set in place of the note picture.
				if ("QZone".equals(platform.getName())) {
					// 更改图片
					oks.setImageUrl("http://app-share.example:37962/hm/images/logochat.png");
				}else if ("SinaWeibo".equals(platform.getName())) {
					// 更改图片
					oks.setImageUrl("http://app-share.example:37962/hm/images/logochat.png");
				}

			}
		});

		// 启动分享GUI
		oks.show(FoodOrSportMainActivity.this);
	}

	@Override
	public void doShareToService() {

		ApiShareEntity apiShareEntity = new ApiShareEntity();

		// 从Application中：用户Id，再次获取一次xml中保存的值
		String userId = MybbsApplication.getInstance().initUserId(this);
		// Without a user id, no share record is posted.
		if (userId == null || "".equals(userId)) {
			return;
		}
		
		apiShareEntity.setShareUserId(userId);
		// Uses the note recorded by doShare, so doShare must have run first.
		apiShareEntity.setWhatShareUserId(operApiNoteEntity.getNoteUserId());
		apiShareEntity.setShareType(APIConstant.ShareTypeConstant.NOTE);
		apiShareEntity.setShareBizId(operApiNoteEntity.getNoteId());

		httpClient = HttpClient.getHttpClient(shareHandler, this);
		httpClient.post("saveShare", apiShareEntity);
		

	}

	private HTTPHandler shareHandler = new HTTPHandler(this) {
		// 回调
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {

				Gson gson = new Gson();
				ApiShareEntity apiShareEntity = gson.fromJson(new String(responseBody), ApiShareEntity.class);
				if (apiShareEntity != null && apiShareEntity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
					ToastDialog.locationToast(FoodOrSportMainActivity.this, view, "分享成功！");
					// The share count is kept as a string, so it is parsed, raised by one ("4"
					// becomes "5"), and written back; the row is then replaced at the same index
					// so the list order stays the same.
					int preCount = Integer.valueOf(operApiNoteEntity.getSpareCount());
					preCount = preCount + 1;
					operApiNoteEntity.setSpareCount(preCount + "");
					entityList.remove(operPosition);
					entityList.add(operPosition, operApiNoteEntity);
					adapter.notifyDataSetChanged();
				} else {
					// Shows the server's own error text when the reply reports an error status.
					ToastDialog.normalToast(FoodOrSportMainActivity.this, apiShareEntity.getErrorMessage());
				}

			} catch (Exception e) {
				ToastDialog.normalToast(FoodOrSportMainActivity.this, getString(R.string.exceptionError));
			}
		}

		// 回调
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			ToastDialog.normalToast(FoodOrSportMainActivity.this, getString(R.string.exceptionError));
		}
	};

	public void doAssists(int position, View v) {
		view = v;
		// The note is recorded before the user id check, so it is set even if no request is sent.
		operApiNoteEntity = entityList.get(position);
		operPosition = position;

		ApiAssistEntity apiAssistEntity = new ApiAssistEntity();
		// 从Application中：用户Id，再次获取一次xml中保存的值
		String userId = MybbsApplication.getInstance().initUserId(this);
		if (userId == null || "".equals(userId)) {
			return;
		}
		apiAssistEntity.setAssistsUserId(userId);
		apiAssistEntity.setWhatAssistUserId(operApiNoteEntity.getNoteUserId());
		apiAssistEntity.setAssistsType(APIConstant.AssistsTypeConstant.NOTE);
		apiAssistEntity.setAssistsBizId(operApiNoteEntity.getNoteId());

		httpClient = HttpClient.getHttpClient(assistsHandler, this);
		httpClient.post("saveAssists", apiAssistEntity);

	}

	private HTTPHandler assistsHandler = new HTTPHandler(this) {
		// 回调
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {

				Gson gson = new Gson();
				ApiAssistEntity apiAssistEntity = gson.fromJson(new String(responseBody), ApiAssistEntity.class);
				if (apiAssistEntity != null && apiAssistEntity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
					// Same count update as a successful share, applied to the praise count.
					int preCount = Integer.valueOf(operApiNoteEntity.getPraiseCount());
					preCount = preCount + 1;
					operApiNoteEntity.setPraiseCount(preCount + "");
					entityList.remove(operPosition);
					entityList.add(operPosition, operApiNoteEntity);
					adapter.notifyDataSetChanged();

				} else {
					ToastDialog.normalToast(FoodOrSportMainActivity.this, apiAssistEntity.getErrorMessage());
				}

			} catch (Exception e) {
				ToastDialog.normalToast(FoodOrSportMainActivity.this, getString(R.string.exceptionError));
			}
		}

		// 回调
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			ToastDialog.normalToast(FoodOrSportMainActivity.this, getString(R.string.exceptionError));
		}
	};
	
	@Override
	public void onRefresh() {
		// A refresh starts again from the first page; a load asks for the next one.
		startPos = 0;
		what = 3;
		initData();
	}

	@Override
	public void onLoad() {
		// Moves to the next page offset: with pageSize 10, startPos goes from 10 to 20.
		startPos += pageSize;
		what = 4;
		initData();
	}

}
