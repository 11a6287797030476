/*
 * Shows a product attribute picker for one product and reports the choice through EventBus.
 * onCreate inflates the layout, wires the close and confirm buttons, and hands the same product
 * instance to the binding and to a new view model. It then calls request() on the view model. On
 * confirm, that same instance is posted, so subscribers get whatever state it holds at that
 * moment.
 */
package com.renrerio.market.haier.tv.view.syn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneAttrDialogViewModel;
import com.renrerio.market.haier.tv.databinding.DialogSynProductAttrBinding;
import com.renrerio.market.haier.tv.view.BaseDialog;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 属性选择Dialog
 */
public class SynSceneProductAttrDialog extends BaseDialog {

    private DialogSynProductAttrBinding binding;
    private SynSceneAttrDialogViewModel viewModel;
    private SynSceneProductBean product;

    /**
     * The product is only stored here; it is first used in onCreate.
     */
    public SynSceneProductAttrDialog(Context context, SynSceneProductBean product) {
        super(context);
        this.product = product;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated with no parent, and its root becomes the dialog content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_syn_product_attr, null, false);
        setContentView(binding.getRoot());

        // Tapping the left space closes the dialog without posting anything.
        binding.vLeftSpace.setOnClickListener(view -> dismiss());

        binding.tvConfirm.setOnClickListener(view -> {
            // EventBus delivers this product to subscribers of SynSceneProductBean, and only then
            // is the dialog closed.
            EventBus.getDefault().post(product);
            dismiss();
        });

        // Caps the selections in flStandard at one.
        binding.flStandard.setMaxSelectCount(1);

        viewModel = new SynSceneAttrDialogViewModel(getContext(), product);

        // The binding is given to the view model before request() runs, so the view model already
        // holds it when the request starts.
        viewModel.setBinding(binding);
        binding.setViewModel(viewModel);
        binding.setProduct(product);

        viewModel.request();

    }

    @Override
    public void show() {
        super.show();
    }
}
