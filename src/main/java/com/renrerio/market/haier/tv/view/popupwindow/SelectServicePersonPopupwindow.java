/*
 * Shows a full-width popup with a horizontal list of service people, anchored to the bottom of the
 * screen, and reports the person the user picks. Building the content view starts the request for
 * the people list, then attaches an adapter to the shared listBeans list, which the request
 * callback later refills in place. When the reply succeeds, the saved "salesmanId" preference is
 * matched against the list to preselect a row, and the adapter is refreshed. Tapping a row passes
 * its bean to the registered OnItemSelectListener, if there is one, and closes the popup.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.ServicePersonAdapter;
import com.renrerio.market.haier.tv.index.util.PreferenceHelper;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.ServicePeoplesBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

public class SelectServicePersonPopupwindow extends BasePopWindow {
    private RecyclerView recyclerView;
    private ServicePersonAdapter servicePersonAdapter;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Owned by this popup and handed to the adapter by reference, so the callback clears and
     * refills this same list rather than replacing it, and the adapter sees the new rows.
     */
    private List<ServicePeoplesBean> listBeans = new ArrayList<>();
    /**
     * Row to highlight; it stays 0 unless a stored salesman id matches a bean id.
     */
    int selectPosition = 0;

    public SelectServicePersonPopupwindow(Context context) {
        super(context);
        setAnimationStyle(R.style.popupAnimation);
        // Full screen width; height is left to BasePopWindow.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(initView(context));
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public View initView(Context context) {
        View view = inflater.inflate(R.layout.popupwindow_select_service_person, null);
        recyclerView = view.findViewById(R.id.recycler_person);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The request is sent before the adapter exists, and its callback reads
        // servicePersonAdapter, which initData assigns just after sending.
        initData(context);
        return view;
    }

    private void initData(Context context) {
        JSHRequests.getServicePerson(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int flagResult, int rpcAPIFlag, BaseReply reply) {
                // A null reply or a failed reply leaves the list and the selection unchanged.
                if (reply == null) {
                    return;
                }
                if (reply.isSuccess()) {
                    // Unchecked cast: the reply's data must be a list of ServicePeoplesBean.
                    List<ServicePeoplesBean> orderSyncBeanList = (List<ServicePeoplesBean>) reply.getRealData();

                    listBeans.clear();
                    listBeans.addAll(orderSyncBeanList);
                    // With no stored id, no highlight is set and only the refresh below runs. A
                    // non-numeric stored value would make Integer.valueOf throw
                    // NumberFormatException.
                    String salesmanId = PreferenceHelper.readString(context,"ylh-market","salesmanId");
                    if (!TextUtils.isEmpty(salesmanId)) {
                        // The loop does not break, so the last match wins. For example, ids [5, 7,
                        // 5] with a stored "5" select index 2.
                        for (int index=0; index < listBeans.size(); index++) {
                            if (listBeans.get(index).getId() == Integer.valueOf(salesmanId)) {
                                selectPosition = index;
                            }
                        }
                        servicePersonAdapter.setClickPos(selectPosition);
                    }

                    servicePersonAdapter.notifyDataSetChanged();
                }
            }
        }, 0);

        // Created after the request call and backed by listBeans, which is still empty at this
        // point.
        servicePersonAdapter = new ServicePersonAdapter(context, listBeans);
        recyclerView.setAdapter(servicePersonAdapter);
        servicePersonAdapter.notifyDataSetChanged();

        servicePersonAdapter.setOnItemSelectedListener(new ServicePersonAdapter.OnItemSelectedListener() {
            @Override
            public void onPersonSelected(ServicePeoplesBean bean) {
                if (onItemSelectListener != null) {
                    // The listener is optional, but the popup closes either way once a person is
                    // picked.
                    onItemSelectListener.onItemSelect(bean);
                }
                SelectServicePersonPopupwindow.this.dismiss();
            }
        });
    }

    public void showBottom(View view) {
        // Pinned to the bottom centre of the window that holds view, with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnItemSelectListener {
        void onItemSelect(ServicePeoplesBean bean);
    }
}
