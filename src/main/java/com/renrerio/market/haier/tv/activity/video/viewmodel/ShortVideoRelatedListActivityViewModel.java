/*
 * Backs the related-video list screen. The caller supplies the whole video list through
 * getVideoAdapter. Item and share clicks then open the player or a share dialog for entries of
 * that list. request() and onLoadData do nothing, so this screen never fetches or pages data
 * itself, and pageIndex stays at 1.
 */
package com.renrerio.market.haier.tv.activity.video.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.renrerio.market.haier.tv.activity.video.ShortVideoPlayerActivity;
import com.renrerio.market.haier.tv.adapter.video.ShortVideoAdapter;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoRelatedListBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.view.shortvideo.ShortVideoShareDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;

import java.io.Serializable;
import java.util.List;

public class ShortVideoRelatedListActivityViewModel extends BaseViewModel implements HttpRequestCallBack {

    private static final int pageSize = 10;
    private ActivityShortVideoRelatedListBinding binding;
    private ShortVideoAdapter videoAdapter;
    private int pageIndex = 1;

    public ShortVideoRelatedListActivityViewModel(Context mContext) {
        super(mContext);
    }

    /**
     * Creates a new adapter on every call. It must be called before any click, because the click
     * handlers read videoAdapter.
     */
    public ShortVideoAdapter getVideoAdapter(List<ShortVideoItemBean> videoList) {
        videoAdapter = new ShortVideoAdapter(this);
        videoAdapter.setDatas(videoList);
        return videoAdapter;
    }

    /**
     * 关联视频列表页视频点击事件
     * @param position 点击位置
     */
    public void clickVideoItem(int position) {
        Intent intent = new Intent(mContext, ShortVideoPlayerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoList", (Serializable) videoAdapter.getDatas());
        intent.putExtra("position", position);
        intent.putExtra("pageIndex",pageIndex);
        // This marks the player as opened from the related list. Unlike the list screen, no
        // videoClassify extra is sent.
        intent.putExtra("fromRelated", true);
        mContext.startActivity(intent);
    }

    /**
     * 关联视频列表页分享按钮点击事件
     * @param position 点击item
     */
    public void clickShareBtn(int position){
        // The dialog shares the item at the clicked position in the adapter's list.
        ShortVideoShareDialog shareDialog = new ShortVideoShareDialog(mContext, videoAdapter.getDatas().get(position));
        shareDialog.show(true);
    }

    public void setBinding(ActivityShortVideoRelatedListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {
    }

    @Override
    public void request() {

    }
}
