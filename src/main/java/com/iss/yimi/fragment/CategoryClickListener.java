/*
 * Handles taps on the work fragment's category bar and keeps at most one filter panel open. The
 * bar view's tag holds the id of the open panel (0, 1 or 2), or null when no panel is open.
 * Tapping the open category again closes it, and tapping a different category switches to that
 * panel. The location category first needs a usable saved location; without one it starts
 * SelectLocationActivity for a result instead of showing a panel. Any other id only hides the
 * filter.
 */
package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.work.SelectLocationActivity;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.view.CategoryView;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

/** 类别栏可点击 */
class CategoryClickListener implements CategoryView.IOnClickListener {
    /**
     * The fragment whose category bar, filter panel and location picker this listener drives.
     */
    final WorkFragmentV4 workFragment;

    CategoryClickListener(WorkFragmentV4 workFragment) {
        this.workFragment=workFragment;
    }

    @Override
    public void onClick(View view, CategoryView.CategoryBean item) {
        switch (item.getId()) {
            case 0: // 位置
                // code判断是否设置过搜索条件
                if (!StringUtils.isEmpty(PrefsHelper.getInstance().getString("hope_location_city_code", "")) ) {
                    // Tag 0 means the location panel is already open, so this tap closes it and
                    // clears the tag; equals(0) compares against the Integer boxed by setTag(0).
                    if (workFragment.categoryView.getTag() != null && workFragment.categoryView.getTag().equals(0)) {
                        workFragment.categoryView.setTag(null);

                        workFragment.hideFilter();
                    } else {
                        // Otherwise the location panel is marked open, its category is
                        // highlighted, and panel 0 is shown anchored on the bar.
                        workFragment.categoryView.setTag(0);

                        workFragment.categoryView.changeCategoryBg(item.getId());
                        workFragment.showFilterPanel(workFragment.categoryView, 0, item.getId());
                    }

                } else {
                    // id串判断是否可查询其中的岗位
                    String s = PrefsHelper.getInstance().getString("hope_location_area_ids", "");
                    // Only a single saved id is looked up. An empty string, or a list such as
                    // "12,34" that contains a comma, goes straight to the location picker.
                    if (!StringUtils.isEmpty(s) && s.indexOf(",") == -1) {
                        FinalDb db= DatabaseManager.getInstance().createDatabase(workFragment.getActivity());
                        // 转义单引号后再拼接查询条件
                        String id = s.replace("'", "''");
                        // The same id is tried as a city id and as an area id. Exactly one match
                        // in either table counts as a usable location; zero or several matches in
                        // both send the user to the picker.
                        ArrayList<City> cities = (ArrayList<City>) db.findAllByWhere(City.class, "cityID = '"
                                + id + "'");
                        ArrayList<Area> areas = (ArrayList<Area>) db.findAllByWhere(Area.class, "areaID = '"
                                + id + "'");
                        if ((cities != null && cities.size() == 1)
                                || (areas != null && areas.size() == 1)) {
                            if (workFragment.categoryView.getTag() != null && workFragment.categoryView.getTag().equals(0)) {
                                workFragment.categoryView.setTag(null);

                                workFragment.hideFilter();
                            } else {
                                workFragment.categoryView.setTag(0);

                                workFragment.categoryView.changeCategoryBg(item.getId());
                                workFragment.showFilterPanel(workFragment.categoryView, 0, item.getId());
                            }
                        } else {
                            // Request code 20000 lets the fragment recognise the picker's result.
                            workFragment.startActivityForResultWithBundle(SelectLocationActivity.class, null,
                                    20000);
                        }
                    } else {
                        workFragment.startActivityForResultWithBundle(SelectLocationActivity.class, null,
                                20000);
                    }
                }
                break;
            case 1:
                // Categories 1 and 2 toggle the same way as location but skip the location check:
                // a repeated tap closes the panel, and any other tap opens panel 1 or 2.
                if (workFragment.categoryView.getTag() != null && workFragment.categoryView.getTag().equals(1)) {
                    workFragment.categoryView.setTag(null);

                    workFragment.hideFilter();
                } else {
                    workFragment.categoryView.setTag(1);

                    workFragment.categoryView.changeCategoryBg(item.getId());
                    workFragment.showFilterPanel(workFragment.categoryView, 1, item.getId());
                }
                break;
            case 2:
                if (workFragment.categoryView.getTag() != null && workFragment.categoryView.getTag().equals(2)) {
                    workFragment.categoryView.setTag(null);

                    workFragment.hideFilter();
                } else {
                    workFragment.categoryView.setTag(2);

                    workFragment.categoryView.changeCategoryBg(item.getId());
                    workFragment.showFilterPanel(workFragment.categoryView, 2, item.getId());
                }
                break;
            default: // 重置
                workFragment.hideFilter();
                break;
        }
    }
}
