/*
 * Shows a dialog that lists the given action strings through JSHMgActionSheetAdapter, with a
 * separate cancel text. Tapping a row closes the dialog and reports the row's index to the
 * listener passed in.
 */
package com.renrerio.mg.opsdk.webview.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.mg.opsdk.R;
import com.renrerio.mg.opsdk.webview.utils.OnActionItemClickListener;

import java.util.List;

public class JSHMgActionSheet extends JSHMgBaseDialog {

    private List<String> mActionList;
    private OnActionItemClickListener onActionItemClickListener;


    public JSHMgActionSheet(Context context, List<String> actionList, OnActionItemClickListener onActionItemClickListener) {
        super(context);
        mActionList = actionList;
        this.onActionItemClickListener = onActionItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_mg_action_sheet);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // cancel() closes the dialog through the cancel path, so the item listener is not called.
        tvCancel.setOnClickListener(v -> cancel());
        RecyclerView rvActions = findViewById(R.id.rv_actions);
        rvActions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The dialog is dismissed before the listener runs. The listener is called without a null
        // check, so one must be given.
        JSHMgActionSheetAdapter adapter = new JSHMgActionSheetAdapter(mActionList, index -> {
            dismiss();
            onActionItemClickListener.onItemClick(index);
        });
        rvActions.setAdapter(adapter);
    }

}
