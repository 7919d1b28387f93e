/*
 * Keeps the veteran text chosen in the activity and writes it into the activity's user object when
 * the save operation calls back.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.response.BaseOperate;

class MineInfoVeteranSaveCallback implements BaseOperate.OperateCallback {
   final MineInfoActivityV4 activity;
   final String text;

   MineInfoVeteranSaveCallback(MineInfoActivityV4 activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   @Override
   public void doingCallBack() {
      this.activity.user.setVeteran(this.text);
   }
}
