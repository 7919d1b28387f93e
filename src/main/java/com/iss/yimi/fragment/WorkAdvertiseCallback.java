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
            // Each "200" response replaces the banner list instead of merging into it.
            workFragment.bannerItems.clear();
            List<JSONObject> data = ConvertUtils.toJsonObjectList(array);
            workFragment.bannerItems.addAll(data);
            workFragment.itemAdapter.notifyDataSetChanged();

            if (workFragment.bannerItems.size() > 0) {
                workFragment.reloadAdvertise(false);

                workFragment.dotLayout.removeAllViews();

                workFragment.bannerView.setAutoFling(workFragment.isResumed());
                workFragment.bannerLayout.setVisibility(View.VISIBLE);

                // Starting at index size puts the first item in its second round, so the banner
                // can scroll left at once; selected % size gives its dot.
                workFragment.bannerView.setSelection(workFragment.bannerItems.size());

                workFragment.resetDotItem(workFragment.bannerView.getSelectedItemPosition() % workFragment.bannerItems.size());
                // One item gets no auto fling and hidden dots; this setting replaces the isResumed
                // value set above.
                if (workFragment.bannerItems.size() == 1) {
                    workFragment.bannerView.setAutoFling(false);
                    workFragment.dotLayout.setVisibility(View.INVISIBLE);
                } else {
                    workFragment.bannerView.setAutoFling(true);
                    workFragment.dotLayout.setVisibility(View.VISIBLE);
                }

                workFragment.resetCategories();
            } else {
                workFragment.bannerView.destory();
                workFragment.bannerLayout.setVisibility(View.GONE);
                workFragment.reloadAdvertise(true);
            }

            // saveAdvertise is cleared after every response, so only the first response after it
            // is set gets cached, URL-encoded, under "home_advertise".
            if (workFragment.saveAdvertise) {
                SharedPreferences mworkInfo =workFragment.getContext().getSharedPreferences("work_Info", Context.MODE_PRIVATE);
                mworkInfo.edit().putString("home_advertise", URLEncoder.encode(response.toString())).commit();
            }
            workFragment.saveAdvertise = false;

            // Each response adds a new layout listener.
            workFragment.getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new WorkLayoutListener(this));

        }
    }
}
