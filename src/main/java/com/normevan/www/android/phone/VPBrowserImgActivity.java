/*
 * Shows a set of images full screen as swipeable, zoomable pages. The launching intent supplies a
 * JSON array of image addresses under "images" and a 1-based start page under "showNum". Each
 * address gets one ZoomableImageView, and BannerAdapter hands these views to the ViewPager. An
 * empty array closes the activity, and a parse failure only logs, leaving no pages. onDestroy
 * drops the lists and the pager.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.normevan.www.android.phone.adapter.BannerAdapter;
import com.normevan.www.android.phone.custom.ZoomableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用viewpager实现的图片全屏浏览
 */
public class VPBrowserImgActivity extends BaseActivity {

    private ViewPager vp_browser_img;
    /**
     * One entry per JSON element, in array order.
     */
    private List<String> imgList = new ArrayList<String>();
    private List<View> listView;
    /**
     * 1-based page to open first; the default 0 becomes -1 at setCurrentItem, which ViewPager
     * clamps to the first page.
     */
    private int showNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局
        setContentView(R.layout.activity_vpbrowserimg);

        // 获取intent所传输的数据
        Intent intent = getIntent();
        showNum = intent.getIntExtra("showNum", 0);
        try {
            JSONArray images = new JSONArray(intent.getStringExtra("images"));
            if(images != null && images.length() > 0){
                for(int i = 0; i < images.length(); i++){
                    imgList.add(images.getString(i));
                }
                init();
            }else{
                // Nothing to show, so close instead of displaying an empty pager.
                finish();
            }
        } catch (JSONException e) {
            // On a parse failure init is never called, so the screen stays without pages.
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        imgList = null;
        listView = null;
        vp_browser_img = null;
    }

    private void init(){
        vp_browser_img = (ViewPager)findViewById(R.id.vp_browser_img);
        initViewPagerImg();
    }

    /**
     * 初始化item图片显示样式和数据
     */
    private void initViewPagerImg(){
        // imgList is only null after onDestroy.
        if(imgList != null){
            listView = new ArrayList<View>();
            for(int i = 0; i < imgList.size(); i++){
                ZoomableImageView iv_goodsdetail_img = new ZoomableImageView(this);
                // displayImage loads each image off the UI thread and sets it on the page's view
                // once it is decoded.
                ImageLoader.getInstance().displayImage(imgList.get(i), iv_goodsdetail_img);
                listView.add(iv_goodsdetail_img);
            }
            vp_browser_img.setAdapter(new BannerAdapter(listView));
            // Converts to a 0-based index: showNum 3 opens page index 2, the third image.
            vp_browser_img.setCurrentItem(showNum-1, true);
        }
    }
}
