/*
 * Helpers that append a validation entry to the caller's list and return that same list. When the
 * list is null, they return null without adding anything.
 */
package com.pelvano.common.validation;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public class ValidationRules {

    public static List<ValidationEntry> addTextValidation(List<ValidationEntry> entries,
            TextView text) {
        if (entries == null) {
            return null;
        }        
        // Uses the default rule, so the text passes only when StringUtils.isNotBlank accepts it.
        entries.add(new TextValidationEntry(text));
        return entries;
    }

    public static List<ValidationEntry> addValidation(List<ValidationEntry> entries, View view,
            ValidationEntry.ValidationRule rule) {
        if (entries == null) {
            return null;
        }
        entries.add(new ValidationEntry(view, rule));
        return entries;
    }
    
    public static List<ValidationEntry> addTextValidationWithRule(List<ValidationEntry> entries, TextView text,TextValidationEntry.TextValidationRule rule) {
    	if (entries == null) {
            return null;
        }        
        // The rule is stored as given, so a null rule makes the watcher skip this entry.
        entries.add(new TextValidationEntry(text,rule));
        return entries;
	}

}
