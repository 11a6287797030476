/*
 * Shows one order's details. It reads a serialized WishOrderListBean.ListBean from the arguments,
 * fills the header views with the seller, distributor, customer, address, remark, quantity and
 * amount, and lists the order's items in a vertical RecyclerView. It makes no requests and never
 * consumes key events.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.OrderDetialsListAdapter;
import com.renrerio.market.lib.bean.pad.bean.WishOrderListBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_relation_order_list)
public class RelationOrderListFragment extends BaseFragment {

    @ViewInject(R.id.tv_seller)
    TextView tvSeller;
    @ViewInject(R.id.tv_distributor)
    TextView tvDistributor;
    @ViewInject(R.id.tv_customer_name)
    TextView tvCustomerName;
    @ViewInject(R.id.tv_address)
    TextView tvAddress;
    @ViewInject(R.id.tv_remark)
    TextView tvRemark;
    @ViewInject(R.id.tv_num)
    TextView tvNum;
    @ViewInject(R.id.tv_price)
    TextView tvPrice;
    @ViewInject(R.id.rl_order_detials)
    RecyclerView rlOrderDetials;
    OrderDetialsListAdapter orderDetialsListAdapter;

    /**
     * True once onCreateView has injected the layout, so onViewCreated does not inject a second
     * time.
     */
    private boolean injected;
    WishOrderListBean.ListBean listBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        initView();
    }

    private void initView() {
        // The caller must supply arguments with a ListBean under "listBean", or the lines below
        // dereference null.
        listBean = (WishOrderListBean.ListBean) getArguments().getSerializable("listBean");
        tvSeller.setText(listBean.getSalesmanName());
        // Shows "-" when the distributor name is null or empty.
        tvDistributor.setText(TextUtils.isEmpty((String) listBean.getPromtionUserName()) ? "-" : (String) listBean.getPromtionUserName());
        // Parts are joined with spaces, and a null part appears as the text "null".
        tvCustomerName.setText(listBean.getCustomerName() + " " + listBean.getCustomerMobile());
        tvAddress.setText(listBean.getConsigneeName() + " " + listBean.getConsigneeMobile() + " " + listBean.getAddress());
        tvRemark.setText((String) listBean.getRemark());
        // Concatenating with an empty string passes text, never a number that setText could treat
        // as a resource id.
        tvNum.setText("" + listBean.getTotalQty());
        tvPrice.setText(listBean.getTotalAmt());
        rlOrderDetials.setLayoutManager(new LinearLayoutManager(getMyActivity()));
        // The adapter receives the order's item list for the detail rows.
        orderDetialsListAdapter = new OrderDetialsListAdapter(getActivity(), listBean.getItemList());
        rlOrderDetials.setAdapter(orderDetialsListAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }
}
