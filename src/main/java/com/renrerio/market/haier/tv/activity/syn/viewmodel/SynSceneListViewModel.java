/*
 * View model for a screen that lists scenes filtered by server-supplied tags. request() fetches
 * the tags for childSectionId, and the tag reply fills allTagList. The tag row then gets a
 * filtered deep copy, page is reset to 1 and the list layout starts an automatic refresh. Scene
 * requests are built from the checked options in allTagList and paged by page; each reply either
 * replaces or extends the scene adapter's data. Tag clicks either toggle a lone visible option at
 * once or open an option panel whose draft flags are committed back into allTagList by option
 * code. setBinding and all three adapter getters must be called before any reply or click, because
 * those paths read the fields without null checks.
 */
package com.renrerio.market.haier.tv.activity.syn.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renrerio.market.haier.tv.activity.syn.SynSceneDetailActivity;
import com.renrerio.market.haier.tv.adapter.syn.SynSceneAdapter;
import com.renrerio.market.haier.tv.adapter.syn.SynSceneTagAdapter;
import com.renrerio.market.haier.tv.adapter.syn.SynSceneTagOptionAdapter;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneListBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.syn.SynSceneBean;
import com.renrerio.market.lib.bean.syn.SynSceneListRequestParams;
import com.renrerio.market.lib.bean.syn.SynSceneTagBean;
import com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SynSceneListViewModel extends BaseViewModel implements HttpRequestCallBack {

    /**
     * Section whose tags are fetched in request(); fixed for the life of this view model.
     */
    private final long childSectionId;

    /**
     * Set through setBinding; almost every method reads its views, so it must be set before the
     * first request.
     */
    private ActivitySynSceneListBinding binding;
    /**
     * Each adapter field is reassigned on every getter call, so the adapter shown on screen must
     * be the one returned last.
     */
    private SynSceneTagAdapter tagAdapter;
    private SynSceneTagOptionAdapter tagOptionAdapter;
    private SynSceneAdapter sceneAdapter;

    /**
     * Request codes route callbacks in onLoadData; any code other than REQUEST_CODE_TAG is handled
     * as a scene-list reply.
     */
    private static final int REQUEST_CODE_TAG = 1000;
    private static final int REQUEST_CODE_SCENE_LIST = 1001;

    /**
     * One-based page sent with each scene-list request; raised before a load-more and lowered
     * again if that load fails.
     */
    private int page;

    /**
     * Full tag tree as received, including hidden tags and options; its isCheck flags are what
     * getSceneListByTags reads, while the tag adapter only ever holds copies.
     */
    private final List<SynSceneTagBean> allTagList = new ArrayList<>();

    public SynSceneListViewModel(Context mContext, long childSectionId) {
        super(mContext);
        this.childSectionId = childSectionId;
    }

    public void setBinding(ActivitySynSceneListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onLoadData(int type, int code, BaseReply baseReply) {

        // Failure path. A tag failure leaves nothing to filter by, so paging is switched off
        // entirely; a scene failure keeps whatever is already listed.
        if (!checkData(type, code, baseReply)) {

            if (type == REQUEST_CODE_TAG) {
                binding.llSceneryplotNodata.setVisibility(View.VISIBLE);
                binding.prlSceneList.setEnableRefresh(false);
                binding.prlSceneList.setEnableLoadMore(false);
            } else {
                // The placeholder shows only when nothing is listed, so a failed load-more never
                // hides earlier results.
                if (sceneAdapter.getItemCount() == 0) {
                    binding.llSceneryplotNodata.setVisibility(View.VISIBLE);
                } else {
                    binding.llSceneryplotNodata.setVisibility(View.GONE);
                }
                if (page == 1) {
                    binding.prlSceneList.finishRefresh(false);
                } else {
                    // Undo the increment from loadMoreScenes so the next attempt asks for the same
                    // page; for example, a failed page 3 sets page back to 2, and the next
                    // load-more requests page 3 again.
                    page--;
                    binding.prlSceneList.finishLoadMore(false);
                }
            }
            return;
        }

        if (type == REQUEST_CODE_TAG) {

            // Re-enable paging, which an earlier failed tag request may have switched off.
            binding.prlSceneList.setEnableRefresh(true);
            binding.prlSceneList.setEnableLoadMore(true);

            allTagList.clear();
            // The reply type depends on the request code, hence the unchecked cast.
            allTagList.addAll((List<SynSceneTagBean>) baseReply.getRealData());
            // The adapter gets a pruned copy, so removing hidden tags and options there leaves
            // allTagList whole.
            tagAdapter.setDatas(generalShowedTags());

            page = 1;
            // A fresh tag set always restarts at page 1 with an automatic refresh of the list
            // layout.
            binding.prlSceneList.autoRefresh();
            binding.llSceneryplotNodata.setVisibility(View.GONE);
        } else {
            List<SynSceneBean> sceneBeans = (List<SynSceneBean>) baseReply.getRealData();

            if (page == 1) {
                // The first page replaces the list; later pages append to the adapter's own list
                // and then notify it.
                sceneAdapter.setDatas(sceneBeans);

                binding.llSceneryplotNodata.setVisibility(sceneAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

                // A reply with fewer than 10 scenes is treated as the last page; for example, 7
                // items ends paging, while exactly 10 still allows another load.
                if (sceneBeans.size() < 10) {
                    binding.prlSceneList.finishRefreshWithNoMoreData();
                } else {
                    binding.prlSceneList.finishRefresh(true);
                }
            } else {
                sceneAdapter.getDatas().addAll(sceneBeans);
                sceneAdapter.notifyDataSetChanged();

                if (sceneBeans.size() < 10) {
                    binding.prlSceneList.finishLoadMoreWithNoMoreData();
                } else {
                    binding.prlSceneList.finishLoadMore(true);
                }
            }
        }
    }

    /**
     * Creates a new adapter bound to this view model each time; see the adapter fields above.
     */
    public SynSceneTagAdapter getTagAdapter() {
        tagAdapter = new SynSceneTagAdapter(this);
        return tagAdapter;
    }

    public SynSceneTagOptionAdapter getTagOptionAdapter() {
        tagOptionAdapter = new SynSceneTagOptionAdapter(this);
        return tagOptionAdapter;
    }

    public SynSceneAdapter getSceneAdapter() {
        sceneAdapter = new SynSceneAdapter(this);
        return sceneAdapter;
    }

    public void refreshSceneList() {
        page = 1;
        // The list is emptied at once, so stale results are not shown while the first page is
        // loading.
        sceneAdapter.getDatas().clear();
        sceneAdapter.notifyDataSetChanged();
        getSceneListByTags();
    }

    public void loadMoreScenes() {
        // The page is raised before sending; onLoadData lowers it again if the reply fails.
        page++;
        getSceneListByTags();
    }

    @Override
    public void request() {
        // Only the tags are requested here; scenes follow once the tag reply arrives.
        JSHRequests.synGetSceneTagBySection(mContext, this, REQUEST_CODE_TAG, childSectionId);
    }

    /**
     * Builds one entry per tag that has at least one checked option with a non-empty code. Tags
     * with no selection are left out, so with nothing checked an empty filter list is sent. For
     * example, with code "2" checked under one tag and nothing under another, only one entry is
     * sent.
     */
    private void getSceneListByTags() {
        List<SynSceneListRequestParams> params = new ArrayList<>();

        for (SynSceneTagBean bean : allTagList) {
            SynSceneListRequestParams requestParams = new SynSceneListRequestParams();
            requestParams.setTagCode(bean.getTagCode());
            List<String> optionCodes = new ArrayList<>();

            // Scans allTagList, not the displayed copy, so options hidden from the tag row still
            // take part if their isCheck is 1.
            for (SynSceneTagOptionBean opt : bean.getOptions()) {
                if (opt.getIsCheck() == 1 && !TextUtils.isEmpty(opt.getTagOptionCode())) {
                    optionCodes.add(String.valueOf(opt.getTagOptionCode()));
                }
            }
            requestParams.setTagOptionCodes(optionCodes);

            if (optionCodes.size() > 0) {
                params.add(requestParams);
            }
        }

        JSHRequests.synGetFkSceneByTag(
                mContext,
                this,
                REQUEST_CODE_SCENE_LIST,
                Configurations.getUSER_STORE_CODE(mContext),
                params,
                page
        );
    }

    /**
     * 点击标签
     */
    public void clickTagItem(int pos) {
        // pos indexes the pruned list in the tag adapter, not allTagList.
        SynSceneTagBean bean = tagAdapter.getDatas().get(pos);

        // While the option panel is open, clicking any tag just closes it and discards the draft
        // choices.
        if (binding.flBlur.getVisibility() == View.GONE) {
            // With a single visible option there is no panel. The click flips every visible
            // option: it clears them if any option is checked and checks them otherwise, then
            // commits straight away.
            if (bean.getOptionShowedCount() == 1) {
                boolean isAlreadyCheck = bean.getOptionCheckedCount() > 0;
                for (int i = 0; i < bean.getOptions().size(); i++) {
                    if (bean.getOptions().get(i).getIsShow() == 1) {
                        bean.getOptions().get(i).setIsCheck(isAlreadyCheck ? 0 : 1);
                        bean.getOptions().get(i).setShowCheck(isAlreadyCheck ? false : true);
                    }
                }
                // Loading the options into the panel adapter is what lets confirmTagOption find
                // them and copy them back.
                tagOptionAdapter.getDatas().clear();
                tagOptionAdapter.getDatas().addAll(bean.getOptions());
                confirmTagOption();
            } else {
                tagOptionAdapter.getDatas().clear();
                tagOptionAdapter.getDatas().addAll(bean.getOptions());
                // Draft flags start from the committed isCheck values, so edits in the panel stay
                // provisional until confirm.
                for (int i = 0; i < tagOptionAdapter.getItemCount(); i++) {
                    tagOptionAdapter.getDatas().get(i).setShowCheck(tagOptionAdapter.getDatas().get(i).getIsCheck() == 1);
                }
                tagOptionAdapter.notifyDataSetChanged();
                binding.flBlur.setVisibility(View.VISIBLE);
                binding.llSynTagOption.setVisibility(View.VISIBLE);
            }
        } else {
            cancelSubFilter();
        }
    }

    /**
     * 点击子标签
     */
    public void clickTagOptionItem(int pos) {
        // Only the draft flag changes; isCheck and allTagList stay untouched until
        // confirmTagOption.
        tagOptionAdapter.getDatas().get(pos).setShowCheck(!tagOptionAdapter.getDatas().get(pos).isShowCheck());
        tagOptionAdapter.notifyItemChanged(pos);
    }

    /**
     * 点击场景
     */
    public void clickScene(int pos) {
        // Scene clicks are ignored while the option panel covers the list.
        if (binding.flBlur.getVisibility() == View.VISIBLE) {
            return;
        }

        Intent intent = new Intent(mContext, SynSceneDetailActivity.class);
        // The scene's code is passed under the "planCode" key.
        intent.putExtra("planCode", sceneAdapter.getDatas().get(pos).getFkSceneCode());
        mContext.startActivity(intent);
    }

    /**
     * 重置子标签
     */
    public void resetTagOptions() {
        // Clears both flags on the panel's options, which belong to the displayed tag copies;
        // allTagList changes only when confirmTagOption runs.
        for (int i = 0; i < tagOptionAdapter.getDatas().size(); i++) {
            tagOptionAdapter.getDatas().get(i).setIsCheck(0);
            tagOptionAdapter.getDatas().get(i).setShowCheck(false);
            tagOptionAdapter.notifyItemChanged(i);
        }
    }

    /**
     * 确定子标签
     */
    public void confirmTagOption() {

        // Redraw every tag row so its selection state reflects the new flags.
        for (int i = 0; i < tagAdapter.getDatas().size(); i++) {
            tagAdapter.notifyItemChanged(i);
        }

        // Commit each draft flag to isCheck, then copy it to every option in allTagList with an
        // equal non-null code. For example, a drafted option "2" sets isCheck to 1 both on the
        // displayed copy and in allTagList. An option with a null code is never matched.
        for (SynSceneTagOptionBean option : tagOptionAdapter.getDatas()) {
            option.setIsCheck(option.isShowCheck() ? 1 : 0);
            for (SynSceneTagBean b : allTagList) {
                for (SynSceneTagOptionBean optionBean : b.getOptions()) {
                    if (option.getTagOptionCode() != null &&
                            option.getTagOptionCode().equals(optionBean.getTagOptionCode())) {
                        optionBean.setIsCheck(option.getIsCheck());
                    }
                }
            }
        }

        // This must come after the commit loop, because it empties the option list that the loop
        // reads.
        cancelSubFilter();

        // The automatic refresh reloads the scene list with the new selections.
        binding.prlSceneList.autoRefresh();
    }

    /**
     * 取消子标签
     */
    public void cancelSubFilter() {
        for (int i = 0; i < tagAdapter.getDatas().size(); i++) {
            tagAdapter.notifyItemChanged(i);
        }

        // Empty the panel's option list and redraw the tag rows; this runs on both confirm and
        // cancel.
        tagOptionAdapter.getDatas().clear();
        tagOptionAdapter.notifyDataSetChanged();

        binding.flBlur.setVisibility(View.GONE);
        binding.llSynTagOption.setVisibility(View.GONE);
    }

    //生成测试数据
    private void testData() {
        allTagList.clear();

        List<SynSceneTagOptionBean> synSceneTagOptionBeans = new ArrayList<>();
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("0", "中式", 0, 1));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("1", "美式", 0, 1));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("2", "现代", 0, 1));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("3", "时尚简约", 1, 0));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("4", "北欧", 0, 1));
        allTagList.add(new SynSceneTagBean("0", "风格", 1, synSceneTagOptionBeans));

        synSceneTagOptionBeans = new ArrayList<>();
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("5", "60平以下", 0, 1));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("6", "60-90", 0, 1));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("7", "90-120", 0, 1));
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("8", "120以上", 1, 0));
        allTagList.add(new SynSceneTagBean("1", "房屋面积", 1, synSceneTagOptionBeans));

        synSceneTagOptionBeans = new ArrayList<>();
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("9", "60平以下", 1, 1));
        allTagList.add(new SynSceneTagBean("2", "两口之家", 1, synSceneTagOptionBeans));

        synSceneTagOptionBeans = new ArrayList<>();
        synSceneTagOptionBeans.add(new SynSceneTagOptionBean("10", "哈哈", 1, 1));
        allTagList.add(new SynSceneTagBean("3", "这个不显示", 0, synSceneTagOptionBeans));

        tagAdapter.setDatas(generalShowedTags());

        List<SynSceneBean> sceneBeans = new ArrayList<>();

        sceneBeans.add(new SynSceneBean("FKX92G9ZEQ4", "简约全屋场景0", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1543/0HzYd5mW4FCIgU5ImWbLI7jCkZC0.jpg?imageView2/2/w/1000", 400, 300));

        sceneBeans.add(new SynSceneBean("1", "简约全屋场景1", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1546/ztWdPaptT6xFkjTibc22OZQZu04p.jpeg?imageView2/2/w/1000", 400, 300));

        sceneBeans.add(new SynSceneBean("2", "简约全屋场景222", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1529/QdGHxU0kygh6onx7bOuXqvNC1MJa.jpg?imageView2/2/w/1000", 200, 400));


        sceneBeans.add(new SynSceneBean("3", "简约全屋场景3", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1530/GOdRhzbo21Vn47gi3bEatXJ3mM60.jpg?imageView2/2/w/1000", 400, 200));

        sceneBeans.add(new SynSceneBean("0", "简约全屋场景0", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1543/0HzYd5mW4FCIgU5ImWbLI7jCkZC0.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("4", "简约全屋场景4", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1530/Tx19q8bSSBMzrP7OOiFjXTohH9bB.jpg?imageView2/2/w/1000", 400, 300));

        sceneBeans.add(new SynSceneBean("5", "简约全屋场景5", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1531/PJ85WY36FhTgP3hOWryZXcD0KMwW.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("6", "简约全屋场景6", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1534/VkGfgbS8xmDYr4dVipkjKqQVqp3z.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("7", "简约全屋场景7", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1541/0hqm2oRajc5OHnQxpMOdLRZn7As0.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("0", "简约全屋场景0", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1543/0HzYd5mW4FCIgU5ImWbLI7jCkZC0.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("1", "简约全屋场景1", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1546/ztWdPaptT6xFkjTibc22OZQZu04p.jpeg?imageView2/2/w/1000", 400, 300));

        sceneBeans.add(new SynSceneBean("2", "简约全屋场景2", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1529/QdGHxU0kygh6onx7bOuXqvNC1MJa.jpg?imageView2/2/w/1000", 400, 300));


        sceneBeans.add(new SynSceneBean("3", "简约全屋场景3", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1530/GOdRhzbo21Vn47gi3bEatXJ3mM60.jpg?imageView2/2/w/1000", 400, 300));

        sceneBeans.add(new SynSceneBean("4", "简约全屋场景4", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1530/Tx19q8bSSBMzrP7OOiFjXTohH9bB.jpg?imageView2/2/w/1000", 400, 300));

        sceneBeans.add(new SynSceneBean("5", "简约全屋场景5", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1531/PJ85WY36FhTgP3hOWryZXcD0KMwW.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("6", "简约全屋场景6", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1534/VkGfgbS8xmDYr4dVipkjKqQVqp3z.jpg?imageView2/2/w/1000", 300, 400));

        sceneBeans.add(new SynSceneBean("7", "简约全屋场景7", "精致典雅三居室一句话卖点",
                "https://img.example/kol/2019/5/6/1541/0hqm2oRajc5OHnQxpMOdLRZn7As0.jpg?imageView2/2/w/1000", 400, 300));

        sceneAdapter.setDatas(sceneBeans);

        binding.llSceneryplotNodata.setVisibility(sceneBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Two passes over a deep copy. The first marks a tag as not shown when none of its options is
     * visible. The second walks backwards, so removals never shift indices that are still to be
     * visited. It drops tags that are hidden or have no shown options, and strips hidden options
     * from the rest. For example, a visible tag whose options have isShow values 1, 0 and 1 is
     * kept with two options.
     */
    private List<SynSceneTagBean> generalShowedTags() {
        List<SynSceneTagBean> showedTags = cloneTagList();
        for (SynSceneTagBean tagBean : showedTags) {
            boolean isHasOptions = false;

            for (SynSceneTagOptionBean optionBean : tagBean.getOptions()) {
                if (optionBean.getIsShow() == 1) {
                    isHasOptions = true;
                    break;
                }
            }
            if (!isHasOptions) {
                tagBean.setIsShow(0);
            }
        }

        for (int i = showedTags.size() - 1; i >= 0; i--) {
            if (showedTags.get(i).getIsShow() == 0 || showedTags.get(i).getOptionShowedCount() == 0) {
                showedTags.remove(i);
            } else {
                for (int j = showedTags.get(i).getOptions().size() - 1; j >= 0; j--) {
                    if (showedTags.get(i).getOptions().get(j).getIsShow() == 0) {
                        showedTags.get(i).getOptions().remove(j);
                    }
                }
            }
        }

        return showedTags;
    }

    /**
     * Deep copy through Java serialization, so pruning the result never alters allTagList.
     */
    private List<SynSceneTagBean> cloneTagList() {
        try {
            // 序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(allTagList);
            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return (List<SynSceneTagBean>) ois.readObject();
        } catch (Exception e) {
            // If serialization throws, the fallback list holds the same tag objects, so later
            // edits to those tags reach allTagList too.
            return new ArrayList<>(allTagList);
        }
    }
}
