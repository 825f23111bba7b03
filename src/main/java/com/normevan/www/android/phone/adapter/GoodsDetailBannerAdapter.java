/*
 * Pages a list of prepared views for the goods detail header, with picList supplying the image
 * address for the page at the same index, so both lists must line up by position. Each page gets a
 * click listener that detects a double click. A click that comes within one second of the previous
 * one opens a dialog holding a screen-sized ZoomableImageView and loads that page's image into it
 * through the global ImageLoader. The last click time lives in one field shared by all pages.
 */
package com.normevan.www.android.phone.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.ZoomableImageView;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 商品详情头部ViewPager的适配器
 * <p/>
 * 双击图片弹出全屏可缩放的大图
 */
public class GoodsDetailBannerAdapter extends PagerAdapter{

    private List<View> listView;
    private Context context;
    /**
     * 每页对应的图片地址
     */

    private List<String> picList;

    /**
     * Time of the last click in milliseconds, or 0 before any click. Because all pages share it,
     * quick clicks on two different pages also count as a double click.
     */
    private long firstClickTime=0;
    public GoodsDetailBannerAdapter(Context context,List<View> listView,List<String> picList) {
        this.listView = listView;
	 	this.context = context;
        this.picList = picList;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {


        // The view instance from the list is added here and also returned, and isViewFromObject
        // depends on that.
        container.addView(listView.get(position));
        // The listener is replaced each time the page is instantiated, and it captures this
        // position for picList.
        listView.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(firstClickTime>0){
                    long secondClickTime=System.currentTimeMillis();
                    // For example, clicks at 10,000 ms and 10,600 ms differ by 600, which is under
                    // 1000, so the dialog opens. A click at 11,200 ms after one at 10,000 ms
                    // differs by 1200, so only the new time is recorded.
                    if(secondClickTime-firstClickTime<1000){
                        AlertDialog dialog=new AlertDialog.Builder(context).create();
                        dialog.show();
                        Window window=dialog.getWindow();
                        window.setContentView(R.layout.dialog_goodsdetail_img);
                        final ZoomableImageView ziv_image=(ZoomableImageView)window.findViewById(R.id.ziv_image);

                        // The image view is sized to the screen width and height from CommonUtils
                        // before the bitmap arrives.
                        ViewGroup.LayoutParams layoutParams=ziv_image.getLayoutParams();
                        int width=CommonUtils.getManageWidth((WindowManager) context.getSystemService(context.WINDOW_SERVICE));
                        int height=CommonUtils.getManageHeight((WindowManager)context.getSystemService(context.WINDOW_SERVICE));
                        layoutParams.height=height;
                        layoutParams.width=width;

                        ziv_image.setLayoutParams(layoutParams);
                        // The image is loaded in the background and set on the view once it is ready.
                        ImageLoader.getInstance().loadImage(picList.get(position), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ziv_image.setImageBitmap(loadedImage);
                            }
                        });
                    }
                    firstClickTime=0;
                }
                // Each click becomes the reference time for the next one.
                firstClickTime=System.currentTimeMillis();


            }
        });

        return listView.get(position);
    }

    //销毁的时候调用的
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance, so instantiateItem can add it back later.
        container.removeView(listView.get(position));
    }

    @Override
    public int getCount() {
        return listView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so an identity comparison is enough.
        return view == object;
    }
}
