package com.iss.yimi.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.iss.yimi.validation.ValidatedView.ValidationRule;
import com.iss.yimi.view.CircularButton;

import java.util.List;

/**
 * Enables or restyles the target view according to a list of rules, and forwards clicks only when
 * every rule passes.
 */
public class ValidationWatcher implements OnClickListener, TextWatcher {

	/**
	 * -1 means no state has been applied yet, so the first applyState call always acts; after that
	 * it holds 1 for valid and 0 for invalid.
	 */
	int lastState = -1;
	View target;
	List<ValidatedView> setOfRules;
	OnClickListener forwardTo;
	private StyleListener styleListener;

	public ValidationWatcher(View target, OnClickListener forwardTo) {
		this.target = target;
		this.forwardTo = forwardTo;
	}

	public ValidationWatcher(View target, OnClickListener forwardTo,
			List<ValidatedView> setOfRules) {
		this.target = target;
		this.forwardTo = forwardTo;
		this.setOfRules = setOfRules;
	}

	/**
	 * Rules are checked in list order and the first failure decides. An entry whose rule is null
	 * is skipped.
	 */
	public void validate(View v) {
		int count;
		boolean valid = false;
		// Iterate over rules; valid if there are none or all of them pass.
		if (setOfRules != null) {
			count = setOfRules.size();
			for (int i = 0; i < count; i++) {
				ValidatedView vw = setOfRules.get(i);
				ValidationRule r = vw.getRule();
				if (r != null) {
					if (!r.check(vw.getView())) {
						applyState(valid);
						return;
					}
				}
			}
		}
		valid = true;
		applyState(valid);
	}

	/* Apply the validation state to the target, only when it changed. */
	private void applyState(boolean valid) {

		// Callbacks fire only when the state flips, so repeated identical results never restyle
		// the target.
		if ((valid ? 1 : 0) == lastState) {
			return;
		}
		lastState = valid ? 1 : 0;

		// A style listener replaces the default behaviour. Without one, only a TextView target is
		// enabled or disabled, and any other view is left untouched.
		if (styleListener != null) {

			if (valid) {
				styleListener.onValid(target);
			} else {
				styleListener.onInvalid(target);
			}
		} else if (target instanceof TextView) {
			if (valid) {
				((TextView) target).setEnabled(true);
				target.invalidate();
			} else {
				((TextView) target).setEnabled(false);
				target.invalidate();
			}
		}
	}

	public StyleListener getStyleListener() {
		return styleListener;
	}

	public void setStyleListener(StyleListener listener) {
		styleListener = listener;
		// Start in the invalid state unless the target is a CircularButton.
		if (!(target instanceof CircularButton)) {
			// This goes through applyState, so it has no effect when lastState is already 0.
			applyState(false);
		}
	}

	/**
	 * A failing click is dropped without restyling. forwardTo is called with no null check, so it
	 * must be set before a passing click.
	 */
	@Override
	public void onClick(View v) {
		int count;
		boolean valid = true;
		// Iterate over rules; forward the click only if all of them pass.
		if (setOfRules != null) {
			count = setOfRules.size();
			for (int i = 0; i < count; i++) {
				ValidatedView vw = setOfRules.get(i);
				ValidationRule r = vw.getRule();
				if (r != null) {
					if (!r.check(vw.getView())) {
						valid = false;
						break;
					}
				}
			}
		}
		if (valid) {
			forwardTo.onClick(v);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Every rule is re-run on each edit and reads its own view, not s. The outcome still passes
	 * through applyState.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int ct;
		boolean valid = true;
		// Iterate over rules; valid if there are none or all of them pass.
		if (setOfRules != null) {
			ct = setOfRules.size();
			for (int i = 0; i < ct; i++) {
				ValidatedView vw = setOfRules.get(i);
				ValidationRule r = vw.getRule();
				if (r != null) {
					if (!r.check(vw.getView())) {
						valid = false;
						applyState(valid);
						return;
					}
				}
			}
		}

		applyState(valid);
	}

	/* Allow the client to listen for changes in style based on the validation. */
	public interface StyleListener {
		public void onInvalid(View view);

		public void onValid(View view);
	}

}
