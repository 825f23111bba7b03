/*
 * Shows one buy request (求购) fetched by its code, and lets the viewer like it, collect it, follow
 * its poster, comment, share it, or open chat and related lists. onStart posts the code and the
 * saved token to the buyinfo endpoint; on success the parsed AskToBuyBean goes into askToBuy and
 * RESPONSE_SUCCESS is sent to mHandler. The handler then picks the owner or visitor footer, asks
 * for comments (COMMENTS_RESPONSE_SUCCESS or NO_COMMENT) and fills the views through setView. Most
 * click and handler code reads askToBuy, so it relies on that first load having finished. A
 * self-reposting AUTO_MOVE_PAGER message pages through the images, and a layout listener swaps the
 * bottom bars when the soft keyboard opens or closes.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.CommentAdapter;
import com.normevan.www.android.phone.adapter.GoodsDetailBannerAdapter;
import com.normevan.www.android.phone.adapter.SendDataAdapter;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.AskToBuyBean;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.domain.SendDataBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CollectUtils;
import com.normevan.www.android.phone.utils.CommentUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.normevan.www.android.phone.utils.ZambiaUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求购详情
 * 
 * 
 */
public class AskToBuyDetailsActivity extends BaseActivity implements View.OnClickListener,View.OnLayoutChangeListener {
	/**
	 * Message codes for mHandler; they are local what-values and are not compared with HTTP status
	 * codes anywhere here.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int COMMENTS_RESPONSE_SUCCESS = 201;
	private static final int NO_COMMENT = 404;
	private static final int AUTO_MOVE_PAGER = 100;
	/**
	 * Buy-request code from the launching intent, sent as "code" to the buyinfo endpoint.
	 */
	private String code = "";
	/**
	 * List position from the intent; it is only passed on to initFooterHandler for the owner
	 * footer.
	 */
	private int position = 0;
	private SharedPreferences sp;
	/**
	 * Null until the first successful load, so handlers that dereference it need that load to have
	 * finished.
	 */
	private AskToBuyBean askToBuy;// 求购详情数据
	private LinearLayout ll_asktobydetails_domain;
	private View footer_handle;
	private ImageView iv_asktobuy_noimg;
	private View ll_bottom_handle;
	private ViewPager vp_ask_iamges;
	private TextView tv_ask_title;
	private TextView tv_ask_onenote;
	private TextView tv_asktobuy_phone;
	private TextView tv_ask_content;
	private TextView tv_ask_price;
	private TextView tv_ask_sendtime;
	private TextView tv_asktobuy_persionnum;
	private TextView tv_asktobuy_browser;
	private LinearLayout ll_ask_msg;
	private LinearLayout ll_asktobuy_coll;
	private ImageView iv_asktobuydetails_zambia;
	private TextView tv_ask_msgnum;
	private TextView tv_ask_collnum;
	private RoundImageView riv_ask_head;
	private ImageView iv_ask_addcoll;
	private TextView tv_ask_name;
	private TextView tv_ask_signture;
	private MyListView mlv_asktobuy_sendbuy;
	private TextView tv_asktobuydetails_nulldata;
	private LinearLayout ll_ask_moresendbuy;
	private TextView tv_asktobuy_sendgoodscomment;
	private EditText et_asktobuy_goodscomment;
	private MyListView mlv_asktobuy_comment;
	private LinearLayout ll_asktobuy_morecomment;
	private RelativeLayout rl_no_comment;
	public TextView tv_asktobuy_sendcomment;
	private LinearLayout ll_ask_consult;
	private LinearLayout ll_ask_comment;
	private LinearLayout ll_ask_btmcoll;
	private LinearLayout ll_ask_up;
	private TextView tv_ask_colltext;
	private List<CommentBean> commentList;// 评论list
	private ZambiaUtils mZambiaUtils;
	private ShowSharedDialog showSharedDialog;
	private CollectPersionUtils mCollectPersionUtils;
	private CommentUtils mCommentUtils;
	public RelativeLayout rl_asktobuy_bombut;
	private RelativeLayout rl_sendcomment_domain;
	private LinearLayout ll_bottom_but;
	public EditText et_asktobuy_comment;
	/**
	 * Receiver code for a reply sent from the bottom reply bar; while it stays empty, sending a
	 * reply shows "请选择接收评论者." instead.
	 */
	public String receivecode = "";
	/**
	 * Passed as the last argument to sendComment for replies; plain comments pass 0 there.
	 */
	public int fid = 0;
	/**
	 * Reply text with any "回复…：" prefix removed, set on each reply send.
	 */
	private String receiiveContent = "";
	/**
	 * When true, onLayoutChange shows the reply bar as the keyboard opens and resets this to false
	 * when it closes.
	 */
	public boolean enterComment=false;
	private int screenHeight = 0;// 手机屏幕的高度
	private int keyHeight = 0;// 判断软键盘弹出的高度阈值
	/**
	 * Null or empty selects the "askToBuy" tag for initFooterHandler; any other value selects
	 * "index2".
	 */
	private String fromPager = "";// 区别入口

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asktobydetails);
		Intent intent = getIntent();
		// May be null if the extra is missing; it is sent unchanged as the request code.
		code = intent.getStringExtra("code");
		position = intent.getIntExtra("position", 0);
		fromPager = intent.getStringExtra("fromPager");
		screenHeight = CommonUtils.getManageHeight(getWindowManager());
		// A height change larger than a third of the screen counts as the keyboard opening or
		// closing, e.g. a 1920 px screen gives a 640 px threshold.
		keyHeight = screenHeight / 3;
		initTitle();
		init();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Reloads on every onStart, so counts, like state and collection state are fetched again
		// on return from other screens.
		loadServerData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Removing a pending message first keeps only one paging chain running across repeated
		// resumes; the first page turn comes 4 s later.
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
		// Lets onLayoutChange watch the root layout's bottom edge to detect the soft keyboard.
		ll_asktobydetails_domain.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops the pending AUTO_MOVE_PAGER message and any queued load results, so the handler
		// does not touch views after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		commentList = null;
		listView = null;
		picList = null;
	}

	private void initTitle()
	{
		ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		ImageView iv_title_right = (ImageView)findViewById(R.id.iv_title_right);
		TextView tv_title_text = (TextView)findViewById(R.id.tv_title_text);
		tv_title_text.setText("求购详情");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.buypage_share_initial_30);
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);

	}

	/**
	 * Finds the views; only the header image, reply send button and send-buy list get listeners
	 * here, while the rest are wired in setView once data exists.
	 */
	private void init()
	{
		sp = CommonUtils.getSP(AskToBuyDetailsActivity.this, "config");
		ll_asktobydetails_domain = (LinearLayout)findViewById(R.id.ll_asktobydetails_domain);
		footer_handle = findViewById(R.id.footer_handle);
		ll_bottom_handle = findViewById(R.id.ll_bottom_handle);
		tv_ask_title = (TextView)findViewById(R.id.tv_ask_title);
		vp_ask_iamges = (ViewPager)findViewById(R.id.vp_ask_iamges);
		iv_asktobuy_noimg = (ImageView)findViewById(R.id.iv_asktobuy_noimg);
		tv_ask_onenote = (TextView)findViewById(R.id.tv_ask_onenote);
		tv_asktobuy_phone = (TextView)findViewById(R.id.tv_asktobuy_phone);
		tv_ask_content = (TextView)findViewById(R.id.tv_ask_content);
		tv_ask_price = (TextView)findViewById(R.id.tv_ask_price);
		tv_ask_sendtime = (TextView)findViewById(R.id.tv_ask_sendtime);
		tv_asktobuy_persionnum = (TextView)findViewById(R.id.tv_asktobuy_persionnum);
		tv_asktobuy_browser = (TextView)findViewById(R.id.tv_asktobuy_browser);
		ll_ask_msg = (LinearLayout)findViewById(R.id.ll_ask_msg);
		ll_asktobuy_coll = (LinearLayout)findViewById(R.id.ll_asktobuy_coll);
		iv_asktobuydetails_zambia = (ImageView)findViewById(R.id.iv_asktobuydetails_zambia);
		tv_ask_msgnum = (TextView)findViewById(R.id.tv_ask_msgnum);
		tv_ask_collnum = (TextView)findViewById(R.id.tv_ask_collnum);
		riv_ask_head = (RoundImageView)findViewById(R.id.riv_ask_head);
		riv_ask_head.setOnClickListener(this);
		iv_ask_addcoll = (ImageView)findViewById(R.id.iv_ask_addcoll);
		tv_ask_name = (TextView)findViewById(R.id.tv_ask_name);
		tv_ask_signture = (TextView)findViewById(R.id.tv_ask_signture);
		mlv_asktobuy_sendbuy = (MyListView)findViewById(R.id.mlv_asktobuy_sendbuy);
		// Rows open the matching product screen through JumpDetailOnItemClick.
		mlv_asktobuy_sendbuy.setOnItemClickListener(new JumpDetailOnItemClick());
		mlv_asktobuy_sendbuy.setFocusable(false);
		tv_asktobuydetails_nulldata = (TextView)findViewById(R.id.tv_asktobuydetails_nulldata);
		ll_ask_moresendbuy = (LinearLayout)findViewById(R.id.ll_ask_moresendbuy);
		tv_asktobuy_sendgoodscomment = (TextView)findViewById(R.id.tv_asktobuy_sendgoodscomment);
		et_asktobuy_goodscomment = (EditText)findViewById(R.id.et_asktobuy_goodscomment);
		mlv_asktobuy_comment = (MyListView)findViewById(R.id.mlv_asktobuy_comment);
		mlv_asktobuy_comment.setFocusable(false);
		ll_asktobuy_morecomment = (LinearLayout)findViewById(R.id.ll_asktobuy_morecomment);
		rl_no_comment = (RelativeLayout)findViewById(R.id.rl_no_comment);
		ll_ask_consult = (LinearLayout)findViewById(R.id.ll_ask_consult);
		ll_ask_comment = (LinearLayout)findViewById(R.id.ll_ask_comment);
		ll_ask_btmcoll = (LinearLayout)findViewById(R.id.ll_ask_btmcoll);
		ll_ask_up = (LinearLayout)findViewById(R.id.ll_ask_up);
		rl_asktobuy_bombut = (RelativeLayout)findViewById(R.id.rl_asktobuy_bombut);
		tv_asktobuy_sendcomment = (TextView)findViewById(R.id.tv_asktobuy_sendcomment);
		tv_asktobuy_sendcomment.setOnClickListener(this);
		et_asktobuy_comment = (EditText)findViewById(R.id.et_asktobuy_comment);
		tv_ask_colltext = (TextView)findViewById(R.id.tv_ask_colltext);
		rl_sendcomment_domain = (RelativeLayout)findViewById(R.id.rl_sendcomment_domain);
		ll_bottom_but = (LinearLayout)findViewById(R.id.ll_bottom_but);

	}

	/**
	 * Fills the page from askToBuy and only then registers most click listeners, so those controls
	 * do nothing before the first load succeeds. It needs askToBuy to be non-null and runs from
	 * the RESPONSE_SUCCESS case.
	 */
	private void setView()
	{
		if (askToBuy.getThumbs() != null && askToBuy.getThumbs().size() > 0)
		{
			// listView is created only when thumbnails exist; AUTO_MOVE_PAGER keys off this, so
			// with no images it stays null and paging stops.
			listView = new ArrayList<View>();
			initViewPagerImg();
			vp_ask_iamges.setAdapter(new GoodsDetailBannerAdapter(AskToBuyDetailsActivity.this, listView, picList));
		}
		else
		{
			vp_ask_iamges.setVisibility(View.GONE);
			iv_asktobuy_noimg.setVisibility(View.VISIBLE);
		}
		tv_ask_title.setText(askToBuy.getTitle());
		tv_ask_onenote.setText(askToBuy.getTitle());
		tv_ask_content.setText(askToBuy.getDescription());
		// The price string is shown after a "￥" prefix.
		tv_ask_price.setText("￥" + askToBuy.getPrices());
		tv_ask_sendtime.setText(DateTimeUtils.getStrTime(askToBuy.getCreated()));
		tv_asktobuy_persionnum.setText(askToBuy.getSendTotal() + "人送购");
		tv_asktobuy_browser.setText(askToBuy.getViews() + "人浏览");
		ll_ask_msg.setOnClickListener(this);
		ll_asktobuy_coll.setOnClickListener(this);
		// IsGood 1 shows the liked icon and 0 the plain one; any other value leaves the layout's
		// background.
		switch (askToBuy.getIsGood())
		{
			case 0:
				iv_asktobuydetails_zambia.setBackgroundResource(R.drawable.screen_zambia_30);
				break;
			case 1:
				iv_asktobuydetails_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;
		}
		tv_ask_msgnum.setText(askToBuy.getComments() + "");
		tv_ask_collnum.setText(askToBuy.getGoodNum() + "");
		imageLoader.displayImage(askToBuy.getAvatar(), riv_ask_head);
		iv_ask_addcoll.setOnClickListener(this);
		switch (askToBuy.getIsFollow())
		{
			case 0:
				iv_ask_addcoll.setBackgroundResource(R.drawable.buypage_follow_initial_30);
				break;
			case 1:
				iv_ask_addcoll.setBackgroundResource(R.drawable.buypage_follow_clicked_30);
				break;
		}
		tv_ask_name.setText(askToBuy.getUserName());
		tv_ask_signture.setText(askToBuy.getSignature());
		// 加载送购
		if (askToBuy.getSendData() != null)
		{
			mlv_asktobuy_sendbuy.setAdapter(new SendDataAdapter(AskToBuyDetailsActivity.this, askToBuy.getSendData(), "details"));
			ll_ask_moresendbuy.setOnClickListener(this);
		}
		else
		{
			tv_asktobuydetails_nulldata.setVisibility(View.VISIBLE);
		}
		tv_asktobuy_sendgoodscomment.setOnClickListener(this);
		// Only 1 counts as collected; every other value shows "收藏".
		if (askToBuy.getIsCollection() == 1)
		{
			tv_ask_colltext.setText("已收藏");
		}
		else
		{
			tv_ask_colltext.setText("收藏");
		}
		ll_asktobuy_morecomment.setOnClickListener(this);
		ll_ask_consult.setOnClickListener(this);
		ll_ask_comment.setOnClickListener(this);
		ll_ask_btmcoll.setOnClickListener(this);
		ll_ask_up.setOnClickListener(this);
	}

	private List<View> listView;// viewpager必需的view的值
	private List<String> picList;// 获取图片地址集合

	/**
	 * Builds one ImageView per thumbnail URL into listView and keeps the URLs in picList in the
	 * same order, so the banner adapter sees page i and URL i together. listView must already be
	 * allocated.
	 */
	private void initViewPagerImg()
	{
		picList = new ArrayList<String>();
		if (askToBuy.getThumbs() != null && askToBuy.getThumbs().size() > 0)
		{
			for (int i = 0; i < askToBuy.getThumbs().size(); i++)
			{
				ImageView iv_goodsdetail_img = new ImageView(AskToBuyDetailsActivity.this);
				imageLoader.displayImage(askToBuy.getThumbs().get(i), iv_goodsdetail_img);
				listView.add(iv_goodsdetail_img);
				picList.add(askToBuy.getThumbs().get(i));
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * 从服务器加载数据
	 */
	private void loadServerData()
	{
		if (CommonUtils.isNetworkAvailable(AskToBuyDetailsActivity.this) == 0)
		{
			CommonUtils.showToast(AskToBuyDetailsActivity.this, "无网络", 0);
		}
		else
		{
			CommonUtils.startDialog(AskToBuyDetailsActivity.this, "请稍后.");
			new Thread()
			{
				public void run()
				{
					JSONObject jsonParams = new JSONObject();
					try
					{
						jsonParams.put("code", code);
						// An empty token is sent when none is saved.
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AskToBuyDetailsActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.buyinfo, params, new RequestCallBack<String>()
						{
							@Override
							public void onSuccess(ResponseInfo<String> info)
							{
								// An empty response body skips every branch below, so the progress
								// dialog is not closed here.
								if (!TextUtils.isEmpty(info.result))
								{
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null)
									{
										try
										{
											// Only ERRNO_SUCCESS parses the bean; on any other
											// errorNo the server's errorMsg is shown and the
											// dialog closed.
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS)
											{
												askToBuy = ResponseParser.responseParse2AskToBuy(AskToBuyDetailsActivity.this, resultJb);
												// View work is posted to mHandler rather than done
												// in this callback.
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}
											else
											{
												CommonUtils.stopDialog();
												CommonUtils.showToast(AskToBuyDetailsActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										}
										catch (JSONException e)
										{
											// A JSONException here, such as a missing errorNo, is
											// only printed and the dialog stays open.
											e.printStackTrace();
										}
									}
									else
									{
										CommonUtils.stopDialog();
										CommonUtils.showToast(AskToBuyDetailsActivity.this, "求购信息获取失败，请稍后再试.", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1)
							{
								CommonUtils.stopDialog();
								CommonUtils.showToast(AskToBuyDetailsActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 加载评论数据
	 * 
	 * @param dynamiccode
	 */
	private void loadComment2Server(final String dynamiccode)
	{
		if (CommonUtils.isNetworkAvailable(AskToBuyDetailsActivity.this) != 0)
		{
			new Thread()
			{
				public void run()
				{
					JSONObject jsonParams = new JSONObject();
					try
					{
						jsonParams.put("dynamiccode", dynamiccode);
						jsonParams.put("dynamictype", 5);
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AskToBuyDetailsActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.comments, params, new RequestCallBack<String>()
						{
							@Override
							public void onSuccess(ResponseInfo<String> info)
							{
								if (!TextUtils.isEmpty(info.result))
								{
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null)
									{
										try
										{
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS)
											{
												// 判断评论是否为空
												if (resultJb.getInt("total") == 0)
												{
													mHandler.sendEmptyMessage(NO_COMMENT);
												}
												else
												{
													// commentList is replaced, not appended, on each
													// reload.
													commentList = ResponseParser.responseParse2CommentList(AskToBuyDetailsActivity.this, resultJb);
													mHandler.sendEmptyMessage(COMMENTS_RESPONSE_SUCCESS);
												}
											}
											else
											{
												CommonUtils.stopDialog();
												CommonUtils.showToast(AskToBuyDetailsActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
									}
									else
									{
										CommonUtils.stopDialog();
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1)
							{
								CommonUtils.stopDialog();
							}
						});
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
			}.start();

		}
	}

	/**
	 * Runs the UI steps for each message code. RESPONSE_SUCCESS assumes askToBuy was just set by
	 * loadServerData, and AUTO_MOVE_PAGER re-arms itself every 4 s while listView exists.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case RESPONSE_SUCCESS:
					CommonUtils.stopDialog();
					// When the saved usercode equals the poster's code the viewer is the owner and
					// gets footer_handle; anyone else gets ll_bottom_handle.
					if (sp.getString("usercode", "").equals(askToBuy.getUserCode()))
					{
						if (TextUtils.isEmpty(fromPager))
						{
							initFooterHandler(false, "buy", 5, askToBuy.getCode(), position, "askToBuy");
						}
						else
						{
							initFooterHandler(false, "buy", 5, askToBuy.getCode(), position, "index2");
						}
						footer_handle.setVisibility(View.VISIBLE);
					}
					else
					{
						ll_bottom_handle.setVisibility(View.VISIBLE);
					}
					// 加载评论
					loadComment2Server(askToBuy.getCode());
					setView();
					break;
				case COMMENTS_RESPONSE_SUCCESS:
					ll_asktobuy_morecomment.setVisibility(View.VISIBLE);
					rl_no_comment.setVisibility(View.GONE);
					// Comments exist, so the "more" link is shown and the empty placeholder
					// hidden.
					mlv_asktobuy_comment.setAdapter(new CommentAdapter(AskToBuyDetailsActivity.this, commentList, "asktobuy"));
					break;
				case NO_COMMENT:
					rl_no_comment.setVisibility(View.VISIBLE);
					ll_asktobuy_morecomment.setVisibility(View.GONE);
					break;
				case AUTO_MOVE_PAGER:
					if (listView != null)
					{
						// Wraps from the last page to the first, e.g. with 3 images currentItem 2
						// gives 2+1 == 3, so i becomes 0, while currentItem 0 gives 1.
						int totalcount = listView.size();
						int currentItem = vp_ask_iamges.getCurrentItem();
						int i = 0;
						if (currentItem + 1 == totalcount)
						{
							i = 0;
						}
						else
						{
							i = currentItem + 1;
						}
						vp_ask_iamges.setCurrentItem(i, true);
						mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4 * 1000);
					}
					break;
			}
		};
	};

	/**
	 * Routes clicks by view id. Apart from the title back button, the header image and the share
	 * button, the branches read askToBuy without a null check.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_title_left:
				finish();
				// The exit uses the right-slide animation, unlike the forward navigations, which
				// use the left-slide pair.
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case R.id.ll_ask_consult: // 打开聊天界面
			{
				// The poster's user code and name go to ChatActivity as userId and userName.
				Intent intent = new Intent(AskToBuyDetailsActivity.this, ChatActivity.class);
				intent.putExtra("userId", askToBuy.getUserCode());
				intent.putExtra("userName", askToBuy.getUserName());
				startActivity(intent);
				break;
			}
			// The comment button, the message count and the "more comments" link all open the same
			// full comment list for this request.
			case R.id.ll_ask_comment:
			case R.id.ll_ask_msg:
			case R.id.ll_asktobuy_morecomment:// 加载评论列表
			{
				Intent intent = new Intent(AskToBuyDetailsActivity.this, CommentListActivity.class);
				intent.putExtra("dynamiccode", askToBuy.getCode());
				intent.putExtra("dynamictype", askToBuy.getType());
				intent.putExtra("sendCode", askToBuy.getUserCode());
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			}
			// Not logged in shows the login dialog. Otherwise IsCollection 0 sends an add and 1
			// sends a cancel carrying a one-item array of {sourceCode, sourceType}; both listeners
			// update the flag and label only when the result comes back.
			case R.id.ll_ask_btmcoll:// 收藏求购
				if (!sp.getBoolean("islogin", false))
				{
					CommonUtils.loginDialog(AskToBuyDetailsActivity.this);
				}
				else
				{
					switch (askToBuy.getIsCollection())
					{
						case 0:
							// A new CollectUtils is built on each click, unlike the like and
							// follow helpers, which are kept in fields.
							CollectUtils mCollectUtils = new CollectUtils(AskToBuyDetailsActivity.this, sp.getString("token", ""), sp.getString("usercode", ""), askToBuy.getCode(), askToBuy.getType(), null);
							mCollectUtils.setListener(new CollectUtils.FollowUpAction()
							{

								@Override
								public void canceledAction()
								{
									askToBuy.setIsCollection(0);
									tv_ask_colltext.setText("收藏");
								}

								@Override
								public void addAction()
								{
									askToBuy.setIsCollection(1);
									tv_ask_colltext.setText("已收藏");
								}
							});
							mCollectUtils.addCollect();
							break;
						case 1:
							try
							{
								JSONArray jsonDatas = new JSONArray();
								JSONObject jsonData = new JSONObject();
								jsonData.put("sourceCode", askToBuy.getCode());
								jsonData.put("sourceType", askToBuy.getType());
								jsonDatas.put(jsonData);
								CollectUtils mCollectUtilsCancel = new CollectUtils(AskToBuyDetailsActivity.this, sp.getString("token", ""), jsonDatas, null);
								mCollectUtilsCancel.setListener(new CollectUtils.FollowUpAction()
								{

									@Override
									public void canceledAction()
									{
										askToBuy.setIsCollection(0);
										tv_ask_colltext.setText("收藏");
									}

									@Override
									public void addAction()
									{
										askToBuy.setIsCollection(1);
										tv_ask_colltext.setText("已收藏");
									}
								});
								mCollectUtilsCancel.cancelCollect();
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
							break;
					}
				}
				break;
			case R.id.ll_ask_up:// 求购参与列表
				if (!sp.getBoolean("islogin", false))
				{
					CommonUtils.loginDialog(AskToBuyDetailsActivity.this);
				}
				else
				{
					Intent intentUp = new Intent(AskToBuyDetailsActivity.this, AskToBuyUpListActivity.class);
					intentUp.putExtra("buyCode", askToBuy.getCode());
					startActivity(intentUp);
					overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
				break;
			// Like action: the helper is created once and reused. A like is sent only when IsGood
			// is 0; when it is 1 the code shows "您已赞过." and sends nothing.
			case R.id.ll_asktobuy_coll:// 点赞
				if (!sp.getBoolean("islogin", false))
				{
					CommonUtils.loginDialog(AskToBuyDetailsActivity.this);
				}
				else
				{
					if (mZambiaUtils == null)
					{
						mZambiaUtils = new ZambiaUtils(AskToBuyDetailsActivity.this);
						mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface()
						{

							@Override
							public void zambiaSuccess()
							{
								askToBuy.setIsGood(1);
								// The local like count goes up by one, but tv_ask_collnum is not
								// refreshed here.
								askToBuy.setGoodNum(askToBuy.getGoodNum() + 1);
								iv_asktobuydetails_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
							}

							@Override
							public void fial()
							{
								CommonUtils.showToast(AskToBuyDetailsActivity.this, "点赞失败，请稍后再试..", 1);
							}

							@Override
							public void delZambiaSuccess()
							{
								askToBuy.setIsGood(0);
								askToBuy.setGoodNum(askToBuy.getGoodNum() - 1);
								iv_asktobuydetails_zambia.setBackgroundResource(R.drawable.screen_zambia_30);
							}
						});
					}
					switch (askToBuy.getIsGood())
					{
						case 0:
							mZambiaUtils.zambia2Server(askToBuy.getCode(), askToBuy.getType(), 1);
							break;
						case 1:
							CommonUtils.showToast(AskToBuyDetailsActivity.this, "您已赞过.", 1);
							break;
					}

				}
				break;
			case R.id.riv_ask_head:// 查看发布者主页
				// Ignored until the first load has filled askToBuy.
				if (askToBuy == null)
				{
					break;
				}
				Intent intent1 = new Intent(AskToBuyDetailsActivity.this, OtherUCenterActivity.class);
				intent1.putExtra("userCode", askToBuy.getUserCode());
				startActivity(intent1);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			// Toggles following the poster: IsFollow 1 sends a remove and anything else sends an
			// add. The callbacks set the flag and icon once the server replies.
			case R.id.iv_ask_addcoll:// 关注用户
				if (!sp.getBoolean("islogin", false))
				{
					CommonUtils.loginDialog(AskToBuyDetailsActivity.this);
				}
				else
				{
					if (mCollectPersionUtils == null)
					{
						mCollectPersionUtils = new CollectPersionUtils(AskToBuyDetailsActivity.this);
						mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface()
						{

							@Override
							public void fial()
							{
								CommonUtils.showToast(AskToBuyDetailsActivity.this, "关注失败,请稍后重试.", 1);
							}

							@Override
							public void collectSuccess()
							{
								CommonUtils.showToast(AskToBuyDetailsActivity.this, "关注成功.", 1);
								askToBuy.setIsFollow(1);
								iv_ask_addcoll.setBackgroundResource(R.drawable.buypage_follow_clicked_30);
							}

							@Override
							public void cancleCollectSuccess()
							{
								CommonUtils.showToast(AskToBuyDetailsActivity.this, "取消关注成功.", 1);
								askToBuy.setIsFollow(0);
								iv_ask_addcoll.setBackgroundResource(R.drawable.buypage_follow_initial_30);
							}
						});
					}
					if (askToBuy.getIsFollow() == 1)
					{
						mCollectPersionUtils.removeCollPersion(askToBuy.getUserCode());
					}
					else
					{
						mCollectPersionUtils.addCollPersion(askToBuy.getUserCode());
					}
				}
				break;
			case R.id.ll_ask_moresendbuy:// 跳转送购列表界面
				Intent moreSendData = new Intent(AskToBuyDetailsActivity.this, SendDataListActivity.class);
				moreSendData.putExtra("buy_code", askToBuy.getCode());
				startActivity(moreSendData);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			// Posts the text from the inline comment box as a comment to the poster, then clears
			// the box and reloads comments on success. Trimmed empty input is refused with a
			// toast.
			case R.id.tv_asktobuy_sendgoodscomment:// 发表评论
				String goodsCommentContent = et_asktobuy_goodscomment.getText().toString().trim();
				if (TextUtils.isEmpty(goodsCommentContent))
				{
					CommonUtils.showToast(AskToBuyDetailsActivity.this, "请输入评论内容.", Toast.LENGTH_LONG);
				}
				else
				{
					// mCommentUtils is shared with the reply branch, and whichever branch creates
					// it first sets its callbacks. The reply branch's callback does not clear this
					// input box.
					if (mCommentUtils == null)
					{
						mCommentUtils = new CommentUtils(AskToBuyDetailsActivity.this);
						mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface()
						{

							@Override
							public void fial()
							{

							}

							@Override
							public void sendSuccess()
							{
								et_asktobuy_goodscomment.setText("");
								// 重新加载评论列表
								loadComment2Server(askToBuy.getCode());
							}

							@Override
							public void delSuccess()
							{

							}
						});
					}
					mCommentUtils.sendComment(goodsCommentContent, askToBuy.getCode(), 0, sp.getString("token", ""), askToBuy.getUserCode(), 0);
				}
				break;
			// Sends a reply from the bottom reply bar to receivecode with parent fid, after
			// removing the reply prefix.
			case R.id.tv_asktobuy_sendcomment:// 发送别人留言
				receiiveContent = et_asktobuy_comment.getText().toString().trim();
				// 去掉“回复xxx：”前缀
				int replyStart = receiiveContent.indexOf("回复");
				int replyEnd = receiiveContent.indexOf("：");
				// Example: "回复abc：hello" has "回复" at 0 and "：" at 5, so substring(0, 6) is
				// "回复abc：" and the content becomes "hello". replace removes every occurrence of
				// that substring, not just the first.
				if (replyStart >= 0 && replyEnd >= replyStart)
				{
					receiiveContent = receiiveContent.replace(receiiveContent.substring(replyStart, (replyEnd + 1)), "");
				}
				if (TextUtils.isEmpty(receiiveContent))
				{
					CommonUtils.showToast(AskToBuyDetailsActivity.this, "请输入评论内容.", Toast.LENGTH_LONG);
				}
				else
				{
					if (TextUtils.isEmpty(receivecode))
					{
						CommonUtils.showToast(AskToBuyDetailsActivity.this, "请选择接收评论者.", Toast.LENGTH_LONG);
					}
					else
					{
						if (mCommentUtils == null)
						{
							mCommentUtils = new CommentUtils(AskToBuyDetailsActivity.this);
							mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface()
							{

								@Override
								public void fial()
								{

								}

								@Override
								public void sendSuccess()
								{
									// 重新加载评论列表
									loadComment2Server(askToBuy.getCode());
								}

								@Override
								public void delSuccess()
								{

								}
							});
						}
						mCommentUtils.sendComment(receiiveContent, askToBuy.getCode(), 0, sp.getString("token", ""), receivecode, fid);
					}
				}
				break;
			case R.id.iv_title_right:
				if (askToBuy == null)
				{
					break;
				}
				// The first click builds the share dialog from the title, description and first
				// thumbnail (or "" with none); later clicks re-show the stored dialog.
				if (showSharedDialog == null)
				{
					String shareThumb = (askToBuy.getThumbs() != null && askToBuy.getThumbs().size() > 0) ? askToBuy.getThumbs().get(0) : "";
					showSharedDialog = new ShowSharedDialog(AskToBuyDetailsActivity.this, askToBuy.getTitle(), askToBuy.getDescription(), shareThumb, "http://www.market.example/wap/appdown", askToBuy.getCode(), askToBuy.getType());
				}
				else
				{
					showSharedDialog.shareDialog.show();
				}
				break;
		}
	}

	/**
	 * 跳转详情
	 * 
	 * 
	 */
	private class JumpDetailOnItemClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The row position indexes the same send-buy list given to SendDataAdapter, so the two
			// must stay in the same order.
			SendDataBean sendData = askToBuy.getSendData().get(position);
			switch (sendData.getType())
			{
				case 0:
					Intent auictionIntent = new Intent(AskToBuyDetailsActivity.this, AuctionDetailsActivity.class);
					auictionIntent.putExtra("code", sendData.getProductCode());
					startActivity(auictionIntent);
					break;
				case 1:
				case 2:
				case 3:
					Intent intent = new Intent(AskToBuyDetailsActivity.this, GoodsInfosActivity.class);
					intent.putExtra("code", sendData.getProductCode());
					intent.putExtra("goodsType", sendData.getType());
					startActivity(intent);
					break;
			}
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}

	}

	/**
	 * Treats a bottom-edge drop above keyHeight as the keyboard opening and a rise above it as
	 * closing; passes where either bottom is 0 are ignored. Example: with keyHeight 640, a bottom
	 * going from 1800 to 1000 (drop 800) counts as opening.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		if(enterComment){
			// In reply mode an opening keyboard shows the reply bar (rl_asktobuy_bombut) and hides
			// the normal bottom bar and comment area.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
				rl_asktobuy_bombut.setVisibility(View.VISIBLE);
				ll_bottom_but.setVisibility(View.GONE);
				rl_sendcomment_domain.setVisibility(View.GONE);
			}else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
				ll_bottom_but.setVisibility(View.VISIBLE);
				rl_sendcomment_domain.setVisibility(View.VISIBLE);
				et_asktobuy_comment.setText("");
				rl_asktobuy_bombut.setVisibility(View.GONE);
				enterComment=false;
			}
		}else{
			// Outside reply mode only the bottom button bar is hidden while the keyboard is open
			// and shown again when it closes.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
				ll_bottom_but.setVisibility(View.GONE);
			}else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
				ll_bottom_but.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
