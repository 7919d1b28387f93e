/*
 * Pairs a view with the rule that checks it. The one-argument constructor uses a shared
 * AlwaysValidRule, and subclasses may override the getters to supply other values.
 */
package com.pelvano.common.validation;

import android.view.View;

/**
 * A view together with the rule that validates it.
 */
public class ValidationEntry {
    private View view;
    private ValidationRule rule;
    private static ValidationRule defaultRule;

    public interface ValidationRule {

        boolean check(View view);
    }

    @SuppressWarnings("all")
    public ValidationEntry(View view) {
        super();
        this.view = view;
        this.rule = getDefaultRule();
    }

    /**
     * Created on first use and then reused by every entry built with the one-argument constructor.
     */
    private static ValidationRule getDefaultRule() {
        if (defaultRule != null) {
            return defaultRule;
        }
        defaultRule = new AlwaysValidRule();
        return defaultRule;
    }

    @SuppressWarnings("all")
    public void setView(View view) {
        this.view = view;
    }

    @SuppressWarnings("all")
    public View getView() {
        return view;
    }

    @SuppressWarnings("all")
    public ValidationRule getRule() {
        return rule;
    }

    @SuppressWarnings("all")
    public void setRule(ValidationRule rule) {
        this.rule = rule;
    }

    /**
     * A null rule is stored as given; ValidatingClickWatcher skips entries that have no rule.
     */
    @SuppressWarnings("all")
    public ValidationEntry(View view, ValidationRule rule) {
        super();
        this.view = view;
        this.rule = rule;
    }
}
