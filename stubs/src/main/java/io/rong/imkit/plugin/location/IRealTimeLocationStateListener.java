// Stand-in for RongCloud's IM SDK: told who shares a real-time location in the conversation.
package io.rong.imkit.plugin.location;

import java.util.List;

public interface IRealTimeLocationStateListener {
    void onParticipantChanged(List<String> userIdList);

    void onErrorException();
}
