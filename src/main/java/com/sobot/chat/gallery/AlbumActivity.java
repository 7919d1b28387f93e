/*
 * First page of an image picker. It lists PhotoAlbumManager's albums in a grid. Tapping one opens
 * AlbumImageActivity for a result, passing that album's images, the selection limit and the
 * direct-completion flag. A RESULT_OK coming back is handed unchanged to this page's caller and
 * the page closes. The title back button and the hardware back key close it with RESULT_CANCELED.
 */
package com.sobot.chat.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sobot.chat.R;
import com.sobot.chat.gallery.adapter.AlbumAdapter;
import com.sobot.chat.gallery.photoalbum.Album;
import com.sobot.chat.gallery.photoalbum.ImageItem;
import com.sobot.chat.gallery.photoalbum.PhotoAlbumManager;

import java.util.ArrayList;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {

	/** 标识传递最大可选数量 */
	public static final String FIELD_MAX_SELECT = "MAX_SELECT";
	/** 标识传递是否直接结束该页面 */
	public static final String FIELD_DIRECT_COMPLETE = "Direct_complete";
	/** 请求显示界面 */
	private final int REQUEST_SHOW_SELECT = 2000;

	private GridView mGrid = null;

	private ArrayList<Album> mArray = null;
	private AlbumAdapter mAdapter = null;

	/** 图片最大可选数量全局变量 */
	public static final int MAX_SELECT = 6;
	private int mMaxSelect = MAX_SELECT;
	// 如果值为true 那么直接选择结束 不再进入下一个页面
	private boolean directComplete = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sobot_album_activity);
		initTitle();
		initView();
		// initView must run before initData: it creates mArray and mAdapter, which initData fills
		// and refreshes.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mArray != null) {
			// Empties the album list that was handed to the adapter.
			mArray.clear();
		}
	}

	private void initTitle() {
		setBtnLeft(R.drawable.sobot_icon_back_normal, this);
		setTitle("相册");
	}

	private void initView() {
		// The extra replaces the MAX_SELECT default; Bundle.getInt yields 0 when FIELD_MAX_SELECT
		// is absent.
		mMaxSelect = getIntent().getExtras().getInt(FIELD_MAX_SELECT);
		// directComplete stays false unless the caller sent the extra.
		if (getIntent().hasExtra(FIELD_DIRECT_COMPLETE)) {
			directComplete = getIntent().getExtras().getBoolean(FIELD_DIRECT_COMPLETE);
		}

		mGrid = (GridView) findViewById(R.id.grid);

		mArray = new ArrayList<Album>();
		mAdapter = new AlbumAdapter(getApplicationContext(), mArray);
		mGrid.setAdapter(mAdapter);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ArrayList<ImageItem> ar = ((Album) mAdapter.getItem(position)).getImageList();

				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList(AlbumImageActivity.BUNDLE_DATA, ar);
				// The keys match the ones AlbumImageActivity reads: both FIELD_MAX_SELECT
				// constants are "MAX_SELECT", and both FIELD_DIRECT_COMPLETE constants are
				// "Direct_complete".
				bundle.putInt(AlbumActivity.FIELD_MAX_SELECT, mMaxSelect);
				bundle.putBoolean(AlbumImageActivity.FIELD_DIRECT_COMPLETE, directComplete);
				startOtherActivity(AlbumImageActivity.class, bundle, REQUEST_SHOW_SELECT);
			}
		});
	}

	private void initData() {
		mArray.addAll(PhotoAlbumManager.getInitialize().getImagesBucketList(getApplicationContext(), false));
		// The list was filled after the adapter was built, so the grid must be told to redraw.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.include_title_btn_left) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is not checked. A cancelled child leaves this page open, so another
		// album can be chosen.
		if (resultCode == RESULT_OK) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_CANCELED);
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
