/*
 * Shows one note in full. onCreate reads the note id from the foodOrSportNoteId extra and posts
 * searchNoteByNoteId; the handler parses the reply into entity and fills the views only when its
 * error code is the normal status. The filled screen shows the author icon and name, a
 * month-and-day label, an HTML title and body, share, comment and praise counts, and a grid of
 * pictures. Tapping a picture opens ImagePagerActivity on that image, and back, menu or the
 * title-bar button return to WeightLossSuccessActivity.
 */
package qmw.app.activitys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class WeightLossSuccessDetailActivity extends BaseActivity {
	private TextView tvTitle;
	private Button btnBack;

	private ImageView weightlosssuccess_detail_ivIconId, weightlosssuccess_detail_ivShareId,
			weightlosssuccess_detail_ivPraiseId, weightlosssuccess_detail_ivCommentId;
	private TextView weightlosssuccess_detail_tvUserNameId, weightlosssuccess_detail_tvDateId,
			weightlosssuccess_detail_tvTopicId, weightlosssuccess_detail_tvContentId, weightlosssuccess_detail_tvShareCountId,
			weightlosssuccess_detail_tvCommentCountId, weightlosssuccess_detail_tvPraiseCountId;
	private LinearLayout weightlosssuccess_detail_linearyLayoutShareId, weightlosssuccess_detail_linearyLayoutPraiseId,
			weightlosssuccess_detail_linearyLayoutCommentId;
	private GridView weightlosssuccess_detailGalleryImageId;
	/**
	 * Latest note parsed from the server; initControllerData and the picture tap handler both read
	 * it, and both are reached only after a successful reply.
	 */
	private ApiNoteEntity entity;
	private String noteId, circleName;
	private HttpClient httpClient = null;
	private HTTPHandler searchHandler = new HTTPHandler(WeightLossSuccessDetailActivity.this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				Gson gson = new Gson();
				entity = gson.fromJson(new String(responseBody), ApiNoteEntity.class);
				// A reply with another error code shows its own message; a null parse result makes
				// getErrorMessage throw, which the catch turns into the generic error toast.
				if (entity != null && entity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
					initControllerData();
				} else {
					ToastDialog.normalToast(WeightLossSuccessDetailActivity.this, entity.getErrorMessage());
				}

			} catch (Exception e) {
				ToastDialog.normalToast(WeightLossSuccessDetailActivity.this, getString(R.string.exceptionError));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			ToastDialog.normalToast(WeightLossSuccessDetailActivity.this, getString(R.string.exceptionError));
		}

	};

	private SPUtil sputil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightlosssuccess_detail);
		MybbsApplication.getInstance();
		String userId = MybbsApplication.initUserId(WeightLossSuccessDetailActivity.this);
		// Without a stored user id nothing is bound or requested.
		if (userId != null && !"".equals(userId)) {
			sputil = new SPUtil(this);
			noteId = getIntent().getStringExtra("foodOrSportNoteId");
			circleName = sputil.getValue("circleName", null);
			initController();
			// initController runs first so the views and title exist before a reply fills them,
			// and initControllerClick binds to the views it looked up.
			initData();
			initControllerClick();
		}

	}

	private void initController() {
		tvTitle = (TextView) findViewById(R.id.top_no_save_titleId);
		btnBack = (Button) findViewById(R.id.top_no_save_btnExitId);
		weightlosssuccess_detail_ivIconId=(ImageView)findViewById(R.id.weightlosssuccess_detail_ivIconId);
		weightlosssuccess_detail_tvUserNameId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvUserNameId);
		weightlosssuccess_detail_tvDateId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvDateId);
		weightlosssuccess_detail_tvTopicId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvTopicId);
		weightlosssuccess_detail_tvContentId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvContentId);
		weightlosssuccess_detailGalleryImageId = (GridView) findViewById(R.id.weightlosssuccess_detailGalleryImageId);
		weightlosssuccess_detail_linearyLayoutShareId = (LinearLayout) findViewById(R.id.weightlosssuccess_detail_linearyLayoutShareId);
		weightlosssuccess_detail_ivShareId = (ImageView) findViewById(R.id.weightlosssuccess_detail_ivShareId);
		weightlosssuccess_detail_tvShareCountId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvShareCountId);
		weightlosssuccess_detail_linearyLayoutPraiseId = (LinearLayout) findViewById(R.id.weightlosssuccess_detail_linearyLayoutPraiseId);
		weightlosssuccess_detail_ivPraiseId = (ImageView) findViewById(R.id.weightlosssuccess_detail_ivPraiseId);
		weightlosssuccess_detail_tvPraiseCountId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvPraiseCountId);
		weightlosssuccess_detail_linearyLayoutCommentId = (LinearLayout) findViewById(R.id.weightlosssuccess_detail_linearyLayoutCommentId);
		weightlosssuccess_detail_ivCommentId = (ImageView) findViewById(R.id.weightlosssuccess_detail_ivCommentId);
		weightlosssuccess_detail_tvCommentCountId = (TextView) findViewById(R.id.weightlosssuccess_detail_tvCommentCountId);
		tvTitle.setText(circleName);
	}

	private void initData() {
		// An empty or absent note id sends no request, leaving the screen with only its title.
		if (noteId != null && !"".equals(noteId)) {
			ApiNoteEntity apiNoteEntity = new ApiNoteEntity();
			apiNoteEntity.setNoteId(noteId);
			httpClient = HttpClient.getHttpClient(searchHandler, WeightLossSuccessDetailActivity.this);
			httpClient.post("searchNoteByNoteId", apiNoteEntity);// 加载明细
		}
	}

	private void initControllerData() {
		String userIconName = entity.getUserIcon();
		// The author icon is fetched through an ImageWorker from the server's userIcon folder,
		// using the file name the note carries.
		ImageWorker mImageWorker = ImageCacheUtil.getImageCache(getApplicationContext(), "共通圈详细", "usericon");
		mImageWorker.loadBitmap("http://app-host.example:37962/hm/userIcon/" + userIconName, weightlosssuccess_detail_ivIconId);
		String userName = entity.getNoteUserName();
		weightlosssuccess_detail_tvUserNameId.setText(userName);

		String date = entity.getNoteTime();
		// Keeps the part before the first space and splits it on '-'; for a time shaped 'Y-M-D h'
		// the label becomes 'M月D日'. A null time or one without two '-' separators throws here,
		// which onSuccess catches with the error toast.
		date = date.split(" ")[0];
		String month = date.split("-")[1];
		String day = date.split("-")[2];
		String newdate = month + "月" + day + "日";
		weightlosssuccess_detail_tvDateId.setText(newdate);

		String title = entity.getNoteTitle();
		// Title and body are parsed as HTML so their markup shows as styled text rather than raw
		// tags.
		weightlosssuccess_detail_tvTopicId.setText(Html.fromHtml(title));

		String contentDetail = entity.getNoteContent();
		weightlosssuccess_detail_tvContentId.setText(Html.fromHtml(contentDetail));

		// 转发
		String shareCount = entity.getSpareCount();
		// Counts arrive as strings and are shown unchanged.
		weightlosssuccess_detail_tvShareCountId.setText(shareCount);
		// 评论
		String commentCount = entity.getCommentCount();
		weightlosssuccess_detail_tvCommentCountId.setText(commentCount);
		// 点赞
		String praiseCount = entity.getPraiseCount();
		weightlosssuccess_detail_tvPraiseCountId.setText(praiseCount);

		String url = entity.getPictureUrl();// 图片的名称
		// Pictures are comma-separated names in pictureUrl with a matching list in
		// picturePhoneUrl; 'a,b' gives two grid cells, and an empty or null value hides the grid.
		if (url != null && !"".equals(url)) {
			weightlosssuccess_detailGalleryImageId.setVisibility(View.VISIBLE);
			String[] urlArray = url.split(",");
			// Split the same way as urlArray, so the adapter pairs the entries of the two lists by
			// index.
			String[] phoneArray = entity.getPicturePhoneUrl().split(",");
			ImageAdapter imageAdapter = new ImageAdapter(this, urlArray,phoneArray);
			weightlosssuccess_detailGalleryImageId.setAdapter(imageAdapter);
		} else {
			weightlosssuccess_detailGalleryImageId.setVisibility(View.GONE);
		}

	}

	private void initControllerClick() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intentUrl();
			}
		});
		weightlosssuccess_detailGalleryImageId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击图片进入预览界面ImagePagerActivity
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startImagePagerActivity(position);
			}
		});

	}

	private void startImagePagerActivity(int imagePosition) {// 图片预览
		// Splits the two picture fields again from entity; the pager gets both arrays and the
		// tapped index, so position 1 of 'a,b' opens on b.
		String[] urlArray = entity.getPictureUrl().split(",");
		String[] phoneUrlArray = entity.getPicturePhoneUrl().split(",");
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("images", urlArray);
		intent.putExtra("phoneImages", phoneUrlArray);
		intent.putExtra("image_position", imagePosition);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu both return to the list; the event still reaches the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_MENU==keyCode) {
			intentUrl();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts the list screen afresh and finishes this one, so the list runs its own onCreate and
	 * reloads from its first page.
	 */
	private void intentUrl() {
		Intent intent = new Intent(WeightLossSuccessDetailActivity.this,
				WeightLossSuccessActivity.class);
		startActivity(intent);
		finish();
	}

}
