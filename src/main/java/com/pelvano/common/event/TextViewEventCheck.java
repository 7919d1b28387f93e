/*
 * Specialises the check for TextViews and keeps its own view and validator fields, which getView
 * and getValidate here read. setView(TextView) changes only this class's copy, and the inherited
 * setView(View) changes only the superclass copy. When no validator is given it uses a shared
 * check that passes only when StringUtils.hasText accepts the current text.
 */
package com.pelvano.common.event;

import android.view.View;
import android.widget.TextView;

import com.pelvano.common.util.StringUtils;

public class TextViewEventCheck extends GenericViewEventCheck {
    private static GenericViewEventCheck.Validate DEFAULT;
    private TextView view;
    private GenericViewEventCheck.Validate validate;
    public TextViewEventCheck(TextView view) {
        this(view, getDefault());
    }

    public TextViewEventCheck(TextView view, GenericViewEventCheck.Validate validate) {
        super(view, validate);
        this.view = view;
        this.validate = validate;
    }

    private static GenericViewEventCheck.Validate getDefault() {
        if (DEFAULT != null) {
            return DEFAULT;
        }
        // Both check methods are needed: ClickEventProxy calls check(View), which casts and
        // delegates to check(TextView), so a non-TextView view throws ClassCastException.
        DEFAULT = new TextValidate() {
            @Override
            public boolean check(TextView view) {
                // A null view counts as valid, so it never blocks the click.
                if (view == null)
                    return true;
                return StringUtils.hasText(view.getText().toString());
            }

            @Override
            public boolean check(View view) {
                return check((TextView)view);
            }
        };
        return DEFAULT;
    }

    @Override
    public TextView getView() {
        return view;
    }

    public void setView(TextView view) {
        this.view = view;
    }

    @Override
    public GenericViewEventCheck.Validate getValidate() {
        return validate;
    }

    @Override
    public void setValidate(GenericViewEventCheck.Validate validate) {
        this.validate = validate;
    }

    public interface TextValidate extends GenericViewEventCheck.Validate {
        boolean check(TextView view);
    }
}
