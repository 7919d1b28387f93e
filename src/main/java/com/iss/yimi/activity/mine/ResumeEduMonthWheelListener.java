/*
 * Receives month-wheel selections on the education screen and writes the selected index and item
 * to the debug log under the tag "test".
 */
package com.iss.yimi.activity.mine;

import android.util.Log;

import com.pelvano.common.view.WheelView;

class ResumeEduMonthWheelListener extends WheelView.OnWheelViewListener {
   final ResumeEduExperienceActivity activity;

   ResumeEduMonthWheelListener(ResumeEduExperienceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelected(int selectedIndex, String item) {
      Log.d("test", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
   }
}
