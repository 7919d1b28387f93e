/*
 * Shows one topic's detail by hosting a TopicsFragment. The topic is read from the launching
 * intent, and the fragment is built from it. On finish, the activity returns the topic and the
 * fragment's talk count to its caller. onCreate must load the topic first: if loading fails the
 * activity finishes and no fragment is created.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.fragment.TopicsFragment;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.BasicActivity;

public class TopicsDetailActivity extends BasicActivity implements
		View.OnClickListener {


    public static final String TITLE_KEY = "title";
	/**
	 * Set to this activity at the start of onCreate.
	 */
	public Context context;

	/**
	 * Stays null when the topic could not be loaded, so finish must check it.
	 */
	private TopicsFragment fragment;
	public TopicItem topic;
	/**
	 * Filled only when saveScreenWidth is called.
	 */
	public int screenWidth;

	
	/**
	 * A missing extras bundle throws from getExtras and is caught. A missing or null "topic_model"
	 * throws the IllegalArgumentException. Both paths show a missing-parameter toast and finish.
	 */
	private void initTopicModel() {
		setBarTitle(getString(R.string.v7_service_topic_detail));
		showReturnButton();
		try {
			Intent intent = getIntent();
			if (intent != null)

				topic = (TopicItem) intent.getExtras().getSerializable(
						"topic_model");
			if (topic == null)
				throw new IllegalArgumentException("topic_model");

		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.showToast(this,
					getString(R.string.error_missing_parameter));
			// This runs the overridden finish, so the caller still gets RESULT_OK with a null
			// topic.
			finish();
		}
	}



	@Override
	public void finish() {
		// The result reads the fragment's talk count when the fragment exists.
		ImageLruCache.getInstance().clear();

		Intent data = new Intent();
		data.putExtra(
				"request_micun_item_model",
				topic);
		if (fragment != null)
		data.putExtra(
                "request_micun_item_talk_count",
                fragment.getTalkCount());
		// The result is set before super.finish so the caller receives it.
		setResult(RESULT_OK, data);

		super.finish();
	}

	public void saveScreenWidth() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Stores the display's full pixel width.
		screenWidth = metrics.widthPixels;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;

		default:
			break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_service_topic_detail_activity);
		
		context = this;
		initTopicModel();
		if (topic == null)
			return;
		// After the activity is recreated, the fragment manager has already restored the fragment.
		// The existing one is reused so a second copy is not added to R.id.content.
		if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof TopicsFragment) {
			fragment = (TopicsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
			return;
		}
		Bundle bundle = new Bundle();
		// The fragment gets the topic both as its id and as the whole serialized model.
		bundle.putString("topic_id", topic.getTopic_id());
		bundle.putSerializable("topic_model", topic);
		fragment = TopicsFragment.newInstance(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fragment.setUserVisibleHint(true);
		transaction.add(R.id.content, fragment);
		// Commits without throwing if the activity's state has already been saved, accepting that
		// the transaction may be lost.
		transaction.commitAllowingStateLoss();
		// 立即执行事务
		fm.executePendingTransactions();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
