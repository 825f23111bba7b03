/*
 * Shows one level of a goods category tree as a list in a dialog from CommonUtils.getRightDialog,
 * and reports the choice to the activity that opened it. Tapping an item adds its id to that
 * activity's classInfo. A level 0 item passes its name and attrId to setCls and closes the dialog.
 * A level 1 item POSTs its id as "pid" to fetch child categories, and mHandler wraps the parsed
 * result in a new instance handed to the activity through addClsUtilsList. The fromPage value
 * "askToBuy" makes AskToBuyUpListActivity the owner; any other value makes it
 * ReleaseCommodityActivity.
 */
package com.normevan.www.android.phone.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.AskToBuyUpListActivity;
import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.ReleaseCommodityActivity;
import com.normevan.www.android.phone.adapter.SelectGoodsClassAdapter;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.GoodsClassBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectGoodsClassUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Kept both to build views and adapters and, cast to the owning activity, to report
	 * selections.
	 */
	private Context context;

	private Dialog selDialog;

	/**
	 * goodsClsList backs the list shown in this dialog; nextGoodsClsList is written by the network
	 * callback and then read by mHandler to build the next level.
	 */
	private List<GoodsClassBean> goodsClsList, nextGoodsClsList;

	private MyListView mlv_selgodscls_info;

	/**
	 * fromPage decides which of the two activity fields is set and used; "askToBuy" selects the
	 * ask-to-buy activity, anything else the release activity.
	 */
	private String fromPage = "", title = "";

	/**
	 * Message code mHandler uses to tell that child categories were parsed into nextGoodsClsList.
	 */
	private static final int RESPONSE_CLASS_SUCCESS = 200;

	private ReleaseCommodityActivity mReleaseCommodityActivity;

	private AskToBuyUpListActivity mAskToBuyUpListActivity;

	private GoodsListActivity mGoodsListActivity;

	@SuppressWarnings("unused")
	private boolean firstLoad = true;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESPONSE_CLASS_SUCCESS:
				// Each new level always gets the fixed title "选择分类" and the same fromPage, so the
				// whole chain reports to the same activity.
				SelectGoodsClassUtils mSelectGoodsClassUtils = new SelectGoodsClassUtils(
						context, nextGoodsClsList, "选择分类", fromPage);
				if ("askToBuy".equals(fromPage)) {
					mAskToBuyUpListActivity
							.addClsUtilsList(mSelectGoodsClassUtils);
				} else {
					mReleaseCommodityActivity
							.addClsUtilsList(mSelectGoodsClassUtils);
				}
				break;
			}
		}
	};

	/**
	 * The context must be an AskToBuyUpListActivity when fromPage is "askToBuy" and a
	 * ReleaseCommodityActivity otherwise, or the cast throws ClassCastException; the constructor
	 * fills the dialog but never calls show on it itself.
	 */
	public SelectGoodsClassUtils(Context context,
			List<GoodsClassBean> goodsClsList, String title, String fromPage) {
		if (selDialog != null) {
			selDialog.show();
		} else {
			this.context = context;
			this.fromPage = fromPage;
			if ("askToBuy".equals(fromPage)) {
				mAskToBuyUpListActivity = (AskToBuyUpListActivity) context;
			} else {
				mReleaseCommodityActivity = (ReleaseCommodityActivity) context;
			}
			this.goodsClsList = goodsClsList;
			this.title = title;
			// The dialog has to exist before initTitle and init, since both look up their views
			// inside it.
			selDialog = CommonUtils.getRightDialog(context,
					R.layout.activity_selectgoodsclass);
			initTitle();
			init();
		}
	}

	/**
	 * Needs a constructed instance, because selDialog is only assigned in the constructor.
	 */
	public void showDialog() {
		selDialog.show();
	}

	public void closeDialog() {
		selDialog.dismiss();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) selDialog
				.findViewById(R.id.iv_title_left);
		iv_title_left.setBackgroundResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		TextView tv_title_text = (TextView) selDialog
				.findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
	}

	private void init() {
		mlv_selgodscls_info = (MyListView) selDialog
				.findViewById(R.id.mlv_selgodscls_info);
		mlv_selgodscls_info.setAdapter(new SelectGoodsClassAdapter(context,
				goodsClsList));
		mlv_selgodscls_info.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon closes only this level's dialog; dialogs for other levels are not touched
		// here.
		case R.id.iv_title_left:
			selDialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes goodsClsList directly, which is the list given to the adapter in
		// init.
		GoodsClassBean goodsClass = goodsClsList.get(position);
		if ("askToBuy".equals(fromPage)) {
			// The id is recorded before the level is checked, so every tap adds one; for example,
			// tapping a level 1 item and then a level 0 item in the next dialog leaves two ids in
			// that order.
			mAskToBuyUpListActivity.classInfo.add(goodsClass.getId());
		} else {
			mReleaseCommodityActivity.classInfo.add(goodsClass.getId());
		}
		switch (goodsClass.getLevel()) {
		case 0:// 最底层
			if ("askToBuy".equals(fromPage)) {
				mAskToBuyUpListActivity.setCls(goodsClass.getName(),
						goodsClass.getAttrId());
			} else {
				mReleaseCommodityActivity.setCls(goodsClass.getName(),
						goodsClass.getAttrId());
			}
			selDialog.dismiss();
			break;

		case 1:// 需要重新进行数据的加载
			// This dialog stays open while the children load; levels other than 0 and 1 only
			// record the id.
			loadServerClassData(goodsClass.getId());
			break;

		default:
			break;
		}
	}

	// 请求服务器分类信息
	private void loadServerClassData(final int pid) {
		// With no network a toast is shown and no request or new level follows. Otherwise the body
		// is JSON such as {"pid":12} for pid 12, encoded as UTF-8 and POSTed to
		// ServerUrlUtils.categorylist.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", 0);
			return;
		}
		// The request is started from a new thread; its results reach the UI only through the
		// CommonUtils calls and mHandler.
		new Thread() {
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("pid", pid);
					StringEntity stringEntiry = new StringEntity(jsonParams
							.toString(), "UTF-8");

					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);

					CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
							ServerUrlUtils.categorylist, params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// An empty response body ends here with no toast and no
									// stopDialog call.
									if (!TextUtils.isEmpty(responseInfo.result)) {
										JSONObject resultJb = ResponseParser
												.responseParse2JSONObject(responseInfo.result);

										if (resultJb != null) {
											try {
												if (resultJb
														.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													// The list is assigned before the message is sent,
													// so the handler reads the new children.
													nextGoodsClsList = ResponseParser
															.responseParse2GoodsClsList(
																	context,
																	resultJb);
													mHandler.sendEmptyMessage(RESPONSE_CLASS_SUCCESS);
												} else if (resultJb
														.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
													CommonUtils.stopDialog();
													CommonUtils.logOut(context);
													CommonUtils
															.loginDialog(context);
												} else {
													CommonUtils.stopDialog();
													CommonUtils.showToast(
															context, resultJb
																	.getString("errorMsg"),
															1);
												}
											} catch (JSONException e) {
												// A JSON error, such as a missing errorNo, is only
												// printed, and no toast is shown.
												e.printStackTrace();
											}
										} else {
											CommonUtils.stopDialog();
											CommonUtils
													.showToast(context,
															"分类信息获取失败，请稍后再试",
															1);
										}
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// A transport failure closes the progress dialog and shows a
									// retry message.
									CommonUtils.stopDialog();
									CommonUtils.showToast(context,
											"网络无响应，请稍后再试...", 1);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
