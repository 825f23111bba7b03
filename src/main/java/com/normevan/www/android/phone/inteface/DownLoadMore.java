/*
 * Single callback that asks the implementer to load more data.
 */
package com.normevan.www.android.phone.inteface;

/**
 * 下拉到底后开始下载更多数据
 */
public interface DownLoadMore {

	public void downLoad();

}
