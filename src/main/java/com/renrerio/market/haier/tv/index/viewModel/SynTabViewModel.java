/*
 * Drives the TV sync tab. request fires two server calls, and onLoadData tells their replies apart
 * by the request tag: 1000 for the first-level scene sections and 1001 for the platform ad
 * entries. Section replies fill the section adapter and auto-select the first section, which
 * pushes its children into the child adapter; ad replies fill up to three ad cards. Both adapters
 * and the binding are fields shared by these callbacks, so setBinding and both adapter getters
 * must run before request, or the reply handlers dereference null fields.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.SynSceneListActivity;
import com.renrerio.market.haier.tv.databinding.FragmentSynTabBinding;
import com.renrerio.market.haier.tv.index.view.adapter.SynChildSectionAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.SynSectionAdapter;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.syn.SynChildSectionBean;
import com.renrerio.market.lib.bean.syn.SynPlatformAdResp;
import com.renrerio.market.lib.bean.syn.SynSectionBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TV x同步机
 */
public class SynTabViewModel extends BaseViewModel implements HttpRequestCallBack {
    /**
     * Holds the instance last returned by getSynSectionAdapter; onLoadData and clickSectionItem
     * read its list, so it has to be the one attached to the list view.
     */
    private SynSectionAdapter synSectionAdapter;//同步机一级场景adapter
    private SynChildSectionAdapter synChildSectionAdapter;//同步机二级场景adapter
    private FragmentSynTabBinding binding;
    /**
     * Name of the section last chosen in clickSectionItem, sent with the analytics event when a
     * child section is clicked; null until a section is selected.
     */
    private String sectionName;//一级分类名称
    public SynTabViewModel(Context context) {
        super(context);
    }

    public void setBinding(FragmentSynTabBinding binding) {
        this.binding = binding;
    }

    public SynSectionAdapter getSynSectionAdapter() {
        // Each call builds and stores a new adapter, so it should be called once and its result
        // attached to the view. The empty list lets onLoadData call clear before any data has
        // arrived.
        synSectionAdapter = new SynSectionAdapter(this);
        synSectionAdapter.setDatas(new ArrayList<>());
        return synSectionAdapter;
    }

    public SynChildSectionAdapter getSynChildSectionAdapter() {
        // Also replaces the stored adapter on every call; clickSectionItem and
        // clickChildSectionItem read this stored instance.
        synChildSectionAdapter = new SynChildSectionAdapter(this);
        return synChildSectionAdapter;
    }

    @Override
    public void request() {
        // Both calls report back to onLoadData on this object, which uses the tags 1000 and 1001
        // to tell the replies apart.
        JSHRequests.synGetSceneSectionByChannel(mContext, this, 1000, 3);
        JSHRequests.synGetPlatformAd(mContext, this, 1001);
    }

    @Override
    public void onLoadData(int type, int flag, BaseReply reply) {
        // When checkData rejects a reply, only the block for that tag is hidden. The ad block's
        // top margin is then recomputed, since it depends on whether the section list is still
        // visible.
        if (!checkData(type, flag, reply)) {
            if (type == 1000) {
                binding.lvSynSection.setVisibility(View.GONE);
            } else if (type == 1001) {
                binding.rlSynAdEntry.setVisibility(View.GONE);
            }
            setSynAdEntryLayout();
            return;
        }
        // Besides passing checkData the reply must report success; the cast below assumes the
        // section reply carries a list of SynSectionBean, and the old items are cleared before the
        // new list is set.
        if (type == 1000 && reply.isSuccess()) {
            //拿到的一级场景
            synSectionAdapter.getDatas().clear();
            List<SynSectionBean> list = (List<SynSectionBean>) reply.getRealData();
            synSectionAdapter.setDatas(list);
            //有可能没有分类
            if (synSectionAdapter.getDatas().size() == 0) {
                //无分类
                binding.lvSynSection.setVisibility(View.GONE);
            } else {
                //有分类
                binding.lvSynSection.setVisibility(View.VISIBLE);
                // Selecting index 0 highlights the first section and fills the child adapter with
                // its children, as if the user had clicked it.
                clickSectionItem(0);
            }
            setSynAdEntryLayout();
        } else if (type == 1001 && reply.isSuccess()) {

            List<SynPlatformAdResp> synPlatformAdRespList = (List<SynPlatformAdResp>) reply.getRealData();
            // A null list hides the ad block. An empty but non-null list keeps the block visible,
            // and setSynAdEntryData then hides all three cards.
            if (synPlatformAdRespList != null) {
                binding.rlSynAdEntry.setVisibility(View.VISIBLE);
                setSynAdEntryData(synPlatformAdRespList);
            } else {
                binding.rlSynAdEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the top margin on the ad block's existing LinearLayout params: 5dp when the section
     * list is visible, 25dp when it is gone. The cast requires the block's parent to be a
     * LinearLayout.
     */
    private void setSynAdEntryLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rlSynAdEntry.getLayoutParams();
        if (binding.lvSynSection.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        } else {
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_25);
        }
    }

    private void setSynAdEntryData(List<SynPlatformAdResp> synPlatformAdRespList) {

        if (synPlatformAdRespList.size() > 0) {

            binding.rlSynAdEntry.setVisibility(View.VISIBLE);
        }
        // Card n is shown only when the list has at least n entries. For example, two ads show
        // cards 1 and 2 and hide card 3; entries after the third are ignored.
        binding.cvSynAd1.setVisibility(synPlatformAdRespList.size() > 0 ? View.VISIBLE : View.GONE);
        binding.cvSynAd2.setVisibility(synPlatformAdRespList.size() > 1 ? View.VISIBLE : View.GONE);
        binding.cvSynAd3.setVisibility(synPlatformAdRespList.size() > 2 ? View.VISIBLE : View.GONE);

        if (synPlatformAdRespList.size() > 0) {
            binding.tvSynAd1Title.setText(synPlatformAdRespList.get(0).getAdTitle());
            // Each listener captures the list and an index, and on click opens that ad's image URL
            // in a landscape web page.
            binding.cvSynAd1.setOnClickListener(v -> gotoSynPlatformAdDetail(synPlatformAdRespList.get(0).getAdImageUrl()));

        }
        if (synPlatformAdRespList.size() > 1) {
            binding.tvSynAd2Title.setText(synPlatformAdRespList.get(1).getAdTitle());
            binding.cvSynAd2.setOnClickListener(v -> gotoSynPlatformAdDetail(synPlatformAdRespList.get(1).getAdImageUrl()));
        }
        if (synPlatformAdRespList.size() > 2) {
            binding.tvSynAd3Title.setText(synPlatformAdRespList.get(2).getAdTitle());
            binding.cvSynAd3.setOnClickListener(v -> gotoSynPlatformAdDetail(synPlatformAdRespList.get(2).getAdImageUrl()));

        }
    }

    private void gotoSynPlatformAdDetail(String url) {
        Intent intent = new Intent(mContext, CommonLandscapeWebViewActivity.class);
        // Wraps the image URL in a minimal UTF-8 HTML page with zero margins and a 100%-width img.
        // The page is handed to the web activity as the "content" extra rather than as a URL to
        // load.
        String content = "<head>\n" +
                "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "</head>\n" +
                "<body style=\"padding:0;margin:0\">\n" +
                "\t<img width=\"100%\" src=\"" + url + "\" style=\"margin:0\"/>\n" +
                "</body>";
        intent.putExtra("content", content);
        mContext.startActivity(intent);
    }


    /**
     * 选中一级分类
     *
     * @param position
     */
    public void clickSectionItem(int position) {
        // Marks only the chosen row as current and notifies every row. For example, with three
        // sections and position 1, rows 0 and 2 are cleared, row 1 is set, and all three are
        // redrawn. Position must be a valid index, as get(position) below throws otherwise.
        for (int i = 0; i < synSectionAdapter.getDatas().size(); i++) {
            synSectionAdapter.getDatas().get(i).setCurrent(i == position);
            if (i == position) {
                sectionName = synSectionAdapter.getDatas().get(i).getSectionName();
            }
            synSectionAdapter.notifyItemChanged(i);
        }
        synChildSectionAdapter.setDatas(synSectionAdapter.getDatas().get(position).getChildren());
        // The no-data view is shown when the chosen section has no children.
        binding.llSceneryplotNodata.setVisibility(synChildSectionAdapter.getDatas().size() > 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * 点击二级场景
     *
     * @param position
     */
    public void clickChildSectionItem(int position) {
        //跳转场景絮语详情列表
        Intent intent = new Intent(mContext, SynSceneListActivity.class);
        // Opens the scene list for the clicked child, keyed by its childSectionId.
        intent.putExtra("childSectionId", synChildSectionAdapter.getDatas().get(position).getChildSectionId());
        mContext.startActivity(intent);

        // The analytics event pairs the current section name with the clicked child's name. A
        // JSONException is only printed, and the event is still recorded with whatever fields were
        // put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roughly_classification_name", sectionName); //大致分类名称
            jsonObject.put("button_name", synChildSectionAdapter.getDatas().get(position).getChildSectionName()); //二级分类名称
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BehaviorUtil.addBehavior("HY20030", jsonObject);
    }
}
