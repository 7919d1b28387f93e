/*
 * Keeps the activity's tab bar in step with the pager: selecting page 0 or 1 selects the tab with
 * the same index, and scroll callbacks do nothing.
 */
package com.iss.yimi.activity.mine;

import android.support.v4.view.ViewPager;

class MyTaskPageListener implements ViewPager.OnPageChangeListener {
   final MyTaskActivity activity;

   MyTaskPageListener(MyTaskActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      switch(position) {
      case 0:
         this.activity.selectTab(0);
         return;
      case 1:
         this.activity.selectTab(1);
         return;
      // Any position other than 0 or 1 leaves the tabs unchanged.
      default:
      }
   }
}
