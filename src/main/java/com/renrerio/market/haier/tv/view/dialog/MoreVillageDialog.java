/*
 * Lets the user pick one village from an alphabetised list with a side letter bar. initView builds
 * the list and its adapter, then requests all villages for the current member. The reply fills
 * mListBeans and is handed to InputUserManager; each entry then gets a first letter and the list
 * is sorted before the adapter is refreshed. Touching a letter scrolls to its first entry, and the
 * confirm button passes the adapter's selection to the listener before closing.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CustomMatchMoreVillageAdapter;
import com.renrerio.market.haier.tv.listeners.OnMoreVillageItemClickListener;
import com.renrerio.market.haier.tv.manager.InputUserManager;
import com.renrerio.market.haier.tv.utils.PinyinComparator;
import com.renrerio.market.haier.tv.utils.PinyinUtils;
import com.renrerio.market.haier.tv.view.SideBar;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.VillageBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreVillageDialog extends BaseDialog implements SideBar.OnTouchingLetterChangedListener, HttpRequestCallBack {

    private RecyclerView mRvDialogMoreVillage;
    private SideBar mSideDialogMoreVillage;
    private ImageView mIvDialogMoreVillage;
    private LinearLayoutManager mLinearLayoutManager;
    private CustomMatchMoreVillageAdapter mCustomMatchMoreVillageAdapter;
    /**
     * The same list instance the adapter was built with. It is cleared and refilled in place,
     * never replaced, so notifyDataSetChanged shows the new contents.
     */
    private List<VillageBean.ListBean> mListBeans = new ArrayList<>();
    private OnMoreVillageItemClickListener mOnMoreVillageItemClickListener; // 村选择回调

    private PinyinComparator mPinyinComparator; // 排序规则
    /**
     * Name handed to the adapter when it is built.
     */
    String selectName;
    /**
     * Request id passed to getAllVillage.
     */
    public static int REQ_VILLAGE = 1000;


    public MoreVillageDialog(Context context, OnMoreVillageItemClickListener mOnMoreVillageItemClickListener, String selectName) {
        super(context);
        this.mOnMoreVillageItemClickListener = mOnMoreVillageItemClickListener;
        this.selectName = selectName;
    }

    @Override
    public View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_more_village, null);
        mCustomMatchMoreVillageAdapter = new CustomMatchMoreVillageAdapter(mListBeans,this.selectName);
        mIvDialogMoreVillage = view.findViewById(R.id.iv_dialog_more_village);
        mRvDialogMoreVillage = view.findViewById(R.id.rv_dialog_more_village);
        mSideDialogMoreVillage = view.findViewById(R.id.side_dialog_more_village);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRvDialogMoreVillage.setLayoutManager(mLinearLayoutManager);
        mRvDialogMoreVillage.setAdapter(mCustomMatchMoreVillageAdapter);
        mSideDialogMoreVillage.setOnTouchingLetterChangedListener(this);
        mIvDialogMoreVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_more_village_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VillageBean.ListBean selectBean = mCustomMatchMoreVillageAdapter.getSelectBean();
                // With no selection or no listener, the dialog still closes, just without a
                // callback.
                if (selectBean != null && mOnMoreVillageItemClickListener != null) {
                    mOnMoreVillageItemClickListener.onMoreVillageClick(selectBean);
                }
                dismiss();
            }
        });

        mPinyinComparator = new PinyinComparator();
        // Loading starts only after the adapter is attached, so the reply has something to
        // refresh.
        checkVillage();

        return view;
    }

    private void checkVillage() {
        JSHRequests.getAllVillage(getContext(), this, REQ_VILLAGE, Configurations.getMemberId(getContext()),1,"");
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = mCustomMatchMoreVillageAdapter.getPositionForSection(s.charAt(0));
        // -1 means no entry carries that letter, so the list stays where it is. Otherwise the
        // first match is scrolled to the top with no offset.
        if (position != -1) {
            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onLoadData(int requestId, int requestType,final BaseReply reply) {
        // Only a successful reply changes the list; on failure the previous contents stay.
        if (reply.isSuccess()) {
            VillageBean villageBean = (VillageBean) reply.getRealData();
            mListBeans.clear();
            mListBeans.addAll(villageBean.getList());
            InputUserManager.getInstance().setVillageList(mListBeans);
            // Letters are set and the sort done before the refresh, so the positions the side bar
            // looks up match what the list shows.
            setLetter();
            mCustomMatchMoreVillageAdapter.notifyDataSetChanged();
        }
    }

    private void setLetter() {
        for (int i = 0; i < mListBeans.size(); i++) {
            VillageBean.ListBean listBean = mListBeans.get(i);
            String pingYin = PinyinUtils.getPingYin(listBean.getVillageName());
            // An empty pinyin becomes "1" so substring(0, 1) has a character to take. Since 1 is
            // not a letter, that entry falls into the # group.
            if ("".equals(pingYin)) {
                pingYin += "1";
            }
            //取汉字首字母
            String firstLetter = pingYin.substring(0, 1).toUpperCase();
            //其余记录#
            if (firstLetter.matches("[A-Z]")) {
                //大写字母开头
                listBean.setLetter(firstLetter.toUpperCase());
            } else {
                // Anything not starting with A to Z, such as a digit, is grouped under #. A pinyin
                // of dongcun gives D instead.
                listBean.setLetter("#");
            }
        }
        // Sorts in place with the pinyin comparator once every entry has its letter.
        Collections.sort(mListBeans, mPinyinComparator);
    }
}
