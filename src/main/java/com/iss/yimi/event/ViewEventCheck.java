/*
 * TextView form of the view check, whose default check passes only when the TextView's text is not
 * empty. The view and Validate are passed to the parent and also kept in this class's own fields.
 * The overridden getters return those own fields, so they are what ClickEventProxy reads.
 */
package com.iss.yimi.event;

import android.view.View;
import android.widget.TextView;

import com.pelvano.common.util.StringUtils;

public class ViewEventCheck extends GenericViewEventCheck {

    private TextView view;
    private Validate validate;

    public ViewEventCheck(TextView v)
    {
        // The default is shared, so every one-argument instance uses the same non-empty-text
        // check.
        this(v,getDefault());
    }

    public ViewEventCheck(TextView v,Validate validate)
    {
        super(v,validate);
        this.view=v;
        this.validate=validate;
    }

    private static Validate DEFAULT;

    private static Validate getDefault()
    {
        if(DEFAULT!=null)
        {
            return DEFAULT;
        }else{
            // A null TextView passes, and text that StringUtils.isEmpty reports as empty fails.
            // check(View) casts to TextView, so this default must only be given TextViews.
            DEFAULT=new TextValidate() {

                @Override
                public boolean check(TextView textView) {

                    if(textView==null) return true;
                    CharSequence text=textView.getText();
                    if(StringUtils.isEmpty(text))
                    {
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean check(View v) {
                    return check((TextView) v);
                }
            };
        }
        return DEFAULT;
    }

    @Override
    public TextView getView() {
        return view;
    }

    /**
     * Updates only this class's field, which is the one getView returns.
     */
    public void setView(TextView view) {
        this.view = view;
    }

    @Override
    public Validate getValidate() {
        return validate;
    }

    @Override
    public void setValidate(Validate validate) {
        this.validate = validate;
    }




    /**
     * Adds a TextView overload; implementations must also supply check(View), normally by casting
     * and delegating.
     */
    public interface TextValidate extends Validate
    {
        public boolean check(TextView v);
    }

}
