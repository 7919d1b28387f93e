/*
 * Init listener created for the index activity. Its onInit receives the context but changes no
 * state.
 */
package com.iss.yimi;

import android.content.Context;

import app.common.AppContext;

class ContextCallback implements AppContext.InitListener{
    final IndexActivity activity;

    ContextCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override public void onInit(Context context) {
    }
}
