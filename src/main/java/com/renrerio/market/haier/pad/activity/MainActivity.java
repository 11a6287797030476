/*
 * Builds the home screen: it injects views, loads a background from assets, registers a receiver
 * for upgrade broadcasts, shows a loading dialog and sends two requests that share one request id,
 * told apart by request codes 0 and 1. onLoadData routes each reply by that code. Code 0 fills the
 * introduction image links and posters and redraws the reflection image. Any other code loads the
 * channel list: it sorts it, puts a synthetic news entry first and refreshes the grid adapter. The
 * services and the receiver started in onCreate are stopped and unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.adapter.MainChannelAdapter;
import com.renrerio.market.haier.pad.bean.UpgradeReply;
import com.renrerio.market.haier.pad.service.CheckUpgradeService;
import com.renrerio.market.haier.pad.service.OnlineTimeService;
import com.renrerio.market.haier.pad.view.CommonLoadingDialog;
import com.renrerio.market.haier.pad.view.ExitDialog;
import com.renrerio.market.haier.pad.view.NewVersionDialog;
import com.renrerio.market.haier.pad.view.SettingsDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.IntroduceInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the ContentView annotation; every ViewInject field is null until
 * x.view().inject(this) runs in onCreate.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements HttpRequestCallBack {

    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;//主界面背景

    @ViewInject(R.id.hsv_main_channels)
    private BaseRecyclerView mMainChannelsHsv;//主界面频道RecyclerView

    @ViewInject(R.id.iv_platform_introduce)
    private ImageView mJshIntroduceIv;//集采平台介绍图片

    @ViewInject(R.id.iv_shop_introduce)
    private ImageView mJshIntroduceShopIv;//可视化商城介绍图片

    @ViewInject(R.id.iv_introduce_shadow)
    private ImageView mIntroduceShadowIv;//平台介绍图片的倒影

    private MainChannelAdapter mMainChannelAdapter;//频道适配器

    /**
     * The adapter gets this same list instance, so it is only changed in place (clear, addAll,
     * add) and then announced with notifyDataSetChanged; assigning a new list would leave the
     * adapter on the old one.
     */
    private ArrayList<ChannelInfo> mMainChannels = new ArrayList<>();//频道列表

    private SettingsDialog mSettingDialog;//设置界面

    private CommonLoadingDialog loadingDialog;//主频道数据加载Dialog

    /**
     * Null until the introduction reply arrives; a click before then sends this null value as
     * IMG_URL.
     */
    private String mIntroductionMainImgUrl;//平台简介页图片链接

    /**
     * Also null until the introduction reply arrives; the shop click listener omits IMG_URL while
     * it is empty.
     */
    private String mIntroductionShopImgUrl;//商城简介页图片链接

    private ExitDialog mExitDialog;//退出应用dialog

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private UpgradeReceiver mUpgradeReceiver;

    /**
     * Created on the first upgrade broadcast that is not skipped, then reused for later ones.
     */
    private NewVersionDialog newVersionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any annotated view is used below, or those fields are still null.
        x.view().inject(this);

        // skipMemoryCache keeps this bitmap out of Glide's memory cache.
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/images/main_bg.png"))
                .skipMemoryCache(true)
                .crossFade()
                .into(mainBgIv);

        mUpgradeReceiver = new UpgradeReceiver();
        IntentFilter filter = new IntentFilter();
        // Only intents carrying this action reach UpgradeReceiver.
        filter.addAction("action.jsh.market.UPGRADE");
        // On newer platforms the flag variant is used, so the receiver is registered as not
        // exported to broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mUpgradeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpgradeReceiver, filter);
        }

        // Stays visible until the channel-list reply dismisses it or shows an error in it.
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();

        mSettingDialog = new SettingsDialog(this);

        mJshIntroduceShopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, IntroduceActivity.class);
                if (!TextUtils.isEmpty(mIntroductionShopImgUrl)) {
                    intent.putExtra("IMG_URL", mIntroductionShopImgUrl);
                }
                // TYPE tells IntroduceActivity which page it is: 0 for the shop and 1 for the
                // platform.
                intent.putExtra("TYPE", 0);
                startActivity(intent);
            }
        });
        mJshIntroduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, IntroduceActivity.class);
                intent.putExtra("IMG_URL", mIntroductionMainImgUrl);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
            }
        });

        mMainChannelsHsv.setHasFixedSize(true);
        // A horizontal grid with three rows, so the channels fill columns of three and scroll
        // sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        mMainChannelsHsv.setLayoutManager(gridLayoutManager);
        mMainChannelAdapter = new MainChannelAdapter(mMainChannelsHsv, mMainChannels);
        mMainChannelAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Type -1000 marks the synthetic news entry added in onLoadData; it opens the news
                // list rather than a channel detail page.
                if (mMainChannels.get(position).getType() == -1000) {
                    Intent intent = new Intent(MainActivity.this, NewsListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, ChannelDetailActivity.class);
                    intent.putExtra("TYPE", mMainChannels.get(position).getType());
                    intent.putExtra("URL", mMainChannels.get(position).getBannerImgPath());
                    intent.putExtra("CHANNEL_ID", mMainChannels.get(position).getChannelId());
                    intent.putExtra("AD_POSTER", mMainChannels.get(position).getAdImagePath());
                    startActivity(intent);
                }
            }
        });
        mMainChannelsHsv.setAdapter(mMainChannelAdapter);

        // The reflection is built from what the image view currently shows, so it waits 200 ms for
        // layout and drawing. The 554 x 215 design sizes are scaled to the screen by AutoUtils.
        mJshIntroduceIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv, AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentWidthSize(215)));
            }
        }, 200);

        // One id for both calls; onLoadData separates the replies by request code 0 (introduction)
        // and 1 (channel list).
        String requestId = UUID.randomUUID().toString();
        JSHRequests.getIntroduceInfo(this, this, 0, requestId);
        JSHRequests.getChannelList(this, this, 1, requestId);

        // Both services run for the life of this activity and are stopped in onDestroy.
        Intent intent = new Intent(this, CheckUpgradeService.class);
        startService(intent);
        Intent intent21 = new Intent(this, OnlineTimeService.class);
        startService(intent21);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reflection is rebuilt on every resume, after 150 ms, so it matches the poster now
        // shown.
        mJshIntroduceIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv, AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentWidthSize(215)));
            }
        }, 150);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors onCreate: stops the two services it started and unregisters the receiver it
        // registered.
        Intent intent = new Intent(this, CheckUpgradeService.class);
        stopService(intent);
        Intent intent2 = new Intent(this, OnlineTimeService.class);
        stopService(intent2);
        unregisterReceiver(mUpgradeReceiver);
    }

    @Event({R.id.ll_top_search_container, R.id.ll_top_settings_container})
    private void topBtnClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_search_container:
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_top_settings_container:

                // takeScreenShot fills the inherited screenCaptBmp, which becomes the dialog
                // background.
                takeScreenShot();
                mSettingDialog.show();
                mSettingDialog.setBackGround(screenCaptBmp);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is built once and reused. Both dismiss and cancel restart the screen
        // saver timer, which is cancelled while the dialog is open.
        if (mExitDialog == null) {
            mExitDialog = new ExitDialog(this);
            mExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshScreenSaverTimer();
                }
            });
            mExitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    refreshScreenSaverTimer();
                }
            });
        }

        mExitDialog.show();
        takeScreenShot();
        mExitDialog.setBackGround(screenCaptBmp);

        cancelScreenSaverTimer();
    }

    /**
     * http请求返回
     *
     * @param requestCode 标识本次请求的标识
     * @param resultCode  请求得到的结果
     * @param reply       结果类
     */
    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        // Only code 0 is treated as the introduction reply; every other code is handled as the
        // channel list.
        if (requestCode == 0) {//请求集采平台简介内容
            // Any result code other than 1000, and any unsuccessful or empty reply, leaves the
            // introduction images and links unchanged without showing an error.
            if (resultCode == 1000) {
                if (reply.isSuccess()) {
                    if (reply.getRealData() != null) {
                        IntroduceInfo info = (IntroduceInfo) reply.getRealData();
                        // Kept on the application object instead of this activity.
                        JSHApplication.mApp.memberRuleImgPath = info.getMemberRuleImgPath();
                        mIntroductionMainImgUrl = info.getPlatformIntroImgPath();
                        mIntroductionShopImgUrl = info.getShopIntroImgPath();
                        // Corner radius is 16 design units scaled to the screen, with margin 0.
                        // The listener rebuilds the reflection after success or failure, and
                        // returning false lets Glide carry on with its normal handling.
                        Glide.with(this)
                                .load(info.getPlatformPosterImgPath())
                                .bitmapTransform(new RoundedCornersTransformation(this, AutoUtils.getPercentWidthSize(16), 0))
                                .crossFade()
                                .skipMemoryCache(true)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        mJshIntroduceIv.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv, AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentWidthSize(215)));
                                            }
                                        }, 150);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        mJshIntroduceIv.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mIntroduceShadowIv.setImageBitmap(JSHUtils.createReflection(mJshIntroduceIv, AutoUtils.getPercentWidthSize(554), AutoUtils.getPercentWidthSize(215)));
                                            }
                                        }, 150);
                                        return false;
                                    }
                                })
                                .into(mJshIntroduceIv);


                        Glide.with(this)
                                .load(info.getShopPosterImgPath())
                                .skipMemoryCache(true)
                                .bitmapTransform(new RoundedCornersTransformation(this, AutoUtils.getPercentWidthSize(16), 0))
                                .crossFade()
                                .into(mJshIntroduceShopIv);
                    }
                }
            }
        } else {//请求集采平台频道列表
            switch (resultCode) {
                case 1000:
                    // The list is cleared on any 1000 reply before the success check, so a failed
                    // reply leaves it empty.
                    mMainChannels.clear();
                    if (reply.isSuccess()) {
                        mMainChannels.addAll((ArrayList<ChannelInfo>) reply.getRealData());
                        // Higher type comes first, and within one type the lower order comes
                        // first. For example, entries (type 2, order 5), (type 1, order 1) and
                        // (type 2, order 3) sort to (2,3), (2,5), (1,1).
                        Collections.sort(mMainChannels, new Comparator<ChannelInfo>() {
                            @Override
                            public int compare(ChannelInfo lhs, ChannelInfo rhs) {
                                if (lhs.getType() == rhs.getType()) {
                                    return lhs.getOrder() - rhs.getOrder();
                                }
                                return rhs.getType() - lhs.getType();
                            }
                        });

                        // Inserted after sorting, so the news entry is always at index 0. Only its
                        // type and poster are set.
                        ChannelInfo newsChannel = new ChannelInfo();
                        newsChannel.setType(-1000);
                        newsChannel.setPosterImgPath("file:///android_asset/images/news_channel_bg.png");
                        mMainChannels.add(0, newsChannel);

                        mMainChannelAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    } else {
                        // checkError comes from BaseActivity; only when it returns false does the
                        // loading dialog show the network error text.
                        if (!checkError(reply)) {
                            loadingDialog.setError(getString(R.string.common_net_error));
                        }
                    }
                    break;
                // 1001 shows the network error in the loading dialog, while 1002 closes it and
                // leaves the list as it was.
                case 1001:
                    loadingDialog.setError(getString(R.string.common_net_error));
                    break;
                case 1002:
                    loadingDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so it reads and sets the activity's dialog and screenshot fields
     * directly.
     */
    class UpgradeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the UPGRADE_INFO extra to hold a serialized UpgradeInfo, and uses it without
            // a null check.
            UpgradeReply.UpgradeInfo info = (UpgradeReply.UpgradeInfo) intent.getSerializableExtra("UPGRADE_INFO");

            // A version equal to the one saved as skipped by Configurations shows nothing.
            if (!info.getVersionNum().equals(Configurations.getSkipUpdateVersion(MainActivity.this))) {
                if (newVersionDialog == null) {
                    newVersionDialog = new NewVersionDialog(MainActivity.this);
                    newVersionDialog.show();
                } else {
                    if (!newVersionDialog.isShowing()) newVersionDialog.show();
                }

                // Set on every broadcast, even when the dialog is already showing, so it displays
                // the latest info.
                newVersionDialog.setUpgradeInfo(info);

                takeScreenShot();
                newVersionDialog.setBackGround(screenCaptBmp);
                // The screen saver timer is cancelled here and not restarted in this method.
                cancelScreenSaverTimer();
            }
        }
    }
}
