/*
 * Shows a list of scenery photos and lets the device that owns a photo edit it or delete it on the
 * server. Binding decides which buttons and badges each row shows from the adapter's type, the
 * photo's sid compared with this device's serial number, its status, its quality flag and its
 * video code. An edit click posts a SceneryEditEven on EventBus. A delete click asks for
 * confirmation in a DeleteAffDialog and sends JSHRequests.deleteScenery with a new mark, keeping
 * the bean in pendingDeletes until onLoadData gets the reply for that mark and removes the bean
 * from the list.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.evenbean.SceneryEditEven;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.haier.tv.view.DeleteAffDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MySceneryBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的风景照
 */
public class MySceneryPhotoAdapter extends BaseRecyclerViewAdapter implements HttpRequestCallBack {
    /**
     * Host RecyclerView; it supplies the Context for inflating, Glide, the dialog and the delete
     * request.
     */
    private BaseRecyclerView baseView;
    /** 点击间隔 */
    private static final long TIME_INTERVAL = 1000L;
    /** 上一次点击时间 */
    private long mLastClickTime = 0;

    /**
     * The caller's list reference is kept as is, so a successful delete in onLoadData also removes
     * the item from the list the caller holds.
     */
    private ArrayList<MySceneryBean> list;

    /**
     * Random id made once per adapter and sent with every delete request.
     */
    private String requestId;
    /**
     * Only type 1 can show the edit and cancel buttons and the quality badge; any other value
     * hides them all.
     */
    private int type;
    /**
     * Holds the most recent dialog; the confirm callback dismisses it through this field.
     */
    private DeleteAffDialog dialog;
    /** 删除中的照片 */
    private HashMap<Integer, MySceneryBean> pendingDeletes = new HashMap<>();
    /**
     * Incremented before use, so the first mark is 1 and each delete request gets its own key in
     * pendingDeletes.
     */
    private int deleteMark = 0;

    public MySceneryPhotoAdapter(BaseRecyclerView baseView, ArrayList<MySceneryBean> list, int type) {
        this.baseView = baseView;
        this.list = list;
        this.requestId = UUID.randomUUID().toString();
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_scenery, parent, false);
        return new MySecenryHolder(baseView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MySecenryHolder mySecenryHolder = (MySecenryHolder) holder;
        mySecenryHolder.position = holder.getAdapterPosition();

        // Edit and cancel can show only when type is 1 and the photo's sid equals this device's
        // serial number; any exception during the check, such as a null sid, hides both.
        if(type==1){
            try {
                if (list.get(position).getSid().equals(Configurations.getSerialNumber(baseView.getContext()))) {
                    // Status 2 hides edit; the same status shows the delete marker further down.
                    if (list.get(position).getStatus() == 2) {
                        mySecenryHolder.btnEdit.setVisibility(View.INVISIBLE);
                    } else {
                        mySecenryHolder.btnEdit.setVisibility(View.VISIBLE);
                    }
                    // A quality flag equal to "1" hides cancel.
                    if ("1".equals(list.get(position).getIsHighQuality())) {//如果是精品
                        mySecenryHolder.btnCancel.setVisibility(View.INVISIBLE);
                    } else {
                        mySecenryHolder.btnCancel.setVisibility(View.VISIBLE);
                    }
                } else {
                    mySecenryHolder.btnEdit.setVisibility(View.INVISIBLE);
                    mySecenryHolder.btnCancel.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                mySecenryHolder.btnEdit.setVisibility(View.INVISIBLE);
                mySecenryHolder.btnCancel.setVisibility(View.INVISIBLE);
            }
        }else {
            mySecenryHolder.btnEdit.setVisibility(View.INVISIBLE);
            mySecenryHolder.btnCancel.setVisibility(View.INVISIBLE);
        }

        // Status 2 shows both delete views; GONE in the other case also clears them on recycled
        // rows.
        if (list.get(position).getStatus() == 2) {
            mySecenryHolder.tvDelete.setVisibility(View.VISIBLE);
            mySecenryHolder.ivDelete.setVisibility(View.VISIBLE);

        } else {
            mySecenryHolder.tvDelete.setVisibility(View.GONE);
            mySecenryHolder.ivDelete.setVisibility(View.GONE);
        }

        // For type 1, a nonzero quality value shows the accept badge and hides cancel, overriding
        // the visibility set earlier.
        if (list.get(position).getIsHighQuality()!=0&&type==1) {//如果是精品
            mySecenryHolder.ivImsAccept.setVisibility(View.VISIBLE);
            mySecenryHolder.btnCancel.setVisibility(View.INVISIBLE);
        } else {
            mySecenryHolder.ivImsAccept.setVisibility(View.GONE);
        }

        // The live-video frame appears only when the photo has a video code.
        if (TextUtils.isEmpty(list.get(position).getVideoCode())) {
            mySecenryHolder.frameLiveVideo.setVisibility(View.GONE);
        } else {
            mySecenryHolder.frameLiveVideo.setVisibility(View.VISIBLE);
        }

        //加载图片
        Glide.with(baseView.getContext())
                .load(list.get(position).getImage())
                .apply(new RequestOptions().skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mySecenryHolder.ivPhoto);

        mySecenryHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curClickTime = System.currentTimeMillis();
                // A click is accepted only when more than 1000 ms have passed since the last
                // accepted click. For example, clicks at t, t+800 and t+1200 send events for the
                // first and the third only.
                if ((curClickTime - mLastClickTime) > TIME_INTERVAL) {
                    // 超过点击间隔后再将lastClickTime重置为当前点击时间
                    mLastClickTime = curClickTime;
                    //发送编辑事件
                    SceneryEditEven sceneryEditEven = new SceneryEditEven(list.get(position).getId());
                    // Carries only the photo id; whoever subscribes to SceneryEditEven does the
                    // editing.
                    EventBus.getDefault().post(sceneryEditEven);
                }
            }
        });
        mySecenryHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each cancel click and replaces the one held in the
                // field.
                dialog = new DeleteAffDialog(baseView.getContext(), new DeleteAffDialog.DialogSure() {
                    @Override
                    public void callBackSure() {
                        //删除
                        MySceneryBean bean = list.get(position);
                        // The bean is stored under its mark before the request goes out, so the
                        // reply can always find it.
                        int mark = ++deleteMark;
                        pendingDeletes.put(mark, bean);
                       // This adapter is the callback; the reply comes back to onLoadData with the
                       // same mark.
                       JSHRequests.deleteScenery(baseView.getContext(),MySceneryPhotoAdapter.this,mark,requestId,"" + bean.getId());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views of item_my_scenery; the base holder's position is set in
     * onBindViewHolder.
     */
    public class MySecenryHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        ImageView ivPhoto;
        Button btnCancel;
        Button btnEdit;
        TextView tvDelete;
        ImageView ivDelete;
        ImageView ivImsAccept;
        LinearLayout frameLiveVideo;


        public MySecenryHolder(BaseRecyclerView baseView, View itemView, int viewType) {
            super(baseView, itemView, viewType);
            ivPhoto = itemView.findViewById(R.id.iv_ims_photo);
            btnCancel = itemView.findViewById(R.id.btn_ims_cencle);
            btnEdit = itemView.findViewById(R.id.btn_ims_edit);
            ivDelete = itemView.findViewById(R.id.iv_ims_delete);
            tvDelete = itemView.findViewById(R.id.tv_ims_delete);
            ivImsAccept = itemView.findViewById(R.id.iv_ims_accept);
            frameLiveVideo = itemView.findViewById(R.id.fy_live_action_play);

        }
    }

    @Override
    public void onLoadData(int mark, int requestCode, BaseReply baseReply) {
        // Replies with any other request code are ignored here.
        if (requestCode == 1000) {
            // The entry for the mark is removed whatever the outcome, so a failed reply clears it
            // and leaves the photo in the list.
            MySceneryBean bean = pendingDeletes.remove(mark);
            if (baseReply.isSuccess() && bean != null) {
                // Removes the first list element equal to the bean, then rebinds every row.
                list.remove(bean);
                notifyDataSetChanged();
            }
        }
    }
}
