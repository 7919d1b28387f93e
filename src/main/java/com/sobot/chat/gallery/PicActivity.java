/*
 * Shows one picture, passed as an ImageItem under AlbumImageActivity.BUNDLE_DATA and decoded
 * through SobotBitmapUtil.compress, with a confirm button on the right of the title bar.
 * Confirming returns RESULT_OK with a one-item list under AlbumImageActivity.RESULT_DATA; the left
 * button cancels. The bitmap is recycled by whichever comes first: a button closing the page, or
 * onDestroy.
 */
package com.sobot.chat.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.sobot.chat.R;
import com.sobot.chat.gallery.photoalbum.ImageItem;
import com.sobot.chat.utils.SobotBitmapUtil;

import java.io.File;
import java.util.ArrayList;

public class PicActivity extends BaseActivity implements View.OnClickListener{

	public ImageView imageShow;
	Bitmap bitmap;

	private ArrayList<ImageItem> mSelectArray = new ArrayList<ImageItem>();
	private ImageItem imageItem=new ImageItem();
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sobot_image_show_activity);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		initTitle();
		initViews();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where a title button has already recycled the bitmap and
		// cleared the field.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void initTitle() {
		setBtnLeft(R.drawable.sobot_icon_back_normal, this);
		setBtnRight(R.drawable.sobot_work_order_selected_mark, this);
		setTitle("选择图片");

	}

	private void initViews() {
		imageShow = (ImageView) findViewById(R.id.sobot_image_show);

		imageItem = (ImageItem) getIntent().getExtras().getParcelable(AlbumImageActivity.BUNDLE_DATA);

		// Finishing without calling setResult leaves the caller with RESULT_CANCELED, so a missing
		// or empty path returns no picture.
		if (imageItem==null || imageItem.getImagePath() == null || imageItem.getImagePath().equals("")) {
			finish();
		} else {
			String mImagePath = imageItem.getImagePath();
			File f = new File(mImagePath);
			if (f.exists()) {

				// The item is added only when its file exists, so confirming returns exactly the
				// picture on screen.
				mSelectArray.add(imageItem);
				bitmap = SobotBitmapUtil.compress(mImagePath, getApplicationContext());
				imageShow.setImageBitmap(bitmap);
			} else {
				finish();
			}

		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.include_title_btn_left) {
			
			setResult(RESULT_CANCELED);
			if (bitmap != null) {
				// The view is detached from the bitmap before it is recycled, so it never draws a
				// recycled bitmap.
				imageShow.setImageDrawable(null);
				bitmap.recycle();
				bitmap = null;
			}
			finish();

		} else if (id == R.id.include_title_btn_right) {
			
			Intent data = new Intent();
			data.putParcelableArrayListExtra(AlbumImageActivity.RESULT_DATA, mSelectArray);
			setResult(RESULT_OK, data);
			if (bitmap != null) {
				imageShow.setImageDrawable(null);
				bitmap.recycle();
				bitmap = null;
			}
			finish();
		}
	}
}
