/*
 * Delivers one JavaScript bridge call to the bridge's callback. The callback is read when run
 * executes, not when the task is created, and a null callback drops the call.
 */
package com.pelvano.common.util;

class InvokeRunnable implements Runnable {
    final String name;
    final String sign;
    final String json;
    final JsBridge bridge;
    InvokeRunnable(JsBridge bridge, String name, String sign, String json) {
        this.bridge = bridge;
        this.name = name;
        this.sign = sign;
        this.json = json;
    }
    @Override public void run() {
        if(bridge.callback!=null){
            bridge.callback.onInvoke(name,sign,json);
        }

    }
}
