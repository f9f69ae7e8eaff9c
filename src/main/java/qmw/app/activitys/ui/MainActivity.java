/*
 * Hosts the bottom tab bar and swaps the matching screen into the main container. The stored key
 * intentName remembers the last section: onCreate reads it into url, initChoose clears it and
 * replays a click on that tab, and each later tab or menu choice writes it again. The More tab
 * either opens the remembered community or profile screen directly, or shows a popup menu to
 * choose between them. Setup runs only when a user id is stored.
 */
package qmw.app.activitys.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.util.HashMap;
import java.util.Map;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.lib.base.activity.BaseTabActivity;
import qmw.lib.common.share.SPUtil;

/**
 * 主页
 */
public class MainActivity extends BaseTabActivity {

	/**
	 * Names passed to setContainerView, one per hosted screen; food and sport share
	 * FoodOrSportMainActivity but keep separate names.
	 */
	private static final String CONTENT_ACTIVITY_NAME_FOOD = "foodActivity";
	private static final String CONTENT_ACTIVITY_NAME_SPORT = "sportActivity";
	private static final String CONTENT_ACTIVITY_NAME_HALL_OF_FAME = "hallOfFameActivity";
	private static final String CONTENT_ACTIVITY_NAME_COMMON_CIRCLE = "commoncircleActivity";
	private static final String CONTENT_ACTIVITY_NAME_ABOUTME = "aboutmeActivity";
	private static final String CONTENT_ACTIVITY_NAME_ADD_TOPIC = "addTopicActivity";
	private SPUtil sputil;
	private Thread mThead;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentViewReg(R.layout.main);
		super.onCreate(savedInstanceState);
		sputil = new SPUtil(getApplicationContext());

		MybbsApplication.getInstance();
		String userId = MybbsApplication.initUserId(this);//用于判断是登陆还是没有
		if(userId!=null&&!"".equals(userId)){
			// Captured before initChoose clears the stored value, so the remembered section
			// survives that clearing.
			url = sputil.getValue("intentName", null);	
			String cityName = sputil.getValue("cityName", null);
			// Stores a default city when none is saved yet, so later readers of cityName find a
			// value.
			if(cityName==null||"".equals(cityName)){
       		   sputil.setValue("cityName", "南京市");//默认城市
       	    }
			initChoose();
		}			
	}
	@Override
	public void onClick(View v) {
		// Every hosted screen is opened with this same empty parameter map.
		Map<String, String> parameterMap = new HashMap<String, String>();
		switch (v.getId()) {
		
			case R.id.main_eatLinearyLayoutId:
				changeTabStyle(v.getId());
				sputil.setValue("intentName", "food");
				setContainerView(CONTENT_ACTIVITY_NAME_FOOD, FoodOrSportMainActivity.class, parameterMap);
				break;
			case R.id.main_sportLinearyLayoutId:
				changeTabStyle(v.getId());
				sputil.setValue("intentName", "sport");
				setContainerView(CONTENT_ACTIVITY_NAME_SPORT, FoodOrSportMainActivity.class, parameterMap);
				break;
			// Adding a topic does not store intentName, so a relaunch returns to the previously
			// opened section; changeTabStyle leaves every icon unselected for it.
			case R.id.main_addTopicLinearyLayoutId:
				changeTabStyle(v.getId());
				setContainerView(CONTENT_ACTIVITY_NAME_ADD_TOPIC, AddTopicActivity.class, parameterMap);
				break;
			case R.id.main_HallOfFameLinearyLayoutId:
				changeTabStyle(v.getId());
				sputil.setValue("intentName", "halloffame");
				setContainerView(CONTENT_ACTIVITY_NAME_HALL_OF_FAME, HallOffAmeActivity.class, parameterMap);
				break;
			default://更多
				changeTabStyle(R.id.main_moreLinearyLayoutId);
				// On the first More click after launch with url aboutme or commonCirlce, that
				// screen opens at once; url is then emptied, so later More clicks show the menu.
				if(url!=null&&!"".equals(url)&&("aboutme".equals(url)||"commonCirlce".equals(url))){//首次进入 直接启动即可，不显示菜单
					if("commonCirlce".equals(url)){//首页--》圈社区    (交友    首页--》更多--》圈社区 )
						sputil.setValue("intentName", "commonCirlce");
						setContainerView(CONTENT_ACTIVITY_NAME_COMMON_CIRCLE, CommonCirCleActivity.class, parameterMap);
					}else{//首页--》个人(交友    首页--》更多--》个人)
						sputil.setValue("intentName", "aboutme");
						setContainerView(CONTENT_ACTIVITY_NAME_ABOUTME, AboutmeActivity.class, parameterMap);
					}
					url = "";
					break;
				}
				showMenu(v);
				break;	
		}
	}
	
	private void initChoose() {
		if(url!=null&&!"".equals(url)){
			// The stored value is cleared before replaying; the replayed click writes it again,
			// except for add topic or when More only shows its menu.
			sputil.setValue("intentName", null);
			if(url.equals("food")){//首页--》吃货
				onClick(findViewById(R.id.main_eatLinearyLayoutId));
			}else if(url.equals("sport")){//首页--》动起来
				onClick(findViewById(R.id.main_sportLinearyLayoutId));
			}else if(url.equals("halloffame")){//首页--》明星唐
				onClick(findViewById(R.id.main_HallOfFameLinearyLayoutId));
			}else{
				onClick(findViewById(R.id.main_moreLinearyLayoutId));
			}
		}else{//正常登陆，进入吃货页面
			onClick(findViewById(R.id.main_eatLinearyLayoutId));
		}
	}

	@Override
	public void changeTabStyle(int vid) {
		// 4个Btn
		ImageView ivFood = (ImageView) findViewById(R.id.main_ivFoodId);
		ImageView ivSport = (ImageView) findViewById(R.id.main_ivSportId);
		ImageView ivHallOf = (ImageView) findViewById(R.id.main_ivHallOfFameId);
		ImageView ivMore = (ImageView) findViewById(R.id.main_ivMoreId);

		// Only the four icons change; the add-topic id leaves all four unselected, and any
		// unmatched id selects More.
		switch (vid) {

		case R.id.main_eatLinearyLayoutId:
			ivFood.setBackgroundResource(R.drawable.yinshi_onclick);
			ivSport.setBackgroundResource(R.drawable.yundong);
			ivHallOf.setBackgroundResource(R.drawable.mingrentang);
			ivMore.setBackgroundResource(R.drawable.gengduo);
			break;
		case R.id.main_sportLinearyLayoutId:
			ivFood.setBackgroundResource(R.drawable.yinshi);
			ivSport.setBackgroundResource(R.drawable.yundong_onclick);
			ivHallOf.setBackgroundResource(R.drawable.mingrentang);
			ivMore.setBackgroundResource(R.drawable.gengduo);
			break;
		case R.id.main_HallOfFameLinearyLayoutId:
			ivFood.setBackgroundResource(R.drawable.yinshi);
			ivSport.setBackgroundResource(R.drawable.yundong);
			ivHallOf.setBackgroundResource(R.drawable.mingrentang_onclick);
			ivMore.setBackgroundResource(R.drawable.gengduo);
			break;
		case R.id.main_addTopicLinearyLayoutId:
			ivFood.setBackgroundResource(R.drawable.yinshi);
			ivSport.setBackgroundResource(R.drawable.yundong);
			ivHallOf.setBackgroundResource(R.drawable.mingrentang);
			ivMore.setBackgroundResource(R.drawable.gengduo);
			break;
		default:
			ivFood.setBackgroundResource(R.drawable.yinshi);
			ivSport.setBackgroundResource(R.drawable.yundong);
			ivHallOf.setBackgroundResource(R.drawable.mingrentang);
			ivMore.setBackgroundResource(R.drawable.gengduo_onclick);
			break;
		}
	}

	@Override
	protected void initRadioBtns() {
		initRadioBtn(R.id.main_eatLinearyLayoutId);
		initRadioBtn(R.id.main_sportLinearyLayoutId);
		initRadioBtn(R.id.main_addTopicLinearyLayoutId);
		initRadioBtn(R.id.main_HallOfFameLinearyLayoutId);
		initRadioBtn(R.id.main_moreLinearyLayoutId);
	}

	private void showMenu(View v){
		PopupMenu popupMenu = new PopupMenu(this, v);
		// Final so the anonymous listener can pass it to setContainerView.
		final Map<String, String> parameterMap = new HashMap<String, String>();
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.action_circlecommonId:
					sputil.setValue("intentName", "commonCirlce");
					setContainerView(CONTENT_ACTIVITY_NAME_COMMON_CIRCLE, CommonCirCleActivity.class, parameterMap);
					break;
				case R.id.action_aboutmeId:
					sputil.setValue("intentName", "aboutme");
					setContainerView(CONTENT_ACTIVITY_NAME_ABOUTME, AboutmeActivity.class, parameterMap);
					break;
				default:
					break;
				}	
				return false;
			}
		});
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.main_menu, popupMenu.getMenu());
		popupMenu.show();
		
	}
	
	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.main_containerId);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back clears four stored keys, so on the next launch intentName is null, url is null and
        // initChoose opens the food tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	sputil.setValue("foodOrSportNotePositoin", null);
			sputil.setValue("circleId", null);
			sputil.setValue("circleName", null);
			sputil.setValue("intentName", null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    } 
	@Override
	protected void onDestroy() {
		// Stops the application-wide location client, if one exists, when this screen is
		// destroyed.
		if (MybbsApplication.mLocClient != null) {
			MybbsApplication.mLocClient.stop();
		}
		super.onDestroy();
	}
}
