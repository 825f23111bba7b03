/*
 * An abstract dialog that slides in from the right and lets the user pick one string from a list.
 * The constructor builds the dialog, then wires the title and the list, and a subclass supplies
 * confirmSelect, which receives the tapped string. The back icon closes the dialog without any
 * callback; picking a row calls back and then closes it.
 */
package com.normevan.www.android.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.adapter.RightDialogSelectAdapter;
import com.normevan.www.android.phone.custom.MyListView;

import java.util.List;

/**
 * 从右侧划出对话框选择工具类
 * 
 */
public abstract class RightDialogSelectUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	private Dialog selDialog;
	private List<String> selList;
	private MyListView mlv_sel_info;
	
	/**
	 * initTitle and init must run after getRightDialog, since both look up views on selDialog;
	 * selList is the same list that the adapter and onItemClick read.
	 */
	public RightDialogSelectUtils(Context context, List<String> selList) {
		super();
		this.context = context;
		this.selList = selList;
		//对话框设置
		selDialog = CommonUtils.getRightDialog(context, R.layout.activity_rightdialogselect);
		//view初始化
		initTitle();//标题布局初始化
		init();
	}

	/**
     * 功能描述:显示对话框<br> 
     */
    public void showDialog() {
    	selDialog.show();
    }
    
    /**
     * 功能描述:关闭对话框<br> 
     */
    public void closeDialog() {
    	selDialog.dismiss();
    }
	
	/**
	 * 标题布局初始化
	 * 
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) selDialog.findViewById(R.id.iv_title_left);//标题左键
		iv_title_left.setBackgroundResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		TextView tv_title_text = (TextView) selDialog.findViewById(R.id.tv_title_text);//标题文字
		tv_title_text.setText("请选择");
	}

	/**
	 * 初始化
	 * 
	 */
	private void init() {
		mlv_sel_info = (MyListView) selDialog.findViewById(R.id.mlv_sel_info);
		mlv_sel_info.setAdapter(new RightDialogSelectAdapter(context, selList));
		mlv_sel_info.setOnItemClickListener(this);
	}
	
	/**
	 * 监听器
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left://左键
			selDialog.dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is built from selList, so a row position indexes it directly.
		String selItem = selList.get(position);//获取选择的项
		//回调选择
		
		confirmSelect(selItem);
		// Dismissal comes after confirmSelect, so the subclass handles the choice while the dialog
		// is still showing.
		selDialog.dismiss();
	}

	/**
	 * 确认选择回调
	 *
	 */
	public abstract void confirmSelect(String selItem);
}
