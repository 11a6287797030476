/*
 * Builds the pad home screen through data binding and hands its parts to helpers. PadMainViewModel
 * receives the loading dialog and the match view, is bound to the layout, starts its request and
 * is registered with the UserManager singleton. The PadMainViewScaleManager singleton receives the
 * four menu buttons and boosts the apartment button first.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.ActivityPadMainBinding;
import com.renrerio.market.haier.tv.index.viewModel.PadMainViewModel;
import com.renrerio.market.haier.tv.manager.PadMainViewScaleManager;
import com.renrerio.market.haier.tv.manager.UserManager;

public class PadMainActivity extends BaseActivity {

    private ActivityPadMainBinding binding;
    PadMainViewModel padMainViewModel;
    PadMainViewScaleManager mainViewScaleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pad_main);
        //设置匹配轮次样式
        binding.matchView.setTextColor(ContextCompat.getColor(this,R.color.text_match_no));
        //设置viewModel
        padMainViewModel = new PadMainViewModel(this);
        // The dialog and match view are handed over before binding and before request() starts
        // loading.
        padMainViewModel.setmLoadingDialog(mLoadingDialog);
        padMainViewModel.setMatchView(binding.matchView);
        binding.setPadMainViewModel(padMainViewModel);
        padMainViewModel.request();
        UserManager.getInstance(this).setPadMainViewModel(padMainViewModel);
        mainViewScaleManager = PadMainViewScaleManager.getInstance(this);
        mainViewScaleManager.setApartmentView(binding.btnApartment);
        mainViewScaleManager.setStyleView(binding.btnStyle);
        mainViewScaleManager.setHomeView(binding.btnHome);
        mainViewScaleManager.setVillageView(binding.btnVillage);
        mainViewScaleManager.boostView(binding.btnApartment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, calls destory on the UserManager singleton.
        UserManager.getInstance(this).destory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result, whatever its request and result codes, resets the view model to
        // its defaults.
        super.onActivityResult(requestCode, resultCode, data);
        //设置默认
        padMainViewModel.restoreDefault();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
