/*
 * Binds TalkComment rows: avatar, nickname with an optional official badge, member level image,
 * time, clickable content text, praise count, reward and best-answer controls. Each bind creates
 * new listener objects that capture this adapter and the row's comment. Those listeners call
 * praise, unpraise, setBestAnswer or checkLogin here. Those methods send requests whose callbacks
 * update the TalkComment and post codes 10000 to 10002 to the shared handler. bestAnswerMode and
 * setBestEnabled are read on every bind, so changing either changes all rows on the next redraw.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.request.CommentRewardRequest;
import com.iss.yimi.activity.service.request.ResultRequest;
import com.iss.yimi.activity.service.request.StatusRequest;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.ActivityLauncherUtil;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.EmoteManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.RoundImageView;

import java.util.List;

public class CommentListAdapter extends ArrayAdapter<TalkComment> {

    /**
     * Stored as the row view's tag, so the findViewById lookups run only when a row is first
     * inflated.
     */
    private class CommentViewHolder {
        RoundImageView        avatar;
        TextView              name;
        TextView              commentText;
        ImageView             vIcon;
        TextView              time;
        ImageView             gradeIcon;
        TextView              setBest;
        TextView              bestAnswer;
        TextView              reward;
        TextView              praiseCount;
    }

    /**
     * The callbacks post these same numbers as literals: praise 10000, unpraise 10001 and best
     * answer 10002. A change here needs a matching change there.
     */
    private final int     praiseWhat      = 10000;
    private final int     unpraiseWhat    = 10001;
    private final int     bestWhat        = 10002;
    /**
     * Package-private so CommentNameSpan can read it; while null, taps on content text do nothing.
     */
    MicunCommentView.OnItemClickListener   itemClickListener      = null;
    private MicunCommentView.OnAccountClickListener accountClickListener  = null;

    /**
     * Set by buildContent to the offset in the built text where the parsed content starts.
     */
    private int           spanStart       = 0;

    /**
     * Shared by all rows and overwritten on each bind, so it holds only the most recent row's
     * parsed text.
     */
    private String        content         = null;
    /**
     * Read by the click listeners and by checkLogin. checkLogin calls it with no null check, so it
     * must be set before a praise tap.
     */
    MicunListAdapter.ActionListener itemListener = null;
    /**
     * When true it overrides setBestEnabled. BestAnswerCallback sets it after a successful
     * request.
     */
    boolean               bestAnswerMode  = false;
    private boolean       setBestEnabled  = false;
    Handler        handler         = new MicunHandler(this);
    private TypedArray    levelDrawables;

    public CommentListAdapter(Context context, List<TalkComment> objects) {
        super(context, 0, objects);

        // The typed array stays open for the adapter's lifetime because getView reads level
        // resources from it on every bind.
        this.levelDrawables = getContext().getResources().obtainTypedArray(R.array.lelve_drawables);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Only a fresh row is inflated and looked up; a recycled row reuses its holder.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.v7_service_blue_qa_comment_list_item, null);

            holder.avatar = (RoundImageView) convertView.findViewById(R.id.micun_item_avatar);

            holder.vIcon = (ImageView) convertView.findViewById(R.id.micun_item_v);
            holder.gradeIcon = (ImageView) convertView.findViewById(R.id.grade_iamge);
            holder.name = (TextView) convertView.findViewById(R.id.micun_item_name);

            holder.time = (TextView) convertView.findViewById(R.id.micun_item_time);

            holder.commentText = (TextView) convertView
                    .findViewById(R.id.micun_item_comment_item);
            holder.setBest = (TextView) convertView.findViewById(R.id.set_best);
            holder.bestAnswer = (TextView) convertView.findViewById(R.id.best_answer);

            holder.reward = (TextView) convertView.findViewById(R.id.micun_item_comment_reward);

            holder.praiseCount = (TextView) convertView.findViewById(R.id.micun_item_good);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        TalkComment item = getItem(position);
        // The placeholder is set before the async load, so a recycled row does not keep the
        // previous comment's avatar. The tag records which URL this row now wants.
        holder.avatar.setImageResource(R.drawable.avatar_little);
        holder.avatar.setTag(item.getComment_head_portrait());
        AsyncImageLoader.getInstance().display(
                getContext(), holder.avatar, item.getComment_head_portrait());
        // A new listener each bind captures the current item rather than the one the row last
        // showed.
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, item));

            // The separate V icon is always hidden; an official account gets an inline badge in
            // the name instead.
            holder.vIcon.setVisibility(View.GONE);


        String nick = item.getComment_user();
        SpannableStringBuilder sbuild = new SpannableStringBuilder(nick);
        // For grade type "1" two spaces are appended and the image span covers the last one. For
        // "Ann" the text becomes five characters and the badge spans offsets 4 to 5. The level
        // image is then hidden.
        if ("1".equals(item.getAccount_grade_type())) {
            sbuild.append("  ");
            Drawable vIcon = getContext().getResources().getDrawable(R.drawable.ic_yimi_official);
            vIcon.setBounds(0, 0, vIcon.getIntrinsicWidth(), vIcon.getIntrinsicHeight());
            ImageSpan vSpan = new ImageSpan(vIcon, ImageSpan.ALIGN_BASELINE);
            sbuild.setSpan(vSpan, sbuild.length() - 1, sbuild.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.gradeIcon.setVisibility(View.GONE);
        }else{
            holder.gradeIcon.setVisibility(View.VISIBLE);
        }
        // A null or negative level clears the image so a recycled row shows no stale level.
        if (item.getComment_member_level() != null && item.getComment_member_level() >= 0) {
            // The level is an index into the drawable array, so level 2 picks the third entry. An
            // entry with no resource gives 0.
            holder.gradeIcon.setImageResource(this.levelDrawables.getResourceId(item.getComment_member_level(), 0));
        } else {
            holder.gradeIcon.setImageDrawable(null);
        }
        holder.name.setText(sbuild);
        holder.name.setOnClickListener(new NameClickListener(this, item));

        holder.time.setVisibility(View.VISIBLE);

        holder.time.setText(item.getComment_show_date());

        // Needed so the ClickableSpan added in buildContent receives taps.
        holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            SpannableStringBuilder builder = buildContent(item);
            holder.commentText.setText(builder);
        } catch (Exception e) {
            // A failure while building or setting the text only requests another redraw of the
            // list.
            notifyDataSetChanged();
        }

        // A null, zero or negative count becomes 0. Zero shows the string resource formatted with
        // an empty argument, and any positive count goes through formatCount.
        int count = (item.getPraise_count() != null && item.getPraise_count().intValue() > 0) ? item
                .getPraise_count() : 0;

        if (count == 0) {
            holder.praiseCount.setText(getContext().getString(R.string.service_micun_good, ""));
        } else {
            holder.praiseCount.setText(ActivityLauncherUtil.formatCount(count));
        }
        holder.praiseCount.setOnClickListener(new CommentPraiseClickListener(this, item));
        // The reward view appears only for a non-empty reward, and recycled rows have it hidden
        // again otherwise.
        if (!StringUtils.isEmpty(item.getComment_reward())) {
            holder.reward.setVisibility(View.VISIBLE);
            holder.reward.setText(item.getComment_reward());
        } else {
            holder.reward.setVisibility(View.GONE);
        }
        // There are three states. In best-answer mode only a row with best_answer 1 shows the
        // badge, and that field must not be null here. Otherwise setBestEnabled shows the set-best
        // button on every row. Otherwise both views are hidden.
        if (this.bestAnswerMode) {
            if (item.getBest_answer().intValue() == 1) {
                holder.setBest.setVisibility(View.GONE);
                holder.bestAnswer.setVisibility(View.VISIBLE);
            } else {
                holder.setBest.setVisibility(View.GONE);
                holder.bestAnswer.setVisibility(View.GONE);
            }
        } else {
            if (this.setBestEnabled) {
                holder.setBest.setVisibility(View.VISIBLE);
                holder.bestAnswer.setVisibility(View.GONE);
                holder.setBest.setOnClickListener(new SetBestClickListener(this, item));
            } else {
                holder.setBest.setVisibility(View.GONE);
                holder.bestAnswer.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    public void setOnAccountClickListener(MicunCommentView.OnAccountClickListener listener) {
        this.accountClickListener = listener;
    }

    public void setOnItemClickListener(MicunCommentView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Parses emoji codes, strips newlines, pads short text, replaces emotes and then marks the
     * content as a clickable span. Any failure gives an empty builder.
     */
    private SpannableStringBuilder buildContent(TalkComment talk) {
        try {
            SpannableStringBuilder sbuild = new SpannableStringBuilder();
            this.content = EmojiParser.getInstance(getContext()).parse(talk.getContent());

            // 去掉换行符
            this.content = this.content.replace("\n", "");


            // One space is added to content shorter than four characters, so "ok" becomes "ok "
            // and "hello" is unchanged.
            if (this.content.length() < 4)
                this.content += " ";
            sbuild.append(EmoteManager.getInstance().parseEmotes(
                            getContext(),
                            EmojiSpanHelper.buildEmojiText(getContext(),
                                    this.content),
                            getContext().getResources().getDimensionPixelSize(
                                    R.dimen.v3_emoji_width_height)));

            // The span starts where the parsed content is found in the built text. If emote
            // parsing changed the text so that indexOf returns -1, setSpan fails and the text is
            // shown without a click span.
            this.spanStart = sbuild.toString().indexOf(this.content);
            CommentNameSpan nameSpan = new CommentNameSpan(this, talk);
            try {
                sbuild.setSpan(nameSpan, this.spanStart, sbuild.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sbuild;
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableStringBuilder();
        }
    }

    /**
     * Read on each bind; it has no effect while bestAnswerMode is true.
     */
    public void setSetBestEnabled(boolean setBestEnabled) {
        this.setBestEnabled = setBestEnabled;
    }

    /**
     * Sends the comment id in a reward request, and BestAnswerCallback handles the result. A null
     * comment sends nothing.
     */
    final void setBestAnswer(TalkComment talk) {
        if (talk == null) {
            return;
        }
        CommentRewardRequest request = new CommentRewardRequest();
        Bundle data = new Bundle();
        data.putString("comment_id", talk.getComment_id());

        request.send(getContext(), data, new BestAnswerCallback(this, request, talk));
    }

    void unpraise(TalkComment comment) {
        if (comment == null) {
            return;
        }
        // Only a comment whose praise_status is 1 can be unpraised. The callback then sets the
        // status to 0 and lowers the count.
        if (comment.getPraise_status().intValue() != 1) {
            return;
        }
        StatusRequest request = new StatusRequest();
        Bundle data = new Bundle();
        data.putString("comment_id", comment.getComment_id());

        request.send(getContext(), data, new CommentUnpraiseCallback(this, request, comment));
    }

    /**
     * There is no status check here. CommentPraiseClickListener picks praise or unpraise from the
     * status.
     */
    void praise(TalkComment comment) {
        if (comment == null) {
            return;
        }
        // CommentPraiseCallback posts the result, and the comment's status and count are left as
        // they are.
        ResultRequest request = new ResultRequest();
        Bundle data = new Bundle();
        data.putString("comment_id", comment.getComment_id());

        request.send(getContext(), data, new CommentPraiseCallback(this, request, comment));
    }

    /**
     * Lets the caller set the mode directly, for example when the loaded question already has a
     * best answer.
     */
    public void setBestAnswerMode(boolean value) {
        this.bestAnswerMode = value;
    }

    public void setItemListener(MicunListAdapter.ActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Returns true only for a logged-in user who needs no more user info. Otherwise the action
     * goes to onNeedLogin when logged out, or to onNeedUserInfo when info is missing.
     */
    boolean checkLogin(MicunListAdapter.CommentAction action) {
        // The action is kept by the listener so the blocked step can be run again. From the praise
        // button it is a PerformClickCallback that repeats the click.
        if (!UserManager.getInstance().isLoggedIn(getContext())) {
            this.itemListener.onNeedLogin(action);
            return false;
        }
        if (UserManager.getInstance().needsUserInfo(getContext(), false)) {
            this.itemListener.onNeedUserInfo(action);
            return false;
        }
        return true;
    }
}
