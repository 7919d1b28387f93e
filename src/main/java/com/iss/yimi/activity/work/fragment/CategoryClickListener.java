/*
 * Handles taps on the category bar of HotWordFragment and toggles the filter panel for the tapped
 * category. The bar's view tag stores which category's panel is open. A second tap on the same
 * entry closes the panel, and a tap on another entry switches the panel to that entry.
 */
package com.iss.yimi.activity.work.fragment;

import android.view.View;

import com.iss.yimi.view.CategoryView;

class CategoryClickListener implements CategoryView.IOnClickListener {
    final HotWordFragment fragment;

    CategoryClickListener(HotWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, CategoryView.CategoryBean entry) {
        // Entry ids are positions in the work_category array, set by initCategory. Ids 0 to 2
        // match both the FilterView page shown and the category labels that the fragment looks up
        // by view id.
        switch (entry.getId()) {
            case 0:
                // A tag equal to this id means this panel is already open. For example, with tag 0
                // a tap on entry 0 clears the tag and closes the panel. With tag null or 1, the
                // tag becomes 0, entry 0 is highlighted and panel 0 opens.
                if (fragment.categoryView.getTag() != null
                        && fragment.categoryView.getTag().equals(0)) {
                    fragment.categoryView.setTag(null);
                    fragment.resetFilter();
                } else {
                    fragment.categoryView.setTag(0);
                    fragment.categoryView.changeCategoryBg(entry.getId());
                    fragment.showFilter(fragment.categoryView,
                            0, entry.getId());
                }
                break;
            case 1:
                if (fragment.categoryView.getTag() != null
                        && fragment.categoryView.getTag().equals(1)) {
                    fragment.categoryView.setTag(null);
                    fragment.resetFilter();
                } else {
                    fragment.categoryView.setTag(1);
                    fragment.categoryView.changeCategoryBg(entry.getId());
                    fragment.showFilter(fragment.categoryView,
                            1, entry.getId());
                }
                break;
            case 2:
                if (fragment.categoryView.getTag() != null
                        && fragment.categoryView.getTag().equals(2)) {
                    fragment.categoryView.setTag(null);
                    fragment.resetFilter();
                } else {
                    fragment.categoryView.setTag(2);
                    fragment.categoryView.changeCategoryBg(entry.getId());
                    fragment.showFilter(fragment.categoryView,
                            2, entry.getId());
                }
                break;
            // Ids above 2 open no panel; they only return the bar and the panel to their closed
            // state.
            default:
                fragment.resetFilter();
                break;
        }
    }
}
