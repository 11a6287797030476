/*
 * Home screen for the TV and pad builds: it fills the header, hosts the tab fragments and
 * refreshes offline caches. onCreate sends terminals with no serial number to AuthActivity;
 * otherwise it merges login and user data into the JSON fields of the shared web-view config,
 * registers for EventBus and calls initView, initTitle, initFragment and initListener in that
 * order. In pad mode it also re-requests cached news and cached products in pages, and the answers
 * return through onLoadData, which dispatches on the request type. A handler re-checks a fixed
 * time window every two minutes to show or hide three decoration images. Sticky EventBus
 * subscribers react to platform-updating, product, mini-program and site events.
 */
package com.renrerio.market.haier.tv.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.MessageCenterActivity;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.databinding.ActivityMainTvBinding;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.db.MessageReadDao;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.dialog.ServiceAgreementUpgradeDialog;
import com.renrerio.market.haier.tv.index.model.data.API;
import com.renrerio.market.haier.tv.index.model.entity.JSHMgOpConfigImpl;
import com.renrerio.market.haier.tv.index.model.entity.YdPrivacyAgreementVersionEntity;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.util.UpgradeVersion;
import com.renrerio.market.haier.tv.index.view.adapter.NavigationAdapter;
import com.renrerio.market.haier.tv.index.view.fragment.TabBrandFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabFeatureFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabRealFragment;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;
import com.renrerio.market.haier.tv.manager.UpgradeVersionManager;
import com.renrerio.market.haier.tv.service.DownloadService;
import com.renrerio.market.haier.tv.service.GetHomeAdService;
import com.renrerio.market.haier.tv.topsell.CardShowDialog;
import com.renrerio.market.haier.tv.topsell.CompanyBean;
import com.renrerio.market.haier.tv.topsell.RoleAndFlagBean;
import com.renrerio.market.haier.tv.topsell.TopSellReqeust;
import com.renrerio.market.haier.tv.topsell.UserRoleBean;
import com.renrerio.market.haier.tv.utils.Constants;
import com.renrerio.market.haier.tv.utils.NewsCacheUtils;
import com.renrerio.market.haier.tv.utils.ProductCacheUtils;
import com.renrerio.market.haier.tv.view.ShareWxHomeDialog;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.GetMemberDistSettingAndItemResult;
import com.renrerio.market.lib.bean.MessageCenterBean;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.bean.syn.SynMiniProgramInfo;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.Consts;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.components.LocationComponent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作用：首页
 */

public class TvMainActivity extends BaseActivity implements MainView.TabSwitchFragment, MainView.logoBannerListener, HttpRequestCallBack {
    /**
     * Data binding for activity_main_tv; the header, background, decorations and navigation list
     * are all reached through it, so it must be set before any init method runs.
     */
    private ActivityMainTvBinding binding;
    /**
     * Created in initView; the settings click, back press and card dialog depend on it, so
     * initListener must run after initView.
     */
    private MainViewModel viewModel;
    private TvMainActivity mContext;
    private FragmentManager fragmentManager;
    /**
     * Fragment currently shown in fl_content. switchFragment compares by identity, so asking for
     * the same instance again does nothing, and this one is hidden before another is shown or
     * added.
     */
    private Fragment nowFragment;
    /**
     * True while the navigation list has lost focus and false once it regains it; the focus
     * listeners in initView keep it in step with the list's descendant focusability.
     */
    public boolean recylerViewLostFouces = false;
    private CardShowDialog cardShowDialog;
    /**
     * Last list given to setMessage, which replaces null with an empty list. It is handed to
     * MessageCenterActivity through the static Consts.messageList and read back in
     * onActivityResult.
     */
    private ArrayList<MessageCenterBean> messageList;
    private ServiceAgreementUpgradeDialog serviceAgreementUpgradeDialog;
    private UpgradeVersion upgradeVersion;

    /**
     * Number of cached products sent per update request. For 1201 cached products the pages are
     * 500, 500 and 201.
     */
    private final int PAGE_SIZE = 500;
    /**
     * postSize is the number of product pages and postIndex the 1-based page now requested.
     * onLoadData advances postIndex and resets both to 0 once the last page has been answered.
     */
    int postSize = 0;
    int postIndex = 0;
    /**
     * Product pages keyed from 1 up to postSize, built in the pad cache task in onCreate and read
     * one page at a time by onLoadData.
     */
    Map<Integer, ArrayList<ProductDetail>> productMap;
    public static final String SOURCE_YD_TV ="云店TV";
    public static final String SOURCE_YD_APP ="云店APP";

    /**
     * Web-view config shared through JSHMgWebViewController. Its user info is a JSON string that
     * onCreate, initTitle and saveRoleAndFlag each parse, change and write back.
     */
    private JSHMgOpConfigImpl jshMgOpConfig;

    /**
     * 2 * 60 * 1000 = 120000 ms, so the decoration check repeats every two minutes.
     */
    private static final int POLL_TIME = 2 * 60 * 1000;

    /**
     * Null until initTitle first runs, then either "" or the stored site value. initTitle compares
     * it with the stored value to choose between the site name and a company-info request.
     */
    private String isSite;


    /**
     * Each message re-runs judgeTime and queues the next one, so the single send in onCreate keeps
     * a loop going until onDestroy clears the queue.
     */
    private final Handler mGetTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            judgeTime();
            mGetTimeHandler.sendEmptyMessageDelayed(1, POLL_TIME);
        }
    };

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and binding first, because every later step reads views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_tv);
        mContext = this;
        upgradeVersion = new UpgradeVersion();
        // Started here and ended in onDestroy, so the two calls bracket the activity's lifetime.
        upgradeVersion.start(this);
        binding.ivMainBg.setBackground(JSHUtils.getGradientDrawable(
                mContext));


        // Reuses an existing config so that values already in it, such as earlier user info, are
        // kept and only the keys below are overwritten.
        if (JSHMgWebViewController.getWebViewConfig() == null){
            jshMgOpConfig = new JSHMgOpConfigImpl();
        }else{
            jshMgOpConfig = (JSHMgOpConfigImpl)JSHMgWebViewController.getWebViewConfig();
        }
        // Without a serial number the terminal is not authorised: the auth screen opens and this
        // activity finishes and returns before any view, listener or request is set up.
        if(TextUtils.isEmpty(Configurations.getSerialNumber(this))){
            startActivity(new Intent(this, AuthActivity.class));
            finish();
            return;
        }
        // Login state is passed to the web view as a JSON object with accessToken, refreshToken
        // and sid.
        Map<String,String> loginStatus = new HashMap<>();
        loginStatus.put("accessToken",Configurations.getToken(this));
        loginStatus.put("refreshToken",Configurations.getRefreshToken(this));
        loginStatus.put("sid",Configurations.getSerialNumber(this));
        jshMgOpConfig.setLoginStatus(new Gson().toJson(loginStatus));
        jshMgOpConfig.setLocationInfo(new LocationComponent.LocationInfo());
        // The view_source value follows the stored TV-mode flag, not the isTVMode resource used
        // further down.
        String viewSource = Configurations.isTvMode(GlobalUtils.getApplication()) ? "云店TV" : "云店APP";
        Map<String, Object> userInfo = new HashMap<>();
        // Starts from the existing user info so keys written elsewhere survive; each put below
        // replaces a key of the same name.
        if (jshMgOpConfig.getUserInfo() != null) {
            userInfo = new Gson().fromJson(jshMgOpConfig.getUserInfo(), new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        //手电终端id
        userInfo.put("zjyd_auth_code", Configurations.getSerialNumber(this));
        userInfo.put("zjyd_terminal_type", Configurations.getTerminalId(this));
        userInfo.put("siteId", Configurations.getSiteId(this));
        userInfo.put("siteName", Configurations.getSiteName(this));
        userInfo.put("member_id", Configurations.getMemberId(GlobalUtils.getApplication()));
        userInfo.put("seller_code", Configurations.getUSER_SELLER(GlobalUtils.getApplication()));
        userInfo.put("member_name", Configurations.getUSER_MENBERNAME(GlobalUtils.getApplication()));
        userInfo.put("xwName", Configurations.getUSER_GMNAME(GlobalUtils.getApplication()));
        userInfo.put("xwCode", Configurations.getUSER_GMCODE(GlobalUtils.getApplication()));
        userInfo.put("member_type", Configurations.getMemberType(GlobalUtils.getApplication()));
        userInfo.put("site_code", Configurations.getSiteCode(GlobalUtils.getApplication()));
        userInfo.put("site_name", Configurations.getSiteName(GlobalUtils.getApplication()));
        userInfo.put("user_account", Configurations.getSerialNumber(GlobalUtils.getApplication()));
        userInfo.put("view_source", viewSource);
        userInfo.put("op_sys", "安卓");

        // Writes the merged map back as JSON and publishes the config, so web pages opened later
        // see these values.
        jshMgOpConfig.setUserInfo(new Gson().toJson(userInfo));
        jshMgOpConfig.setUserAgent("ZJYD_APP");
        jshMgOpConfig.setWxAppId("YOUR_WX_APP_ID");
        JSHMgWebViewController.setWebViewConfig(jshMgOpConfig);


        // The guard keeps a second register call from running, which EventBus rejects for an
        // object that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new InformationDao(mContext).recoveryInformationDownloadingStatus();
        // Order matters: initView creates viewModel and the adapter, initTitle reads the config
        // filled above, and initListener wires clicks that call into viewModel.
        initView();
        initTitle();
        initFragment();
        initListener();
        // The home-ad service is started on every creation of this screen, in all modes.
        startService(new Intent(this, GetHomeAdService.class));

        // The pad-only branch starts the download service and schedules two cache refreshes,
        // products after 500 ms and news after 1000 ms, each only if the network is up at that
        // moment.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            startService(new Intent(this, DownloadService.class));
            //pad端启动离线缓存更新任务
            binding.ivMainBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (JSHUtils.isNetworkConnected(TvMainActivity.this)) {
                        ArrayList<CachedNewsBean> cachedNews = new InformationDao(TvMainActivity.this).findAllCachedInformation();
                        ArrayList<Integer> idS = new ArrayList<>();
                        // Collects the id of each cached news item; the request goes out as type 4
                        // only if at least one exists, and onLoadData type 4 stores the answer.
                        for (int i = 0; i < cachedNews.size(); i++) {//所有离线的 id
                            idS.add(cachedNews.get(i).getInformation().getId());
                        }
                        if (!idS.isEmpty()) {
                            JSHRequests.getNewsUpdateList(mContext, TvMainActivity.this, 4, UUID.randomUUID().toString(), idS);
                        }
                    }
                }
            }, 1000);


            binding.ivMainBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (JSHUtils.isNetworkConnected(TvMainActivity.this)) {
                        ArrayList<CachedProductBean> cachedProducts = new ProductDao(TvMainActivity.this).findAllCachedProducts();
                        ArrayList<ProductDetail> productDetails = new ArrayList<>();
                        for (int i = 0; i < cachedProducts.size(); i++) {
                            // Cached entries without a product detail are skipped, so they are
                            // neither paged nor refreshed.
                            if (cachedProducts.get(i).getProductDetail() != null) {
                                productDetails.add(cachedProducts.get(i).getProductDetail());
                            }
                        }
                        if (!productDetails.isEmpty()) {
                            int page = 0;
                            productMap = new HashMap<>();
                            ArrayList<ProductDetail> details = new ArrayList<>();
                            for (ProductDetail productPrice : productDetails) {
                                // The size is checked before adding, so a page is flushed only
                                // when it already holds PAGE_SIZE items. With 1001 items, item 501
                                // flushes page 1, item 1001 flushes page 2, and the last item
                                // becomes page 3 after the loop.
                                if (details.size() >= PAGE_SIZE) {
                                    page += 1;
                                    productMap.put(page, details);
                                    details = new ArrayList<>();
                                }
                                details.add(productPrice);
                            }
                            if (!details.isEmpty()) {
                                page += 1;
                                productMap.put(page, details);
                            }
                            // Only page 1 is requested here; each type 5 answer in onLoadData
                            // requests the next page, so the pages go out one after another.
                            postSize = productMap.size();
                            postIndex = 1;
                            JSHRequests.getProductUpdateList(mContext, TvMainActivity.this, 5, UUID.randomUUID().toString(), Objects.requireNonNull(productMap.get(postIndex)));
                        }
                    }
                }
            }, 500);
        }

        // In TV mode a type 6666 request is sent and its answer is ignored by the empty callback.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            JSHRequests.importCommunityToEs(this, new HttpRequestCallBack() {
                @Override
                public void onLoadData(int type, int code, BaseReply reply) {

                }
            }, 6666);

        }

        //跳转广告详情页
        ScreenAdBean screenAdBean = (ScreenAdBean) getIntent().getSerializableExtra("screenAd");
        // A full-screen ad handed over in the launch intent opens its detail page straight away.
        if (screenAdBean != null) {
            UISwitch.toAdInfo(mContext, screenAdBean, true);
        }

        // Runs the check once now so the decorations are right at start, before the first delayed
        // message.
        judgeTime();
        mGetTimeHandler.sendEmptyMessageDelayed(1, POLL_TIME);

        // Cleared before the request so no earlier value is read while it is pending; it is set
        // again only if the reply succeeds.
        GlobalUtils.memberDistSettingAndItemResult = null;
        JSHRequests.getMemberDistSettingAndItem(mContext, (type, code, reply) -> {
            if(reply.isSuccess()){
                GlobalUtils.memberDistSettingAndItemResult = (GetMemberDistSettingAndItemResult) reply.getRealData();
            }
        },0);


        // The member flag and roles are fetched only when a user id is stored; a null or failed
        // reply leaves the config unchanged.
        if (!TextUtils.isEmpty(Configurations.getUserId(mContext))) {
            TopSellReqeust.getFlagAndRole(mContext, "https://api.store-service.example/cloud-service-user/api/page/user/info/get-member-flag-and-role-by-user-id",
                    Configurations.getUserId(mContext), new HttpRequestCallBack() {
                        @Override
                        public void onLoadData(int type, int code, BaseReply reply) {
                            if (reply == null) {
                                return;
                            }
                            if (reply.isSuccess()) {
                                RoleAndFlagBean mRoleAndFlag = (RoleAndFlagBean) reply.getRealData();
                                if (mRoleAndFlag != null) {
                                    saveRoleAndFlag(mRoleAndFlag, jshMgOpConfig);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Merges the member flag and roles into the config's user info. The flag name is also saved to
     * Configurations. Role names are joined with commas, so roles A and B are saved as "A,B",
     * while the raw role list goes into user info for Gson to serialize.
     */
    public void saveRoleAndFlag(RoleAndFlagBean bean, JSHMgOpConfigImpl jshMgOpConfig) {
        Map<String, Object> userInfo = new HashMap<>();
        // An empty or missing user info string starts a new map instead of being parsed.
        if (!TextUtils.isEmpty(jshMgOpConfig.getUserInfo())) {
            userInfo = new Gson().fromJson(jshMgOpConfig.getUserInfo(), new TypeToken<Map<String, Object>>() {
            }.getType());
        }

        if (!TextUtils.isEmpty(bean.getMemberFlagName())) {
            Configurations.setMemberType(mContext, bean.getMemberFlagName());
            userInfo.put("memberFlagName", bean.getMemberFlagName());
        }
        if (bean.getUserRoleList() != null) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < bean.getUserRoleList().size(); j++) {
                if (j == 0) {
                    sb.append(((UserRoleBean) bean.getUserRoleList().get(j)).getRoleName());
                } else {
                    sb.append(",");
                    sb.append(((UserRoleBean) bean.getUserRoleList().get(j)).getRoleName());
                }
            }
            Configurations.setUserRole(mContext, sb.toString());
            userInfo.put("userRoleList", bean.getUserRoleList());
        }
        jshMgOpConfig.setUserInfo(new Gson().toJson(userInfo));

    }

    /**
     * Shows or hides all three decoration images together, depending on whether the current time
     * lies inside the window checked by judgeTime(long).
     */
    private void judgeTime() {
        boolean flag = judgeTime(System.currentTimeMillis());
        binding.ivMainDecorateLeft.setVisibility(flag ? View.VISIBLE : View.GONE);
        binding.ivMainDecorateMiddle.setVisibility(flag ? View.VISIBLE : View.GONE);
        binding.ivMainDecorateRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        binding.layoutHeader.llDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline-download dialog is inflated again on each click. Its switch turns
                // offline mode on or off, and its row opens the download screen.
                View online = LayoutInflater.from(mContext).inflate(R.layout.alert_download_line_off, null);
                new AlertDialog.Builder(mContext).setView(online).show();
                Switch switchClick = online.findViewById(R.id.switch_line_on_off);
                LinearLayout llDownAlert = online.findViewById(R.id.ll_down_alert);
                switchClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        onlineModeSwitchClick(isChecked);
                    }
                });
                llDownAlert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UISwitch.toDownActivity(mContext);
                    }
                });
            }
        });
        binding.layoutHeader.llReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISwitch.toRealActivity(mContext);
            }
        });
        binding.layoutHeader.llSetting.setOnClickListener(KeyEventBus.clickNoAnim(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the brand tab directly before the settings screen opens; other tabs are
                // left running.
                if (nowFragment != null) {
                    if (nowFragment instanceof TabBrandFragment) {
                        nowFragment.onStop();
                    }
                }
                viewModel.showSetting();
            }
        }));
        // Focus swaps the settings icon and text colour between highlighted and normal.
        binding.layoutHeader.llSetting.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.layoutHeader.ivSetting.setImageResource(hasFocus ? R.drawable.tv_main_setting_sel : R.drawable.tv_main_setting);
                binding.layoutHeader.tvSetting.setTextColor(ContextCompat.getColor(mContext, hasFocus ? R.color.tv_brand_txt_golden : R.color.write));
            }
        });
        binding.layoutHeader.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message list goes through the static Consts.messageList, not the intent.
                // Request code 0 brings the result back to onActivityResult.
                Intent intent = new Intent(mContext, MessageCenterActivity.class);
                com.renrerio.market.lib.utils.Consts.messageList = messageList;
                startActivityForResult(intent, 0);
            }
        });


        // The decoration images are loaded once with Glide's resource disk cache; only their
        // visibility changes later.
        Glide.with(this)
                .load(R.drawable.ic_main_decorate_left)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivMainDecorateLeft);

        Glide.with(this)
                .load(R.drawable.ic_main_decorate_middle)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivMainDecorateMiddle);

        Glide.with(this)
                .load(R.drawable.ic_main_decorate_right)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivMainDecorateRight);

    }

    private void initView() {
        // 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerViewMain.setLayoutManager(layoutManager);
        // 适配器
        NavigationAdapter adapter = new NavigationAdapter();
        binding.recyclerViewMain.setAdapter(adapter);
        // On focus loss the list blocks its children, so focus cannot jump back into an item until
        // the gain listener restores FOCUS_AFTER_DESCENDANTS.
        binding.recyclerViewMain.setFocusLostListener(new FocusKeepRecyclerView.FocusLostListener() {
            @Override
            public void onFocusLost(View view, int direction, int orientation) {
                recylerViewLostFouces = true;
                binding.recyclerViewMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        });
        binding.recyclerViewMain.setGainFocusListener(new FocusKeepRecyclerView.FocusGainListener() {
            @Override
            public void onFocusGain(int position, boolean hasFocus, int lastSelectedPosition) {
                recylerViewLostFouces = false;
                // A last selected position of 0 is passed to the adapter as 1.
                if (lastSelectedPosition == 0) {
                    lastSelectedPosition = 1;
                }
                binding.recyclerViewMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                if (binding.recyclerViewMain.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !binding.recyclerViewMain.isComputingLayout()) {
                    adapter.setSelectPosition(lastSelectedPosition);

                }
            }
        });
        // 数据
        viewModel = new MainViewModel(this, adapter);
        binding.setMainViewModel(viewModel);
        viewModel.setOnTabSwitchFragment(this);
        viewModel.setLogoBannerListener(this);
        viewModel.requestData();
        // One card dialog is created here and reused by each ShowCardShowDialog call.
        cardShowDialog = new CardShowDialog(mContext);

        binding.layoutHeader.tvShopName.setOnClickListener(this::ShowCardShowDialog);
        binding.layoutHeader.ivHead.setOnClickListener(this::ShowCardShowDialog);

        // Shop sharing is offered only on pads.
        binding.layoutHeader.llShareShop.setVisibility(getResources().getBoolean(R.bool.isPadMode) ? View.VISIBLE : View.GONE);
        binding.layoutHeader.llShareShop.setOnClickListener(view -> {
            new ShareWxHomeDialog(mContext, Configurations.getSiteName(mContext)).show();
        });

        /**
         * 指定序列号的终端隐藏消息入口
         */
        if ("88888800000".equals(Configurations.getSerialNumber(this))) {
            binding.layoutHeader.llMessage.setVisibility(View.GONE);
        }

        // On pads the privacy-agreement version is requested after 1.5 s, and onLoadData type
        // 100010 handles the answer.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            binding.layoutHeader.llMessage.postDelayed(() -> {
                API.getYdPrivacyAgreementVersion(mContext,
                        TvMainActivity.this);
            }, 1500);
        }
    }

    /**
     * Removes every fragment the manager already holds, such as ones restored after the activity
     * was recreated, using a separate hide and remove commit for each. It then shows nowFragment,
     * or on first creation adds the TabFeatureFragment instance and records its entry behaviour.
     */
    public void initFragment() {
        fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().hide(fragment).commit();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
        if (nowFragment != null) {
            switchFragment(nowFragment);
        } else {
            nowFragment = TabFeatureFragment.getInstance();
            BehaviorUtil.addEntryBehaviorSelected();
            if (!fragmentManager.getFragments().contains(nowFragment)) {
                if (!nowFragment.isAdded()) {
                    fragmentManager.beginTransaction().add(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    private void initTitle() {
        // Refreshes siteId and siteName in the web-view user info each time, including after a
        // site change event.
        if(!TextUtils.isEmpty(jshMgOpConfig.getUserInfo())){
            Map<String,Object> userInfo = new Gson().fromJson(jshMgOpConfig.getUserInfo(),new TypeToken<Map<String,Object>>(){}.getType());
            userInfo.put("siteId",Configurations.getSiteId(this));
            userInfo.put("siteName",Configurations.getSiteName(this));
            jshMgOpConfig.setUserInfo(new Gson().toJson(userInfo));
        }
        String currentIsSite;
        if (TextUtils.isEmpty(Configurations.getIsSite(this))) {
            currentIsSite = "";
        } else {
            currentIsSite = Configurations.getIsSite(this);
        }
        // Outcomes: if the stored site value is non-empty, the shop name becomes the site name and
        // the method returns. If the value is unchanged and empty, it returns at once. In the
        // remaining case, a first run or a change to empty, the name is cleared and company info
        // is requested.
        if (this.isSite == null) {
            if (!TextUtils.isEmpty(currentIsSite)) {
                isSite = currentIsSite;
                binding.layoutHeader.tvShopName.setText(Configurations.getSiteName(this));
                return;
            } else {
                isSite = "";
                binding.layoutHeader.tvShopName.setText("");
            }
        } else {
            if (this.isSite.equals(currentIsSite)) {
                if (this.isSite.isEmpty()) {
                    return;
                } else {
                    if (!TextUtils.isEmpty(currentIsSite)) {
                        isSite = currentIsSite;
                        binding.layoutHeader.tvShopName.setText(Configurations.getSiteName(this));
                    } else {
                        isSite = "";
                        binding.layoutHeader.tvShopName.setText("");
                    }
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(currentIsSite)) {
                    isSite = currentIsSite;
                    binding.layoutHeader.tvShopName.setText(Configurations.getSiteName(this));
                    return;
                } else {
                    isSite = "";
                    binding.layoutHeader.tvShopName.setText("");
                }
            }
        }
        // 非站点终端时获取公司信息作为店铺名称
        TopSellReqeust.getCompanyInfo(mContext, "https://api.store-service.example/cloud-service-user/api/page/terminal/style-management/get-company-info",
                Configurations.getMemberId(mContext), new HttpRequestCallBack() {
                    @Override
                    public void onLoadData(int type, int code, BaseReply reply) {
                        if (reply == null) {
                            return;
                        }
                        if (reply.isSuccess()) {
                            CompanyBean companyBean = (CompanyBean) reply.getRealData();
                            if (companyBean != null) {
                                binding.layoutHeader.tvShopName.setText(companyBean.getSerialCompanyName());
                                Configurations.setImgUrl(mContext, companyBean.getImgUrls());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upgrade manager is started again on every resume, not just once.
        UpgradeVersionManager.getInstance().start();

    }

    /**
     * Message code that mHandler handles; any other code is only logged.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * 设置极光推送的别名和标签
     *
     * @param tagList
     */
    public void setAlias(List<String> tagList) {
        Set<String> tags = new HashSet<>();
        if (tagList != null) {
            for (int i = tagList.size() - 1; i >= 0; i--) {
                if (tagList.get(i).contains("-")) {
                    tagList.remove(i);
                }
            }
            tags = new HashSet<>(tagList);
        }

        String alias = "member_" + Configurations.getMemberId(mContext) + "_" + Configurations.getSerialNumber(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("alias", alias);
        map.put("tag", tags);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, map));
    }

    @SuppressLint("StaticFieldLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtils.d("Set alias in handler.");
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    //传入tag
                    JPushInterface.setTags(getApplicationContext(), (int) System.currentTimeMillis(), (Set<String>) map.get("tag"));
                    JPushInterface.setAlias(getApplicationContext(), (int) System.currentTimeMillis(), (String) map.get("alias"));
                    LogUtils.e("=====jpush setTags:" + new Gson().toJson(map.get("tag")));
                    LogUtils.e("=====jpush setAlias:" + new Gson().toJson(map.get("alias")));
                    LogUtils.e("=====jpush regId:" + JPushInterface.getRegistrationID(getApplicationContext()));
                    break;
                default:
                    LogUtils.d("Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Checked (true) turns offline mode on. Unchecked turns it off only when a network is
     * connected; otherwise a toast is shown and the mode stays as it was. Cached channel details
     * are cleared in every case.
     */
    private void onlineModeSwitchClick(boolean tag) {
        if (!tag) {
            if (JSHUtils.isNetworkConnected(TvMainActivity.this)) {
                Configurations.setOfflineMode(TvMainActivity.this, false);
            } else {
                JSHUtils.showToast("当前无网络连接，不能切换到在线模式");
            }
        } else {
            Configurations.setOfflineMode(TvMainActivity.this, true);
        }
        JSHApplication.clearChannelDetails();
    }

    @Override
    protected void onDestroy() {
        TabBrandFragment.getInstance().setUserVisibleHint(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        upgradeVersion.end(this);
        super.onDestroy();
        mGetTimeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        viewModel.getExitDialog().show();
    }

    @Override
    public void switchFragment(Fragment fragment) {
        if (fragment == null) return;
        if (nowFragment == fragment) return;
        if (fragment instanceof TabFeatureFragment) {
            BehaviorUtil.addEntryBehaviorSelected();
        } else if (fragment instanceof TabBrandFragment) {
            BehaviorUtil.addEntryBehaviorYdApp("PK5A7y9_004318",null);
        } else if (fragment instanceof TabRealFragment) {
            BehaviorUtil.addEntryBehaviorYdApp("PK5A7y9_004306",null);
        }
        nowFragment.setUserVisibleHint(false);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            if (nowFragment != null) {
                ft.hide(nowFragment);
            }
            ft.add(R.id.fl_content, fragment).commitAllowingStateLoss();
            fragment.setUserVisibleHint(true);
        } else {
            if (nowFragment != null) {
                ft.hide(nowFragment);
            }
            ft.show(fragment).commitAllowingStateLoss();
            fragment.setUserVisibleHint(true);
        }
        nowFragment = fragment;
    }

    @Override
    public void onBannerImages(List<String> images, int originalW, int originalH) {
        for (int i = 0; i < images.size(); i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.layoutHeader.filpper.getLayoutParams();
            params.height = (int) ((float) params.width / ((float) originalW / originalH));
            binding.layoutHeader.filpper.setLayoutParams(params);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Glide.with(mContext).load(images.get(i)).into(imageView);
            binding.layoutHeader.filpper.addView(imageView);
        }
    }

    /**
     * 统计未读消息并更新消息入口的图标和文字
     *
     * @param messageList
     */
    public void setMessage(ArrayList<MessageCenterBean> messageList) {
        this.messageList = messageList;
        if (messageList == null) {
            this.messageList = new ArrayList<>();
        }
        long unReadCount = 0;
        MessageReadDao messageReadDao = MessageReadDao.getInstance();
        for (MessageCenterBean r : this.messageList) {
            List<MessageCenterBean.TvAdInfo> list = r.getTvAdInfoDtos();
            if (list != null) {
                List<MessageCenterBean.TvAdInfo> reads = messageReadDao.selectAll(r.getId(),
                        Configurations.getSerialNumber(mContext));
                long unRead = 0;
                for (MessageCenterBean.TvAdInfo ad : list) {
                    if (reads.contains(ad)) {
                        unRead += 1;
                    }
                }
                unRead = list.size() - unRead;
                r.setUnRead(unRead);
                unReadCount += unRead;
            }
        }
        if (unReadCount > 0) {
            binding.layoutHeader.ivDotMessage.setVisibility(View.GONE);
            binding.layoutHeader.ivMessage.setImageResource(R.drawable.img_message_gif);
            ((AnimationDrawable) binding.layoutHeader.ivMessage.getDrawable()).start();
            binding.layoutHeader.tvMessage.setText(String.format(Locale.getDefault(),
                    "消息(%d)", unReadCount));
        } else {
            binding.layoutHeader.ivDotMessage.setVisibility(View.GONE);
            binding.layoutHeader.ivMessage.setImageResource(R.drawable.ico_msg_main);
            binding.layoutHeader.tvMessage.setText("消息");
        }

        /**
         * 指定序列号的终端隐藏消息入口
         */
        if ("88888800000".equals(Configurations.getSerialNumber(this))) {
            binding.layoutHeader.llMessage.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            boolean isRefresh = data.getBooleanExtra("refresh", false);
            ArrayList<MessageCenterBean> messageList = com.renrerio.market.lib.utils.Consts.messageList;
            if (isRefresh) {
                if (messageList != null) {
                    this.messageList = messageList;
                }
                setMessage(this.messageList);
            }
        }
    }

    @Override
    public void onLoadData(int type, int code, BaseReply reply) {
        if (type == 4) {//更新新闻缓存
            if (code != 1000 || reply == null || !reply.isSuccess()) {
                return;
            }
            List news = (List) reply.getRealData();
            if (news != null && !news.isEmpty()) {
                NewsCacheUtils.updateNews(this, news);
            }
        } else if (type == 5) {//更新商品缓存
            if (code != 1000 || reply == null || !reply.isSuccess()) {
                return;
            }
            // A successful page is stored when non-empty, and the chain then advances. A failed
            // page returns early, so later pages are not requested and the counters keep their
            // values.
            List<ProductDetail> productPriceList = (List<ProductDetail>) reply.getRealData();
            if (productPriceList != null && !productPriceList.isEmpty()) {
                ProductCacheUtils.updateProducts(this, productPriceList);
            }
            postIndex = postIndex + 1;
            // With postSize 3, the answer to page 1 requests page 2 and the answer to page 2
            // requests page 3. The answer to page 3 moves postIndex to 4, above 3, so both
            // counters reset.
            if (postSize > 0 && postSize >= postIndex) {
                JSHRequests.getProductUpdateList(this, this, 5, UUID.randomUUID().toString(), Objects.requireNonNull(productMap.get(postIndex)));
            } else {
                postIndex = 0;
                postSize = 0;
            }
        } else if (type == 100010) {
            if (reply == null) {
                return;
            }
            List<YdPrivacyAgreementVersionEntity> agreementVersionEntityList = (List<YdPrivacyAgreementVersionEntity>) reply.getRealData();
            if (agreementVersionEntityList != null && !agreementVersionEntityList.isEmpty()) {
                // With no stored agreement version nothing is shown. A stored version that differs
                // from the first entry's data opens the upgrade dialog.
                String oldVersionCode = Configurations.getKeyYdPrivacyAgreementVersion(mContext);
                if (TextUtils.isEmpty(oldVersionCode)) {
                    return;
                }
                if (!oldVersionCode.equals(agreementVersionEntityList.get(0).getData())) {
                    // The dialog is built once and reused. Cancel closes the activity, OK stores
                    // the new version, and outside touches and back cannot dismiss it.
                    if (serviceAgreementUpgradeDialog == null) {
                        serviceAgreementUpgradeDialog = new ServiceAgreementUpgradeDialog(mContext);
                        serviceAgreementUpgradeDialog.setOnCommonDialogCancelClickListener(dialog -> {
                            dialog.dismiss();
                            finish();
                        });
                        serviceAgreementUpgradeDialog.setOnCommonDialogOkClickListener(dialog -> {
                            dialog.dismiss();
                            Configurations.setKeyYdPrivacyAgreementVersion(mContext,
                                    agreementVersionEntityList.get(0).getData());
                        });
                    }
                    serviceAgreementUpgradeDialog.setDialogCancelable(false);
                    serviceAgreementUpgradeDialog.setDialogCanceledOnTouchOutside(false);
                    serviceAgreementUpgradeDialog.show();
                }
            }

        }
    }

    // 当前时间是否在装饰图的展示时间段内
    private boolean judgeTime(long now) {
        boolean isTime = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            long start = format.parse("2020-01-19 00:00:00").getTime();
            long end = Objects.requireNonNull(format.parse("2020-02-09 00:00:00")).getTime();
            isTime = now >= start && now < end;
        } catch (Exception e) {
            LogUtils.e("error=" + e.getMessage());
        }
        return isTime;
    }


    /**
     * No card is shown when KeyEventBus.isMode reports true for the view or when the terminal is a
     * site; otherwise it shows with the view model's index image.
     */
    private void ShowCardShowDialog(View v) {
        if (KeyEventBus.isMode(v) || !TextUtils.isEmpty(Configurations.getIsSite(v.getContext()))) {
            return;
        } else {
            cardShowDialog.show(viewModel.getIndexImg());
        }
    }

    /**
     * Sticky subscribers run on the main thread and also receive events posted before this
     * activity registered. This one shows the platform-updating page with app code "cloud-app" and
     * then closes the home screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void platformUpdating(PlatformUpdatingBean platformUpdatingBean) {
        platformUpdatingBean.setAppCode("cloud-app");
        Constants.showPlatformUpdatingPage(this,platformUpdatingBean);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void gotoProductDetail(SynSceneProductBean bean){
        UISwitch.toSceneProductDetailActivity(mContext,bean.getSkus(),bean.getPrice(),String.valueOf(bean.getProductId()),String.valueOf(bean.getStoreId()),String.valueOf(bean.getMdCode()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void shareToMiniProgram(SynMiniProgramInfo reqData) {
        WxShareUtil.launchMiniProgram(mContext,"YOUR_WX_APP_ID",reqData.getUserName(),reqData.getPath());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateTitle(SiteBean siteBean) {
        initTitle();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
