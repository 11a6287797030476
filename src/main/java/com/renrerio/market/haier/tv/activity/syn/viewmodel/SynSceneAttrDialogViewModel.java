/*
 * Shows a product's modules as selectable tags in a flow layout and writes the user's choice back
 * onto that product. The product comes in through the constructor, and request() builds the tag
 * adapter straight from its module list, without fetching anything. setBinding must be called
 * before request(), because refreshData dereferences the binding. When the selection changes, each
 * module's selected flag is updated, the adapter is redrawn, and the chosen module is stored on
 * the product.
 */
package com.renrerio.market.haier.tv.activity.syn.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.DialogSynProductAttrBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;

import java.util.List;

public class SynSceneAttrDialogViewModel extends BaseViewModel implements HttpRequestCallBack {

    private DialogSynProductAttrBinding binding;
    /**
     * The product being configured. Its module list backs the tags, and selection results are
     * written back into its modules and its selected module.
     */
    private final SynSceneProductBean product;

    public SynSceneAttrDialogViewModel(Context context, SynSceneProductBean synSceneProductBean) {
        super(context);
        this.product = synSceneProductBean;
    }

    public void setBinding(DialogSynProductAttrBinding binding) {
        this.binding = binding;
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData(int resId, int requestId, BaseReply data) {
        // The boolean from checkData is discarded here, and request() sends no network call
        // through this callback.
        checkData(resId, requestId, data);
    }

    @Override
    public void request() {
        // Builds the tags from the constructor's product. The binding must already be set.
        testData();
    }

    private void refreshData() {
        final List<SynSceneProductBean.Module> modules = product.getModules();
        binding.flStandard.setAdapter(new TagAdapter<SynSceneProductBean.Module>(modules) {

            @Override
            public View getView(FlowLayout parent, int position, SynSceneProductBean.Module module) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // One view is inflated per module. Its background and text colour follow
                // module.isSelected(), so the redraw after a selection change shows the new state.
                View view = inflater.inflate(R.layout.syn_scene_product_class, null, false);
                ((TextView) view.findViewById(R.id.tv_standard_name)).setText(module.getProductName());
                ((TextView) view.findViewById(R.id.tv_standard_name)).setBackgroundResource(module.isSelected() ? R.drawable.syn_common_btn_selected : R.drawable.syn_common_btn_normal);
                ((TextView) view.findViewById(R.id.tv_standard_name)).setTextColor(mContext.getResources().getColor(module.isSelected() ? R.color.syn_brand_selected : R.color.syn_brand_normal));
                return view;

            }
        });
        // Example: with three modules and selectedPosSet {1}, modules 0 and 2 become unselected,
        // module 1 becomes selected and is stored as the product's selected module. An empty set
        // clears every flag but leaves the previously stored module in place.
        binding.flStandard.setOnSelectListener(selectedPosSet -> {
            for (int i = 0; i < modules.size(); i++) {
                modules.get(i).setSelected(selectedPosSet.contains(i));
                binding.flStandard.getAdapter().notifyDataChanged();
                if (modules.get(i).isSelected()) {
                    product.setSelectedModule(modules.get(i));
                }
            }
        });
    }

    private void testData() {
        refreshData();
    }
}
