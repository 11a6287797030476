package com.renrerio.market.haier.tv.listeners;

import android.view.View;

import com.renrerio.market.lib.bean.InformationInfo;

/**
 * Callback that receives the selected view and its InformationInfo.
 */
public interface OnHomeNewsItemSelectedListener {
    public void onItemSelected(View view, InformationInfo info);
}
