package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.iss.yimi.validation.TextValidatedView.TextValidationRule;

/**
 * Validation rule for the cash amount. It passes only when cashAmountView's text parses to a value
 * above unusedAmount and at most maxCash. Both check methods read cashAmountView rather than the
 * view they are given, and empty or unparseable text fails.
 */
class WalletCashValidator implements TextValidationRule {
    final WalletCashActivity activity;

    WalletCashValidator(WalletCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(View resultView) {
        return check((TextView) resultView);
    }

    @Override
    public boolean check(TextView v) {
        boolean succ = false;
        String str = activity.cashAmountView.getText().toString();
        if (str != null) {
            try {
                double d = Double.parseDouble(str);
                // For example, with unusedAmount 1 and maxCash 50, an amount of 1 fails, 1.01 and
                // 50 pass, and 50.01 fails.
                if (this.activity.maxCash >= d && d > this.activity.unusedAmount) {
                    succ = true;
                }
            } catch (Exception e) {
            }
        }
        return succ;
    }
}
