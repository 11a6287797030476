/*
 * Lays out a horizontal section row and a three-column child grid, both served by one
 * SynTabViewModel that is also given the binding. Clicking the real-see image starts a
 * location-based flow. It shows a loading dialog and asks AmapUtil for a location. It then either
 * sends the user to location settings or a permission prompt, or sends longitude and latitude to
 * JSHRequests and opens the returned URL in a landscape web page. When every requested permission
 * comes back granted, the same click flow runs again from the start.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.databinding.FragmentSynTabBinding;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel;
import com.renrerio.market.haier.tv.utils.AmapUtil;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

public class TabSynFragment extends BaseFragment {
    /**
     * Single instance built at class load and returned by getInstance on every call.
     */
    private static TabSynFragment mInstance = new TabSynFragment();
    private FragmentSynTabBinding binding;
    private SynTabViewModel synTabViewModel;
    /**
     * Request code sent with the fine location permission request and checked in
     * onRequestPermissionsResult; no other request in this file uses it.
     */
    private final static int PERMISSION_WRITE_EXTERNAL_STORAGE = 1003;
    /**
     * Replaced on each click; the location callback reads the location result back through this
     * field.
     */
    private AmapUtil amapUtil;

    public static TabSynFragment getInstance() {
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_syn_tab, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        synTabViewModel = new SynTabViewModel(mContext);
        binding.setViewModel(synTabViewModel);
        synTabViewModel.setBinding(binding);
        // Sections scroll in one horizontal row, while the child sections below use a three-column
        // grid.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        binding.rvSynSection.setLayoutManager(layoutManager);
        binding.rvSynSection.setAdapter(synTabViewModel.getSynSectionAdapter());
        RecyclerViewHelper.setGridRecyclerView(getContext(), binding.rvSynChildSection, 3, false);
        binding.rvSynChildSection.setCanFocusOutHorizontalRight(false);
        binding.rvSynChildSection.setAdapter(synTabViewModel.getSynChildSectionAdapter());
        //去真看页面
        binding.ivGotoRealSee.setOnClickListener(v ->
                gotoCalroTo());
        synTabViewModel.request();
    }

    private void gotoCalroTo() {
        // The dialog stays up until the location callback runs. The error branch dismisses it at
        // once, and the other branch dismisses it when the link response arrives.
        mLoadingDialog.show();
        amapUtil = new AmapUtil(getActivity(), () -> {
            // Error code 12 is the only case handled as a failure. Any other code falls through to
            // the link request with whatever coordinates reLocal reports.
            if (amapUtil.reLocal().getErrorCode() == 12) {
                // 定位失败：检查定位服务和定位权限
                mLoadingDialog.dismiss();

                //判断是否开启定位服务
                if (!getGpsStatus(mContext)) {
                    JSHUtils.showToast("请打开您设备的定位服务");
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {//判断是否未授予定位权限
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

//                        申请定位权限

                        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "请允许使用您的定位权限，用于展示您的位置", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Asks only for fine location, using the request code that
                                // onRequestPermissionsResult matches.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_WRITE_EXTERNAL_STORAGE);
                            }

                            // Declining takes no action; the loading dialog was already dismissed
                            // before this dialog was shown.
                            @Override
                            public void onCancel() {
                            }
                        });
                        confirmDialog.show();

                    }
                }
            } else {
                double latitude = amapUtil.reLocal().getLatitude();
                double longitude = amapUtil.reLocal().getLongitude();
                // The arguments after the callback are 2000, site code, store code, longitude and
                // latitude. Longitude comes before latitude, and each coordinate is turned into a
                // decimal string.
                JSHRequests.synGetRealSeeViewUrl(mContext, (text, resultCode, data) -> {
                    mLoadingDialog.dismiss();
                    // Success needs result code 1000, a non-null body marked successful, and a
                    // non-null real-data payload; anything else shows the failure toast.
                    if (resultCode == 1000 && data != null && data.isSuccess() && data.getRealData() != null) {
                        // The payload's string form has its double quotes stripped, so a value
                        // printed as "abc" with quotes becomes abc before it goes in as the url
                        // extra.
                        String url = String.valueOf(data.getRealData()).replaceAll("\"", "");
                        Intent intent = new Intent(getActivity(), CommonLandscapeWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        BehaviorUtil.addBehavior("HY20029", null);
                    } else {
                        JSHUtils.showToast("获取链接失败");
                    }
                }, 2000, Configurations.getSiteCode(mContext), Configurations.getUSER_STORE_CODE(mContext), String.valueOf(longitude), String.valueOf(latitude));
            }

        });

    }


    /**
     * 判断GPS是否打开
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean getGpsStatus(Context context) {
        // Only the GPS provider is checked, so a device with network location on but GPS off
        // reports false and is sent to settings.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are passed only to super.
        if (requestCode == PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // An empty result array, as when the request is interrupted, falls to the same toast
            // check as a denial.
            if (grantResults.length > 0) {
                int grantedCount = 0;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED)
                        grantedCount++;
                }

                // Every entry must be granted. With the single permission requested, one granted
                // result restarts gotoCalroTo, which shows the loading dialog and fetches a
                // location again.
                if (grantedCount == grantResults.length) {
                    gotoCalroTo();
                } else {
                    // The toast appears only if fine location is still not granted when checked
                    // here.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        JSHUtils.showToast("请允许海尔智家云店访问您的位置");
                    }
                }
            } else {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    JSHUtils.showToast("请允许海尔智家云店访问您的位置");
                }
            }
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }
}
