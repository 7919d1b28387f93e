/*
 * Clickable span for the privacy policy link: tapping it opens the shared WebViewActivity titled
 * "隐私政策" and loading ApiUrls.PRIVACY_URL.
 */
package com.iss.yimi;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelvano.common.net.ApiUrls;

class PrivacyPolicySpan extends ClickableSpan {
    final IndexActivity activity;

    PrivacyPolicySpan(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.context, com.pelvano.common.WebViewActivity.class);
        intent.putExtra(com.pelvano.common.WebViewActivity.EXTRA_TITLE, "隐私政策");
        intent.putExtra(com.pelvano.common.WebViewActivity.EXTRA_URL, ApiUrls.PRIVACY_URL);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With no super call, ClickableSpan's default link color is not applied, so the link keeps
        // the surrounding text color and only loses its underline.
        ds.setUnderlineText(false);
    }
}
