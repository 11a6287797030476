/*
 * Shows one wish-list entry taken from the fragment arguments: tag texts, customer name, a masked
 * phone number, creation time, goods count and the summed goods price. When the entry has no
 * picture URL of its own, every goods picture is collected and a Handler-posted runnable rotates
 * them in the main image every two seconds while the fragment is visible to the user. Visibility
 * changes start and stop that rotation, and onDestroy removes it. Clicks open WishDetailActivity
 * for the entry or send local broadcasts for the previous or next entry.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.WishDetailActivity;
import com.renrerio.market.haier.tv.view.SpecialBlueBgTextView;
import com.renrerio.market.lib.bean.pad.bean.WishListBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_wish_item)
public class WishItemFragment extends Fragment {
    /**
     * Actions of the local broadcasts sent by the right and left arrow buttons respectively.
     */
    public static final String INTENT_BROADCAST_NEXT_ITEM = "nextItem";
    public static final String INTENT_BROADCAST_BEFORE_ITEM = "beforeItem";
    @ViewInject(R.id.iv_major)
    ImageView iv_major;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_phoneNum)
    TextView tv_phoneNum;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_count)
    TextView tv_count;
    @ViewInject(R.id.tv_goToDetail)
    TextView tvGoToDetail;
    @ViewInject(R.id.card_view)
    CardView cardView;
    @ViewInject(R.id.textView_special)
    SpecialBlueBgTextView textViewSpecial;
    private WishListBean.ListBean listBean;
    /**
     * Tag texts passed to textViewSpecial; cleared at the start of initView so running it again
     * does not repeat tags.
     */
    private List<String> stringList = new ArrayList<>();
    @ViewInject(R.id.iv_goRight)
    ImageView ivGoRight;
    @ViewInject(R.id.tv_page_num)
    TextView tvPageNum;
    @ViewInject(R.id.iv_goLeft)
    ImageView ivGoLeft;
    /**
     * Shared formatter for the creation time, built with the device's default locale.
     */
    private static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Sum of goods prices; reset at the start of initView so no earlier run carries over.
     */
    private double totalPrice;
    /**
     * Set once xUtils has injected the views in onCreateView, so onViewCreated skips a second
     * injection.
     */
    private boolean injected;
    private Context context;
    @ViewInject(R.id.iv_head)
    ImageView ivHead;
    /**
     * Goods picture URLs the runnable cycles through; filled only when the entry has no picture
     * URL of its own.
     */
    List<String> imgs = new ArrayList<>();
    List<View> imageViewList = new ArrayList<>();
    /**
     * Index into imgs of the picture currently shown; it starts at 0, matching the first goods
     * picture that initView loads.
     */
    private int num = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; the runnable is posted to it
     * and removed from it.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injects into the existing view only if onCreateView did not already do so.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        initView();
    }

    private void initView() {
        totalPrice = 0;
        Bundle bundle = getArguments();
        listBean = (WishListBean.ListBean) bundle.getSerializable("listBean");
        
        // Without an entry nothing is filled in and the layout keeps its default texts.
        if (listBean==null)
            return;
        tvPageNum.setText(bundle.getString("maxNum"));
        stringList.clear();
        //将说明性文字加入标签中
        if (!TextUtils.isEmpty(listBean.getCustomerCommunityName()))
            stringList.add(listBean.getCustomerCommunityName());
        // These names are only null-checked, so an empty string still becomes a tag, unlike the
        // community name.
        if (listBean.getHouseTypeName() != null)
            stringList.add((String) listBean.getHouseTypeName());
        if (listBean.getSuiteStyleName() != null)
            stringList.add((String) listBean.getSuiteStyleName());
        if (listBean.getFamilyNumName() != null)
            stringList.add((String) listBean.getFamilyNumName());
        if (!stringList.isEmpty())
            textViewSpecial.initViews(stringList);

        //图片
        String imgPath = null;
        // The entry's own picture wins; otherwise the first goods picture is shown and all goods
        // pictures are queued for rotation.
        if (listBean.getPictureUrl() != null) {
            imgPath = String.valueOf(listBean.getPictureUrl());
        } else {
            List<WishListBean.ListBean.SearchIntentOrderFroYzsGoodsDtoListBean> searchIntentOrderFroYzsGoodsDtoList = listBean.getSearchIntentOrderFroYzsGoodsDtoList();
            if (searchIntentOrderFroYzsGoodsDtoList != null && !searchIntentOrderFroYzsGoodsDtoList.isEmpty()) {
                imgPath = searchIntentOrderFroYzsGoodsDtoList.get(0).getItemPictureUrl();
                for (int i = 0; i < searchIntentOrderFroYzsGoodsDtoList.size(); i++) {
                    imgs.add(searchIntentOrderFroYzsGoodsDtoList.get(i).getItemPictureUrl());
                }
            }
        }
        if (imgPath != null) {
            Glide.with(getActivity()).load(imgPath).into(iv_major);
        }
        // Already visible when the view is built, so rotation starts immediately; the first run
        // advances num from 0 to 1 and shows the second picture.
        if (this.getUserVisibleHint()) {
                handler.postDelayed(runnable,0);
        }

        if (listBean.getCustomerName() != null)
            tv_name.setText((String) listBean.getCustomerName());
        String phoneNumber = (String) listBean.getCustomerMobile();
        // Masks the middle of the number, keeping the first three and last four characters;
        // "12345678901" is shown as "123****8901".
        if (listBean.getCustomerMobile() != null) {
            String oneThree = phoneNumber.substring(0, 3);
            String lastFour = phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
            tv_phoneNum.setText(oneThree + "****" + lastFour);
        }
        if (listBean.getTotalAmt() != null) {
            // This amount is replaced at the end of initView by the formatted sum of goods prices.
            String mMoney = "¥" + listBean.getTotalAmt();
            tv_money.setText(mMoney);
        }
        try {
            // Any exception while building or formatting the date is printed, and the time view
            // keeps its earlier text.
            Date date = new Date(listBean.getCreateTime());
            String s2 = sdf2.format(date);
            tv_time.setText(s2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<WishListBean.ListBean.SearchIntentOrderFroYzsGoodsDtoListBean> searchIntentOrderFroYzsGoodsDtoList = listBean.getSearchIntentOrderFroYzsGoodsDtoList();
        if (searchIntentOrderFroYzsGoodsDtoList != null && !searchIntentOrderFroYzsGoodsDtoList.isEmpty()) {
            for (int i = 0; i < searchIntentOrderFroYzsGoodsDtoList.size(); i++) {
                // Adds up every goods price; prices of 100.0 and 250.5 give 350.5. With no goods
                // the total stays 0 and the count view is not set.
                totalPrice += searchIntentOrderFroYzsGoodsDtoList.get(i).getItemPrice();
            }
            tv_count.setText(searchIntentOrderFroYzsGoodsDtoList.size() + "");
        }
        tv_money.setText(JSHUtils.getPadPrice(totalPrice));
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rotates only with at least two pictures; with fewer it neither changes the image nor
            // reposts itself.
            if (imgs.size() > 1) {
                num ++;
                // Wraps the index to the start; with 3 pictures num goes 1, 2, 0, 1 and so on.
                if (num == imgs.size()) {
                    num = 0;
                }
                String thumb = imgs.get(num);
                if (thumb != null) {
                    Glide.with(getActivity()).load(thumb).into(iv_major);
                }
                // Reposts itself, so the picture changes every 2000 ms until the callbacks are
                // removed.
                handler.postDelayed(runnable, 2000);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before injection iv_major is null and the image cannot be shown yet, so only starts when
        // views exist; becoming hidden removes the pending runnable, which pauses rotation.
        if (isVisibleToUser && iv_major != null) {
            handler.postDelayed(runnable, 100);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending runnable so it does not keep loading into a fragment that has been
        // destroyed.
        handler.removeCallbacks(runnable);
    }


    @Event({R.id.tv_goToDetail, R.id.iv_goLeft, R.id.iv_goRight})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goToDetail:
                Intent intent = new Intent(context, WishDetailActivity.class);
                // The detail screen receives the entry's id and intent name; listBean must be
                // non-null here.
                intent.putExtra("id", listBean.getId());
                intent.putExtra("intentName", listBean.getIntentName());
                startActivity(intent);
                break;
            case R.id.iv_goLeft:
                // Only the action is set; whatever receiver is registered for it with
                // LocalBroadcastManager decides which entry to show.
                Intent intent1 = new Intent();
                intent1.setAction(INTENT_BROADCAST_BEFORE_ITEM);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                break;
            case R.id.iv_goRight:
                Intent intent2 = new Intent();
                intent2.setAction(INTENT_BROADCAST_NEXT_ITEM);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                break;
        }
    }
}
