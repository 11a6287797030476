/*
 * Shows a vertical list of industries in a dialog and closes the dialog after any tap. A tapped
 * industry is reported to the callback only when its code differs from the code passed in. The
 * constructor stores the code, the list and the callback, and onCreate builds the list and wires
 * up the close button and item taps.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.IndustryAllAdapter;
import com.renrerio.market.lib.bean.IndustryBean;

import java.util.ArrayList;

//行业信息选择弹窗
public class IndustryDialog extends BaseDialog {

    IndustryDialogCallBask callBack;
    /**
     * This empty list is always replaced by the constructor's list.
     */
    ArrayList<IndustryBean> industryList = new ArrayList<>();
    BaseRecyclerView rvList;
    IndustryAllAdapter industryAdapter;
    String industrycode;

    public IndustryDialog(Context context, String code, ArrayList<IndustryBean> list, IndustryDialogCallBask callBack) {
        super(context);
        // The code must be non-null, because the item tap calls equals on it.
        this.industrycode = code;
        this.callBack = callBack;
        this.industryList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_industry);
        rvList = findViewById(R.id.rv_industrydialog_list);
        findViewById(R.id.iv_dsa_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置纵向的LinearLayoutManager
        final LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(gridLayoutManager);
        industryAdapter = new IndustryAllAdapter(rvList, industryList, industrycode);
        rvList.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // For example, with code "A", tapping the item whose code is "A" just closes the
                // dialog, while tapping "B" reports it first and then closes.
                if (!industrycode.equals(industryList.get(position).getIndustryCode())) {
                    callBack.callBack(industryList.get(position));
                }
                dismiss();
            }
        });
    }

    public interface IndustryDialogCallBask {
        void callBack(IndustryBean industryBean);
    }
}
