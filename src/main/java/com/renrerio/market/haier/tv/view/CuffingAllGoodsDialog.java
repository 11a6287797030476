/*
 * A dialog anchored bottom-right with two lists: a horizontal row of categories and a vertical
 * list of goods for the chosen category. Datalist holds one goods list per category index, and
 * allGoodsList is the single list the goods adapter displays. Focusing or clicking a category
 * refills allGoodsList from Datalist at that index. setDate fills both lists, and show notifies
 * both adapters so the views catch up. Clicking a good starts ProductDetailNewActivity with that
 * good's fields as extras.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.adapter.CuffingallGoodAdapter;
import com.renrerio.market.haier.tv.adapter.CuffingallGoodsofIndustryCateAdapter;
import com.renrerio.market.lib.bean.CuffingAllByCateBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CuffingAllGoodsDialog extends Dialog {
    /**
     * The category view last highlighted, kept so its style can be reset when another category
     * takes over.
     */
    View ListCate;
    CuffingallGoodsofIndustryCateAdapter cateAdapter;
    CuffingallGoodAdapter goodAdapter;
    /**
     * Entry i holds the goods of category i. Both adapters hold these list objects, so the lists
     * are changed in place and never reassigned.
     */
    ArrayList<ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> Datalist = new ArrayList<>();
    ArrayList<CuffingAllByCateBean.CuffingGoodsBean> allGoodsList = new ArrayList<>();


    public CuffingAllGoodsDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cuffing_allgoods);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;// 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        // The flags are replaced with FLAG_FULLSCREEN alone, not combined with the existing ones.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        BaseRecyclerView rv_cate=(BaseRecyclerView)findViewById(R.id.rv_dcag_cate);
        BaseRecyclerView rv_goods=(BaseRecyclerView)findViewById(R.id.rv_dcag_goods);
        // In TV mode, FOCUS_AFTER_DESCENDANTS lets child items take focus before the list itself,
        // so directional keys land on items.
        if (getContext().getResources().getBoolean(R.bool.isTVMode)){
            rv_cate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            rv_goods.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        LinearLayoutManager cateManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_cate.setLayoutManager(cateManager);
        cateAdapter=new CuffingallGoodsofIndustryCateAdapter(rv_cate,Datalist);
        rv_cate.setAdapter(cateAdapter);
        LinearLayoutManager goodsManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_goods.setLayoutManager(goodsManager);
        goodAdapter=new CuffingallGoodAdapter(rv_goods,allGoodsList);
        // Called with 0 here and again before every refill of the goods list.
        goodAdapter.setMain(0);
        rv_goods.setAdapter(goodAdapter);

        cateAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View view, int position) {
                //2.修改item的背景
                TextView texton=(TextView)view.findViewById(R.id.tv_idac_text);
                texton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_duckblue_round_10));
                texton.setTextColor(getContext().getResources().getColor(R.color.cuffing_text_golden));
                // The previous view is restyled only when it is a different view, so reselecting
                // the same category keeps its highlight.
                if (ListCate!=null&&ListCate!=view){
                    TextView text=(TextView)ListCate.findViewById(R.id.tv_idac_text);
                    text.setBackground(getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
                    text.setTextColor(getContext().getResources().getColor(R.color.color_time_text));
                }
                // On focus the refill runs 50 ms later, while a click refills at once. Position
                // must be below Datalist's size, or get throws.
                rv_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allGoodsList.clear();
                        goodAdapter.setMain(0);
                        allGoodsList.addAll(Datalist.get(position));
                        goodAdapter.notifyDataSetChanged();
                    }
                },50);
                ListCate=view;//记录上次的item
            }
        });
        // Same styling as on selection, but the goods list is refilled without delay.
        cateAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                //2.修改item的背景
                TextView texton=(TextView)view.findViewById(R.id.tv_idac_text);
                texton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_duckblue_round_10));
                texton.setTextColor(getContext().getResources().getColor(R.color.cuffing_text_golden));
                if (ListCate!=null&&ListCate!=view){
                    TextView text=(TextView)ListCate.findViewById(R.id.tv_idac_text);
                    text.setBackground(getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
                    text.setTextColor(getContext().getResources().getColor(R.color.color_time_text));
                }
                allGoodsList.clear();
                goodAdapter.setMain(0);
                allGoodsList.addAll(Datalist.get(position));
                goodAdapter.notifyDataSetChanged();

                ListCate=view;//记录上次的item
            }
        });
        goodAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View view, int position) {
                //1.处理聚焦滚动
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);
                int itemHeight = view.getHeight();
                int itemCenterY;
                if (((r.bottom - r.top) != itemHeight) || r.top > AutoUtils.getPercentHeightSize(1080)) {
                    // A visible top of 0 means the item is cut off at the top, so its centre is
                    // measured up from the bottom edge instead.
                    if (r.top == 0) {
                        //第一个
                        itemCenterY = r.bottom - itemHeight / 2;
                    } else {
                        //尾条目
                        itemCenterY = r.top + itemHeight / 2;
                    }
                } else {
                    itemCenterY = (r.top + r.bottom) / 2;
                }
                Rect r1 = new Rect();
                recyclerView.getGlobalVisibleRect(r1);
                int recyclerCenterY = (r1.top + r1.bottom) / 2;
                // No scroll is issued when the item is already centred.
                if (itemCenterY != recyclerCenterY) {
                    int gap = itemCenterY - recyclerCenterY;
                    recyclerView.smoothScrollBy(0, gap);
                }
            }
        });
        goodAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Extras are read from allGoodsList at the clicked position, which reflects the
                // category currently shown.
                Intent intent = new Intent(getContext(), ProductDetailNewActivity.class);
                intent.putExtra("PRODUCT_ID", allGoodsList.get(position).getItemId());
                intent.putExtra("PRODUCT_NAME", allGoodsList.get(position).getItemName());
                intent.putExtra("CHANNEL_NAME", allGoodsList.get(position).getIndustryName());
                intent.putExtra("POSTER", allGoodsList.get(position).getItemPicture());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * The outer list's entries are copied, but the inner goods lists are shared. Category 0 is
     * preloaded, and empty input leaves the goods list empty. Adapters are not notified here. show
     * does that, so setDate can be called before the dialog is first created.
     */
    public void setDate(ArrayList<ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> Datalist){
        this.Datalist.clear();
        this.Datalist.addAll(Datalist);
        allGoodsList.clear();
        if (!Datalist.isEmpty()) {
            allGoodsList.addAll(Datalist.get(0));//默认加载第一个
        }
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        // Notifying after super.show picks up any data set by setDate before this call.
        cateAdapter.notifyDataSetChanged();
        goodAdapter.notifyDataSetChanged();
    }
}
