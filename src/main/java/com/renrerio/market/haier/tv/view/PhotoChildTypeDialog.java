/*
 * Lets the user pick a photo subcategory from a list supplied by the caller and returns the
 * choice. The constructor stores the list, the current selection plot and the callback. onCreate
 * sets the title, shows the list through a PhotoChildTypeAdapter that is also given plot, and
 * wires the close view and item clicks. Picking an item passes it to the callback and dismisses,
 * while the close view dismisses without calling back.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.PhotoChildTypeAdapter;
import com.renrerio.market.lib.bean.PhotoTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoChildTypeDialog extends BaseDialog {

    BaseRecyclerView recyclerView;
    TextView tvTitle;
    private PhotoChildTypeAdapter adapter;

    /**
     * Handed to the adapter along with the list; this dialog does not read it otherwise.
     */
    PhotoTypeBean.ActivePhotoTypeChildListsBean plot;
    PhotoChildTypeCallBack callback;

    private final List<PhotoTypeBean.ActivePhotoTypeChildListsBean> photoTypeChildListsBeans;

    public PhotoChildTypeDialog(Context context, PhotoTypeBean.ActivePhotoTypeChildListsBean plot, List<PhotoTypeBean.ActivePhotoTypeChildListsBean> list, PhotoChildTypeCallBack callback) {
        super(context);
        this.plot = plot;
        this.callback = callback;
        // A null list becomes an empty one, so the adapter always gets a list, and an empty list
        // shows no items.
        this.photoTypeChildListsBeans = list == null ? new ArrayList<PhotoTypeBean.ActivePhotoTypeChildListsBean>() : list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_type);
        recyclerView = findViewById(R.id.rv_photo_type);
        tvTitle = findViewById(R.id.tv_title);
        // The layout is shared with PhotoTypeDialog, which keeps the layout's own title; this
        // dialog overrides it.
        tvTitle.setText("选择子分类");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new PhotoChildTypeAdapter(recyclerView, photoTypeChildListsBeans, plot);
        recyclerView.setAdapter(adapter);
        View iv_dsa_know = findViewById(R.id.iv_dsa_know);
        iv_dsa_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoChildTypeDialog.this.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The item is read from the adapter's data at the clicked position and cast back
                // to the child bean type.
                callback.callBack((PhotoTypeBean.ActivePhotoTypeChildListsBean) adapter.getData().get(position));
                PhotoChildTypeDialog.this.dismiss();
            }
        });
    }


    public interface PhotoChildTypeCallBack {
        void callBack(PhotoTypeBean.ActivePhotoTypeChildListsBean plot);
    }
}
