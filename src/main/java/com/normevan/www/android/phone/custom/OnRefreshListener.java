/*
 * A callback pair for pull-down refresh and for loading more items.
 */
package com.normevan.www.android.phone.custom;

public interface OnRefreshListener {

	//下拉刷新
	void onDownPullRefresh();

	//加载更多
	void onLoadingMore();
}
