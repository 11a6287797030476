/*
 * Shows the brand list in a RecyclerView fed by BrandViewModel. On non-TV layouts it also lets the
 * user switch between default, batch-download and share modes with two top buttons. The active
 * mode is held in currentState and copied into the static BrandAdapter.downloadOrShare field, then
 * the adapter is redrawn so every row is rebuilt under the new mode. The mode goes back to DEFAULT
 * when the view is created, when the fragment becomes visible and, if another mode was active, on
 * stop. A receiver registered with the host activity redraws the list when a download-finished
 * broadcast carries an info id.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.databinding.FragmentBrandTabBinding;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BrandAdapter;
import com.renrerio.market.haier.tv.index.viewModel.BrandViewModel;

public class TabBrandFragment extends BaseFragment {

    /**
     * Created eagerly, so every getInstance call returns this same object, and fields such as
     * currentState carry over between uses.
     */
    private static TabBrandFragment mInstance = new TabBrandFragment();
    private FragmentBrandTabBinding binding;
    private BaseAdapter brandAdapter;
    private DownloadNotifyReceiver downloadNotifyReceiver;

    /**
     * These codes are copied as plain ints into BrandAdapter.downloadOrShare, so the values used
     * here and by the adapter must stay in step.
     */
    public static final int DEFAULT = 0;//默认
    public static final int DOWNLOAD = 1;//批量下载
    public static final int SHARE = 2;//分享


    /**
     * Only the two button click handlers move this away from DEFAULT; every other path resets it.
     */
    private int currentState = DEFAULT;//当前选中状态，默认是0，批量下载是1，分享是2

    //单例
    public static TabBrandFragment getInstance() {
        return mInstance;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is not attached here (false) because the fragment host attaches the returned
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brand_tab, container, false);

        // The receiver is registered on the host activity rather than the fragment, and it is
        // unregistered in onDestroy.
        downloadNotifyReceiver = new DownloadNotifyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_FINISH");
        getActivity().registerReceiver(downloadNotifyReceiver, filter);

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh view model is built each time the view is created, so the adapter taken from it
        // is also new.
        BrandViewModel brandViewModel = new BrandViewModel(getContext());
        binding.setViewModel(brandViewModel);

        RecyclerViewHelper.setDefaultRecyclerView2(mContext, binding.rvBrand, 0);
        brandAdapter = brandViewModel.getBrandAdapter();
        // Both the fragment field and the static adapter flag are reset, so a recreated view never
        // inherits a mode left over from an earlier view of this shared instance.
        currentState = DEFAULT;
        BrandAdapter.downloadOrShare = DEFAULT;
        //添加头部图片
        brandAdapter.addHeaderView(R.layout.layout_head_pic);
        binding.rvBrand.setAdapter(brandAdapter);
        // The field is typed as BaseAdapter, so the cast relies on getBrandAdapter returning a
        // BrandAdapter; any other type throws ClassCastException here.
        initDownOrShare((BrandAdapter) brandAdapter);
        // The request is issued only after the header, the adapter and the mode buttons are in
        // place.
        brandViewModel.request();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if onCreateView ran and created it.
        if (downloadNotifyReceiver != null) {
            getActivity().unregisterReceiver(downloadNotifyReceiver);
        }
    }

    /**
     * When the isTVMode resource is true, the top bar is hidden and no listeners are attached, so
     * the mode can never leave DEFAULT. Otherwise each button toggles between its own mode and
     * DEFAULT. Selecting one mode also clears the other button's highlight, so at most one button
     * appears selected.
     */
    private void initDownOrShare(BrandAdapter brandAdapter) {
        boolean tvFlag = getActivity().getResources().getBoolean(R.bool.isTVMode);
        if (tvFlag) {
            binding.llTop.setVisibility(View.GONE);
        } else {
            binding.llTop.setVisibility(View.VISIBLE);
            binding.relDownloadAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: DEFAULT → click → DOWNLOAD → click → DEFAULT. From SHARE, a click
                    // goes straight to DOWNLOAD, and the else branch repaints the share button as
                    // unselected.
                    if (currentState == DOWNLOAD) {
                        currentState = DEFAULT;
                        binding.relDownloadAll.setBackgroundResource(R.drawable.btn_shape_noselect);
                        binding.llDonwloadOrShareText.setVisibility(View.GONE);
                        binding.ivDownload.setBackgroundResource(R.drawable.icon_download_noselect);
                        binding.tvDownloadAll.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        currentState = DOWNLOAD;
                        binding.tvDonwloadOrShareText.setText("当前批量下载模式，退出请再次点击“批量下载”按钮");
                        binding.relShare.setBackgroundResource(R.drawable.btn_shape_noselect);
                        binding.relDownloadAll.setBackgroundResource(R.drawable.btn_shape_select2);
                        binding.llDonwloadOrShareText.setVisibility(View.VISIBLE);
                        //将本地所有下载中的下载状态，还原为默认状态
                        InformationDao informationDao = new InformationDao(getActivity());
                        informationDao.recoveryInformationDownloadStatus();

                        binding.ivDownload.setBackgroundResource(R.drawable.icon_donwload);
                        binding.ivShare.setBackgroundResource(R.drawable.icon_share);
                        binding.tvDownloadAll.setTextColor(getResources().getColor(R.color.padmain_sign_select_color));
                        binding.tvShare.setTextColor(getResources().getColor(R.color.white));

                    }
                    // Publishes the new mode to the static flag before the full redraw, so rows
                    // bound during the redraw see it.
                    BrandAdapter.downloadOrShare = currentState;
                    brandAdapter.notifyDataSetChanged();
                }
            });

            binding.relShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This mirrors the download toggle. On exit the download icon is left alone,
                    // because entering share mode already set it to its unselected look.
                    if (currentState == SHARE) {
                        currentState = DEFAULT;
                        binding.relShare.setBackgroundResource(R.drawable.btn_shape_noselect);
                        binding.ivShare.setBackgroundResource(R.drawable.icon_share);
                        binding.llDonwloadOrShareText.setVisibility(View.GONE);
                        binding.tvShare.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        currentState = SHARE;
                        binding.tvDonwloadOrShareText.setText("当前分享模式，退出请再次点击“分享”按钮");
                        binding.relDownloadAll.setBackgroundResource(R.drawable.btn_shape_noselect);
                        binding.relShare.setBackgroundResource(R.drawable.btn_shape_select2);
                        binding.llDonwloadOrShareText.setVisibility(View.VISIBLE);

                        binding.ivDownload.setBackgroundResource(R.drawable.icon_download_noselect);
                        binding.ivShare.setBackgroundResource(R.drawable.icon_share_select);
                        binding.tvDownloadAll.setTextColor(getResources().getColor(R.color.white));
                        binding.tvShare.setTextColor(getResources().getColor(R.color.padmain_sign_select_color));
                    }
                    BrandAdapter.downloadOrShare = currentState;
                    brandAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 控制fragment联动恢复默认
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A null adapter means onViewCreated has not run yet, so the binding views are not
            // ready. The isAdded check avoids getResources, which throws IllegalStateException
            // when the fragment is not attached.
            if (brandAdapter == null) {
                return;
            }
            if (!isAdded()) {
                return;
            }
            // All button visuals are reset regardless of which mode was active, so this one path
            // clears both the download and share states.
            currentState = DEFAULT;
            BrandAdapter.downloadOrShare = DEFAULT;
            binding.relDownloadAll.setBackgroundResource(R.drawable.btn_shape_noselect);
            binding.relShare.setBackgroundResource(R.drawable.btn_shape_noselect);
            binding.tvDownloadAll.setTextColor(getResources().getColor(R.color.white));
            binding.tvShare.setTextColor(getResources().getColor(R.color.white));
            binding.ivDownload.setBackgroundResource(R.drawable.icon_download_noselect);
            binding.ivShare.setBackgroundResource(R.drawable.icon_share);
            binding.llDonwloadOrShareText.setVisibility(View.GONE);
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reuses the visibility reset path, but only when a mode is active, so coming back to the
        // fragment shows default mode.
        if (currentState != DEFAULT) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Redraws the whole list when a download-finished broadcast arrives.
     */
    class DownloadNotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A value of -1 means the extra was absent. Such broadcasts are ignored, as are any
            // that arrive before the adapter exists.
            int info_id = intent.getIntExtra("info_id", -1);
            if (info_id != -1 && brandAdapter != null) {
                brandAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }
}
