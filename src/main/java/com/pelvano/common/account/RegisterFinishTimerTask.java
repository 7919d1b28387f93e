/*
 * Delayed finish for registration: when RegisterResponseHandler's timer runs it, it sets RESULT_OK
 * on the registration activity and finishes it.
 */
package com.pelvano.common.account;

import com.pelvano.common.BasicActivity;

import java.util.TimerTask;

class RegisterFinishTimerTask extends TimerTask {

	final RegisterResponseHandler owner;
	
	RegisterFinishTimerTask(RegisterResponseHandler handler){
		super();
		owner = handler;
	}
	public void run(){
		owner.activity.setResult(BasicActivity.RESULT_OK);
		owner.activity.finish();
	}
}
