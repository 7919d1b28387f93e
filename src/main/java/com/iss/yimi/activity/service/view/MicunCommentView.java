/*
 * Renders a post's comments as stacked rows, each a styled line of commenter name, optional badge,
 * optional reply target and the body, with the names and the body tappable. showComments draws a
 * preview of at most three rows plus a look-all row, building text on the UI thread. The expanded
 * path and bindComments instead start SpanCommentTask, which builds the spans in the background
 * from index (pageNo-1)*500, stores them in the span cache on the UI thread and then calls setData
 * to inflate the rows. Taps reach four package-private listener fields that the separate span and
 * listener classes read directly.
 */
package com.iss.yimi.activity.service.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MicunCommentView extends LinearLayout {

    /**
     * Maximum rows in collapsed mode; showComments adds a look-all row only when the comment count
     * exceeds it.
     */
    private final int previewCount = 3;

    private LayoutInflater inflater = null;

    /**
     * Package-private so the span and listener classes can read them when tapped; a null field
     * turns that kind of tap into a no-op.
     */
    OnItemClickListener itemClickListener = null;
    OnItemLongClickListener itemLongClickListener = null;
    OnAccountClickListener accountClickListener = null;
    OnShowMoreClickListener showMoreClickListener = null;

    /**
     * A span cache indexed like commentList. SpanCommentTask builds spans off the UI thread and
     * fills it on the UI thread, where setData reads it.
     */
    private List<SpannableStringBuilder> spannedComments = new ArrayList<SpannableStringBuilder>();

    /**
     * Rows and span cache are indexed by position in this list; page n starts at index (n-1)*500.
     */
    private List<TalkComment> commentList = null;

    /**
     * Gets an empty message with what 10010 each time setData has added its rows.
     */
    public Handler notifyHandler;

    /**
     * Read by SpanCommentTask and setData; page 1 rebuilds from the start, later pages append
     * below existing rows.
     */
    private int pageNo = 1;

    public MicunCommentView(Context context) {
        super(context);
    }

    public MicunCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the handler, page and list, then starts SpanCommentTask; with a null list it returns
     * before the task and leaves the current rows as they are.
     */
    public void bindComments(Handler notify, List<TalkComment> commentList, int pageNo) {
        LogUtil.debug("MicunCommentView", "setData start");
        notifyHandler = notify;
        this.pageNo = pageNo;
        this.commentList = commentList;
        if (this.commentList == null) {
            return;
        }
        // The task reads commentList and pageNo from this view when it runs, not at this call, so
        // a later bind before it runs changes what it builds.
        new SpanCommentTask(getContext()).execute();
        LogUtil.debug("MicunCommentView", "setData end");
    }

    class SpanCommentTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;

        /**
         * Spans made in the background and handed over in onPostExecute; stays null if commentList
         * was null when the task ran.
         */
        private List<SpannableStringBuilder> built = null;

        /**
         * Page captured in doInBackground so onPostExecute knows whether to clear or append to the
         * cache.
         */
        private int builtPage = 1;

        SpanCommentTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            LogUtil.debug("MicunCommentView", "SpanCommentTask doInBackground start");
            if (commentList != null) {
                List<SpannableStringBuilder> spans = new ArrayList<SpannableStringBuilder>();
                builtPage = pageNo;
                // E.g. page 2 starts at index 500; a list of 500 or fewer entries makes the loop
                // add nothing, leaving built empty but non-null.
                for (int i = (builtPage - 1) * 500; i < commentList.size(); i++) {
                    spans.add(buildCommentText(context, commentList.get(i)));
                }
                built = spans;
                LogUtil.debug("MicunCommentView", "SpanCommentTask doInBackground end");
            }
            // The result is unused; the spans travel through the built field instead.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPreExecute() {
            LogUtil.debug("MicunCommentView", "SpanCommentTask start");
        };

        @Override
        protected void onPostExecute(Integer result) {
            LogUtil.debug("MicunCommentView", "SpanCommentTask onPostExecute start");
            if (built != null) {
                // Page 1 replaces the cache and later pages append; the cache stays indexed like
                // commentList only if the earlier pages' entries are already in it.
                if (builtPage == 1) {
                    spannedComments.clear();
                }
                spannedComments.addAll(built);
            }
            if (showMoreClickListener != null) {
                // Called with a null group here, unlike the look-all row, so the listener must
                // handle null.
                showMoreClickListener.onShowMore(null);
            }
            // Inflates the rows on the UI thread, reading the spans just cached.
            setData(pageNo);
            LogUtil.debug("MicunCommentView", "SpanCommentTask onPostExecute end");
        };
    }

    /**
     * Precondition: commentList is non-null. Old rows are removed only for page 1; other pages
     * append one row per comment from (pageNo-1)*500 to the end, e.g. page 3 with 1200 comments
     * adds rows for indices 1000 to 1199.
     */
    public void setData(int pageNo) {
        LogUtil.debug("MicunCommentView", "setData UI start");
        if (pageNo == 1) {
            removeAllViews();
        }
        inflater = LayoutInflater.from(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = (pageNo - 1) * 500; i < commentList.size(); i++) {
            TalkComment comment = commentList.get(i);
            View itemView = inflater.inflate(R.layout.service_micun_list_item_comment, null);

            TextView item = (TextView) itemView.findViewById(R.id.micun_item_comment_item);
            // LinkMovementMethod lets the clickable spans inside the text receive taps.
            item.setMovementMethod(LinkMovementMethod.getInstance());

            // Uses the cached span when the cache reaches index i; otherwise builds the text here
            // on the UI thread.
            if (spannedComments.size() > i) {
                item.setText(spannedComments.get(i));
            } else {
                item.setText(buildCommentText(getContext(), comment));
            }

            // The row click goes on the row view while the long press goes on its text view.
            itemView.setOnClickListener(new CommentClickListener(this, comment));
            itemView.findViewById(R.id.micun_item_comment_item)
                    .setOnLongClickListener(new CommentLongClickListener(this, comment));
            addView(itemView, lp);
        }
        invalidate();
        if (notifyHandler != null) {
            notifyHandler.sendEmptyMessage(10010);
        }
        LogUtil.debug("MicunCommentView", "setData UI end");
    }

    /**
     * Expanded mode restarts at page 1 and hands off to SpanCommentTask. Otherwise it
     * rebuilds the preview from scratch.
     */
    public void showComments(TalkItem group, boolean isExpand) {
        // commentList is replaced before the null check, so a null list clears the field but keeps
        // the rows already shown.
        commentList = group.getComment_list();
        if (commentList == null) {
            return;
        }
        if (isExpand) {
            pageNo = 1;
            // Resetting to page 1 makes the task replace the cache and setData remove the old
            // rows.
            new SpanCommentTask(getContext()).execute();
            return;
        }
        removeAllViews();
        int commentCount = 0;
        try {
            // A non-numeric or null count throws and is swallowed, leaving 0 for the fallback
            // below; e.g. "abc" with five listed comments gives a count of 5.
            commentCount = Integer.parseInt(group.getComment_count());
        } catch (Exception e) {
        }
        if (commentCount == 0 && group.getComment_list().size() > 0) {
            commentCount = group.getComment_list().size();
        }

        inflater = LayoutInflater.from(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int itemCount = isExpand ? commentCount : Math.min(commentCount, previewCount);
        // Rows are also capped by the list size; e.g. a count of 50 with two listed comments shows
        // two rows and still a look-all row, since 50 exceeds 3.
        if (itemCount > commentList.size()) {
            itemCount = commentList.size();
        }
        for (int i = 0; i < itemCount; i++) {
            TalkComment comment = commentList.get(i);
            View itemView = inflater.inflate(R.layout.service_micun_list_item_comment, null);
            TextView item = (TextView) itemView.findViewById(R.id.micun_item_comment_item);
            item.setMovementMethod(LinkMovementMethod.getInstance());
            item.setText(buildCommentText(getContext(), comment));
            itemView.setOnClickListener(new ReplyClickListener(this, comment));
            itemView.findViewById(R.id.micun_item_comment_item)
                    .setOnLongClickListener(new ReplyLongClickListener(this, comment));
            addView(itemView, lp);
        }

        // The look-all row reuses the comment row layout, with its text orange and underlined over
        // its full length.
        if (!isExpand && commentCount > previewCount) {
            View itemView = inflater.inflate(R.layout.service_micun_list_item_comment, null);
            TextView item = (TextView) itemView.findViewById(R.id.micun_item_comment_item);
            item.setMovementMethod(LinkMovementMethod.getInstance());

            String lookAll = null;
            // Posts whose type equals MicunListAdapter.TYPE_ASK use a label without the count;
            // others put the count into the string.
            if ((group.getType() != null) && group.getType().intValue() == MicunListAdapter.TYPE_ASK) {
                lookAll = getContext().getString(R.string.v7_service_content_expand_qa);
            } else {
                lookAll = getContext().getString(R.string.v4_micun_comment_look_all, commentCount + "");
                // Counts of 10000 or more show "9999+" instead of the number.
                if (commentCount >= 10000) {
                    lookAll = getContext().getString(R.string.v4_micun_comment_look_all, "9999+");
                }
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(lookAll);

            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_orange)), 0,
                    lookAll.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), 0, lookAll.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The click sits on the text view and passes the whole group to the show-more
            // listener.
            item.setOnClickListener(new ShowMoreClickListener(this, group));
            item.setText(builder);
            addView(itemView, lp);
        }
        invalidate();
    }

    /**
     * Builds name, optional badge, then for replies " 回复 " with the reply name and optional badge,
     * then "：" and the body; the names carry account click spans and the body an item click span,
     * with names and colon in orange.
     */
    private SpannableStringBuilder buildCommentText(final Context context, final TalkComment comment) {

        SpannableStringBuilder builder = new SpannableStringBuilder(); // 评论内容的Builder

        final String accountName = comment.getComment_user();
        builder.append(accountName);
        int clickStart = builder.toString().indexOf(accountName);
        AccountClickSpan clickSpan = new AccountClickSpan(this, comment, accountName);
        // The builder holds only the name here, so 0 to length covers exactly the name.
        builder.setSpan(clickSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)), 0, builder
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Grade type "1" appends two spaces and puts the badge image over the second, leaving one
        // space before it.
        if ("1".equals(comment.getAccount_grade_type())) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_v);
            // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.append("  ");
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The reply part is added only when the reply comment id is non-empty.
        if (!StringUtils.isEmpty(comment.getReply_commentid())) {
            final String replyUser = comment.getReply_user();
            String replyString = " 回复 ";
            builder.append(replyString);
            builder.append(replyUser);

            ReplyAccountClickSpan replyAccountSpan = new ReplyAccountClickSpan(this, comment, replyUser);
            // lastIndexOf finds the reply name at the end even if the same text appears earlier,
            // e.g. a commenter named "Li" replying to "Li" gets the span on the second one.
            clickStart = builder.toString().lastIndexOf(replyUser);
            builder.setSpan(replyAccountSpan, clickStart, clickStart + replyUser.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)), clickStart,
                    clickStart + replyUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if ("1".equals(comment.getReply_account_grade_type())) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_v);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                builder.append("  ");
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 1,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        builder.append("：");
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)), builder
                .length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String contentText = EmojiParser.getInstance(getContext()).parse(comment.getContent());
        // Line breaks are dropped so the body stays in one paragraph after the name.
        contentText = contentText.replace("\n", "");
        // Bodies shorter than four characters get one trailing space, e.g. "ok" becomes "ok ".
        if (contentText.length() < 4) {
            contentText += " ";
        }

        int contentStart = builder.length();
        builder.append(EmoteManager.getInstance().replaceEmotes(getContext(),
                EmojiSpanHelper.buildEmojiText(getContext(), contentText),
                this.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height)));

        // The search starts at the body so a match inside the names is skipped; if emote
        // replacement changed the text so contentText is not found, this is -1, setSpan throws and
        // the catch below leaves the body without a click span.
        clickStart = builder.toString().indexOf(contentText, contentStart);

        CommentContentClickSpan contentClickSpan = new CommentContentClickSpan(this, comment);
        try {
            builder.setSpan(contentClickSpan, clickStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the comment for row taps and body taps alike.
     */
    public interface OnItemClickListener {

        public void onItemClick(TalkComment comment);

    }

    /**
     * A row tap in the older comment lists (MicunCommentListAdapter, MicunQACommentListAdapter).
     */
    public interface IOnItemClickListener {

        public void onClick(Comment comment);

    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Receives the comment on a long press of a row's text.
     */
    public interface OnItemLongClickListener {

        public void onItemLongClick(TalkComment comment);

    }

    public void setOnAccountClickListener(OnAccountClickListener listener) {
        this.accountClickListener = listener;
    }

    /**
     * Receives the account from getAccount or getReply_account, depending on which name was
     * tapped, along with the shown name.
     */
    public interface OnAccountClickListener {

        public void onAccountClick(String account, String userName);

    }

    public void setShowMoreClickListener(OnShowMoreClickListener listener) {
        this.showMoreClickListener = listener;
    }

    /**
     * Receives the post from the look-all row, or null after SpanCommentTask finishes.
     */
    public interface OnShowMoreClickListener {

        public void onShowMore(TalkItem group);

    }

}
