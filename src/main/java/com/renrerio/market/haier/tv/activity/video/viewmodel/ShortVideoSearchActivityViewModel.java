/*
 * Fetches the hot short-video search keywords and shows them as clickable tags, or hides the
 * hot-search block when there are none or the request fails. request() shows a loading indicator
 * and asks for the keywords, with this object as the callback. onLoadData dismisses the indicator
 * and then fills the tag flow layout. Clicking a tag posts a HotSearchKeyword on the default
 * EventBus for a subscriber to act on. setBinding must be called before a reply arrives, because
 * onLoadData writes to the binding's views.
 */
package com.renrerio.market.haier.tv.activity.video.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.pad.HotSearchKeyword;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoSearchBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoSearchActivityViewModel extends BaseViewModel implements HttpRequestCallBack {

    private ActivityShortVideoSearchBinding binding;

    public ShortVideoSearchActivityViewModel(Context context) {
        super(context);
    }

    public void setBinding(ActivityShortVideoSearchBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onLoadData(int position, int requestId, BaseReply reply) {
        // The indicator is dismissed before any checks, so it closes on both the success path and
        // the error path.
        cancelLoading();
        // Only a successful reply tagged 1000 is shown. A null reply, a failed one, or any other
        // id shows the error toast and hides the section.
        if (requestId == 1000 && reply != null && reply.isSuccess()) {
            // A successful reply with null data leaves the section's visibility as it was.
            if (reply.getRealData() != null) {
                // Unchecked cast: the reply data is taken to be a list of keyword strings.
                List<String> list = (List<String>) reply.getRealData();
                // An empty keyword list hides the whole block instead of showing an empty flow.
                if (list.size() == 0) {
                    binding.llHotSearch.setVisibility(View.GONE);
                } else {
                    binding.llHotSearch.setVisibility(View.VISIBLE);
                    binding.tagFlowHot.setAdapter(new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.short_video_hot_search_item, null, false);
                            TextView tvSearchKeyword = view.findViewById(R.id.tv_search_keyword);
                            tvSearchKeyword.setText(s);
                            return view;
                        }
                    });
                    // position1 indexes the same list the tag adapter was built from, so a click
                    // maps to the keyword on that tag. Returning true marks the click as handled.
                    binding.tagFlowHot.setOnTagClickListener((view, position1, parent) -> {
                        HotSearchKeyword hotSearchKeyword = new HotSearchKeyword(list.get(position1));
                        EventBus.getDefault().post(hotSearchKeyword);
                        return true;
                    });
                }
            }
        } else {
            JSHUtils.showToast("请求出错");
            binding.llHotSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void request() {
        showLoading();
        // The id 1000 passed here is the one onLoadData accepts.
        JSHRequests.getShortVideoHotSearch(mContext,this,1000);
    }
}
