/*
 * Text rule that passes a null view, or a view whose text StringUtils.isNotBlank accepts. The View
 * overload casts its argument and delegates to the TextView overload.
 */
package com.pelvano.common.validation;

import android.view.View;
import android.widget.TextView;

import com.pelvano.common.util.StringUtils;

@SuppressWarnings("all")
final class NonEmptyTextRule implements TextValidationEntry.TextValidationRule {

    @Override
    public boolean check(TextView view) {
        if (view == null)
            return true;
        if (StringUtils.isNotBlank(view.getText().toString()))
            return true;
        return false;
    }

	@Override
	public boolean check(View view) {
		// Callers must pass a TextView or null; any other View type fails this cast with
		// ClassCastException.
		return this.check((TextView)view);
	}
}
