/*
 * Click listener that inserts the chosen name as a mention into the post editor. The first time a
 * name is picked, it records a name-to-link pair on the activity. It then rebuilds the editor
 * text: it appends the name, encodes the known links, turns emoji and emotes back into spans, and
 * moves the cursor to the end. Last, it calls clearMentions and hides qiyePatchLayout.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.google.gson.JsonObject;
import com.iss.yimi.R;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.EmoteManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MicunPubEmojiClickListener implements View.OnClickListener {
	final MicunPubActivity activity;
	final String name;
	final HashMap params;

	MicunPubEmojiClickListener(MicunPubActivity activity,String name,HashMap params){
		this.activity=activity;
		this.name=name;
		this.params=params;
	}

	@Override
	public void onClick(View v) {
		activity.suppressTextChange = false;
		String content = activity.contentEdit.getText().toString();
		int hasPair = 1;



		// A pair whose first entry equals the name already exists, so no second pair is added. The
		// loop checks every pair.
		for (int i = 0; i < activity.linkPairs.size(); i++){
			if (activity.linkPairs.get(i).get(0).equals(name)) {
				hasPair = 0;
			}
		}

		if (hasPair == 1) {
			JsonObject person = new JsonObject();
			person.addProperty("type", "1");
			person.addProperty("id", (String) params.get("pid"));
			person.addProperty("nick_name", name);
			// The link target is JSON of type, pid and nick name: the name "abc" with pid "7"
			// gives <a href='{"type":"1","id":"7","nick_name":"abc"}'>abc</a>.
			String insert = "<a href='" + person.toString() + "'>" + name + "</a>";
			List<String> pairs = new ArrayList<>();
			pairs.add(name);
			pairs.add(insert);
			activity.linkPairs.add(pairs);
		}






		String mContent;
		// While pendingFlag is set, the text is cut at pendingStart before the name is
		// appended, so anything after the cursor is dropped.
		if (activity.pendingFlag) {
			mContent = activity.contentEdit.getText().toString().substring(0,
					activity.pendingStart) + this.name;
		} else {
			mContent = activity.contentEdit.getText().toString() + this.name;
		}
		String content2 = activity.encodeLinks(mContent);
		String content3 = EmojiParser.getInstance(activity).parse(content2.trim());
		int size = activity.getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		activity.contentEdit.setText(EmoteManager.getInstance().replaceEmotes(activity, EmojiSpanHelper.buildLinkedHtmlText(activity, content3), size));
		activity.pendingFlag = false;
		activity.pendingStart = activity.contentEdit.getText().toString()
				.length();
		activity.contentEdit.setSelection(activity.pendingStart);
		activity.clearMentions();

		activity.qiyePatchLayout.setVisibility(View.GONE);
	}
}
