/*
 * Fills the work fragment's advert banner from the advert response and switches between the banner
 * and the empty view. The selection and indicator setup here matches WorkBannerSelectedListener,
 * which maps positions to ads with position % size. When saveAdvertise is set, the response is
 * also stored in preferences. After each 200 response a layout listener is registered so the
 * fragment can call getHeight once the new layout settles.
 */
package com.iss.yimi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WorkAdvertiseCallback extends AbstractJsonResponseListener {
    final WorkFragmentV4 workFragment;

    WorkAdvertiseCallback(WorkFragmentV4 workFragment) {
        this.workFragment=workFragment;
    }

    @Override
    public Context getContext() {
        return workFragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        boolean flag1 = "200".equals(state);
        if (flag1) {
            JSONArray array = response.optJSONArray("data");
            // The list is cleared before it is refilled, so ads from an earlier response never mix
            // with the new ones.
            workFragment.adsList.clear();
            List<JSONObject> data = ConvertUtils.toJsonObjectList(array);
            workFragment.adsList.addAll(data);
            workFragment.adsAdapter.notifyDataSetChanged();

            if (workFragment.adsList.size() > 0) {
                workFragment.setAdsEmptyVisible(false);

                workFragment.positionLayout.removeAllViews();

                workFragment.bannerLayout.setAutoFling(workFragment.isResumed());
                workFragment.adsLayout.setVisibility(View.VISIBLE);

                // Position 0 is the one WorkBannerSelectedListener jumps away from, so the banner
                // starts at position size. With 3 ads that is 3, and 3 % 3 = 0 lights the first
                // indicator.
                workFragment.bannerLayout.setSelection(workFragment.adsList.size());

                workFragment.setPositionIndicator(workFragment.bannerLayout.getSelectedItemPosition() % workFragment.adsList.size());
                // A single ad neither auto-scrolls nor shows an indicator row. Two or more ads do
                // both, which overrides the isResumed choice made above.
                if (workFragment.adsList.size() == 1) {
                    workFragment.bannerLayout.setAutoFling(false);
                    workFragment.positionLayout.setVisibility(View.INVISIBLE);
                } else {
                    workFragment.bannerLayout.setAutoFling(true);
                    workFragment.positionLayout.setVisibility(View.VISIBLE);
                }

                workFragment.hideFilter();
            } else {
                workFragment.bannerLayout.destory();
                workFragment.adsLayout.setVisibility(View.GONE);
                workFragment.setAdsEmptyVisible(true);
            }

            // The raw response is stored URL-encoded only while saveAdvertise is set. The flag is
            // cleared after every 200 response, so later responses are not stored until it is set
            // again.
            if (workFragment.saveAdvertise) {
                SharedPreferences mworkInfo =workFragment.getContext().getSharedPreferences("work_Info", Context.MODE_PRIVATE);
                mworkInfo.edit().putString("home_advertise", URLEncoder.encode(response.toString())).commit();
            }
            workFragment.saveAdvertise = false;

            // Each handled response registers a WorkLayoutListener, which calls the fragment's
            // getHeight on layout.
            workFragment.getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WorkLayoutListener(this));

        }
    }
}
