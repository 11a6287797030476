/*
 * Renders a list of news categories, each row holding a nested list of news items, topped by an
 * optional header with up to two featured items. The static downloadOrShare mode is read by the
 * header, by every item and by their click handlers. One value therefore switches all of them
 * between opening the item, queueing it for download and sharing it. Download badges come from
 * InformationDao lookups by item id at bind time. A download click writes a status record through
 * the same DAO and hands the item to NewsCacheUtils. The header holder reaches back into the
 * adapter for its data, its DAO and the last inflated header binding.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.DownloadNewsBean;
import com.renrerio.market.haier.tv.databinding.BrandItemBinding;
import com.renrerio.market.haier.tv.databinding.BrandItemInfoBinding;
import com.renrerio.market.haier.tv.databinding.LayoutHeadPicBinding;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.index.model.entity.TvTerminalInfoEntity;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.ViewHelper;
import com.renrerio.market.haier.tv.utils.NewsCacheUtils;
import com.renrerio.market.haier.tv.view.dialog.ShareActivityForWX;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.utils.BehaviorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are NewsInfo: each row's title comes from its category, and its items go to a fresh
 * InformationInfoAdapter. The header view type gets a HeadPicHolder instead of a plain holder,
 * which is why bindHeader checks the holder with instanceof first.
 */
public class BrandAdapter extends BaseAdapter<NewsInfo, BaseHolder<BrandItemBinding>> {
    /**
     * Rebuilt on every createView call, so it only exists after the first holder has been created;
     * bindHeader and header clicks depend on that order.
     */
    private InformationDao informationDao;
    /**
     * Binding of the most recently inflated header; bindHeader and HeadPicHolder.onClick write
     * badges through it rather than through the holder they were given.
     */
    private LayoutHeadPicBinding headPicBinding;
    /**
     * 0功能关闭
     * 1下载
     * 2分享
     */
    public static int downloadOrShare=0;
    /**
     * The header view type inflates mHeaderLayoutId as a LayoutHeadPicBinding, so that layout must
     * generate that binding class; every other type inflates brand_item.
     */
    @Override
    public BaseHolder<BrandItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // A new DAO on the adapter's context replaces the field each time any holder is created.
        informationDao=new InformationDao(mContext);
        if (viewType == ITEM_TYPE_HEADER) {
            headPicBinding = DataBindingUtil.inflate(inflater, mHeaderLayoutId, parent, false);
            return new HeadPicHolder(headPicBinding);
        }
        BrandItemBinding view = DataBindingUtil.inflate(inflater, R.layout.brand_item, parent, false);
        return new BaseHolder<>(view);
    }

    /**
     * Keeps only elements whose runtime class equals clazz exactly, so subclasses are dropped:
     * [entity, String, entity] with TvTerminalInfoEntity.class gives a list of the two entities. A
     * null or empty input returns null rather than an empty list.
     */
    protected <E> List<E> convert(List<?> list, Class<E> clazz) {
        if (list != null && list.size() > 0) {
            List<E> result = new ArrayList<>();
            for (int i = 0;i < list.size(); i++) {
                if (list.get(i).getClass().equals(clazz)) {
                    // Unchecked cast, which holds because the exact class was matched on the line
                    // above.
                    result.add((E)list.get(i));
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Fills the two header slots from the header data, then sets each slot's badge for the current
     * mode. Nothing is done unless the holder is a HeadPicHolder and the header data is non-empty.
     */
    @Override
    public void bindHeader(BaseHolder<BrandItemBinding> holder) {
        super.bindHeader(holder);
        HeadPicHolder headPicHolder = null;
        if (holder instanceof HeadPicHolder) {
            headPicHolder = (HeadPicHolder) holder;
        }
        if (headPicHolder != null && mHeadDatas != null && mHeadDatas.size() > 0) {
            List<TvTerminalInfoEntity> headData = convert(mHeadDatas, TvTerminalInfoEntity.class);
            // The slot count follows the raw header list size, while the content comes from the
            // filtered list. One entry shows the first slot and hides the second with INVISIBLE,
            // which keeps its space in the layout; any larger size fills both slots from the first
            // two entries.
            if (mHeadDatas.size() == 1) {
                headPicHolder.llOne.setVisibility(View.VISIBLE);
                headPicHolder.llTwo.setVisibility(View.INVISIBLE);
                // Image, HTML-parsed title and entity tag are set together; onClick finds the
                // entity again through the TextView's tag.
                ImageUtil.bind3(mContext, ((HeadPicHolder) holder).imageViews[0], headData.get(0).informationPicture);
                ((HeadPicHolder) holder).textViews[0].setText(Html.fromHtml(headData.get(0).informationTitleNormal));
                ((HeadPicHolder) holder).textViews[0].setTag(headData.get(0));
            } else {
                if (headPicHolder != null) {
                    headPicHolder.llOne.setVisibility(View.VISIBLE);
                    headPicHolder.llTwo.setVisibility(View.VISIBLE);
                    // Loops over the two image views, so exactly the first two filtered entries
                    // are shown.
                    for (int i = 0; i < ((HeadPicHolder) holder).imageViews.length; i++) {
                        ImageUtil.bind3(mContext, ((HeadPicHolder) holder).imageViews[i], headData.get(i).informationPicture);
                        ((HeadPicHolder) holder).textViews[i].setText(Html.fromHtml(headData.get(i).informationTitleNormal));
                        ((HeadPicHolder) holder).textViews[i].setTag(headData.get(i));
                    }
                }
            }
            // Badge per mode: 0 hides both badges, 1 shows each entry's stored download state, 2
            // shows a share badge on both slots.
            switch (downloadOrShare){
                case 0:
                    headPicBinding.shareOrDownloadOne.setVisibility(View.GONE);
                    headPicBinding.shareOrDownloadTwo.setVisibility(View.GONE);
                    break;
                case 1:
                    // Download badges are drawn only for one or two filtered entries, matching the
                    // slots that can be shown.
                    if (headData.size()==1){
                        // No stored record means the item has never been queued, and it is shown
                        // the same as status 0.
                        DownloadNewsBean download = informationDao.findInformationDownloadStatusById(headData.get(0).id);
                        if (download==null){
                            headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_downloading2);
                            headPicBinding.tvStatusOne.setText("下载");
                        }else {
                            // Status codes map to badges: 0 download, 1 in progress, 2 complete, 3
                            // failed; any other value leaves the badge as it was.
                            if (download.getStatus()==0){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_downloading2);
                                headPicBinding.tvStatusOne.setText("下载");
                            }else if (download.getStatus()==1){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_download_zhong);
                                headPicBinding.tvStatusOne.setText("下载中...");
                            }else if (download.getStatus()==2){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_down_success);
                                headPicBinding.tvStatusOne.setText("下载完成");
                            }else if (download.getStatus()==3){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_down_fail);
                                headPicBinding.tvStatusOne.setText("下载失败");
                            }
                        }
                        headPicBinding.shareOrDownloadOne.setVisibility(View.VISIBLE);
                    }else if(headData.size()==2){
                        // Each slot is looked up by its own id, so the two badges can differ, for
                        // example the first complete and the second still downloadable.
                        DownloadNewsBean download1 = informationDao.findInformationDownloadStatusById(headData.get(0).id);
                        DownloadNewsBean download2 = informationDao.findInformationDownloadStatusById(headData.get(1).id);
                        if (download1==null){
                            headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_downloading2);
                            headPicBinding.tvStatusOne.setText("下载");
                        }else {
                            if (download1.getStatus()==0){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_downloading2);
                                headPicBinding.tvStatusOne.setText("下载");
                            }else if (download1.getStatus()==1){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_download_zhong);
                                headPicBinding.tvStatusOne.setText("下载中...");
                            }else if (download1.getStatus()==2){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_down_success);
                                headPicBinding.tvStatusOne.setText("下载完成");
                            }else if (download1.getStatus()==3){
                                headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_down_fail);
                                headPicBinding.tvStatusOne.setText("下载失败");
                            }
                        }
                        headPicBinding.shareOrDownloadOne.setVisibility(View.VISIBLE);
                        if (download2==null){
                            headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_downloading2);
                            headPicBinding.tvStatusTwo.setText("下载");
                        }else {
                            if (download2.getStatus()==0){
                                headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_downloading2);
                                headPicBinding.tvStatusTwo.setText("下载");
                            }else if (download2.getStatus()==1){
                                headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_download_zhong);
                                headPicBinding.tvStatusTwo.setText("下载中...");
                            }else if (download2.getStatus()==2){
                                headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_down_success);
                                headPicBinding.tvStatusTwo.setText("下载完成");
                            }else if (download2.getStatus()==3){
                                headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_down_fail);
                                headPicBinding.tvStatusTwo.setText("下载失败");
                            }
                        }
                        headPicBinding.shareOrDownloadTwo.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Share mode sets both badges no matter how many header entries there are.
                    headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_share);
                    headPicBinding.tvStatusOne.setText("分享");
                    headPicBinding.shareOrDownloadOne.setVisibility(View.VISIBLE);
                    headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_share);
                    headPicBinding.tvStatusTwo.setText("分享");
                    headPicBinding.shareOrDownloadTwo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Binds one category row: the title from the row's category and a new InformationInfoAdapter
     * fed with the row's items. A new child adapter is made on every bind, so a recycled row never
     * keeps the items of its previous category.
     */
    @Override
    public void bindHolder(BaseHolder<BrandItemBinding> holder, NewsInfo entity) {
        holder.itemBinding.tvTitle.setText(entity.getTvInformationCategory().getCategoryName());
        RecyclerViewHelper.setDefaultRecyclerView(mContext, holder.itemBinding.rvBrandItem, 0, 0);
        holder.itemBinding.rvBrandItem.setCanFocusOutHorizontalRight(false);
        InformationInfoAdapter mAdapter = new InformationInfoAdapter();
        mAdapter.setDatas(entity.getInformationInfos());
        holder.itemBinding.rvBrandItem.setAdapter(mAdapter);
    }
    /**
     * Holds the two header slots. Each slot view carries its TextView as its tag, and that
     * TextView carries the entity, which is how a click finds its data. As an inner class it reads
     * the adapter's header data, DAO and header binding directly.
     */
    public class HeadPicHolder extends BaseHolder implements View.OnClickListener, View.OnFocusChangeListener {
        View llOne, llTwo;
        View shareOrDownloadOne, shareOrDownloadTwo;
        TextView[] textViews;
        ImageView[] imageViews;
        public HeadPicHolder(LayoutHeadPicBinding view) {
            super(view);
            // Slot containers in index order, matching textViews and imageViews, so index i
            // addresses the same slot in all three arrays.
            View[] views = new View[2];
            views[0] = view.llOne;
            views[1] = view.llTwo;

            llOne = view.llOne;
            llTwo = view.llTwo;

            shareOrDownloadOne = view.shareOrDownloadOne;
            shareOrDownloadTwo = view.shareOrDownloadTwo;

            textViews = new TextView[]{view.tvOne, view.tvTwo};
            imageViews = new ImageView[]{view.rivOne, view.rivTwo};
            for (int i = 0; i < views.length; i++) {
                views[i].setTag(textViews[i]);
                // Clicks go through KeyEventBus.clickNoAnim, while focus changes go straight to
                // this holder.
                views[i].setOnClickListener(KeyEventBus.clickNoAnim(this));
                views[i].setOnFocusChangeListener(this);
            }
            // Fills the slots at construction too, from the header data present at that time, so
            // content shows before bindHeader runs; bindHeader then repeats the same assignments.
            if (mHeadDatas != null) {
                List<TvTerminalInfoEntity> headData = convert(mHeadDatas, TvTerminalInfoEntity.class);
                // Same split as in bindHeader but based on the filtered list: more than one entry
                // fills both slots, exactly one hides the second slot.
                if (headData != null && headData.size() > 1) {
                    views[1].setVisibility(View.VISIBLE);
                    for (int i = 0; i < imageViews.length; i++) {
                        ImageUtil.bind3(mContext, imageViews[i], headData.get(i).informationPicture);
                        textViews[i].setText(Html.fromHtml(headData.get(i).informationTitleNormal));
                        textViews[i].setTag(headData.get(i));
                    }
                } else if (headData != null && headData.size() == 1) {
                    views[1].setVisibility(View.INVISIBLE);
                    ImageUtil.bind3(mContext, imageViews[0], headData.get(0).informationPicture);
                    textViews[0].setText(Html.fromHtml(headData.get(0).informationTitleNormal));
                    textViews[0].setTag(headData.get(0));
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // ViewHelper applies the focused or unfocused look to the slot.
            ViewHelper.setHeadViewFocus(mContext, v, hasFocus);
        }

        /**
         * Resolves the entity through the two tags, copies id, video, poster and title into an
         * InformationInfo, then acts on the current mode. A slot whose TextView carries no entity
         * tag does nothing.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof TextView) {
                TextView textView = (TextView) v.getTag();
                if (textView.getTag() instanceof TvTerminalInfoEntity) {
                    TvTerminalInfoEntity entity = (TvTerminalInfoEntity) textView.getTag();
                    InformationInfo info=new InformationInfo();
                    // Integer.valueOf turns the entity id into the integer id that the DAO lookup
                    // and the share dialog use.
                    info.setId(Integer.valueOf(entity.id));
                    info.setVideoId(entity.informationVideo);
                    info.setPosterImg(entity.informationPicture);
                    info.setTitle(entity.informationTitleNormal);
                    switch (downloadOrShare){
                        case 0:
                            // Mode 0 navigates first and then logs a news_video_click behavior
                            // with the video id, title and item id; a JSON failure is only
                            // printed, after the navigation has already happened.
                            UISwitch.toBrandInfo2(mContext, entity.informationVideo, entity.informationTitleNormal, entity.sourceType);
                            JSONObject developInfo = new JSONObject();
                            try {
                                developInfo.put("video_id", entity.informationVideo);
                                developInfo.put("video_name", entity.informationTitleNormal);
                                developInfo.put("item_id", entity.id+"");
                                developInfo.put("item_name", entity.informationTitleNormal);
                                BehaviorUtil.addBehavior("news_video_click", developInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            DownloadNewsBean download = informationDao.findInformationDownloadStatusById(info.getId());
                            // A download starts only when no record exists or the status is 0, so
                            // items that are in progress, complete or failed are left alone on
                            // click.
                            if (download==null||download.getStatus()==0){
                                // The badge is switched at once according to which slot was
                                // clicked, before the record is written, so progress shows without
                                // a rebind.
                                switch (v.getId()){
                                    case R.id.ll_one:
                                        headPicBinding.ivStatusOne.setBackgroundResource(R.drawable.icon_download_zhong);
                                        headPicBinding.tvStatusOne.setText("下载中");
                                        break;
                                    case R.id.ll_two:
                                        headPicBinding.ivStatusTwo.setBackgroundResource(R.drawable.icon_download_zhong);
                                        headPicBinding.tvStatusTwo.setText("下载中");
                                        break;
                                }
                                // Record first, then cache: NewsCacheUtils receives the same DAO
                                // and item.
                                informationDao.addInformationDownloadStatus(info);
                                NewsCacheUtils.addCacheInfo(mContext,informationDao,info,false);
                            }
                            break;
                        case 2:
                            // Mode 2 shares the copied InformationInfo through the same dialog
                            // that row items use.
                            shareInformationInfo(info,mContext);
                            break;
                    }

                }
            }
        }
    }
    /**
     * Opens the share dialog with the item's poster, title and id as a string; it is static so
     * that both the header and the nested item adapter can call it.
     */
    public static void shareInformationInfo(InformationInfo informationInfo, Context context){
        ShareActivityForWX shareAppForWX = new ShareActivityForWX(context, informationInfo.getPosterImg(), informationInfo.getTitle(),String.valueOf(informationInfo.getId()));
        shareAppForWX.show();
    }

    /**
     * Adapter for one category's items inside a row. Being static, it shares only the static mode
     * with the outer adapter and keeps its own DAO.
     */
    static class InformationInfoAdapter extends BaseAdapter<InformationInfo, BaseHolder<BrandItemInfoBinding>> {
        private InformationDao informationDao;
        @Override
        public BaseHolder<BrandItemInfoBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            BrandItemInfoBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.brand_item_info, parent, false);
            // The DAO is recreated on each holder creation; bindHolder and its click handler rely
            // on it being set by then.
            informationDao=new InformationDao(mContext);
            return new BaseHolder<>(itemBinding);
        }

        /**
         * Sets the HTML title, the poster and a mode-dependent badge, then attaches a click
         * handler with press animation and a focus listener to the container.
         */
        @Override
        public void bindHolder(BaseHolder<BrandItemInfoBinding> holder, final InformationInfo entity) {
            holder.itemBinding.tvInfo.setText(Html.fromHtml(entity.getTitle()));
            ImageUtil.bind3(mContext, holder.itemBinding.rivInfo, entity.getPosterImg());
            switch (downloadOrShare){
                case 0:
                    holder.itemBinding.shareOrDownload.setVisibility(View.GONE);
                    break;
                case 1:
                    // Same status mapping as the header: no record or 0 is download, 1 in
                    // progress, 2 complete, 3 failed.
                    DownloadNewsBean download = informationDao.findInformationDownloadStatusById(entity.getId());
                    if (download==null){
                        holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_downloading2);
                        holder.itemBinding.tvStatus.setText("下载");
                    }else {
                        if (download.getStatus()==0){
                            holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_downloading2);
                            holder.itemBinding.tvStatus.setText("下载");
                        }else if (download.getStatus()==1){
                            holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_download_zhong);
                            holder.itemBinding.tvStatus.setText("下载中...");
                        }else if (download.getStatus()==2){
                            holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_down_success);
                            holder.itemBinding.tvStatus.setText("下载完成");
                        }else if (download.getStatus()==3){
                            holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_down_fail);
                            holder.itemBinding.tvStatus.setText("下载失败");
                        }
                    }
                    holder.itemBinding.shareOrDownload.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_share);
                    holder.itemBinding.tvStatus.setText("分享");
                    holder.itemBinding.shareOrDownload.setVisibility(View.VISIBLE);
                    break;
            }
            // The listener captures this bind's entity and holder, so rebinding the holder
            // replaces it with one for the new item.
            holder.itemBinding.llIv.setOnClickListener(KeyEventBus.clickAnim(holder.itemBinding.llIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read at click time, not at bind time, so a mode change applies
                    // on the next click even if the badge was drawn under the old mode.
                    switch (downloadOrShare){
                        case 0:
                            UISwitch.toBrandInfo(mContext, entity);
                            // Behavior is logged only when a video id exists; the navigation
                            // happens either way.
                            if (entity != null && entity.getVideoId() != null) {
                                JSONObject developInfo = new JSONObject();
                                try {
                                    developInfo.put("video_id", entity.getVideoId());
                                    developInfo.put("video_name", entity.getTitle());
                                    developInfo.put("item_id", entity.getId());
                                    developInfo.put("item_name", entity.getTitle());
                                    BehaviorUtil.addBehavior("news_video_click", developInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            DownloadNewsBean download = informationDao.findInformationDownloadStatusById(entity.getId());
                            // Same guard as the header: only a missing record or status 0 starts a
                            // download, and the badge turns to in-progress right away.
                            if (download==null||download.getStatus()==0){
                                if (entity!=null){
                                    holder.itemBinding.ivStatus.setBackgroundResource(R.drawable.icon_download_zhong);
                                    holder.itemBinding.tvStatus.setText("下载中");
                                    informationDao.addInformationDownloadStatus(entity);
                                    NewsCacheUtils.addCacheInfo(mContext,informationDao,entity,false);
                                }
                            }
                            break;
                        case 2:
                            shareInformationInfo(entity,mContext);
                            break;
                    }
                }
            }, new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus changes on the container are forwarded to KeyEventBus.isAnimate for
                    // the title view.
                    KeyEventBus.isAnimate(holder.itemBinding.tvInfo, hasFocus);
                }
            }));
        }
    }
}
