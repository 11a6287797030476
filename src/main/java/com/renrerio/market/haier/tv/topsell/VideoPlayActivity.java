/*
 * Shows a video screen with two tabs, the user's own videos and shop recommendations, each loaded
 * from the server and shown in two lists that scroll together. Server replies arrive in
 * onLoadData, which tags and filters the items, appends them to both adapters, caches them per tab
 * and, on the recommended tab, starts the first video. Clicking a row enters full screen by moving
 * the single AliVideoPlayView into another container. Playback passes a network check, an optional
 * mobile-data prompt and an STS token fetch before the player gets a VidSts source. Completion
 * callbacks reach the activity through a weakly held listener and either replay the video or move
 * to the next one in the active tab's cache, chosen by the status label text.
 */
package com.renrerio.market.haier.tv.topsell;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.VidSts;
import com.renrerio.market.haier.aliplay.STSTokenManager;
import com.renrerio.market.haier.aliplay.weight.AliVideoPlayView;
import com.renrerio.market.haier.aliplay.weight.interfaces.PlayCallBack;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.tv.view.ScrollDisabledRecylerView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频播放界面
 */
@ContentView(R.layout.activity_vedio_play)
public class VideoPlayActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * 我的视频请求code
     */
    public final static int MY_VIDEO_CODE = 0x3e9;

    /**
     * 店铺推荐请求
     */
    public final static int SHOP_VIDEO_CODE = 0x3ea;

    /**
     * Sent as the page size with every list request made by requestData.
     */
    private static final int REQUEST_PAGE_SIZE = 9999;

    /**
     * The one player view, created in initView and moved between the embedded and full-screen
     * containers; it is nulled in onDestroy so token callbacks that arrive later skip it.
     */
    private AliVideoPlayView aliVideoPlayView;

    @ViewInject(R.id.ll_empty_vedio)
    LinearLayout llEmpty;

    @ViewInject(R.id.ll_text_empty_vedio)
    LinearLayout llTextEmptyVideo;

    @ViewInject(R.id.iv_text_empty_vedio)
    ImageView ivTextEmpty;

    /**
     * Main list; selecting a row centres it, and its scrolling is copied onto rvRecyclerView.
     */
    @ViewInject(R.id.reycler_vedio_view)
    BaseRecyclerView rvVideoView;

    @ViewInject(R.id.redio_grup_view_play)
    RadioGroup radioGroup;

    @ViewInject(R.id.btn_me_vedio_view)
    RadioButton rbtMeVideoView;

    @ViewInject(R.id.btn_tuijian_vedio_view)
    RadioButton rbtRemandVideoView;

    @ViewInject(R.id.tv_name_total)
    TextView tvNameTotal;

    @ViewInject(R.id.fy_play_video_contain)
    FrameLayout fyPlayVideoContain;

    @ViewInject(R.id.full_screen_contain)
    FrameLayout fyFullPlayVideoContain;

    /**
     * Side list that follows rvVideoView's scrolling and is visible only when the TV-mode resource
     * flag is true.
     */
    @ViewInject(R.id.reycler_recycle_view)
    ScrollDisabledRecylerView rvRecyclerView;

    /**
     * Its text also records the loop mode: onCompletion compares it with SINGLE_REPLY to choose
     * between replaying and moving on.
     */
    @ViewInject(R.id.tv_recycle_status_video_play)
    TextView tvRecycleStatus;

    @ViewInject(R.id.ly_video_play)
    LinearLayout lyVideoPlay;

    /**
     * Cache for the own-videos tab, filled by MY_VIDEO_CODE replies and reused when that tab is
     * checked again, so no second request is sent.
     */
    private List<VideoPlayBean.ListBean> meList = new ArrayList<>();

    /**
     * Cache for the recommended tab, holding only unshielded items; setFullScreen and onCompletion
     * index it while isPlayRemandState is true.
     */
    private List<VideoPlayBean.ListBean> tuiList = new ArrayList<>();

    private VideoAdapter videoAdapter;

    private VedioRecycleAdapter recycleAdapter;

    /**
     * Page numbers passed to requestData; a recommended reply while tuiPage is 1 starts the first
     * video.
     */
    private int mePage = 1;
    private int tuiPage = 1;

    /**
     * Set when a request is sent and cleared at the start of every reply, whether it failed or
     * not.
     */
    private boolean loading = false;
    /**
     * The item now playing; startPlayer reads its name and setPlayer its code or id, so it must be
     * set before either runs.
     */
    private VideoPlayBean.ListBean videoCodeBean;

    private final static String SINGLE_REPLY = "单视频循环播放中";

    private final static String ALL_REPLAY = "列表循环播放中";

    /**
     * Index of videoCodeBean in the active tab's cache, used by onCompletion to pick the next
     * item.
     */
    private int playPosition;

    /**
     * 是否是非wifi
     */
    public boolean phone4g = false;

    /**
     * 是否播放推荐
     */
    private boolean isPlayRemandState = true;

    /**
     * True while the player sits in fyFullPlayVideoContain; back handling and D-pad forwarding
     * depend on it.
     */
    private boolean isFullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; it must run before initView, which adds the player to an
        // injected container.
        x.view().inject(this);
        initView();
        // Builds the adapters before addListener registers callbacks on them.
        initData();
        addListener();
        // Loads the recommended tab first, and its reply starts playback; it runs last because
        // onLoadData uses the adapters.
        requestData("https://video.example/cloud-service-user/api/page/terminal/video-management/search-tv-recomment-video-page", SHOP_VIDEO_CODE, tuiPage);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears down, and clears the reference so a
        // token that arrives later is not applied.
        if (aliVideoPlayView != null){
            aliVideoPlayView.onDestroy();
            aliVideoPlayView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        // Cleared before any check, so a failed reply also ends the loading state.
        loading = false;
        // Any result code other than 1000 is treated as a network failure; the lists stay as they
        // were.
        if (resultCode != 1000) {
            JSHUtils.showToast(getString(R.string.common_net_error));
            return;
        }

        if (!reply.isSuccess()) {
            JSHUtils.showToast(reply.errorMsg);
            return;
        }

        switch (requestCode) {
            case MY_VIDEO_CODE:
            case SHOP_VIDEO_CODE:
                VideoPlayBean videoPlayBean = (VideoPlayBean) reply.getRealData();
                List<VideoPlayBean.ListBean> list = videoPlayBean.getList();
                Iterator<VideoPlayBean.ListBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    VideoPlayBean.ListBean playBean = iterator.next();
                    // A null code becomes an empty string, so setPlayer's TextUtils.isEmpty check
                    // falls back to the video id.
                    if (playBean.getVideoCode() == null){
                        playBean.setVideoCode("");
                    }
                    // Channel marks where an item came from: 0 for own videos, 1 for recommended.
                    // Shielded items (isShield 1) are dropped only from recommended replies,
                    // through the iterator, so removing them inside the loop does not throw
                    // ConcurrentModificationException.
                    if (requestCode == MY_VIDEO_CODE) {
                        playBean.setChannel(0);
                    } else {
                        playBean.setChannel(1);
                        if (playBean.getIsShield() == 1) {
                            iterator.remove();
                        }
                    }
                }

                // Both adapters get the same filtered list appended, so their rows match position
                // by position.
                videoAdapter.addData(list);
                recycleAdapter.addData(list);

                if (requestCode == MY_VIDEO_CODE){
                    meList.addAll(list);
                    setEmpty(true);
                }else {
                    // On the first recommended page, the first row is played in the embedded
                    // player and marked selected in the side list.
                    if (tuiPage == 1) {
                        if (videoAdapter.getList() != null && videoAdapter.getList().size() > 0){
                            videoCodeBean = (VideoPlayBean.ListBean) videoAdapter.getList().get(0);
                            playPosition = 0;
                            //开始播放
                            startPlayer();
                            recycleAdapter.setSelectPosition(0);
                        }
                    }
                    // Cached after the adapters are filled, so a later switch back to this tab can
                    // restore it without a request.
                    tuiList.addAll(list);
                    setEmpty(false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // In full screen, back returns to the embedded layout instead of closing the activity.
        if (isFullScreen){
            exitFullScreen();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the side list has focus, up and down are consumed, so the D-pad cannot move
            // through it; its position follows rvVideoView instead.
            if (rvRecyclerView.hasFocus()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
            }else {
                // 屏蔽菜单键
                if (KeyEvent.KEYCODE_MENU == event.getKeyCode()){
                    return true;
                }
                // Key events reach dispatchKeyEvent before onBackPressed, so back is handled here
                // as well; returning true stops the event.
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if (isFullScreen) {
                        exitFullScreen();
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT | event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT | event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (isFullScreen) {
                        aliVideoPlayView.dispatchKeyEvent(event);
                        return true;
                    }
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    private void initData() {
        rvVideoView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both lists use the same spacing arguments, so rows keep the same pitch when their
        // scrolling is copied from one to the other.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, 0, 0, 24);
        rvVideoView.addItemDecoration(spacesItemDecoration);
        List<VideoPlayBean.ListBean> nullDatas = new ArrayList<>();
        videoAdapter = new VideoAdapter(this,rvVideoView,nullDatas);
        ((SimpleItemAnimator) rvVideoView.getItemAnimator()).setSupportsChangeAnimations(false);
        videoAdapter.setHasStableIds(true);
        rvVideoView.setAdapter(videoAdapter);

        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SpacesItemDecoration spacesItemDecorationTwo =  new SpacesItemDecoration(0, 0, 0, 0, 24);
        rvRecyclerView.addItemDecoration(spacesItemDecorationTwo);
        recycleAdapter = new VedioRecycleAdapter(rvRecyclerView,nullDatas);
        ((SimpleItemAnimator) rvRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recycleAdapter.setHasStableIds(true);
        rvRecyclerView.setAdapter(recycleAdapter);

        // Outside TV mode the side list is gone, but the scroll copying still moves it.
        rvRecyclerView.setVisibility(getResources().getBoolean(R.bool.isTVMode) ? View.VISIBLE:View.GONE);
    }

    private void initView() {
        aliVideoPlayView = new AliVideoPlayView(this);
        // The callback holds the activity only weakly; see AliPlayListener.
        aliVideoPlayView.setPlayCallBack(new AliPlayListener(this));
        fyPlayVideoContain.addView(aliVideoPlayView);
    }

    /**
     * Shows the empty panel only when the main adapter has no rows; the flag picks the text panel
     * for own videos or the recommended image.
     */
    private void setEmpty(boolean myVideo){
        if (videoAdapter.getList().size() > 0){
            llEmpty.setVisibility(View.GONE);
        }else {
            llEmpty.setVisibility(View.VISIBLE);
            if (myVideo){
                ivTextEmpty.setVisibility(View.GONE);
                llTextEmptyVideo.setVisibility(View.VISIBLE);
            }else {
                ivTextEmpty.setVisibility(View.VISIBLE);
                llTextEmptyVideo.setVisibility(View.GONE);
                ivTextEmpty.setImageResource(R.drawable.pic_empty_tuij_video);
            }

        }
    }

    private void addListener() {

        // Initial D-pad focus goes to the main list.
        rvVideoView.requestFocus();
        videoAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                // Centres the selected row in the list. Example: the list spans 100 to 900, so its
                // centre is 500; a fully visible row from 700 to 900 has centre 800, so it scrolls
                // by 300.
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int parentCenter = (rect.top + rect.bottom) / 2;

                Rect rect2 = new Rect();
                itemView.getGlobalVisibleRect(rect2);
                int height = itemView.getHeight();
                int viewCenter = (rect2.top + rect2.bottom) / 2;

                // A row that is clipped has a visible rect shorter than its height, so its centre
                // is rebuilt from the visible edge. For example, a row 200 high whose top is at
                // 800 gets centre 900. When the top is 0 the row is cut at the top, and the bottom
                // edge is used instead.
                if (rect2.bottom - rect2.top != height ||  rect2.top > rect.top + rect.bottom) {
                    if (rect2.top == 0) {
                        viewCenter = rect2.bottom - height / 2;
                    } else {
                        viewCenter = rect2.top + height /2;
                    }
                }

                int scrollH = viewCenter - parentCenter;
                if (viewCenter != parentCenter) {

                    parent.smoothScrollBy(0, scrollH, new DecelerateInterpolator());
                }
                // Keeps the side list's highlight on the same position as the main list.
                recycleAdapter.setSelectPosition(position);
            }
        });

        rvVideoView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Copies every scroll of the main list onto the side list by the same offsets,
                // keeping the rows side by side.
                rvRecyclerView.scrollBy(dx,dy);
            }
        });


        videoAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                recycleAdapter.setSelectPosition(position);
                // Records which tab's cache setFullScreen will index. Clicks on the main list set
                // list-loop mode.
                isPlayRemandState = rbtRemandVideoView.isChecked();
                tvRecycleStatus.setText(ALL_REPLAY);
                setDrawableLeft(R.drawable.ico_vedio_all);
                setFullScreen(position);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cached tab is restored at once; an empty cache triggers a fresh request
                // instead.
                if (checkedId == rbtMeVideoView.getId()) {
                    if (meList.size() > 0) {
                        videoAdapter.setData(meList);
                        recycleAdapter.setData(meList);
                        setEmpty(true);
                    } else {
                        // Both adapters are cleared before the request, so the other tab's rows
                        // are not shown while loading; the reply appends into the cleared
                        // adapters.
                        List<VideoPlayBean.ListBean> nulls = new ArrayList<>();
                        videoAdapter.clear(nulls);
                        recycleAdapter.clear(nulls);
                        requestData("https://video.example/cloud-service-user/api/page/terminal/video-management/search-tv-vshop-tv-video-page", MY_VIDEO_CODE, mePage);
                        setEmpty(true);
                    }
                } else {
                    if (tuiList.size() > 0) {
                        videoAdapter.setData(tuiList);
                        recycleAdapter.setData(tuiList);
                        setEmpty(false);
                    } else {
                        List<VideoPlayBean.ListBean> nulls = new ArrayList<>();
                        videoAdapter.clear(nulls);
                        recycleAdapter.clear(nulls);
                        requestData("https://video.example/cloud-service-user/api/page/terminal/video-management/search-tv-recomment-video-page", SHOP_VIDEO_CODE, tuiPage);
                        setEmpty(true);
                    }
                }
            }
        });
        rbtMeVideoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clears the side-list highlight whenever a tab button gains or loses focus.
                recycleAdapter.setSelectPosition(-1);
                if (hasFocus) {
                    // Checking on focus lets D-pad movement alone switch tabs, which fires the
                    // checked-change listener above.
                    rbtMeVideoView.setChecked(true);
                }else {
                    if (!rbtRemandVideoView.hasFocus()) {
                        // Once focus leaves both buttons, the group blocks its children, so the
                        // next D-pad move into the group lands on the group itself.
                        radioGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                }
            }
        });

        rbtRemandVideoView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                recycleAdapter.setSelectPosition(-1);
                if (hasFocus) {
                    rbtRemandVideoView.setChecked(true);
                }else {
                    if (!rbtMeVideoView.hasFocus()) {
                        radioGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                }
            }
        });

        // Clicks on the side list set single-video loop, the opposite of clicks on the main list.
        recycleAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                isPlayRemandState = rbtRemandVideoView.isChecked();
                tvRecycleStatus.setText(SINGLE_REPLY);
                setDrawableLeft(R.drawable.ico_vedio_single);
                setFullScreen(position);
            }
        });

        radioGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Unblocks the children and passes focus to the checked button, so entering
                    // the group always lands on the current tab rather than the nearest one.
                    radioGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    if (rbtMeVideoView.isChecked()){
                        rbtMeVideoView.requestFocus();
                    }else {
                        rbtRemandVideoView.requestFocus();
                    }
                }
            }
        });

    }



    private void setDrawableLeft(int res){
        // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
        Drawable drawableLeft = getResources().getDrawable(res);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tvRecycleStatus.setCompoundDrawables(drawableLeft, null,null, null);
    }

    /**
     * 请求数据
     *
     * @param url           路径
     * @param requestCode   请求code
     * @param currPage      当前页
     */
    public void requestData(String url, int requestCode, int currPage) {
        // The reply comes back in onLoadData with the same requestCode, which decides the tab it
        // belongs to.
        loading = true;
        String tag = JSHUtils.toJson("0000958", "VedioPlayActivity", "requestData");
        TopSellReqeust.getVideoList(this, this, requestCode, url, Configurations.getMemberId(this), REQUEST_PAGE_SIZE, currPage, tag);
    }

    /**
     * Returns the item last chosen for playback; it is null until the first one is chosen.
     */
    public VideoPlayBean.ListBean getVideoCodeBean() {
        return videoCodeBean;
    }

    //进入全屏
    private void setFullScreen(int playPosition) {
        // The flag is set first so back and D-pad keys route to full-screen handling. The same
        // player instance is then moved rather than recreated.
        isFullScreen = true;
        this.playPosition = playPosition;
        if (isPlayRemandState){
            videoCodeBean = tuiList.get(playPosition);
        }else {
            videoCodeBean = meList.get(playPosition);
        }
        startPlayer();

        lyVideoPlay.setVisibility(View.GONE);
        fyFullPlayVideoContain.setVisibility(View.VISIBLE);
        // A View can have only one parent, and addView on an attached view throws
        // IllegalStateException, so the player is detached first.
        if (aliVideoPlayView.getParent() != null) {
            ((ViewGroup) (aliVideoPlayView.getParent())).removeView(aliVideoPlayView);
        }
        fyFullPlayVideoContain.addView(aliVideoPlayView);

    }

    //退出全屏
    private void exitFullScreen() {
        // Mirrors setFullScreen: it moves the player back into the embedded container and restores
        // the list layout, without restarting playback.
        isFullScreen = false;
        lyVideoPlay.setVisibility(View.VISIBLE);
        fyFullPlayVideoContain.setVisibility(View.GONE);
        if (aliVideoPlayView.getParent() != null) {
            ((ViewGroup) (aliVideoPlayView.getParent())).removeView(aliVideoPlayView);
        }
        fyPlayVideoContain.addView(aliVideoPlayView);
    }

    private void setPlayer() {
        // Without a network the activity shows a toast and closes; pad builds show a different
        // message.
        if (!JSHUtils.isNetworkConnected(this)){
            if (getResources().getBoolean(R.bool.isPadMode)){
                JSHUtils.showToast("您似乎没有下载这个视频");
            }else {
                JSHUtils.showToast("您没有连接网络，请检查网络设置");
            }
            finish();
        }else {
            // TV builds, Wi-Fi, or an earlier confirmation skip the mobile-data prompt. A
            // non-empty videoCode is preferred over videoId.
            if ((getResources().getBoolean(R.bool.isTVMode) || JSHUtils.isWifiConnected(this) || phone4g)){
                playVideo(TextUtils.isEmpty(videoCodeBean.getVideoCode()) ? videoCodeBean.getVideoId() : videoCodeBean.getVideoCode());
            }else {
                new ConfirmDialog(this, "当前使用数据流量，是否继续？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Remembered for the rest of the activity, so later videos play without
                        // asking again.
                        phone4g = true;
                        playVideo(TextUtils.isEmpty(videoCodeBean.getVideoCode()) ? videoCodeBean.getVideoId() : videoCodeBean.getVideoCode());
                    }

                    @Override
                    public void onCancel() {
                        // Declining mobile data closes the whole screen.
                        finish();
                    }
                }).show();
            }
        }
    }

    private void playVideo(String videoCode){
        // The token is fetched asynchronously; the source is built only when it arrives, and a
        // failure just shows its message.
        STSTokenManager.getInstance().getStsTokenDto(mContext, new STSTokenManager.StsTokenCallBack() {
            @Override
            public void onSuccess(StsTokenBean dto) {
                LogUtils.d("token received");
                VidSts vidSts = new VidSts();
                //STS形式传入
                vidSts.setVid(videoCode);
                vidSts.setAccessKeyId(dto.getAccessKeyId());
                vidSts.setAccessKeySecret(dto.getAccessKeySecret());
                vidSts.setSecurityToken(dto.getSecurityToken());
                vidSts.setRegion("cn-shanghai");
                // The activity may be destroyed before the token arrives, so the cleared player is
                // skipped.
                if (aliVideoPlayView != null) {
                    aliVideoPlayView.setVidSts(vidSts, true);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.showToast(mContext,e.getMessage());
            }
        });
    }

    //开始播放
    private void startPlayer(){
        // Rebinds every row of the main list whenever the playing item changes, then updates the
        // title and starts playback.
        videoAdapter.notifyDataSetChanged();
        tvNameTotal.setText(videoCodeBean.getVideoName());
        setPlayer();
    }

    /**
     * Static nested class with a WeakReference, so player callbacks do not keep a finished
     * activity alive. Each callback is dropped once the activity has been collected.
     */
    private static class AliPlayListener implements PlayCallBack {

        private WeakReference<VideoPlayActivity> activityWeakReference;

        AliPlayListener(VideoPlayActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayStateModelUpdate(int playerState) {
            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.setPlayStateModel(playerState);
            }
        }

        @Override
        public void onStopPlay() {
            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.onStopPlay();
            }
        }

        @Override
        public void onInfo(InfoBean model) {

            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.onInfo(model);
            }
        }

        @Override
        public void onError(ErrorInfo model) {
            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.onError(model);
            }
        }

        @Override
        public void onCompletion() {
            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.onCompletion();
            }
        }

        @Override
        public void onPrepared() {
            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.onPrepared();
            }
        }

        @Override
        public void onAutoPlayStarted() {
            VideoPlayActivity videoPlayActivity = activityWeakReference.get();
            if (videoPlayActivity != null) {
                videoPlayActivity.onAutoPlayStarted();
            }
        }
    }

    private void onAutoPlayStarted() {
        LogUtils.d("onAutoPlayStarted--------开始自动播放");
    }

    private void setPlayStateModel(int playerState) {
        // Only states 3 and 4 produce a log line; every other state is ignored.
        if (playerState == 3) {
            LogUtils.d("setPlayStateModel-----暂停");
        } else if (playerState == 4) {
            LogUtils.d("setPlayStateModel-----开始");
        }
    }



    public void onStopPlay() {
        LogUtils.d("onStopPlay--------停止播放");
    }

    private void onInfo(InfoBean infoCode) {
        LogUtils.d("onInfo--------" + infoCode.getExtraMsg());
    }

    private void onError(ErrorInfo errorCode) {
        LogUtils.d("onError--------" + errorCode.getMsg());
    }

    private void onCompletion() {
        LogUtils.d("onCompletion--------播放完成");
        // Single-loop mode replays the same video, while list-loop mode moves through the cache of
        // the tab recorded at click time.
        if (tvRecycleStatus.getText().toString().equals(SINGLE_REPLY)){
            aliVideoPlayView.rePlay();
        }else {
            if (isPlayRemandState){
                // Wraps to the start. Example: with 3 items, position 2 gives 3 >= 3, so it
                // becomes 0; position 0 becomes 1.
                if (playPosition+1 >= tuiList.size()){
                    playPosition = 0;
                }else {
                    playPosition ++;
                }
                // Guards an empty cache: with size 0 the position resets to 0, which is above -1,
                // so nothing plays.
                if (playPosition > tuiList.size()-1){
                    return;
                }
                videoCodeBean = tuiList.get(playPosition);
                //开始播放
                startPlayer();
            }else {
                // Same wrap-around and empty guard for the own-videos cache.
                if (playPosition+1 >= meList.size()){
                    playPosition = 0;
                }else {
                    playPosition ++;
                }
                if (playPosition > meList.size()-1){
                    return;
                }
                videoCodeBean = meList.get(playPosition);
                //开始播放
                startPlayer();
            }
        }

    }

    private void onPrepared() {
        LogUtils.d("onPrepared--------准备完毕");
    }

}
