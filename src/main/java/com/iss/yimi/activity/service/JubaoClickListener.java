/*
 * Click listener that keeps a MicunJubaoActivity reference; its click handler performs no action.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class JubaoClickListener
  implements View.OnClickListener
{
  final MicunJubaoActivity activity;
  
  JubaoClickListener(MicunJubaoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {}
}
