/*
 * Process-wide startup: onCreate starts the map SDK and the chat SDK, then turns Umeng push on or
 * off from the "umpush" flag in the "config" preferences. When push is on, a click handler opens
 * an order screen or a bargain screen from the JSON in the notification extras. On first install a
 * Handler polls for the Umeng device token every 3 s and, once it has one, sendDeviceToken2Server
 * posts it and stores it in preferences. Finally initImageLoader sets up the global ImageLoader.
 * The static instance and applicationContext are set early in onCreate and read by the click
 * handler and the upload callbacks.
 */
package com.normevan.www.android.phone.easeutils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.normevan.www.android.phone.BargainMsgListActivity;
import com.normevan.www.android.phone.OrderDetailPayInfoActivity;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class NormevanApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null if called before the application has been
	 * created.
	 */
	private static NormevanApplication instance;
	public static Context applicationContext;
	private SharedPreferences sp;
	/**
	 * Empty until a poll gets a registration id from UmengRegistrar; the upload sends whatever
	 * this holds at that point.
	 */
	private String device_token;
	/**
	 * Assigned only in the first-install branch of onCreate, and the upload success callback
	 * writes through it. The polling that calls sendDeviceToken2Server is started only in that
	 * same branch, so that path always finds it set.
	 */
	private SharedPreferences.Editor edit;
	/**
	 * Handler message code for one poll of the device token.
	 */
	private static final int GET_DEVICE_TOKEN = 101;
	public static String currentUserNick = "";
	public final String PREF_USERNAME = "username";

	@Override
	public void onCreate() {
		super.onCreate();

		SDKInitializer.initialize(getApplicationContext());
		// Both static references are set before the chat SDK and the push handler run, because
		// those paths read them.
		applicationContext = this;
		instance = this;

		// hxsdk初始化
		EasemodUtils.getInstance().init(applicationContext);

		sp = CommonUtils.getSP(applicationContext, "config");
		// Defaults to true, so push stays enabled unless something has stored false under
		// "umpush".
		boolean umpush = sp.getBoolean("umpush", true);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		if (umpush) {
			mPushAgent.enable();
			UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
				@Override
				public void launchApp(Context context, UMessage msg) {
					Map<String, String> extra = msg.extra;
					// Routing depends only on "messageType"; any other value, or no value, leaves
					// the click doing nothing.
					String messageType = extra.get("messageType");
					if ("order".equals(messageType)) {
						// 查看订单
						String jsonStr = extra.get("value");
						try {
							JSONObject jsonValue = new JSONObject(jsonStr);
							Intent intent = new Intent(instance, OrderDetailPayInfoActivity.class);
							intent.putExtra("orderSn", jsonValue.getString("order_sn"));
							// Example: direction "treated" gives frompage "selled", and any other
							// direction gives an empty frompage.
							if ("treated".equals(jsonValue.getString("direction"))) {
								intent.putExtra("frompage", "selled");
							}else{
								intent.putExtra("frompage", "");
							}
							// The activity is started from the application context rather than
							// from an activity, which requires the NEW_TASK flag.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							instance.startActivity(intent);
						} catch (JSONException e) {
							// Malformed JSON or a missing key ends up here, and then no screen is
							// opened.
							e.printStackTrace();
						}
					} else if ("bargaining".equals(messageType) || "treated".equals(messageType)) {
						String jsonStr = extra.get("value");
						try {
							JSONObject jsonValue = new JSONObject(jsonStr);
							Intent intent = new Intent(instance, BargainMsgListActivity.class);
							intent.putExtra("id", jsonValue.getInt("id"));
							intent.putExtra("productCode", jsonValue.getString("productCode"));
							intent.putExtra("direction", jsonValue.getString("direction"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							instance.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};
			mPushAgent.setNotificationClickHandler(notificationClickHandler);
		} else {
			mPushAgent.disable();
		}
		// The flag defaults to true and is cleared and committed right away. Polling therefore
		// starts only on the first launch after install, even if the later upload fails or the
		// process is killed first.
		if (sp.getBoolean("firstInstall", true)) {
			// The first poll runs 3 s after startup.
			mHandler.sendEmptyMessageDelayed(GET_DEVICE_TOKEN, 3000);
			edit = sp.edit();
			edit.putBoolean("firstInstall", false);
			edit.commit();
			
		}
		
		initImageLoader(this);
	}

	public static NormevanApplication getInstance() {
		return instance;
	}
	/**
	 * Images are cached in memory and on disk under "normevan/Cache", with up to 100 disk files and
	 * a 50 MB disk limit. The later percentage setting (13%) takes precedence over the fixed 5 MB
	 * memory size.
	 */
	public static void initImageLoader(Context context) {

		// The cache folder is created under the app's own cache directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "normevan/Cache");// 存放
																					// 缓存文件夹

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

		// The disk cache from createDiskCache is built with its own HashCodeFileNameGenerator,
		// separate from the generators set on this builder.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 工作线程的优先级
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				// 设置当前任务的处理顺序类型
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(5 * 1024 * 1024).memoryCacheSizePercentage(13) // 缓存容量
				// 由于加载时存在压缩，所以存入缓存时是压缩后的数据，所以可以通过设置百分比，在可用内存范围内尽量加入更多图片
				.diskCache(createDiskCache(cacheDir)).diskCacheSize(50 * 1024 * 1024) // 缓存容量
																					
				.diskCacheFileCount(100)
				// 缓存的文件数量
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				// 用URI的HASHCODE作为保存的文件名
				.defaultDisplayImageOptions(defaultOptions).writeDebugLogs() // Print
																				// log
																				// in
																				// LogCat
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns an LRU cache capped at 50 MB and 100 files. If building it throws, it returns an
	 * unlimited cache in the same folder with no size or count cap.
	 */
	private static DiskCache createDiskCache(File cacheDir) {
		try {
			// The second argument, the reserve directory, is passed as null.
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (Exception e) {
			e.printStackTrace();
			return new UnlimitedDiskCache(cacheDir);
		}
	}

	// 轮询友盟的设备token，拿到后上传到服务器
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each GET_DEVICE_TOKEN message with an empty token reads the registration id and
			// schedules the next poll; the message after that sees the token and uploads it.
			// Example: the id is available at the first poll (3 s), so the upload happens at 6 s.
			// If no id ever arrives, a poll repeats every 3 s for as long as the process lives.
			switch (msg.what) {
			case GET_DEVICE_TOKEN:
				if (TextUtils.isEmpty(device_token)) {
					device_token = UmengRegistrar.getRegistrationId(applicationContext);
					mHandler.sendEmptyMessageDelayed(GET_DEVICE_TOKEN, 3000);
				} else {
					// Nothing is rescheduled here, so polling stops once the upload has been
					// triggered.
					sendDeviceToken2Server();
				}
				break;
			default:
				break;
			}
		}
	};

	public void sendDeviceToken2Server() {
		// A status of 0 means no network: a toast is shown, there is no retry, and the token is
		// not stored.
		int status = CommonUtils.isNetworkAvailable(this);
		if (status == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			// The JSON body is built off the main thread and then handed to CommonUtils.loadData
			// along with the callback.
			new Thread() {
				public void run() {
					try {
						JSONObject jsonParams = new JSONObject();
						// The body has three fields: type 1, the polled device_token, and
						// user_code 0.
						jsonParams.put("type", 1);
						jsonParams.put("device_token", device_token);
						jsonParams.put("user_code", 0);

						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), HTTP.UTF_8);

						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(applicationContext, HttpRequest.HttpMethod.POST, ServerUrlUtils.devicetoken, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										String resultData = responseInfo.result;
										// An empty response, or one that ResponseParser cannot
										// turn into a JSONObject, is ignored without any message.
										if (!TextUtils.isEmpty(resultData)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultData);
											if (resultJb != null) {
												try {
													int isSuccess = resultJb.getInt("errorNo");
													// Only when errorNo equals ERRNO_SUCCESS is the
													// token saved under "device_token" in the "config"
													// preferences.
													if (isSuccess == ServerUrlUtils.ERRNO_SUCCESS) {
														edit.putString("device_token", device_token);
														edit.commit();
													} else {
														// For any other errorNo, the server's "errorMsg" is
														// shown and nothing is saved.
														CommonUtils.showToast(applicationContext, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
										// Closes any dialog that CommonUtils is showing before
										// reporting the network failure.
										CommonUtils.stopDialog();
										CommonUtils.showToast(applicationContext, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e) {
						// Errors from building the JSON or the body entity are only printed, so no
						// request is sent.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
