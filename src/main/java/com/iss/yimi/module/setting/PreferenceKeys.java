/*
 * Holds the key strings for the user's search, contact, chat, privacy and notification settings.
 * They are grouped in a nested interface, so each field there is implicitly public static final.
 */
package com.iss.yimi.module.setting;

public class PreferenceKeys {
	
	public static interface MyInfoKeys
	{
		/**
		 * All keys share the myinfo_ prefix and each must stay unique, since two settings sharing
		 * a key would read and write the same stored value.
		 */
		public static final String yiSearch ="myinfo_yi_search"; //允许通过易米号搜索
		public static final String phoneSearch ="myinfo_phone_search"; //允许通过手机号搜索
		public static final String recommendContacts = "myinfo_recommend_contacts"; //允许推荐我的手机联系人
		public static final String verifiAddContacts = "myinfo_verifi_add_contacts"; //验证加好友
		public static final String verifiAddGroup = "myinfo_verifi_add_group"; //验证加群 
		public static final String canChat = "myinfo_can_chat"; //允许陌生人聊天 
		public static final String canCheckPhoto = "myinfo_can_check_photo"; //允许陌生人看相册 
		public static final String notDisplayMessageDetail = "myinfo_not_display_messagedetail"; //不显示消息明细
		public static final String audioModel = "myinfo_audio_model"; //语音输入 
		
		/**
		 * Only the sound, vibration and update keys have a paired default constant here: sound and
		 * update default to on, vibration to off.
		 */
		public static final boolean messageSoundDefault = true;
		public static final String messageSound = "myinfo_message_sound"; //声音提醒
		public static final boolean messageVibrationDefault = false;
		public static final String messageVibration = "myinfo_message_vibration"; //震动提醒
		public static final String messageUpdate = "myinfo_message_update"; //自动更新 
		public static final boolean messageUpdateDefault = true; 	
		
	}
	

}
