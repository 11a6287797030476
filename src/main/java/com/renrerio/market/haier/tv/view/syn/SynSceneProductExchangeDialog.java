/*
 * Shows a vertical list of products that can replace the current one. onCreate inflates the layout
 * and lets the left space close the dialog. It then creates a view model whose adapter is filled
 * with the list passed to the constructor. Opening details and confirming a replacement are
 * handled through that view model, not by the dialog itself.
 */
package com.renrerio.market.haier.tv.view.syn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.DialogSynProductExchangeBinding;
import com.renrerio.market.haier.tv.view.BaseDialog;
import com.renrerio.market.haier.tv.view.syn.viewmodel.SynSceneProductExchangeViewModel;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

import java.util.List;

/**
 * 商品替换Dialog
 */
public class SynSceneProductExchangeDialog extends BaseDialog {

    private DialogSynProductExchangeBinding binding;
    /**
     * The list reference is kept and later becomes the adapter's data.
     */
    private List<SynSceneProductBean> productList;

    public SynSceneProductExchangeDialog(Context context, List<SynSceneProductBean> productList) {
        super(context);
        this.productList = productList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_syn_product_exchange, null, false);
        setContentView(binding.getRoot());

        binding.vLeftSpace.setOnClickListener(view -> dismiss());

        // The list scrolls top to bottom and is not reversed.
        binding.rvProductList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The view model is held only as a local here, but the adapter it builds keeps a reference
        // to it.
        SynSceneProductExchangeViewModel mViewModel = new SynSceneProductExchangeViewModel(getContext());
        mViewModel.setBinding(binding);

        // getProductAdapter builds a new adapter on each call.
        binding.rvProductList.setAdapter(mViewModel.getProductAdapter(productList));
    }

    @Override
    public void show() {
        super.show();
    }
}
