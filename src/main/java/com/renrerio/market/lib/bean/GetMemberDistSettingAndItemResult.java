/*
 * Holds a member id and promotion rate, plus a flag and a list of SpecialItem entries, each
 * pairing an item and SKU id with a brokerage price.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的会员及经销商商品信息
 */

public class GetMemberDistSettingAndItemResult implements Serializable {
	private Integer memberId; // 会员Id
	private Double memberPromtionRate; // 会员推广率
	/**
	 * Primitive, so it reads false when never set, while specialItemList stays null; the flag and
	 * the list are set independently of each other.
	 */
	private boolean specialItemFlag; // 是否设置佣金
	private List<SpecialItem> specialItemList; // 自定义佣金列表

	/**
	 * Also Serializable, which Java serialization needs for the elements of specialItemList when
	 * the outer object is written.
	 */
	public static class SpecialItem implements Serializable {
		private Integer itemId; // 商品Id
		private Integer itemSkuId; // 商品skuId Id
		private Double brokeragePrice; // 自定义佣金（直接显示的佣金）

		public Integer getItemId() {
			return itemId;
		}

		public void setItemId(Integer itemId) {
			this.itemId = itemId;
		}

		public Integer getItemSkuId() {
			return itemSkuId;
		}

		public void setItemSkuId(Integer itemSkuId) {
			this.itemSkuId = itemSkuId;
		}

		public Double getBrokeragePrice() {
			return brokeragePrice;
		}

		public void setBrokeragePrice(Double brokeragePrice) {
			this.brokeragePrice = brokeragePrice;
		}
	}

	public Integer getMemberId() {
		return memberId;
	}

	/**
	 * Setter parameters use shortened names, but each one assigns the field named by its accessor.
	 */
	public void setMemberId(Integer memId) {
		this.memberId = memId;
	}

	public Double getMemberPromtionRate() {
		return memberPromtionRate;
	}

	public void setMemberPromtionRate(Double memPromRate) {
		this.memberPromtionRate = memPromRate;
	}

	public boolean isSpecialItemFlag() {
		return specialItemFlag;
	}

	public void setSpecialItemFlag(boolean specialItemFlag) {
		this.specialItemFlag = specialItemFlag;
	}

	public List<SpecialItem> getSpecialItemList() {
		return specialItemList;
	}

	public void setSpecialItemList(List<SpecialItem> specialInfoList) {
		this.specialItemList = specialInfoList;
	}
}
