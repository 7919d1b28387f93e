/*
 * Validation rule whose check returns true for any view, including null.
 */
package com.pelvano.common.validation;

import android.view.View;

/**
 * All components are always valid
 * 
 */
@SuppressWarnings("all")
final class AlwaysValidRule implements ValidationEntry.ValidationRule {

    @Override
    public boolean check(View view) {
        return true;
    }

}
