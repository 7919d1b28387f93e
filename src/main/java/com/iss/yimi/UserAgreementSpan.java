/*
 * Clickable span for the user agreement link: tapping it opens the shared WebViewActivity titled
 * "用户协议" and loading ApiUrls.LICENSE_URL.
 */
package com.iss.yimi;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelvano.common.net.ApiUrls;

class UserAgreementSpan extends ClickableSpan {
    final IndexActivity activity;

    UserAgreementSpan(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.context, com.pelvano.common.WebViewActivity.class);
        intent.putExtra(com.pelvano.common.WebViewActivity.EXTRA_TITLE, "用户协议");
        intent.putExtra(com.pelvano.common.WebViewActivity.EXTRA_URL, ApiUrls.LICENSE_URL);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With no super call, ClickableSpan's default link color is not applied, so the link keeps
        // the surrounding text color and only loses its underline.
        ds.setUnderlineText(false);
    }
}
