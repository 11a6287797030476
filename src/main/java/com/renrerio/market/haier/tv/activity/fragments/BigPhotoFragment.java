/*
 * Shows one scenery photo with its description, story, position count and labels, built from a
 * serialized RelevanceSceneryBean and an int type passed in the arguments. onCreateView reads the
 * arguments before the view exists. onActivityCreated then loads the image and fills the texts
 * into the annotated views. A non-empty video code shows the play overlay and makes the photo
 * frame open AliVideoPlayActivity. The confirm key instead takes its video code from
 * VideoCodeManager.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.VideoCodeManager;
import com.renrerio.market.haier.tv.utils.glide.MaskTransformation;
import com.renrerio.market.lib.bean.RelevanceSceneryBean;
import com.renrerio.market.lib.utils.JSHUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.fragment_big_photo)
public class BigPhotoFragment extends BaseFragment {

    @ViewInject(value = R.id.fl_bpf_photo)
    View flBpfPhoto;
    @ViewInject(value = R.id.iv_bpf_photo)
    ImageView ivPhoto;
    @ViewInject(value = R.id.ll_bpf_story)
    LinearLayout llStory;
    @ViewInject(value = R.id.tv_bpf_4)
    TextView tvBpf4;
    @ViewInject(value = R.id.fy_play)
    FrameLayout fyPlay;
    @ViewInject(value = R.id.tv_bpf_no)
    TextView tvBpfNo;
    @ViewInject(value = R.id.tv_bpf_layout)
    TextView tvLayout;
    @ViewInject(value = R.id.tv_bpf_name)
    TextView tvName;
    @ViewInject(value = R.id.tv_bpf_plot)
    TextView tvPlot;
    @ViewInject(value = R.id.tv_bpf_story)
    TextView tvStory;
    /**
     * Chooses which bean fields go into which labels in onActivityCreated. Only 1, 2 and 3 are
     * handled; any other value, including the default 0, leaves those labels as laid out.
     */
    private int type;
    /**
     * Stays empty when there are no arguments. An empty code hides the play overlay and leaves the
     * photo frame without a click listener.
     */
    private String videoCode ="";
    /**
     * Copied from the bean; it stays 1 when there are no arguments.
     */
    private int sourceType = 1;
    private RelevanceSceneryBean mRelevanceSceneryBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getInt("type", 0);
            // The bean is read under the key "photoDate". A bundle, when present, must carry it,
            // because the next two lines call methods on it.
            mRelevanceSceneryBean = (RelevanceSceneryBean)bundle.getSerializable("photoDate");
            videoCode = mRelevanceSceneryBean.getVideoCode();
            sourceType = mRelevanceSceneryBean.getSourceType();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int dimension = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // With a positive radius, video items get MaskTransformation and other items get
        // RoundedCorners with that radius.
        if (dimension > 0) {
            if (!TextUtils.isEmpty(videoCode))
                Glide.with(getContext()).load(mRelevanceSceneryBean.getImage()).apply(RequestOptions.bitmapTransform(new MaskTransformation(dimension))).into(ivPhoto);
            else
                Glide.with(getContext()).load(mRelevanceSceneryBean.getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(dimension))).into(ivPhoto);
        } else {
            // With an offset of 0 or less, non-video items load untransformed, since Glide's
            // RoundedCorners rejects a radius that is not positive.
            if (!TextUtils.isEmpty(videoCode))
                Glide.with(getContext()).load(mRelevanceSceneryBean.getImage()).apply(RequestOptions.bitmapTransform(new MaskTransformation(dimension))).into(ivPhoto);
            else
                Glide.with(getContext()).load(mRelevanceSceneryBean.getImage()).into(ivPhoto);
        }
        if(!TextUtils.isEmpty(videoCode)){
            fyPlay.setVisibility(View.VISIBLE);
            // The listener sits on the whole photo frame, not the image, and launches the
            // fragment's own videoCode.
            flBpfPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", videoCode);
                    getContext().startActivity(intent);
                }
            });
        }else{
            fyPlay.setVisibility(View.GONE);
        }

        // The counter is shown only for a set of two or more, as item/total; for example, item 2
        // of 5 reads "2/5".
        if (mRelevanceSceneryBean.getRelecanceTotal() <= 1){
            tvBpfNo.setVisibility(View.GONE);
        } else {
            tvBpfNo.setVisibility(View.VISIBLE);
            tvBpfNo.setText(mRelevanceSceneryBean.getItemNo() + "/" + mRelevanceSceneryBean.getRelecanceTotal());
        }
        tvPlot.setText(mRelevanceSceneryBean.getDescription());
        // JSHUtils.FindNull decides whether the story section shows. When it returns false, the
        // section is hidden and its text is left unset.
        if (JSHUtils.FindNull(mRelevanceSceneryBean.getStory())){
            tvStory.setText(mRelevanceSceneryBean.getStory());
            llStory.setVisibility(View.VISIBLE);
        } else {
            llStory.setVisibility(View.GONE);
        }
        // Type 1 puts the house type in the layout label and the item name in the name label. Type
        // 2 uses the community in the layout label instead. Type 3 puts the community in the name
        // label, hiding that label when the community is null, and the house type in tvBpf4.
        // Except for that type 3 name case, a null field only skips setting its text.
        switch (type){
            case 1:
                if (mRelevanceSceneryBean.getHouseType() != null)
                    tvLayout.setText(mRelevanceSceneryBean.getHouseType());
                if (mRelevanceSceneryBean.getItemName() != null)
                    tvName.setText(mRelevanceSceneryBean.getItemName());
                break;
            case 2:
                if (mRelevanceSceneryBean.getCommunity() != null)
                    tvLayout.setText(mRelevanceSceneryBean.getCommunity());
                if (mRelevanceSceneryBean.getItemName() != null)
                    tvName.setText(mRelevanceSceneryBean.getItemName());
                break;
            case 3:
                if (mRelevanceSceneryBean.getCommunity() != null)
                    tvName.setText(mRelevanceSceneryBean.getCommunity());
                else
                    tvName.setVisibility(View.GONE);
                if (mRelevanceSceneryBean.getHouseType() != null)
                    tvBpf4.setText(mRelevanceSceneryBean.getHouseType());
                break;
            default:break;
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {

        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
            // The key path uses the code held by the VideoCodeManager singleton, while the click
            // path uses this fragment's own videoCode field.
            String videoCode = VideoCodeManager.getInstance().getVideoCode();
            VideoCodeManager.getInstance().getSourceType();
            if (!TextUtils.isEmpty(videoCode)){
                Intent intent = new Intent(getContext(), AliVideoPlayActivity.class);
                intent.putExtra("VIDEO_ID", videoCode);
                getContext().startActivity(intent);
            }
        }
        // Returns true for every key code, whether or not a video was started.
        return true;
    }
}
