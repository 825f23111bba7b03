/*
 * Binds a list of CommentBean records to item_comment rows, showing the sender's avatar, name, an
 * optional reply target, the content, the time, the reply count and the like count with a liked or
 * unliked icon. The constructor casts the context to BaseActivity for image loading and, by the
 * fromPage key, to one of six host activities. Click handling later uses that same key to pick
 * which host to drive. One MOnClickListener per bound row handles avatar and name taps,
 * receiver-name taps, reply taps and like taps. Successful like or delete callbacks change the
 * shared commentList in place and call notifyDataSetChanged, so the list redraws from it.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevan.www.android.phone.ActivityDetailsInfoActivity;
import com.normevan.www.android.phone.AskToBuyDetailsActivity;
import com.normevan.www.android.phone.AuctionDetailsActivity;
import com.normevan.www.android.phone.AuthenticateDetailsActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.CommentListActivity;
import com.normevan.www.android.phone.GoodsInfosActivity;
import com.normevan.www.android.phone.OtherUCenterActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CommentUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ZambiaUtils;

import java.util.List;

/**
 * 通用评论接口适配器
 */
public class CommentAdapter extends BaseAdapter{

	/**
	 * Must be a BaseActivity, because the constructor casts it to one without checking.
	 */
	private Context context;
	/**
	 * Rows read this list by position, and the adapter changes it in place (like state, like
	 * count, removal), so the caller's own list sees the same changes.
	 */
	private List<CommentBean> commentList;
	/**
	 * Recognised keys are "auction", "goods", "list", "asktobuy", "activity" and "authenticate".
	 * Any other value leaves every host field null, so profile navigation and reply setup do
	 * nothing for that page.
	 */
	private String fromPage;
	/**
	 * The "config" preferences; the code reads "usercode" to tell the user's own comments apart
	 * and "islogin" to gate likes.
	 */
	private SharedPreferences sp;
	
	/**
	 * At most one of these six host references is set, the one matching fromPage; the rest stay
	 * null.
	 */
	private AuctionDetailsActivity mAuctionDetailsActivity;
	private GoodsInfosActivity mGoodsInfosActiity;
	private CommentListActivity mCommentListActivity;
	private AskToBuyDetailsActivity mAskToBuyDetailsActivity;
	private ActivityDetailsInfoActivity mActivityDetailsInfoActivity;
	private AuthenticateDetailsActivity mAuthenticateDetailsActivity;
	
	/**
	 * Held on the adapter rather than per row, so it holds the most recently opened delete popup;
	 * it is dismissed and cleared after a successful delete.
	 */
	private PopupWindow delCommentPop;
	
	/**
	 * Created on the first delete tap and then reused, with its callback replaced on each tap.
	 */
	private CommentUtils mCommentUtils;
	
	/**
	 * Used only for its imageLoader when binding avatars.
	 */
	private BaseActivity mActivity;
	/**
	 * The casts happen here, so a context of the wrong type fails at construction with
	 * ClassCastException. For example, fromPage "goods" requires a GoodsInfosActivity.
	 */
	public CommentAdapter(Context context,List<CommentBean> commentList,String fromPage) {
		super();
		this.context = context;
		this.commentList = commentList;
		this.fromPage = fromPage;
		
		this.sp = CommonUtils.getSP(context, "config");
		this.mActivity = (BaseActivity)context;
		
		if ("auction".equals(fromPage)) {
			mAuctionDetailsActivity = (AuctionDetailsActivity) context;
		} else if ("goods".equals(fromPage)) {
			mGoodsInfosActiity = (GoodsInfosActivity)context;
		}else if ("list".equals(fromPage)) {
			mCommentListActivity = (CommentListActivity)context;
		}else if ("asktobuy".equals(fromPage)) {
			mAskToBuyDetailsActivity = (AskToBuyDetailsActivity)context;
		}else if ("activity".equals(fromPage)) {
			mActivityDetailsInfoActivity = (ActivityDetailsInfoActivity)context;
		}else if ("authenticate".equals(fromPage)) {
			mAuthenticateDetailsActivity = (AuthenticateDetailsActivity)context;
		}
	}

	@Override
	public int getCount() {
		// commentList must be non-null, since its size is read directly.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so rows are read from commentList directly rather than
		// through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Reuses the ViewHolder stored as the tag of a recycled convertView, or inflates a new row and
	 * caches its view lookups. Every field is set on each call, because a recycled row still
	 * carries the previous item's text and visibility.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder  = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_comment, null);
			holder = new ViewHolder();
			holder.cbiv_comment_head = (CircularBeadImageView) view.findViewById(R.id.cbiv_comment_head);
			holder.tv_comment_name  = (TextView) view.findViewById(R.id.tv_comment_name);
			holder.tv_comment_recenote  = (TextView) view.findViewById(R.id.tv_comment_recenote);
			holder.tv_comment_recename  = (TextView) view.findViewById(R.id.tv_comment_recename);
			holder.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
			holder.tv_comment_date  = (TextView) view.findViewById(R.id.tv_comment_date);
			holder.tv_comment_messnum  = (TextView) view.findViewById(R.id.tv_comment_messnum);
			holder.ll_comment_messnum  = (LinearLayout) view.findViewById(R.id.ll_comment_messnum);
			holder.tv_comment_zamnum  = (TextView) view.findViewById(R.id.tv_comment_zamnum);
			holder.ll_comment_zamnum  = (LinearLayout) view.findViewById(R.id.ll_comment_zamnum);
			holder.iv_comment_zambia  = (ImageView) view.findViewById(R.id.iv_comment_zambia);
			view.setTag(holder);
		}
		final CommentBean comment = commentList.get(position);
		mActivity.imageLoader.displayImage(comment.getSendavatar(), holder.cbiv_comment_head);
		holder.tv_comment_name.setText(comment.getSendname());
		// A fid of 0 marks a top-level comment, so the reply label and receiver name are hidden.
		// Otherwise both are shown and the content gets a full-width colon prefix; for example,
		// content "ok" is shown as "：ok".
		if (comment.getFid() == 0) {
			holder.tv_comment_recenote.setVisibility(View.GONE);
			holder.tv_comment_recename.setVisibility(View.GONE);
			holder.tv_comment_content.setText(comment.getContent());
		} else {
			holder.tv_comment_recenote.setVisibility(View.VISIBLE);
			holder.tv_comment_recename.setVisibility(View.VISIBLE);
			holder.tv_comment_recename.setText(comment.getReceivename());
			holder.tv_comment_content.setText("：" + comment.getContent());
		}
		holder.tv_comment_date.setText(DateTimeUtils.getStrTime(comment.getCreated()));
		// Concatenating with "" turns the counts into strings for setText.
		holder.tv_comment_messnum.setText(comment.getReplys()+"");
		holder.tv_comment_zamnum.setText(comment.getGoodnum()+"");
		
		//设置点赞图片
		switch (comment.getIsGood()) {
		case 0:
			holder.iv_comment_zambia.setBackgroundResource(R.drawable.zambia);
			break;
		case 1:
			holder.iv_comment_zambia.setBackgroundResource(R.drawable.zambia1);
			break;
		}
		
		// The listener carries this row's bean, avatar view and position. It is attached to five
		// views and tells them apart by view id.
		MOnClickListener mOnClickListener = new MOnClickListener(comment, holder.cbiv_comment_head, position);
		
		holder.cbiv_comment_head.setOnClickListener(mOnClickListener);
		holder.tv_comment_name.setOnClickListener(mOnClickListener);
		holder.tv_comment_recename.setOnClickListener(mOnClickListener);
		holder.ll_comment_messnum.setOnClickListener(mOnClickListener);
		holder.ll_comment_zamnum.setOnClickListener(mOnClickListener);
		
		return view;
	}
	/**
	 * 控件点击事件
	 */
	private class MOnClickListener implements View.OnClickListener{

		/**
		 * The bean and position are fixed when the row is bound; later callbacks index commentList
		 * with this stored position.
		 */
		private CommentBean comment;
		private CircularBeadImageView cbiv_comment_head;
		private int position;

		public MOnClickListener(CommentBean comment,
				CircularBeadImageView cbiv_comment_head, int position) {
			super();
			this.comment = comment;
			this.cbiv_comment_head = cbiv_comment_head;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The delete button inside the popup also routes here, because the popup registers
			// this same listener.
			switch (v.getId()) {
			case R.id.cbiv_comment_head:
			case R.id.tv_comment_name:
				// "usercode"区分是否是自己
				if (sp.getString("usercode", "").equals(comment.getSendcode())) {
					LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
					//获取popwindow的布局图
					View popView = inflater.inflate(R.layout.pop_del_comment, null);  
					TextView tv_comment_delcom = (TextView) popView.findViewById(R.id.tv_comment_delcom);
					// Reusing this listener means the delete tap reaches the tv_comment_delcom
					// case with the comment of the row that opened the popup.
					tv_comment_delcom.setOnClickListener(this);
					
					delCommentPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					delCommentPop.setFocusable(true);
					delCommentPop.setOutsideTouchable(true);
					// Together with focusable and outside-touchable, a background drawable lets
					// taps outside the popup dismiss it. The drawable built from a null bitmap
					// supplies that background without drawing anything.
					delCommentPop.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap) null));
					// Anchored below the avatar, offset 20 pixels right and 10 pixels down.
					delCommentPop.showAsDropDown(cbiv_comment_head,20,10);   //左，下
					break;
				} else {
					// For other users' comments, opens their profile, passing the sender code as
					// "userCode".
					Intent intent = new Intent(context, OtherUCenterActivity.class);
					intent.putExtra("userCode", comment.getSendcode());
					
					// Each branch starts the profile from the host activity and then applies the
					// slide-in transition. If fromPage matches no branch, nothing is opened.
					if ("auction".equals(fromPage)) {
						mAuctionDetailsActivity.startActivity(intent);
						mAuctionDetailsActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					} else if ("goods".equals(fromPage)) {
						mGoodsInfosActiity.startActivity(intent);
						mGoodsInfosActiity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if ("list".equals(fromPage)) {
						mCommentListActivity.startActivity(intent);
						mCommentListActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if ("asktobuy".equals(fromPage)) {
						mAskToBuyDetailsActivity.startActivity(intent);
						mAskToBuyDetailsActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if ("activity".equals(fromPage)) {
						mActivityDetailsInfoActivity.startActivity(intent);
						mActivityDetailsInfoActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}else if ("authenticate".equals(fromPage)) {
						mAuthenticateDetailsActivity.startActivity(intent);
						mAuthenticateDetailsActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					}
				}
				break;
			// Opens the receiver's profile with no own-user check, unlike the avatar and name
			// taps.
			case R.id.tv_comment_recename:							//被评论人
				Intent intent = new Intent(context, OtherUCenterActivity.class);
				intent.putExtra("userCode", comment.getReceivecode());
				
				if ("auction".equals(fromPage)) {
					mAuctionDetailsActivity.startActivity(intent);
					mAuctionDetailsActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				} else if ("goods".equals(fromPage)) {
					mGoodsInfosActiity.startActivity(intent);
					mGoodsInfosActiity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}else if ("list".equals(fromPage)) {
					mCommentListActivity.startActivity(intent);
					mCommentListActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}else if ("asktobuy".equals(fromPage)) {
					mAskToBuyDetailsActivity.startActivity(intent);
					mAskToBuyDetailsActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}else if ("activity".equals(fromPage)) {
					mActivityDetailsInfoActivity.startActivity(intent);
					mActivityDetailsInfoActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}else if ("authenticate".equals(fromPage)) {
					mAuthenticateDetailsActivity.startActivity(intent);
					mAuthenticateDetailsActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
				break;
			case R.id.ll_comment_messnum:							//回复评论
				//改标识符
				if ("auction".equals(fromPage)) {
					mAuctionDetailsActivity.enterComment = true;
					mAuctionDetailsActivity.receivecode = comment.getSendcode();
					mAuctionDetailsActivity.fid = comment.getId();
					mAuctionDetailsActivity.et_auctiondetails_comment.setText("回复"+comment.getSendname()+"：");
					mAuctionDetailsActivity.et_auctiondetails_comment.setSelection(("回复"+comment.getSendname()+"：").length());
				} else if ("goods".equals(fromPage)) {
					mGoodsInfosActiity.enterComment = true;
					mGoodsInfosActiity.receivecode = comment.getSendcode();
					mGoodsInfosActiity.fid = comment.getId();
					mGoodsInfosActiity.et_goodsinfos_comment.setText("回复"+comment.getSendname()+"：");
					mGoodsInfosActiity.et_goodsinfos_comment.setSelection(("回复"+comment.getSendname()+"：").length());
				}else if ("list".equals(fromPage)) {
					mCommentListActivity.enterComment = true;
					mCommentListActivity.receivecode = comment.getSendcode();
					mCommentListActivity.fid = comment.getId();
					mCommentListActivity.ed_commentlist_info.setText("回复"+comment.getSendname()+"：");
					mCommentListActivity.ed_commentlist_info.setSelection(("回复"+comment.getSendname()+"：").length());
				}else if ("asktobuy".equals(fromPage)) {
					mAskToBuyDetailsActivity.enterComment = true;
					mAskToBuyDetailsActivity.receivecode = comment.getSendcode();
					mAskToBuyDetailsActivity.fid = comment.getId();
					mAskToBuyDetailsActivity.et_asktobuy_comment.setText("回复"+comment.getSendname()+"：");
					mAskToBuyDetailsActivity.et_asktobuy_comment.setSelection(("回复"+comment.getSendname()+"：").length());
				}else if ("activity".equals(fromPage)) {
					mActivityDetailsInfoActivity.enterComment = true;
					mActivityDetailsInfoActivity.receivecode = comment.getSendcode();
					mActivityDetailsInfoActivity.fid = comment.getId();
					mActivityDetailsInfoActivity.et_adi_comment.setText("回复"+comment.getSendname()+"：");
					mActivityDetailsInfoActivity.et_adi_comment.setSelection(("回复"+comment.getSendname()+"：").length());
				}else if ("authenticate".equals(fromPage)) {
					mAuthenticateDetailsActivity.enterComment = true;
					mAuthenticateDetailsActivity.receivecode = comment.getSendcode();
					mAuthenticateDetailsActivity.fid = comment.getId();
					mAuthenticateDetailsActivity.et_auth_comment.setText("回复"+comment.getSendname()+"：");
					mAuthenticateDetailsActivity.et_auth_comment.setSelection(("回复"+comment.getSendname()+"：").length());
				}
				
				//键盘启动
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE); 
				// This toggles the soft keyboard. HIDE_IMPLICIT_ONLY as the hide flag means a
				// keyboard the user opened explicitly is not closed by this call.
				imm.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);

				break;
			case R.id.ll_comment_zamnum:							//点赞
				
				// Logged-out users get the login dialog and no request is sent.
				if (!sp.getBoolean("islogin", false)) {
					CommonUtils.loginDialog(context);
				} else {
					
					// A new ZambiaUtils is created on each tap, so its callbacks always refer to
					// this row's position.
					ZambiaUtils mZambiaUtils = new ZambiaUtils(context);
					mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {
						
						@Override
						public void zambiaSuccess() {
							// On success the row is marked liked and its count goes up by one, for
							// example from 4 to 5, and the list then redraws.
							commentList.get(MOnClickListener.this.position).setIsGood(1);
							commentList.get(MOnClickListener.this.position).setGoodnum(commentList.get(MOnClickListener.this.position).getGoodnum()+1);
							notifyDataSetChanged();
						}
						
						@Override
						public void fial() {
							CommonUtils.showToast(context, "点赞失败，请稍后再试..", 1);
						}
						
						@Override
						public void delZambiaSuccess() {
							// The reverse of a like: the row is marked unliked and its count goes
							// down by one.
							commentList.get(MOnClickListener.this.position).setIsGood(0);;
							commentList.get(MOnClickListener.this.position).setGoodnum(commentList.get(MOnClickListener.this.position).getGoodnum()-1);
							notifyDataSetChanged();
						}
					});
					// Only an unliked comment sends a request, with its code and the fixed
					// arguments 33 and 2. An already liked one only shows a toast.
					switch (commentList.get(position).getIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(commentList.get(position).getCode(),33,2);
						break;
					case 1:
						CommonUtils.showToast(context, "您已赞过.", 1);
						break;
					}
				}
				break;
			case R.id.tv_comment_delcom:					//删除评论
				
				if (mCommentUtils==null) {
					mCommentUtils = new CommentUtils(context);
				}
				// 每次点击都重新绑定回调，使删除结果对应当前点击的评论
				mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
					
					@Override
					public void sendSuccess() {}
					
					@Override
					public void fial() {}
					
					// Removes the row at the stored position, redraws the list, then closes and
					// clears the shared popup.
					@Override
					public void delSuccess() {
						CommonUtils.showToast(context, "删除成功!", 1);
						commentList.remove(MOnClickListener.this.position);
						notifyDataSetChanged();
						
						//隐藏popWindow
						delCommentPop.dismiss();
						delCommentPop = null;
					}
				});
				// Sends the comment's code and its sender's code. The result arrives only through
				// the callback above; sendSuccess and fial are empty, so a failed delete shows
				// nothing.
				mCommentUtils.delComment(MOnClickListener.this.comment.getCode(),MOnClickListener.this.comment.getSendcode());
				
				break;
			}
		}

	}
	/**
	 * Holds the row's child views so getView can skip findViewById on recycled rows; it is stored
	 * as the row's tag.
	 */
	private class ViewHolder{
		CircularBeadImageView cbiv_comment_head;
		TextView tv_comment_name;
		TextView tv_comment_recenote;
		TextView tv_comment_recename;
		TextView tv_comment_content;
		TextView tv_comment_date;
		TextView tv_comment_messnum;
		LinearLayout ll_comment_messnum;
		TextView tv_comment_zamnum;
		LinearLayout ll_comment_zamnum;
		
		ImageView iv_comment_zambia;
		
	}
}
