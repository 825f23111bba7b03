/*
 * Screen where the user scores a product on five sliders, enters a price estimate and a text note,
 * picks a yes or no status, and posts all of it as one JSON body to the server. onCreate reads the
 * product details from the launching Intent, binds the views and resets each slider and its
 * floating value label. The confirm button copies the label texts and inputs into string fields,
 * then addAuthenticate sends them from a background thread. A successful reply is routed through
 * mHandler, which closes the dialog and finishes the screen with a slide animation.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鉴定界面
 *
 */
public class AuthenticateActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code that the request callback sends to mHandler when the server reports success.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private double width;
	private double fDensity;
	/**
	 * Last slider progress. All five sliders write to this one field, and initSeekBarProgress
	 * reads it, so in onCreate every slider starts from 0.
	 */
	private int numbers = 0;
	private DisplayMetrics displaysMetrics;
	private SeekBar seekBar,seekBar2,seekBar3,seekBar4,seekBar5;
	private TextView num_tv,num_tv2,num_tv3,num_tv4,num_tv5;
	private Button bt_authenticate_confirm;
	private EditText et_auth_prices,et_auth_authinfo;
	private TextView tv_auth_infonum,tv_auth_desc,tv_authlist_name;
	private TextView tv_auth_yes,tv_auth_no;
	private CircularBeadImageView cbiv_auth_img;
	private LinearLayout ll_auth_codomain;
	private String productCode = "",image = "",title = "",desc = "";
	private SharedPreferences sp;
	/**
	 * Request values sent by addAuthenticate. onClick overwrites the five scores, evaluate and
	 * description just before sending, so these defaults never reach the server.
	 */
	private String increase = "0.0",collection = "0.0",
			skill = "0.0",design = "0.0",interest = "0.0",
			evaluate = "0",description = "";
	/**
	 * Sent as-is: 1 after tapping yes, 0 after tapping no or if neither was tapped.
	 */
	private int status = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authenticate);
		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra, so any of these four fields may be null
		// if the caller left it out.
		productCode = intent.getStringExtra("productCode");
		image = intent.getStringExtra("image");
		title = intent.getStringExtra("title");
		desc = intent.getStringExtra("desc");
		initTitle();
		init();
		imageLoader.displayImage(image, cbiv_auth_img);
		tv_authlist_name.setText(title);
		tv_auth_desc.setText(desc);
		// The last argument is not read inside initSeekBarProgress.
		initSeekBarProgress(seekBar,num_tv,1);
		initSeekBarProgress(seekBar2,num_tv2,2);
		initSeekBarProgress(seekBar3,num_tv3,3);
		initSeekBarProgress(seekBar4,num_tv4,4);
		initSeekBarProgress(seekBar5,num_tv5,5);
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("鉴定");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		displaysMetrics = getResources().getDisplayMetrics();
		width  = displaysMetrics.widthPixels;
		// pixels per progress step, used to position the value label above the thumb
		fDensity = (width-CommonUtils.dip2px(this, 101))/100;
		seekBar = (SeekBar) (findViewById(R.id.seekBar1));
		seekBar2 = (SeekBar) (findViewById(R.id.seekBar2));
		seekBar3 = (SeekBar) (findViewById(R.id.seekBar3));
		seekBar4 = (SeekBar) (findViewById(R.id.seekBar4));
		seekBar5 = (SeekBar) (findViewById(R.id.seekBar5));
		num_tv = (TextView) (findViewById(R.id.num_tv));
		num_tv2 = (TextView) (findViewById(R.id.num_tv2));
		num_tv3 = (TextView) (findViewById(R.id.num_tv3));
		num_tv4 = (TextView) (findViewById(R.id.num_tv4));
		num_tv5 = (TextView) (findViewById(R.id.num_tv5));
		bt_authenticate_confirm = (Button) (findViewById(R.id.bt_authenticate_confirm));
		bt_authenticate_confirm.setOnClickListener(this);
		cbiv_auth_img = (CircularBeadImageView) findViewById(R.id.cbiv_auth_img);
		tv_authlist_name = (TextView) findViewById(R.id.tv_authlist_name);
		tv_auth_desc = (TextView) findViewById(R.id.tv_auth_desc);
		et_auth_prices = (EditText) findViewById(R.id.et_auth_prices);
		et_auth_authinfo = (EditText) findViewById(R.id.et_auth_authinfo);
		tv_auth_infonum = (TextView) findViewById(R.id.tv_auth_infonum);
		et_auth_authinfo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputes the count from the whole field on every edit, so pasting or deleting
				// text keeps it correct.
				tv_auth_infonum.setText(et_auth_authinfo.getText().toString().length()+"/200");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		ll_auth_codomain = (LinearLayout) findViewById(R.id.ll_auth_codomain);
		tv_auth_yes = (TextView) findViewById(R.id.tv_auth_yes);
		tv_auth_yes.setOnClickListener(this);
		tv_auth_no = (TextView) findViewById(R.id.tv_auth_no);
		tv_auth_no.setOnClickListener(this);
	}
	
	/**
	 * Puts the slider at the shared numbers value and moves its label to match. Its layout and
	 * text logic is the same as onProgressChanged, so a change to one should be made in both.
	 */
	private void initSeekBarProgress(SeekBar sb,TextView tv,int params) {
		sb.setProgress(numbers);
		MyOnSeekBarChangeListener mSeekChange = new MyOnSeekBarChangeListener(tv);
		sb.setOnSeekBarChangeListener(mSeekChange);
		android.widget.LinearLayout.LayoutParams paramsStrength = new android.widget.LinearLayout.LayoutParams(CommonUtils.dip2px(this, 25), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		// Moves the label right by progress times pixels per step so it tracks the thumb. The 5 px
		// bottom margin keeps it clear of the bar.
		paramsStrength.setMargins((int)(numbers*fDensity), 0, 0, 5);
		tv.setLayoutParams(paramsStrength);
		if (numbers<10) {
			String numbersStr = "0."+numbers;
			tv.setText(numbersStr);
		}else if (numbers >= 10 && numbers <= 99) {
			// Turns progress into a tenth-based score. For 57 the string is "57 ", the characters
			// at 0 and 1 give "5" and "7", and the label reads "5.7". Values under 10 take the
			// branch above (7 gives "0.7"), and 100 or more show "10.0".
			String numbersStr = (numbers+" ").subSequence(0, 1)+"."+(numbers+" ").subSequence(1, 2);
			tv.setText(numbersStr);
		}else {
			tv.setText("10.0");
		}
	}
	
	/**
	 * Each slider gets its own listener bound to its label, but all of them write to the shared
	 * numbers field.
	 */
	private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
        private TextView tv;
		
        public  MyOnSeekBarChangeListener(TextView tv) {
			this.tv = tv;
		}

		public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
			// Runs for both user drags and programmatic setProgress calls, because fromUser is
			// ignored.
			numbers = progress;
			android.widget.LinearLayout.LayoutParams paramsStrength = new android.widget.LinearLayout.LayoutParams(CommonUtils.dip2px(AuthenticateActivity.this, 25), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsStrength.setMargins((int)(numbers*fDensity), 0, 0, 5);
			tv.setLayoutParams(paramsStrength);
			if (numbers<10) {
				String numbersStr = "0."+numbers;
				tv.setText(numbersStr);
			}else if (numbers >= 10 && numbers <= 99) {
				String numbersStr = (numbers+" ").subSequence(0, 1)+"."+(numbers+" ").subSequence(1, 2);
				tv.setText(numbersStr);
			}else {
				tv.setText("10.0");
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		public void onStopTrackingTouch(SeekBar seekBar) {

			
		}
	}

	private void addAuthenticate(){
		// A return value of 0 from isNetworkAvailable is treated as offline, and then no request
		// is built.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			// The JSON is built and the request is handed to loadData on a new thread. UI work
			// after success goes back through mHandler.
			new Thread() {

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// An empty token is sent if none has been stored under "token" in the
						// "config" preferences.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("productCode", productCode);
						jsonParams.put("increase", increase);
						jsonParams.put("collection", collection);
						jsonParams.put("skill", skill);
						jsonParams.put("design", design);
						jsonParams.put("interest", interest);
						jsonParams.put("evaluate", evaluate);
						jsonParams.put("description", description);
						jsonParams.put("status", status);
						// The whole JSON object is sent as a UTF-8 string body rather than as form
						// fields.
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AuthenticateActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.usersaddappraisal, params,
								new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser
											.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											// Only this branch leaves the dialog open for mHandler
											// to close. The other branches below stop it
											// themselves.
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											} else if (resultJb .getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												CommonUtils.logOut(AuthenticateActivity.this);
												CommonUtils.loginDialog(AuthenticateActivity.this);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(AuthenticateActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// Any transport failure ends here with a generic retry message.
								// The entered values are kept, so the user can press confirm
								// again.
								CommonUtils.stopDialog();
								CommonUtils.showToast(AuthenticateActivity.this,
										"网络无响应，请稍后再试.", 1);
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
	 * Created while the activity is being built, so it is tied to that thread's looper, and finish
	 * runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(AuthenticateActivity.this, "鉴定成功.", 1);
				// The animation override comes after finish so that it applies to this closing
				// transition.
				finish();
				AuthenticateActivity.this.overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_authenticate_confirm:
			// The scores are taken from the label texts, such as "5.7", and not from raw progress,
			// so the server gets the formatted decimal strings.
			description = et_auth_authinfo.getText().toString().trim();
			evaluate = et_auth_prices.getText().toString().trim();
			increase = num_tv.getText().toString();
			collection = num_tv2.getText().toString();
			// Sliders 3, 4 and 5 map to interest, design and skill, in that order. This differs
			// from the order of the keys in the request.
			interest = num_tv3.getText().toString();
			design = num_tv4.getText().toString();
			skill = num_tv5.getText().toString();
			addAuthenticate();
			break;
		case R.id.tv_auth_yes:
			// Highlights yes and clears no's background and colour, so only one option ever looks
			// selected.
			status = 1;
			tv_auth_no.setBackgroundResource(0);
			tv_auth_yes.setTextColor(0xfff5636d);
			tv_auth_yes.setBackgroundResource(R.drawable.textview_f5636d_border10);
			tv_auth_no.setTextColor(0xffffffff);
			break;
		case R.id.tv_auth_no:
			status = 0;
			tv_auth_yes.setBackgroundResource(0);
			tv_auth_no.setTextColor(0xfff5636d);
			tv_auth_no.setBackgroundResource(R.drawable.textview_f5636d_border10);
			tv_auth_yes.setTextColor(0xffffffff);
			break;
		case R.id.iv_title_left:
			// The back arrow closes the screen without sending anything, using the same slide
			// animation as after a successful request.
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		default:
			break;
		}
	}

}
