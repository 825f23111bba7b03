/*
 * Inherits all row binding and grouping from AddAddressBookAdapter, so the list passed in must be
 * sorted the same way.
 */
package com.normevan.www.android.phone.anim;

import android.content.Context;

import java.util.List;

/**
 * 我关注的人 / 我的粉丝列表，行与分组同 AddAddressBookAdapter
 */
public class MyCollectPersionAdapter extends AddAddressBookAdapter {

	public MyCollectPersionAdapter(Context context, List<SortModel> list) {
		super(context, list);
	}
}
