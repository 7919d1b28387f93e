/*
 * Static helpers that append a check for one view to the caller's list and return that same list,
 * so calls can be chained and the result handed to ClickEventProxy.
 */
package com.pelvano.common.event;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public class ClickViewBuilder {
    public static List<GenericViewEventCheck> buildView(List<GenericViewEventCheck> v, TextView view) {
        // A null list comes back as null and the check is discarded.
        if (v == null)
            return null;
        // Uses the shared text check, which passes only when StringUtils.hasText accepts the
        // view's text.
        TextViewEventCheck check = new TextViewEventCheck(view);
        v.add(check);
        return v;
    }

    public static List<GenericViewEventCheck> buildView(List<GenericViewEventCheck> v, View view, GenericViewEventCheck.Validate validate) {
        if (v == null)
            return null;
        GenericViewEventCheck check = new GenericViewEventCheck(view, validate);
        v.add(check);
        return v;
    }

    public static List<GenericViewEventCheck> buildView(List<GenericViewEventCheck> v, TextView view, TextViewEventCheck.TextValidate validate) {
        if (v == null)
            return null;
        TextViewEventCheck check = new TextViewEventCheck(view, validate);
        v.add(check);
        return v;
    }
}
