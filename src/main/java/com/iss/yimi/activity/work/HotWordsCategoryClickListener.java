/*
 * Handles taps on the three filter tabs of the hot-words screen. A tab's id is stored as the
 * category view's tag, so tapping the same tab again clears the tag and resets the filters, while
 * tapping another tab highlights it and opens its filter panel. The location tab (id 0) opens the
 * panel only when a saved hot-word city code exists or the saved area ids name exactly one known
 * city. In every other case it opens the location picker.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.db.model.City;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.view.CategoryView;

import java.util.ArrayList;

import com.pelvano.common.util.PrefsHelper;

class HotWordsCategoryClickListener implements CategoryView.IOnClickListener {
    final HotWordsActivity activity;

    HotWordsCategoryClickListener(HotWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, CategoryView.CategoryBean categoryBean) {
        switch (categoryBean.getId()) {
            case 0:  //位置
                // A saved city code means the location is already set, so this tab behaves like
                // the others.
                if (!StringUtils.isEmpty(PrefsHelper.getInstance().getString("hope_location_city_code_hot", ""))) {
                    if (activity.categoryView.getTag() != null && activity.categoryView.getTag().equals(0)) {
                        activity.categoryView.setTag(null);
                        activity.resetFilters();
                    } else {
                        activity.categoryView.setTag(0);
                        activity.categoryView.changeCategoryBg(categoryBean.getId());
                        activity.showFilterPanel(activity.categoryView, 0, categoryBean.getId());
                    }
                } else {
                    String locatedAreaIds = PrefsHelper.getInstance().getString("hope_location_area_ids_hot", "");
                    boolean isSpecificCity = false;
                    // Only a single area id without commas is looked up; a list such as "12,34"
                    // goes straight to the location picker.
                    if (!StringUtils.isEmpty(locatedAreaIds) && locatedAreaIds.indexOf(",") == -1) {
                        // Single quotes in the saved id are doubled so the value stays inside the
                        // SQL string literal of the where clause.
                        ArrayList<City> cityList = (ArrayList<City>) DatabaseManager.getInstance().createDatabase(activity).findAllByWhere(City.class, "cityID = '" + locatedAreaIds.replace("'", "''") + "'");
                        if (cityList != null && cityList.size() == 1) {
                            isSpecificCity = true;
                            if (activity.categoryView.getTag() != null && activity.categoryView.getTag().equals(0)) {
                                activity.categoryView.setTag(null);
                                activity.resetFilters();
                            } else {
                                activity.categoryView.setTag(0);
                                activity.categoryView.changeCategoryBg(categoryBean.getId());
                                activity.showFilterPanel(activity.categoryView, 0, categoryBean.getId());
                            }
                        }
                    }
                    // Without exactly one matching city row, the location picker opens with the
                    // hot-word type and request code 20100.
                    if (!isSpecificCity) {
                        Bundle bundle = new Bundle();
                        bundle.putString(SelectLocationActivity.EXTRA_TYPE, SelectLocationActivity.TYPE_HOT_WORD);
                        activity.openActivityForResult(SelectLocationActivity.class, bundle, 20100);
                    }
                }
                break;
            case 1:
                if (activity.categoryView.getTag() != null && activity.categoryView.getTag().equals(1)) {
                    activity.categoryView.setTag(null);
                    activity.resetFilters();
                } else {
                    activity.categoryView.setTag(1);
                    activity.categoryView.changeCategoryBg(categoryBean.getId());
                    activity.showFilterPanel(activity.categoryView, 1, categoryBean.getId());
                }
                break;

            case 2:
                if (activity.categoryView.getTag() != null && activity.categoryView.getTag().equals(2)) {
                    activity.categoryView.setTag(null);
                    activity.resetFilters();
                } else {
                    activity.categoryView.setTag(2);
                    activity.categoryView.changeCategoryBg(categoryBean.getId());
                    activity.showFilterPanel(activity.categoryView, 2, categoryBean.getId());
                }
                break;

            // Any other id leaves the tag unchanged but resets the filters.
            default:
                activity.resetFilters();
        }
    }
}
