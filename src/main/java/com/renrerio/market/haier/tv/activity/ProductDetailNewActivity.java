/*
 * Shows one product's detail page for TV and pad layouts: a banner, price and parameter header,
 * then feature videos, rich-text detail, scenery photos, case pictures and related products
 * stacked in one scroll view beside a column of tabs. onCreate takes the product id from extras or
 * a deep link, then either loads a saved ProductDetail (pad offline) or asks a site helper for a
 * site and sends network requests whose replies reach onLoadData by type. refreshDataAndViews
 * fills every section once mProductDetail is set, and later replies add scenery photos, stock
 * state and rights text. dispatchKeyEvent steers D-pad up and down between four-column grids and
 * visible sections, while a scroll listener keeps the tab of the section on screen selected. On
 * pads a handler polls every five seconds to refresh the download buttons, and browse history is
 * reported on resume, after the detail loads and on pause.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.ProductMoreParamActivity;
import com.renrerio.market.haier.tv.adapter.Product3DPicAdapter;
import com.renrerio.market.haier.tv.adapter.ProductDetailAdapter;
import com.renrerio.market.haier.tv.adapter.ProductFeatureVideoItemAdapter;
import com.renrerio.market.haier.tv.adapter.ProductSceneryAdapter;
import com.renrerio.market.haier.tv.adapter.RelatedProductAdapter;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.bean.ProductBannerDto;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.utils.PriceUtil;
import com.renrerio.market.haier.tv.utils.ProductCacheUtils;
import com.renrerio.market.haier.tv.utils.YlhMarketDownloadUtils;
import com.renrerio.market.haier.tv.utils.site.EmpowerSelectRelatedHelper;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ProductBannerView;
import com.renrerio.market.haier.tv.view.dialog.ProductShareUrlDialog;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CaseList;
import com.renrerio.market.lib.bean.GetSharePlaybillRequest;
import com.renrerio.market.lib.bean.GetSharePlaybillResponse;
import com.renrerio.market.lib.bean.IndustryScenerResultBean;
import com.renrerio.market.lib.bean.ProductDescrPicBean;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.ProductDetailDescriptionBean;
import com.renrerio.market.lib.bean.RelatedProduct;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.bean.TagInfo;
import com.renrerio.market.lib.bean.TvItemFeature;
import com.renrerio.market.lib.bean.TvItemFeatureCategory;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;
import com.renrerio.market.lib.bean.pad.MemberSettingInfo;
import com.renrerio.market.lib.bean.pad.ProductInfo;
import com.renrerio.market.lib.bean.pad.SingleRightsBean;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.FullyGridLayoutManager;
import com.renrerio.market.lib.view.ObservableScrollView;
import com.renrerio.market.lib.view.VideoGridSpacingDecoration;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_product_detail_new)
public class ProductDetailNewActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Takes over D-pad up and down on key-down so focus moves row by row inside the four-column
     * grids and then jumps between sections in a fixed order, skipping grids that have no children
     * and the detail block when it is hidden. Returning true consumes the key so the framework's
     * own focus search never runs; every case that reaches a break, every key-up and every other
     * key go to super.dispatchKeyEvent instead.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    Rect filter = new Rect();
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().getGlobalVisibleRect(filter);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (getCurrentFocus() != null) {
                        // Grid items are direct children of their BaseRecyclerView, so the
                        // parent's id tells which section currently holds the focus.
                        if (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof BaseRecyclerView) {
                            BaseRecyclerView brv = (BaseRecyclerView) getCurrentFocus().getParent();
                            if (brv != null) {
                                if (brv.getId() == R.id.brv_related_products) {
                                    // The grids have four columns, so one row up is adapter
                                    // position minus 4: focus on position 6 moves to child 2.
                                    // Positions 0 to 3 form the top row and fall through to the
                                    // section checks below.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus());
                                    if (position >= 4) {
                                        View target = brv.getChildAt(position - 4);
                                        target.requestFocus();
                                        return true;
                                    } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        View target = mRelated3dPicsBrv.getChildAt(mRelated3dPicsBrv.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        View target = m3dPicsBrv.getChildAt(m3dPicsBrv.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        View target = brvScenery.getChildAt(brvScenery.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    } else if (mFeatureListBrv.getChildCount() > 0) {
                                        View target = mFeatureListBrv.getChildAt(mFeatureListBrv.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_related_3d_pics) {
                                    // Same row step for the related case grid; its top row falls
                                    // back to cases, then scenery, then the detail block.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus());
                                    if (position >= 4) {
                                        View target = brv.getChildAt(position - 4);
                                        target.requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        View target = m3dPicsBrv.getChildAt(m3dPicsBrv.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        View target = brvScenery.getChildAt(brvScenery.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_3d_pics) {
                                    // Top row of the case grid falls back to scenery and then to
                                    // the detail block; with neither available the key goes to
                                    // default handling.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus());
                                    if (position >= 4) {
                                        View target = brv.getChildAt(position - 4);
                                        target.requestFocus();
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        View target = brvScenery.getChildAt(brvScenery.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_product_package_scenery) {
                                    // Top row of scenery goes to the detail block, else the last
                                    // feature video, else the more-parameters link with the page
                                    // scrolled back to the top; this branch consumes the key in
                                    // every case.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus());
                                    if (position >= 4) {
                                        View target = brv.getChildAt(position - 4);
                                        target.requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    } else if (mFeatureListBrv.getChildCount() > 0) {
                                        View target = mFeatureListBrv.getChildAt(mFeatureListBrv.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else {
                                        tvMoreProductParams.requestFocus();
                                        mProductDetailOsv.scrollTo(0, 0);
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_feature_list) {
                                    // The feature grid sits right under the header, so its top row
                                    // always returns to the more-parameters link and resets the
                                    // scroll to 0 so the header is fully shown.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus());
                                    if (position >= 4) {
                                        View target = brv.getChildAt(position - 4);
                                        target.requestFocus();
                                        return true;
                                    } else {
                                        tvMoreProductParams.requestFocus();
                                        mProductDetailOsv.scrollTo(0, 0);
                                        return true;
                                    }
                                }
                            }
                        } else if (getCurrentFocus() == tvMoreProductParams || (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof ProductBannerView)) {
                            return true;
                        } else {
                            // Focus outside the grids and tabs, such as inside the detail block:
                            // up either scrolls the detail one step or, once that step would pass
                            // its top, hands focus to the section above.
                            if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                int containerTop = mDetailContainerLl.getTop();
                                // currentTop is where the top of the view would be after one
                                // upward step of dp_110. Example with dp_110 at 110 px: detail top
                                // 1200 and scrollY 1250 give 1140, above the top, so focus leaves
                                // the detail; scrollY 1500 gives 1390 and the page only scrolls up
                                // by 110.
                                int currentTop = mProductDetailOsv.getScrollY() - getResources().getDimensionPixelOffset(R.dimen.dp_110);
                                //详情有焦点并且上移动将要滑出去,直接跳到 产品信息或者动画
                                if (mDetailContainerLl.hasFocus() && currentTop < containerTop && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                    //如果有动画则焦点切换到动画
                                    if (mFeatureListBrv.getChildCount() > 0) {
                                        View target = mFeatureListBrv.getChildAt(mFeatureListBrv.getChildCount() - 1);
                                        target.requestFocus();
                                        return true;
                                    } else {
                                        tvMoreProductParams.requestFocus();
                                        mProductDetailOsv.scrollTo(0, 0);
                                        return true;
                                    }
                                } else {
                                    //否则向上滚动一段距离
                                    mProductDetailOsv.smoothScrollBy(0, -getResources().getDimensionPixelOffset(R.dimen.dp_110));
                                    return true;
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (getCurrentFocus() != null) {
                        if (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof BaseRecyclerView) {
                            BaseRecyclerView brv = (BaseRecyclerView) getCurrentFocus().getParent();
                            if (brv != null) {
                                if (brv.getId() == R.id.brv_feature_list) {
                                    // One row down is position plus 4, valid only while it stays
                                    // below the child count: with 10 children, position 5 moves to
                                    // child 9, while position 7 gives 11 and leaves the grid.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus()) + 4;
                                    if (position <= brv.getChildCount() - 1) {
                                        View target = brv.getChildAt(position);
                                        target.requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        mProductDetailOsv.scrollTo(0, mDetailContainerLl.getTop());
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        brvScenery.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_product_package_scenery) {
                                    // Bottom row of scenery continues into related cases, cases or
                                    // related products in that order; with none of them the key
                                    // goes to default handling.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus()) + 4;
                                    if (position <= brv.getChildCount() - 1) {
                                        View target = brv.getChildAt(position);
                                        target.requestFocus();
                                        return true;
                                    } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_related_3d_pics) {
                                    // Below the related case grid only related products remain, so
                                    // that is the sole fallback.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus()) + 4;
                                    if (position <= brv.getChildCount() - 1) {
                                        View target = brv.getChildAt(position);
                                        target.requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_3d_pics) {
                                    int position = brv.getChildAdapterPosition(getCurrentFocus()) + 4;
                                    if (position <= brv.getChildCount() - 1) {
                                        View target = brv.getChildAt(position);
                                        target.requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (brv.getId() == R.id.brv_related_products) {
                                    // Related products is the last section; when no row lies
                                    // below, the key falls to default handling.
                                    int position = brv.getChildAdapterPosition(getCurrentFocus()) + 4;
                                    if (position <= mRelatedProductsBrv.getChildCount() - 1) {
                                        View target = brv.getChildAt(position);
                                        target.requestFocus();
                                        return true;
                                    }
                                }
                            }
                        } else if ((getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof ProductBannerView) || getCurrentFocus() == tvMoreProductParams) {
                            if (mFeatureListBrv.getChildCount() > 0) {
                                mFeatureListBrv.getChildAt(0).requestFocus();
                                return true;
                            } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                mDetailContainerLl.requestFocus();
                                mProductDetailOsv.scrollTo(0, mDetailContainerLl.getTop());
                                return true;
                            } else if (brvScenery.getChildCount() > 0) {
                                brvScenery.getChildAt(0).requestFocus();
                                return true;
                            } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                return true;
                            } else if (m3dPicsBrv.getChildCount() > 0) {
                                m3dPicsBrv.getChildAt(0).requestFocus();
                                return true;
                            } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                mRelatedProductsBrv.getChildAt(0).requestFocus();
                                return true;
                            }
                        } else if (!isFocusOnTab()) {
                            //详情区域内逐段向下滚动，滚出详情后跳到下方模块
                            int containerBottom = mDetailContainerLl.getTop() + mDetailContainerLl.getHeight();
                            // currentBottom is the scroll position plus one downward step of
                            // dp_210, compared with the detail block's bottom edge. Example with
                            // dp_210 at 210 px: top 1200 and height 800 give a bottom of 2000;
                            // scrollY 1500 gives 1710 and the page scrolls on, scrollY 1800 gives
                            // 2010 and focus moves to the next section.
                            int currentBottom = mProductDetailOsv.getScrollY() + getResources().getDimensionPixelOffset(R.dimen.dp_210);
                            //详情有焦点且未滚出详情底部
                            if (mDetailContainerLl.hasFocus() && currentBottom < containerBottom && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                View mc = mProductDetailOsv.getChildAt(0);
                                // The scroll view's single child measuring exactly scrollY plus
                                // the view height means the page cannot scroll any further, so
                                // focus jumps to the next section even though the detail block is
                                // not fully passed.
                                if (mc != null && mc.getMeasuredHeight() == mProductDetailOsv.getScrollY() + mProductDetailOsv.getHeight()) {
                                    //已滚动到页面底部，跳到下方模块
                                    if (brvScenery.getChildCount() > 0) {
                                        brvScenery.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else {
                                    //继续向下滚动
                                    mProductDetailOsv.smoothScrollBy(0, getResources().getDimensionPixelOffset(R.dimen.dp_210));
                                }
                                // Consumed on both paths, including when no later section has
                                // children, so focus never leaves the detail block through default
                                // search.
                                return true;
                            } else if (currentBottom >= containerBottom) {
                                //如果已到底部，直接跳到最底部分块
                                if (brvScenery.getChildCount() > 0) {
                                    brvScenery.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                    mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (m3dPicsBrv.getChildCount() > 0) {
                                    m3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                    mRelatedProductsBrv.getChildAt(0).requestFocus();
                                    return true;
                                }
                            } else {
                                //找动画
                                if (mFeatureListBrv.getChildCount() > 0) {
                                    mFeatureListBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (brvScenery.getChildCount() > 0) {
                                    brvScenery.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                    mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (m3dPicsBrv.getChildCount() > 0) {
                                    m3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                    mRelatedProductsBrv.getChildAt(0).requestFocus();
                                    return true;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Read once from a boolean resource in onCreate; it switches on the pad-only paths: offline
     * data, download buttons, scenery upload, WeChat share and download polling.
     */
    private boolean isPadMode;

    @ViewInject(R.id.osv_product_detail_container)
    private ObservableScrollView mProductDetailOsv;           //产品详情 的滚动视图
    @ViewInject(R.id.product_banner_view)
    private ProductBannerView mProductBannerView;             //产品详情顶部 的图片

    @ViewInject(R.id.iv_online_mode_icon)
    private ImageView onlineModeIcon;                         //在线/离线模式图标
    @ViewInject(R.id.tv_product_name)
    private TextView mProductNameTv;                          //产品名称
    @ViewInject(R.id.tv_product_size)
    private TextView mProductSizeTv;                          //产品尺寸
    @ViewInject(R.id.tv_product_show_price)
    private TextView mProductShowPriceTv;                     //产品价格
    @ViewInject(R.id.tv_product_qty)
    private TextView mProductQtyTv;                           //库存状态（现货，预定）
    @ViewInject(R.id.tv_product_model)
    private TextView mProductModel;                           //产品型号
    @ViewInject(R.id.tv_activity_price_tip)
    private TextView mActivityPriceTipTv;                     //产品活动价
    @ViewInject(R.id.tfl_product_tag)
    private TagFlowLayout mProductTagTfl;                     //活动标签

    @ViewInject(R.id.ll_product_tab_container)
    private LinearLayout mProductTabContainerLl;    //左侧tab容器（包含一些tab焦点变化跳转事件）
    @ViewInject(R.id.tv_tab_param)
    private TextView mParamTabTv;                   //tab 参数
    @ViewInject(R.id.tv_tab_feature)
    private TextView mFeatureTabTv;                //tab 动 画
    @ViewInject(R.id.tv_tab_detail)
    private TextView mDetailTabTv;                 //tab 详 情
    @ViewInject(R.id.tv_tab_3d)
    private TextView m3dTabTv;                     //tab  案例
    @ViewInject(R.id.tv_tab_related)
    private TextView mRelatedTabTv;                //tab 关 联
    @ViewInject(R.id.tv_tab_photo)
    private TextView mTvUserPhoto;                 //tab 实景


    //产品右边相关布局
    @ViewInject(R.id.ly_product_param)
    private LinearLayout mParamContainerLl;        //参数 左 上角 父布局
    @ViewInject(R.id.ll_product_param_scenery)
    private LinearLayout mSceneryPhoto;            //实景 图 父布局
    @ViewInject(R.id.tv_more_product_params)
    TextView tvMoreProductParams;                   //更多参数
    @ViewInject(R.id.tv_product_params_no_data)
    TextView tvProductParamNoData;
    @ViewInject(R.id.brv_product_params)
    private BaseRecyclerView mProductParamsBrv;    //参数 内容
    @ViewInject(R.id.tv_energy_efficiency)
    private TextView mEnergyEfficiencyTv;          //能效标示
    @ViewInject(R.id.tv_gov_subsidy)
    private TextView mGovSubsidyTv;                //国补标示

    @ViewInject(R.id.ll_product_features_container)
    private LinearLayout mFeaturesContainerLl;     //动画父布局
    @ViewInject(R.id.brv_feature_list)
    private BaseRecyclerView mFeatureListBrv;      //产品动画列表

    @ViewInject(R.id.ll_product_related_container)
    private LinearLayout mRelatedContainerLl;      //关联布局父布局
    @ViewInject(R.id.brv_related_products)
    private BaseRecyclerView mRelatedProductsBrv;  //关联相关产品列表

    @ViewInject(R.id.ll_product_3d_container)
    private LinearLayout m3dContainerLl;           //案例的父布局
    @ViewInject(R.id.brv_3d_pics)
    private BaseRecyclerView m3dPicsBrv;           //案例的图片
    @ViewInject(R.id.ll_related_3d_pic_container)
    private LinearLayout mRelated3dPicContainerLl;
    @ViewInject(R.id.brv_related_3d_pics)
    private BaseRecyclerView mRelated3dPicsBrv;

    @ViewInject(R.id.ll_scenerycate_uplaod)
    LinearLayout llUpScenery;
    @ViewInject(R.id.brv_product_package_scenery)
    BaseRecyclerView brvScenery;  //情景图
    /**
     * Scenery items shown in brvScenery, filled from the type 1 reply with at most six images, and
     * handed whole to the photo viewer so it can page through them from the clicked position.
     */
    private ArrayList<SceneryBean> scList = new ArrayList<>();
    @ViewInject(R.id.ll_product_detail_container)
    private LinearLayout mDetailContainerLl;       //详情父布局
    @ViewInject(R.id.wv_pics)
    private WebView mPicWebView;                   //详情富文本

    @ViewInject(R.id.layout_product_right)
    private View mProductRightLayout;              //专享活动
    @ViewInject(R.id.tv_right_desc)
    private TextView mRightDescTv;
    @ViewInject(R.id.tv_right_range_time)
    private TextView mRightRangeTimeTv;            //活动时间

    @ViewInject(R.id.iv_download_desc)
    private ImageView mDownloadProductDescIv;      //下载详情
    @ViewInject(R.id.iv_download_all)
    private ImageView mDownloadAllIv;               //全部下载

    @ViewInject(R.id.iv_share_to_wechat)
    private LinearLayout mShare2WeChatIv;          //分享到微信
    @ViewInject(R.id.iv_qr_code)
    private ImageView mQrCodeIv;                   //分享二维码


    /**
     * Random id made once per activity in onCreate and sent with the industry scenery request.
     */
    private String requestId;
    /**
     * Local product store used for the offline detail lookup, for adding a product to the download
     * cache and for reading cached download progress.
     */
    private ProductDao mProductDao;
    /**
     * Shared by the feature, case and related-product adapters so a newly selected grid item is
     * scrolled toward the middle of the visible body.
     */
    private BaseRecyclerView.OnItemSelectedListener onItemSelectedListener;
    /**
     * Null until the offline lookup or the type 0 reply sets it; most methods below read it
     * without a null check and so run only after one of those.
     */
    private ProductDetail mProductDetail;
    /**
     * Kept from the detail so the case click handlers can look up the clicked item's id by
     * position.
     */
    private CaseList mCaseList;
    /**
     * Shown while the site lookup and detail request run; when it shows an error, cancelling it
     * finishes the activity.
     */
    private CommonLoadingDialog loadingDialog;
    /**
     * Polls download progress on pads; held so onDestroy can remove its pending message and end
     * the loop.
     */
    private RefreshDownloadStateHandler refreshDownloadStateHandler;

    /**
     * Id returned by the browse-history report and passed back with the next report; reset to null
     * on resume and again after a new detail loads.
     */
    private Long reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any field use: it fills every @ViewInject view and binds the @Event
        // methods, so touching a view earlier would hit null.
        x.view().inject(this);
        isPadMode = getResources().getBoolean(R.bool.isPadMode);
        boolean isTVMode = getResources().getBoolean(R.bool.isTVMode);

        // Both download buttons start hidden; refreshDownloadState decides later whether they
        // appear.
        mDownloadAllIv.setVisibility(View.GONE);
        mDownloadProductDescIv.setVisibility(View.GONE);
        mProductDao = new ProductDao(this);
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);
        // Cancelling finishes the page only when the dialog is in error mode, such as after
        // request flag 1001 or a failed detail reply; a plain cancel leaves the activity open.
        loadingDialog.setOnCancelListener(dialog -> {
            if (loadingDialog.isErrorMode()) {
                finish();
            }
        });

        // The icon reflects the stored offline setting, not the live network state; outside pad
        // mode it is hidden just below.
        if (!Configurations.isOfflineMode(this)) {
            onlineModeIcon.setImageResource(R.drawable.icon_online_mode);
        } else {
            onlineModeIcon.setImageResource(R.drawable.icon_offline_mode);
        }
        //非Pad模式
        if (!isPadMode) {
            onlineModeIcon.setVisibility(View.GONE);
            //隐藏上传
            llUpScenery.setVisibility(View.GONE);
        }

        //TV模式
        if (isTVMode) {
            // In TV mode the more-parameters link must be focusable because the key handler uses
            // it as the top anchor of the page. On focus change it swaps text colour and the
            // trailing arrow drawable; setBounds is needed because setCompoundDrawables draws with
            // the bounds it is given.
            tvMoreProductParams.setFocusable(true);
            tvMoreProductParams.setFocusableInTouchMode(true);
            tvMoreProductParams.setOnFocusChangeListener((v, hasFocus) -> {
                //更多参数焦点变化
                tvMoreProductParams.setTextColor(Color.parseColor(hasFocus ? "#31AAF6" : "#888888"));
                Drawable drawable = getResources().getDrawable(hasFocus ? R.drawable.img_product_params_more_fouse : R.drawable.img_product_params_more);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //设置图片在文字的哪个方向
                tvMoreProductParams.setCompoundDrawables(null, null, drawable, null);
                tvMoreProductParams.setCompoundDrawables(null, null, drawable, null);
            });
        }

        //选中项滚动到中间
        onItemSelectedListener = (parent, view, position) -> scrollToCenter(view);

        m3dPicsBrv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mFeatureListBrv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mProductParamsBrv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRelated3dPicsBrv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRelatedProductsBrv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // With nested scrolling off, scroll gestures inside the feature grid move the outer scroll
        // view instead of being taken by the grid.
        mFeatureListBrv.setNestedScrollingEnabled(false);


        // Extras give the defaults; a deep-link Uri then replaces name and id with its query
        // parameters.
        Uri uri = getIntent().getData();
        String productName = getIntent().getStringExtra("PRODUCT_NAME");
        int productId = getIntent().getIntExtra("PRODUCT_ID", 0);
        String productImgPath = getIntent().getStringExtra("POSTER");

        if (uri != null) {
            productName = uri.getQueryParameter("productName");
            String productIdStr = uri.getQueryParameter("productId");
            try {
                // A missing or non-numeric productId only prints the stack trace and keeps the id
                // from the extras, which is 0 when none was given.
                productId = Integer.parseInt(productIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String productImgPathUri = uri.getQueryParameter("imgPath");
            String sno = Configurations.getSerialNumber(ProductDetailNewActivity.this);
            //还没绑定
            if (TextUtils.isEmpty(sno)) {
                // Without a serial number the full link goes to AuthActivity as the "to" extra and
                // this page closes; the return skips all setup below.
                Intent intent = new Intent(ProductDetailNewActivity.this, AuthActivity.class);
                intent.putExtra("to", uri.toString());
                startActivity(intent);
                finish();
                return;
            }
        }

        // When FindNull returns true the extra is used, otherwise an empty string, so each of
        // these three fields is set on both branches before the requests below read them.
        if (JSHUtils.FindNull(getIntent().getStringExtra("CHANNEL_NAME"))) {
            mChannelName = getIntent().getStringExtra("CHANNEL_NAME");
        } else {
            mChannelName = "";
        }

        if (JSHUtils.FindNull(getIntent().getStringExtra("CHANNEL_ID"))) {
            mChannelId = getIntent().getStringExtra("CHANNEL_ID");
        } else {
            mChannelId = "";
        }

        if (JSHUtils.FindNull(getIntent().getStringExtra("PLATFORM"))) {
            platform = getIntent().getStringExtra("PLATFORM");
        } else {
            platform = "";
        }
        // Records a detail-open behaviour event with the id as a string and the name; a
        // JSONException only prints its trace and loading continues.
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put("item_id", productId + "");
            itemObj.put("item_name", productName);
            BehaviorUtil.addBehavior("product_detail_click", itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Pad离线模式，读取本地数据
        if (isPadMode && Configurations.isOfflineMode(this)) {
            // Offline pads read the saved product for this id and platform. When nothing is saved
            // a toast appears and the return also skips the WebView settings, scroll listener and
            // download polling set up further down.
            mProductDetail = mProductDao.findProductLocal(productId, platform);
            if (mProductDetail == null) {
                JSHUtils.showToast("未获取到产品详情");
                return;
            }
            refreshDataAndViews();
        } else {
            //获取站点信息
            int finalProductId = productId;
            // Effectively final copies, needed because the anonymous listener below captures them.
            String finalProductName = productName;
            // The helper answers through OnGetSite or onFail, and getIsSite starts the lookup, so
            // the detail request goes out only after a site answer. A null SiteBean still
            // proceeds, with a null site code.
            EmpowerSelectRelatedHelper empowerSelectRelatedHelper = EmpowerSelectRelatedHelper.getInstance(ProductDetailNewActivity.this, new SiteListener() {
                @Override
                public void OnGetSite(String channelName, SiteBean siteBean) {
                    String siteCode = null;
                    if (siteBean != null) {
                        siteCode = siteBean.getSiteId();
                    }
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    String reqId = JSHUtils.toJson("0000967", className, "onCreate");
                    // Type 0 asks for the product detail and type 3 for stock display settings;
                    // both replies return to onLoadData with the same type, sharing one request
                    // id.
                    JSHRequests.getProductDetailNew(ProductDetailNewActivity.this, ProductDetailNewActivity.this,
                            0, finalProductId, finalProductName, mChannelName, platform,
                            siteCode, reqId);

                    JSHRequests.getMemberSettingInfo(ProductDetailNewActivity.this, ProductDetailNewActivity.this, 3, finalProductId, reqId);
                }

                @Override
                public void onFail(String channelName) {
                    // Without a site the page cannot load and simply closes.
                    finish();
                }
            }, loadingDialog);
            empowerSelectRelatedHelper.getIsSite();
        }

        mPicWebView.getSettings().setJavaScriptEnabled(true);
        mPicWebView.getSettings().setSupportZoom(false);
        mPicWebView.getSettings().setBuiltInZoomControls(false);
        mPicWebView.getSettings().setUseWideViewPort(true);
        mPicWebView.getSettings().setLoadWithOverviewMode(true);
        mPicWebView.getSettings().setAllowFileAccess(true);
        mPicWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mPicWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mPicWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Selects the tab of whichever visible section contains the current scroll offset.
        // Example: detail top 1200 and height 800 cover scrollY 1200 up to 1999, so scrollY 1500
        // selects the detail tab; a tab already selected is left alone.
        mProductDetailOsv.setOnScrollChangedListener((scrollY, oldScrollY) -> {
            if (mParamContainerLl.getVisibility() == View.VISIBLE) {
                int containerTop = mParamContainerLl.getTop();
                int containerBottom = mParamContainerLl.getTop() + mParamContainerLl.getHeight();
                if (scrollY >= containerTop && scrollY < containerBottom) {
                    if (!mParamTabTv.isSelected()) {
                        refreshTabs(mParamTabTv);
                    }
                }
            }

            if (mFeaturesContainerLl.getVisibility() == View.VISIBLE) {
                int containerTop = mFeaturesContainerLl.getTop();
                int containerBottom = mFeaturesContainerLl.getTop() + mFeaturesContainerLl.getHeight();
                if (scrollY >= containerTop && scrollY < containerBottom) {
                    if (!mFeatureTabTv.isSelected()) {
                        refreshTabs(mFeatureTabTv);
                    }
                }
            }

            if (mDetailContainerLl.getVisibility() == View.VISIBLE) {
                int containerTop = mDetailContainerLl.getTop();
                int containerBottom = mDetailContainerLl.getTop() + mDetailContainerLl.getHeight();
                if (scrollY >= containerTop && scrollY < containerBottom) {
                    if (!mDetailTabTv.isSelected()) {
                        refreshTabs(mDetailTabTv);
                    }
                }
            }

            if (mSceneryPhoto.getVisibility() == View.VISIBLE) {
                int containerTop = mSceneryPhoto.getTop();
                int containerBottom = mSceneryPhoto.getTop() + mSceneryPhoto.getHeight();
                if (scrollY >= containerTop && scrollY < containerBottom) {
                    if (!mTvUserPhoto.isSelected()) {
                        refreshTabs(mTvUserPhoto);
                    }
                }
            }

            if (m3dContainerLl.getVisibility() == View.VISIBLE) {
                int containerTop = m3dContainerLl.getTop();
                int containerBottom = m3dContainerLl.getTop() + m3dContainerLl.getHeight();
                if (scrollY >= containerTop && scrollY < containerBottom) {
                    if (!m3dTabTv.isSelected()) {
                        refreshTabs(m3dTabTv);
                    }
                }
            }

            // The related section has no lower bound, so every offset at or past its top selects
            // its tab, up to the end of the page.
            if (mRelatedContainerLl.getVisibility() == View.VISIBLE && scrollY >= mRelatedContainerLl.getTop() && !mRelatedTabTv.isSelected()) {
                refreshTabs(mRelatedTabTv);
            }
        });

        // Removing pending messages first means a single polling loop runs; pads with a network
        // start it at once, after which handleMessage reschedules itself every 5000 ms.
        refreshDownloadStateHandler = new RefreshDownloadStateHandler(this);
        refreshDownloadStateHandler.removeMessages(1000);
        if (isPadMode) {
            if (JSHUtils.isNetworkConnected(mContext)) {
                refreshDownloadStateHandler.sendEmptyMessage(1000);
            }
        }
        //专享活动默认隐藏
        mProductRightLayout.setVisibility(View.GONE);
        // Pads offer the WeChat share button; other devices hide it and keep the QR code hidden
        // until the share-playbill reply succeeds.
        if (isPadMode) {
            mShare2WeChatIv.setVisibility(View.VISIBLE);
            mQrCodeIv.setVisibility(View.GONE);
        } else {
            mShare2WeChatIv.setVisibility(View.GONE);
            mQrCodeIv.setVisibility(View.GONE);
        }

    }

    /**
     * Each return to the page starts a report without an id. On first launch mProductDetail is
     * still null, so nothing is sent here and the type 0 reply sends it instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reportId = null;
        reportProductViewHistory(false);
    }

    /**
     * Sends the quit report, carrying the id stored by the last report's callback, and only when
     * not in offline mode.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mProductDetail != null && !Configurations.isOfflineMode(ProductDetailNewActivity.this)) {
            reportProductViewHistory(true);
        }
    }

    /**
     * When a tab gains focus the page scrolls so the matching section's top meets the top of the
     * view, or to 0 for the parameter tab, and the tab states are refreshed; losing focus does
     * nothing.
     */
    @Event(value = {R.id.tv_tab_param, R.id.tv_tab_detail, R.id.tv_tab_feature, R.id.tv_tab_3d, R.id.tv_tab_related, R.id.tv_tab_photo}, type = View.OnFocusChangeListener.class)
    private void tabFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            int scrollY = 0;
            Rect rect = new Rect();
            if (view.getId() == R.id.tv_tab_param) {
                scrollY = 0;
                mParamContainerLl.getGlobalVisibleRect(rect);
            } else if (view.getId() == R.id.tv_tab_detail) {
                scrollY = mDetailContainerLl.getTop();
                mDetailContainerLl.getGlobalVisibleRect(rect);
            } else if (view.getId() == R.id.tv_tab_feature) {
                scrollY = mFeaturesContainerLl.getTop();
                mFeaturesContainerLl.getGlobalVisibleRect(rect);
            } else if (view.getId() == R.id.tv_tab_3d) {
                scrollY = m3dContainerLl.getTop();
                m3dContainerLl.getGlobalVisibleRect(rect);
            } else if (view.getId() == R.id.tv_tab_related) {
                scrollY = mRelatedContainerLl.getTop();
                mRelatedContainerLl.getGlobalVisibleRect(rect);
            } else if (view.getId() == R.id.tv_tab_photo) {
                scrollY = mSceneryPhoto.getTop();
                mSceneryPhoto.getGlobalVisibleRect(rect);
            }
            //滚动到对应区域
            int delta = scrollY - mProductDetailOsv.getScrollY();
            mProductDetailOsv.smoothScrollBy(0, delta);
            refreshTabs(view);
        }
    }

    /**
     * Touch counterpart of tabFocusChange: it scrolls to the same section offsets but leaves tab
     * selection to the scroll listener.
     */
    @Event(value = {R.id.tv_tab_param, R.id.tv_tab_detail, R.id.tv_tab_feature, R.id.tv_tab_3d, R.id.tv_tab_related, R.id.tv_tab_photo})
    private void tabClicked(View view) {
        int scrollY = 0;
        Rect rect = new Rect();
        if (view.getId() == R.id.tv_tab_param) {
            scrollY = 0;
            mParamContainerLl.getGlobalVisibleRect(rect);
        } else if (view.getId() == R.id.tv_tab_detail) {
            scrollY = mDetailContainerLl.getTop();
            mDetailContainerLl.getGlobalVisibleRect(rect);
        } else if (view.getId() == R.id.tv_tab_feature) {
            scrollY = mFeaturesContainerLl.getTop();
            mFeaturesContainerLl.getGlobalVisibleRect(rect);
        } else if (view.getId() == R.id.tv_tab_3d) {
            scrollY = m3dContainerLl.getTop();
            m3dContainerLl.getGlobalVisibleRect(rect);
        } else if (view.getId() == R.id.tv_tab_related) {
            scrollY = mRelatedContainerLl.getTop();
            mRelatedContainerLl.getGlobalVisibleRect(rect);
        } else if (view.getId() == R.id.tv_tab_photo) {
            scrollY = mSceneryPhoto.getTop();
            mSceneryPhoto.getGlobalVisibleRect(rect);
        }
        //滚动到对应区域
        int delta = scrollY - mProductDetailOsv.getScrollY();
        mProductDetailOsv.smoothScrollBy(0, delta);

    }

    /**
     * Channel name and id are copied into the detail by the type 0 reply, and the name also goes
     * into the detail request. platform comes from the PLATFORM extra and feeds the offline
     * lookup, the detail request and the share request type.
     */
    private String mChannelName;
    private String mChannelId;
    String platform;

    /**
     * Builds a share-poster request from the loaded detail and shows it in ProductShareUrlDialog;
     * taps before the detail loads are ignored.
     */
    @Event(R.id.iv_share_to_wechat)
    private void share2WXChatClick(View view) {
        if (mProductDetail == null) {
            return;
        }
        GetSharePlaybillRequest request = new GetSharePlaybillRequest();
        request.setItemName(mProductDetail.getProductName());
        request.setPrice(PriceUtil.formatPriceDecimalTwo(mProductDetail.getShowPrice()));
        request.setPictureUrl(mProductDetail.getImgPath());
        request.setItemId(String.valueOf(mProductDetail.getId()));
        // Attribute values are joined in map iteration order with a space after each, so values A
        // and B give "A B " including the trailing space.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : mProductDetail.getFirstAttribute().entrySet()) {
            builder.append(entry.getValue()).append(" ");
        }

        request.setAttribute(builder.toString());
        request.setProductCode(mProductDetail.getProduCode());
        request.setProductGroup(mProductDetail.getProductGroupCode());
        request.setType(platform);
        ProductShareUrlDialog dialog = new ProductShareUrlDialog(ProductDetailNewActivity.this, request, "1");
        dialog.show();
    }

    /**
     * Opens the full parameter page with the whole detail as an extra; ignored until the detail
     * has loaded.
     */
    @Event(R.id.tv_more_product_params)
    private void moreProductParam(View view) {
        if (mProductDetail != null) {
            Intent intent = new Intent(this, ProductMoreParamActivity.class);
            intent.putExtra("productInfo", mProductDetail);
            startActivity(intent);
        }
    }

    /**
     * 下载产品详情
     */
    @Event(R.id.iv_download_desc)
    private void downloadProductDescClick(View view) {
        // Differs from downloadAllClick only in the last argument (false here, true there) and in
        // also disabling this button. Both buttons switch to the downloading icon until polling
        // calls refreshDownloadState again.
        ProductCacheUtils.addProductDetail(this, new DBHelper(this).getWritableDatabase(), mProductDao, mProductDetail, false);
        YlhMarketDownloadUtils.startDownload(this);
        JSHUtils.showToast("开始下载产品详情");
        mDownloadProductDescIv.setEnabled(false);
        mDownloadProductDescIv.setImageResource(R.drawable.icon_downloading);
        mDownloadAllIv.setImageResource(R.drawable.icon_downloading);
        mDownloadAllIv.setEnabled(false);
    }

    /**
     * 点击上传实景
     */
    @Event(R.id.ll_scenerycate_uplaod)
    private void goAddScenery(View view) {
        // Opens the scenery upload editor with the product id as a string; its entry is hidden
        // outside pad mode.
        UISwitch.toLiveActionEdit(ProductDetailNewActivity.this, String.valueOf(mProductDetail.getId()));
    }

    /**
     * 全部下载
     */
    @Event(R.id.iv_download_all)
    private void downloadAllClick(View view) {
        JSHUtils.showToast("正在下载全部内容");
        // Queues the product with the full-download flag, starts the download service and locks
        // this button; refreshDownloadState restores it once polling sees new state.
        ProductCacheUtils.addProductDetail(this, new DBHelper(this).getWritableDatabase(), mProductDao, mProductDetail, true);
        YlhMarketDownloadUtils.startDownload(this);
        mDownloadAllIv.setImageResource(R.drawable.icon_downloading);
        mDownloadAllIv.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop and the banner's auto-play so neither keeps running against a
        // destroyed page.
        super.onDestroy();
        if (refreshDownloadStateHandler != null) {
            refreshDownloadStateHandler.removeMessages(1000);
        }
        if (mProductBannerView != null) {
            mProductBannerView.stopAutoPlay();
        }
    }

    @Override
    public void onLoadData(int type, int requestFlag, BaseReply t) {
        if (requestFlag == 1001) {
            loadingDialog.setError(getString(R.string.common_net_error));
        } else if (requestFlag == 1002) {
            loadingDialog.dismiss();
        } else if (requestFlag == 1000) {
            // A failed or empty reply first goes to checkError; only when that returns false does
            // the dialog switch to the generic network error, and the page stays on that dialog.
            if (!t.isSuccess() || t.getRealData() == null) {
                if (!checkError(t)) {
                    loadingDialog.setError(getString(R.string.common_net_error));
                }
                return;
            }
            if (type == 0) {
                // The detail body lacks the first attributes, image list and channel fields, so
                // they are copied in from the wrapping ProductInfo and the intent before the views
                // are built.
                ProductInfo productInfo = (ProductInfo) t.getRealData();
                mProductDetail = productInfo.getDetail();
                mProductDetail.setFirstAttribute(productInfo.getFirstAttribute());
                mProductDetail.setImageList(productInfo.getImageList());
                mProductDetail.setChannelName(mChannelName);
                mProductDetail.setChannelId(mChannelId);
                refreshDataAndViews();
                refreshTabs(mParamTabTv);

                String reqId = JSHUtils.toJson("0000967", className, "onCreate");
                String hbPrice;
                // Rights are priced with the show price when non-zero, else the proposal price or
                // "0". Example: show price 1999.0 sends "1999.0"; a show price of 0.0 with no
                // proposal price sends "0".
                if (mProductDetail.getShowPrice() != 0.0) {
                    hbPrice = String.valueOf(mProductDetail.getShowPrice());
                } else {
                    hbPrice = mProductDetail.getProposalPrice() != null ? String.valueOf(mProductDetail.getProposalPrice()) : "0";
                }
                JSHRequests.searchSingleRightList(ProductDetailNewActivity.this, ProductDetailNewActivity.this, 4, mProductDetail.getProduCode(), hbPrice, Configurations.getSiteCode(mContext), Configurations.getMemberId(mContext), reqId);
                if (!isPadMode) {
                    // Non-pad devices request a share poster image with its own callback; a null
                    // or failed reply keeps the QR code hidden, success loads the returned image
                    // into it with Glide.
                    JSHRequests.getSharePlaybill(mContext, new HttpRequestCallBack() {
                        @Override
                        public void onLoadData(int type, int requestType, BaseReply t) {
                            if (t == null) {
                                mQrCodeIv.setVisibility(View.GONE);
                                return;
                            }
                            if (t.isSuccess()) {
                                mQrCodeIv.setVisibility(View.VISIBLE);
                                GetSharePlaybillResponse response = (GetSharePlaybillResponse) t.getRealData();
                                Glide.with(mContext).load(response.getImageUrl()).into(
                                        mQrCodeIv);
                            } else {
                                mQrCodeIv.setVisibility(View.GONE);
                            }
                        }
                    }, 1, mProductDetail.getImgPath(), mProductDetail.getProductName(), String.valueOf(mProductDetail.getShowPrice()), mProductDetail.getProduCode(), mProductDetail.getProductGroupCode(), String.valueOf(mProductDetail.getId()), "id=" + mProductDetail.getId(), "2");
                }
                loadingDialog.dismiss();
                // A new detail means a new browse record, so the id is cleared before reporting.
                reportId = null;
                reportProductViewHistory(false);
            } else if (type == 1) {
                // Scenery arrives only after refreshDataAndViews sent the type 1 request; the
                // photo section and tab show only when the first result holds images.
                IndustryScenerResultBean industryScenerResultBean = (IndustryScenerResultBean) t.getRealData();
                if (!industryScenerResultBean.getList().get(0).getImglist().isEmpty()) {
                    mSceneryPhoto.setVisibility(View.VISIBLE);
                    mTvUserPhoto.setVisibility(View.VISIBLE);
                    GridLayoutManager manager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
                    brvScenery.setLayoutManager(manager);
                    // At most six scenery images are shown: a list of 9 keeps items 0 to 5, a list
                    // of 4 keeps all four.
                    if (industryScenerResultBean.getList().get(0).getImglist().size() > 6) {
                        scList.addAll(industryScenerResultBean.getList().get(0).getImglist().subList(0, 6));
                    } else {
                        scList.addAll(industryScenerResultBean.getList().get(0).getImglist());
                    }
                    ProductSceneryAdapter productSceneryAdapter = new ProductSceneryAdapter(brvScenery, scList);
                    productSceneryAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView parent, View view, int position) {
                            //无视频则查看图片，否则播放视频
                            if (TextUtils.isEmpty(scList.get(position).getVideoCode())) {
                                Intent intent = new Intent(ProductDetailNewActivity.this, LookPhotoActivity.class);
                                Bundle extras = new Bundle();
                                extras.putSerializable("picDate", scList);
                                intent.putExtra("position", position);
                                intent.putExtra("lookType", 3);
                                intent.putExtras(extras);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, AliVideoPlayActivity.class);
                                intent.putExtra("VIDEO_ID", scList.get(position).getVideoCode());
                                startActivity(intent);
                            }
                        }
                    });
                    brvScenery.setAdapter(productSceneryAdapter);
                } else {
                    mTvUserPhoto.setVisibility(View.GONE);
                    mSceneryPhoto.setVisibility(View.GONE);
                    brvScenery.setVisibility(View.GONE);
                }
            } else if (type == 3) {
                // Stock is shown only when showInv is non-null and non-zero; then a positive
                // invQty gives the in-stock label and any other value, including null, gives the
                // pre-order label.
                MemberSettingInfo membeSettingInfo = (MemberSettingInfo) t.getRealData();
                if (membeSettingInfo.getShowInv() != null && membeSettingInfo.getShowInv() != 0) {
                    mProductQtyTv.setVisibility(View.VISIBLE);
                    if (membeSettingInfo.getInvQty() != null && membeSettingInfo.getInvQty() > 0) {
                        mProductQtyTv.setText("现货");
                        mProductQtyTv.setBackgroundResource(R.drawable.bg_product_qty_onsale);
                    } else {
                        mProductQtyTv.setText("预定");
                        mProductQtyTv.setBackgroundResource(R.drawable.bg_product_qty_book);
                    }
                } else {
                    mProductQtyTv.setVisibility(View.GONE);
                }
            } else if (type == 4) {
                // The rights reply for type 4 is cast to a list unchecked and passed on to
                // refreshRightsInfo.
                List<SingleRightsBean> singleRightsBeans = (List<SingleRightsBean>) t.getRealData();
                refreshRightsInfo(singleRightsBeans);
            }
        }
    }

    /**
     * Keeps at most one tab in the selected state. If focus is on any tab, every unfocused tab is
     * deselected; otherwise only the tab whose id matches currentView is selected. A tab holding
     * focus is never changed here. Example: focus inside the detail block with the detail tab
     * passed in selects that tab and clears the rest.
     */
    private void refreshTabs(View currentView) {
        //当前焦点是否在tab上
        boolean hasFocus = false;
        if (getCurrentFocus() == mParamTabTv) {
            hasFocus = true;
        }
        if (getCurrentFocus() == mFeatureTabTv) {
            hasFocus = true;
        }
        if (getCurrentFocus() == mDetailTabTv) {
            hasFocus = true;
        }
        if (getCurrentFocus() == m3dTabTv) {
            hasFocus = true;
        }
        if (getCurrentFocus() == mRelatedTabTv) {
            hasFocus = true;
        }
        if (getCurrentFocus() == mTvUserPhoto) {
            hasFocus = true;
        }

        if (!mParamTabTv.hasFocus()) {
            mParamTabTv.setSelected(!hasFocus && currentView.getId() == R.id.tv_tab_param);
        }

        if (!mDetailTabTv.hasFocus()) {
            mDetailTabTv.setSelected(!hasFocus && currentView.getId() == R.id.tv_tab_detail);
        }

        if (!mFeatureTabTv.hasFocus()) {
            mFeatureTabTv.setSelected(!hasFocus && currentView.getId() == R.id.tv_tab_feature);
        }

        if (!m3dTabTv.hasFocus()) {
            m3dTabTv.setSelected(!hasFocus && currentView.getId() == R.id.tv_tab_3d);
        }
        if (!mRelatedTabTv.hasFocus()) {
            mRelatedTabTv.setSelected(!hasFocus && currentView.getId() == R.id.tv_tab_related);
        }
        if (!mTvUserPhoto.hasFocus()) {
            mTvUserPhoto.setSelected(!hasFocus && currentView.getId() == R.id.tv_tab_photo);
        }
    }

    /**
     * True when the focused view's parent is the tab column, found by its id; the key handler uses
     * it so tabs keep default D-pad movement.
     */
    private boolean isFocusOnTab() {
        return getCurrentFocus() != null && getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof LinearLayout && ((LinearLayout) getCurrentFocus().getParent()).getId() == R.id.ll_product_tab_container;
    }

    /**
     * Fills every section from mProductDetail, so it must run only after that field is set.
     * Platform and order are overwritten from the intent here, with order defaulting to 0 when the
     * extra is absent.
     */
    private void refreshDataAndViews() {
        mProductDetail.setPlatform(getIntent().getStringExtra("PLATFORM"));
        mProductDetail.setOrder(getIntent().getIntExtra("PRODUCT_ORDER", 0));

        loadingDialog.dismiss();

        List<ProductBannerDto> picModels = new ArrayList<>();
        // Pads without a network show one banner image from its local file path, flagged as video
        // when the detail has a video id or, failing that, a video URL.
        if (isPadMode && !JSHUtils.isNetworkConnected(this)) {
            String offlineImgUrl = "file://" + mProductDetail.getImgPathLocal();
            picModels.add(new ProductBannerDto(offlineImgUrl, false, null, null));
            if (!TextUtils.isEmpty(mProductDetail.getVideoId())) {
                picModels.get(0).setVideo(true);
                picModels.get(0).setSourceType(mProductDetail.getSourceType());
                picModels.get(0).setVideoId(mProductDetail.getVideoId());
            } else if (!TextUtils.isEmpty(mProductDetail.getVideoUrl())) {
                picModels.get(0).setVideo(true);
                picModels.get(0).setSourceType(mProductDetail.getSourceType());
                picModels.get(0).setVideoUrl(mProductDetail.getVideoUrl());
            }
        } else if (mProductDetail != null) {
            if (mProductDetail.getImageList() != null) {
                for (ProductDetail.ProductImgDto prod : mProductDetail.getImageList()) {
                    ProductBannerDto ppm = new ProductBannerDto(prod.getPictureUrl(), false, null, null);
                    // Online, only the image flagged "Y" as main carries the product video,
                    // preferring the video id over the URL, with source type 1; the others are
                    // plain pictures.
                    if ("Y".equals(prod.getPicMainFlag()) && !TextUtils.isEmpty(mProductDetail.getVideoId())) {
                        ppm.setVideo(true);
                        ppm.setSourceType(1);
                        ppm.setVideoId(mProductDetail.getVideoId());
                    } else if ("Y".equals(prod.getPicMainFlag()) && !TextUtils.isEmpty(mProductDetail.getVideoUrl())) {
                        ppm.setVideo(true);
                        ppm.setSourceType(1);
                        ppm.setVideoUrl(mProductDetail.getVideoUrl());
                    }

                    picModels.add(ppm);
                }
            }
        }

        // A video tap opens the player with both id and URL, since a banner item may carry either,
        // and records a behaviour event.
        mProductBannerView.setOnVideoClickListener(new ProductBannerView.OnVideoClickListener() {
            @Override
            public void startVideo(ProductBannerDto video) {
                if (mProductDetail == null) {
                    return;
                }
                Intent intent = new Intent(ProductDetailNewActivity.this, AliVideoPlayActivity.class);
                intent.putExtra("VIDEO_ID", video.getVideoId());
                intent.putExtra("VIDEO_URL", video.getVideoUrl());
                intent.putExtra("VIDEO_NAME", mProductDetail.getProductName());
                startActivity(intent);

                JSONObject itemObj = new JSONObject();
                try {
                    itemObj.put("video_id", mProductDetail.getVideoId());
                    itemObj.put("video_name", mProductDetail.getProductName());
                    itemObj.put("item_id", mProductDetail.getId());
                    itemObj.put("item_name", mProductDetail.getProductName());
                    BehaviorUtil.addBehavior("product_video_click", itemObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mProductBannerView.setPicList(picModels);

        // The subsidy label shows only for subsidy type 1; the energy label shows whenever its
        // text is non-empty, with codes 1 and 2 styled one way and every other code the other.
        mGovSubsidyTv.setVisibility(mProductDetail.getGovernmentSubsidyType() == 1 ? View.VISIBLE : View.GONE);

        mEnergyEfficiencyTv.setVisibility(TextUtils.isEmpty(mProductDetail.getEnergyEfficiencyLabel()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mProductDetail.getEnergyEfficiencyLabel())) {
            mEnergyEfficiencyTv.setText(mProductDetail.getEnergyEfficiencyLabel());
            if (mProductDetail.getEnergyEfficiencyCode() == 1 || mProductDetail.getEnergyEfficiencyCode() == 2) {
                mEnergyEfficiencyTv.setTextColor(Color.parseColor("#FFFFFF"));
                mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_detail_energy_efficiency_1);
            } else {
                mEnergyEfficiencyTv.setTextColor(Color.parseColor("#303133"));
                mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_detail_energy_efficiency_3);
            }
        }
        String reqId = JSHUtils.toJson("", TAG, "refreshDataAndViews");
        // Sent with type 1, so the scenery reply lands in onLoadData after the views below are
        // built.
        JSHRequests.getIndustryScenery(ProductDetailNewActivity.this, ProductDetailNewActivity.this, 1, requestId, mProductDetail.getProductGroupCode(), mProductDetail.getProductGroupName(), mProductDetail.getId() + "", mProductDetail.getProductName(), reqId);


        // Each init method shows or hides its section and tab, which the key handler and scroll
        // listener later read through visibility and child counts.
        initPriceView();

        initParamsView();

        initDetailView();

        initFeatureView();

        init3DView();

        initRelateView();

        if (isPadMode) {
            if (JSHUtils.isNetworkConnected(mContext)) {
                refreshDownloadState();
            }
        }
        // Runs 300 ms later, after the visibility changes above, and gives focus to the first tab
        // in the column that is still visible.
        mProductDetailOsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mProductTabContainerLl.getChildCount(); i++) {
                    if (mProductTabContainerLl.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mProductTabContainerLl.getChildAt(i).requestFocus();
                        break;
                    }
                }
            }
        }, 300);
    }

    /**
     * 价格
     */
    private void initPriceView() {
        // Size shows only when both its name and value are non-empty; otherwise it keeps its
        // layout visibility.
        mProductNameTv.setText(mProductDetail.getProductName());

        if (!TextUtils.isEmpty(mProductDetail.getSizeName()) && !TextUtils.isEmpty(mProductDetail.getSizeValue())) {
            mProductSizeTv.setVisibility(View.VISIBLE);
            mProductSizeTv.setText(String.format(Locale.getDefault(), "%s：%s", mProductDetail.getSizeName(), mProductDetail.getSizeValue()));
        }

        double originalPrice = mProductDetail.getOriginalPrice();
        double showPrice = mProductDetail.getShowPrice();
        double activityPrice = mProductDetail.getPromotionalPrice();

        mProductShowPriceTv.setVisibility(View.VISIBLE);
        mProductModel.setText(mProductDetail.getItemModel());
        // The price tip shows only for a positive promotional price. The displayed price takes
        // promotional, then show, then original price, using the first that is positive:
        // promotional 0, show 2599, original 2999 shows the 2599 price; all zero shows the
        // no-price text.
        mActivityPriceTipTv.setVisibility(mProductDetail.getPromotionalPrice() > 0 ? View.VISIBLE : View.GONE);
        //显示价格
        if (activityPrice > 0) {
            mProductShowPriceTv.setText(String.format(Locale.getDefault(), "\u00a5%s", JSHUtils.parsePrice(activityPrice)));
        } else {
            if (showPrice > 0) {
                mProductShowPriceTv.setText(String.format(Locale.getDefault(), "\u00a5%s", JSHUtils.parsePrice(showPrice)));
            } else if (originalPrice > 0) {
                mProductShowPriceTv.setText(String.format(Locale.getDefault(), "\u00a5%s", JSHUtils.parsePrice(originalPrice)));
            } else {
                mProductShowPriceTv.setText("暂无价格");
            }
        }
        // Without tags the method returns early, leaving the tag layout as it was; otherwise tags
        // are limited to one line.
        if (mProductDetail.getTagsInfoDtoList() == null || mProductDetail.getTagsInfoDtoList().isEmpty()) {
            return;
        }
        mProductTagTfl.setMaxLine(1);
        TagAdapter<TagInfo> tagAdapter = new TagAdapter<TagInfo>(mProductDetail.getTagsInfoDtoList()) {
            @Override
            public View getView(FlowLayout parent, int position, TagInfo tagInfo) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_tag, null, false);
                TextView tvTagName = view.findViewById(R.id.tv_tag_name);
                tvTagName.setText(tagInfo.getTagName());
                return view;
            }
        };
        mProductTagTfl.setAdapter(tagAdapter);
    }

    /**
     * 主要参数
     */
    private void initParamsView() {
        mProductParamsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
        //左上角参数
        ArrayList<ProductDetailDescriptionBean> list = new ArrayList<>();
        // A non-null first-attribute map means the prepared first-attribute list is shown; without
        // it the first eight descriptions are used, so 12 descriptions show 8 and 5 show all 5.
        if (mProductDetail.getFirstAttribute() != null) {
            list.addAll(mProductDetail.getFirstAttributes());
        } else {
            if (mProductDetail.getDescriptions().size() > 8) {
                for (int i = 0; i < 8; i++) {
                    list.add(mProductDetail.getDescriptions().get(i));
                }
            } else {
                list.addAll(mProductDetail.getDescriptions());
            }
        }

        // An empty list swaps the grid for the no-data label.
        if (list.isEmpty()) {
            mProductParamsBrv.setVisibility(View.GONE);
            tvProductParamNoData.setVisibility(View.VISIBLE);
        } else {
            tvProductParamNoData.setVisibility(View.GONE);
            mProductParamsBrv.setVisibility(View.VISIBLE);
            mProductParamsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
            ProductDetailAdapter mProductDetailAdapter = new ProductDetailAdapter(mProductParamsBrv, list);
            mProductParamsBrv.setAdapter(mProductDetailAdapter);
        }
    }

    /**
     * 详情
     */
    private void initDetailView() {
        // An empty description hides both the detail block and its tab, which the key handler
        // checks through visibility before moving focus there.
        if (TextUtils.isEmpty(mProductDetail.getDescrContent())) {
            mDetailContainerLl.setVisibility(View.GONE);
            mDetailTabTv.setVisibility(View.GONE);
        } else {
            String descWithoutResize = mProductDetail.getDescrContent();
            if (!TextUtils.isEmpty(descWithoutResize)) {
                // Every image gets width 100% so it fits the WebView; upper-case tags are
                // rewritten in lower case at the same time.
                descWithoutResize = descWithoutResize.replaceAll("<img", "<img width=\"100%\"");
                descWithoutResize = descWithoutResize.replaceAll("<IMG", "<img width=\"100%\"");
                if (isPadMode && !JSHUtils.isNetworkConnected(this)) {
                    for (ProductDescrPicBean picBean : mProductDetail.getProductDescrPics()) {
                        if (descWithoutResize.contains(picBean.getPicUrl())) {
                            String offlineImgUrl = "file://" + picBean.getPicUrlLocal();
                            descWithoutResize = descWithoutResize.replace(picBean.getPicUrl(), offlineImgUrl);
                        }
                    }
                }

                mPicWebView.loadDataWithBaseURL("file://", descWithoutResize, "text/html;charset=UTF-8", "UTF-8", null);
            }
        }
    }

    /**
     * 动画
     */
    private void initFeatureView() {
        //判断联网还是离线模式 如果有，则展示动画，无则不展示
        if (mProductDetail.getTvItemFeatureCategoryList() != null && !mProductDetail.getTvItemFeatureCategoryList().isEmpty()) {
            // The feature lists are pruned in place on mProductDetail before display. Without a
            // network a video stays only if it has a code and AliDatabaseManager reports it
            // downloaded; with a network any video with a code stays. Features left without videos
            // and categories left without features are removed.
            if (!JSHUtils.isNetworkConnected(this)) {
                if (mProductDetail.getTvItemFeatureCategoryList() != null) {
                    // Loops run from the last index down so a removal never shifts an index not
                    // yet visited.
                    for (int i = mProductDetail.getTvItemFeatureCategoryList().size() - 1; i >= 0; i--) {
                        TvItemFeatureCategory tvItemFeatureCategory = mProductDetail.getTvItemFeatureCategoryList().get(i);
                        if (tvItemFeatureCategory.getTvItemFeatures() != null && !tvItemFeatureCategory.getTvItemFeatures().isEmpty()) {
                            for (int j = tvItemFeatureCategory.getTvItemFeatures().size() - 1; j >= 0; j--) {
                                TvItemFeature tvItemFeature = tvItemFeatureCategory.getTvItemFeatures().get(j);
                                if (tvItemFeature.getTvItemFeatureVideos() != null && !tvItemFeature.getTvItemFeatureVideos().isEmpty()) {
                                    for (int k = tvItemFeature.getTvItemFeatureVideos().size() - 1; k >= 0; k--) {
                                        TvItemFeatureVideo tvItemFeatureVideo = tvItemFeature.getTvItemFeatureVideos().get(k);
                                        if (!TextUtils.isEmpty(tvItemFeatureVideo.getVideoCode()) && !AliDatabaseManager.getInstance().isVideoDownloaded(tvItemFeatureVideo.getVideoCode())) {
                                            tvItemFeature.getTvItemFeatureVideos().remove(k);
                                        } else if (TextUtils.isEmpty(tvItemFeatureVideo.getVideoCode())) {
                                            tvItemFeature.getTvItemFeatureVideos().remove(k);
                                        }
                                    }
                                }
                                if (tvItemFeature.getTvItemFeatureVideos() == null || tvItemFeature.getTvItemFeatureVideos().isEmpty()) {
                                    tvItemFeatureCategory.getTvItemFeatures().remove(j);
                                }
                            }
                        }

                        if (tvItemFeatureCategory.getTvItemFeatures() == null || tvItemFeatureCategory.getTvItemFeatures().isEmpty()) {
                            mProductDetail.getTvItemFeatureCategoryList().remove(i);
                        }
                    }
                }
            } else {
                if (mProductDetail.getTvItemFeatureCategoryList() != null) {
                    for (int i = mProductDetail.getTvItemFeatureCategoryList().size() - 1; i >= 0; i--) {
                        TvItemFeatureCategory tvItemFeatureCategory = mProductDetail.getTvItemFeatureCategoryList().get(i);
                        if (tvItemFeatureCategory.getTvItemFeatures() != null && !tvItemFeatureCategory.getTvItemFeatures().isEmpty()) {
                            for (int j = tvItemFeatureCategory.getTvItemFeatures().size() - 1; j >= 0; j--) {
                                TvItemFeature tvItemFeature = tvItemFeatureCategory.getTvItemFeatures().get(j);
                                if (tvItemFeature.getTvItemFeatureVideos() != null && !tvItemFeature.getTvItemFeatureVideos().isEmpty()) {
                                    for (int k = tvItemFeature.getTvItemFeatureVideos().size() - 1; k >= 0; k--) {
                                        TvItemFeatureVideo tvItemFeatureVideo = tvItemFeature.getTvItemFeatureVideos().get(k);
                                        if (TextUtils.isEmpty(tvItemFeatureVideo.getVideoCode())) {
                                            tvItemFeature.getTvItemFeatureVideos().remove(k);
                                        }
                                    }
                                }
                                int videoSize = tvItemFeature.getTvItemFeatureVideos() == null ? 0 : tvItemFeature.getTvItemFeatureVideos().size();
                                if (videoSize == 0) {
                                    tvItemFeatureCategory.getTvItemFeatures().remove(j);
                                }
                            }
                        }
                        if (tvItemFeatureCategory.getTvItemFeatures() == null || tvItemFeatureCategory.getTvItemFeatures().isEmpty()) {
                            mProductDetail.getTvItemFeatureCategoryList().remove(i);
                        }
                    }
                }

            }
            // After pruning, an empty category list hides the feature section and its tab; the
            // section shows only when something remains.
            if (mProductDetail.getTvItemFeatureCategoryList() == null || mProductDetail.getTvItemFeatureCategoryList().isEmpty()) {
                mFeatureTabTv.setVisibility(View.GONE);
                mFeaturesContainerLl.setVisibility(View.GONE);
                return;
            } else {//有动画才去设置显示
                mFeatureTabTv.setVisibility(View.VISIBLE);
                mFeaturesContainerLl.setVisibility(View.VISIBLE);
            }

            // Feature videos are shown as one flat four-column grid with spacing, in category and
            // then feature order.
            mFeatureListBrv.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
            mFeatureListBrv.addItemDecoration(new VideoGridSpacingDecoration(4, 30));
            ArrayList<TvItemFeatureVideo> videos = new ArrayList<>();
            for (int i = 0; i < mProductDetail.getTvItemFeatureCategoryList().size(); i++) {
                TvItemFeatureCategory category = mProductDetail.getTvItemFeatureCategoryList().get(i);
                for (int j = 0; j < category.getTvItemFeatures().size(); j++) {
                    videos.addAll(category.getTvItemFeatures().get(j).getTvItemFeatureVideos());
                }
            }
            ProductFeatureVideoItemAdapter adapter = new ProductFeatureVideoItemAdapter(mFeatureListBrv, videos);
            adapter.setOnFeatureItemClickListener(new ProductFeatureVideoItemAdapter.OnFeatureItemClickListener() {
                @Override
                public void onFeatureVideoClick(TvItemFeatureVideo video) {
                    // A tap plays the video by its code and records a behaviour event with the
                    // video's id and title.
                    Intent intent = new Intent(ProductDetailNewActivity.this, AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", video.getVideoCode());
                    intent.putExtra("VIDEO_NAME", video.getVideoTitle());
                    startActivity(intent);
                    JSONObject itemObj = new JSONObject();
                    try {
                        itemObj.put("video_id", video.getVideoCode());
                        itemObj.put("video_name", video.getVideoTitle());
                        itemObj.put("item_id", video.getId() + "");
                        itemObj.put("item_name", video.getVideoTitle());
                        BehaviorUtil.addBehavior("product_feature_video_click", itemObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            adapter.setOnItemSelectedListener(onItemSelectedListener);
            mFeatureListBrv.setAdapter(adapter);
        } else {
            mFeatureTabTv.setVisibility(View.GONE);
            mFeaturesContainerLl.setVisibility(View.GONE);
        }
    }

    private void init3DView() {
        mCaseList = mProductDetail.getCaseList();
        // The case section shows when either the product's own case list or the related case list
        // is non-empty; each list then gets its own four-column grid or is hidden.
        if (mCaseList != null && ((mCaseList.getThirdDimensionalItems() != null && !mCaseList.getThirdDimensionalItems().isEmpty()) || (mCaseList.getRelatedThirdDimensionalItems() != null && !mCaseList.getRelatedThirdDimensionalItems().isEmpty()))) {
            m3dContainerLl.setVisibility(View.VISIBLE);
            m3dTabTv.setVisibility(View.VISIBLE);
            if (mCaseList.getThirdDimensionalItems() != null && !mCaseList.getThirdDimensionalItems().isEmpty()) {
                m3dPicsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
                Product3DPicAdapter product3DPicAdapter = new Product3DPicAdapter(m3dPicsBrv, mCaseList.getThirdDimensionalItems());
                product3DPicAdapter.setOnItemSelectedListener(onItemSelectedListener);
                product3DPicAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position) {
                        Intent intent = new Intent(ProductDetailNewActivity.this, ProductCaseDetailActivity.class);
                        // The clicked item is looked up by position in the list the adapter was
                        // built from, and its id opens the case detail page.
                        intent.putExtra("CASE_ID", mCaseList.getThirdDimensionalItems().get(position).getId());
                        startActivity(intent);
                    }
                });
                m3dPicsBrv.setAdapter(product3DPicAdapter);
            } else {
                // Only the grid is hidden here, while for related cases the whole sub-container is
                // hidden.
                m3dPicsBrv.setVisibility(View.GONE);
            }
            if (mCaseList.getRelatedThirdDimensionalItems() != null && !mCaseList.getRelatedThirdDimensionalItems().isEmpty()) {
                mRelated3dPicsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
                Product3DPicAdapter product3DPicAdapter = new Product3DPicAdapter(mRelated3dPicsBrv, mCaseList.getRelatedThirdDimensionalItems());
                product3DPicAdapter.setOnItemSelectedListener(onItemSelectedListener);
                product3DPicAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position) {
                        Intent intent = new Intent(ProductDetailNewActivity.this, ProductCaseDetailActivity.class);
                        intent.putExtra("CASE_ID", mCaseList.getRelatedThirdDimensionalItems().get(position).getId());
                        startActivity(intent);
                    }
                });
                mRelated3dPicsBrv.setAdapter(product3DPicAdapter);
            } else {
                mRelated3dPicContainerLl.setVisibility(View.GONE);
            }

        } else {
            m3dContainerLl.setVisibility(View.GONE);
            m3dTabTv.setVisibility(View.GONE);
        }
    }

    private void initRelateView() {
        // Related products show in a four-column grid; an empty or null list hides the section and
        // its tab.
        if (mProductDetail.getRelatedProducts() != null && !mProductDetail.getRelatedProducts().isEmpty()) {
            ArrayList<RelatedProduct> relatedProducts = mProductDetail.getRelatedProducts();
            mRelatedContainerLl.setVisibility(View.VISIBLE);
            mRelatedTabTv.setVisibility(View.VISIBLE);
            RelatedProductAdapter relatedProductAdapter = new RelatedProductAdapter(mRelatedProductsBrv, relatedProducts);
            relatedProductAdapter.setOnItemSelectedListener(onItemSelectedListener);
            mRelatedProductsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
            mRelatedProductsBrv.setAdapter(relatedProductAdapter);
            relatedProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // A tap opens another instance of this activity for the related product,
                    // marked with a fixed channel label and the product's own platform.
                    Intent intent = new Intent(ProductDetailNewActivity.this, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", relatedProducts.get(position).getId());
                    intent.putExtra("PRODUCT_NAME", relatedProducts.get(position).getProductName());
                    intent.putExtra("POSTER", relatedProducts.get(position).getImgPath());
                    intent.putExtra("CHANNEL_NAME", "相关产品");
                    intent.putExtra("PLATFORM", relatedProducts.get(position).getPlatform());
                    startActivity(intent);
                }
            });
        } else {
            mRelatedContainerLl.setVisibility(View.GONE);
            mRelatedTabTv.setVisibility(View.GONE);

        }
    }

    /**
     * The description button shows only when the product has description content, and then
     * whenever the download is complete or a network is present. Complete means downloaded
     * pictures equal total pictures: 12 of 12 shows the success icon and disables the button, 7 of
     * 12 offers a download.
     */
    private void refreshDownloadState() {
        mDownloadProductDescIv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mProductDetail.getDescrContent())) {
            CachedProductBean productBean = mProductDao.findCachedProductByIdAndPlatform(mProductDetail.getId(), mProductDetail.getPlatform());
            boolean isCompleted = productBean != null && productBean.getDownloadPicCount() == productBean.getTotalPicCount();

            mDownloadProductDescIv.setVisibility(isCompleted || JSHUtils.isNetworkConnected(this) ? View.VISIBLE : View.GONE);
            mDownloadProductDescIv.setImageResource(isCompleted ? R.drawable.icon_download_success : R.drawable.icon_to_download);
            mDownloadProductDescIv.setEnabled(!isCompleted);
        }

        mDownloadAllIv.setVisibility(JSHUtils.isNetworkConnected(this) ? View.VISIBLE : View.GONE);
        // Download-all is enabled only while the description button is visible and enabled, so a
        // finished or absent description download also greys out the all button.
        if (mDownloadProductDescIv.getVisibility() == View.VISIBLE && mDownloadProductDescIv.isEnabled()) {
            mDownloadAllIv.setEnabled(true);
            mDownloadAllIv.setImageResource(R.drawable.icon_download_all_enable);
        } else {
            mDownloadAllIv.setEnabled(false);
            mDownloadAllIv.setImageResource(R.drawable.icon_download_all_unable);
        }
    }

    /**
     * Scrolls the page so the given view's vertical centre lands in the middle of a body dp_540
     * high. Example with dp_540 at 540 px: half is 270; a view spanning 400 to 600 has centre 500,
     * so the page scrolls down 230.
     */
    private void scrollToCenter(View view) {
        if (view == null) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int bodyHeight = getResources().getDimensionPixelOffset(R.dimen.dp_540);
        int bodyHalf = bodyHeight / 2;

        int viewHalf = (rect.top + rect.bottom) / 2;
        if (viewHalf != bodyHalf) {
            mProductDetailOsv.smoothScrollBy(0, viewHalf - bodyHalf);
        }
    }

    /**
     * Shows the first rights entry whose activity dates cover today; dates compare as yyyy-MM-dd
     * strings, whose text order matches date order. Example: today 2024-05-10 falls between
     * 2024-05-01 and 2024-05-31, since both comparisons hold.
     */
    private void refreshRightsInfo(List<SingleRightsBean> singleRightsBeans) {
        SingleRightsBean showSingleRightsBean = null;
        for (SingleRightsBean singleRightsBean : singleRightsBeans) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDate = format.format(new Date());
            int bigOrSmall1 = currentDate.compareTo(singleRightsBean.getActivityStartDate());
            int bigOrSmall2 = currentDate.compareTo(singleRightsBean.getActivityEndDate());
            if (bigOrSmall1 >= 0 && bigOrSmall2 <= 0) {
                showSingleRightsBean = singleRightsBean;
                break;
            }
        }
        // With a matching entry, its gift descriptions are joined with semicolons, giving "A;B"
        // for two, and the activity and exchange ranges fill the time line; without one the rights
        // layout stays hidden.
        if (showSingleRightsBean != null && showSingleRightsBean.getRightsDescList() != null) {
            mProductRightLayout.setVisibility(View.VISIBLE);
            StringBuilder rightBuilder = new StringBuilder();
            for (int i = 0; i < showSingleRightsBean.getRightsDescList().size(); i++) {
                rightBuilder.append(showSingleRightsBean.getRightsDescList().get(i).getGiftDesc());
                if (i < showSingleRightsBean.getRightsDescList().size() - 1) {
                    rightBuilder.append(";");
                }
            }
            mRightDescTv.setText(rightBuilder.toString());
            String rangeTime = "活动日期：" + showSingleRightsBean.getActivityStartDate() + "至" + showSingleRightsBean.getActivityEndDate() + "        兑换日期：" + showSingleRightsBean.getExchangeStartTime() + "至" + showSingleRightsBean.getExchangeEndTime();
            mRightRangeTimeTv.setText(rangeTime);
        }
    }

    /**
     * Reports a browse record for the loaded product, with toQuit marking the report sent on
     * pause; nothing is sent before a detail exists.
     */
    private void reportProductViewHistory(boolean toQuit) {
        if (mProductDetail == null) {
            return;
        }
        // The reply carries a JSON number that becomes reportId for the next report; an empty
        // reply leaves the stored id unchanged.
        JSHRequests.insertProductBrowseHistory(this, (type, requestFlag, t) -> {
            if (t != null && t.getRealData() != null) {
                reportId = ((JsonPrimitive) t.getRealData()).getAsLong();
            }
        }, 1000, reportId, toQuit, mProductDetail);
    }

    /**
     * 刷新下载状态
     */
    static class RefreshDownloadStateHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a finished activity in memory; once it is
         * collected the loop stops.
         */
        private final WeakReference<ProductDetailNewActivity> ref;

        RefreshDownloadStateHandler(ProductDetailNewActivity activity) {
            ref = new WeakReference<>(activity);
        }

        /**
         * Refreshes the download buttons only while the application reports a download running and
         * a detail exists, then queues the next check 5000 ms later.
         */
        @Override
        public void handleMessage(Message msg) {
            ProductDetailNewActivity activity = ref.get();
            if (activity != null) {
                if (JSHApplication.isDownloading && activity.mProductDetail != null) {
                    activity.refreshDownloadState();
                }
                // Clearing pending messages before rescheduling keeps exactly one poll queued at
                // any time.
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 5000);
            }
        }
    }
}
