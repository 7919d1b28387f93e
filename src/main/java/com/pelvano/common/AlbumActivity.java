/*
 * Shows the device's photo albums in a grid and hands item clicks to AlbumItemClickListener. It
 * reads the selection limit and the direct-complete flag from the starting intent. A RESULT_OK
 * coming back from a child activity is passed on to this activity's caller, and this screen closes
 * with it.
 */
package com.pelvano.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.iss.yimi.R;
import com.pelvano.common.adapter.AlbumAdapter;
import com.pelvano.common.utils.photoalbum.ImageBucket;
import com.pelvano.common.utils.photoalbum.PhotoAlbumLoader;

import java.util.ArrayList;

public class AlbumActivity extends BasicActivity implements View.OnClickListener {

	
	public static final String EXTRA_MAX_SELECT = "MAX_SELECT";
	public static final String EXTRA_DIRECT_COMPLETE = "Direct_complete";
	public static final int DEFAULT_MAX_SELECT = 6;
	
	private final int maxLimit = 2000;
	
	
	private GridView gridView = null;
	private ArrayList<ImageBucket> albumList = null;
	AlbumAdapter adapter = null;
	
	
	/**
	 * 接收最多选择的个数
	 */
	int maxSelect = DEFAULT_MAX_SELECT;

	/**
	 * 选中后关闭
	 */
	boolean directComplete = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_album);
	
		setupTitle();
		
		initView();
		// loadAlbums must follow initView, since it fills the list and adapter that initView
		// creates.
		loadAlbums();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//内存回收
		if(albumList!=null)
			albumList.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The caller sees RESULT_CANCELED like a back press.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView(){
		// The starting intent must carry extras. If EXTRA_MAX_SELECT is missing, getInt gives 0,
		// which replaces DEFAULT_MAX_SELECT.
		maxSelect = getIntent().getExtras().getInt(EXTRA_MAX_SELECT);
		// Without this extra, directComplete keeps its default of false.
		if(getIntent().hasExtra(EXTRA_DIRECT_COMPLETE))
			directComplete = getIntent().getExtras().getBoolean(EXTRA_DIRECT_COMPLETE);
		
		gridView = (GridView) findViewById(R.id.grid);
		
		albumList = new ArrayList<ImageBucket>();

		// The adapter holds this same list, so loadAlbums fills it in place and then notifies the
		// adapter instead of replacing it.
		adapter = new AlbumAdapter(getApplicationContext(),albumList);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));
	}
	
	private void loadAlbums(){
		
		albumList.addAll( PhotoAlbumLoader.getInstance().getAlbums(getApplicationContext(), true) );
		
		adapter.notifyDataSetChanged();
	}
	
	private void setupTitle(){
		showReturnButton();
		setBarTitle("相册");
	}
	
	
	
	//返回结果集
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				
				// Other result codes leave this screen open, so the user can choose another album.
				if(resultCode==RESULT_OK){
					setResult(resultCode, data);
					finish();
				}
		}

			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				
				}
			}
			
	
			
			
}
