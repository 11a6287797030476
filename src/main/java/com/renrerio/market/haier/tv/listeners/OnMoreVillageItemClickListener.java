package com.renrerio.market.haier.tv.listeners;

import com.renrerio.market.lib.bean.pad.VillageBean;

/**
 * Callback that receives the VillageBean.ListBean that was clicked.
 */
public interface OnMoreVillageItemClickListener{
	public void onMoreVillageClick(VillageBean.ListBean item);
}
