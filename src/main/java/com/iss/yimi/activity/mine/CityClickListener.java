/*
 * Switches the home-search location to one chosen city when its view is tapped, then closes the
 * hometown screen with an OK result.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.db.model.City;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.ToastUtil;

class CityClickListener implements View.OnClickListener {
    final City city;
    final SetHomeTownActivity activity;

    CityClickListener(SetHomeTownActivity homeTownActivity, City selectedCity) {
        activity = homeTownActivity;
        city = selectedCity;
    }

    @Override
    public void onClick(View view) {
        // The province keys are cleared first so that only the city choice stays in effect. All
        // four values are written before finish(), so the screen that gets the result can read
        // them.
        PrefsHelper.getInstance(activity.context).putString("HomeSearchProvinceId", "");
        PrefsHelper.getInstance(activity.context).putString("HomeSearchProvinceName", "");
        PrefsHelper.getInstance(activity.context).putString("HomeSearchCityId", city.getCityID());
        PrefsHelper.getInstance(activity.context).putString("HomeSearchCityName", city.getCity());
        ToastUtil.show(activity.context, "切换城市成功！");
        activity.setResult(BasicActivity.RESULT_OK);
        activity.finish();
    }
}
