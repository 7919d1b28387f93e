/*
 * Screen that shows a WorkingHardshipFragment in R.id.content. onCreate sets the layout first,
 * then calls setupFragment, which needs that container in place. setupFragment sets the bar title,
 * taken from a "title" extra when one is given. It reuses a fragment the fragment manager already
 * restored rather than adding a second one.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.fragment.WorkingHardshipFragment;
import com.pelvano.common.BasicActivity;

public class WorkingHardshipActivity
        extends BasicActivity
        implements
        View.OnClickListener {
    private WorkingHardshipFragment hardshipFragment;
    private Bundle intentExtras;
    private String title = "";

    private void setupFragment() {
        // The default title is set first and is overwritten only if the intent has a "title"
        // extra.
        setBarTitle(getString(R.string.v7_service_working_hardship));
        showReturnButton();
        // A failure reading the extras is printed, and the default title stays.
        try {
            if (getIntent().hasExtra("title")) {
                setBarTitle(getIntent().getExtras().getString("title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        intentExtras = getIntent().getExtras();
        // After recreation the manager has already restored the fragment into R.id.content, so it
        // is picked up and nothing is added again.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof WorkingHardshipFragment) {
            hardshipFragment = (WorkingHardshipFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        // A new fragment gets an empty Bundle, not the intent extras.
        hardshipFragment = WorkingHardshipFragment.newInstance(new Bundle());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hardshipFragment.setUserVisibleHint(true);
        transaction.add(R.id.content, hardshipFragment);
        // Does not throw if the state is already saved, though the add may then be lost on a later
        // restore.
        transaction.commitAllowingStateLoss();
        // Runs the add at once, so the fragment is attached before onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left button is handled; it closes the screen.
        if (view.getId() == R.id.include_title_btn_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_fragment_activity);
        setupFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
