/*
 * When tapped, opens WebViewActivity on ApiUrls.LICENSE_URL with a fixed title. The Intent is
 * built from getActivity(), so the fragment must be attached when the click arrives.
 */
package com.iss.yimi;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.WebViewActivity;
import com.pelvano.common.net.ApiUrls;

class UserAgreementClickListener implements View.OnClickListener {
    final IndexActivity.MyFragment fragment;

    UserAgreementClickListener(IndexActivity.MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, "用户协议");
        intent.putExtra(WebViewActivity.EXTRA_URL, ApiUrls.LICENSE_URL);
        this.fragment.startActivity(intent);
    }
}
