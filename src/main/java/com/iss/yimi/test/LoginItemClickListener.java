/*
 * Click handler for the test login grid. It looks up the tapped entry by position and returns its
 * phone number, as EXTRA_MOBILE, to the activity's caller.
 */
package com.iss.yimi.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvano.common.account.LoginActivity;

class LoginItemClickListener implements AdapterView.OnItemClickListener {

    final TestLoginActvity activity;

    LoginItemClickListener(TestLoginActvity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter wraps the same entries list that LoadLoginsTask fills, so position indexes
        // that list.
        TestLoginActvity.LoginEntry e = activity.adapter.getItem(position);
        Intent i = new Intent();
        // Returns RESULT_OK with the chosen account's mobile, then closes the list.
        i.putExtra(LoginActivity.EXTRA_MOBILE, e.getPhone());
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
