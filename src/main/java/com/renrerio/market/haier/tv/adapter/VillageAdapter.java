/*
 * Shows a list of village names as text rows and tracks which one the user picked. A click records
 * the row's index and name, reports the click through the stored AdapterView.OnItemClickListener,
 * then redraws every row. The picked name gets the selected background and color, and the other
 * rows get the normal look. The selection is matched by name, not by index, so selectName is the
 * state shared between the click handler and each later bind.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.VillageBean;

import java.util.List;

public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.MyViewHolder> {
    Context context;
    List<VillageBean.ListBean> list;
    /**
     * Index of the last clicked row; -1 until the first click.
     */
    private int selectPosition = -1;
    /**
     * Name of the last clicked village. Empty means nothing has been picked yet, and bind then
     * leaves row styling as the layout defines it.
     */
    String selectName = "";

    public VillageAdapter(Context context, List<VillageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches click handling only
     * when this is non-null.
     */
    private AdapterView.OnItemClickListener onItemClickListener = null;

    @NonNull
    @Override
    public VillageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VillageAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_village, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VillageAdapter.MyViewHolder holder, int position) {

        //当前条目的文本
        holder.text.setText(list.get(position).getVillageName());
        //绑定条目点击监听事件
        if (onItemClickListener != null) {
            //给条目设置点击监听器，这个view参数就是条目根容器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position rather than the bind-time
                    // position, since the same holder may now show another row.
                    int position = holder.getLayoutPosition();
                    selectPosition = position;
                    selectName = list.get(selectPosition).getVillageName();
                    // The parent argument is null and the id is always -1, so listeners can rely
                    // only on the view and the position.
                    onItemClickListener.onItemClick(null, holder.itemView, position, -1);
                    // Rebinds all rows so the old highlight is cleared and the new one is drawn.
                    notifyDataSetChanged();
                }
            });
        }


        if (!selectName.equals("")) {
            // Every row whose name equals the picked one is highlighted, so duplicate names light
            // up together.
            if (selectName.equals(list.get(position).getVillageName())) {
                holder.text.setBackgroundResource(R.drawable.bg_village_select_text);//设置背景
                holder.text.setTextColor(holder.text.getResources().getColor(R.color.padmain_sign_select_color));//设置文字颜色
            } else {
                holder.text.setBackgroundResource(R.drawable.bg_village_text);
                holder.text.setTextColor(holder.text.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;//我这里只有纯文本，这个名字和你们的条目中定义的名字保持一致。

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            //将布局中你们的名字的对象赋值的viewHolder中，这样以后直接使用viewHolder就能访问条目中的东西。
            text = itemView.findViewById(R.id.tv_village);
        }
    }

    public VillageBean.ListBean getItemData(int position) {
        return list.get(position);
    }

}
