/*
 * Shows a paged leaderboard picked along two axes: a ranking category from the title-bar popup
 * menu and a period from four tabs. Every selection, pull-to-refresh, load request or scroll to
 * the bottom first sets the shared paging fields (entityList, startPos, what) and then calls
 * initData. initData posts one request, and its endpoint follows typeContent. Replies arrive
 * asynchronously in postObjectHandler, which appends or replaces rows and either rebuilds the
 * adapter or notifies it. Nothing is bound or loaded unless a user id is stored.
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
import com.eltevex.server.api.entity.ApiRankingEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.HalloffAmeAdapter;
import qmw.app.common.view.AutoListView;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.common.config.ActivityConfig;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

/**
 * 名入堂 activity
 */
public class HallOffAmeActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	
	private LinearLayout top_has_menu_linearyLayoutMenuId;
	private LinearLayout haffoffame_thisweekLinearyLayoutId;
	private LinearLayout haffoffame_monthLinearyLayoutId;
	private LinearLayout haffoffame_weekLinearyLayoutId;
	private LinearLayout halloffame_yearLinearyLayoutId;
	private AutoListView listView;
	
	private List<ApiRankingEntity> entityList;
	private HalloffAmeAdapter adapter;
	private ApiLoadEntity apiLoadEntity;
	private TextView tvTitle;
	/**
	 * Paging gate. initData clears it and a non-empty page or a failure sets it back, so a bottom
	 * that stays visible cannot start a second request.
	 */
	private boolean isScroller = true;
	private int what = 4;//3：分页刷新  4：加载更多
	/**
	 * Read once in onCreate; it is both the request size and the step added to startPos for each
	 * further page.
	 */
	private int pageSize;//分页长度
	/**
	 * Offset of the next page to ask for; with pageSize 10 a series of loads sends 0, 10, 20, and
	 * a failed load at 20 steps back to 10.
	 */
	private int startPos = 0;
	/**
	 * Picks the endpoint in initData; any value other than persistence, vitality or weight goes to
	 * the food endpoint.
	 */
	private String typeContent = "persistence";//排行类型
	private HttpClient httpClient = null;
	/**
	 * Unit label given to the adapter; only a first-page reply rebuilds the adapter, so a new unit
	 * shows once that page arrives.
	 */
	private String dp = "天";//赋默认值
	/**
	 * Ranking period sent to the server. The this-week and week buttons ask for the week, the month
	 * button for the month; the year button resends the current value.
	 */
	private String type = "";
	/**
	 * Request body, rebuilt on every initData call from the current offset, period and page size.
	 */
	private ApiRankingEntity rankEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.halloffame);
		MybbsApplication.getInstance();
		String userId = MybbsApplication.initUserId(this);//用于判断是登陆还是没有
		// Without a stored user id no views are looked up and no listeners are set, so the layout
		// stays inert.
		if(userId!=null&&!"".equals(userId)){
			// Must be set before the first initData, because it is sent as the page size and used
			// as the paging step.
			pageSize = ActivityConfig.getListPageSize(this);
			initController();
			initControllerClick();
			// Must exist before the first reply, since onSuccess clears and fills it and onScroll
			// reads its size.
			entityList = new ArrayList<ApiRankingEntity>();
			type = "HallOffAmeWeek";
			initData();
		}
		
	}
	private void initController(){
		tvTitle = (TextView) findViewById(R.id.top_has_menu_titleId);
		top_has_menu_linearyLayoutMenuId = (LinearLayout) findViewById(R.id.top_has_menu_linearyLayoutMenuId);
		haffoffame_thisweekLinearyLayoutId = (LinearLayout) findViewById(R.id.haffoffame_thisweekLinearyLayoutId);
		haffoffame_monthLinearyLayoutId = (LinearLayout) findViewById(R.id.haffoffame_monthLinearyLayoutId);
		haffoffame_weekLinearyLayoutId = (LinearLayout) findViewById(R.id.haffoffame_weekLinearyLayoutId);
		halloffame_yearLinearyLayoutId = (LinearLayout) findViewById(R.id.halloffame_yearLinearyLayoutId);
		listView = (AutoListView) findViewById(R.id.halloffame_listViewId);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		tvTitle.setText(getString(R.string.halloffameLoseWeightPersistence) + getString(R.string.halloffameTitle));
		
	}
	private void initControllerClick(){
		top_has_menu_linearyLayoutMenuId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});
		
		haffoffame_thisweekLinearyLayoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each period tab starts over with an empty list, offset 0 and load mode 4, and
				// highlights itself before requesting.
				entityList = new ArrayList<ApiRankingEntity>();
				what = 4;
				startPos = 0;
				changeStyle(v.getId());
				type = "HallOffAmeWeek";
				initData();
			}
		});
		
		haffoffame_monthLinearyLayoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entityList = new ArrayList<ApiRankingEntity>();
				what = 4;
				startPos = 0;
				changeStyle(v.getId());
				type = "HallOffAmeMonth";
				initData();
			}
		});
		
		haffoffame_weekLinearyLayoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entityList = new ArrayList<ApiRankingEntity>();
				what = 4;
				startPos = 0;
				changeStyle(v.getId());
				type = "HallOffAmeWeek";
				initData();
			}
		});
		
		halloffame_yearLinearyLayoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entityList = new ArrayList<ApiRankingEntity>();
				what = 4;
				startPos = 0;
				changeStyle(v.getId());
				initData();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
            public void onScrollStateChanged(AbsListView view,
                    int scrollState) {
            }
			@Override
            public void onScroll(AbsListView view,
                    int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            	// Asks for the next page when the last row is visible, no request is in flight and
            	// fewer rows are held than the server's total; e.g. 20 of 35 rows with pageSize 10
            	// moves startPos from 10 to 20. apiLoadEntity here is the most recent reply.
            	if(totalItemCount!=0){
           		 if (firstVisibleItem + visibleItemCount == totalItemCount){
           			 if(isScroller){
           				if(entityList.size()<apiLoadEntity.getAllCount()){
           					startPos+=pageSize;
           					what = 3;
           					initData();
	    				}
           			 }
           		 }
           	}
            }
        });
		
	}
	/**
	 * Each category item resets paging the way the tabs do and also sets the title, unit label and
	 * endpoint key before reloading.
	 */
	private void showMenu(View v){
		PopupMenu popupMenu = new PopupMenu(this, v);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.action_halloffameLoseWeightPersistenceId://减肥坚持排行
					entityList = new ArrayList<ApiRankingEntity>();
					what = 4;
					startPos = 0;
					dp = "天";
					tvTitle.setText(getString(R.string.halloffameLoseWeightPersistence) + getString(R.string.halloffameTitle));
					typeContent = "persistence";
					initData();
					break;
				case R.id.action_halloffameVitalityId:	//明日唐吧：活力排行
					entityList = new ArrayList<ApiRankingEntity>();
					what = 4;
					startPos = 0;
					tvTitle.setText(getString(R.string.halloffameVitality) + getString(R.string.halloffameTitle));
					dp = "个";
					typeContent = "vitality";
					initData();
					break;
				case R.id.action_halloffameLoseWeightId:	//明日唐吧：减肥排行
					entityList = new ArrayList<ApiRankingEntity>();
					what = 4;
					startPos = 0;
					tvTitle.setText(getString(R.string.halloffameLoseWeight) + getString(R.string.halloffameTitle));
					dp = "卡路里";
					typeContent = "weight";
					initData();
					break;
				case R.id.action_halloffamePostFoodId:		//明日唐吧：帖美食排行
					entityList = new ArrayList<ApiRankingEntity>();
					what = 4;
					startPos = 0;
					tvTitle.setText(getString(R.string.halloffamePostFood) + getString(R.string.halloffameTitle));
					dp = "个";
					typeContent = "food";
					initData();
					break;
				default:
					break;
				}
				
				return false;
			}
		});
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.halloffame_menu, popupMenu.getMenu());
		popupMenu.show();
		
	}
	/**
	 * Turns all four tabs gray and then paints only the clicked one green, so exactly one appears
	 * selected.
	 */
	private void changeStyle(int id){
		haffoffame_thisweekLinearyLayoutId.setBackgroundColor(getResources().getColor(R.color.graylight));
		haffoffame_monthLinearyLayoutId.setBackgroundColor(getResources().getColor(R.color.graylight));
		haffoffame_weekLinearyLayoutId.setBackgroundColor(getResources().getColor(R.color.graylight));
		halloffame_yearLinearyLayoutId.setBackgroundColor(getResources().getColor(R.color.graylight));
		findViewById(id).setBackgroundColor(getResources().getColor(R.color.green));	
	}
	/**
	 * One handler serves every request; when replies overlap, they land in the order they return
	 * and act on whatever paging state is current.
	 */
	private HTTPHandler postObjectHandler = new HTTPHandler(this) {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try{
				Gson gson = new Gson();
				// Decodes the body with the platform default charset; parse errors fall into the
				// catch below and show a toast.
				apiLoadEntity = gson.fromJson(new String(responseBody), ApiLoadEntity.class);
				if(apiLoadEntity!=null&&apiLoadEntity.getApiRankingEntityList()!=null&&apiLoadEntity.getApiRankingEntityList().size()>0){
					List<ApiRankingEntity> rankingEntityList = apiLoadEntity.getApiRankingEntityList();
					// A first page, from a refresh too, replaces the rows held.
					if(startPos==0){
						entityList.clear();
					}
					entityList.addAll(rankingEntityList);
					// Signals the completion that matches the mode set by the caller: 3 for
					// refresh, 4 for load.
					switch (what) {
					
					case 3:
						listView.onRefreshComplete();
						break;
					case 4:
						listView.onLoadComplete();
						break;
					}
					// Later pages only notify the adapter already holding entityList; a first page
					// builds a new adapter with the current dp.
					if(startPos>0){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new HalloffAmeAdapter(HallOffAmeActivity.this,entityList,dp);
						listView.setAdapter(adapter);
					}
					//设置滚动
					isScroller =  true;
				}else{
					// An empty page still rebinds the list to an adapter over the rows held, so a
					// new category or period with no results shows an empty list.
					adapter = new HalloffAmeAdapter(HallOffAmeActivity.this,entityList,dp);
					listView.setAdapter(adapter);
				}
				//设置当前条数与总数
				listView.setResultSize(entityList.size(),apiLoadEntity.getAllCount());
				
			}catch (Exception e) {
				// Any exception while parsing or updating the list ends here as a toast instead of
				// a crash.
				ToastDialog.normalToast(HallOffAmeActivity.this, getString(R.string.exceptionError));
			}
		}
		

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// The page that failed is asked for again by the next scroll, load or refresh.
			if(startPos>0){
				startPos-=pageSize;
			}
			isScroller =  true;
			// Ends whichever indicator the failed request started, chosen by the same mode flag as
			// on success.
			if(what==3){
				listView.onRefreshComplete();
			}else{
				listView.onLoadComplete();
			}
			ToastDialog.normalToast(HallOffAmeActivity.this, getString(R.string.exceptionError));
		}
	};
	/**
	 * Closes the paging gate, then sends the offset, period and page size as strings to the
	 * endpoint chosen by typeContent.
	 */
	private void initData() {
		isScroller =  false;
		// Fetches a client bound to the shared handler on every call, so each request reports back
		// to postObjectHandler.
		httpClient = HttpClient.getHttpClient(postObjectHandler,this);
		rankEntity = new ApiRankingEntity();
		rankEntity.setStartPos(startPos+"");
		rankEntity.setType(type);
		rankEntity.setPageSize(pageSize+"");
		if("persistence".equals(typeContent)){//减肥坚持排行
			httpClient.post("searchApiRankingByUseTimer",rankEntity);
		}else if("vitality".equals(typeContent)){//活力排行
			httpClient.post("searchApiRankingByTopicCount",rankEntity);
		}else if("weight".equals(typeContent)){
			httpClient.post("searchApiRankingByWeight",rankEntity);
		}else{//帖美食排行
			httpClient.post("searchAddFood",rankEntity);
		}
			
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from the first page; a load asks for the next one.
		startPos = 0;
		what = 3;
		initData();
	}


	@Override
	public void onLoad() {
		// With pageSize 10 and startPos 20, this asks for rows from 30; a failure subtracts the
		// step again.
		startPos+=pageSize;
		what = 4;
		initData();
	}
}
