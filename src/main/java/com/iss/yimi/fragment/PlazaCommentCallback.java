/*
 * Receives the finished comment-send operation and posts it as message 10000 to the plaza
 * fragment's Handler, so the fragment processes it on the handler's thread.
 */
package com.iss.yimi.fragment;

import android.os.Handler;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class PlazaCommentCallback implements CommentSend.ICommentSendCallBack {
    final PlazaFragmentV4 plazaFragment;
    PlazaCommentCallback(PlazaFragmentV4 plazaFragment) {
        this.plazaFragment=plazaFragment;
    }

    @Override
    public void doBack(BaseOperate c) {
        // 执行回调线程
        Handler handler = plazaFragment.getHandler();
        handler.sendMessage(handler.obtainMessage(10000, c));
    }

}
