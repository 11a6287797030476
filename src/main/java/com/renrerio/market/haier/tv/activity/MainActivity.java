/*
 * Runs the home screen of a TV/pad storefront app: a header clock, a shop title, platform and shop
 * intro posters, and a horizontally scrolling grid of channels. onCreate wires the views and
 * starts background services, then loadData fills the channel list in one of two ways. Offline
 * mode on a non-TV build reads channels and intro data from local DAOs. Otherwise it issues
 * network requests whose replies come back through onLoadData, keyed by the request type passed
 * with each call (0 intro, 1 channels, 4 news updates, 5 product updates). On pad builds, replies
 * are also mirrored into local tables and queued image downloads so offline mode can show them
 * later. A broadcast receiver and a permission round-trip lead to the new-version dialog.
 */
package com.renrerio.market.haier.tv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.MainChannelAdapter;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.haier.tv.db.ChannelDao;
import com.renrerio.market.haier.tv.db.ChannelGroupDao;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.db.ShopInfoDao;
import com.renrerio.market.haier.tv.service.CheckUpgradeService;
import com.renrerio.market.haier.tv.service.DownloadService;
import com.renrerio.market.haier.tv.service.OnlineTimeService;
import com.renrerio.market.haier.tv.utils.DownloadUtils;
import com.renrerio.market.haier.tv.utils.NewsCacheUtils;
import com.renrerio.market.haier.tv.utils.ProductCacheUtils;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ExitDialog;
import com.renrerio.market.haier.tv.view.NewVersionDialog;
import com.renrerio.market.haier.tv.view.SettingsDialog;
import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.IntroduceInfo;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements HttpRequestCallBack {
    /** "应用更新"广播接收者 */
    private UpgradeReceiver mUpgradeReceiver;
    /** 更新信息 */
    private UpgradeReply mUpdateInfo;

    /**
     * Full-screen background image, loaded from app assets in onCreate.
     */
    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;
    /** 左下角平台官方介绍图片 */
    @ViewInject(R.id.iv_platform_introduce)
    private ImageView mJshIntroduceIv;
    /** 左下角平台官方介绍图片阴影 */
    @ViewInject(R.id.iv_introduce_shadow)
    private ImageView mIntroduceShadowIv;
    /** 左下角平台官方介绍图片容器 */
    @ViewInject(R.id.ll_platform_introduce)
    private LinearLayout mJshIntroduceLl;
    /** 首页频道列表 */
    @ViewInject(R.id.hsv_main_channels)
    private BaseRecyclerView mMainChannelsHsv;
    /** 首页频道列表Adapter */
    private MainChannelAdapter mMainChannelAdapter;
    /** 首页频道列表数据 */
    private ArrayList<ChannelInfo> mMainChannels = new ArrayList<>();
    /**
     * Shows the current date and time; showTime rewrites it on every tick of showTimeHandler.
     */
    @ViewInject(R.id.tv_time)
    private TextView mTimeTv;
    /**
     * Holds the search and settings buttons; loadData hides it only on non-TV builds with no
     * network connection.
     */
    @ViewInject(R.id.ll_top_search_settings_container)
    private LinearLayout mTopSearchSettingContainerLl;
    /** 商家介绍 */
    @ViewInject(R.id.iv_shop_introduce)
    private ImageView mJshIntroduceShopIv;
    /**
     * Focusable container around the shop intro poster; it receives initial focus and opens
     * IntroduceActivity with TYPE 0.
     */
    @ViewInject(R.id.ll_shop_introduce)
    private LinearLayout mJshIntroduceShopLl;
    /**
     * Created lazily on the first back press and reused after that, so its dismiss and cancel
     * listeners are attached only once.
     */
    private ExitDialog mExitDialog;
    /**
     * Created once in onCreate; each time it is shown, it gets a fresh screen capture as its
     * background.
     */
    private SettingsDialog mSettingDialog;
    /**
     * The run of spaces between date and time is part of the pattern and appears literally in
     * mTimeTv.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd      HH:mm");
    /** 展示时间 */
    private ShowTimeHandler showTimeHandler;
    /** 商家名称 */
    @ViewInject(R.id.tv_shop_name)
    private TextView mShopNameTv;
    /**
     * Created and shown only on the online path of loadData; onLoadData later dismisses it or puts
     * an error message on it for request type 1.
     */
    private CommonLoadingDialog loadingDialog;
    /**
     * Shows the current mode; tapping it runs onlineModeSwitchClick, and the icon is reset on
     * every loadData call.
     */
    @ViewInject(R.id.iv_online_mode_switch)
    private ImageView mOnlineModeSwitchIv;
    /**
     * Built on the first installApk call and reused, so repeated upgrade broadcasts update one
     * dialog instead of stacking new ones.
     */
    private NewVersionDialog newVersionDialog;
    /**
     * Download-manager entry; it is visible only when the isPadMode resource is true.
     */
    @ViewInject(R.id.ll_main_download_container)
    private LinearLayout mMainDownloadContainerLl;
    /** 平台官方介绍链接 */
    private String mIntroductionMainImgUrl;
    /** 商家介绍链接 */
    private String mIntroductionShopImgUrl;


    /**
     * Request code for the REQUEST_INSTALL_PACKAGES permission request; onRequestPermissionsResult
     * matches on it.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 3000;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it and
     * re-runs checkIsAndroidO.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 2000;

    /**
     * Sets up the screen in a fixed order: views are injected first because every later step
     * touches injected fields. Next come the background, clock, title, receiver, listeners,
     * channel grid, services, the placeholder news channel, loadData, and two delayed
     * cache-refresh checks.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils 视图注入
        x.view().inject(this);
        // Starts the statistics SDK session for this activity.
        StatService.start(this);

        // Skipping the memory cache keeps the large background bitmap out of Glide's in-memory
        // cache; the cross-fade only affects how it appears.
        Glide
                .with(this)
                .load(Uri.parse("file:///android_asset/images/main_bg_0208.png"))
                .apply(new RequestOptions().skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mainBgIv);

        // 显示当前的时间，每秒钟更新一次
        showTimeHandler = new ShowTimeHandler(this);
        // Sends the first tick at once; after that, showTime re-queues a tick every 1000 ms.
        // handleMessage ignores msg.what, so the value only tags the message.
        showTimeHandler.sendEmptyMessage(1000);

        // The extra may be absent, for example when the activity is started without auth data. A
        // null bean or an empty shop name falls back to the fixed default title.
        AuthInfoBean authInfoBean = (AuthInfoBean) getIntent().getSerializableExtra("auth_info");
        if (authInfoBean == null || TextUtils.isEmpty(authInfoBean.getShopName())) {
            mShopNameTv.setText("Haier · 智慧云店");
        } else {
            mShopNameTv.setText("Haier · " + authInfoBean.getShopName());
        }

        // The receiver must be registered before any upgrade broadcast is expected, and onDestroy
        // unregisters it, so each onCreate pairs with one onDestroy.
        mUpgradeReceiver = new UpgradeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.app_update_action));
        // From API 26 up, the overload with a flags argument is used to pass the not-exported
        // flag; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mUpgradeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpgradeReceiver, filter);
        }

        mSettingDialog = new SettingsDialog(this);

        mJshIntroduceIv.setImageResource(R.drawable.ic_default_img);

        // Requesting focus 100 ms later lets the first layout pass finish, so the shop intro tile
        // ends up as the initially focused view on a remote-driven screen.
        mJshIntroduceShopLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                mJshIntroduceShopLl.requestFocus();
            }
        }, 100);
        // Opens the intro page for the shop (TYPE 0). IMG_URL is added only when loadIntroImages
        // has already stored a non-empty URL; otherwise the extra is left out.
        mJshIntroduceShopLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, IntroduceActivity.class);
                if (!TextUtils.isEmpty(mIntroductionShopImgUrl)) {
                    intent.putExtra("IMG_URL", mIntroductionShopImgUrl);
                }
                intent.putExtra("TYPE", 0);
                startActivity(intent);
            }
        });
        // Opens the intro page for the platform (TYPE 1). Unlike the shop tile, IMG_URL is always
        // put, even while mIntroductionMainImgUrl is still null.
        mJshIntroduceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, IntroduceActivity.class);
                intent.putExtra("IMG_URL", mIntroductionMainImgUrl);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
            }
        });

        // With FOCUS_AFTER_DESCENDANTS, channel tiles get focus first, and the list itself takes
        // focus only when no child can.
        mMainChannelsHsv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mMainChannelsHsv.setHasFixedSize(true);
        // In a HORIZONTAL GridLayoutManager, spans run across the cross axis, so the 3 here gives
        // three rows of tiles that scroll left and right.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3); // 3列显示
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL); // 横向滚动
        mMainChannelsHsv.setLayoutManager(gridLayoutManager);
        mMainChannelAdapter = new MainChannelAdapter(mMainChannelsHsv, mMainChannels);
        // Keeps the focused tile centred: it compares the horizontal centres of the list and the
        // tile in screen coordinates, then scrolls by the difference. Example: a list spanning 0
        // to 1920 has centre 960; a tile spanning 1200 to 1500 has centre 1350, so the list
        // scrolls 390 px to the right.
        mMainChannelAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, int position) {
                // 将获焦的视图滚动到屏幕中间
                Rect rvRect = new Rect();
                parent.getGlobalVisibleRect(rvRect);
                int rvCenter = (rvRect.left + rvRect.right) / 2;
                Rect itemRect = new Rect();
                view.getGlobalVisibleRect(itemRect);
                int itemCenter = (itemRect.left + itemRect.right) / 2;
                if (rvCenter != itemCenter) {
                    parent.smoothScrollBy(itemCenter - rvCenter, 0);
                }
                LogUtils.d("channel position " + position);
            }
        });
        // Type -1000 is the marker addNewsChannel gives the placeholder news tile, which opens the
        // news list. Every other tile passes its type, banner URL, id, ad poster and name to the
        // channel detail page.
        mMainChannelAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (mMainChannels.get(position).getType() == -1000) {
                    Intent intent = new Intent(MainActivity.this, NewsListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, ChannelDetailActivity.class);
                    intent.putExtra("TYPE", mMainChannels.get(position).getType());
                    intent.putExtra("URL", mMainChannels.get(position).getBannerImgPath());
                    intent.putExtra("CHANNEL_ID", mMainChannels.get(position).getChannelId());
                    intent.putExtra("AD_POSTER", mMainChannels.get(position).getAdImagePath());
                    intent.putExtra("CHANNEL_NAME", mMainChannels.get(position).getChannelName());
                    startActivity(intent);
                }
            }
        });
        mMainChannelsHsv.setAdapter(mMainChannelAdapter);

        // The reflection is built from what mJshIntroduceIv currently draws, so it waits 200 ms
        // for the view to be laid out and show the default image set above. The 554 and 215 values
        // are scaled by AutoUtils to the current screen.
        mJshIntroduceIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv,
                        AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentWidthSize(215)));
            }
        }, 200);

        // 开启升级检查服务
        Intent checkUpgradeIntent = new Intent(this, CheckUpgradeService.class);
        // Started here and again on the online path of loadData. onDestroy stops both services.
        startService(checkUpgradeIntent);

        // 开启设备有效使用时间监控服务
        Intent onlineTimeIntent = new Intent(this, OnlineTimeService.class);
        startService(onlineTimeIntent);

        // Pad builds expose the download manager entry; on other builds it is removed from layout
        // with GONE.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            mMainDownloadContainerLl.setVisibility(View.VISIBLE);
        } else {
            mMainDownloadContainerLl.setVisibility(View.GONE);
        }
        // The news tile is added before loadData, so the grid shows at least one item while
        // channel data loads. Both later rebuild paths clear the list and add it again.
        addNewsChannel();
        loadData();

        // After 1000 ms, and only when a network connection is present, this collects the ids of
        // every cached news item and asks the server for updates as request type 4. When nothing
        // is cached, no request is sent.
        mMainChannelsHsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JSHUtils.isNetworkConnected(MainActivity.this)) {
                    InformationDao informationDao = new InformationDao(MainActivity.this);
                    ArrayList<CachedNewsBean> cachedNewsBeans = informationDao.findAllCachedInformation();
                    ArrayList<Integer> newsIds = new ArrayList<>();
                    for (int i = 0; i < cachedNewsBeans.size(); i++) {
                        newsIds.add(cachedNewsBeans.get(i).getInformation().getId());
                    }
                    if (newsIds.size() > 0) {
                        JSHRequests.getNewsUpdateList(MainActivity.this, MainActivity.this, 4, UUID.randomUUID().toString(), newsIds);
                    }
                }
            }
        }, 1000);

        // Runs 500 ms after creation, before the news check. It collects the non-null product
        // details from the cache and requests their updates as type 5; entries with no detail are
        // skipped, and an empty result sends nothing.
        mMainChannelsHsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JSHUtils.isNetworkConnected(MainActivity.this)) {
                    ProductDao productDao = new ProductDao(MainActivity.this);
                    ArrayList<CachedProductBean> cachedProductBeans = productDao.findAllCachedProducts();
                    ArrayList<ProductDetail> products = new ArrayList<>();
                    for (int i = 0; i < cachedProductBeans.size(); i++) {
                        if (cachedProductBeans.get(i).getProductDetail() != null) {
                            products.add(cachedProductBeans.get(i).getProductDetail());
                        }
                    }
                    if (products.size() > 0) {
                        JSHRequests.getProductUpdateList(MainActivity.this, MainActivity.this, 5, UUID.randomUUID().toString(), products);
                    }
                }
            }
        }, 500);

    }

    /**
     * Chooses the data source from the offline flag and the build type, so a TV build always takes
     * the network path even when offline mode is set. It then sets toolbar visibility and, on
     * pads, the download work. Mode switching calls it again, so each branch resets the mode icon
     * itself.
     */
    private void loadData() {
        // 获取频道列表数据
        if (Configurations.isOfflineMode(this) && !getResources().getBoolean(R.bool.isTVMode)) {
            // The list is cleared before it is refilled from the database, so calling this again
            // does not duplicate channels or the news tile.
            mMainChannels.clear();
            ChannelDao dao = new ChannelDao(this);
            ArrayList<ChannelInfo> channels = dao.findAllChannels();
            mMainChannels.addAll(channels);
            // Sorts by type descending, then by order ascending. Example: (type 1, order 3), (type
            // 2, order 5), (type 1, order 1) become type 2/5, type 1/1, type 1/3. The news tile is
            // inserted at index 0 after sorting, so it stays first.
            Collections.sort(mMainChannels, new Comparator<ChannelInfo>() {
                @Override
                public int compare(ChannelInfo o1, ChannelInfo o2) {
                    if (o1.getType() == o2.getType()) {
                        // 同类型频道根据渲染优先级（order）进行排序
                        return o1.getOrder() - o2.getOrder();
                    } else {
                        // 不同类型频道根据频道类型（type）进行排序
                        return o2.getType() - o1.getType();
                    }
                }
            });
            addNewsChannel();
            mOnlineModeSwitchIv.setImageResource(R.drawable.btn_offline_mode);

            // Intro data is read for the device's serial number. When no row is stored, the intro
            // tiles keep their default images and the intro URLs stay as they were.
            ShopInfoDao shopInfoDao = new ShopInfoDao(this);
            IntroduceInfo introduceInfo = shopInfoDao.getIntroduceInfoBySid(Configurations.getSerialNumber(this));
            if (introduceInfo != null) {
                loadIntroImages(introduceInfo, true);
            }
        } else {
            // Online path: the loading dialog stays up until the type 1 reply dismisses it or
            // shows an error on it. The type 0 intro reply does not touch it.
            mOnlineModeSwitchIv.setImageResource(R.drawable.btn_online_mode);
            // 展示加载进度条
            loadingDialog = new CommonLoadingDialog(this);
            loadingDialog.show();

            // Both requests share one request id and are told apart only by the type argument (0
            // and 1), which onLoadData switches on.
            String reqId = UUID.randomUUID().toString();
            // 获取介绍页数据
            JSHRequests.getIntroduceInfo(this, this, 0, reqId);
            // 获取频道列表
            JSHRequests.getChannelList(this, this, 1, reqId, null);

            // 检查App自身更新
            Intent intent = new Intent(this, CheckUpgradeService.class);
            startService(intent);

            // 开启设备有效使用时间监控服务
            Intent onlineTimeIntent = new Intent(this, OnlineTimeService.class);
            startService(onlineTimeIntent);
        }

        // The search and settings bar is hidden only when both are true: not a TV build, and no
        // network connection.
        if (!getResources().getBoolean(R.bool.isTVMode) && !JSHUtils.isNetworkConnected(this)) {
            mTopSearchSettingContainerLl.setVisibility(View.GONE);
        } else {
            mTopSearchSettingContainerLl.setVisibility(View.VISIBLE);
        }

        // On pad builds, this starts the background resource download service and removes video
        // files that ProductCacheUtils judges unused.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            // 开启图片等资源文件后台下载服务
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);

            ProductCacheUtils.deleteUnusedVideo(this);
        }
    }

    /**
     * Rebuilds the poster reflection 150 ms after each resume, so it follows any image change made
     * while the activity was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mJshIntroduceIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv,
                        AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentWidthSize(215)));
            }
        }, 150);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Undoes what onCreate set up: it stops both services, unregisters the upgrade receiver, and
     * drops pending clock ticks. Because showTime only re-arms itself when a tick runs, removing
     * the messages ends the loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止检查版本更新的服务
        Intent intent = new Intent(this, CheckUpgradeService.class);
        stopService(intent);

        // 停止设备有效使用时间监控服务
        Intent onlineTimeIntent = new Intent(this, OnlineTimeService.class);
        stopService(onlineTimeIntent);

        unregisterReceiver(mUpgradeReceiver);
        showTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static and holding only a WeakReference, so queued ticks do not keep a destroyed activity
     * reachable. When the reference is cleared, the tick is dropped and the clock loop stops.
     */
    static class ShowTimeHandler extends Handler {
        private WeakReference<MainActivity> ref;

        ShowTimeHandler(MainActivity act) {
            ref = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read once into a local, so the null check and the showTime call use
            // the same object.
            MainActivity act = ref.get();
            if (act != null) {
                act.showTime();
            }
        }
    }

    /**
     * Writes the formatted current time, then queues the next tick 1000 ms later. This
     * self-scheduling is the only thing that keeps the clock running.
     */
    private void showTime() {
        mTimeTv.setText(format.format(new Date()));
        showTimeHandler.sendEmptyMessageDelayed(1000, 1000);
    }

    /**
     * Bound by xUtils as a focus-change listener on both top containers. It copies each
     * container's focus state into the selected state of its inner icon, so the icon can change
     * its look while the container is focused.
     */
    @Event(value = {R.id.ll_top_search_container, R.id.ll_top_settings_container},
            type = View.OnFocusChangeListener.class)
    private void topBtnFocusChanged(View v, boolean isFocus) {
        switch (v.getId()) {
            case R.id.ll_top_search_container:
                findViewById(R.id.iv_top_btn_search).setSelected(isFocus);
                break;
            case R.id.ll_top_settings_container:
                findViewById(R.id.iv_top_btn_settings).setSelected(isFocus);
                break;
            default:
                break;
        }
    }

    /**
     * Search opens the TV or pad search screen depending on the isTVMode resource. Settings takes
     * a screen capture first, then shows the dialog, then sets the capture as the dialog
     * background.
     */
    @Event(value = {R.id.ll_top_search_container, R.id.ll_top_settings_container})
    private void topBtnClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_top_search_container:
                if (getResources().getBoolean(R.bool.isTVMode)) {
                    Intent intent = new Intent(this, SearchActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SearchForPadActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_top_settings_container:
                takeScreenShot();
                mSettingDialog.show();
                mSettingDialog.setBackGround(screenCaptBmp);
                break;
            default:
                break;
        }
    }

    @Event(R.id.ll_main_download_container)
    private void toDownloadManage(View view) {
        Intent intent = new Intent(this, DownloadManageActivity.class);
        startActivity(intent);
    }

    /**
     * Switching from offline to online needs a network connection; without one, only a toast is
     * shown and the mode stays. Switching to offline is always allowed. Either real switch reloads
     * data through loadData.
     */
    @Event(R.id.iv_online_mode_switch)
    private void onlineModeSwitchClick(View view) {
        if (Configurations.isOfflineMode(this)) {
            if (JSHUtils.isNetworkConnected(this)) {
                Configurations.setOfflineMode(this, false);
                mOnlineModeSwitchIv.setImageResource(R.drawable.btn_online_mode);

                loadData();
            } else {
                JSHUtils.showToast(this, "当前无网络连接，不能切换到在线模式");
            }
        } else {
            Configurations.setOfflineMode(this, true);
            mOnlineModeSwitchIv.setImageResource(R.drawable.btn_offline_mode);

            loadData();
        }

        // 由于离线模式切换和缓存更新，频道的内容可能发生变化，故清空缓存的总频道信息，使详情页重新获取数据
        JSHApplication.clearChannelDetails();
    }

    /**
     * The exit dialog's dismiss and cancel listeners both restart the screen-saver timer and allow
     * the screen saver again. After showing the dialog, the timer is cancelled, so the screen
     * saver cannot start while the dialog is open.
     */
    @Override
    public void onBackPressed() {
        if (mExitDialog == null) {
            mExitDialog = new ExitDialog(this);
            mExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshScreenSaverTimer();
                    setShowScreenSaver(true);
                }
            });
            mExitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    refreshScreenSaverTimer();
                    setShowScreenSaver(true);
                }
            });
        }
        mExitDialog.show();
        // The capture is taken after show() and read right away as the dialog background.
        takeScreenShot();
        mExitDialog.setBackGround(screenCaptBmp);
        cancelScreenSaverTimer();
    }

    /**
     * Single callback for every request this activity makes; type is the number passed as the
     * third argument of each JSHRequests call. Result code 1000 carries a reply to inspect. For
     * type 1 only, 1001 puts the network error on the loading dialog and 1002 dismisses it; other
     * codes are ignored.
     */
    @Override
    public void onLoadData(int type, int resultCode, BaseReply reply) {
        if (type == 0) {
            switch (resultCode) {
                case 1000:
                    // Intro data is used only when the reply reports success and carries data. On
                    // pads it is mirrored into local storage first, then the rule image path is
                    // stored on the application object and the posters are loaded.
                    if (reply.isSuccess() && reply.getRealData() != null) {
                        IntroduceInfo introduceInfo = (IntroduceInfo) reply.getRealData();

                        if (getResources().getBoolean(R.bool.isPadMode)) {
                            // 缓存图片
                            cacheIntroduceImages(introduceInfo);
                        }

                        JSHApplication.mApp.memberRuleImgPath = introduceInfo.getMemberRuleImgPath();
                        loadIntroImages(introduceInfo, false);
                    }
                    break;
                default:
                    break;
            }
        } else if (type == 1) {
            switch (resultCode) {
                case 1000:
                    // The list is cleared before the reply is checked, so every branch below
                    // rebuilds it from scratch. Every branch also re-adds the news tile, so that
                    // tile is always present and first.
                    mMainChannels.clear();
                    if (reply.isSuccess()) {
                        if (reply.getRealData() != null && ((ArrayList<ChannelInfo>)reply.getRealData()).size() != 0) {
                            final ArrayList<ChannelInfo> serverChannels = (ArrayList<ChannelInfo>) reply.getRealData();

                            // Writing to the local cache is postponed 2000 ms, and the Runnable
                            // keeps its own reference to the server list.
                            if (getResources().getBoolean(R.bool.isPadMode)) {
                                // 缓存列表中的图片
                                mMainChannelsHsv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cacheChannelList(serverChannels);
                                    }
                                }, 2000);
                            }

                            mMainChannels.addAll(serverChannels);
                            Collections.sort(mMainChannels, new Comparator<ChannelInfo>() {
                                @Override
                                public int compare(ChannelInfo o1, ChannelInfo o2) {
                                    if (o1.getType() == o2.getType()) {
                                        // 同类型频道根据渲染优先级（order）进行排序
                                        return o1.getOrder() - o2.getOrder();
                                    } else {
                                        // 不同类型频道根据频道类型（type）进行排序
                                        return o2.getType() - o1.getType();
                                    }
                                }
                            });

                            // deleteUnusedChannels gets the sorted server channels before the news
                            // tile is inserted, so the placeholder tile is never part of that
                            // list.
                            ChannelDao dao = new ChannelDao(MainActivity.this);
                            dao.deleteUnusedChannels(mMainChannels);

                            addNewsChannel();
                            loadingDialog.dismiss();
                        } else {
                            addNewsChannel();
                            loadingDialog.setError("当前没有可显示的频道");
                        }
                    } else {
                        addNewsChannel();
                        // checkError handles the reply first; the generic network error text is
                        // set only when it returns false.
                        if (!checkError(reply)) {
                            loadingDialog.setError(getString(R.string.common_net_error));
                        }
                    }
                    break;
                case 1001:
                    loadingDialog.setError(getString(R.string.common_net_error));
                    break;
                case 1002:
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        } else if (type == 4) {
            switch (resultCode) {
                case 1000:
                    if (reply == null || !reply.isSuccess()) {
                        return;
                    }

                    @SuppressWarnings("unchecked")
                    List<InformationInfo> newsList = (List<InformationInfo>)reply.getRealData();
                    if (newsList != null && newsList.size() > 0) {
                        NewsCacheUtils.updateNews(this, newsList);
                    }
                    break;
            }
        } else if (type == 5) {
            switch (resultCode) {
                case 1000:
                    if (reply == null || !reply.isSuccess()) {
                        return;
                    }

                    @SuppressWarnings("unchecked")
                    List<ProductDetail> products = (List<ProductDetail>)reply.getRealData();
                    if (products != null && products.size() > 0) {
                        ProductCacheUtils.updateProducts(this, products);
                    }
                    break;
            }
        }
    }

    /**
     * Inner (non-static) receiver so it can store the reply in mUpdateInfo and start the
     * install-permission flow on this activity.
     */
    class UpgradeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mUpdateInfo = (UpgradeReply) intent.getSerializableExtra("UPGRADE_INFO");
            // When the offered version number equals the version saved as skipped, the broadcast
            // is ignored. Otherwise the permission check runs, and the screen-saver timer is
            // cancelled so it does not cover the coming dialog.
            if (!mUpdateInfo.getVersionNum().equals(Configurations.getSkipUpdateVersion(MainActivity.this))) {
                checkIsAndroidO();
                cancelScreenSaverTimer();
            }
        }
    }

    /**
     * Second step of the install-permission flow: a grant shows the upgrade dialog. A denial, or
     * an empty result array, opens the system screen for allowing installs from unknown sources;
     * its result returns through onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INSTALL_PACKAGES_REQUESTCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApk();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_UNKNOWN_APP_SOURCES:
                // The result code is not checked. checkIsAndroidO reads the permission state
                // again, so if it is still missing, the request starts over.
                checkIsAndroidO();
                break;

            default:
                break;
        }
    }

    /**
     * Below API 26 the dialog is shown directly. From API 26 up, it is shown only when
     * canRequestPackageInstalls is already true; otherwise the permission request starts the loop
     * through onRequestPermissionsResult and onActivityResult.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                // 安装应用
                installApk();
            } else {
                // 请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            installApk();
        }
    }

    /**
     * Does nothing until mUpdateInfo has been set by the receiver. It shows the reused dialog if
     * it is not already visible, then refreshes its data and background on every call, so a newer
     * broadcast updates a dialog that is already open.
     */
    private void installApk() {
        if (mUpdateInfo != null) {
            if (newVersionDialog == null) {
                newVersionDialog = new NewVersionDialog(this, new NewVersionDialog.OnUPClickListener() {
                    @Override
                    public void oncancelClick(NewVersionDialog dialog) {
                    }

                    @Override
                    public void onskipClick(NewVersionDialog dialog) {
                    }
                });
                newVersionDialog.show();
            } else if (!newVersionDialog.isShowing()){
                newVersionDialog.show();
            }
            newVersionDialog.setUpgradeInfo(mUpdateInfo);
            takeScreenShot();
            newVersionDialog.setBackGround(screenCaptBmp);
        }
    }

    /**
     * Builds the placeholder news tile: type -1000 with a bundled asset poster, given both as a
     * file URL and as an asset path. It inserts the tile at index 0 and refreshes the whole grid.
     * Each call adds one more tile, so callers clear the list before calling.
     */
    private void addNewsChannel() {
        ChannelInfo newsChannel = new ChannelInfo();
        newsChannel.setType(-1000);
        newsChannel.setPosterImgPath("file:///android_asset/images/news_channel_bg_0301.jpg");
        newsChannel.setPosterImgPathLocal("/android_asset/images/news_channel_bg_0301.jpg");
        mMainChannels.add(0, newsChannel);
        mMainChannelAdapter.notifyDataSetChanged();
    }

    private void loadIntroImages(IntroduceInfo introduceInfo, boolean isOffline) {
        if (isOffline && getResources().getBoolean(R.bool.isPadMode)) {
            mIntroductionMainImgUrl = "file://" + introduceInfo.getPlatformIntroImgPathLocal();
            mIntroductionShopImgUrl = "file://" + introduceInfo.getShopIntroImgPathLocal();
        } else {
            mIntroductionMainImgUrl = introduceInfo.getPlatformIntroImgPath();
            mIntroductionShopImgUrl = introduceInfo.getShopIntroImgPath();
        }

        // Both posters get rounded corners (radius scaled by AutoUtils) and skip the memory cache.
        // The listeners change only the view background: a placeholder background on failure, a
        // transparent one on success.
        Glide
                .with(this)
                .load((isOffline && getResources().getBoolean(R.bool.isPadMode)) ? "file://" + introduceInfo.getPlatformPosterImgPathLocal() : introduceInfo.getPlatformPosterImgPath())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(AutoUtils.getPercentWidthSize(8))).skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mJshIntroduceIv.setBackgroundResource(R.drawable.common_img_bg);
                        mJshIntroduceIv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv,
                                        AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentHeightSize(215)));
                            }
                        }, 150);
                        // Returning false lets Glide still apply its normal result to the target.
                        // Only the platform poster's listeners also rebuild the reflection 150 ms
                        // later, after the drawable has been set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mJshIntroduceIv.setBackgroundResource(R.drawable.common_img_transparent);
                        mJshIntroduceIv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv,
                                        AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentHeightSize(215)));
                            }
                        }, 150);
                        return false;
                    }
                })
                .into(mJshIntroduceIv);

        Glide
                .with(this)
                .load((isOffline && getResources().getBoolean(R.bool.isPadMode)) ? "file://" + introduceInfo.getShopPosterImgPathLocal() : introduceInfo.getShopPosterImgPath())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(AutoUtils.getPercentWidthSize(8))).skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mJshIntroduceShopIv.setBackgroundResource(R.drawable.common_img_bg);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mJshIntroduceShopIv.setBackgroundResource(R.drawable.common_img_transparent);
                        return false;
                    }
                })
                .into(mJshIntroduceShopIv);
    }

    /**
     * Pad-only mirror of intro data into the shop-info row for this device's serial number. Each
     * of the four images gets the same treatment, then the row is saved once at the end. When the
     * stored server path is non-empty and equals the new one, the cached file is kept. Otherwise
     * the new path is stored, and any old local file is deleted with its local path cleared.
     */
    private void cacheIntroduceImages(IntroduceInfo introduceInfo) {
        ShopInfoDao shopInfoDao = new ShopInfoDao(this);
        IntroduceInfo shopInfo = shopInfoDao.getIntroduceInfoBySid(Configurations.getSerialNumber(MainActivity.this));
        if (!TextUtils.isEmpty(shopInfo.getPlatformIntroImgPath()) && shopInfo.getPlatformIntroImgPath().equals(introduceInfo.getPlatformIntroImgPath())) {

        } else {
            shopInfo.setPlatformIntroImgPath(introduceInfo.getPlatformIntroImgPath());

            // 删除旧的本地文件，并清空本地路径
            if (!TextUtils.isEmpty(shopInfo.getPlatformIntroImgPathLocal())) {
                File oldFile = new File(shopInfo.getPlatformIntroImgPathLocal());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                shopInfo.setPlatformIntroImgPathLocal(null);
            }
        }
        // A download is queued when a server path exists but no local copy is recorded. The SQL
        // passed along names the t_shop_info column and serial-number row that receive the file's
        // absolute path. Example: a stored "a.png" changing to "b.png" deletes the old file and
        // queues "b.png" into image_cache/shop_introduce.
        if (TextUtils.isEmpty(shopInfo.getPlatformIntroImgPathLocal()) && !TextUtils.isEmpty(shopInfo.getPlatformIntroImgPath())) {
            File dir = new File(JSHUtils.getDirPath(this, "image_cache/shop_introduce"));
            File file = new File(dir, JSHUtils.generalFileName(shopInfo.getPlatformIntroImgPath()));
            DownloadUtils.addDownloadItem(this, 2, shopInfo.getPlatformIntroImgPath(), file.getAbsolutePath(),
                    "update t_shop_info set _platform_intro_img_path_local='" + file.getAbsolutePath() + "' where "
                            + "_sid='" + Configurations.getSerialNumber(this) + "'");

        }

        // Same keep-or-replace rule for the platform poster; this is the image loadIntroImages
        // shows offline.
        if (!TextUtils.isEmpty(shopInfo.getPlatformPosterImgPath()) && shopInfo.getPlatformPosterImgPath().equals(introduceInfo.getPlatformPosterImgPath())) {

        } else {
            shopInfo.setPlatformPosterImgPath(introduceInfo.getPlatformPosterImgPath());

            // 删除旧的本地文件，并清空本地路径
            if (!TextUtils.isEmpty(shopInfo.getPlatformPosterImgPathLocal())) {
                File oldFile = new File(shopInfo.getPlatformPosterImgPathLocal());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                shopInfo.setPlatformPosterImgPathLocal(null);
            }
        }
        if (TextUtils.isEmpty(shopInfo.getPlatformPosterImgPathLocal()) && !TextUtils.isEmpty(shopInfo.getPlatformPosterImgPath())) {
            File dir = new File(JSHUtils.getDirPath(this, "image_cache/shop_introduce"));
            File file = new File(dir, JSHUtils.generalFileName(shopInfo.getPlatformPosterImgPath()));
            DownloadUtils.addDownloadItem(this, 2, shopInfo.getPlatformPosterImgPath(), file.getAbsolutePath(),
                    "update t_shop_info set _platform_poster_img_path_local='" + file.getAbsolutePath() + "' where "
                            + "_sid='" + Configurations.getSerialNumber(this) + "'");
        }

        // Same rule for the shop poster image.
        if (!TextUtils.isEmpty(shopInfo.getShopPosterImgPath()) && shopInfo.getShopPosterImgPath().equals(introduceInfo.getShopPosterImgPath())) {

        } else {
            shopInfo.setShopPosterImgPath(introduceInfo.getShopPosterImgPath());

            // 删除旧的本地文件，并清空本地路径
            if (!TextUtils.isEmpty(shopInfo.getShopPosterImgPathLocal())) {
                File oldFile = new File(shopInfo.getShopPosterImgPathLocal());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                shopInfo.setShopPosterImgPathLocal(null);
            }
        }
        if (TextUtils.isEmpty(shopInfo.getShopPosterImgPathLocal()) && !TextUtils.isEmpty(shopInfo.getShopPosterImgPath())) {
            File dir = new File(JSHUtils.getDirPath(this, "image_cache/shop_introduce"));
            File file = new File(dir, JSHUtils.generalFileName(shopInfo.getShopPosterImgPath()));
            DownloadUtils.addDownloadItem(this, 2, shopInfo.getShopPosterImgPath(), file.getAbsolutePath(),
                    "update t_shop_info set _shop_poster_img_path_local='" + file.getAbsolutePath() + "' where "
                            + "_sid='" + Configurations.getSerialNumber(this) + "'");
        }

        // Same rule for the shop intro page image.
        if (!TextUtils.isEmpty(shopInfo.getShopIntroImgPath()) && shopInfo.getShopIntroImgPath().equals(introduceInfo.getShopIntroImgPath())) {

        } else {
            shopInfo.setShopIntroImgPath(introduceInfo.getShopIntroImgPath());

            // 删除旧的本地文件，并清空本地路径
            if (!TextUtils.isEmpty(shopInfo.getShopIntroImgPathLocal())) {
                File oldFile = new File(shopInfo.getShopIntroImgPathLocal());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                shopInfo.setShopIntroImgPathLocal(null);
            }
        }
        if (TextUtils.isEmpty(shopInfo.getShopIntroImgPathLocal()) && !TextUtils.isEmpty(shopInfo.getShopIntroImgPath())) {
            File dir = new File(JSHUtils.getDirPath(this, "image_cache/shop_introduce"));
            File file = new File(dir, JSHUtils.generalFileName(shopInfo.getShopIntroImgPath()));
            DownloadUtils.addDownloadItem(this, 2, shopInfo.getShopIntroImgPath(), file.getAbsolutePath(),
                    "update t_shop_info set _shop_intro_img_path_local='" + file.getAbsolutePath() + "' where "
                            + "_sid='" + Configurations.getSerialNumber(this) + "'");
        }

        // Saves the merged paths. Local paths that were just cleared are saved empty here, until
        // the queued downloads write them back.
        shopInfoDao.updateShopIntroduce(Configurations.getSerialNumber(this), shopInfo);
    }

    /**
     * Pad-only mirror of the server channel list into local tables. A channel not yet stored,
     * matched by id plus type, is inserted and all its non-empty images are queued. A stored
     * channel takes the server's name and order, and each of its three images is checked
     * separately before the row is updated. Group lists are saved for either case.
     */
    private void cacheChannelList(final ArrayList<ChannelInfo> serverChannels) {
        ChannelDao channelDao = new ChannelDao(this);
        for (int i = 0; i < serverChannels.size(); i++) {
            ChannelInfo serverChannel = serverChannels.get(i);
            ChannelInfo localChannel = channelDao.findByChannelIdAndType(serverChannel.getChannelId(), serverChannel.getType());
            if (localChannel == null) {
                channelDao.addChannel(serverChannel);

                // 缓存图片
                if (!TextUtils.isEmpty(serverChannel.getPosterImgPath())) {
                    cacheChannelImage(serverChannel.getPosterImgPath(), "_poster_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                }
                if (!TextUtils.isEmpty(serverChannel.getBannerImgPath())) {
                    cacheChannelImage(serverChannel.getBannerImgPath(), "_banner_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                }
                if (!TextUtils.isEmpty(serverChannel.getAdImagePath())) {
                    cacheChannelImage(serverChannel.getAdImagePath(), "_ad_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                }
            } else {
                // Only name and order are copied over directly. Image paths change only in the
                // branches below, which also handle the cached files.
                localChannel.setChannelName(serverChannel.getChannelName());
                localChannel.setOrder(serverChannel.getOrder());

                String oldPosterImg = localChannel.getPosterImgPath();
                String oldBannerImg = localChannel.getBannerImgPath();
                String oldAdImg = localChannel.getAdImagePath();

                // 判断posterImgPath是否与老的相同
                if (!TextUtils.isEmpty(oldPosterImg) && oldPosterImg.equals(serverChannel.getPosterImgPath())) {
                    // 图片相同，判断本地图片文件是否存在
                    String localImgPath = localChannel.getPosterImgPathLocal();
                    File localFile = null;
                    if (localImgPath == null) {
                        localImgPath = "";
                    }
                    localFile = new File(localImgPath);
                    if (TextUtils.isEmpty(localImgPath) || !localFile.exists()) {
                        cacheChannelImage(serverChannel.getPosterImgPath(), "_poster_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                    }
                } else {
                    // A changed poster path replaces the stored one, deletes the old local file,
                    // and sets the local path to "". The new image is queued only when the server
                    // path is non-empty, so an image removed on the server leaves the channel with
                    // none.
                    localChannel.setPosterImgPath(serverChannel.getPosterImgPath());

                    // 删除旧的本地文件，并清空本地路径
                    if (!TextUtils.isEmpty(localChannel.getPosterImgPathLocal())) {
                        File oldFile = new File(localChannel.getPosterImgPathLocal());
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        localChannel.setPosterImgPathLocal("");
                    }

                    if (!TextUtils.isEmpty(serverChannel.getPosterImgPath())) {
                        cacheChannelImage(serverChannel.getPosterImgPath(), "_poster_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                    }
                }

                // 判断bannerImgPath是否与老的相同
                if (!TextUtils.isEmpty(oldBannerImg) && oldBannerImg.equals(serverChannel.getBannerImgPath())) {
                    // 图片相同，判断本地图片文件是否存在
                    String localImgPath = localChannel.getBannerImgPathLocal();
                    File localFile = null;
                    if (localImgPath == null) {
                        localImgPath = "";
                    }
                    localFile = new File(localImgPath);
                    if (TextUtils.isEmpty(localImgPath) || !localFile.exists()) {
                        cacheChannelImage(serverChannel.getBannerImgPath(), "_banner_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                    }
                } else {
                    localChannel.setBannerImgPath(serverChannel.getBannerImgPath());

                    // 删除旧的本地文件，并清空本地路径
                    if (!TextUtils.isEmpty(localChannel.getBannerImgPathLocal())) {
                        File oldFile = new File(localChannel.getBannerImgPathLocal());
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        localChannel.setBannerImgPathLocal("");
                    }

                    if (!TextUtils.isEmpty(serverChannel.getBannerImgPath())) {
                        cacheChannelImage(serverChannel.getBannerImgPath(), "_banner_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                    }
                }

                // 判断adImgPath是否与老的相同
                if (!TextUtils.isEmpty(oldAdImg) && oldAdImg.equals(serverChannel.getAdImagePath())) {
                    // 图片相同，判断本地图片文件是否存在
                    String localImgPath = localChannel.getAdImgLocal();
                    File localFile = null;
                    if (localImgPath == null) {
                        localImgPath = "";
                    }
                    localFile = new File(localImgPath);
                    if (TextUtils.isEmpty(localImgPath) || !localFile.exists()) {
                        cacheChannelImage(serverChannel.getAdImagePath(), "_ad_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                    }
                } else {
                    localChannel.setAdImagePath(serverChannel.getAdImagePath());

                    // 删除旧的本地文件，并清空本地路径
                    if (!TextUtils.isEmpty(localChannel.getAdImgLocal())) {
                        File oldFile = new File(localChannel.getAdImgLocal());
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        localChannel.setAdImgLocal("");
                    }

                    if (!TextUtils.isEmpty(serverChannel.getAdImagePath())) {
                        cacheChannelImage(serverChannel.getAdImagePath(), "_ad_img_path_local", serverChannel.getChannelId(), serverChannel.getType());
                    }
                }

                // Saves the merged channel. Columns cleared to "" above are filled later by the
                // queued download statements.
                channelDao.updateChannel(localChannel);
            }

            // 添加或更新下频道的分类列表
            if (serverChannel.getGroupList() != null && serverChannel.getGroupList().size() > 0) {
                cacheChannelGroup(serverChannel.getChannelId(), serverChannel.getGroupList());
            }
        }
    }

    /**
     * 添加或更新频道分类
     */
    private void cacheChannelGroup(int channelId, ArrayList<ChannelGroup> groupList) {
        // Replaces or adds the group rows for one channel through ChannelGroupDao.
        ChannelGroupDao groupDao = new ChannelGroupDao(this);
        groupDao.updateChannelGroups(channelId, groupList);
    }

    /**
     * 缓存频道列表中的图片
     */
    private void cacheChannelImage(String serverImgPath, String column, int channelId, int type) {
        // Channel images go into the same cache directory as intro images, named by
        // generalFileName from the server path. Two images with the same server path map to the
        // same file.
        File dir = new File(JSHUtils.getDirPath(this, "image_cache/shop_introduce"));
        File file = new File(dir, JSHUtils.generalFileName(serverImgPath));
        // Queues the download together with an update statement that targets the given column on
        // the t_channel_list row matching both channel id and type, since the same id can appear
        // under more than one type.
        DownloadUtils.addDownloadItem(this, 2, serverImgPath, file.getAbsolutePath(),
                "update t_channel_list set " + column + "='" + file.getAbsolutePath() + "' where "
                        + "_channel_id=" + channelId + " and _type=" + type);
    }
}
