/*
 * Binds JSON update entries to rows. A message_type of 1 shows a tip icon with no nickname. Any
 * other type shows the avatar and nickname with an optional badge. Every row then shows the
 * comment, a relative time and the talk content. Both texts are trimmed, masked, emoji-parsed,
 * turned into spans and passed through emote replacement sized by emojiSize. The opt accessors
 * mean a missing key yields 0 or an empty string instead of an exception.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.utils.TextResolver;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.util.FormatUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class UpdateListAdapter extends ArrayAdapter<JSONObject> {

    /**
     * Stored as the row's tag so view lookups happen only once for each inflated row.
     */
    private class UpdateViewHolder {
        ImageView              avatar;
        TextView               nick;
        TextView               commentText;

        TextView               time;

        TextView               talk;
        TextView               reviewTip;
    }

    /**
     * The default of 60 pixels is replaced in the constructor by the emoji dimension resource.
     */
    private int                      emojiSize = 60;

    public UpdateListAdapter(Context context, ArrayList<JSONObject> objects) {
        super(context, 0, objects);
        // Emote configs are loaded before any bind, because getView calls parseEmotes on every
        // row.
        EmoteManager.getInstance().loadConfigs(getContext().getApplicationContext());
        emojiSize = getContext().getResources()
                .getDimensionPixelSize(R.dimen.v3_emoji_width_height);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpdateViewHolder holder;
        if (convertView == null) {
            holder = new UpdateViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.micun_talk_update_item, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment);
            holder.reviewTip = (TextView) convertView.findViewById(R.id.review_tip);

            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.talk = (TextView) convertView.findViewById(R.id.talk);

            convertView.setTag(holder);
        } else {
            holder = (UpdateViewHolder) convertView.getTag();
        }

        JSONObject item = getItem(position);

         // optInt returns 0 for a missing key, so such entries take the user branch.
         int value = item.optInt("message_type"); //1-提示
         if (value == 1){
             holder.nick.setVisibility(View.GONE);
             // The tip branch sets a fixed image and starts no avatar download.
             holder.avatar.setImageResource(R.drawable.v7_video_review_tip);
         }else {
             holder.nick.setVisibility(View.VISIBLE);
             String nick = item.optString("nick_name");
             SpannableStringBuilder sbuild = new SpannableStringBuilder(nick);
             // The badge is an image span over the last of two appended spaces: "Lee" becomes five
             // characters with the badge on offsets 4 to 5.
             if ("1".equals(item.optString("grade_type"))) {
                 sbuild.append("  ");
                 Drawable vIcon = getContext().getResources().getDrawable(R.drawable.ic_v);
                 vIcon.setBounds(0, 0, vIcon.getIntrinsicWidth(), vIcon.getIntrinsicHeight());
                 ImageSpan vSpan = new ImageSpan(vIcon, ImageSpan.ALIGN_BASELINE);
                 sbuild.setSpan(vSpan, sbuild.length() - 1, sbuild.length(),
                         Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             }
             // A missing head_portrait key passes an empty string to the loader.
             AsyncImageLoader.getInstance().display(getContext(), holder.avatar,
                     item.optString("head_portrait"));
             holder.nick.setText(sbuild);
         }
        // trim runs before mask, so surrounding whitespace never reaches masking or emoji parsing.
        String content = EmojiParser.getInstance(this.getContext()).parse(
                TextResolver.mask(item.optString("comment").trim()));
        // The comment text is built with buildLinkedHtmlText, while the talk text below uses
        // buildEmojiHtmlText.
        SpannableStringBuilder builder = EmojiSpanHelper.buildLinkedHtmlText(getContext(), content);
        holder.commentText.setText(EmoteManager.getInstance().parseEmotes(getContext(), builder,
                this.emojiSize));
        // The raw show_date string goes straight to formatTimeAgo; a missing key passes an empty
        // string.
        holder.time.setText(FormatUtils.formatTimeAgo(item.optString("show_date")));
        // The talk content follows the same trim, mask and parse order as the comment.
        String talkString = EmojiParser.getInstance(this.getContext()).parse(
                TextResolver.mask(item.optString("content").trim()));
        SpannableStringBuilder tBuilder = EmojiSpanHelper.buildEmojiHtmlText(getContext(),
                talkString);
        holder.talk.setText(EmoteManager.getInstance()
                .parseEmotes(getContext(), tBuilder, this.emojiSize));

        return convertView;
    }
}
