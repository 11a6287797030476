/*
 * Drives a screen that shows set packages for one category. The reply to request code 0 is parsed
 * by clearDate into one CuffingSelfBean per package. initView then paints the chosen set: price,
 * description, tags, gift row, room tabs and the hotspot list of the first room that has data.
 * Focus or clicks on a room tab feed initLayoutView, which refills industryWithAnilist for
 * industryAdapter; selecting an industry row fills the main-push card through showNewMainPush, and
 * a click zooms the room picture through panoramaAnimation and rePanoramaAnimation. Almost every
 * listener shares setposition, anistop, aniInit, picX/picY/picSra/times and industryViewLast, and
 * dispatchKeyEvent swallows all keys while anistop is false. The isTVMode and isPadMode resources
 * switch between focus-driven and click-driven handling.
 */
package com.renrerio.market.haier.tv.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CuffingListAdapter;
import com.renrerio.market.haier.tv.adapter.CuffingShowIndustryAdapter;
import com.renrerio.market.haier.tv.adapter.CuffingallGoodAdapter;
import com.renrerio.market.haier.tv.adapter.CuffingallGoodAllNomalAdapter;
import com.renrerio.market.haier.tv.adapter.ProductPropertyAdapter;
import com.renrerio.market.haier.tv.bean.MapMainPushNewBean;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CuffinglistDialog;
import com.renrerio.market.haier.tv.view.GuideDialog;
import com.renrerio.market.haier.tv.view.LightGoldenView;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CuffingAllByCateBean;
import com.renrerio.market.lib.bean.CuffingGoodsBaseBean;
import com.renrerio.market.lib.bean.CuffingGoodsTypeBean;
import com.renrerio.market.lib.bean.CuffingIndustryWithAniBean;
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;
import com.renrerio.market.lib.bean.CuffingSelfBean;
import com.renrerio.market.lib.bean.PackageGoodsDetail;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements HttpRequestCallBack so that onLoadData receives the replies of the requests this
 * activity starts with itself as callback; they are told apart by request codes 0, 1,
 * CODE_GUIDE_VERSION and CODE_GUIDE_BY_VERSION.
 */
@ContentView(R.layout.activity_cuffing_main)
public class CuffingMainActivity extends BaseActivity implements HttpRequestCallBack {



    /**
     * Root content area. It becomes visible only when the code-0 reply carries data, and it is
     * hidden together with the set-list arrow when that reply has none.
     */
    @ViewInject(R.id.ll_cuffingmain_all)
    LinearLayout llAll;
    @ViewInject(R.id.tv_cuffingmain_name)
    TextView tvName;
    @ViewInject(R.id.tv_cuffingmain_cuffname)
    TextView tvCuffingname;
    @ViewInject(R.id.ll_cuffingmain_showcuffinglist)
    LinearLayout llShowcuffinglist;
    @ViewInject(R.id.tv_cuffingmain_showcuffinglist)
    TextView tvShowcuffinglist;
    @ViewInject(R.id.iv_cuffingmain_showcuffinglist)
    ImageView ivShowcuffinglist;
    @ViewInject(R.id.tv_cuffingmain_cuffprice)
    TextView tvTotlaprice;
    @ViewInject(R.id.tv_cuffingmain_cuffdescription)
    TextView tvCuffingsetDescription;

    /**
     * Gift row. initView shows it only when the set description passes JSHUtils.FindNull. While it
     * is visible, the focus listeners of the three top buttons point the all-goods button's down
     * focus at it.
     */
    @ViewInject(R.id.ll_cuffingmain_sale)
    LinearLayout llSale;
    @ViewInject(R.id.tv_cuffingmain_sale)
    TextView tvSale;
    /**
     * Holds one inflated tag chip per entry of the set's tag list. initView empties it before
     * adding, so switching sets does not stack chips from the previous set.
     */
    @ViewInject(R.id.ll_cuffingmain_tag)
    LinearLayout llTab;
    /**
     * Pad-mode set picker panel, toggled by the set-list button. It is hidden when a set is
     * picked, when the all-goods button is clicked, when video starts and when scenery opens.
     */
    @ViewInject(R.id.ll_cuffingmain_setdialog)
    LinearLayout llSetDialog;
    /**
     * Its adapter is built on the setList object itself, so the rows show whatever names clearDate
     * has appended to it.
     */
    @ViewInject(R.id.rv_dialog_cuffinglist_list)
    BaseRecyclerView rvSetlist;


    //图片布局区
    @ViewInject(R.id.ll_duffingmain_allgoods)
    LinearLayout llAllgoods;
    @ViewInject(R.id.ll_cuffingmain_videoplay)
    LinearLayout llVideoplay;
    @ViewInject(R.id.ll_cuffingmain_sceneryplay)
    LinearLayout llSceneryplay;
    @ViewInject(R.id.tv_cuffingmain_allgoods)
    TextView tvAllgoods;
    @ViewInject(R.id.tv_cuffingmain_videoplay)
    TextView tvVideoplay;
    @ViewInject(R.id.tv_cuffingmain_sceneryplay)
    TextView tvSceneryplay;
    @ViewInject(R.id.iv_cuffingmain_allgoods)
    ImageView ivAllgoods;
    @ViewInject(R.id.iv_cuffingmain_videoplay)
    ImageView ivVideoplay;
    @ViewInject(R.id.iv_cuffingmain_sceneryplay)
    ImageView ivSceneryplay;
    @ViewInject(R.id.ll_img_content)
    LinearLayout llImagContent;

    //文字标签布局区
    @ViewInject(R.id.rv_cuffingmain_indestrycate)
    BaseRecyclerView rvIndustrycate;
    @ViewInject(R.id.tv_cuffingmain_layoutindes)
    TextView tvIndustryDesctryption;
    /**
     * Only read in dispatchKeyEvent, where DPAD_DOWN on its last attached child is swallowed.
     */
    @ViewInject(R.id.rv_cuffingmain_goods)
    BaseRecyclerView rvDialogGoods;//弹出层的商品列表

    //全部商品
    @ViewInject(R.id.ll_main_all_goods_new)
    LinearLayout llMainAllGoodsNew;
    /**
     * The all-goods panel shows one of two sub-views at a time: this main-push list or
     * llAllgoodsNomal with the grouped list. The two list buttons handled in onclick swap between
     * them.
     */
    @ViewInject(R.id.ll_all_goods_push)
    LinearLayout llAllGoodsPush;
    @ViewInject(R.id.ll_all_goods_nomal)
    LinearLayout llAllgoodsNomal;
    @ViewInject(R.id.rv_main_all_goods_new)
    BaseRecyclerView rvMainAllGoodsNew;
    @ViewInject(R.id.rv_main_all_goods_new_push)
    BaseRecyclerView rvMainAllGoodsNewPush;
    @ViewInject(R.id.btn_hide_list_main_all_goods_new)
    LinearLayout btnHideListMainAllGoodsNew;
    @ViewInject(R.id.btn_show_list_main_all_goods_new_push)
    LinearLayout btnShowListMainAllGoodsNewPush;

    //主推商品
    @ViewInject(R.id.ll_main_push_new)
    LinearLayout llMainPushNew;
    /**
     * Main-push card for the selected industry row: image, name, price, feature tags and
     * properties. The show/hide list buttons swap it with llGoodsListMainPushNew.
     */
    @ViewInject(R.id.rl_goods_main_push_new)
    RelativeLayout rlGoodsMainNew;
    @ViewInject(R.id.ll_goods_list_main_push_new)
    LinearLayout llGoodsListMainPushNew;
    @ViewInject(R.id.rv_main_push_new_goods)
    BaseRecyclerView rvMainPushNewGoods;
    @ViewInject(R.id.btn_show_list_main_push_new)
    LinearLayout btnShowListMainPushNew;
    @ViewInject(R.id.btn_hide_list_main_push_new)
    LinearLayout btnHideListMainPushNew;
    @ViewInject(R.id.tv_show_list_main_push_new)
    TextView tvShowListMainPushNew;
    @ViewInject(R.id.tv_hide_list_main_push_new)
    TextView tvHideListMainPushNew;
    @ViewInject(R.id.tv_name_goods_main_push_new)
    TextView tvNameGoodsMainPushNew;
    @ViewInject(R.id.tv_price_goods_main_push_new)
    TextView tvPriceGoodsMainPushNew;

    /**
     * Index of the current set. The same index addresses setList, selfList and
     * laodOldData.getSetPackageList(), because clearDate fills the first two in the package list's
     * order.
     */
    int setposition = 0;
    /**
     * Set names appended by clearDate. This same list object is handed to transDialog and
     * setAdapter in onCreate while it is still empty, which is why onLoadData calls
     * setAdapter.notifyDataSetChanged after parsing.
     */
    ArrayList<String> setList = new ArrayList<>();
    /**
     * TV-mode set chooser. Its callback stores the picked index in setposition, repaints through
     * initView and rebuilds the all-goods lists.
     */
    CuffinglistDialog transDialog;
    CuffingListAdapter setAdapter;
    CuffingallGoodAllNomalAdapter allGoodAdapter;
    CuffingallGoodAdapter allGoodPushAdapter;
    CuffingallGoodAdapter mainPushgoodAdapter;//推流商品
    CuffingShowIndustryAdapter industryAdapter;
    /**
     * Raw reply of the code-0 request. setAllGoodsNomalAndPush and the video click both read it,
     * so neither may run before that reply has arrived.
     */
    CuffingAllByCateBean laodOldData;
    /**
     * aniInit is true while the room picture is at normal scale, both at start and after
     * rePanoramaAnimation, and false after panoramaAnimation has zoomed into a hotspot; every
     * !aniInit check means "zoom back first". showScreensaver keeps the screensaver setting read
     * in onCreate so that onDestroy can restore it.
     */
    boolean aniInit = true, showScreensaver;
    /**
     * Set to false when a zoom or zoom-back starts and back to true by the delayed reset inside
     * the animation methods. While it is false, the pad click handlers do nothing and
     * dispatchKeyEvent swallows every key.
     */
    boolean anistop = true;
    /**
     * Decides whether the hint icon is shown on industry rows that have an animation. It is set
     * from the CODE_GUIDE_VERSION reply and again from the update request sent on a TV click.
     */
    boolean aniHitn = false;
    /**
     * Backing list of industryAdapter, refilled by initLayoutView for the room in view. Positions
     * passed to the industry listeners index into this list.
     */
    ArrayList<CuffingIndustryWithAniBean> industryWithAnilist = new ArrayList<>();
    /**
     * Backing list of mainPushgoodAdapter: the goods of the selected industry row other than its
     * main goods. Callers clear it before showNewMainPush appends to it.
     */
    ArrayList<CuffingAllByCateBean.CuffingGoodsBean> dialogGoodsList = new ArrayList<>();
    /**
     * One parsed set per package of the reply, produced by clearDate and indexed by setposition.
     */
    ArrayList<CuffingSelfBean> selfList;
    /**
     * Industry row currently styled as selected. Comparing it with the newly selected view makes
     * restyling and reloading happen only on a change. initLayoutView and a repeated pad click set
     * it back to null.
     */
    View industryViewLast;
    /**
     * Room tab that last gained focus. Industry rows use it as their left-focus target, and the
     * set-list focus listener moves focus to it before opening transDialog. It stays null until
     * some room tab has been focused.
     */
    View listLayout;
    //动画相关
    @ViewInject(R.id.v_cuffingmain_livingroom)
    LightGoldenView vLivingroom;
    /**
     * This overlay and the other three LightGoldenView fields are made visible while their room
     * tab has focus and are hidden when the tab loses it.
     */
    @ViewInject(R.id.v_cuffingmain_bedroom)
    LightGoldenView vBedroom;
    @ViewInject(R.id.v_cuffingmain_kitchen)
    LightGoldenView vKichen;
    @ViewInject(R.id.v_cuffingmain_showers)
    LightGoldenView vShowers;
    /**
     * Outer frames of the room tabs. initView hides the frame of a room that has no industries,
     * except that the showers frame is shown whenever the other three rooms are all empty.
     */
    @ViewInject(R.id.ll_cuffingmain_livingroom_side)
    FrameLayout flLivingroom;
    @ViewInject(R.id.ll_cuffingmain_bedroom_side)
    FrameLayout flBedroom;
    @ViewInject(R.id.ll_cuffingmain_kitchen_side)
    FrameLayout flKichen;
    @ViewInject(R.id.ll_cuffingmain_showers_side)
    FrameLayout flShowers;
    @ViewInject(R.id.ll_cuffingmain_livingroom)
    LinearLayout llLivingroom;
    @ViewInject(R.id.iv_cuffingmain_livingroom)
    ImageView ivLivingroom;
    @ViewInject(R.id.tv_cuffingmain_livingroom)
    TextView tvLivingroom;
    @ViewInject(R.id.ll_cuffingmain_bedroom)
    LinearLayout llBedroom;
    @ViewInject(R.id.iv_cuffingmain_bedroom)
    ImageView ivBedroom;
    @ViewInject(R.id.tv_cuffingmain_bedroom)
    TextView tvBedroom;
    @ViewInject(R.id.ll_cuffingmain_kitchen)
    LinearLayout llKichen;
    @ViewInject(R.id.iv_cuffingmain_kitchen)
    ImageView ivKichen;
    @ViewInject(R.id.tv_cuffingmain_kitchen)
    TextView tvKichen;
    @ViewInject(R.id.ll_cuffingmain_showers)
    LinearLayout llShowers;
    @ViewInject(R.id.iv_cuffingmain_showers)
    ImageView ivShowers;
    @ViewInject(R.id.tv_cuffingmain_showers)
    TextView tvShowers;
    /**
     * Room picture. The zoom animations scale it, move its x and y, and fade it out or back in.
     */
    @ViewInject(R.id.iv_cuffingmain_show)
    ImageView ivShow;
    /**
     * Hotspot close-up picture. It is loaded from the animation's image URL and fades in as ivShow
     * fades out.
     */
    @ViewInject(R.id.iv_cuffingmain_itemshow)
    ImageView ivItemshow;
    /**
     * Shown instead of llAll when the code-0 reply has no data.
     */
    @ViewInject(R.id.tv_cyffingmain_nodata)
    TextView tvNodata;

    /**
     * Holds the AnimatorSet most recently built by panoramaAnimation or rePanoramaAnimation; each
     * call replaces it with a new set.
     */
    AnimatorSet anotor;
    /**
     * Target x, target y and scale of the last hotspot zoom. rePanoramaAnimation starts from these
     * values, so they must still describe the current zoom when a zoom-back is triggered. They are
     * overwritten only just before a new zoom starts.
     */
    float picX, picY, picSra;
    /**
     * Zoom duration in milliseconds of the last hotspot animation, 0 before any. It is also the
     * base of the delays before a new zoom (times + 900 or times + 1000) and before anistop
     * resets.
     */
    long times;


    //首个获得焦点的房间布局
    View firstLayout;
    //推流商品
    @ViewInject(R.id.flow_tag_main_push_new)
    TagFlowLayout flowLayout;
    @ViewInject(R.id.iv_goods_main_push_new)
    ImageView ivGoodsMainNew;
    /**
     * Clickable main-push card. Every showNewMainPush call rebinds its click to the current main
     * goods.
     */
    @ViewInject(R.id.rl_btn_iv_main_push_new)
    RelativeLayout rlBtnImg;
    /**
     * Lists the main goods' properties. It is filled either from the cache in showNewMainPush or
     * by setGoodsProperty.
     */
    private ProductPropertyAdapter productPropertyAdapter;
    @ViewInject(R.id.rv_property_main_push_new)
    RecyclerView rvProperty;
    /**
     * Cache of feature tags and properties per main goods, keyed by the item id as text. An empty
     * entry is put in before the detail request, so selecting the same goods again does not
     * request it again. The entry is removed when the reply fails or has no detail, so a later
     * selection retries.
     */
    private Map<String, MapMainPushNewBean> mapMainPushNewBeanMap = new HashMap<>();
    /**
     * Request codes of the two guide queries sent from initData. Only the CODE_GUIDE_VERSION reply
     * is acted on: it sets aniHitn.
     */
    private static final int CODE_GUIDE_BY_VERSION = 110;
    private static final int CODE_GUIDE_VERSION = 2;
    GuideDialog guideDialog;
    /**
     * These values are compared with requestStatus, not requestCode, in onLoadData.
     */
    private final int CODE_PRODECT_DTAIL = 1001;
    private final int CODE_PRODECT_STYLE = 1002;
    private final int CODE_PRODECT_GOODS_PLATE = 1003;
    /**
     * Request code sent with the package goods detail request in showNewMainPush. That reply goes
     * to its own inline callback, not to onLoadData.
     */
    private static final int CODE_PACKAGE_GOODS_DETAIL = 0x12D;


    /**
     * Wires views and listeners, shows the loading dialog and starts the code-0 set request for
     * the cateID extra. All painting that depends on data waits for onLoadData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showScreensaver = Configurations.showScreensaver(this);
        // Switched off for the life of this screen and restored from showScreensaver in onDestroy.
        Configurations.setShowScreensaver(this, false);
        // The dialog's callback rebuilds the all-goods lists every time, even when the same set is
        // picked again; the rvSetlist click below rebuilds them only on a change.
        transDialog = new CuffinglistDialog(this, setList, new CuffinglistDialog.CuffingListDialogCallBack() {
            @Override
            public void callBack(int position) {
                setposition = position;
                initView(setposition);
                setAllGoodsNomalAndPush();
            }
        });
        // In TV mode the industry list lets focus reach its rows; otherwise the industry
        // description becomes touch-scrollable.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            rvIndustrycate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            tvIndustryDesctryption.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvSetlist.setLayoutManager(linearLayoutManager);
        setAdapter = new CuffingListAdapter(rvSetlist, setList);
        rvSetlist.setAdapter(setAdapter);
        // Pad-mode set picker click. It repaints the set every time but rebuilds the all-goods
        // lists only when the index changes, then closes the picker, resets the toggle label and
        // zooms back if a hotspot is zoomed.
        setAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                initView(position);
                if (setposition != position) {
                    setposition = position;
                    setAllGoodsNomalAndPush();
                }

                llSetDialog.setVisibility(View.GONE);
                ivShowcuffinglist.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_cuffing_out));
                tvShowcuffinglist.setText("展开方案");
                // aniInit false means the picture is zoomed in. anistop is cleared before the
                // zoom-back so that input is held until the zoom-back has ended.
                if (!aniInit) {
                    anistop = false;
                    rePanoramaAnimation(picX, picY, picSra, times);
                }
            }
        });
        // Order matters: setRecylerApater creates the adapters that setOnItemClick and
        // setOnItemSelect attach listeners to. Calling those two first would dereference null
        // adapters.
        setRecylerApater();
        setOnItemClick();
        setOnItemSelect();
        setOnfoucuschange();
        // The loading dialog stays up until the code-0 reply. It is dismissed at once on pad, or
        // after the 2-second focus delay on TV.
        mLoadingDialog.show();
        initData();
        // A missing cateID extra becomes "0" in the request.
        int cateID = getIntent().getIntExtra("cateID", 0);
        JSHRequests.getCuffingByCateId(this, this, 0, UUID.randomUUID().toString(), cateID + "");


        // From the main-push card and its two list buttons, left focus returns to the industry
        // list.
        btnShowListMainPushNew.setNextFocusLeftId(rvIndustrycate.getId());
        btnHideListMainPushNew.setNextFocusLeftId(rvIndustrycate.getId());
        rlBtnImg.setNextFocusLeftId(rvIndustrycate.getId());
        // Each list button copies its focus state into its label's selected state.
        btnShowListMainPushNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvShowListMainPushNew.setSelected(true);
                } else {
                    tvShowListMainPushNew.setSelected(false);
                }
            }
        });
        btnHideListMainPushNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvHideListMainPushNew.setSelected(true);
                } else {
                    tvHideListMainPushNew.setSelected(false);
                }
            }
        });


    }

    /**
     * 点击处理
     */
    private void setOnItemClick() {
        // The three goods lists open ProductDetailNewActivity with the same five extras. Their
        // positions index allGoodsPushList, allGoodsNomalList and dialogGoodsList respectively,
        // the lists these adapters were built on.
        allGoodPushAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(CuffingMainActivity.this, ProductDetailNewActivity.class);
                intent.putExtra("PRODUCT_ID", allGoodsPushList.get(position).getItemId());
                intent.putExtra("PRODUCT_NAME", allGoodsPushList.get(position).getItemName());
                intent.putExtra("CHANNEL_NAME", allGoodsPushList.get(position).getIndustryName());
                intent.putExtra("CHANNEL_ID", allGoodsPushList.get(position).getIndustryCode());
                intent.putExtra("POSTER", allGoodsPushList.get(position).getItemPicture());
                startActivity(intent);
            }
        });
        allGoodAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The grouped list mixes header beans with goods. Only rows of view type 1 holding
                // a CuffingGoodsBean open the detail screen, so clicking a header does nothing.
                if (allGoodAdapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(CuffingMainActivity.this, ProductDetailNewActivity.class);
                    if (allGoodsNomalList.get(position) instanceof CuffingAllByCateBean.CuffingGoodsBean) {
                        CuffingAllByCateBean.CuffingGoodsBean goodsBean = (CuffingAllByCateBean.CuffingGoodsBean) allGoodsNomalList.get(position);
                        intent.putExtra("PRODUCT_ID", goodsBean.getItemId());
                        intent.putExtra("PRODUCT_NAME", goodsBean.getItemName());
                        intent.putExtra("CHANNEL_NAME", goodsBean.getIndustryName());
                        intent.putExtra("CHANNEL_ID", goodsBean.getIndustryCode());
                        intent.putExtra("POSTER", goodsBean.getItemPicture());
                        startActivity(intent);
                    }
                }

            }
        });
        mainPushgoodAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(CuffingMainActivity.this, ProductDetailNewActivity.class);
                intent.putExtra("PRODUCT_ID", dialogGoodsList.get(position).getItemId());
                intent.putExtra("PRODUCT_NAME", dialogGoodsList.get(position).getItemName());
                intent.putExtra("CHANNEL_NAME", dialogGoodsList.get(position).getIndustryName());
                intent.putExtra("CHANNEL_ID", dialogGoodsList.get(position).getIndustryCode());
                intent.putExtra("POSTER", dialogGoodsList.get(position).getItemPicture());
                startActivity(intent);
            }
        });
    }

    /**
     * 修改焦点获取效果
     */
    private void setOnfoucuschange() {
        // Gaining or losing focus on the all-goods button hides the main-push card and swaps
        // between the golden and translucent styles. When the gift row is visible, down focus from
        // the all-goods button goes to it.
        llAllgoods.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                llMainPushNew.setVisibility(View.GONE);
                if (b) {
                    if (llSale.getVisibility() == View.VISIBLE) {
                        llAllgoods.setNextFocusDownId(R.id.ll_cuffingmain_sale);
                    }
                    llAllgoods.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
                    tvAllgoods.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
                    ivAllgoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_all_goodson));

                } else {
                    llAllgoods.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_carnation_trans_10_round_10));
                    tvAllgoods.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                    ivAllgoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_all_goods));

                }
            }
        });
        // Gaining or losing focus on the video button hides both side panels before restyling.
        llVideoplay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                llMainPushNew.setVisibility(View.GONE);
                llMainAllGoodsNew.setVisibility(View.GONE);
                if (b) {
                    if (llSale.getVisibility() == View.VISIBLE) {
                        llAllgoods.setNextFocusDownId(R.id.ll_cuffingmain_sale);
                    }
                    llVideoplay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
                    tvVideoplay.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
                    ivVideoplay.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_video_playon));

                } else {
                    llVideoplay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_carnation_trans_10_round_10));
                    tvVideoplay.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                    ivVideoplay.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_video_play));

                }
            }
        });
        // Same handling as the video button, with the scenery icons.
        llSceneryplay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                llMainPushNew.setVisibility(View.GONE);
                llMainAllGoodsNew.setVisibility(View.GONE);
                if (b) {
                    if (llSale.getVisibility() == View.VISIBLE) {
                        llAllgoods.setNextFocusDownId(R.id.ll_cuffingmain_sale);
                    }
                    llSceneryplay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
                    tvSceneryplay.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
                    ivSceneryplay.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_scenery_playon));

                } else {
                    llSceneryplay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_carnation_trans_10_round_10));
                    tvSceneryplay.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                    ivSceneryplay.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_scenery_all));
                }
            }
        });
        // On TV the set list opens on focus alone. If there are sets and the dialog is closed,
        // focus first moves to the last focused room tab, then the dialog opens with the current
        // set marked.
        llShowcuffinglist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (setList.size() != 0 && !transDialog.isShowing()) {
                        // Relies on listLayout having been set by a room tab's focus listener.
                        listLayout.setFocusable(true);
                        listLayout.setFocusableInTouchMode(true);
                        listLayout.requestFocus();
                        listLayout.requestFocusFromTouch();
                        transDialog.show();
                        transDialog.setClickOn(setposition);
                    }
                }
            }
        });
    }

    /**
     * 商品垂直大长列表，设置的滚动.View内不必要滚动能够在这里让其同步滑动
     */
    private void setOnItemSelect() {
        // When a row of a long goods list is selected, the list scrolls so that the row's vertical
        // centre lines up with the list's centre. This keeps the focused row in the middle of the
        // list.
        allGoodAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, int position) {
                //这里算法是取view中点与ReclycerView中点进行比较，然后相减滚动
                Rect rect = new Rect();
                // Visible part of the row in screen coordinates. Its centre is the true centre
                // only when the row is fully visible.
                view.getGlobalVisibleRect(rect);
                int vH = view.getHeight();
                int allY = ((rect.top + rect.bottom) / 2);
                int mHeadViewHeight = mWidth;
                // If the row is clipped (visible height differs from its height) or its top lies
                // below mWidth, the centre is rebuilt from the real height. A row clipped at the
                // top (rect.top 0) gives bottom minus half the height; otherwise it is top plus
                // half. E.g. a 100 px row showing only 950..1000 gets centre 950 + 50 = 1000
                // instead of 975.
                if ((rect.bottom - rect.top) != vH || rect.top > mHeadViewHeight) {
                    if (rect.top == 0) {
                        allY = rect.bottom - (vH / 2);
                    } else {
                        allY = rect.top + (vH / 2);
                    }
                }
                // List centre on screen. E.g. a list rect of 200..1000 gives 600, so a row centred
                // at 650 scrolls the list by +50.
                Rect rectp = new Rect();
                parent.getGlobalVisibleRect(rectp);
                int rY = ((rectp.top + rectp.bottom) / 2);
                if (allY != rY) {
                    parent.smoothScrollBy(0, allY - rY);

                }
            }
        });
        // Same centring for the main-push list of the all-goods panel.
        allGoodPushAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, int position) {
                //这里算法是取view中点与ReclycerView中点进行比较，然后相减滚动
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int vH = view.getHeight();
                int allY = ((rect.top + rect.bottom) / 2);
                int mHeadViewHeight = mWidth;
                if ((rect.bottom - rect.top) != vH || rect.top > mHeadViewHeight) {
                    if (rect.top == 0) {
                        allY = rect.bottom - (vH / 2);
                    } else {
                        allY = rect.top + (vH / 2);
                    }
                }
                Rect rectp = new Rect();
                parent.getGlobalVisibleRect(rectp);
                int rY = ((rectp.top + rectp.bottom) / 2);
                if (allY != rY) {
                    parent.smoothScrollBy(0, allY - rY);

                }
            }
        });
    }

    /**
     * Creates the four list adapters over the field lists. Later code changes those lists in place
     * and calls notifyDataSetChanged instead of replacing adapters. This must run before any
     * listener is set on them.
     */
    private void setRecylerApater() {
        /**
         * 搭配支撑点位图标适配
         */
        LinearLayoutManager linearLayoutManagerInd = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvIndustrycate.setLayoutManager(linearLayoutManagerInd);
        // Industry rows of the current room, shared with initLayoutView through
        // industryWithAnilist.
        industryAdapter = new CuffingShowIndustryAdapter(rvIndustrycate, industryWithAnilist);
        rvIndustrycate.setAdapter(industryAdapter);
        /**
         * 大长列表View适配
         */
        LinearLayoutManager allGoodPush = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMainAllGoodsNewPush.setLayoutManager(allGoodPush);
        allGoodPushAdapter = new CuffingallGoodAdapter(rvMainAllGoodsNewPush, allGoodsPushList);
        allGoodPushAdapter.setMainGone(true);
        rvMainAllGoodsNewPush.setAdapter(allGoodPushAdapter);
        LinearLayoutManager allGoodLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMainAllGoodsNew.setLayoutManager(allGoodLinearLayoutManager);
        allGoodAdapter = new CuffingallGoodAllNomalAdapter(rvMainAllGoodsNew, allGoodsNomalList);
        // Stable ids, together with the change animations switched off just below, keep a full
        // notifyDataSetChanged from running change cross-fades on this list.
        allGoodAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) rvMainAllGoodsNew.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMainAllGoodsNew.setAdapter(allGoodAdapter);
        /**
         * 点击点位图后，切换出来的商品列表
         */
        LinearLayoutManager dialogGoodsLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMainPushNewGoods.setLayoutManager(dialogGoodsLinearLayoutManager);
        // Other goods of the selected industry row, shown through the main-push card's list
        // button.
        mainPushgoodAdapter = new CuffingallGoodAdapter(rvMainPushNewGoods, dialogGoodsList);
        rvMainPushNewGoods.setAdapter(mainPushgoodAdapter);


    }


    /**
     * Main-push goods of the current set in reply order; a bean that is equal to one already
     * listed is not added again.
     */
    private ArrayList<CuffingAllByCateBean.CuffingGoodsBean> allGoodsPushList = new ArrayList();
    /**
     * Flattened grouped list: for each industry name, one CuffingGoodsTypeBean header
     * (industryType 0), then that industry's non-main goods (industryType 1).
     */
    private ArrayList<CuffingGoodsBaseBean> allGoodsNomalList = new ArrayList();

    /**
     * Rebuilds both all-goods lists from laodOldData for setposition, so laodOldData must already
     * be loaded. Goods with a null main-push value are grouped by industry name in first-seen
     * order; the others go to the push list. E.g. A(name X), B(main), C(name Y), D(name X) give
     * push [B] and grouped [header X, A, D, header Y, C].
     */
    private void setAllGoodsNomalAndPush() {
        allGoodsPushList.clear();
        allGoodsNomalList.clear();
        Map<String, List<CuffingAllByCateBean.CuffingGoodsBean>> allGoodsMap = new LinkedHashMap<>();
        for (CuffingAllByCateBean.CuffingGoodsBean goodsBean : laodOldData.getSetPackageList().get(setposition).getSetItemList()) {
            if (goodsBean.getMainPush() == null) {//非主推商品，按行业名分组
                String industryCode = goodsBean.getIndustryName();
                List<CuffingAllByCateBean.CuffingGoodsBean> list = allGoodsMap.get(industryCode);
                if (list == null) {
                    list = new ArrayList<>();
                    list.add(goodsBean);
                    allGoodsMap.put(industryCode, list);
                } else {
                    list.add(goodsBean);
                }
            } else {
                // contains relies on the bean's equals, so a bean repeated in the reply is listed
                // once.
                if (!allGoodsPushList.contains(goodsBean)) {
                    allGoodsPushList.add(goodsBean);
                }
            }
        }
        allGoodPushAdapter.notifyDataSetChanged();
        //每组先加标题，再加组内商品
        for (Map.Entry<String, List<CuffingAllByCateBean.CuffingGoodsBean>> entry : allGoodsMap.entrySet()) {
            CuffingGoodsTypeBean typeBean = new CuffingGoodsTypeBean();
            typeBean.industryType = 0;
            typeBean.industryName = entry.getKey();
            allGoodsNomalList.add(typeBean);
            for (CuffingAllByCateBean.CuffingGoodsBean goodsBean : entry.getValue()) {
                // Marks the bean held by laodOldData itself as a goods row; the same objects are
                // reused on every rebuild.
                goodsBean.industryType = 1;
                // Keeps an item listed once even if it appears twice in its group.
                if (!allGoodsNomalList.contains(goodsBean)) {
                    allGoodsNomalList.add(goodsBean);
                }
            }
        }
        allGoodAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the two guide queries for this device's id and sets up the feature tag layout and the
     * property list. The guide replies arrive in onLoadData.
     */
    private void initData() {
        String androidId = JSHUtils.getAndroidId(this);
        String logJson = JSHUtils.toJson("0000998", TAG, "initData");
        // Each query has its own request code and type string, "1" or "2"; onLoadData tells them
        // apart by the code.
        JSHRequests.getGuideByVersionName(this, this, CODE_GUIDE_BY_VERSION, androidId, "1", UUID.randomUUID().toString(), logJson);
        JSHRequests.getGuideByVersionName(this, this, CODE_GUIDE_VERSION, androidId, "2", UUID.randomUUID().toString(), logJson);


        // Feature tags of the main goods wrap to two lines at most.
        flowLayout.setMaxLine(2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvProperty.setLayoutManager(linearLayoutManager);
        // Starts empty; showNewMainPush and setGoodsProperty fill it later.
        productPropertyAdapter = new ProductPropertyAdapter(this, new ArrayList<>());
        rvProperty.setAdapter(productPropertyAdapter);

    }

    /**
     * @param position 初始配置内容
     *                 布局内需要自定义属性：（主要的装饰图，4个房间实际需要显示的房间配置
     */
    public void initView(int position) {
        // position must be a valid index into selfList, so this may only run after clearDate. The
        // scenery request (code 1) is sent with every goods id of the set, and its reply decides
        // whether the scenery button shows.
        final CuffingSelfBean selfBean = selfList.get(position);
        //场景查询
        ArrayList<Integer> goodsId = new ArrayList<>();
        for (CuffingSceneryGoodsBean bean : selfBean.getAllGoodsOfScenery()) {
            goodsId.add(bean.getItemId());
        }
        JSHRequests.getSceneryByCuffingGoods(this, this, 1, UUID.randomUUID().toString(), goodsId);
        //方案名
        tvCuffingname.setText(selfBean.getSetName());
        //方案总价
        if (selfBean.getSetPrice() == 0) {
            // When the reply's set price is 0, the price is summed from selfPrice, which holds one
            // goods per group key (see goodsInLayout). The sum is written back so later visits use
            // it directly. E.g. entries 1999.00 and 3499.50 show "5498.50".
            double price = 0.00;
            Set<String> strings = selfBean.getSelfPrice().keySet();
            for (String string : strings) {
                price = price + selfBean.getSelfPrice().get(string).getTvShowPrice();
            }
            tvTotlaprice.setText(String.format("%.2f", price));
            selfBean.setSetPrice(price);
        } else {
            tvTotlaprice.setText(String.format("%.2f", selfBean.getSetPrice()));
        }
        //方案描述
        String cutFavorate = String.valueOf(selfBean.getFavorableRate());
        // Keeps the integer part of the favorable rate's text, so 98.5 becomes "98". The text must
        // contain a dot.
        cutFavorate = cutFavorate.substring(0, cutFavorate.indexOf("."));
        String description = selfBean.getFamilyNum() + "个家庭的选择|累计销量" + selfBean.getSalesCount() + "套|好评率" + cutFavorate + "%";
        String baseDes = selfBean.getFamilyNum() + "个家庭的选择|累计销量" + selfBean.getSalesCount() + "套|好评率";
        SpannableString ss = new SpannableString(description);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cuffing_text_golden));
        // Only the trailing rate gets the golden colour. With description
        // "12个家庭的选择|累计销量300套|好评率98%", the span starts at baseDes.length() and covers "98%".
        ss.setSpan(foregroundColorSpan, baseDes.length(), description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCuffingsetDescription.setText(ss);
        //标签
        llTab.removeAllViews();
        for (String tag : selfBean.getSetTagList()) {
            // Inflated without a parent, so the view comes back without layout params. Fresh
            // WRAP_CONTENT params are then made to carry the right margin.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_cuffing_tab, null);
            TextView tvTag = inflate.findViewById(R.id.tv_ict_text);
            tvTag.setText(tag);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
            inflate.setLayoutParams(layoutParams);
            llTab.addView(inflate);
        }
        //组销售（赠送商品）
        if (JSHUtils.FindNull(selfBean.getDescription())) {
            // Gift row visibility follows JSHUtils.FindNull on the set description.
            llSale.setVisibility(View.VISIBLE);
            tvSale.setText(selfBean.getDescription());
        } else {
            llSale.setVisibility(View.GONE);
        }
        // Rebound on every repaint to the current set. The click opens the gift only when its id
        // is non-zero and sends no channel id or poster.
        llSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selfBean.getGiftId() != 0) {
                    Intent intent = new Intent(CuffingMainActivity.this, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", selfBean.getGiftId());
                    intent.putExtra("PRODUCT_NAME", selfBean.getGiftName());
                    intent.putExtra("CHANNEL_NAME", selfBean.getGiftIndustryName());
                    startActivity(intent);
                }
            }
        });
        // Focus targets are set when focus arrives because the industry rows change with the room.
        // Up goes to the all-goods button and left to the first attached industry row, if there is
        // one. The row scales to 105% while focused.
        llSale.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llSale.setNextFocusUpId(llAllgoods.getId());
                    View firstIndustry = rvIndustrycate.getChildAt(0);
                    if (firstIndustry != null) {
                        llSale.setNextFocusLeftId(firstIndustry.getId());
                    }
                    ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).translationZ(1.0f).start();
                } else {
                    ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();

                }

            }
        });
        /////////////////*************************************全部商品
        ArrayList<ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> allGoods = new ArrayList<>();
        for (String industryCode : selfBean.getIndustryCodelist()) {
            if (selfBean.getAllGoodsList().get(industryCode) != null) {
                allGoods.add(selfBean.getAllGoodsList().get(industryCode));
            }
        }
        // Toggles the all-goods panel. Opening it shows the main-push sub-list and focuses that
        // list; closing it returns focus to the button. The set picker and the main-push card are
        // hidden either way, and the click is logged.
        llAllgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSetDialog.setVisibility(View.GONE);
                llMainPushNew.setVisibility(View.GONE);
                reportGrowingIO("全部商品");
                if (llMainAllGoodsNew.getVisibility() == View.GONE) {
                    llMainAllGoodsNew.setVisibility(View.VISIBLE);
                    llAllGoodsPush.setVisibility(View.VISIBLE);
                    llAllgoodsNomal.setVisibility(View.GONE);
                    rvMainAllGoodsNewPush.requestFocus();
                } else {
                    llMainAllGoodsNew.setVisibility(View.GONE);
                    llAllgoods.requestFocus();
                }
            }
        });


        /////////////////***************************************家居布局
        //客厅
        if (selfBean.getLivingmap().size() == 0) {//客厅无数据
            // Picks the first room with industries in the order living room, bedroom, kitchen,
            // showers. That room becomes firstLayout; its picture and industries are loaded and
            // its tab is highlighted. Rooms before it are hidden, and rooms after it show only if
            // they have data. When the first three rooms are empty, showers is chosen without
            // checking its own map.
            flLivingroom.setVisibility(View.GONE);
            if (selfBean.getBedmap().size() == 0) {//卧室无数据
                flBedroom.setVisibility(View.GONE);
                if (selfBean.getKichenmap().size() == 0) {//厨房无数据
                    // In TV mode the chosen tab is made focusable and is focused by a runnable
                    // posted on the tab itself with a 100 ms delay.
                    if (getResources().getBoolean(R.bool.isTVMode)) {
                        llShowers.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llShowers.setFocusable(true);
                                llShowers.setFocusableInTouchMode(true);
                                llShowers.requestFocus();
                                llShowers.requestFocusFromTouch();
                            }
                        }, 100);
                    }
                    Glide.with(this).load(selfBean.getBathroomImageUrl()).into(ivShow);
                    initLayoutView(selfBean.getShowersmap(), selfBean.getShowerOrdrt());
                    flKichen.setVisibility(View.GONE);
                    setLayoutOn(false, false, false, true);
                    flShowers.setVisibility(View.VISIBLE);
                    firstLayout = llShowers;
                } else {
                    if (getResources().getBoolean(R.bool.isTVMode)) {
                        llKichen.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llKichen.setFocusable(true);
                                llKichen.setFocusableInTouchMode(true);
                                llKichen.requestFocus();
                                llKichen.requestFocusFromTouch();
                            }
                        }, 100);
                    }
                    flKichen.setVisibility(View.VISIBLE);
                    firstLayout = llKichen;
                    Glide.with(this).load(selfBean.getKitchenImageUrl()).into(ivShow);
                    initLayoutView(selfBean.getKichenmap(), selfBean.getKichenOrdrt());
                    setLayoutOn(false, false, true, false);
                    if (selfBean.getShowersmap().size() == 0) {
                        flShowers.setVisibility(View.GONE);
                    } else {
                        flShowers.setVisibility(View.VISIBLE);
                    }
                }
            } else {//卧室有数据
                if (getResources().getBoolean(R.bool.isTVMode)) {
                    llBedroom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llBedroom.setFocusable(true);
                            llBedroom.setFocusableInTouchMode(true);
                            llBedroom.requestFocus();
                            llBedroom.requestFocusFromTouch();
                        }
                    }, 100);
                }
                flBedroom.setVisibility(View.VISIBLE);
                firstLayout = llBedroom;
                Glide.with(this).load(selfBean.getBedroomImageUrl()).into(ivShow);
                initLayoutView(selfBean.getBedmap(), selfBean.getBedOrdrt());
                setLayoutOn(false, true, false, false);
                if (selfBean.getKichenmap().size() == 0) {
                    flKichen.setVisibility(View.GONE);
                } else {
                    flKichen.setVisibility(View.VISIBLE);
                }
                if (selfBean.getShowersmap().size() == 0) {
                    flShowers.setVisibility(View.GONE);
                } else {
                    flShowers.setVisibility(View.VISIBLE);
                }
            }
        } else {//客厅有数据
            if (getResources().getBoolean(R.bool.isTVMode)) {
                llLivingroom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llLivingroom.setFocusable(true);
                        llLivingroom.setFocusableInTouchMode(true);
                        llLivingroom.requestFocus();
                        llLivingroom.requestFocusFromTouch();
                    }
                }, 100);
            }
            flLivingroom.setVisibility(View.VISIBLE);
            firstLayout = llLivingroom;
            setLayoutOn(true, false, false, false);
            Glide.with(this).load(selfBean.getLivingroomImageUrl()).into(ivShow);
            initLayoutView(selfBean.getLivingmap(), selfBean.getLivingOrdrt());
            if (selfBean.getBedmap().size() == 0) {
                flBedroom.setVisibility(View.GONE);
            } else {
                flBedroom.setVisibility(View.VISIBLE);
            }
            if (selfBean.getKichenmap().size() == 0) {
                flKichen.setVisibility(View.GONE);
            } else {
                flKichen.setVisibility(View.VISIBLE);
            }
            if (selfBean.getShowersmap().size() == 0) {
                flShowers.setVisibility(View.GONE);
            } else {
                flShowers.setVisibility(View.VISIBLE);
            }
        }

        // On pad, room tabs react to clicks instead of focus. Each handler is ignored while an
        // animation runs. Otherwise it clears the all-goods button style, zooms back if a hotspot
        // is zoomed, then loads the room's picture and industries and highlights the tab.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            llLivingroom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anistop) {
                        setAllGoodsButton(false);
                        if (!aniInit) {
                            anistop = false;
                            rePanoramaAnimation(picX, picY, picSra, times);
                        }
                        Glide.with(CuffingMainActivity.this).load(selfBean.getLivingroomImageUrl()).into(ivShow);
                        initLayoutView(selfBean.getLivingmap(), selfBean.getLivingOrdrt());
                        setLayoutOn(true, false, false, false);
                    }
                }
            });
            llBedroom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anistop) {
                        setAllGoodsButton(false);
                        if (!aniInit) {
                            anistop = false;
                            rePanoramaAnimation(picX, picY, picSra, times);
                        }
                        Glide.with(CuffingMainActivity.this).load(selfBean.getBedroomImageUrl()).into(ivShow);
                        initLayoutView(selfBean.getBedmap(), selfBean.getBedOrdrt());
                        setLayoutOn(false, true, false, false);
                    }
                }
            });
            llKichen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anistop) {
                        setAllGoodsButton(false);
                        if (!aniInit) {
                            anistop = false;
                            rePanoramaAnimation(picX, picY, picSra, times);
                        }
                        Glide.with(CuffingMainActivity.this).load(selfBean.getKitchenImageUrl()).into(ivShow);
                        initLayoutView(selfBean.getKichenmap(), selfBean.getKichenOrdrt());
                        setLayoutOn(false, false, true, false);
                    }
                }
            });
            llShowers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (anistop) {
                        setAllGoodsButton(false);
                        if (!aniInit) {
                            anistop = false;
                            rePanoramaAnimation(picX, picY, picSra, times);
                        }
                        Glide.with(CuffingMainActivity.this).load(selfBean.getBathroomImageUrl()).into(ivShow);
                        initLayoutView(selfBean.getShowersmap(), selfBean.getShowerOrdrt());
                        setLayoutOn(false, false, false, true);
                    }
                }
            });
        }
        // The TV counterpart: focus on a room tab zooms back if needed, shows the room's overlay
        // and loads its picture and industries. It also sends right focus to the first attached
        // industry row, stores the tab in listLayout and highlights it.
        llLivingroom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!aniInit) {
                        anistop = false;
                        rePanoramaAnimation(picX, picY, picSra, times);
                    }
                    vLivingroom.setVisibility(View.VISIBLE);
                    Glide.with(CuffingMainActivity.this).load(selfBean.getLivingroomImageUrl()).into(ivShow);
                    initLayoutView(selfBean.getLivingmap(), selfBean.getLivingOrdrt());
                    // With no attached row, the tab's right-focus target is left as it was.
                    View viewByPosition = rvIndustrycate.getChildAt(0);
                    if (viewByPosition != null) {
                        llLivingroom.setNextFocusRightId(viewByPosition.getId());
                    }
                    listLayout = llLivingroom;
                    setLayoutOn(true, false, false, false);
                } else {
                    // Losing focus gives the tab a translucent style, which differs from the plain
                    // style that setLayoutOn gives unselected tabs.
                    vLivingroom.setVisibility(View.GONE);
                    llLivingroom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_trans_golden_round_10));
                    tvLivingroom.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_trans_golden));
                    ivLivingroom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_livingroom_trans));
                }
            }
        });
        llBedroom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!aniInit) {
                        anistop = false;
                        rePanoramaAnimation(picX, picY, picSra, times);
                    }
                    vBedroom.setVisibility(View.VISIBLE);
                    Glide.with(CuffingMainActivity.this).load(selfBean.getBedroomImageUrl()).into(ivShow);
                    initLayoutView(selfBean.getBedmap(), selfBean.getBedOrdrt());
                    View viewByPosition = rvIndustrycate.getChildAt(0);
                    if (viewByPosition != null) {
                        llBedroom.setNextFocusRightId(viewByPosition.getId());
                    }
                    listLayout = llBedroom;
                    setLayoutOn(false, true, false, false);
                } else {
                    vBedroom.setVisibility(View.GONE);
                    llBedroom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_trans_golden_round_10));
                    tvBedroom.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_trans_golden));
                    ivBedroom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bedroom_trans));
                }
            }
        });
        llKichen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!aniInit) {
                        anistop = false;
                        rePanoramaAnimation(picX, picY, picSra, times);
                    }
                    vKichen.setVisibility(View.VISIBLE);
                    Glide.with(CuffingMainActivity.this).load(selfBean.getKitchenImageUrl()).into(ivShow);
                    initLayoutView(selfBean.getKichenmap(), selfBean.getKichenOrdrt());
                    View viewByPosition = rvIndustrycate.getChildAt(0);
                    if (viewByPosition != null) {
                        llKichen.setNextFocusRightId(viewByPosition.getId());
                    }
                    listLayout = llKichen;
                    setLayoutOn(false, false, true, false);
                } else {
                    vKichen.setVisibility(View.GONE);
                    llKichen.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_trans_golden_round_10));
                    tvKichen.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_trans_golden));
                    ivKichen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_kichen_trans));
                }
            }
        });
        llShowers.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!aniInit) {
                        anistop = false;
                        rePanoramaAnimation(picX, picY, picSra, times);
                    }
                    vShowers.setVisibility(View.VISIBLE);
                    Glide.with(CuffingMainActivity.this).load(selfBean.getBathroomImageUrl()).into(ivShow);
                    initLayoutView(selfBean.getShowersmap(), selfBean.getShowerOrdrt());
                    View viewByPosition = rvIndustrycate.getChildAt(0);
                    if (viewByPosition != null) {
                        llShowers.setNextFocusRightId(viewByPosition.getId());
                    }
                    listLayout = llShowers;
                    setLayoutOn(false, false, false, true);
                } else {
                    vShowers.setVisibility(View.GONE);
                    llShowers.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_trans_golden_round_10));
                    tvShowers.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_trans_golden));
                    ivShowers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_shower_trans));
                }
            }
        });

    }


    /**
     * @param map          选择内容
     * @param industryCode 显示顺序
     */
    public void initLayoutView(Map<String, CuffingIndustryWithAniBean> map, ArrayList<String> industryCode) {
        // Rebuilds industryWithAnilist for one room. Codes are taken in the room's order list, and
        // only those present in map become rows, so ordered codes without goods are skipped. E.g.
        // order [A, B, C] with map {C, A} gives rows [A, C]. The description text is cleared and
        // both listeners are set again.
        industryWithAnilist.clear();
        if (getResources().getBoolean(R.bool.isTVMode)) {
            rvIndustrycate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        // A room without industries hides the industry list instead of showing it empty.
        if (map.size() == 0) {
            rvIndustrycate.setVisibility(View.GONE);
        } else {
            rvIndustrycate.setVisibility(View.VISIBLE);
            for (String code : industryCode) {
                if (map.get(code) != null) {
                    industryWithAnilist.add(map.get(code));
                    industryAdapter.notifyDataSetChanged();
                }
            }

        }
        tvIndustryDesctryption.setText("");
        //获得焦点适配器改变
        industryAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final RecyclerView parent, final View itemView, final int position) {
                // Selecting an industry row (TV focus) replaces the all-goods panel with the
                // main-push card.
                llMainAllGoodsNew.setVisibility(View.GONE);
                llMainPushNew.setVisibility(View.VISIBLE);
                rlGoodsMainNew.setVisibility(View.VISIBLE);
                // Right focus from the row goes to the main-push card. It is set 100 ms later, and
                // any exception is ignored.
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            itemView.setNextFocusRightId(rlBtnImg.getId());
                        } catch (Exception e) {

                        }
                    }
                }, 100);
                String description = "";
                // Rows whose description fails JSHUtils.FindNull show an empty description.
                if (JSHUtils.FindNull(industryWithAnilist.get(position).getDesctryption())) {
                    description = industryWithAnilist.get(position).getDesctryption();
                    tvIndustryDesctryption.setText(description);
                } else {
                    tvIndustryDesctryption.setText(description);
                }


                // Left focus returns to the room tab that was focused last.
                if (listLayout != null) {
                    itemView.setNextFocusLeftId(listLayout.getId());
                }
                // While aniHitn is true, a row with an animation shows its hint icon; a TV click
                // on the row hides it again.
                if (aniHitn && industryWithAnilist.get(position).getAnimate() != null) {
                    ((ImageView) itemView.findViewById(R.id.iv_icic_hint)).setVisibility(View.VISIBLE);
                }
                // Restyling and reloading happen only when the selected row changes. The new row
                // turns golden and scales to 120%, dialogGoodsList is cleared and refilled through
                // showNewMainPush, and the previous row returns to the plain style at 100%.
                if (industryViewLast != itemView) {//选中项变化时切换样式
                    final LinearLayout linearLayout = itemView.findViewById(R.id.ll_icic_industry);
                    TextView textView = itemView.findViewById(R.id.tv_icic_industry);
                    final ImageView ivHint = itemView.findViewById(R.id.iv_icic_hint);
                    linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_duckgolden_side_golden_round_54));
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_golden));
                    //修改主推商品
                    dialogGoodsList.clear();
                    showNewMainPush(position);
                    if (industryViewLast != null) {
                        LinearLayout linearLayoutlast = industryViewLast.findViewById(R.id.ll_icic_industry);
                        TextView textViewlast = industryViewLast.findViewById(R.id.tv_icic_industry);
                        linearLayoutlast.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_duckblue_trans66_round_54));
                        textViewlast.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                        ViewCompat.animate(linearLayoutlast).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                    }
                    ViewCompat.animate(linearLayout).scaleX(1.2f).scaleY(1.2f).translationZ(1.0f).start();
                    industryViewLast = itemView;
                }
                /**
                 * RecylerView 滚动处理算法
                 */
                Rect rect = new Rect();
                // Same centring scroll as in setOnItemSelect, which keeps the selected industry
                // row in the middle of the list.
                itemView.getGlobalVisibleRect(rect);
                int vH = itemView.getHeight();
                int allY = ((rect.top + rect.bottom) / 2);
                int mHeadViewHeight = mWidth;
                if ((rect.bottom - rect.top) != vH || rect.top > mHeadViewHeight) {
                    if (rect.top == 0) {
                        allY = rect.bottom - (vH / 2);
                    } else {
                        allY = rect.top + (vH / 2);
                    }
                }
                Rect rectp = new Rect();
                parent.getGlobalVisibleRect(rectp);
                int rY = ((rectp.top + rectp.bottom) / 2);
                if (allY != rY) {
                    parent.smoothScrollBy(0, allY - rY);
                }
            }
        });

        // Clicks differ by mode. On pad, a click selects the row and zooms, and a second click on
        // the same row deselects it and zooms back. On TV, a click only zooms, since selection has
        // already followed focus.
        industryAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, final View view, final int position) {
                if (llMainAllGoodsNew.getVisibility() == View.VISIBLE) {
                    llMainAllGoodsNew.setVisibility(View.GONE);
                }
                if (getResources().getBoolean(R.bool.isPadMode)) {
                    // Pad clicks are ignored while an animation runs.
                    if (anistop) {
                        if (JSHUtils.FindNull(industryWithAnilist.get(position).getDesctryption())) {
                            String description = industryWithAnilist.get(position).getDesctryption();
                            tvIndustryDesctryption.setText(description);
                        } else {
                            String description = "";
                            tvIndustryDesctryption.setText(description);
                        }
                        setAllGoodsButton(false);
                        if (industryViewLast != view) {
                            // If a hotspot is zoomed, the zoom-back starts now and the new zoom is
                            // posted after times + 1000 ms. That delay uses the old duration, so
                            // the new zoom waits until the zoom-back has finished. E.g. an old
                            // times of 2000 starts the new zoom 3000 ms later.
                            if (!aniInit) {
                                anistop = false;
                                rePanoramaAnimation(picX, picY, picSra, times);
                                if (industryWithAnilist.get(position).getAnimate() != null) {
                                    ivItemshow.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            anistop = false;
                                            Glide.with(CuffingMainActivity.this).load(industryWithAnilist.get(position).getAnimate().getImagesUrl()).into(ivItemshow);
                                            // The zoom parameters are replaced only here, so the
                                            // zoom-back above still used the previous hotspot's
                                            // values.
                                            picX = industryWithAnilist.get(position).getAnimate().getAndroidXStartPoint();
                                            picY = industryWithAnilist.get(position).getAnimate().getAndroidYStartPoint();
                                            picSra = industryWithAnilist.get(position).getAnimate().getAndroidXMagnification();
                                            times = (long) industryWithAnilist.get(position).getAnimate().getAndroidReduceTime();
                                            panoramaAnimation(picX, picY, picSra, times);
                                        }
                                    }, times + 1000);
                                }
                            } else {
                                // Not zoomed: the row's zoom starts at once, provided the row has
                                // an animation.
                                if (industryWithAnilist.get(position).getAnimate() != null) {
                                    anistop = false;
                                    Glide.with(CuffingMainActivity.this).load(industryWithAnilist.get(position).getAnimate().getImagesUrl()).into(ivItemshow);
                                    picX = industryWithAnilist.get(position).getAnimate().getAndroidXStartPoint();
                                    picY = industryWithAnilist.get(position).getAnimate().getAndroidYStartPoint();
                                    picSra = industryWithAnilist.get(position).getAnimate().getAndroidXMagnification();
                                    times = (long) industryWithAnilist.get(position).getAnimate().getAndroidReduceTime();
                                    panoramaAnimation(picX, picY, picSra, times);
                                }
                            }

                            // Same effects as a TV selection: refill the main-push card, show it
                            // and restyle the old and new rows.
                            dialogGoodsList.clear();
                            llMainPushNew.setVisibility(View.VISIBLE);
                            rlGoodsMainNew.setVisibility(View.VISIBLE);
                            llMainAllGoodsNew.setVisibility(View.GONE);
                            showNewMainPush(position);

                            final LinearLayout linearLayout = view.findViewById(R.id.ll_icic_industry);
                            TextView textView = view.findViewById(R.id.tv_icic_industry);
                            linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_duckgolden_side_golden_round_54));
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_golden));
                            if (industryViewLast != null) {
                                LinearLayout linearLayoutlast = industryViewLast.findViewById(R.id.ll_icic_industry);
                                TextView textViewlast = industryViewLast.findViewById(R.id.tv_icic_industry);

                                linearLayoutlast.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_duckblue_trans66_round_54));
                                textViewlast.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                                ViewCompat.animate(linearLayoutlast).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                            }
                            ViewCompat.animate(linearLayout).scaleX(1.2f).scaleY(1.2f).translationZ(1.0f).start();
                            industryViewLast = view;
                        } else {//再次点击同一项，取消选中
                            // Second click on the selected row: zoom back if zoomed, return the
                            // row to the plain style and forget the selection.
                            if (!aniInit) {
                                anistop = false;
                                rePanoramaAnimation(picX, picY, picSra, times);
                            }
                            final LinearLayout linearLayout = view.findViewById(R.id.ll_icic_industry);
                            TextView textView = view.findViewById(R.id.tv_icic_industry);
                            linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_duckblue_trans66_round_54));
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                            ViewCompat.animate(linearLayout).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                            industryViewLast = null;
                            tvIndustryDesctryption.setText("");
                        }
                    }
                } else {//TV处理
                    // On TV, clicking a row with an animation while hints are on hides that row's
                    // hint and sends getUpdateAnimationTimes with type 3 and this device's id.
                    // Whether that reply succeeds decides aniHitn from then on.
                    if (aniHitn && industryWithAnilist.get(position).getAnimate() != null) {
                        ImageView ivHint = view.findViewById(R.id.iv_icic_hint);
                        ivHint.setVisibility(View.INVISIBLE);
                        JSHRequests.getUpdateAnimationTimes(CuffingMainActivity.this, new HttpRequestCallBack() {
                            @Override
                            public void onLoadData(int requestCode, int code, BaseReply reply) {
                                if (reply.isSuccess()) {
                                    aniHitn = true;
                                } else {
                                    aniHitn = false;
                                }
                            }
                        }, 3, JSHUtils.getAndroidId(CuffingMainActivity.this), UUID.randomUUID().toString());
                    }
                    // Zoom back first if a hotspot is zoomed.
                    if (!aniInit) {
                        anistop = false;
                        rePanoramaAnimation(picX, picY, picSra, times);
                    }
                    // The new zoom is posted after times + 900 ms, where times is the previous
                    // duration (0 before any zoom), so it follows the zoom-back. anistop is
                    // cleared at once, so keys stay blocked the whole time.
                    if (industryWithAnilist.get(position).getAnimate() != null) {
                        anistop = false;
                        ivItemshow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(CuffingMainActivity.this).load(industryWithAnilist.get(position).getAnimate().getImagesUrl()).into(ivItemshow);
                                picX = industryWithAnilist.get(position).getAnimate().getAndroidXStartPoint();
                                picY = industryWithAnilist.get(position).getAnimate().getAndroidYStartPoint();
                                picSra = industryWithAnilist.get(position).getAnimate().getAndroidXMagnification();
                                times = (long) industryWithAnilist.get(position).getAnimate().getAndroidReduceTime();
                                panoramaAnimation(picX, picY, picSra, times);
                            }
                        }, times + 900);
                    }
                }
            }
        });
        // A row kept as selected from the previous room is reset and forgotten, so the next
        // selection counts as a change.
        if (industryViewLast != null) {
            LinearLayout linearLayout = industryViewLast.findViewById(R.id.ll_icic_industry);
            TextView textView = industryViewLast.findViewById(R.id.tv_icic_industry);
            linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_duckblue_trans66_round_54));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
            ViewCompat.animate(industryViewLast).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
            industryViewLast = null;
        }
    }

    /**
     * Fills the main-push card for industry row position and appends the row's other goods to
     * dialogGoodsList, which the caller must already have cleared. The main goods is the last one
     * with a non-empty main-push value, or the first goods when there is none.
     */
    private void showNewMainPush(int position) {
        ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodslist = industryWithAnilist.get(position).getGoodslist();
        CuffingAllByCateBean.CuffingGoodsBean mainGoods = null;
        // The loop has no break, so when several goods are main-push the last one wins. E.g. [A,
        // B(main), C(main)] picks C, and the others are [A, B].
        for (CuffingAllByCateBean.CuffingGoodsBean goods : goodslist) {
            if (!TextUtils.isEmpty(goods.getMainPush())) {
                mainGoods = goods;
            }
        }
        ArrayList<CuffingAllByCateBean.CuffingGoodsBean> otherGoods = new ArrayList<>();
        if (mainGoods != null) {
            for (CuffingAllByCateBean.CuffingGoodsBean goods : goodslist) {
                if (!goods.equals(mainGoods)) {
                    otherGoods.add(goods);
                }
            }
        } else {
            // Without a main-push goods, the first goods is shown as main. An empty list leaves
            // mainGoods null, and the card's name, image and price are not touched.
            if (goodslist != null && goodslist.size() > 0) {
                mainGoods = goodslist.get(0);
                for (CuffingAllByCateBean.CuffingGoodsBean goods : goodslist) {
                    if (!goods.equals(mainGoods)) {
                        otherGoods.add(goods);
                    }
                }
            }
        }
        if (mainGoods != null) {
            tvNameGoodsMainPushNew.setText(mainGoods.getItemName());
            Glide.with(this).load(mainGoods.getItemPicture()).into(ivGoodsMainNew);
            // Price with two decimals after a yuan sign: 1999.5 shows "¥1999.50".
            tvPriceGoodsMainPushNew.setText("¥" + String.format("%.2f", mainGoods.getTvShowPrice()));

            // Cached item: features and properties come straight from the map without a request.
            if (mapMainPushNewBeanMap.containsKey("" + mainGoods.getItemId())) {
                MapMainPushNewBean mapMainPushNewBean = mapMainPushNewBeanMap.get("" + mainGoods.getItemId());
                setFlowLayoutData(mapMainPushNewBean.getListTvItemFeatureByItemIdResultDtos());
                ArrayList<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> productStyleDetailResultDtosBeanList = mapMainPushNewBean.getProductStyleDetailResultDtosBeanList();
                productPropertyAdapter.clearData();
                productPropertyAdapter.setData(productStyleDetailResultDtosBeanList);
            } else {
                // First time this item is shown: an empty cache entry is put in before the
                // request, the property list is cleared, and the callback fills features and
                // properties.
                mLoadingDialog.show();
                MapMainPushNewBean mapMainPushNewBean = new MapMainPushNewBean();
                mapMainPushNewBeanMap.put("" + mainGoods.getItemId(), mapMainPushNewBean);
                productPropertyAdapter.clearData();
                CuffingAllByCateBean.CuffingGoodsBean finalMainGoods = mainGoods;
                JSHRequests.getPackageGoodsDetail(mContext, CODE_PACKAGE_GOODS_DETAIL, "" + mainGoods.getItemId(), new HttpRequestCallBack() {
                    @Override
                    public void onLoadData(int requestCode, int code, BaseReply reply) {
                        mLoadingDialog.dismiss();
                        // Only status 1000 with a non-null detail keeps the entry. Any other
                        // outcome removes it, so a later selection requests the item again.
                        if (code == 1000) {
                            PackageGoodsDetail detail = (PackageGoodsDetail) reply.getRealData();
                            if (detail != null) {
                                setGoodsFeature(detail, mapMainPushNewBean);
                                setGoodsProperty(detail, mapMainPushNewBean);
                            } else {
                                mapMainPushNewBeanMap.remove("" + finalMainGoods.getItemId());
                            }
                        } else {
                            mapMainPushNewBeanMap.remove("" + finalMainGoods.getItemId());
                        }
                    }
                });

            }
        }

        // The show-list button appears only when the row has goods besides the main one.
        if (otherGoods.size() > 0) {
            btnShowListMainPushNew.setVisibility(View.VISIBLE);
            dialogGoodsList.addAll(otherGoods);
            mainPushgoodAdapter.setMain(0);
            mainPushgoodAdapter.notifyDataSetChanged();
        } else {
            btnShowListMainPushNew.setVisibility(View.GONE);
        }


        // The card click opens the main goods captured here; each call replaces the listener with
        // the current row's goods.
        CuffingAllByCateBean.CuffingGoodsBean finalMainGoods = mainGoods;
        rlBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CuffingMainActivity.this, ProductDetailNewActivity.class);
                intent.putExtra("PRODUCT_ID", finalMainGoods.getItemId());
                intent.putExtra("PRODUCT_NAME", finalMainGoods.getItemName());
                intent.putExtra("CHANNEL_NAME", finalMainGoods.getIndustryName());
                intent.putExtra("CHANNEL_ID", finalMainGoods.getIndustryCode());
                intent.putExtra("POSTER", finalMainGoods.getItemPicture());
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the detail's feature tags into the flow layout and the cache entry, dropping
     * duplicates by equals. A missing video result or an empty feature list hides the tags and
     * caches null.
     */
    private void setGoodsFeature(PackageGoodsDetail detail, MapMainPushNewBean mapMainPushNewBean) {
        //商品属性
        PackageGoodsDetail.PlatVideoResultDtoBean platVideoResultDto = detail.getPlatVideoResultDto();
        if (platVideoResultDto != null) {
            List<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean> list = new ArrayList<>();
            List<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean> listTvItemFeatureByItemIdResultDtos = platVideoResultDto.getListTvItemFeatureByItemIdResultDtos();
            if (listTvItemFeatureByItemIdResultDtos != null && listTvItemFeatureByItemIdResultDtos.size() > 0) {
                for (PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean listTvItemFeatureByItemIdResultDtosBean : listTvItemFeatureByItemIdResultDtos) {
                    if (!list.contains(listTvItemFeatureByItemIdResultDtosBean)) {
                        list.add(listTvItemFeatureByItemIdResultDtosBean);
                    }
                    // The tag layout and the cache are refreshed inside the loop with the list
                    // built so far, so after the last pass both hold every distinct feature.
                    setFlowLayoutData(list);
                    mapMainPushNewBean.setListTvItemFeatureByItemIdResultDtos(list);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                mapMainPushNewBean.setListTvItemFeatureByItemIdResultDtos(null);
            }

        } else {
            flowLayout.setVisibility(View.GONE);
            mapMainPushNewBean.setListTvItemFeatureByItemIdResultDtos(null);
        }
    }

    /**
     * Builds the property list as a size row (length*width*height through doubleTrans, e.g.
     * "120*45.5*80") followed by the attributes of the first item-info entry. The adapter and
     * cache are updated only when that entry has at least one attribute, so the size row never
     * shows on its own.
     */
    private void setGoodsProperty(PackageGoodsDetail detail, MapMainPushNewBean mapMainPushNewBean) {
        PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean cc = new PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean();
        cc.setName("商品尺寸");
        cc.setValue(doubleTrans(detail.getProduPackageLength()) + "*" + doubleTrans(detail.getProduPackageWidth()) + "*" + doubleTrans(detail.getProduPackageHeight()));
        ArrayList<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> attrNewBeanList = new ArrayList<>();
        attrNewBeanList.add(cc);
        //style----》规格
        List<PackageGoodsDetail.ItemWholeInfoResultDtosBean> itemWholeInfoResultDtosBeanList = detail.getItemWholeInfoResultDtos();
        if (itemWholeInfoResultDtosBeanList != null && itemWholeInfoResultDtosBeanList.size() > 0) {

            List<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> attrBeanList = itemWholeInfoResultDtosBeanList.get(0).getAttr();
            if (attrBeanList != null && attrBeanList.size() > 0) {
                attrNewBeanList.addAll(attrBeanList);
                productPropertyAdapter.setData(attrNewBeanList);
                mapMainPushNewBean.setProductStyleDetailResultDtosBeanList(attrNewBeanList);

            }
        }
    }

    /**
     * Sets a new tag adapter over data, with one plain TextView per feature name. Null or empty
     * data hides the layout instead.
     */
    private void setFlowLayoutData(List<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean> data) {
        if (data != null && data.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean>(data) {
                @Override
                public View getView(FlowLayout parent, int position, PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean s) {
                    TextView flowTextView = new TextView(CuffingMainActivity.this);
                    flowTextView.setText(s.getFeatureName());
                    // The text size is in raw pixels, so it does not scale with screen density.
                    flowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
                    flowTextView.setTextColor(Color.parseColor("#FCE3B3"));
                    flowTextView.setPadding(0, 0, 40, 0);
                    return flowTextView;
                }
            });
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Places the main-push and all-goods panels just right of the picture area: left margin =
     * picture's right edge + 5, e.g. 1285 when the edge is at 1280. It runs on every window focus
     * change, gain or loss, and both panels are given the same params object.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect rect = new Rect();
        llImagContent.getGlobalVisibleRect(rect);
        FrameLayout.LayoutParams lpRl = (FrameLayout.LayoutParams) llMainPushNew.getLayoutParams();
        lpRl.leftMargin = rect.right + 5;
        llMainPushNew.setLayoutParams(lpRl);
        llMainAllGoodsNew.setLayoutParams(lpRl);
    }

    /**
     * Formats with at most two decimals and drops trailing zeros: 120.0 gives "120" and 45.50
     * gives "45.5".
     */
    public static String doubleTrans(double d) {

        DecimalFormat format = new DecimalFormat("#.##");
        return String.valueOf(format.format(d));
    }

    @Event(value = {R.id.ll_cuffingmain_videoplay, R.id.ll_cuffingmain_showcuffinglist, R.id.btn_hide_list_main_all_goods_new, R.id.btn_show_list_main_all_goods_new_push, R.id.btn_hide_list_main_push_new, R.id.btn_show_list_main_push_new}, type = View.OnClickListener.class)
    private void onclick(View v) {
        switch (v.getId()) {
            // The two all-goods buttons swap between the main-push sub-list and the grouped list
            // and move focus to the other button, so focus stays inside the panel.
            case R.id.btn_show_list_main_all_goods_new_push:
                llAllGoodsPush.setVisibility(View.GONE);
                llAllgoodsNomal.setVisibility(View.VISIBLE);
                btnHideListMainAllGoodsNew.requestFocus();
                break;
            case R.id.btn_hide_list_main_all_goods_new:
                llAllGoodsPush.setVisibility(View.VISIBLE);
                llAllgoodsNomal.setVisibility(View.GONE);
                btnShowListMainAllGoodsNewPush.requestFocus();
                break;
            // Show list: the main-push card slides out upward while the other-goods list slides in
            // from the bottom, both 300 ms linear. Visibility is switched right after both
            // animations start.
            case R.id.btn_show_list_main_push_new:
                btnHideListMainPushNew.requestFocus();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
                animation.setDuration(300);
                animation.setInterpolator(new LinearInterpolator());
                rlGoodsMainNew.startAnimation(animation);

                Animation animationListCome = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
                animationListCome.setDuration(300);
                animationListCome.setInterpolator(new LinearInterpolator());
                llGoodsListMainPushNew.startAnimation(animationListCome);

                rlGoodsMainNew.setVisibility(View.GONE);
                llGoodsListMainPushNew.setVisibility(View.VISIBLE);
                break;
            // Hide list: the reverse slides, after which the card is visible again and the list is
            // gone.
            case R.id.btn_hide_list_main_push_new:
                btnShowListMainPushNew.requestFocus();
                Animation animationTextCome = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
                animationTextCome.setDuration(300);
                animationTextCome.setInterpolator(new LinearInterpolator());

                Animation animationListOUt = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
                animationListOUt.setDuration(300);
                animationListOUt.setInterpolator(new LinearInterpolator());
                llGoodsListMainPushNew.startAnimation(animationListOUt);
                rlGoodsMainNew.startAnimation(animationTextCome);


                rlGoodsMainNew.setVisibility(View.VISIBLE);
                llGoodsListMainPushNew.setVisibility(View.GONE);
                break;
            case R.id.ll_cuffingmain_showcuffinglist:
                // The picker toggles only on pad and only while no animation runs; on TV the list
                // opens through focus instead (see setOnfoucuschange).
                if (getResources().getBoolean(R.bool.isPadMode)&&anistop) {
                    if (llSetDialog.getVisibility() == View.VISIBLE) {
                        llSetDialog.setVisibility(View.GONE);
                        ivShowcuffinglist.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_cuffing_out));
                        tvShowcuffinglist.setText("展开方案");
                    } else {
                        llSetDialog.setVisibility(View.VISIBLE);
                        // 100 ms after opening, the attached rows are restyled by child index so
                        // that the row at setposition looks selected and the rest look plain.
                        rvSetlist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getResources().getBoolean(R.bool.isPadMode)) {
                                    for (int i = 0; i < rvSetlist.getChildCount(); i++) {
                                        View viewByPosition = rvSetlist.getChildAt(i);
                                        LinearLayout linLayout = viewByPosition.findViewById(R.id.ll_icl_main);
                                        TextView tvName = viewByPosition.findViewById(R.id.tv_icl_cuffingname);
                                        ImageView ivIcon = viewByPosition.findViewById(R.id.iv_icl_ic);
                                        if (i == setposition) {
                                            linLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_side_golden_round_10));
                                            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_golden));
                                            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cufinglist_on));
                                        } else {
                                            linLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_dialog_bg));
                                            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
                                            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_cuffinglist_off));
                                        }
                                    }
                                } else {
                                    rvSetlist.getChildAt(setposition).requestFocus();
                                }
                            }
                        }, 100);
                        tvShowcuffinglist.setText("收起方案");
                        ivShowcuffinglist.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_cuffing_in));
                    }
                }
                break;
            // Opens the video player with the classify's video id and logs the click with the
            // video's and classify's ids and names; this needs laodOldData to be loaded.
            case R.id.ll_cuffingmain_videoplay:
                llSetDialog.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, AliVideoPlayActivity.class);

                intent.putExtra("VIDEO_ID", laodOldData.getSetPackageClassify().getVideoId());
                startActivity(intent);
                reportGrowingIO("视频播放");
                try {
                    JSONObject object = new JSONObject();

                    object.put("video_id", laodOldData.getSetPackageClassify().getVideoId());
                    object.put("video_name", laodOldData.getSetPackageClassify().getName());
                    object.put("item_id", laodOldData.getSetPackageClassify().getId());
                    object.put("item_name", laodOldData.getSetPackageClassify().getName());

                    BehaviorUtil.addBehavior("package_video_click", object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Zooms ivShow into a hotspot. Scale goes from 1 to picSra and x/y from 0 to picX/picY
     * together over times ms; then ivShow fades out while ivItemshow fades in over 1000 ms. E.g.
     * with times 2000: zoom 0..2000 ms, cross-fade 2000..3000 ms, anistop true again at 3000 ms.
     * aniInit becomes false, so the next room or row change zooms back first.
     */
    public void panoramaAnimation(final float picX, final float picY, final float picSra, final long times) {
        // anistop is reset when the whole sequence, zoom plus fade, has ended.
        ivShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                anistop = true;
            }
        }, times + 1000);
        anotor = new AnimatorSet();
        ObjectAnimator aniX = ObjectAnimator.ofFloat(ivShow, "scaleX", new float[]{1.0f, picSra});
        ObjectAnimator aniY = ObjectAnimator.ofFloat(ivShow, "scaleY", new float[]{1.0f, picSra});
        ObjectAnimator aniPX = ObjectAnimator.ofFloat(ivShow, "x", new float[]{0f, picX});
        ObjectAnimator aniPY = ObjectAnimator.ofFloat(ivShow, "y", new float[]{0f, picY});
        ObjectAnimator aniA = ObjectAnimator.ofFloat(ivShow, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator aniIA = ObjectAnimator.ofFloat(ivItemshow, "alpha", new float[]{0.0f, 1.0f});
        aniX.setDuration(times);
        aniY.setDuration(times);
        aniPX.setDuration(times);
        aniPY.setDuration(times);
        aniA.setDuration(1000);
        aniIA.setDuration(1000);
        // Chained with() calls start the scale and move animators together.
        anotor.play(aniX).with(aniY);
        anotor.play(aniY).with(aniPX);
        anotor.play(aniPX).with(aniPY);
        // Both fades start after the y move, that is after the zoom.
        anotor.play(aniA).after(aniPY);
        anotor.play(aniA).with(aniIA);
        anotor.start();
        aniInit = false;
    }

    /**
     * Reverses a zoom from picSra, picX and picY back to scale 1 at 0,0 over times ms. In
     * parallel, ivItemshow fades out and ivShow fades in over 1000 ms, with every part starting
     * together. anistop still resets after times + 1000 ms, and aniInit becomes true.
     */
    public void rePanoramaAnimation(final float picX, final float picY, final float picSra, final long times) {
        ivShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                anistop = true;
            }
        }, times + 1000);
        anotor = new AnimatorSet();
        ObjectAnimator aniX = ObjectAnimator.ofFloat(ivShow, "scaleX", new float[]{picSra, 1.0f});
        ObjectAnimator aniY = ObjectAnimator.ofFloat(ivShow, "scaleY", new float[]{picSra, 1.0f});
        ObjectAnimator aniPX = ObjectAnimator.ofFloat(ivShow, "x", new float[]{picX, 0f});
        ObjectAnimator aniPY = ObjectAnimator.ofFloat(ivShow, "y", new float[]{picY, 0f});
        ObjectAnimator aniA = ObjectAnimator.ofFloat(ivShow, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator aniIA = ObjectAnimator.ofFloat(ivItemshow, "alpha", new float[]{1.0f, 0.0f});
        aniX.setDuration(times);
        aniY.setDuration(times);
        aniPX.setDuration(times);
        aniPY.setDuration(times);
        aniA.setDuration(1000);
        aniIA.setDuration(1000);
        anotor.play(aniIA).with(aniA);
        anotor.play(aniA).with(aniX);
        anotor.play(aniX).with(aniY);
        anotor.play(aniY).with(aniPX);
        anotor.play(aniPX).with(aniPY);
        anotor.start();
        aniInit = true;
    }


    private int mWidth;

    /**
     * Gives the tabs whose flag is true the golden style and the rest the plain style; every call
     * here passes exactly one true. It also hides both side panels, so changing rooms closes them.
     */
    public void setLayoutOn(boolean livingroom, boolean bedroom, boolean kitchen, boolean showers) {
        llMainPushNew.setVisibility(View.GONE);
        llMainAllGoodsNew.setVisibility(View.GONE);
        if (livingroom) {
            llLivingroom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
            tvLivingroom.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
            ivLivingroom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_livingroomon));
        } else {
            llLivingroom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_dialog_bg));
            tvLivingroom.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
            ivLivingroom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_livingroom));
        }
        if (bedroom) {
            llBedroom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
            tvBedroom.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
            ivBedroom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bedroomon));
        } else {
            llBedroom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_dialog_bg));
            tvBedroom.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
            ivBedroom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bedroom));
        }
        if (kitchen) {
            llKichen.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
            tvKichen.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
            ivKichen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_kichenon));
        } else {
            llKichen.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_dialog_bg));
            tvKichen.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
            ivKichen.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_kichen));
        }
        if (showers) {
            llShowers.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
            tvShowers.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
            ivShowers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_showerson));
        } else {
            llShowers.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_dialog_bg));
            tvShowers.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
            ivShowers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_showers));
        }
    }


    //解析方案数据
    public ArrayList<CuffingSelfBean> clearDate(CuffingAllByCateBean laodOldData) {
        // Parses the reply into one CuffingSelfBean per package. It also appends each set name to
        // setList without clearing it, and hides the video button unless the classify's video id
        // passes JSHUtils.FindNull.
        if (!JSHUtils.FindNull(laodOldData.getSetPackageClassify().getVideoId())) {
            llVideoplay.setVisibility(View.GONE);
        }
        ArrayList<CuffingSelfBean> setOldList = new ArrayList<>();
        // Each package goes through three passes. Animations build the per-room hotspot maps and
        // order lists; industries build the per-room description maps; goods fill the all-goods
        // map, the industry code list and, through goodsInLayout, the room maps and the price map.
        for (CuffingAllByCateBean.CuffingMsgBean bean : laodOldData.getSetPackageList()) {
            HashMap<String, CuffingAllByCateBean.CuffingGoodsBean> selfPriceMap = new HashMap<>();//总价
            Map<String, ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> allGoodsMap = new HashMap<>();//全部商品
            ArrayList<String> industryCode = new ArrayList<>();//所有层级
            HashMap<String, CuffingIndustryWithAniBean> livingMap = new HashMap<>();//客厅
            HashMap<String, CuffingIndustryWithAniBean> bedMap = new HashMap<>();//卧室
            HashMap<String, CuffingIndustryWithAniBean> kichenMap = new HashMap<>();//厨房
            HashMap<String, CuffingIndustryWithAniBean> showersMap = new HashMap<>();//浴室

            Map<String, CuffingAllByCateBean.CuffingIndustryBean> livingIndustyMap = new HashMap<>();//客厅层级描述
            Map<String, CuffingAllByCateBean.CuffingIndustryBean> bedIndustyMap = new HashMap<>();//卧室层级描述
            Map<String, CuffingAllByCateBean.CuffingIndustryBean> kichenIndustyMap = new HashMap<>();//厨房层级描述
            Map<String, CuffingAllByCateBean.CuffingIndustryBean> showersIndustyMap = new HashMap<>();//浴室层级描述

            //商品组信息
            Map<String, CuffingAllByCateBean.CuffingAnimateBean> livingAnimateMap = new HashMap<>();
            Map<String, CuffingAllByCateBean.CuffingAnimateBean> bedAnimateMap = new HashMap<>();
            Map<String, CuffingAllByCateBean.CuffingAnimateBean> kichenAnimateMap = new HashMap<>();
            Map<String, CuffingAllByCateBean.CuffingAnimateBean> showersAnimateMap = new HashMap<>();

            ArrayList<CuffingSceneryGoodsBean> allGoodsOfScenery = new ArrayList<>();//场景

            //顺序
            ArrayList<String> livingOrder = new ArrayList<>();
            ArrayList<String> bedOrder = new ArrayList<>();
            ArrayList<String> kichenOrder = new ArrayList<>();
            ArrayList<String> showerOrder = new ArrayList<>();


            CuffingSelfBean selfBean = new CuffingSelfBean();

            //方案标题等基本信息
            setList.add(bean.getSetName());
            selfBean.setDescription(bean.getDescription());
            selfBean.setFamilyNum(bean.getFamilyNum());
            selfBean.setFavorableRate(bean.getFavorableRate());
            selfBean.setGiftName(bean.getGiftName());
            selfBean.setGiftId(bean.getGiftId());
            selfBean.setGiftIndustryName(bean.getGiftIndustryCode());
            selfBean.setId(bean.getId());
            selfBean.setSalesCount(bean.getSalesCount());
            selfBean.setSetName(bean.getSetName());
            selfBean.setSetPrice(bean.getSetTvShowPrice());
            selfBean.setSetTagList(bean.getSetTagList());//方案标签
            //单方案
            selfBean.setLivingroomImageUrl(bean.getLivingroomImageUrl());
            selfBean.setBedroomImageUrl(bean.getBedroomImageUrl());
            selfBean.setKitchenImageUrl(bean.getKitchenImageUrl());
            selfBean.setBathroomImageUrl(bean.getBathroomImageUrl());

            // Image types 1 to 4 map to the four rooms, and other types are ignored. The order
            // lists start with the animation codes in reply order; goodsInLayout later appends
            // codes that appear only on goods.
            if (bean.getSetAnimationList() != null) {//点位信息
                for (CuffingAllByCateBean.CuffingAnimateBean animateBean : bean.getSetAnimationList()) {
                    switch (animateBean.getImageType()) {
                        case 1://客厅
                            livingAnimateMap.put(animateBean.getIndustryCode(), animateBean);
                            livingOrder.add(animateBean.getIndustryCode());
                            break;
                        case 2://卧室
                            bedAnimateMap.put(animateBean.getIndustryCode(), animateBean);
                            bedOrder.add(animateBean.getIndustryCode());
                            break;
                        case 3://厨房
                            kichenAnimateMap.put(animateBean.getIndustryCode(), animateBean);
                            kichenOrder.add(animateBean.getIndustryCode());
                            break;
                        case 4://浴室
                            showersAnimateMap.put(animateBean.getIndustryCode(), animateBean);
                            showerOrder.add(animateBean.getIndustryCode());
                            break;
                    }
                }
            }
            // Descriptions per room, keyed by industry code; a later entry with the same code
            // replaces an earlier one.
            for (CuffingAllByCateBean.CuffingIndustryBean industyBean : bean.getSetIndustryList()) {
                switch (industyBean.getType()) {
                    case 1://客厅
                        livingIndustyMap.put(industyBean.getIndustryCode(), industyBean);
                        break;
                    case 2://卧室
                        bedIndustyMap.put(industyBean.getIndustryCode(), industyBean);
                        break;
                    case 3://厨房
                        kichenIndustyMap.put(industyBean.getIndustryCode(), industyBean);
                        break;
                    case 4://浴室
                        showersIndustyMap.put(industyBean.getIndustryCode(), industyBean);
                        break;
                }
            }
            // Every goods is listed by id and name for the scenery query sent from initView.
            for (CuffingAllByCateBean.CuffingGoodsBean goodsBean : bean.getSetItemList()) {//单个商品
                CuffingSceneryGoodsBean allGood = new CuffingSceneryGoodsBean();
                allGood.setItemId(goodsBean.getItemId());
                allGood.setItemName(goodsBean.getItemName());
                allGoodsOfScenery.add(allGood);

                // Industry code already seen: the product group is appended to industryCode unless
                // it is already present, because the loop appends only on reaching the last index
                // without a match. E.g. [I1, G1] plus a goods of I1 in group G2 gives [I1, G1,
                // G2].
                if (allGoodsMap.get(goodsBean.getIndustryCode()) != null) {//全部商品ALL
                    for (int i = 0; i < industryCode.size(); i++) {
                        if (!TextUtils.equals(industryCode.get(i), goodsBean.getProductGroup())) {
                            if (i >= industryCode.size() - 1) {
                                industryCode.add(goodsBean.getProductGroup());
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodsBeans = allGoodsMap.get(goodsBean.getIndustryCode());
                    // Same item id already in the group: a main-push copy replaces it, otherwise
                    // the first copy stays. A new item goes to the front if it is main-push and to
                    // the back otherwise. E.g. [A, B] plus main-push C gives [C, A, B].
                    for (int i = 0; i < goodsBeans.size(); i++) {//找到同一商品时，新商品是主推则覆盖；找不到则加入组内，主推放到最前面
                        if (goodsBeans.get(i).getItemId() == goodsBean.getItemId()) {
                            if (goodsBean.getMainPush() != null) {
                                goodsBeans.set(i, goodsBean);
                            }
                            break;
                        } else {
                            if (i < goodsBeans.size() - 1) {
                                continue;
                            } else {
                                if (goodsBean.getMainPush() == null) {//说明是非主推
                                    goodsBeans.add(goodsBean);
                                } else {
                                    goodsBeans.add(0, goodsBean);//主推排列到组前面
                                }
                            }
                            break;
                        }
                    }
                    allGoodsMap.put(goodsBean.getIndustryCode(), goodsBeans);
                } else {
                    // First goods of an industry: its industry code and product group are both
                    // appended without a duplicate check, so a null group or a repeated entry can
                    // enter the list.
                    industryCode.add(goodsBean.getIndustryCode());
                    industryCode.add(goodsBean.getProductGroup());
                    //第一支
                    ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodsBeans = new ArrayList<>();
                    goodsBeans.add(goodsBean);
                    allGoodsMap.put(goodsBean.getIndustryCode(), goodsBeans);
                }

                // Goods types 1 to 4 route to the room maps. Goods of any other type still appear
                // in the all-goods map but in no room.
                switch (goodsBean.getType()) {
                    case 1://客厅
                        goodsInLayout(livingMap, goodsBean, livingAnimateMap, livingIndustyMap, selfPriceMap, livingOrder);
                        break;
                    case 2://卧室
                        goodsInLayout(bedMap, goodsBean, bedAnimateMap, bedIndustyMap, selfPriceMap, bedOrder);
                        break;
                    case 3://厨房
                        goodsInLayout(kichenMap, goodsBean, kichenAnimateMap, kichenIndustyMap, selfPriceMap, kichenOrder);
                        break;
                    case 4://浴室
                        goodsInLayout(showersMap, goodsBean, showersAnimateMap, showersIndustyMap, selfPriceMap, showerOrder);
                        break;
                }
            }

            //层级动画描述
            selfBean.setLivingOrdrt(livingOrder);
            selfBean.setBedOrdrt(bedOrder);
            selfBean.setKichenOrdrt(kichenOrder);
            selfBean.setShowerOrdrt(showerOrder);

            selfBean.setLivingmap(livingMap);
            selfBean.setBedmap(bedMap);
            selfBean.setKichenmap(kichenMap);
            selfBean.setShowersmap(showersMap);
            //层级全部商品
            selfBean.setAllGoodsList(allGoodsMap);
            //层级自推方案总价
            selfBean.setSelfPrice(selfPriceMap);
            //全部商品的场景
            selfBean.setAllGoodsOfScenery(allGoodsOfScenery);
            //层级
            selfBean.setIndustryCodelist(industryCode);
            setOldList.add(selfBean);
        }
        return setOldList;
    }

    /**
     * Adds one goods to a room. It joins the entry of its product group when that group has an
     * animation in this room, and otherwise the entry of its industry code. The price map keeps
     * one goods per key "<group or code>_<type>": the first one, unless a main-push goods arrives
     * later. E.g. group G1 in a type-1 room uses key "G1_1".
     */
    public void goodsInLayout(Map<String, CuffingIndustryWithAniBean> layoutMap, CuffingAllByCateBean.CuffingGoodsBean goodsBean, Map<String, CuffingAllByCateBean.CuffingAnimateBean> aminateMap, Map<String, CuffingAllByCateBean.CuffingIndustryBean> industryBeanMap, Map<String, CuffingAllByCateBean.CuffingGoodsBean> selfPriceMap, ArrayList<String> layoutOrdre) {
        if (goodsBean.getProductGroup() != null && aminateMap.get(goodsBean.getProductGroup()) != null) {//首先存在产品组
            //商品搭配的自推方案总价
            if (selfPriceMap.get(goodsBean.getProductGroup() + "_" + goodsBean.getType()) == null) {
                selfPriceMap.put(goodsBean.getProductGroup() + "_" + goodsBean.getType(), goodsBean);
            } else {
                if (goodsBean.getMainPush() != null) {
                    selfPriceMap.put(goodsBean.getProductGroup() + "_" + goodsBean.getType(), goodsBean);
                }
            }
            //层级中商品组名不存在
            if (layoutMap.get(goodsBean.getProductGroup()) == null) {
                // Appends the group to the order list only if it is missing; groups that come from
                // the animations are already there.
                if (layoutOrdre.size() != 0) {
                    for (int i = 0; i < layoutOrdre.size(); i++) {
                        if (!layoutOrdre.get(i).equals(goodsBean.getProductGroup())) {
                            if (i >= layoutOrdre.size() - 1) {
                                layoutOrdre.add(goodsBean.getProductGroup());
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    layoutOrdre.add(goodsBean.getProductGroup());
                }
                // A new group entry takes the animation's industry name as its label, plus the
                // description stored under the goods' industry code when there is one.
                CuffingIndustryWithAniBean cuffingIndustryWithAniBean = new CuffingIndustryWithAniBean();
                cuffingIndustryWithAniBean.setAnimate(aminateMap.get(goodsBean.getProductGroup()));//点位信息
                cuffingIndustryWithAniBean.setName(aminateMap.get(goodsBean.getProductGroup()).getIndustryName());//商品组名
                if (industryBeanMap.get(goodsBean.getIndustryCode()) != null) {//描述
                    cuffingIndustryWithAniBean.setDesctryption(industryBeanMap.get(goodsBean.getIndustryCode()).getDescribe());
                }
                ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodsBeans = new ArrayList<>();
                goodsBeans.add(goodsBean);
                cuffingIndustryWithAniBean.setGoodslist(goodsBeans);
                layoutMap.put(goodsBean.getProductGroup(), cuffingIndustryWithAniBean);
            } else {
                // Existing entry: main-push goods go to the front of its list, others to the back.
                CuffingIndustryWithAniBean cuffingIndustryWithAniBean = layoutMap.get(goodsBean.getProductGroup());
                if (goodsBean.getMainPush() == null) {//说明是非主推
                    cuffingIndustryWithAniBean.getGoodslist().add(goodsBean);
                } else {
                    cuffingIndustryWithAniBean.getGoodslist().add(0, goodsBean);//主推排列到组前面
                }
                layoutMap.put(goodsBean.getProductGroup(), cuffingIndustryWithAniBean);
            }

        } else {//没有产品组时按层级编码归类
            //商品搭配的自推方案总价
            if (selfPriceMap.get(goodsBean.getIndustryCode() + "_" + goodsBean.getType()) == null) {
                selfPriceMap.put(goodsBean.getIndustryCode() + "_" + goodsBean.getType(), goodsBean);
            } else {
                if (goodsBean.getMainPush() != null) {
                    selfPriceMap.put(goodsBean.getIndustryCode() + "_" + goodsBean.getType(), goodsBean);
                }
            }
            //层级不存在
            if (layoutMap.get(goodsBean.getIndustryCode()) == null) {
                // A new industry-code entry gets the goods' industry name, the animation stored
                // under that code if there is one, and the description.
                CuffingIndustryWithAniBean cuffingIndustryWithAniBean = new CuffingIndustryWithAniBean();
                if (layoutOrdre.size() != 0) {
                    for (int i = 0; i < layoutOrdre.size(); i++) {
                        if (!layoutOrdre.get(i).equals(goodsBean.getIndustryCode())) {
                            if (i >= layoutOrdre.size() - 1) {
                                layoutOrdre.add(goodsBean.getIndustryCode());
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    layoutOrdre.add(goodsBean.getIndustryCode());
                }
                cuffingIndustryWithAniBean.setName(goodsBean.getIndustryName());//层级名称
                if (aminateMap.get(goodsBean.getIndustryCode()) != null) {
                    cuffingIndustryWithAniBean.setAnimate(aminateMap.get(goodsBean.getIndustryCode()));//点位信息
                }
                if (industryBeanMap.get(goodsBean.getIndustryCode()) != null) {//描述
                    cuffingIndustryWithAniBean.setDesctryption(industryBeanMap.get(goodsBean.getIndustryCode()).getDescribe());
                }

                ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodsBeans = new ArrayList<>();
                goodsBeans.add(goodsBean);
                cuffingIndustryWithAniBean.setGoodslist(goodsBeans);
                layoutMap.put(goodsBean.getIndustryCode(), cuffingIndustryWithAniBean);
            } else {
                CuffingIndustryWithAniBean cuffingIndustryWithAniBean = layoutMap.get(goodsBean.getIndustryCode());
                if (goodsBean.getMainPush() == null) {//说明是非主推
                    cuffingIndustryWithAniBean.getGoodslist().add(goodsBean);
                } else {
                    cuffingIndustryWithAniBean.getGoodslist().add(0, goodsBean);//主推排列到组前面
                }
                layoutMap.put(goodsBean.getIndustryCode(), cuffingIndustryWithAniBean);
            }

        }
    }


    /**
     * Replies for this activity's requests. Under status 1000 the request code picks the branch;
     * the CODE_PRODECT_DTAIL and CODE_PRODECT_STYLE statuses only act on the loading dialog, and
     * any other status is ignored.
     */
    @Override
    public void onLoadData(int requestCode, int requestStatus, BaseReply reply) {
        if (requestStatus == 1000) {
            // Success of the guide reply alone decides whether hotspot hints show.
            if (requestCode == CODE_GUIDE_VERSION) {
                if (reply.isSuccess()) {
                    aniHitn = true;
                } else {
                    aniHitn = false;
                }
            } else if (requestCode == CODE_GUIDE_BY_VERSION) {
                //Guide
            } else if (reply.isSuccess()) {
                // Set data: parse it, build the all-goods lists, show the category name, paint set
                // 0, then refresh the set list. Parsing must come first because the later steps
                // read selfList and laodOldData.
                if (requestCode == 0) {//方案汇总
                    if (reply.getRealData() != null) {//CuffingAllByCateBean
                        llAll.setVisibility(View.VISIBLE);
                        ivShowcuffinglist.setVisibility(View.VISIBLE);
                        laodOldData = (CuffingAllByCateBean) reply.getRealData();
                        selfList = clearDate(laodOldData);
                        setAllGoodsNomalAndPush();
                        tvName.setText(laodOldData.getSetPackageClassify().getName());
                        initView(0);
                        setAdapter.notifyDataSetChanged();

                        // In TV mode firstLayout, which initView has set, is focused 2 s later,
                        // and only then is the loading dialog dismissed.
                        if (getResources().getBoolean(R.bool.isTVMode)) {
                            firstLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    firstLayout.setFocusable(true);
                                    firstLayout.setFocusableInTouchMode(true);
                                    firstLayout.requestFocus();
                                    firstLayout.requestFocusFromTouch();
                                    mLoadingDialog.dismiss();
                                }
                            }, 2000);
                        } else {
                            mLoadingDialog.dismiss();
                        }


                    } else {
                        mLoadingDialog.dismiss();
                        llAll.setVisibility(View.GONE);
                        ivShowcuffinglist.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                } else if (requestCode == 1) {//场景
                    // Scenery reply: a null result hides the button. Otherwise its click opens the
                    // scenery screen with the list as a Serializable extra named "goodsId".
                    // initView sends this request again on every repaint, so the button follows
                    // the current set.
                    if (reply.getRealData() == null) {
                        llSceneryplay.setVisibility(View.GONE);
                    } else {
                        llSceneryplay.setVisibility(View.VISIBLE);
                        final ArrayList lList = (ArrayList) reply.getRealData();
                        llSceneryplay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llSetDialog.setVisibility(View.GONE);
                                Intent intent = new Intent(CuffingMainActivity.this, CuffingGoodsSceneryActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("goodsId", lList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
            } else {
                // A failed reply that checkError does not handle turns the loading dialog into a
                // network error.
                if (!checkError(reply)) {
                    mLoadingDialog.setError(getString(R.string.common_net_error));
                }
            }
        } else if (requestStatus == CODE_PRODECT_DTAIL) {
            mLoadingDialog.setError(getString(R.string.common_net_error));
        } else if (requestStatus == CODE_PRODECT_STYLE) {
            mLoadingDialog.dismiss();

        }
    }

    /**
     * Gives the all-goods button its golden (true) or translucent (false) style without touching
     * focus; every call shown here passes false.
     */
    public void setAllGoodsButton(boolean isSelect) {
        if (isSelect) {
            llAllgoods.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_wear_golden_round_10));
            tvAllgoods.setTextColor(ContextCompat.getColor(mContext, R.color.cuffing_text_brown));
            ivAllgoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_all_goodson));
        } else {
            llAllgoods.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_carnation_trans_10_round_10));
            tvAllgoods.setTextColor(ContextCompat.getColor(mContext, R.color.color_time_text));
            ivAllgoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_all_goods));
        }
    }

    /**
     * Filters keys before normal dispatch. While an animation runs every key is swallowed.
     * DPAD_DOWN is swallowed when the last attached row of the industry list or of rvDialogGoods
     * holds focus. Back first closes an open all-goods panel.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!anistop) {
            return true;
        }
        // findFocus is compared with the last attached child, so this case applies when that row
        // itself holds focus.
        if (rvIndustrycate.findFocus() == rvIndustrycate.getChildAt(rvIndustrycate.getChildCount() - 1) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if (rvDialogGoods.getChildCount() != 0) {
            if (rvDialogGoods.findFocus() == rvDialogGoods.getChildAt(rvDialogGoods.getChildCount() - 1) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
        }
        // Only the key-down of Back is consumed, and only while the all-goods panel is visible;
        // everything else goes on to normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (llMainAllGoodsNew.getVisibility() == View.VISIBLE) {
                llMainAllGoodsNew.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Logs a button-click behavior named by btnName; a JSON error is printed and the event is
     * dropped.
     */
    private void reportGrowingIO(String btnName) {
        try {
            JSONObject object = new JSONObject();
            object.put("btn_name", btnName);
            BehaviorUtil.addBehavior("package_detail_button_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the screensaver setting saved in onCreate.
        Configurations.setShowScreensaver(this, showScreensaver);
    }
}
