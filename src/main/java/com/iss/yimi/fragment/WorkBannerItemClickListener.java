/*
 * Opens the target of a tapped banner ad and reports the click to the server.
 */
package com.iss.yimi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.work.CompanyHomePageActivity;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class WorkBannerItemClickListener implements AdapterView.OnItemClickListener {
    final WorkFragmentV4 workFragment;

    WorkBannerItemClickListener(WorkFragmentV4 vc) {
        this.workFragment = vc;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        JSONObject item = workFragment.adsAdapter.getItem(postion);
        // An ad with a company_id opens that company's home page with an empty name. Any other ad
        // opens its link_url in the web view, titled with txt_msg and with share set to "1".
        if (!StringUtils.isEmpty(item.optString("company_id", ""))) {
            Bundle bundle = new Bundle();
            bundle.putString("company_id", item.optString("company_id", ""));
            bundle.putString("company_name", "");
            workFragment.openActivity(CompanyHomePageActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", item.optString("txt_msg"));
            bundle.putString("url", item.optString("link_url"));
            bundle.putString("share", "1");
            workFragment.openActivity(WebViewActivity.class, bundle);
        }

        // The click report is sent for both kinds of ad and identifies the ad by its pid as
        // auto_id. WorkItemCallback receives the response.
        Map<String, String> params = new HashMap<String, String>();
        params.put("auto_id", item.optString("pid"));
        ApiHelper.sendRequestWithMap(workFragment.getContext(), ApiUrls.APP_ADV_CLICK_URL, ApiHelper.wrapCallback(new WorkItemCallback(this)), DefaultErrorListener.getInstance(), params);
    }
}
