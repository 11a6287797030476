/*
 * Displays one photo of a gallery with its description, a "position/total" counter and, when the
 * photo has a video code, a play icon that opens the video player. The bean arrives as a
 * serializable argument, is read in onCreate, and is rendered in onActivityCreated once the views
 * are bound. The image treatment depends on both the video code and the pixel size resolved from
 * dp_4.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import android.content.Context;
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

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.GeneralPhotoOrVideoLookActvity;
import com.renrerio.market.haier.tv.utils.glide.MaskTransformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 普通的图片Fragment
 */
@ContentView(R.layout.fragment_general_big_photo)
public class GeneralBigPhotoFragment extends BaseFragment {

    @ViewInject(R.id.iv_bpf_photo)
    ImageView iv_photo;
    @ViewInject(R.id.tv_bpf_4)
    TextView tv_4;
    @ViewInject(R.id.tv_bpf_no)
    TextView tv_no;
    @ViewInject(R.id.tv_bpf_name)
    TextView tv_name;
    @ViewInject(R.id.tv_bpf_layout)
    TextView tv_layout;
    @ViewInject(R.id.ll_bpf_story)
    LinearLayout ll_story;
    @ViewInject(R.id.tv_bpf_story)
    TextView tv_story;
    @ViewInject(R.id.tv_bpf_plot)
    TextView tv_plot;
    @ViewInject(R.id.iv_play)
    ImageView ivPlay;
    @ViewInject(R.id.fl_bpf_photo)
    View fl_bpf_photo;

    /**
     * Null if the fragment was created without arguments; onActivityCreated dereferences it, so
     * the fragment must be built through newInstance.
     */
    GeneralPhotoOrVideoLookActvity.GeneralPhotoBean generalPhotoBean;

    public static GeneralBigPhotoFragment newInstance(GeneralPhotoOrVideoLookActvity.GeneralPhotoBean generalPhotoBean) {
        GeneralBigPhotoFragment fragment = new GeneralBigPhotoFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the bean is restored when the system recreates the
        // fragment.
        args.putSerializable("generalPhotoBean", generalPhotoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            generalPhotoBean = (GeneralPhotoOrVideoLookActvity.GeneralPhotoBean) getArguments().getSerializable("generalPhotoBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to the base class for the view and adds no setup of its own.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dimension is truncated to whole pixels, so the value can come out as zero, which the
        // next check handles.
        int dp = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // Glide's RoundedCorners rejects a radius that is not positive, so rounded corners are
        // requested only when the pixel value is above zero.
        if (dp > 0) {
            // Video items always get the mask transformation with the same value, whether or not
            // it is positive.
            if (!TextUtils.isEmpty(generalPhotoBean.getVideoCode())) {
                Glide.with(getContext()).load(generalPhotoBean.getImageUrl())
                        .apply(bitmapTransform(new MaskTransformation(dp)))
                        .into(iv_photo);
            } else {
                Glide.with(getContext()).load(generalPhotoBean.getImageUrl())
                        .apply(bitmapTransform(new RoundedCorners(dp)))
                        .into(iv_photo);
            }
        } else {
            if (!TextUtils.isEmpty(generalPhotoBean.getVideoCode())) {
                Glide.with(getContext()).load(generalPhotoBean.getImageUrl())
                        .apply(bitmapTransform(new MaskTransformation(dp)))
                        .into(iv_photo);
            } else {
                // Without a video and without a usable radius, the image is loaded unmodified.
                Glide.with(getContext()).load(generalPhotoBean.getImageUrl()).into(iv_photo);
            }
        }

        // The play icon and click handler are set only for video items; other items keep the
        // layout defaults.
        if(!TextUtils.isEmpty(generalPhotoBean.getVideoCode())){
            ivPlay.setVisibility(View.VISIBLE);
            fl_bpf_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AliVideoPlayActivity.class);
                    // The video code is passed as VIDEO_ID, and the player is started from the
                    // fragment's context.
                    intent.putExtra("VIDEO_ID", generalPhotoBean.getVideoCode());
                    getContext().startActivity(intent);
                }
            });
        }

        // A single-photo gallery hides the counter; otherwise, for example, position 2 of total 5
        // shows "2/5".
        if (generalPhotoBean.getTotal() <= 1) {
            tv_no.setVisibility(View.GONE);
        } else {
            tv_no.setVisibility(View.VISIBLE);
            tv_no.setText(generalPhotoBean.getPosition() + "/" + generalPhotoBean.getTotal());
        }
        tv_plot.setText(generalPhotoBean.getDescription());
    }


    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Keys are never consumed here.
        return false;
    }
}
