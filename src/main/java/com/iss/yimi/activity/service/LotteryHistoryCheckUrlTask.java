/*
 * Runnable that tests an address with checkURL and reports to the activity's handler: message
 * 10001 when the check passes, 10002 otherwise, each carrying the URL.
 */
package com.iss.yimi.activity.service;

class LotteryHistoryCheckUrlTask implements  Runnable{
	final LotteryHistoryActivity activity;
	final String url;

	LotteryHistoryCheckUrlTask(LotteryHistoryActivity activity,String url){
		this.activity=activity;
		this.url=url;
	}

	@Override
	public void run() {
		if (LotteryHistoryActivity.checkURL(url)) {
			activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10001, url));
		} else {
			activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10002, url));
		}
	}

}
