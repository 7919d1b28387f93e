/*
 * When the operation completes, posts message 20000 carrying the submit request to the mine
 * fragment's Handler. The fragment then handles the result on that handler's thread rather than
 * the caller's.
 */
package com.iss.yimi.fragment;

import android.os.Handler;

import com.iss.yimi.activity.mine.account.SubmitRequest;
import com.iss.yimi.response.BaseOperate;

class MineRefreshCallback implements BaseOperate.OperateCallback {
    final MineFragmentV4 mineFragment;
    final SubmitRequest request;

    MineRefreshCallback(MineFragmentV4 mineFragment, SubmitRequest c_) {
        this.mineFragment = mineFragment;
        this.request = c_;
    }

    public void doingCallBack() {
        Handler handler = this.mineFragment.getHandler();
        handler.sendMessage(handler.obtainMessage(20000, this.request));
    }
}
