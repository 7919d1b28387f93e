/*
 * Minus button handler for a count field bounded by maxCount. It parses the current count,
 * decrements it when it is positive, writes it back, and updates both button icons and the message
 * text.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;

final class MinusClickListener implements View.OnClickListener {
    final Context context;
    final ImageView minusButton;
    final EditText countInput;
    final int maxCount;
    final ImageView plusButton;
    final TextView messageView;

    MinusClickListener(EditText countInput, int maxCount, TextView messageView, Context context, ImageView minusButton, ImageView plusButton) {
        this.countInput = countInput;
        this.maxCount = maxCount;
        this.messageView = messageView;
        this.context = context;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
    }

    @Override
    public void onClick(View v) {
        // Unparsable text counts as 0, so the click then only sets the disabled minus icon.
        int count = 0;
        try {
            count = Integer.parseInt(countInput.getText().toString());
        } catch (Exception e2) {
            e2.printStackTrace();
            count = 0;
        }
        // Stepping down from the maximum replaces the red over-limit text that PlusClickListener
        // shows with the normal gray message naming maxCount.
        if (count == maxCount) {
            messageView.setText(context.getString(R.string.v7_wages_count_txt, new StringBuilder(String.valueOf(maxCount)).toString()));
            messageView.setTextColor(context.getResources().getColor(R.color.v6_gray_666));
        }
        if (count > 0) {
            count--;
            countInput.setText(new StringBuilder(String.valueOf(count)).toString());
            // Moves the cursor to the end of the new text.
            countInput.setSelection(countInput.getText().toString().length());
        }
        if (count > 0) {
            minusButton.setImageResource(R.drawable.v7_less_enable);
        } else {
            minusButton.setImageResource(R.drawable.v7_less_disable);
        }
        // Example with maxCount 5: 5 becomes 4 and plus is re-enabled. Going from 1 to 0 disables
        // minus.
        if (count < maxCount) {
            plusButton.setImageResource(R.drawable.v7_plus_enable);
        }
    }

}
