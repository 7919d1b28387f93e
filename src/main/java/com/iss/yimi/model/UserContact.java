/*
 * Holds a contact's account, friend flag, nickname and mobile. list() turns a list of JSON objects
 * into contacts, keeping only objects that carry all four keys.
 */
package com.iss.yimi.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserContact implements Serializable{

	
	private String account;
	private String is_friend;
	private String nikename;
	private String mobile;
	public static ArrayList<UserContact> list(ArrayList<JSONObject> myObj){
		ArrayList<UserContact> uc=new ArrayList<UserContact>();
		for(int i=0;i<myObj.size();i++){
			UserContact gstu=new UserContact();
			try {
				// getString throws JSONException for a missing key, so an object lacking any of
				// the four keys is logged and left out of the result, along with any values
				// already set on that contact. An empty string is stored as null. A null entry in
				// myObj throws a NullPointerException, which is not caught.
				gstu.setNikename(myObj.get(i).getString("nick_name").toString().equals("")?null:myObj.get(i).getString("nick_name").toString());
				gstu.setAccount(myObj.get(i).getString("account").toString().equals("")?null:myObj.get(i).getString("account").toString());
				gstu.setMobile(myObj.get(i).getString("mobile").toString().equals("")?null:myObj.get(i).getString("mobile").toString());
				gstu.setIs_friend(myObj.get(i).getString("is_friend").toString().equals("")?null:myObj.get(i).getString("is_friend").toString());
				uc.add(gstu);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return uc;
	}
	
	public String getAccount() {
		return account;
	}
	public String getIs_friend() {
		return is_friend;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNikename() {
		return nikename;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setIs_friend(String isFriend) {
		is_friend = isFriend;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

}
