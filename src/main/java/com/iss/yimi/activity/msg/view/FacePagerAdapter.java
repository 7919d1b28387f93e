/*
 * Serves the BaseFaceView's prebuilt pages list to its ViewPager. Pages are created once in
 * initPages and are only added to or removed from the pager here, never rebuilt.
 */
package com.iss.yimi.activity.msg.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @ClassName: FacePagerAdapter
 * @Description: 表情页的adapter
 */

class FacePagerAdapter extends PagerAdapter {
    final BaseFaceView owner;

    FacePagerAdapter(BaseFaceView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the view from owner.pager, which is the container this adapter is installed on.
        owner.pager.removeView(owner.pages.get(position));
    }

    @Override
    public int getCount() {
        return owner.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(owner.pages.get(position), 0);
        // The page view itself is the key object, which isViewFromObject matches by identity.
        return owner.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
