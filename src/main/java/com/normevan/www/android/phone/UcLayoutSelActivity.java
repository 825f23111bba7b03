/*
 * Shows a banner of header images and a grid of background choices fetched from the server. The
 * user sets a background either by tapping a grid item or by picking a gallery photo. onCreate
 * wires the views and calls loadServerData, whose callback stores two parsed lists and posts
 * RESPONSE_SERVER so that mHandler builds the banner pages and the grid adapter. Both ways of
 * choosing end in sendUpdateUserInfo, which posts the token and the chosen value; on success
 * mHandler closes the dialog and finishes. mHandler also re-posts AUTO_MOVE_PAGER every 4000 ms to
 * rotate the banner while pages exist.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.SelLayoutBannerAdapter;
import com.normevan.www.android.phone.adapter.UcLayoutSelAdapter;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.domain.UcImgBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UcLayoutSelActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int AUTO_MOVE_PAGER = 100;// 自动移动viewpager
	private static final int UPDATE_USERINFO_SUCCESS = 200;// 修改信息成功
	private static final int RESPONSE_SERVER = 201;// 接收到服务端响应，执行完请求操作，关闭提示对话框

	private SharedPreferences sp;
	private ViewPager vp_uclayoutsel;
	private List<String> titImgList;// 头部图集合
	/**
	 * Banner page views, one ImageView per titImgList entry in the same order; stays null until a
	 * successful load with at least one header image, and the rotation code checks for that null.
	 */
	private List<View> listView;
	/**
	 * Grid items from the server; onItemClick indexes it by grid position, so it must be the same
	 * list that was given to the grid adapter.
	 */
	private List<UcImgBean> imgList;
	private UcLayoutSelAdapter ucLayoutSelAdapter;
	private MyGridView mgv_uclayoutsel;
	private Button bt_uclayoutsel_upload;

	/**
	 * Holds the bare base64 text of the last gallery pick; inside sendUpdateUserInfo the parameter
	 * of the same name hides this field.
	 */
	private String bgStr;

	/**
	 * init must run before loadServerData, because the request callbacks and mHandler use sp and
	 * the views that init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uclayoutsel);
		initTitle();
		init();
		
		loadServerData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending rotation step so the handler does not touch the pager after the activity
		// is gone.
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		titImgList = null;
		imgList = null;
		ucLayoutSelAdapter = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick can deliver null data, in which case nothing is sent.
		if (data != null) {
			switch (requestCode) {
			// Matches the request code used by the upload button in onClick.
			case 10600:
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column.
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// With no cursor or no first row the switch is left and no upload happens; the
				// finally block closes the cursor on both the normal and the early-exit path.
				if (cursor == null) break;
				String picturePath;
				try {
					if (!cursor.moveToFirst()) break;
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				
				// The path is decoded and scaled by CommonUtils before being base64 encoded.
				Bitmap bitmap = CommonUtils.getScaleImage(this, picturePath);
				Bitmap bitmap2 = CommonUtils.scaleBitmap2Size(bitmap, 1000);
				
				bgStr =CommonUtils.bitmapToBase64(bitmap2);
				
				// The server receives a data URI, while the field keeps only the bare encoded
				// text.
				sendUpdateUserInfo("data:image/jpg;base64,"+bgStr);//上传修改后的用户信息
				
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 发送修改信息到服务端
	 * 
	 */
	public void sendUpdateUserInfo(final String bgStr) {
		// A result of 0 from isNetworkAvailable means no connection, so only a toast is shown and
		// no dialog is opened.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			// The dialog stays up until a callback or mHandler calls stopDialog.
			CommonUtils.startDialog(this, "请稍后");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The token comes from the "config" preferences and falls back to an empty
						// string when absent; the body is JSON such as {"token":"...","bg":"..."}
						// sent as UTF-8.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("bg", bgStr);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(
								UcLayoutSelActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.chuserinfo,
								params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// Success is not acted on here; it is handed to
													// mHandler, which closes the dialog and finishes the
													// activity.
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// 成功
														mHandler.sendEmptyMessage(UPDATE_USERINFO_SUCCESS);
													} else {
														// For a server error the dialog is closed and the
														// server's own errorMsg is shown.
														CommonUtils.stopDialog();
														CommonUtils
																.showToast(
																		UcLayoutSelActivity.this,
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
																UcLayoutSelActivity.this,
																"修改失败，请稍后再试.",
																Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(
											HttpException exception,
											String message) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														UcLayoutSelActivity.this,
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
	 * 请求服务端数据
	 * */
	private void loadServerData() {
		// Same pattern as sendUpdateUserInfo: check the network, show a dialog, post from a
		// background thread and route the result through mHandler.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						
						// The body is an empty JSON object, "{}".
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(UcLayoutSelActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.bgindex,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// Both lists are stored before RESPONSE_SERVER is
														// posted, so the handler sees them when it builds
														// the views.
														titImgList = ResponseParser
																.responseParse2LayoutTitImgList(resultJb);
														imgList = ResponseParser
																.responseParse2LayoutImgList(resultJb);
														mHandler.sendEmptyMessage(RESPONSE_SERVER);
													} else {
														CommonUtils.stopDialog();
														CommonUtils
																.showToast(
																		UcLayoutSelActivity.this,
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
																UcLayoutSelActivity.this,
																"获取布局失败，请稍后再试.",
																Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(
											HttpException exception,
											String message) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														UcLayoutSelActivity.this,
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

	@Override
	protected void onResume() {
		super.onResume();
		// Removing before re-posting leaves at most one pending rotation, so repeated resumes do
		// not speed up the banner.
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		// The first rotation happens 4000 ms after resume; if the banner is not built by then, the
		// loop stops until the next onResume.
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
	}

	/**
	 * 标题栏初始化
	 * 
	 */
	private void initTitle() {
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);

		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);

		tv_title_text.setText("更换背景");

		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * 初始化组件
	 * 
	 */
	private void init() {
		
		// The same "config" preferences supply the token read by sendUpdateUserInfo.
		sp = CommonUtils.getSP(this, "config");
		
		vp_uclayoutsel = (ViewPager) findViewById(R.id.vp_uclayoutsel);
		
		mgv_uclayoutsel = (MyGridView) findViewById(R.id.mgv_uclayoutsel);
		mgv_uclayoutsel.setFocusable(false);
		mgv_uclayoutsel.setOnItemClickListener(this);
		
		bt_uclayoutsel_upload = (Button) findViewById(R.id.bt_uclayoutsel_upload);
		bt_uclayoutsel_upload.setOnClickListener(this);
	}

	/**
	 * 初始化轮播图片
	 */
	private void initViewPagerImg() {

		// Requires listView to be a fresh list; it is only called from RESPONSE_SERVER right after
		// listView is created, and imageLoader from the base class loads each URL into its page.
		for (int i = 0; i < titImgList.size(); i++) {
			ImageView iv = new ImageView(this);
			imageLoader.displayImage(titImgList.get(i), iv);
			listView.add(iv);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		
		// Opens the gallery picker; the result comes back in onActivityResult under 10600.
		case R.id.bt_uclayoutsel_upload:
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, 10600);
			break;
		default:
			break;
		}
	}

	/**
	 * Created along with the activity, so its messages are handled on the thread that constructed
	 * it; the request callbacks reach the views only through these message codes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_MOVE_PAGER:
				if (listView != null) {
					int totalcount = listView.size();
					int currentItem = vp_uclayoutsel.getCurrentItem();
					int newItem = 0;
					// Wraps past the last page: with 3 pages, item 2 goes back to 0 and item 0
					// goes to 1. listView is non-empty here because it is only built when
					// titImgList has entries.
					if (currentItem + 1 == totalcount) {
						newItem = 0;
					} else {
						newItem = currentItem + 1;
					}
					vp_uclayoutsel.setCurrentItem(newItem, true);
					// Re-posting after each move keeps the 4000 ms cycle going; a null listView
					// ends it.
					this.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
				
			case UPDATE_USERINFO_SUCCESS:
				CommonUtils.stopDialog();
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case RESPONSE_SERVER:
				CommonUtils.stopDialog();
				// The banner is only built when header images exist, but the grid adapter below is
				// set in every case.
				if (titImgList != null && titImgList.size()>0) {
					listView = new ArrayList<View>();
					
					initViewPagerImg();
					
					vp_uclayoutsel.setAdapter(new SelLayoutBannerAdapter(UcLayoutSelActivity.this, listView,
							titImgList));
				}
				
				ucLayoutSelAdapter = new UcLayoutSelAdapter(UcLayoutSelActivity.this, imgList);
				mgv_uclayoutsel.setAdapter(ucLayoutSelAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A grid pick sends the item's image value as is, unlike the gallery path, which sends a
		// base64 data URI.
		sendUpdateUserInfo(imgList.get(position).getImage());//上传修改后的用户信息
	}
}
