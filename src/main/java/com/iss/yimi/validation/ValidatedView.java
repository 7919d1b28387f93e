/*
 * Pairs a view with the ValidationRule that checks it. ValidationRules builds these pairs, and
 * ValidationWatcher runs each rule against its view.
 */
package com.iss.yimi.validation;

import android.view.View;

public class ValidatedView {

	public static interface ValidationRule {
		public boolean check(View view);
	}

	private static ValidationRule defaultRule;

	/**
	 * Creates one shared AlwaysValidRule on first use, so a view built without a rule always
	 * passes.
	 */
	private static ValidationRule loadDefaultRule() {
		if (defaultRule != null) {
			return defaultRule;
		}
		defaultRule = new AlwaysValidRule();
		return defaultRule;
	}

	private View view;
	private ValidationRule rule;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public ValidationRule getRule() {
		return rule;
	}

	public void setRule(ValidationRule rule) {
		this.rule = rule;
	}

	public ValidatedView(View view) {
		this.view = view;
		this.rule = loadDefaultRule();
	}

	/**
	 * rule may be null; ValidationWatcher skips entries whose rule is null.
	 */
	public ValidatedView(View view, ValidationRule rule) {
		this.view = view;
		this.rule = rule;
	}

}
