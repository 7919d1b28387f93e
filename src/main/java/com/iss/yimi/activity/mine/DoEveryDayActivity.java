/*
 * Hosts a single MineTaskFragment, created with type 0, under a titled screen with a back button.
 * It asks that fragment to reload its tasks every time the activity resumes. setupFragment reuses
 * a fragment already in the content container instead of adding a second one.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iss.yimi.BaseFragmentActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.fragment.MineTaskFragment;

public class DoEveryDayActivity extends BaseFragmentActivity implements View.OnClickListener{


    private MineTaskFragment taskFragment;


    private void setupFragment(){
        setTitleText(getString(R.string.v7_do_everyday_txt));
        this.setLeftTitleButton(R.drawable.btn_back, this);

        // After recreation the fragment manager restores the fragment itself, so looking it up
        // first avoids stacking a duplicate in the container.
        android.support.v4.app.Fragment existing = getSupportFragmentManager().findFragmentById(R.id.content);
        if(existing instanceof MineTaskFragment){
            taskFragment=(MineTaskFragment)existing;
            return;
        }
        Bundle param = new Bundle();
        param.putInt("type",0);
        taskFragment=MineTaskFragment.newInstance(param);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		taskFragment.setUserVisibleHint(true);
        ft.add(R.id.content,taskFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // such an add may not survive a restore.
        ft.commitAllowingStateLoss();
        // Runs the add right away so the fragment is attached before onResume calls reloadTasks.
        getSupportFragmentManager().executePendingTransactions();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.include_title_btn_left:
                finish();
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_do_everyday_activity);
        setupFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one straight after onCreate.
        if(taskFragment!=null) taskFragment.reloadTasks();
    }
}
