/*
 * Wraps a data-binding object as a RecyclerView holder whose item view is the binding's root. It
 * adds helpers for sizing a view from two dimension resources and for filtering a loosely typed
 * list by class.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseHolder<VMB extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public VMB itemBinding;

    public BaseHolder(@NonNull VMB itemBinding) {
        super(itemBinding.getRoot());
        this.itemBinding = itemBinding;
    }

    public void setLayoutParamWidth(@NonNull View view, int resId, int resId2){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Both dimensions are in pixels and their sum is truncated, so 10.6 and 20.6 give a width
        // of 31.
        layoutParams.width = (int) (itemBinding.getRoot().getContext().getResources().getDimension(resId)
                +itemBinding.getRoot().getContext().getResources().getDimension(resId2));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 转化
     *
     * @param datas
     * @param tclass
     * @param <E>
     * @return
     */
    protected <E extends Object> List<E> convert(List<?> datas, Class<E> tclass) {
        if (datas != null && datas.size() > 0) {
            List<E> list = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                // Only elements whose class equals tclass exactly are kept, and subclasses are
                // dropped. A null or empty input returns null, while a list with no matches
                // returns an empty list.
                if (datas.get(i).getClass().equals(tclass)) {
                    list.add((E) datas.get(i));
                }
            }
            return list;
        } else {
            return null;
        }
    }
}
