/*
 * Handles a tap on the location sharing banner. When RongIM reports an incoming share for this
 * conversation, it asks through a prompt dialog whether to join. In every other state it opens the
 * 2D or 3D real-time map directly.
 */
package com.pelvano.common.rongcloud;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.plugin.location.AMapRealTimeActivity;
import io.rong.imkit.plugin.location.AMapRealTimeActivity2D;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant;

import java.util.ArrayList;

class RealTimeLocationClickListener implements View.OnClickListener {

    final LocationStateListener holder;

    RealTimeLocationClickListener(LocationStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The state is looked up at tap time for the fragment's conversation type and target ID.
        RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance()
                .getRealTimeLocationCurrentState(holder.fragment.conversationType, holder.fragment.targetId);

        if (status == RealTimeLocationConstant.RealTimeLocationStatus
                .RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            PromptPopupDialog dialog = PromptPopupDialog.newInstance(holder.fragment
                            .getActivity(), "",
                    holder.fragment.getResources().getString
                            (R.string.rc_real_time_join_notification));
            // Confirming goes to LocationSharingDialogListener, which joins the session first and
            // opens the map only when the join returns 0.
            dialog.setPromptButtonClickedListener(new LocationSharingDialogListener(this));
            dialog.show();

        } else {
            Intent intent;
            intent = RongContext.getInstance().getResources().getBoolean
                    (R.bool.rc_location_2D) ?
                    new Intent(holder.fragment.getActivity(), AMapRealTimeActivity2D.class) :
                    new Intent(holder.fragment.getActivity(), AMapRealTimeActivity.class);
            // This is the same participants extra as the dialog path; it is left out when the
            // fragment has no list.
            if (holder.fragment.locationShareUsers != null) {
                intent.putStringArrayListExtra("participants", (ArrayList<String>) holder
                        .fragment.locationShareUsers);
            }
            holder.fragment.startActivity(intent);

        }
    }

}
