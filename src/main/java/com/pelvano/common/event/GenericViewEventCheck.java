/*
 * Pairs a view with a Validate callback that ClickEventProxy runs against it; the one-argument
 * constructor assigns a shared validator that always passes.
 */
package com.pelvano.common.event;

import android.view.View;

public class GenericViewEventCheck {
    /**
     * Created on the first getDefault call and shared by every instance built without a validator.
     */
    private static Validate DEFAULT;
    private View view;
    private Validate validate;

    public GenericViewEventCheck(View view) {
        this.view = view;
        this.validate = getDefault();
    }

    public GenericViewEventCheck(View view, Validate validate) {
        this.view = view;
        // A null validator is allowed; ClickEventProxy then skips this view.
        this.validate = validate;
    }

    private static Validate getDefault() {
        if (DEFAULT != null) {
            return DEFAULT;
        }
        DEFAULT = new Validate() {
            @Override
            public boolean check(View view) {
                return true;
            }
        };
        return DEFAULT;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Validate getValidate() {
        return validate;
    }

    public void setValidate(Validate validate) {
        this.validate = validate;
    }

    public interface Validate {
        boolean check(View view);
    }
}
