/*
 * Shows a paged, filterable list of goods, auction schedules or activities, and opens a detail
 * screen for a tapped row. onCreate reads the launch intent to pick the mode held in act. One of
 * three loaders then posts a JSON body from a worker thread, stores the parsed rows in a field and
 * signals mHandler with a message code; the handler builds or refreshes the list adapter. Four
 * drop-down popups (type, category, sort, combined filter), pull-to-refresh and load-more each
 * change the shared filter fields, clear the shown rows and call the loader that matches act
 * again. The fields pages, totalPages, isFresh and isLoadMore carry paging state from a request to
 * its handler message.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.GoodsListAdapter;
import com.normevan.www.android.phone.adapter.GoodsListAdapter.MCountDownTimer;
import com.normevan.www.android.phone.adapter.GoodsListAdapter.ServerTimeDownTimer;
import com.normevan.www.android.phone.adapter.Home3ActivityListAdapter;
import com.normevan.www.android.phone.adapter.SelClassAdapter;
import com.normevan.www.android.phone.adapter.SelPubTextAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.ActivityBean;
import com.normevan.www.android.phone.domain.GoodsClassBean;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.ScheduleBean;
import com.normevan.www.android.phone.inteface.PopwindowListener;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseCityActivity implements OnClickListener,OnRefreshListener,OnItemClickListener{
	// 切换布局
	private int layoutType = 1;
	/**
	 * Keyword sent as "title" in every list request and shown in the header after type. It is read
	 * from the launch intent, so it is null when that extra is absent.
	 */
	private String title = "";
	/**
	 * Mode name from the intent. onCreate maps "拍卖会", "活动", "分类" and "宝贝" to an act value and a
	 * loader. Any other value leaves act at -1 and loads no list at start; only the category list
	 * is loaded then.
	 */
	private String type = "";
	private int selType = 0;
	/**
	 * Price filter sent as "prices". It is empty for no filter, a "low-high" range such as
	 * "100-1000" or a typed "20-80", or the single value "50000" from the top preset.
	 */
	private String selPrice = "";
	/**
	 * Sent as "isOriginal": 1 after the yes option is tapped, 0 after the no option or reset.
	 */
	private int isOriginal = 0;
	/**
	 * Sent as "address". It is empty after the first city preset or reset. Otherwise it holds the
	 * other preset name, or the last province, city or district tapped in the cascading lists.
	 */
	private String selCity = "";
	/**
	 * Parent category id sent by every list loader. It starts from the intent extras and is reset
	 * to 0 by "全部分类".
	 */
	private int pid = 0;
	/**
	 * Sub-category id set from the right-hand list in the category popup. Only the "全部分类" entry
	 * resets it to 0, together with pid.
	 */
	private int cid = 0;
	/**
	 * Sent only by loadSilentServer, as "categoryId".
	 */
	private int categoryId = 0;
	/**
	 * Copied from the "serverTime" of schedule and goods responses. It is public so other classes
	 * holding this activity can read it; the adapters receive only the activity itself, the layout
	 * type and act.
	 */
	public long serverTime = 0L;
	/**
	 * Cleared to "" each time this class cancels mServerTimeDownTimer.
	 */
	public String globeServerTime = "";
	public GoodsListAdapter mGoodsListAdapter;
	public Home3ActivityListAdapter home3ActivityListAdapter;
	/**
	 * Rows for act -3. loadSilentServer replaces the list on a fresh load and appends to it on
	 * load-more; onItemClick indexes into it.
	 */
	public List<ScheduleBean> scheduleList;
	/**
	 * Rows for every act that is neither -3 nor -4. Replaced on a fresh load and appended on
	 * load-more by loadClassServer, and cleared by the filter popups before a reload.
	 */
	public List<Index2ListBean> index2List;
	/**
	 * Rows for act -4, filled by loadActivityServer and shown through home3ActivityListAdapter
	 * rather than the goods adapter.
	 */
	public List<ActivityBean> activityList;
	private ImageView iv_goodslist_changelayout;
	private RefreshListView rlv_goodslist_fomain;
	private TextView tv_nulldata;
	private RelativeLayout rl_goodslist_changelayout;
	private RelativeLayout rl_goodslist_all;
	private TextView tv_goodslist_all;
	private RelativeLayout rl_goodslist_classify;
	private TextView tv_goodslist_classify;
	private RelativeLayout rl_goodslist_goodasc;
	private TextView tv_goodslist_goodasc;
	private TextView tv_title_right;
	/**
	 * Each popup is built on its first tap and kept in its field, so later taps reuse it along
	 * with the selections it shows.
	 */
	private PopupWindow allPopWindow,classPopWindow,ascPopWindow,synthesizePopWindow;
	//商品分类
	private List<GoodsClassBean> goodsClassList;
	/**
	 * Sub-categories of the parent last tapped in the left list, filled when loadClass2 routes a
	 * category response here.
	 */
	private List<GoodsClassBean> goodsClassList2;
	/**
	 * Adapter for the right-hand sub-category list, used by RightOnItemClick. The left list uses a
	 * local variable of the same name, not this field.
	 */
	private SelClassAdapter mSelClassAdapter;
	//综合筛选
	private TextView tv_goodslist_100,tv_goodslist_1001,tv_goodslist_1k1w,tv_goodslist_1w5w,tv_goodslist_5w;
	private EditText et_goodslist_low,et_goodslist_high;
	private TextView tv_synthesize_y,tv_synthesize_n;
	private TextView tv_synthesize_bj,tv_synthesize_tj,tv_synthesize_sh,tv_synthesize_other;
	private Button bt_synthesize_reset,bt_synthesize_confirm;
	/**
	 * Object sent as "orderBy", with the keys "field" and "sort". Both values empty means the
	 * server's default order; the sort popup replaces them with a pair such as "price"/"ASC".
	 */
	private JSONObject jsonOrderBy;
	/**
	 * The "config" preferences; they supply the request token and remember the chosen layout under
	 * "good_list_layout".
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	// 到哪个地区
	private ListView lv_city_1, lv_city_2,lv_city_3;
	 /**
     * 所有省
     */
    private List<String> provinceList;
    /** 省的适配器 **/
    private SelPubTextAdapter provinceAdapter;

    /**
     * 所有市
     */
    private List<String> cityList;
    /** 市的适配器 **/
    private SelPubTextAdapter cityAdapter;
    
    /**
     * 所有县
     */
    private List<String> districtList;
    /** 县的适配器 **/
    private SelPubTextAdapter districtAdapter;
    //关联二级分类ListView
    private ListView lv_right;
	/**
	 * Each popup is built through this instance. Its listener is set just before getPopwindow, and
	 * setViewAttr then finds and wires the views of that popup's layout.
	 */
	private CommonUtils mCommonUtils;
	/**
	 * Anchor under which every popup drops down.
	 */
	private View v_order_menu;

	/**
	 * When true, the next category response is stored as sub-categories and reported with
	 * RESPONSE_CLASS2_SUCCESS instead of replacing the top-level list. mHandler sets it back to
	 * false.
	 */
	private boolean loadClass2 = false;
	/**
	 * True while a reload from page 1 is in flight. Loaders then replace their list instead of
	 * appending, and the handler builds a new adapter and hides the refresh header before
	 * resetting this flag.
	 */
	private boolean isFresh = false;
	/**
	 * True while a next-page request is in flight, so the handler knows to hide the list footer
	 * and reset the flag.
	 */
	private boolean isLoadMore = false;
	/**
	 * Page to request. After each non-empty response it is overwritten with the server's "pages"
	 * value, and onLoadingMore compares it with totalPages.
	 */
	private int pages = 1;
	/**
	 * Page count from the last non-empty response. It stays 0 before any response, so load-more is
	 * refused until one arrives.
	 */
	private int totalPages = 0;
	/**
	 * List mode. -4 activities, -3 schedules, -2 all goods, -1 the "宝贝" start mode, 8 category
	 * search; 0 to 5 are the goods types chosen in the type popup. Every reload switch and
	 * onItemClick branches on it.
	 */
	private int act = -1;
	/**
	 * Message codes for mHandler. 200 shows goods or schedules, 201 shows activities, 202 and 203
	 * mark top-level and sub-category lists, and 404 marks an empty result.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int RESPONSE_ACTIVITY_SUCCESS = 201;
	private static final int RESPONSE_CLASS_SUCCESS = 202;
	private static final int RESPONSE_CLASS2_SUCCESS = 203;
	private static final int NULL_DATA = 404;
	/**
	 * Shared loader instance; its memory cache is cleared in onDestroy.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Builds the province, city and district lists, reads the launch extras, sets up the views and
	 * the default order, then starts the category load and the list load chosen by type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodslist);
		//城市三级联动
		initProvinceDatas();
		
		//初始化省份列表
		if(mProvinceDatas.length>0)
		{
			// provinceList is built only when the inherited mProvinceDatas has at least one entry;
			// otherwise it stays null.
			provinceList = new ArrayList<String>();
			
			for(int i=0; i<mProvinceDatas.length; i++)
			{
				provinceList.add( mProvinceDatas[i]);
			}
		}
		// The city and district lists start from the key 北京, so the cascading lists in the filter
		// popup have rows before any province is tapped.
		getCitis2Province("北京");
		getDistrict2Citis("北京");
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// A "product_list" banner puts only "pId": it opens that category's goods.
		type = intent.hasExtra("pId") ? "分类" : intent.getStringExtra("type");
		
		// "pid" wins over "pId", and both fall back to 0. Example: an intent carrying only pId=12
		// gives pid 12, type "分类" and act 8.
		pid = intent.getIntExtra("pid", intent.getIntExtra("pId", 0));
		cid = intent.getIntExtra("cid", 0);
		// initTitle reads type, so it must follow the intent reads. init must come before any
		// loader because the loaders read the token through sp.
		initTitle();
		init();
		// The order object has to exist before the first loader runs, because every list request
		// puts it into the body as orderBy.
		jsonOrderBy = new JSONObject();
		try {
			jsonOrderBy.put("field", "");
			jsonOrderBy .put("sort", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Loads the top-level categories (pid 0) with loadClass2 still false, so the result fills
		// goodsClassList for the category popup.
		loadServerClassData(0);
		if("拍卖会".equals(type)){
			act = -3;
			loadSilentServer(true);
		}else if("活动".equals(type)){
			act = -4;
			loadActivityServer(true);
		}else if("分类".equals(type)){
			act = 8;
			loadClassServer(true);
		}else if("宝贝".equals(type)){
			act = -1;
			loadClassServer(true);
		}
	}
	
	
	/**
	 * 根据当前的市，更新县信息
	 */
	private void getDistrict2Citis(String key)
	{
		// districtList is replaced only when the district map is non-empty; otherwise the previous
		// list stays. Example: with a key whose array has 0 entries, the result is a new, empty
		// list.
		if(mDistrictDatasMap.size()>0)
		{
			districtList = new ArrayList<String>();
	        String[] areas = mDistrictDatasMap.get(key);
	        if(areas.length>0)
	        {
	        	for(int i=0; i<areas.length; i++)
				{
					districtList.add( areas[i]);
				}
	        }
		}
		
	}
	/**
	 * 根据当前的省，更新市信息
	 */
	private void getCitis2Province(String key)
	{
		// Same pattern as getDistrict2Citis. cityList is replaced only when the city map is
		// non-empty, and it holds the cities stored under the province key.
		if(mCitisDatasMap.size()>0)
		{
			cityList = new ArrayList<String>();
	        String[] cities = mCitisDatasMap.get(key);
	        if(cities.length>0)
	        {
	        	for(int i=0; i<cities.length; i++)
				{
					cityList.add( cities[i]);
				}
	        }
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the running countdowns so they do not keep ticking after the screen is gone.
		shuntDownTimer();
		imageLoader.clearMemoryCache();
	}
	/**
	 * 停止定时器
	 */
	private void shuntDownTimer(){
		// Cancels the shared server-time timer and clears the text derived from it.
		if(mServerTimeDownTimer != null){
			mServerTimeDownTimer.cancel();
			globeServerTime = "";
		}
		// Cancels every per-row countdown kept in the adapter's map and skips null entries. An
		// empty or missing map means there is nothing to stop.
		if (mGoodsListAdapter != null && mGoodsListAdapter.mCountDownTimerMap != null && mGoodsListAdapter.mCountDownTimerMap.size() > 0) {
			for (MCountDownTimer mdt : mGoodsListAdapter.mCountDownTimerMap.values()) {
				if (mdt != null) {
					mdt.cancel();
				}
			}
		}
	}

	private void initTitle()
	{
		// Wires the header. Category mode shows a fixed caption, and every other mode shows
		// "type：title"; for example, type 宝贝 with title 手镯 shows "宝贝：手镯".
		ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView)findViewById(R.id.tv_title_text);
		RelativeLayout rl_titla_right = (RelativeLayout)findViewById(R.id.rl_titla_right);
		tv_title_right = (TextView)findViewById(R.id.tv_title_right);
		v_order_menu = findViewById(R.id.v_order_menu);
		if("分类".equals(type))
		{
			tv_title_text.setText("搜索分类");
		}else{
			tv_title_text.setText(type+"："+title);
		}
		iv_title_left.setBackgroundResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		rl_titla_right.setOnClickListener(this);
	}
	private void init() {
		mCommonUtils = new CommonUtils();
		sp = CommonUtils.getSP(this,"config");
		edit = sp.edit();
		// Restores the saved layout; 1 is the default when nothing has been stored yet.
		layoutType = sp.getInt("good_list_layout", 1);
		tv_nulldata = (TextView)findViewById(R.id.tv_nulldata);
		rl_goodslist_changelayout = (RelativeLayout) findViewById(R.id.rl_goodslist_changelayout);
		rl_goodslist_changelayout.setOnClickListener(this);
		iv_goodslist_changelayout = (ImageView) findViewById(R.id.iv_goodslist_changelayout);
		// The toggle icon mirrors layoutType. A stored value other than 1 or 2 leaves the icon
		// unset.
		switch(layoutType){
		case 1:
			iv_goodslist_changelayout.setBackgroundResource(R.drawable.screen_catalog_30);
			break;
		case 2:
			iv_goodslist_changelayout.setBackgroundResource(R.drawable.screen_catalog_clicked_30);
			break;
		}
		
		rlv_goodslist_fomain = (RefreshListView) findViewById(R.id.rlv_goodslist_fomain);
		rlv_goodslist_fomain.setOnRefreshListener(this);
		//全部
		rl_goodslist_all = (RelativeLayout)findViewById(R.id.rl_goodslist_all);
		tv_goodslist_all = (TextView)findViewById(R.id.tv_goodslist_all);
		rl_goodslist_all.setOnClickListener(this);
		// 分类
		rl_goodslist_classify = (RelativeLayout)findViewById(R.id.rl_goodslist_classify);
		tv_goodslist_classify = (TextView)findViewById(R.id.tv_goodslist_classify);
		rl_goodslist_classify.setOnClickListener(this);
		// 排序
		rl_goodslist_goodasc = (RelativeLayout)findViewById(R.id.rl_goodslist_goodasc);
		tv_goodslist_goodasc = (TextView)findViewById(R.id.tv_goodslist_goodasc);
		rl_goodslist_goodasc.setOnClickListener(this);
	}
	private void setAlphaAdapter(BaseAdapter adapter, ListView lv) {
		// Every list here is set through this helper. It wraps the adapter in a fade-in adapter
		// and replaces whatever adapter the ListView had before.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(lv);
		lv.setAdapter(animAdapter);
	}
	@Override
	public void onClick(View v) {
		// Handles the back button, the layout toggle, the three filter-bar popups and the
		// combined-filter popup opened from the title bar.
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			this.overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		// The toggle does nothing until a goods adapter exists. It then flips layoutType between 1
		// and 2, builds a fresh GoodsListAdapter and saves the choice.
		case R.id.rl_goodslist_changelayout:
			switch(layoutType){
			case 1:
				if(mGoodsListAdapter != null){
					layoutType = 2;
					iv_goodslist_changelayout.setBackgroundResource(R.drawable.screen_catalog_clicked_30);
					mGoodsListAdapter = new GoodsListAdapter(this, layoutType,act);
					setAlphaAdapter(mGoodsListAdapter,rlv_goodslist_fomain);
					edit.putInt("good_list_layout", 2);
					edit.commit();
				}
				break;
			case 2:
				if(mGoodsListAdapter != null){
					layoutType = 1;
					iv_goodslist_changelayout.setBackgroundResource(R.drawable.screen_catalog_30);
					mGoodsListAdapter = new GoodsListAdapter(this, layoutType,act);
					setAlphaAdapter(mGoodsListAdapter,rlv_goodslist_fomain);
					edit.putInt("good_list_layout", 1);
					edit.commit();
				}
				break;
			}
			break;
		//全部
		case R.id.rl_goodslist_all:
			// Each filter-bar tap first resets all four header labels, then highlights only the
			// tapped one with the up arrow.
			initViewStatus();
			tv_goodslist_all.setTextColor(0xfffda0a1);
			tv_goodslist_all.setCompoundDrawablesWithIntrinsicBounds(null, null,
	    			getResources().getDrawable(R.drawable.up_jt_red), null);
			if(allPopWindow == null){
				mCommonUtils.setPopListener(new PopwindowListener() {
					@Override
					public void setViewAttr(View v) {
						ListView lv_show = (ListView)v.findViewById(R.id.lv_show);
						// Menu labels map to act: 全部 -2, 拍卖 0, 一口价 1, 议价 2, 急售 3, 鉴定 4, 求购 5, 活动
						// -4. Only 活动 goes through loadActivityServer.
						final List<String> showItem = new ArrayList<String>();
						showItem.add("全部");
						showItem.add("拍卖");
						showItem.add("议价");
						showItem.add("一口价");
						showItem.add("急售");
						showItem.add("求购");
						showItem.add("鉴定");
						showItem.add("活动");
						final SelPubTextAdapter mSelPubTextAdapter = new SelPubTextAdapter(GoodsListActivity.this,showItem);
						mSelPubTextAdapter.curr = "全部";
						setAlphaAdapter(mSelPubTextAdapter,lv_show);
						lv_show.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								mSelPubTextAdapter.update(showItem.get(position));
								allPopWindow.dismiss();
								
								// Clears the rows already on screen before the reload, so old
								// items are not shown while the new request runs.
								if(index2List != null && mGoodsListAdapter != null){
									index2List.clear();
									mGoodsListAdapter.notifyDataSetChanged();
								}
								if(activityList != null && home3ActivityListAdapter != null){
									activityList.clear();
									home3ActivityListAdapter.notifyDataSetChanged();
								}
								
								if("全部".equals(showItem.get(position))){
									act = -2;
									isFresh = true;
									loadClassServer(true);
								}else if("拍卖".equals(showItem.get(position))){
									act = 0;
									isFresh = true;
									loadClassServer(true);
								}else if("议价".equals(showItem.get(position))){
									act = 2;
									isFresh = true;
									loadClassServer(true);
								}else if("一口价".equals(showItem.get(position))){
									act = 1;
									isFresh = true;
									loadClassServer(true);
								}else if("急售".equals(showItem.get(position))){
									act = 3;
									isFresh = true;
									loadClassServer(true);
								}else if("求购".equals(showItem.get(position))){
									act = 5;
									isFresh = true;
									loadClassServer(true);
								}else if("鉴定".equals(showItem.get(position))){
									act = 4;
									isFresh = true;
									loadClassServer(true);
								}else if("活动".equals(showItem.get(position))){
									act = -4;
									isFresh = true;
									loadActivityServer(true);
								}
							}
						});
					}
				});
				// This branch only builds the window on the first tap; the else branch shows the
				// kept window again under the same anchor.
				allPopWindow = mCommonUtils.getPopwindow(this, R.layout.activity_selpubtext_notitle , v_order_menu, "down");
				// Dismissing the popup in any way restores the label's default colour and down
				// arrow.
				allPopWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_goodslist_all.setTextColor(0xff3a3a3a);
						tv_goodslist_all.setCompoundDrawablesWithIntrinsicBounds(null, null,
				    			getResources().getDrawable(R.drawable.down_jt_black), null);
					}
				});
			}else{
				allPopWindow.showAsDropDown(v_order_menu);
			}
			break;
		//分类
		case R.id.rl_goodslist_classify:
			initViewStatus();
			tv_goodslist_classify.setTextColor(0xfffda0a1);
			tv_goodslist_classify.setCompoundDrawablesWithIntrinsicBounds(null, null,
	    			getResources().getDrawable(R.drawable.up_jt_red), null);
			if(classPopWindow == null){
				mCommonUtils.setPopListener(new PopwindowListener() {
					@Override
					public void setViewAttr(View v) {
						ListView lv_left = (ListView)v.findViewById(R.id.lv_left);
						lv_right = (ListView)v.findViewById(R.id.lv_right);
						
						// The left list is built from goodsClassList as it stands when the popup
						// is first built, and it starts with "全部分类" marked.
						final SelClassAdapter mSelClassAdapter = new SelClassAdapter(GoodsListActivity.this,goodsClassList);
						mSelClassAdapter.curr = "全部分类";
						setAlphaAdapter(mSelClassAdapter,lv_left);
						lv_left.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								mSelClassAdapter.update(goodsClassList.get(position).getName());
								// "全部分类" clears both ids, closes the popup and reloads the current
								// mode. Any other parent keeps the popup open and only fetches its
								// sub-categories into the right-hand list.
								if("全部分类".equals(goodsClassList.get(position).getName())){
									pid = 0;
									cid = 0;
									classPopWindow.dismiss();
									
									if(index2List != null && mGoodsListAdapter != null){
										index2List.clear();
										mGoodsListAdapter.notifyDataSetChanged();
									}
									if(activityList != null && home3ActivityListAdapter != null){
										activityList.clear();
										home3ActivityListAdapter.notifyDataSetChanged();
									}
									
									// Reloads by mode. An act value outside the listed cases
									// clears the rows but starts no request.
									switch(act){
									case -4:
										isFresh = true;
										loadActivityServer(true);
										break;
									case -3:
										isFresh = true;
										loadSilentServer(true);
										break;
									case -2:
									case -1:
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
									case 5:
									case 8:
										isFresh = true;
										loadClassServer(true);
										break;
									}
								}else{
									// loadClass2 is set before the request so its response fills
									// goodsClassList2. lv_right was assigned when this popup was
									// built, which is before any tap here.
									pid = goodsClassList.get(position).getId();
									loadClass2 = true;
									loadServerClassData(pid);
								}
							}
						});
					}
				});
				classPopWindow = mCommonUtils.getPopwindow(this, R.layout.activity_leftright_lv , v_order_menu, "down");
				classPopWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_goodslist_classify.setTextColor(0xff3a3a3a);
						tv_goodslist_classify.setCompoundDrawablesWithIntrinsicBounds(null, null,
				    			getResources().getDrawable(R.drawable.down_jt_black), null);
					}
				});
			}else{
				classPopWindow.showAsDropDown(v_order_menu);
			}
			break;
		//排序
		case R.id.rl_goodslist_goodasc:
			initViewStatus();
			tv_goodslist_goodasc.setTextColor(0xfffda0a1);
			tv_goodslist_goodasc.setCompoundDrawablesWithIntrinsicBounds(null, null,
	    			getResources().getDrawable(R.drawable.up_jt_red), null);
			if(ascPopWindow == null){
				mCommonUtils.setPopListener(new PopwindowListener() {
					@Override
					public void setViewAttr(View v) {
						ListView lv_show = (ListView)v.findViewById(R.id.lv_show);
						final List<String> showItem = new ArrayList<String>();
						showItem.add("默认排序");
						showItem.add("最新发布");
						showItem.add("价格最低");
						showItem.add("价格最高");
						final SelPubTextAdapter mSelPubTextAdapter = new SelPubTextAdapter(GoodsListActivity.this,showItem);
						mSelPubTextAdapter.curr = "默认排序";
						setAlphaAdapter(mSelPubTextAdapter,lv_show);
						lv_show.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								mSelPubTextAdapter.update(showItem.get(position));
								ascPopWindow.dismiss();
								
								if(index2List != null && mGoodsListAdapter != null){
									index2List.clear();
									mGoodsListAdapter.notifyDataSetChanged();
								}
								if(activityList != null && home3ActivityListAdapter != null){
									activityList.clear();
									home3ActivityListAdapter.notifyDataSetChanged();
								}
								
								// 默认排序 replaces the order object with empty field and sort. The
								// other items overwrite the two keys, for example 价格最高 gives field
								// "price" and sort "DESC".
								if("默认排序".equals(showItem.get(position))){
									jsonOrderBy = new JSONObject();
									try {
										jsonOrderBy.put("field", "");
										jsonOrderBy .put("sort", "");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}else if("最新发布".equals(showItem.get(position))){
									try {
										jsonOrderBy.put("field", "created");
										jsonOrderBy .put("sort", "DESC");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}else if("价格最低".equals(showItem.get(position))){
									try {
										jsonOrderBy.put("field", "price");
										jsonOrderBy .put("sort", "ASC");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}else if("价格最高".equals(showItem.get(position))){
									try {
										jsonOrderBy.put("field", "price");
										jsonOrderBy .put("sort", "DESC");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// The new order takes effect through the same mode switch used by
								// the other popups, starting again from page 1.
								switch(act){
								case -4:
									isFresh = true;
									loadActivityServer(true);
									break;
								case -3:
									isFresh = true;
									loadSilentServer(true);
									break;
								case -2:
								case -1:
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 8:
									isFresh = true;
									loadClassServer(true);
									break;
								}
							}
						});
					}
				});
				ascPopWindow = mCommonUtils.getPopwindow(this, R.layout.activity_selpubtext_notitle , v_order_menu, "down");
				ascPopWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_goodslist_goodasc.setTextColor(0xff3a3a3a);
						tv_goodslist_goodasc.setCompoundDrawablesWithIntrinsicBounds(null, null,
				    			getResources().getDrawable(R.drawable.down_jt_black), null);
					}
				});
			}else{
				ascPopWindow.showAsDropDown(v_order_menu);
			}
			break;
		case R.id.rl_titla_right:
			initViewStatus();
			tv_title_right.setTextColor(0xfffda0a1);
			tv_title_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
	    			getResources().getDrawable(R.drawable.up_jt_red), null);
			if(synthesizePopWindow == null){
				mCommonUtils.setPopListener(new PopwindowListener() {
					@Override
					public void setViewAttr(View v) {
						// One listener instance serves every button in the combined-filter popup
						// and switches on the view id.
						final SynthesizeOnClick synthesize = new SynthesizeOnClick();
						//输入价格
						et_goodslist_low = (EditText)v.findViewById(R.id.et_goodslist_low);
						// Both price boxes share the watcher logic, so typing in either one clears
						// the preset price highlight.
						et_goodslist_low.addTextChangedListener(new PriceTextWatcher());
						et_goodslist_high = (EditText)v.findViewById(R.id.et_goodslist_high);
						et_goodslist_high.addTextChangedListener(new PriceTextWatcher());
						tv_goodslist_100 = (TextView)v.findViewById(R.id.tv_goodslist_100);
						tv_goodslist_100.setOnClickListener(synthesize);
						tv_goodslist_1001 = (TextView)v.findViewById(R.id.tv_goodslist_1001);
						tv_goodslist_1001.setOnClickListener(synthesize);
						tv_goodslist_1k1w = (TextView)v.findViewById(R.id.tv_goodslist_1k1w);
						tv_goodslist_1k1w.setOnClickListener(synthesize);
						tv_goodslist_1w5w = (TextView)v.findViewById(R.id.tv_goodslist_1w5w);
						tv_goodslist_1w5w.setOnClickListener(synthesize);
						tv_goodslist_5w = (TextView)v.findViewById(R.id.tv_goodslist_5w);
						tv_goodslist_5w.setOnClickListener(synthesize);
						//是否原创
						tv_synthesize_y = (TextView)v.findViewById(R.id.tv_synthesize_y);
						tv_synthesize_y.setOnClickListener(synthesize);
						tv_synthesize_n = (TextView)v.findViewById(R.id.tv_synthesize_n);
						tv_synthesize_n.setOnClickListener(synthesize);
						//选择城市
						tv_synthesize_bj = (TextView)v.findViewById(R.id.tv_synthesize_bj);
						tv_synthesize_bj.setOnClickListener(synthesize);
						tv_synthesize_tj = (TextView)v.findViewById(R.id.tv_synthesize_tj);
						tv_synthesize_tj.setOnClickListener(synthesize);
						tv_synthesize_sh = (TextView)v.findViewById(R.id.tv_synthesize_sh);
						tv_synthesize_sh.setOnClickListener(synthesize);
						tv_synthesize_other = (TextView)v.findViewById(R.id.tv_synthesize_other);
						tv_synthesize_other.setOnClickListener(synthesize);
						//三级联动
						lv_city_1 = (ListView)v.findViewById(R.id.lv_city_1);
						provinceAdapter = new SelPubTextAdapter(GoodsListActivity.this,provinceList);
						setAlphaAdapter(provinceAdapter,lv_city_1);
						lv_city_2 = (ListView)v.findViewById(R.id.lv_city_2);
						cityAdapter = new SelPubTextAdapter(GoodsListActivity.this,cityList);
						setAlphaAdapter(cityAdapter,lv_city_2);
						lv_city_3 = (ListView)v.findViewById(R.id.lv_city_3);
						districtAdapter = new SelPubTextAdapter(GoodsListActivity.this,districtList);
						setAlphaAdapter(districtAdapter,lv_city_3);
						// Tapping a province sets selCity to it, rebuilds the city list and then
						// shows the districts of that province's first city. For example, picking
						// a province with cities [A, B] shows A's districts.
						lv_city_1.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								provinceAdapter.update(provinceList.get(position));
								selCity = provinceList.get(position);
								getCitis2Province(provinceList.get(position));
								cityAdapter = new SelPubTextAdapter(GoodsListActivity.this,cityList);
								setAlphaAdapter(cityAdapter,lv_city_2);
								// Uses the first city of the new list, so a province with no
								// cities gives an empty cityList and this call throws
								// IndexOutOfBoundsException.
								getDistrict2Citis(cityList.get(0));
								districtAdapter = new SelPubTextAdapter(GoodsListActivity.this,districtList);
								setAlphaAdapter(districtAdapter,lv_city_3);
							}
						});
						// Tapping a city makes it the selCity value and rebuilds only the district
						// list.
						lv_city_2.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								cityAdapter.update(cityList.get(position));
								selCity = cityList.get(position);
								getDistrict2Citis(cityList.get(position));
								districtAdapter = new SelPubTextAdapter(GoodsListActivity.this,districtList);
								setAlphaAdapter(districtAdapter,lv_city_3);
							}
						});
						// Tapping a district only marks it and stores it as selCity; no list
						// changes.
						lv_city_3.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								districtAdapter.update(districtList.get(position));
								selCity = districtList.get(position);
							}
						});
						
						// 重置、确定
						bt_synthesize_reset = (Button)v.findViewById(R.id.bt_synthesize_reset);
						bt_synthesize_reset.setOnClickListener(synthesize);
						bt_synthesize_confirm = (Button)v.findViewById(R.id.bt_synthesize_confirm);
						bt_synthesize_confirm.setOnClickListener(synthesize);
					}
				});
				synthesizePopWindow = mCommonUtils.getPopwindow(this, R.layout.activity_synthesize , v_order_menu, "down");
				synthesizePopWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						tv_title_right.setTextColor(0xff3a3a3a);
						tv_title_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
				    			getResources().getDrawable(R.drawable.down_jt_black), null);
					}
				});
			}else{
				synthesizePopWindow.showAsDropDown(v_order_menu);
			}
		}
	}
	
	/**
	 * Clears the preset price highlights whenever either box has text. selPrice itself changes
	 * only on confirm.
	 */
	private class PriceTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if(!TextUtils.isEmpty(et_goodslist_low.getText().toString())
					|| !TextUtils.isEmpty(et_goodslist_high.getText().toString())){
				initViewStatus2();
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	/**
	 * 选择分类
	 */
	private class RightOnItemClick implements OnItemClickListener{
		/**
		 * Stores the tapped sub-category as cid, closes the category popup, clears the shown rows
		 * and reloads the current mode from page 1.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			mSelClassAdapter.update(goodsClassList2.get(position).getName());
			cid = goodsClassList2.get(position).getId();
			classPopWindow.dismiss();
			
			if(index2List != null && mGoodsListAdapter != null){
				index2List.clear();
				mGoodsListAdapter.notifyDataSetChanged();
			}
			if(activityList != null && home3ActivityListAdapter != null){
				activityList.clear();
				home3ActivityListAdapter.notifyDataSetChanged();
			}
			
			switch(act){
			case -4:
				isFresh = true;
				loadActivityServer(true);
				break;
			case -3:
				isFresh = true;
				loadSilentServer(true);
				break;
			case -2:
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8:
				isFresh = true;
				loadClassServer(true);
				break;
			}
		}
	}
	/**
	 * 选择综合查询
	 */
	private class SynthesizeOnClick implements OnClickListener{
		/**
		 * Price presets, the original flag and city presets only update fields and highlights.
		 * Nothing is sent until the confirm button, which dismisses the popup and reloads the
		 * current mode.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each price preset resets the other preset highlights, empties both typed boxes and
			// stores its range in selPrice.
			case R.id.tv_goodslist_100:
				initViewStatus2();
				tv_goodslist_100.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_goodslist_100.setTextColor(0xfff5636d);
				et_goodslist_low.setText("");
				et_goodslist_high.setText("");
				selPrice = "0-100";
				break;
			case R.id.tv_goodslist_1001:
				initViewStatus2();
				tv_goodslist_1001.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_goodslist_1001.setTextColor(0xfff5636d);
				et_goodslist_low.setText("");
				et_goodslist_high.setText("");
				selPrice = "100-1000";
				break;
			case R.id.tv_goodslist_1k1w:
				initViewStatus2();
				tv_goodslist_1k1w.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_goodslist_1k1w.setTextColor(0xfff5636d);
				et_goodslist_low.setText("");
				et_goodslist_high.setText("");
				selPrice = "1000-10000";
				break;
			case R.id.tv_goodslist_1w5w:
				initViewStatus2();
				tv_goodslist_1w5w.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_goodslist_1w5w.setTextColor(0xfff5636d);
				et_goodslist_low.setText("");
				et_goodslist_high.setText("");
				selPrice = "10000-50000";
				break;
			case R.id.tv_goodslist_5w:
				initViewStatus2();
				tv_goodslist_5w.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_goodslist_5w.setTextColor(0xfff5636d);
				et_goodslist_low.setText("");
				et_goodslist_high.setText("");
				// The top preset stores a single value with no dash, unlike the other ranges.
				selPrice = "50000";
				break;
				
			// The two original options are exclusive. Choosing one clears the other's background
			// and sets isOriginal to 1 or 0.
			case R.id.tv_synthesize_y:
				tv_synthesize_n.setBackgroundResource(0);
				tv_synthesize_n.setTextColor(0xffffffff);
				tv_synthesize_y.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
				tv_synthesize_y.setTextColor(0xfff5636d);
				isOriginal = 1;
				break;
			case R.id.tv_synthesize_n:
				tv_synthesize_y.setBackgroundResource(0);
				tv_synthesize_y.setTextColor(0xffffffff);
				tv_synthesize_n.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
				tv_synthesize_n.setTextColor(0xfff5636d);
				isOriginal = 0;
				break;
				
			// The first city preset means no city filter, so selCity becomes empty.
			case R.id.tv_synthesize_bj:
				initViewStatus3();
				tv_synthesize_bj.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_synthesize_bj.setTextColor(0xfff5636d);
				selCity = "";
				break;
			case R.id.tv_synthesize_tj:
				initViewStatus3();
				tv_synthesize_tj.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_synthesize_tj.setTextColor(0xfff5636d);
				selCity = "北京";
				break;
			case R.id.tv_synthesize_sh:
				initViewStatus3();
				tv_synthesize_sh.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_synthesize_sh.setTextColor(0xfff5636d);
				selCity = "上海";
				break;
			// The other-city option stores nothing itself. It reveals the three cascading lists,
			// whose taps set selCity.
			case R.id.tv_synthesize_other:
				initViewStatus3();
				tv_synthesize_other.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_synthesize_other.setTextColor(0xfff5636d);
				lv_city_1.setVisibility(View.VISIBLE);
				lv_city_2.setVisibility(View.VISIBLE);
				lv_city_3.setVisibility(View.VISIBLE);
				break;
			//重置
			case R.id.bt_synthesize_reset:
				// Reset restores the defaults: no price, original 0, no city, with the first city
				// option and the no option highlighted.
				selPrice = "";
				isOriginal = 0;
				selCity = "";
				
				initViewStatus2();
				initViewStatus3();
				tv_synthesize_bj.setBackgroundResource(R.drawable.textview_f5636d_border10);
				tv_synthesize_bj.setTextColor(0xfff5636d);
				tv_synthesize_y.setBackgroundResource(0);
				tv_synthesize_y.setTextColor(0xffffffff);
				tv_synthesize_n.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
				tv_synthesize_n.setTextColor(0xfff5636d);
				break;
			//确定筛选
			case R.id.bt_synthesize_confirm:
				// A typed range is used only when both boxes are filled and low is strictly less
				// than high. Input that is not a number shows a toast and keeps the popup open. With
				// only one box filled, the previous selPrice is kept.
				if(!TextUtils.isEmpty(et_goodslist_low.getText().toString()) && !TextUtils.isEmpty(et_goodslist_high.getText().toString())){
					// BigDecimal compares the typed values exactly. Example: low "100" and high
					// "500" give -1 and selPrice "100-500", while "500" and "500" give 0 and a
					// toast.
					int cmp;
					try {
						cmp = new BigDecimal(et_goodslist_low.getText().toString()).compareTo(new BigDecimal(et_goodslist_high.getText().toString()));
					} catch (NumberFormatException e) {
						CommonUtils.showToast(GoodsListActivity.this, "请输入正确的金额.", 1);
						return;
					}
					if(cmp<0){
						selPrice = et_goodslist_low.getText().toString()+"-"+et_goodslist_high.getText().toString();
					}else{
						CommonUtils.showToast(GoodsListActivity.this, "最低金额应小于最大金额.", 1);
						return;
					}
				}
				
				// Reached after a valid typed range, or when at most one box is filled; it closes
				// the popup and reloads with the current filters.
				synthesizePopWindow.dismiss();
				
				if(index2List != null && mGoodsListAdapter != null){
					index2List.clear();
					mGoodsListAdapter.notifyDataSetChanged();
				}
				if(activityList != null && home3ActivityListAdapter != null){
					activityList.clear();
					home3ActivityListAdapter.notifyDataSetChanged();
				}
				
				switch(act){
				case -4:
					isFresh = true;
					loadActivityServer(true);
					break;
				case -3:
					isFresh = true;
					loadSilentServer(true);
					break;
				case -2:
				case -1:
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 8:
					isFresh = true;
					loadClassServer(true);
					break;
				}
				break;
			}
		}
		
	}
	/**
	 * 初始化城市筛选
	 */
	private void initViewStatus3(){
		// Returns the four city options to the unselected look and hides the cascading lists,
		// which only the other-city option shows again.
		tv_synthesize_bj.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_synthesize_bj.setTextColor(0xff565656);
		tv_synthesize_tj.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_synthesize_tj.setTextColor(0xff565656);
		tv_synthesize_sh.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_synthesize_sh.setTextColor(0xff565656);
		tv_synthesize_other.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_synthesize_other.setTextColor(0xff565656);
		lv_city_1.setVisibility(View.GONE);
		lv_city_2.setVisibility(View.GONE);
		lv_city_3.setVisibility(View.GONE);
	}
	/**
	 * 初始化价格筛选
	 */
	private void initViewStatus2(){
		// Returns the five price presets to the unselected look without changing selPrice.
		tv_goodslist_100.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_goodslist_100.setTextColor(0xff565656);
		tv_goodslist_1001.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_goodslist_1001.setTextColor(0xff565656);
		tv_goodslist_1k1w.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_goodslist_1k1w.setTextColor(0xff565656);
		tv_goodslist_1w5w.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_goodslist_1w5w.setTextColor(0xff565656);
		tv_goodslist_5w.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_goodslist_5w.setTextColor(0xff565656);
	}
	/**
	 * 重置顶部筛选栏状态
	 */
	private void initViewStatus(){
		// Puts all four header labels back to the default colour and down arrow, so that only the
		// label tapped afterwards shows as active.
		tv_goodslist_all.setTextColor(0xff3a3a3a);
		tv_goodslist_classify.setTextColor(0xff3a3a3a);
		tv_goodslist_goodasc.setTextColor(0xff3a3a3a);
		tv_title_right.setTextColor(0xff3a3a3a);
		
		tv_goodslist_all.setCompoundDrawablesWithIntrinsicBounds(null, null,
    			getResources().getDrawable(R.drawable.down_jt_black), null);
		tv_goodslist_classify.setCompoundDrawablesWithIntrinsicBounds(null, null,
    			getResources().getDrawable(R.drawable.down_jt_black), null);
		tv_goodslist_goodasc.setCompoundDrawablesWithIntrinsicBounds(null, null,
    			getResources().getDrawable(R.drawable.down_jt_black), null);
		tv_title_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
    			getResources().getDrawable(R.drawable.down_jt_black), null);
	}
	
	/**
	 * 加载分类数据
	 * @param pid
	 */
	private void loadServerClassData(final int pid) {
		// A result of 0 from the network check means no request is made; the user sees a toast.
		if (CommonUtils.isNetworkAvailable(GoodsListActivity.this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			CommonUtils.startDialog(this, "请稍后.");
			// The request body is built and sent from a new thread. The parsed result reaches the
			// UI through mHandler messages, and error paths stop the dialog and show a toast.
			new Thread(){
				public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("pid", pid);
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(),
							"UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(GoodsListActivity.this, HttpMethod.POST,
							ServerUrlUtils.categorylist,
							params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (!TextUtils.isEmpty(info.result)) {
								JSONObject resultJb = ResponseParser
										.responseParse2JSONObject(info.result);
								if (resultJb != null) {
									try {
										if (resultJb
												.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											// loadClass2 picks the target list, so which list a
											// response fills depends on the flag's value when that
											// response arrives.
											if(loadClass2){
												goodsClassList2 = ResponseParser.responseParse2GoodsClsList(GoodsListActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_CLASS2_SUCCESS);
											}else{
												// The top-level list is rebuilt with a synthetic
												// "全部分类" entry (id 0) first. The left list relies on
												// that entry to reset pid and cid.
												goodsClassList = new ArrayList<GoodsClassBean>();
												GoodsClassBean goodsClass = new GoodsClassBean();
												goodsClass.setId(0);
												goodsClass.setName("全部分类");
												goodsClassList.add(goodsClass);
												
												goodsClassList.addAll(ResponseParser.responseParse2GoodsClsList(GoodsListActivity.this, resultJb));
												mHandler.sendEmptyMessage(RESPONSE_CLASS_SUCCESS);
											}
										} else if (resultJb
												.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(GoodsListActivity.this);
											CommonUtils.loginDialog(GoodsListActivity.this);
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(GoodsListActivity.this,resultJb.getString("errorMsg"), 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}else{
									CommonUtils.stopDialog();
									CommonUtils.showToast(GoodsListActivity.this, "分类信息获取失败，请稍后再试", 1);
								}
							}
						}
						@Override
						public void onFailure(HttpException error,
								String msg) {
							CommonUtils.stopDialog();
							CommonUtils.showToast(GoodsListActivity.this, "网络无响应，请稍后再试...", 1);
						}
					});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
		}.start();
	  }
	}
	/**
	 * 从服务端拉取档期列表
	 * @param showWait
	 */
	private void loadSilentServer(final boolean showWait) {
		// A fresh load, whatever page was reached before, starts again from page 1.
		if(isFresh){
			pages = 1;
		}
		// Sends a schedule search with the current filters, page and sort order; status is fixed
		// at 0.
		if (CommonUtils.isNetworkAvailable(GoodsListActivity.this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			if(showWait){
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread(){
				public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("status", 0);
					jsonParams.put("categoryId", categoryId);
					jsonParams.put("page", pages);
					jsonParams.put("title", title);
					jsonParams.put("isSearch", 1);
					jsonParams.put("orderBy",jsonOrderBy);
					jsonParams.put("address", selCity);
					jsonParams.put("prices", selPrice);
					jsonParams.put("isOriginal", isOriginal);
					jsonParams.put("pid", pid);
					
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(),
							"UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(GoodsListActivity.this, HttpMethod.POST,
							ServerUrlUtils.schedulelist,
							params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (!TextUtils.isEmpty(info.result)) {
								JSONObject resultJb = ResponseParser
										.responseParse2JSONObject(info.result);
								if (resultJb != null) {
									try {
										if (resultJb
												.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											// A total of 0 sends NULL_DATA and leaves scheduleList
											// untouched, so earlier rows stay in that list.
											if(resultJb.getInt("total") == 0){
												mHandler.sendEmptyMessage(NULL_DATA);
											}else{
												// The server's page numbers replace the local ones,
												// so the next onLoadingMore compares the page that
												// was actually returned.
												pages = resultJb.getInt("pages");
												totalPages = resultJb.getInt("totalPages");
												serverTime = resultJb.getLong("serverTime");
												List<ScheduleBean> result = ResponseParser.responseParse2ScheduleList(GoodsListActivity.this, resultJb);
												// A fresh load or the first response replaces the
												// list; a load-more appends. For example, page 2
												// with 10 rows added to 10 gives 20.
												if(scheduleList == null || isFresh){
													scheduleList = result;
												}else{
													scheduleList.addAll(result);
												}
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(GoodsListActivity.this,resultJb.getString("errorMsg"), 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}else{
									CommonUtils.stopDialog();
									CommonUtils.showToast(GoodsListActivity.this, "档期列表获取失败，请稍后再试", 1);
								}
							}
						}
						@Override
						public void onFailure(HttpException error,
								String msg) {
							CommonUtils.stopDialog();
							CommonUtils.showToast(GoodsListActivity.this, "网络无响应，请稍后再试...", 1);
						}
					});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
		}.start();
	  }
	}
	// 获取活动列表服务端接口
	private void loadActivityServer(final boolean showWait) {
		// A fresh load, whatever page was reached before, starts again from page 1.
		if(isFresh){
			pages = 1;
		}
		// Unlike loadSilentServer, the no-network branch also stops any dialog that is showing.
		if (CommonUtils.isNetworkAvailable(GoodsListActivity.this) == 0) {
			CommonUtils.showToast(GoodsListActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
		}else{
			if(showWait){
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread(){
				public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					// The activity search sends cid as well as pid but no status or categoryId.
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("page", pages);
					jsonParams.put("title", title);
					jsonParams.put("isSearch", 1);
					jsonParams.put("orderBy",jsonOrderBy);
					jsonParams.put("address", selCity);
					jsonParams.put("prices", selPrice);
					jsonParams.put("isOriginal", isOriginal);
					jsonParams.put("pid", pid);
					jsonParams.put("cid", cid);
					
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(),
																					"UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(GoodsListActivity.this, HttpMethod.POST,
											ServerUrlUtils.activitylist,
											params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (!TextUtils.isEmpty(info.result)) {
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if (resultJb != null) {
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											if(resultJb.getInt("total") == 0){
												mHandler.sendEmptyMessage(NULL_DATA);
											}else{
												pages = resultJb.getInt("pages");
												totalPages = resultJb.getInt("totalPages");
												// Same replace-or-append rule as the schedule list,
												// applied to activityList; serverTime is not read
												// from this response.
												List<ActivityBean> result = ResponseParser.responseParse2ActivityList(GoodsListActivity.this, resultJb);
												if(activityList == null || isFresh){
													activityList = result;
												}else{
													activityList.addAll(result);
												}
												mHandler.sendEmptyMessage(RESPONSE_ACTIVITY_SUCCESS);
											}
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(GoodsListActivity.this, resultJb.getString("errorMsg"), 1);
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
							CommonUtils.stopDialog();
							CommonUtils.showToast(GoodsListActivity.this, "网络无响应，请稍后再试.", 1);
						}
					});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
		}.start();
	  }
	}
	private void loadClassServer(final boolean showWait){
		// A fresh load, whatever page was reached before, starts again from page 1.
		if(isFresh){
			pages = 1;
		}
		// Serves every goods mode, that is every act except -3 and -4, against the index endpoint.
		if (CommonUtils.isNetworkAvailable(GoodsListActivity.this) == 0) {
			CommonUtils.showToast(GoodsListActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
		}else{
			if(showWait){
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread(){
				public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("page", pages);
					jsonParams.put("pid", pid);
					jsonParams.put("cid", cid);
					jsonParams.put("isSearch",1);
					jsonParams.put("orderBy",jsonOrderBy);
					jsonParams.put("address", selCity);
					jsonParams.put("prices", selPrice);
					jsonParams.put("isOriginal", isOriginal);
					jsonParams.put("title", title);
					
					// Modes 8 and -2 send no "type", so the result is not limited to one goods
					// type. For example, act 3 sends type 3.
					if(act != 8 && act != -2){
						jsonParams.put("type", act);
					}
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(GoodsListActivity.this, HttpMethod.POST,
											ServerUrlUtils.indexindex,
											params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (!TextUtils.isEmpty(info.result)) {
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if (resultJb != null) {
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											if(resultJb.getInt("total") == 0){
												mHandler.sendEmptyMessage(NULL_DATA);
											}else{
												pages = resultJb.getInt("pages");
												totalPages = resultJb.getInt("totalPages");
												serverTime = resultJb.getLong("serverTime");
												// Same replace-or-append rule, applied to
												// index2List, and serverTime is refreshed from the
												// response.
												List<Index2ListBean> result = ResponseParser.responseParse2IndexIndexList(GoodsListActivity.this, resultJb);
												if(index2List == null || isFresh){
													index2List = result;
												}else{
													index2List.addAll(result);
												}
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(GoodsListActivity.this, resultJb.getString("errorMsg"), 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
						@Override
						public void onFailure(HttpException error,String msg) {
							CommonUtils.stopDialog();
							CommonUtils.showToast(GoodsListActivity.this, "网络无响应，请稍后再试.", 1);
						}
					});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
		}.start();
	  }
	}
	/**
	 * Cancelled in shuntDownTimer and whenever the goods adapter is rebuilt on a fresh load.
	 */
	public ServerTimeDownTimer mServerTimeDownTimer;
	/**
	 * Created on the main thread when the activity is constructed, so each message is handled
	 * there. That is why list and view updates happen here and not in the loaders.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Stops the dialog, hides the empty-data text and makes sure rows are clickable before
			// the adapter is updated.
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_nulldata.setVisibility(View.GONE);
				rlv_goodslist_fomain.setOnItemClickListener(GoodsListActivity.this);
				// Appending keeps the current adapter and only notifies it. A fresh load or the
				// first response builds a new GoodsListAdapter with the current layoutType and
				// act.
				if(mGoodsListAdapter != null && !isFresh){
					mGoodsListAdapter.notifyDataSetChanged();
				}else{
					// Stops the shared timer before the old adapter is replaced, so it does not go
					// on running for rows that are gone.
					if(mGoodsListAdapter != null && mServerTimeDownTimer != null){
						mServerTimeDownTimer.cancel();
						globeServerTime = "";
					}
					mGoodsListAdapter = new GoodsListAdapter(GoodsListActivity.this, layoutType,act);
					setAlphaAdapter(mGoodsListAdapter,rlv_goodslist_fomain);
				}
				// Hides whichever refresh indicator the request came from and clears its flag, so
				// the next refresh or load-more can start.
				if(isFresh){
					rlv_goodslist_fomain.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_goodslist_fomain.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_ACTIVITY_SUCCESS:
				CommonUtils.stopDialog();
				tv_nulldata.setVisibility(View.GONE);
				rlv_goodslist_fomain.setOnItemClickListener(GoodsListActivity.this);
				// The activity list gets its own adapter type, built with activityList and the
				// "goodslist" tag.
				if(home3ActivityListAdapter != null  && !isFresh){
					home3ActivityListAdapter.notifyDataSetChanged();
				}else{
					home3ActivityListAdapter = new Home3ActivityListAdapter(GoodsListActivity.this,activityList,"goodslist");
					setAlphaAdapter(home3ActivityListAdapter,rlv_goodslist_fomain);
				}
				if(isFresh){
					rlv_goodslist_fomain.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_goodslist_fomain.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_CLASS_SUCCESS:
				CommonUtils.stopDialog();
				break;
			// Attaches RightOnItemClick and the sub-category adapter to lv_right, then resets
			// loadClass2 so that later category responses fill the top-level list again.
			case RESPONSE_CLASS2_SUCCESS:
				CommonUtils.stopDialog();
				lv_right.setOnItemClickListener(new RightOnItemClick());
				mSelClassAdapter = new SelClassAdapter(GoodsListActivity.this,goodsClassList2);
				setAlphaAdapter(mSelClassAdapter,lv_right);
				loadClass2 = false;
				break;
			// An empty result shows the no-data text but keeps the current adapter, and it still
			// hides any refresh indicator.
			case NULL_DATA:
				CommonUtils.stopDialog();
				tv_nulldata.setVisibility(View.VISIBLE);
				if(isFresh){
					rlv_goodslist_fomain.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_goodslist_fomain.hideFooterView();
					isLoadMore = false;
				}
				break;
			}
		}
	};
	/**
	 * Pull-to-refresh restarts the current mode from page 1 without the blocking dialog. Schedule
	 * mode stops all countdowns first.
	 */
	@Override
	public void onDownPullRefresh() {
		switch(act){
		case -4:
			pages = 1;
			isFresh = true;
			loadActivityServer(false);
			break;
		case -3:
			shuntDownTimer();
			pages = 1;
			isFresh = true;
			loadSilentServer(false);
			break;
		case -2:
		case -1:
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
			pages = 1;
			isFresh = true;
			loadClassServer(false);
			break;
		}
	}
	/**
	 * Load-more asks for the next page only while pages < totalPages. For example, pages 2 of 3
	 * requests page 3, and pages 3 of 3 shows a toast and hides the footer.
	 */
	@Override
	public void onLoadingMore() {
		switch(act){
		case -4:
			if (pages >= totalPages) {
				CommonUtils.showToast(this, "已没有更多数据", 1);
				rlv_goodslist_fomain.hideFooterView();
			}else{
				pages++;
				isLoadMore = true;
				loadActivityServer(false);
			}
			break;
		case -3:
			if (pages >= totalPages) {
				CommonUtils.showToast(this, "已没有更多数据", 1);
				rlv_goodslist_fomain.hideFooterView();
			}else{
				pages++;
				isLoadMore = true;
				loadSilentServer(false);
			}
			break;
		case -2:
		case -1:
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
			if (pages >= totalPages) {
				CommonUtils.showToast(this, "已没有更多数据", 1);
				rlv_goodslist_fomain.hideFooterView();
			}else{
				pages++;
				isLoadMore = true;
				loadClassServer(false);
			}
			break;
		}
	}
	/**
	 * Opens the detail screen that matches the current mode and, for goods and schedules, the
	 * row's own type.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while the list is refreshing.
		if(rlv_goodslist_fomain.isFreshing()){
			return;
		}else{
			//列表带有头部视图，下标从1开始
			position -=1;
			// Activities open their details by code. Schedules of type 0 open
			// ScheduleDetailActivity, and type 1 opens SynchronousSilentActivity.
			switch(act){
			case -4:
				Intent intent3 = new Intent(GoodsListActivity.this,ActivityDetailsInfoActivity.class);
				intent3.putExtra("code",activityList.get(position).getCode());
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case -3:
				String code = scheduleList.get(position).getScheduleCode();
				switch(scheduleList.get(position).getType()){
				case 0:
					String pic = scheduleList.get(position).getPic();
					Intent intent4 = new Intent(GoodsListActivity.this,ScheduleDetailActivity.class);
					intent4.putExtra("code", code);
					startActivity(intent4);
					overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					break;
				case 1:
					Intent intent6 = new Intent(GoodsListActivity.this,SynchronousSilentActivity.class);
					intent6.putExtra("code", code);
					startActivity(intent6);
					overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					break;
				}
				break;
			case -2:
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8:
				// Goods type picks the screen: 0 auction details, 1 to 3 goods info (which also
				// receives the type), 4 authentication, 5 ask-to-buy, 7 activity details. Other
				// types open nothing.
				switch(index2List.get(position).getType()){
				case 0:
					Intent intent = new Intent(this,AuctionDetailsActivity.class);
					intent.putExtra("code", index2List.get(position).getCode());
					startActivity(intent);
					break;
				case 1:
				case 2:
				case 3:
					Intent intent2 = new Intent(this,GoodsInfosActivity.class);
					intent2.putExtra("code", index2List.get(position).getCode());
					intent2.putExtra("goodsType", index2List.get(position).getType());
					startActivity(intent2);
					break;
				case 4:
					Intent intent5 = new Intent(GoodsListActivity.this,AuthenticateDetailsActivity.class);
					intent5.putExtra("code",index2List.get(position).getCode());
					startActivity(intent5);
					break;
				case 5:
					Intent intent9 = new Intent(GoodsListActivity.this,AskToBuyDetailsActivity.class);
					intent9.putExtra("code",index2List.get(position).getCode());
					startActivity(intent9);
					break;
				case 7:
					Intent intent7 = new Intent(GoodsListActivity.this,ActivityDetailsInfoActivity.class);
					intent7.putExtra("code",index2List.get(position).getCode());
					startActivity(intent7);
					break;
				}
				// The slide transition is applied after the inner switch, even when no screen was
				// started.
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			}
		}
	}
	
	
}
