/*
 * Shows the user's dynamics on two ViewPager pages, each a MineDynamicFragment created with index
 * 0 or 1, above a SelectButton tab bar built from the mine_dynamic string array. Tab clicks and
 * page swipes go to MineDynamicPageSelectListener and MineDynamicPageChangeListener, which both
 * hold this activity. A signed-out user is sent to LoginActivity from onResume. A cancelled login
 * closes the screen, and a successful one selects the first tab.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.fragment.MineDynamicFragment;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.SelectButton;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

/**
 * 我的动态Activity
 */
public class MineDynamicActivityV4 extends BasicActivity implements
    android.view.View.OnClickListener {
    /**
     * Request code for the login screen opened from onResume.
     */
    public static final int REQUEST_LOGIN = 20000;
    SelectButton selectButton = null;
    ViewPager viewPager = null;
    private MineDynamicFragment firstFragment;
    private MineDynamicFragment secondFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any non-OK result returns early without calling super; only a non-OK login result also
        // finishes the activity.
        if (resultCode != RESULT_OK) {
            if (REQUEST_LOGIN == requestCode) {
                this.finish();
            }
            return;
        }
        if (requestCode == REQUEST_LOGIN) {
            resetSelection();
        }
        // super is reached only for OK results.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 选中第一个标签
     */
    private void resetSelection() {
        selectButton.changeItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.include_title_btn_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_mine_dynamic_activity);
        this.initSelectButton();
        this.initView();
        // A signed-in user gets the first tab right away; otherwise onResume opens login, and its
        // OK result selects the tab.
        if (UserManager.getInstance().isLoggedIn(this)) {
            resetSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the login screen reopens whenever the user is still signed
        // out.
        if (!UserManager.getInstance().isLoggedIn(this)) {
            this.openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }

    /**
     * 初始化标签栏
     */
    private void initSelectButton() {
        selectButton = (SelectButton) findViewById(R.id.select_button);
        ArrayList<SelectButton.KeyLinearBean> tabList = new ArrayList<>();
        String[] states = getResources().getStringArray(R.array.mine_dynamic);
        for (int i = 0, len = states.length; i < len; i++) {
            SelectButton.KeyLinearBean bean = new SelectButton.KeyLinearBean();
            bean.setValue(states[i]);
            // Tab ids are array positions 0, 1 and so on, matching pager positions, though the
            // pager always has exactly two pages.
            bean.setId(i);
            tabList.add(bean);
        }
        selectButton.setData(tabList);
        selectButton.setOnClickListener(new MineDynamicPageSelectListener(this));
    }

    /**
     * 初始化ViewPager
     */
    private void initView() {
        this.setBarTitle(getString(R.string.v4_mine_dynamic));
        this.showReturnButton();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        DynamicPagerAdapter pagerAdapter = new DynamicPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //页面切换监听
        viewPager.setOnPageChangeListener(new MineDynamicPageChangeListener(this));
    }

    /**
     * Caches the two fragments in activity fields, so getItem returns the same instance for a
     * position; any position other than 0 or 1 yields null.
     */
    private class DynamicPagerAdapter extends FragmentPagerAdapter {

        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0: {
                    if (null == firstFragment) {
                        firstFragment = MineDynamicFragment.newInstance(0);
                    }
                    fragment = firstFragment;
                }
                break;
                case 1: {
                    if (null == secondFragment) {
                        secondFragment = MineDynamicFragment.newInstance(1);
                    }
                    fragment = secondFragment;
                }
                break;
                default: {
                }
                break;
            }
            return fragment;
        }
    }

}
