/*
 * Base RecyclerView adapter that keeps its items in mData and can show one header row at adapter
 * position 0, switched on by a non-zero mHeaderLayoutId. getItemCount, getItemViewType and
 * getRealItemPosition all use that same test, so with a header the count is mData.size() + 1 and
 * adapter position 3 binds mData.get(2). Subclasses build holders in createView for both view
 * types and fill them in bindHolder and, if they choose, bindHeader. It can also carry one
 * BaseViewModel for lookup by class.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected int ITEM_TYPE_NORMAL = 0;
    protected int ITEM_TYPE_HEADER = 1;
    protected String TAG = getClass().getSimpleName();

    protected List<T> mData = new ArrayList<>();
    /**
     * Header data is kept apart from mHeaderLayoutId: isHaveHead looks only at this list, not at
     * whether a header row is shown.
     */
    protected List<?> mHeadDatas;
    protected int mHeaderLayoutId;

    protected Context mContext;

    /**
     * Returns the adapter's own list, so changes made through it bypass the notify calls.
     */
    public List<T> getDatas() {
        return mData == null ? new ArrayList<>() : mData;
    }

    public void setDatas(List<T> datas) {
        // The items are copied into mData, so later changes to the caller's list do not reach the
        // adapter.
        this.mData.clear();
        this.mData.addAll(datas);
        notifyDataSetChanged();
    }

    public <E> void setHeadDatas(List<E> headDatas) {
        this.mHeadDatas = headDatas;
        notifyItemChanged(0);
    }

    public boolean isHaveHead(){
        if (mHeadDatas == null || mHeadDatas.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void addHeaderView(int headerLayoutId) {
        mHeaderLayoutId = headerLayoutId;
        notifyItemInserted(0);
    }

    private BaseViewModel vm;
    public <VM extends BaseViewModel> VM getViewModel(Class<VM> tclass) {
        // Matches the exact runtime class only; a subclass of tclass, or no view model at all,
        // gives null.
        if(vm != null && vm.getClass().equals(tclass)) {
            return (VM) vm;
        }
        return null;
    }
    public <VM extends BaseViewModel> void setViewModel(VM vm) {
        this.vm = vm;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is set only here, so it stays null until the first holder is created.
        mContext = parent.getContext();
        VH vh = createView(LayoutInflater.from(parent.getContext()), parent, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER){
            bindHeader(holder);
        }
        else {
            position = getRealItemPosition(position);
            bindHolder(holder, mData.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderLayoutId != 0 && position == 0) {
            //头部
            return ITEM_TYPE_HEADER;
        } else {
            //中间正常条目
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = mData.size();
        if (mHeaderLayoutId != 0) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * 创建布局
     *
     * @param inflater
     * @param parent
     * @param viewType
     * @return
     */
    public abstract VH createView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     *实际条目布局
     *
     * @param holder
     * @param data
     */
    public abstract void bindHolder(VH holder, T data);

    /**
     * 头部
     *
     * @param holder
     */
    public void bindHeader(VH holder) {
        //头部共存 可重写
    }

    /**
     * 根据是否有头 对position进行位置校准
     * @param position
     * @return
     */
    private int getRealItemPosition(int position) {
        if (mHeaderLayoutId != 0) {
            //有头部
            return position - 1;
        } else {
            //无头部
            return position;
        }
    }
}
