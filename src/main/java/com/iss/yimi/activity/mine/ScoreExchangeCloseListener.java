/*
 * Click handler that closes ScoreExchangeActivity by calling its finish method.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class ScoreExchangeCloseListener implements View.OnClickListener {
    ScoreExchangeCloseListener(ScoreExchangeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final ScoreExchangeActivity activity;
}
