/*
 * Gates a click listener behind a list of view checks and keeps a trigger view's enabled state in
 * step with them. onClick forwards to the wrapped listener only when every check with a non-null
 * validator passes. performClick, init and onTextChanged run the same checks but only switch the
 * trigger view on or off through changeState. changeState stores the last applied state in mask,
 * so a repeated result does nothing. It uses a HandlerViewListener when one is set, and otherwise
 * calls setEnabled on a TextView.
 */
package com.pelvano.common.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class ClickEventProxy implements View.OnClickListener, TextWatcher {
    View handlerView;
    View.OnClickListener proxty;
    List<GenericViewEventCheck> views;
    /**
     * Last state applied by changeState: -1 before any call, 0 disabled, 1 enabled; starting at -1
     * makes the first call always apply.
     */
    int mask = -1;
    private HandlerViewListener handlerViewListener;


    public HandlerViewListener getHandlerViewListener() {
        return handlerViewListener;
    }

    public void setHandlerViewListener(HandlerViewListener handlerViewListener) {
        this.handlerViewListener = handlerViewListener;
        // Resets to disabled; if mask is already 0 this returns early, so the new listener is not
        // called.
        changeState(false);
    }

    public ClickEventProxy(View handlerView, View.OnClickListener proxty) {
        this.handlerView = handlerView;
        this.proxty = proxty;
    }

    public ClickEventProxy(View handlerView, View.OnClickListener proxty, List<GenericViewEventCheck> views) {
        this.handlerView = handlerView;
        this.proxty = proxty;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        // With no list every click is forwarded; a check with a null validator is skipped, and the
        // first failing check drops the click.
        if (views != null) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                GenericViewEventCheck view = views.get(i);
                GenericViewEventCheck.Validate validate = view.getValidate();
                if (validate != null && !validate.check(view.getView())) {
                    return;
                }
            }

        }
        proxty.onClick(v);
    }

    /**
     * Does not call the wrapped listener: it re-evaluates the checks and updates the trigger view,
     * e.g. one failing check gives changeState(false).
     */
    public void performClick() {
        boolean valid = true;
        if (views != null) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                GenericViewEventCheck view = views.get(i);
                GenericViewEventCheck.Validate validate = view.getValidate();
                if (validate != null && !validate.check(view.getView())) {
                    valid = false;
                    break;
                }
            }
        }
        changeState(valid);
    }


    /**
     * The text arguments are ignored; each change re-validates all views in the list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean valid = true;
        if (views != null) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                GenericViewEventCheck view = views.get(i);
                GenericViewEventCheck.Validate validate = view.getValidate();
                if (validate != null && !validate.check(view.getView())) {
                    valid = false;
                    break;
                }
            }
        }
        changeState(valid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void changeState(boolean enabled) {
        if ((enabled ? 1 : 0) == mask) {
            return;
        }
        mask = enabled ? 1 : 0;
        if (handlerViewListener != null) {
            if (enabled) {
                handlerViewListener.enable(handlerView);
            } else {
                handlerViewListener.disable(handlerView);
            }
        } else if (handlerView instanceof TextView) {
            if (enabled) {
                ((TextView) handlerView).setEnabled(true);
                handlerView.invalidate();
            } else {
                ((TextView) handlerView).setEnabled(false);
                handlerView.invalidate();
            }
        }
    }


    /**
     * Sets the starting state; since mask begins at -1, the first call always reaches the listener
     * or view.
     */
    public void init() {
        performClick();
    }

    public static interface HandlerViewListener {
        void enable(View view);

        void disable(View view);
    }
}
