/*
 * Lets a click through only when every view check passes, and keeps a handler view's enabled look
 * in step with the same checks. onClick runs each entry's Validate in list order and calls the
 * wrapped listener only if none fails. onTextChanged and performClick run the same loop and hand
 * the result to changeState. changeState acts only when the state differs from the one last
 * recorded in mask. When a HandlerViewListener is set, it decides how the state is shown;
 * otherwise a TextView handler is enabled or disabled directly.
 */
package com.iss.yimi.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.view.CircularButton;

import java.util.List;

public class ClickEventProxy implements View.OnClickListener,TextWatcher
{
    OnClickListener proxty;
    List<GenericViewEventCheck> views;
    View handlerView;
    /**
     * Last applied state: 1 enabled, 0 disabled, -1 none yet, so the first changeState call always
     * acts.
     */
    int mask=-1;
    private HandlerViewListener handlerViewListener;

    public HandlerViewListener getHandlerViewListener() {
        return handlerViewListener;
    }

    public void setHandlerViewListener(HandlerViewListener handlerViewListener) {
        this.handlerViewListener = handlerViewListener;
        // Pushes the disabled state through the new listener at once unless the handler is a
        // CircularButton; if mask already records disabled, changeState returns early and nothing
        // is pushed.
        if(!(handlerView instanceof CircularButton))
        {
            changeState(false);
        }
    }

    public ClickEventProxy(View view,OnClickListener proxty)
    {
        this.handlerView=view;
        this.proxty= proxty;

    }

    public ClickEventProxy(View view,OnClickListener proxty,List<GenericViewEventCheck> views)
    {
        this.handlerView=view;
        this.proxty= proxty;
        this.views=views;

    }

    @Override
    public void onClick(View v) {

        // A null list lets every click through; entries whose Validate is null are skipped.
        if(this.views!=null)
        {
            int size=views.size();
            for(int i=0;i<size;i++)
            {
                GenericViewEventCheck viewCheck=views.get(i);
                GenericViewEventCheck.Validate validate=viewCheck.getValidate();
                if(validate!=null) {
                    // The first failing check drops the click, and later checks are not run.
                    if (!validate.check(viewCheck.getView())) return;
                }

            }
        }


        this.proxty.onClick(v);
    }

    /**
     * Does not click anything; it only recomputes the enabled state from the checks, for example
     * after views are filled in code.
     */
    public void performClick(View view)
    {


        boolean enabled=true;
        if(this.views!=null)
        {
            int size=views.size();
            for(int i=0;i<size;i++)
            {
                GenericViewEventCheck viewCheck=views.get(i);
                GenericViewEventCheck.Validate validate=viewCheck.getValidate();
                if(validate!=null) {
                    if (!validate.check(viewCheck.getView())) {
                        enabled=false;
                        break;
                     }
                }

            }
        }

        changeState(enabled);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on each text change; the changed text is not used, because every check reads its own
     * view again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        boolean enabled=true;
        if(this.views!=null)
        {
            int size=views.size();
            for(int i=0;i<size;i++)
            {
                GenericViewEventCheck viewCheck=views.get(i);
                GenericViewEventCheck.Validate validate=viewCheck.getValidate();
                if(validate!=null) {
                    if (!validate.check(viewCheck.getView())) {
                        enabled=false;
                        break;
                    }
                }

            }
        }

        changeState(enabled);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void changeState(boolean enabled)
    {
        // Example: mask -1 and enabled true gives 1 != -1, so it goes on and sets mask to 1; a
        // second true call then matches and returns here.
        if((enabled?1:0)==mask)
        {
            return;
        }
        mask=(enabled==true?1:0);
        if(handlerViewListener!=null)
        {
            if(enabled)
            {
                handlerViewListener.enable(handlerView);
            }else{
                handlerViewListener.disable(handlerView);
            }
        }else {
            // Without a listener, only TextView handlers (Buttons included) change; other views
            // keep their state, though mask is still updated.
            if (handlerView instanceof TextView) {
                if (enabled) {
                    ((TextView) handlerView).setEnabled(true);
                    handlerView.invalidate();
                } else {
                    ((TextView) handlerView).setEnabled(false);
                    handlerView.invalidate();
                }
            }
        }

    }

    public static interface HandlerViewListener
    {
        public void enable(View view);
        public void disable(View view);
    }

    }
