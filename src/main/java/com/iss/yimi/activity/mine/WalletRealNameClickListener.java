package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


/**
 * "去设置" of the wallet's real-name prompt: opens the name editor on the real-name field.
 */
class WalletRealNameClickListener implements View.OnClickListener {
    final Activity activity;

    WalletRealNameClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NameEditActivity.class);
        intent.putExtra(NameEditActivity.EXTRA_TITLE, "真实姓名");
        intent.putExtra(NameEditActivity.EXTRA_TYPE, NameEditActivity.TYPE_USER_NAME);
        activity.startActivity(intent);
    }
}
