/*
 * Shows the images it receives as a parcelable list in a grid, with click and scroll handling
 * given to listener classes that get this activity. The submit button returns resultImages under
 * EXTRA_RESULT_DATA with RESULT_OK. The submit button is hidden when direct-complete is requested.
 */
package com.pelvano.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.adapter.AlbumImageAdapter;
import com.pelvano.common.utils.photoalbum.ImageItem;

import java.util.ArrayList;

public class AlbumImageActivity extends BasicActivity implements View.OnClickListener{
	
	public static final String EXTRA_MAX_SELECT = "MAX_SELECT";
	public static final String EXTRA_DIRECT_COMPLETE = "Direct_complete";
	public static final String EXTRA_BUNDLE_DATA = "BUNDLE_DATA";
	public static final String EXTRA_RESULT_DATA = "RESULT_DATA";
	
	GridView gridView = null;
	private ArrayList<ImageItem> selectedImages =null;
	
	AlbumImageAdapter adapter = null;
	TextView submitButton = null;
	
	/**
	 * 接收最多选择的个数
	 */
	int maxSelect = AlbumActivity.DEFAULT_MAX_SELECT;

	/**
	 * 选中后关闭
	 */
	boolean directComplete = false;

	/**
	 * Starts empty and is never set to null, so onClick can always put it into the result intent.
	 */
	ArrayList<ImageItem> resultImages = new ArrayList<ImageItem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_album_image);
		
		setupTitle();
		
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//内存回收
		if(selectedImages!=null)
			selectedImages.clear();
		
		if(resultImages!=null)
			resultImages.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// AlbumActivity passes up only RESULT_OK, so it stays open.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView(){
		gridView = (GridView) findViewById(R.id.grid);

		// getExtras must not be null here. If the list extra is missing, the check below replaces
		// it with an empty list, so the adapter never receives null.
		selectedImages = getIntent().getExtras().getParcelableArrayList(EXTRA_BUNDLE_DATA);
		// A missing limit gives 0, not AlbumActivity.DEFAULT_MAX_SELECT.
		maxSelect = getIntent().getExtras().getInt(EXTRA_MAX_SELECT);
		
		if(getIntent().hasExtra(EXTRA_DIRECT_COMPLETE))
			directComplete = getIntent().getExtras().getBoolean(EXTRA_DIRECT_COMPLETE);
		
		if(selectedImages==null)
			selectedImages = new ArrayList<ImageItem>();
		adapter = new AlbumImageAdapter(this,selectedImages);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AlbumImageItemClickListener(this));
		gridView.setOnScrollListener(new AlbumScrollListener(this));
		
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		
		// GONE also removes the button from the layout, not just from view.
		if(directComplete)
			submitButton.setVisibility(View.GONE);
	}

	
	private void setupTitle(){
		showReturnButton();
		setBarTitle("相册");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			Intent data = new Intent();
			// The list is sent even when it is empty. The caller then gets RESULT_OK with no
			// images, and AlbumActivity passes that on and closes as well.
			data.putParcelableArrayListExtra(EXTRA_RESULT_DATA,resultImages);
			setResult(RESULT_OK, data);
			finish();
			
			break;

		default:
			break;
		}
	}
}
