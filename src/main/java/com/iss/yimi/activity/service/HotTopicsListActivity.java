/*
 * Hosts a hot-talk list in a single content container. onCreate sets the layout and then calls
 * initViews, which sets the bar title and either reuses a HotTalkFragment already in the container
 * or adds a new one. onClick handles only the title bar's left button, by finishing.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.fragment.HotTalkFragment;
import com.pelvano.common.BasicActivity;

public class HotTopicsListActivity extends BasicActivity implements View.OnClickListener {

	private Bundle intentExtras;
	private String title = "";
	private HotTalkFragment hotTalkFragment;

	private void initViews() {
		setBarTitle(getString(R.string.v7_service_hot_talk));
		showReturnButton();

		// A "title" extra, when present, replaces the default title set just above.
		try {
			if (getIntent().hasExtra("title"))
				setBarTitle(getIntent().getExtras().getString("title"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		intentExtras = getIntent().getExtras();

		// After a configuration change the fragment manager restores the fragment already in
		// R.id.content, so reusing it avoids stacking a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof HotTalkFragment) {
			hotTalkFragment = (HotTalkFragment) getSupportFragmentManager().findFragmentById(R.id.content);
			return;
		}
		// The new fragment gets an empty Bundle; the intent extras read above are not passed to
		// it.
		hotTalkFragment = HotTalkFragment.newInstance(new Bundle());

		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		hotTalkFragment.setUserVisibleHint(true);
		ft.add(R.id.content, hotTalkFragment);
		// commitAllowingStateLoss avoids the exception a plain commit throws once state has been
		// saved. executePendingTransactions then attaches the fragment immediately instead of on a
		// later pass.
		ft.commitAllowingStateLoss();
		this.getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_fragment_activity);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
