/*
 * Click handler for a dialog button. It dismisses the dialog, then pops the fragment's child back
 * stack if it has entries, and otherwise finishes the host activity.
 */
package com.pelvano.common.rongcloud;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

class DismissAndBackListener implements android.view.View.OnClickListener {
    private final AlertDialog dialog;
    private final MyConversationFragment f;

    DismissAndBackListener(MyConversationFragment f, AlertDialog dialog) {
        this.f = f;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        FragmentManager manager = f.getChildFragmentManager();
        // Finishing the activity is the fallback, used only when no child fragment entry is left
        // to return to.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            f.getActivity().finish();
        }


    }
}
