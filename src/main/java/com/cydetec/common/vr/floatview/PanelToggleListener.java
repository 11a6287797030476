package com.cydetec.common.vr.floatview;

import android.view.View;
import android.widget.Button;

class PanelToggleListener implements View.OnClickListener {
    final DebugPanel owner;

    PanelToggleListener(DebugPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        button.setText(((String) button.getText()).equals("收起") ? "展开" : "收起");
        owner.contentView.setVisibility(owner.contentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        owner.expanded = this.owner.contentView.getVisibility() == View.VISIBLE;
        owner.postLayoutUpdate();
    }
}
