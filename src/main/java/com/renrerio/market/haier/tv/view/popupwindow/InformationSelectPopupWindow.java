/*
 * Shows a full-height side panel listing TagValueListBean items in a vertical RecyclerView backed
 * by InformationAdapter. The constructor stores the list, sizes the window from the screen width
 * and builds the content with initView, which creates the adapter. setOnItemClickListener and
 * getClickContent both go through that adapter, so they work only after construction.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.InformationAdapter;
import com.renrerio.market.haier.tv.utils.ScreenUtils;
import com.renrerio.market.lib.bean.pad.TagValueListBean;

import java.util.List;

/**
 * 信息选择弹窗
 */
public class InformationSelectPopupWindow extends BasePopWindow {
    private int windowWidth;
    private int windowHeight;
    private int popupWindowWidth;
    private RecyclerView recyclerView;
    /**
     * Assigned in the constructor before initView runs, because initView hands it to the adapter.
     */
    List<TagValueListBean> userInfoInputList;
    AdapterView.OnItemClickListener onItemClickListener=null;
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if(onItemClickListener!=null){
            // A null listener is stored but not passed on, so the adapter keeps any listener it
            // already had.
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }



    public InformationSelectPopupWindow(Context context, List<TagValueListBean> userInfoInputList) {
        super(context);
        this.userInfoInputList=userInfoInputList;
        windowWidth = ScreenUtils.getWindowWidth(context);
        windowHeight = ScreenUtils.getWindowHeight(context);
        // The integer division happens first, so the width comes out just under six twenty-seconds
        // of the window: 1920 / 22 = 87, then times 6 = 522 px.
        popupWindowWidth = windowWidth / 22 * 6;
        setWidth(popupWindowWidth);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(initView(context));
    }



    private InformationAdapter adapter;



    @Override
    public View initView(Context context) {
        View v = inflater.inflate(R.layout.popup_informatin, null);
        recyclerView=v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new InformationAdapter(context,userInfoInputList);
        recyclerView.setAdapter(adapter);
        return v;
    }


    /**
     * 获取点击的内容
     */
    public TagValueListBean getClickContent(int position){
       // Reads the item straight from the adapter, so the position must be valid for the list the
       // adapter was built with.
       return adapter.getItemData(position);
    }

}
