/*
 * Drives the navigation bar. Each entry is wrapped in a fresh NavigationViewModel and bound
 * together with the shared MainViewModel, and the entry's select flag decides its width argument.
 * Clicks go to MainViewModel.clickItem. In key mode, gaining focus fires the click, so moving
 * focus selects an entry. setSelectStatusChange and setSelectPosition rewrite the select flags in
 * the data, then refresh the affected rows after a short delay; the refresh rebinds those rows
 * through bindHolder.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.NavigationItemBinding;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;
import com.renrerio.market.haier.tv.index.viewModel.NavigationViewModel;

public class NavigationAdapter extends BaseAdapter<TerminalStyleEntity.TvNavigationSetDtosBean, BaseHolder<NavigationItemBinding>> {

    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        NavigationItemBinding navigationItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.navigation_item, viewGroup, false);
        return new BaseHolder<>(navigationItemBinding);
    }

    @Override
    public void bindHolder(BaseHolder<NavigationItemBinding> baseHolder, final TerminalStyleEntity.TvNavigationSetDtosBean bean) {

        baseHolder.itemBinding.ivTitle.setVisibility(View.GONE);//去掉顶部蒙层

        // A new NavigationViewModel is built on every bind. Selection state lives in bean.select,
        // not in the view model.
        final NavigationViewModel navigationViewModel = new NavigationViewModel(bean);
        baseHolder.itemBinding.setModel(navigationViewModel);
        final MainViewModel viewModel = getViewModel(MainViewModel.class);
        baseHolder.itemBinding.setViewModel(viewModel);

        baseHolder.itemBinding.tvTitle.setTextColor(navigationViewModel.getTitleColor());
        ImageUtil.getInstance().setView(baseHolder.itemBinding.cover).setUrl(navigationViewModel.getImageUrl()).clearDefaultImg().build();

        // The selected entry passes dp_7 as the last argument and every other entry passes dp_0,
        // so only the selected row gets a different layout width.
        baseHolder.setLayoutParamWidth(baseHolder.itemBinding.llItem, R.dimen.dp_142, bean.select ? R.dimen.dp_7 : R.dimen.dp_0);

        // Only when the isTVMode resource is true does the selected entry take focus during bind,
        // so rebinding after a selection change moves focus to the new selection. ivBg is made
        // focusable first because requestFocus has no effect on a view that cannot take focus.
        if (navigationViewModel.isSelect() && mContext.getResources().getBoolean(R.bool.isTVMode)) {
            baseHolder.itemBinding.ivBg.setFocusable(true);
            baseHolder.itemBinding.ivBg.setFocusableInTouchMode(true);
            baseHolder.itemBinding.ivBg.requestFocus();
        }

        baseHolder.itemBinding.ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.clickItem(view, navigationViewModel);
            }
        });

        baseHolder.itemBinding.ivBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus while KeyEventBus.isMode reports true turns into a click. Any
                // other case, including focus loss, resets the row only when the activity's
                // recylerViewLostFouces flag is set. mContext must be a TvMainActivity, or the
                // cast throws ClassCastException.
                if (b && KeyEventBus.isMode(view)) {
                    view.callOnClick();
                } else if (((TvMainActivity) mContext).recylerViewLostFouces) {

                    // Restores the default width, title color, background and cover from the view
                    // model. bean.select is left unchanged, so the next bind of this row draws it
                    // by its flag again.
                    baseHolder.setLayoutParamWidth(baseHolder.itemBinding.llItem, R.dimen.dp_142, R.dimen.dp_0);
                    baseHolder.itemBinding.tvTitle.setTextColor(navigationViewModel.getDefaultTextColor());
                    ImageUtil.getInstance().setView(baseHolder.itemBinding.ivItem).setUrl(navigationViewModel.getDefaultBg()).clearDefaultImg().build();
                    ImageUtil.getInstance().setView(baseHolder.itemBinding.cover).setUrl(navigationViewModel.getDefaultImage()).clearDefaultImg().build();
                }
            }
        });
    }

    /**
     * First finds the row currently flagged select, then flags only entries whose id equals the
     * target's id. Example: if index 1 was selected and the target carries the id of index 3, row
     * 1 refreshes after 50 ms and row 3 after 200 ms. If no entry was flagged, or none matches,
     * position 0 is used. If several match, the last one found is used.
     */
    public void setSelectStatusChange(NavigationViewModel targetNavModel) {
        int oldPosition = 0;

        //要隐藏的控件
        for (int i = 0; i < getDatas().size(); i++) {
            if (getDatas().get(i).select) {
                oldPosition = i;
            }
        }

        int newPosition = 0;
        //要显示的控件
        for (int i = 0; i < getDatas().size(); i++) {
            TerminalStyleEntity.TvNavigationSetDtosBean item = getDatas().get(i);
            item.select = targetNavModel.getEntity().id == getDatas().get(i).id;

            if (item.select) {
                newPosition = i;
            }
        }

        final int finalOldPosition = oldPosition;
        // new Handler() with no argument uses the calling thread's looper, so this method must run
        // on a thread with a looper. The old row refreshes first, so it is redrawn as unselected
        // before the new row rebinds and takes focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(finalOldPosition);
            }
        }, 50);

        final int finalNewPosition = newPosition;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(finalNewPosition);
            }
        }, 200);
    }


    /**
     * Flags only the entry at postion and clears all others, then refreshes only that row after
     * 100 ms. Other rows show their new flag on their next bind. A postion outside the list clears
     * every flag.
     */
    public void setSelectPosition(final int postion) {
        for (int i = 0; i < getDatas().size(); i++) {
            getDatas().get(i).select = i == postion;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(postion);
            }
        }, 100);
    }

}
