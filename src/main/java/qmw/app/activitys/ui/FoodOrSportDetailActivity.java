/*
 * Shows one food or sport note with its author, pictures, counters and a paged list of comments.
 * onCreate reads the note id from the intent and the note type from shared preferences, looks up
 * the views and calls initData, whose searchHandler fills the header through initValueToView and
 * the comments through initCommentToView. Comment paging is driven by startPos and pageSize, with
 * what recording whether a refresh (3) or a load (4) must be completed and isScroller blocking new
 * page requests while one is pending. Share, praise and add-comment actions each post their own
 * request and update the shared entity and counters on success.
 */
package qmw.app.activitys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevex.server.api.constant.APIConstant;
import com.eltevex.server.api.entity.ApiAssistEntity;
import com.eltevex.server.api.entity.ApiCommentEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;
import com.eltevex.server.api.entity.ApiShareEntity;
import com.eltevex.server.api.exception.ServiceExceptionConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import qmw.app.R;
import qmw.app.application.MybbsApplication;
import qmw.app.common.adapter.CommentAdapter;
import qmw.app.common.adapter.ImageAdapter;
import qmw.app.common.sharesdk.OnekeyShare;
import qmw.app.common.view.AutoListView;
import qmw.lib.base.activity.BaseActivity;
import qmw.lib.cache.ImageCacheUtil;
import qmw.lib.cache.ImageWorker;
import qmw.lib.common.config.ActivityConfig;
import qmw.lib.common.share.SPUtil;
import qmw.lib.dialog.ToastDialog;
import qmw.lib.http.HTTPHandler;
import qmw.lib.http.HttpClient;

/**
 * <p>
 * FilteName: FoodOrSportDetailActivity.java
 * <p/>
 * <p>
 * 美食，运动详情界面
 * <p/>
 */
public class FoodOrSportDetailActivity extends BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * False while a note or comment page request is pending; set back to true when a page with
     * comments arrives or the request fails, and checked by the scroll listener before it asks for
     * another page.
     */
    private boolean isScroller = true;
    // 标题栏
    private TextView tvTitle;
    private Button btnBack;
    private ImageView foodorsport_detail_ivIconId = null;// 用户头像
    private TextView foodorsport_detail_tvUserNameId = null;// 用户名称
    private TextView foodorsport_detail_tvDateId = null;// 创建日期
    private TextView foodorsport_detail_tvTopicId = null;// 显示标题
    private TextView foodorsport_detail_tvContentId = null;// 显示描述
    private GridView foodorsport_detailGalleryImageId = null;// 多个图片
    private LinearLayout foodorsport_detail_linearyLayoutShareId = null;// 分享
    private ImageView foodorsport_detail_ivShareId = null;
    private TextView foodorsport_detail_tvShareCountId = null;
    private LinearLayout foodorsport_detail_linearyLayoutPraiseId = null;// 点赞
    private ImageView foodorsport_detail_ivPraiseId = null;
    private TextView foodorsport_detail_tvPraiseCountId = null;
    private LinearLayout foodorsport_detail_linearyLayoutCommentId = null;// 评论
    private ImageView foodorsport_detail_ivCommentId = null;
    private TextView foodorsport_detail_tvCommentCountId = null;

    /**
     * Read from the "intentName" preference; only "food" selects the food title, and any other
     * value, null included, selects the sport title.
     */
    private String type = null;
    /**
     * Taken from the "foodOrSportNoteId" intent extra; when null or empty, initData sends nothing.
     */
    private String noteId = null;

    /**
     * Comments gathered across pages; it is the list handed to the adapter built for the first
     * page, and it is cleared whenever a first page arrives.
     */
    private List<ApiCommentEntity> userCommentEntityList = null;// 评论列表

    // 提交评论
    private Button comment_btnAddId = null;
    private EditText comment_etContent = null;
    // 显示用户评论
    private AutoListView comment_lvId = null;

    /**
     * Built only when a page arrives with startPos at 0; later pages reuse it through
     * notifyDataSetChanged.
     */
    private CommentAdapter commentAdapter = null;

    /**
     * Latest note parsed from a search or add-comment response; the view filling, share, praise
     * and image-pager code all read from it.
     */
    private ApiNoteEntity entity = null;

    /**
     * 3 means the pending page completes a pull-to-refresh and 4 a load-more; it starts at 4, so
     * the first page completes as a load.
     */
    private int what = 4;// 当前加载操作的状态
    /**
     * Offset of the comment page being requested, stepped by pageSize.
     */
    private int startPos = 0;
    /**
     * Replaced on every request with a client bound to that request's handler.
     */
    private HttpClient httpClient = null;

    /**
     * The view last passed to doShare or doAssists; shareHandler uses it as the anchor for its
     * success toast.
     */
    private View view = null;

    private SPUtil sputil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature must be requested before any content view is set.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.foodorsport_detail);
        sputil = new SPUtil(this);
        type = sputil.getValue("intentName", null);
        noteId = getIntent().getStringExtra("foodOrSportNoteId");
        // Without a user id, onCreate returns before pageSize, the comment list, the views and the
        // listeners are set up, so no request is sent.
        String userId = MybbsApplication.getInstance().initUserId(this);
        if (userId == null || "".equals(userId)) {
            return;
        }
        // Used both in the offset arithmetic and as the page size sent to the server.
        pageSize = ActivityConfig.getListPageSize(this);
        userCommentEntityList = new ArrayList<ApiCommentEntity>();
        // Views must be found before initData runs, because its response handler writes into them;
        // listeners are attached after that.
        this.initController();
        this.initControllerClick();
    }

    // 标题栏
    private void initController() {
        tvTitle = (TextView) super
                .findViewById(R.id.top_no_save_titleId);
        btnBack = (Button) super
                .findViewById(R.id.top_no_save_btnExitId);
        foodorsport_detail_ivIconId = (ImageView) super
                .findViewById(R.id.foodorsport_detail_ivIconId);
        foodorsport_detail_tvUserNameId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvUserNameId);
        foodorsport_detail_tvDateId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvDateId);
        foodorsport_detail_tvTopicId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvTopicId);
        foodorsport_detail_tvContentId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvContentId);
        foodorsport_detailGalleryImageId = (GridView) super
                .findViewById(R.id.foodorsport_detailGalleryImageId);
        foodorsport_detail_linearyLayoutShareId = (LinearLayout) super
                .findViewById(R.id.foodorsport_detail_linearyLayoutShareId);
        foodorsport_detail_ivShareId = (ImageView) super
                .findViewById(R.id.foodorsport_detail_ivShareId);
        foodorsport_detail_tvShareCountId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvShareCountId);
        foodorsport_detail_linearyLayoutPraiseId = (LinearLayout) super
                .findViewById(R.id.foodorsport_detail_linearyLayoutPraiseId);
        foodorsport_detail_ivPraiseId = (ImageView) super
                .findViewById(R.id.foodorsport_detail_ivPraiseId);
        foodorsport_detail_tvPraiseCountId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvPraiseCountId);
        foodorsport_detail_linearyLayoutCommentId = (LinearLayout) super
                .findViewById(R.id.foodorsport_detail_linearyLayoutCommentId);
        foodorsport_detail_ivCommentId = (ImageView) super
                .findViewById(R.id.foodorsport_detail_ivCommentId);
        foodorsport_detail_tvCommentCountId = (TextView) super
                .findViewById(R.id.foodorsport_detail_tvCommentCountId);

        comment_lvId = (AutoListView) super
                .findViewById(R.id.comment_lvId);
        // This activity receives the list's pull-to-refresh and load-more callbacks.
        comment_lvId.setOnRefreshListener(this);
        comment_lvId.setOnLoadListener(this);
        comment_etContent = (EditText) super
                .findViewById(R.id.comment_etContent);
        comment_btnAddId = (Button) super
                .findViewById(R.id.comment_btnAddId);

        if ("food".equals(type)) {
            tvTitle.setText(super.getString(R.string.foodmainTitle));
        } else {
            tvTitle.setText(super.getString(R.string.sportmainTitle));
        }
        // The first request goes out here, before initControllerClick attaches the click and
        // scroll listeners; its response arrives later on searchHandler.
        this.initData();
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from the first page; a load asks for the next one.
        startPos = 0;
        // Marks the reply so onRefreshComplete, not onLoadComplete, is called on the list.
        what = 3;
        this.initData();
    }

    @Override
    public void onLoad() {
        // With a page size of 10 and startPos at 0, the next request asks for offset 10.
        startPos = startPos + pageSize;
        what = 4;
        this.initData();
    }

    // 获取笔记详细内容和评论
    private void initData() {
        // Without a note id there is nothing to fetch, and isScroller stays as it was.
        if (noteId == null || "".equals(noteId)) {
            return;
        }
        // Blocks the scroll listener from firing another request until this one finishes.
        isScroller = false;
        ApiNoteEntity apiNoteEntity = new ApiNoteEntity();
        apiNoteEntity.setNoteId(noteId);
        // The server takes the offset and page size as strings.
        apiNoteEntity.setStartPos(startPos + "");
        apiNoteEntity.setPageSize(pageSize + "");
        // The same "searchNoteByNoteId" call returns both the note fields and one page of its
        // comments.
        this.httpClient = HttpClient.getHttpClient(searchHandler, this);
        this.httpClient.post("searchNoteByNoteId", apiNoteEntity);
    }

    /**
     * Parses the reply into entity; on normal status it shows the share, praise and comment bars
     * and fills the header and comments, otherwise it hides the bars and shows a toast.
     */
    private HTTPHandler searchHandler = new HTTPHandler(this) {

        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                Gson gson = new Gson();
                entity = gson.fromJson(new String(responseBody),
                        ApiNoteEntity.class);
                // Only a parsed reply whose error code equals NORMAL_STATUS counts as success.
                if (entity != null && entity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
                    // 显示按钮
                    foodorsport_detail_linearyLayoutShareId
                            .setVisibility(View.VISIBLE);
                    foodorsport_detail_linearyLayoutPraiseId
                            .setVisibility(View.VISIBLE);
                    foodorsport_detail_linearyLayoutCommentId
                            .setVisibility(View.VISIBLE);
                    // 为控件设置值
                    initValueToView();
                    // 显示评论
                    initCommentToView();
                } else {
                    // 隐藏按钮
                    foodorsport_detail_linearyLayoutShareId
                            .setVisibility(View.GONE);
                    foodorsport_detail_linearyLayoutPraiseId
                            .setVisibility(View.GONE);
                    foodorsport_detail_linearyLayoutCommentId
                            .setVisibility(View.GONE);
                    // An error reply shows the message text the server sent back.
                    ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                            entity.getErrorMessage());
                }
            } catch (Exception e) {
                // 隐藏按钮
                foodorsport_detail_linearyLayoutShareId.setVisibility(View.GONE);
                // Exceptions thrown while filling the views also land here, so a malformed date or
                // a missing phone picture list hides the bars as a failed parse would.
                foodorsport_detail_linearyLayoutPraiseId.setVisibility(View.GONE);
                foodorsport_detail_linearyLayoutCommentId
                        .setVisibility(View.GONE);
                // 服务器出现异常，请稍等...
                ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                        FoodOrSportDetailActivity.this
                                .getString(R.string.exceptionError));
            }
        }

        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            // The page that failed is asked for again by the next scroll, load or refresh.
            if (startPos > 0) {
                // With a page size of 10 and startPos at 20, this goes back to 10, so the next
                // load asks for offset 20 again; at 0 there is nothing to step back.
                startPos = startPos - pageSize;
            }
            isScroller = true;
            // Completes whichever list gesture started the request, so the list's progress
            // indicator stops.
            if (what == 3) {
                comment_lvId.onRefreshComplete();
            } else {
                comment_lvId.onLoadComplete();
            }
            // 服务器出现异常，请稍等...
            ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                    FoodOrSportDetailActivity.this
                            .getString(R.string.exceptionError));
        }
    };

    /**
     * Copies the note held in entity into the header views and sets up the picture grid.
     */
    private void initValueToView() {
        String userIconName = entity.getUserIcon();
        // The avatar is loaded through a named image cache into its "usericon" folder, from the
        // server's user icon path joined with the icon name.
        ImageWorker mImageWorker = ImageCacheUtil.getImageCache(
                super.getApplicationContext(), "帖子详细", "usericon");
        mImageWorker.loadBitmap(
                "http://server.example:37962/hm/userIcon/"
                        + userIconName, foodorsport_detail_ivIconId);
        // 用户名称
        String userName = entity.getNoteUserName();
        foodorsport_detail_tvUserNameId.setText(userName);
        // 发帖日期
        String date = entity.getNoteTime();
        // Takes the text before the first space, splits it on '-', and shows the second and third
        // fields as month and day followed by 月 and 日; a value without two dashes throws, which
        // searchHandler catches.
        date = date.split(" ")[0];
        String month = date.split("-")[1];
        String day = date.split("-")[2];
        String newdate = month + "月" + day + "日";
        foodorsport_detail_tvDateId.setText(newdate);
        // 标题显示
        String title = entity.getNoteTitle();
        // Title and content may hold HTML markup, which Html.fromHtml renders as styled text.
        foodorsport_detail_tvTopicId.setText(Html.fromHtml(title));
        // 导读显示
        String contentDetail = entity.getNoteContent();
        foodorsport_detail_tvContentId.setText(Html.fromHtml(contentDetail));
        // 贴子分享数
        String shareCount = entity.getSpareCount();
        // The share count is read from getSpareCount and is shown as the server sent it.
        foodorsport_detail_tvShareCountId.setText(shareCount);
        // 贴子评论数
        String commentCount = entity.getCommentCount();
        foodorsport_detail_tvCommentCountId.setText(commentCount);
        // 贴子点赞数
        String praiseCount = entity.getPraiseCount();
        foodorsport_detail_tvPraiseCountId.setText(praiseCount);
        // 多图
        String url = entity.getPictureUrl();
        // The grid is shown only when at least one picture URL is present.
        if (url != null && !"".equals(url)) {
            foodorsport_detailGalleryImageId.setVisibility(View.VISIBLE);
            String[] urlArray = url.split(",");
            // The phone URLs are split in parallel with the picture URLs and passed together to
            // ImageAdapter; if getPicturePhoneUrl is null here, the split throws and
            // searchHandler's catch runs.
            String[] phoneArray = entity.getPicturePhoneUrl().split(",");
            ImageAdapter imageAdapter = new ImageAdapter(this, urlArray,
                    phoneArray);
            foodorsport_detailGalleryImageId.setAdapter(imageAdapter);
        } else {
            // A note without pictures hides the grid completely.
            foodorsport_detailGalleryImageId.setVisibility(View.GONE);
        }
    }

    private void initCommentToView() {
        if (entity != null) {
            // Only a non-empty page changes the list, completes the gesture and sets isScroller
            // back to true; an empty page still updates the loaded and total counts shown by the
            // list.
            if (entity.getApiCommentEntityList() != null && entity.getApiCommentEntityList().size() > 0) {
                List<ApiCommentEntity> commentEntityList = entity.getApiCommentEntityList();
                // Later pages are appended; a first page, from a refresh too, replaces what is
                // held.
                if (startPos == 0) {
                    userCommentEntityList.clear();
                }
                userCommentEntityList.addAll(commentEntityList);
                // Closes the refresh or the load that requested this page, as recorded in what.
                switch (what) {
                    case 3:
                        comment_lvId.onRefreshComplete();
                        break;
                    case 4:
                        comment_lvId.onLoadComplete();
                        break;
                }
                // Later pages reuse the adapter; a first page binds a new adapter, so a list
                // replaced elsewhere, as commentHandler does, is shown.
                if (startPos > 0) {
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentAdapter = new CommentAdapter(this, userCommentEntityList);
                    comment_lvId.setAdapter(commentAdapter);
                }
                isScroller = true;
            }
            // 设置已加载数量和总数量
            comment_lvId.setResultSize(userCommentEntityList.size(),
                    entity.getAllCount());

        } else {
            ToastDialog.normalToast(this, entity.getErrorMessage());
        }
    }

    // 分享
    public void doShare(View v) {
        // Kept as the anchor for the toast that shareHandler shows on success.
        view = v;
        // The share sheet is fully configured with text, links, location and images before show
        // opens it.
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher,
                super.getString(R.string.app_name));
        // 标题
        oks.setTitle(entity.getNoteTitle());
        // 标题的网络链接
        oks.setTitleUrl("http://server.example:37962/hm/apk/jk.apk");
        // 分享文本
        oks.setText(entity.getNoteContent());
        // 分享链接
        oks.setUrl("http://server.example:37962/hm/apk/jk.apk");
        // 分享此内容的网站名称
        oks.setSite(super.getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl("http://server.example:37962/hm/apk/jk.apk");

        // Coordinates come from preferences, with "0" as the default; a stored value that is not a
        // number makes parseFloat throw.
        float latitude = Float.parseFloat(sputil.getValue("latitude", "0"));
        float longitude = Float.parseFloat(sputil.getValue("longitude", "0"));

        // 设置经纬度
        oks.setLatitude(latitude);
        oks.setLongitude(longitude);

        // 图片的网络路径
        String url = entity.getPictureUrl();
        if (url != null) {
            // Each comma-separated path gets the server base prefixed; for "a.jpg,b.jpg" both
            // paths become full URLs and the first is also set as the single image URL.
            String[] imageArray = url.split(",");
            String newUrl = "http://server.example:37962/" + imageArray[0];
            oks.setImageUrl(newUrl);
            for (int i = 0; i < imageArray.length; i++) {
                imageArray[i] = "http://server.example:37962/" + imageArray[i];
            }
            // 图片数组
            oks.setImageArray(imageArray);
        } else {
            // Without picture paths, the share uses a fixed logo image.
            oks.setImageUrl("http://server.example:37962/hm/images/logo.png");// 默认图片
        }

        // 启动分享GUI
        oks.setSilent(true);
        oks.show(this);
    }

    /**
     * 发送分享请求
     */
    @Override
    public void doShareToService() {
        // Called as an override from BaseActivity; it records a share of this note on the server
        // through "saveShare".
        ApiShareEntity apiShareEntity = new ApiShareEntity();
        String userId = MybbsApplication.getInstance().initUserId(this);
        // Without a logged-in user no share is recorded.
        if (userId == null || "".equals(userId)) {
            return;
        }
        // 分享操作用户
        apiShareEntity.setShareUserId(userId);
        // 分享的对象所属用户
        apiShareEntity.setWhatShareUserId(entity.getNoteUserId());
        // 设置分享类型
        apiShareEntity.setShareType(APIConstant.ShareTypeConstant.NOTE);
        // 对象主键
        apiShareEntity.setShareBizId(entity.getNoteId());
        this.httpClient = HttpClient.getHttpClient(shareHandler, this);
        this.httpClient.post("saveShare", apiShareEntity);
    }

    /**
     * On a normal reply, shows a toast anchored at the saved view and raises the share counter by
     * one locally; error codes and exceptions only toast.
     */
    private HTTPHandler shareHandler = new HTTPHandler(this) {

        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                Gson gson = new Gson();
                ApiShareEntity apiShareEntity = gson.fromJson(new String(
                        responseBody), ApiShareEntity.class);
                if (apiShareEntity != null && apiShareEntity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
                    // 分享成功！
                    ToastDialog.locationToast(
                            FoodOrSportDetailActivity.this,
                            view,
                            "分享成功！");
                    // 更新分享数量
                    int preCount = Integer.valueOf(entity.getSpareCount());
                    // The count is raised locally rather than fetched again: "5" becomes 6, which
                    // is stored back on entity so the next share counts from 6; a non-numeric
                    // count throws into the catch below.
                    preCount++;
                    entity.setSpareCount(preCount + "");
                    foodorsport_detail_tvShareCountId.setText(preCount + "");
                } else {
                    // errorCode != 0
                    ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                            apiShareEntity.getErrorMessage());
                }
            } catch (Exception e) {
                // 服务器出现异常，请稍等...
                ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                        FoodOrSportDetailActivity.this
                                .getString(R.string.exceptionError));
            }
        }

        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            // 服务器出现异常，请稍等...
            ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                    FoodOrSportDetailActivity.this
                            .getString(R.string.exceptionError));
        }
    };

    // 处理控件事件
    private void initControllerClick() {
        // The title-bar back button goes to MainActivity the same way the back key does.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FoodOrSportDetailActivity.this.intentUrl();
            }
        });
        // Tapping a picture opens the pager at that picture's position.
        foodorsport_detailGalleryImageId
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        startImagePagerActivity(position);
                    }
                });
        foodorsport_detail_linearyLayoutShareId
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        doShare(foodorsport_detail_linearyLayoutShareId);
                    }
                });

        foodorsport_detail_linearyLayoutPraiseId
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        doAssists(foodorsport_detail_linearyLayoutPraiseId);
                    }
                });

        foodorsport_detail_linearyLayoutCommentId
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                });

        // 添加评论
        comment_btnAddId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty input shows a toast and sends nothing.
                String commentValue = comment_etContent.getText().toString();
                if (commentValue == null || "".equals(commentValue)) {
                    // 评论输入不能为空
                    ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                            FoodOrSportDetailActivity.this
                                    .getString(R.string.commentError));
                    return;
                }
                // Reset before sending so the reply is handled as a first page: initCommentToView
                // binds a fresh adapter instead of appending.
                startPos = 0;
                String userId = MybbsApplication.getInstance().initUserId(
                        FoodOrSportDetailActivity.this);
                if (userId == null || "".equals(userId)) {
                    return;
                }
                // The add-comment request also carries paging, and its reply is parsed as a note
                // holding the first page of comments.
                ApiCommentEntity commentEntity = new ApiCommentEntity();
                commentEntity.setCommentContent(commentValue);
                commentEntity.setCommentUserId(userId);
                commentEntity.setNoteId(noteId);
                commentEntity.setStartPos(startPos + "");
                commentEntity.setPageSize(pageSize + "");
                httpClient = HttpClient.getHttpClient(commentHandler,
                        FoodOrSportDetailActivity.this);
                httpClient.post("addComment", commentEntity);
            }
        });

        // Requests the next comment page when the list is scrolled to its end.
        comment_lvId.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Nothing to page through while the list has no items.
                if (totalItemCount == 0)
                    return;
                // Fires only when the last item is visible, no page request is pending and fewer
                // comments are held than getAllCount reports; with 10 held, a page size of 10 and
                // a total of 25, it requests offset 10.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && isScroller
                        && userCommentEntityList.size() < entity.getAllCount()) {
                    startPos = startPos + pageSize;
                    // The page requested here completes through onRefreshComplete, since what is
                    // 3.
                    what = 3;
                    initData();
                }
            }
        });
    }

    /**
     * Set in onCreate from ActivityConfig before the first request.
     */
    private int pageSize;

    /**
     * Handles the add-comment reply: on success it clears the input, replaces the comment list,
     * shows a toast and redraws the comments from the first page.
     */
    private HTTPHandler commentHandler = new HTTPHandler(this) {

        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                Gson gson = new Gson();
                entity = gson.fromJson(new String(responseBody),
                        ApiNoteEntity.class);
                if (entity != null && entity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
                    comment_etContent.setText("");
                    // A new list is bound by initCommentToView because startPos was set to 0
                    // before the request.
                    userCommentEntityList = new ArrayList<ApiCommentEntity>();
                    // 评论成功
                    ToastDialog.centerToast(
                            FoodOrSportDetailActivity.this,
                            "评论成功!");
                    initCommentToView();
                    // The comment counter shows the total from getAllCount, not the note's comment
                    // count field.
                    foodorsport_detail_tvCommentCountId.setText(entity.getAllCount() + "");
                } else {
                    ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                            entity.getErrorMessage());
                }
            } catch (Exception e) {
                // 服务器出现异常，请稍等...
                ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                        FoodOrSportDetailActivity.this
                                .getString(R.string.exceptionError));
            }
        }

        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            // 服务器出现异常，请稍等...
            ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                    FoodOrSportDetailActivity.this
                            .getString(R.string.exceptionError));
        }
    };

    /**
     * 图片点击事件
     */
    private void startImagePagerActivity(int position) {
        // Splits the same strings that ImageAdapter received, so the tapped position points to the
        // same picture in the pager.
        String[] urlArray = entity.getPictureUrl().split(",");
        String[] phoneUrlArray = entity.getPicturePhoneUrl().split(",");
        Intent intent = new Intent(FoodOrSportDetailActivity.this,
                ImagePagerActivity.class);
        intent.putExtra("images", urlArray);
        intent.putExtra("phoneImages",
                phoneUrlArray);
        // The pager opens at the tapped position in the "images" and "phoneImages" arrays.
        intent.putExtra("image_position", position);
        startActivity(intent);
    }

    // 点赞
    public void doAssists(View v) {
        // Stored like in doShare, although assistsHandler does not read it.
        view = v;
        ApiAssistEntity apiAssistEntity = new ApiAssistEntity();
        // Without a logged-in user no praise is sent.
        String userId = MybbsApplication.getInstance().initUserId(this);
        if (userId == null || "".equals(userId)) {
            return;
        }
        // 点赞操作用户
        apiAssistEntity.setAssistsUserId(userId);
        apiAssistEntity.setWhatAssistUserId(entity.getNoteUserId());
        apiAssistEntity.setAssistsType(APIConstant.AssistsTypeConstant.NOTE);
        // 业务ID
        apiAssistEntity.setAssistsBizId(noteId);
        // Posts "saveAssists"; the reply is handled by assistsHandler.
        this.httpClient = HttpClient.getHttpClient(assistsHandler, this);
        this.httpClient.post("saveAssists", apiAssistEntity);
    }

    /**
     * On a normal reply raises the praise counter by one locally, for example "3" to 4, and stores
     * it back on entity; error codes and exceptions only toast.
     */
    private HTTPHandler assistsHandler = new HTTPHandler(this) {

        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                Gson gson = new Gson();
                ApiAssistEntity apiAssistEntity = gson.fromJson(new String(
                        responseBody), ApiAssistEntity.class);
                if (apiAssistEntity != null && apiAssistEntity.getErrorCode() == ServiceExceptionConstants.NORMAL_STATUS) {
                    // 更新点赞数量
                    int preCount = Integer.valueOf(entity.getPraiseCount());
                    preCount++;
                    entity.setPraiseCount(preCount + "");
                    foodorsport_detail_tvPraiseCountId.setText(preCount + "");
                } else {
                    // errorCode != 0
                    ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                            apiAssistEntity.getErrorMessage());
                }
            } catch (Exception e) {
                // 服务器出现异常，请稍等...
                ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                        FoodOrSportDetailActivity.this
                                .getString(R.string.exceptionError));
            }
        }

        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            // 服务器出现异常，请稍等...
            ToastDialog.normalToast(FoodOrSportDetailActivity.this,
                    FoodOrSportDetailActivity.this
                            .getString(R.string.exceptionError));
        }
    };

    // 按钮事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu both open MainActivity and finish this screen, and the key is still passed
        // on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_MENU == keyCode) {
            this.intentUrl();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转首页
     */
    private void intentUrl() {
        // Starts MainActivity and finishes this one, so it leaves the back stack.
        Intent intent = new Intent(FoodOrSportDetailActivity.this,
                MainActivity.class);
        startActivity(intent);
        finish();
    }
}
