/*
 * Drives the feature screen: request fetches the terminal style for the tv or pad platform, keeps
 * it in entity, records the terminal id, notifies the OnTerminalStyleResult callback and then
 * filters the common tools list before handing it to the tool adapter. Banner images and ad items
 * arrive separately through setAdUi, which forwards them to the banner listener and the ad
 * adapter. Unlike the other view models, replies here go through neither checkData nor checkError.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.model.data.API;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.view.adapter.FeatureAdAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.FeatureToolAdapter;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

public class FeatureViewModel extends BaseViewModel {
    private OnTerminalStyleResult onTerminalStyleResult;
    /**
     * Null until the first style reply that carries data; from the onTerminal callback on it can
     * be read.
     */
    public TerminalStyleEntity entity;
    private FeatureAdAdapter featureAdAdapter;
    private FeatureToolAdapter featureToolAdapter;
    private MainView.FeatureBannerListener bannerListener;
    private RecyclerView mRecyclerView;

    public FeatureViewModel(Context context, OnTerminalStyleResult onTerminalStyleResult, RecyclerView mRecyclerView) {
        super(context);
        this.onTerminalStyleResult = onTerminalStyleResult;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public void request() {
        String para = JSHUtils.toJson("0000931", "FeatureViewModel", "request");
        API.getTerminalStyle(mContext, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int type, int code, BaseReply data) {
                // Only null checks guard the reply; the callback code and the success flag are not
                // consulted.
                if (data == null || data.getRealData() == null) {
                    return;
                }
                entity = (TerminalStyleEntity) data.getRealData();
                // Stored before onTerminal fires so the callback already sees the new terminal id;
                // tvHaierIntroductionDto must be present in the reply.
                Configurations.setTerminalId(mContext, entity.tvHaierIntroductionDto.siteBrandTypeId);
                if (onTerminalStyleResult != null) {
                    onTerminalStyleResult.onTerminal();
                }
                if (entity.tvCommonToolsDtos != null) {
                    // Drop disabled tools and those not offered in the current mode
                    for (int i = entity.tvCommonToolsDtos.size() - 1; i >= 0; i--) {
                        TerminalStyleEntity.TvCommonToolsDtosBean toolsDtosBean = entity.tvCommonToolsDtos.get(i);
                        // Any nonzero status removes the tool before the mode and name checks.
                        if (toolsDtosBean.status != 0) {
                            entity.tvCommonToolsDtos.remove(i);
                        } else {
                            // Each branch drops a tool by a fragment of its name: three fragments
                            // apply only in TV mode, one only in pad mode.
                            if (mContext.getResources().getBoolean(R.bool.isTVMode) && toolsDtosBean.toolName.contains("素材库")) {
                                entity.tvCommonToolsDtos.remove(i);
                            } else if (mContext.getResources().getBoolean(R.bool.isTVMode) && toolsDtosBean.toolName.contains("短视频")) {
                                entity.tvCommonToolsDtos.remove(i);
                            } else if (mContext.getResources().getBoolean(R.bool.isPadMode) && toolsDtosBean.toolName.contains("门店大屏")) {
                                entity.tvCommonToolsDtos.remove(i);
                            } else if (mContext.getResources().getBoolean(R.bool.isTVMode) && toolsDtosBean.toolName.contains("新品专区")) {
                                entity.tvCommonToolsDtos.remove(i);
                            } else if ("88888800000".equals(Configurations.getSerialNumber(mContext))
                                    && toolsDtosBean.toolName.contains("视频") && !toolsDtosBean.toolName.contains("短视频")) {
                                entity.tvCommonToolsDtos.remove(i);
                            } else if ("88888800000".equals(Configurations.getSerialNumber(mContext))
                                    && toolsDtosBean.toolName.contains("短视频")) {
                                entity.tvCommonToolsDtos.remove(i);
                            }
                        }
                    }
                    // The list is filtered in place, so entity holds the same trimmed list;
                    // getFeatureToolAdapter must have run before the reply since
                    // featureToolAdapter starts null. A null tool list skips the adapter update.
                    featureToolAdapter.setDatas(entity.tvCommonToolsDtos);
                }
            }
        }, mContext.getResources().getBoolean(R.bool.isTVMode) ? "tv" : "pad", para);

    }

    public RecyclerView.Adapter getFeatureAdAdapter() {
        featureAdAdapter = new FeatureAdAdapter();
        return featureAdAdapter;
    }

    public FeatureToolAdapter getFeatureToolAdapter() {
        // The adapter gets the RecyclerView passed to the constructor; each call replaces the
        // previous adapter.
        featureToolAdapter = new FeatureToolAdapter(mRecyclerView);
        return featureToolAdapter;
    }

    public void setBannerListener(MainView.FeatureBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setAdUi(ArrayList<ShopAdPagerEntity.ListBean> pagers, ArrayList<String> imgs, ArrayList<ShopAdPagerEntity.ListBean> ads) {
        // Both targets are optional: a missing listener or ad adapter just skips its part. The
        // pagers, not the ads, go to the banner with the images.
        if (bannerListener != null)
            bannerListener.onBannerImages(imgs, pagers);
        if (featureAdAdapter != null)
            featureAdAdapter.setDatas(ads);
    }


    /**
     * Fired once per style reply that carries data, after entity and the terminal id are set and
     * before the tools are filtered.
     */
    public interface OnTerminalStyleResult {
        void onTerminal();
    }
}
