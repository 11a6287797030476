/*
 * Shows or hides the debug board when its button is clicked, and swaps the button's label between
 * its two texts.
 */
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
        owner.boardLayout.setVisibility(owner.boardLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // windowVisible is set from the new visibility before scheduleLayout, so the resize uses
        // the new state.
        owner.windowVisible = this.owner.boardLayout.getVisibility() == View.VISIBLE;
        owner.scheduleLayout();
    }
}
