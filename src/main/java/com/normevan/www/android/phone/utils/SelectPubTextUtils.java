/*
 * Shows a list of strings in a dialog and gives the tapped string to the subclass's confirmSelect,
 * then closes. execSelDl builds the dialog, title and fade-in list once; later calls only show it
 * again and ignore the new title and list.
 */
package com.normevan.www.android.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.adapter.SelPubTextAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;

import java.util.List;

public abstract class SelectPubTextUtils implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Dialog selectDialog;

	private ListView lv_show;

	private List<String> showItem;

	private SelPubTextAdapter mSelPubTextAdapter;

	/**
	 * Called with the tapped string before the dialog is dismissed.
	 */
	public abstract void confirmSelect(String selectItem);

	public void execSelDl(Context context, String title, List<String> showItem) {
		// Once the dialog exists, the given title and items are ignored, so a different list needs
		// a new instance.
		if (selectDialog != null) {
			selectDialog.show();
		} else {
			this.showItem = showItem;

			selectDialog = CommonUtils.getRightDialog(context,
					R.layout.activity_selpubtext);
			ImageView iv_title_left = (ImageView) selectDialog
					.findViewById(R.id.iv_title_left);
			TextView tv_title_text = (TextView) selectDialog
					.findViewById(R.id.tv_title_text);

			tv_title_text.setText(title);
			iv_title_left.setImageResource(R.drawable.back_img);
			iv_title_left.setOnClickListener(this);

			lv_show = (ListView) selectDialog.findViewById(R.id.lv_show);
			lv_show.setOnItemClickListener(this);
			mSelPubTextAdapter = new SelPubTextAdapter(context, showItem);
			setAlphaAdapter();
		}
	}

	/**
	 * Needs execSelDl to have run first, because that is where selectDialog is assigned.
	 */
	public void showDl() {
		selectDialog.show();
	}

	/**
	 * 设置淡入的动画适配器
	 * 
	 */
	private void setAlphaAdapter() {
		// The fade-in wrapper gets the list view before it is set as the adapter, so the animation
		// applies to this list.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				mSelPubTextAdapter);
		animAdapter.setAbsListView(lv_show);
		lv_show.setAdapter(animAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			selectDialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		confirmSelect(showItem.get(position));
		selectDialog.dismiss();
	}
}
