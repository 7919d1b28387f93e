/*
 * On click, starts a NoDataRequest for this coupon's pid using the application context. Its
 * callback later posts the finished request to the activity's handler.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.mine.account.NoDataRequest;
import com.iss.yimi.activity.mine.model.Coupon;

class MoneyExchangeDetailClickListener implements View.OnClickListener {
    final MoneyExchangeActivity activity;
    final Coupon coupon;

    MoneyExchangeDetailClickListener(MoneyExchangeActivity activity, Coupon coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        NoDataRequest detail = new NoDataRequest();
        Bundle bundle = new Bundle();
        bundle.putLong("pid", coupon.getPid());
        // The request object is passed to its own callback so the callback can post that same
        // object once loading ends.
        detail.load(activity.getApplicationContext(), bundle, new MoneyExchangeDetailCallback(this, detail));
    }
}
