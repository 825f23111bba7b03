/*
 * Shows a search screen whose setup waits on the server. A worker thread first fetches a category
 * list, and only when that succeeds does the main-thread handler call init to wire up the views.
 * The category list feeds the hot-word grid. Past search terms are stored as a JSON array string
 * in SharedPreferences and mirrored by an in-memory list behind the history list view. A search,
 * from the keyboard action or the search icon, records the term and opens GoodsListActivity with
 * the text and the type chosen in the drop-down, while tapping a hot word opens it with that
 * category instead.
 */
package com.normevan.www.android.phone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.domain.ClassTypeBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 *
 */
public class SearchActivity extends BaseActivity implements OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{

	//请求服务器成功标志值
	private final static int RESPONSE_SUCCESS = 200;
	
	/**
	 * Both adapters read straight from activity fields (classTypeList and distorySearchWord), so
	 * any change to those lists needs notifyDataSetChanged before the views show it.
	 */
	private SearchWordAdapter mSearchWordAdapter;
	private SearchDistoryWordAdapter mSearchDistoryWordAdapter;
	//界面
	private TextView tv_title_right;
	/**
	 * Its text is sent as the "type" extra when searching, and setHero writes the drop-down pick
	 * into it.
	 */
	private TextView tv_search_class;		//分类
	private EditText et_search_content;	//搜索内容
	private MyGridView mgd_search_word;		//热词
	private ListView lv_search_distoryword;	//历史记录
	private TextView tv_search_hotclass;	//热词分类
	private ImageView iv_search_action;	//搜索动作
	private LinearLayout ll_search_silent;	//即将拍卖
	private Button bt_clear_distoryword;	//删除历史记录
	
	//分类下拉列表
	private List<String> nameList = new ArrayList<String>();
	/**
	 * Shows nameList, and this activity is its item listener, so a pick arrives in
	 * onItemClick(int).
	 */
	private SpinerPopWindow mSpinerPopWindow;
	
	//历史记录
	private SharedPreferences searchWordsConfig;
	/**
	 * One editor is reused for every write of the history, and each change is followed by commit
	 * so the stored string matches searchWords.
	 */
	private Editor searchWordsEdit;
	/**
	 * JSON array text of past searches, kept in step with distorySearchWord. "[]" means empty, and
	 * addSearchWord tests for it to decide whether a comma is needed.
	 */
	private String searchWords = "[]";
	/**
	 * Parsed copy of searchWords in insertion order, which backs the history list. It is created
	 * in getAllSerarchWord.
	 */
	private List<String> distorySearchWord;		//历史记录
	
	//后台分类数据
	private List<ClassTypeBean> classTypeList;
	private String searchClass = "";	//搜索分类
	
	//处理返回值
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only RESPONSE_SUCCESS does work. It is sent from the request callback after
			// classTypeList is filled, so init can build the hot-word adapter, whose getCount
			// reads that list.
			switch (msg.what) {
				//请求服务器成功
				case RESPONSE_SUCCESS:
					CommonUtils.stopDialog();
					init();
					break;
	
				default:
					break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		//初始化标题
		initTitle();
		//加载后台分类数据
		loadServerClass();
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		// Wired before the request is made, so the close control works even if loading fails and
		// init never runs.
		tv_title_right = (TextView)findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void init(){
		//历史记录
		searchWordsConfig = getSharedPreferences("searchWordsConfig", Context.MODE_PRIVATE);
		searchWordsEdit = searchWordsConfig.edit();
		// Falls back to "[]" when nothing is stored yet, giving an empty history.
		searchWords = searchWordsConfig.getString("searchWords", "[]");
		getAllSerarchWord();
		
		//输入搜索内容
		et_search_content = (EditText)findViewById(R.id.et_search_content);
		et_search_content.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isSearch;
				// Only the keyboard's search action is consumed, with the same steps as the
				// search-icon branch of onClick. Returning false for other actions leaves them to
				// default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					//保存搜索关键字
					addSearchWord();
					//搜索分类
					searchClass = tv_search_class.getText().toString();
					//按标题搜索
					titleSearch();
					isSearch = true;
				}else{ 
					isSearch = false; 
				} 
				return isSearch;
			}
		});
		//搜索
		iv_search_action = (ImageView)findViewById(R.id.iv_search_action);
		iv_search_action.setOnClickListener(this);
		
		//搜索历史记录
		bt_clear_distoryword = (Button)findViewById(R.id.bt_clear_distoryword);
		bt_clear_distoryword.setOnClickListener(this);
		//分类下拉选择
		tv_search_class = (TextView)findViewById(R.id.tv_search_class);
		tv_search_class.setOnClickListener(this);
		
		//热门分类
		tv_search_hotclass = (TextView)findViewById(R.id.tv_search_hotclass );
		
		//热词
		mgd_search_word = (MyGridView)findViewById(R.id.mgd_search_word);
		mSearchWordAdapter = new SearchWordAdapter();
		mgd_search_word.setAdapter(mSearchWordAdapter);
		// The tag string tells the shared listener which list was tapped.
		mgd_search_word.setOnItemClickListener(new MOnItemClickListener("classList"));
		
		//历史记录
		lv_search_distoryword = (ListView)findViewById(R.id.lv_search_distoryword);
		mSearchDistoryWordAdapter = new SearchDistoryWordAdapter();
		lv_search_distoryword.setAdapter(mSearchDistoryWordAdapter);
		lv_search_distoryword.setOnItemClickListener(new MOnItemClickListener("distoryList"));
		
		//分类
		mSpinerPopWindow = new SpinerPopWindow(this);
		nameList.add("宝贝");
		nameList.add("活动");
		// Index 0 is passed as the selected entry of the two types.
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
		
		//即将拍卖
		ll_search_silent = (LinearLayout)findViewById(R.id.ll_search_silent);
		ll_search_silent.setOnClickListener(this);
	}
	
	/**
	 * 加载后台分类数据
	 */
	private void loadServerClass(){
		// A result of 0 means no network, so no request is made and init is never called.
		if(0 == CommonUtils.isNetworkAvailable(SearchActivity.this)){
			CommonUtils.showToast(SearchActivity.this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
			//请求数据
			CommonUtils.startDialog(SearchActivity.this, "请稍后.");
			Thread t = new Thread(){
				public void run() {
					try{
						// The request is started from a new thread. Its result reaches the views
						// only through mHandler, which calls init.
						CommonUtils.loadData(SearchActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.findsearch, null, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// The progress dialog is closed first, so an empty body or a body
								// that cannot be parsed does not leave it open.
								CommonUtils.stopDialog();
								// An empty body or a null parse result ends here with no message
								// sent, so the screen stays without its lists.
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null){
										try {
											//请求成功
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS ){
												//解析后台数据
												classTypeList = ResponseParser.responseParse2ClassType(SearchActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(SearchActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(SearchActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				};
			};
			
			t.start();
		}
	}
	
	/**
	 * 搜索
	 */
	private void titleSearch(){
		//获取搜索文本
		String searchWord = et_search_content.getText().toString().trim();
		
		//验证输入
		if(TextUtils.isEmpty(searchWord)){
			// The input is trimmed first, so text made only of spaces counts as empty and gets
			// this prompt.
			CommonUtils.showToast(SearchActivity.this, "请输入搜索关键字", Toast.LENGTH_LONG);
		}else{
			//跳转搜索结果页面
			Intent intent = new Intent(SearchActivity.this,GoodsListActivity.class);
			// The trimmed text goes as "title" and the trimmed drop-down text as "type".
			intent.putExtra("title", searchWord);
			intent.putExtra("type", tv_search_class.getText().toString().trim());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.tv_title_right:	
				// Closing from the title and from the back key uses the same up animation pair.
				finish();
				overridePendingTransition(R.anim.tran_up_in, R.anim.tran_up_out);
				break;

			//分类下拉
			case R.id.tv_search_class:
				showSpinWindow();
				break;

			//搜索
			case R.id.iv_search_action:
				//保存搜索关键字
				addSearchWord();
				//搜索分类
				searchClass = tv_search_class.getText().toString();
				//按标题搜索
				titleSearch();
				break;

			//即将拍卖
			case R.id.ll_search_silent:
				Intent intent = new Intent(SearchActivity.this,IsTheAuctionActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				
				break;

			//删除搜索记录
			case R.id.bt_clear_distoryword:
				// Passing true clears everything, and the word argument is not read in that
				// branch.
				delSearchWord(true,"");
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * 显示分类下拉
	 */
	private void showSpinWindow(){
		// Sizes the drop-down to the width of the field it hangs from.
		mSpinerPopWindow.setWidth(tv_search_class.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_search_class);
	}
	
	/**
	 * 添加搜索关键字
	 */
	private void addSearchWord(){
		// The current input is saved only if it is not already in the history, matched exactly
		// after trimming.
		String searchWord = et_search_content.getText().toString().trim();
		boolean isSave = false;
		
		for(int i = 0 ; i < distorySearchWord.size() ; i++){
			if(distorySearchWord.get(i).equals(searchWord)){
				isSave = true;
			}
		}
		
		if(!isSave){
			// Example: with "[]" and the word abc, substring(0,1) is "[", giving ["abc"]. Adding
			// xy next strips the final "]" and gives ["abc","xy"].
			if("[]".equals(searchWords)){
				searchWords = searchWords.substring(0, 1) + "\"" + searchWord + "\"]";
	        }else{
	        	searchWords = searchWords.substring(0, searchWords.length()-1) + "," + "\"" + searchWord + "\"]";
	        }
			
			// The in-memory list grows at its end, so the list order follows the stored array.
			searchWordsEdit.putString("searchWords", searchWords);
			searchWordsEdit.commit();
			distorySearchWord.add(searchWord);
			mSearchDistoryWordAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除搜索关键字
	 */
	private void delSearchWord(boolean isAll, String word){
		// The single-word branch removes matching entries from the list, then rebuilds the stored
		// string from what is left.
		if(!isAll){
			for(int i = 0 ; i < distorySearchWord.size() ; i++){
				if(distorySearchWord.get(i).equals(word)){
					distorySearchWord.remove(i);
					mSearchDistoryWordAdapter.notifyDataSetChanged();
					CommonUtils.showToast(SearchActivity.this, "历史搜索记录已删除", Toast.LENGTH_LONG);
				}
			}
			
			// Rebuilds the JSON text from scratch with the same append rule as addSearchWord, so
			// an empty list is saved as "[]".
			searchWords = "[]";
			for(int i = 0 ; i < distorySearchWord.size() ; i++){
				if("[]".equals(searchWords)){
					searchWords = searchWords.substring(0, 1) + "\"" + distorySearchWord.get(i) + "\"]";
				}else{
					searchWords = searchWords.substring(0, searchWords.length()-1) + "," + "\"" + distorySearchWord.get(i) + "\"]";
				}
			}
			searchWordsEdit.putString("searchWords", searchWords);
			searchWordsEdit.commit();
			
		}else{
			// Clearing resets storage first and then memory. The toast shows even when the history
			// was already empty.
			searchWordsEdit.putString("searchWords", "[]");
			searchWordsEdit.commit();
			if(distorySearchWord.size() > 0){
				distorySearchWord.clear();
				mSearchDistoryWordAdapter.notifyDataSetChanged();	
			}
			CommonUtils.showToast(SearchActivity.this, "历史搜索记录已清空", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * 获取所有搜索词
	 */
	private void getAllSerarchWord(){
		// A new list is made on each call. Entries parsed before a JSONException stay in it.
		distorySearchWord = new ArrayList<String>();
		
		try {
			if(!"{}".equals(searchWords)){
				JSONArray searchWordJson = new JSONArray(searchWords);
				for(int i = 0 ; i < searchWordJson.length() ; i++){
					distorySearchWord.add(searchWordJson.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 热词
	 */
	private class SearchWordAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// classTypeList must already be set when this adapter is attached, which is why it is
			// created only in init.
			return classTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders, and the click listener reads the lists
			// directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//获取布局资源文件
			View view = View.inflate(SearchActivity.this, R.layout.item_searchword, null);
			TextView tv_search_word = (TextView)view.findViewById(R.id.tv_search_word);

			ClassTypeBean classType = classTypeList.get(position);
			tv_search_word.setText(classType.getName());
			
			return view;
		}
		
	};
	
	/**
	 * 历史记录
	 *
	 */
	private class SearchDistoryWordAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return distorySearchWord.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//获取布局资源文件
			View view = View.inflate(SearchActivity.this, R.layout.item_search_distoryword, null);
			TextView tv_searchword = (TextView)view.findViewById(R.id.tv_searchword);
			ImageView iv_searchclose = (ImageView)view.findViewById(R.id.iv_searchclose);
			
			// Each row's close icon carries its own word, so deletion goes by text and not by
			// position.
			String distoryWord = distorySearchWord.get(position);
			tv_searchword.setText(distoryWord);
			iv_searchclose.setOnClickListener(new MOnClickListener(distoryWord));
			
			return view;
		}
		
		private class MOnClickListener implements OnClickListener{
			private String word;

			public MOnClickListener(String word) {
				this.word = word;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_searchclose:
						// Deleting a single entry passes false with the row's word.
						delSearchWord(false, word);
						break;

					default:
						break;
				}
			}
			
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press (repeat count 0) is handled here, and held-key repeats go to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
			overridePendingTransition(R.anim.tran_up_in, R.anim.tran_up_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class MOnItemClickListener implements OnItemClickListener{
		private String clickList;
		
		public MOnItemClickListener(String clickList){
			this.clickList = clickList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// "classList" marks the hot-word grid. Any other tag means the history list.
			if("classList".equals(clickList)){
				//搜索热词
				Intent intent = new Intent(SearchActivity.this,GoodsListActivity.class);
				intent.putExtra("type", "分类");
				// The extra's name is the category's key and its value is the category's value,
				// sent along with type "分类".
				intent.putExtra(classTypeList.get(position).getKey(), classTypeList.get(position).getValue());
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);				
			}else{
				// A history tap only fills the input, and the search still needs the keyboard
				// action or the icon.
				et_search_content.setText(distorySearchWord.get(position));
			}
		}
		
	}

	@Override
	public void onItemClick(int pos) {
		// Positions come from the drop-down built over nameList.
		setHero(pos);
	}
	
	private void setHero(int pos)
    {
        if (pos >= 0 && pos <= nameList.size()) {
        	String value = nameList.get(pos);
        	// The chosen name becomes the type text that titleSearch sends.
        	tv_search_class.setText(value);
        }
    }
}
