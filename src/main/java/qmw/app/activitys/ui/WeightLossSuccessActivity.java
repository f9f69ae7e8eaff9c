/*
 * Shows a paged list of circle notes, fetching each page by posting searchNoteByCon and growing
 * the list when the user pulls to refresh, asks to load more, or scrolls to the end. The paging
 * state (startPos, pageSize, what, isScroller) is shared between initData, which builds the
 * request, the three triggers that move startPos, and postObjectHandler, which appends or replaces
 * rows, rebinds or notifies the adapter and turns scroll paging back on. Circle id and name come
 * from shared preferences read in onCreate. Back or menu leaves for MainActivity.
 */
package qmw.app.activitys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevex.server.api.entity.ApiLoadEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.WeightLossSuccessAdapter;
import qmw.app.common.view.AutoListView;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.common.config.ActivityConfig;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

public class WeightLossSuccessActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private TextView tvTitle;
	private Button btnBack;
	private AutoListView weightLossSuccessListView;// 显示列表
	private String type, circleId, circleName;
	private int position, startPos, pageSize;
	private List<ApiNoteEntity> entityList;
	private WeightLossSuccessAdapter adapter;
	/**
	 * Guards scroll paging so that the repeated onScroll calls at the list end send only one
	 * request at a time; initData clears it and each response sets it again.
	 */
	private boolean isScroller = true;
	/**
	 * Picks which list callback ends a request: onRefreshComplete for 3, onLoadComplete for 4; any
	 * other value ends neither on success.
	 */
	private int what = 4;// 3为刷新完成，4为加载完成
	private HttpClient httpClient = null;
	private ApiNoteEntity apiNoteEntity, operApiNoteEntity;
	private ApiLoadEntity apiLoadEntity;// 列表
	private SPUtil sputil;
	private int operPosition;
	private String circleType;
	/**
	 * Handles every list request sent by initData; the page it answers is the one named by
	 * startPos when the response arrives.
	 */
	private HTTPHandler postObjectHandler = new HTTPHandler(
			WeightLossSuccessActivity.this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				Gson gson = new Gson();
				apiLoadEntity = gson.fromJson(new String(responseBody),
						ApiLoadEntity.class);
				if (apiLoadEntity != null
						&& apiLoadEntity.getNoteEntityList() != null
						&& apiLoadEntity.getNoteEntityList().size() > 0) {
					List<ApiNoteEntity> noteEntityList = apiLoadEntity
							.getNoteEntityList();
					// Later pages are appended; a first page, from the first load or a refresh,
					// replaces the rows held. With pageSize 10, the pages at startPos 0, 10 and 20
					// together give up to 30 rows.
					if (startPos == 0) {
						entityList.clear();
					}
					entityList.addAll(noteEntityList);
					switch (what) {
					case 3:
						weightLossSuccessListView.onRefreshComplete();
						break;
					case 4:
						weightLossSuccessListView.onLoadComplete();
						break;
					default:
						break;
					}

					if (startPos > 0) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new WeightLossSuccessAdapter(
								WeightLossSuccessActivity.this, entityList);
						weightLossSuccessListView.setAdapter(adapter);

					}
					// Re-enables scroll paging, which initData turned off. After an empty response
					// it stays off; a failure turns it on again.
					isScroller = true;
					// A row saved under the foodOrSportNotePositoin preference is scrolled to once
					// data arrives, then zeroed in both the field and the preference so later
					// pages don't jump back to it.
					if (position != 0) {
						weightLossSuccessListView.setSelection(position);
						sputil.setValue("foodOrSportNotePositoin", 0);
						position = 0;
					}

				}
				// Runs even for an empty page, giving the list the rows held against the server
				// total; if the body parsed to null, getAllCount throws and the catch shows the
				// error toast.
				weightLossSuccessListView.setResultSize(entityList.size(),
						apiLoadEntity.getAllCount());
			} catch (Exception e) {
				ToastDialog.normalToast(WeightLossSuccessActivity.this,
						getString(R.string.exceptionError));
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// The page that failed is asked for again by the next scroll, load or refresh.
			if (startPos > 0) {
				// With pageSize 10, a failed page at startPos 20 sets it back to 10, so the next
				// attempt adds 10 and asks for 20 again; the first page needs no change.
				startPos = startPos - pageSize;
			}
			isScroller = true;
			if (what == 3) {
				weightLossSuccessListView.onRefreshComplete();
			} else {
				weightLossSuccessListView.onLoadComplete();
			}
			ToastDialog.normalToast(WeightLossSuccessActivity.this,
					getString(R.string.exceptionError));
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightlosssuccess);
		MybbsApplication.getInstance();
		String userId = MybbsApplication.initUserId(WeightLossSuccessActivity.this);
		// Without a stored user id the screen stays empty: no views are wired, no list is created
		// and no request is sent.
		if (userId != null && !"".equals(userId)) {
			pageSize = ActivityConfig.getListPageSize(this);
			sputil = new SPUtil(this);
			type = sputil.getValue("intentName", null);
			circleId = sputil.getValue("circleId", null);
			circleName = sputil.getValue("circleName", null);
			// Row to restore after the first successful load; 0 means none.
			position = sputil.getValue("foodOrSportNotePositoin", 0);
			entityList = new ArrayList<ApiNoteEntity>();
			initController();
			initControllerClick();
		}

	}

	private void initController() {
		tvTitle = (TextView) findViewById(R.id.top_no_save_titleId);
		btnBack = (Button) findViewById(R.id.top_no_save_btnExitId);
		weightLossSuccessListView = (AutoListView) findViewById(R.id.weightlosssuccess_lvId);
		weightLossSuccessListView.setOnRefreshListener(this);
		weightLossSuccessListView.setOnLoadListener(this);
		tvTitle.setText(circleName);
		initData();
	}

	private void initControllerClick() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentUrl();
			}
		});
		weightLossSuccessListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// No items yet, so reaching the end means nothing.
						if (totalItemCount == 0) {
							return;
						}
						// True when the last item is visible. With 25 notes on the server, 20 held
						// and pageSize 10, startPos moves from 10 to 20 and the next page is
						// requested; once all 25 are held no more requests go out.
						if ((visibleItemCount + firstVisibleItem == totalItemCount)
								&& isScroller) {
							if (entityList.size() < apiLoadEntity.getAllCount()) {
								startPos = startPos + pageSize;
								what = 3;
								initData();
							}

						}
					}
				});
	}

	/**
	 * Sends startPos, circleId, pageSize and circleType, the numbers as strings, and posts them;
	 * the reply arrives in postObjectHandler.
	 */
	private void initData() {
		isScroller = false;
		httpClient = HttpClient.getHttpClient(postObjectHandler,
				WeightLossSuccessActivity.this);
		apiNoteEntity = new ApiNoteEntity();
		apiNoteEntity.setStartPos(startPos + "");
		apiNoteEntity.setCircleId(circleId);
		apiNoteEntity.setPageSize(pageSize + "");
		apiNoteEntity.setCircleType(circleType);
		httpClient.post("searchNoteByCon", apiNoteEntity);
	}

	public void onRefresh() {
		// A refresh starts again from the first page; a load asks for the next one.
		startPos = 0;
		what = 3;
		initData();
	}

	public void onLoad() {
		startPos = startPos + pageSize;
		what = 4;
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu both leave for MainActivity; the event is still passed to the base class
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_MENU==keyCode) {
			intentUrl();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens MainActivity explicitly and finishes this screen so it is not kept behind it.
	 */
	private void intentUrl() {
		Intent intent = new Intent(WeightLossSuccessActivity.this,
				MainActivity.class);
		startActivity(intent);
		finish();
	}

}
