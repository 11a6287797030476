/*
 * Shows a searchable, paged list of village names fetched from the server and reports which ones
 * the user picks. initView wires the views and the touch, search and click handlers, then sends
 * the first page request. Every reply arrives in onLoadData: config 0 replaces the loaded list and
 * config 1 appends a page. listBeans and strings are kept index-aligned, and tapped names are
 * turned back into ids through listBeans. ShowMenu switches between closing on the first tap and
 * collecting a selection until the confirm button is pressed.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.SpecialRedBgTextView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.VillageBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区选择
 */
public class VillageSelectDialog extends BaseDialog implements HttpRequestCallBack {
    /**
     * Village names in load order, parallel to listBeans; this is the list handed to tv_attrs to
     * draw.
     */
    private List<String> strings = new ArrayList<>();
    private SpecialRedBgTextView tv_attrs;
    private TextView btn_confirm;
    private LinearLayout lin_empty_view;
    private EditText edt_communityName;// 搜索输入框
    private ImageView iv_search;// 搜索按钮

    private View viewLine;
    private ScrollView scrollView;//滚动视图

    private String title = "";
    /**
     * Current search term; it is kept after a search, so later pages are requested with the same
     * filter even though the input box is cleared.
     */
    private String content = "";

    private String memberId;//用户id

    private int page = 1;                                    //加载页码
    /**
     * Taken from the page count of the latest successful reply and 0 until one arrives, so
     * reaching the bottom before that only shows the no-more-data toast.
     */
    private int totalPage;                                   //总页数

    /**
     * Full entries behind the shown names, used to turn selected names into ids.
     */
    List<VillageBean.ListBean> listBeans = new ArrayList<>();

    ProgressBar loadingView;

    public VillageSelectDialog(Context context) {
        super(context);

    }

    public VillageSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public VillageSelectDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private OnTextViewItemClickListener onTextViewItemClickListener;

    public void setOnTextViewItemClickListener(OnTextViewItemClickListener onTextViewItemClickListener) {
        this.onTextViewItemClickListener = onTextViewItemClickListener;
    }

    private OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * 文字选择点击事件
     */
    public interface OnTextViewItemClickListener {
        void onItemClickListener(List<String> selectList,int selectId);
    }

    /**
     * 确认按钮点击事件
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(List<String> selectList, ArrayList<String> selectIds);
    }

    @Override
    public View initView(Context context) {
        // A transparent window background means only the inflated layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_community_choose_layout, null);
        memberId = Configurations.getMemberId(context);
        tv_attrs = rootView.findViewById(R.id.tv_attrs);
        btn_confirm = rootView.findViewById(R.id.btn_confirm);
        edt_communityName = rootView.findViewById(R.id.edt_communityName);
        iv_search = rootView.findViewById(R.id.iv_search);
        viewLine = rootView.findViewById(R.id.view_line);
        lin_empty_view = rootView.findViewById(R.id.lin_empty_view);
        loadingView = rootView.findViewById(R.id.loading);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        //滑动距离判断滚动到底部
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // isLoad is armed at the start of every touch, so at most one next-page
                    // request is sent per gesture.
                    case MotionEvent.ACTION_DOWN:
                        isLoad = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isLoad) {
                            // Bottom test: scroll offset plus viewport height equals content
                            // height, e.g. content 1200 px, viewport 400 px, scrollY 800. The
                            // exact equality fires only on a move event seen while fully at the
                            // bottom.
                            if (scrollView.getScrollY() + scrollView.getHeight() == scrollView.getChildAt(0).getMeasuredHeight()) {

                                isLoad = false;
                                getVillageNextPage(context);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so normal scrolling still
                // happens.
                return false;
            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmClickListener != null) {
                    // Hands over the names from the last tap and the ids derived from them; after
                    // a refresh with no new tap both can be empty.
                    onConfirmClickListener.onConfirmClick(mSelectList, mSelectIds);
                }
                closeDialog();
            }
        });

        tv_attrs.setOnItemClickListener(new SpecialRedBgTextView.OnItemClickListener() {
            @Override
            public void onClick(List<String> selectList) {
                // The list from tv_attrs is stored by reference as the current selection.
                mSelectList = selectList;
                mSelectIds.clear();
                int selectId=0;
                // Every loaded entry is checked against every selected name, so duplicate names
                // each add their id. Example: entries A id 5 and B id 9 with B selected give
                // mSelectIds ["9"] and selectId 9; selectId is the last match in load order, or 0
                // if nothing matches.
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int j = 0; j < selectList.size(); j++) {
                        if (selectList.get(j).equals(listBeans.get(i).getVillageName())) {
                            selectId = listBeans.get(i).getId();
                            mSelectIds.add(String.valueOf(selectId));
                        }
                    }
                }

                // Without the confirm menu a tap is final: the listener gets the selection and the
                // dialog closes.
                if (!showConfirmMenu) {
                    if (onTextViewItemClickListener != null) {
                        onTextViewItemClickListener.onItemClickListener(selectList,selectId);
                    }
                    closeDialog();
                }
            }
        });


        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //按输入的小区名字搜索并刷新
                content = edt_communityName.getText().toString();
                getVillageForNet(context);
            }
        });

        getVillageForNet(context);

        return rootView;
    }

    /*刷新获取小区*/
    private void getVillageForNet(Context context){
        // A refresh always restarts at page 1, and config 0 tells onLoadData to replace rather
        // than append.
        page = 1;
        loadingView.setVisibility(View.VISIBLE);
        JSHRequests.getVillage(context, this, 0, memberId,page, content);
        // Ids are cleared when the request is sent, while the name selection is cleared only when
        // the reply comes back.
        mSelectIds.clear();
    }

    /* 滑动到底部加载小区下一页数据*/
    private void getVillageNextPage(Context context){
            // page is raised before the range check; e.g. with totalPage 3 and page 3 it becomes
            // 4, so the toast shows and no request is sent.
            page++;
            loadingView.setVisibility(View.VISIBLE);
            if (page <= totalPage) {
                JSHRequests.getVillage(context, this, 1, memberId, page, content);
            }else{
                loadingView.setVisibility(View.GONE);
                JSHUtils.showToast("已经没有数据了");
            }


    }




    /**
     * Names last reported by tv_attrs; replaced on each tap and cleared by a refresh or a null
     * reply.
     */
    List<String> mSelectList = new ArrayList<>();
    /**
     * String ids matched from mSelectList, passed to the confirm listener.
     */
    ArrayList<String> mSelectIds = new ArrayList<>();

    boolean showConfirmMenu = false;
    /**
     * Set on each touch-down and cleared once a next-page load starts in that gesture.
     */
    boolean isLoad = false;

    @Override
    public void onLoadData(int config, int errCode, BaseReply reply) {
        // A null reply clears names and selection and redraws an empty list, but leaves listBeans,
        // totalPage and the empty view as they were.
        loadingView.setVisibility(View.GONE);
        if (reply == null) {
            strings.clear();
            mSelectList.clear();
            tv_attrs.initViews(strings);
            return;
        }
        if (reply.isSuccess()) {
            // The cast assumes the reply to this request carries a VillageBean.
            VillageBean data = (VillageBean) reply.getRealData();
            totalPage = data.getPages();
            switch (config) {
                case 0://刷新数据
                    // All three lists are cleared before the new page is added, so names, entries
                    // and selection all match the new results.
                    listBeans.clear();
                    strings.clear();
                    mSelectList.clear();
                    listBeans.addAll(data.getList());
                    for (VillageBean.ListBean bean : data.getList()) {
                        strings.add(bean.getVillageName());
                    }
                    if (strings.size() > 0) {
                        tv_attrs.initViews(strings);
                        tv_attrs.setVisibility(View.VISIBLE);
                        lin_empty_view.setVisibility(View.GONE);

                    } else {
                        tv_attrs.setVisibility(View.GONE);
                        lin_empty_view.setVisibility(View.VISIBLE);
                    }
                    // Only the input box is cleared; content keeps the term for the following
                    // pages.
                    edt_communityName.setText("");

                    break;
                case 1://加载更多数据

                    // The offset is read before the longer list is handed to tv_attrs and
                    // reapplied 200 ms later, so the view returns to where the user was once the
                    // list is redrawn.
                    int scrollY = scrollView.getScrollY();
                    listBeans.addAll(data.getList());
                    for (VillageBean.ListBean bean : data.getList()) {
                        strings.add(bean.getVillageName());
                    }
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0,scrollY);
                        }
                    },200);
                    // After an append strings still holds the earlier pages, so the empty branch
                    // is reached only when every page so far was empty.
                    if (strings.size() > 0) {
                        tv_attrs.initViews(strings);
                        tv_attrs.setVisibility(View.VISIBLE);
                        lin_empty_view.setVisibility(View.GONE);

                    } else {
                        tv_attrs.setVisibility(View.GONE);
                        lin_empty_view.setVisibility(View.VISIBLE);
                    }


                    break;
            }


        } else {
            // On failure nothing is cleared, so the previous list and selection stay on screen.
            JSHUtils.showToast("加载失败");
        }
    }

    public void setMultipleSelection(boolean multipleSelection) {
        tv_attrs.setMultipleSelection(multipleSelection);
    }

    public void ShowMenu(boolean showMenu) {
        // This flag also decides, in the item handler, whether a tap closes the dialog.
        showConfirmMenu = showMenu;
        if (showMenu) {
            viewLine.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
        }
    }

    public void closeDialog() {
        dismiss();
        edt_communityName.clearFocus();
    }

    public void showDialog() {
        show();
        edt_communityName.clearFocus();
    }
}
