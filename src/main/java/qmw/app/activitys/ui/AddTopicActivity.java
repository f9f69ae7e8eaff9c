/*
 * Lets a logged-in user write a post with a title, content, a circle choice and up to nine
 * pictures, then sends it through the saveNote call. Pictures come from the system picker through
 * handlePicture into three lists kept in step: file paths, encoded byte streams and bitmaps for
 * the grid. The bitmap list always ends with an add-picture placeholder, so its size is the
 * picture count plus one. doSubmitData Base64-encodes the streams and posts, and the async handler
 * opens the main screen on success or shows a toast.
 */
package qmw.app.activitys.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevex.server.api.constant.APIConstant;
import com.eltevex.server.api.entity.ApiNoteEntity;
import com.eltevex.server.api.exception.ServiceExceptionConstants;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.AddTopicImageAdapter;
import qmw.app.common.util.FileUtil;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.Base64;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;
import qmw.lib.util.BitmapModel;
import qmw.lib.util.BitmapUtil;

/**
 * 帖子发布界面
 */
public class AddTopicActivity extends BaseActivity {
	private TextView tvTitle; // 头部描述
	private Button btnBack; // 返回
	private Button btnSave; // 保存
	private EditText etTitle; // 帖子标题
	private EditText etContent; // 帖子内容
	private GridView gridView; // 添加图片
	/**
	 * Picked bitmaps in pick order followed by the placeholder bmp as the last item; the grid
	 * adapter shares this list, so changes show after notifyDataSetChanged.
	 */
	private List<Bitmap> imageList; // 图片集合
	/**
	 * Placeholder for the add-picture cell, decoded in initImage.
	 */
	private Bitmap bmp; // 默认位图
	private AddTopicImageAdapter imageAdapter; // 图片适配类
	/**保存选中的图片路径**/
	private List<String> picturePhoneList;
	/** 保存选中图片流集合,范围1到9个图片 **/
	private List<ByteArrayOutputStream> streamImageList;
	/** 圈子类型按钮,单选美食圈和运动圈 **/
	private RadioButton rdoFood;
	private RadioButton rdoSport;
	/** 获取当前用户的cityName和userId **/
	private String cityName;
	private String userId;
	/** 共享变量 **/
	private SPUtil sputil;
	/** 帖子发布用到的 **/
	private ApiNoteEntity noteEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtopic);
		sputil = new SPUtil(this);
		// May be null if no city was stored; it is sent unchanged with the post.
		cityName = sputil.getValue("cityName", null);
		MybbsApplication.getInstance();
		userId = MybbsApplication.initUserId(AddTopicActivity.this);
		// 如果当前用户未登录,不再初始化界面
		if (userId == null || "".equals(userId)) {
			// Nothing below runs, so the lists stay null and no listeners are attached; the layout
			// shows but the save button and grid do not react.
			return;
		}

		/** 初始化图片集合 **/
		imageList = new ArrayList<Bitmap>();
		/** 初始化图片流集合 **/
		streamImageList = new ArrayList<ByteArrayOutputStream>();
		/** 初始化图片路径集合 **/
		picturePhoneList = new ArrayList<String>();

		// Views must be found before listeners are set on them, and initImage needs gridView and
		// the freshly created imageList.
		initController();
		initControllerClick();
		initImage();
	}

	private void initController() {
		tvTitle = (TextView) this.findViewById(R.id.top_have_save_titleId);
		btnBack = (Button) this.findViewById(R.id.top_have_save_btnExitId);
		btnSave = (Button) this.findViewById(R.id.top_have_save_btnSaveId);
		
		tvTitle.setText(this.getString(R.string.addtopicTitle));
		etTitle = (EditText) findViewById(R.id.addtopic_etTitleId);
		etContent = (EditText) findViewById(R.id.addtopic_etContentId);
		gridView = (GridView) findViewById(R.id.addtopic_gridViewAddImageId);
		rdoFood = (RadioButton) findViewById(R.id.addtopic_foodCircleTypeId);
		rdoSport = (RadioButton) findViewById(R.id.addtopic_sportCircleTypeId);

		// 默认标题获得焦点
		etTitle.requestFocus();
		
		// 默认返回隐藏
		btnBack.setVisibility(View.GONE);
	}

	private void initControllerClick() {
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = etTitle.getText().toString();
				String content = etContent.getText().toString();
				// An empty title or content stops the submit with a toast; whitespace-only text
				// passes these checks.
				if (title == null || "".equals(title)) {
					ToastDialog.normalToast(
							AddTopicActivity.this,
							AddTopicActivity.this
									.getString(R.string.addTopicTitleError));
					return;
				}
				if (content == null || "".equals(content)) {
					ToastDialog.normalToast(AddTopicActivity.this,
							AddTopicActivity.this
									.getString(R.string.addTopicError));
					return;
				}
				doSubmitData();
			}
		});

		// 添加图片监听
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last cell, the placeholder, opens the picker; tapping a picture does
				// nothing. A size of 10 means nine pictures plus the placeholder, which is the
				// limit.
				if (position == imageList.size() - 1) {
					if (imageList.size() == 10) {
						ToastDialog.normalToast(
								AddTopicActivity.this,
								AddTopicActivity.this
										.getString(R.string.addTopicImageError));
						return;
					} else {
						doPicture();
					}
				}

			}
		});
	}

	/**
	 * Set on each submit and built with postObjectHandler, so replies come back to that handler.
	 */
	private HttpClient httpClient = null;
	/** 异步请求 **/
	private HTTPHandler postObjectHandler = new HTTPHandler(
			AddTopicActivity.this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				Gson gson = new Gson();
				// The reply JSON replaces the request entity held in noteEntity; any exception
				// here, parsing included, shows the generic error toast.
				noteEntity = gson.fromJson(new String(responseBody),
						ApiNoteEntity.class);
				if (noteEntity == null || noteEntity.getErrorCode() != ServiceExceptionConstants.NORMAL_STATUS) {
					ToastDialog.normalToast(AddTopicActivity.this,
							noteEntity.getErrorMessage());
					return;
				} else {
					// On success the inputs are cleared, the main screen opens and this screen is
					// finished, removing it from the back stack.
					etContent.setText("");
					etTitle.setText("");
					ToastDialog.centerToast(AddTopicActivity.this,
							"发表成功！");
					Intent intent = new Intent(AddTopicActivity.this,
							MainActivity.class);
					startActivity(intent);
					AddTopicActivity.this.finish();
				}
			} catch (Exception e) {
				ToastDialog.normalToast(AddTopicActivity.this,
						AddTopicActivity.this
								.getString(R.string.exceptionError));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			ToastDialog.normalToast(AddTopicActivity.this,
					AddTopicActivity.this.getString(R.string.exceptionError));
		}
	};

	/**
	 * 提交数据
	 */
	private void doSubmitData() {
		String title = etTitle.getText().toString();
		String content = etContent.getText().toString();
		// A fresh entity is built per submit, so fields from an earlier reply are not resent.
		noteEntity = new ApiNoteEntity();
		// 设置提交参数
		noteEntity.setNoteContent(content);
		noteEntity.setNoteTitle(title);
		noteEntity.setCityName(this.cityName);
		noteEntity.setNoteUserId(this.userId);
		noteEntity.setPicturePhoneEntityList(picturePhoneList);
		// 获取选中的圈子类型
		String circleType;
		// 获取选中的帖子圈子类型
		if (rdoFood.isChecked()) {
			circleType = APIConstant.CircleTypeConstant.FOODCIRCLE;
			// The choice is saved under intentName in shared preferences before the request is
			// sent, whatever its result.
			sputil.setValue("intentName", "food");
		} else {
			// Reached whenever food is not checked, including when neither button is checked.
			circleType = APIConstant.CircleTypeConstant.SPORTCIRCLE;
			sputil.setValue("intentName", "sport");
		}
		noteEntity.setCircleType(circleType);
		// 转换base64
		List<String> fileStr = new ArrayList<String>();

		try {
			// Stops one short of imageList's size to skip the placeholder; index i of
			// streamImageList belongs to the i-th picked picture. With three pictures imageList
			// holds four items and i runs 0 to 2.
			for (int i = 0; i < imageList.size() - 1; i++) {
				ByteArrayOutputStream baos = streamImageList.get(i);
				byte[] buffer = baos.toByteArray();
				String photo = Base64.encodeToString(buffer, 0, buffer.length, 0);
				fileStr.add(photo);
			}
		} catch (Exception e) {
			// After a failed encode the post is still sent, with only the strings encoded so far.
			ToastDialog.normalToast(this,
					this.getString(R.string.uploadImageError));
		}

		noteEntity.setPictureEntityList(fileStr);

		// 提交数据到服务层
		httpClient = HttpClient.getHttpClient(postObjectHandler,
				AddTopicActivity.this);
		httpClient.post("saveNote", noteEntity);
	}

	/**
	 * 初始化图片
	 */
	private void initImage() {
		// The first call, with an empty list, adds the placeholder and creates the adapter; later
		// calls from handlePicture only refresh the grid.
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_addimage);
		if (imageList != null && imageList.size() > 0) {
			imageAdapter.notifyDataSetChanged();
		} else {
			imageList.add(bmp);
			imageAdapter = new AddTopicImageAdapter(AddTopicActivity.this,
					imageList);
			gridView.setAdapter(imageAdapter);
		}
	}

	/**
	 * 添加图片
	 */
	private void doPicture() {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		// The picker offers every image type; the pictures are sent as PNG.
		getImage.setType("image/*");
		startActivityForResult(getImage, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches doPicture. The result code is not checked; a cancelled pick
		// normally returns null data, which handlePicture ignores.
		if (requestCode == 0) {
			handlePicture(data);
		}
	}

	/**
	 * 获取图片和展示图片
	 * 
	 * @param data
	 */
	private void handlePicture(Intent data) {
		try {
			if (data == null) {
				return;
			}
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// The file path is read from the MediaStore DATA column of the picked URI, so the
			// picture must be reachable as a file path.
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			String fileName;
			try {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				fileName = cursor.getString(columnIndex);
			} finally {
				// Closed in finally so the cursor is released even if reading the column throws.
				cursor.close();
			}
			// 文件验证
			String fileType = FileUtil.getFileType(fileName);
			// A file that cannot be decoded is refused like one of another type.
			BitmapModel bitmapModel = BitmapUtil.rateBitMap(fileName);
			boolean isImage = FileUtil.isImage(fileType) && bitmapModel.getBitmap() != null;
			if (isImage) {
				// 添加图片
				this.picturePhoneList.add(fileName);
				Bitmap myBitmap = bitmapModel.getBitmap();
				ByteArrayOutputStream outputStream = bitmapModel
						.getOutputStream();
				streamImageList.add(outputStream);
				// 如果第一张图片把默认去除
				if (imageList.size() == 1) {
					imageList.remove(0);
				} else {
					imageList.remove(imageList.size() - 1);
				}
				imageList.add(myBitmap);
				imageList.add(bmp);
				// The list is now non-empty, so this only calls notifyDataSetChanged.
				initImage();
			} else {
				ToastDialog.normalToast(this,
						this.getString(R.string.addTopicImageTypeError));
			}
		} catch (Exception e) {
			// A picture that cannot be read is not added, so the grid and lists stay as they were.
			ToastDialog.normalToast(this, this.getString(R.string.uploadImageError));
		}
	}

}
