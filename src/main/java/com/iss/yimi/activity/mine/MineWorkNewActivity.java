/*
 * Shows the user's work lists as two pages of the same fragment class, configured through a type
 * argument of apply or store, under a SelectButton tab bar labelled from R.array.mine_work. The
 * adapter creates each fragment once and keeps it in a field for reuse. The bar title, return
 * button and a right button handled by MineWorkNewClickListener are set before the pager. The
 * first tab is selected only when a user is signed in, either in onCreate or after a successful
 * login; a failed login closes the activity.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.fragment.MineApplyWorkNewFragment;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.SelectButton;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

/**
 * 我的工作（新版）
 */
public class MineWorkNewActivity extends BasicActivity {
	/**
	 * Request code for LoginActivity; only a non-OK result for this code closes the activity.
	 */
	private final int requestLogin = 20000;
	SelectButton tabSelector;
	ViewPager pager;

	private MineApplyWorkNewFragment applyFragment;
	private MineApplyWorkNewFragment storeFragment;

	private void setupViews() {
		initTabs();
		this.setBarTitle(getString(R.string.v4_mine_work));
		this.showReturnButton();
		// The right button carries a fixed literal label, and its clicks go to
		// MineWorkNewClickListener.
		this.setRightButton(new BasicActivity.ButtonConfig("查看旧版", false, new MineWorkNewClickListener(this)));
		pager = (ViewPager) findViewById(R.id.view_pager);
		// A limit of 1 with only two pages keeps both fragments alive while switching.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(new WorkNewPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new WorkNewPagerChangeListener(this));
	}

	private class WorkNewPagerAdapter extends FragmentPagerAdapter {

		public WorkNewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			MineApplyWorkNewFragment fragment = null;
			// Both positions build a MineApplyWorkNewFragment; only the type value in its
			// arguments differs. Any position other than 0 or 1 returns null, and the count of 2
			// keeps the adapter from asking for one.
			switch (position) {
			case 0: {
				if (applyFragment == null) {
					Bundle bundle=new Bundle();
					bundle.putString("type", "apply");
					applyFragment = MineApplyWorkNewFragment.newInstance(bundle);
				}
				fragment = applyFragment;
				break;
			}
			case 1: {
				if (storeFragment == null) {
					Bundle bundle=new Bundle();
					bundle.putString("type", "store");
					storeFragment = MineApplyWorkNewFragment.newInstance(bundle);
				}
				fragment = storeFragment;
				break;
			}
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	private void initTabs() {
		tabSelector = (SelectButton) findViewById(R.id.select_button);
		ArrayList<SelectButton.KeyLinearBean> datas = new ArrayList<SelectButton.KeyLinearBean>();
		String[] types = getResources().getStringArray(R.array.mine_work);
		// Each tab's id equals its array index; for example, the first label gets id 0.
		for (int index = 0, len = types.length; index < len; index++) {
			SelectButton.KeyLinearBean kbean = new SelectButton.KeyLinearBean();
			kbean.setValue(types[index]);
			kbean.setId(index);
			datas.add(kbean);
		}
		tabSelector.setData(datas);
		tabSelector.setOnClickListener(new MineWorkTabClickListener(this));
	}

	private void selectFirstTab() {
		tabSelector.changeItem(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results for other codes return here without reaching the superclass.
		if (resultCode != RESULT_OK) {
			if (requestLogin == requestCode) {
				finish();
			}
			return;
		}
		switch (requestCode) {
		case requestLogin:
			selectFirstTab();
		}
		// Only OK results are passed on to the superclass.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_mine_work_new_activity);

		setupViews();
		// A signed-out user gets no tab selection here; onResume opens login, and a successful
		// result selects the first tab.
		if (UserManager.getInstance().isLoggedIn(this)) {
			selectFirstTab();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!UserManager.getInstance().isLoggedIn(this))
			openActivityForResult(LoginActivity.class, null, requestLogin);
	}
}
