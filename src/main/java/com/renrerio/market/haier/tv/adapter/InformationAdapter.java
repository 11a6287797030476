/*
 * Lists TagValueListBean options by their tag value name and reports taps through an
 * AdapterView.OnItemClickListener. The listener receives the tapped row and its position, and the
 * caller can then fetch the bean with getItemData.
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
import com.renrerio.market.lib.bean.pad.TagValueListBean;

import java.util.List;

/**
 * 信息选择弹窗（户型/风格/家庭成员）的选项列表
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHolder> {

    Context context;

    List<TagValueListBean> list;

    private AdapterView.OnItemClickListener onItemClickListener;

    public InformationAdapter(Context context, List<TagValueListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text.setText(list.get(position).getTagValueName());
        // A new click listener is set on every bind, replacing the one that a recycled row kept
        // from its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener registered after binding
                // still gets taps; with none set, the tap is ignored.
                if (onItemClickListener != null) {
                    // The parent argument is null and the id is -1; the position comes from
                    // getLayoutPosition at tap time, not from the position given at bind time.
                    onItemClickListener.onItemClick(null, holder.itemView, holder.getLayoutPosition(), -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * There is no bounds check, so a position outside the list throws IndexOutOfBoundsException.
     */
    public TagValueListBean getItemData(int position) {
        return list.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
