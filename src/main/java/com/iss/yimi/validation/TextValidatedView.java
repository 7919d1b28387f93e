/*
 * A ValidatedView for TextViews that keeps its own copies of the view and rule in view2 and rule2.
 * The overridden getters and setRule read and write those copies. The one-argument constructor
 * falls back to a shared NonEmptyTextRule.
 */
package com.iss.yimi.validation;

import android.widget.TextView;

public class TextValidatedView extends ValidatedView {

	public static interface TextValidationRule extends ValidationRule {
		public boolean check(TextView textView);
	}

	private static ValidationRule defaultRule2;

	/**
	 * Creates the shared NonEmptyTextRule on first use and reuses it afterwards.
	 */
	private static ValidationRule loadDefaultRule2() {
		if (defaultRule2 != null) {
			return defaultRule2;
		}
		defaultRule2 = new NonEmptyTextRule();
		return defaultRule2;
	}

	private TextView view2;

	private ValidationRule rule2;

	@Override
	public TextView getView() {
		return view2;
	}

	/**
	 * Writes only view2. The inherited setView(View) writes only the parent's field, which getView
	 * here does not read.
	 */
	public void setView(TextView view) {
		view2 = view;
	}

	@Override
	public ValidationRule getRule() {
		return rule2;
	}

	@Override
	public void setRule(ValidationRule rule) {
		this.rule2 = rule;
	}

	public TextValidatedView(TextView view) {
		this(view,loadDefaultRule2());
	}

	public TextValidatedView(TextView view, ValidationRule rule) {
		super(view,rule);
		this.view2 = view;
		this.rule2 = rule;
	}

}
