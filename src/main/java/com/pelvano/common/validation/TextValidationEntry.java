/*
 * Validation entry bound to a TextView, defaulting to the shared non-empty text rule. It keeps its
 * own view and rule fields, and its getters and setRule use those fields. As a result,
 * ValidatingClickWatcher checks textView against textRule.
 */
package com.pelvano.common.validation;

import android.widget.TextView;

public class TextValidationEntry extends ValidationEntry {

    private TextView textView;

    @SuppressWarnings("all")
    public static interface TextValidationRule extends ValidationRule {

        boolean check(TextView text);
    }

    private ValidationRule textRule;

    private static ValidationRule defaultTextRule;

    /**
     * Created on the first call and reused by every entry built with the one-argument constructor.
     */
    private static ValidationRule getDefaultTextRule() {
        if (defaultTextRule != null) {
            return defaultTextRule;
        }
        defaultTextRule = new NonEmptyTextRule();
        return defaultTextRule;
    }

    public TextValidationEntry(TextView view) {
        this(view, getDefaultTextRule());
    }

    public TextValidationEntry(TextView view, ValidationRule rule) {
        super(view, rule);
        this.textView = view;
        this.textRule = rule;
    }

    /**
     * Changes the view that getView returns; the inherited setView does not.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public ValidationRule getRule() {
        return textRule;
    }

    @Override
    public TextView getView() {
        return textView;
    }

    @Override
    public void setRule(ValidationRule rule) {
        this.textRule = rule;
    }
}
