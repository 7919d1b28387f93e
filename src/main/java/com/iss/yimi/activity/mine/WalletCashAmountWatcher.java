/*
 * Checks the withdrawal amount as it is typed. Input is trimmed to two decimal places, and the
 * max-cash label turns red when the amount exceeds maxCash and gray otherwise.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.iss.yimi.R;

class WalletCashAmountWatcher implements TextWatcher {
    final WalletCashActivity activity;

    WalletCashAmountWatcher(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str != null) {
            try {
                // keep at most two decimal places
                int i = str.indexOf(".");
                // For example, "5.678" has its dot at 1 and length 5, which is more than 4, so it
                // is cut to "5.67". The setText call re-enters this watcher, which then only
                // recolors.
                if (i > -1 && str.length() > i + 3) {
                    ++i;
                    str = str.substring(0, i + 2);
                    this.activity.cashAmountView.setText(str);
                    ((EditText) this.activity.cashAmountView).setSelection(str.length());
                }
                // Empty or unparseable text throws here and the label goes back to gray.
                if (Double.parseDouble(str) > activity.maxCash) {
                    // Only an amount strictly above maxCash turns red; an amount equal to it stays
                    // gray.
                    this.activity.maxCashView.setTextColor(activity.getResources().getColor(R.color.v7_red));
                } else {
                    this.activity.maxCashView.setTextColor(activity.getResources().getColor(R.color.v7_gray_1));
                }
            } catch (Exception e) {
                this.activity.maxCashView.setTextColor(activity.getResources().getColor(R.color.v7_gray_1));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
