package com.iss.yimi.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LoginItemClickListener implements AdapterView.OnItemClickListener {

    final TestLoginActvity activity;

    LoginItemClickListener(TestLoginActvity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TestLoginActvity.LoginEntry e = activity.adapter.getItem(position);
        Intent i = new Intent();
        // Returns RESULT_OK with an Intent carrying no extras, then closes the list.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
