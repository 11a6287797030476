/*
 * Builds a tabbed content page from one server reply. getData shows a loading dialog and sends the
 * request with typeCode, and onLoadData receives the reply through the HttpRequestCallBack
 * interface. A successful, non-empty reply is turned into YxSelectionListBean objects and passed
 * to setData. setData numbers every content item into one flat list, makes one fragment and one
 * tab title per top-level entry, and connects the ViewPager to a horizontal tab RecyclerView so
 * that tapping a tab and swiping a page keep tabPosition in step. setBinding must be called before
 * a reply arrives, and mContext must be a YxSelectionActivity.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.databinding.ActivityYxSelectionBinding;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionActivity;
import com.renrerio.market.haier.tv.index.view.adapter.YxTabAdapter;
import com.renrerio.market.haier.tv.index.view.fragment.YxSelectionFragment;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;
import com.renrerio.market.lib.bean.yx.YxSelectionListBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 严选
 */
public class YxSelectionViewModel extends BaseViewModel implements HttpRequestCallBack {

    /**
     * Set only through setBinding; setData reads vpList and tabView from it without a null check.
     */
    private ActivityYxSelectionBinding binding;

    //当前选中的tab位置
    private int tabPosition = 0;
    //内容类型编码
    private String typeCode = "";
    //选中的页面位置
    private int selectedPosition;
    /**
     * Created in the constructor and shown by getData; onLoadData dismisses it before looking at
     * the reply.
     */
    private CommonLoadingDialog loadingDialog;

    /**
     * These three lists are filled by setData and never cleared, so a second successful reply
     * appends to them.
     */
    private List<YxSelectionFragment> fragmentList;
    private List<String> titleList;
    private List<YxSelectionInfoBean> infoBeanList;

    public YxSelectionViewModel(Context application,String typeCode) {
        super(application);
        loadingDialog = new CommonLoadingDialog(application);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        infoBeanList = new ArrayList<>();
        this.typeCode = typeCode;
    }

    public void setBinding(ActivityYxSelectionBinding binding) {
        this.binding = binding;
    }

    @Override
    public void request() {}

    @Override
    public void onLoadData(int requestType, int resultCode, BaseReply replyData) {
        // The dialog is closed first, so it also goes away on a failed or null reply.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (replyData != null) {
            if (replyData.isSuccess() && replyData.getRealData() != null) {
                Gson gson = new Gson();
                // Serializing realData and parsing it again turns whatever object it holds into
                // typed beans in one step.
                List<YxSelectionListBean> listData = gson.fromJson(gson.toJson(replyData.getRealData()), new TypeToken<ArrayList<YxSelectionListBean>>() {
                }.getType());
                if (listData == null) {
                    listData = new ArrayList<>();
                }
                // An empty list leaves the page unchanged and shows no message.
                if (listData.size() > 0) {
                    setData(listData);
                }
            } else {
                // A reply that is not successful, or has no data, shows the server's error text; a
                // null reply shows nothing.
                ToastUtils.showShortToast(replyData.getErrorMsg());
            }
        }
    }

    public void getData() {
        loadingDialog.show();
        // onLoadData does not check requestType, so any reply arriving through this callback is
        // treated as the list.
        JSHRequests.getSceneExperienceDetailTv(mContext, this, 100009, typeCode);
    }

    /**
     * Numbers items in order: for each top-level entry, its own contentList first, then each
     * lowerList entry's contentList. For example, entry 0 with 2 items and one lower entry with 3
     * items, followed by entry 1 with 1 item, gives startPosition 0, 2 and 5 and positionInAll 0
     * to 5. Top-level items get firstLev true and their index in contentList. Lower items get
     * firstLev false, secondLev set to the lower entry's index, and their index within that entry.
     */
    public void setData(List<YxSelectionListBean> listData) {
        int positionInAll = 0;
        for (int i = 0; i < listData.size(); i++) {
            YxSelectionListBean bean = listData.get(i);
            bean.setStartPosition(positionInAll);
            if (bean.getContentList() != null) {
                for (int j = 0; j < bean.getContentList().size(); j++) {
                    YxSelectionInfoBean dataBean = bean.getContentList().get(j);
                    dataBean.setFirstLev(i);
                    dataBean.setFirstLev(true);
                    dataBean.setLevPosition(j);
                    dataBean.setPositionInAll(positionInAll);
                    infoBeanList.add(dataBean);
                    positionInAll = positionInAll + 1;
                }
            }

            if (bean.getLowerList() != null) {
                for (int j = 0; j < bean.getLowerList().size(); j++) {
                    YxSelectionListBean lowerBean = bean.getLowerList().get(j);
                    lowerBean.setStartPosition(positionInAll);
                    if (lowerBean.getContentList() != null) {
                        for (int k = 0; k < lowerBean.getContentList().size(); k++) {
                            YxSelectionInfoBean dataBean = lowerBean.getContentList().get(k);
                            dataBean.setFirstLev(i);
                            dataBean.setFirstLev(false);
                            dataBean.setSecondLev(j);
                            dataBean.setLevPosition(k);
                            dataBean.setPositionInAll(positionInAll);
                            infoBeanList.add(dataBean);
                            positionInAll = positionInAll + 1;
                        }
                    }
                }
            }

            // The fragment receives the whole top-level bean, lower entries included, so
            // fragmentList and titleList stay index-aligned with listData.
            fragmentList.add(YxSelectionFragment.newInstance(bean));
            titleList.add(bean.getTitle());
        }

        // The cast requires the context given to the constructor to be a YxSelectionActivity.
        binding.vpList.setAdapter(new FragmentPagerAdapter(((YxSelectionActivity) mContext).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        YxTabAdapter yxTabAdapter = new YxTabAdapter();
        yxTabAdapter.setListener(new YxTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the tab that is already current does nothing; otherwise the pager moves
                // and the tab list is redrawn to show the new selection.
                if(tabPosition != position){
                    tabPosition = position;
                    binding.vpList.setCurrentItem(position);
                    yxTabAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.tabView.setLayoutManager(manager);
        binding.tabView.setAdapter(yxTabAdapter);
        // Titles are handed over after the adapter is attached, in the same order as fragmentList.
        yxTabAdapter.setDatas(titleList);

        binding.vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Swipes update both fields, so getTabPosition follows the visible page and not
                // only tab clicks.
                selectedPosition = position;
                tabPosition = position;
                yxTabAdapter.notifyDataSetChanged();
                LogUtils.e("====position" + position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // selectedPosition is set directly here rather than through the page listener.
        binding.vpList.setCurrentItem(0);
        selectedPosition = 0;
    }

    /**
     * 获取内容列表
     */
    public List<YxSelectionInfoBean> getInfoList() {
        // Returns the live list itself; changes made by callers are seen here.
        return infoBeanList;
    }

    /**
     * 获取当前选中的tab位置
     */
    public int getTabPosition() {
        return tabPosition;
    }
}
