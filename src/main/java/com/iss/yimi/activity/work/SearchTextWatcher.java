/*
 * Drives live search as the user types. Non-empty text shows the clear button and result area,
 * restarts from page 1, loads results and hands the text to the adapter as its keyword; empty text
 * hides both views.
 */
package com.iss.yimi.activity.work;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final HomeSearchActivity activity;

    SearchTextWatcher(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!activity.searchEdit.getText().toString().equals("")) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.pageNum = 1;
            activity.loadSearchResults();
            // The adapter receives the keyword after the load request is issued.
            this.activity.adapter.setKeyword(activity.searchEdit.getText().toString());
        }
        else {
            activity.clearButton.setVisibility(View.GONE);
            activity.resultLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only afterTextChanged acts; this and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
