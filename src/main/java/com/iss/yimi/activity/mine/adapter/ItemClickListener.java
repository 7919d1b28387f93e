/*
 * Binds one Mission to a click: on tap it reads the adapter's current taskListener and, if one is
 * set, passes it the bound mission.
 */
package com.iss.yimi.activity.mine.adapter;

import android.view.View;

import com.iss.yimi.activity.mine.model.Mission;

class ItemClickListener implements View.OnClickListener {
   final MineTaskAdapter owner;
   final Mission item;

   ItemClickListener(MineTaskAdapter owner, Mission item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      MineTaskAdapter.OnTaskClickListener listener = owner.taskListener;
      if (listener != null) {
         listener.onTaskClick(item);
      }
   }
}
