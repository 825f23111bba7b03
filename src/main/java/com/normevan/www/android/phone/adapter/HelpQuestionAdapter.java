/*
 * Lists three fixed help titles using SelPubTextAdapter's row building. It adds a click listener
 * to each row that starts HelpImgActivity with the row's text in the "title" extra and then plays
 * a slide transition.
 */
package com.normevan.www.android.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.normevan.www.android.phone.HelpImgActivity;
import com.normevan.www.android.phone.R;

import java.util.Arrays;

/**
 * 帮助问题列表的适配器: the help topics HelpImgActivity has pictures for; a tap on a row opens
 * HelpImgActivity with that title. The context must be an Activity.
 */
public class HelpQuestionAdapter extends SelPubTextAdapter {

	public HelpQuestionAdapter(Context context) {
		super(context, Arrays.asList("拍卖规则", "拍卖保证金", "包退换货"));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The listener is set again on every bind so that a recycled row opens the title of its
		// current position, not the one it was first built for.
		View v = super.getView(position, convertView, parent);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HelpImgActivity.class);
				// The extra is getText(position), the same string the row shows, so changing the
				// titles here changes what HelpImgActivity receives.
				intent.putExtra("title", getText(position));
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		});
		return v;
	}
}
