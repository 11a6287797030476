/*
 * Builds the tabbed short-video list. request() fetches the category list, and onLoadData creates
 * one FragmentShortVideoList per category behind an added "全部" tab with id -10. It then installs a
 * FragmentPagerAdapter on the ViewPager and ties the TabLayout to it. The fragments list comes
 * from the caller and is filled in place, so the caller sees the same tabs. setInitClassifyId and
 * setShortVideoIdList must be called before the reply arrives, because onLoadData reads them to
 * choose the starting tab and the first tab's fixed id list.
 */
package com.renrerio.market.haier.tv.activity.video.viewmodel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renrerio.market.haier.tv.activity.video.FragmentShortVideoList;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoListBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.video.ShortVideoClassify;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoListActivityViewModel extends BaseViewModel implements HttpRequestCallBack {

    private ActivityShortVideoListBinding binding;
    private List<FragmentShortVideoList> fragments;
    /**
     * Category id of the tab to open first. It defaults to 0. If no category matches, the
     * ViewPager stays on its first page.
     */
    private int initClassifyId;
    /**
     * When non-empty, this list is attached to the "全部" tab and that tab is selected, which takes
     * precedence over initClassifyId.
     */
    private List<Integer> shortVideoIdList;

    public ShortVideoListActivityViewModel(Context mContext, List<FragmentShortVideoList> list) {
        super(mContext);
        fragments = list;
    }

    public void setBinding(ActivityShortVideoListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void request() {
        // The loading indicator is dismissed in onLoadData on both success and failure.
        showLoading();
        //获取分类信息
        JSHRequests.shortVideoListClassify(mContext, this, 1000);
    }

    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {
        cancelLoading();
        if (status == 1000 && reply != null && reply.isSuccess()) {
            List<ShortVideoClassify> classifyList = new ArrayList<>();
            ShortVideoClassify defaultClassify = new ShortVideoClassify();
            // -10 is not a server category. ShortVideoListFragmentViewModel.request sends
            // classifyIds only for ids of 0 or more, so this tab is not filtered by category.
            defaultClassify.setClassifyId(-10);
            defaultClassify.setClassifyName("全部");
            if (shortVideoIdList != null && shortVideoIdList.size() > 0) {
                defaultClassify.setShortVideoIdList(shortVideoIdList);
            }
            classifyList.add(0, defaultClassify);
            if (reply.getRealData() != null) {
                classifyList.addAll((List<ShortVideoClassify>) reply.getRealData());
            }
            for (int i = 0; i < classifyList.size(); i++) {
                // Appends to the caller's shared list, which is never cleared here.
                fragments.add(FragmentShortVideoList.newInstance(classifyList.get(i)));
            }

            // mContext must be a FragmentActivity, or this cast throws.
            binding.vpVideoList.setAdapter(new FragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return fragments.get(position).getTitle();
                }
            });
            //绑定视频分类TabLayout和视频分类ViewPager
            binding.tlVideoType.setupWithViewPager(binding.vpVideoList);
            //根据视频分类id跳转相应界面
            if (shortVideoIdList != null && shortVideoIdList.size() > 0) {
                binding.vpVideoList.setCurrentItem(0);
            } else {
                // Picks the first category whose id equals initClassifyId. For example, ids [-10,
                // 3, 7] with initClassifyId 7 select page 2.
                for (int i = 0; i < classifyList.size(); i++) {
                    if (classifyList.get(i).getClassifyId() == initClassifyId) {
                        binding.vpVideoList.setCurrentItem(i);
                        break;
                    }
                }
            }

        } else {
            // On failure the user sees only a toast, and no tabs are built.
            JSHUtils.showToast("请求出错");
        }
    }

    public List<FragmentShortVideoList> getFragments() {
        return fragments;
    }

    public void setFragments(List<FragmentShortVideoList> fragments) {
        this.fragments = fragments;
    }

    public int getInitClassifyId() {
        return initClassifyId;
    }

    public void setInitClassifyId(int initClassifyId) {
        this.initClassifyId = initClassifyId;
    }

    public ActivityShortVideoListBinding getBinding() {
        return binding;
    }

    public List<Integer> getShortVideoIdList() {
        return shortVideoIdList;
    }

    public void setShortVideoIdList(List<Integer> shortVideoIdList) {
        this.shortVideoIdList = shortVideoIdList;
    }

}
