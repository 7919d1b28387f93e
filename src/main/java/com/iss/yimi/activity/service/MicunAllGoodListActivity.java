/*
 * Shows every user who praised one talk. onCreate reads the talk id from the intent extra named by
 * TALK_ID_KEY, builds the list and requests the praise users for that id. The request callback
 * posts the finished request to the activity handler as MSG_PRAISE_LOADED. handleMessage then
 * refills praiseList, the same object handed to the adapter's constructor, and notifies the
 * adapter. Tapping a row opens the user center for that account; scrolling locks the adapter, and
 * going idle unlocks it and loads the visible range.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.adapter.PraiseListAdapter;
import com.iss.yimi.activity.service.request.PraiseListRequest;
import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.http.HttpRequest;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 米村全部赞列表的页面
 * 
 */
public class MicunAllGoodListActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Filled in place on each load and cleared in onDestroy; the field always refers to the one
	 * object passed to the adapter in initViews.
	 */
	private List<PraiseUser> praiseList = new ArrayList<PraiseUser>();

	private PraiseListAdapter adapter;

	private ListView listView;
	private String talkId = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_micun_all_good_list_activity);
		// finish() only marks the activity to close, so when the extra is absent initViews and
		// getMorePraise still run afterwards with talkId at its initial value.
		if (getIntent().hasExtra(TALK_ID_KEY)) {
			talkId = getIntent().getStringExtra(TALK_ID_KEY);
		} else {
			finish();
		}
		initViews();
		getMorePraise(talkId);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (praiseList != null)
		{
			praiseList.clear();
		}
	}

	private void initViews()
	{
		this.setTitle(getString(R.string.micun_talk_content_good_list_title));
		setBtnLeft(R.drawable.btn_back, this);

		listView = (ListView) findViewById(R.id.list);
		adapter = new PraiseListAdapter(MicunAllGoodListActivity.this, praiseList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// ListView positions count header views, so the header count is subtracted to get
				// the adapter index; with one header, a tap at position 3 reads item 2.
				PraiseUser praise = (PraiseUser) adapter.getItem(position - listView.getHeaderViewsCount());
				Intent intent = new Intent(MicunAllGoodListActivity.this, UserCenterActivity.class);
				intent.putExtra("account", praise.getAccount());
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// Both are list positions; end is clamped to count - 1 before the range
						// goes to loadVisible, e.g. with 20 rows a reported last position of 20
						// becomes 19.
						int start = listView.getFirstVisiblePosition();
						int end = listView.getLastVisiblePosition();
						if (end >= listView.getCount())
						{
							end = listView.getCount() - 1;
						}
						LogUtil.e("MicunAllGoodListActivity", "SCROLL_STATE_IDLE " + " start:" + start + "  end:" + end);
						adapter.unlock();
						adapter.loadVisible(start, end);
						break;
					// Touch scrolling and flinging both lock the adapter; only the idle state
					// unlocks it, and unlock runs before loadVisible.
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						LogUtil.e("MicunAllGoodListActivity", "SCROLL_STATE_TOUCH_SCROLL lock");
						adapter.lock();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						LogUtil.e("MicunAllGoodListActivity", "SCROLL_STATE_FLING lock");
						adapter.lock();
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});

	}
	
	/**
	 * 获取更多赞
	 */
	public void getMorePraise(String talkId)
	{
		// Final so the anonymous callback can hand this same instance to the handler once it
		// completes.
		final PraiseListRequest request = new PraiseListRequest();
		Bundle params = new Bundle();
		params.putString("talk_id", talkId);
		request.send(MicunAllGoodListActivity.this, params, new HttpRequest.RequestCallback()
		{
			@Override
			public void onComplete()
			{
				// The finished request itself travels as msg.obj and is read back in
				// handleMessage.
				getHandler().sendMessage(getHandler().obtainMessage(MSG_PRAISE_LOADED, request));
			}
		});
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// The waiting layout is hidden whether or not the result passes checkResult; on
			// failure praiseList keeps its previous contents.
			case MSG_PRAISE_LOADED:
				((LinearLayout) findViewById(R.id.waiting_layout)).setVisibility(View.GONE);
				PraiseListRequest listRequest = (PraiseListRequest) msg.obj;
				if (listRequest.checkResult(MicunAllGoodListActivity.this))
				{
					// Cleared before addAll so a reload replaces the rows instead of appending
					// duplicates.
					praiseList.clear();
					praiseList.addAll(listRequest.getPraiseList());
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.include_title_btn_left:
				finish();
				break;
		}

	}

	public final static String LIST_PRAISE_KEY = "list_praise";
	public final static String TALK_ID_KEY ="talk_id";
	/**
	 * Message code that handleMessage matches to recognise a finished praise request.
	 */
	public final static int MSG_PRAISE_LOADED = 10000;
	
}
