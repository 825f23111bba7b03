/*
 * Base activity that the app's screens build on. It loads the shared image loader and the "config"
 * preferences, reports resume and pause to analytics, and wires a bottom tab bar, a title search
 * box and a footer bar that edits or deletes one item. A subclass sets currentPageStr, sets its
 * layout, then calls the init methods it needs; each tab click compares currentPageStr so the
 * current page is not reopened, and otherwise starts the target and finishes this one. The publish
 * button opens a bottom dialog whose entries are gated on the "islogin" and "is_wallet" preference
 * flags. Deletes go through DelInfoUtils, whose callback either notifies balanceListener or
 * returns a result code to the caller and finishes.
 */
package com.normevan.www.android.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.inteface.BalanceListener;
import com.normevan.www.android.phone.inteface.DelInfoInteface;
import com.normevan.www.android.phone.inteface.PayedResultCheckListener;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DelInfoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	// 单例imageLoader，所有继承此类的Activity不必再创建imageLoader
	public ImageLoader imageLoader;

	// 标题栏内容
	private EditText et_title_search;

	public TextView tv_title_megnum;

	private ImageButton ib_title_search;

	// 页脚栏内容（用于切换）
	private Button bt_home, bt_discover, bt_address, bt_grzx;

	// 页脚栏处理按钮（用于编辑，删除，下架等操作栏内容）
	private Button bt_footerhandle_edit, bt_footerhandle_del,
			bt_footerhandle_other;

	// 处理页面别处传来的商品类型
	private String productType = "";

	/**
	 * Stays -1 until initFooterHandler sets it; the edit button maps 1 to 4 to the commodity
	 * editor, 5 to the ask-to-buy editor, 7 to activity details, and any other value, including
	 * -1, to a toast.
	 */
	private int goodsType = -1;

	/**
	 * When true, the delete button opens a three-choice dialog instead of deleting at once.
	 */
	private Boolean isDelMarket = false;

	private ImageView iv_send;

	// 当前页面对应的按钮名称
	protected String currentPageStr = "";

	/**
	 * Holds the dialog most recently built by showPayedDialog, so MDialogPayedOnClickListener can
	 * dismiss it.
	 */
	private Dialog dialog;

	/**
	 * Built lazily on first use and then reused, so its listeners are attached only once.
	 */
	private Dialog notIdentificationDialog;

	/**
	 * Read by the click handlers for the "islogin" and "is_wallet" flags, so it must be loaded
	 * before any footer or publish click.
	 */
	private SharedPreferences sp;

	private FooterClick footerClick;

	private HandlerFooterClick handleFooterClick;

	/**
	 * Notified only when a delete succeeds with isBalance set; in that case the activity stays
	 * open.
	 */
	private BalanceListener balanceListener;

	private PayedResultCheckListener payedResultCheckListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UniversalImageLoader工具类单例
		imageLoader = ImageLoader.getInstance();
		// Loaded in onCreate so every handler below can read it without a null check.
		sp = CommonUtils.getSP(this, "config");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 启用友盟的统计分析功能
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停用友盟的统计分析功能
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除内存缓存
		if (imageLoader != null) {
			// The loader is a process-wide singleton, so this empties the memory cache for every
			// activity that uses it, not only this one.
			imageLoader.clearMemoryCache();
		}
	}

	/**
	 * 初始化页脚各按钮等的监听事件
	 */
	public void initFooterClick() {
		// One FooterClick instance serves all four tabs, the publish button and the title search
		// button; its switch on the view id picks the action.
		footerClick = new FooterClick();

		bt_home = (Button) this.findViewById(R.id.bt_home);
		bt_home.setOnClickListener(footerClick);

		bt_discover = (Button) this.findViewById(R.id.bt_discover);
		bt_discover.setOnClickListener(footerClick);

		// The publish button shows a dialog rather than moving to another page.
		iv_send = (ImageView) this.findViewById(R.id.iv_send);
		iv_send.setOnClickListener(footerClick);

		bt_address = (Button) this.findViewById(R.id.bt_address);
		bt_address.setOnClickListener(footerClick);

		bt_grzx = (Button) this.findViewById(R.id.bt_grzx);
		bt_grzx.setOnClickListener(footerClick);
	}

	/**
	 * 初始化页脚处理栏的监听事件
	 */
	public void initFooterHandler(boolean isDelMarket, String productType,
			int goodsType, String productCode, int posi, String fromPager) {
		// Kept on the activity because HandlerFooterClick reads goodsType and isDelMarket from
		// here at click time, while productType and productCode are copied into it below.
		this.productType = productType;
		this.goodsType = goodsType;
		this.isDelMarket = isDelMarket;

		handleFooterClick = new HandlerFooterClick(productType, productCode);
		
		// Callback handed to DelInfoUtils on each delete. On a plain delete it returns posi to the
		// caller with a result code chosen by fromPager, for example "askToBuy" gives 40412; a
		// fromPager that matches none of the five skips setResult, so the caller receives the
		// default canceled result.
		mDelInfoInteface = new DelInfoInteface() {
			
			@Override
			public void delSuccess(int position, boolean isBalance) {
				if(isBalance){
					if(balanceListener!=null){
						balanceListener.balanceSuccess();
					}
				}else{
					Intent intent=new Intent(BaseActivity.this,Home3Activity.class);
					intent.putExtra("posi", posi);
					if("goodsInfos".equals(fromPager)){
						setResult(40411,intent);
					}else if("askToBuy".equals(fromPager)){
						setResult(40412, intent);
					}else if("authenticate".equals(fromPager)){
						setResult(40413,intent);
					}else if("activity".equals(fromPager)){
						setResult(40414, intent);
					}else if("index2".equals(fromPager)){
						setResult(40415, intent);
					}
					// Finishing here closes the item page after a successful delete; the
					// right-slide animation is then applied to that close.
					finish();
					overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
				}
			}
			@Override
			public void delFial() {
				CommonUtils.showToast(BaseActivity.this, "删除失败,请稍后重试.", 1);
			}
		};

		bt_footerhandle_edit = (Button) this.findViewById(R.id.bt_footerhandle_edit);
		bt_footerhandle_edit.setOnClickListener(handleFooterClick);
		bt_footerhandle_del = (Button) this.findViewById(R.id.bt_footerhandle_del);
		bt_footerhandle_del.setOnClickListener(handleFooterClick);
		bt_footerhandle_other = (Button) this.findViewById(R.id.bt_footerhandle_other);
		bt_footerhandle_other.setOnClickListener(handleFooterClick);
	}
	
	/**
	 * 设置余额监听
	 */
	public void setListener(BalanceListener listener){
		balanceListener = listener;
	}

	/**
	 * Assigned only in initFooterHandler; a delete click passes it to a new DelInfoUtils, so
	 * initFooterHandler must run before the delete button can work.
	 */
	private DelInfoInteface mDelInfoInteface;

	/**
	 * 初始化标题栏的监听事件
	 */
	public void initTitleClick() {
		ib_title_search = (ImageButton) this.findViewById(R.id.ib_title_search);

		et_title_search = (EditText) this.findViewById(R.id.et_title_search);
		// The search box reacts to the keyboard action as well as to the search button, and both
		// paths end in titleSearch.
		et_title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isSearch = false;
				// Only action id 3 runs the search and returns true to consume the event; other
				// actions return false and keep their default handling.
				if (actionId == 3) {
					titleSearch();
					isSearch = true;
				}
				return isSearch;
			}
		});
		// This reuses footerClick, so initFooterClick must be called first; otherwise the search
		// button gets a null listener and does nothing.
		ib_title_search.setOnClickListener(footerClick);
	}

	/**
	 * 设置页脚的显示状态
	 * 
	 * @param curr
	 */
	public void setFooterStatus(String curr) {
		// Swaps the top icon of the tab named by curr for its highlighted version; an unknown name
		// changes nothing, and other tabs are never reset. The tab buttons are looked up in
		// initFooterClick, so that must run first.
		if ("bt_discover".equals(curr)) {
			bt_discover.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_isthe1),
					null, null);
		} else if ("bt_address".equals(curr)) {
			bt_address.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_shopping1),
					null, null);
		} else if ("bt_grzx".equals(curr)) {
			bt_grzx.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_usercenter1),
					null, null);
		} else if("bt_home".equals(curr)){
			bt_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_home1),null, null);
		}
	}
	
	/**
	 * 页脚中的按钮监听事件的实现
	 */
	private class FooterClick implements View.OnClickListener {
		/**
		 * One Intent field is reused by every tab case; each case assigns it before use.
		 */
		Intent intent = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_home:
				// A tab whose name equals currentPageStr does nothing; any other starts its page
				// and finishes this one, so tab pages replace each other instead of stacking, and
				// (0, 0) turns off the switch animation.
				if (!"bt_home".equals(currentPageStr)) {
					intent = new Intent(BaseActivity.this, Home3Activity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.bt_discover:
				if (!"bt_discover".equals(currentPageStr)) {
					intent = new Intent(BaseActivity.this,
							DiscoverActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.iv_send: // 发布
				// Publish and the address book need login; without the flag the login dialog is
				// shown and break skips the rest of the case.
				if(!sp.getBoolean("islogin", false)){
					CommonUtils.loginDialog(BaseActivity.this);
					break;
				}
				if (!"iv_send".equals(currentPageStr)) {
					// A fresh dialog is built on each click; it repeats the tab bar and adds the
					// publish entries, and every clickable view shares one ReleaseOnClickListener
					// bound to this dialog.
					Dialog releaseHome = CommonUtils.getBottomDialog(
							BaseActivity.this, R.layout.dialog_releasehome);
					ReleaseOnClickListener releaseOnClickListener = new ReleaseOnClickListener(
							releaseHome);
					// These locals are the dialog's own copies of the tabs and shadow the
					// activity's fields of the same names.
					Button bt_home = (Button) releaseHome
							.findViewById(R.id.bt_home);
					bt_home.setOnClickListener(releaseOnClickListener);
					Button bt_discover = (Button) releaseHome
							.findViewById(R.id.bt_discover);
					bt_discover.setOnClickListener(releaseOnClickListener);

					Button bt_address = (Button) releaseHome
							.findViewById(R.id.bt_address);
					bt_address.setOnClickListener(releaseOnClickListener);
					Button bt_grzx = (Button) releaseHome
							.findViewById(R.id.bt_grzx);
					bt_grzx.setOnClickListener(releaseOnClickListener);
					ImageView iv_send = (ImageView) releaseHome
							.findViewById(R.id.iv_send);
					iv_send.setOnClickListener(releaseOnClickListener);

					LinearLayout ll_releasehome_auction = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_auction);
					ll_releasehome_auction.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_xs = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_xs);
					ll_releasehome_xs.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_activity = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_activity);
					ll_releasehome_activity
							.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_qj = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_qj);
					ll_releasehome_qj.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_yj = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_yj);
					ll_releasehome_yj.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_qg = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_qg);
					ll_releasehome_qg.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_ykj = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_ykj);
					ll_releasehome_ykj.setOnClickListener(releaseOnClickListener);
					LinearLayout ll_releasehome_ss = (LinearLayout) releaseHome
							.findViewById(R.id.ll_releasehome_ss);
					ll_releasehome_ss.setOnClickListener(releaseOnClickListener);
					releaseHome.show();
				}
				break;
			case R.id.bt_address:
				if(!sp.getBoolean("islogin", false)){
					CommonUtils.loginDialog(BaseActivity.this);
					break;
				}
				if (!"bt_address".equals(currentPageStr)) {
					intent = new Intent(BaseActivity.this,AddressBookActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.bt_grzx:
				if (!"bt_grzx".equals(currentPageStr)) {
					intent = new Intent(BaseActivity.this,
							UCenterInfoActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.ib_title_search: // 搜索
				titleSearch();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 搜索按钮点击后的功能
	 */
	private void titleSearch() {
		// Reads the box set up in initTitleClick, so that must run first. An empty or blank entry
		// only shows a toast; text is routed by page, so on "bt_home" the entry "  tea " opens
		// GoodsListActivity with title "tea", "bt_dqpm" opens the silent auction list, and any
		// other page does nothing.
		String searchWord = et_title_search.getText().toString().trim();
		if (TextUtils.isEmpty(searchWord)) {
			CommonUtils.showToast(this, "请输入搜索关键字", 1);
		} else {
			if ("bt_online".equals(currentPageStr)
					|| "bt_home".equals(currentPageStr)) {
				Intent intent = new Intent(BaseActivity.this,
						GoodsListActivity.class);
				intent.putExtra("title", searchWord);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				finish();
			}else if("bt_dqpm".equals(currentPageStr)){
				Intent intent = new Intent(BaseActivity.this,
						SilentAuctionActivity.class);
				intent.putExtra("title", searchWord);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				finish();
			}
		}
	}

	/**
	 * productType and productCode are fixed when the listener is built, while goodsType and
	 * isDelMarket are read from the activity at click time. The listener also handles the buttons
	 * of the delete dialog it creates.
	 */
	private class HandlerFooterClick implements View.OnClickListener {
		private Dialog delDialog;
		private DelInfoUtils mDelInfoUtils;
		private String productCode;
		private String productType;
		public HandlerFooterClick(String productType, String productCode) {
			super();
			this.productCode = productCode;
			this.productType = productType;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_footerhandle_edit:
				// The three editor branches send the same extras: action "edit", the product code
				// and goodsType.
				switch (goodsType) {
				case 1:
				case 2:
				case 3:
				case 4:
					Intent intent = new Intent(BaseActivity.this,
							ReleaseCommodityActivity.class);
					intent.putExtra("actions", "edit"); // 表示编辑商品
					intent.putExtra("productCode", productCode);// 商品编号
					intent.putExtra("goodsType", goodsType); // 商品分类
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(BaseActivity.this,
							ReleaseAskToBuyActivity.class);
					intent.putExtra("actions", "edit");
					intent.putExtra("productCode", productCode);
					intent.putExtra("goodsType", goodsType); // 商品分类
					startActivity(intent);
					break;
				case 7:
					intent = new Intent(BaseActivity.this,
							ActivityDetailsActivity.class);
					intent.putExtra("actions", "edit");
					intent.putExtra("productCode", productCode);
					intent.putExtra("goodsType", goodsType); // 商品分类
					startActivity(intent);
					break;
				default:
					CommonUtils.showToast(BaseActivity.this, "找不到此类型商品，无法修改", 1);
					break;
				}
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.bt_footerhandle_del:
				// A new DelInfoUtils is made on each delete click; the dialog buttons handled
				// below reuse this instance, and they can only be clicked after this case has
				// built the dialog.
				mDelInfoUtils = new DelInfoUtils(BaseActivity.this,mDelInfoInteface);
				// The dialog's three buttons are bound to this same listener, so their ids are
				// handled by the cases further down.
				if (isDelMarket) {
					delDialog = CommonUtils.getBottomDialog(BaseActivity.this,
							R.layout.dialog_dellayout);
					Button bt_already_buy = (Button) delDialog
							.findViewById(R.id.bt_already_buy);
					Button bt_del = (Button) delDialog.findViewById(R.id.bt_del);
					Button bt_cancel = (Button) delDialog
							.findViewById(R.id.bt_cancel);
					
					bt_already_buy.setOnClickListener(this);
					bt_del.setOnClickListener(this);
					bt_cancel.setOnClickListener(this);

				}else{
					// Items of type "activity" use a separate delete call; all others go through
					// delProduct with an empty last argument.
					if ("activity".equals(productType)) {
						mDelInfoUtils.delActivity(productCode,0);
					} else {
						mDelInfoUtils.delProduct(productType, productCode,0, "");
					}
				}
				break;
			case R.id.bt_already_buy:
				// "delmarket" marks the already-bought choice; the plain delete below passes ""
				// instead.
				mDelInfoUtils.delProduct(productType, productCode, 0,"delmarket");
				delDialog.dismiss();
				break;
			case R.id.bt_del:
				mDelInfoUtils.delProduct(productType, productCode, 0, "");
				break;
			case R.id.bt_cancel:
				delDialog.dismiss();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示验证付款结果的Dialog
	 */
	public void showPayedDialog() {
		// A new dialog replaces the field on each call, so the listener always dismisses the one
		// shown last.
		dialog = new Dialog(BaseActivity.this);
		// The window feature is requested before show and before the content is set, as Android
		// requires for window features.
		dialog.requestWindowFeature(1);
		dialog.show();
		Window window = dialog.getWindow();
		// Transparent background so only the layout's own shape is visible around the content.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setContentView(R.layout.dialog_check_payed);
		ImageButton ib_cancle_checkpayed = (ImageButton) window.findViewById(R.id.ib_cancle_checkpayed);
		Button bt_question_checkpayed = (Button) window.findViewById(R.id.bt_question_checkpayed);
		Button bt_success_checkpayed = (Button) window.findViewById(R.id.bt_success_checkpayed);
		MDialogPayedOnClickListener mDialogPayedOnClickListener = new MDialogPayedOnClickListener();
		ib_cancle_checkpayed.setOnClickListener(mDialogPayedOnClickListener);
		bt_question_checkpayed.setOnClickListener(mDialogPayedOnClickListener);
		bt_success_checkpayed.setOnClickListener(mDialogPayedOnClickListener);
	}

	private class MDialogPayedOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Cancel and the problem button both just close the dialog; neither reaches the
			// listener.
			case R.id.ib_cancle_checkpayed: // 取消
			case R.id.bt_question_checkpayed: // 遇到问题
				if (dialog != null)
					dialog.dismiss();
				break;
			case R.id.bt_success_checkpayed: // 我已支付成功
				// The listener is called before dismissing, and a null listener just lets the
				// dialog close.
				if (payedResultCheckListener != null) {
					payedResultCheckListener.checkPayed();
				}
				if (dialog != null)
					dialog.dismiss();
				break;
			default:
				break;
			}

		}

	}

	public void setPayedResultListner(PayedResultCheckListener payedResultCheckListener){
		this.payedResultCheckListener = payedResultCheckListener;
	}
	
	/**
	 * Handles the publish dialog. Its tabs act like the footer tabs, except that the current
	 * page's tab closes the dialog. The publish entries open their editors without finishing this
	 * activity; auction, bargaining and fixed-price need the wallet flag.
	 */
	private class ReleaseOnClickListener implements View.OnClickListener {
		private Dialog releaseHome;

		public ReleaseOnClickListener(Dialog releaseHome) {
			super();
			this.releaseHome = releaseHome;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_home:
				if ("bt_home".equals(currentPageStr)) {
					releaseHome.dismiss();
				} else {
					Intent intent = new Intent(BaseActivity.this,
							Home3Activity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.bt_discover:
				if ("bt_discover".equals(currentPageStr)) {
					releaseHome.dismiss();
				} else {
					Intent intent = new Intent(BaseActivity.this,
							DiscoverActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.iv_send: // 发布
				releaseHome.dismiss();
				break;
			case R.id.bt_address:
				if ("bt_address".equals(currentPageStr)) {
					releaseHome.dismiss();
				} else {
					// Here login is checked only when leaving for the address book, after the
					// current-page test.
					if(!sp.getBoolean("islogin", false)){
						CommonUtils.loginDialog(BaseActivity.this);
						break;
					}
					Intent intent = new Intent(BaseActivity.this,
							AddressBookActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.bt_grzx:
				if ("bt_grzx".equals(currentPageStr)) {
					releaseHome.dismiss();
				} else {
					Intent intent = new Intent(BaseActivity.this,
							UCenterInfoActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.ll_releasehome_auction: // 拍卖，需开通钱包
				// A missing or zero "is_wallet" value shows the wallet prompt instead of opening
				// the editor.
				if(sp.getInt("is_wallet", 0)==0){
					showNotIdentificationDialog();
					break;
				}
				// This intent is declared in the switch block's scope, so the later cases assign
				// it without declaring their own.
				Intent intent = new Intent(BaseActivity.this,
						ReleaseCommodityActivity.class);
				intent.putExtra("act", "auction");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_xs:
				intent = new Intent(BaseActivity.this,
						ReleaseCommodityActivity.class);
				// The "act" extra tells ReleaseCommodityActivity which kind of listing to build,
				// so each entry sends its own value.
				intent.putExtra("act", "browser");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_activity: // 活动
				intent = new Intent(BaseActivity.this,
						ActivityDetailsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_qj:
				intent = new Intent(BaseActivity.this,
						ReleaseCommodityActivity.class);
				intent.putExtra("act", "look");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_yj: // 议价
				if(sp.getInt("is_wallet", 0)==0){
					showNotIdentificationDialog();
					break;
				}
				intent = new Intent(BaseActivity.this,
						ReleaseCommodityActivity.class);
				intent.putExtra("act", "yij");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_qg: // 求购
				intent = new Intent(BaseActivity.this,
						ReleaseAskToBuyActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_ykj:// 一口价
				if(sp.getInt("is_wallet", 0)==0){
					showNotIdentificationDialog();
					break;
				}
				intent = new Intent(BaseActivity.this,
						ReleaseCommodityActivity.class);
				intent.putExtra("act", "pay");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.ll_releasehome_ss:
				intent = new Intent(BaseActivity.this,
						ReleaseSaySMsgActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			default:
				break;
			}

		}

	}
	
	/**
	 * 显示提示开通钱包功能的Dialog
	 */
	private void showNotIdentificationDialog(){
		// The first call builds the dialog, shows it and attaches the listeners; later calls only
		// show it again.
		if (notIdentificationDialog == null) {
			notIdentificationDialog = new Dialog(this);
			notIdentificationDialog.requestWindowFeature(1);
			// Shown before the content is set on its window, the same order used in
			// showPayedDialog.
			notIdentificationDialog.show();
			Window window = notIdentificationDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_not_identification);
			TextView tv_openwallet_note = (TextView) window.findViewById(R.id.tv_openwallet_note);
			tv_openwallet_note.setText("因发布拍卖，直售，急售，议价等商品涉及到收款业务，所以请您开通钱包功能来确保您的资金安全.");
			TextView tv_cancel_dialog = (TextView) window.findViewById(R.id.tv_cancel_dialog);
			WalletOnClick mWalletOnClick = new WalletOnClick();
			tv_cancel_dialog.setOnClickListener(mWalletOnClick);
			TextView tv_identification = (TextView) window.findViewById(R.id.tv_identification);
			tv_identification.setOnClickListener(mWalletOnClick);
		}else{
			notIdentificationDialog.show();
		}
	}
	/**
	 * Both choices close the wallet prompt; only the open-wallet choice goes on to the
	 * bank-binding page, passing the page title as an extra.
	 */
	private class WalletOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel_dialog:
				notIdentificationDialog.dismiss();
				break;
			case R.id.tv_identification:
				notIdentificationDialog.dismiss();
				Intent intent = new Intent(BaseActivity.this,WalletBindBankActivity.class);
				intent.putExtra("title", "开通钱包功能");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
				break;
			default:
				break;
			}
		}
		
	}
	
}
