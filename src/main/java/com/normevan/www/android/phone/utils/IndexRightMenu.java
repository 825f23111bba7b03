/*
 * Shows a drop-down popup of messages, share and search rows beneath a given view, and handles a
 * tap on each row. The constructor records which page the menu serves (one of the *_PAGE
 * constants) and the anchor view. showMenu inflates the popup and wires one ManagerOnClickListener
 * to all three rows. Tapping share opens a bottom dialog of platform icons; they share through
 * ShareSDK with a ShareOnClickListener whose title, text, picture and link depend on that page.
 * Every share outcome is reported by a toast from paListener.
 */
package com.normevan.www.android.phone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.normevan.www.android.phone.AddressBookActivity;
import com.normevan.www.android.phone.AuctionDetailsActivity;
import com.normevan.www.android.phone.Home3Activity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.SearchActivity;
import com.normevan.www.android.phone.SilentAuctionActivity;
import com.normevan.www.android.phone.domain.ThumbBean;

import java.util.HashMap;

public class IndexRightMenu {
	private Context context;
	
	/**
	 * Chooses which rows showMenu reveals and what content sharing uses; the constructor always
	 * overwrites this default.
	 */
	private int fromPage = INDEX_PAGE;
	public static final int INDEX_PAGE = 1;//首页
	public static final int ISTHEAUCTION_PAGE = 2;//现场竞拍
	public static final int SILENT_PAGE = 3;//档期拍卖
	public static final int SILENTDETAIL_PAGE = 4;//档期拍卖详情
	
	private PopupWindow popupWindow;
	/**处于哪个页面，需要popupWindow显示在那个视图的下方*/
	private View viewParentFromShow;
	/**
	 * The "config" preferences, read for the "islogin" flag before the messages screen is opened.
	 */
	private SharedPreferences sp;
	private Activity mActivity;
	
	/**
	 * context must be an Activity, because it is cast here. When sharing it is also cast to the
	 * Activity class that matches fromPage, so ISTHEAUCTION_PAGE, for example, requires an
	 * AuctionDetailsActivity.
	 */
	public IndexRightMenu(Context context,int fromPage,View viewParentFromShow) {
		this.context = context;
		this.fromPage = fromPage;
		this.viewParentFromShow = viewParentFromShow;
		sp = CommonUtils.getSP(context, "config");
		this.mActivity = (Activity)context;
	}
	
	public void showMenu(){
		// 1.加载要显示的pop布局
		View popwndowManager = LayoutInflater.from(context).inflate(R.layout.popwindow_manager, null);

		LinearLayout ll_manager_msg = (LinearLayout) popwndowManager.findViewById(R.id.ll_manager_msg);
		LinearLayout ll_manager_share = (LinearLayout) popwndowManager.findViewById(R.id.ll_manager_share);
		LinearLayout ll_manager_search = (LinearLayout) popwndowManager.findViewById(R.id.ll_manager_search);
		View v_manager_line = popwndowManager.findViewById(R.id.v_manager_line);
		// The search row and its divider are made visible only for the live-auction and
		// scheduled-auction pages; every other page leaves them as the layout defines them.
		switch (fromPage) {
			case IndexRightMenu.ISTHEAUCTION_PAGE://现场拍卖页面
			case IndexRightMenu.SILENT_PAGE://档期拍卖页面
				ll_manager_search.setVisibility(View.VISIBLE);
				v_manager_line.setVisibility(View.VISIBLE);
				break;
			case IndexRightMenu.INDEX_PAGE://首页显示消息列表
			default:
				break;
		}
	    ManagerOnClickListener managerOnClickListener = new ManagerOnClickListener();
		ll_manager_msg.setOnClickListener(managerOnClickListener);
		ll_manager_share.setOnClickListener(managerOnClickListener);
		ll_manager_search.setOnClickListener(managerOnClickListener);
		
		// 2.弹出popwindow
        popupWindow = new PopupWindow( popwndowManager, CommonUtils.dip2px(context, 130), LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.manager_bg));
        popupWindow.showAsDropDown(viewParentFromShow);
	}
	/**分享过来的页面，手动设置分享内容*/
	public void setShowInfo(String title,String text,String pic,String url){
		this.title = title;
		this.text = text;
		this.pic = pic;
		this.url = url;
	}
	
	/**
	 * Handles taps on the three popup rows and then dismisses the popup. The exception is the
	 * messages row tapped while logged out: that path shows the login dialog and returns before
	 * the dismiss.
	 */
	private class ManagerOnClickListener implements View.OnClickListener{		
		private SilentAuctionActivity mSilentAuctionActivity;
		private Home3Activity mNewHomeActivity;
		private AuctionDetailsActivity mIsTheAuctionActivity;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_manager_msg:
					if(!sp.getBoolean("islogin", false)){
						CommonUtils.loginDialog(context);
						return;
					}
					Intent intent = new Intent(context,AddressBookActivity.class);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					break;
				case R.id.ll_manager_share:
					// The dialog is kept in the shareDialog field. The rows with ids
					// duanxin_domain and rl_weibo are hidden, but listeners are still set on their
					// icons below.
					shareDialog = CommonUtils.getBottomDialog(context, R.layout.dialog_share);
					
					ImageView qq = (ImageView) shareDialog.findViewById(R.id.qq);
					ImageView weixin = (ImageView) shareDialog.findViewById(R.id.weixin);
					ImageView pengyouquan = (ImageView) shareDialog.findViewById(R.id.pengyouquan);
					ImageView tencentWeibo = (ImageView) shareDialog.findViewById(R.id.tencentWeibo);
					ImageView qqZone = (ImageView) shareDialog.findViewById(R.id.qqZone);
					ImageView sinaWeibo = (ImageView) shareDialog.findViewById(R.id.sinaWeibo);
					ImageView youxiang = (ImageView) shareDialog.findViewById(R.id.youxiang);
					RelativeLayout duanxin_domain = (RelativeLayout) shareDialog.findViewById(R.id.duanxin_domain);
					duanxin_domain.setVisibility(View.GONE);
					RelativeLayout rl_weibo = (RelativeLayout) shareDialog.findViewById(R.id.rl_weibo);
					rl_weibo.setVisibility(View.GONE);
					ImageView duanxin = (ImageView) shareDialog.findViewById(R.id.duanxin);
					
					ShareOnClickListener mShareOnClickListener = null;
					// The page decides the share content. The picture is the second entry (index
					// 1) of the page's thumb or schedule list, taken only when the list holds more
					// than one item; with one item or none it stays "". For INDEX_PAGE the context
					// is cast but mShareOnClickListener stays null, so the icons receive a null
					// listener.
					switch (fromPage) {
						case IndexRightMenu.INDEX_PAGE:
							mNewHomeActivity = (Home3Activity)context;
							break;
						case IndexRightMenu.ISTHEAUCTION_PAGE:
							mIsTheAuctionActivity = (AuctionDetailsActivity)context;
							String isthePic = "";
							if(mIsTheAuctionActivity.auctionDetails.getThumb().size() > 1){
								isthePic = ((ThumbBean) mIsTheAuctionActivity.auctionDetails.getThumb().get(1)).getImages();
							}
							mShareOnClickListener = new ShareOnClickListener("星河画廊", "在线拍卖产品列表分享", isthePic, ServerUrlUtils.BASE_URL+"/web/product/list");
							break;
						case IndexRightMenu.SILENT_PAGE:
							mSilentAuctionActivity = (SilentAuctionActivity)context;
							String silentPic = "";
							if(mSilentAuctionActivity.scheduleList.size() > 1){
								silentPic = mSilentAuctionActivity.scheduleList.get(1).getPic();
							}
							mShareOnClickListener = new ShareOnClickListener("星河画廊", "档期拍卖产品列表分享", silentPic, ServerUrlUtils.BASE_URL+"/web/schedule/list");
							break;
						case IndexRightMenu.SILENTDETAIL_PAGE:
							// Uses the values stored by setShowInfo, or the empty defaults if it
							// was never called.
							mShareOnClickListener = new ShareOnClickListener(title, text, pic, url);
							break;
						default:
							break;
					}
					qq.setOnClickListener(mShareOnClickListener );
					weixin.setOnClickListener(mShareOnClickListener );
					pengyouquan.setOnClickListener(mShareOnClickListener );
					tencentWeibo.setOnClickListener(mShareOnClickListener );
					qqZone.setOnClickListener(mShareOnClickListener );
					sinaWeibo.setOnClickListener(mShareOnClickListener );
					youxiang.setOnClickListener(mShareOnClickListener );
					duanxin.setOnClickListener(mShareOnClickListener );
					
					break;
				case R.id.ll_manager_search:
					intent = new Intent(mActivity,SearchActivity.class);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
					break;
				default:
					break;
			}
			// Reached after every branch except the logged-out return above, so the popup closes
			// once a row is handled.
			popupWindow.dismiss();
		}
	}
	private Dialog shareDialog;
	
	/**
	 * Holds one fixed set of share content. On an icon tap it fills ShareParams with only the
	 * fields that platform's branch uses, then starts the share with paListener as the callback.
	 */
	private class ShareOnClickListener implements View.OnClickListener{
		private String title;
		private String text;
		private String pic;
		private String url;
		
		public ShareOnClickListener(String title, String text, String pic, String url) {
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Platform.ShareParams mShareParams = new Platform.ShareParams();
			
			switch (v.getId()) {
				case R.id.qq://QQ
					mShareParams.setImageUrl(pic);
					mShareParams.setTitle(title);
					mShareParams.setTitleUrl(url);
					mShareParams.setText(text);
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(paListener);
					qq.share(mShareParams);
			break;
				case R.id.weixin://微信
					mShareParams.setShareType(Platform.SHARE_WEBPAGE);
					mShareParams.setText(text);
					mShareParams.setTitle(title);
					mShareParams.setImageUrl(pic);
					mShareParams.setUrl(url);
					Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
					weixin.setPlatformActionListener(paListener);
					weixin.share(mShareParams);
			break;
				case R.id.pengyouquan://朋友圈
					// This branch fetches the platform with the context and replaces the params
					// object. The text field is passed as the title, and no separate text is set.
					Platform pengyouquan = ShareSDK.getPlatform(context,WechatMoments.NAME);
					mShareParams = new Platform.ShareParams();
					mShareParams.setShareType(Platform.SHARE_WEBPAGE);
					mShareParams.setTitle(text);
					mShareParams.setImageUrl(pic);
					mShareParams.setUrl(url);
					pengyouquan.setPlatformActionListener(paListener);
					pengyouquan.share(mShareParams);
			break;
				case R.id.tencentWeibo://腾讯微博
					// Text-only platforms get the link appended straight onto the text, with no
					// separator. For example, text "abc" and url "/u" become "abc/u".
					mShareParams.setText(text+url);
					Platform tencentWeibo = ShareSDK.getPlatform(TencentWeibo.NAME);
					tencentWeibo.setPlatformActionListener(paListener);
					tencentWeibo.share(mShareParams);
			break;
				case R.id.qqZone://QQ空间
					// QQ Zone and email use a fixed title literal instead of the title field.
					mShareParams.setTitle("星河画廊");
					mShareParams.setText(text);
					mShareParams.setTitleUrl(url);
					mShareParams.setImageUrl(pic);
					Platform qzone = ShareSDK.getPlatform(QZone.NAME);
					qzone.setPlatformActionListener(paListener);
					qzone.share(mShareParams);
			break;
				case R.id.sinaWeibo://新浪微博
					mShareParams.setText(text+url);
					mShareParams.setImageUrl(pic);
					Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					sinaWeibo.setPlatformActionListener(paListener);
					sinaWeibo.share(mShareParams);
			break;
				case R.id.youxiang://邮箱
					mShareParams.setTitle("星河画廊");
					mShareParams.setText(text+url);
					mShareParams.setImageUrl(pic);
					Platform youxiang = ShareSDK.getPlatform(Email.NAME);
					youxiang.setPlatformActionListener(paListener);
					youxiang.share(mShareParams);
			break;
				case R.id.duanxin://短信
					mShareParams.setText(text+url);
					mShareParams.setImageUrl(pic);
					Platform duanxin = ShareSDK.getPlatform(ShortMessage.NAME);
					duanxin.setPlatformActionListener(paListener);
					duanxin.share(mShareParams);
			break;
			default:
			break;
			}
		}
	}
	/**
	 * One callback serves all platforms, and each outcome shows a long toast: the throwable's text
	 * on error, and a fixed success or cancel message otherwise.
	 */
	private PlatformActionListener paListener = new PlatformActionListener() {
		public void onError(Platform platform, int action, Throwable t) {
			CommonUtils.showToast(context, t.toString(), Toast.LENGTH_LONG);
		}
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			CommonUtils.showToast(context, "分享成功", Toast.LENGTH_LONG);
		}
		public void onCancel(Platform platform, int action) {
			CommonUtils.showToast(context, "取消分享", Toast.LENGTH_LONG);
		}
	};
	
	/**
	 * Empty-string defaults mean SILENTDETAIL_PAGE shares empty content until setShowInfo is
	 * called. These outer fields are separate from the same-named fields inside
	 * ShareOnClickListener.
	 */
	private String title = "", text = "", pic = "", url = "";
}
