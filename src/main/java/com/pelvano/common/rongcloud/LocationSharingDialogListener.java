/*
 * Handles the confirm button of the join-location-sharing prompt. It joins the sharing session
 * through the 2D or the 3D location manager, chosen by the rc_location_2D resource flag. On
 * success it opens the matching real-time map activity; for the two known failure states it shows
 * a toast.
 */
package com.pelvano.common.rongcloud;

import android.content.Intent;
import android.widget.Toast;

import com.iss.yimi.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.plugin.location.AMapRealTimeActivity;
import io.rong.imkit.plugin.location.AMapRealTimeActivity2D;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imkit.plugin.location.LocationManager2D;
import io.rong.imkit.utilities.PromptPopupDialog;

import java.util.ArrayList;

class LocationSharingDialogListener implements PromptPopupDialog.OnPromptButtonClickedListener {

    final RealTimeLocationClickListener holder;

    LocationSharingDialogListener(RealTimeLocationClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onPositiveButtonClicked() {
        // Any state other than 0, 1 or 2 makes the confirm click do nothing.
        int state;
        // The same flag picks the activity below, so the manager and the map screen always match.
        state = RongContext.getInstance().getResources().getBoolean(R.bool.rc_location_2D) ?
                LocationManager2D.getInstance()
                        .joinLocationSharing() :
                LocationManager.getInstance().joinLocationSharing();
        // 0: 加入成功, 1: 网络异常, 2: 共享人数超过上限
        if (state == 0) {
            Intent intent;
            // holder.holder.fragment reaches the conversation fragment through the banner click
            // listener and the state listener that created it.
            intent = RongContext.getInstance().getResources().getBoolean(R.bool
                    .rc_location_2D) ?
                    new Intent(holder.holder.fragment.getActivity(), AMapRealTimeActivity2D
                            .class) :
                    new Intent(holder.holder.fragment.getActivity(), AMapRealTimeActivity.class);
            // Participants are passed only when the fragment has a list. The cast needs that list
            // to be an ArrayList at runtime, since the fragment holds it as a List.
            if (holder.holder.fragment.locationShareUsers != null) {
                intent.putStringArrayListExtra("participants", (ArrayList<String>) holder.holder
                        .fragment.locationShareUsers);
            }
            holder.holder.fragment.startActivity(intent);

        } else if (state == 1) {

            Toast.makeText(holder.holder.fragment.getActivity(), R.string
                            .rc_network_exception,
                    Toast.LENGTH_SHORT).show();

        } else if (state == 2) {
            Toast.makeText(holder.holder.fragment.getActivity(), R.string
                            .rc_location_sharing_exceed_max,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
