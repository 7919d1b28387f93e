/*
 * Provides a shared HandlerViewListener that shows state by text colour, with one colour when
 * enabled and another when disabled. It never calls setEnabled, so the view stays clickable and
 * ClickEventProxy.onClick still runs its checks.
 */
package com.iss.yimi.event.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.event.ClickEventProxy;

public abstract  class HandlerViewListenerUitls {

    /**
     * Casts the handler to TextView, so it can only be attached to TextView handlers.
     */
    public static ClickEventProxy.HandlerViewListener INCLUDE_TITLE_OPERATE=new ClickEventProxy.HandlerViewListener(){

        @Override
        public void enable(View v) {
            TextView tv=(TextView)v;
            tv.setTextColor(Color.parseColor("#28a000"));
            v.invalidate();
        }

        @Override
        public void disable(View v) {
            TextView tv=(TextView)v;
            tv.setTextColor(Color.parseColor("#898989"));
            v.invalidate();
        }
    };



}
