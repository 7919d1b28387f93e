/*
 * Address-book contact holding account, mobile, friend flag and nickname as strings. The static
 * list method builds contacts from JSON objects.
 */
package com.iss.yimi.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录联系人
 *
 */
public class Contact implements Serializable {
    private String account;
    private String mobile;
    private String is_friend;
    private String nikename;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    /**
     * Reads nick_name, account, mobile and is_friend from each object and stores an empty string
     * as null. Example: {"nick_name":"","account":"a1","mobile":"","is_friend":"1"} gives nikename
     * null, account "a1", mobile null, is_friend "1". If any key is missing, getString throws
     * JSONException; that object is skipped after the stack trace is printed, and the rest go on.
     * A null list or element throws.
     */
    public static ArrayList<Contact> list(ArrayList<JSONObject> challengers){
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for(int i=0 ;i<challengers.size();i++){
            Contact contact = new Contact();
            try {
                contact.setNikename(challengers.get(i).getString("nick_name").toString().equals("")?null:challengers.get(i).getString("nick_name").toString());
                contact.setAccount(challengers.get(i).getString("account").toString().equals("")?null:challengers.get(i).getString("account").toString());
                contact.setMobile(challengers.get(i).getString("mobile").toString().equals("")?null:challengers.get(i).getString("mobile").toString());
                contact.setIs_friend(challengers.get(i).getString("is_friend").toString().equals("")?null:challengers.get(i).getString("is_friend").toString());
                contacts.add(contact);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contacts;
    }
}
