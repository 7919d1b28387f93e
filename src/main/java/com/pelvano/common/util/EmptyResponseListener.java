package com.pelvano.common.util;

import com.android.volley.Response;

/**
 * Ignores the response.
 */
class EmptyResponseListener implements Response.Listener<Object> {

    @Override
    public void onResponse(Object response) {
    }
}
