/*
 * Runs a search from the keyboard's search key on the search screen. It hides the soft keyboard,
 * and if the box holds text it marks the screen for reload and calls runSearch with that text, "0"
 * and two empty strings.
 */
package com.iss.yimi.activity.work;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pelvano.common.util.StringUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final HomeSearchActivity activity;

    SearchEditorActionListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the search action is handled; other actions return false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(
                    this.activity.getWindow().getDecorView().getWindowToken(), 0);
            // Empty or null text still hides the keyboard and consumes the action, but starts no
            // search.
            if (!StringUtils.isEmptyOrNull(this.activity.searchEdit.getText().toString())) {
                activity.needsReload = true;
                HomeSearchActivity.runSearch(this.activity, this.activity.searchEdit.getText().toString(), "0", "", "");
            }
            // Returning true tells the editor the search action was handled, including when no
            // search ran.
            return true;
        }
        return false;
    }
}
