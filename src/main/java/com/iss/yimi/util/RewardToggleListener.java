/*
 * Toggles the shared DialogUtils.rewardMode between 1 and 2 on each click and relabels the dialog
 * to match. Mode 1 hides the options layout. Mode 2 swaps the two labels, adds "(每人)" (per person)
 * to the money label, shows the options and resets the count to 1.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

final class RewardToggleListener implements View.OnClickListener{
    final TextView primaryLabel;
    final Context context;
    final TextView secondaryLabel;
    final TextView moneyLabel;
    final LinearLayout optionsLayout;
    final EditText countInput;

    RewardToggleListener(TextView primaryLabel, Context context,
    		TextView secondaryLabel,TextView moneyLabel,LinearLayout options,EditText countInput) {
        this.primaryLabel = primaryLabel;
        this.context = context;
        this.secondaryLabel = secondaryLabel;
        this.moneyLabel = moneyLabel;
        this.optionsLayout = options;
        this.countInput = countInput;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1 switches to mode 1.
        if(DialogUtils.rewardMode==1)
        {
        	DialogUtils.rewardMode = 2;
        }else
        {
        	DialogUtils.rewardMode = 1;
        }
        if(DialogUtils.rewardMode == 1)
        {
            primaryLabel.setText(context.getString(R.string.v7_reward_answer_prize_txt));
            secondaryLabel.setText(context.getString(R.string.v7_reward_best_answer_txt));
            moneyLabel.setText(context.getString(R.string.v7_reward_money2_txt));
            optionsLayout.setVisibility(View.GONE);
        }else
        {
        	primaryLabel.setText(context.getString(R.string.v7_reward_best_answer_txt));
        	secondaryLabel.setText(context.getString(R.string.v7_reward_answer_prize_txt));
        	moneyLabel.setText(context.getString(R.string.v7_reward_money2_txt)+"(每人)");
        	optionsLayout.setVisibility(View.VISIBLE);
        	// The field and DialogUtils.rewardNumber are both reset to 1 so that they agree.
        	// CountInputWatcher multiplies by this count only when rewardMode is not 1.
        	countInput.setText("1");
        	DialogUtils.rewardNumber = 1;
        }
    }

}
