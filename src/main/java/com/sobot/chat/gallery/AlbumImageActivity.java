/*
 * Receives one album's images in BUNDLE_DATA, along with the selection limit and the
 * direct-completion flag, and builds the grid over them. Image loading follows scrolling: the
 * adapter is locked while the grid is touch-scrolled or flung. Once the grid settles, the adapter
 * is unlocked and asked to load only the visible positions. In direct-completion mode the submit
 * button is hidden, so a picture confirmed in PicActivity is the only way out with data. Back and
 * the title button return RESULT_CANCELED.
 */
package com.sobot.chat.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sobot.chat.R;
import com.sobot.chat.gallery.adapter.AlbumImageAdapter;
import com.sobot.chat.gallery.photoalbum.ImageItem;
import com.sobot.chat.gallery.view.CircularButton;

import java.util.ArrayList;

/**
 * Grid of one album's images. Tapping an image opens PicActivity, whose RESULT_OK is forwarded
 * with direct completion and otherwise adds the picture to mSelectArray, which the submit button
 * returns under RESULT_DATA.
 */
public class AlbumImageActivity extends BaseActivity implements View.OnClickListener {

	/** 标识通过Bundle传递数据 */
	public static final String BUNDLE_DATA = "BUNDLE_DATA";
	/** 标识传递最大可选数量 */
	public static final String FIELD_MAX_SELECT = "MAX_SELECT";
	/** 标识传递是否直接结束该页面 */
	public static final String FIELD_DIRECT_COMPLETE = "Direct_complete";

	/** 返回数据 */
	public static final String RESULT_DATA = "RESULT_DATA";

	/** 请求显示界面 */
	private final int REQUEST_SHOW_SELECT = 2000;
	/** GridView对象 */
	private GridView mGrid = null;

	/** 图片列表 */
	private ArrayList<ImageItem> mArray = null;
	/** 图片适配器 */
	private AlbumImageAdapter mAdapter = null;
	/** 图片选择完成 */
	private CircularButton mSubmit = null;
	/** 已选中的列表 */
	private ArrayList<ImageItem> mSelectArray = new ArrayList<ImageItem>();
	/** 图片最大可选数量全局变量 */
	private int mMaxSelect = 6;
	// 如果值为true 那么直接选择结束 不再进入下一个页面
	private boolean directComplete = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sobot_image_activity);

		initTitle();

		initView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both the received image list and the selection when the page is destroyed.
		if (mArray != null) {
			mArray.clear();
		}

		if (mSelectArray != null) {
			mSelectArray.clear();
		}
	}

	private void initTitle() {
		setBtnLeft(R.drawable.sobot_icon_back_normal, this);
		setTitle("相册");
	}

	private void initView() {

		mGrid = (GridView) findViewById(R.id.grid);
		@SuppressWarnings("unchecked")
		ArrayList<ImageItem> ar = getIntent().getExtras().<ImageItem>getParcelableArrayList(BUNDLE_DATA);
		mArray = ar;
		mMaxSelect = getIntent().getExtras().getInt(FIELD_MAX_SELECT);
		if (getIntent().hasExtra(FIELD_DIRECT_COMPLETE)) {
			directComplete = getIntent().getExtras().getBoolean(FIELD_DIRECT_COMPLETE);
		}
		// getParcelableArrayList returns null when BUNDLE_DATA is missing; an empty list is used
		// then, so the adapter always gets a list.
		if (mArray == null) {
			mArray = new ArrayList<ImageItem>();
		}

		mAdapter = new AlbumImageAdapter(getApplicationContext(), mArray);
		mGrid.setAdapter(mAdapter);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only the tapped item is sent. PicActivity answers with a one-item list under
				// RESULT_DATA.
				ImageItem url = (ImageItem) mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putParcelable(BUNDLE_DATA, url);

				startOtherActivity(PicActivity.class, bundle, REQUEST_SHOW_SELECT);
			}
		});
		mGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				// 空闲状态
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// The range handed to loadLimit covers just the cells on screen when scrolling
					// stops.
					int firstVisible = mGrid.getFirstVisiblePosition();
					int lastVisible = mGrid.getLastVisiblePosition();

					// The reported last position is clamped to the last valid index: with 30
					// items, a reported 30 becomes 29.
					if (lastVisible >= mGrid.getCount()) {
						lastVisible = mGrid.getCount() - 1;
					}

					// The adapter is unlocked only here, at idle. Touch scroll and fling both lock
					// it, so it stays locked while the grid moves.
					mAdapter.unlock();
					mAdapter.loadLimit(firstVisible, lastVisible);
					break;
				// 滚动状态
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mAdapter.lock();
					break;
				// 触摸后滚动
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					mAdapter.lock();
					break;
				}
			}

			// Left empty: loading is driven only by scroll-state changes, not by each scroll step.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		mSubmit = (CircularButton) findViewById(R.id.submit);
		mSubmit.setOnClickListener(this);

		// GONE also makes the button unclickable, so onClick never sees the submit id in this
		// mode.
		if (directComplete) {
			mSubmit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.include_title_btn_left) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == R.id.submit) {
			Intent data = new Intent();
			// Returns every picture confirmed so far. With none picked, the result is still
			// RESULT_OK, with an empty list.
			data.putParcelableArrayListExtra(RESULT_DATA, mSelectArray);
			setResult(RESULT_OK, data);
			finish();

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is not checked. With direct completion any RESULT_OK closes this page and
		// forwards the data unchanged; without it the confirmed picture joins the selection that
		// submit returns.
		if (resultCode == RESULT_OK) {
			if (directComplete) {
				setResult(resultCode, data);
				finish();
			} else {
				// PicActivity stores its list under AlbumImageActivity.RESULT_DATA, the same key
				// read here.
				ArrayList<ImageItem> picked = data.getParcelableArrayListExtra(RESULT_DATA);
				mSelectArray.addAll(picked);
			}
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
