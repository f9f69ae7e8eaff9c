/*
 * Shows a paged list of the signed-in user's notes in one of four categories, chosen from a popup
 * menu; each category is fetched with a different server search call. initData posts a page
 * request built from startPos and pageSize. postObjectHandler appends the returned notes to
 * entityList and refreshes the adapter. Scrolling to the bottom advances startPos by one page and
 * requests again. isScroller stays false while a request is running, so scrolling starts only one
 * page load at a time, and picking a menu item resets the offset and the list before reloading.
 */
package qmw.app.activitys.ui;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevex.server.api.entity.ApiLoadEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.AboutmeAdapter;
import qmw.app.common.view.AutoListView;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.common.config.ActivityConfig;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

public class AboutmeActivity extends BaseActivity {	
	private LinearLayout top_has_menu_linearyLayoutMenuId;
	private TextView tvTitle;
	private AutoListView aboutmeListView;
	private AboutmeAdapter adapter;
	private ApiLoadEntity apiLoadEntity;
	private List<ApiNoteEntity> entityList;
	/**
	 * Gate for scroll-triggered loading: initData clears it, and the handler sets it back after a
	 * non-empty page or after a failure.
	 */
	private boolean isScroller = true;
	private int pageSize;
	private String type;
	private SPUtil sputil;  
	private ApiNoteEntity apiNoteEntity;
	/**
	 * Chooses which list completion callback the success handler fires: the first load uses 4
	 * (onLoadComplete), and scroll loads set 3 (onRefreshComplete).
	 */
	private int what = 4;
	private int position;  // 进入二级页面的position
	private int startPos = 0;   // 开始位置
	/**
	 * Selects the server call in initData; any value other than the first three falls through to
	 * the comment search.
	 */
	private String typeContent = "myPost";
	private String userId;
	// 启动网络调用
	private HttpClient httpClient = null;
	private HTTPHandler postObjectHandler = new HTTPHandler(this) {
		// 设置调用成功对象
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				apiLoadEntity = gson.fromJson(new String(responseBody), ApiLoadEntity.class);  // 获取json对象
				// An empty or missing page still rebuilds the adapter over the current list, so
				// the view keeps showing what was already loaded.
				if(apiLoadEntity != null && apiLoadEntity.getNoteEntityList() != null && apiLoadEntity.getNoteEntityList().size() > 0){
					List<ApiNoteEntity> noteEntityList = apiLoadEntity.getNoteEntityList();
					entityList.addAll(noteEntityList);
					switch (what) {					
					case 3:
						aboutmeListView.onRefreshComplete();// 刷新界面
						break;
					case 4:
						aboutmeListView.onLoadComplete();
						break;
					default:
						break;
					}
					// Later pages only notify the existing adapter; the first page (startPos 0)
					// builds a new one, which is also needed after a menu switch has replaced
					// entityList.
					if(startPos > 0){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new AboutmeAdapter(AboutmeActivity.this,entityList);						
						aboutmeListView.setAdapter(adapter);
					}
					isScroller = true;
				}else{
					adapter = new AboutmeAdapter(AboutmeActivity.this,entityList);
					aboutmeListView.setAdapter(adapter);
				}
				// Passes the loaded count and the server's total, the same pair onScroll compares
				// to decide whether more pages remain.
				aboutmeListView.setResultSize(entityList.size(), apiLoadEntity.getAllCount());				
				// A saved list position is restored once and then cleared, both in memory and in
				// preferences, so later loads do not jump back to it.
				if(position != 0){
					aboutmeListView.setSelection(position);
					sputil.setValue("foodOrSportNotePositoin", 0);
					position = 0;
				}
			} catch (Exception e) {
				ToastDialog.normalToast(AboutmeActivity.this, getString(R.string.exceptionError));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// The page that failed is asked for again by the next scroll.
			if(startPos > 0){
				// Example: with pageSize 10, a failed request for startPos 20 leaves startPos at
				// 10, so the next scroll advances it back to 20.
				startPos = startPos - pageSize;
			}
			isScroller = true;
			ToastDialog.normalToast(AboutmeActivity.this, getString(R.string.exceptionError));
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		sputil = new SPUtil(this);
		type = sputil.getValue("intentName", null);
		userId = MybbsApplication.getInstance().initUserId(this);
		// Without a user id nothing is initialised and the list stays empty.
		if(userId == null || "".equals(userId))
			return;
		pageSize = ActivityConfig.getListPageSize(this);
		position = sputil.getValue("foodOrSportNotePositoin", 0);
		entityList = new ArrayList<ApiNoteEntity>();
		// 初始化控件
		initController();
		// 初始化控件事件
		initControllerClick();
	}
	
	/**
	 * 初始化控件
	 */
	private void initController(){
		tvTitle = (TextView) findViewById(R.id.top_has_menu_titleId);		
		top_has_menu_linearyLayoutMenuId = (LinearLayout)findViewById(R.id.top_has_menu_linearyLayoutMenuId);
		aboutmeListView = (AutoListView)findViewById(R.id.aboutme_lvId);
		tvTitle.setText(getString(R.string.aboutmeMyPost));
		initData();
	}
	
	/**
	 * 初始化控件事件
	 */
	private void initControllerClick(){
		top_has_menu_linearyLayoutMenuId.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});
		aboutmeListView.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState){  
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page only when the last row is visible, no load is running, and
				// fewer notes are held than the server reported; with pageSize 10, the first such
				// scroll moves startPos from 0 to 10.
				if ((totalItemCount != 0) && (firstVisibleItem + visibleItemCount == totalItemCount)
				        && isScroller && (entityList.size() < apiLoadEntity.getAllCount())) {
					startPos = startPos + pageSize;
					what = 3;
					initData();
				}				
			}
		});
	}
	
	/**
	 * 显示菜单
	 * @param v
	 */
	private void showMenu(View v){
		PopupMenu popupMenu = new PopupMenu(AboutmeActivity.this, v);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				// Each menu branch swaps the title and category, restarts from offset 0 with a
				// fresh list, and reloads, so pages from different categories never mix.
				case R.id.action_aboutmeMyPostId:				
			    	tvTitle.setText(getString(R.string.aboutmeMyPost));
			    	typeContent = "myPost";
			    	startPos = 0;
			    	entityList = new ArrayList<ApiNoteEntity>();
			    	initData();
					break;	
				case R.id.action_aboutmeMyPreId:				
			    	tvTitle.setText(getString(R.string.aboutmeMyPre));
			    	typeContent = "myPre";
			    	startPos = 0;
			    	entityList = new ArrayList<ApiNoteEntity>();
			    	initData();
					break;		
				case R.id.action_aboutmeMyShareId:				
			    	tvTitle.setText(getString(R.string.aboutmeMyShare));
			    	typeContent = "myShare";
			    	startPos = 0;
			    	entityList = new ArrayList<ApiNoteEntity>();
			    	initData();
					break;			
				case R.id.action_aboutmeMyReplayId:				
			    	tvTitle.setText(getString(R.string.aboutmeMyReplay));
			    	typeContent = "myReplay";
			    	startPos = 0;
			    	entityList = new ArrayList<ApiNoteEntity>();
			    	initData();
					break;							
				default:
					break;
				}
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	    MenuInflater inflater = popupMenu.getMenuInflater();
	    inflater.inflate(R.menu.aboutme_menu, popupMenu.getMenu());
	    popupMenu.show();		
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Cleared before sending, so scroll events that arrive during the request cannot start a
		// second load.
		isScroller = false;
		httpClient = HttpClient.getHttpClient(postObjectHandler, this);
		apiNoteEntity = new ApiNoteEntity();
		// Offset and page size are sent as strings, since the request entity's setters take text.
		apiNoteEntity.setStartPos("" + startPos);
		apiNoteEntity.setPageSize("" + pageSize);   
		apiNoteEntity.setNoteUserId(userId);
	    if("myPost".equals(typeContent)){ //我的帖子	    	
	    	httpClient.post("searchNoteByUserId", apiNoteEntity);
	    }else if("myPre".equals(typeContent)){
	    	httpClient.post("searchAssistsNoteByUserId", apiNoteEntity);
	    }else if("myShare".equals(typeContent)){
	    	httpClient.post("searchShareNoteByUserId", apiNoteEntity);
	    }else{
	    	httpClient.post("searchCommentNoteByUserId", apiNoteEntity); //我的评论
	    } 
	}
	

}
