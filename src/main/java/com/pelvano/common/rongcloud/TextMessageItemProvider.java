/*
 * Renders RongIM text messages in a left or right bubble depending on direction, routes link taps
 * through LinkClickListener and strips link underlines. Received text is passed through
 * toPlainText, which calls processText; processText returns its input unchanged. Texts longer than
 * 500 characters are set 50 ms later by DelayedTextSetter when the view has a handler. The
 * conversation list summary uses at most the first 100 characters.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iss.yimi.R;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    private static final String TAG = "TextMessageItemProvider";

    /**
     * Converts the builder to a String, which drops its spans, before calling processText.
     */
    public String toPlainText(SpannableStringBuilder ssb) {
        return processText(ssb.toString());
    }

    private static class TextViewHolder {

        boolean readStateVisible;
        AutoLinkTextView textView;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        TextViewHolder holder = new TextViewHolder();
        holder.textView = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View v, int position, TextMessage content, final UIMessage data) {
        TextViewHolder holder = (TextViewHolder) v.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);

        } else {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);

        }
        AutoLinkTextView textView = holder.textView;
        if (data.getTextMessageContent() != null) {
            int length = data.getTextMessageContent().length();
            // 长文本延迟设置，避免阻塞列表绑定
            if (v.getHandler() != null && length > 500) {
                v.getHandler().postDelayed(new DelayedTextSetter(this, data, textView), 50);
            } else {
                if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                    textView.setText(data.getTextMessageContent());
                } else {
                    textView.setText(toPlainText(data.getTextMessageContent()));
                }
            }
        }
        // A new movement method is set on every bind so that the link listener holds this row's
        // view and message.
        holder.textView.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener
                (this, v, data)));
        textView.stripUnderlines();

    }

    /**
     * Returns no summary; only the overload that takes a Context builds one.
     */
    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null) {
            return null;
        }

        String content = data.getContent();
        if (content != null) {
            // Long content is cut to its first 100 characters before processText and emoji
            // conversion, so a 250-character text keeps characters 0 to 99.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(processText(content)));
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    /**
     * Used by both toPlainText and the summary; it returns the text as is.
     */
    public String processText(String s) {
        return s;
    }

}
