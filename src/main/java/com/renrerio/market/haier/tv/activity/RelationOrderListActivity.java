/*
 * Shows a customer's wish orders as a horizontal strip of order numbers linked to a ViewPager that
 * holds one RelationOrderListFragment per order. onCreate injects the views, then initData sets up
 * the strip and requests the orders using the customerId intent extra (0 if absent). initListenr
 * then links the strip and the pager in both directions. It needs the strip adapter that initData
 * creates, so this call order matters. The activity is itself the request callback: onLoadData
 * builds the titles and fragments, and then initView attaches the pager adapter.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.RelationOrderListFragment;
import com.renrerio.market.haier.tv.adapter.OrderListVpAdapter;
import com.renrerio.market.haier.tv.adapter.OrderTitleListAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.WishOrderListBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_relation_order_list)
public class RelationOrderListActivity extends BaseActivity implements HttpRequestCallBack {
    OrderListVpAdapter vpAdapter;
    @ViewInject(R.id.rc_order_no)
    RecyclerView rcOrderNo;
    @ViewInject(R.id.vp_order_list)
    ViewPager vpOrderList;
    /**
     * Filled in the same loop as orderList, so index i in both refers to the same order, and
     * tapping title i shows page i.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String>orderList=new ArrayList<>();
    private int customId;
    private OrderTitleListAdapter orderTitleListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initData();
        initListenr();
    }


    private void initView() {
        // Keeps up to 100 pages on each side of the current one alive, so order fragments are not
        // torn down while the user pages between them.
        vpOrderList.setOffscreenPageLimit(100);
        vpAdapter = new OrderListVpAdapter(getSupportFragmentManager(), fragments);
        vpOrderList.setAdapter(vpAdapter);
        vpAdapter.notifyDataSetChanged();
    }

    private void initData() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rcOrderNo.setLayoutManager(layoutManager);
        orderTitleListAdapter=new OrderTitleListAdapter(this,orderList);
        rcOrderNo.setAdapter(orderTitleListAdapter);
        //获取传入的客户id
        customId=getIntent().getIntExtra("customerId",0);
        //获取心愿单列表
        JSHRequests.getWishOrderList(this, this, 11011, customId);
    }

    private void initListenr() {
        // Clicking a title switches the page. In turn, selecting a page highlights its title and
        // scrolls the strip to it.
        orderTitleListAdapter.setOnItemClickListener(new OrderTitleListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int clickPos) {
                vpOrderList.setCurrentItem(clickPos);
            }
        });

        vpOrderList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                orderTitleListAdapter.setClickPos(position);
                rcOrderNo.smoothScrollToPosition(position);
                orderTitleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply baseReply) {
        if (baseReply != null) {
            if (baseReply.isSuccess()) {
                //解析愿望单
                WishOrderListBean body = (WishOrderListBean) baseReply.getRealData();
                fragments.clear();
                for (int i = 0; i < body.getList().size(); i++) {
                    // Each order's number becomes a title, and the order itself is passed to its
                    // fragment as the Serializable argument "listBean".
                    orderList.add(((WishOrderListBean.ListBean) body.getList().get(i)).getOrderNo());
                    RelationOrderListFragment relationOrderListFragment = new RelationOrderListFragment();
                    WishOrderListBean.ListBean listBean=(WishOrderListBean.ListBean) body.getList().get(i);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("listBean",listBean);
                    relationOrderListFragment.setArguments(bundle);
                    fragments.add(relationOrderListFragment);
                }
                orderTitleListAdapter.notifyDataSetChanged();
                //刷新视图
                initView();
            }
        }
    }
}
