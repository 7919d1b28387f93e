/*
 * Static helpers that append one check to the caller's list and return that same list, so calls
 * can be chained; a null list returns null and nothing is added.
 */
package com.iss.yimi.event;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public class ClickViewBuilder {


    /**
     * Uses ViewEventCheck's default check, which passes only when the TextView has text.
     */
    public static List<GenericViewEventCheck> buildView(List<GenericViewEventCheck> list, TextView tv)
    {
        if(list==null) return null;
        list.add(new ViewEventCheck(tv));
        return  list;

    }

    public static List<GenericViewEventCheck> buildView(List<GenericViewEventCheck> list, View tv, GenericViewEventCheck.Validate select)
    {
        if(list==null) return null;
        list.add(new GenericViewEventCheck(tv,select));
        return  list;

    }

    public static List<GenericViewEventCheck> buildView(List<GenericViewEventCheck> list, TextView tv, ViewEventCheck.TextValidate select)
    {
        if(list==null) return null;
        list.add(new ViewEventCheck(tv,select));
        return  list;

    }

}
