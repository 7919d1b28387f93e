/*
 * Pairs a view with a Validate that reports whether the view currently passes. ClickEventProxy
 * reads both through the getters. The one-argument constructor uses a shared check that always
 * passes.
 */
package com.iss.yimi.event;

import android.view.View;

public class GenericViewEventCheck {

    private View view;
    private Validate validate;

    public GenericViewEventCheck(View v)
    {
        this.view=v;
        this.validate=getDefault();
    }

    public GenericViewEventCheck(View v,Validate validate)
    {
        this.view=v;
        this.validate=validate;
    }

    /**
     * Created on first use by getDefault and then reused by every instance built without its own
     * Validate.
     */
    private static Validate DEFAULT;

    private static Validate getDefault()
    {
        if(DEFAULT!=null)
        {
            return DEFAULT;
        }else{
            DEFAULT=new Validate() {
                @Override
                public boolean check(View view) {

                    return true;
                }
            };
        }
        return DEFAULT;
    }

    public static interface Validate
    {
        /**
         * Returns false when the view should block the click or disable the handler.
         */
        public boolean check(View v);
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
}
