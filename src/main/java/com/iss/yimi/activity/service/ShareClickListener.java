package com.iss.yimi.activity.service;

import android.view.View;

class ShareClickListener
  implements View.OnClickListener
{
  final LotteryDetailActivityV7 activity;
  
  ShareClickListener(LotteryDetailActivityV7 paramLotteryDetailActivityV7)
  {
    this.activity = paramLotteryDetailActivityV7;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Asks the page's "share_lottery" handler to run with argument 1.
    this.activity.jsBridge.invokeCallbackWithArgs("share_lottery", Integer.valueOf(1), true);
  }
}
