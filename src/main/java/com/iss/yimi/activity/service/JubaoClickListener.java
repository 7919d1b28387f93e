package com.iss.yimi.activity.service;

import android.view.View;

class JubaoClickListener
  implements View.OnClickListener
{
  final MicunJubaoActivity activity;
  
  JubaoClickListener(MicunJubaoActivity paramMicunJubaoActivity)
  {
    this.activity = paramMicunJubaoActivity;
  }
  
  @Override
  public void onClick(View paramView) {}
}
