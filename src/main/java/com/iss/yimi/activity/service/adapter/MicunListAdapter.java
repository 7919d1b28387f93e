package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.activity.service.request.CheckRequest;
import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.activity.service.view.TalkImgGridView;
import com.iss.yimi.db.model.MicunPlaza;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.ActivityLauncherUtil;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CustomRoundAngleImageView;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.RoundImageView;
import com.iss.yimi.widget.ExpandableTextView;
import com.pelvano.common.utils.photoalbum.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import com.android.text.method.MyLinkMovementMethod;

/**
 * Feed adapter for talk items. Each row's layout is chosen from the item's type, or from
 * forcedType when one is set, and the rest of getView reads those visibilities back to decide
 * which sections to fill.
 */
public class MicunListAdapter extends ArrayAdapter<TalkItem> {

	/**
	 * Row types. TYPE_NONE means forcedType leaves the choice to each item's own type.
	 * TYPE_SPECIAL keeps each item's own type but hides the comment area.
	 */
	public static int TYPE_NONE = 0;
	public static int TYPE_NORMAL = 1;
	public static int TYPE_ASK = 2;
	public static int TYPE_RECOMMEND = 3;
	public static int TYPE_TOPIC = 4;
	public static int TYPE_SPECIAL = 101;
    public static int TYPE_LOOK = 102;
	private final int viewTypeCount = 6;

	private final int REQUEST_DELETE_TALK = 10000;
	private final int REQUEST_PRAISE = 10001;
	private final int REQUEST_COMMENT = 10002;
	private final int REQUEST_DELETE_COMMENT = 10003;
	private final int REQUEST_FOLLOW = 10004;
	private final int REQUEST_REWARD = 10005;
	private final int REQUEST_ASK = 10006;

	ActionListener listener = null;
	/**
	 * Expanded or collapsed state of the long text, keyed by list position. It outlives recycled
	 * rows so a row scrolled back into view reopens as it was left.
	 */
	final SparseBooleanArray expandedStates = new SparseBooleanArray();
	/**
	 * Placeholder only; the constructor replaces it with the v3_emoji_width_height dimension.
	 */
	private int emojiSize = 60;
	private TypedArray levelDrawables;
	private boolean showOperate = true;
	private boolean showDateLabel = false;
	private boolean showDeleteAction = false;
	public Context context;
	/**
	 * Must not be null. It is unboxed in every comparison against the int TYPE_ constants.
	 */
	public Integer forcedType = TYPE_NONE;
	public DisplayMetrics displayMetrics;
	/**
	 * Taken from the window's default display in the constructor, not from the displayMetrics
	 * argument. The look, topic and long-article sizes are derived from it.
	 */
	public Integer screenWidth;
	public static boolean isEnabled;
	Handler handler = new ActionHandler(this);

	private PopupMenu popupMenu = null;

	/**
	 * forcedType must be non-null. displayMetrics is kept for the comment arrow position in
	 * bindComments.
	 */
	public MicunListAdapter(Context context, List<TalkItem> items,
			DisplayMetrics displayMetrics, Integer forcedType) {
		super(context, 0, items);

		this.context = context;

		this.levelDrawables = getContext().getResources()
				.obtainTypedArray(R.array.lelve_drawables);
        // Emote configs are loaded here so that replaceEmotes and insertIcon in bindContent have
        // them on every bind.
        EmoteManager.getInstance().loadConfigs(this.context);
		this.emojiSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		this.displayMetrics = displayMetrics;
		this.forcedType = forcedType;

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		Log.i("test", "test width:" + screenWidth);
		Log.i("test", "test height:" + metrics.heightPixels);
	}

	/**
	 * Callbacks to the hosting screen. Must be set through setListener before rows can be clicked,
	 * since checkCanReply and checkCanLike call it without a null check.
	 */
	public static interface ActionListener {

		public void onContentClick(TextView view, TalkItem talkItem,
				TalkComment comment, int position, int type);

		public void onTalkOpen(TalkItem talkItem);

		public void onTalkMore(TalkItem talkItem);

		public void onNeedUserInfo(CommentAction commentAction);

		public void onNeedLogin(CommentAction commentAction);

		public void onNeedVerifiedMobile(CommentAction commentAction);

		public void onTalkShare(TalkItem talkItem);

		public void onVideoClick(String url);

		public void onTextClick(String topicID);

		public void refresh();

		public void onAccountClick(String account, String name);
	}

	/**
	 * A deferred action handed to the host, so it can run the action once the login or profile
	 * precondition is met.
	 */
	public static interface CommentAction {

		public void execute();
	}

	/**
	 * Cached child views of one row, stored as the row's tag so a recycled row skips the
	 * findViewById calls.
	 */
	public class ViewHolder {
		LinearLayout baseLayout;// 隐藏控件
		TextView reviewText;// 审核提示
		ImageView reviewIcon;// 审核失败图标

		/** view title */
		LinearLayout titleLayout;// 发表内容和用户信息布局
		RoundImageView avatarImage;// 用户头像
		ImageView verifiedIcon;// 个人中心-V认证
		ImageView gradeImage;// 用户等级头像
		TextView nameText;// 用户名
		TextView timeText;// 用户类型、发表时间
		TextView deleteText;// 删除
		ImageView moreButton;// 举报按钮

		TextView timeText2;// 发表时间
		TextView deleteText2;// 删除

		/** view content */
		LinearLayout contentLayout;// 部分详情布局
		ExpandableTextView contentText;// 部分详情
		TextView contentAllText;// 全部详情点击
		TalkImgGridView imageGrid;// 图片九宫格展示
		ImageView singleImage;// 图片单张展示
		FrameLayout videoLayout;// 视频图片布局
		ImageView videoImage;// 视频图片
		FrameLayout longArticleLayout;// 长文详情布局
		CustomRoundAngleImageView longArticleImage;// 长文详情图片
		TextView longArticleText;// 长文详情显示文字
		TextView auditReasonText;// 审核原因
		TextView locationText;// 发表地点
		LinearLayout operateLayout;// 生活圈中下操作区域
		TextView heatText;// 热度
		TextView rewardText;// 接受打赏个数
		TextView shareText;// 转发个数
		TextView goodText;// 赞个数
		TextView commentText;// 评论个数

		LinearLayout askOperateLayout;// 问答中下操作区域
		TextView awardText;// 悬赏个数
		TextView answerCountText;// 回答个数
		TextView answerButton;// 回答按钮
		/* 点评操作布局开始 */
		FrameLayout moreInfoLayout;// 点赞和评论操作布局容器
		ImageView arrowImage;// 箭头
		LinearLayout allGoodLayout;// 发表内容赞布局容器
		GridView allGoodGrid;// 发表内容点赞 grid
		LinearLayout allGoodCountLayout;// 赞总个数点击布局
		TextView allGoodCountText;// 赞总个数
		LinearLayout lineLayout;// 赞和评论中间间隔线
		MicunCommentView commentView;// 该条发表内容的评论的回复布局容器

		/* 专题 */
		LinearLayout topicLayout;
		LinearLayout topicBgLayout;

		TextView topicTitleText;
		TextView participationText;

		/* 看布局开始 */
		LinearLayout lookLayout;// 看
		LinearLayout lookTextLayout;// 头尾是用于适配各种手机看图片的大小和看文字的绘制的宽度
		TextView lookTitleText;// 标题
		TextView lookTimeText;// 创建日期
		ImageView lookImage;// 图片

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {

			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.service_micun_list_item, null);

			holder.baseLayout = (LinearLayout) view.findViewById(R.id.layout_0);
			holder.reviewText = (TextView) view.findViewById(R.id.micun_item_review_txt);
			holder.reviewIcon = (ImageView) view.findViewById(R.id.review);

			holder.titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
			holder.avatarImage = (RoundImageView) view.findViewById(R.id.micun_item_avatar);
			holder.verifiedIcon = (ImageView) view.findViewById(R.id.micun_item_v);
			holder.gradeImage = (ImageView) view.findViewById(R.id.grade_iamge);
			holder.nameText = (TextView) view.findViewById(R.id.micun_item_name);
			holder.timeText = (TextView) view.findViewById(R.id.micun_item_time);
			holder.deleteText = (TextView) view.findViewById(R.id.micun_item_del);
			holder.moreButton = (ImageView) view.findViewById(R.id.micun_item_more);

			holder.timeText2 = (TextView) view.findViewById(R.id.micun_item_time2);
			holder.deleteText2 = (TextView) view.findViewById(R.id.micun_item_del2);

			holder.contentLayout = (LinearLayout) view.findViewById(R.id.context_layout);
			holder.contentText = (ExpandableTextView) view.findViewById(R.id.micun_item_content);

			// 超出部分以省略号结尾
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			}

			holder.contentAllText = (TextView) view.findViewById(R.id.micun_item_content_all);
			holder.imageGrid = (TalkImgGridView) view.findViewById(R.id.micun_item_grid);
			holder.singleImage = (ImageView) view.findViewById(R.id.micun_item_img);

			holder.videoLayout = (FrameLayout) view.findViewById(R.id.micun_item_video_layout);
			holder.videoImage = (ImageView) view.findViewById(R.id.micun_item_video_img);

			holder.longArticleLayout = (FrameLayout) view.findViewById(R.id.long_article_layout);
			holder.longArticleImage = (CustomRoundAngleImageView) view.findViewById(R.id.long_article_image);
			holder.longArticleText = (TextView) view.findViewById(R.id.long_article_txt);
			holder.auditReasonText = (TextView) view.findViewById(R.id.micun_item_audit_reason);
			holder.locationText = (TextView) view.findViewById(R.id.micun_item_location);

			holder.operateLayout = (LinearLayout) view.findViewById(R.id.shuoshuo_operate);
			holder.heatText = (TextView) view.findViewById(R.id.micun_item_heat);
			holder.rewardText = (TextView) view.findViewById(R.id.micun_item_reward);
			holder.goodText = (TextView) view.findViewById(R.id.micun_item_good);
			holder.shareText = (TextView) view.findViewById(R.id.micun_item_transpond);
			holder.commentText = (TextView) view.findViewById(R.id.micun_item_comment);

			holder.askOperateLayout = (LinearLayout) view.findViewById(R.id.ask_operate);
			holder.awardText = (TextView) view.findViewById(R.id.micun_item_award);
			holder.answerCountText = (TextView) view.findViewById(R.id.micun_item_ansewr_count);
			holder.answerButton = (TextView) view.findViewById(R.id.micun_item_i_ansewr);

			holder.moreInfoLayout = (FrameLayout) view.findViewById(R.id.micun_more_info);
			holder.arrowImage = (ImageView) view.findViewById(R.id.arror);
			holder.allGoodLayout = (LinearLayout) view.findViewById(R.id.micun_item_all_good_linear);
			holder.allGoodGrid = (GridView) view.findViewById(R.id.micun_item_all_good_grid);
			holder.allGoodCountLayout = (LinearLayout) view.findViewById(R.id.micun_item_all_good_count_layout);
			holder.allGoodCountText = (TextView) view.findViewById(R.id.micun_item_all_good_count);

			holder.lineLayout = (LinearLayout) view.findViewById(R.id.line);
			// 展示点评详情的布局（回复的内容区）
			holder.commentView = (MicunCommentView) view.findViewById(R.id.micun_item_comments_list);
			holder.topicLayout = (LinearLayout) view.findViewById(R.id.topic_layout);
			holder.topicBgLayout = (LinearLayout) view.findViewById(R.id.topic_layout_bg);
			holder.topicTitleText = (TextView) view.findViewById(R.id.topic_title);
			holder.participationText = (TextView) view.findViewById(R.id.participation_topic);

			holder.lookLayout = (LinearLayout) view.findViewById(R.id.look_layout);
			holder.lookTextLayout = (LinearLayout) view.findViewById(R.id.look_txt_layout);
			holder.lookTitleText = (TextView) view.findViewById(R.id.look_title_txt);
			holder.lookTimeText = (TextView) view.findViewById(R.id.look_time_txt);
			holder.lookImage = (ImageView) view.findViewById(R.id.look_image);

			view.setTag(holder);

		} else {
			// A recycled row still shows the previous item. The text, the reuse tag, the expanded
			// flag, the "show all" link and the grid images are reset before the new item is
			// bound.
			holder = (ViewHolder) convertView.getTag();
			// 复用时重置可展开文本的状态
			holder.contentText.setText("");
			holder.contentText.setTag(R.id.tag_expandable_text_view_reused,
					new Object());

			// Restores the state saved for this position, defaulting to collapsed for positions
			// never expanded.
			holder.contentText.setExpanded(expandedStates.get(position, false));
			holder.contentAllText.setVisibility(View.GONE);
			holder.imageGrid.hideImages();

			view = convertView;

		}

		// This view is looked up by id on every bind because it is not cached in the holder. It is
		// always hidden.
		holder.contentText.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.micun_item_content_txt))
				.setVisibility(View.GONE);

		// 获取Item数据
		TalkItem item = getItem(position);
		Integer talkType;
		Integer itemType = item.getType();
		// A forcedType above TYPE_NONE overrides the item's type, except TYPE_SPECIAL, which keeps
		// the item's type. bindDeleteButton repeats this rule and must stay in step with it. When
		// the item's type is used it must be non-null, or the comparisons below fail on unboxing.
		if (forcedType > TYPE_NONE && forcedType != TYPE_SPECIAL) {
			talkType = forcedType;
		} else {
			talkType = itemType;
		}

		// Every branch sets every section's visibility, because a recycled row may carry another
		// type's layout. The later blocks test these visibilities, so this must run first.
		if (talkType == TYPE_NORMAL) {
			holder.gradeImage.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.VISIBLE);
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.longArticleLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.VISIBLE);
			holder.operateLayout.setVisibility(View.VISIBLE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.VISIBLE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.lookLayout.setVisibility(View.GONE);
		} else if (talkType == TYPE_ASK) {
			holder.gradeImage.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.GONE);
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.longArticleLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.GONE);
			holder.operateLayout.setVisibility(View.GONE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.VISIBLE);
			holder.moreInfoLayout.setVisibility(View.VISIBLE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.lookLayout.setVisibility(View.GONE);
		} else if (talkType == TYPE_RECOMMEND) {
			holder.gradeImage.setVisibility(View.GONE);
			holder.rewardText.setVisibility(View.GONE);
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.longArticleLayout.setVisibility(View.VISIBLE);
			holder.locationText.setVisibility(View.GONE);
			holder.operateLayout.setVisibility(View.VISIBLE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.GONE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.lookLayout.setVisibility(View.GONE);
		} else if (talkType == TYPE_TOPIC) {
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.longArticleLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.GONE);
			holder.operateLayout.setVisibility(View.GONE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.GONE);
			holder.topicLayout.setVisibility(View.VISIBLE);
            holder.lookLayout.setVisibility(View.GONE);
		} else if (talkType == TYPE_SPECIAL) {
			holder.gradeImage.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.VISIBLE);
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.longArticleLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.VISIBLE);
			holder.operateLayout.setVisibility(View.VISIBLE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.GONE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.lookLayout.setVisibility(View.GONE);
		} else if (talkType == TYPE_LOOK) {
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.longArticleLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.GONE);
			holder.operateLayout.setVisibility(View.GONE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.GONE);
			holder.topicLayout.setVisibility(View.GONE);
			holder.lookLayout.setVisibility(View.VISIBLE);
		} else {
			holder.gradeImage.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.VISIBLE);
			/** 设置初始状态 **/
			holder.baseLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.longArticleLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.GONE);
			holder.operateLayout.setVisibility(View.GONE);
			holder.shareText.setVisibility(View.GONE);
			holder.askOperateLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.GONE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.lookLayout.setVisibility(View.GONE);
		}

		// Applied after the per-type switch so it overrides it, whichever type the item had.
		if (forcedType == TYPE_SPECIAL) {
			holder.moreInfoLayout.setVisibility(View.GONE);
		}

	/* 处理顶部发表内容区:头像、用户名、经验图标、V图标、内容发表时间、是否能举报 */
		if (holder.titleLayout.getVisibility() == View.VISIBLE) {
			if (talkType == TYPE_RECOMMEND) {
				holder.avatarImage.setImageResource(R.drawable.v7_service_avatar_recommend);
				holder.avatarImage.setClickable(false);
			} else {
				holder.avatarImage.setClickable(true);
				holder.avatarImage.setImageResource(R.drawable.avatar_little);
				holder.avatarImage.setTag(item.getHead_portrait());
				AsyncImageLoader.getInstance().display(getContext(), holder.avatarImage,
						item.getHead_portrait());
				holder.avatarImage.setOnClickListener(new AccountClickListener(this, item));
			}

			if (holder.gradeImage.getVisibility() == View.VISIBLE) {
				holder.gradeImage.setImageResource(
						levelDrawables.getResourceId(item.getMember_level(), 0));
			}
			if ("1".equals(item.getTalk_type())) {
				holder.verifiedIcon.setVisibility(View.GONE);
			} else {
				holder.verifiedIcon.setVisibility(View.VISIBLE);
			}
			if (talkType == TYPE_RECOMMEND) {
				holder.nameText.setClickable(false);
				if (!StringUtils.isEmpty(item.getAuthor())) {
					holder.nameText.setText(item.getAuthor());
				} else {
					holder.nameText
							.setText(getContext().getString(R.string.v7_service_good_txt_recommend));
				}
			} else {
				holder.nameText.setClickable(true);

				String username = (item.getUsername() != null) ? item.getUsername() : "";
				SpannableStringBuilder builder = new SpannableStringBuilder(username);

				// grade_type == 1 时在用户名后显示官方图标
				if ("1".equals(item.getGrade_type())) {
					// Two spaces are appended and the image span covers only the last one, so one
					// plain space remains as a gap. For example, "abc" becomes length 5 and the
					// span covers 4..5.
					builder.append("  ");

					Drawable selectedImage = getContext().getResources()
							.getDrawable(R.drawable.ic_yimi_official);
					selectedImage.setBounds(0, 0, selectedImage.getIntrinsicWidth(),
							selectedImage.getIntrinsicHeight());
					ImageSpan span = new ImageSpan(selectedImage, ImageSpan.ALIGN_BASELINE);
					builder.setSpan(span, builder.length() - 1, builder.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// The official icon replaces the level icon for these users.
					holder.gradeImage.setVisibility(View.GONE);
				} else {
					holder.gradeImage.setVisibility(View.VISIBLE);
				}
				holder.nameText.setText(builder);

				holder.nameText.setOnClickListener(new OpenProfileListener(this, item));
			}

			holder.auditReasonText.setVisibility(View.GONE);
			// 当前登陆用户本人发表的内容不显示更多按钮
			if (talkType == TYPE_RECOMMEND) {
				holder.moreButton.setVisibility(View.GONE);
			} else if (!UserManager.getInstance().isCurrentAccount(item.getAccount())) {
				holder.moreButton.setVisibility(View.VISIBLE);
				holder.moreButton.setOnClickListener(new MicunActionListener(this, item));
			} else {
				holder.moreButton.setVisibility(View.GONE);
			}

			// 是否显示日期
			if (showDateLabel) {
				if (showDeleteAction) {
					holder.deleteText.setVisibility(View.GONE);
					bindDeleteButton(holder.deleteText2, item);
					holder.timeText.setVisibility(View.GONE);
					holder.timeText2.setVisibility(View.VISIBLE);
					holder.timeText2.setText(item.getShow_date());
				} else {
					holder.deleteText2.setVisibility(View.GONE);
					bindDeleteButton(holder.deleteText, item);
					holder.timeText2.setVisibility(View.GONE);
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(item.getShow_date());
				}
				holder.reviewText.setVisibility(View.GONE);
				// 审核状态1和2：根据视频标记显示审核中的提示
				if (item.getAudit_status() == 1 || item.getAudit_status() == 2) {
					if (item.getVideo_flag() == 1) {
						holder.reviewIcon.setVisibility(View.VISIBLE);
						holder.reviewIcon.setImageResource(R.drawable.v7_video_under_review_icon);
						holder.reviewText.setVisibility(View.VISIBLE);
						holder.reviewText.setText("视频审核中，审核通过后方可在广场查看。");
					} else if (item.getVideo_flag() == 2) {
						holder.reviewIcon.setVisibility(View.VISIBLE);
						holder.reviewIcon.setImageResource(R.drawable.v7_video_under_review_icon);
						holder.reviewText.setVisibility(View.VISIBLE);
						holder.reviewText.setText("图片审核中，审核通过后方可在广场查看。");
					} else {
						holder.reviewIcon.setVisibility(View.GONE);
					}
				} else if (item.getAudit_status() == 4) {// 审核失败
					if (item.getSensitive_flag() == 1) {
						holder.reviewIcon.setVisibility(View.GONE);
					} else {
						holder.reviewIcon.setVisibility(View.VISIBLE);
						holder.reviewIcon.setImageResource(R.drawable.v7_video_audit_failed_icon);
					}

					if (!StringUtils.isEmpty(item.getAudit_reason())) {
						holder.auditReasonText.setVisibility(View.VISIBLE);
						holder.auditReasonText.setText(item.getAudit_reason());
					} else {
						holder.auditReasonText.setVisibility(View.GONE);
					}
				} else {
					holder.reviewIcon.setVisibility(View.GONE);
				}

			} else {
				holder.deleteText2.setVisibility(View.GONE);
				bindDeleteButton(holder.deleteText, item);
				holder.timeText2.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
				if (item.getAudit_status() == 1 || item.getAudit_status() == 2) {
					if (item.getSensitive_flag() == 1) {
						holder.reviewText.setVisibility(View.GONE);
					} else {
						holder.reviewText.setVisibility(View.VISIBLE);
					}
				} else {
					holder.reviewText.setVisibility(View.GONE);
				}
			}
		}
	/* 处理顶部发表内容区结束 */

	/* 处理发表内容详情:发表文字内容、视频、图片、 */
		if (holder.contentLayout.getVisibility() == View.VISIBLE) {
			bindContent(holder, item, position, talkType);

			// A rejected post (status 4) with video or photos shows a fixed placeholder image
			// instead of the media. The video case and the photo case attach different click
			// listeners.
			if (item.getVideo_list() != null && item.getVideo_list().size() > 0) {
				if (item.getAudit_status() == 4) {// 审核失败
					holder.videoLayout.setVisibility(View.GONE);
					holder.videoImage.setVisibility(View.GONE);
					holder.imageGrid.setVisibility(View.GONE);
					holder.singleImage.setVisibility(View.VISIBLE);
					holder.singleImage.setImageResource(R.drawable.v7_video_audit_failed_img);
					holder.singleImage.setOnClickListener(
							new ReviewRejectedClickListener(this));
				} else {
					holder.singleImage.setVisibility(View.GONE);
					holder.imageGrid.setVisibility(View.GONE);
					// 获取当前点评缩略图视频的图片进行展示
					bindVideo(holder, item);
				}
			} else {
				if (item.getAudit_status() == 4) { // 审核失败
					holder.videoLayout.setVisibility(View.GONE);
					holder.videoImage.setVisibility(View.GONE);
					holder.imageGrid.setVisibility(View.GONE);
					holder.singleImage.setVisibility(View.GONE);

					if (item.getPhoto_list() != null && item.getPhoto_list().size() > 0) {
						holder.singleImage.setVisibility(View.VISIBLE);
						holder.singleImage.setImageResource(R.drawable.v7_video_audit_failed_img);
						holder.singleImage.setOnClickListener(
								new PhotoReviewRejectedClickListener(this));
					}
				} else {
					holder.videoLayout.setVisibility(View.GONE);
					holder.videoImage.setVisibility(View.GONE);
					// Reached only when the video list is empty. photo_list must then be non-null,
					// since bindPhotos calls size() on it without a check.
					bindPhotos(holder, item);
				}
			}
			holder.contentText.setOnClickListener(new ItemDeleteClickListener(this, item));

			holder.contentText.setMovementMethod(MyLinkMovementMethod.getInstance());
			// The movement method is obtained through getInstance() on every bind, so this
			// re-points it at this adapter's listener each time.
			MyLinkMovementMethod.getInstance().setListener(listener);
		}
	/* 处理发表内容详情结束 */

	/* 处理长文详情 */
		if (holder.longArticleLayout.getVisibility() == View.VISIBLE) {
			holder.longArticleText.setText(item.getTitle());
			AsyncImageLoader.getInstance().display(getContext(), holder.longArticleImage, item.getPic_url(),
					screenWidth - 24, true);
		}

	/* 处理发表内容详情之地点 */
		if (holder.locationText.getVisibility() == View.VISIBLE) {
			if (!StringUtils.isEmpty(item.getLocation())) {
				holder.locationText.setVisibility(View.VISIBLE);
				holder.locationText.setText(item.getLocation());
			} else {
				holder.locationText.setVisibility(View.GONE);
			}
		}

	/* 处理生活圈发表内容区 */
		Integer hot;
		// 热度
		if (holder.operateLayout.getVisibility() == View.VISIBLE) {
			// A missing heat value is shown as 0.
			if (item.getHot() == null) {
				hot = 0;
			} else {
				hot = item.getHot();
			}
			holder.heatText.setText(ActivityLauncherUtil.formatCount(hot));

			// 打赏个数
			if (!StringUtils.isEmpty(item.getReward())) {
				holder.rewardText.setText(item.getReward());
			} else {
				// An empty reward hides the text here. In the ask layout it turns INVISIBLE
				// instead, so that row keeps its spacing.
				holder.rewardText.setVisibility(View.GONE);
			}

			/* 处理转发个数 */
			bindShareCount(holder, item);

			// bindComments runs while moreInfoLayout still has its per-type visibility. The
			// comment list is therefore bound before the block below may hide an empty one.
			bindPraise(holder, item, false);
			bindComments(holder, item, position);
		}
	/* 处理生活圈发表内容区 结束 */

	/* 处理问答解析 */
		if (holder.askOperateLayout.getVisibility() == View.VISIBLE) {
			// 打赏数目
			if (!StringUtils.isEmpty(item.getReward())) {
				holder.awardText.setVisibility(View.VISIBLE);
				holder.awardText.setText(item.getReward());
			} else {
				holder.awardText.setVisibility(View.INVISIBLE);
			}
			holder.answerCountText.setText(getContext().getString(R.string.v7_service_ansewr_count,
					item.getComment_count()));

			// Only other users' questions get an answer button.
			if (!UserManager.getInstance().isCurrentAccount(item.getAccount())) {
				holder.answerButton.setVisibility(View.VISIBLE);
				bindReplyButton(holder, item, position);
			} else {
				holder.answerButton.setVisibility(View.GONE);
			}

			// needType 2 marks the ask layout. The normal layout passes 1.
			bindCommentList(holder, item, position, 2);
		}
	/* 处理问答解析详情区 结束 */

	/* 处理点评的管理区域 */
		if (holder.moreInfoLayout.getVisibility() == View.VISIBLE) {
			// Types that show the comment area still hide it when the item has no comments.
			if (item.getComment_list() == null || item.getComment_list().size() == 0) {
				holder.moreInfoLayout.setVisibility(View.GONE);
			} else {
				holder.moreInfoLayout.setVisibility(View.VISIBLE);
			}
		}

    if (holder.topicLayout.getVisibility() == View.VISIBLE) {
      // The participation label is shown only for advert_type 4.
      if (item.getAdvert_type() == 4) {
        holder.participationText.setVisibility(View.VISIBLE);
      } else {
        holder.participationText.setVisibility(View.GONE);
      }
      holder.topicTitleText.setText(item.getTitle());
      getTopicBackground(holder, item.getPic_url());
    }

		if (holder.lookLayout.getVisibility() == View.VISIBLE) {
			holder.lookTitleText.setText(item.getTitle());
			holder.lookTimeText.setText(item.getShow_date());
			// Sizes are scaled from a 375-unit reference width; multiplying before dividing limits
			// the integer truncation. For example, screenWidth 1080 gives an image 1080*144/375 =
			// 414 wide and 1080*90/375 = 259 high.
			LayoutParams params = new LayoutParams(screenWidth * 144 / 375, screenWidth * 90 / 375);
			holder.lookImage.setLayoutParams(params);

			// The text column shares the image's height and takes the remaining width through
			// weight 1.
			LayoutParams w_params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					screenWidth * 90 / 375);
			w_params.weight = 1;
			w_params.setMargins(0, 0,
					getContext().getResources().getDimensionPixelOffset(R.dimen.v3_padding_12), 0);
			holder.lookTextLayout.setLayoutParams(w_params);

			holder.lookImage.setImageResource(R.drawable.v7_service_look_image_default);
			AsyncImageLoader.getInstance().display(getContext(), holder.lookImage, item.getPic_url(),
					screenWidth * 144 / 375, true);
		}

		return view;

	}

	/**
	 * Sizes the topic background to the full screen width at half that height (1080 gives 540).
	 * The image is then loaded into it through a cache file whose name comes from the URL.
	 */
	private void getTopicBackground(ViewHolder holder, String imgUrl) {
		int width = screenWidth;
		int bgHeight = width / 2;
		LayoutParams params = new LayoutParams(width, bgHeight);
		holder.topicBgLayout.setLayoutParams(params);
		LinearLayout layout = holder.topicBgLayout;
		layout.setTag(imgUrl);
		String key = FileManager.getInstance().getDirectoryPath(this.context, "/YIMI/cache/img/");
		FileManager fileManager = FileManager.getInstance();
		String cachePath = key + fileManager.toCacheKey(imgUrl);
		AsyncImageLoader.getInstance().loadBitmap(this.context, imgUrl, cachePath,
				0, new BackgroundBitmapCallback(this, layout));
	}

	private void bindContent(ViewHolder holder, TalkItem item, int position,
			int talkType) {
		// The position tag lets the expand listeners know which expandedStates entry belongs to
		// this text.
		holder.contentText.setTag(position);

		String content = "";

		// A topic is prefixed as an anchor whose href is a JSON object with topic_id and
		// topic_title, followed by a space before the body text.
		if (!StringUtils.isEmpty(item.getTopic_id())) {
			JsonObject json = new JsonObject();
			json.addProperty("topic_id", item.getTopic_id());
			json.addProperty("topic_title", item.getTopic_title());

			String topic = "<a href='" + json.toString().replace("'", "\\u0027") + "'>"
					+ item.getTopic_title() + "</a> ";
			content = topic;
		}
		// The content must be non-null because trim() is called on it directly.
		content += item.getContent().trim();
		EmojiParser parser = EmojiParser.getInstance(getContext());
		// Emoji codes are parsed first, then turned into spans, and finally emote images are
		// replaced at emojiSize. Each step works on the previous step's output.
		String emojiTxt = parser.parse(content);

		// emoji和简单文本替换
		CharSequence txt = EmojiSpanHelper.buildLinkedHtmlText(getContext(), emojiTxt);
		// 图片转换成ImageSpan
		SpannableStringBuilder contentTxt = EmoteManager.getInstance().replaceEmotes(
				getContext(), new SpannableStringBuilder(txt), emojiSize);

		int dimens = getContext().getResources().getDimensionPixelSize(
				R.dimen.v3_padding_12);
		// Must be non-null; it is unboxed in the comparison with 1 below.
		Integer top = item.getTop();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, dimens, 0, 0);

		int dimens2 = getContext().getResources().getDimensionPixelSize(
				R.dimen.v3_padding_9);

		// When a leading icon is inserted, the top margin shrinks from v3_padding_12 to
		// v3_padding_9.
		LayoutParams paramsAddImage = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		paramsAddImage.setMargins(0, dimens2, 0, 0);

		holder.contentText.setLayoutParams(params);

		// Questions get the ask icon inserted. Items whose top value is 1 get the feature icon, so
		// one item can carry both.
		if (talkType == TYPE_ASK) {
			contentTxt = EmoteManager.getInstance().addIconSpan(getContext(),
					contentTxt,
					R.drawable.v7_ask_icon, EmoteManager.TYPE_PREPEND);
				holder.contentText.setLayoutParams(paramsAddImage);
		}

		if (top == 1) {
			contentTxt = EmoteManager.getInstance().addIconSpan(
				getContext(),
				contentTxt, R.drawable.v7_feature_icon,
				EmoteManager.TYPE_PREPEND);
			    holder.contentText.setLayoutParams(paramsAddImage);
		}

		holder.contentText.setText(contentTxt);

		/***  设置伸缩文字内容处理 开始  ***/
		holder.contentText
				.setOnExpandListener(new ExpandListener(this, position, holder))
				.setOnCollapseListener(
						new CollapseListener(this, position, holder))
				.setOnShowChangeListener(
						new ExpandChangeListener(this, position, holder));

		/***  设置伸缩文字内容处理 结束  ***/
		holder.contentAllText.setOnClickListener(new ExpandToggleListener(this, holder));
	}

	public void setShowDateLabel(boolean showDateLabel) {
		this.showDateLabel = showDateLabel;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Re-points the movement method at this adapter's listener, as getView does on each bind.
	 */
	public void resetMovement() {
		MyLinkMovementMethod.getInstance().setListener(listener);
	}

	private void bindVideo(ViewHolder holder, TalkItem item) {
		if (item.getVideo_list() != null && item.getVideo_list().size() > 0) { // 判断是否有视频
			holder.videoLayout.setVisibility(View.VISIBLE);
			holder.videoImage.setVisibility(View.VISIBLE);
			// The first photo is used as the video thumbnail when present. Otherwise a frame is
			// loaded from the first video.
			if (item.getPhoto_list() != null && item.getPhoto_list().size() > 0) // 判断是否有视频的缩略图
			{
				Photo photo = item.getPhoto_list().get(0);
				holder.videoImage.setTag(photo.getThumbnail_img());
				String key = FileManager.getInstance().getCacheImagePath(
						getContext(), photo.getThumbnail_img());
				AsyncImageLoader.getInstance().loadBitmap(getContext(),
						photo.getThumbnail_img(), key, 0,
						new MicunBitmapCallback(this, holder, key));
			} else {

				ImageLoader.getInstance().loadMedia(holder.videoImage,
						item.getVideo_list().get(0), 1);
			}
			holder.videoImage.setOnClickListener(new VideoClickListener(this, item));
		} else {
			holder.videoLayout.setVisibility(View.GONE);
			holder.videoImage.setVisibility(View.GONE);
		}
	}

	private void bindPhotos(ViewHolder holder, TalkItem item) {
		List<Photo> photoList = item.getPhoto_list();
		// One photo is shown as a single image with a default picture until it loads. Two or more
		// use the grid, and none hides both.
		if (photoList.size() == 1) {// 只有一张图片进行展示
			holder.singleImage.setVisibility(View.VISIBLE);
			holder.singleImage.setImageResource(R.drawable.v4_default_pic);
			holder.imageGrid.setVisibility(View.GONE);

			Photo photo = photoList.get(0);

			holder.singleImage.setTag(photo.getThumbnail_img());
			String key = FileManager.getInstance().getCacheImagePath(
					getContext(), photo.getThumbnail_img());
			AsyncImageLoader.getInstance().loadBitmap(getContext(),
					photo.getThumbnail_img(), key, 0,
					new MicunBitmapListener(this, holder, key));

			holder.singleImage.setOnClickListener(new PreviewClickListener(this, photoList));
		} else if (photoList.size() > 1) {// 多张图片以九宫格形式展示
			holder.singleImage.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.VISIBLE);

			holder.imageGrid.bindImages(getContext(), item);
			holder.imageGrid.setOnNotifyDataSetChanged(new AdapterRefreshListener(this));

		} else {
			holder.singleImage.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing unless the talk has a praise user. The request sends only the talk id.
	 */
	 void requestPraise(TalkItem talk) {
		if (talk == null)
			return;
		PraiseUser user = talk.getPraise();
		if (user == null)
			return;

		AckRequest request = new AckRequest();
		Bundle data = new Bundle();
		data.putString("talk_id", talk.getTalk_id());
		request.send(getContext(), data, new UnpraiseCallback(this,
				request, talk, user));
	}

	public void setShowOperate(boolean showOperate) {
		this.showOperate = showOperate;
	}

	public void setForcedType(Integer forcedType) {
		this.forcedType = forcedType;
	}

	public void setShowDeleteAction(boolean showDeleteAction) {
		this.showDeleteAction = showDeleteAction;
	}

	private void bindShareCount(ViewHolder holder, TalkItem item) {
		// A count of "0" shows the plain label. Strings of four or more characters are parsed and
		// formatted, falling back to 1000 if parsing fails. Shorter strings are shown verbatim.
		// share_count must be non-null.
		if (item.getShare_count().equals("0")) {
			holder.shareText.setText(getContext().getString(R.string.service_micun_share, ""));

		} else if (item.getShare_count().length() >= 4) {
			int shareCountInteger;
			try {
				shareCountInteger = Integer.parseInt(item.getShare_count());
			} catch (Exception e) {
				e.printStackTrace();
				shareCountInteger = 1000;

			}
			holder.shareText.setText(ActivityLauncherUtil.formatCount(shareCountInteger));

		} else {
			holder.shareText.setText((item.getShare_count()));
		}
		holder.shareText.setOnClickListener(new ShareClickListener(this, item));
	}

	private void bindPraise(ViewHolder holder, TalkItem item, boolean bannerVisible) {
		bindLine(holder, item);
		List<PraiseUser> users = item.getPraise_list();
		int count = 0;
		// An unparsable praise_count stays 0. A zero count then falls back to the praise list's
		// size, so praise_list must be non-null.
		try {
			count = Integer.parseInt(item.getPraise_count());
		} catch (Exception e) {

		}
		if (count == 0 && users.size() > 0) {
			count = users.size();
		}

		if (count == 0) {
			holder.goodText.setText(getContext().getString(R.string.service_micun_good, ""));

		} else {
			holder.goodText.setText(ActivityLauncherUtil.formatCount(count));
		}
		holder.goodText.setOnClickListener(new PraiseClickListener(this, item));
		// The praise grid is always hidden here, whatever the count.
		holder.allGoodLayout.setVisibility(View.GONE);
	}

	private void bindLine(ViewHolder holder, TalkItem item) {
		holder.lineLayout.setVisibility(View.VISIBLE);
	}


	private void bindComments(ViewHolder holder, TalkItem item, int position) {
		bindLine(holder, item);
		int count = 0;
		// An unparsable comment_count stays 0. As with praise, comment_list must be non-null for
		// the fallback.
		try {
			count = Integer.parseInt(item.getComment_count());
		} catch (Exception e) {
		}

		// comment_count为0时以评论列表的条数为准
		if (count == 0 && item.getComment_list().size() > 0) {
			count = item.getComment_list().size();
		}

		if (count == 0) {
			holder.commentText.setText(getContext().getString(R.string.service_micun_commend, ""));
		} else {
			holder.commentText.setText(ActivityLauncherUtil.formatCount(count));

			// This local value shadows the screenWidth field and comes from the displayMetrics
			// passed to the constructor.
			int screenWidth = displayMetrics.widthPixels;
			FrameLayout.LayoutParams K_params = new FrameLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.array_width), getContext().getResources().getDimensionPixelSize(R.dimen.array_height));
			int E_width = getContext().getResources().getDimensionPixelSize(R.dimen.v4_shuoshuo_commeng_width);
			int v3_padding_ten = getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_ten);
			// The arrow is pushed right so it ends margin pixels from the right edge, where margin
			// is the comment view width plus two v3_padding_ten paddings. The left margin is the
			// screen width minus the arrow width minus that margin.
			int margin = E_width + 2 * v3_padding_ten;
			K_params.setMargins(screenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.array_width) - margin, 0, margin, 0);
			holder.arrowImage.setLayoutParams(K_params);
		}

		holder.commentText.setOnClickListener(new CommentClickListener(this, holder, item, position));

		if (holder.moreInfoLayout.getVisibility() == View.VISIBLE) {
			bindCommentList(holder, item, position, 1);
		}

	}

	/**
	 * needType is passed to the item click listener: 1 for the normal layout and 2 for the ask
	 * layout.
	 */
	private void bindCommentList(ViewHolder holder, TalkItem item, int position, int needType) {
		holder.commentView.setOnAccountClickListener(new CommentSubmitListener(this));

		holder.commentView.showComments(item, false);

		holder.commentView.setOnItemClickListener(new CommentBoxListener(this, item, holder, position, needType));
		holder.commentView.setShowMoreClickListener(new CommentItemListener(this));

		holder.commentView.setOnItemLongClickListener(new EmptyCommentListener(this));
	}

	public void bindReplyButton(ViewHolder holder, TalkItem item, int position) {
		holder.answerButton.setOnClickListener(new PaidCommentClickListener(this, item, holder, position));
	}


	private void bindDeleteButton(TextView deleteButton, TalkItem item) {
		// Only the author's own posts get a delete button.
		if (!UserManager.getInstance().isCurrentAccount(item.getAccount())) {
			deleteButton.setVisibility(View.GONE);
			return;
		}

		Integer talkType;
		Integer _type = item.getType();
		// Must match the type rule in getView, or the delete button would follow a different type
		// than the layout.
		if (forcedType > TYPE_NONE && forcedType != TYPE_SPECIAL) {
			talkType = forcedType;
		} else {
			talkType = _type;
		}

		if (talkType == TYPE_ASK) {
			// 已被打赏且已有评论时不能删除
			if (!StringUtils.isEmpty(item.getDetail_reward())
					&& (item.getComment_list() != null && item.getComment_list().size() > 0)) {
				deleteButton.setVisibility(View.GONE);
			} else {
				deleteButton.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(item.getDetail_reward())) {
					deleteButton.setOnClickListener(new RewardDeleteClickListener(this, item));
				} else {
					deleteButton.setOnClickListener(
							new DeleteMicunClickListener(this, item));
				}
			}

		} else {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new DeleteShuoshuoClickListener(this, item));
		}
	}


	 void deleteTalk(TalkItem item) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(getContext());
		String id = item.getTalk_id();
		// The local cached row is removed before the server request is sent. The id is passed
		// through sqlEscapeString so it is quoted in the where clause.
		db.deleteByWhere(MicunPlaza.class, "talk_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)));

		CheckRequest request = new CheckRequest();
		Bundle data = new Bundle();
		data.putString("talk_id", item.getTalk_id());
		request.send(context, data,
				new SimpleResultCallback(this, request,
						item));

	}

	void requestFollow(TalkItem talk) {
		if (talk == null)
			return;

		PraiseRequest request = new PraiseRequest();
		Bundle data = new Bundle();
		data.putString("talk_id", talk.getTalk_id());

		request.send(getContext(), data,
				new PraiseCallback(this, request, talk));
	}

	/**
	 * Returns false and passes the action to the host when the user is not logged in
	 * (onNeedLogin) or still needs a bound phone (onNeedVerifiedMobile). The caller then stops.
	 */
	 boolean checkCanReply(final CommentAction replyAction) {
		if (!UserManager.getInstance().isLoggedIn(getContext())) {
			listener.onNeedLogin(replyAction);
			return false;
		}

		if (UserManager.getInstance().needsPhoneBinding(getContext())) {
			listener.onNeedVerifiedMobile(replyAction);
			return false;
		}

		return true;
	}

	/**
	 * Same pattern as checkCanReply, but the second check is for missing user info, which is
	 * passed to onNeedUserInfo.
	 */
	 boolean checkCanLike(final CommentAction reportAction) {
		if (!UserManager.getInstance().isLoggedIn(getContext())) {
			listener.onNeedLogin(reportAction);
			return false;
		}

		if (UserManager.getInstance().needsUserInfo(getContext(), false)) {
			listener.onNeedUserInfo(reportAction);
			return false;
		}

		return true;
	}

	void requestDeleteComment(TalkItem talk, TalkComment comment) {
		EventAckRequest request = new EventAckRequest();
		Bundle data = new Bundle();

		data.putString("talk_id", talk.getTalk_id());
		data.putString("commentid", comment.getComment_id());

		request.send(context, data, new RemoveCommentCallback(this,
				request, talk, comment));

	}

	 void showCommentMenu(View anchor, TalkItem talk, TalkComment comment) {

		// A rewarded comment gets a dialog instead of the delete menu.
		if (!StringUtils.isEmpty(comment.getComment_reward())) {
			DialogUtils.showDoubleButtonDialog(context, 0,
					getContext().getString(R.string.prompt),
					getContext().getString(R.string.prompt_delete_reward_comment),
					getContext().getString(R.string.ok), null,
					new NoOpClickListener(this), null);
		} else {
			ArrayList<PopupMenu.ItemBean> menus = new ArrayList<PopupMenu.ItemBean>();

			PopupMenu.ItemBean item = new PopupMenu.ItemBean();
			item.setId(1);
			item.setColor(getContext().getResources().getColor(R.color.del_red));
			item.setValue(getContext().getString(R.string.delete));
			menus.add(item);

			// Any open menu is dismissed before the new one is built, so only one menu shows at a
			// time.
			if (popupMenu != null && popupMenu.isShowing()) {
				popupMenu.dismiss();
			}
			popupMenu = new PopupMenu(getContext());
			popupMenu.setData(anchor, menus);
			popupMenu.setIOnClickListener(new CommentMenuListener(this, talk, comment));
		}
	}

}
