/*
 * Click handler for a customer-service evaluation dialog. It hides the soft keyboard using the
 * clicked view's window token and dismisses the dialog. It then either submits an evaluation
 * through the fragment or, when isEvaluation is false, leaves the screen the way a back press
 * would.
 */
package com.pelvano.common.rongcloud;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EvaluationClickListener implements android.view.View.OnClickListener {
    private final MyConversationFragment f;
    private final AlertDialog dialog;
    private final boolean isEvaluation;
    private final boolean isSolved;

    EvaluationClickListener(MyConversationFragment f, AlertDialog dialog, boolean isEvaluation, boolean isSolved) {
        this.f = f;
        this.dialog = dialog;
        this.isEvaluation = isEvaluation;
        this.isSolved = isSolved;
    }

    public void onClick(View v) {
        ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.dismiss();
        if (isEvaluation) {
            // In the evaluation case the fragment gets false and an empty string as its first two
            // arguments, plus the stored solved and evaluation flags.
            f.onCustomServiceEvaluation(false, "", isSolved, isEvaluation);
        } else {
            FragmentManager manager = f.getChildFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else {
                f.getActivity().finish();
            }
        }


    }
}
