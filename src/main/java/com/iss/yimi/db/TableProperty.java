/*
 * String constants naming the app's SQLite tables and their columns: a contacts table, an
 * unread-talk table, a friend-circle table and a plaza table. Column names such as id, remark,
 * content and user_name recur across tables, each under its own constant, so code that builds
 * queries picks the constant for the table it targets.
 */
package com.iss.yimi.db;

public interface TableProperty {
	
	String TABLE_IM_CONTACTS="im_contacts";
	
	//通讯录
	String PROPERTY_IM_CONTACTS_ID = "id";
	String PROPERTY_IM_CONTACTS_JID = "JID";
	String PROPERTY_IM_CONTACTS_NAME = "name";
	String PROPERTY_IM_CONTACTS_AVAILABLE = "available";
	String PROPERTY_IM_CONTACTS_STATUS = "status";
	String PROPERTY_IM_CONTACTS_GROUP_NAME = "group_name";
	String PROPERTY_IM_CONTACTS_OWNER = "owner";
	String PROPERTY_IM_CONTACTS_IM_FROM = "im_from";
	String PROPERTY_IM_CONTACTS_IMG_ID = "img_id";
	String PROPERTY_IM_CONTACTS_SIZE = "size";
	
	
	//未读說说表
	String PROPERTY_UNREAD_TALK_TABLE = "micun_update";
	
	String PROPERTY_UNREAD_TALK_ID = "id";
	 
	String PROPERTY_UNREAD_TALK_REMARK = "remark";
	 
	String PROPERTY_UNREAD_TALK_CONTENT = "content";
	 
	String PROPERTY_UNREAD_TALK_USER_NAME = "user_name";
	
	
	//微村圈表
	String PROPERTY_FRIEND_TABLE = "micun_friend";
	
	String PROPERTY_FRIEND_ID = "id";
	
	String PROPERTY_FRIEND_TALK_ID = "talk_id";
	 
	String PROPERTY_FRIEND_REMARK = "remark";
	
	String PROPERTY_FRIEND_CONTENT = "content";
	
	String PROPERTY_FRIEND_USER_NAME = "user_name";
	
	
	// 广场表
	String PROPERTY_PLAZA_TABLE = "micun_plaza";

	/**
	 * Unlike the other tables' id constants, this one maps to the talk_id column, so plaza rows
	 * keyed by PROPERTY_PLAZA_ID are keyed by talk_id.
	 */
	String PROPERTY_PLAZA_ID = "talk_id";

	String PROPERTY_PLAZA_REMARK = "remark";

	String PROPERTY_PLAZA_CONTENT = "content";

}
