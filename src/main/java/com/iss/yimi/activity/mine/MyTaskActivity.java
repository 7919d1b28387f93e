/*
 * Shows the user's tasks on two swipeable pages, in progress and completed, each a
 * MineTaskFragment with a header tab above. A tab click calls selectTab and moves the pager to the
 * same index; page changes are reported to MyTaskPageListener. The pager adapter creates each
 * fragment on first request and keeps it in a field, and onResume asks each created fragment to
 * reload its tasks.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseFragmentActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.fragment.MineTaskFragment;

/**
 * 任务管理
 */
public class MyTaskActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab constants that double as ViewPager indexes; the fragments receive their list type
     * separately, as 1 and 2.
     */
    public static final int TYPE_PROCESSING = 0;
    public static final int TYPE_COMPLETED = 1;

    private ViewPager viewPager;
    private MineTaskFragment processingFragment, completedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_my_task_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen; pages the adapter has not created yet are
        // skipped.
        if (processingFragment != null) {
            processingFragment.reloadTasks();
        }
        if (completedFragment != null) {
            completedFragment.reloadTasks();
        }
    }

    private void initView() {
        setTitleText(getString(R.string.v7_my_task_txt));

        setLeftTitleButton(R.drawable.btn_back, this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With two pages, a limit of 1 keeps the other page alive, so both fragments stay loaded
        // once created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new TaskPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new MyTaskPageListener(this));
        // Page 0 is shown first, so its tab is highlighted to match.
        selectTab(TYPE_PROCESSING);

        findViewById(R.id.processing).setOnClickListener(this);
        findViewById(R.id.completed).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title button closes the screen.
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.processing:
                selectTab(TYPE_PROCESSING);
                viewPager.setCurrentItem(TYPE_PROCESSING);
                break;
            case R.id.completed:
                selectTab(TYPE_COMPLETED);
                viewPager.setCurrentItem(TYPE_COMPLETED);
                break;
        }
    }

    public void selectTab(int type) {
        // Highlights one tab with dark text and a visible indicator and greys out the other; any
        // value other than TYPE_PROCESSING selects the completed tab.
        if (type == TYPE_PROCESSING) {
            ((TextView) findViewById(R.id.processing_text)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.processing_select).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.completed_text)).setTextColor(getResources().getColor(R.color.v6_work_title));
            findViewById(R.id.completed_select).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) findViewById(R.id.completed_text)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.completed_select).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.processing_text)).setTextColor(getResources().getColor(R.color.v6_work_title));
            findViewById(R.id.processing_select).setVisibility(View.INVISIBLE);
        }
    }

    private class TaskPagerAdapter extends FragmentPagerAdapter {
        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case TYPE_PROCESSING:
                    // Created on first request and cached so onResume can reach it; type 1 goes
                    // with the processing page and type 2 with the completed page.
                    if (processingFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        processingFragment = MineTaskFragment.newInstance(bundle);
                    }
                    fragment = processingFragment;
                    break;
                case TYPE_COMPLETED:
                    if (completedFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        completedFragment = MineTaskFragment.newInstance(bundle);
                    }
                    fragment = completedFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cases in getItem, which returns null for any
            // other position.
            return 2;
        }
    }

}
