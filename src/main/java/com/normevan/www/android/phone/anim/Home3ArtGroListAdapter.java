/*
 * Adds nothing to AddAddressBookAdapter; rows, group letters and updateListView behave exactly as
 * they do there.
 */
package com.normevan.www.android.phone.anim;

import android.content.Context;

import java.util.List;

/**
 * 首页艺术馆列表，行与分组同 AddAddressBookAdapter
 */
public class Home3ArtGroListAdapter extends AddAddressBookAdapter {

	public Home3ArtGroListAdapter(Context context, List<SortModel> list) {
		super(context, list);
	}
}
