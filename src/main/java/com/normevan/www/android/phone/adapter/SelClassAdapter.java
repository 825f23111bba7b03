/*
 * Shows GoodsClassBean names by overriding only getCount and getText, so SelPubTextAdapter's row
 * building and curr highlighting apply unchanged.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;

import com.normevan.www.android.phone.domain.GoodsClassBean;

import java.util.List;

/**
 * 商品分类选择列表的适配器: category names, the one equal to curr in red.
 */
public class SelClassAdapter extends SelPubTextAdapter {

	private List<GoodsClassBean> goodsClassList;

	public SelClassAdapter(Context context, List<GoodsClassBean> goodsClassList) {
		// The base list is null and never read, because both methods that use it are overridden
		// here.
		super(context, null);
		this.goodsClassList = goodsClassList;
	}

	@Override
	public int getCount() {
		return goodsClassList.size();
	}

	@Override
	protected String getText(int position) {
		return goodsClassList.get(position).getName();
	}
}
