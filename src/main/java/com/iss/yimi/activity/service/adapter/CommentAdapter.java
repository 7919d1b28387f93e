/*
 * Renders each comment as one clickable, styled line of text. The line holds the commenter's name,
 * an optional badge, an optional "reply" target with its own badge, a colon and the emoji-parsed
 * body. getView recycles row views through a holder and passes each comment to buildCommentSpan,
 * which lays click and colour spans over a SpannableStringBuilder. Clicks on names and body go to
 * span classes that read the two listener fields back from this adapter at click time, so
 * listeners set after binding still work. spanStart and content are instance fields that every
 * build overwrites.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.EmoteManager;
import com.pelvano.common.util.StringUtils;

import java.util.List;

/**
 * 微村界面居于显示评论列表的adapter
 */
public class CommentAdapter extends ArrayAdapter<TalkComment> {

    /**
     * Read by CommentClickSpan when the body text is clicked; while null, body clicks do nothing.
     */
    MicunCommentView.OnItemClickListener itemClickListener = null;

    /**
     * Read by CommentUserSpan and ReplyUserSpan at click time; while null, name clicks do nothing.
     */
    MicunCommentView.OnAccountClickListener accountClickListener = null;

    /**
     * Resource id 0 is never used, because getView inflates its own row layout.
     */
    public CommentAdapter(Context context, List<TalkComment> items) {
        super(context, 0, items);
    }

    /**
     * view holder
     */
    private class ViewHolder {
        TextView commentView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; the holder stored as the view's
        // tag skips findViewById when the view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.v4_2_2_service_micun_list_item_comment,
                    null);
            holder.commentView = (TextView) view
                    .findViewById(R.id.micun_item_comment_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // LinkMovementMethod makes the ClickableSpans in the text respond to touches; without it
        // neither the names nor the body could be clicked.
        holder.commentView.setMovementMethod(LinkMovementMethod
                .getInstance());
        TalkComment comment = getItem(position);
        try {
            // Build comment list
            holder.commentView.setText(buildCommentSpan(getContext(),
                    comment));
        } catch (Exception e) {
            notifyDataSetChanged();
        }
        return view;
    }

    public void setOnAccountClickListener(
            MicunCommentView.OnAccountClickListener accountClickListener) {
        this.accountClickListener = accountClickListener;
    }

    public void setOnItemClickListener(
            MicunCommentView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shared scratch value holding the start offset of whichever span buildCommentSpan is placing,
     * overwritten at each step.
     */
    private int spanStart = 0;

    /**
     * Holds the parsed comment body between steps of buildCommentSpan; each call replaces it.
     */
    private String content = null;

    /**
     * Build text span to be displayed in comment view
     * 
     * @param context
     * @param data
     * @return SpannableStringBuilder
     * 
     */
    @SuppressWarnings("deprecation")
    private SpannableStringBuilder buildCommentSpan(Context context,
            TalkComment data) {
        // Any failure, such as a null name reaching length(), drops to the outer catch and yields
        // an empty line.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // - is the user who commented
            String leftUserName = data.getComment_user();
            builder.append(leftUserName);
            ClickableSpan leftUserSpan = new CommentUserSpan(this, data,
                    leftUserName);

            // The commenter's name is the first text appended, so for a non-empty name this is 0;
            // the name "Ann" gets its spans over 0..3.
            spanStart = builder.toString().indexOf(leftUserName);
            builder.setSpan(leftUserSpan, spanStart, spanStart
                    + leftUserName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置名字 颜色
            builder.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.app_orange)), spanStart, spanStart
                            + leftUserName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 加V 标志
            if ("1".equals(data.getAccount_grade_type())) {
                Drawable iconImage = getContext().getResources()
                        .getDrawable(R.drawable.ic_v);
                iconImage.setBounds(0, 0, iconImage.getIntrinsicWidth(),
                        iconImage.getIntrinsicHeight());

                // Two spaces are appended and the ImageSpan covers only the last one, so the badge
                // replaces the second space and the first stays as a gap.
                builder.append("  ");
                builder.setSpan(new ImageSpan(iconImage,
                        ImageSpan.ALIGN_BASELINE), builder.length() - 1,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 有回复
            if (!StringUtils.isEmpty(data.getReply_commentid())) {
                String midUserName = data.getReply_user();
                builder.append(" 回复 ");
                builder.append(midUserName);

                ClickableSpan midUserSpan = new ReplyUserSpan(this, data,
                        midUserName);
                // lastIndexOf finds the reply name just appended at the end, not an earlier match
                // such as an identical commenter name.
                spanStart = builder.toString().lastIndexOf(midUserName);
                builder.setSpan(midUserSpan, spanStart, spanStart
                        + midUserName.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // 设置名字 颜色
                builder.setSpan(
                        new ForegroundColorSpan(context.getResources()
                                .getColor(R.color.app_orange)), spanStart,
                        spanStart + midUserName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 加V 标志
                if ("1".equals(data.getReply_account_grade_type())) {
                    Drawable iconImage = getContext().getResources()
                            .getDrawable(R.drawable.ic_v);
                    iconImage.setBounds(0, 0, iconImage.getIntrinsicWidth(),
                            iconImage.getIntrinsicHeight());

                    builder.append("  ");
                    builder.setSpan(new ImageSpan(iconImage,
                            ImageSpan.ALIGN_BASELINE), builder.length() - 1,
                            builder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }

            // 评论内容
            builder.append("：");
            // The length already includes the colon, so the next span colours just the colon
            // (contentLength - 1 to contentLength) and the body search starts after it.
            int contentLength = builder.length();

            builder.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.app_orange)), contentLength - 1, builder
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content = EmojiParser.getInstance(getContext()).parse(
                    data.getContent());

            // Line breaks are removed so the body renders as one run of text.
            content = content.replace("\n", "");

            // Short bodies get a trailing space: "ok" (length 2) becomes "ok ", while "good"
            // (length 4) is left as is.
            if (content.length() < 4) {
                content = content + " ";
            }

            // What is appended is the emoji-built, emote-parsed form of content, with images sized
            // by the emoji dimension resource.
            builder.append(EmoteManager.getInstance().parseEmotes(getContext(),
                    EmojiSpanHelper.buildEmojiText(getContext(), content), getContext().getResources()
                            .getDimensionPixelSize(R.dimen.v3_emoji_width_height)));

            // Searching from contentLength finds the body after the colon; if the parsed text no
            // longer contains content verbatim, indexOf returns -1.
            spanStart = builder.toString().indexOf(content, contentLength);
            ClickableSpan span = new CommentClickSpan(this, data);

            // With spanStart at -1 setSpan throws; this catch keeps the built line, and only the
            // body click span is lost.
            try {
                builder.setSpan(span, spanStart, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableStringBuilder();
        }
    }
}
