/*
 * API callback for the test resume vote request. Every override defers to ApiCallback, and only
 * onFailureData adds work: it parses the failure payload as JSON and reads its result and txt_msg
 * fields.
 */
package com.iss.yimi.test;

import app.common.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResumeVoteCallback extends ApiCallback {

    final TestActivity activity;

    ResumeVoteCallback(TestActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public void onSuccessData(Object data) {
        super.onSuccessData(data);
    }

    @Override
    public void onFailureData(Object data) {
        super.onFailureData(data);

        JSONObject jsonn;
        try {
            // The payload is cast to String, so a non-String payload throws ClassCastException,
            // which this catch does not cover. Malformed JSON or a missing key throws
            // JSONException, which is printed.
            jsonn = new JSONObject((String) data);
            String result = (String) jsonn.get("result");
            String txt_msg = (String) jsonn.get("txt_msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        super.onFailure(throwable, errorNo, strMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
    }
}
