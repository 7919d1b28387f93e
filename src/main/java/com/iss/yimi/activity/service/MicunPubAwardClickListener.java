/*
 * Confirms the reward dialog. It copies reward mode, amount and count from DialogUtils static
 * fields into the publish activity, validates them and sets the award label text.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;

class MicunPubAwardClickListener implements View.OnClickListener {

    final MicunPubActivity activity;

    MicunPubAwardClickListener(MicunPubActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The statics are copied before validation, so invalid values stay on the activity even
        // though the label is reset.
        activity.rewardType = DialogUtils.rewardMode;
        activity.rewardAmount = DialogUtils.rewardCount;
        activity.rewardCount = DialogUtils.rewardNumber;

        if (activity.rewardAmount <= 0) {
            DialogUtils.showToast(activity, "\u60ac\u8d4f\u5de5\u94b1\u5fc5\u987b\u5927\u4e8e0");
            final TextView awardText = (TextView) activity.findViewById(R.id.award_text);
            awardText.setText(activity.getString(R.string.v7_reward_money_txt));
        } else {
            // Mode 1 needs only an amount; any other mode also needs a count above zero. For
            // example, mode 2 with amount 50 and count 0 shows the second toast and resets the
            // label, while count 3 shows the two-value label with 3 and 50.
            if (activity.rewardType == 1) {
                final TextView awardText = (TextView) activity.findViewById(R.id.award_text);
                awardText.setText(activity.getString(R.string.v7_received_award_txt, "" + activity.rewardAmount));
            } else {
                if (activity.rewardCount <= 0) {
                    DialogUtils.showToast(activity, "\u60ac\u8d4f\u4eba\u6570\u5fc5\u987b\u5927\u4e8e0");
                    final TextView awardText = (TextView) activity.findViewById(R.id.award_text);
                    awardText.setText(activity.getString(R.string.v7_reward_money_txt));
                } else {
                    final TextView awardText = (TextView) activity.findViewById(R.id.award_text);
                    awardText.setText(activity.getString(R.string.v7_received_award_2_txt, "" + activity.rewardCount, "" + activity.rewardAmount));
                }
            }
        }

    }

}
