/*
 * When the user-info operation completes, posts message 10001 with that operation to the mine
 * fragment's Handler, which leaves the handling to the fragment on the handler's thread.
 */
package com.iss.yimi.fragment;

import android.os.Handler;

import com.iss.yimi.activity.mine.account.MyInfoOperate;
import com.iss.yimi.response.BaseOperate;

class MineUpdateCallback implements BaseOperate.OperateCallback {
    final MineFragmentV4 mineFragment;
    final MyInfoOperate operate;

    MineUpdateCallback(MineFragmentV4 mineFragment, MyInfoOperate pi) {
        this.mineFragment = mineFragment;
        this.operate = pi;
    }

    public void doingCallBack() {
        // With a null operation nothing is posted.
        if (this.operate != null) {
            Handler handler = this.mineFragment.getHandler();
            handler.sendMessage(handler.obtainMessage(10001, this.operate));
        }
    }
}
