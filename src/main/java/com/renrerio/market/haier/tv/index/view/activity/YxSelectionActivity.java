/*
 * Hosts the selection home screen: onCreate inflates the data-bound layout, then init reads the
 * "typeCode" extra, builds a YxSelectionViewModel with it, hands over the binding and asks the
 * view model to load its data. getDataList and getTabPosition only forward to that view model, so
 * they depend on init having run first.
 */
package com.renrerio.market.haier.tv.index.view.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.databinding.ActivityYxSelectionBinding;
import com.renrerio.market.haier.tv.index.viewModel.YxSelectionViewModel;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

import java.util.List;

/**
 * 颐选主页
 *
 */
public class YxSelectionActivity extends BaseActivity {
    private ActivityYxSelectionBinding binding;

    private YxSelectionViewModel yxSelectionViewModel;

    private String typeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before init, because init passes it to the view model.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_yx_selection);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        if (getIntent() != null){
            typeCode = String.valueOf(getIntent().getExtras().getString("typeCode"));
        }
        //禁止TabLayout在tv端可以获取焦点
        binding.vpList.setTv(true);
        // typeCode is read before this point because the view model receives it when it is
        // constructed.
        yxSelectionViewModel = new YxSelectionViewModel(this,typeCode);
        yxSelectionViewModel.setBinding(binding);
        yxSelectionViewModel.getData();
    }
    public List<YxSelectionInfoBean>  getDataList(){
        return yxSelectionViewModel.getInfoList();
    }

    public int getTabPosition() {
        return yxSelectionViewModel.getTabPosition();
    }
}
