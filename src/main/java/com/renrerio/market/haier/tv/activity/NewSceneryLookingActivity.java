/*
 * Shows one scenery record in read-only form. onResume requests the detail list, and onLoadData
 * fills the text fields and builds a picture or video card per matching record with
 * itemLookPicView. It then requests the house-type tag list so the layout name can be filled in. A
 * completeness score runs alongside: TextWatchers attached in onCreate set each watched field's
 * tag to 5 or 0 as its text fills or empties. setRateViewStyle adds those tags to fixed points for
 * the photo and description and picks one of four steps. The title-bar button opens
 * NewSceneryAddActivity with the loaded list.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.RateView;
import com.renrerio.market.haier.tv.view.SceneryAgreementDialog;
import com.renrerio.market.haier.tv.view.dialog.BigPictureDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.HouseTypeBean;
import com.renrerio.market.lib.bean.SceneryDetailBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_new_scenery_look)
public class NewSceneryLookingActivity extends BaseActivity implements HttpRequestCallBack {
    /**
     * Task id for the house-type request; onLoadData matches the literal 101 for the same reply,
     * so the two values must stay equal.
     */
    private static final int CODE_HOUSE_TYPE = 101;//户型标签
    //控件
    @ViewInject(R.id.tv_phone_new_scenery_add_detail)
    TextView tvPhone;
    @ViewInject(R.id.tv_photo_type_selection_detail)
    TextView tvPhotoType;
    @ViewInject(R.id.tv_name_title_portrait)
    TextView tvNameTitlePortrait;
    @ViewInject(R.id.et_sceneryalook_story)
    TextView tvStory;
    @ViewInject(R.id.rl_back_title_portrait)
    RelativeLayout rlBackTitlePortrait;
    @ViewInject(R.id.tv_scenerylook_name)
    TextView tvName;
    @ViewInject(R.id.tv_scenerylook_local)
    TextView tvLocal;
    @ViewInject(R.id.et_scenerylook_plot)
    TextView tvPlot;
    @ViewInject(R.id.tv_scenerylook_layout)
    TextView tvLayout;
    @ViewInject(R.id.rate_view_scenert_detail)
    RateView rateView;
    @ViewInject(R.id.tv_rate_scenert_detail)
    TextView tvRate;
    @ViewInject(R.id.ll_scenerylook_piclist)
    LinearLayout llPiclist;
    @ViewInject(R.id.tv_scenerylook_edit)
    TextView tvEdit;
    @ViewInject(R.id.tv_right_title_portrait)
    TextView btnEdite;
    @ViewInject(R.id.iv_scenery_start_share)
    ImageView ivShare;
    @ViewInject(R.id.cl_mandatory_child_photo) LinearLayout clMandatoryChildPhoto;
    @ViewInject(R.id.tv_child_photo_type_selection_detail) TextView tvChildPhotoTypeSelectionDetail;
    SceneryAgreementDialog agreementDialoh;
    /**
     * Detail records from the last task-0 reply; null until the first reply arrives, and element 0
     * supplies all header text.
     */
    ArrayList<SceneryDetailBean> beanList;
    /**
     * Time of the last accepted title-bar click, compared against TIME_INTERVAL to drop repeat
     * clicks within one second.
     */
    private long mLastClickTime = 0;
    /**
     * Base points every record starts with, so the computed degree is never below 20.
     */
    private static int START_RATE = 20;
    private static int ALL_RATE = 100;
    /**
     * Six fields whose tags hold 0 or 5, adding at most 30 points toward completeness.
     */
    private List<TextView> sholdRateListenerViews;//用于设置实景分完整程度的输入框
    private String houseTypeId;
    /**
     * 点击间隔时间
     */
    public static final long TIME_INTERVAL = 1000L;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        btnEdite.setText("编辑");
        btnEdite.setVisibility(View.VISIBLE);
        // The edit button is shown only when the caller passed a non-zero edidAble extra; a
        // missing extra counts as 0 and hides it, while INVISIBLE keeps its space in the title
        // bar.
        if (getIntent().getIntExtra("edidAble", 0) == 0) {
            btnEdite.setVisibility(View.INVISIBLE);
        } else {
            btnEdite.setVisibility(View.VISIBLE);
        }
        //初始化完整百分比起始分，后期加入的设置字段的百分比
        addSholdRateView();
        agreementDialoh = new SceneryAgreementDialog(this);
        //为TextView赋值
        tvNameTitlePortrait.setText("实景详情");
        rlBackTitlePortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The five stop values mirror the 20, 50, 70 and 100 thresholds in setRateViewStyle, which
        // picks steps 1 to 4.
        rateView.rateStep(new float[]{0f, 0.2f, 0.5f, 0.7f, 1.0f});

    }

    /**
     * 加入后期需要设置的字段
     */
    private void addSholdRateView() {
        sholdRateListenerViews = new ArrayList<>();
        sholdRateListenerViews.add(tvPhotoType);
        sholdRateListenerViews.add(tvPhone);
        sholdRateListenerViews.add(tvName);
        sholdRateListenerViews.add(tvPlot);
        sholdRateListenerViews.add(tvLayout);
        sholdRateListenerViews.add(tvStory);
        //为相应字段打标
        tvPhotoType.setTag(0);
        tvPhone.setTag(0);
        tvName.setTag(0);
        tvPlot.setTag(0);
        tvLayout.setTag(0);
        tvStory.setTag(0);
        // Watchers are attached before any data loads, so the setText calls in onLoadData update
        // the tags on their own.
        setTextViewChangeListener();
    }

    //初始化数据
    @Override
    protected void onResume() {
        super.onResume();
        String logId = UUID.randomUUID().toString();
        // The detail request runs on every resume, including the return from the edit screen, so
        // old cards are cleared first to avoid duplicates.
        llPiclist.removeAllViews();
        mLoadingDialog.show(true);
        String json = JSHUtils.toJson("0000990", TAG, "onResume");
        // Task id 0 marks the detail reply in onLoadData; a missing sceneryId extra is sent as
        // "0".
        JSHRequests.getSceneryDetail(this, this, 0, logId, getIntent().getIntExtra("sceneryId", 0) + "", json);
    }

    @Event({R.id.tv_right_title_portrait
            , R.id.tv_scenerylook_share
            , R.id.btn_scenerylook_edit
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scenerylook_edit:
                break;
            case R.id.tv_scenerylook_share:
                // The dialog is shown before its background is set to the inherited screenCaptBmp
                // bitmap.
                agreementDialoh.show();
                agreementDialoh.setBackGround(screenCaptBmp);
                break;
            case R.id.tv_right_title_portrait:
                long nowTime = System.currentTimeMillis();
                // Clicks within one second of the last accepted one are ignored: after a click at
                // 1000 ms, a click at 1500 ms does nothing and one at 2100 ms opens the editor.
                if ((nowTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    Intent intent = new Intent(this, NewSceneryAddActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole list is passed as loaded under sceneryDate, with intentType 1.
                    bundle.putSerializable("sceneryDate", beanList);
                    intent.putExtras(bundle);
                    intent.putExtra("intentType",1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadData(int taskid, int code, BaseReply data) {
        // Only code 1000 dismisses the loading dialog and processes the reply; any other code
        // turns the dialog into a network error message, whatever the task.
        if (code == 1000) {
            mLoadingDialog.dismiss();
            if (taskid == 0) {
                beanList = (ArrayList<SceneryDetailBean>) data.getRealData();
                if (beanList != null && beanList.size() > 0) {
                    tvLocal.setText(beanList.get(0).getAddress());
                    houseTypeId=beanList.get(0).getHouseTypeId();
                    String houseTypeLogId = UUID.randomUUID().toString();
                    // The house-type list is fetched only after the detail arrives, because its
                    // reply is matched against the houseTypeId set just above.
                    JSHRequests.getHouseType(this,this,CODE_HOUSE_TYPE,houseTypeLogId);
                    //渲染文字信息
                    tvName.setText(beanList.get(0).getInventedName());
                    tvStory.setText(beanList.get(0).getStory());
                    tvPlot.setText(beanList.get(0).getCommunity());
                    tvPhone.setText(beanList.get(0).inventedPhone);
                    tvPhotoType.setText(beanList.get(0).photoTypeName);
                    // The child photo type row is shown only when the record has a non-empty child
                    // type name.
                    if (!TextUtils.isEmpty(beanList.get(0).childPhotoTypeName)){
                        clMandatoryChildPhoto.setVisibility(View.VISIBLE);
                        tvChildPhotoTypeSelectionDetail.setText(beanList.get(0).childPhotoTypeName);
                    }else{
                        clMandatoryChildPhoto.setVisibility(View.GONE);
                    }
                    //渲染图片，还原图片添加样式
                    ivShare.setImageResource("1".equals(beanList.get(0).getIsShared())?R.drawable.icon_checkbox_green_selsction:R.drawable.icon_checkbox_normal);
                    // Unless LookType is 1, only records whose id equals the sceneryId extra get a
                    // card: with ids 7, 8 and 9 and sceneryId 8, one card is added, while LookType
                    // 1 adds all three.
                    if (getIntent().getIntExtra("LookType", 0) != 1) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (beanList.get(i).getId() == getIntent().getIntExtra("sceneryId", 0)) {
                                llPiclist.addView(itemLookPicView(beanList.get(i)));
                            }
                        }
                    } else {
                        for (int i = 0; i < beanList.size(); i++) {
                            llPiclist.addView(itemLookPicView(beanList.get(i)));
                        }
                    }
                    // This runs after the text setters, so the watcher tags already reflect the
                    // new values; the layout field is still unfilled at this point.
                    setRateViewStyle();//设置百分比样式
                }

            }else if (taskid==101){//获取户型列表
                HouseTypeBean OriginHouseTypeBean= (HouseTypeBean) data.getRealData();
                // Each tag value id is compared as a string with houseTypeId. When several match,
                // the last one wins, and an empty id leaves the layout text unchanged.
                if (!TextUtils.isEmpty(houseTypeId)){
                    for (int i = 0; i <OriginHouseTypeBean .getTagValueList().size(); i++) {
                        if (houseTypeId.equals(""+ OriginHouseTypeBean .getTagValueList().get(i).getTagValueId())){
                            tvLayout.setText( OriginHouseTypeBean .getTagValueList().get(i).getTagValueName());
                        }
                    }
                }
                // The score is recomputed because filling tvLayout can raise its tag from 0 to 5.
                setRateViewStyle();//设置百分比样式
            }
        } else {
            mLoadingDialog.setError("网络错误，请稍后重试");
        }
    }

    /**
     * Reuses the add-item layout and makes it read-only by hiding the edit and delete icons and
     * disabling the description box. The image then loads through Glide with rounded corners and
     * resource-level disk caching.
     */
    public View itemLookPicView(SceneryDetailBean bean) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_scenery_add_photo_video, null);
        EditText et_description = (EditText) v.findViewById(R.id.et_sceneryadd_description);
        TextView tv_description=(TextView) v.findViewById(R.id.tv_sceneryaLook_description);
        ImageView iv_picture = (ImageView) v.findViewById(R.id.iv_sceneryadd_photo);
        ImageView iv_delete = (ImageView) v.findViewById(R.id.iv_sceneryadd_delete);
        ImageView iv_Industry = (ImageView) v.findViewById(R.id.iv_sceneryadd_industry);
        ImageView iv_Iv_good = (ImageView) v.findViewById(R.id.iv_sceneryadd_good);
        TextView tv_Iv_Industry = (TextView) v.findViewById(R.id.tv_sceneryadd_industry);
        TextView et_Iv_good = (TextView) v.findViewById(R.id.et_sceneryadd_good);
        ImageView iv_deletetv_Industry = (ImageView) v.findViewById(R.id.iv_sceneryadd_industrydelete);
        ImageView iv_play_video = v.findViewById(R.id.iv_show_video_scenery);
        ImageView iv_play_pic_video = v.findViewById(R.id.iv_play_pic_video_scenery);
        TextView tv_play_pic_video = v.findViewById(R.id.tv_play_pic_video_scenery);
        TextView tv_pic_video_tips = v.findViewById(R.id.tv_tips);
        LinearLayout ll_all_pic_video = v.findViewById(R.id.ll_all_pic_video_scenery);
        iv_deletetv_Industry.setVisibility(View.GONE);

        tv_Iv_Industry.setText(bean.getIndustry());
        tv_Iv_Industry.setHint("");
        et_Iv_good.setText(bean.getItemName());
        et_Iv_good.setHint("");
        et_description.setText(bean.getDescription());
        et_description.setEnabled(false);
        tv_description.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        iv_Industry.setVisibility(View.GONE);
        iv_Iv_good.setVisibility(View.GONE);

        Glide.with(this)
                .load(bean.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(this.getResources().getDimensionPixelOffset(R.dimen.dp_4)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_picture);

        // A non-empty videoCode makes this a video card; the click handler below checks the same
        // field to choose between the player and the big picture.
        if (!TextUtils.isEmpty(bean.videoCode)) {
            // 视频
            iv_play_video.setVisibility(View.VISIBLE);
            iv_play_pic_video.setBackgroundResource(R.drawable.cloud_shop_ico_video_play);
            tv_play_pic_video.setText("播放视频");
            tv_pic_video_tips.setVisibility(View.VISIBLE);
        } else {
            //图片
            iv_play_video.setVisibility(View.GONE);
            iv_play_pic_video.setBackgroundResource(R.drawable.cloud_shop_ico_pic_big);
            tv_play_pic_video.setText("查看大图");
            tv_pic_video_tips.setVisibility(View.GONE);
        }

        ll_all_pic_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.videoCode)) {
                    Intent playIntent = new Intent(mContext, AliVideoPlayActivity.class);
                    playIntent.putExtra("VIDEO_ID", bean.videoCode);
                    mContext.startActivity(playIntent);
                } else {
                    new BigPictureDialog(mContext, bean.getImage());
                }
            }
        });

        return v;
    }

    /**
     * Adds the watcher tags, START_RATE, 20 for a description and 30 for an image on the first
     * record, then maps the total to a step. With name, phone and story filled (15) plus an image
     * (30), the total is 20+15+30 = 65, which gives step 2. With all six fields, an image and a
     * description, it is 20+30+30+20 = 100, which gives step 4.
     */
    private void setRateViewStyle() {
        int hasWriteDegree = 0;
        int photoDegree = 0;
        int storyDegree = 0;
        for (int i = 0; i < sholdRateListenerViews.size(); i++) {
            hasWriteDegree += (int) sholdRateListenerViews.get(i).getTag();
        }
        if (beanList != null && beanList.size() > 0) {
            if (!TextUtils.isEmpty(beanList.get(0).getDescription())) {
                storyDegree = 20;
            }
            if (!TextUtils.isEmpty(beanList.get(0).getImage())) {
                photoDegree = 30;
            }
        }
        int degree = START_RATE + hasWriteDegree + photoDegree + storyDegree;
        // Since the degree starts at 20, this first band takes every total under 50.
        if (degree >= 20 && degree < 50) {
            rateView.setCurrentStep(1);
            tvRate.setText("完善度20%，再优秀一点！");
            tvRate.setTextColor(Color.parseColor("#E74A3E"));
        } else if (degree >= 50 && degree < 70) {
            rateView.setCurrentStep(2);
            tvRate.setText("完善度50%，进度已过半");
            tvRate.setTextColor(Color.parseColor("#ffffb11a"));
        } else if (degree >= 70 && degree < 100) {
            rateView.setCurrentStep(3);
            tvRate.setText("完善度70%，最后一步");
            tvRate.setTextColor(Color.parseColor("#2792FF"));
        } else if (degree >= 100) {
            rateView.setCurrentStep(4);
            tvRate.setText("完善度100%，给你101分");
            tvRate.setTextColor(Color.parseColor("#46BE89"));
        }

    }

    /**
     * 为相应输入框设置监听，更改相应输入框的tag
     */
    private void setTextViewChangeListener() {
        for (int i = 0; i < sholdRateListenerViews.size(); i++) {
            final TextView textView = sholdRateListenerViews.get(i);
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text scores 5 and clearing it resets the tag to 0, so each
                    // field counts once however long its text is.
                    if (TextUtils.isEmpty(s.toString())){
                        textView.setTag(0);
                    }else {
                        textView.setTag(5);
                    }
                }
            });
        }
    }
}
