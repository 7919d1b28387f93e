/*
 * Updates the wallet apply screen as the amount is typed. Input is trimmed to two decimal places,
 * and actualAmountView shows the amount after a deduction. The tip view appears when the entered
 * amount exceeds maxAmount. Text that does not parse, including empty text, blanks the actual
 * amount.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.text.NumberFormat;

class WalletApplyAmountWatcher implements TextWatcher {
    final WalletApplyActivity activity;

    WalletApplyAmountWatcher(WalletApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (str != null) {
            try {
                // keep at most two decimal places
                int i = str.indexOf(".");
                // For example, "12.345" has its dot at 2 and length 6, which is more than 5, so i
                // becomes 3 and the text is cut to "12.34". setText fires this watcher again with
                // the shorter text, which then passes this check.
                if (i > -1 && str.length() > i + 3) {
                    ++i;
                    str = str.substring(0, i + 2);
                    this.activity.amountView.setText(str);
                    ((EditText) this.activity.amountView).setSelection(str.length());
                }
                double amount = Double.parseDouble(str);
                double d = amount;
                // amounts under 100 are reduced by 2
                if (d < 100)
                    d -= 2;
                // Clamps at zero, so an entry of 1.5 shows 0. The negated comparison also maps NaN
                // to 0.
                if (!(d > 0))
                    d = 0;
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                this.activity.actualAmountView.setText(nf.format(d));
                // The tip compares the entered amount, not the reduced one, so 100 against a
                // maxAmount of 99 shows the tip.
                if (amount > activity.maxAmount) {
                    this.activity.amountTipView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.amountTipView.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                this.activity.actualAmountView.setText("");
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
