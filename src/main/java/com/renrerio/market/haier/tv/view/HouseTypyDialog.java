/*
 * Shows a vertical list of house type options in a dialog and passes the tapped option to the
 * caller's callback. The list, the housetype value and the callback come in through the
 * constructor. They are handed to the adapter when onCreate builds the view from the industry
 * dialog layout.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.HoustTypeAdapter;
import com.renrerio.market.lib.bean.HouseTypeBean;

import java.util.ArrayList;

//户型选择弹窗
public class HouseTypyDialog extends BaseDialog {

    HouseDialogCallBask callBack;
    ArrayList<HouseTypeBean.TagValueListBean> housttypeList;
    HoustTypeAdapter houstTypeAdapter;
    int housetype;

    public HouseTypyDialog(Context context, ArrayList<HouseTypeBean.TagValueListBean> list, int housetype, HouseDialogCallBask callBack) {
        super(context);
        this.housttypeList = list;
        this.callBack = callBack;
        this.housetype = housetype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the industry dialog layout, so only the title text differs from IndustryDialog.
        setContentView(R.layout.dialog_industry);
        TextView tvTitle = findViewById(R.id.tv_ihdialog_title);
        tvTitle.setText("选择户型");
        BaseRecyclerView rvList = findViewById(R.id.rv_industrydialog_list);
        findViewById(R.id.iv_dsa_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // housetype is passed on to the adapter unchanged; this class does not read it.
        houstTypeAdapter = new HoustTypeAdapter(rvList, housttypeList, housetype);
        rvList.setAdapter(houstTypeAdapter);
        houstTypeAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // position indexes the same list the adapter was given, so the two stay in step.
                // The dialog is not dismissed here, and callBack must be non-null.
                callBack.callBack(housttypeList.get(position));
            }
        });
    }

    public interface HouseDialogCallBask {
        void callBack(HouseTypeBean.TagValueListBean tagValueBean);
    }
}
