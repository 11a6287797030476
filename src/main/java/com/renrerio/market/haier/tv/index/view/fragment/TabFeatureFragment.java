/*
 * Builds the feature tab: an ad grid and a tool strip supplied by FeatureViewModel, plus a banner.
 * The banner's images come from a sticky HomeAdEvent delivered through EventBus. setBannerUi needs
 * both that event and the view model's entity, and it runs both when the event arrives and when
 * the view model reports terminal style, so whichever of the two comes second completes the setup.
 * The view model reports the banner images through onBannerImages, which builds the banner and
 * wires clicks to open the shop entry for the page currently shown. EventBus registration is made
 * in onViewCreated and released in onDestroy.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.databinding.FragmentFeatureTabBinding;
import com.renrerio.market.haier.tv.evenbean.HomeAdEvent;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.util.BannerHelper;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.haier.tv.index.viewModel.FeatureViewModel;
import com.renrerio.market.lib.utils.Configurations;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFeatureFragment extends BaseFragment implements MainView.FeatureBannerListener {

    /**
     * A single eagerly created instance; getInstance hands it out typed as BaseFragment.
     */
    public static TabFeatureFragment instance = new TabFeatureFragment();
    public static String ACTION_AD = "action_ad";
    private FragmentFeatureTabBinding binding;
    private FeatureViewModel featureViewModel;


    /**
     * Holds the index of the banner page last selected, starting at 0. toFeatureBanner reads it to
     * pick which shop entry a click opens.
     */
    private int mBannerPosition;

    public static BaseFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feature_tab, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The onTerminal callback is the second trigger for setBannerUi, alongside arrival of the
        // ad event.
        featureViewModel = new FeatureViewModel(getActivity(), new FeatureViewModel.OnTerminalStyleResult() {
            @Override
            public void onTerminal() {
                setBannerUi();
            }
        }, binding.rvFeatureTool);
        // Lays the ad list out in a grid of two columns.
        RecyclerViewHelper.setGridRecyclerView(getActivity(), binding.rvFeatureAd, 2, true);
        binding.rvFeatureAd.setAdapter(featureViewModel.getFeatureAdAdapter());
        RecyclerViewHelper.setCommDefaultOpthions(getActivity(), binding.rvFeatureTool, 0, 0);
        binding.rvFeatureTool.setCanFocusOutHorizontalRight(false);
        binding.rvFeatureTool.setAdapter(featureViewModel.getFeatureToolAdapter());
        featureViewModel.setBannerListener(this);
        binding.setModel(featureViewModel);
        // The request is made only after the adapters, the banner listener and the binding model
        // are attached.
        featureViewModel.request();

        // The guard matters because this shared instance may still be registered from an earlier
        // view, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stays null until the sticky event arrives, which keeps setBannerUi a no-op until then.
     */
    private HomeAdEvent homeAdEvent;

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered,
     * on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageStickyEvent(HomeAdEvent adEvent) {
        homeAdEvent = adEvent;
        setBannerUi();
        if (adEvent != null) {
            // Removing the sticky event stops it from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(adEvent);
        }
    }

    public void setBannerUi() {
        // Both inputs are required. If the event arrives first, this returns, and the later
        // onTerminal callback completes the setup.
        if (homeAdEvent == null || featureViewModel.entity == null) {
            return;
        }
        // An empty image list gets one bundled default chosen by terminal id 1, 2 or 3; any other
        // id leaves it empty. The event's own list is changed, so a second call sees a size of at
        // least one and adds nothing more.
        if (homeAdEvent.strings.size() <= 0) {
            int terminalId = Configurations.getTerminalId(mContext);
            if (terminalId == 1) {
                homeAdEvent.strings.add("file:///android_asset/images/rs_ad_default_haier.webp");
            } else if (terminalId == 2) {
                homeAdEvent.strings.add("file:///android_asset/images/rs_ad_default_ts.webp");
            } else if (terminalId == 3) {
                homeAdEvent.strings.add("file:///android_asset/images/rs_ad_default_gm.webp");
            }
        }
        featureViewModel.setAdUi(homeAdEvent.allList, homeAdEvent.strings, homeAdEvent.shopList);
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    @Override
    public void onBannerImages(List<String> imageUrls, List<ShopAdPagerEntity.ListBean> shopList) {
        // The banner is built only when there are images, but the click handlers below are
        // attached in every case.
        if (imageUrls != null && imageUrls.size() > 0) {
            BannerHelper bannerHelper = new BannerHelper();
            bannerHelper.inject(binding.banner, 10).setBannerStyle(0).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Records each selected page so a click can map to the shop at the same index.
                    mBannerPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            }).setImages(imageUrls).build();
        }

        // All three click routes call toFeatureBanner with the same shop list.
        binding.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFeatureBanner(shopList);
            }
        });
        KeyEventBus.clickAnim(binding.banner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFeatureBanner(shopList);
            }
        }, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                toFeatureBanner(shopList);
            }
        });
    }

    /**
     * Does nothing when the list is null or empty, or when the position is past its end. Example:
     * with three shops and mBannerPosition 4, no screen opens.
     */
    private void toFeatureBanner(List<ShopAdPagerEntity.ListBean> list) {
        if (list != null && list.size() > 0) {
            if (mBannerPosition < list.size()) {
                UISwitch.toFeatureBanner(mContext, list.get(mBannerPosition));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The subscriber is unregistered before super.onDestroy, and only if it is currently
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
