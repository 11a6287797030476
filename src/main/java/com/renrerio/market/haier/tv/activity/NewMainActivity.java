/*
 * Runs the main TV screen: it asks the server for the channel list, then builds a horizontal tab
 * row and a ViewPager with one fragment per channel, with a home page always first, and keeps tab
 * selection, page selection and fragment selection in step. Key events go to the fragment that
 * holds focus before the activity handles DPAD_DOWN and MENU itself. A clock text is refreshed
 * once a second through ShowTimeHandler until onDestroy. An upgrade broadcast runs the
 * install-permission check, which ends in installApk showing NewVersionDialog.
 */
package com.renrerio.market.haier.tv.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseChannelFragment;
import com.renrerio.market.haier.tv.activity.fragments.ChannelFragment;
import com.renrerio.market.haier.tv.activity.fragments.HomeFragment;
import com.renrerio.market.haier.tv.adapter.ChannelFragmentAdapter;
import com.renrerio.market.haier.tv.adapter.MainTabAdapter;
import com.renrerio.market.haier.tv.listeners.OnMainPageListener;
import com.renrerio.market.haier.tv.manager.UpgradeVersionManager;
import com.renrerio.market.haier.tv.service.OnlineTimeService;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.tv.view.ExitDialog;
import com.renrerio.market.haier.tv.view.NewVersionDialog;
import com.renrerio.market.haier.tv.view.SettingsDialog;
import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.FixedSpeedScroller;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 带首页Tab的主页面
 */
@ContentView(R.layout.activity_main_new)
public class NewMainActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Created lazily in installApk and reused, so later upgrade broadcasts update the same dialog
     * instead of opening a new one.
     */
    private NewVersionDialog newVersionDialog;
    private UpgradeReceiver mUpgradeReceiver;
    /**
     * Written by UpgradeReceiver and read by installApk, which does nothing while this is still
     * null.
     */
    private UpgradeReply mUpdateInfo; //升级信息

    /*安装应用的权限申请回调值*/
    private static final int INSTALL_PACKAGES_REQUESTCODE = 3000;
    /*获取应用权限的回调*/
    private static final int GET_UNKNOWN_APP_SOURCES = 2000;

    @ViewInject(R.id.rv_main_tab)
    private BaseRecyclerView mMainTabRv;
    @ViewInject(R.id.vp_main)
    private ViewPager mMainVp;

    @ViewInject(R.id.tv_shop_name)
    private TextView mShopNameTv; // 门店名称
    @ViewInject(R.id.tv_time)
    private TextView mTimeTv;
    /**
     * Used only by showTime, which runs on the main thread through ShowTimeHandler.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd      HH:mm");
    private ShowTimeHandler showTimeHandler;
    /**
     * The only message what that ShowTimeHandler acts on; any other message is ignored.
     */
    private static final int MSG_WHAT = 1000;

    /**
     * Kept parallel to mMainChannels: onLoadData builds the fragment at index i from the channel
     * at index i, so a tab position is also a page position.
     */
    private ArrayList<BaseChannelFragment> mFragments = new ArrayList<>();
    /**
     * The same list object is passed to MainTabAdapter in onCreate and is later cleared and
     * refilled in place, never replaced.
     */
    private ArrayList<ChannelInfo> mMainChannels = new ArrayList<>();
    private MainTabAdapter mAdapter;
    private ChannelFragmentAdapter mFragmentAdapter;
    private ExitDialog mExitDialog;
    private SettingsDialog mSettingDialog;
    private CommonLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTimeHandler = new ShowTimeHandler(this);

        // The @ViewInject fields stay null until this injection runs, so it must come before any
        // view use below.
        x.view().inject(this);
        AuthInfoBean info = (AuthInfoBean) getIntent().getSerializableExtra("auth_info");
        // If there is no auth info or no shop name, a fixed default name is shown instead.
        if (info != null && !TextUtils.isEmpty(info.getShopName())) {
            mShopNameTv.setText(info.getShopName() + "");
        } else {
            mShopNameTv.setText("智家云店");
        }
        mUpgradeReceiver = new UpgradeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.app_update_action));
        // On API 26 and up the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mUpgradeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpgradeReceiver, filter);
        }

        loadingDialog = new CommonLoadingDialog(this);
        // Stays visible until onLoadData dismisses it or switches it to an error message.
        loadingDialog.show();
        mSettingDialog=new SettingsDialog(this);
        // The reply arrives in onLoadData because this activity is passed as the callback.
        JSHRequests.getChannelList(this, this, 1, UUID.randomUUID().toString(), "");

        startService(new Intent(this, OnlineTimeService.class));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The pager itself takes no focus, so DPAD focus moves between the tabs and the fragment
        // content.
        mMainVp.setFocusable(false);
        mMainVp.setFocusableInTouchMode(false);
        mMainTabRv.setLayoutManager(layoutManager);
        mAdapter = new MainTabAdapter(mMainTabRv, mMainChannels);
        mMainTabRv.setAdapter(mAdapter);

        // Starts the clock loop, because showTime reschedules itself each time it runs.
        showTimeHandler.sendEmptyMessage(MSG_WHAT);

        mFragmentAdapter = new ChannelFragmentAdapter(getSupportFragmentManager(), mFragments);
        mMainVp.setAdapter(mFragmentAdapter);

        // Reflection swaps the ViewPager's private mScroller for a FixedSpeedScroller so page
        // changes animate over 500 ms. If the field cannot be found or set, the exception is
        // ignored and the default scroller stays in place.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mMainVp.getContext(),
                    new AccelerateDecelerateInterpolator());
            field.set(mMainVp, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {
        }

        mAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                // Only a tab that holds focus moves the pager. A selection change made while focus
                // is elsewhere, such as the one onPageSelected causes, leaves the page unchanged.
                if (itemView == getCurrentFocus()) {
                    mMainVp.setCurrentItem(position, true);
                }
            }
        });

        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mMainTabRv.setSelectedPosition(position);
                // While focus is inside a fragment, the tab row is redrawn so its selected look
                // follows the new page without gaining focus.
                if (isFocusOnFragments()) {
                    mAdapter.notifyDataSetChanged();
                }
                // Exactly one fragment is marked selected: the one at the new position.
                for (int i = 0; i < mFragments.size(); i++) {
                    mFragments.get(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The upgrade check restarts on every resume, not only on first start.
        UpgradeVersionManager.getInstance().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, OnlineTimeService.class));
        unregisterReceiver(mUpgradeReceiver);
        // Dropping pending clock messages ends the self-rescheduling loop in showTime.
        showTimeHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Mirrors focus on each top container onto the selected state of its icon.
     */
    @Event(value = {R.id.ll_top_search_container, R.id.ll_top_settings_container}, type = View.OnFocusChangeListener.class)
    private void topBtnFocusChanged(View view, boolean hasFoucus) {
        switch (view.getId()) {
            case R.id.ll_top_search_container:
                findViewById(R.id.iv_top_btn_search).setSelected(hasFoucus);
                break;
            case R.id.ll_top_settings_container:
                findViewById(R.id.iv_top_btn_settings).setSelected(hasFoucus);
                break;
        }
    }

    @Event(value = {R.id.ll_top_search_container, R.id.ll_top_settings_container})
    private void topBtnClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_search_container:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_top_settings_container:
                // The screen is captured before the dialog appears, and screenCaptBmp becomes the
                // dialog background.
                takeScreenShot();
                mSettingDialog.show();
                mSettingDialog.setBackGround(screenCaptBmp);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any page other than the first returns to page 0, which is the home page. For
        // example, on page 3 the first Back goes to page 0 and a second Back opens the exit
        // dialog.
        if (mMainVp.getCurrentItem() != 0) {
            mMainVp.setCurrentItem(0, true);
            mAdapter.notifyDataSetChanged();
        } else {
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
            takeScreenShot();
            mExitDialog.setBackGround(screenCaptBmp);
            cancelScreenSaverTimer();
        }
    }

    @Override
    public void onLoadData(int requestType, int code, BaseReply reply) {
        // Branch 1000 processes the reply, 1001 shows the network error in the loading dialog, and
        // 1002 only dismisses it. Any other code is ignored.
        switch (code) {
            case 1000:
                // The list is cleared before reply.isSuccess() is checked.
                mMainChannels.clear();
                if (reply.isSuccess()) {
                    // With null or empty data a toast is shown and the code goes on, so the pager
                    // ends up with only the home page.
                    if (reply.getRealData() == null || ((ArrayList) reply.getRealData()).size() == 0) {
                        JSHUtils.showToast("当前没有可显示的频道");
                    } else {
                        mMainChannels.addAll((ArrayList) reply.getRealData());
                    }
                    // Orders by type descending, then by order ascending within a type. For
                    // example, (type 2, order 5), (1, 1), (2, 3) becomes (2, 3), (2, 5), (1, 1).
                    Collections.sort(mMainChannels, new Comparator<ChannelInfo>() {
                        @Override
                        public int compare(ChannelInfo o1, ChannelInfo o2) {
                            if (o1.getType() == o2.getType()) {
                                return o1.getOrder() - o2.getOrder();
                            } else {
                                return o2.getType() - o1.getType();
                            }
                        }
                    });
                    // The home channel is inserted after sorting, so it is always index 0 whatever
                    // its type. onBackPressed relies on that.
                    mMainChannels.add(0, loadHomeChannel());
                    mFragments.clear();
                    for (int i = 0; i < mMainChannels.size(); i++) {
                        BaseChannelFragment fragment;
                        final ChannelInfo info = mMainChannels.get(i);
                        // The -1000 id set in loadHomeChannel marks the home entry, which gets
                        // HomeFragment. Every other channel gets ChannelFragment.
                        if (info.getChannelId() == -1000) {
                            fragment = new HomeFragment();
                        } else {
                            fragment = new ChannelFragment();
                        }

                        // Only the fragment at the last index is flagged as last.
                        fragment.setLastFragment(i == mMainChannels.size() - 1);
                        fragment.setOnMainPageListener(onMainPageListener);
                        Bundle args = new Bundle();
                        args.putString("IMAGE_URL", info.getBannerImgPath());
                        args.putInt("CHANNEL_ID", info.getChannelId());
                        args.putInt("TYPE", info.getType());
                        fragment.setArguments(args);
                        mFragments.add(fragment);
                    }
                    // Both adapters are notified only after both lists are rebuilt, so tabs and
                    // pages match in count.
                    mFragmentAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();

                    // The 150 ms delay lets the refreshed tab row lay out before its first child
                    // is focused and the first fragment is marked selected.
                    mMainTabRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMainTabRv.getChildAt(0).requestFocus();
                            mFragments.get(0).setSelected(true);
                        }
                    }, 150);
                    loadingDialog.dismiss();
                } else {
                    // When checkError returns false, the loading dialog switches to the network
                    // error text.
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
        }
    }

    //返回首页 频道实体
    private ChannelInfo loadHomeChannel() {
        JSHUtils.isDateOneBigger();
        // Builds the home entry locally with the -1000 id that onLoadData checks, and a banner
        // taken from the app's assets.
        ChannelInfo info = new ChannelInfo();
        info.setChannelName("首页");
        info.setChannelId(-1000);
        info.setBannerImgPath("file:///android_asset/images/main_bg.webp");
        return info;
    }

    /**
     * Static, and holds the activity only weakly, so queued clock messages do not keep a destroyed
     * activity reachable. It returns early once the activity has been collected.
     */
    static class ShowTimeHandler extends Handler {

        private WeakReference<NewMainActivity> ref;

        ShowTimeHandler(NewMainActivity activity) {
            ref = new WeakReference<NewMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewMainActivity activity = ref.get();
            if (activity == null) return;
            if (msg.what == MSG_WHAT) {
                activity.showTime();
            }
        }
    }

    private void showTime() {
        mTimeTv.setText(format.format(new Date()));
        // Each run queues the next one 1000 ms later. Only removeCallbacksAndMessages in onDestroy
        // breaks this chain.
        showTimeHandler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key down, the current fragment's onKey gets the event first when focus is inside a
        // fragment. If it returns true, nothing else runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isFocusOnFragments()) {
                BaseChannelFragment fragment = mFragments.get(mMainVp.getCurrentItem());
                if (fragment.onKey(event))
                    return true;
            }
            // DPAD_DOWN from either top button is routed explicitly to the selected tab instead of
            // letting the framework choose the nearest view.
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && getCurrentFocus()!= null) {
                if (getCurrentFocus() == findViewById(R.id.ll_top_search_container) ||
                        getCurrentFocus() == findViewById(R.id.ll_top_settings_container)) {
                    onMainPageListener.onMainTabGainFocus();
                    return true;
                }
            }

            // MENU is always consumed here and asks the fragment of the current page to refresh
            // its cached data.
            if (KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
                BaseChannelFragment fragment = mFragments.get(mMainVp.getCurrentItem());
                fragment.refreshCachedData();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Focus counts as being in a fragment when some view is focused that contains no tv_tab_name
     * view and is neither top button.
     */
    public boolean isFocusOnFragments() {
        return getCurrentFocus() != null && getCurrentFocus().findViewById(R.id.tv_tab_name) == null
                && getCurrentFocus() != findViewById(R.id.ll_top_search_container)
                && getCurrentFocus() != findViewById(R.id.ll_top_settings_container);
    }

    /**
     * Handed to every fragment in onLoadData, and also used by dispatchKeyEvent. It moves focus
     * back to the selected tab when that tab's view exists.
     */
    private OnMainPageListener onMainPageListener = new OnMainPageListener() {
        @Override
        public void onMainTabGainFocus() {
            if (mAdapter.getSelectedItemView() != null) {
                mAdapter.getSelectedItemView().requestFocus();
            }
        }
    };

    /**
     * 安装应用权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the install permission is granted, installApk runs. Otherwise the unknown-sources
        // settings screen opens, and returning from it reaches onActivityResult.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                installApk();
            }else {
                //设置界面回调
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen runs the whole check again, so the user is asked
        // again if install permission is still off.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            //跳转回调 处理请求安装事件
            checkIsAndroidO();
        }
    }

    /*安装未知来源 弹窗*/
    private void checkIsAndroidO() {

        // Below API 26, installApk runs at once. From API 26, canRequestPackageInstalls decides:
        // true calls installApk, false shows a confirm dialog. Confirm requests the permission
        // with INSTALL_PACKAGES_REQUESTCODE, which onRequestPermissionsResult handles, and cancel
        // does nothing.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();//安装应用的逻辑
            } else {
                //请求安装未知应用来源的权限
                ConfirmDialog dialog=new ConfirmDialog(mContext,"请允许智家云店安装应用，便于您即使使用新版应用。", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(NewMainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        } else {
            installApk();
        }
    }
    /**
     * 升级前台 版本更新广播
     */
    class UpgradeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns when the offered version code is not above the installed one, so installed
            // 12 with offered 12 stops here and offered 13 goes on. It also returns when the
            // version number equals the one the user chose to skip. Otherwise the install check
            // runs and the screen-saver timer is cancelled.
            mUpdateInfo = (UpgradeReply) intent.getSerializableExtra("UPGRADE_INFO");
            if (mUpdateInfo.getVersionCode() <= JSHUtils.getVersionCode(NewMainActivity.this)) { //版本不需要更新
                return;
            }
            if (mUpdateInfo.getVersionNum().equals(Configurations.getSkipUpdateVersion(NewMainActivity.this))) { //用户主动取消掉的升级
                return;
            }
            checkIsAndroidO();
            cancelScreenSaverTimer();
        }
    }

    private void installApk() {
        if (mUpdateInfo == null) {
            return;
        }
        // The dialog is created and shown on the first call. On later calls it is shown again only
        // if hidden. Either way, the upgrade info and background below are refreshed, so a newer
        // broadcast updates a dialog that is already open.
        if (newVersionDialog == null) {
            newVersionDialog = new NewVersionDialog(NewMainActivity.this, new NewVersionDialog.OnUPClickListener() {
                @Override
                public void oncancelClick(NewVersionDialog dialog) {
                }

                @Override
                public void onskipClick(NewVersionDialog dialog) {
                }
            });
            newVersionDialog.show();
        } else {
            if (newVersionDialog.isShowing()) {

            } else {
                newVersionDialog.show();
            }
        }
        newVersionDialog.setUpgradeInfo(mUpdateInfo);
        takeScreenShot();
        newVersionDialog.setBackGround(screenCaptBmp);
    }
}
