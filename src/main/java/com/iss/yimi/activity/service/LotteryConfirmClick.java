/*
 * Confirms the pending JavaScript alert when the dialog's confirm button is clicked, so the
 * waiting page script continues.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.webkit.JsResult;

class LotteryConfirmClick implements View.OnClickListener
  {

	  final LotteryChromeClient outerClient;
	  final JsResult jsResult;
	  
      LotteryConfirmClick(LotteryChromeClient chromeClient,JsResult result){
    	this.outerClient = chromeClient;
    	this.jsResult = result;  
      }
	  @Override
	  public void onClick(View v) {
		  jsResult.confirm();
	  }
  
  }
