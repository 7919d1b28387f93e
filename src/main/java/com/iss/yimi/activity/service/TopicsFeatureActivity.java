/*
 * Hosts a TopicFeatureFragment under a title bar. The title comes from the "title" extra when one
 * is present, otherwise from a string resource. As in the topic detail screen, a fragment restored
 * after recreation is reused rather than added again.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.fragment.TopicFeatureFragment;
import com.pelvano.common.BasicActivity;

public class TopicsFeatureActivity extends BasicActivity implements
		View.OnClickListener {


	private TopicFeatureFragment fragment;
	private String title = "";
	private Bundle args;



	private void initFragment() {
		setBarTitle(getString(R.string.v7_service_feature_topic));
		showReturnButton();
		// A failure while reading the title is printed, and the resource title stays.
		try {
			if (getIntent().hasExtra("title"))
				setBarTitle(getIntent().getExtras().getString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// args keeps the intent's extras, but the fragment is created with a new empty Bundle, so
		// none of these extras reach it.
		args = getIntent().getExtras();
		// Reusing the restored fragment stops a duplicate from stacking in R.id.content.
		if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof TopicFeatureFragment) {
			fragment = (TopicFeatureFragment) getSupportFragmentManager().findFragmentById(R.id.content);
			return;
		}
		fragment = TopicFeatureFragment.newInstance(new Bundle());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fragment.setUserVisibleHint(true);
		transaction.add(R.id.content, fragment);
		// commitAllowingStateLoss avoids an exception if state was already saved, then pending
		// transactions are executed right away.
		transaction.commitAllowingStateLoss();
		// 立即执行事务
		fm.executePendingTransactions();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			// The left title button closes the screen.
			finish();
			break;

		default:
			break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_fragment_activity);

		initFragment();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
