/*
 * Shows a titled ListView of BrandBean entries with one brand marked as selected, and reports the
 * tapped brand through BrandItemClickListener. Both constructors build the list with initView.
 * setData then refills the data list that the adapter shares, sets the select flags and refreshes
 * the adapter. A tap calls the listener, sets the host window's alpha back to 1 through
 * backgroundAlpha and dismisses the popup.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.OrderByPriceAdapter;
import com.renrerio.market.lib.bean.pad.bean.BrandBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 排序弹窗
 */
public class OrderByBrandPopupWindow extends BasePopWindow {
    ListView listView;
    OrderByPriceAdapter adapter;
    TextView tvTitle;
    /**
     * Set only by the (Activity, Context) constructor; backgroundAlpha reads it, including on
     * every item tap.
     */
    Activity mActivity;
    BrandItemClickListener brandItemClickListener;

    /**
     * The same instance is handed to the adapter in initView, so setData changes it in place
     * instead of replacing it.
     */
    List<BrandBean> data = new ArrayList<>();

    private BrandBean mSelectBrandBean;
    public OrderByBrandPopupWindow(Activity activity,Context context) {
        super(context);
        this.mActivity = activity;
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_200));
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(initView(context));
    }

    public OrderByBrandPopupWindow(Context context) {
        super(context);
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_200));
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(initView(context));
    }

    public void setBrandItemClickListener(BrandItemClickListener brandItemClickListener){
        this.brandItemClickListener = brandItemClickListener;
    }

    public void backgroundAlpha(float alpha_) {
        //  窗口透明度为:1f是完全不透明,0是完全透明
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha_;
        // FLAG_DIM_BEHIND is added on every call, even when the alpha is set back to 1.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public View initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.popup_order_by_brand_layout, null);
        listView = v.findViewById(R.id.lv);
        tvTitle = v.findViewById(R.id.title);
       adapter = new OrderByPriceAdapter(data,context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (brandItemClickListener != null){
                    // Looks up the bean by the clicked position, which lines up because the
                    // adapter shows this same list.
                    brandItemClickListener.onBrandItemClick(data.get(i));
                }
                backgroundAlpha(1.0f);
                dismiss();
            }
        });
        return v;
    }


    public void setData(String title,List<BrandBean> newData,BrandBean selectBrand){
        tvTitle.setText(title);
        // Clearing and then adding keeps the list instance the adapter holds. setData needs
        // construction to have run, since tvTitle and adapter are created in initView.
        data.clear();
        data.addAll(newData);
        setSelectData(selectBrand);
        // Flags are set before the refresh so the redrawn rows show the new selection.
        adapter.notifyDataSetChanged();
    }

    private void setSelectData(BrandBean selectBrandBean) {
        Iterator<BrandBean> iterator = data.iterator();
        // Every entry is cleared first, so a null selection leaves no brand selected.
        while (iterator.hasNext()){
            iterator.next().setSelect(false);
        }
        if (selectBrandBean != null){
            for (int i = 0; i < data.size(); i++) {
                BrandBean brandBean = data.get(i);
                // Every entry with a matching brand id gets selected; for example, with ids 3, 7,
                // 3 and a selection of id 3, the first and third entries are selected.
                if (selectBrandBean.getBrandId() == brandBean.getBrandId()) {
                    brandBean.setSelect(true);
                }
            }
        }
    }



    public interface BrandItemClickListener{
        void onBrandItemClick(BrandBean brandBean);
    }
}
