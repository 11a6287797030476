/*
 * Callback contracts through which view models and screens hand data back to the main screen: a
 * fragment to switch to, header lists for three sections, and banner image URLs. FamilyViewModel
 * calls the family header listener, and FeatureViewModel calls the feature banner listener.
 */
package com.renrerio.market.haier.tv.index.view.interf;

import androidx.fragment.app.Fragment;

import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TvTerminalInfoEntity;
import com.renrerio.market.lib.bean.CuffingCateBean;
import com.renrerio.market.lib.bean.SceneryClassbean;

import java.util.List;

public interface MainView {

    interface TabSwitchFragment {
        void switchFragment(Fragment fragment);
    }

    interface RealHeaderListener {
        void onRealHead(List<SceneryClassbean> list);
    }

    interface FamilyHeaderListener {
        void onFamilyHead(List<CuffingCateBean> list);
    }

    interface BrandHeaderListener {
        void onBrandHead(List<TvTerminalInfoEntity> list);
    }

    interface FeatureBannerListener {
        /**
         * FeatureViewModel.setAdUi passes its image list here together with the pager entries, not
         * the ad items.
         */
        void onBannerImages(List<String> images, List<ShopAdPagerEntity.ListBean> data);
    }
    interface logoBannerListener {
        void onBannerImages(List<String> images,int shopType,int pageType);
    }

}
