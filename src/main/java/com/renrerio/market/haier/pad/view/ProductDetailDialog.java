/*
 * Shows a list of product description entries in a dialog that fills the screen, and holds off the
 * host activity's screen-saver timer while it is open. The list passed to the constructor is kept
 * and handed to the adapter in onCreate. Clicking the outer container closes the dialog.
 * Cancelling also goes through the overridden dismiss, which restarts the timer.
 */
package com.renrerio.market.haier.pad.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.BaseActivity;
import com.renrerio.market.haier.pad.adapter.ProductDetailDialogAdapter;
import com.renrerio.market.lib.bean.ProductDetailDescriptionBean;
import com.renrerio.market.lib.view.BaseRecyclerView;

import java.util.ArrayList;

/**
 * 产品描述
 */
public class ProductDetailDialog extends Dialog {

    private BaseActivity act;

    public ProductDetailDialog(BaseActivity act, ArrayList<ProductDetailDescriptionBean> productDetails) {
        super(act, R.style.no_bg_dialog);
        this.act = act;
        mProductDetails = productDetails;
    }

    private FrameLayout productDetailContainerFl;

    private BaseRecyclerView productDetailRv;
    private ProductDetailDialogAdapter productDetailAdapter;
    /**
     * Held as passed, not copied; the adapter receives this same list.
     */
    private ArrayList<ProductDetailDescriptionBean> mProductDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_dialog);

        productDetailContainerFl = (FrameLayout) findViewById(R.id.fl_product_detail_container);
        // Clicking the outer container closes the dialog.
        productDetailContainerFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        productDetailRv = (BaseRecyclerView) findViewById(R.id.rl_product_detail);
        productDetailRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        productDetailAdapter = new ProductDetailDialogAdapter(productDetailRv, mProductDetails);
        productDetailRv.setAdapter(productDetailAdapter);
    }

    @Override
    public void show() {
        super.show();
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are set to the full size of the default display after super.show(),
        // once onCreate has built the content.
        lp.width = display.getWidth(); //设置宽度
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);
        // The screen saver is held off for as long as the dialog is visible.
        act.cancelScreenSaverTimer();
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also ends up here, so the timer restarts whether the dialog closes by the
        // back key or by a tap. The restart runs before super.dismiss.
        act.refreshScreenSaverTimer();
        super.dismiss();
    }
}
