/*
 * Handles the start tap on IndexActivity's fragment. When finishPending is set, it clears
 * frist_index_activity and opens the next screen. That is PermissionActivity while
 * need_check_permission is still true, which is the default when the flag is unset, or
 * MainActivity otherwise. It then closes the host activity. Otherwise it hides the shared static
 * loading layout and sets launchReady.
 */
package com.iss.yimi;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.util.PrefsHelper;

class StartClickListener implements View.OnClickListener {
    final IndexActivity.MyFragment fragment;

    StartClickListener(IndexActivity.MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        if (IndexActivity.finishPending) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance(this.fragment.getActivity());
            prefsHelper.putBoolean("frist_index_activity", false);
            if (prefsHelper.getBoolean("need_check_permission", true)) {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), PermissionActivity.class));
            } else {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), MainActivity.class));
            }
            this.fragment.getActivity().finish();
        } else {
            IndexActivity.loadingLayout.setVisibility(View.GONE);
            IndexActivity.launchReady = true;
        }
    }
}
