/*
 * Binds a list of strings to RecyclerView rows, one text row per entry, and passes a tapped row's
 * position to the listener given at construction. The list is kept by reference, and its size sets
 * the row count.
 */
package com.renrerio.mg.opsdk.webview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.mg.opsdk.R;
import com.renrerio.mg.opsdk.webview.utils.OnActionItemClickListener;

import java.util.List;

public class JSHMgActionSheetAdapter extends RecyclerView.Adapter<JSHMgActionSheetAdapter.ActionSheetViewHolder> {

    private List<String> mActionList;
    private OnActionItemClickListener onActionItemClickListener;


    public JSHMgActionSheetAdapter(List<String> actionList, OnActionItemClickListener onActionItemClickListener) {
        mActionList = actionList;
        this.onActionItemClickListener = onActionItemClickListener;
    }

    @Override
    public ActionSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsh_mg_action_sheet_item,
                parent, false);
        return new ActionSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionSheetViewHolder holder, int position) {
        holder.actionItemTv.setText(mActionList.get(position));
        // The click listener is set on every bind, because a recycled row would otherwise keep the
        // listener from its previous position.
        holder.itemView.setOnClickListener(v -> {
            onActionItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mActionList.size();
    }

    /**
     * Holds the row's text view so findViewById runs once per created row rather than on every
     * bind.
     */
    static class ActionSheetViewHolder extends RecyclerView.ViewHolder {
        TextView actionItemTv;

        public ActionSheetViewHolder(View itemView) {
            super(itemView);
            actionItemTv = itemView.findViewById(R.id.tv_action_item);
        }
    }
}
