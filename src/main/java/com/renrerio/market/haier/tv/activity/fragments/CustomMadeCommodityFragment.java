/*
 * Shows the commodities of one major type in a horizontal list, with a vertical list of
 * install-fee lines built from them. When the view is created, views are injected with xUtils
 * unless onCreateView already did it. initData then loads the commodities for majorTypeId from
 * UserManager, resets MadeMajorManager from the shopping items flagged as selected, and builds the
 * fee lines; initView binds the adapters afterwards. Selection changes and clicks on the root
 * layout are sent out as broadcasts, and onStart tells an optional listener.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CustomMadeMajorAdapter;
import com.renrerio.market.haier.tv.adapter.InstallCostAdapter;
import com.renrerio.market.haier.tv.manager.MadeMajorManager;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.lib.bean.pad.CommodityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.fragment_custom_made_commodity)
public class CustomMadeCommodityFragment extends BaseFragment {

    @ViewInject(R.id.ll_view)
    LinearLayout ll_view;
    @ViewInject(R.id.rc_major)
    RecyclerView rcMajor;
    @ViewInject(R.id.tv_installCost)
    TextView tvInstallCost;
    @ViewInject(R.id.rc_installCost)
    RecyclerView rcInstallCost;

    String majorTypeId;
    private CustomMadeMajorAdapter customMadeMajorAdapter;
    private InstallCostAdapter installCostAdapter;
    private List<CommodityBean> majorList = new ArrayList<>();
    private List<String> installCostList = new ArrayList<>();

    OnCreateViewListener onCreateViewListener;
    public void setOnCreateViewListener(OnCreateViewListener onCreateViewListener) {
        this.onCreateViewListener = onCreateViewListener;
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    public static CustomMadeCommodityFragment newInstance(String majorTypeId) {
        CustomMadeCommodityFragment fragment = new CustomMadeCommodityFragment();
        fragment.majorTypeId = majorTypeId;
        return fragment;
    }

    /**
     * Set when onCreateView has already injected the views, so onViewCreated does not inject them
     * a second time.
     */
    private boolean injected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(CustomMadeCommodityFragment.this, this.getView());
        }
        // Views must be injected first, because initCost, which runs inside initData, sets the
        // visibility and adapter on the injected install-cost views.
        initData();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (onCreateViewListener != null)
            onCreateViewListener.createViewed();
    }


    private void initData() {
        majorList.clear();
        // If UserManager has no list for this type, majorList stays empty and MadeMajorManager is
        // not touched; initCost still runs, finds nothing and hides the install-cost header.
        if (UserManager.getInstance(mContext).getCommodityList(majorTypeId) != null) {
            majorList.addAll(UserManager.getInstance(mContext).getCommodityList(majorTypeId));
            // The selection is rebuilt from the whole shopping list, not only from this type's
            // commodities: every item whose isMadeMajorSelect flag is set is added.
            MadeMajorManager.getInstance().clear();
            List<CommodityBean> commodityBeans = UserManager.getInstance(mContext).getAllShoppingList();
            for (CommodityBean commodityBean : commodityBeans) {
                if (commodityBean.isMadeMajorSelect()) {
                    MadeMajorManager.getInstance().add(commodityBean);
                }
            }

        }
        initCost();
    }

    private void initView() {
        rcMajor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcInstallCost.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is created once and holds the majorList instance, so on later calls
        // notifyDataSetChanged shows the contents that initData refilled.
        if (customMadeMajorAdapter == null) {
            customMadeMajorAdapter = new CustomMadeMajorAdapter(mContext, majorList);
        }
        rcMajor.setAdapter(customMadeMajorAdapter);
        customMadeMajorAdapter.notifyDataSetChanged();
        // The list the adapter passes in is ignored; the broadcast only tells the receivers to
        // recompute the total.
        customMadeMajorAdapter.setOnSelectItemListener(new CustomMadeMajorAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(List<CommodityBean> shoppingBeanList) {
                Intent intent = new Intent("action_refresh_total");
                getMyActivity().sendBroadcast(intent);

            }
        });

        ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent("hide_slid_button");
                getMyActivity().sendBroadcast(intent1);

            }
        });
    }


    private void initCost() {
        installCostList.clear();
        // Keeps one commodity per product group, and the first one seen wins. For example, A(g1),
        // B(g1), C(g2) gives {g1: A, g2: C}.
        HashMap<String, CommodityBean> map = new HashMap<>();
        for (CommodityBean commodityBean : majorList) {
            if (map.get(commodityBean.getPadProductGroupId()) == null) {
                map.put(commodityBean.getPadProductGroupId(), commodityBean);
            }
        }
        Set<String> key = map.keySet();
        // A HashMap gives no set order, so the fee lines may come out in any group order.
        for (String s : key) {
            CommodityBean commodityBean = map.get(s);
            if (!TextUtils.isEmpty(commodityBean.getInstallFee())) {
                // Each "&" in the fee becomes three spaces. For example, group "Wash" with fee
                // "50&80" gives "Wash:50   80"; groups with an empty fee get no line.
                String installCost = commodityBean.getPadProductGroupName() + ":" + commodityBean.getInstallFee().replace("&","   ");
                installCostList.add(installCost);
            }
        }
        if (installCostList.size() > 0) {
            tvInstallCost.setVisibility(View.VISIBLE);
        } else {
            tvInstallCost.setVisibility(View.GONE);

        }
        // installCostList is cleared and refilled in place, so an existing adapter only needs to
        // be notified rather than rebuilt.
        if (installCostAdapter == null) {
            installCostAdapter = new InstallCostAdapter(mContext, installCostList);
        } else {
            installCostAdapter.notifyDataSetChanged();
        }
        rcInstallCost.setAdapter(installCostAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Called from onStart each time the fragment starts, not only the first time.
     */
    public interface OnCreateViewListener {
        void createViewed();
    }
}
