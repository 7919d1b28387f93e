/*
 * Gates a view on a list of validation entries. As a TextWatcher it re-runs every rule on each
 * text change. As a click listener it forwards clicks to clickListener only while all rules pass.
 * State changes are reported once per transition: to a ValidationCallback when one is set,
 * otherwise by enabling or disabling the view if it is a TextView. validate and update run the
 * same check on demand.
 */
package com.pelvano.common.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The logic of enabling/disabling buttons, and performs clicks.  Determines when all fields have data.
 * 
 */
@SuppressWarnings("all")
public class ValidatingClickWatcher implements View.OnClickListener, TextWatcher {
    /**
     * This list may be null, as with the two-argument constructor; in that case every check counts
     * as valid.
     */
    List<ValidationEntry> rules;
    View view;
    View.OnClickListener clickListener;
    // -1: not applied yet, 0: invalid, 1: valid
    int lastState = -1;
    private ValidationCallback callback;

    public ValidatingClickWatcher(View view, View.OnClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    public ValidatingClickWatcher(View view, View.OnClickListener clickListener, List<ValidationEntry> rules) {
        this.view = view;
        this.clickListener = clickListener;
        this.rules = rules;
    }

    public ValidationCallback getCallback() {
        return callback;
    }

    public void setCallback(ValidationCallback callback) {
        this.callback = callback;
        // Forces an invalid state. If lastState is -1, this records 0 and calls onInvalid, or
        // disables a TextView when callback is null. If lastState is already 0, nothing is
        // reported.
        applyState(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /*
     * Re-checks all rules whenever the text changes. (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Entries with a null rule are skipped, and the loop stops at the first failing rule. A
        // null or empty list leaves valid true.
        boolean valid = true;
        if (rules != null) {
            final int size = rules.size();
            for (int i = 0; i < size; i++) {
                ValidationEntry entry = rules.get(i);
                ValidationEntry.ValidationRule rule = entry.getRule();
                if (rule != null) {
                    valid = rule.check(entry.getView());
                    if (!valid) {
                        break;
                    }
                }
            }
        }
        applyState(valid);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void update() {
        validate();
    }

    /**
     * Lets callers re-check after views or rules change outside a text event. A result is reported
     * only if it differs from lastState.
     */
    public void validate() {
        boolean valid = true;
        if (rules != null) {
            final int size = rules.size();
            for (int i = 0; i < size; i++) {
                ValidationEntry entry = rules.get(i);
                ValidationEntry.ValidationRule rule = entry.getRule();
                if (rule != null) {
                    valid = rule.check(entry.getView());
                    if (!valid) {
                        break;
                    }
                }
            }
        }
        applyState(valid);
    }

    @Override
    public void onClick(View v) {
        boolean valid = true;
        if (rules != null) {
            final int size = rules.size();
            for (int i = 0; i < size; i++) {
                ValidationEntry entry = rules.get(i);
                ValidationEntry.ValidationRule rule = entry.getRule();
                if (rule != null) {
                    valid = rule.check(entry.getView());
                    if (!valid) {
                        break;
                    }
                }
            }
        }
        // Invalid clicks are dropped without notice, and the enabled state is not updated here.
        if (valid) {
            clickListener.onClick(v);
        }
    }

    private void applyState(boolean valid) {
        // Example: with lastState at -1, a valid result sets it to 1 and calls onValid. A second
        // valid result then returns here without notifying.
        if ((valid ? 1 : 0) == lastState) {
        	// 没改
            return;
        } else {
        	// 改了
            lastState = valid ? 1 : 0;
            if (callback != null) {
                if (valid) {
                    callback.onValid(view);
                } else {
                    callback.onInvalid(view);
                }
            } else {
            	// 默认的效果
                if (view instanceof TextView) {                	
                    if (valid) {
						((TextView) view).setEnabled(true);
						view.invalidate();
                    } else {
						((TextView) view).setEnabled(false);
						view.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Notified when the validation state of the watched view changes.
     */
    public interface ValidationCallback {
        void onValid(View view);

        void onInvalid(View view);
    }
}
