/*
 * Loads the first page of market listings for the type passed in the intent and shows them in a
 * list whose rows open the goods detail screen. The title and the type both come from the
 * launching intent. marketList, set in the success callback, is the list onItemClick indexes, so
 * rows map one-to-one to its entries.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.Home3MarketListAdapter;
import com.normevan.www.android.phone.domain.MarketListBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 集市列表（一口价 type 1、议价 type 2、捡漏 type 3），由首页集市入口打开
 */
public class MaketListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lv_maketlist;
	private List<MarketListBean> marketList;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maketlist);
		sp = CommonUtils.getSP(this, "config");
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		// The header shows whatever the caller passed as "title"; a missing extra gives null,
		// which the TextView shows as empty.
		tv_title_text.setText(getIntent().getStringExtra("title"));
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		lv_maketlist = (ListView) findViewById(R.id.lv_maketlist);
		lv_maketlist.setOnItemClickListener(this);
		// A missing "type" extra sends 0, which is none of the three types named above.
		loadServerData(getIntent().getIntExtra("type", 0));
	}

	/**
	 * 获取集市列表
	 */
	private void loadServerData(int type) {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			return;
		}
		CommonUtils.startDialog(this, "请稍后.");
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("token", sp.getString("token", ""));
			// Only page 1 is requested; this screen never asks for further pages.
			jsonParams.put("page", 1);
			jsonParams.put("type", type);
			RequestParams params = new RequestParams();
			params.setBodyEntity(new StringEntity(jsonParams.toString(), "UTF-8"));
			CommonUtils.loadData(this, HttpRequest.HttpMethod.POST, ServerUrlUtils.directList, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					CommonUtils.stopDialog();
					JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
					try {
						// A null parse result returns quietly and the list stays empty.
						if (resultJb == null) {
							return;
						} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
							// marketList is assigned before the adapter is set, so item clicks
							// always index the list the adapter shows.
							marketList = ResponseParser.responseParse2MarketList(MaketListActivity.this, resultJb);
							// 不传banner列表即为列表页模式
							lv_maketlist.setAdapter(new Home3MarketListAdapter(MaketListActivity.this, marketList, null));
						} else {
							// Every non-success errorNo, an expired token included, ends here and
							// shows the server's errorMsg.
							CommonUtils.showToast(MaketListActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					CommonUtils.stopDialog();
					CommonUtils.showToast(MaketListActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, GoodsInfosActivity.class);
		// code, goodsType and position are forwarded as extras; the detail screen is started
		// without a request code, so nothing comes back here.
		intent.putExtra("code", marketList.get(position).getCode());
		intent.putExtra("goodsType", marketList.get(position).getType());
		intent.putExtra("position", position);
		startActivity(intent);
		overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow uses this listener, so any click closes the list.
		finish();
		overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
	}
}
