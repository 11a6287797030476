package com.cydetec.common.vr.db;

import java.util.ArrayList;

/**
 * <b>功能描述</b>:
 * 
 * 查询结果集，支持分页，并且在集合 {@link ArrayList} 的基础上扩展了一个 total
 * 字段，表示满足查询条件的所有结果的数量。
 *
 * @param <T> 记录类型
 */

public class PagedList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 5526933443772285251L;
	/**
	 * Count of all matching rows across pages; size() counts only this page.
	 */
	private int total;

	void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return this.total;
	}

	@Override
	public int size() {
		return super.size();
	}

}
