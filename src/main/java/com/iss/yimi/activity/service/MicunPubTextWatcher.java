/*
 * Watches the post editor of MicunPubActivity to drive nickname suggestions, convert typed emoji
 * and toggle the send button. beforeTextChanged records where the edit began in pendingStart,
 * keeping the smallest start seen, and the net length change in pendingCount. afterTextChanged
 * then searches nicknames for the text from pendingStart onward and shows or hides the suggestion
 * views. onTextChanged resets this state when the field empties and rewrites the whole text when
 * the inserted characters parse to emoji tags. suppressTextChange gates the matching: it is
 * cleared on empty text and before a rewrite, and set again at the end of every afterTextChanged.
 */
package com.iss.yimi.activity.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.request.NameIndex;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.EmoteManager;

class MicunPubTextWatcher implements TextWatcher {
	final MicunPubActivity activity;
	MicunPubTextWatcher(MicunPubActivity activity){
		this.activity=activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		try {
			// 根据新输入的文字重新匹配候选列表
			if (activity.suppressTextChange) {
				boolean is_Continue = true;
				while (is_Continue) {
					if (activity.mentionList != null
							&& activity.mentionList.size() > 0) {
						activity.mentionList.clear();
						activity.showPatchMembers(activity.mentionList);
					}
					// Clamps pendingStart to the current length, since deletions can leave it past
					// the end, where substring would throw.
					activity.pendingStart = activity.contentEdit.getText()
							.toString().length() < activity.pendingStart ? activity
							.contentEdit.getText().toString().length()
							: activity.pendingStart;
					activity.pendingText = activity.contentEdit
							.getText()
							.toString()
							.substring(activity.pendingStart);
					// A lone character that fails StringPatch.patch moves pendingStart to the end of
					// the text.
					if (activity.pendingText.length() == 1
							&& !com.android.string.patch.StringPatch.patch(activity.pendingText)) {
						activity.pendingStart = activity.contentEdit
								.getText().toString().length();
					} else if (activity.pendingText.length() > 0) {
						activity.pendingFlag = false;
						// Refills mentionList from a search in the current city; getMatched then
						// decides whether the start stays or moves on.
						activity.mentionList.addAll(NameIndex
								.getInstance().searchNicks(
										activity.pendingText,
										activity.cityId));
						activity.pendingFlag = NameIndex.getInstance()
								.getMatched();
						if (activity.mentionList != null
								&& activity.mentionList.size() > 0) {
								activity.showPatchMembers(activity.mentionList);
							
						} else {
							activity.qiyePatchLayout.setVisibility(View.GONE);
						}
						if (!activity.pendingFlag) {
							// On a miss the window moves toward the newest input: the start
							// becomes length minus pendingCount when pendingStart plus
							// pendingCount is below the length, and the length otherwise. For
							// example, length 4, start 1 and pendingCount 2 give start 2 and,
							// since 2 > 1, another pass over cd. A second miss gives start 4, and
							// the resulting empty text ends the loop.
							activity.pendingStart = activity.pendingStart
									+ activity.pendingCount < activity
									.contentEdit.getText().toString().length() ? activity
									.contentEdit.getText().toString()
									.length()
									- activity.pendingCount
									: activity.contentEdit.getText()
											.toString().length();

							is_Continue = activity.pendingCount > 1 ? true
									: false;
							activity.pendingFlag = false;
							continue;
						}
					}
					is_Continue = false;
				}
			}
			activity.suppressTextChange = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On any error the start falls back to the last character.
			activity.pendingStart = activity.contentEdit.getText()
					.toString().length() - 1;
		}

		// The send button follows the raw text: orange and enabled when non-empty, prompt color
		// and disabled when empty.
		if (s.toString().length() > 0) {
			((TextView) activity.findViewById(R.id.rightText1))
					.setTextColor(activity.getResources().getColor(
							R.color.app_orange));
			activity.setRightTextEnabled(true);

		} else {
			((TextView) activity.findViewById(R.id.rightText1))
					.setTextColor(activity.getResources().getColor(
							R.color.v3_prompt));
			activity.setRightTextEnabled(false);			
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (activity.suppressTextChange) {
			// Only edits inside the text, or replacements, can pull pendingStart back.
			if (start < s.toString().length() || (count > 0 && after > 0)) {
				activity.pendingStart = activity.pendingStart < start ? activity.pendingStart
						: start;
			}
			// Net length change: positive for insertions and negative for deletions; replacing 1
			// character with 3 gives 2.
			activity.pendingCount = after - count;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {		
		// An empty field turns matching off, resets the start, and clears the suggestion grid and
		// the preview.
		if ((s == null || s.length() == 0)) {
			activity.suppressTextChange = false;
			activity.pendingStart = 0;
			activity.patchGridLayout.removeAllViews();
			activity.refreshPreview();
		} else {
			//输入表情时修复内容
			String originString = s.toString().substring(start, start+after);
			// The third and fourth parameters hold the replaced and inserted lengths, so
			// originString is the newly inserted text; parse turns any emoji in it into tags.
			String tagString = EmojiParser.getInstance(activity).parse(originString);
			if(!originString.equals(tagString)){
					// Matching is switched off before setText, so the nested watcher calls skip
					// the suggestion pass; the nested afterTextChanged turns it back on.
					activity.suppressTextChange = false;
					// The text is rebuilt whole: links are encoded, the inserted run is replaced
					// by its tags, then spans and emotes are applied at emojiSize. replace affects
					// every occurrence of the inserted run, not only the new one.
					CharSequence new_text = activity.encodeLinks(s.toString());
					new_text = EmojiSpanHelper.buildLinkedHtmlText(activity.getApplicationContext(), 
							new_text.toString().replace(originString, tagString));
					new_text = EmoteManager.getInstance().parseEmotes(
							activity.getApplicationContext(), new android.text.SpannableStringBuilder(new_text), activity.emojiSize);
                    activity.contentEdit.setText(new_text);
                    // The caret is placed at the end because setText resets it.
                    activity.contentEdit.setSelection(activity.contentEdit.length());
			}
		}
	
	}
}
