/*
 * Starts publishing a post under the fragment's current topic when the user is logged in, and
 * sends everyone else to the login screen.
 */
package com.iss.yimi.activity.service.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.iss.yimi.activity.service.MicunPubActivity;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class PublishClickListener implements View.OnClickListener{

     PublishClickListener(TopicsFragment topicsFragment){
        this.fragment=topicsFragment;
    }
    final TopicsFragment fragment;
    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLoggedIn(fragment.getContext())) {
            // The topic id and title are read from fragment.topicModel, so it must be set before
            // the button can be clicked.
            Bundle requestBundle=new Bundle();
            requestBundle.putString(MicunPubActivity.TOPIC_ID_KEY, fragment.topicModel.getTopic_id()) ;
            requestBundle.putString(MicunPubActivity.TOPIC_TITLE_KEY, fragment.topicModel.getTitle()) ;
            Log.i("test", "test bundle:"+requestBundle.toString());
            // Request code 20102 marks a return from publishing and 20106 a return from login, so
            // the fragment can tell the two results apart.
            fragment.startActivityForResultWithBundle(MicunPubActivity.class, requestBundle,
                    20102);
        } else {
            fragment.startActivityForResultWithBundle(LoginActivity.class,null, 20106 ) ;
        }
    }
}
