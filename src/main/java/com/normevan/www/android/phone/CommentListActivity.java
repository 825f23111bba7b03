/*
 * Shows a paged list of comments for one dynamic item and lets the user post a comment or a reply.
 * onCreate reads the item code, type and sender code from the Intent, then loadServerData posts
 * the item code and current page from a background thread; the response callback fills or extends
 * commentList and sends a message to mHandler, which updates the list views. Pull-to-refresh and
 * load-more set pages, isRefresh and isLoadMore before reloading, and the handler reads those
 * flags to choose between notifying the adapter and building a new one, then clears them. Sending
 * goes through a lazily created CommentUtils whose success callback reloads from page one.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.CommentAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.normevan.www.android.phone.utils.CommentUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
		View.OnLayoutChangeListener {

	/**
	 * Message codes for mHandler; NULL_DATA is sent when the server reports a total of 0.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 404;
	private RefreshListView rlv_comment_list;
	private TextView tv_comment_nulldata;

	/**
	 * Filled from the Intent in onCreate; dynamiccode goes with every page request and every sent
	 * comment.
	 */
	private String dynamiccode = "";
	private int dynamictype = 0;
	/**
	 * Receiver code used for a plain comment, when not in reply mode.
	 */
	private String sendCode = "";
	private RelativeLayout rl_commentlist_domain;
	public EditText ed_commentlist_info;
	private TextView tv_commentlist_send;

	private List<CommentBean> commentList;
	private SharedPreferences sp;
	private CommentAdapter mCommentAdapter;

	private CommentUtils mCommentUtils;
	/**
	 * Current page: reset to 1 by a refresh, raised by load-more, and overwritten by the server's
	 * "pages" value on each non-empty response; totalPages bounds load-more.
	 */
	private int pages = 1;
	private int totalPages = 0;
	/**
	 * When true, the next response replaces commentList and the handler builds a new adapter; the
	 * handler clears both flags once the request finishes.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * In reply mode, sending uses receivecode, which must be non-empty, and strips the reply
	 * prefix; onLayoutChange clears these when the keyboard closes.
	 */
	public boolean enterComment = false;
	public String receivecode = "";
	public int fid = 0;
	
	private int screenHeight=0;
	private int keyHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentlist);
		Intent intent = getIntent();
		dynamiccode = intent.getStringExtra("dynamiccode");
		dynamictype = intent.getIntExtra("dynamictype", 0);
		sendCode = intent.getStringExtra("sendCode");
		
		screenHeight=CommonUtils.getManageHeight(getWindowManager());
		// Threshold for keyboard detection, e.g. 1920 px screen gives 640.
		keyHeight=screenHeight/3;
		
		initTitle();
		init();
		loadServerData(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers so layout changes of the root layout reach onLayoutChange.
		rl_commentlist_domain.addOnLayoutChangeListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void loadServerData(final boolean showWait) {
		// A result of 0 means no connection; any dialog still showing from an earlier call is
		// closed.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			// Only the first load shows a dialog; refresh and load-more rely on the list's header
			// and footer.
			if (showWait) {
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("dynamiccode", dynamiccode);
						// pages is read when the thread runs, so callers set it before calling.
						jsonParams.put("page", pages);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(CommentListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.comments,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										if (!TextUtils.isEmpty(responseInfo.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(responseInfo.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// An empty result leaves pages, totalPages and the
														// list untouched.
														if (resultJb.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															pages=resultJb.getInt("pages");
															totalPages=resultJb.getInt("totalPages");
															List<CommentBean> result = ResponseParser
																	.responseParse2CommentList(CommentListActivity.this,
																			resultJb);
															// Appends for load-more; replaces on first load or
															// refresh, e.g. after sending a comment the list
															// becomes page 1 again.
															if (commentList != null && !isRefresh) {
																commentList.addAll(result);
															} else {
																commentList = result;
															}
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														// Server-side error: the dialog is closed and the
														// server's errorMsg is shown.
														CommonUtils.stopDialog();
														CommonUtils.showToast(CommentListActivity.this, resultJb.getString("errorMsg"),
																Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													// Malformed JSON is only logged; the dialog is not
													// closed here.
													e.printStackTrace();
												}
											}
										}

									}

									@Override
									public void onFailure(HttpException error, String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(CommentListActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				};

			}.start();
		}
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		rl_commentlist_domain=(RelativeLayout) findViewById(R.id.rl_commentlist_domain);
		
		ed_commentlist_info = (EditText) findViewById(R.id.ed_commentlist_info);
		tv_commentlist_send = (TextView) findViewById(R.id.tv_commentlist_send);
		tv_commentlist_send.setOnClickListener(this);
		rlv_comment_list = (RefreshListView) findViewById(R.id.rlv_comment_list);
		tv_comment_nulldata = (TextView) findViewById(R.id.tv_comment_nulldata);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("相关评论");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;

		case R.id.tv_commentlist_send:
			// Trimmed first, so whitespace-only input counts as empty.
			String receiiveContent = ed_commentlist_info.getText().toString().trim();
			if (TextUtils.isEmpty(receiiveContent)) {
				CommonUtils.showToast(this, "请输入评论内容.", Toast.LENGTH_LONG);
			} else {
				if (enterComment) {
					// 去掉“回复xxx：”前缀
					int replyStart = receiiveContent.indexOf("回复");
					int replyEnd = receiiveContent.indexOf("：") + 1;
					// Without "回复" or a later full-width colon the text is sent unchanged.
					if (replyStart >= 0 && replyEnd > replyStart) {
						String fcontent = receiiveContent.substring(replyStart, replyEnd);
						receiiveContent = receiiveContent.replace(fcontent, "");
					}
					if (TextUtils.isEmpty(receivecode)) {
						CommonUtils.showToast(this, "请选择接收评论者.", Toast.LENGTH_LONG);
						// Leaves the switch without sending.
						break;
					}
				} else {
					receivecode = sendCode;
				}
				// Created once; its success callback reloads page 1 as a refresh so the new
				// comment appears.
				if (mCommentUtils == null) {
					mCommentUtils = new CommentUtils(this);
					mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {

						@Override
						public void sendSuccess() {
							pages = 1;
							isRefresh = true;
							loadServerData(false);
						}

						@Override
						public void fial() {
						}

						@Override
						public void delSuccess() {
						}
					});
				}
				// The token comes from the "config" preferences, "" if never stored.
				mCommentUtils.sendComment(receiiveContent, dynamiccode, dynamictype, sp.getString("token", ""),
						receivecode, fid);
			}
			break;
		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_comment_nulldata.setVisibility(View.GONE);
				// Only an append can reuse the adapter; first load and refresh build a new one
				// wrapped in a fade-in animation.
				if (mCommentAdapter != null&&!isRefresh) {
					mCommentAdapter.notifyDataSetChanged();
				} else {
					rlv_comment_list.setOnRefreshListener(CommentListActivity.this);
					mCommentAdapter = new CommentAdapter(CommentListActivity.this, commentList, "list");
					setAlphaAdapter();
				}
				// Hides the header or footer shown by the gesture that started this request.
				if (isRefresh) {
					isRefresh = false;
					rlv_comment_list.hideHeaderView();
				}
				if (isLoadMore) {
					isLoadMore = false;
					rlv_comment_list.hideFooterView();
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				// The list keeps whatever it showed before.
				tv_comment_nulldata.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

		}
	};

	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(mCommentAdapter);
		// Gives the animation adapter the list view it animates before it is attached.
		animAdapter.setAbsListView(rlv_comment_list);
		rlv_comment_list.setAdapter(animAdapter);
	}

	@Override
	public void onDownPullRefresh() {
		pages = 1;
		isRefresh = true;
		loadServerData(false);
	}

	@Override
	public void onLoadingMore() {
		// E.g. pages 3 and totalPages 3: a toast is shown, the footer hidden, and no request made.
		if(pages>=totalPages){
			CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
			rlv_comment_list.hideFooterView();
		}else{
			// Raised before loading because loadServerData reads the field.
			pages=pages+1;
			isLoadMore=true;
			loadServerData(false);
		}
	}

	/**
	 * 软键盘收起时取消回复状态
	 */
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// A bottom edge moving down by more than a third of the screen is taken as the soft
		// keyboard closing, e.g. keyHeight 640 and bottom going from 900 to 1800; zero values skip
		// the first layout pass.
		if (enterComment&&oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)) {
			ed_commentlist_info.setText("");
			receivecode = "";
			enterComment = false;
		} 
	}
}
