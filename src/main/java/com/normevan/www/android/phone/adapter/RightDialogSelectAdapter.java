/*
 * Passes selList straight to SelPubTextAdapter; a highlight appears only after a caller sets curr
 * or calls update.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;

import java.util.List;

/**
 * 右侧对话框选择列表的适配器: the entries of selList in order, none marked.
 */
public class RightDialogSelectAdapter extends SelPubTextAdapter {

	public RightDialogSelectAdapter(Context context, List<String> selList) {
		super(context, selList);
	}
}
