/*
 * Shows one news item, taken from the server when the app is online or from the local cache
 * database when it is offline. onCreate reads the item id, loads any cached record through
 * InformationDao, and then takes one of two paths. Online, it requests the detail and onLoadData
 * later calls initViews with the reply. Offline, it calls initViews straight away with the cached
 * copy. initViews fills the poster, the title and body web views, the related-news list, and the
 * QR code or the WeChat share button. dispatchKeyEvent keeps D-pad focus inside the article and
 * the related list, and on pad builds a handler polls the download state every 5 seconds.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.RelatedNewsAdapter;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.utils.NewsCacheUtils;
import com.renrerio.market.haier.tv.utils.share.WeixinShareUtil;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.Share2WXDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.RelatedNewsInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.QrCodeUtils;
import com.renrerio.market.lib.view.ObservableScrollView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity implements HttpRequestCallBack {
    @ViewInject(R.id.sv_news_container)
    private ObservableScrollView newsContainerSv;
    @ViewInject(R.id.iv_arrow_up)
    private ImageView arrowUpIv;
    @ViewInject(R.id.iv_arrow_down)
    private ImageView arrowDownIv;
    /**
     * The title is rendered in a WebView, so initViews passes it to loadData as an HTML string
     * rather than setting text.
     */
    @ViewInject(R.id.tv_news_title)
    private WebView newsTitleTv;
    @ViewInject(R.id.wv_news_content)
    private WebView mNewsWv;
    @ViewInject(R.id.iv_qr_code)
    private ImageView qrCodeIv;
    //海报作为视频封面
    @ViewInject(R.id.img_news_pic)
    ImageView imgNewsPic;
    @ViewInject(R.id.iv_share_to_wechat)
    private ImageView mSharedToWechatIv;
    @ViewInject(R.id.ll_related_news)
    private LinearLayout relatedNewsLl;
    @ViewInject(R.id.rv_related_news)
    private BaseRecyclerView relatedNewsBrv;
    @ViewInject(R.id.iv_related_arrow_up)
    private ImageView relatedArrowUpIv;
    @ViewInject(R.id.iv_related_arrow_down)
    private ImageView relatedArrowDownIv;
    private RelatedNewsAdapter mRelatedNewsAdapter;

    @ViewInject(R.id.iv_download_content)
    private ImageView mDownloadContentIv;
    @ViewInject(R.id.iv_download_video)
    private ImageView mDownloadVideoIv;
    @ViewInject(R.id.v_split)
    private View splitView;
    /**
     * Holds the poster and the video frame. initViews shows it only when the item has a video id
     * and no external news URL.
     */
    @ViewInject(R.id.ll_video_container)
    private LinearLayout videoContainerLl;

    @ViewInject(R.id.iv_online_mode_icon)
    private ImageView onlineModeIconIv;

    /**
     * Clicking this frame opens full-screen playback, but only on pad builds. On TV, playback
     * starts from Enter in dispatchKeyEvent.
     */
    @ViewInject(R.id.fl_videoContainer)
    FrameLayout fyVideoContain;

    /**
     * The item on display. It starts as the cached copy, or null, and onLoadData replaces it with
     * the server reply when the app is online.
     */
    private InformationInfo mInformationInfo;
    /**
     * Comes from the "id" intent extra and is 0 when the extra is absent. The handler also uses it
     * to re-read the cached record.
     */
    private int infoId;
    private CommonLoadingDialog loadingDialog;
    private InformationDao informationDao;
    /**
     * The cached database record for infoId, or null if the item was never cached. The polling
     * handler replaces it while a download runs.
     */
    private CachedNewsBean mLocalNewsInfo;
    /**
     * Started in onCreate on pad builds only, and stopped in onDestroy by removing its message
     * 1000.
     */
    private RefreshDownloadStateHandler refreshDownloadStateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The body web view later receives either an HTML string or an external page URL, so
        // JavaScript is enabled for both cases.
        mNewsWv.getSettings().setJavaScriptEnabled(true);

        mNewsWv.getSettings().setSupportZoom(true);
        mNewsWv.getSettings().setBuiltInZoomControls(false);
        // A wide viewport, overview mode and single-column layout together shrink wide article
        // pages to fit the view width.
        mNewsWv.getSettings().setUseWideViewPort(true);
        mNewsWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mNewsWv.getSettings().setLoadWithOverviewMode(true);
        mNewsWv.getSettings().setDefaultTextEncodingName("UTF-8");

        mNewsWv.getSettings().setAllowFileAccess(true);

        refreshDownloadStateHandler = new RefreshDownloadStateHandler(this);
        // Pad builds start polling, with the first tick after 5 seconds. Removing message 1000
        // first keeps at most one tick pending.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            refreshDownloadStateHandler.removeMessages(1000);
            refreshDownloadStateHandler.sendEmptyMessageDelayed(1000, 5000);
        }

        // The related panel and its arrows stay hidden until initViews finds related items.
        relatedNewsLl.setVisibility(View.GONE);
        relatedArrowDownIv.setVisibility(View.GONE);
        relatedArrowUpIv.setVisibility(View.GONE);

        loadingDialog = new CommonLoadingDialog(this);
        informationDao = new InformationDao(this);

        infoId = getIntent().getIntExtra("id", 0);

        // In offline mode this record is the only data source. When online, it serves as a
        // placeholder until the reply arrives.
        mLocalNewsInfo = informationDao.findCachedInformationById(infoId);
        mInformationInfo = mLocalNewsInfo == null ? null : mLocalNewsInfo.getInformation();

        // Places the article's scroll arrows and sets their visibility. Besides real scrolls, it
        // is replayed with (0,0) after initViews and with the current offset when focus returns
        // from the related list.
        newsContainerSv.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int t, int oldt) {
                Rect screenRect = new Rect();
                newsContainerSv.getGlobalVisibleRect(screenRect);
                // Each arrow sits half its width to the right of the visible centre. For example,
                // a rect from left 100 to right 900 gives centerX 500, and a 40 px arrow gets
                // leftMargin 520.
                int centerX = (screenRect.left + screenRect.right) / 2;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) arrowUpIv.getLayoutParams();
                lp.leftMargin = lp.width / 2 + centerX;
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) arrowDownIv.getLayoutParams();
                lp2.leftMargin = lp2.width / 2 + centerX;
                arrowUpIv.setLayoutParams(lp);
                arrowDownIv.setLayoutParams(lp2);
                // The up arrow hides at the top. It becomes visible only while the scroll view
                // itself has focus; otherwise its state is left unchanged.
                if (t == 0) {
                    arrowUpIv.setVisibility(View.INVISIBLE);
                } else if (getCurrentFocus() == newsContainerSv) {
                    arrowUpIv.setVisibility(View.VISIBLE);
                }
                View child = newsContainerSv.getChildAt(0);
                // The bottom is reached when the offset plus the viewport height covers the child.
                // For example, t 600, height 400 and child 1000 hide the down arrow.
                if (t + newsContainerSv.getHeight() >= child.getMeasuredHeight()) {
                    arrowDownIv.setVisibility(View.INVISIBLE);
                } else if (getCurrentFocus() == newsContainerSv) {
                    arrowDownIv.setVisibility(View.VISIBLE);
                }
            }
        });

        // When online, the loading dialog stays up until onLoadData handles the reply. When
        // offline, initViews runs at once and copes with a null cached record.
        if (!Configurations.isOfflineMode(this)) {
            onlineModeIconIv.setImageResource(R.drawable.icon_online_mode);
            loadingDialog.show();
            JSHRequests.getNewsDetail(this, this, 0, "" + infoId, UUID.randomUUID().toString());
        } else {
            onlineModeIconIv.setImageResource(R.drawable.icon_offline_mode);
            initViews();
        }
        // TV builds block descendant focus, so the scroll view itself takes the D-pad and scrolls
        // as a whole. Other builds let children take focus first and show the online/offline icon.
        if (getResources().getBoolean(R.bool.isTVMode)) {//TV版下
            newsContainerSv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            onlineModeIconIv.setVisibility(View.GONE);
        } else {
            newsContainerSv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            onlineModeIconIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The screenshot is taken before the dialog is built and becomes its background after show.
     * The poster thumbnail loads asynchronously and is handed to the dialog only when ready, so
     * the dialog can appear without it at first.
     */
    @Event(R.id.iv_share_to_wechat)
    private void share2WXChatClick(View view) {
        //截图
        takeScreenShot();
        final Share2WXDialog dlg = new Share2WXDialog(this, mInformationInfo.getTitle(), mInformationInfo
                .getQrCodeUrl(), WeixinShareUtil.getShareId());
        String posterImg = mInformationInfo.getPosterImg();
        if (!TextUtils.isEmpty(posterImg)){
            String url = JSHUtils.convertImgUrlZm(posterImg,80);
           // 返回一个RequestBuilder
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(this)
                    .asBitmap()
                    .load(url);
            bitmapRequestBuilder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            dlg.setThumb(resource);
                        }
                    });
        }
        dlg.show();
        dlg.setBackGround(screenCaptBmp);

    }

    /**
     * Works only if the intent carries an "INFO" extra; otherwise the click does nothing. If no
     * cached record exists, a base record is added first, and then caching of the current item's
     * detail starts. The button is shown as downloading and disabled until a later refresh resets
     * it.
     */
    @Event(R.id.iv_download_video)
    private void downloadVideoClick(View view) {
        InformationInfo informationInfo = (InformationInfo) getIntent().getSerializableExtra("INFO");
        if (null != informationInfo) {
            if (null == mLocalNewsInfo) {
                NewsCacheUtils.addCacheInfo(this, informationDao, informationInfo, false);
            }
            NewsCacheUtils.cacheInformationDetail(this, informationDao, mInformationInfo);
            mDownloadVideoIv.setImageResource(R.drawable.icon_downloading);
            mDownloadVideoIv.setEnabled(false);
        }
    }

    /**
     * Follows the same steps as the video download, but updates the content button, which is the
     * one refreshDownloadState later resets.
     */
    @Event(R.id.iv_download_content)
    private void downloadContentClick(View view) {
        InformationInfo informationInfo = (InformationInfo) getIntent().getSerializableExtra("INFO");
        if (null != informationInfo) {
            if (null == mLocalNewsInfo) {
                NewsCacheUtils.addCacheInfo(this, informationDao, informationInfo, false);
            }
            NewsCacheUtils.cacheInformationDetail(this, informationDao, mInformationInfo);
            mDownloadContentIv.setImageResource(R.drawable.icon_downloading);
            mDownloadContentIv.setEnabled(false);
        }
    }


    /**
     * TV上要这样处理按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined. Anything not consumed here goes on to the normal
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center or Enter opens full-screen video only when the item has a video id, focus is
            // inside the article and the article is scrolled to the very top.
            if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                if (mInformationInfo != null) {
                    if (!TextUtils.isEmpty(mInformationInfo.getVideoId())) {
                        if (newsContainerSv.hasFocus() && newsContainerSv.getScrollY() == 0) {
                            showFullScreenVideo();
                            return true;
                        }
                    }
                }
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (relatedNewsLl.getVisibility() == View.VISIBLE) {
                    arrowUpIv.setVisibility(View.GONE);
                    arrowDownIv.setVisibility(View.GONE);
                }
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                if (relatedNewsLl.getVisibility() == View.VISIBLE) {
                    relatedArrowUpIv.setVisibility(View.INVISIBLE);
                    relatedArrowDownIv.setVisibility(View.INVISIBLE);
                    // Replaying the listener with the current offset makes the article arrows
                    // match the scroll position again.
                    newsContainerSv.getOnScrollChangedListener().onScrollChanged(newsContainerSv.getScrollY(), newsContainerSv.getScrollY());
                }
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                if (newsContainerSv.hasFocus()) {
                    int childHeight = newsContainerSv.getChildAt(0).getHeight();
                    if (newsContainerSv.getScrollY() + newsContainerSv.getHeight() >= childHeight) {
                        return true;
                    }
                } else {
                    // Compares against the last index. For example, with 5 related items, position
                    // 4 consumes the key.
                    if (relatedNewsBrv.getSelectedPosition() == mInformationInfo.getRelatedNews().size() - 1) {
                        return true;
                    }
                }
            } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                // UP is consumed at the top of the article or on the first related item.
                if (newsContainerSv.hasFocus()) {
                    if (newsContainerSv.getScrollY() == 0) {
                        return true;
                    }
                } else if (relatedNewsBrv.getSelectedPosition() == 0) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop, which otherwise reschedules itself every 5 seconds.
        refreshDownloadStateHandler.removeMessages(1000);
    }


    @Override
    public void onLoadData(int mode, int requestType, BaseReply reply) {
        // Only request type 1000 is treated as a detail reply. Any other type shows the
        // network-failure error in the loading dialog.
        if (requestType == 1000) {
            if (reply.isSuccess() && reply.getRealData() != null) {
                mInformationInfo = (InformationInfo) reply.getRealData();
                // On TV, a video-only item (empty body, non-empty video id) skips this page. It
                // launches the player, finishes this activity and logs the same behaviour event as
                // showFullScreenVideo.
                if (getResources()
                        .getBoolean(R.bool.isTVMode) && TextUtils.isEmpty(mInformationInfo.getNewsContent()) && !TextUtils.isEmpty(mInformationInfo.getVideoId())) {
                    Intent intent = new Intent(this, AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", mInformationInfo.getVideoId());
                    intent.putExtra("VIDEO_NAME", mInformationInfo.getTitle());
                    startActivity(intent);
                    finish();
                    JSONObject params = new JSONObject();
                    try {
                        params.put("video_id", mInformationInfo.getVideoId());
                        params.put("video_name", mInformationInfo.getTitle());
                        params.put("item_id", mInformationInfo.getId());
                        params.put("item_name", mInformationInfo.getTitle());
                        BehaviorUtil.addBehavior("news_video_click", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Builds the views first and then removes the loading dialog.
                initViews();
                loadingDialog.dismiss();
            } else {
                // A failed reply, or one without data, keeps the dialog open and shows a not-found
                // message in it.
                loadingDialog.setError("未找到资讯详情");
            }
        } else {
            loadingDialog.setError("网络连接失败，请稍后重试。");
        }
    }

    private void initViews() {
        // Reached when offline with no cached record, or when called with no item; a toast is
        // shown and nothing is built.
        if (mInformationInfo == null) {
            JSHUtils.showToast("没有找到资讯信息");
            return;
        }

        String path = Configurations.isOfflineMode(this) ? ("file://" + mInformationInfo.getPosterImgLocal()) : mInformationInfo.getPosterImg();
        RequestManager requestManager = Glide.with(this);
        RequestOptions requestOptions = new RequestOptions();
        // RESOURCE caching stores the decoded bitmap on disk, and dontTransform stops Glide from
        // applying any transformation to the poster.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.dontTransform();
        RequestBuilder<Bitmap> bitmapRequestBuilder = requestManager.asBitmap().load(path).apply(requestOptions);
        bitmapRequestBuilder.into(imgNewsPic);
        // 显示详情内容
        if (TextUtils.isEmpty(mInformationInfo.getNewsUrl())) {
            // fromHtml followed by toString turns the title markup into plain text, and a null
            // title becomes an empty string.
            String title = Html.fromHtml(mInformationInfo.getHtmlTitle() != null ? mInformationInfo.getHtmlTitle() : "").toString();
            newsTitleTv.loadData(title, "text/html;charset=UTF-8",
                    "UTF-8");
            String content = mInformationInfo.getNewsContent();
            if (!TextUtils.isEmpty(content)) {
                // HTML entities are unescaped so the stored markup renders as tags instead of
                // showing as text.
                content =
                        content.replaceAll("&amp;", "").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll(
                                "&gt;", ">");
                // Every img tag gets width 100% so images fit the single column, and uppercase IMG
                // tags are rewritten the same way.
                content =
                        content.replaceAll("<img", "<img width=\"100%\"").replaceAll("<IMG", "<img " +
                                "width=\"100%\"");
                mNewsWv.loadDataWithBaseURL("file://", content
                        , "text/html;charset=UTF-8",
                         "UTF-8", null);
            }
            // The video container is shown only when the item has a video id.
            if (TextUtils.isEmpty(mInformationInfo.getVideoId())) {
                videoContainerLl.setVisibility(View.GONE);
            } else {
                videoContainerLl.setVisibility(View.VISIBLE);
            }
        } else {
            newsTitleTv.setVisibility(View.GONE);
            videoContainerLl.setVisibility(View.GONE);
            mNewsWv.loadUrl(mInformationInfo.getNewsUrl());
        }

        //设置相关链接
        if (mInformationInfo.getRelatedNews() != null && mInformationInfo.getRelatedNews().size() > 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNewsWv.getLayoutParams();
            lp.bottomMargin = 0;
            mNewsWv.setLayoutParams(lp);
            relatedNewsLl.setVisibility(View.VISIBLE);
            splitView.setVisibility(View.VISIBLE);
            initRelatedNewsView();
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNewsWv.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_92);
            mNewsWv.setLayoutParams(lp);
            relatedNewsLl.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        }
        //设置二维码
        if (getResources().getBoolean(R.bool.isTVMode)) {
            findViewById(R.id.ll_qrcode_container).setVisibility(View.VISIBLE);
            qrCodeIv.setImageBitmap(QrCodeUtils.createQRImage(mInformationInfo.getQrCodeUrl(),
                    getResources().getDimensionPixelOffset(R.dimen.dp_75), getResources().getDimensionPixelOffset(R
                            .dimen.dp_75), BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher_haier), 0));
            mSharedToWechatIv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_qrcode_container).setVisibility(View.GONE);
            if (!JSHUtils.isNetworkConnected(this) || TextUtils.isEmpty(mInformationInfo.getQrCodeUrl())) {
                mSharedToWechatIv.setVisibility(View.GONE);
            } else {
                mSharedToWechatIv.setVisibility(View.VISIBLE);
            }
        }

        //TV版处理
        newsContainerSv.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsContainerSv.getOnScrollChangedListener().onScrollChanged(0, 0);
                newsContainerSv.requestFocus();
            }
        }, 250);
        // The download buttons are refreshed only on pad builds while online.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            //下载按钮
            if (!Configurations.isOfflineMode(this)) {
                refreshDownloadState();
            }
        }
        fyVideoContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResources().getBoolean(R.bool.isPadMode)) {
                    showFullScreenVideo();
                }
            }

        });
    }

    private void initRelatedNewsView() {
        mRelatedNewsAdapter = new RelatedNewsAdapter(relatedNewsBrv, mInformationInfo.getRelatedNews());
        relatedNewsBrv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        relatedNewsBrv.setAdapter(mRelatedNewsAdapter);

        // Related items of type 0 open another news detail by id. Any other type opens the product
        // detail, passing its id, title, poster, platform and a fixed channel name.
        mRelatedNewsAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                RelatedNewsInfo tmpInfo = mInformationInfo.getRelatedNews().get(position);
                if (tmpInfo.getType() == 0) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id", tmpInfo.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", tmpInfo.getId());
                    intent.putExtra("PRODUCT_NAME", tmpInfo.getTitle());
                    intent.putExtra("CHANNEL_NAME", "资讯");
                    intent.putExtra("POSTER", tmpInfo.getPosterImg());
                    intent.putExtra("PLATFORM", tmpInfo.getPlatform());
                    startActivity(intent);
                }
            }
        });

        mRelatedNewsAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                // Scrolls the list by the gap between the item's centre and the list's centre to
                // keep the selection centred. For example, an item centre of 700 in a list
                // spanning 200 to 1000 (centre 600) scrolls the list by 100.
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);
                int itemCenterY = (itemRect.top + itemRect.bottom) / 2;
                Rect parentRect = new Rect();
                parent.getGlobalVisibleRect(parentRect);
                parent.smoothScrollBy(0, itemCenterY - (parentRect.top + parentRect.bottom) / 2);
            }
        });

        relatedNewsBrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The arrows update only once scrolling stops. The up arrow hides when the first
                // fully visible item is index 0, or -1 for none. The down arrow hides when the
                // last fully visible item is the final index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager.findFirstCompletelyVisibleItemPosition() <= 0) {
                        relatedArrowUpIv.setVisibility(View.INVISIBLE);
                    } else {
                        relatedArrowUpIv.setVisibility(View.VISIBLE);
                    }
                    if (manager.findLastCompletelyVisibleItemPosition() >= mRelatedNewsAdapter.getItemCount() -
                            1) {
                        relatedArrowDownIv.setVisibility(View.INVISIBLE);
                    } else {
                        relatedArrowDownIv.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    /**
     * Starts the player with the video id and title, then logs a "news_video_click" behaviour
     * event with the video and item fields.
     */
    private void showFullScreenVideo() {
        if (mInformationInfo.getSourceType() == 1) {
            Intent intent = new Intent(this, AliVideoPlayActivity.class);
            intent.putExtra("VIDEO_ID", mInformationInfo.getVideoId());
            intent.putExtra("VIDEO_NAME", mInformationInfo.getTitle());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AliVideoPlayActivity.class);
            intent.putExtra("VIDEO_ID", mInformationInfo.getVideoId());
            intent.putExtra("VIDEO_NAME", mInformationInfo.getTitle());
            startActivity(intent);
        }
        // If building the event fails with JSONException, the stack trace is printed and the event
        // is not logged.
        JSONObject params = new JSONObject();
        try {
            params.put("video_id", mInformationInfo.getVideoId());
            params.put("video_name", mInformationInfo.getTitle());
            params.put("item_id", mInformationInfo.getId());
            params.put("item_name", mInformationInfo.getTitle());
            BehaviorUtil.addBehavior("news_video_click", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Content counts as complete only when the downloaded picture count is nonzero and equals the
     * total. For example, 3 of 3 shows success and disables the button, while 0 of 0 or 2 of 3
     * shows the button as ready to download.
     */
    private void refreshDownloadState() {
        if (JSHUtils.isNetworkConnected(this)) {

            if (mLocalNewsInfo != null && mLocalNewsInfo.getDownloadPicCount() != 0 && mLocalNewsInfo
                    .getTotalPicCount() == mLocalNewsInfo.getDownloadPicCount()) {
                mDownloadContentIv.setEnabled(false);
                mDownloadContentIv.setImageResource(R.drawable.icon_download_success);
                mDownloadContentIv.setVisibility(View.VISIBLE);
            } else {
                mDownloadContentIv.setImageResource(R.drawable.icon_to_download);
                mDownloadContentIv.setEnabled(true);
                mDownloadContentIv.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a network, only the video button is hidden and the content button keeps its
            // state.
            mDownloadVideoIv.setVisibility(View.GONE);
        }
    }

    /**
     * The handler is static and holds only a weak reference, so pending messages cannot keep a
     * destroyed activity alive.
     */
    static class RefreshDownloadStateHandler extends Handler {
        private WeakReference<NewsDetailActivity> ref;

        RefreshDownloadStateHandler(NewsDetailActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsDetailActivity activity = ref.get();
            if (activity != null) {
                // The cached record is re-read and the buttons refreshed only while the app-wide
                // isDownloading flag is set. Otherwise the tick just reschedules.
                if (JSHApplication.mApp.isDownloading) {
                    activity.mLocalNewsInfo = activity.informationDao.findCachedInformationById(activity.infoId);
                    activity.refreshDownloadState();
                }
                // Reschedules itself every 5 seconds for as long as the activity is reachable,
                // until onDestroy removes message 1000.
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 5000);
            }
        }
    }

}
