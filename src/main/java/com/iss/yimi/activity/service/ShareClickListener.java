/*
 * Click listener that asks the lottery screen's JS bridge to invoke the share_lottery callback
 * with argument 1.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class ShareClickListener
  implements View.OnClickListener
{
  final LotteryDetailActivityV7 activity;
  
  ShareClickListener(LotteryDetailActivityV7 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.jsBridge.invokeCallbackWithArgs("share_lottery", Integer.valueOf(1), true);
  }
}
