/*
 * Shows DebugModel entries in a RecyclerView, one row per model with a title line and a
 * description line. Each line is hidden when its text is empty. When a model has its prefix
 * enabled, the description is shown after that prefix, which is a timestamp taken when the model
 * was built.
 */
package com.cydetec.common.vr.floatview.debug;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroto.vr.R;

import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.DebugViewHolder> {
    /**
     * The list is kept by reference, so callers that change it must notify the adapter themselves.
     */
    private List<DebugModel> models;

    public DebugAdapter(List<DebugModel> models) {
        this.models = models;
    }


    @Override
    public void onBindViewHolder(DebugViewHolder holder, int position) {
        DebugModel model = models.get(position);

        String title = model.getTitle();
        holder.titleView.setText(title);
        holder.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The prefix and a space are added only for display; the model's description stays
        // unchanged.
        if (model.isPrefixEnabled()) {
            holder.desView.setText(model.getPrefix() + " " + model.getDes());
        } else {
            holder.desView.setText(model.getDes());
        }
        // Visibility checks the raw description, so a prefixed row with an empty description is
        // still hidden.
        String des = model.getDes();
        holder.desView.setVisibility(
                TextUtils.isEmpty(des) ?
                        View.GONE : View.VISIBLE
        );
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return models != null ? models.size() : 0;
    }

    @Override
    public DebugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the item takes layout params from the parent while RecyclerView
        // attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_debug_common_item, parent, false);
        return new DebugViewHolder(inflate);
    }

    static class DebugViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView desView;

        public DebugViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cl_debug_item_common_title);
            desView = itemView.findViewById(R.id.cl_debug_item_common_des);
        }
    }
}
