/*
 * Shows the locally cached products and news items in two tabs, and lets the user open, download,
 * update or delete them one at a time or in bulk. onCreate loads both lists from ProductDao and
 * InformationDao and builds one adapter for each list. The two adapters take turns in a single
 * RecyclerView as the tab changes. tabMode decides which list every helper reads, and chooseMode
 * decides which bulk action the select-all and confirm buttons run. A bulk action first preselects
 * the eligible items; the confirm button then loops over the selected beans and calls the same
 * per-item methods as the row buttons. Server replies arrive in onLoadData, which writes media or
 * detail data to the database and reloads the lists. A Handler polls the database every five
 * seconds while downloads run so that row states stay current.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CachedNewsAdapter;
import com.renrerio.market.haier.tv.adapter.CachedProductAdapter;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.utils.NewsCacheUtils;
import com.renrerio.market.haier.tv.utils.OnItemButtonClickListener;
import com.renrerio.market.haier.tv.utils.ProductCacheUtils;
import com.renrerio.market.haier.tv.utils.YlhMarketDownloadUtils;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.InformationContentPicBean;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.ProductDescrPicBean;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.renrerio.market.lib.view.RecycleViewDivider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_download_manage)
public class DownloadManageActivity extends AppCompatActivity implements HttpRequestCallBack {

    @ViewInject(R.id.brv_item_list)
    private BaseRecyclerView itemListBrv;
    @ViewInject(R.id.tv_select_all)
    private TextView selectAllTv;
    @ViewInject(R.id.iv_update_all_icon)
    private ImageView updateALlIconIv;
    @ViewInject(R.id.tv_update_all)
    private TextView updateAllTv;
    @ViewInject(R.id.ll_update_all)
    private LinearLayout updateAllLl;
    @ViewInject(R.id.iv_download_all_icon)
    private ImageView downloadALlIconIv;
    @ViewInject(R.id.tv_download_all)
    private TextView downloadAllTv;
    @ViewInject(R.id.ll_download_all)
    private LinearLayout downloadAllLl;
    @ViewInject(R.id.iv_clear_all_icon)
    private ImageView clearALlIconIv;
    @ViewInject(R.id.tv_clear_all)
    private TextView clearAllTv;
    @ViewInject(R.id.tv_cancel)
    private TextView cancelBtnTv;
    @ViewInject(R.id.tv_confirm_clear)
    private TextView confirmClearTv;
    @ViewInject(R.id.tv_total_count)
    private TextView totalCount;
    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;
    @ViewInject(R.id.ll_clear_all)
    private LinearLayout clearAllLl;
    @ViewInject(R.id.tv_download_product)
    private TextView downloadProductTv;
    @ViewInject(R.id.tv_download_news)
    private TextView downloadNewsTv;
    @ViewInject(R.id.iv_online_mode_icon)
    private ImageView onlineModeIconIv;
    @ViewInject(R.id.ll_data_container)
    private LinearLayout dataContainerLl;
    @ViewInject(R.id.tv_no_data)
    private TextView noDataTv;

    /**
     * Bulk-action modes stored in chooseMode. The same value is passed to the visible adapter
     * through setChoiceMode, and MODE_NONE is passed to both adapter constructors.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_CLEAR_ALL = 1;
    private static final int MODE_DOWNLOAD_ALL = 2;
    private static final int MODE_UPDATE_ALL = 3;

    /**
     * Tab values for tabMode. Every count, selection, removal and empty-view helper reads tabMode
     * to decide whether mProducts or mNews is meant.
     */
    private static final int TAB_MODE_PRODUCT = 0; // 产品列表
    private static final int TAB_MODE_NEWS = 1; // 资讯列表

    /**
     * Reference to this activity used as the Context and callback target inside anonymous
     * listeners and Runnables, where this would name the inner object.
     */
    private DownloadManageActivity self;

    /**
     * Lists handed to the adapters. After onCreate they are only changed in place (clear, addAll,
     * remove, set on beans), and each change is followed by notifyDataSetChanged on the matching
     * adapter.
     */
    private ArrayList<CachedProductBean> mProducts;
    private ArrayList<CachedNewsBean> mNews;
    private CachedProductAdapter mProductAdapter;
    private CachedNewsAdapter mNewsAdapter;

    /**
     * MODE_NONE hides the cancel, select-all and confirm buttons in refreshAllBtnState; any other
     * value shows them.
     */
    private int chooseMode; // 选择模式，不选、全部下载、全部更新、全部清除
    private int tabMode; // 类型模式，产品列表、资讯列表
    /**
     * Read once in onCreate and used only there, to hide the bulk download and update buttons when
     * the device is offline and has no network.
     */
    private boolean offlineMode; // 是否离线模式

    private ProductDao mProductDao; // 数据库操作类
    private InformationDao mInformationDao;
    /**
     * Writable database opened in onCreate and passed to ProductCacheUtils.addProductDetail
     * whenever a product's detail pictures are cached.
     */
    private SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before injection; injection then binds the layout, the
        // @ViewInject fields and the @Event click methods that everything below relies on.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        self = this;

        // Starts the five-second refresh loop. The handler reschedules itself on each message, and
        // calling removeMessages before each send keeps at most one pending message with what
        // 1000.
        refreshDownloadStateHandler = new RefreshDownloadStateHandler(this);
        refreshDownloadStateHandler.removeMessages(1000);
        refreshDownloadStateHandler.sendEmptyMessageDelayed(1000, 5 * 1000);

        JSHUtils.isDateOneBigger();// 检查系统时间
        // The background image is loaded from assets with a cross-fade and skips the memory cache.
        Glide.with(self)
                .load(Uri.parse("file:///android_asset/images/main_bg.webp"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().skipMemoryCache(true))
                .into(mainBgIv);

        offlineMode = Configurations.isOfflineMode(this);
        // Starts with no bulk mode active: cancel, select-all and confirm are hidden and all three
        // bulk buttons use the disabled background. refreshAllBtnState at the end of onCreate
        // derives the same state from chooseMode.
        cancelBtnTv.setVisibility(View.GONE);
        selectAllTv.setVisibility(View.GONE);
        confirmClearTv.setVisibility(View.GONE);
        downloadAllLl.setBackgroundResource(R.drawable.download_manage_all_btn_bg_unabled);
        clearAllLl.setBackgroundResource(R.drawable.download_manage_all_btn_bg_unabled);
        updateAllLl.setBackgroundResource(R.drawable.download_manage_all_btn_bg_unabled);
        this.chooseMode = MODE_NONE;
        this.tabMode = TAB_MODE_PRODUCT;

        // When offline with no network, the bulk download and update buttons are hidden.
        // refreshAllBtnState sets them VISIBLE only when the network is connected, so they stay
        // hidden while there is no network.
        if (offlineMode && !JSHUtils.isNetworkConnected(this)) {
            downloadAllLl.setVisibility(View.GONE);
            updateAllLl.setVisibility(View.GONE);
        }

        // 设置当前模式
        if (!Configurations.isOfflineMode(self)) {
            onlineModeIconIv.setImageResource(R.drawable.icon_online_mode);
        } else {
            onlineModeIconIv.setImageResource(R.drawable.icon_offline_mode);
        }

        // Both cached lists are loaded before refreshNoDataView, which reads the list chosen by
        // tabMode; tabMode has already been set to the product tab.
        sqLiteDatabase = new DBHelper(self).getWritableDatabase();
        mProductDao = new ProductDao(self);
        mProducts = mProductDao.findAllCachedProducts();
        mInformationDao = new InformationDao(self);
        mNews = mInformationDao.findAllCachedInformation();
        refreshNoDataView();

        // Vertical list with a one-dp grey divider between rows.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemListBrv.setLayoutManager(lm);
        itemListBrv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), Color.parseColor("#666666")));

        // 设置Adapter
        mProductAdapter = new CachedProductAdapter(itemListBrv, mProducts, MODE_NONE);
        // Both adapters start in MODE_NONE. Only the product adapter is attached at first,
        // matching tabMode.
        mNewsAdapter = new CachedNewsAdapter(itemListBrv, mNews, MODE_NONE);

        itemListBrv.setAdapter(mProductAdapter);
        // Counts the downloaded pictures and videos for the product tab and also refreshes the
        // empty-list view.
        refreshTotalSize(); // 计算已下载个数

        // Row button callbacks for the product list; each position is an index into mProducts.
        mProductAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onCheckboxClick(int position, boolean checked) {
                // Counts the beans' isSelected flags again to refresh the confirm-button count and
                // the select-all label.
                refreshSelectedCount();
            }

            @Override
            public void onUpdateButtonClick(int position) {
                updateProduct(position);
            }

            @Override
            public void onDownloadButtonClick(int position) {
                downloadProduct(position);
            }

            @Override
            public void onClearButtonClick(int position) {
                // A single delete asks for confirmation first. removeProduct deletes the files and
                // database rows, drops the entry at position and recounts totals, and the adapter
                // is then redrawn.
                ConfirmDialog dlg = new ConfirmDialog(self,
                        "确定删除下载内容？",
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                removeProduct(position);
                                JSHUtils.showToast("删除成功");
                                mProductAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                dlg.show();
            }
        });

        // 点击Item后跳转到产品详情页
        mProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The detail is read before the check, but it is only used when the product has at
                // least one downloaded picture or video. Otherwise a toast is shown instead of
                // opening the detail page.
                ProductDetail productDetail = mProducts.get(position).getProductDetail();
                if (mProducts.get(position).getDownloadPicCount() == 0
                        && mProducts.get(position).getDownloadVideoCount() == 0) {
                    JSHUtils.showToast("该产品尚未下载");
                } else {
                    // The detail page receives the id, name, order, channel, poster path and
                    // platform as extras.
                    Intent intent = new Intent(self, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", productDetail.getId());
                    intent.putExtra("PRODUCT_NAME", productDetail.getProductName());
                    intent.putExtra("PRODUCT_ORDER", productDetail.getOrder());
                    intent.putExtra("CHANNEL_NAME", mProducts.get(position).getChannelName());
                    intent.putExtra("POSTER", productDetail.getImgPath());
                    intent.putExtra("PLATFORM", productDetail.getPlatform());
                    startActivity(intent);
                }
            }
        });

        // Same wiring as the product list, with position indexing mNews and calling the news
        // versions of update, download and remove.
        mNewsAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onCheckboxClick(int position, boolean checked) {
                refreshSelectedCount();
            }

            @Override
            public void onUpdateButtonClick(int position) {
                updateNews(position);
            }

            @Override
            public void onDownloadButtonClick(int position) {
                downloadNews(position);
            }

            @Override
            public void onClearButtonClick(int position) {
                ConfirmDialog dlg = new ConfirmDialog(self,
                        "确定删除下载内容？",
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                removeNews(position);
                                JSHUtils.showToast("删除成功");
                                mNewsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                dlg.show();
            }
        });

        // 点击Item后跳转到资讯详情页
        mNewsAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // A news row opens the detail page by id without checking what has been
                // downloaded.
                Intent intent = new Intent(self, NewsDetailActivity.class);
                intent.putExtra("id", mNews.get(position).getInformation().getId());
                startActivity(intent);
            }
        });

        // Applies MODE_NONE to the button visuals, then schedules the server update checks.
        refreshAllBtnState();
        checkUpdate();
    }

    /**
     * “产品”“资讯”按钮点击事件
     *
     * @param view
     */
    @Event({R.id.tv_download_news, R.id.tv_download_product})
    private void switchProductNews(View view) {
        // Switching tabs resets chooseMode to MODE_NONE and swaps the adapter. tabMode must be set
        // before the three calls below, because each of them reads it.
        if (view.getId() == R.id.tv_download_product) {
            downloadNewsTv.setBackgroundResource(R.drawable.download_manage_news_bg_normal);
            downloadProductTv.setBackgroundResource(R.drawable.download_manage_product_bg_selected);
            chooseMode = MODE_NONE;
            tabMode = TAB_MODE_PRODUCT;
            itemListBrv.setAdapter(mProductAdapter);
        } else {
            downloadNewsTv.setBackgroundResource(R.drawable.download_manage_news_bg_selected);
            downloadProductTv.setBackgroundResource(R.drawable.download_manage_product_bg_normal);
            chooseMode = MODE_NONE;
            tabMode = TAB_MODE_NEWS;
            itemListBrv.setAdapter(mNewsAdapter);
        }
        refreshAllBtnState();
        // Clears the selection of the newly shown list and pushes MODE_NONE to its adapter;
        // refreshTotalSize then recounts for the new tab and updates the empty view.
        selectedAll(false);
        refreshTotalSize();
    }

    /**
     * “清除全部”按钮点击事件
     *
     * @param view
     */
    @Event(R.id.ll_clear_all)
    private void clearAllBtnClick(View view) {
        // Entering clear mode selects every item of the current tab through selectedAll(true),
        // which also passes the mode to the adapter and refreshes the confirm label.
        chooseMode = MODE_CLEAR_ALL;
        refreshAllBtnState();
        selectedAll(true);
    }

    /**
     * “下载全部”按钮点击事件
     *
     * @param view
     */
    @Event(R.id.ll_download_all)
    private void downloadAllBtnClick(View view) {
        // Entering download mode selects only the items whose canDownload is true; selectedAll
        // forces all other items to unselected.
        chooseMode = MODE_DOWNLOAD_ALL;
        refreshAllBtnState();
        selectedAll(true);
    }

    /**
     * “更新全部”按钮点击事件
     *
     * @param view
     */
    @Event(R.id.ll_update_all)
    private void updateAllBtnClick(View view) {
        // Entering update mode selects only the items whose canUpdate is true; selectedAll forces
        // all other items to unselected.
        chooseMode = MODE_UPDATE_ALL;
        refreshAllBtnState();
        selectedAll(true);
    }

    /**
     * “取消”按钮点击事件
     *
     * @param view
     */
    @Event(R.id.tv_cancel)
    private void cancelBtnClick(View view) {
        // Returns to MODE_NONE without clearing the beans' selected flags; only the buttons and
        // the adapter's choice mode change. The next bulk mode or tab switch resets the flags
        // through selectedAll.
        chooseMode = MODE_NONE;
        refreshAllBtnState();
        if (tabMode == TAB_MODE_PRODUCT) {
            mProductAdapter.setChoiceMode(chooseMode);
        } else if (tabMode == TAB_MODE_NEWS) {
            mNewsAdapter.setChoiceMode(chooseMode);
        }
    }

    /**
     * “全选”按钮点击事件
     *
     * @param view
     */
    @Event(R.id.tv_select_all)
    private void selectAllClick(View view) {
        // Toggles between all and none by comparing the selected count with the number of eligible
        // items for the mode: every item for clear, canDownload items for download, canUpdate
        // items for update. Example: 5 products, 3 downloadable, 3 selected in download mode gives
        // equal counts, so selectedAll(false) clears them; with 2 selected, selectedAll(true)
        // selects all 3.
        if (tabMode == TAB_MODE_PRODUCT) {
            if (chooseMode == MODE_CLEAR_ALL) {
                // 清除全部
                if (getSelectedCount() == mProducts.size()) {
                    // 当前已选数量等于全部数量，取消全选
                    selectedAll(false);
                } else {
                    // 当前已选数量不等于全部数量，全选
                    selectedAll(true);
                }
            } else if (chooseMode == MODE_DOWNLOAD_ALL) {
                // 下载全部
                if (getSelectedCount() == refreshCanDownloadCount()) {
                    // 当前已选数量等于全部数量，取消全选
                    selectedAll(false);
                } else {
                    // 当前已选数量不等于全部数量，全选
                    selectedAll(true);
                }
            } else if (chooseMode == MODE_UPDATE_ALL) {
                // 更新全部
                if (getSelectedCount() == refreshCanUpdateCount()) {
                    // 当前已选数量等于全部数量，取消全选
                    selectedAll(false);
                } else {
                    // 当前已选数量不等于全部数量，全选
                    selectedAll(true);
                }
            }
        } else { // tabMode == TAB_MODE_NEWS 资讯列表
            // Same toggle for the news list, compared against mNews.size() in clear mode. Nothing
            // happens in MODE_NONE.
            if (chooseMode == MODE_CLEAR_ALL) {
                // 清除全部
                if (getSelectedCount() == mNews.size()) {
                    // 当前已选数量等于全部数量，取消全选
                    selectedAll(false);
                } else {
                    // 当前已选数量不等于全部数量，全选
                    selectedAll(true);
                }
            } else if (chooseMode == MODE_DOWNLOAD_ALL) {
                // 下载全部
                if (getSelectedCount() == refreshCanDownloadCount()) {
                    // 当前已选数量等于全部数量，取消全选
                    selectedAll(false);
                } else {
                    // 当前已选数量不等于全部数量，全选
                    selectedAll(true);
                }
            } else if (chooseMode == MODE_UPDATE_ALL) {
                // 更新全部
                if (getSelectedCount() == refreshCanUpdateCount()) {
                    // 当前已选数量等于全部数量，取消全选
                    selectedAll(false);
                } else {
                    // 当前已选数量不等于全部数量，全选
                    selectedAll(true);
                }
            }
        }

    }

    /**
     * “确定”按钮点击事件
     *
     * @param view
     */
    @Event(R.id.tv_confirm_clear)
    private void confirmClearClick(View view) {
        // Acts on the selected beans of the current tab according to chooseMode; in MODE_NONE
        // nothing happens.
        if (tabMode == TAB_MODE_PRODUCT) {
            if (chooseMode == MODE_CLEAR_ALL) {
                // 清除全部
                ConfirmDialog dlg = new ConfirmDialog(self,
                        "确定删除下载内容？",
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Iterates from the end because removeProduct calls
                                // mProducts.remove(i). A forward loop would shift the later
                                // indices and skip the item that follows each removal.
                                for (int i = mProducts.size() - 1; i >= 0; i--) {
                                    if (mProducts.get(i).isSelected()) {
                                        removeProduct(i);
                                    }
                                }
                                JSHUtils.showToast("删除成功");
                                mProductAdapter.notifyDataSetChanged();
                                refreshNoDataView();
                                // Leaves clear mode shortly after the list has been redrawn.
                                hideBannerBanner();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                dlg.show();
            } else if (chooseMode == MODE_DOWNLOAD_ALL) {
                // 下载全部
                for (int i = 0; i < mProducts.size(); i++) {
                    if (mProducts.get(i).isSelected()) {
                        downloadProduct(i);
                    }
                }
                hideBannerBanner();
            } else if (chooseMode == MODE_UPDATE_ALL) {
                // 更新全部
                for (int i = 0; i < mProducts.size(); i++) {
                    if (mProducts.get(i).isSelected()) {
                        updateProduct(i);
                    }
                }
                hideBannerBanner();
            }
        } else { // tabMode == TAB_MODE_NEWS 资讯列表
            if (chooseMode == MODE_CLEAR_ALL) {
                // 清除全部
                ConfirmDialog dlg = new ConfirmDialog(self,
                        "确定删除下载内容？",
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Iterates backwards for the same reason as the product clear
                                // loop: removeNews removes entry i from mNews.
                                for (int i = mNews.size() - 1; i >= 0; i--) {
                                    if (mNews.get(i).isSelected()) {
                                        removeNews(i);
                                    }
                                }
                                JSHUtils.showToast("删除成功");
                                mNewsAdapter.notifyDataSetChanged();
                                refreshNoDataView();
                                hideBannerBanner();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                dlg.show();
            } else if (chooseMode == MODE_DOWNLOAD_ALL) {
                // 下载全部
                for (int i = 0; i < mNews.size(); i++) {
                    if (mNews.get(i).isSelected()) {
                        downloadNews(i);
                    }
                }
                hideBannerBanner();
            } else if (chooseMode == MODE_UPDATE_ALL) {
                // 更新全部
                for (int i = 0; i < mNews.size(); i++) {
                    if (mNews.get(i).isSelected()) {
                        updateNews(i);
                    }
                }
                hideBannerBanner();
            }
        }

    }

    /**
     * 刷新按钮状态
     */
    private void refreshAllBtnState() {
        // Highlights only the bulk button that matches chooseMode (background, text colour and
        // icon) and shows cancel, select-all and confirm whenever a mode is active.
        downloadAllLl.setBackgroundResource(chooseMode == MODE_DOWNLOAD_ALL ? R.drawable.download_manage_all_btn_bg_enabled : R.drawable.download_manage_all_btn_bg_unabled);
        clearAllLl.setBackgroundResource(chooseMode == MODE_CLEAR_ALL ? R.drawable.download_manage_all_btn_bg_enabled : R.drawable.download_manage_all_btn_bg_unabled);
        updateAllLl.setBackgroundResource(chooseMode == MODE_UPDATE_ALL ? R.drawable.download_manage_all_btn_bg_enabled : R.drawable.download_manage_all_btn_bg_unabled);

        // White text marks the active bulk button and grey text the others.
        int mode0FontColor = Color.parseColor("#FFFFFF");
        int mode1FontColor1 = Color.parseColor("#999999");
        downloadAllTv.setTextColor(chooseMode == MODE_DOWNLOAD_ALL ? mode0FontColor : mode1FontColor1);
        clearAllTv.setTextColor(chooseMode == MODE_CLEAR_ALL ? mode0FontColor : mode1FontColor1);
        updateAllTv.setTextColor(chooseMode == MODE_UPDATE_ALL ? mode0FontColor : mode1FontColor1);

        downloadALlIconIv.setImageResource(chooseMode == MODE_DOWNLOAD_ALL ? R.drawable.icon_download_selected_enable : R.drawable.icon_download_selected_unable);
        clearALlIconIv.setImageResource(chooseMode == MODE_CLEAR_ALL ? R.drawable.icon_clear_all_enable : R.drawable.icon_clear_all_unable);
        updateALlIconIv.setImageResource(chooseMode == MODE_UPDATE_ALL ? R.drawable.icon_refresh_all_enable_white : R.drawable.icon_refresh_all_unable);
        cancelBtnTv.setVisibility(chooseMode != MODE_NONE ? View.VISIBLE : View.GONE);
        selectAllTv.setVisibility(chooseMode != MODE_NONE ? View.VISIBLE : View.GONE);
        confirmClearTv.setVisibility(chooseMode != MODE_NONE ? View.VISIBLE : View.GONE);

        // 更新部分按钮显示隐藏
        if (refreshCanDownloadCount() == 0) {
            downloadAllLl.setVisibility(View.GONE);
        } else if (JSHUtils.isNetworkConnected(this)) {
            downloadAllLl.setVisibility(View.VISIBLE);
        }
        if (refreshCanUpdateCount() == 0) {
            updateAllLl.setVisibility(View.GONE);
        } else if (JSHUtils.isNetworkConnected(this)) {
            updateAllLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新已下载的图片及视频个数
     */
    private void refreshTotalSize() {
        // Product totals sum each bean's downloaded picture and video counts. Example: beans with
        // 3 pictures and 1 video, and 2 pictures and 0 videos, show 图片5张，视频1个.
        if (tabMode == TAB_MODE_PRODUCT) { // 产品列表
            int picCount = 0;
            int videoCount = 0;
            if (mProducts.size() > 0) {
                for (int i = 0; i < mProducts.size(); i++) {
                    picCount += mProducts.get(i).getDownloadPicCount();
                    videoCount += mProducts.get(i).getDownloadVideoCount();
                    mProducts.get(i).getCacheFileSize();
                }
            }
            totalCount.setText("已下载：" + "图片" + picCount + "张，" + "视频" + videoCount + "个");
        } else { // 资讯列表
            int picCount = 0;
            int videoCount = 0;
            if (mNews.size() > 0) {
                for (int i = 0; i < mNews.size(); i++) {
                    // A news item adds one picture when its image download state equals 4. It adds
                    // one video only if it has a non-empty video id and its video state equals 4.
                    picCount += (mNews.get(i).getImgDownloadState() == 4 ? 1 : 0);
                    if (!TextUtils.isEmpty(mNews.get(i).getInformation().getVideoId())) {
                        videoCount += (mNews.get(i).getVideoDownloadState() == 4 ? 1 : 0);
                    }
                    mNews.get(i).getTotalSize();
                }
            }
            totalCount.setText("已下载：" + "图片" + picCount + "张，" + "视频" + videoCount + "个");
        }
        // The empty view is refreshed here as well, so removeProduct and removeNews, which call
        // this method, update it too.
        refreshNoDataView();
    }

    /**
     * 全选
     *
     * @param selected
     */
    private void selectedAll(boolean selected) {
        // In download or update mode, items that don't qualify are set unselected even when
        // selected is true, so a selection holds only eligible items. Clear mode and MODE_NONE set
        // every item. The method ends by pushing chooseMode to the visible adapter and refreshing
        // the labels.
        if (tabMode == TAB_MODE_PRODUCT) {
            for (int i = 0; i < mProducts.size(); i++) {
                // 全选状态下，需要根据当前选中模式进行选择
                if (chooseMode == MODE_DOWNLOAD_ALL) {
                    // 下载全部
                    CachedProductBean bean = mProducts.get(i);
                    if (!bean.canDownload()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(selected);
                    }
                } else if (chooseMode == MODE_UPDATE_ALL) {
                    // 更新全部
                    CachedProductBean bean = mProducts.get(i);
                    if (!bean.canUpdate()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(selected);
                    }
                } else { // 清除全部或未选择模式
                    mProducts.get(i).setSelected(selected);
                }
            }
            mProductAdapter.setChoiceMode(chooseMode);
        } else {
            for (int i = 0; i < mNews.size(); i++) {
                // 全选状态下，需要根据当前选中模式进行选择
                if (chooseMode == MODE_DOWNLOAD_ALL) {
                    // 下载全部
                    CachedNewsBean bean = mNews.get(i);
                    if (!bean.canDownload()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(selected);
                    }
                } else if (chooseMode == MODE_UPDATE_ALL) {
                    // 更新全部
                    CachedNewsBean bean = mNews.get(i);
                    if (!bean.canUpdate()) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(selected);
                    }
                } else { // 清除全部或未选择模式
                    mNews.get(i).setSelected(selected);
                }
            }
            mNewsAdapter.setChoiceMode(chooseMode);
        }
        refreshSelectedCount();
    }

    /**
     * 刷新已选个数
     */
    private void refreshSelectedCount() {
        // The confirm text shows the action and the count, for example 确定下载(3) for three selected
        // items in download mode. In MODE_NONE the text is left unchanged.
        int selectedCount = getSelectedCount();
        switch (chooseMode) {
            case MODE_CLEAR_ALL:
                confirmClearTv.setText("确定清除" + "(" + selectedCount + ")");
                break;
            case MODE_DOWNLOAD_ALL:
                confirmClearTv.setText("确定下载" + "(" + selectedCount + ")");
                break;
            case MODE_UPDATE_ALL:
                confirmClearTv.setText("确定更新" + "(" + selectedCount + ")");
                break;
        }
        // The select-all label reads 取消全选 only when the selected count equals the eligible count
        // for the mode. With zero eligible and zero selected items it also reads 取消全选.
        if (chooseMode == MODE_CLEAR_ALL) {
            if (tabMode == TAB_MODE_PRODUCT) {
                selectAllTv.setText(selectedCount != mProducts.size() ? "全选" : "取消全选");
            } else {
                selectAllTv.setText(selectedCount != mNews.size() ? "全选" : "取消全选");
            }

        } else if (chooseMode == MODE_DOWNLOAD_ALL) {
            int downloadCount = refreshCanDownloadCount();
            selectAllTv.setText(selectedCount != downloadCount ? "全选" : "取消全选");
        } else if (chooseMode == MODE_UPDATE_ALL) {
            int updateCount = refreshCanUpdateCount();
            selectAllTv.setText(selectedCount != updateCount ? "全选" : "取消全选");
        }
    }

    /**
     * 获取可下载数量
     *
     * @return
     */
    private int refreshCanDownloadCount() {
        // Counts the items of the current tab whose canDownload is true. The result drives
        // select-all toggling and whether the bulk download button is shown.
        int canDownloadCount = 0;
        if (tabMode == TAB_MODE_PRODUCT) { // 产品列表

            for (int i = 0; i < mProducts.size(); i++) {
                if (mProducts.get(i).canDownload()) {
                    canDownloadCount++;
                }
            }

        } else { // 资讯列表
            for (int i = 0; i < mNews.size(); i++) {
                if (mNews.get(i).canDownload()) {
                    canDownloadCount++;
                }
            }
        }
        return canDownloadCount;
    }

    /**
     * 获取可更新数量
     *
     * @return
     */
    private int refreshCanUpdateCount() {
        // Counts the items of the current tab whose canUpdate is true, for the same select-all and
        // button-visibility checks in update mode.
        int canUpdateCount = 0;
        if (tabMode == TAB_MODE_PRODUCT) { // 产品列表
            for (int i = 0; i < mProducts.size(); i++) {
                if (mProducts.get(i).canUpdate()) {
                    canUpdateCount++;
                }
            }
        } else { // 资讯列表
            for (int i = 0; i < mNews.size(); i++) {
                if (mNews.get(i).canUpdate()) {
                    canUpdateCount++;
                }
            }
        }
        return canUpdateCount;
    }

    /**
     * 获取已选数量
     *
     * @return
     */
    private int getSelectedCount() {
        // Counts the beans of the current tab whose selected flag is set; cancel does not clear
        // these flags.
        int selectedCount = 0;
        if (tabMode == TAB_MODE_PRODUCT) { // 产品列表
            for (int i = 0; i < mProducts.size(); i++) {
                if (mProducts.get(i).isSelected()) {
                    selectedCount++;
                }
            }
        } else { // 资讯列表
            for (int i = 0; i < mNews.size(); i++) {
                if (mNews.get(i).isSelected()) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * Schedules two server checks that share one request id: products after 500 ms and news after
     * 1000 ms. Each check runs only when the network is connected and there is at least one item
     * to send. Replies arrive in onLoadData with reqType 2 for products and 1 for news.
     */
    private void checkUpdate() {
        final String requestId = UUID.randomUUID().toString();

        // 检查资讯更新
        itemListBrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JSHUtils.isNetworkConnected(self)) {
                    // News items are sent by id. Both Runnables read the lists when they run, not
                    // when they are scheduled.
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < mNews.size(); i++) {
                        ids.add(mNews.get(i).getInformation().getId());
                    }
                    if (ids.size() > 0) {
                        JSHRequests.getNewsMediaUpdateList(self, self, 1, requestId, ids);
                    }
                }
            }
        }, 1000);

        // 检查产品更新
        itemListBrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (JSHUtils.isNetworkConnected(self)) {
                    // Products are sent as whole ProductDetail objects, and beans without a detail
                    // are skipped.
                    ArrayList<ProductDetail> products = new ArrayList<>();
                    for (int i = 0; i < mProducts.size(); i++) {
                        if (mProducts.get(i).getProductDetail() != null) {
                            products.add(mProducts.get(i).getProductDetail());
                        }
                    }
                    if (products.size() > 0) {
                        JSHRequests.getProductMediaUpdateList(self, self, 2, requestId, products);
                    }
                }
            }
        }, 500);

    }

    @Override
    public void onLoadData(int reqType, int requestCode, BaseReply reply) {
        // Any reply whose requestCode is not 1000, or that is null or unsuccessful, is ignored and
        // leaves the lists unchanged.
        if (requestCode != 1000 || reply == null || !reply.isSuccess()) {
            return;
        }

        // Each returned media record updates the news table, then refreshUpdateStatus reloads both
        // lists from the database. A null or empty reply changes nothing.
        if (reqType == 1) { // 资讯媒体信息
            List<InformationInfo> media = (List<InformationInfo>) reply.getRealData();
            if (media != null && media.size() > 0) {
                for (int i = 0; i < media.size(); i++) {
                    mInformationDao.updateNewsMediaInfo(media.get(i));
                }
                refreshUpdateStatus();
            }

        } else if (reqType == 2) { // 产品媒体信息
            // Each returned product record updates the product table before the same reload.
            List<ProductDetail> media = (List<ProductDetail>) reply.getRealData();
            if (media != null && media.size() > 0) {
                for (int i = 0; i < media.size(); i++) {
                    mProductDao.updateProductMediaInfo(media.get(i));
                }
                refreshUpdateStatus();
            }
        } else if (reqType == 3) { // 产品详情
            // Reply to the getProductDetail request sent by downloadProduct when the cached
            // product had no description. The server copy replaces the cached detail of the
            // product with the same id and keeps the cached platform value.
            ProductDetail serverProduct = (ProductDetail) reply.getRealData();
            for (int i = 0; i < mProducts.size(); i++) {
                CachedProductBean product = mProducts.get(i);
                if (serverProduct.getId() == product.getProductDetail().getId()) {
                    serverProduct.setPlatform(product.getProductDetail().getPlatform());
                    product.setProductDetail(serverProduct); // 更新当前对象
                    // When the server detail has neither description nor video, the product is
                    // deleted locally and the method returns before anything is cached or
                    // downloaded. Returning also stops the loop from reading past the removed
                    // index.
                    if (TextUtils.isEmpty(serverProduct.getDescrContent())
                            && TextUtils.isEmpty(serverProduct.getVideoId())) {
                        JSHUtils.showToast("产品 " + serverProduct.getProductName() + " 没有可下载内容，已删除");
                        removeProduct(i);
                        if (tabMode == TAB_MODE_PRODUCT) {
                            mProductAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
            // 更新数据库
            ProductCacheUtils.addProductDetail(this, sqLiteDatabase, mProductDao, serverProduct, true);
            YlhMarketDownloadUtils.startDownload(this);
        }
    }

    /**
     * Restarts the five-second poll so that it does not fire straight after this reload. It then
     * replaces both lists' contents in place from the database and redraws only the visible
     * adapter.
     */
    private void refreshUpdateStatus() {
        refreshDownloadStateHandler.removeMessages(1000);
        refreshDownloadStateHandler.sendEmptyMessageDelayed(1000, 5 * 1000);

        // 更新视图
        mProducts.clear();
        mProducts.addAll(mProductDao.findAllCachedProducts());
        mNews.clear();
        mNews.addAll(mInformationDao.findAllCachedInformation());

        if (tabMode == TAB_MODE_NEWS) {
            mNewsAdapter.notifyDataSetChanged();
        } else {
            mProductAdapter.notifyDataSetChanged();
        }
        refreshNoDataView();
        refreshTotalSize();
    }

    /**
     * Removes one cached product: its files, its database rows and its entry at index i in
     * mProducts. Local file paths are read from the detail reloaded from the database by id and
     * platform, not from the bean.
     */
    private void removeProduct(int i) {
        ProductDetail product = mProducts.get(i).getProductDetail();
        ProductDetail detail = mProductDao.findProductLocal(product.getId(), product.getPlatform());

        // 删除视频
        if (!TextUtils.isEmpty(detail.getVideoLocal())) {
            // The video file is deleted, and its download record removed by video id, only when
            // checkVideoInUse reports that no other record uses the same local path.
            if (!mProductDao.checkVideoInUse(detail.getVideoLocal())) {
                // 删除文件
                removeFile(detail.getVideoLocal());
                detail.setVideoLocal(null);
                AliDatabaseManager.getInstance().deleteByVu(detail.getVideoId());
            }
        }
        // 删除图片
        if (detail.getProductDescrPics() != null && detail.getProductDescrPics().size() > 0) {
            // Deletes the local file of every description picture that has a local path.
            for (int j = 0; j < detail.getProductDescrPics().size(); j++) {
                ProductDescrPicBean pic = detail.getProductDescrPics().get(j);
                String url = pic.getPicUrl();
                if (!TextUtils.isEmpty(url) && url.contains("media.example")) {
                    JSHUtils.convertImgUrlSi(url, 750);
                }
                // 删除文件
                if (pic != null && !TextUtils.isEmpty(pic.getPicUrlLocal())) {
                    removeFile(pic.getPicUrlLocal());
                }
            }
        }

        // 删除数据库记录
        mProductDao.deleteCachedProduct(detail);

        // 删除无用的图片及视频
        ArrayList<TvItemFeatureVideo> unUsedFeatureVideo = mProductDao.findUnUsedFeatureVideo();
        // With the product row gone, feature videos that nothing references are looked up. Their
        // poster and video files are deleted, their download records cleared by video code, and
        // their rows then removed.
        for (int j = 0; j < unUsedFeatureVideo.size(); j++) {
            TvItemFeatureVideo video = unUsedFeatureVideo.get(j);
            // 删除文件
            if (!TextUtils.isEmpty(video.getVideoPictureUrlLocal())) {
                removeFile(video.getVideoPictureUrlLocal());
            }
            if (!TextUtils.isEmpty(video.getVideoLocal())) {
                removeFile(video.getVideoLocal());
                AliDatabaseManager.getInstance().deleteByVu(video.getVideoCode());
            }
        }
        // 删除数据库记录
        mProductDao.deleteUnUsedFeatureVideo();

        // 更新当前列表
        mProducts.remove(i);
        // The list entry is removed last, after every lookup that uses index i; the recount also
        // refreshes the empty view. Callers still have to notify the adapter.
        refreshTotalSize();
    }

    /**
     * Same sequence as removeProduct for a news item. It uses the bean's InformationInfo directly
     * instead of reloading it and has no feature-video cleanup.
     */
    private void removeNews(int i) {
        InformationInfo information = mNews.get(i).getInformation();

        // 删除视频
        if (!TextUtils.isEmpty(information.getVideoLocal())) {
            // The video file and its download record are removed only when no other news record
            // uses the same local path.
            if (!mInformationDao.checkVideoInUse(information.getVideoLocal())) {
                // 删除文件
                removeFile(information.getVideoLocal());
                information.setVideoLocal(null);
                AliDatabaseManager.getInstance().deleteByVu(information.getVideoId());
            }
        }

        // 删除图片
        if (information.getContentPics() != null && information.getContentPics().size() > 0) {
            // Deletes the local file of each content picture that has a local path.
            for (int j = 0; j < information.getContentPics().size(); j++) {
                InformationContentPicBean picBean = information.getContentPics().get(j);
                String contentUrl = picBean.getPicUrl();
                if (!TextUtils.isEmpty(contentUrl) && contentUrl.contains("media.example")) {
                    JSHUtils.convertImgUrlSi(contentUrl, 750);
                }
                // 删除本地文件
                if (picBean != null && !TextUtils.isEmpty(picBean.getPicUrlLocal())) {
                    removeFile(picBean.getPicUrlLocal());
                }
            }
        }

        // 删除数据库记录
        mInformationDao.deleteCachedInformation(information);

        // 更新当前列表
        mNews.remove(i);

        // Recounts the totals and updates the empty view; callers notify the news adapter
        // themselves.
        refreshTotalSize();
    }

    /**
     * Deletes the file only if it exists and then passes it to JSHUtils.updateFileFromDatabase. A
     * path with no file behind it is ignored.
     */
    private void removeFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            JSHUtils.updateFileFromDatabase(this, file);
        }
    }

    /**
     * Queues the product's video, its poster when no local copy is recorded, and its description
     * pictures, then starts the download queue.
     */
    private void downloadProduct(int i) {
        JSHUtils.showToast("正在下载产品，请稍候");
        ProductDetail product = mProducts.get(i).getProductDetail();
        // 下载视频
        if (!TextUtils.isEmpty(product.getVideoId())) {
            // Any existing download record for this video id is removed before the item is queued.
            AliDatabaseManager.getInstance().deleteByVu(product.getVideoId());
            // The SQL string travels with the queue item, and %s is a format placeholder in the
            // _video_local value. Single quotes in platform and video id are doubled by
            // escapeSqlText so that they stay inside their string literals.
            YlhMarketDownloadUtils.addDownloadVideoItem(this, product.getVideoId(), product.getSourceType(),
                    "update t_product set _video_local='%s' where _product_id=" + product.getId() + " and _platform='" + escapeSqlText(product.getPlatform()) + "' and _video_id='" + escapeSqlText(product.getVideoId()) + "';", true);
        }

        // 下载海报
        if (!TextUtils.isEmpty(product.getImgPath()) && TextUtils.isEmpty(product.getImgPathLocal())) {
            // The poster is saved in a directory derived from the product name, under a file name
            // generated from the poster URL. The URL passes through convertImgUrlZm with 400, and
            // the update stores the full save path.
            File productDir = new File(JSHUtils.getDirPath(this, product.getProductName()));
            File savePoster = new File(productDir, JSHUtils.generalFileName(product.getImgPath()));
            YlhMarketDownloadUtils.addDownloadProductImgItem(this, JSHUtils.convertImgUrlZm(product.getImgPath(), 400),
                    savePoster.getAbsolutePath(), "update t_product set _img_path_local='" + escapeSqlText(savePoster.getAbsolutePath()) + "' where _product_id=" + product.getId() + ";", true);
        }

        // 下载详情图片
        if (!TextUtils.isEmpty(product.getDescrContent())) {
            // When a description is already cached, its pictures are queued through
            // ProductCacheUtils. Without one, the detail is requested from the server and handled
            // by onLoadData under reqType 3.
            ProductCacheUtils.addProductDetail(this, sqLiteDatabase, mProductDao, product, true);
        } else {
            JSHRequests.getProductDetail(this, this, 3, product.getId(), product.getProductName(), mProducts.get(i).getChannelName(), UUID.randomUUID().toString(), product.getPlatform());
        }
        // The queue is started even while a reqType 3 detail request is still pending.
        YlhMarketDownloadUtils.startDownload(this);
    }

    /**
     * Does nothing unless the bean reports canUpdate and has a detail. Both the row button and
     * bulk update use this method.
     */
    private void updateProduct(int i) {
        CachedProductBean product = mProducts.get(i);
        if (!product.canUpdate() || product.getProductDetail() == null) {
            return;
        }
        ProductCacheUtils.updateProductDetail(this, product);
        YlhMarketDownloadUtils.startDownload(this);
    }

    /**
     * Same steps as downloadProduct for a news item, with updates keyed by _info_id. The toast
     * comes after the items are queued.
     */
    private void downloadNews(int i) {
        InformationInfo information = mNews.get(i).getInformation();
        // 下载视频
        if (!TextUtils.isEmpty(information.getVideoId())) {
            AliDatabaseManager.getInstance().deleteByVu(information.getVideoId());
            YlhMarketDownloadUtils.addDownloadVideoItem(this, information.getVideoId(), information.getSourceType(),
                    "update t_information_info set _video_local='%s' where _info_id=" + information.getId() + " and _video_id='" + escapeSqlText(information.getVideoId()) + "';", true);
        }

        // 下载海报
        if (!TextUtils.isEmpty(information.getPosterImg()) && TextUtils.isEmpty(information.getPosterImgLocal())) {
            File productDir = new File(JSHUtils.getDirPath(this, information.getTitle()));
            File savePoster = new File(productDir, JSHUtils.generalFileName(information.getPosterImg()));
            YlhMarketDownloadUtils.addDownloadProductImgItem(this, JSHUtils.convertImgUrlZm(information.getPosterImg(), 400),
                    savePoster.getAbsolutePath(), "update t_information_info set _poster_url_local='" + escapeSqlText(savePoster.getAbsolutePath()) + "' where _info_id=" + information.getId() + ";", true);
        }

        // Detail pictures are always cached through NewsCacheUtils; news has no server detail
        // request path here.
        NewsCacheUtils.cacheInformationDetail(this, mInformationDao, information);
        YlhMarketDownloadUtils.startDownload(this);
        JSHUtils.showToast("正在下载资讯，请稍候");
    }

    /**
     * Doubles single quotes so that the value can sit inside a SQL string literal, for example
     * it's becomes it''s. Through String.valueOf, a null value becomes the text null.
     */
    private static String escapeSqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Does nothing unless the bean reports canUpdate and has its information object. Otherwise it
     * updates through NewsCacheUtils and starts the queue.
     */
    private void updateNews(int position) {
        CachedNewsBean news = mNews.get(position);
        if (!news.canUpdate() || news.getInformation() == null) {
            return;
        }
        NewsCacheUtils.updateNewsDetail(this, news);
        YlhMarketDownloadUtils.startDownload(this);
    }

    /**
     * Holds the activity only through a WeakReference. Once the activity has been collected, a
     * delivered message is dropped and not rescheduled, which ends the loop.
     */
    static class RefreshDownloadStateHandler extends Handler {

        WeakReference<DownloadManageActivity> ref;

        RefreshDownloadStateHandler(DownloadManageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadManageActivity activity = ref.get();
            if (activity != null) {
                // Only while the application's isDownloading flag is set does it reload both
                // tables and copy fresh details into matching beans in place. Products are matched
                // by id and platform, news by id. Beans missing from the database keep their old
                // data, and new database rows are not added.
                if (JSHApplication.isDownloading) {
                    ArrayList<CachedProductBean> products = activity.mProductDao.findAllCachedProducts();
                    for (int i = 0; i < activity.mProducts.size(); i++) {
                        CachedProductBean bean = activity.mProducts.get(i);
                        for (int j = 0; j < products.size(); j++) {
                            CachedProductBean newBean = products.get(j);
                            if (bean.getProductDetail().getId() == newBean.getProductDetail().getId()
                                    && bean.getProductDetail().getPlatform().equals(newBean.getProductDetail().getPlatform())) {
                                bean.setProductDetail(newBean.getProductDetail());
                            }
                        }
                    }
                    ArrayList<CachedNewsBean> news = activity.mInformationDao.findAllCachedInformation();
                    for (int i = 0; i < activity.mNews.size(); i++) {
                        CachedNewsBean bean = activity.mNews.get(i);
                        for (int j = 0; j < news.size(); j++) {
                            CachedNewsBean newBean = news.get(j);
                            if (bean.getInformation().getId() == newBean.getInformation().getId()) {
                                bean.setInformation(newBean.getInformation());
                            }
                        }
                    }

                    // Only the visible adapter is redrawn, followed by the empty view and totals
                    // for the current tab.
                    if (activity.tabMode == TAB_MODE_NEWS) {
                        activity.mNewsAdapter.notifyDataSetChanged();
                    } else {
                        activity.mProductAdapter.notifyDataSetChanged();
                    }
                    activity.refreshNoDataView();
                    activity.refreshTotalSize();
                }
                // Reschedules whether or not anything was refreshed, for as long as the activity
                // is reachable; onDestroy removes the pending message.
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 5 * 1000);
            }
        }
    }

    /**
     * Shows the empty text in place of the list area when the current tab's list is null or empty.
     */
    private void refreshNoDataView() {
        if (tabMode == TAB_MODE_PRODUCT) {
            if (mProducts == null || mProducts.size() == 0) {
                noDataTv.setVisibility(View.VISIBLE);
                dataContainerLl.setVisibility(View.GONE);
            } else {
                noDataTv.setVisibility(View.GONE);
                dataContainerLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNews == null || mNews.size() == 0) {
                noDataTv.setVisibility(View.VISIBLE);
                dataContainerLl.setVisibility(View.GONE);
            } else {
                noDataTv.setVisibility(View.GONE);
                dataContainerLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created in onCreate and used by refreshUpdateStatus and onDestroy, so neither may run before
     * onCreate.
     */
    private RefreshDownloadStateHandler refreshDownloadStateHandler;

    /**
     * Leaves bulk mode 150 ms later by calling cancelBtnClick with a null view, which that method
     * never reads.
     */
    private void hideBannerBanner() {
        itemListBrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelBtnClick(null);
            }
        }, 150);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops the handler from rescheduling itself after the
        // activity ends.
        refreshDownloadStateHandler.removeMessages(1000);
    }

}
