/*
 * Shows the apartment-package match result: three recommended packages in the left, centre and
 * right slots, with a horizontal row of customer impression tags above them. onCreate hides all
 * three slots and then fires two independent requests keyed by the home, apartment and style ids
 * from UserManager. Both replies come back through onLoadData and are told apart by request code.
 * Only the match reply controls the loading dialog and error display. A failed or empty impression
 * reply just leaves the tag row without an adapter.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.HomeMatchRecyclerAdapter;
import com.renrerio.market.haier.tv.databinding.ActivityMatchBinding;
import com.renrerio.market.haier.tv.index.viewModel.MatchViewModel;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.ImpressionValueListBean;
import com.renrerio.market.lib.bean.pad.ProgrammeBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.List;

/**
 * 匹配结果：按客户选的户型、风格、家庭成员推荐的三个套系（居中为匹配度最高的），上方是客户印象标签
 */
public class MatchActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Request codes passed to JSHRequests and echoed back to onLoadData to tell the two replies
     * apart.
     */
    public static final int GET_MATCH_CODE = 10001;
    public static final int GET_IMPRESSION_CODE = 10002;

    private ActivityMatchBinding binding;
    private MatchViewModel matchViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_match);
        matchViewModel = new MatchViewModel(this);
        binding.setMatchViewMode(matchViewModel);
        // The tag row scrolls horizontally and gets its adapter only after the impression reply
        // arrives.
        binding.recylerviewLable.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        matchViewModel.request();
        // All slots start invisible and are shown one by one in onLoadData, so a slot with no
        // package never appears.
        binding.matchLeft.setVisibility(View.INVISIBLE);
        binding.matchCentre.setVisibility(View.INVISIBLE);
        binding.matchRight.setVisibility(View.INVISIBLE);

        UserManager userManager = UserManager.getInstance(this);
        // The dialog is shown once for both requests, but only the match branch dismisses it or
        // turns it into an error.
        mLoadingDialog.show();
        JSHRequests.getMatchList(this, this, GET_MATCH_CODE, userManager.getHomeId(), userManager.getApartmentId(), userManager.getSystleId());
        JSHRequests.getImpressionList(this, this, GET_IMPRESSION_CODE, userManager.getHomeId(), userManager.getApartmentId(), userManager.getSystleId());
    }

    /**
     * Handles replies from both requests, which may arrive in either order because they are fired
     * back to back without waiting.
     */
    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {
        if (requestCode == GET_IMPRESSION_CODE) {
            if (reply != null && reply.isSuccess()) {
                ImpressionValueListBean bean = (ImpressionValueListBean) reply.getRealData();
                if (bean != null && bean.getImpressionValueList() != null) {
                    binding.recylerviewLable.setAdapter(new HomeMatchRecyclerAdapter(this, bean.getImpressionValueList()));
                }
            }
        } else if (requestCode == GET_MATCH_CODE) {
            // A null reply is shown as a network error; when checkError returns false for a failed
            // reply, the same generic message is shown.
            if (reply == null) {
                mLoadingDialog.setError(getString(R.string.common_net_error));
            } else if (!reply.isSuccess()) {
                if (!checkError(reply)) {
                    mLoadingDialog.setError(getString(R.string.common_net_error));
                }
            } else {
                List<ProgrammeBean> list = (List<ProgrammeBean>) reply.getRealData();
                // An empty list keeps the dialog up with a no-match message and returns before any
                // slot is shown.
                if (list == null || list.isEmpty()) {
                    mLoadingDialog.setError("暂无匹配的套系");
                    return;
                }
                mLoadingDialog.dismiss();
                matchViewModel.setData(list);
                // 居中是匹配度最高的套系，左右是第二、三个
                binding.matchCentre.setVisibility(View.VISIBLE);
                // The second argument is the slot index (0 left, 1 centre, 2 right), while the
                // list index gives the rank; for example, a two-item list fills the centre with
                // item 0 and the left with item 1, and the right stays invisible.
                binding.matchCentre.setData(list.get(0), 1);
                if (list.size() > 1) {
                    binding.matchLeft.setVisibility(View.VISIBLE);
                    binding.matchLeft.setData(list.get(1), 0);
                }
                if (list.size() > 2) {
                    binding.matchRight.setVisibility(View.VISIBLE);
                    binding.matchRight.setData(list.get(2), 2);
                }
            }
        }
    }
}
