/*
 * Shows one air-washing case as a TV detail page. A factory packs a Parcelable list item into the
 * fragment arguments, and onCreateView unpacks it, loads the image and fills the title, address
 * and story views. The story box and play icon are hidden when their text is empty. When the item
 * has a video code, a click on the image or a DPAD centre or Enter key starts AliVideoPlayActivity
 * with that code under the VIDEO_ID extra. The bean is kept in a field so the click listener and
 * key handler read the same item the views were filled from.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.glide.MaskTransformation;
import com.renrerio.market.lib.bean.RealSeeListBean;

public class AirWashingDetailFragment extends BaseFragment{

    TextView tvTitle, tvAddress, tvBpfStory;
    ImageView ivImg,ivVideoPlay;

    LinearLayout llBpfStory;

    /**
     * Filled in onCreateView from the "airwashBean" argument and read later by the image click
     * listener and by onKey.
     */
    RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean airwashBean;
    /**
     * The bean travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, and onCreateView reads it back under the same "airwashBean" key.
     */
    public static AirWashingDetailFragment newInstance(RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean bean) {
        AirWashingDetailFragment fragment = new AirWashingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("airwashBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_air_washing_detail, null);
        ivImg = (ImageView)view.findViewById(R.id.iv_img);
        tvTitle = (TextView)view.findViewById(R.id.tv_title);
        tvAddress = (TextView)view.findViewById(R.id.tvAddress);
        tvBpfStory = (TextView)view.findViewById(R.id.tv_bpf_story);
        llBpfStory = (LinearLayout)view.findViewById(R.id.ll_bpf_story);
        ivVideoPlay = (ImageView) view.findViewById(R.id.iv_video_play_scenery_photo);
        if (getArguments() != null) {
            airwashBean = (RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean)getArguments().getParcelable("airwashBean");
            if (airwashBean != null) {
                // The dp_4 resource in whole pixels, passed to MaskTransformation as its argument.
                int dimension = getResources().getDimensionPixelOffset(R.dimen.dp_4);
                Glide.with(getContext()).load(airwashBean.getImage())
                        .apply(RequestOptions.bitmapTransform(new MaskTransformation(dimension)))
                        .into(ivImg);
                // An empty description leaves the title with whatever the layout sets.
                if (!TextUtils.isEmpty(airwashBean.getDescription())){
                    tvTitle.setText(airwashBean.getDescription());
                }
                // The address is the community, then " - " and the house type when that is
                // present. For example, community "A" with type "3B" gives "A - 3B". With no
                // community nothing is set, even if a house type exists.
                if (!TextUtils.isEmpty(airwashBean.getCommunity())){
                    String structure = airwashBean.getCommunity();
                    if (!TextUtils.isEmpty(airwashBean.getHouseType()))
                        structure = structure + " - " + airwashBean.getHouseType();
                    tvAddress.setText(structure);
                }
                // The story section and the play icon each follow their own field: empty text
                // means GONE, so the layout closes the gap.
                if (TextUtils.isEmpty(airwashBean.getStory())){
                    llBpfStory.setVisibility(View.GONE);
                } else {
                    llBpfStory.setVisibility(View.VISIBLE);
                    tvBpfStory.setText(airwashBean.getStory());
                }
                if (TextUtils.isEmpty(airwashBean.getVideoCode())){
                    ivVideoPlay.setVisibility(View.GONE);
                } else {
                    ivVideoPlay.setVisibility(View.VISIBLE);
                    // Only items with a video get a listener on the image; for other items, clicks
                    // on the image are not handled here.
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AliVideoPlayActivity.class);
                            intent.putExtra("VIDEO_ID", airwashBean.getVideoCode());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        return view;
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Either confirm key opens the video when the item has one. The method returns true for
        // every key code, including the ones it ignores.
        if ((KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) && !TextUtils.isEmpty(airwashBean.getVideoCode())) {
            Intent intent = new Intent(mContext, AliVideoPlayActivity.class);
            intent.putExtra("VIDEO_ID", airwashBean.getVideoCode());
            startActivity(intent);
        }
        return true;
    }
}
