/*
 * Lets the user pick a top-level photo category and returns it. The caller supplies the
 * categories, the current selection plot and a callback. onCreate shows the list through a
 * PhotoTypeAdapter that is also given plot. Item clicks pass the chosen PhotoTypeBean to the
 * callback and dismiss, while the close view dismisses without calling back.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.PhotoTypeAdapter;
import com.renrerio.market.lib.bean.PhotoTypeBean;

import java.util.ArrayList;

public class PhotoTypeDialog extends BaseDialog {

    BaseRecyclerView recyclerView;
    private PhotoTypeAdapter adapter;

    PhotoTypeBean plot;
    PhotoTypeCallBack callback;

    private final ArrayList<PhotoTypeBean> photoTypeBeanList;

    public PhotoTypeDialog(Context context, PhotoTypeBean plot, ArrayList<PhotoTypeBean> mDataList, PhotoTypeCallBack callback) {
        super(context);
        this.plot = plot;
        this.callback = callback;
        // A null list is replaced by an empty one, so the adapter always receives a list.
        this.photoTypeBeanList = mDataList == null ? new ArrayList<PhotoTypeBean>() : mDataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as PhotoChildTypeDialog, but the title view is left as the layout defines
        // it.
        setContentView(R.layout.activity_photo_type);
        recyclerView = findViewById(R.id.rv_photo_type);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new PhotoTypeAdapter(recyclerView, photoTypeBeanList, plot);
        recyclerView.setAdapter(adapter);
        View iv_dsa_know = findViewById(R.id.iv_dsa_know);
        iv_dsa_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoTypeDialog.this.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Called before dismiss, so the callback runs while the dialog is still showing.
                callback.callBack((PhotoTypeBean) adapter.getData().get(position));
                PhotoTypeDialog.this.dismiss();
            }
        });
    }


    public interface PhotoTypeCallBack {
        void callBack(PhotoTypeBean plot);
    }
}
