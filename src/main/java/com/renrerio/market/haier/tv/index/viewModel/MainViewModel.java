/*
 * Drives the main screen's header and navigation bar. Creating it shows a loading dialog, and
 * requestData then fires the tag, seller-code, white-list, terminal-style and message requests,
 * whose replies arrive in onLoadData or in an inline callback. The white-list and terminal-style
 * replies each set a flag and call initTerminalStyle, which fills the navigation adapter,
 * background, index image and banner only when both have arrived. clickItem either starts another
 * screen or passes a fragment chosen by getFragmentWithType to the tab listener. ShowTimeHandler
 * refreshes a clock every minute, and a screenshot becomes the settings and exit dialog
 * background.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.model.data.API;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.util.DataCache;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.util.XUtil;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.adapter.NavigationAdapter;
import com.renrerio.market.haier.tv.index.view.fragment.TabBrandFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabCategoriesFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabFamilyFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabFeatureFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabRealFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabSceneFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabSynFragment;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ExitDialog;
import com.renrerio.market.haier.tv.view.SettingsDialog;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MessageCenterBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainViewModel extends BaseViewModel implements HttpRequestCallBack, XUtil.OnCommCallBackListener {
    /**
     * Order matters: getFragmentWithType tests entries by index (0 to 5, then 9), so moving an
     * entry changes which fragment a navigation item opens.
     */
    public static final String[] navigationName = { "精选", "三翼鸟场景", "产品分类", "智慧家庭", "品牌之窗", "实景体验", "切换PAD版", "实景展示", "线上云展厅", "场景体验" };
    /**
     * Request codes passed to JSHRequests and compared in onLoadData to tell the replies apart.
     */
    private static final int REQUEST_CODE_WHITE_LIST = 100101;// 获取白名单
    private static final int REQUEST_CODE_CHECK_SELLER_CODE = 100102;// 校验商家编码

    private NavigationAdapter navigationAdapter;
    /**
     * Two spaces sit between the date and the time; the formatted text is what getCurrentTime
     * returns.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    private String currentTime;// 当前时间
    /**
     * Message what-value for ShowTimeHandler; setCurrentTime posts it with a 60000 ms delay.
     */
    private static final int TIME = 110;// 每隔一分钟更新时间
    private String deviceCode;// 设备码
    private String serialNumber;// 授权码
    private String backgroundImg;// 背景图
    private String indexImg;
    private int headBg;//头像背景颜色
    private MainView.TabSwitchFragment tabSwithListener;
    private MainView.logoBannerListener logoBannerListener;// logo角标的接口
    private Bitmap screenCaptBmp;
    private CommonLoadingDialog loadingDialog;
    /**
     * loadWhite and loadTerminalStyle are the two gates of initTerminalStyle, and requestData
     * resets both before each new round of requests.
     */
    private boolean loadWhite = false;
    private boolean loadTerminalStyle = false;
    /**
     * whiteListTag comes from the white-list reply and showSynIcon from the seller-code reply;
     * initTerminalStyle uses each to decide whether one navigation item is shown.
     */
    private boolean whiteListTag = false;// 白名单开关
    private boolean showSynIcon = false;// 三翼鸟审核通过展示
    private ExitDialog mExitDialog;//退出登录弹窗
    private SettingsDialog mSettingDialog;//设置弹窗

    /**
     * Links the adapter back to this view model and shows the loading dialog at once; onLoadData
     * hides it one second after any reply arrives.
     */
    public MainViewModel(Activity context, NavigationAdapter navigationAdapter) {
        super(context);
        this.navigationAdapter = navigationAdapter;
        navigationAdapter.setViewModel(this);
        loadingDialog = new CommonLoadingDialog(context);
        loadingDialog.setBackGround(JSHUtils.getGradientDrawable(context));
        loadingDialog.show();
    }

    @Override
    public void request() {

    }

    /**
     * With no site code, the scene item is hidden and the white list is fetched straight away;
     * otherwise the seller-code check goes first and its reply starts getWhiteList.
     */
    public void requestData() {
        JSHRequests.getJiguangTag(mContext, this, REQUEST_JI_TAG_CODE);
        loadWhite = false;
        loadTerminalStyle = false;
        if (TextUtils.isEmpty(Configurations.getSiteCode(mContext))) {
            showSynIcon = false;
            getWhiteList();
        } else {
            JSHRequests.synCheckSellerCode(mContext, this, REQUEST_CODE_CHECK_SELLER_CODE);
        }
        deviceCode = "设备码：" + Configurations.getDeviceUUID(mContext);
        // The temporary serial number wins over the stored one, and only its last four characters
        // are shown: ABCDEFGH gives ****EFGH after the label. Four characters or fewer leave
        // serialNumber unset, so its getter returns an empty string.
        String temp = Configurations.getTempSerialNumber(mContext);
        if (TextUtils.isEmpty(temp)) {
            temp = Configurations.getSerialNumber(mContext);
        }
        if (!TextUtils.isEmpty(temp) && temp.length() > 4) {
            serialNumber = "授权码：****" + temp.substring(temp.length() - 4, temp.length());
        }
        setCurrentTime();
        // The message list is requested only on pad builds; onLoadData hands its reply to the
        // activity.
        if (mContext.getResources().getBoolean(R.bool.isPadMode)) {
            JSHRequests.getMessageList(mContext, this, CODE_MESSAGE,
                    JSHUtils.toJson("0000933", "MainViewModel", "requestData"));
        }
    }

    /**
     * Schedules the next tick before formatting, and ShowTimeHandler calls back here, so each call
     * keeps the minute clock running on a new handler.
     */
    private void setCurrentTime() {
        new ShowTimeHandler().sendEmptyMessageDelayed(TIME, 60000);
        currentTime = format.format(new Date());// 当前时间
        notifyPropertyChanged(6);
    }

    private static int CODE_MESSAGE = 203;// 消息中心
    private static int REQUEST_JI_TAG_CODE = 204;//极光tag
    private ArrayList<MessageCenterBean> messageList;// 消息中心数据

    /**
     * These string getters return an empty string in place of null, so bound text never receives
     * null.
     */
    @Bindable
    public String getCurrentTime() {
        if (currentTime == null) {
            return "";
        }
        return currentTime;
    }

    @Bindable
    public String getSerialNumber() {
        if (serialNumber == null) {
            return "";
        }
        return serialNumber;
    }

    @Bindable
    public String getDeviceCode() {
        if (deviceCode == null) {
            return "";
        }
        return deviceCode;
    }

    @Bindable
    public String getBackgroundImg() {
        if (backgroundImg == null) {
            return "";
        }
        return backgroundImg;
    }

    @Bindable
    public int getHeadBg() {
        return headBg;
    }

    @Bindable
    public String getIndexImg() {
        if (indexImg == null) {
            return "";
        }
        return indexImg;
    }

    // 点击跳转
    public void clickItem(View view, NavigationViewModel navigationViewModel) {
        // Items are told apart by a substring of navigationNick, tested in this order. The search,
        // custom-set and real-view branches start another screen and return early, moving the
        // selection only in key mode; the two web entries start a web screen and leave the
        // selection as it is.
        if (navigationViewModel.getEntity().navigationNick.contains("搜索")) {
            UISwitch.toSearch(view.getContext());
            // In key mode, search moves the selection to position 1 rather than to the clicked
            // item.
            if (KeyEventBus.isMode(view)) {
                navigationAdapter.setSelectPosition(1);
            }
            return;
        } else if (navigationViewModel.getEntity().navigationNick.contains("成套定制")) {
            UISwitch.toPadActivity((Activity) mContext);
            if (KeyEventBus.isMode(view)) {
                navigationAdapter.setSelectStatusChange(navigationViewModel);
            }
            return;
        } else if (navigationViewModel.getEntity().navigationNick.contains("实景展示")) {
            UISwitch.toRealSeeViewActivity(mContext);
            if (KeyEventBus.isMode(view)) {
                navigationAdapter.setSelectStatusChange(navigationViewModel);
            }
            return;
        } else if (navigationViewModel.getEntity().navigationNick.contains("线上云展厅")) {
            Intent intent = new Intent();
            intent.setClass(mContext, CommonLandscapeWebViewActivity.class);
            intent.putExtra("url", "https://m.market-host.example/tv-marketing/vrList");
            mContext.startActivity(intent);
            return;
        } else if (navigationViewModel.getEntity().navigationNick.contains("场景方案")) {
            Intent intent = new Intent();
            intent.setClass(mContext, CommonLandscapeWebViewActivity.class);
            intent.putExtra("url", "https://m.market-host.example/tv-marketing/guide-page");
            mContext.startActivity(intent);
            return;
        } else {
            // Any other nick is treated as a tab; the fragment is null when no tested name
            // matches, and it is passed on as it is.
            Fragment tabFragment = getFragmentWithType(navigationViewModel.getEntity().navigationNick);
            if (tabSwithListener != null) {
                if (tabFragment instanceof TabSynFragment) {//三翼鸟场景点击上传埋点
                    BehaviorUtil.addBehavior("HY20028", null);
                }
                tabSwithListener.switchFragment(tabFragment);
            }
        }
        // Reached only from the tab branch, because every other branch returns.
        navigationAdapter.setSelectStatusChange(navigationViewModel);// 状态改变
    }

    /**
     * Tests whether each name contains type, not the reverse, in the order 0 to 5 and then 9. So
     * type 场景 matches index 1 before index 9. Indices 6 to 8 are never tested, so their names give
     * null.
     */
    public Fragment getFragmentWithType(String type) {
        if (navigationName[0].contains(type)) {
            return TabFeatureFragment.getInstance();
        } else if (navigationName[1].contains(type)) {
            return TabSynFragment.getInstance();
        } else if (navigationName[2].contains(type)) {
            return TabCategoriesFragment.getInstance();
        } else if (navigationName[3].contains(type)) {
            return TabFamilyFragment.getInstance();
        } else if (navigationName[4].contains(type)) {
            return TabBrandFragment.getInstance();
        } else if (navigationName[5].contains(type)) {
            return TabRealFragment.getInstance();
        } else if (navigationName[9].contains(type)) {
            return TabSceneFragment.getInstance();
        }
        return null;
    }

    public void showSetting() {
        // The dialog is built once, and its background is the screenshot as it stood at that
        // moment, so a screenshot taken later does not reach it.
        if (mSettingDialog == null) {
            mSettingDialog = new SettingsDialog(mContext, backgroundImg);
            mSettingDialog.setBackGround(screenCaptBmp);
        }
        mSettingDialog.show();
    }

    public void setOnTabSwitchFragment(MainView.TabSwitchFragment tabSwithFragment) {
        tabSwithListener = tabSwithFragment;
    }

    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {
        // Scheduled for every reply before checkData, so the loading dialog goes away even when a
        // request fails; the try swallows any error from hiding it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    hideLoadingDialog();
                } catch (Exception e) {
                }
            }
        }, 1000);
        // Replies that fail checkData stop here, so getWhiteList is reached only from a
        // seller-code reply that passed.
        if (!checkData(requestCode, status, reply)) {
            return;
        }
        if (requestCode == CODE_MESSAGE) {
            messageList = (ArrayList<MessageCenterBean>) reply.getRealData();
            if (messageList != null) {
                ((TvMainActivity) mContext).setMessage(messageList);
            }
        }
        if (requestCode == REQUEST_JI_TAG_CODE) {
            // Adds member and serial tags to the server's list, e.g. member id 42 gives member_42,
            // then hands the whole list to the activity as the alias set.
            List<String> data = (List<String>) reply.getRealData();
            data.add(String.format("member_%s", Configurations.getMemberId(mContext)));
            data.add(String.format("sid_%s", Configurations.getSerialNumber(mContext)));
            ((TvMainActivity)mContext).setAlias(data);
        }
        if (requestCode == REQUEST_CODE_WHITE_LIST) {
            // loadWhite is set only by a reply that passed checkData; whiteListTag then decides
            // whether the custom-set item shows.
            loadWhite = true;
            JsonPrimitive primitive = (JsonPrimitive) reply.getRealData();
            whiteListTag = primitive.getAsBoolean();
            initTerminalStyle();
        }
        if (requestCode == REQUEST_CODE_CHECK_SELLER_CODE) {
            JsonPrimitive primitive = (JsonPrimitive) reply.getRealData();
            showSynIcon = primitive.getAsBoolean();
            getWhiteList();
        }
    }

    /**
     * Fires the white-list and terminal-style requests together, with the style requested as tv or
     * pad from the isTVMode resource. Either reply may come first, so both call initTerminalStyle,
     * which waits for both flags.
     */
    private void getWhiteList() {
        JSHRequests.getWhiteList(mContext, this, REQUEST_CODE_WHITE_LIST);
        String param = JSHUtils.toJson("0000931", "MainViewModel", "requestData");
        API.getTerminalStyle(mContext, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int type, int status, BaseReply reply) {
                // A null reply leaves entity null, so initTerminalStyle does nothing even when
                // both flags are set.
                loadTerminalStyle = true;
                entity = reply == null ? null : (TerminalStyleEntity) reply.getRealData();
                initTerminalStyle();
            }
        }, mContext.getResources().getBoolean(R.bool.isTVMode) ? "tv" : "pad", param);
    }

    /**
     * Terminal-style reply shared between the inline callback and initTerminalStyle.
     */
    TerminalStyleEntity entity;

    private void initTerminalStyle() {// 请求到白名单和终端样式都可以初始化了
        // Runs only after both replies and with a non-null entity; each later call that meets
        // these conditions replaces the adapter data again.
        if (loadWhite && loadTerminalStyle && entity != null) {
            DataCache.writeTerminalStyle(mContext, entity);
            // Marks the second entry as selected before filtering, so the list needs at least two
            // entries, and the selected entry may still be filtered out.
            entity.tvNavigationSetDtos.get(1).select = true;
            List<TerminalStyleEntity.TvNavigationSetDtosBean> showList = new ArrayList<>();
            for (int i = 0; i < entity.tvNavigationSetDtos.size(); i++) {
                // Only entries with status 0 are kept. Four nicks also need pad mode, and two of
                // these need a flag as well: the custom-set item needs whiteListTag and the scene
                // item needs showSynIcon.
                if (entity.tvNavigationSetDtos.get(i).status == 0) {
                    if (entity.tvNavigationSetDtos.get(i).navigationNick.equals("成套定制")) {
                        if (whiteListTag && mContext.getResources().getBoolean(R.bool.isPadMode)) {// 如果开关打开并且是pad模式
                            showList.add(entity.tvNavigationSetDtos.get(i));
                        }
                    } else if (entity.tvNavigationSetDtos.get(i).navigationNick.equals("三翼鸟场景")) {
                        if (mContext.getResources().getBoolean(R.bool.isPadMode) && showSynIcon) {// 如果开关打开并且是pad模式
                            showList.add(entity.tvNavigationSetDtos.get(i));
                        }
                    } else if (entity.tvNavigationSetDtos.get(i).navigationNick.equals("线上云展厅")) {
                        if (mContext.getResources().getBoolean(R.bool.isPadMode)) {// 如果是pad模式
                            showList.add(entity.tvNavigationSetDtos.get(i));
                        }
                    } else if (entity.tvNavigationSetDtos.get(i).navigationNick.equals("场景方案")) {
                        if (mContext.getResources().getBoolean(R.bool.isPadMode)) {// 如果是pad模式
                            showList.add(entity.tvNavigationSetDtos.get(i));
                        }
                    } else {
                        showList.add(entity.tvNavigationSetDtos.get(i));
                    }
                }
            }
            navigationAdapter.setDatas(showList);
            backgroundImg = entity.tvHaierIntroductionDto.backgroundImgPath;
            notifyPropertyChanged(3);
            // Reads the background image's colour asynchronously; the result comes back through
            // onCall and is stored in headBg.
            XUtil.setBitmapRgb(mContext, backgroundImg, this);
            indexImg = entity.tvHaierIntroductionDto.indexImgPath;
            // The index image is also saved in Configurations as the header URL.
            Configurations.setHeaderUrl(mContext,indexImg);
            notifyPropertyChanged(16);
            List<String> urls = entity.tvHaierIntroductionDto.urls;
            if (urls != null && urls.size() > 0) {
                String imgUrl = urls.get(0);
                // The first banner image is loaded only to learn its size. The listener receives
                // all URLs with that width and height, and the screen is then captured for the
                // dialog backgrounds.
                Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        if (logoBannerListener != null) {
                            logoBannerListener.onBannerImages(urls, imgWidth, imgHeight);
                        }
                        screenCaptBmp = XUtil.takeScreenShot((Activity) mContext);
                    }
                });
            }
        }
    }

    @Override
    public void onCall(int code, Object obj, boolean needNotify) {
        // Only callback code 2222 is handled; its Object is cast to int and bound as headBg.
        if (code == 2222) {//获取图片头像背景颜色
            headBg = (int) obj;
            notifyPropertyChanged(13);
        }
    }

    public void setLogoBannerListener(MainView.logoBannerListener logoBannerListener) {
        this.logoBannerListener = logoBannerListener;
    }

    /**
     * Handles the clock messages and posts back to the UI thread through runOnUiThread before
     * updating the clock.
     */
    class ShowTimeHandler extends Handler {
        public ShowTimeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setCurrentTime();
                }
            });
        }
    }

    public ExitDialog getExitDialog() {
        // Built once, like the settings dialog, so its background is the screenshot as it stood at
        // that moment.
        if (mExitDialog == null) {
            mExitDialog = new ExitDialog(mContext);
            mExitDialog.setBackGround(screenCaptBmp);
        }
        return mExitDialog;
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Unwraps the dialog's context to its base context. Dismissal is skipped when that
            // Activity is finishing or destroyed, and done directly for any other base context.
            Context dialogContext = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
            if (dialogContext instanceof Activity) {
                Activity act = (Activity) dialogContext;
                if (!act.isFinishing() && !act.isDestroyed()) {
                    loadingDialog.dismiss();
                }
            } else {
                loadingDialog.dismiss();
            }
        }
    }

}
