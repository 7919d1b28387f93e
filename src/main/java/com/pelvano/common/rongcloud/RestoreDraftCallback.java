/*
 * Receives the saved draft for the conversation and decodes it with DraftHelper into the
 * fragment's draft field. When the draft is non-empty, it puts the text back into the input box,
 * restores mentions and moves the cursor to the end. The fragment is set as the extension click
 * listener on both success and error.
 */
package com.pelvano.common.rongcloud;

import android.text.TextUtils;
import android.widget.EditText;

import io.rong.imkit.mention.DraftHelper;
import io.rong.imlib.RongIMClient;

class RestoreDraftCallback extends RongIMClient.ResultCallback<String> {

    final MyConversationFragment fragment;

    RestoreDraftCallback(MyConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (fragment.rongExtension != null) {
            fragment.rongExtension.setExtensionClickListener(fragment);
        }
    }

    @Override
    public void onSuccess(String s) {
        DraftHelper helper = new DraftHelper(s);
        fragment.draft = helper.decode();
        if (fragment.rongExtension != null) {

            if (!TextUtils.isEmpty(fragment.draft)) {
                EditText edit = fragment.rongExtension.getInputEditText();
                edit.setText(fragment.draft);
                // Runs after setText, so the mention data is restored onto text that is already in
                // the box.
                helper.restoreMentionInfo();
                edit.setSelection(edit.length());
                edit.requestFocus();
            }

            // Runs whether or not a draft was restored, but only when the extension exists.
            fragment.rongExtension.setExtensionClickListener(fragment);
        }
    }

}
