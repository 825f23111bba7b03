/*
 * Shows the signed-in user's followed users or fans as a searchable list indexed by letter.
 * onCreate picks the title and endpoint from the "action" extra. loadServerData then posts the
 * stored token from a background thread. A successful response fills SourceDateList and sends
 * RESPONSE_SUCCESS to mHandler, which calls init only when the list is non-empty. init rebuilds
 * SourceDateList with sort letters, sorts it, binds the adapter, and wires the side letter bar,
 * the item taps that open ChatActivity, and the search box. Later filtering and scrolling read
 * SourceDateList and adapter, so they only work after init has run.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.anim.CharacterParser;
import com.normevan.www.android.phone.anim.ClearEditText;
import com.normevan.www.android.phone.anim.MyCollectPersionAdapter;
import com.normevan.www.android.phone.anim.PinyinComparator;
import com.normevan.www.android.phone.anim.SideBar;
import com.normevan.www.android.phone.anim.SortModel;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注、粉丝Activity
 *
 */
public class MyCollectPersionActivity extends BaseActivity implements View.OnClickListener {

	private static final int RESPONSE_SUCCESS = 200;// 请求成功状态
	private SharedPreferences sp;
	
	/**
	 * Overwritten in onCreate by the "action" extra. initTitle recognises only "coll" and "fans".
	 */
	public String action = "coll";//根据action显示不同的标题
	/**
	 * Stays empty unless initTitle matches action. loadServerData posts to whatever this holds.
	 */
	private String serverUrl = "";//根据action加载不同的数据

	/**
	 * Holds the parsed server list, then after init the copies made by filledData. When the search
	 * text is empty, filterData hands this same list to the adapter and sorts it in place.
	 */
	private List<SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	private TextView dialog;
	private MyCollectPersionAdapter adapter;
	private ClearEditText mClearEditText;
	private ListView sortListView;

	private CharacterParser characterParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollectpersion);
		// initTitle reads action and sets serverUrl, so it must run before loadServerData.
		action = getIntent().getStringExtra("action");
		
		this.initTitle();
		this.loadServerData();
	}

	private void initTitle() {
		// sp is assigned here, so the token lookup in loadServerData depends on initTitle having
		// run first.
		sp = CommonUtils.getSP(this, "config");
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		if("coll".equals(action)){
			tv_title_text.setText("我关注的");
			serverUrl = ServerUrlUtils.BASE_URL+"/api/userrela/getfollow";
		}else if("fans".equals(action)){
			tv_title_text.setText("我的粉丝");
			serverUrl = ServerUrlUtils.BASE_URL+"/api/userrela/getfans";
		}
		iv_title_left.setImageResource(R.drawable.back_img);// 返回按钮背景
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * Builds the list UI from SourceDateList. It expects that list to be non-null, and
	 * characterParser must be set before filledData uses it.
	 */
	private void init() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives the first row whose sort letter matches the touched
				// letter, or -1 when no row has it. In that case the list does not scroll.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyCollectPersionActivity.this,ChatActivity.class);
				// getItem reads the adapter's current list, so after filtering the position maps
				// to the filtered row, not to SourceDateList.
				intent.putExtra("userId",((SortModel) adapter.getItem(position)).getCode());
				intent.putExtra("userName",((SortModel) adapter.getItem(position)).getName());
				startActivity(intent);
				MyCollectPersionActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				
			}
		});

		// Replaces the parsed list with fresh copies that carry a sort letter, which the
		// comparator below needs.
		SourceDateList = filledData(SourceDateList);

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new MyCollectPersionAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void loadServerData() {
		// A return of 0 means no network, so no request is made and no dialog is opened.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);

		} else {
			CommonUtils.startDialog(this, "请稍后.");

			// This thread only builds the JSON body and calls CommonUtils.loadData. List building
			// happens later, when mHandler receives RESPONSE_SUCCESS.
			new Thread() {
				@Override
				public void run() {

					JSONObject jsonParams = new JSONObject();
					try {
						// An absent token is sent as an empty string rather than left out.
						jsonParams.put("token", sp.getString("token", ""));

						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(MyCollectPersionActivity.this, HttpRequest.HttpMethod.POST, serverUrl,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										if (!TextUtils.isEmpty(responseInfo.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(responseInfo.result);
											if (resultJb != null) {
												try {
													// On ERRNO_SUCCESS the parsed list replaces
													// SourceDateList, and the dialog stays open until
													// mHandler stops it. A token-expiry code logs out
													// and shows the login dialog. Any other code shows
													// the server's errorMsg.
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														SourceDateList = ResponseParser.responseParse2CollectPersionList(
																resultJb, action);
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(MyCollectPersionActivity.this);
														CommonUtils.loginDialog(MyCollectPersionActivity.this);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(MyCollectPersionActivity.this,
																resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(MyCollectPersionActivity.this, "获取数据失败，请稍后再试.",
														Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(MyCollectPersionActivity.this, "网络无响应，请稍后再试.",
												Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// An empty list skips init, so the screen gets no adapter or listeners.
				if (SourceDateList != null && SourceDateList.size() > 0) {
					init();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 为ListView填充数据
	 * 
	 * @param datas
	 */
	private List<SortModel> filledData(List<SortModel> datas) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < datas.size(); i++) {
			SortModel data = datas.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setName(data.getName());
			sortModel.setCode(data.getCode());
			sortModel.setAvatar(data.getAvatar());
			sortModel.setIsFollow(data.getIsFollow());
			
			
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(data.getName());
			// The first character of the spelling, upper-cased, becomes the index letter. For
			// example, a spelling starting "wang" gives "W". One starting with a digit or symbol
			// fails the [A-Z] test below and is filed under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// A row matches when the typed text appears anywhere in the name or begins the name's
		// spelling from characterParser, and both tests are case-sensitive. Empty text reuses
		// SourceDateList itself instead of a copy.
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Sorting before updateListView keeps the filtered rows in the same letter order as the
		// full list.
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			// The transition is overridden right after finish so the right-slide animation applies
			// to this close.
			this.finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;

		default:
			break;
		}
	}

}
