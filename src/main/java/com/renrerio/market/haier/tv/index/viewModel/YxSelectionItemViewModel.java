/*
 * Sets up one page of the selection list as a two-column vertical grid. A header row is built from
 * the given bean, with one cell per entry of its lower list. Clicks open the detail screen with
 * the host activity's data list. Focus changes scroll the grid so the focused cell sits at the
 * vertical centre of the list. mContext must be a YxSelectionActivity, because the click handler
 * casts it.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.FragmentYxSelectionBinding;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionActivity;
import com.renrerio.market.haier.tv.index.view.adapter.YxSelectionAdapter;
import com.renrerio.market.lib.bean.yx.YxSelectionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * TV 阅选Item
 */
public class YxSelectionItemViewModel extends BaseViewModel {
    private FragmentYxSelectionBinding binding;
    private YxSelectionAdapter yxSelectionAdapter;//阅选列表adapter

    public YxSelectionItemViewModel(Context context) {
        super(context);
    }

    /**
     * Each call builds and stores a new adapter; setData calls it once and attaches the result, so
     * any other call would replace the stored adapter the listeners use.
     */
    public RecyclerView.Adapter getYxSelectionAdapter() {
        yxSelectionAdapter = new YxSelectionAdapter();
        return yxSelectionAdapter;
    }


    public void setBinding(FragmentYxSelectionBinding binding) {
        this.binding = binding;
    }

    public void setData(YxSelectionListBean bean) {
        // The grid takes focus itself only when none of its cells wants it, so D-pad focus lands
        // on a cell.
        binding.rvScene.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        binding.rvScene.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        binding.rvScene.setLayoutManager(manager);
        binding.rvScene.setAdapter(getYxSelectionAdapter());

        yxSelectionAdapter.addHeaderView(R.layout.item_yx_selection_header);
        // The header always gets a one-element list, even when bean is null; items are set only
        // when the bean and its lower list both exist.
        List<YxSelectionListBean> list = new ArrayList<>();
        list.add(bean);
        yxSelectionAdapter.setHeadDatas(list);
        if (bean != null && bean.getLowerList() != null) {
            yxSelectionAdapter.setDatas(bean.getLowerList());
        }

        yxSelectionAdapter.setOnItemClickListener(new YxSelectionAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UISwitch.toYxDetails(mContext, position, ((YxSelectionActivity)mContext).getDataList());
            }

            @Override
            public void onItemSelected(View view, int position) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect); //获得item的Rect
                // Centres are midpoints of the visible rects. For example, an item spanning 600 to
                // 800 has centre 700; with the list centre at 500, the list scrolls by 200 and the
                // item moves to the middle.
                int itemY = (rect.top + rect.bottom) / 2;  // 获得item Y中心坐标

                Rect rectList = new Rect();
                binding.rvScene.getGlobalVisibleRect(rectList); //获得recyclerview的Rect
                int listY = (rectList.top + rectList.bottom) / 2;  // 获得recyclerview Y中心坐标

                // With a header, position 0 scrolls to the top. Without one, any position below
                // the span count of 2 (the first row) does, so the first row is never centred.
                if (yxSelectionAdapter.isHaveHead()) {
                    //有头部
                    if (position == 0) {
                        //回到顶部
                        binding.rvScene.smoothScrollToPosition(0);
                    } else {
                        // No scroll is issued when the item is already centred.
                        if (itemY != listY) {
                            binding.rvScene.smoothScrollBy(0, itemY - listY);//利用recyclerview 的 y坐标差
                        }
                    }
                } else {
                    //无头部
                    GridLayoutManager managerGrid = (GridLayoutManager) binding.rvScene.getLayoutManager();
                    if (position < managerGrid.getSpanCount()) {
                        //第一排
                        binding.rvScene.smoothScrollToPosition(0);
                    } else {
                        if (itemY != listY) {
                            binding.rvScene.smoothScrollBy(0, itemY - listY);//利用recyclerview 的 y坐标差
                        }
                    }
                }
            }
        });

    }



    @Override
    public void request() {

    }


}
