/*
 * Runs the screen for posting a new request-to-buy listing or editing an existing one. onCreate
 * reads the mode, product code and type from the intent. In edit mode, loadServerData fetches the
 * listing and hands it to mHandler, which fills the fields through setViewContent. Chosen pictures
 * live in the shared list Bimp.tempSelectBitmap; the camera, AlbumActivity and setViewContent fill
 * it, and GridAdapter draws it with an extra add tile. On confirm, onClick checks the four fields
 * and turns each picture into a base64 data URI in upImgs. releaseGoods2Server then posts
 * everything as JSON, and mHandler finishes the screen once the server reports success.
 */
package com.normevan.www.android.phone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.domain.AskToBuyBean;
import com.normevan.www.android.phone.upimgutils.AlbumActivity;
import com.normevan.www.android.phone.upimgutils.Bimp;
import com.normevan.www.android.phone.upimgutils.GalleryActivity;
import com.normevan.www.android.phone.upimgutils.ImageItem;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseAskToBuyActivity extends BaseActivity implements OnClickListener{
    /**
     * Request code that photo() passes to startActivityForResult and that onActivityResult matches
     * to pick up the camera bitmap.
     */
    private static final int TAKE_PICTURE = 0x000001;
    
    /**
     * Mode flag. It is "add" or "edit" in practice and is sent to the server as the "actions"
     * field; onCreate overwrites this default with the intent extra and puts "add" back when the
     * extra is empty or missing.
     */
    private String actions = "add";
    /**
     * Sent as "code" when loading the listing and when saving in edit mode; a new listing does not
     * send it.
     */
    private String productCode = "";//求购商品code
    private int goodsType = -1;
    
    private LinearLayout ll_recmdy_domain;
    private EditText et_release_name; //发布标题
    private EditText et_releasecmdy_desc;//发布商品换描述
    private EditText et_releasecommodity_price;//发布商品预期价格
    private EditText et_releasecommodity_num;//发布发布商品数量
    private LinearLayout ll_release_confirm;//发布确认
    private TextView tv_botton_text;
    
    private PopupWindow upImgPop;
    private LinearLayout ll_popup;
    private GridView noScrollgridview;
    private GridAdapter adapter;
    
    private SharedPreferences sp;
    private AskToBuyBean askToBuy;
    /**
     * Trimmed copies of the four inputs, taken in onClick on the main thread so the worker thread
     * in releaseGoods2Server reads fixed values instead of touching the EditTexts.
     */
    private String title = "",description = "",prices = "",num = "";
    /**
     * Holds one "data:image/<ext>;base64,..." string per picture; onClick rebuilds it from scratch
     * on every confirm, so earlier attempts leave nothing behind.
     */
    private JSONArray upImgs = new JSONArray();
    
    /**
     * Message.what codes exchanged between the network callbacks and mHandler; only the handler
     * interprets them.
     */
    private static final int RESPONSE_SUCCESS = 200,RESPONSE_LOAD_SUCCESS = 201;//请求服务器成功
    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views and finish the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case RESPONSE_SUCCESS:
                CommonUtils.stopDialog();
                if("edit".equals(actions)){
                    CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u4fee\u6539\u6210\u529f.", Toast.LENGTH_LONG);
                }else{
                    CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u53d1\u5e03\u6210\u529f.", Toast.LENGTH_LONG);
                }
                // The picture list is static and shared with the album and gallery screens, so it
                // is emptied before leaving; otherwise the next posting would start with these
                // pictures.
                Bimp.tempSelectBitmap.clear();//清空上传图片列表
                ReleaseAskToBuyActivity.this.finish();
                overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
            case RESPONSE_LOAD_SUCCESS:
                CommonUtils.stopDialog();
                // askToBuy is assigned in the load callback before this message is sent, so
                // setViewContent can read it here.
                setViewContent();
                break;
            default:
                break;
            }
        };
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releaseasktobuy);
        
        Intent intent = getIntent();
        // In edit mode productCode identifies the listing to load and later update.
        productCode = intent.getStringExtra("productCode");
        actions = intent.getStringExtra("actions");
        goodsType = intent.getIntExtra("goodsType", -1);
        
        // initTitle reads actions to choose the title, and init must create tv_botton_text before
        // the branch below sets its text.
        initTitle();
        init();
        
        // A null or empty mode becomes "add". Any other value except "edit" keeps the button text
        // from the layout and loads nothing.
        if(TextUtils.isEmpty(actions)){
            actions = "add";
            tv_botton_text.setText("\u53d1\u5e03");
        }else if("edit".equals(actions)){
            //修改信息,从服务器获取信息
            loadServerData();
            tv_botton_text.setText("\u4fdd\u5b58");
        }
    }
    
    @Override 
    protected void onRestart() {  
        super.onRestart();  
        // Coming back from AlbumActivity or GalleryActivity may have changed the shared picture
        // list, so the grid height is recomputed and the adapter refreshed.
        setListViewHeightBasedOnChildren(noScrollgridview);  
        adapter.update();  
    }  
  
    @Override 
    protected void onDestroy() {  
        super.onDestroy();  
        //在Activity销毁时移除未处理的消息
        mHandler.removeCallbacksAndMessages(null);
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data); 
        switch (requestCode) {
        case TAKE_PICTURE:
            // Nine is the cap that GridAdapter.getCount also uses. Without an output URI, the
            // camera returns only a small bitmap under the "data" extra.
            if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                ImageItem takePhoto = new ImageItem();
                takePhoto.setBitmap(bm);
                // The path is only used for its extension: onClick turns "camera.jpg" into the
                // media type "image/jpg".
                takePhoto.setImagePath("camera.jpg");
                Bimp.tempSelectBitmap.add(takePhoto);
                // onRestart has already refreshed the grid, so it is refreshed again here.
                setListViewHeightBasedOnChildren(noScrollgridview);
                adapter.update();
            }
            break;
        default:
            break;
        }
    }
    
    /**Activity公共标题栏设置*/
    private void initTitle(){
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        // The title depends on actions, so onCreate must read the intent before calling this.
        if("edit".equals(actions)){
            tv_title_text.setText("\u4fee\u6539\u53d1\u5e03\u4fe1\u606f");
        }else{
            tv_title_text.setText("\u53d1\u5e03\u6c42\u8d2d");
        }
        iv_title_left.setImageResource(R.drawable.back_img);
        iv_title_left.setOnClickListener(this);
    }
    
    /**界面组件初始化*/
    private void init(){
        // The "config" preferences supply the "token" that both server requests send.
        sp = CommonUtils.getSP(this,"config");
        
        ll_recmdy_domain = (LinearLayout) findViewById(R.id.ll_recmdy_domain);
        
        et_release_name = (EditText) findViewById(R.id.et_release_name); //发布标题
        et_releasecmdy_desc = (EditText) findViewById(R.id.et_releasecmdy_desc);//发布商品换描述
        et_releasecommodity_price = (EditText) findViewById(R.id.et_releasecommodity_price);//发布商品预期价格
        et_releasecommodity_num = (EditText) findViewById(R.id.et_releasecommodity_num);//发布发布商品数量
        
        ll_release_confirm = (LinearLayout) findViewById(R.id.ll_release_confirm);//发布确认
        ll_release_confirm.setOnClickListener(this);
        tv_botton_text = (TextView) findViewById(R.id.tv_botton_text);
        
        //发布商品或信息上传图片
        initImgUp();
    }
    
    /**从服务器获取修改信息，设置到界面显示*/
    private void setViewContent(){
        et_release_name.setText(askToBuy.getTitle());
        et_releasecmdy_desc.setText(askToBuy.getDescription());
        //上传的图片转为bitmap
        List<String> thumbList = askToBuy.getThumbs();
        // Each thumbnail is added to the list straight away with no bitmap, so the list keeps the
        // server's order even when downloads finish out of order.
        if(thumbList != null && thumbList.size() > 0){
            for(int i = 0;i < thumbList.size();i++){
                final ImageItem takePhoto = new ImageItem();
                // The image loads off the main thread; its picture shows in the grid once it
                // arrives.
                ImageLoader.getInstance().loadImage(thumbList.get(i), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        takePhoto.setBitmap(loadedImage);
                        adapter.update();
                    }
                });
                // As with camera pictures, "network.jpg" only provides the "jpg" extension for the
                // data URI built in onClick.
                takePhoto.setImagePath("network.jpg");
                Bimp.tempSelectBitmap.add(takePhoto);
            }
            adapter.update();//更新图片列表
        }
        
        et_releasecommodity_price.setText(askToBuy.getPrices());
        // Concatenating with an empty string turns the quantity into text for setText.
        et_releasecommodity_num.setText(askToBuy.getNum() + "");
    }
    
    /**发布商品上传图片控件*/
    private void initImgUp(){
        // The empty background drawable together with focusable and outside-touchable lets a tap
        // outside the popup, or the back key, close it.
        upImgPop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        upImgPop.setWidth(LayoutParams.MATCH_PARENT);
        upImgPop.setHeight(LayoutParams.WRAP_CONTENT);
        upImgPop.setBackgroundDrawable(new BitmapDrawable());
        upImgPop.setFocusable(true);
        upImgPop.setOutsideTouchable(true);
        upImgPop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the dimmed root of the popup closes it like Cancel; clearAnimation stops the
        // slide-in started from the grid click.
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                upImgPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Opens the camera, and the popup closes at once; the picture comes back later through
        // onActivityResult.
        bt1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                photo();
                upImgPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Pictures chosen in AlbumActivity come back through the shared list, and onRestart
        // refreshes the grid when this screen returns.
        bt2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseAskToBuyActivity.this,
                        AlbumActivity.class);
                startActivity(intent);
                upImgPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                upImgPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The cell just past the last picture is the add tile. For example, with 3
                // pictures cells 0–2 are pictures and cell 3 opens the popup. With 9 pictures
                // there is no add tile, so every tap opens the gallery.
                if (position == Bimp.tempSelectBitmap.size()) {
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            ReleaseAskToBuyActivity.this,R.anim.tran_up_in));
                    upImgPop.showAtLocation(ll_recmdy_domain,Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(ReleaseAskToBuyActivity.this,GalleryActivity.class);
                    // GalleryActivity receives the fixed "position" value "1" and the tapped index
                    // as "ID".
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the shared picture list as grid cells. It keeps no copy of the list, so update() after
     * any change to Bimp.tempSelectBitmap is enough to redraw.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; //视图容器
        private int selectedPosition = -1; //选中的位置
        private boolean shape;
        
        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }
        
        public void update(){
            // Notifies through the activity's adapter field, which initImgUp sets to this instance
            // before the first call.
            adapter.notifyDataSetChanged();
        }
        
        public int getCount() {
            // One extra cell for the add tile until the cap is reached: 4 pictures give 5 cells,
            // and 9 pictures give exactly 9 cells with no tile.
            if(Bimp.tempSelectBitmap.size() == 9){
                return 9;
            }
            return (Bimp.tempSelectBitmap.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position){
            selectedPosition = position;
        }

        public int getSelectedPosition(){
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Cells are reused; the ViewHolder in the tag saves a findViewById on each bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // This cell is the add tile and shows the placeholder image instead of a picture.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageResource(R.drawable.resecmdy_updefimg_30);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            }else{
                // Server thumbnails still loading have no bitmap yet; the loader callback in
                // setViewContent calls update() again once it arrives.
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * Grows the grid to fit all of its rows, so the grid itself never scrolls. It measures the
     * first cell of each 4-column row and adds 80. For example, 6 cells measure cells 0 and 4,
     * giving two rows of height h and a total of 2h + 80 pixels. It is called from onRestart and
     * after a camera picture, not when the grid is first built.
     */
    public void setListViewHeightBasedOnChildren(GridView listView){
        ListAdapter listAdapter = listView.getAdapter();    
        if (listAdapter != null) {
            int col = 4;

            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i+=col) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes an unspecified size in both directions, so each cell
                // reports its natural height.
                listItem.measure(0, 0); 
                totalHeight += listItem.getMeasuredHeight(); 
            }
            
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + 80;
            listView.setLayoutParams(params);
        }
    }
    
    public void photo() {
        // No EXTRA_OUTPUT is set, so the result holds only the thumbnail bitmap that
        // onActivityResult reads.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    
    /**
     * Time of the last back press that was handled, or 0 before the first one; onKeyDown compares
     * against it to spot a double press.
     */
    private long firstClickTime = 0;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Only the first event of a press is handled; auto-repeat from a held key goes to
                // the default handling.
                if (event.getRepeatCount() == 0) {
                    CommonUtils.showToast(this, "\u5728\u6309\u4e00\u6b21\u9000\u51fa\u53d1\u5e03\u9875\u9762.",Toast.LENGTH_SHORT);
                    long secondClickTime = 0;
                    if (firstClickTime > 0) {
                        secondClickTime = System.currentTimeMillis();
                        // Two presses less than a second apart leave the screen. For example,
                        // presses at 5000 and 5600 ms are 600 apart, so it finishes; a press at
                        // 7000 after one at 5000 only records the new time.
                        if (secondClickTime - firstClickTime < 1000) {
                                Bimp.tempSelectBitmap.clear();//清空上传图片列表
                         this.finish();
                         overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                        }
                    }
                    firstClickTime = System.currentTimeMillis();
                    // Returning true consumes the press, so a single back press does not close the
                    // activity.
                    b = true;
                    break;
                }
                b = super.onKeyDown(keyCode, event);
                break;
            }
            default: {
                b = super.onKeyDown(keyCode, event);
            }
        }
        return b;
    }

    /**
     * 发布商品，向服务器进行数据交互
     */
    private void releaseGoods2Server(){
        // isNetworkAvailable returns an int, and 0 is treated as no network; the request then
        // stops before the progress dialog opens.
        if (!(CommonUtils.isNetworkAvailable(this) != 0)) {
            CommonUtils.showToast(this, "\u65e0\u7f51\u7edc",Toast.LENGTH_SHORT);
            return;
        }
        // The dialog stays up until the handler or one of the callback branches below calls
        // stopDialog.
        CommonUtils.startDialog(this, "\u8bf7\u7a0d\u540e.");
        //启动子线程访问网络
        new Thread() {
            public void run() {
                JSONObject jsonParams = new JSONObject();
                try {
                    // Only an edit sends "code", which tells the server which listing to update.
                    if("edit".equals(actions)){//修改信息
                        jsonParams.put("code",productCode);
                    }
                    // A missing token is sent as an empty string rather than left out.
                    jsonParams.put("token",sp.getString("token", ""));
                    jsonParams.put("productType", "buy");
                    jsonParams.put("actions", actions);
                    jsonParams.put("title", title);
                    jsonParams.put("description", description);
                    jsonParams.put("prices", prices);
                    jsonParams.put("num", num);
                    // The JSONArray is put in as a nested array, so the body carries a list of
                    // data-URI strings.
                    jsonParams.put("images", upImgs);
                    // The body is UTF-8 encoded so that non-ASCII text in the title and
                    // description reaches the server intact.
                    StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
                    RequestParams params = new RequestParams();
                    params.setBodyEntity(stringEntiry);
                    CommonUtils.loadData(ReleaseAskToBuyActivity.this, HttpMethod.POST,ServerUrlUtils.productcurd
                            ,params,new RequestCallBack<String>(){
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String str;
                            if(!TextUtils.isEmpty(arg0.result)){
                                JSONObject resultJb = ResponseParser.responseParse2JSONObject(arg0.result);
                                if(resultJb != null){
                                    try {
                                        int stateCode = resultJb.getInt("errorNo");
                                        if(stateCode == ServerUrlUtils.ERRNO_SUCCESS){
                                            // Success goes through mHandler so the toast, clearing
                                            // the list and finish all run on the main thread.
                                            mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
                                        }else{
                                            CommonUtils.stopDialog();
                                            str = resultJb.getString("errorMsg");
                                            CommonUtils.showToast(ReleaseAskToBuyActivity.this,str, Toast.LENGTH_LONG);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    CommonUtils.stopDialog();
                                    CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u5546\u54c1\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_LONG);
                                }
                            }
                        }
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            CommonUtils.stopDialog();
                            CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u7f51\u7edc\u65e0\u54cd\u5e94\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...", Toast.LENGTH_LONG);
                        }
                    });
                } catch (Exception e) {
                        e.printStackTrace();
                }
            };
        }.start();
    }
    
    
    /**修改信息，从服务器加载求购信息*/
    private void loadServerData(){
        if (!(CommonUtils.isNetworkAvailable(this) != 0)) {
            CommonUtils.showToast(this, "\u65e0\u7f51\u7edc",Toast.LENGTH_SHORT);
            return;
        }
        CommonUtils.startDialog(this, "\u8bf7\u7a0d\u540e.");
        //启动子线程访问网络
        new Thread() {
            public void run() {
                JSONObject jsonParams = new JSONObject();
                try {
                    // Loading needs only the listing code and the token.
                    jsonParams.put("code", productCode);
                    jsonParams.put("token",sp.getString("token", ""));
                    StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
                    RequestParams params = new RequestParams();
                    params.setBodyEntity(stringEntiry);
                    CommonUtils.loadData(ReleaseAskToBuyActivity.this, HttpMethod.POST,ServerUrlUtils.buyinfo
                            ,params,new RequestCallBack<String>(){
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String str;
                            if(!TextUtils.isEmpty(arg0.result)){
                                JSONObject resultJb = ResponseParser.responseParse2JSONObject(arg0.result);
                                if(resultJb != null){
                                    try {
                                        int stateCode = resultJb.getInt("errorNo");
                                        if(stateCode == ServerUrlUtils.ERRNO_SUCCESS){
                                            // Parsing into askToBuy happens before the message is
                                            // sent, so the handler never reads a stale or null
                                            // bean once this branch succeeds.
                                            askToBuy = ResponseParser.responseParse2AskToBuy(ReleaseAskToBuyActivity.this,resultJb);
                                            mHandler.sendEmptyMessage(RESPONSE_LOAD_SUCCESS);
                                        }else{
                                            CommonUtils.stopDialog();
                                            str = resultJb.getString("errorMsg");
                                            CommonUtils.showToast(ReleaseAskToBuyActivity.this,str, Toast.LENGTH_LONG);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    CommonUtils.stopDialog();
                                    CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u6c42\u8d2d\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5.", Toast.LENGTH_LONG);
                                }
                            }
                        }
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            CommonUtils.stopDialog();
                            CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u7f51\u7edc\u65e0\u54cd\u5e94\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5.", Toast.LENGTH_LONG);
                        }
                    });
                } catch (Exception e) {
                        e.printStackTrace();
                }
            };
        }.start();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_release_confirm://发布确认
                // Trimming makes input that is only spaces count as empty in the check below.
                title = et_release_name.getText().toString().trim();
                description = et_releasecmdy_desc.getText().toString().trim();
                prices = et_releasecommodity_price.getText().toString().trim();
                num = et_releasecommodity_num.getText().toString().trim();
                if(TextUtils.isEmpty(title) || TextUtils.isEmpty(description)
                        || TextUtils.isEmpty(prices) || TextUtils.isEmpty(num)){
                    CommonUtils.showToast(ReleaseAskToBuyActivity.this,"\u8bf7\u5b8c\u5584\u53d1\u5e03\u4fe1\u606f.", Toast.LENGTH_LONG);
                }else{
                    //上传的图片转为base64格式
                    upImgs = new JSONArray();
                    if(Bimp.tempSelectBitmap.size() != 0){
                        for(int i = 0;i < Bimp.tempSelectBitmap.size();i++){
                            ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
                            // Each picture passes through scaleBitmap2Size with 2000 before it is
                            // base64-encoded.
                            Bitmap tempBitmap = CommonUtils.scaleBitmap2Size(imageItem.getBitmap(), 2000);
                            // The media type is the text after the last dot of the path;
                            // "camera.jpg" gives "data:image/jpg;base64,...". A path without a dot
                            // makes lastIndexOf return -1, and +1 then takes the whole path.
                            String img = "data:image/"
                                    + imageItem.getImagePath().substring(
                                            imageItem.getImagePath().lastIndexOf("." ) + 1,
                                            imageItem.getImagePath().length())
                                            + ";base64," + CommonUtils.bitmapToBase64(tempBitmap);
                            upImgs.put(img);
                        }
                    }
                    //发布商品，向服务器提交
                    releaseGoods2Server();
                }
                break;
                case R.id.iv_title_left://公共标题栏左部返回按钮
                    // Same cleanup as the other exits: the shared picture list is cleared before
                    // finishing so it does not carry over.
                    Bimp.tempSelectBitmap.clear();//清空上传图片列表
                    finish();
                    overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                    break;
            default:
                break;
        }
    }
}
