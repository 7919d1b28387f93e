/*
 * Builds a share MessageInfo from the given fields and shows a new share popup over the activity's
 * decor view, dismissing any earlier popup first so only one is open. The mapping is title to
 * share text, content to URL, type to emoji text and address to remark.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;

class ShareTask implements Runnable
  {
	 final LotteryThirdActivity.ShareBridge owner;
	 final String title;
	 final String content;
	 final String type;
	 final String address;
	  
      ShareTask(LotteryThirdActivity.ShareBridge share,String title,String content,String type,String address){
    	this.owner = share	;
    	this.title = title;  
    	this.content = content;
    	this.address = address;
    	this.type = type;
      }


	  @Override
	  public void run() {
		  MessageInfo messageInfo = new MessageInfo();
		  messageInfo.setShareText(title);
		  messageInfo.setUrl(content);
		  messageInfo.setEmojiText(type);
		  messageInfo.setRemark(address);
		  messageInfo.setName("6"); 

		  if (owner.activity.sharePopup != null) {
			  owner.activity.sharePopup.dismiss();
		  }
		  owner.activity.sharePopup = new PopupShare(owner.activity);
		  owner.activity.sharePopup.setShareItem(messageInfo);
		  owner.activity.sharePopup.show(owner.activity.getWindow().getDecorView());

	  }
  
  }
