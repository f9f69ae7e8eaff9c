/*
 * Shows a single note in detail: its author's icon and name, a short date, the HTML-rendered title
 * and content, and an optional grid of pictures. onCreate reads the note id from the launching
 * intent, and initData posts a lookup for it. searchHandler fills the views through
 * initValueToView only when the response carries the normal status code. Leaving through the back
 * button, the back key or the menu key starts MainActivity and finishes this screen.
 */
package qmw.app.activitys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevex.server.api.entity.ApiNoteEntity;
import com.eltevex.server.api.exception.ServiceExceptionConstants;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.ImageAdapter;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

public class AboutmeDetailActivity extends BaseActivity {	
	private Button btnBack;
	private TextView tvTitle;
	private ImageView aboutme_detail_ivIconId; // 用户图片
	private TextView aboutme_detail_tvUserNameId; // 用户昵称
	private TextView aboutme_detail_tvDateId; // 创建日期
	private TextView aboutme_detail_tvTopicId; // 文本内容主题
	private TextView aboutme_detail_tvContentId; // 文本内容详细
	private GridView aboutme_detailGalleryImageId;  // 图片数组   
	private SPUtil sputil;  
	private ApiNoteEntity entity;
	// 启动网络调用
	private HttpClient httpClient = null;
	private String type;
	private String noteId;
	private HTTPHandler searchHandler = new HTTPHandler(this) {
		// 设置调用成功对象
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				entity = gson.fromJson(new String(responseBody), ApiNoteEntity.class);  // 获取json对象
				// A non-normal status shows the server's own error message instead of the note;
				// parse failures land in the catch and show a generic error.
				if(entity != null && entity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS){
					initValueToView();
				}else{
					ToastDialog.normalToast(AboutmeDetailActivity.this, entity.getErrorMessage());
				}
			} catch (Exception e) {
				ToastDialog.normalToast(AboutmeDetailActivity.this, getString(R.string.exceptionError));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			ToastDialog.normalToast(AboutmeDetailActivity.this, getString(R.string.exceptionError));
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.aboutmedetail);
		sputil = new SPUtil(this);
		String userId = MybbsApplication.getInstance().initUserId(this);
		// Without a signed-in user the views are never bound and no request is made.
		if(userId == null || "".equals(userId))
			return;
		type = sputil.getValue("intentName", null);
		// The id comes from the intent extra rather than from shared preferences, so the screen
		// relies on the caller putting it there.
		noteId = getIntent().getStringExtra("foodOrSportNoteId");
		// 初始化控件
		initController();
		// 初始化控件事件
		initControllerClick();
	}
	
	/**
	 * 初始化控件
	 */
	private void initController(){
		tvTitle = (TextView) findViewById(R.id.top_no_save_titleId);		
		btnBack = (Button)findViewById(R.id.top_no_save_btnExitId);
		aboutme_detail_ivIconId = (ImageView) findViewById(R.id.aboutme_detail_ivIconId);					
		aboutme_detail_tvUserNameId = (TextView)findViewById(R.id.aboutme_detail_tvUserNameId);
		aboutme_detail_tvDateId = (TextView) findViewById(R.id.aboutme_detail_tvDateId);
		aboutme_detail_tvTopicId = (TextView)findViewById(R.id.aboutme_detail_tvTopicId);
		aboutme_detail_tvContentId = (TextView)findViewById(R.id.aboutme_detail_tvContentId);
		aboutme_detailGalleryImageId = (GridView)findViewById(R.id.aboutme_detailGalleryImageId);
		tvTitle.setText(getString(R.string.aboutmeTitle));
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Without a note id no request is sent, and the views keep their layout defaults.
		if(noteId == null || "".equals(noteId))
			return;  
		httpClient = HttpClient.getHttpClient(searchHandler, this);
		ApiNoteEntity apiNoteEntity = new ApiNoteEntity();
		apiNoteEntity.setNoteId(noteId);  
		httpClient.post("searchNoteByNoteId", apiNoteEntity);   // 回调方法为initValueToView()  
	}
	
	/**
	 * 初始化加载数据至View中
	 */
	private void initValueToView(){
		String userIconName = entity.getUserIcon();
		// The icon goes through the image cache worker, which loads the bitmap for the built URL
		// into the icon view.
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(getApplicationContext(), "与我相关", "usericon");
		String strUrl = "http://hm.example:37962/"+"hm" + "/userIcon/" + userIconName;
		mImageWorker.loadBitmap(strUrl, aboutme_detail_ivIconId);     	
		String userName = entity.getNoteUserName();
		aboutme_detail_tvUserNameId.setText(userName);   // 用户昵称
		// Keeps only the text before the first space of the note time, then takes its second and
		// third dash-separated parts as month and day, showing them as month 月 day 日 with the year
		// dropped.
		String date = entity.getNoteTime().split(" ")[0];
		String month = date.split("-")[1];
		String day  = date.split("-")[2];
		String newdate =  month + "月" + day + "日";
		aboutme_detail_tvDateId.setText(newdate);
		String title = entity.getNoteTitle();
		aboutme_detail_tvTopicId.setText(Html.fromHtml(title));  // 贴子主题
		String contentDetail  = entity.getNoteContent();
		aboutme_detail_tvContentId.setText(Html.fromHtml(contentDetail));    // 贴子内容
		String url = entity.getPictureUrl();  // 图片路径
		// With no picture list the grid is hidden; otherwise the comma-separated large and small
		// picture lists are split and handed to the adapter together, matched by position.
		if(url != null && !"".equals(url)){
			aboutme_detailGalleryImageId.setVisibility(View.VISIBLE);
		    String[] urlArray = url.split(",");    // 大图
		    String[] phoneArray = entity.getPicturePhoneUrl().split(","); // 小图
		    ImageAdapter imageAdapter = new ImageAdapter(this, urlArray, phoneArray);
		    aboutme_detailGalleryImageId.setAdapter(imageAdapter);
		}else{
			aboutme_detailGalleryImageId.setVisibility(View.GONE);
		}			
	}
	
	/**
	 * 初始化控件事件
	 */
	private void initControllerClick(){
		btnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				intentUrl();
			}
		});		
	}	
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 // Both keys navigate to MainActivity, and the event is still passed on to the default
		 // handling afterwards.
		 if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_MENU == keyCode) {
			intentUrl();
		 }
		 return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 页面跳转
	 */
	private void intentUrl() {
		// Starts MainActivity explicitly and finishes this screen, rather than returning to
		// whatever screen opened it.
		Intent intent = new Intent(AboutmeDetailActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}	
	
}
