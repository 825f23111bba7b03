/*
 * onCreate queries the media store for every image path, newest first, and backs a grid with that
 * list. Each tap toggles the path in the shared Bimp.tempSelectBitmap list, decoding a scaled
 * bitmap when adding. The title count and cell transparency are read back from that list, so picks
 * made on other screens show here too.
 */
package com.normevan.www.android.phone.upimgutils;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出手机中的图片，点击选中/取消，选中的图片直接放入Bimp.tempSelectBitmap，最多PublicWay.num张
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Filled once in onCreate; grid positions index straight into this list.
	 */
	private List<String> imagePaths = new ArrayList<String>();
	private TextView tv_title_text;
	private int itemSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		// Runs before the grid exists so the title is correct from the start; for example, two
		// picks show 相册(2/N), with N taken from PublicWay.num.
		showCount();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		// A null cursor leaves the list empty and the grid blank; otherwise the cursor is closed
		// after every row is read.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				imagePaths.add(cursor.getString(0));
			}
			cursor.close();
		}
		// Cell height is a quarter of the screen width; for example, 1080 pixels gives 270-pixel
		// rows.
		itemSize = getResources().getDisplayMetrics().widthPixels / 4;
		GridView gv_album_img = (GridView) findViewById(R.id.gv_album_img);
		gv_album_img.setAdapter(new AlbumAdapter());
		gv_album_img.setOnItemClickListener(this);
	}

	private void showCount() {
		tv_title_text.setText("相册(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
	}

	/**
	 * 图片在已选列表中的位置，未选返回-1
	 */
	private int indexOfSelected(String path) {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			if (path.equals(Bimp.tempSelectBitmap.get(i).getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = imagePaths.get(position);
		int index = indexOfSelected(path);
		if (index >= 0) {
			Bimp.tempSelectBitmap.remove(index);
		} else if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
			CommonUtils.showToast(this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT);
			return;
		} else {
			// 按比例缩小读取，避免大图占用过多内存
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			// The first decode only reads the size, and the scale is the longer side divided by
			// 1000, with a minimum of 1. For example, 4000×3000 gives 4 and a 1000×750 bitmap,
			// while 800×600 gives 0, raised to 1. If the size cannot be read, both dimensions are
			// -1 and the ratio becomes 1. The second decode then returns null, which ends the tap
			// with nothing added.
			opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 1000);
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			if (bitmap == null) {
				return;
			}
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			item.setBitmap(bitmap);
			Bimp.tempSelectBitmap.add(item);
		}
		// index still holds the state from before the tap, so a removed pick turns opaque and a
		// new one turns to 0.4, matching getView.
		view.setAlpha(index >= 0 ? 1f : 0.4f);
		showCount();
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(AlbumActivity.this);
				imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			imageLoader.displayImage("file://" + imagePaths.get(position), imageView);
			// 已选中的图片半透明显示
			imageView.setAlpha(indexOfSelected(imagePaths.get(position)) >= 0 ? 0.4f : 1f);
			return imageView;
		}
	}
}
