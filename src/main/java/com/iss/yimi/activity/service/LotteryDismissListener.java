/*
 * Cancels the pending JavaScript alert when the alert dialog is dismissed, so the script waiting
 * on it gets an answer even without a confirm click.
 */
package com.iss.yimi.activity.service;

import android.content.DialogInterface;
import android.webkit.JsResult;

  class LotteryDismissListener implements DialogInterface.OnDismissListener
  {
	  final  LotteryChromeClient   outerClient;
	  final JsResult jsResult;
	  
      LotteryDismissListener(LotteryChromeClient chromeClient,JsResult result){
    	this.outerClient = chromeClient;
    	this.jsResult = result;  
      }
	  @Override
	  public void onDismiss(DialogInterface dialog) {
		  jsResult.cancel();
	  }
  
  }
