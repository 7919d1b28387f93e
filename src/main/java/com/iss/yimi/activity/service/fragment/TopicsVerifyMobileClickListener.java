/*
 * Button handler that opens the mobile verification screen for TopicsFragment, using result code
 * 20105, the same value as REQUEST_VERIFY_MOBILE in BlueQuestionAndAnswerFragment.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;

class TopicsVerifyMobileClickListener implements View.OnClickListener {

    final TopicsFragment fragment;

    TopicsVerifyMobileClickListener(TopicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转至验证页面
        fragment.startActivityForResultWithBundle(FirstVerifyMobileActivity.class, null, 20105);
    }

}
