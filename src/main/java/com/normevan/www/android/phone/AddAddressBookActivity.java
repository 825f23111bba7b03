/*
 * Lists contacts from the server in one of five categories, sorted by the first letter of each
 * name's spelling, with a letter side bar, a search box and paged loading. loadServerData posts
 * token, type, page and name from a background thread. The response callback replaces or extends
 * SourceDateList and signals mHandler, which either builds the list through init or, when loading
 * more, tags the rows and refreshes the adapter. The fields type, pages, name and isLoadMore carry
 * the query state between tab clicks, searches and load-more requests, and cancelLoadMore rolls
 * pages back when a load-more gets no response. Tapping a row opens a chat with that user.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.anim.AddAddressBookAdapter;
import com.normevan.www.android.phone.anim.CharacterParser;
import com.normevan.www.android.phone.anim.PinyinComparator;
import com.normevan.www.android.phone.anim.SideBar;
import com.normevan.www.android.phone.anim.SortModel;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.LoadListView;
import com.normevan.www.android.phone.custom.OnRefreshListener;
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

public class AddAddressBookActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	/**
	 * Message codes sent to mHandler: RESPONSE_SUCCESS after rows were stored, NULL_DATA when the
	 * server reports a total of zero or less.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 404;

	private SharedPreferences sp;
	private RelativeLayout rl_addaddrbook_institution,
			rl_addaddrbook_fan, rl_addaddrbook_art,
			rl_addaddrbook_likeys, rl_addaddrbook_ysjjg;
	private View v_addaddrbook_institution, v_addaddrbook_fan,
			v_addaddrbook_art, v_addaddrbook_likeys, v_addaddrbook_ysjjg;
	private EditText et_addaddrbook_input;

	private SideBar sideBar;
	private TextView dialog;
	private LoadListView sortListView;
	private AddAddressBookAdapter adapter;
	private CharacterParser characterParser;
	/**
	 * Rows of the shown list. After init it holds the copies made by filledData and is the list
	 * given to the adapter; load-more appends to it.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;

	/**
	 * Query state sent with every request: type is the category chosen by the tab (0 to 4), pages
	 * the page to fetch, and name the search text, empty for no filter. totalPages comes from the
	 * last response and bounds onLoadingMore. isLoadMore marks a request that should append rather
	 * than replace.
	 */
	private int type = 0;
	private int pages = 1;
	private int totalPages = 0;
	private boolean isLoadMore = false;
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddressbook);

		initTitle();

		loadServerData(true);
	}

	private void initTitle() {
		sp = CommonUtils.getSP(this, "config");
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("添加联系人");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.search_three);
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		et_addaddrbook_input = (EditText) findViewById(R.id.et_addaddrbook_input);
		et_addaddrbook_input
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isSearch = false;
						// Only the keyboard's search action starts a query; returning true for it
						// consumes the event, and other actions fall through.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							isSearch = true;
							// A new search restarts at page 1. SourceDateList and adapter are
							// cleared only if they exist, which holds only after init() has run
							// from a first successful load.
							pages = 1;
							if (SourceDateList != null && adapter != null) {
								SourceDateList.clear();
								adapter.notifyDataSetChanged();
							}
							name = et_addaddrbook_input.getText().toString()
									.trim();
							loadServerData(true);
						}
						return isSearch;
					}
				});
	}

	/**
	 * Runs after each replacing load, not just once. It rebinds the tab views and listeners, turns
	 * SourceDateList into sorted copies with sort letters and creates a new adapter, so the list
	 * is rebuilt each time.
	 */
	private void init() {
		rl_addaddrbook_institution = (RelativeLayout) findViewById(R.id.rl_addaddrbook_institution);
		rl_addaddrbook_institution.setOnClickListener(this);
		v_addaddrbook_institution = findViewById(R.id.v_addaddrbook_institution);
		rl_addaddrbook_fan = (RelativeLayout) findViewById(R.id.rl_addaddrbook_fan);
		rl_addaddrbook_fan.setOnClickListener(this);
		v_addaddrbook_fan = findViewById(R.id.v_addaddrbook_fan);
		rl_addaddrbook_art = (RelativeLayout) findViewById(R.id.rl_addaddrbook_art);
		rl_addaddrbook_art.setOnClickListener(this);
		v_addaddrbook_art = findViewById(R.id.v_addaddrbook_art);
		rl_addaddrbook_likeys = (RelativeLayout) findViewById(R.id.rl_addaddrbook_likeys);
		rl_addaddrbook_likeys.setOnClickListener(this);
		v_addaddrbook_likeys = findViewById(R.id.v_addaddrbook_likeys);
		rl_addaddrbook_ysjjg = (RelativeLayout) findViewById(R.id.rl_addaddrbook_ysjjg);
		rl_addaddrbook_ysjjg.setOnClickListener(this);
		v_addaddrbook_ysjjg = findViewById(R.id.v_addaddrbook_ysjjg);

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
				// getPositionForSection returns -1 when no row has that letter; the list then
				// stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (LoadListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored while the list is refreshing. Row position n maps to adapter
				// item n-1, and that item's code and name become the chat's userId and userName.
				if (!sortListView.isFreshing()) {
					String userId = ((SortModel) adapter.getItem(position - 1))
							.getCode();
					String userName = ((SortModel) adapter.getItem(position - 1))
							.getName();
					Intent intent = new Intent(AddAddressBookActivity.this,
							ChatActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("userName", userName);
					startActivity(intent);
				}
			}
		});
		// filledData needs SourceDateList non-null; every caller of init sets it first.
		SourceDateList = filledData(SourceDateList);
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		sortListView.setOnRefreshListener(this);
		adapter = new AddAddressBookAdapter(this, SourceDateList);
		setAlphaAdapter();
	}

	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(sortListView);
		sortListView.setAdapter(animAdapter);
	}

	/**
	 * Created on the thread that builds the activity, so the dialog and list are touched on that
	 * thread. A success while loading more only tags letters on the whole list and refreshes it,
	 * and the appended rows stay after the existing ones in server order; otherwise init rebuilds
	 * the list. An empty result clears the list only once an adapter exists and no load-more is
	 * running.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:

				CommonUtils.stopDialog();

				if (SourceDateList != null && SourceDateList.size() > 0) {
					if (isLoadMore) {
						SourceDateList = putLetterStr(SourceDateList);
						adapter.notifyDataSetChanged();
						isLoadMore = false;
						sortListView.hideFooterView();
					} else {
						init();
					}
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				if (adapter != null && !isLoadMore) {
					SourceDateList = new ArrayList<SortModel>();
					init();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * countDialog shows the progress dialog. Load-more passes false, so the list footer is the
	 * only indicator.
	 */
	private void loadServerData(boolean countDialog) {
		// A result of 0 from isNetworkAvailable means no network. Nothing is requested then, and
		// a pending load more is undone.
		if (CommonUtils.isNetworkAvailable(this) != 0) {
			if(countDialog){
				CommonUtils.startDialog(this, "请稍后.");
			}

			new Thread() {
				public void run() {
					JSONObject jb = new JSONObject();
					try {
						// The body is a JSON object sent as UTF-8; the token falls back to an
						// empty string when none is stored.
						jb.put("token", sp.getString("token", ""));
						jb.put("type", type);
						jb.put("page", pages);
						jb.put("name", name);
						StringEntity s = new StringEntity(jb.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(s);
						CommonUtils.loadData(AddAddressBookActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.addresslistindex,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										if (!TextUtils.isEmpty(arg0.result)) {
											JSONObject jsonObj = ResponseParser
													.responseParse2JSONObject(arg0.result);
											if (null != jsonObj) {
												try {
													int errorNo = jsonObj
															.getInt("errorNo");
													if (errorNo == ServerUrlUtils.ERRNO_SUCCESS) {
														// 获取总数
														int total = jsonObj
																.getInt("total");
														// With a total of zero or less, the handler closes the
														// dialog and empties the shown list unless loading
														// more.
														if (total <= 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															// The server's pages and totalPages overwrite the
															// local values, so onLoadingMore compares against
															// what the server last reported.
															pages = jsonObj.getInt("pages");
															totalPages = jsonObj.getInt("totalPages");
															List<SortModel> jsonlist = ResponseParser.responseParse2AddAddrBookList(
																	AddAddressBookActivity.this, jsonObj);
															// On load-more the parsed rows are appended to the
															// current list; otherwise the list is replaced, and
															// init will copy and sort it.
															if(isLoadMore){
																SourceDateList
																.addAll(jsonlist);
															}else{
																SourceDateList = jsonlist;
															}
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else if(errorNo == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														// A lost token ends the session: the dialog is
														// closed, the user is logged out and a login prompt
														// is shown.
														CommonUtils.stopDialog();
														CommonUtils.logOut(AddAddressBookActivity.this);
														CommonUtils.loginDialog(AddAddressBookActivity.this);
													} else{
														CommonUtils.stopDialog();
														CommonUtils.showToast(AddAddressBookActivity.this, 
																jsonObj.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}											
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														AddAddressBookActivity.this, 
														"获取数据失败，请稍后再试.", 1);
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										// A network failure also undoes a pending load-more, so
										// the same page can be asked for again.
										CommonUtils.stopDialog();
										cancelLoadMore();
										CommonUtils.showToast(
												AddAddressBookActivity.this, 
												"网络无响应，请稍后再试.", 1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			CommonUtils.showToast(this, "无网络", 0);
			cancelLoadMore();
		}
	}

	/**
	 * Reverses the page increment made by onLoadingMore, for example pages 3 back to 2, and hides
	 * the footer; it does nothing when no load-more is pending.
	 */
	private void cancelLoadMore() {
		if (isLoadMore) {
			pages--;
			isLoadMore = false;
			sortListView.hideFooterView();
		}
	}

	/**
	 * Sets the sort letter in place on every row, using the same rule as filledData: the first
	 * letter of the spelling, upper-cased, or "#" when it is not A to Z. A name spelled "zhang"
	 * gets "Z", and one starting with a digit gets "#". The list is not re-sorted.
	 */
	private List<SortModel> putLetterStr(List<SortModel> SourceDateList) {
		for (int i = 0; i < SourceDateList.size(); i++) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(
					SourceDateList.get(i).getName()).substring(0, 1)
					.toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (pinyin.matches("[A-Z]")) {
				SourceDateList.get(i).setSortLetters(pinyin.toUpperCase());
			} else {
				SourceDateList.get(i).setSortLetters("#");
			}
		}
		return SourceDateList;
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(List<SortModel> dataList) {
		// Copies the name, code, avatar, signature and follow flag of each row into a new
		// SortModel and adds the sort letter. The input rows are not changed, and the caller sorts
		// the result.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < dataList.size(); i++) {

			SortModel sortModel = dataList.get(i);
			SortModel mSortModel = new SortModel();
			mSortModel.setName(sortModel.getName());
			mSortModel.setCode(sortModel.getCode());
			mSortModel.setAvatar(sortModel.getAvatar());
			mSortModel.setSignature(sortModel.getSignature());
			mSortModel.setIsFollow(sortModel.getIsFollow());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.getName())
					.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (pinyin.matches("[A-Z]")) {
				mSortModel.setSortLetters(pinyin.toUpperCase());
			} else {
				mSortModel.setSortLetters("#");
			}
			mSortList.add(mSortModel);
		}
		return mSortList;
	}

	private void initView() {
		// Hides all five tab indicators so the caller can show only the selected one.
		v_addaddrbook_institution.setVisibility(View.GONE);
		v_addaddrbook_fan.setVisibility(View.GONE);
		v_addaddrbook_art.setVisibility(View.GONE);
		v_addaddrbook_likeys.setVisibility(View.GONE);
		v_addaddrbook_ysjjg.setVisibility(View.GONE);
	}

	private void setAnim() {
		et_addaddrbook_input.setVisibility(View.VISIBLE);
		// Fades the search box from transparent to opaque over 500 ms after making it visible.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(500);
		et_addaddrbook_input.startAnimation(mAlphaAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab shows its indicator, restarts at page 1 with its type (0 to 4) and reloads; the
		// current search text stays in name and still filters the results.
		case R.id.rl_addaddrbook_institution:
			initView();
			v_addaddrbook_institution.setVisibility(View.VISIBLE);
			pages = 1;
			type = 0;
			loadServerData(true);
			break;
		case R.id.rl_addaddrbook_fan:
			initView();
			v_addaddrbook_fan.setVisibility(View.VISIBLE);
			pages = 1;
			type = 1;
			loadServerData(true);
			break;
		case R.id.rl_addaddrbook_art:
			initView();
			v_addaddrbook_art.setVisibility(View.VISIBLE);
			pages = 1;
			type = 2;
			loadServerData(true);
			break;
		case R.id.rl_addaddrbook_likeys:
			initView();
			v_addaddrbook_likeys.setVisibility(View.VISIBLE);
			pages = 1;
			type = 3;
			loadServerData(true);
			break;
		case R.id.rl_addaddrbook_ysjjg:
			initView();
			v_addaddrbook_ysjjg.setVisibility(View.VISIBLE);
			pages = 1;
			type = 4;
			loadServerData(true);
			break;
		case R.id.iv_title_left:
			AddAddressBookActivity.this.finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.iv_title_right:
			// The right title button toggles the search box: it hides the box if shown, otherwise
			// shows it with a fade.
			if (et_addaddrbook_input.getVisibility() == View.VISIBLE) {
				et_addaddrbook_input.setVisibility(View.GONE);
			} else {
				setAnim();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pull-down refresh does nothing here.
	 */
	@Override
	public void onDownPullRefresh() {
	}

	@Override
	public void onLoadingMore() {
		// Stops when the last page is reached, for example pages 3 of totalPages 3. Otherwise it
		// asks for the next page without a dialog and lets the response append.
		if (pages >= totalPages) {
			CommonUtils.showToast(AddAddressBookActivity.this, 
					"已没有更多数据", 1);
			sortListView.hideFooterView();
		} else {
			pages++;
			isLoadMore = true;
			loadServerData(false);
		}

	}

}
