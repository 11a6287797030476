/*
 * Shows one space of a suite. On every resume it requests suite details for the set id and space
 * id given to newInstance. onLoadData then stores the first suite in UserManager and shows its
 * image, blurred as the background and sharp in DrawPositionView. It also overlays a twinkling
 * marker at each commodity that has a position. Views are bound through xUtils injection from
 * @ContentView and @ViewInject. Tapping a commodity opens its details dialog with the space id.
 * Tapping the background, or tearing down the view, broadcasts "hide_slid_button".
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.utils.glide.GaussianBlurTransformation;
import com.renrerio.market.haier.tv.view.DrawPositionView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommoditySimpleBean;
import com.renrerio.market.lib.bean.pad.SuiteDetailsBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_progamme)
public class ProgammeItemFragment extends BaseFragment implements HttpRequestCallBack {
    public static final int GET_SUILT_DETAILS = 10001;
    @ViewInject(R.id.background_iv)
    ImageView backgroundIv;
    @ViewInject(R.id.drawPositionView)
    DrawPositionView drawPositionView;
    @ViewInject(R.id.parentView)
    RelativeLayout parentView;

    private String spaceId;
    private String setId;

    /**
     * Set when onCreateView inflates and injects through xUtils. onViewCreated injects into the
     * existing view only when this is still false, so fields are never injected twice from two
     * inflations.
     */
    private boolean injected = false;

    List<CommoditySimpleBean> commodity = new ArrayList<>();

    public static ProgammeItemFragment newInstance(String setId,String spaceId) {
        ProgammeItemFragment progammeFragment = new ProgammeItemFragment();
        progammeFragment.setId = setId;
        progammeFragment.spaceId = spaceId;
        return progammeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!injected){
            x.view().inject(this,this.getView());
        }
        view.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
            }
        });
    }

    /**
     * The request runs on each resume, so coming back to this fragment reloads the suite details.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSuiltFromNet();
    }

    private void getSuiltFromNet() {
        JSHRequests.getSuiteDetail(getMyActivity(),this,GET_SUILT_DETAILS, setId,spaceId);
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    private ArrayList<SuiteDetailsBean> suiteDetailsBeanList;

    @Override
    public void onLoadData(int page, int type, BaseReply reply) {
        if (reply == null) return;
        if (reply.isSuccess()) {
            switch (page) {
                case GET_SUILT_DETAILS:
                    commodity.clear();
                    suiteDetailsBeanList= (ArrayList<SuiteDetailsBean>) reply.getRealData();
                    //存储数据
                    if (suiteDetailsBeanList.size() > 0) {
                    UserManager.getInstance(getMyActivity()).initRoomDetails(suiteDetailsBeanList.get(0));
                    Glide.with(this).load(suiteDetailsBeanList.get(0).getSpaceImageUrl())
                            .apply(RequestOptions.bitmapTransform(new GaussianBlurTransformation(1,15)))
                            .into(backgroundIv);
                    // Posting to drawPositionView runs the image load after the view's pending
                    // layout pass.
                    drawPositionView.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(mContext).load(suiteDetailsBeanList.get(0).getSpaceImageUrl()).into(drawPositionView);

                        }
                    });
                    }
                    if (suiteDetailsBeanList.size() > 0) {
                        commodity = suiteDetailsBeanList.get(0).getGoodsList();
                        if(commodity!=null) {
                            drawPositionView.setData(commodity);
                            // Posted so drawPositionView has its position and scale factors when
                            // the marker coordinates are computed. The null check covers the field
                            // being replaced before the runnable runs.
                            drawPositionView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(commodity==null){
                                        return;
                                    }
                                    double minHeight = getResources().getDimensionPixelOffset(R.dimen.dp_35);
                                    double animationSize = getResources().getDimensionPixelOffset(R.dimen.dp_23);
                                    for (int i = 0; i < commodity.size(); i++) {
                                        // A commodity whose X or Y is 0 is treated as unplaced and
                                        // gets no marker.
                                        if (commodity.get(i).getLocatedX() != 0 && commodity.get(i).getLocatedY() != 0) {
                                            ImageView imageView = new ImageView(getContext());
                                            // px = locatedX × widthScale + view x, and py =
                                            // locatedY × heightScale + heightScale × dp_35 − dp_23
                                            // / 2. Take locatedX 100, locatedY 200, both scales
                                            // 1.5, view x 40, with dp_35 at 35 px and dp_23 at 23
                                            // px. That gives px 190 and py 300 + 52.5 − 11.5 =
                                            // 341.
                                            int px = (int) (commodity.get(i).getLocatedX() * drawPositionView.getWidthScale() + drawPositionView.getX());
                                            int py = (int) (commodity.get(i).getLocatedY() * drawPositionView.getHeightScale() + drawPositionView.getHeightScale() * minHeight - animationSize / 2.0);

                                            imageView.setX(px);
                                            imageView.setY(py);
                                            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                                    getResources().getDimensionPixelOffset(R.dimen.dp_22),
                                                    getResources().getDimensionPixelOffset(R.dimen.dp_22)));
                                            // The marker's background is twinkle_animation, and
                                            // the cast below requires that drawable to be an
                                            // AnimationDrawable. It is started only after the view
                                            // has been added to parentView.
                                            imageView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.twinkle_animation));
                                            parentView.addView(imageView);
                                            AnimationDrawable twinkleAnimationDrawable = (AnimationDrawable) imageView.getBackground();
                                            twinkleAnimationDrawable.start();
                                        }
                                    }
                                }
                            });
                            drawPositionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The details dialog receives the clicked commodity and the
                                    // first suite's space id converted to a string.
                                    CommodityDetailsDialogFragment dialog = CommodityDetailsDialogFragment.newInstance(commodity.get(position), "" + suiteDetailsBeanList.get(0).getSpaceId());
                                    FragmentTransaction ft = getMyActivity().getSupportFragmentManager().beginTransaction();
                                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    dialog.show(ft, "fm");
                                }
                            });
                        }
                    }else{
                        drawPositionView.setData(null);
                        drawPositionView.setOnItemClickListener(null);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Sends the same hide broadcast as a background tap whenever this view is torn down.
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
        super.onDestroyView();
    }
}
