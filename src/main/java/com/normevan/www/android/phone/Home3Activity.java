/*
 * Drives a home screen that shows one of six server-backed lists at a time: 推荐, 拍卖, 商城, 求购, 鉴定 and
 * 活动, in menu order. The starting list comes from the "showItem" intent extra, and after that a
 * tap on the horizontal menu or a swipe on any list switches between them. Each loadServer… method
 * does the same work: it checks the network, starts a thread that POSTs a JSON body holding the
 * token and a page number, parses the reply into a list and banners, then sends a message to the
 * handler, which builds or refreshes the adapter on the main thread. All tabs share currBrowser,
 * the isFresh and isLoadMore flags and one page/total pair per tab, so the order in which these
 * fields are set before a load matters. Detail screens are started for a result, and
 * onActivityResult uses the returned code to remove the deleted row from the matching list.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.Home3ActivityListAdapter;
import com.normevan.www.android.phone.adapter.Home3AskToBuyListAdapter;
import com.normevan.www.android.phone.adapter.Home3AuctionListAdapter;
import com.normevan.www.android.phone.adapter.Home3AuthenticateAdapter;
import com.normevan.www.android.phone.adapter.Home3MarketListAdapter;
import com.normevan.www.android.phone.adapter.Home3MenuAdapter;
import com.normevan.www.android.phone.adapter.Home3RecommendAdapter;
import com.normevan.www.android.phone.anim.CharacterParser;
import com.normevan.www.android.phone.anim.Home3ArtGroListAdapter;
import com.normevan.www.android.phone.anim.PinyinComparator;
import com.normevan.www.android.phone.anim.SideBar;
import com.normevan.www.android.phone.anim.SortModel;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.LoadListView;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.ActivityBean;
import com.normevan.www.android.phone.domain.AskToBuyBean;
import com.normevan.www.android.phone.domain.AuctionListBean;
import com.normevan.www.android.phone.domain.AuthenticateBean;
import com.normevan.www.android.phone.domain.BannerBean;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.MarketListBean;
import com.normevan.www.android.phone.domain.RecommendUserBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.IndexRightMenu;
import com.normevan.www.android.phone.utils.LTRMoveUtils;
import com.normevan.www.android.phone.utils.LeftPopUpWindow;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the title-button click listener, as the pull-to-refresh and load-more listener for
 * whichever list is visible (currBrowser picks which one), and as the item listener of the top
 * menu.
 */
public class Home3Activity extends BaseActivity implements View.OnClickListener,OnRefreshListener,AdapterView.OnItemClickListener{
	
	/**
	 * Handler message codes. Each loader sends its own success code once its data has been stored,
	 * and sends NULL_DATA when the server reports a total of 0. These values are only compared
	 * inside this class.
	 */
	private static final int NULL_DATA = 404;
	private static final int RESPONSE_ARTGRO_SUCCESS = 206;
	private static final int RESPONSE_AUTHENTICATE_SUCCESS = 205;
	private static final int RESPONSE_LOADACTIVITY_SUCCESS = 204;
	private static final int RESPONSE_LOADASKTOBUY_SUCCESS = 203;
	private static final int RESPONSE_LOADAUCTIONLIST_SUCCESS = 201;
	private static final int RESPONSE_LOADINDEX_SUCCESS = 200;
	private static final int RESPONSE_LOADMARKETLIST_SUCCESS = 202;
	
	/**
	 * Share menu anchored to the right title area. It is filled and shown from onClick.
	 */
	private IndexRightMenu mIndexRightMenu;
	// 左上分栏处的悬浮菜单
	private LeftPopUpWindow mLeftPopUpWindow;
	private RelativeLayout rl_newhome_layout;// 最外层的 父容器
	
	private RelativeLayout rl_title_left;// 主界面左上角的布局
	private RelativeLayout rl_title_right;// 主界面右上角的布局
	
	/**
	 * Every change of currBrowser in this class is followed by notifyDataSetChanged on
	 * home3MenuAdapter.
	 */
	private HorizontialListView hlv_home3_menu;//菜单
	private List<String> menuList;
	private Home3MenuAdapter home3MenuAdapter;
	
	private RelativeLayout rl_null_data;//无数据提示
	
	/**
	 * View numbering does not follow currBrowser. Tabs 1, 2 and 3 use rlv_home3_1, _2 and _3, tab
	 * 4 uses _5, tab 5 uses _7 and tab 6 uses _6. rlv_home3_4 is the letter-indexed list inside
	 * fl_home3_4, which no menu position or swipe shows.
	 */
	private RefreshListView rlv_home3_1;
	private RefreshListView rlv_home3_2;
	private RefreshListView rlv_home3_3;
	private RefreshListView rlv_home3_5;
	
	private FrameLayout fl_home3_4;
	private LoadListView rlv_home3_4;
	private RefreshListView rlv_home3_6;
	private RefreshListView rlv_home3_7;
	
	/**
	 * Loaders write these lists, and adapters are built over the same list objects. An append with
	 * addAll is therefore visible after notifyDataSetChanged, but a replaced list needs a new
	 * adapter, which the handler creates whenever isFresh is set.
	 */
	private List<RecommendUserBean> recommendUserList;
	
	private List<AskToBuyBean> askToBuyList;
	
	private List<ActivityBean> activityList;
	private List<AuthenticateBean> authenticateList;
	
	private List<Index2ListBean> index2List;
	
	private List<BannerBean> indexBannerList;//首页推荐banner
	/**
	 * Banner lists for the auction, market, ask-to-buy and authenticate tabs. They are passed to
	 * those adapters only when an adapter is created. The activity tab has no banner list.
	 */
	private List<BannerBean> bannerList;
	private List<BannerBean> marketBannerList;
	private List<BannerBean> askToBuyBannerList;
	private List<BannerBean> authenticateBannerList;
	
	private Home3RecommendAdapter home3RecommendAdapter;
	
	private Home3AuctionListAdapter home3AuctionListAdapter;
	private List<AuctionListBean> auctionList;

	private Home3MarketListAdapter home3MarketListAdapter;
	private Home3ArtGroListAdapter home3ArtGroListAdapter;
	private List<MarketListBean> marketList;
	private Home3AskToBuyListAdapter home3AskToBuyListAdapter;
	private Home3ActivityListAdapter home3ActivityListAdapter;
	private Home3AuthenticateAdapter home3AuthenticateAdapter;
	private SharedPreferences sp;
	
	/**
	 * Each tab keeps two counters. The first is the page to request, and it is overwritten by the
	 * server's "pages" value on success. The second is the server's "totalPages" and stays 0 until
	 * the first success. onLoadingMore compares the pair before it increments the page.
	 */
	private int indexPages=1;//首页列表数据起始页
	private int indexTotalPages=0;//首页列表数据最后一页
	
	/**
	 * Example: pages=2 and totalPages=5. Load more sends page 3. If that request fails, endLoad
	 * sets pages back to 2, so the next attempt asks for page 3 again.
	 */
	private int pages=1;//拍卖列表起始页
	private int totalPages=0;//拍卖列表最后一页
	private int marketPages=1;
	private int marketTotalPages=0;
	
	private int artGroPages=1;//艺术馆列表起始页
	private int artGroTotalPages=0;//艺术馆列表最后一页
	
	
	private int buyPages=1;
	private int buyTotalPages=0;
	private int activityPages = 1;
	private int activityTotalPages=0;
	private int authenticatePages = 1;
	private int authenticateTotalPages=0;
	/**
	 * Visible tab, 1 to 6, in the same order as menuList. It is also what onDownPullRefresh,
	 * onLoadingMore and the swipe handler switch on.
	 */
	public int currBrowser = 1;
	/**
	 * All four animations last 500 ms and use the window width from CommonUtils.getManageWidth.
	 * leftOut moves a view from its place to one width left. leftIn and rightOut both move from
	 * its place to one width right. rightInt moves from one width right back to its place.
	 */
	private TranslateAnimation leftOut;//向左移出
	private TranslateAnimation leftIn;//向右移出
	private TranslateAnimation rightOut;//向右移出
	private TranslateAnimation rightInt;//从右侧移入
	/************
	 * 艺术家店铺列表
	 **********/
	private List<SortModel> SourceDateList;
	/**
	 * Letter sidebar and its pop-up label for rlv_home3_4. They are only wired up in initArtGro.
	 */
	private SideBar sideBar;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * Starting tab from the intent. Values 0 to 5 map to currBrowser 1 to 6. Any other value
	 * leaves every list hidden and loads nothing.
	 */
	private int showItem=0;
	/**
	 * Shared across all tabs. It is set by onLoadingMore and cleared once the footer is hidden,
	 * by the handler or by endLoad.
	 */
	private boolean isLoadMore = false;
	/**
	 * Set by onDownPullRefresh and onStart before a reload. While it is true, loaders replace the
	 * tab's list instead of appending, and the handler builds a new adapter. It is cleared once
	 * the header is hidden, either by the handler or by endLoad.
	 */
	private boolean isFresh = false;
	/**
	 * Lets onStart skip its reload on the first start, because onCreate has already started a
	 * load.
	 */
	private boolean firstStart = true;
	/**
	 * initTitle and init must run before the switch, because the switch uses home3MenuAdapter and
	 * the list views. Only the starting list gets its refresh and item listeners here. Every other
	 * list gets them the first time it is shown without an adapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home3);
		currentPageStr = "bt_home";
	    super.initFooterClick();
	    super.setFooterStatus("bt_home");//操作底部下标对应显示
	    // A missing extra gives 0, which is the 推荐 tab.
	    showItem = getIntent().getIntExtra("showItem", 0);
		initTitle();
		init();
		// Clears the first-login flags each time this screen is created.
		this.editFirstHandler();
		switch (showItem) {
		case 0:
			currBrowser=1;
			home3MenuAdapter.notifyDataSetChanged();
			rlv_home3_1.setVisibility(View.VISIBLE);
			rlv_home3_1.setOnRefreshListener(this);
			rlv_home3_1.setOnItemClickListener(new IndexIndexOnItemClick());
			this.loadServerIndex(true);
			break;
		case 1:
			currBrowser = 2;
			home3MenuAdapter.notifyDataSetChanged();
			rlv_home3_2.setVisibility(View.VISIBLE);
			rlv_home3_2.setOnRefreshListener(this);
			rlv_home3_2.setOnItemClickListener(new AuctionListClick());
			loadServerAuctionListData(true);
			break;
		case 2:
			currBrowser = 3;
			home3MenuAdapter.notifyDataSetChanged();
			rlv_home3_3.setVisibility(View.VISIBLE);
			rlv_home3_3.setOnRefreshListener(this);
			rlv_home3_3.setOnItemClickListener(new MarketListClick());
			loadServerMarketListData(true);
			break;
		case 3:
			currBrowser = 4;
			home3MenuAdapter.notifyDataSetChanged();
			rlv_home3_5.setVisibility(View.VISIBLE);
			rlv_home3_5.setOnRefreshListener(this);
			rlv_home3_5.setOnItemClickListener(new AskToBuyOnClick());
			loadServerAskToBuyListData(true);
			break;
		case 4:
			currBrowser= 5;
			home3MenuAdapter.notifyDataSetChanged();
			rlv_home3_7.setVisibility(View.VISIBLE);
			rlv_home3_7.setOnRefreshListener(this);
			rlv_home3_7.setOnItemClickListener(new AuthenticateOnClick());
			loadServerAuthenticateListData(true);
			break;
		case 5:
			currBrowser = 6;
			home3MenuAdapter.notifyDataSetChanged();
			rlv_home3_6.setVisibility(View.VISIBLE);
			rlv_home3_6.setOnRefreshListener(this);
			rlv_home3_6.setOnItemClickListener(new ActivityOnClick());
			this.loadServerActivityListData(true);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(currBrowser==4&&!firstStart){
			this.buyPages=1;
			isFresh = true;
			this.loadServerAskToBuyListData(true);
		}
		firstStart = false;
	}
	
	/**
	 * Pending handler messages are dropped so handleMessage does not run after destroy. Adapters
	 * and lists are then released by nulling them.
	 */
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		home3RecommendAdapter = null;
		home3AuctionListAdapter =null;
		home3MarketListAdapter = null;
		home3ArtGroListAdapter = null;
		home3AskToBuyListAdapter= null;
		home3ActivityListAdapter = null;
		home3AuthenticateAdapter = null;
		index2List = null;
		recommendUserList = null;
		auctionList = null;
		marketList = null;
		askToBuyList = null;
		activityList = null;
		authenticateList = null;
		indexBannerList = null;
		bannerList = null;
		marketBannerList = null;
		askToBuyBannerList = null;
		authenticateBannerList = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			int posi = data.getIntExtra("posi", 0);
			// 详情页删除条目后返回，按结果码移除对应列表中的条目
			switch (resultCode) {
			case 40411:
				// posi is used directly as an index into the data list. It is not a ListView
				// position, because the click listeners already subtracted their header rows
				// before sending "position" to the detail screen.
				marketList.remove(posi);
				home3MarketListAdapter.notifyDataSetChanged();
				break;
			case 40412:
				askToBuyList.remove(posi);
				home3AskToBuyListAdapter.notifyDataSetChanged();
				break;
			case 40413:
				authenticateList.remove(posi);
				home3AuthenticateAdapter.notifyDataSetChanged();
				break;
			case 40414:
				activityList.remove(posi);
				home3ActivityListAdapter.notifyDataSetChanged();
				break;
			case 40415:
				index2List.remove(posi);
				home3RecommendAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			// The toast is shown whenever data is non-null, whichever result code arrived.
			CommonUtils.showToast(this, "已删除.", Toast.LENGTH_LONG);
		}
	}
	
	
	/**
	 * Both title areas route their taps to onClick.
	 */
	private void initTitle() {
		rl_title_left= (RelativeLayout) findViewById(R.id.rl_title_left);
		rl_title_left.setOnClickListener(this);
		rl_title_right = (RelativeLayout) findViewById(R.id.rl_title_right);
		rl_title_right.setOnClickListener(this);
	}

	/**
	 * Reads the "config" preferences, which supply the request token, then builds the four slide
	 * animations, the menu and the seven list views. One MyLTRMove instance is the touch listener
	 * of every list, so a horizontal swipe on any of them switches tabs.
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		rl_null_data = (RelativeLayout) findViewById(R.id.null_data);
		leftOut = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -CommonUtils.getManageWidth(getWindowManager()),//
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		leftOut.setDuration(500);
		leftIn = new TranslateAnimation(
				Animation.ABSOLUTE, 0, 
				Animation.ABSOLUTE,CommonUtils.getManageWidth(getWindowManager()),//
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		leftIn.setDuration(500);
		rightOut = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, CommonUtils.getManageWidth(getWindowManager()),
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		rightOut.setDuration(500);
		rightInt = new TranslateAnimation(
				Animation.ABSOLUTE, CommonUtils.getManageWidth(getWindowManager()), 
				Animation.ABSOLUTE,0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		rightInt.setDuration(500);
		
		//左上分栏菜单赋值
		rl_newhome_layout = (RelativeLayout) findViewById(R.id.rl_newhome_layout);
		// Pop-up menu that onClick shows anchored to rl_newhome_layout.
		mLeftPopUpWindow = new LeftPopUpWindow(this);
		
		// Menu order matters: a tap at position p sets currBrowser to p+1, and the swipe, refresh
		// and load-more switches rely on the same order.
		menuList = new ArrayList<String>();
		menuList.add("推荐");
		menuList.add("拍卖");
		menuList.add("商城");
		menuList.add("求购");
		menuList.add("鉴定");
		menuList.add("活动");
		
		hlv_home3_menu = (HorizontialListView) findViewById(R.id.hlv_home3_menu);
		home3MenuAdapter = new Home3MenuAdapter(this, menuList);
		hlv_home3_menu.setAdapter(home3MenuAdapter);
		hlv_home3_menu.setOnItemClickListener(this);
		
		MyLTRMove myLTRMove = new MyLTRMove();
		rlv_home3_1 = (RefreshListView) findViewById(R.id.rlv_home3_1);
		rlv_home3_1.setOnTouchListener(myLTRMove);
		
		rlv_home3_2 = (RefreshListView) findViewById(R.id.rlv_home3_2);
		rlv_home3_2.setOnTouchListener(myLTRMove);
		
		rlv_home3_3 = (RefreshListView) findViewById(R.id.rlv_home3_3);
		rlv_home3_3.setOnTouchListener(myLTRMove);
		
		fl_home3_4 = (FrameLayout) findViewById(R.id.fl_home3_4);
		rlv_home3_4 = (LoadListView) findViewById(R.id.rlv_home3_4);
		rlv_home3_4.setOnTouchListener(myLTRMove);
		
		rlv_home3_5 = (RefreshListView) findViewById(R.id.rlv_home3_5);
		rlv_home3_5.setOnTouchListener(myLTRMove);
		
		rlv_home3_6 = (RefreshListView) findViewById(R.id.rlv_home3_6);
		rlv_home3_6.setOnTouchListener(myLTRMove);
		
		rlv_home3_7 = (RefreshListView) findViewById(R.id.rlv_home3_7);
		rlv_home3_7.setOnTouchListener(myLTRMove);
		
		
		//顶部菜单
		mIndexRightMenu = new IndexRightMenu(this, 4, rl_title_right);
	}
	/**
	 * Sets up the letter-indexed list. The sidebar jumps to the first row for a letter, and
	 * SourceDateList is copied with sort letters, sorted by pinyinComparator and wrapped in a
	 * fade-in adapter. SourceDateList must be non-null here, because filledData walks it. The
	 * handler calls this on RESPONSE_ARTGRO_SUCCESS when it is not loading more.
	 */
	private void initArtGro(){
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = home3ArtGroListAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					rlv_home3_4.setSelection(position);
				}
			}
		});
		// filledData returns new SortModel objects, so the list here is a sorted copy and not the
		// list passed in.
		SourceDateList = filledData(this.SourceDateList);
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		rlv_home3_4.setOnRefreshListener(this);
		home3ArtGroListAdapter = new Home3ArtGroListAdapter(this, SourceDateList);
		setAlphaAdapter(home3ArtGroListAdapter, rlv_home3_4);
	}
	/**
	 * Copies name, code, avatar, signature and follow state into new SortModel objects and adds a
	 * sort letter to each. The letter is the first pinyin character in upper case, or "#" when
	 * that character is not A to Z. For example, pinyin "zhang" gives "Z" and a name starting with
	 * "3" gives "#". getSelling must return at least one character, since substring(0, 1) needs
	 * one.
	 */
	private List<SortModel> filledData(List<SortModel> datas){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for(int i=0; i<datas.size(); i++){
			SortModel data = datas.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setName(data.getName());
			sortModel.setCode(data.getCode());
			sortModel.setAvatar(data.getAvatar());
			sortModel.setSignature(data.getSignature());
			sortModel.setIsFollow(data.getIsFollow());
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(data.getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	/**
	 * Same letter rule as filledData, but applied to the given objects in place. The same list is
	 * returned, so its adapter only needs notifyDataSetChanged afterwards.
	 */
	private List<SortModel> putLetterStr(List<SortModel> datas){
		for(int i=0; i<datas.size(); i++){
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(datas.get(i).getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				datas.get(i).setSortLetters(sortString.toUpperCase());
			}else{
				datas.get(i).setSortLetters("#");
			}
		}
		return datas;
		
	}
	/**
	 * Hides every tab container, including the frame around rlv_home3_4. Callers then make exactly
	 * one list visible.
	 */
	private void initView(){
		rlv_home3_1.setVisibility(View.GONE);
		rlv_home3_2.setVisibility(View.GONE);
		rlv_home3_3.setVisibility(View.GONE);
		fl_home3_4.setVisibility(View.GONE);
		rlv_home3_5.setVisibility(View.GONE);
		rlv_home3_6.setVisibility(View.GONE);
		rlv_home3_7.setVisibility(View.GONE);
	}
	/**
	 * commit() writes synchronously, so both flags are false as soon as this returns.
	 */
	private void editFirstHandler() {
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("firstLoginNextAct", false);//判断过新用户首次登录后的跳转
		edit.putBoolean("firstLoginApp", false);
		edit.commit();
	}
	
	
	/**
	 * 首页推荐数据
	 */
	private void loadServerIndex(boolean showWait){
		// A return of 0 is treated as no network. The dialog is stopped in case an earlier call
		// left it open, and indexPages is left unchanged.
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							// The token comes from the preferences, and "" is sent when none is
							// stored.
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("page", indexPages);
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.indexindex,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														// Any errorNo other than ERRNO_SUCCESS takes the
														// else branch, which shows the server's errorMsg and
														// undoes the page step through endLoad.
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															// A total of 0 means nothing to show. endLoad undoes
															// a load-more step (for example, 4 becomes 3) and
															// hides the header or footer, then NULL_DATA shows
															// the empty view.
															if(resultJb.getInt("total")==0){
																// The empty view is shown through handler on the
																// main thread.
																indexPages = endLoad(rlv_home3_1, indexPages);
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																// The server's page number replaces the local
																// counter. onLoadingMore compares this value with
																// indexTotalPages.
																indexPages = resultJb.getInt("pages");
																indexTotalPages = resultJb.getInt("totalPages");
																//获取首页推荐banner
																indexBannerList = ResponseParser.responseParse2BannerList(Home3Activity.this,resultJb);
																//获取推荐用户列表
																recommendUserList = ResponseParser.responseParse2RecommentdUserList(Home3Activity.this,resultJb);
																// The banner and recommended-user lists are replaced
																// on every success, but only a new adapter receives
																// them. An append keeps the ones the adapter was
																// built with.
																List<Index2ListBean> result = ResponseParser.responseParse2IndexIndexList(Home3Activity.this,resultJb);
																// Results are appended on load more and on a first
																// load while a list already exists. A null list or a
																// refresh replaces the list. isFresh stays true
																// until the handler runs, so the adapter is rebuilt
																// over the new object.
																if(index2List!=null&&!isFresh){
																	index2List.addAll(result);
																}else{
																	index2List = result;
																}
																handler.sendEmptyMessage(RESPONSE_LOADINDEX_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															indexPages = endLoad(rlv_home3_1, indexPages);
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										indexPages = endLoad(rlv_home3_1, indexPages);
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 请求拍卖列表接口
	 * @param showWait
	 */
	private void loadServerAuctionListData(boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("page", pages);
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.productList,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															if(resultJb.getInt("total")==0){
																// Example: a load more from page 2 requested page 3
																// and got total 0. endLoad returns 2 and hides the
																// footer before the empty view appears.
																pages = endLoad(rlv_home3_2, pages);
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																pages = resultJb.getInt("pages");
																totalPages = resultJb.getInt("totalPages");
																//获取拍卖列表banner
																bannerList = ResponseParser.responseParse2BannerList(Home3Activity.this,resultJb);
																//获取拍卖列表
																List<AuctionListBean> result = ResponseParser.responseParse2AuctionList(Home3Activity.this,resultJb);
																// Appends on load more and replaces on refresh or
																// first load. The handler relies on isFresh to
																// decide whether home3AuctionListAdapter must be
																// recreated.
																if(auctionList!=null&&!isFresh){
																	auctionList.addAll(result);
																}else{
																	auctionList = result;
																}
																handler.sendEmptyMessage(RESPONSE_LOADAUCTIONLIST_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															pages = endLoad(rlv_home3_2, pages);
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										pages = endLoad(rlv_home3_2, pages);
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 求购列表请求
	 * @param showWait
	 */
	private void loadServerAskToBuyListData(boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("page", buyPages);
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.buylist,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															if(resultJb.getInt("total")==0){
																buyPages = endLoad(rlv_home3_5, buyPages);
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																buyPages = resultJb.getInt("pages");
																buyTotalPages = resultJb.getInt("totalPages");
																//获取求购列表banner
																askToBuyBannerList = ResponseParser.responseParse2BannerList(Home3Activity.this,resultJb);
																//获取求购列表
																List<AskToBuyBean> result = ResponseParser.responseParse2AskToBuyList(Home3Activity.this,resultJb);
																// A refresh started from onStart or a pull replaces
																// askToBuyList, so rows removed through result code
																// 40412 come back only if the server still lists
																// them.
																if(askToBuyList!=null&&!isFresh){
																	askToBuyList.addAll(result);
																}else{
																	askToBuyList = result;
																}
																handler.sendEmptyMessage(RESPONSE_LOADASKTOBUY_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															buyPages = endLoad(rlv_home3_5, buyPages);
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										buyPages = endLoad(rlv_home3_5, buyPages);
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 请求艺术馆列表接口，
	 */
	private void loadServerArtGroListData(final boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.buylist,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															if(resultJb.getInt("total")==0){
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																artGroPages = resultJb.getInt("pages");
																artGroTotalPages = resultJb.getInt("totalPages");
																handler.sendEmptyMessage(RESPONSE_ARTGRO_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 活动列表的请求接口。
	 */
	private void loadServerActivityListData(boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("page",activityPages);
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.activitylist,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															if(resultJb.getInt("total")==0){
																activityPages = endLoad(rlv_home3_6, activityPages);
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																activityPages = resultJb.getInt("pages");
																activityTotalPages = resultJb.getInt("totalPages");
																//获取活动列表
																List<ActivityBean> result = ResponseParser.responseParse2ActivityList(Home3Activity.this,resultJb);
																// Appends on load more and replaces on refresh. The
																// activity adapter is created without banners, which
																// is why ActivityOnClick offsets positions by one
																// instead of two.
																if(activityList !=null&&!isFresh){
																	activityList.addAll(result);
																}else{
																	activityList = result;
																}
																handler.sendEmptyMessage(RESPONSE_LOADACTIVITY_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															activityPages = endLoad(rlv_home3_6, activityPages);
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										activityPages = endLoad(rlv_home3_6, activityPages);
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 鉴定列表请求接口
	 */
	private void loadServerAuthenticateListData(boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("type", 4);
							jsonParams.put("page", authenticatePages);
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.directList,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															if(resultJb.getInt("total")==0){
																authenticatePages = endLoad(rlv_home3_7, authenticatePages);
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																authenticatePages = resultJb.getInt("pages");
																authenticateTotalPages = resultJb.getInt("totalPages");
																authenticateBannerList = ResponseParser.responseParse2BannerList(Home3Activity.this, resultJb);
																
																List<AuthenticateBean> result = ResponseParser.responseParse2AuthenticateList(Home3Activity.this,resultJb);
																// Appends on load more and replaces on refresh.
																// authenticateBannerList reaches the screen only
																// when the handler builds a new adapter.
																if(authenticateList !=null&&!isFresh){
																	authenticateList.addAll(result);
																}else{
																	authenticateList = result;
																}
																handler.sendEmptyMessage(RESPONSE_AUTHENTICATE_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															authenticatePages = endLoad(rlv_home3_7, authenticatePages);
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										authenticatePages = endLoad(rlv_home3_7, authenticatePages);
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 商城列表请求
	 * @param showWait
	 */
	private void loadServerMarketListData(boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
		    if(showWait){
		        CommonUtils.startDialog(this, "请稍后.");
		    }
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("page", marketPages);
							StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(Home3Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.directList,params,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser
														.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
															if(resultJb.getInt("total")==0){
																marketPages = endLoad(rlv_home3_3, marketPages);
																handler.sendEmptyMessage(NULL_DATA);
															}else{
																marketPages = resultJb.getInt("pages");
																marketTotalPages = resultJb.getInt("totalPages");
																//获取商城banner列表
																marketBannerList = ResponseParser.responseParse2BannerList(Home3Activity.this,resultJb);
																//获取商城列表
																List<MarketListBean> result = ResponseParser.responseParse2MarketList(Home3Activity.this,resultJb);
																// Appends on load more and replaces on refresh, as
																// in the other loaders.
																if(marketList !=null&&!isFresh){
																	marketList.addAll(result);
																}else{
																	marketList = result;
																}
																handler.sendEmptyMessage(RESPONSE_LOADMARKETLIST_SUCCESS);
															}
														} else {
															CommonUtils.stopDialog();
															marketPages = endLoad(rlv_home3_3, marketPages);
															CommonUtils.showToast(Home3Activity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										marketPages = endLoad(rlv_home3_3, marketPages);
										CommonUtils.showToast(Home3Activity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * Created as a field during construction on the main thread, so handleMessage runs on the main
	 * looper. Every success case follows the same order. It stops the dialog and hides the empty
	 * view. It then notifies the existing adapter when the list was appended in place, or builds a
	 * new fade-in adapter when none exists or isFresh is set. Finally it hides the header or
	 * footer and clears the matching flag.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case RESPONSE_LOADAUCTIONLIST_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(home3AuctionListAdapter !=null&&!isFresh){
					home3AuctionListAdapter.notifyDataSetChanged();
				}else{
					// A new adapter is needed here because a refresh replaced auctionList with a
					// new object. It also picks up the latest bannerList.
					home3AuctionListAdapter = new Home3AuctionListAdapter(Home3Activity.this, auctionList, bannerList);
					setAlphaAdapter(home3AuctionListAdapter, rlv_home3_2);
				}
				// Clearing isFresh after the adapter step matters: clearing it first would make
				// the check above take the notify branch over the old list.
				if(isFresh){
					rlv_home3_2.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_home3_2.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_LOADMARKETLIST_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(home3MarketListAdapter !=null&&!isFresh){
					home3MarketListAdapter.notifyDataSetChanged();
				}else{
					home3MarketListAdapter = new Home3MarketListAdapter(Home3Activity.this, marketList, marketBannerList);
					setAlphaAdapter(home3MarketListAdapter, rlv_home3_3);
				}
				if(isFresh){
					rlv_home3_3.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_home3_3.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_LOADASKTOBUY_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(home3AskToBuyListAdapter !=null&&!isFresh){
					home3AskToBuyListAdapter.notifyDataSetChanged();
				}else{
					home3AskToBuyListAdapter = new Home3AskToBuyListAdapter(Home3Activity.this, askToBuyList, askToBuyBannerList);
					setAlphaAdapter(home3AskToBuyListAdapter, rlv_home3_5);
				}
				if(isFresh){
					rlv_home3_5.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_home3_5.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_LOADACTIVITY_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(home3ActivityListAdapter !=null&&!isFresh){
					home3ActivityListAdapter.notifyDataSetChanged();
				}else{
					home3ActivityListAdapter = new Home3ActivityListAdapter(Home3Activity.this, activityList,"home");
					setAlphaAdapter(home3ActivityListAdapter, rlv_home3_6);
				}
				if(isFresh){
					rlv_home3_6.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_home3_6.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_LOADINDEX_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(home3RecommendAdapter !=null&&!isFresh){
					home3RecommendAdapter.notifyDataSetChanged();
				}else{
					home3RecommendAdapter = new Home3RecommendAdapter(Home3Activity.this, index2List, recommendUserList, indexBannerList);
					// Listeners are attached again here because this case can run after a first
					// load that no tab switch prepared.
					rlv_home3_1.setOnRefreshListener(Home3Activity.this);
					rlv_home3_1.setOnItemClickListener(new IndexIndexOnItemClick());
					setAlphaAdapter(home3RecommendAdapter, rlv_home3_1);
				}
				if(isFresh){
					rlv_home3_1.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_home3_1.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_AUTHENTICATE_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(home3AuthenticateAdapter !=null&&!isFresh){
					home3AuthenticateAdapter.notifyDataSetChanged();
				}else{
					home3AuthenticateAdapter = new Home3AuthenticateAdapter(Home3Activity.this, authenticateList, authenticateBannerList);
					setAlphaAdapter(home3AuthenticateAdapter, rlv_home3_7);
				}
				if(isFresh){
					rlv_home3_7.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_home3_7.hideFooterView();
					isLoadMore = false;
				}
				break;
			// With a non-empty SourceDateList, load more recomputes sort letters in place and
			// notifies the adapter. Otherwise initArtGro rebuilds the sorted copy. In both cases
			// the adapter is then replaced by a new one over SourceDateList, so the last two lines
			// decide what the list finally shows.
			case RESPONSE_ARTGRO_SUCCESS:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.GONE);
				if(SourceDateList !=null&&SourceDateList.size()>0){
					if(isLoadMore){
						SourceDateList = putLetterStr(SourceDateList);
						home3ArtGroListAdapter.notifyDataSetChanged();
						isLoadMore = false;
						rlv_home3_4.hideFooterView();
					}else{
						initArtGro();
					}
				}
				home3ArtGroListAdapter = new Home3ArtGroListAdapter(Home3Activity.this, SourceDateList);
				setAlphaAdapter(home3ArtGroListAdapter, rlv_home3_4);
				break;
				
			// The empty view stays over the current tab until a swipe or a menu tap hides it
			// again.
			case NULL_DATA:
				CommonUtils.stopDialog();
				rl_null_data.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Swipe handler shared by all lists. left() moves currBrowser one tab back and right() one tab
	 * forward, wrapping around the ring 1 to 6. For example, left from 1 gives 6 and right from 6
	 * gives 1. A switch animates the old list out, hides all tabs, clears the image memory cache
	 * and shows the new list.
	 */
	private class MyLTRMove extends LTRMoveUtils{

		@Override
		public void left() {
			// The empty view belongs to the previous tab, so it is hidden before any switch.
			rl_null_data.setVisibility(View.GONE);
			switch(currBrowser){
			case 1://推荐--》活动
				rlv_home3_1.startAnimation(rightOut);
				rlv_home3_1.setVisibility(View.GONE);
				currBrowser = 6;
				home3MenuAdapter.notifyDataSetChanged();
				// imageLoader is inherited. Its memory cache is cleared on every tab switch, so
				// the images of the new tab are loaded again.
				imageLoader.clearMemoryCache();
				// initView runs after currBrowser changes and before the new list is made visible,
				// so only one tab is ever left showing.
				initView();
				// A non-null adapter is the sign that the tab has already loaded. Adapters are
				// only created on a successful load, so a tab whose load failed or returned total
				// 0 loads again on its next visit, with its listeners set again.
				if(home3ActivityListAdapter!=null){
					rlv_home3_6.setVisibility(View.VISIBLE);
					rlv_home3_6.startAnimation(leftIn);
				}else{
					//获取活动列表
					rlv_home3_6.setVisibility(View.VISIBLE);
					rlv_home3_6.startAnimation(leftIn);
					rlv_home3_6.setOnRefreshListener(Home3Activity.this);
					rlv_home3_6.setOnItemClickListener(new ActivityOnClick());
					// Loads with the dialog. The tab's page counter keeps whatever value it had,
					// because nothing here resets it.
					loadServerActivityListData(true);
				}
				break;
			case 2://拍卖--》推荐
				rlv_home3_2.startAnimation(rightOut);
				rlv_home3_2.setVisibility(View.GONE);
				currBrowser = 1;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3RecommendAdapter!=null){
					rlv_home3_1.setVisibility(View.VISIBLE);
					rlv_home3_1.startAnimation(leftIn);
				}else{
					//获取推荐列表
					rlv_home3_1.setVisibility(View.VISIBLE);
					rlv_home3_1.startAnimation(leftIn);
					rlv_home3_1.setOnRefreshListener(Home3Activity.this);
					rlv_home3_1.setOnItemClickListener(new IndexIndexOnItemClick());
					loadServerIndex(true);
				}
				break;
			case 3://商城--》拍卖
				rlv_home3_3.startAnimation(rightOut);
				rlv_home3_3.setVisibility(View.GONE);
				currBrowser = 2;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3AuctionListAdapter!=null){
					rlv_home3_2.setVisibility(View.VISIBLE);
					rlv_home3_2.startAnimation(leftIn);
				}else{
					//获取拍卖列表
					rlv_home3_2.setVisibility(View.VISIBLE);
					rlv_home3_2.startAnimation(leftIn);
					rlv_home3_2.setOnRefreshListener(Home3Activity.this);
					rlv_home3_2.setOnItemClickListener(new AuctionListClick());
					loadServerAuctionListData(true);
				}
				break;
			case 4://求购--》商城
				rlv_home3_5.startAnimation(rightOut);
				rlv_home3_5.setVisibility(View.GONE);
				currBrowser = 3;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3MarketListAdapter!=null){
					rlv_home3_3.setVisibility(View.VISIBLE);
					rlv_home3_3.startAnimation(leftIn);
				}else{
					//获取商城列表
					rlv_home3_3.setVisibility(View.VISIBLE);
					rlv_home3_3.startAnimation(leftIn);
					rlv_home3_3.setOnRefreshListener(Home3Activity.this);
					rlv_home3_3.setOnItemClickListener(new MarketListClick());
					loadServerMarketListData(true);
				}
				break;
			case 5://鉴定--》求购
				rlv_home3_7.startAnimation(rightOut);
				rlv_home3_7.setVisibility(View.GONE);
				currBrowser = 4;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3AskToBuyListAdapter!=null){
					rlv_home3_5.setVisibility(View.VISIBLE);
					rlv_home3_5.startAnimation(leftIn);
				}else{
					//获取求购列表
					rlv_home3_5.setVisibility(View.VISIBLE);
					rlv_home3_5.startAnimation(leftIn);
					rlv_home3_5.setOnRefreshListener(Home3Activity.this);
					rlv_home3_5.setOnItemClickListener(new AskToBuyOnClick());
					loadServerAskToBuyListData(true);
				}
				break;
			case 6://活动--》鉴定
				rlv_home3_6.startAnimation(rightOut);
				rlv_home3_6.setVisibility(View.GONE);
				currBrowser = 5;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3AuthenticateAdapter!=null){
					rlv_home3_7.setVisibility(View.VISIBLE);
					rlv_home3_7.startAnimation(leftIn);
				}else{
					//获取鉴定列表
					rlv_home3_7.setVisibility(View.VISIBLE);
					rlv_home3_7.startAnimation(leftIn);
					rlv_home3_7.setOnRefreshListener(Home3Activity.this);
					rlv_home3_7.setOnItemClickListener(new AuthenticateOnClick());
					loadServerAuthenticateListData(true);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void right() {
			rl_null_data.setVisibility(View.GONE);
			switch(currBrowser){
			case 1://推荐--》拍卖
				
				rlv_home3_1.startAnimation(leftOut);
				rlv_home3_1.setVisibility(View.GONE);
				currBrowser = 2;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3AuctionListAdapter!=null){
					rlv_home3_2.setVisibility(View.VISIBLE);
					rlv_home3_2.startAnimation(rightInt);
				}else{
					//获取拍卖列表
					rlv_home3_2.setVisibility(View.VISIBLE);
					rlv_home3_2.startAnimation(rightInt);
					rlv_home3_2.setOnRefreshListener(Home3Activity.this);
					rlv_home3_2.setOnItemClickListener(new AuctionListClick());
					loadServerAuctionListData(true);
				}
				break;
			case 2://拍卖--》商城
				
				rlv_home3_2.startAnimation(leftOut);
				rlv_home3_2.setVisibility(View.GONE);
				currBrowser = 3;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3MarketListAdapter!=null){
					rlv_home3_3.setVisibility(View.VISIBLE);
					rlv_home3_3.startAnimation(rightInt);
				}else{
					//获取商城列表
					rlv_home3_3.setVisibility(View.VISIBLE);
					rlv_home3_3.startAnimation(rightInt);
					rlv_home3_3.setOnRefreshListener(Home3Activity.this);
					rlv_home3_3.setOnItemClickListener(new MarketListClick());
					loadServerMarketListData(true);
				}
				break;
			case 3://商城--》求购
				rlv_home3_3.startAnimation(leftOut);
				rlv_home3_3.setVisibility(View.GONE);
				currBrowser = 4;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3AskToBuyListAdapter!=null){
					rlv_home3_5.setVisibility(View.VISIBLE);
					rlv_home3_5.startAnimation(rightInt);
				}else{
					//获取求购列表
					rlv_home3_5.setVisibility(View.VISIBLE);
					rlv_home3_5.startAnimation(rightInt);
					rlv_home3_5.setOnRefreshListener(Home3Activity.this);
					rlv_home3_5.setOnItemClickListener(new AskToBuyOnClick());
					loadServerAskToBuyListData(true);
				}
				break;
			case 4://求购--》鉴定
				rlv_home3_5.startAnimation(leftOut);
				rlv_home3_5.setVisibility(View.GONE);
				currBrowser = 5;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3AuthenticateAdapter!=null){
					rlv_home3_7.setVisibility(View.VISIBLE);
					rlv_home3_7.startAnimation(rightInt);
				}else{
					//获取鉴定列表
					rlv_home3_7.setVisibility(View.VISIBLE);
					rlv_home3_7.startAnimation(rightInt);
					rlv_home3_7.setOnRefreshListener(Home3Activity.this);
					rlv_home3_7.setOnItemClickListener(new AuthenticateOnClick());
					loadServerAuthenticateListData(true);
				}
				break;
			case 5://鉴定--》活动
				rlv_home3_7.startAnimation(leftOut);
				rlv_home3_7.setVisibility(View.GONE);
				currBrowser = 6;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3ActivityListAdapter!=null){
					rlv_home3_6.setVisibility(View.VISIBLE);
					rlv_home3_6.startAnimation(rightInt);
				}else{
					//获取活动列表
					rlv_home3_6.setVisibility(View.VISIBLE);
					rlv_home3_6.startAnimation(rightInt);
					rlv_home3_6.setOnRefreshListener(Home3Activity.this);
					rlv_home3_6.setOnItemClickListener(new ActivityOnClick());
					loadServerActivityListData(true);
				}
				break;
			case 6://活动--》推荐
				rlv_home3_6.startAnimation(leftOut);
				rlv_home3_6.setVisibility(View.GONE);
				currBrowser = 1;
				home3MenuAdapter.notifyDataSetChanged();
				imageLoader.clearMemoryCache();
				initView();
				if(home3RecommendAdapter!=null){
					rlv_home3_1.setVisibility(View.VISIBLE);
					rlv_home3_1.startAnimation(rightInt);
				}else{
					//获取推荐列表
					rlv_home3_1.setVisibility(View.VISIBLE);
					rlv_home3_1.startAnimation(rightInt);
					rlv_home3_1.setOnRefreshListener(Home3Activity.this);
					rlv_home3_1.setOnItemClickListener(new IndexIndexOnItemClick());
					loadServerIndex(true);
				}
				break;
			
			default:
				break;
			}
		}
		
	}
	/**
	 * The left title area opens the pop-up menu. The right one fills the share menu with a fixed
	 * title, text, empty third value and download address, then shows it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:// 点击左上按钮，打开弹出菜单
			mLeftPopUpWindow.getPopupWindow(rl_newhome_layout);
			break;
		case R.id.rl_title_right:// 点击分享按钮
			mIndexRightMenu.setShowInfo("示例画廊", "真诚邀请您参加示例画廊", "",
					"http://www.gallery-share.example/wap/appdown");
			mIndexRightMenu.showMenu();
			break;
		
		}
	}

	/**
	 * Pull-to-refresh on the visible tab. It resets that tab's page to 1 and sets isFresh before
	 * loading, so the loader replaces the list and the handler rebuilds the adapter. No dialog is
	 * shown, because the list header is already visible.
	 */
	@Override
	public void onDownPullRefresh() {
		switch(currBrowser){
		case 1:
			indexPages = 1;
			isFresh = true;
			loadServerIndex(false);
			break;
		case 2:
			pages = 1;
			isFresh = true;
			loadServerAuctionListData(false);
			break;
		case 3:
			marketPages = 1;
			isFresh = true;
			loadServerMarketListData(false);
			break;
		case 4:
			buyPages = 1;
			isFresh = true;
			loadServerAskToBuyListData(false);
			break;
		case 5:
			authenticatePages = 1;
			isFresh = true;
			loadServerAuthenticateListData(false);
			break;
		case 6:
			activityPages = 1;
			isFresh = true;
			loadServerActivityListData(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Load more on the visible tab. When the page has reached the total, it shows a toast and
	 * hides the footer without a request. Otherwise it increments the page, sets isLoadMore and
	 * loads without a dialog. Example: indexPages=1 and indexTotalPages=3 requests page 2.
	 * indexPages=3 and indexTotalPages=3 stops. Before the first success the total is 0, so the
	 * request is never made.
	 */
	@Override
	public void onLoadingMore() {
		switch(currBrowser){
		
		case 1:
			if(indexPages>=indexTotalPages){
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_home3_1.hideFooterView();
			}else{
				// The increment happens before the request. If the request fails or returns
				// nothing, endLoad moves the counter back.
				indexPages++;
				isLoadMore = true;
				loadServerIndex(false);
			}
			break;
		case 2:
			if(pages>=totalPages){
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_home3_2.hideFooterView();
			}else{
				pages++;
				isLoadMore = true;
				loadServerAuctionListData(false);
			}
			break;
		case 3:
			if(marketPages>=marketTotalPages){
				
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_home3_3.hideFooterView();
			}else{
				marketPages++;
				isLoadMore = true;
				loadServerMarketListData(false);
			}
			break;
		case 4:
			if(buyPages>=buyTotalPages){
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_home3_5.hideFooterView();
			}else{
				buyPages++;
				isLoadMore = true;
				loadServerAskToBuyListData(false);
			}
			break;
		case 5:
			if(authenticatePages>=authenticateTotalPages){
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_home3_7.hideFooterView();
			}else{
				authenticatePages++;
				isLoadMore = true;
				loadServerAuthenticateListData(false);
			}
			break;
		case 6:
			if(activityPages >=activityTotalPages){
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_home3_6.hideFooterView();
			}else{
				activityPages ++;
				isLoadMore = true;
				loadServerActivityListData(false);
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * Top menu tap. Position 0 to 5 becomes currBrowser 1 to 6 with no animation. Tapping the
	 * visible tab re-shows it without reloading, unless it has no adapter yet.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//菜单选项点击监听
		rl_null_data.setVisibility(View.GONE);
		// This relies on the menu order set in init.
		currBrowser = position+1;
		home3MenuAdapter.notifyDataSetChanged();
		imageLoader.clearMemoryCache();
		switch (currBrowser) {
		case 1:
			initView();
			if(home3RecommendAdapter!=null){
				rlv_home3_1.setVisibility(View.VISIBLE);
			}else{
				//获取推荐列表
				rlv_home3_1.setVisibility(View.VISIBLE);
				rlv_home3_1.setOnRefreshListener(Home3Activity.this);
				rlv_home3_1.setOnItemClickListener(new IndexIndexOnItemClick());
				loadServerIndex(true);
			}
			break;
		case 2:
			initView();
			if(home3AuctionListAdapter!=null){
				rlv_home3_2.setVisibility(View.VISIBLE);
			}else{
				//获取拍卖列表
				rlv_home3_2.setVisibility(View.VISIBLE);
				rlv_home3_2.setOnRefreshListener(Home3Activity.this);
				rlv_home3_2.setOnItemClickListener(new AuctionListClick());
				loadServerAuctionListData(true);
			}
			break;
		case 3:
			initView();
			if(home3MarketListAdapter!=null){
				rlv_home3_3.setVisibility(View.VISIBLE);
			}else{
				//获取商城列表
				rlv_home3_3.setVisibility(View.VISIBLE);
				rlv_home3_3.setOnRefreshListener(Home3Activity.this);
				rlv_home3_3.setOnItemClickListener(new MarketListClick());
				loadServerMarketListData(true);
			}
			break;
		case 4:
			initView();
			if(home3AskToBuyListAdapter!=null){
				rlv_home3_5.setVisibility(View.VISIBLE);
			}else{
				//获取求购列表
				rlv_home3_5.setVisibility(View.VISIBLE);
				rlv_home3_5.setOnRefreshListener(Home3Activity.this);
				rlv_home3_5.setOnItemClickListener(new AskToBuyOnClick());
				loadServerAskToBuyListData(true);
			}
			break;
		case 5:
			initView();
			if(home3AuthenticateAdapter!=null){
				rlv_home3_7.setVisibility(View.VISIBLE);
			}else{
				//获取鉴定列表
				rlv_home3_7.setVisibility(View.VISIBLE);
				rlv_home3_7.setOnRefreshListener(Home3Activity.this);
				rlv_home3_7.setOnItemClickListener(new AuthenticateOnClick());
				loadServerAuthenticateListData(true);
			}
			break;
		case 6:
			initView();
			if(home3ActivityListAdapter!=null){
				rlv_home3_6.setVisibility(View.VISIBLE);
			}else{
				//获取活动列表
				rlv_home3_6.setVisibility(View.VISIBLE);
				rlv_home3_6.setOnRefreshListener(Home3Activity.this);
				rlv_home3_6.setOnItemClickListener(new ActivityOnClick());
				loadServerActivityListData(true);
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * 首页推荐列表点击
	 */
	private class IndexIndexOnItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi,
				long id) {
			if(posi!=0&&posi!=1&&posi!=2){
				if(!rlv_home3_1.isFreshing()){
					// Row type picks the screen. 0 opens the auction screen without a result. 1, 2
					// and 3 open the goods screen with the type as goodsType. 4 opens 鉴定 details,
					// 5 opens 求购 details and 7 opens 活动 details. 10 uses getReprintType with the
					// same mapping. Other types open nothing.
					switch (index2List.get(posi-3).getType()) {
					case 0://拍卖详情
						Intent auctionIntent = new Intent(Home3Activity.this,AuctionDetailsActivity.class);
						auctionIntent.putExtra("code", index2List.get(posi-3).getCode());
						startActivity(auctionIntent);
						break;
					case 1:
					case 2:
					case 3://商城详情
						Intent marketIntent= new Intent(Home3Activity.this,GoodsInfosActivity.class);
						marketIntent.putExtra("code", index2List.get(posi-3).getCode());
						marketIntent.putExtra("goodsType",index2List.get(posi-3).getType());
						// "position" is the index into index2List, and onActivityResult expects it
						// back as "posi".
						marketIntent.putExtra("position", posi-3);
						marketIntent.putExtra("fromPager", "index2");
						Home3Activity.this.startActivityForResult(marketIntent,40415);
						break;
					case 4://鉴定详情
						Intent authenticateIntent = new Intent(Home3Activity.this,AuthenticateDetailsActivity.class);
						authenticateIntent.putExtra("code", index2List.get(posi-3).getCode());
						authenticateIntent.putExtra("position", posi-3);
						authenticateIntent.putExtra("fromPager", "index2");
						Home3Activity.this.startActivityForResult(authenticateIntent,40415);
						Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
						break;
					case 5://求购详情
						Intent asktoBuyIntent = new Intent(Home3Activity.this,AskToBuyDetailsActivity.class);
						asktoBuyIntent.putExtra("code", index2List.get(posi-3).getCode());
						asktoBuyIntent.putExtra("position", posi-3);
						asktoBuyIntent.putExtra("fromPager", "index2");
						Home3Activity.this.startActivityForResult(asktoBuyIntent,40415);
						break;
					case 7://活动详情
						Intent activityIntent = new Intent(Home3Activity.this,ActivityDetailsInfoActivity.class);
						activityIntent.putExtra("code", index2List.get(posi-3).getCode());
						activityIntent.putExtra("position", posi-3);
						activityIntent.putExtra("fromPager", "index2");
						Home3Activity.this.startActivityForResult(activityIntent,40415);
						break;
					case 10://转发条目，按原条目类型跳转
						// After this inner switch, control falls into the outer default and
						// leaves, so nothing more runs for type 10.
						switch (index2List.get(posi-3).getReprintType()) {
						case 0:
							Intent auctionIntent1 = new Intent(Home3Activity.this,AuctionDetailsActivity.class);
							auctionIntent1.putExtra("code", index2List.get(posi-3).getCode());
							startActivity(auctionIntent1);
							break;
						case 1:
						case 2:
						case 3:
							Intent marketIntent1= new Intent(Home3Activity.this,GoodsInfosActivity.class);
							marketIntent1.putExtra("code", index2List.get(posi-3).getCode());
							marketIntent1.putExtra("goodsType",index2List.get(posi-3).getReprintType());
							marketIntent1.putExtra("position", posi-3);
							marketIntent1.putExtra("fromPager", "index2");
							Home3Activity.this.startActivityForResult(marketIntent1,40415);
							break;
						case 4:
							Intent authenticateIntent1 = new Intent(Home3Activity.this,AuthenticateDetailsActivity.class);
							authenticateIntent1.putExtra("code", index2List.get(posi-3).getCode());
							authenticateIntent1.putExtra("position", posi-3);
							authenticateIntent1.putExtra("fromPager", "index2");
							Home3Activity.this.startActivityForResult(authenticateIntent1,40415);
							Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
							break;
						case 5:
							Intent asktoBuyIntent1 = new Intent(Home3Activity.this,AskToBuyDetailsActivity.class);
							asktoBuyIntent1.putExtra("code", index2List.get(posi-3).getCode());
							asktoBuyIntent1.putExtra("position", posi-3);
							asktoBuyIntent1.putExtra("fromPager", "index2");
							Home3Activity.this.startActivityForResult(asktoBuyIntent1,40415);
							break;
						case 7:
							Intent activityIntent1 = new Intent(Home3Activity.this,ActivityDetailsInfoActivity.class);
							activityIntent1.putExtra("code", index2List.get(posi-3).getCode());
							activityIntent1.putExtra("position", posi-3);
							activityIntent1.putExtra("fromPager", "index2");
							Home3Activity.this.startActivityForResult(activityIntent1,40415);
							break;

						default:
							break;
						}

					default:
						break;
					}
					// The slide transition is applied after the switch for every handled row,
					// including rows that opened no screen.
					Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
			}
			
		}
	}
	/**
	 * 商城列表点击
	 */
	private class MarketListClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi,
				long id) {
			if(posi!=1&&posi!=0){
				if(!rlv_home3_3.isFreshing()){
					Intent intent = new Intent(Home3Activity.this,GoodsInfosActivity.class);
					intent.putExtra("code", marketList.get(posi-2).getCode());
					intent.putExtra("goodsType",marketList.get(posi-2).getType());
					intent.putExtra("position", posi-2);
					Home3Activity.this.startActivityForResult(intent, 40411);
					Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
			}
		}
	}
	/**
	 * 求购列表点击
	 */
	private class AskToBuyOnClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi,
				long id) {
			if(posi!=1&&posi!=0){
				if(!rlv_home3_5.isFreshing()){
					Intent intent = new Intent(Home3Activity.this,AskToBuyDetailsActivity.class);
					intent.putExtra("code", askToBuyList.get(posi-2).getCode());
					intent.putExtra("position", posi-2);
					Home3Activity.this.startActivityForResult(intent, 40412);
					Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
			}
		}
	}
	/**
	 * 鉴定列表点击
	 */
	private class AuthenticateOnClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi,
				long id) {
			if(posi!=1&&posi!=0){
				if(!rlv_home3_7.isFreshing()){
					Intent intent = new Intent(Home3Activity.this,AuthenticateDetailsActivity.class);
					intent.putExtra("code", authenticateList.get(posi-2).getCode());
					intent.putExtra("position", posi-2);
					Home3Activity.this.startActivityForResult(intent, 40413);
					Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
			}
		}
	}
	/**
	 * 活动列表点击
	 */
	private class ActivityOnClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi,
				long id) {
			if(posi!=0){
				if(!rlv_home3_6.isFreshing()){
					Intent intent = new Intent(Home3Activity.this,ActivityDetailsInfoActivity.class);
					intent.putExtra("code", activityList.get(posi-1).getCode());
					intent.putExtra("position", posi-1);
					Home3Activity.this.startActivityForResult(intent, 40414);
					Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
			}
		}
	}
	/**
	 * 拍卖列表点击
	 */
	private class AuctionListClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posi,
				long id) {
			if(posi!=1&&posi!=0){
				if(!rlv_home3_2.isFreshing()){
					Intent intnet = new Intent(Home3Activity.this,AuctionDetailsActivity.class);
					intnet.putExtra("code", auctionList.get(posi-2).getCode());
					startActivity(intnet);
					Home3Activity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
			}
		}
	}
	
	/**
	 * Ends a list load that brought no data: hides header/footer and returns the page to keep.
	 */
	private int endLoad(RefreshListView listView, int page){
		if(isLoadMore){
			page--;
			listView.hideFooterView();
			isLoadMore = false;
		}
		if(isFresh){
			listView.hideHeaderView();
			isFresh = false;
		}
		return page;
	}
	/**
	 * The list view receives the alpha-in wrapper rather than the adapter itself. setAbsListView
	 * is called before setAdapter, so the wrapper knows its list when the first rows are drawn.
	 */
	private void setAlphaAdapter(BaseAdapter adapter,ListView listView){
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
	}
	/**
	 * Consumes the first back key event, so back does not leave this screen. Only auto-repeat
	 * events, with a repeat count above 0, reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
