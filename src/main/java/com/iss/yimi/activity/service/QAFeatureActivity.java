/*
 * Shows a BlueQuestionAndAnswerFragment created with "type" 4 in R.id.content, and finishes on the
 * back button. If the container already holds such a fragment, for example one the FragmentManager
 * restored after recreation, that one is reused instead of adding a second.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.fragment.BlueQuestionAndAnswerFragment;
import com.pelvano.common.BasicActivity;

public class QAFeatureActivity extends BasicActivity implements
		View.OnClickListener {

	private String title = "";
	private Bundle intentExtras;


    private BlueQuestionAndAnswerFragment blueFragment;
	private void initFragment() {
		setBarTitle(getString(R.string.v7_service_feature_question_answer));

		showReturnButton();

		intentExtras = getIntent().getExtras();

		Bundle options = new Bundle();
		options.putInt("type", 4);

        // Because of the early return, the type 4 options only reach a newly created fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof BlueQuestionAndAnswerFragment) {
            blueFragment = (BlueQuestionAndAnswerFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        blueFragment = BlueQuestionAndAnswerFragment.newInstance(options);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
        blueFragment.setUserVisibleHint(true);
        transaction.add(R.id.content, blueFragment);
		// Committed allowing state loss and executed at once, so the fragment is attached before
		// onCreate returns.
		transaction.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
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
		setContentView(R.layout.v7_fragment_activity);
		initFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
