/*
 * Lets the question-and-answer fragment send the user to phone verification. The fragment receives
 * the outcome through its own result handling, matched by the request code.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

/**
 * 立即前往验证
 *
 */
class VerifyMobileClickListener implements View.OnClickListener {
    final BlueQuestionAndAnswerFragment fragment;

    VerifyMobileClickListener(BlueQuestionAndAnswerFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens phone verification with REQUEST_VERIFY_MOBILE and passes no extras.
        fragment.startActivityForResultWithBundle(
                FirstVerifyMobileActivity.class, null, BlueQuestionAndAnswerFragment.REQUEST_VERIFY_MOBILE);
    }
}
