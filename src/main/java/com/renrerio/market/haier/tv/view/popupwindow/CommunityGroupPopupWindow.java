/*
 * Shows a popup of text options drawn by a SpecialRedBgTextView and reports the chosen options
 * through OnTextViewItemClickListener. Both constructors run initView, which inflates the layout
 * and fills the option view from strings and title. setData, setTitle and setMultipleSelection
 * then update views that already exist, so they must be called after construction. In
 * single-select mode each item click reports the selection and closes the popup. After
 * setMultipleSelection(true), clicks only record mSelectList, and the confirm button reports it.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.SpecialRedBgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区团团选项PopupWindow
 */
public class CommunityGroupPopupWindow  extends BasePopWindow{

    private OnTextViewItemClickListener onTextViewItemClickListener;

    private SpecialRedBgTextView tv_attrs;
    private TextView titleName;
    private TextView btn_confirm;
    private View viewLine;
    /**
     * Starts as an empty list so initView can test its size when the one-argument constructor
     * supplies no options.
     */
    private List<String> strings = new ArrayList<>();
    private String title="";

    public CommunityGroupPopupWindow(Context context) {
        super(context);
        // Fixed width and height come from dimension resources; the list constructor instead uses
        // a wrap-content width and a shorter height.
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_390));
        this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp_310));
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(initView(context));
    }

    public CommunityGroupPopupWindow(Context context, List<String> strings) {
        super(context);
        // Assigned before initView runs so the options are shown as soon as the content view is
        // built.
        this.strings = strings;
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp_265));
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(initView(context));
    }

    public void setOnTextViewItemClickListener(OnTextViewItemClickListener onTextViewItemClickListener) {
        this.onTextViewItemClickListener = onTextViewItemClickListener;
    }

    public void setData(List<String> strings){
        this.strings=strings;
        // Redraws the option view directly; tv_attrs already exists because the constructor ran
        // initView.
        tv_attrs.initViews(strings);
    }

    public void setTitle(String title) {
        this.title = title;
        // An empty title leaves whatever text the layout gives the title view.
        if(!title.isEmpty()){
            titleName.setText(title);
        }
    }

    public void setTitleWidth(int width){
        titleName.setWidth(width);
    }

    @Override
    public View initView(Context context) {
        View v= LayoutInflater.from(context).inflate(R.layout.popup_community_group_layout, null);
        tv_attrs = (SpecialRedBgTextView)v.findViewById(R.id.tv_attrs);
        titleName =v.findViewById(R.id.title_name);
        btn_confirm = v.findViewById(R.id.btn_confirm);
        viewLine = v.findViewById(R.id.view_line);
        if(strings.size()>0){
            tv_attrs.initViews(strings);
        }
        tv_attrs.setOnItemClickListener(new SpecialRedBgTextView.OnItemClickListener() {
            @Override
            public void onClick(List<String> mSelectList) {
                // Each click replaces the stored selection with the list the option view reports,
                // so the confirm button sends the latest one.
                CommunityGroupPopupWindow.this.mSelectList = mSelectList;
                // In single-select mode the listener is called without a null check, so it must be
                // set before the user clicks.
                if(!multipleSelection){
                    onTextViewItemClickListener.onItemClickListener(mSelectList);
                    dismiss();
                }
            }
        });
        if(!title.isEmpty()){
            titleName.setText(title);
        }
        return v;
    }

    /**
     * Read by the item-click callback at click time, so changing it after initView still changes
     * how clicks behave.
     */
    boolean multipleSelection=false;
    List<String> mSelectList=new ArrayList<>();
    public void setMultipleSelection(boolean multipleSelection){
        this.multipleSelection=multipleSelection;
        tv_attrs.setMultipleSelection(multipleSelection);
        // Only turning the mode on shows the confirm button and divider; passing false leaves
        // their visibility unchanged.
        if(multipleSelection){
            btn_confirm.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button reports the stored selection but does not close the
                    // popup.
                    if(onTextViewItemClickListener != null){
                        onTextViewItemClickListener.onItemClickListener(mSelectList);
                    }
                }
            });
        }
    }

    /**
     * 接口回调
     */
    public  interface OnConfirmClickListener{
        void onConfirmClick(List<String> mSelectList);
    }

    /**
     * 接口回调
     */
    public  interface OnTextViewItemClickListener{
         void onItemClickListener(List<String> mSelectList);
    }
}
