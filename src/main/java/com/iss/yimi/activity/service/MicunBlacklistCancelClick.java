/*
 * Cancel button of the block-user confirmation; its click does nothing, so only the dialog's own
 * handling applies.
 */
package com.iss.yimi.activity.service;

import android.view.View;

/**
 * 拉黑确认框的取消按钮，不做处理
 *
 */
class MicunBlacklistCancelClick implements View.OnClickListener
  {

	  final MicunBlockClick owner;
      MicunBlacklistCancelClick(MicunBlockClick activity){
    	this.owner = activity;
      }
	  @Override
	  public void onClick(View v)
	  {

		
	  }
  }
