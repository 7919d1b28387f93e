/*
 * Plus button handler, the mirror of MinusClickListener. It increments the count up to maxCount,
 * or shows the red exceed message when the count is already at the limit, and then updates both
 * icons.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;

final class PlusClickListener implements View.OnClickListener {
    final Context context;
    final EditText countInput;
    final int maxCount;
    final ImageView plusButton;
    final TextView messageView;
    final ImageView minusButton;

    PlusClickListener(EditText countInput, int maxCount, TextView messageView, Context context, ImageView plusButton, ImageView minusButton) {
        this.countInput = countInput;
        this.maxCount = maxCount;
        this.messageView = messageView;
        this.context = context;
        this.plusButton = plusButton;
        this.minusButton = minusButton;
    }

    @Override
    public void onClick(View v) {
        // Unparsable text counts as 0, so the click sets the field to 1 when maxCount is positive.
        int count = 0;
        try {
            count = Integer.parseInt(countInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        if (count < maxCount) {
            count++;
            countInput.setText(new StringBuilder(String.valueOf(count)).toString());
            countInput.setSelection(countInput.getText().toString().length());
        } else {
            messageView.setText(context.getString(R.string.v7_exceed_wages_count_txt));
            messageView.setTextColor(context.getResources().getColor(R.color.v7_red));
        }
        // Example with maxCount 3: 2 becomes 3 and plus is disabled at once. A further click keeps
        // 3 and shows the red message.
        if (count >= maxCount) {
            plusButton.setImageResource(R.drawable.v7_plus_disable);
        } else {
            plusButton.setImageResource(R.drawable.v7_plus_enable);
        }
        // Minus is only switched on here. Switching it off is left to MinusClickListener.
        if (count > 0) {
            minusButton.setImageResource(R.drawable.v7_less_enable);
        }
    }

}
