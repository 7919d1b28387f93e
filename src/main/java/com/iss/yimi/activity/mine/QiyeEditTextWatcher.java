/*
 * Watches the company-name field and shows the clear button only while there is text. While
 * saveEnabled is set, it looks up name suggestions for the text typed since the edit point.
 * beforeTextChanged records the earliest changed position in selectedIndex and the net length
 * change in selectedCount. afterTextChanged uses these to choose the search substring and, when no
 * match is reported, moves the start forward and tries again. Every edit also enables the title's
 * right action and colors its text orange.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.request.NameIndex;

import com.pelvano.common.util.StringUtils;

class QiyeEditTextWatcher implements TextWatcher {
    final QiyeEditActivity activity;

    QiyeEditTextWatcher(QiyeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (this.activity.nameEdit.getText().toString().length() == 0 ){
                this.activity.clearButton.setVisibility(View.INVISIBLE);
            }else {
                this.activity.clearButton.setVisibility(View.VISIBLE);
            }
            if (activity.saveEnabled) {
                // search from the edited position onward, narrowing until a match is found
                boolean add = true;
                while (add) {
                    activity.historyItems.clear();
                    activity.showHistory(activity.historyItems);
                    // Clamps selectedIndex to the text length so substring cannot run past the end
                    // after a deletion.
                    activity.selectedIndex = (activity.nameEdit.getText().toString().length() < activity.selectedIndex) ? activity.nameEdit.getText().toString().length() : activity.selectedIndex;
                    activity.pendingText = activity.nameEdit.getText().toString().substring(activity.selectedIndex);
                    // A single non-searchable character is not looked up; the start jumps to the
                    // end, so a later edit searches from its own start.
                    if (activity.pendingText.length() == 1 && !StringUtils.isSearchable(activity.pendingText)) {
                        activity.selectedIndex = activity.nameEdit.getText().toString().length();
                    } else if (activity.pendingText.length() > 0) {
                        activity.dirty = false;
                        activity.historyItems.addAll(NameIndex.getInstance().searchNicks(activity.pendingText, activity.cityId));
                        // dirty takes the match flag that NameIndex sets during searchNicks.
                        activity.dirty = NameIndex.getInstance().getMatched();
                        if (activity.historyItems != null && activity.historyItems.size() > 0) {
                            activity.showHistory(activity.historyItems);
                        }
                        if (!activity.dirty) {
                            // On no match, the start moves to the last selectedCount characters,
                            // or to the end if it is already there. For example, with "abcdef",
                            // index 1 and count 3, "bcdef" fails, so the index becomes 3 and "def"
                            // is tried. If that also fails, the index becomes 6 and the empty
                            // remainder ends the loop. A retry happens only when more than one
                            // character was added.
                            activity.selectedIndex = (activity.selectedIndex + activity.selectedCount < activity.nameEdit.getText().toString().length()) ? activity.nameEdit.getText().toString().length() - activity.selectedCount : activity.nameEdit.getText().toString().length();
                            add = activity.selectedCount > 1;
                            activity.dirty = false;
                            continue;
                        }
                    }
                    add = false;
                }
            }

            activity.saveEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On any error, the search start falls back to the last character.
            activity.selectedIndex = (activity.nameEdit.getText().toString().length() - 1);
        }
        ((TextView) activity.findViewById(R.id.include_title_operate_txt)).setTextColor(activity.getResources().getColor(R.color.app_orange));
        activity.setRightTitleEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        if (activity.saveEnabled) {
            // Drops the picked company id when the stored search start lies past the current text
            // end.
            if (activity.selectedIndex > activity.nameEdit.getText().toString().length()) {
                activity.companyId = "";
            }
            // For an edit inside the text or a replacement, the start moves back to the edit
            // position if that is earlier. Appending at the end leaves it unchanged. selectedCount
            // is the net change: replacing 2 characters with 5 gives 3, and deleting 1 gives -1.
            if (start < sequence.toString().length() || count > 0 && after > 0) {
                activity.selectedIndex = (activity.selectedIndex < start ? activity.selectedIndex : start);
            }
            activity.selectedCount = after - count;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
