// Stand-in for Sobot's Information: who the user is when a customer-service chat opens.
package com.sobot.chat.api.model;

public class Information {
    String appkey;
    String uid;
    String uname;
    String tel;
    String face;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUid() {
        return uid;
    }
}
