/*
 * Keeps the conversation fragment's real-time location banner in step with RongIM's sharing state.
 * On each participant change it stores the list in the fragment, creates the banner view on first
 * use, and either hides the banner or sets its text by participant count. On error it hides the
 * banner and drops the stored list. Both callbacks are ignored once the fragment is detached.
 */
package com.pelvano.common.rongcloud;

import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.location.IRealTimeLocationStateListener;

import java.util.List;

class LocationStateListener implements IRealTimeLocationStateListener {

    final MyConversationFragment fragment;

    LocationStateListener(MyConversationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Created on the first participant change and reused afterwards, as is notificationText.
     */
    private View notificationView;

    private TextView notificationText;

    @Override
    public void onErrorException() {
        if (!fragment.isDetached()) {
            fragment.hideNotificationView(notificationView);
            if (fragment.locationShareUsers != null) {
                fragment.locationShareUsers.clear();
                fragment.locationShareUsers = null;
            }
        }
    }

    @Override
    public void onParticipantChanged(List<String> userIdList) {
        if (!fragment.isDetached()) {

            if (notificationView == null) {
                notificationView = fragment.inflateNotificationView(R.layout
                        .rc_notification_realtime_location);
                notificationText = (TextView) notificationView.findViewById(R.id
                        .real_time_location_text);

                // A tap on the banner goes to RealTimeLocationClickListener, which reaches the
                // fragment through this listener.
                notificationView.setOnClickListener(new RealTimeLocationClickListener(this));

            }
            // Stored before the checks, so a null list also sets the fragment's list to null.
            fragment.locationShareUsers = userIdList;
            if (userIdList != null) {
                // An empty list hides the banner just as a null list does.
                if (userIdList.size() == 0) {
                    fragment.hideNotificationView(notificationView);

                } else {
                    // With a single participant, the current user gets the "you are sharing" text
                    // and anyone else is named through the fragment's name cache. With two or
                    // more, the count is shown; for example, three IDs format the count as 3.
                    if (userIdList.size() == 1 && userIdList.contains(RongIM.getInstance()
                            .getCurrentUserId())) {
                        notificationText.setText(fragment.getResources()
                                .getString(R.string.rc_you_are_sharing_location));
                    } else if (userIdList.size() == 1 && !userIdList.contains(RongIM.getInstance()
                            .getCurrentUserId())) {
                        notificationText.setText(String.format(fragment.getResources()
                                        .getString(R.string.rc_other_is_sharing_location),
                                fragment.getNameFromCache(userIdList.get(0))));
                    } else {
                        notificationText.setText(String.format(fragment.getResources()
                                .getString(R.string.rc_others_are_sharing_location), userIdList
                                .size()));
                    }
                    fragment.showNotificationView(notificationView);
                }
            } else {
                fragment.hideNotificationView(notificationView);
            }
        }
    }

}
