package com.renrerio.market.haier.tv.listeners;

import android.view.View;

import com.renrerio.market.lib.bean.InformationInfo;

/**
 * Callback that receives the clicked view and its InformationInfo.
 */
public interface OnHomeNewsItemClickListener {
    public void onItemClick(View view, InformationInfo info);
}
