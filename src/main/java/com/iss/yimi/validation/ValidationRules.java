/*
 * Static helpers that append a ValidatedView or TextValidatedView to the caller's list and return
 * that same list, so calls can be chained.
 */
package com.iss.yimi.validation;

import android.view.View;
import android.widget.TextView;

import com.iss.yimi.validation.TextValidatedView.TextValidationRule;
import com.iss.yimi.validation.ValidatedView.ValidationRule;

import java.util.List;

public class ValidationRules {

	public static List<ValidatedView> addRule(List<ValidatedView> existing,
			TextView addition) {
		// A null list is not replaced with a new one. The method returns null and the view is not
		// registered.
		if (existing == null) {
			return null;
		} else {
			// Uses TextValidatedView's default NonEmptyTextRule, so the check is that the text is
			// non-empty.
			existing.add(new TextValidatedView(addition));
		}
		return existing;
	}

	public static List<ValidatedView> addRule(List<ValidatedView> existing,
			View addition, ValidationRule rule) {
		if (existing == null) {
			return null;
		} else {
			existing.add(new ValidatedView(addition, rule));
		}
		return existing;
	}

	public static List<ValidatedView> addRule(List<ValidatedView> existing,
			TextView addition, TextValidationRule rule) {
		if (existing == null) {
			return null;
		} else {
			existing.add(new TextValidatedView(addition, rule));
		}
		return existing;
	}

}
