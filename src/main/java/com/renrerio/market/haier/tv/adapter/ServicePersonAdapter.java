/*
 * Shows a single-choice list of ServicePeoplesBean entries, each with a name, a phone number, a
 * fixed round avatar and a selected or unselected marker. clickPos holds the one selected row, and
 * onBindViewHolder compares each position with it. A row click moves the selection, rebinds every
 * row with notifyDataSetChanged, then reports the chosen bean to the optional
 * OnItemSelectedListener. setClickPos lets a caller preselect a row, which shows after the next
 * bind.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.bean.ServicePeoplesBean;

import java.util.List;

public class ServicePersonAdapter extends RecyclerView.Adapter<ServicePersonAdapter.MyViewHolder>{

    private Context context;
    private List<ServicePeoplesBean> siteSalesmanListBeanList;
    /**
     * Index of the selected row. It starts at 0, so the first row shows as selected until
     * setClickPos or a click changes it; a value outside the list selects no row.
     */
    private int clickPos;
    private OnItemSelectedListener onItemSelectedListener;

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public ServicePersonAdapter(Context context , List<ServicePeoplesBean> siteSalesmanListBeanList) {
        this.context = context;
        this.siteSalesmanListBeanList = siteSalesmanListBeanList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_person_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ServicePeoplesBean listBean = siteSalesmanListBeanList.get(position);
        holder.tvName.setText(listBean.getName());
        holder.tvPhoneNum.setText(listBean.getTelephone());

        // Every avatar is the same app drawable, cropped to a circle by Glide.
        Glide.with(context)
                .load(R.drawable.icon_launcher_haier)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.ivHead);

        // The selected row gets the selected icon and the select background, and every other row
        // gets the unselected pair, which clears the previous selection on rebind.
        if(clickPos == position){
            holder.ivSelected.setImageResource(R.drawable.icon_service_person_selected);
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivUnSelect.setVisibility(View.GONE);
        }else{
            holder.ivSelected.setImageResource(R.drawable.icon_service_person_unselected);
            holder.ivSelect.setVisibility(View.GONE);
            holder.ivUnSelect.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. notifyDataSetChanged rebinds all rows
                // so only the new row shows selected, and this happens before the listener is
                // notified.
                clickPos = position;
                notifyDataSetChanged();

                if(onItemSelectedListener != null){
                    onItemSelectedListener.onPersonSelected(listBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return siteSalesmanListBeanList == null ? 0 : siteSalesmanListBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivSelect;
        private ImageView ivUnSelect;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvPhoneNum;
        private ImageView ivSelected;

        public MyViewHolder(View view) {
            super(view);

            ivSelect = view.findViewById(R.id.iv_bg_select);
            ivUnSelect = view.findViewById(R.id.iv_bg_unselect);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvPhoneNum = view.findViewById(R.id.tv_phoneNum);
            ivSelected = view.findViewById(R.id.iv_selected);
        }
    }

    /**
     * Receives the bean of the row the user clicked.
     */
    public interface OnItemSelectedListener{
        void onPersonSelected(ServicePeoplesBean bean);
    }

}
