/*
 * Runs the screen for a live, lot-by-lot auction session identified by the intent's "code".
 * onCreate starts two independent calls: one loads the lot now under the hammer into
 * syncronousCurrent, the other fetches a handshake object that opens the bid websocket. HTTP
 * results come back as mHandler messages. Socket frames are parsed by BidMWebSocketClient and
 * posted to sHandler, so all UI changes run on the main thread. Once the live lot arrives,
 * initCahce fills two local tables, the catalogue thumbnails and the full goods list, so browsing
 * other lots can read from disk. setViewContent draws either the live lot or a browsed lot held in
 * findSynchronousGoods, and browserProductNo records which one is on screen.
 */
package com.normevan.www.android.phone;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.GoodsDetailBannerAdapter;
import com.normevan.www.android.phone.adapter.SyncBidRecordAdapter;
import com.normevan.www.android.phone.adapter.SyncSilentAdapter;
import com.normevan.www.android.phone.custom.ClickImgWebView;
import com.normevan.www.android.phone.custom.DisableTouchWebView;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.ScrollViewContainer;
import com.normevan.www.android.phone.custom.ZoomableImageView;
import com.normevan.www.android.phone.db.dao.SynchronousSilentCatalogDao;
import com.normevan.www.android.phone.db.dao.SynchronousSilentGoodsDao;
import com.normevan.www.android.phone.domain.CatalogBean;
import com.normevan.www.android.phone.domain.PriceRecordBean;
import com.normevan.www.android.phone.domain.SynchronousCatalogBean;
import com.normevan.www.android.phone.domain.SynchronousGoodsBean;
import com.normevan.www.android.phone.domain.SyncronousCurrentBean;
import com.normevan.www.android.phone.inteface.SyncMoveListener;
import com.normevan.www.android.phone.modle.MWebSocketClientModle;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.MD5Utils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single onClick switches on view id for every button. onItemClick serves the catalogue strip.
 * upMove and downMove are called back by the ScrollViewContainer when the page slides between the
 * summary and the detail tabs.
 */
public class SynchronousSilentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SyncMoveListener {

	/**
	 * These are the private "what" codes for sHandler. The public codes below also go to sHandler.
	 * Socket frames and the open and bid HTTP calls both feed it.
	 */
	private static final int OPEN_SOCKET_SUCCESS = 2;// 连接成功
	private static final int GETDATA_SOCKET_SUCCESS = 3;// getdata 成功
	private static final int BID_SUCCESS = 4;// 出价成功

	/**
	 * These codes are assigned by getServerMessage from the frame "type" and read by the sHandler
	 * switch. Values that switch has no case for fall to its default branch.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR = -1;
	public static final int RESPONSE_VIEWNUMS = 5;// 围观
	public static final int RESPONSE_TIMEOFAUCTIONS = 6;
	public static final int START_REAL = 10;
	public static final int PAUSE_REAL = 11;
	public static final int REAL_DONEAUCTION = 12;
	public static final int ONLINE_OVER_ACTION = 13;// 单件商品拍卖结束
	public static final int ISALLOVER_ACTION = 14;// 全场结束
	public static final int RESPONSE_UPDATEPROXY = 15;// 在线代理

	/**
	 * This code goes to mHandler only and drives the image pager's timed advance. Its value does
	 * not clash with the 200-range HTTP codes that share that handler.
	 */
	private static final int AUTO_MOVE_PAGER = 1;

	/**
	 * These are mHandler codes, each posted from an HTTP success callback once the parsed data has
	 * been stored in a field.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int CACHE_RESPONSE_SUCCESS = 201;
	private static final int CURRENT_RESPONSE_SUCCESS = 202;
	private static final int BIDRECORD_RESPONSE_SUCCESS = 203;
	private static final int AGENCY_SUCCESS = 204;
	private static final int FINDCATALOG_SUCCESS = 205;
	private static final int SEARCH_SUCCESS = 206;

	/**
	 * Stays null until OPEN_SOCKET_SUCCESS builds and connects it. The bid, proxy and onDestroy
	 * paths check for null, while the getData sends do not.
	 */
	private BidMWebSocketClient mWebSocketClient;
	/**
	 * Holds the "data" object returned by the openreal request. sendServerRequest hands it to the
	 * socket as the handshake, so it must be set before connect() is called.
	 */
	private JSONObject openSocketStr;
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private SyncSilentAdapter mSyncSilentAdapter;
	private HorizontialListView hlv_sync_imgcatalog;
	private SyncBidRecordAdapter syncBidRecordAdapter;
	private RelativeLayout title_new_bar;
	private SynchronousSilentCatalogDao catalogDb;
	/**
	 * countCatalog is the number of rows in the local catalogue table, and catalogTotal is the
	 * server total saved in preferences. When the total is 0 or the two differ, initCahce reloads
	 * the catalogue from the server.
	 */
	private int countCatalog = 0;
	private int catalogTotal = 0;
	private List<SynchronousCatalogBean> synchronousCatalogList;
	private SynchronousSilentGoodsDao goodsDb;
	/**
	 * The goods cache works the same way: countGoods is the local row count and goodsTotal is the
	 * saved server total.
	 */
	private int countGoods = 0;
	private int goodsTotal = 0;
	/**
	 * Holds the lot the user is browsing when it is not the live one. It comes from the goods
	 * table or is built from a search result, and setViewContent statuses 2 and 3 read it.
	 */
	private SynchronousGoodsBean findSynchronousGoods;
	private List<SynchronousGoodsBean> synchronousGoodsList;
	/**
	 * Each flag becomes true once its web view has loaded, and a true flag makes the matching
	 * setXxxWebView skip reloading. setViewContent resets the detail, pic and params flags so
	 * those pages follow the new lot. The rule and bail flags are never reset because their URLs
	 * do not depend on the lot.
	 */
	private boolean firstLoadWbDetail = false;
	private boolean firstLoadWbPic = false;
	private boolean firstLoadWbParams = false;
	private boolean firstLoadWbRule = false;
	private boolean firstLoadWbBail = false;
	/**
	 * Holds the product number from the last endAuction frame. onlineEnd compares it with
	 * browserProductNo to decide whether the screen should follow the auction forward.
	 */
	private int endProductNo;
	private ScrollViewContainer svc_sync_domain;
	private AbsoluteLayout al_sync_recorddomain;
	private HorizontialListView hlv_sync_bidrecord;
	private TextView tv_sync_browserviews;
	private List<View> listView;
	private ViewPager vp_sync_img;
	private RelativeLayout rl_sync_bwcurrdomain;
	private ImageView iv_sync_bw_currimg;
	private TextView tv_sync_bw_currno;
	private TextView tv_sync_bw_price;
	private TextView tv_sync_views;
	private RelativeLayout rl_sync_detaildomain;
	private RelativeLayout rl_sync_biddomain;
	private RelativeLayout rl_sync_picdomain;
	private RelativeLayout rl_sync_paramsdomain;
	private RelativeLayout rl_sync_ruledomain;
	private RelativeLayout rl_sync_baildomain;
	private RelativeLayout rl_sync_imgcatalog;
	private RelativeLayout rl_sync_inputpricedomain;
	private RelativeLayout rl_sync_agencybaildomain;
	private RelativeLayout rl_sync_recorddomain;
	private RelativeLayout rl_sync_closepricedomain;
	private TextView tv_sync_productno;
	private TextView tv_sync_title;
	private TextView tv_sync_statustext;
	private TextView tv_sync_currprice;
	private TextView tv_sync_bail;
	private TextView tv_sync_initprice;
	private TextView tv_sync_range;
	private ProgressBar pb_sync;
	private DisableTouchWebView wv_sync_bidweb;
	private DisableTouchWebView wv_sync_paramsweb;
	private DisableTouchWebView wv_sync_ruleweb;
	private DisableTouchWebView wv_sync_bailweb;
	private TextView sync_detail;
	private TextView sync_bid;
	private TextView sync_pic;
	private TextView sync_params;
	private TextView sync_rule;
	private TextView sync_bail;
	private TextView tv_bidladder_minus;
	private TextView tv_bidladder_add;
	private EditText et_bid_price_auction;
	private ImageView iv_sync_bottomback;
	private ImageView detail_iv_gray;
	private ImageView detail_iv_red;
	private ImageView pic_iv_gray;
	private ImageView pic_iv_red;
	private ImageView params_iv_gray;
	private ImageView params_iv_red;
	private ImageView rule_iv_gray;
	private ImageView rule_iv_red;
	private ImageView bail_iv_gray;
	private ImageView bail_iv_red;
	private ImageView bid_iv_gray;
	private ImageView bid_iv_red;
	private boolean showCatalog = true;
	private View v_sync_titleline;
	private ImageButton ib_sync_bidrecord_closejt;
	private TextView tv_sync_bidrecord_jt;
	private Button bt_sync_controll;
	private Button bt_sync_thinkproxy;
	private Button bt_sync_thinkbid;
	private ClickImgWebView wv_sync_picweb;
	private ClickImgWebView wv_sync_detailweb;
	/**
	 * Holds the number of the lot currently on screen. Socket updates change the detail area only
	 * when this equals the live lot's number. It is also sent as productNo by
	 * loadServerCurrentGoods, where it is 0 on the first call.
	 */
	public int browserProductNo = 0;
	private LinearLayout ll_sync_npvsdomain;
	private ProgressBar pb_sync_wait;
	private TextView tv_sync_numprice;
	/**
	 * True when the live lot is shown. This picks request code 50002 rather than 50003 for the
	 * deposit screen, and gates the proxy panel on the close-input tap.
	 */
	private boolean isCurrGoods = true;
	/**
	 * Set by setViewContent for finished lots. The next BIDRECORD_RESPONSE_SUCCESS then relabels
	 * the price as a final or start price and clears the flag.
	 */
	private boolean destoryRecord = false;
	/**
	 * True between sending real_getData for the next lot after an endAuction frame and receiving
	 * its reply. While it is set, the GETDATA case feeds onlineEnd instead of drawing a browsed
	 * lot.
	 */
	private boolean loadSyncCurrData = false;
	private SynchronousGoodsBean nextSynchronousGoods;
	private AlertDialog zoomImgDialog;
	private LinearLayout ll_sync_imgcatalog;
	/**
	 * Code of the lot on screen. The web view URLs, the bid and proxy requests and the deposit
	 * screen extras all use it.
	 */
	private String productCode = "";
	private String agencyPrice = "";
	private String bidPrice = "";
	private String code = "";
	private List<CatalogBean> imgCatalogList;
	private List<String> nextPicList;
	/**
	 * Holds the picture URLs for a browsed lot, parsed from the JSON array string stored in the
	 * goods table.
	 */
	private List<String> browserList;
	private List<PriceRecordBean> priceRecordList = new ArrayList<PriceRecordBean>();
	private int searchNo = 0;// 是否是搜索查询请求
	/**
	 * Both beans are parsed by the same ResponseParser method from the realtimeing endpoint.
	 * syncronousCurrent is the live lot, and searchSyncronous is the result of a lookup by product
	 * number.
	 */
	public SyncronousCurrentBean searchSyncronous;
	public SyncronousCurrentBean syncronousCurrent;

	private int socketProductNo = 0;// 本次操作的商品编号
	private int socketState = 0;// 本次操作的商品状态
	private int socketNumPrice = 0;// 本次操作的出价次数

	/**
	 * Product number of the lot after the one that just ended. The ONLINE_OVER_ACTION case
	 * computes it and onlineEnd compares it with browserProductNo.
	 */
	private int nextProductNo;
	/**
	 * Set once the session has ended. setViewContent then shows "全场结束" (session over) even for
	 * lots that have not been auctioned.
	 */
	private boolean allOver = false;
	/**
	 * True while the full goods list is being downloaded and written. During that time onItemClick
	 * asks the server for a lot instead of reading the partial table. It is cleared in the writer
	 * thread after the last row is added.
	 */
	private boolean isCacheGoods = false;

	/**
	 * Created in a field initializer, so it is bound to the main looper. Socket callbacks post
	 * here from the socket's own thread, and every view change below therefore runs on the UI
	 * thread.
	 */
	private Handler sHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ERROR:// 竞价错误
				String errorMessage = (String) msg.obj;
				CommonUtils.showToast(SynchronousSilentActivity.this,
						errorMessage, Toast.LENGTH_LONG);
				break;
			case SUCCESS:// 竞价成功
				// A bid accepted by the server and pushed to every client. The live lot's price is
				// updated every time. The detail area and bid list change only while that lot is
				// on screen and the product codes match. The mini "now auctioning" bar changes
				// whenever the codes match.
				JSONObject json = (JSONObject) msg.obj;
				try {
					PriceRecordBean mPriceRecordBean = new PriceRecordBean();
					mPriceRecordBean.setUsername(json.getString("username"));
					mPriceRecordBean.setIncrease(json.getInt("increase"));
					mPriceRecordBean.setPrice(json.getInt("price"));
					SynchronousSilentActivity.this.syncronousCurrent
							.setCurrentPrice(mPriceRecordBean.getPrice());
					if (browserProductNo == SynchronousSilentActivity.this.syncronousCurrent
							.getProductNo()
							&& SynchronousSilentActivity.this.syncronousCurrent
									.getCode().equals(
											json.getString("product_code"))) {
						tv_sync_currprice.setText(mPriceRecordBean.getPrice()
								+ "");
						priceRecordList.add(0, mPriceRecordBean);
						syncBidRecordAdapter.notifyDataSetChanged();
						// The shown increment follows the price tier. For example, 9,900 gives
						// 100, 10,000 gives 1,000 and 150,000 gives 10,000.
						if (mPriceRecordBean.getPrice() < 10000) {
							tv_sync_range.setText("加价幅度" + 100);
						} else if (mPriceRecordBean.getPrice() < 100000) {
							tv_sync_range.setText("加价幅度" + 1000);
						} else if (mPriceRecordBean.getPrice() >= 100000) {
							tv_sync_range.setText("加价幅度" + 10000);
						}
					}
					if (SynchronousSilentActivity.this.syncronousCurrent
							.getCode()
							.equals(json.getString("product_code"))) {
						tv_sync_bw_price.setText("￥"
								+ mPriceRecordBean.getPrice());
						et_bid_price_auction.setText(mPriceRecordBean
								.getPrice() + "");
						// The count shown is the last socketNumPrice, as set by getData or
						// setViewContent, plus one. The field itself is not changed here.
						tv_sync_numprice.setText((socketNumPrice + 1) + "次出价");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// openSocketStr is stored before the client is created because the client reads it in
			// sendServerRequest during the handshake.
			case OPEN_SOCKET_SUCCESS:
				openSocketStr = (JSONObject) msg.obj;
				mWebSocketClient = new BidMWebSocketClient();
				mWebSocketClient.connect();
				break;
			case GETDATA_SOCKET_SUCCESS:
				try {
					// A getData reply carries this user's state for one lot: whether the deposit
					// is paid, whether a proxy bid is set, the proxy price and the bid count.
					JSONObject getJsonData = (JSONObject) msg.obj;
					int isDeposit = getJsonData.getInt("isDeposit");
					int isProxy = getJsonData.getInt("isProxy");

					int proxyPrice = getJsonData.getInt("proxyPrice");

					socketNumPrice = getJsonData.getInt("auctionTimes");

					// When the flag is set, this reply belongs to the next lot after an endAuction
					// frame. Its values are copied into the live bean, and onlineEnd then promotes
					// nextSynchronousGoods. Otherwise it answers a browse of a future lot and
					// draws that lot as not yet started.
					if (loadSyncCurrData) {
						SynchronousSilentActivity.this.syncronousCurrent
								.setIsDeposit(isDeposit);
						SynchronousSilentActivity.this.syncronousCurrent
								.setIsproxy(isProxy);
						SynchronousSilentActivity.this.syncronousCurrent
								.setProxyPrice(proxyPrice);
						SynchronousSilentActivity.this.syncronousCurrent
								.setAuctions(socketNumPrice);
						loadSyncCurrData = false;
						onlineEnd();
					} else {
						bt_sync_controll
								.setBackgroundResource(R.drawable.shape_circular_63b0a8);
						rl_sync_agencybaildomain.setVisibility(View.GONE);
						bt_sync_controll.setVisibility(View.VISIBLE);
						// The button label follows the user's state. With a proxy set, the button
						// is disabled and shows the proxy price. With the deposit paid, it offers
						// a proxy bid. Otherwise it offers deposit sign-up. onClick later
						// dispatches on this same label text.
						if (isProxy == 1) {
							bt_sync_controll.setClickable(false);
							bt_sync_controll.setText("代理出价（￥" + proxyPrice
									+ "）");
						} else {
							if (isDeposit == 1) {
								bt_sync_controll.setClickable(true);
								bt_sync_controll.setText("代理出价");
							} else {
								bt_sync_controll.setClickable(true);
								bt_sync_controll.setText("报名交保证金");
							}
						}
						// setViewContent(2) reads findSynchronousGoods, so every browse path sets
						// that bean before sending real_getData.
						setViewContent(2);
						if (mSyncSilentAdapter != null) {
							mSyncSilentAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// A viewer count pushed by the server. It is written to both the live and browse
			// labels and stored on the live bean so later redraws keep it.
			case RESPONSE_VIEWNUMS:
				int lookNow = (Integer) msg.obj;
				tv_sync_views.setText(lookNow + "人围观");
				tv_sync_browserviews.setText(lookNow + "人围观");
				SynchronousSilentActivity.this.syncronousCurrent
						.setViews(lookNow);
				break;
			case RESPONSE_TIMEOFAUCTIONS: // 出价
				int bidNum = (Integer) msg.obj;
				tv_sync_numprice.setText(bidNum + "次出价");
				break;
			// Live status 1 means bidding is open and 2 means it is paused. The screen is redrawn
			// only if the live lot is the one being viewed.
			case START_REAL:
				SynchronousSilentActivity.this.syncronousCurrent.setStatus(1);
				if (browserProductNo == SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo()) {
					setViewContent(1);
				}
				break;
			case PAUSE_REAL:
				SynchronousSilentActivity.this.syncronousCurrent.setStatus(2);
				if (browserProductNo == SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo()) {
					setViewContent(1);
				}
				break;
			// An endAuction frame carries the finished lot's number. If it equals goodsTotal, that
			// was the last lot and the session is marked over. Otherwise the next lot is read from
			// the goods table and the socket is asked for this user's state on it.
			case ONLINE_OVER_ACTION:
				try {
					endProductNo = (Integer) msg.obj;
					if (endProductNo == goodsTotal) {
						syncronousCurrent.setStatus(4);
						allOver = true;
						if (browserProductNo == syncronousCurrent
								.getProductNo()) {
							setViewContent(1);
						}
						CommonUtils.showToast(SynchronousSilentActivity.this,
								"商品已全部拍完", Toast.LENGTH_LONG);
					} else {
						// For example, when lot 12 ends the next lot is 13.
						nextProductNo = endProductNo + 1;
						// The next number is capped at the catalogue total so the lookup stays in
						// range.
						if (nextProductNo > catalogTotal) {
							nextProductNo = catalogTotal;
						}
						rl_sync_inputpricedomain.setVisibility(View.GONE);
						// Relies on the goods cache being populated; an unknown number gives an
						// empty bean whose code is null.
						nextSynchronousGoods = goodsDb
								.findGoods2ProductNo(nextProductNo);
						// If the goods table has no row for that number, the method stops here.
						// loadSyncCurrData stays false and the screen keeps showing the ended lot.
						if (nextSynchronousGoods.getCode() == null) {
							break;
						}
						// The flag is set before the send so the GETDATA reply is routed to
						// onlineEnd.
						loadSyncCurrData = true;
						// Every getData request has this shape: router "real_getData" plus
						// real_code (the session), product_code and user_code. The browse paths in
						// SEARCH_SUCCESS and onItemClick build the same object.
						JSONObject jsonSocket = new JSONObject();
						JSONObject jsonData = new JSONObject();
						jsonData.put("real_code", code);
						jsonData.put("product_code",
								nextSynchronousGoods.getCode());
						jsonData.put("user_code", sp.getString("usercode", ""));
						jsonSocket.put("router", "real_getData");
						jsonSocket.put("data", jsonData);
						mWebSocketClient.send(jsonSocket.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// An endAllAuction frame ends the session at once, whatever the current lot is.
			case ISALLOVER_ACTION:
				syncronousCurrent.setStatus(4);
				allOver = true;
				if (browserProductNo == syncronousCurrent.getProductNo()) {
					setViewContent(1);
				}
				CommonUtils.showToast(SynchronousSilentActivity.this,
						"全场结束,谢谢参与", Toast.LENGTH_LONG);
				break;
			// An updateProxy frame is acted on only when its user_code is the logged-in user. That
			// user's proxy is cleared on the live lot, the button is made clickable again, and the
			// server's message is shown. If the live lot is on screen, the bid/proxy panel is
			// shown in place of the button.
			case RESPONSE_UPDATEPROXY:
				JSONObject updateProxy = (JSONObject) msg.obj;
				try {
					String currHighPriceUCode = updateProxy
							.getString("user_code");
					String currHighPriceNote = updateProxy
							.getString("errorMsg");

					if (sp.getString("usercode", "").equals(
							currHighPriceUCode)) {
						// 当前代理人 原最高出价人 提示改变
						if (browserProductNo == SynchronousSilentActivity.this.syncronousCurrent
								.getProductNo()) {
							rl_sync_agencybaildomain.setVisibility(View.VISIBLE);
							bt_sync_controll.setVisibility(View.GONE);

						}
						bt_sync_controll.setClickable(true);
						SynchronousSilentActivity.this.syncronousCurrent
								.setIsproxy(0);
						CommonUtils.showToast(SynchronousSilentActivity.this,
								currHighPriceNote, Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Sent after the realauction HTTP call succeeds. The server's auctionData string is
			// then relayed over the socket so other clients receive the bid.
			case BID_SUCCESS:
				pb_sync_wait.setVisibility(View.GONE);
				bt_sync_controll.setClickable(true);
				CommonUtils.showToast(SynchronousSilentActivity.this, "出价成功",
						Toast.LENGTH_LONG);
				String dataStr = (String) msg.obj;
				if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
					mWebSocketClient.send(dataStr);// 发送出价请求
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Also bound to the main looper. It receives the parsed HTTP results and the pager timer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The catalogue list has arrived. The old table is emptied if it had rows, and the
			// strip is drawn right away from the in-memory list. A background thread then writes
			// the rows and saves catalogTotal last, so a later initCahce finds the count and the
			// total in agreement.
			case RESPONSE_SUCCESS:
				if (countCatalog > 0) {
					// 如果有数据，先删表
					catalogDb.delAllCatalog();
				}
				// The strip page comes from the live product number: number / 50 + 1. For example,
				// lot 1 and lot 49 give page 1, lot 50 gives page 2 and lot 120 gives page 3.
				packServerCatalogData(syncronousCurrent.getProductNo() / 50 + 1);
				new Thread() {
					@Override
					public void run() {
						for (int i = 0; i < synchronousCatalogList.size(); i++) {
							catalogDb.addCatalog(synchronousCatalogList.get(i));
						}
						edit.putInt("catalogTotal", catalogTotal);
						edit.commit();
					}

				}.start();
				break;
			// The goods list has arrived. Each item's product number is set to its list position
			// plus one, so the server's order defines the numbers that later lookups use.
			case CACHE_RESPONSE_SUCCESS:
				if (countGoods > 0) {
					// 如果有数据，先删表
					goodsDb.delAllGoods();
				}
				new Thread() {
					@Override
					public void run() {
						for (int i = 0; i < synchronousGoodsList.size(); i++) {
							synchronousGoodsList.get(i).setProductNo((i + 1));
							goodsDb.addGoods(synchronousGoodsList.get(i));
						}
						edit.putInt("goodsTotal", goodsTotal);
						edit.commit();
						isCacheGoods = false;
					}

				}.start();
				break;
			// The live lot has loaded. The viewed lot starts as the live one, and a live status of
			// 4 means the session is already over. initCahce is skipped while a goods download is
			// still running.
			case CURRENT_RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				browserProductNo = SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo();
				if (SynchronousSilentActivity.this.syncronousCurrent.getStatus() == 4) {
					allOver = true;
				}
				// 获取本期商品的全部数据
				if (!isCacheGoods) {
					initCahce();
				}
				// If the screen was opened with a searchNo, the server is asked for that lot and
				// SEARCH_SUCCESS draws it. Otherwise the live lot is drawn.
				if (searchNo == 0) {
					setViewContent(1);
				} else {
					loadServerSearchGoods(searchNo);
				}

				break;
			// The bid-record adapter is created once and reused. Later loads pass the new list to
			// flashAdapter because loadServerBidRecord replaces the priceRecordList reference.
			case BIDRECORD_RESPONSE_SUCCESS:
				// 初始化适配器
				if (syncBidRecordAdapter == null) {
					syncBidRecordAdapter = new SyncBidRecordAdapter(
							SynchronousSilentActivity.this, priceRecordList);
					hlv_sync_bidrecord.setAdapter(syncBidRecordAdapter);
					hlv_sync_bidrecord
							.setOnItemClickListener(new BidOnItemClickListener());
				} else {
					syncBidRecordAdapter.flashAdapter(priceRecordList);
				}

				// For a finished lot, the first record is taken as the winning price. With no
				// records, the lot's start price is shown instead.
				if (destoryRecord) {
					if (priceRecordList.size() > 0) {
						tv_sync_statustext.setText("成交价格：");
						tv_sync_currprice.setText(priceRecordList.get(0)
								.getPrice()
								+ "");
					} else {
						tv_sync_statustext.setText("起拍价格：");
						tv_sync_currprice.setText(findSynchronousGoods
								.getInitPrice());
					}
					destoryRecord = false;
				}
				break;
			// The proxy bid was accepted. The server's auctionData is relayed over the socket, and
			// the button shows the proxy price and is disabled. The live bean is marked as proxied
			// only when the live lot is the one on screen.
			case AGENCY_SUCCESS:// 代理成功发socket通知其他人
				pb_sync_wait.setVisibility(View.GONE);
				CommonUtils.showToast(SynchronousSilentActivity.this, "代理成功",
						Toast.LENGTH_LONG);
				String auctionData = (String) msg.obj;
				if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
					mWebSocketClient.send(auctionData);
				}
				if (browserProductNo == SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo()) {
					SynchronousSilentActivity.this.syncronousCurrent
							.setIsproxy(1);
					SynchronousSilentActivity.this.syncronousCurrent
							.setProxyPrice(Integer.parseInt(agencyPrice));
				}
				rl_sync_inputpricedomain.setVisibility(View.GONE);
				rl_sync_agencybaildomain.setVisibility(View.GONE);
				bt_sync_controll.setText("代理出价（￥" + agencyPrice + "）");
				bt_sync_controll.setClickable(false);
				break;
			// The catalogue was read back from the local table by initCahce's thread, and the
			// strip is drawn on the UI thread.
			case FINDCATALOG_SUCCESS:
				packServerCatalogData(syncronousCurrent.getProductNo() / 50 + 1);
				break;
			// The search result is converted into a goods bean, with pictures as a JSON array
			// string and prices as strings. This lets setViewContent statuses 2 and 3 read it
			// exactly like a cached row.
			case SEARCH_SUCCESS:
				CommonUtils.stopDialog();
				findSynchronousGoods = new SynchronousGoodsBean();
				findSynchronousGoods.setProductNo(searchSyncronous
						.getProductNo());
				findSynchronousGoods.setTitle(searchSyncronous.getTitle());
				findSynchronousGoods.setCode(searchSyncronous.getCode());
				if (searchSyncronous.getPic() != null
						&& searchSyncronous.getPic().size() > 0) {
					JSONArray jsonPics = new JSONArray();
					for (int i = 0; i < searchSyncronous.getPic().size(); i++) {
						jsonPics.put(searchSyncronous.getPic().get(i));
					}
					findSynchronousGoods.setPic(jsonPics.toString());
				}
				findSynchronousGoods.setInitPrice(searchSyncronous
						.getInitPrice() + "");
				findSynchronousGoods.setCurrentPrice(searchSyncronous
						.getCurrentPrice() + "");
				findSynchronousGoods
						.setBail(searchSyncronous.getBail() + "");

				// The lot is placed against the live lot: a lower number is drawn as finished, an
				// equal number as live, and a higher number triggers a socket getData whose reply
				// draws it as upcoming.
				if (searchSyncronous.getProductNo() < SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo()) {// 查询本期已展示之前商品
					setViewContent(3);
					if (mSyncSilentAdapter != null) {
						mSyncSilentAdapter.notifyDataSetChanged();
					}
				} else {
					if (searchSyncronous.getProductNo() == SynchronousSilentActivity.this.syncronousCurrent
							.getProductNo()) {// 就是当前商品，展示当前页面
						setViewContent(1);
						if (mSyncSilentAdapter != null) {
							mSyncSilentAdapter.notifyDataSetChanged();
						}
					} else {// 查询商品可能在同期，也可能不在同期，均发socket查询状态。
						try {
							JSONObject jsonSocket = new JSONObject();
							JSONObject jsonData = new JSONObject();
							jsonData.put("real_code", code);
							jsonData.put("product_code",
									searchSyncronous.getCode());
							jsonData.put("user_code",
									sp.getString("usercode", ""));
							jsonSocket.put("router", "real_getData");
							jsonSocket.put("data", jsonData);
							mWebSocketClient.send(jsonSocket.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// Set in all three cases, so later socket pushes compare against the searched lot.
				browserProductNo = findSynchronousGoods.getProductNo();
				break;
			// Advances the pager one page and wraps to 0 after the last one. With 3 images it goes
			// 0, 1, 2, 0, and so on. It re-posts itself every 4,000 ms while listView exists.
			case AUTO_MOVE_PAGER:
				if (listView != null) {
					int totalcount = listView.size();
					int currentItem = vp_sync_img.getCurrentItem();
					int nextItem = (currentItem + 1 == totalcount) ? 0
							: currentItem + 1;
					vp_sync_img.setCurrentItem(nextItem, true);
					mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The extras are read before init and the requests because both loaders read code and
	 * searchNo. The current-lot request and the socket-opening request run in parallel, and
	 * neither waits for the other.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synchronous_silent);
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		searchNo = intent.getIntExtra("searchNo", 0);
		initTitle();
		init();
		loadServerCurrentGoods();
		openSyncSocket();
	}

	/**
	 * Pending pager messages are removed before one is posted, so resuming does not start a second
	 * timer loop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
	}

	/**
	 * Both saved totals are reset to 0. The next time this screen opens, initCahce sees
	 * catalogTotal == 0 and reloads the catalogue and goods from the server.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		if (mWebSocketClient != null) {
			mWebSocketClient.close();
		}
		catalogTotal = 0;
		goodsTotal = 0;
		edit.putInt("catalogTotal", catalogTotal);
		edit.putInt("goodsTotal", goodsTotal);
		edit.commit();
	}

	/**
	 * This switches on resultCode rather than requestCode. The deposit screen returns 50002 or
	 * 50003 with the lot number it handled and whether the deposit was waived.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// 50002 belongs to the live lot. If the auction has moved on since the screen opened, only
		// a notice is shown.
		case 50002:
			boolean freeBail1 = data.getBooleanExtra("freeBail", false);
			int bailProductNo1 = data.getIntExtra("bailProductNo", 0);
			if (bailProductNo1 != SynchronousSilentActivity.this.syncronousCurrent
					.getProductNo()) {
				CommonUtils.showToast(this, "您提交保证金的商品已经拍卖结束了.", Toast.LENGTH_LONG);
			} else {
				updateLayoutStyle(freeBail1);
			}
			break;
		// 50003 belongs to a browsed lot. If the user is still on that lot, the layout follows the
		// live status. Otherwise the button is reset to the proxy-bid label.
		case 50003:
			boolean freeBail2 = data.getBooleanExtra("freeBail", false);
			int bailProductNo2 = data.getIntExtra("bailProductNo", 0);
			if (bailProductNo2 == browserProductNo) {
				updateLayoutStyle(freeBail2);
			} else {
				bt_sync_controll
						.setBackgroundResource(R.drawable.shape_circular_63b0a8);
				bt_sync_controll.setVisibility(View.VISIBLE);
				bt_sync_controll.setText("代理出价");

				rl_sync_agencybaildomain.setVisibility(View.GONE);
				if (freeBail2) {
					CommonUtils.showToast(this, "使用免交保证金", Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showToast(this, "保证金提交成功", Toast.LENGTH_SHORT);
				}
			}
			break;
		}
	}

	/**
	 * Marks the deposit as paid on the live lot and arranges the controls by live status. Status 1
	 * (open) shows the bid/proxy panel, 2 (paused) shows a disabled proxy button, 3 shows "已结束"
	 * (ended) and 4 shows "全场结束" (session over). A toast then reports a waived or paid deposit.
	 */
	private void updateLayoutStyle(boolean freeBail) {
		syncronousCurrent.setIsDeposit(1);
		switch (syncronousCurrent.getStatus()) {
		case 1:
			bt_sync_controll.setVisibility(View.GONE);
			rl_sync_agencybaildomain.setVisibility(View.VISIBLE);
			break;
		case 2:
			bt_sync_controll
					.setBackgroundResource(R.drawable.shape_circular_63b0a8);
			bt_sync_controll.setVisibility(View.VISIBLE);
			bt_sync_controll.setText("代理出价");
			bt_sync_controll.setClickable(false);

			rl_sync_agencybaildomain.setVisibility(View.GONE);
			break;
		case 3:
			bt_sync_controll
					.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
			bt_sync_controll.setText("已结束");
			bt_sync_controll.setClickable(false);
			bt_sync_controll.setVisibility(View.VISIBLE);

			rl_sync_agencybaildomain.setVisibility(View.GONE);
			break;
		case 4:
			bt_sync_controll
					.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
			bt_sync_controll.setClickable(false);
			bt_sync_controll.setText("全场结束");
			bt_sync_controll.setVisibility(View.VISIBLE);
			rl_sync_agencybaildomain.setVisibility(View.GONE);
			break;
		}
		if (freeBail) {
			CommonUtils.showToast(this, "使用免交保证金", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.showToast(this, "保证金提交成功", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Builds one ImageView per URL and loads each with Universal Image Loader. Replacing listView
	 * also changes the page count that AUTO_MOVE_PAGER wraps on.
	 */
	private void setImgContent(List<String> showPicList) {
		listView = new ArrayList<View>();
		ImageView iv_sync_img;
		for (int i = 0; i < showPicList.size(); i++) {
			iv_sync_img = new ImageView(this);
			iv_sync_img.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(showPicList.get(i), iv_sync_img);
			listView.add(iv_sync_img);
		}
		vp_sync_img
				.setAdapter(new GoodsDetailBannerAdapter(this, listView,
						showPicList));
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * Preferences and the saved totals are read before any request starts, because initCahce and
	 * the writers depend on catalogTotal and goodsTotal.
	 */
	@SuppressLint("NewApi")
	private void init() {
		sp = CommonUtils.getSP(SynchronousSilentActivity.this, "config");
		edit = sp.edit();
		catalogTotal = sp.getInt("catalogTotal", 0);
		goodsTotal = sp.getInt("goodsTotal", 0);

		title_new_bar = (RelativeLayout) findViewById(R.id.title_new_bar);
		svc_sync_domain = (ScrollViewContainer) findViewById(R.id.svc_sync_domain);
		svc_sync_domain.setListener(this);
		al_sync_recorddomain = (AbsoluteLayout) findViewById(R.id.al_sync_recorddomain);
		tv_sync_browserviews = (TextView) findViewById(R.id.tv_sync_browserviews);
		vp_sync_img = (ViewPager) findViewById(R.id.vp_sync_img);
		// The pager height is set to the screen width, so the product images show as squares.
		ViewGroup.LayoutParams lp = vp_sync_img.getLayoutParams();
		lp.height = CommonUtils.getManageWidth(getWindowManager());
		vp_sync_img.setLayoutParams(lp);
		rl_sync_bwcurrdomain = (RelativeLayout) findViewById(R.id.rl_sync_bwcurrdomain);
		rl_sync_bwcurrdomain.setOnClickListener(this);
		hlv_sync_bidrecord = (HorizontialListView) findViewById(R.id.hlv_sync_bidrecord);
		iv_sync_bw_currimg = (ImageView) findViewById(R.id.iv_sync_bw_currimg);
		tv_sync_bw_currno = (TextView) findViewById(R.id.tv_sync_bw_currno);
		tv_sync_bw_price = (TextView) findViewById(R.id.tv_sync_bw_price);
		ll_sync_npvsdomain = (LinearLayout) findViewById(R.id.ll_sync_npvsdomain);
		tv_sync_numprice = (TextView) findViewById(R.id.tv_sync_numprice);
		tv_sync_views = (TextView) findViewById(R.id.tv_sync_views);
		pb_sync = (ProgressBar) findViewById(R.id.pb_sync);
		tv_sync_productno = (TextView) findViewById(R.id.tv_sync_productno);
		tv_sync_title = (TextView) findViewById(R.id.tv_sync_title);
		tv_sync_statustext = (TextView) findViewById(R.id.tv_sync_statustext);
		tv_sync_currprice = (TextView) findViewById(R.id.tv_sync_currprice);
		tv_sync_initprice = (TextView) findViewById(R.id.tv_sync_initprice);
		tv_sync_bail = (TextView) findViewById(R.id.tv_sync_bail);
		iv_sync_bottomback = (ImageView) findViewById(R.id.iv_sync_bottomback);
		iv_sync_bottomback.setOnClickListener(this);
		tv_sync_range = (TextView) findViewById(R.id.tv_sync_range);
		wv_sync_detailweb = (ClickImgWebView) findViewById(R.id.wv_sync_detailweb);
		wv_sync_detailweb.setFocusable(false);
		wv_sync_bidweb = (DisableTouchWebView) findViewById(R.id.wv_sync_bidweb);
		wv_sync_bidweb.setFocusable(false);
		wv_sync_picweb = (ClickImgWebView) findViewById(R.id.wv_sync_picweb);
		wv_sync_picweb.setFocusable(false);
		wv_sync_paramsweb = (DisableTouchWebView) findViewById(R.id.wv_sync_paramsweb);
		wv_sync_paramsweb.setFocusable(false);
		wv_sync_ruleweb = (DisableTouchWebView) findViewById(R.id.wv_sync_ruleweb);
		wv_sync_ruleweb.setFocusable(false);
		wv_sync_bailweb = (DisableTouchWebView) findViewById(R.id.wv_sync_bailweb);
		wv_sync_bailweb.setFocusable(false);

		rl_sync_detaildomain = (RelativeLayout) findViewById(R.id.rl_sync_detaildomain);
		rl_sync_detaildomain.setOnClickListener(this);
		rl_sync_biddomain = (RelativeLayout) findViewById(R.id.rl_sync_biddomain);
		rl_sync_biddomain.setOnClickListener(this);
		sync_detail = (TextView) findViewById(R.id.sync_detail);
		detail_iv_gray = (ImageView) findViewById(R.id.detail_iv_gray);
		detail_iv_red = (ImageView) findViewById(R.id.detail_iv_red);
		sync_bid = (TextView) findViewById(R.id.sync_bid);
		bid_iv_gray = (ImageView) findViewById(R.id.bid_iv_gray);
		bid_iv_red = (ImageView) findViewById(R.id.bid_iv_red);
		rl_sync_picdomain = (RelativeLayout) findViewById(R.id.rl_sync_picdomain);
		rl_sync_picdomain.setOnClickListener(this);
		sync_pic = (TextView) findViewById(R.id.sync_pic);
		pic_iv_gray = (ImageView) findViewById(R.id.pic_iv_gray);
		pic_iv_red = (ImageView) findViewById(R.id.pic_iv_red);
		rl_sync_paramsdomain = (RelativeLayout) findViewById(R.id.rl_sync_paramsdomain);
		rl_sync_paramsdomain.setOnClickListener(this);
		sync_params = (TextView) findViewById(R.id.sync_params);
		params_iv_gray = (ImageView) findViewById(R.id.params_iv_gray);
		params_iv_red = (ImageView) findViewById(R.id.params_iv_red);
		rl_sync_ruledomain = (RelativeLayout) findViewById(R.id.rl_sync_ruledomain);
		rl_sync_ruledomain.setOnClickListener(this);
		sync_rule = (TextView) findViewById(R.id.sync_rule);
		rule_iv_gray = (ImageView) findViewById(R.id.rule_iv_gray);
		rule_iv_red = (ImageView) findViewById(R.id.rule_iv_red);
		rl_sync_baildomain = (RelativeLayout) findViewById(R.id.rl_sync_baildomain);
		rl_sync_baildomain.setOnClickListener(this);
		sync_bail = (TextView) findViewById(R.id.sync_bail);
		bail_iv_gray = (ImageView) findViewById(R.id.bail_iv_gray);
		bail_iv_red = (ImageView) findViewById(R.id.bail_iv_red);

		rl_sync_agencybaildomain = (RelativeLayout) findViewById(R.id.rl_sync_agencybaildomain);

		et_bid_price_auction = (EditText) findViewById(R.id.et_bid_price_auction);
		tv_bidladder_minus = (TextView) findViewById(R.id.tv_bidladder_minus);
		tv_bidladder_minus.setOnClickListener(this);

		tv_bidladder_add = (TextView) findViewById(R.id.tv_bidladder_add);
		tv_bidladder_add.setOnClickListener(this);

		bt_sync_controll = (Button) findViewById(R.id.bt_sync_controll);
		bt_sync_controll.setOnClickListener(this);
		pb_sync_wait = (ProgressBar) findViewById(R.id.pb_sync_wait);

		rl_sync_recorddomain = (RelativeLayout) findViewById(R.id.rl_sync_recorddomain);
		// The bid-record panel is made 80dp wider than the screen and shifted left by 80dp. The
		// two arrow handlers in onClick slide it between that start position and a right-hand one.
		ViewGroup.LayoutParams tempLayoutParams = rl_sync_recorddomain
				.getLayoutParams();
		tempLayoutParams.width = CommonUtils
				.getManageWidth(getWindowManager())
				+ CommonUtils.dip2px(SynchronousSilentActivity.this, 80);
		rl_sync_recorddomain.setLayoutParams(tempLayoutParams);
		rl_sync_recorddomain.setX(-CommonUtils.dip2px(
				SynchronousSilentActivity.this, 80));

		hlv_sync_imgcatalog = (HorizontialListView) findViewById(R.id.hlv_sync_imgcatalog);
		hlv_sync_imgcatalog.setOnItemClickListener(this);

		ll_sync_imgcatalog = (LinearLayout) findViewById(R.id.ll_sync_imgcatalog);
		ll_sync_imgcatalog.setOnClickListener(this);
		rl_sync_imgcatalog = (RelativeLayout) findViewById(R.id.rl_sync_imgcatalog);
		v_sync_titleline = findViewById(R.id.v_sync_titleline);

		tv_sync_bidrecord_jt = (TextView) findViewById(R.id.tv_sync_bidrecord_jt);
		tv_sync_bidrecord_jt.setOnClickListener(this);
		ib_sync_bidrecord_closejt = (ImageButton) findViewById(R.id.ib_sync_bidrecord_closejt);
		ib_sync_bidrecord_closejt.setOnClickListener(this);
		rl_sync_inputpricedomain = (RelativeLayout) findViewById(R.id.rl_sync_inputpricedomain);
		rl_sync_closepricedomain = (RelativeLayout) findViewById(R.id.rl_sync_closepricedomain);
		rl_sync_closepricedomain.setOnClickListener(this);
		bt_sync_thinkproxy = (Button) findViewById(R.id.bt_sync_thinkproxy);
		bt_sync_thinkproxy.setOnClickListener(this);

		// 出价的按钮
		bt_sync_thinkbid = (Button) findViewById(R.id.bt_sync_thinkbid);
		bt_sync_thinkbid.setOnClickListener(this);
	}

	/**
	 * 分类目录和产品 信息缓存.
	 */
	public void initCahce() {
		// The catalogue is reloaded from the server when no total was saved or the table row count
		// differs from it. Otherwise the rows are read in a background thread and
		// FINDCATALOG_SUCCESS draws the strip.
		catalogDb = new SynchronousSilentCatalogDao(getApplicationContext());
		countCatalog = catalogDb.findCountCatalog();
		if (catalogTotal == 0 || countCatalog != catalogTotal) {
			loadServerCatalogData();
		} else {
			new Thread() {
				@Override
				public void run() {
					synchronousCatalogList = catalogDb.findAllCatalog();
					mHandler.sendEmptyMessage(FINDCATALOG_SUCCESS);
				}

			}.start();

		}

		// Goods follow the same rule, but there is no read-back branch. Cached rows are looked up
		// one at a time by onItemClick and the end-of-lot handler.
		goodsDb = new SynchronousSilentGoodsDao(getApplicationContext());
		countGoods = goodsDb.findCountGoods();
		if (goodsTotal == 0 || countGoods != goodsTotal) {
			loadServerCacheGoods();
		}
	}

	/**
	 * 重组缓存目录图片集合.
	 * 
	 * @param showPage
	 */
	private void packServerCatalogData(int showPage) {
		// The strip is a flat list: one numeric header per page of 50 lots, with the thumbnails of
		// showPage placed right after that page's header. A new adapter is set on each call.
		imgCatalogList = new ArrayList<CatalogBean>();
		int maxPage;
		// Pages are rounded up: 100 items give 2 pages and 101 give 3. An empty list gives 0 pages
		// and an empty strip.
		if ((synchronousCatalogList.size() % 50) == 0) {
			maxPage = synchronousCatalogList.size() / 50;
		} else {
			maxPage = synchronousCatalogList.size() / 50 + 1;
		}
		for (int i = 1; i <= maxPage; i++) {
			// For example, with 120 items the headers read 1~51, 51~101 and 101~120. With showPage
			// 3, which is the last page, indices 100 to 119 are added.
			int rangeStart = (i - 1) * 50 + 1;
			int rangeEnd = ((i - 1) * 50 + 50 + 1) > synchronousCatalogList
					.size() ? synchronousCatalogList.size() : ((i - 1) * 50
					+ 50 + 1);
			CatalogBean mCatalogBean = new CatalogBean();
			mCatalogBean.setIsNum(true);
			mCatalogBean.setInfo(rangeStart + "\n~\n" + rangeEnd);
			imgCatalogList.add(mCatalogBean);
			if (i == showPage) {
				int getGoodsStart = (showPage - 1) * 50;
				int getGoodsEnd = showPage == maxPage ? synchronousCatalogList
						.size() : (showPage * 50);
				for (int j = getGoodsStart; j < getGoodsEnd; j++) {
					CatalogBean mCatalogBeanDetails = new CatalogBean();
					mCatalogBeanDetails.setIsNum(false);
					mCatalogBeanDetails.setProductNo(synchronousCatalogList
							.get(j).getProductNo());
					mCatalogBeanDetails.setInfo(synchronousCatalogList.get(j)
							.getThumb());
					imgCatalogList.add(mCatalogBeanDetails);
				}
			}
		}
		mSyncSilentAdapter = new SyncSilentAdapter(this, imgCatalogList);
		hlv_sync_imgcatalog.setAdapter(mSyncSilentAdapter);
	}

	/**
	 * 一个送拍结束，更新当前商品信息，服务器主动返回的数据.
	 * 
	 * @throws JSONException
	 */
	private void onlineEnd() throws JSONException {
		// Promotes the next lot into the live bean. The cached prices are strings parsed with
		// Integer.parseInt, and the pictures come from a JSON array string. The new lot starts in
		// status 1. This must run after the GETDATA reply has copied the user's deposit, proxy and
		// count values.
		syncronousCurrent.setProductNo(nextSynchronousGoods.getProductNo());
		syncronousCurrent.setCode(nextSynchronousGoods.getCode());
		syncronousCurrent.setTitle(nextSynchronousGoods.getTitle());
		syncronousCurrent.setInitPrice(Integer.parseInt(nextSynchronousGoods
				.getInitPrice()));
		syncronousCurrent
				.setCurrentPrice(Integer.parseInt(nextSynchronousGoods
						.getCurrentPrice()));
		syncronousCurrent.setBail(Integer.parseInt(nextSynchronousGoods
				.getBail()));
		JSONArray nextPics = new JSONArray(nextSynchronousGoods.getPic());
		nextPicList = new ArrayList<String>();
		for (int i = 0; i < nextPics.length(); i++) {
			nextPicList.add(nextPics.getString(i));
		}
		syncronousCurrent.setPic(nextPicList);
		syncronousCurrent.setStatus(1);
		// Three cases follow. If the viewer was already on the next lot, it is redrawn as live. If
		// the viewer was on the lot that just ended, the view moves forward one and shows it live.
		// Otherwise only the mini "now auctioning" bar is updated and the bid list is emptied.
		if (nextProductNo == browserProductNo) {
			setViewContent(1);
			isCurrGoods = true;
		} else {
			if (endProductNo == browserProductNo) {
				browserProductNo++;
				setViewContent(1);
				isCurrGoods = true;
			} else {
				priceRecordList.clear();
				syncBidRecordAdapter.flashAdapter(priceRecordList);
				imageLoader.displayImage(
						syncronousCurrent.getPic().get(
								0),
						iv_sync_bw_currimg);
				tv_sync_bw_currno.setText("正在拍卖 "
						+ syncronousCurrent.getProductNo() + ".");
				tv_sync_bw_price.setText("￥"
						+ syncronousCurrent.getCurrentPrice());
				isCurrGoods = false;
			}
		}
		mSyncSilentAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据状态设置页面内容.
	 * 
	 * @param status
	 */
	private void setViewContent(int status) {
		// Status 1 draws the live lot from syncronousCurrent. Statuses 2 (upcoming) and 3
		// (finished) draw findSynchronousGoods, with the mini live bar kept available. After the
		// switch, the lot-specific web views are reloaded for the new productCode.
		switch (status) {
		case 1:// 展示正在拍卖商品
			productCode = SynchronousSilentActivity.this.syncronousCurrent
					.getCode();
			socketNumPrice = SynchronousSilentActivity.this.syncronousCurrent
					.getAuctions();
			isCurrGoods = true;
			al_sync_recorddomain.setVisibility(View.VISIBLE);
			// Given View.GONE, setInputPrice fades the bid-count/viewers row in.
			setInputPrice(ll_sync_npvsdomain, View.GONE);
			tv_sync_browserviews.setVisibility(View.GONE);
			rl_sync_bwcurrdomain.setVisibility(View.GONE);
			setImgContent(SynchronousSilentActivity.this.syncronousCurrent
					.getPic());
			socketNumPrice = SynchronousSilentActivity.this.syncronousCurrent
					.getAuctions();
			tv_sync_numprice.setText(socketNumPrice + "次出价");
			tv_sync_views.setText(SynchronousSilentActivity.this.syncronousCurrent
					.getViews() + "次围观");
			// The progress maximum is fixed at 260, and the progress is the live product number.
			pb_sync.setMax(260);
			pb_sync.setProgress(SynchronousSilentActivity.this.syncronousCurrent
					.getProductNo());
			// Numbers are padded to three digits. For example, 7 becomes "007", 42 becomes "042"
			// and 123 stays "123".
			if (SynchronousSilentActivity.this.syncronousCurrent.getProductNo() < 10) {
				tv_sync_productno.setText("00"
						+ SynchronousSilentActivity.this.syncronousCurrent
								.getProductNo());
			} else if (SynchronousSilentActivity.this.syncronousCurrent
					.getProductNo() < 100) {
				tv_sync_productno.setText("0"
						+ SynchronousSilentActivity.this.syncronousCurrent
								.getProductNo());
			} else {
				tv_sync_productno
						.setText(""
								+ SynchronousSilentActivity.this.syncronousCurrent
										.getProductNo());
			}
			tv_sync_title
					.setText(SynchronousSilentActivity.this.syncronousCurrent
							.getTitle());
			tv_sync_statustext.setText("当前出价：");
			tv_sync_currprice
					.setText(SynchronousSilentActivity.this.syncronousCurrent
							.getCurrentPrice() + "");
			if (SynchronousSilentActivity.this.syncronousCurrent
					.getCurrentPrice() < 10000) {
				tv_sync_range.setText("加价幅度" + 100);
			} else if (SynchronousSilentActivity.this.syncronousCurrent
					.getCurrentPrice() < 100000) {
				tv_sync_range.setText("加价幅度" + 1000);
			} else if (SynchronousSilentActivity.this.syncronousCurrent
					.getCurrentPrice() >= 100000) {
				tv_sync_range.setText("加价幅度" + 10000);
			}
			tv_sync_initprice
					.setText("起拍价:"
							+ SynchronousSilentActivity.this.syncronousCurrent
									.getInitPrice());
			tv_sync_bail.setText("保证金:"
					+ SynchronousSilentActivity.this.syncronousCurrent
							.getBail());

			// 输入加钱的地方
			et_bid_price_auction
					.setText(SynchronousSilentActivity.this.syncronousCurrent
							.getCurrentPrice() + "");
			switch (SynchronousSilentActivity.this.syncronousCurrent
					.getStatus()) {
			// Open lot: without a deposit the button offers sign-up. With a deposit but no proxy,
			// the button is hidden and the bid/proxy panel is shown. With a proxy set, the proxy
			// price is shown and the button is disabled.
			case 1:
				bt_sync_controll
						.setBackgroundResource(R.drawable.shape_circular_000000);
				if (SynchronousSilentActivity.this.syncronousCurrent
						.getIsDeposit() == 0) {
					bt_sync_controll.setText("报名交保证金");
					rl_sync_agencybaildomain.setVisibility(View.GONE);
					bt_sync_controll.setClickable(true);
					bt_sync_controll.setVisibility(View.VISIBLE);
				} else {
					if (SynchronousSilentActivity.this.syncronousCurrent
							.getIsproxy() == 0) {
						bt_sync_controll.setVisibility(View.GONE);
						bt_sync_controll.setClickable(true);

						rl_sync_agencybaildomain.setVisibility(View.VISIBLE);
					} else {
						bt_sync_controll.setText("代理出价（￥"
								+ SynchronousSilentActivity.this.syncronousCurrent
										.getProxyPrice() + "）");
						bt_sync_controll.setClickable(false);
						bt_sync_controll.setVisibility(View.VISIBLE);

					}
				}
				break;
			// Paused lot: the panel stays hidden and the button is always visible. It offers
			// deposit sign-up or a proxy bid, or shows the existing proxy price.
			case 2:
				bt_sync_controll
						.setBackgroundResource(R.drawable.shape_circular_63b0a8);
				rl_sync_agencybaildomain.setVisibility(View.GONE);
				if (SynchronousSilentActivity.this.syncronousCurrent
						.getIsDeposit() == 0) {
					bt_sync_controll.setText("报名交保证金");
					bt_sync_controll.setClickable(true);
				} else {
					if (SynchronousSilentActivity.this.syncronousCurrent
							.getIsproxy() == 0) {
						bt_sync_controll.setText("代理出价");
						bt_sync_controll.setClickable(true);
					} else {
						bt_sync_controll.setText("代理出价（￥"
								+ SynchronousSilentActivity.this.syncronousCurrent
										.getProxyPrice() + "）");
						bt_sync_controll.setClickable(false);
					}
				}
				bt_sync_controll.setVisibility(View.VISIBLE);
				break;
			case 3:
				bt_sync_controll
						.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
				rl_sync_agencybaildomain.setVisibility(View.GONE);
				bt_sync_controll.setText("已结束");
				bt_sync_controll.setClickable(false);
				bt_sync_controll.setVisibility(View.VISIBLE);
				break;
			case 4:
				bt_sync_controll
						.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
				rl_sync_agencybaildomain.setVisibility(View.GONE);
				bt_sync_controll.setClickable(false);
				bt_sync_controll.setText("全场结束");
				bt_sync_controll.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// The list is emptied before the fetch, and BIDRECORD_RESPONSE_SUCCESS fills the
			// adapter again.
			priceRecordList.clear();
			loadServerBidRecord(SynchronousSilentActivity.this.syncronousCurrent
					.getCode());
			break;
		case 2:// 尚未开拍的商品
		case 3:// 已拍完的商品
			productCode = findSynchronousGoods.getCode();
			isCurrGoods = false;
			// Finished lot: its bids are shown and the button is locked as ended. destoryRecord
			// makes the record handler show the winning price.
			if (status == 3) {
				// 展示固定：展示记录，展示已结束
				al_sync_recorddomain.setVisibility(View.VISIBLE);
				tv_sync_browserviews.setVisibility(View.GONE);
				rl_sync_agencybaildomain.setVisibility(View.GONE);
				bt_sync_controll
						.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
				bt_sync_controll.setText("已结束");
				bt_sync_controll.setClickable(false);

				bt_sync_controll.setVisibility(View.VISIBLE);
				priceRecordList.clear();
				destoryRecord = true;
				loadServerBidRecord(findSynchronousGoods.getCode());
			} else {
				// Only status 2 reaches this check, so this branch is taken when the whole session
				// has ended.
				if (status == 4 || allOver) {
					// 展示固定：展示记录，全场结束
					al_sync_recorddomain.setVisibility(View.VISIBLE);
					tv_sync_browserviews.setVisibility(View.GONE);
					rl_sync_agencybaildomain.setVisibility(View.GONE);
					bt_sync_controll
							.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
					bt_sync_controll.setText("全场结束");
					bt_sync_controll.setClickable(false);

					bt_sync_controll.setVisibility(View.VISIBLE);
					priceRecordList.clear();
					destoryRecord = true;
					loadServerBidRecord(findSynchronousGoods.getCode());
				} else {
					// 展示固定：展示起拍价，展示报名交保证金，或不展示
					al_sync_recorddomain.setVisibility(View.GONE);
					tv_sync_browserviews.setVisibility(View.VISIBLE);
					rl_sync_agencybaildomain.setVisibility(View.GONE);
					tv_sync_statustext.setText("起拍价格：");
					tv_sync_currprice.setText(findSynchronousGoods
							.getCurrentPrice());
					bt_sync_controll.setBackgroundColor(0xff63b0a8);
					bt_sync_controll.setVisibility(View.VISIBLE);
				}
			}
			rl_sync_inputpricedomain.setVisibility(View.GONE);
			ll_sync_npvsdomain.setVisibility(View.GONE);
			// The mini bar for the live lot is faded in, and tapping it calls setViewContent(1) to
			// return to the live lot.
			setInputPrice(rl_sync_bwcurrdomain, View.GONE);
			try {
				// The cached picture list is a JSON array string. A parse failure skips the rest
				// of the labels in this block.
				JSONArray tempPics = new JSONArray(
						findSynchronousGoods.getPic());
				browserList = new ArrayList<String>();
				for (int i = 0; i < tempPics.length(); i++) {
					browserList.add(tempPics.getString(i));
				}
				setImgContent(browserList);
				tv_sync_browserviews
						.setText(SynchronousSilentActivity.this.syncronousCurrent
								.getViews() + "次围观");
				pb_sync.setMax(260);
				pb_sync.setProgress(SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo());
				if (SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo() < 10) {
					tv_sync_productno.setText("00"
							+ findSynchronousGoods.getProductNo());
				} else if (SynchronousSilentActivity.this.syncronousCurrent
						.getProductNo() < 100) {
					tv_sync_productno.setText("0"
							+ findSynchronousGoods.getProductNo());
				} else {
					tv_sync_productno.setText("" + findSynchronousGoods.getProductNo());
				}
				tv_sync_title.setText(findSynchronousGoods.getTitle());
				tv_sync_initprice.setText("起拍价:"
						+ findSynchronousGoods.getInitPrice());
				tv_sync_bail.setText("保证金:" + findSynchronousGoods.getBail());
				tv_sync_bw_currno.setText("正在拍卖 "
						+ SynchronousSilentActivity.this.syncronousCurrent
								.getProductNo());
				tv_sync_bw_price.setText("￥"
						+ SynchronousSilentActivity.this.syncronousCurrent
								.getCurrentPrice());
				// 输入加钱的地方
				et_bid_price_auction.setText(findSynchronousGoods
						.getCurrentPrice());
				if (Integer.parseInt(findSynchronousGoods.getCurrentPrice()) < 10000) {
					tv_sync_range.setText("加价幅度" + 100);
				} else if (Integer.parseInt(findSynchronousGoods
						.getCurrentPrice()) < 100000) {
					tv_sync_range.setText("加价幅度" + 1000);
				} else if (Integer.parseInt(findSynchronousGoods
						.getCurrentPrice()) >= 100000) {
					tv_sync_range.setText("加价幅度" + 10000);
				}
				imageLoader.displayImage(
						SynchronousSilentActivity.this.syncronousCurrent
								.getPic().get(0), iv_sync_bw_currimg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		// The flags are reset before the setters run, so the detail, pic and params pages reload
		// for the new lot. The bid page reloads on every call regardless.
		firstLoadWbDetail = false;
		firstLoadWbPic = false;
		firstLoadWbParams = false;
		setDetailWebView();
		setBidWebView();
		setPicWebView();
		setWebViewParams();
	}

	/**
	 * 各种点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		// Toggles the catalogue strip. The first tap shows it because showCatalog starts true.
		case R.id.ll_sync_imgcatalog:
			if (showCatalog) {
				showCatalog = false;
				setInputPrice(rl_sync_imgcatalog, View.VISIBLE);
				v_sync_titleline.setVisibility(View.GONE);
			} else {
				showCatalog = true;
				setInputPrice(rl_sync_imgcatalog, View.GONE);
				v_sync_titleline.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_sync_bwcurrdomain:
			setViewContent(1);
			break;
		// The arrow at the bottom of the detail area returns to the summary. The header is
		// restored before the container animates down.
		case R.id.iv_sync_bottomback:

			downMove();
			svc_sync_domain.auto2DownMove();
			break;
		// Each tab handler first resets all six tabs to hidden and grey through initBottomView,
		// then shows and highlights its own. The rule and bail tabs load their pages on first
		// open.
		case R.id.rl_sync_detaildomain:
			initBottomView();
			wv_sync_detailweb.setVisibility(View.VISIBLE);
			sync_detail.setTextColor(0xffff4d49);
			detail_iv_gray.setVisibility(View.GONE);
			detail_iv_red.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_sync_picdomain:
			initBottomView();
			wv_sync_picweb.setVisibility(View.VISIBLE);
			sync_pic.setTextColor(0xffff4d49);
			pic_iv_gray.setVisibility(View.GONE);
			pic_iv_red.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_sync_paramsdomain:
			initBottomView();
			wv_sync_paramsweb.setVisibility(View.VISIBLE);
			sync_params.setTextColor(0xffff4d49);
			params_iv_gray.setVisibility(View.GONE);
			params_iv_red.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_sync_ruledomain:
			initBottomView();
			setRuleWebView();
			wv_sync_ruleweb.setVisibility(View.VISIBLE);
			sync_rule.setTextColor(0xffff4d49);
			rule_iv_gray.setVisibility(View.GONE);
			rule_iv_red.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_sync_baildomain:
			initBottomView();
			setBailWebView();
			wv_sync_bailweb.setVisibility(View.VISIBLE);
			sync_bail.setTextColor(0xffff4d49);
			bail_iv_gray.setVisibility(View.GONE);
			bail_iv_red.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_sync_biddomain:
			setBidWebView();
			initBottomView();
			wv_sync_bidweb.setVisibility(View.VISIBLE);
			sync_bid.setTextColor(0xffff4d49);
			bid_iv_gray.setVisibility(View.GONE);
			bid_iv_red.setVisibility(View.VISIBLE);
			break;
		// Slides the record panel back to its start position, 80dp left of the screen edge, over
		// 500 ms.
		case R.id.tv_sync_bidrecord_jt:
			ObjectAnimator translationLeft = ObjectAnimator.ofFloat(
					rl_sync_recorddomain, "X",
					new float[] { -CommonUtils.dip2px(SynchronousSilentActivity.this,80) });
			translationLeft.setDuration(500);
			translationLeft.start();
			break;
		// Slides the record panel so its left edge sits at its own width minus 160dp.
		case R.id.ib_sync_bidrecord_closejt:
			int width = rl_sync_recorddomain.getWidth();
			ObjectAnimator translationRight = ObjectAnimator
					.ofFloat(rl_sync_recorddomain,
							"X",
							new float[] { width
									- CommonUtils
											.dip2px(SynchronousSilentActivity.this,160) });
			translationRight.setDuration(500);
			translationRight.start();
			break;
		// An empty field is first refilled with the live price. Zero is rejected before stepping
		// down.
		case R.id.tv_bidladder_minus:
			if ("".equals(et_bid_price_auction.getText().toString().trim())) {
				et_bid_price_auction.setText(SynchronousSilentActivity.this.syncronousCurrent
						.getCurrentPrice() + "");
			}
			int tempPriceMinus = Integer.parseInt(et_bid_price_auction
					.getText().toString().trim());
			if (tempPriceMinus == 0) {
				CommonUtils.showToast(SynchronousSilentActivity.this,
						"请正确输入金额.", Toast.LENGTH_LONG);
				return;
			}
			minusPrice(tempPriceMinus, et_bid_price_auction);
			break;
		case R.id.tv_bidladder_add:

			if ("".equals(et_bid_price_auction.getText().toString().trim())) {
				et_bid_price_auction.setText(SynchronousSilentActivity.this.syncronousCurrent
						.getCurrentPrice() + "");
			}
			int tempPriceAdd = Integer.parseInt(et_bid_price_auction.getText()
					.toString().trim());
			addPrice(tempPriceAdd, et_bid_price_auction);
			break;
		// Leaves the input panel. If the proxy confirmation was pending, the label reverts to
		// "代理出价" (proxy bid), and on an open live lot the bid/proxy panel comes back.
		case R.id.rl_sync_closepricedomain:
			setInputPrice(rl_sync_inputpricedomain, View.VISIBLE);
			if ("确定代理".equals(bt_sync_controll.getText().toString())) {
				if (isCurrGoods
						&& SynchronousSilentActivity.this.syncronousCurrent
								.getStatus() == 1) {
					bt_sync_controll.setVisibility(View.GONE);
					rl_sync_agencybaildomain.setVisibility(View.VISIBLE);
				}
				bt_sync_controll.setText("代理出价");
			} else {
				bt_sync_controll.setVisibility(View.GONE);
				rl_sync_agencybaildomain.setVisibility(View.VISIBLE);
			}
			break;
		// The two "think" buttons only relabel the main button to a confirm action. The actual
		// request is sent when that button is pressed with its new label.
		case R.id.bt_sync_thinkproxy:
			setInputPrice(rl_sync_inputpricedomain, View.GONE);
			bt_sync_controll.setText("确定代理");
			rl_sync_agencybaildomain.setVisibility(View.GONE);
			bt_sync_controll.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_sync_thinkbid:
			setInputPrice(rl_sync_inputpricedomain, View.GONE);
			bt_sync_controll.setText("确定出价");
			rl_sync_agencybaildomain.setVisibility(View.GONE);
			bt_sync_controll.setVisibility(View.VISIBLE);
			break;
		// The main button requires login and then acts on its current label, which serves as the
		// state of the bid flow.
		case R.id.bt_sync_controll:
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(SynchronousSilentActivity.this);
				return;
			}
			String actionStr = bt_sync_controll.getText().toString();
			// Opens the deposit screen. The live lot uses request 50002, and other lots add
			// syncWaitBail and use 50003. The result codes handled in onActivityResult use those
			// same numbers.
			if ("报名交保证金".equals(actionStr)) {
				Intent intent = new Intent(SynchronousSilentActivity.this,
						BailNoteActivity.class);
				intent.putExtra("actionIntent", "syncBeat");
				intent.putExtra("productCode", productCode);
				intent.putExtra("syncBail", true);
				intent.putExtra("isAdmin", 1);
				intent.putExtra("productNo", browserProductNo);
				if (isCurrGoods) {
					startActivityForResult(intent, 50002);
				} else {
					intent.putExtra("syncWaitBail", true);
					startActivityForResult(intent, 50003);
				}
				SynchronousSilentActivity.this.overridePendingTransition(
						R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("代理出价".equals(actionStr)) {
				setInputPrice(rl_sync_inputpricedomain, View.GONE);
				bt_sync_controll.setText("确定代理");
			} else if ("确定出价".equals(actionStr)) {
				// Bid rules: an empty value is refused. Up to 10,000 the bid must be a multiple of
				// 100, up to 100,000 a multiple of 1,000, and above that a multiple of 10,000. For
				// example, 9,950 and 10,500 are refused, while 10,000 and 11,000 pass.
				bidPrice = et_bid_price_auction.getText().toString();
				if ("".equals(bidPrice)) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"请输入出价金额", Toast.LENGTH_LONG);
					return;
				} else if (Integer.parseInt(bidPrice) <= 10000
						&& Integer.parseInt(bidPrice) % 100 != 0) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"出价金额需是100的倍数", Toast.LENGTH_LONG);
					return;
				} else if (Integer.parseInt(bidPrice) > 10000
						&& Integer.parseInt(bidPrice) <= 100000
						&& Integer.parseInt(bidPrice) % 1000 != 0) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"出价金额需是1000的倍数", Toast.LENGTH_LONG);
					return;
				} else if (Integer.parseInt(bidPrice) > 100000
						&& Integer.parseInt(bidPrice) % 10000 != 0) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"出价金额需是10000的倍数", Toast.LENGTH_LONG);
					return;
				}
				// The spinner is shown and the button disabled until the HTTP callback restores
				// them.
				pb_sync_wait.setVisibility(View.VISIBLE);
				bt_sync_controll.setClickable(false);
				sendBidRequestToServer();
			} else if ("确定代理".equals(actionStr)) {
				// The proxy price follows the same tiered multiple rules as a direct bid.
				agencyPrice = et_bid_price_auction.getText().toString();
				if ("".equals(agencyPrice)) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"请输入代理价格", Toast.LENGTH_LONG);
					return;
				} else if (Integer.parseInt(agencyPrice) <= 10000
						&& Integer.parseInt(agencyPrice) % 100 != 0) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"代理金额需是100的倍数", Toast.LENGTH_LONG);
					return;
				} else if (Integer.parseInt(agencyPrice) > 10000
						&& Integer.parseInt(agencyPrice) <= 100000
						&& Integer.parseInt(agencyPrice) % 1000 != 0) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"代理金额需是1000的倍数", Toast.LENGTH_LONG);
					return;
				} else if (Integer.parseInt(agencyPrice) > 100000
						&& Integer.parseInt(agencyPrice) % 10000 != 0) {
					CommonUtils.showToast(SynchronousSilentActivity.this,
							"代理金额需是10000的倍数", Toast.LENGTH_LONG);
					return;
				}
				pb_sync_wait.setVisibility(View.VISIBLE);
				bt_sync_controll.setClickable(false);
				setProxy();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 起拍价加自增.
	 * 
	 * @param tempPriceAdd
	 * @param tv
	 */
	private void addPrice(int tempPriceAdd, TextView tv) {
		// Steps up to the next multiple of the tier step. For example, 250 becomes 300, 300
		// becomes 400, 9,950 becomes 10,000 and 10,000 becomes 11,000. Values from 99,001 to
		// 99,999 match no branch and leave the field unchanged.
		if ((tempPriceAdd + 100) <= 10000) {
			if (((tempPriceAdd + 100) % 100) != 0) {
				tv.setText(((100 - ((tempPriceAdd + 100) % 100)) + tempPriceAdd)
						+ "");
			} else {
				tv.setText((tempPriceAdd + 100) + "");
			}
		} else {
			if ((tempPriceAdd + 1000) <= 100000) {
				if (((tempPriceAdd + 1000) % 1000) != 0) {
					tv.setText(((1000 - ((tempPriceAdd + 1000) % 1000)) + tempPriceAdd)
							+ "");
				} else {
					tv.setText((tempPriceAdd + 1000) + "");
				}
			} else {
				if (tempPriceAdd >= 100000) {
					if (((tempPriceAdd + 10000) % 10000) != 0) {
						tv.setText(((10000 - ((tempPriceAdd + 10000) % 10000)) + tempPriceAdd)
								+ "");
					} else {
						tv.setText((tempPriceAdd + 10000) + "");
					}
				}
			}
		}
	}

	/**
	 * 起拍价减自减.
	 * 
	 * @param tempPriceMinus
	 * @param tv
	 */
	private void minusPrice(int tempPriceMinus, TextView tv) {
		// Steps down to the previous multiple of the tier step. For example, 250 becomes 200,
		// 10,000 becomes 9,900, 11,000 becomes 10,000, 100,000 becomes 99,000 and 105,000 becomes
		// 100,000.
		if (tempPriceMinus <= 10000) {
			if (((tempPriceMinus - 100) % 100) != 0) {
				tv.setText((tempPriceMinus - ((tempPriceMinus - 100) % 100))
						+ "");
			} else {
				tv.setText((tempPriceMinus - 100) + "");
			}
		} else {
			if (tempPriceMinus <= 100000) {
				if (((tempPriceMinus - 1000) % 1000) != 0) {
					tv.setText((tempPriceMinus - ((tempPriceMinus - 1000) % 1000))
							+ "");
				} else {
					tv.setText((tempPriceMinus - 1000) + "");
				}
			} else {
				if (tempPriceMinus > 100000) {
					if (((tempPriceMinus - 10000) % 10000) != 0) {
						tv.setText((tempPriceMinus - ((tempPriceMinus - 10000) % 10000))
								+ "");
					} else {
						tv.setText((tempPriceMinus - 10000) + "");
					}
				}
			}
		}
	}

	/**
	 * Tapping a bid record slides the page up to the detail area and opens the bid-history tab.
	 */
	private class BidOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			svc_sync_domain.auto2UpMove();
			setBidWebView();
			initBottomView();
			wv_sync_bidweb.setVisibility(View.VISIBLE);
			sync_bid.setTextColor(0xffff4d49);
			bid_iv_gray.setVisibility(View.GONE);
			bid_iv_red.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The tag given at construction decides which load flag is set and which view gets the
	 * image-click script once a page finishes.
	 */
	private class MyWebViewClient extends WebViewClient {
		private String currPage = "";

		public MyWebViewClient(String currPage) {
			this.currPage = currPage;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// html加载完成之后，添加监听图片的点击js函数
			if ("details".equals(currPage)) {
				firstLoadWbDetail = true;
				addImageClickListner(wv_sync_detailweb);
			} else if ("pic".equals(currPage)) {
				firstLoadWbPic = true;
				addImageClickListner(wv_sync_picweb);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * Gives every img element an onclick that passes its src to window.imagelistner.openImage.
	 * That name is the AndroidJavascriptInterface registered by the detail and pic setters.
	 */
	private void addImageClickListner(WebView webView) {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * Loads the all-details page and registers the image bridge only while the flag is false.
	 * MyWebViewClient sets the flag once the page finishes.
	 */
	private void setDetailWebView() {
		if (!firstLoadWbDetail) {
			wv_sync_detailweb.getSettings().setJavaScriptEnabled(true);
			wv_sync_detailweb.loadUrl(ServerUrlUtils.BASE_URL
					+ "/api/pai/all?code=" + productCode);
			wv_sync_detailweb.addJavascriptInterface(
					new AndroidJavascriptInterface(this), "imagelistner");
			wv_sync_detailweb
					.setWebViewClient(new MyWebViewClient("details"));
		}
	}

	/**
	 * Has no load flag, so the bid page reloads on every call. Links followed inside it stay in
	 * the same view.
	 */
	private void setBidWebView() {
		wv_sync_bidweb.loadUrl(ServerUrlUtils.BASE_URL
				+ "/api/pai/auction?code=" + productCode);
		WebSettings wvSettings = wv_sync_bidweb.getSettings();
		wvSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wvSettings.setUseWideViewPort(true);
		wvSettings.setLoadWithOverviewMode(true);
		wv_sync_bidweb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void setPicWebView() {
		if (!firstLoadWbPic) {
			wv_sync_picweb.getSettings().setJavaScriptEnabled(true);
			wv_sync_picweb.loadUrl(ServerUrlUtils.BASE_URL
					+ "/api/pai/desc?code=" + productCode);
			wv_sync_picweb
					.addJavascriptInterface(new AndroidJavascriptInterface(
							SynchronousSilentActivity.this), "imagelistner");
			wv_sync_picweb.setWebViewClient(new MyWebViewClient("pic"));
		}
	}

	/**
	 * firstLoadWbParams becomes true only when a link inside the page is followed, not when the
	 * page first loads.
	 */
	private void setWebViewParams() {
		if (!firstLoadWbParams) {
			wv_sync_paramsweb.loadUrl(ServerUrlUtils.BASE_URL
					+ "/api/pai/param?code=" + productCode);
			WebSettings wvSettings = wv_sync_paramsweb.getSettings();
			wvSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wvSettings.setUseWideViewPort(true);
			wvSettings.setLoadWithOverviewMode(true);
			wv_sync_paramsweb
					.setWebViewClient(new WebViewClient() {
						@Override
						public boolean
								shouldOverrideUrlLoading(WebView view,
										String url) {
							view.loadUrl(url);
							firstLoadWbParams = true;
							return true;
						}
					});
		}
	}

	/**
	 * The rule and bail pages do not depend on the lot. They load the first time their tab is
	 * opened, and their flags also turn true only on in-page link navigation.
	 */
	private void setRuleWebView() {
		if (!firstLoadWbRule) {
			wv_sync_ruleweb.loadUrl(ServerUrlUtils.BASE_URL
					+ "/wap/product/rule");
			WebSettings wvSettings = wv_sync_ruleweb.getSettings();
			wvSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wvSettings.setUseWideViewPort(true);
			wvSettings.setLoadWithOverviewMode(true);
			wv_sync_ruleweb.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					firstLoadWbRule = true;
					return true;
				}
			});
		}
	}

	private void setBailWebView() {
		if (!firstLoadWbBail) {
			wv_sync_bailweb.loadUrl(ServerUrlUtils.BASE_URL
					+ "/wap/product/bail");
			WebSettings wvSettings = wv_sync_bailweb.getSettings();
			wvSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wvSettings.setUseWideViewPort(true);
			wvSettings.setLoadWithOverviewMode(true);
			wv_sync_bailweb.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					firstLoadWbBail = true;
					return true;
				}
			});
		}
	}

	/**
	 * The page script calls openImage with an image URL. The bitmap is fetched synchronously with
	 * loadImageSync and shown in a zoomable dialog. Nothing happens while a previous dialog is
	 * still showing.
	 */
	public class AndroidJavascriptInterface {

		private Context context;

		public AndroidJavascriptInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img) {
			if (zoomImgDialog == null) {
				zoomImgDialog = new AlertDialog.Builder(context).create();
			}
			if (!zoomImgDialog.isShowing()) {
				zoomImgDialog = new AlertDialog.Builder(context).create();
				zoomImgDialog.show();
				Window window = zoomImgDialog.getWindow();
				window.setContentView(R.layout.dialog_goodsdetail_img);
				ZoomableImageView ziv_image = (ZoomableImageView) window
						.findViewById(R.id.ziv_image);
				ziv_image.setImageBitmap(ImageLoader.getInstance()
						.loadImageSync(img));
			}
		}
	}

	/**
	 * Hides all six web views and turns every tab label grey with its grey marker, so the caller
	 * only needs to switch one tab on.
	 */
	private void initBottomView() {
		wv_sync_detailweb.setVisibility(View.GONE);
		wv_sync_bidweb.setVisibility(View.GONE);
		wv_sync_picweb.setVisibility(View.GONE);
		wv_sync_paramsweb.setVisibility(View.GONE);
		wv_sync_ruleweb.setVisibility(View.GONE);
		wv_sync_bailweb.setVisibility(View.GONE);
		sync_detail.setTextColor(0x88000000);
		detail_iv_gray.setVisibility(View.VISIBLE);
		detail_iv_red.setVisibility(View.GONE);
		sync_bid.setTextColor(0x88000000);
		bid_iv_gray.setVisibility(View.VISIBLE);
		bid_iv_red.setVisibility(View.GONE);
		sync_pic.setTextColor(0x88000000);
		pic_iv_gray.setVisibility(View.VISIBLE);
		pic_iv_red.setVisibility(View.GONE);
		sync_params.setTextColor(0x88000000);
		params_iv_gray.setVisibility(View.VISIBLE);
		params_iv_red.setVisibility(View.GONE);
		sync_rule.setTextColor(0x88000000);
		rule_iv_gray.setVisibility(View.VISIBLE);
		rule_iv_red.setVisibility(View.GONE);
		sync_bail.setTextColor(0x88000000);
		bail_iv_gray.setVisibility(View.VISIBLE);
		bail_iv_red.setVisibility(View.GONE);
	}

	/**
	 * 真同步View的设置显示隐藏.
	 * 传入View.GONE时以淡入动画显示该View，其他值则隐藏.
	 * 
	 * @param v
	 * @param status
	 */
	private void setInputPrice(View v, int status) {
		if (status == View.GONE) {
			v.setVisibility(View.VISIBLE);
			AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			mAlphaAnimation.setDuration(500);
			v.startAnimation(mAlphaAnimation);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载缓存目录的全部商品图片地址.
	 */
	private void loadServerCatalogData() {
		// Posts {"code"} to the realtime endpoint. On success, catalogTotal and the parsed list
		// are stored before RESPONSE_SUCCESS is posted, because the handler reads both. Server
		// errors and transport failures close the progress dialog and show a toast.
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("code", code);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.realtime, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														catalogTotal = resultJb
																.getInt("total");
														synchronousCatalogList = ResponseParser
																.responseParse2SynchronousCatalog(
																		SynchronousSilentActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		SynchronousSilentActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils
														.showToast(
																SynchronousSilentActivity.this,
																"同步拍图录获取失败，请稍后再试.",
																Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 加载缓存目录的全部商品信息.
	 */
	private void loadServerCacheGoods() {
		// The flag is raised before the network check. With no network it stays true, so
		// onItemClick keeps asking the server for each lot.
		isCacheGoods = true;
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("code", code);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.realtimeinfo, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// goodsTotal is set here and saved to preferences
														// only after the background writer has stored every
														// row.
														goodsTotal = resultJb
																.getInt("total");
														synchronousGoodsList = ResponseParser
																.responseParse2SynchronousGoods(
																		SynchronousSilentActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(CACHE_RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		SynchronousSilentActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 获取本期页面商品的详细信息.
	 */
	private void loadServerCurrentGoods() {
		// The progress dialog opened here is closed by CURRENT_RESPONSE_SUCCESS or by the error
		// paths. productNo is browserProductNo, which is 0 on the first call.
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(SynchronousSilentActivity.this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", code);
						jsonParams.put("productNo", browserProductNo);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.realtimeing, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														syncronousCurrent = ResponseParser
																.responseParse2SynchronousCurrent(
																		SynchronousSilentActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(CURRENT_RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		SynchronousSilentActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 获取搜索页面商品的详细信息.
	 * 
	 * @param searchProductNo
	 */
	private void loadServerSearchGoods(final int searchProductNo) {
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(SynchronousSilentActivity.this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", code);
						jsonParams.put("productNo", searchProductNo);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.realtimeing, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														searchSyncronous = ResponseParser
																.responseParse2SynchronousCurrent(
																		SynchronousSilentActivity.this,
																		resultJb);

														mHandler.sendEmptyMessage(SEARCH_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		SynchronousSilentActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 加载当前查看商品的竞价记录.
	 * 
	 * @param code
	 */
	private void loadServerBidRecord(final String code) {
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("code", code);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.productrecord, params,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														priceRecordList = ResponseParser
																.responseParse2PriceRecordList(
																		SynchronousSilentActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(BIDRECORD_RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		SynchronousSilentActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 代理出价.
	 */
	private void setProxy() {
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
		} else {
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("price", agencyPrice);
						jsonParams.put("product_code", productCode);
						jsonParams.put("scheduleCode", code);
						jsonParams.put("type", 1);
						jsonParams.put("isAdmin", 1);
						jsonParams.put("key",
								MD5Utils.getMD5Str(sp.getString("token", "")
										+ "_" + agencyPrice));
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.proxy,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> info) {
										pb_sync_wait.setVisibility(View.GONE);
										bt_sync_controll.setClickable(true);
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler
																.obtainMessage();
														msg.obj = resultJb.get("auctionData").toString();
														msg.what = AGENCY_SUCCESS;
														mHandler.sendMessage(msg);
													} else {
														if (resultJb
																.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
															CommonUtils.stopDialog();
															CommonUtils
																	.logOut(SynchronousSilentActivity.this);
															CommonUtils
																	.loginDialog(SynchronousSilentActivity.this);
														} else {
															CommonUtils
																	.stopDialog();
															CommonUtils
																	.showToast(
																			SynchronousSilentActivity.this,
																			resultJb.getString("errorMsg"),
																			Toast.LENGTH_LONG);
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										pb_sync_wait.setVisibility(View.GONE);
										bt_sync_controll.setClickable(true);
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * 开启连接，发送连接数据，包含登录参数和连接信息.
	 */
	private void openSyncSocket() {
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("real_code", code);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.openreal, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = sHandler
																.obtainMessage();
														msg.obj = resultJb
																.getJSONObject("data");
														msg.what = OPEN_SOCKET_SUCCESS;
														sHandler.sendMessage(msg);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		SynchronousSilentActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 发送出价请求.
	 */
	private void sendBidRequestToServer() {
		if (CommonUtils.isNetworkAvailable(SynchronousSilentActivity.this) == 0) {
			CommonUtils.showToast(SynchronousSilentActivity.this, "无网络",
					Toast.LENGTH_SHORT);
		} else {
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("real_code", code);
						jsonParams.put("product_code", productCode);
						jsonParams.put("isAdmin", 1);
						jsonParams.put("price", bidPrice);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SynchronousSilentActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.realauction, params,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										pb_sync_wait.setVisibility(View.GONE);
										bt_sync_controll.setClickable(true);
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler
																.obtainMessage();
														msg.obj = resultJb
																.getJSONObject(
																		"auctionData")
																.toString();
														msg.what = BID_SUCCESS;
														sHandler.sendMessage(msg);
													} else {
														if (resultJb
																.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
															CommonUtils.stopDialog();
															CommonUtils
																	.logOut(SynchronousSilentActivity.this);
															CommonUtils
																	.loginDialog(SynchronousSilentActivity.this);
														} else {
															CommonUtils
																	.stopDialog();
															CommonUtils
																	.showToast(
																			SynchronousSilentActivity.this,
																			resultJb.getString("errorMsg"),
																			Toast.LENGTH_LONG);
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										pb_sync_wait.setVisibility(View.GONE);
										bt_sync_controll.setClickable(true);
										CommonUtils
												.showToast(
														SynchronousSilentActivity.this,
														"网络无响应，请稍后再试.",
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

	/**
	 * 目录点击：页码项切换目录页，商品项展示对应商品.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header items switch the expanded page by position % 50 + 1. For example, with three
		// pages and page 1 open, the headers sit at 0, 51 and 52 and map to pages 1, 2 and 3. With
		// page 2 open they sit at 0, 1 and 52.
		CatalogBean catalog = imgCatalogList.get(position);
		catalog.getInfo();
		if (catalog.getIsNum()) {
			packServerCatalogData(position % 50 + 1);
		} else {
			// A thumbnail is looked up in the goods table. If it is missing or the cache is still
			// loading, the server is asked. A lot before the live one is drawn as finished, the
			// live lot is drawn as live, and a later lot triggers a socket getData whose reply
			// draws it.
			browserProductNo = catalog.getProductNo();
			if (isCacheGoods) {
				loadServerSearchGoods(browserProductNo);
			} else {
				findSynchronousGoods = goodsDb
						.findGoods2ProductNo(browserProductNo);
				if (findSynchronousGoods.getCode() == null) {
					loadServerSearchGoods(browserProductNo);
				} else if (findSynchronousGoods.getProductNo() < syncronousCurrent
						.getProductNo()) {
					setViewContent(3);
					if (mSyncSilentAdapter != null) {
						mSyncSilentAdapter.notifyDataSetChanged();
					}
				} else if (findSynchronousGoods.getProductNo() == syncronousCurrent
						.getProductNo()) {
					setViewContent(1);
					if (mSyncSilentAdapter != null) {
						mSyncSilentAdapter.notifyDataSetChanged();
					}
				} else {
					try {
						JSONObject jsonSocket = new JSONObject();
						JSONObject jsonData = new JSONObject();
						jsonData.put("real_code", code);
						jsonData.put("product_code",
								findSynchronousGoods.getCode());
						jsonData.put("user_code", sp.getString("usercode", ""));
						jsonSocket.put("router", "real_getData");
						jsonSocket.put("data", jsonData);
						mWebSocketClient.send(jsonSocket.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 连接WebSocketService
	 */
	public class BidMWebSocketClient extends MWebSocketClientModle {

		public BidMWebSocketClient() {
			super();
		}

		/**
		 * The handshake payload is the object from openreal, sent as a string when the socket
		 * opens.
		 */
		@Override
		public String sendServerRequest() {
			return openSocketStr.toString();
		}

		@Override
		public JSONObject getServerMessage(String message) {
			JSONObject json = null;
			try {
				json = new JSONObject(message);
				Message msg = sHandler.obtainMessage();
				if ("getData".equals(json.getString("type"))) {
					msg.what = GETDATA_SOCKET_SUCCESS;
					msg.obj = json;
					sHandler.sendMessage(msg);
				} else if ("auction".equals(json.getString("type"))) {
					if (json != null && json.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
						msg.what = SUCCESS;
						msg.obj = json;
						sHandler.sendMessage(msg);
						return json;
					} else if (json != null && json.getInt("errorNo") != ServerUrlUtils.ERRNO_SUCCESS) {
						msg.what = ERROR;
						msg.obj = json.getString("errorMsg");
						sHandler.sendMessage(msg);
					}
				} else if ("getViewNums".equals(json.getString("type"))) {
					msg.what = RESPONSE_VIEWNUMS;
					msg.obj = json.getInt("number");
					sHandler.sendMessage(msg);
				} else if ("startAuction".equals(json.getString("type"))) {
					msg.what = START_REAL;
					sHandler.sendMessage(msg);
				} else if ("stopAuction".equals(json.getString("type"))) {
					msg.what = PAUSE_REAL;
					sHandler.sendMessage(msg);
				} else if ("doneAuction".equals(json.getString("type"))) {
					// doneAuction frames carry the product number and the endOnline value as a
					// two-element int array.
					msg.what = REAL_DONEAUCTION;
					int[] doneParams = { json.getInt("product_no"),
							json.getInt("endOnline") };
					msg.obj = doneParams;
					sHandler.sendMessage(msg);
				} else if ("endAuction".equals(json.get("type"))) {
					msg.what = ONLINE_OVER_ACTION;
					msg.obj = json.getInt("product_no");
					sHandler.sendMessage(msg);
				} else if ("endAllAuction".equals(json.get("type"))) {
					sHandler.sendEmptyMessage(ISALLOVER_ACTION);
				} else if ("updateProxy".equals(json.get("type"))) {
					msg.what = RESPONSE_UPDATEPROXY;
					msg.obj = json;
					sHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
	}

	/**
	 * 动画介绍页面需要实现的接口.
	 */
	@Override
	public void upMove() {
		title_new_bar.setVisibility(View.GONE);
		rl_sync_imgcatalog.setVisibility(View.GONE);
		al_sync_recorddomain.setVisibility(View.GONE);
		v_sync_titleline.setVisibility(View.GONE);
		showCatalog = false;
	}

	/**
	 * 动画介绍页面需要实现的接口.
	 */
	@Override
	public void downMove() {
		// The record panel comes back only for lots whose number is at or below the live lot's,
		// meaning lots that can have bids. The header and title line are always restored.
		if (browserProductNo <= syncronousCurrent.getProductNo()) {
			al_sync_recorddomain.setVisibility(View.VISIBLE);
		}
		title_new_bar.setVisibility(View.VISIBLE);
		v_sync_titleline.setVisibility(View.VISIBLE);
	}

}
