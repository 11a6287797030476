/*
 * Shows the available SiteBean entries as a vertical list and reports the user's choice through
 * SiteListener. Picking a row calls OnGetSite with that site, and the cancel text calls onFail;
 * each path then dismisses the dialog. initContent builds the view and paints the title with a
 * horizontal gradient. The constructor's setDataList then attaches a LinearLayoutManager and an
 * adapter to the RecyclerView found there, so it depends on initContent having assigned
 * recyclerView before super(context) returns.
 */
package com.renrerio.market.haier.tv.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.ChooseSiteDialogAdapter;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.site.SiteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：切换站点
 */
public class ChooseSiteDialog extends BaseCommonDialog {
    //数据列表
    private List<SiteBean> dataList;
    /**
     * Assigned inside initContent. These fields have no initializers, so values stored during
     * super(context) are not reset afterwards; giving them one would clear them before setDataList
     * reads them.
     */
    private BaseRecyclerView recyclerView;
    private ChooseSiteDialogAdapter chooseSiteDialogAdapter;
    private TextView tvTitle;
    private SiteListener siteListener;

    public ChooseSiteDialog(Context context, List<SiteBean> dataList, SiteListener siteListener) {
        super(context);
        this.dataList = dataList;
        this.siteListener = siteListener;
        setDataList();
    }

    @Override
    protected View initContent() {
        View view = View.inflate(context, R.layout.dialog_choose_site, null);
        recyclerView = view.findViewById(R.id.recycler);
        tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        int[] colors = new int[]{
                Color.parseColor("#B98F5D"),
                Color.parseColor("#F2E1B3")
        };
        float[] positions = new float[]{
                0.0f,
                1.0f
        };
        float textSize = tvTitle.getPaint().getTextSize();
        // Estimates the title width as character count times text size: 4 characters at 40px give
        // a 160px gradient. CLAMP holds the end color beyond that width.
        float width = tvTitle.getText().length() * textSize;
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP);
        tvTitle.getPaint().setShader(linearGradient);
        tvTitle.invalidate();
        //取消切换站点
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports failure with an empty message and then closes the dialog.
                siteListener.onFail("");
                dismiss();
            }
        });
        return view;
    }

    @Override
    protected View initHeader() {
        return null;
    }

    @Override
    protected View initBottom() {
        return null;
    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected void loadBottom() {

    }

    @Override
    protected void loadHeader() {

    }

    /**
     * 功能：设置数据列表并刷新
     */
    private void setDataList() {
        // A null list is replaced with an empty one so the adapter always receives a list; the
        // dialog then shows no rows.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //列表适配器
        chooseSiteDialogAdapter = new ChooseSiteDialogAdapter(recyclerView, dataList, new ChooseSiteDialogAdapter.OnSiteClickListener() {
            @Override
            public void onClick(SiteBean site) {
                siteListener.OnGetSite("",site);
                dismiss();
            }
        });
        recyclerView.setAdapter(chooseSiteDialogAdapter);
        /**
         * 获取焦点
         */
        recyclerView.postDelayed(() -> {
            if (recyclerView.getResources().getBoolean(R.bool.isTVMode)){
                //请求内容焦点
                if (recyclerView.getChildCount() > 0) {
                    recyclerView.getChildAt(0).requestFocus();
                }
            }
        }, 200);
    }
}
