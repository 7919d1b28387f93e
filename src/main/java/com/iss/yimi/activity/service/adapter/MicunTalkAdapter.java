package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.text.method.MyLinkMovementMethod;
import com.google.gson.JsonObject;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.operate.DelCommentOperate;
import com.iss.yimi.activity.service.operate.DelMicunOperate;
import com.iss.yimi.activity.service.operate.NewAddLikeOperate;
import com.iss.yimi.activity.service.operate.NewDelLikeOperate;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.activity.service.view.TalkImgGridView;
import com.iss.yimi.db.model.MicunPlaza;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.operate.BaseOperate.IRequestCallBack;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.AsyncLoadingImage.ILoadingBitmapCallBack;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.ExpressionUtil;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.Utils;
import com.iss.yimi.view.CustomRoundAngleImageView;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.PopupMenu.IOnClickListener;
import com.iss.yimi.view.PopupMenu.ItemBean;
import com.iss.yimi.view.RoundImageView;
import com.iss.yimi.widget.ExpandableTextView;
import com.pelvano.common.utils.ImageManager;
import com.pelvano.common.utils.photoalbum.AlbumCacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * Feed adapter for talk items. Each row shows or hides its sections by an effective type. Like,
 * delete and comment requests report back through mHandler, which refreshes the list.
 */
public class MicunTalkAdapter extends ArrayAdapter<TalkItem> {

	/**
	 * Host actions that rows delegate to. Taps that check for a host do nothing until one is set
	 * through setITalkOperate.
	 */
	public static interface ITalkOperate {
		public void goToMicunDetailOperate(TalkItem talk);

		public void showCommentEditOperate(TextView view, TalkItem talk,
										   TalkComment comment, int position, int type);

		public void goToUserInfoOperate(String account, String name);

		public void goToMicunPubOperate(TalkItem talk);

		public void goToUpdateInfo(ITalkCallBack back);

		public void goInfoFromPatch(String identityUrl);

		public void moreOperate(TalkItem talk);

		public void refresh();

		public void goToLogin(ITalkCallBack back);

		public void goToUpdateMobile(ITalkCallBack back);

		public void goVideoPlay(String url);
	}

	/**
	 * Re-runs an action once the host has finished the login, profile or mobile step it was sent
	 * to.
	 */
	public static interface ITalkCallBack {
		public void doBack();
	}

	/**
	 * Message codes for mHandler. Background request results are posted under these.
	 */
	private final int WHAT_ADD_LIKE = 10000;

	private final int WHAT_DEL_LIKE = 10001;
	private final int WHAT_DEL_IMG = 10002;
	private final int WHAT_DEL_MICUN_FAILD = 10003;
	private final int WHAT_DEL_MICUN_SUCC = 10004;
	private final int WHAT_DEL_COMMENT_FAILD = 10005;
	private final int WHAT_DEL_COMMENT_SUCC = 10006;

	/**
	 * Static, so it is shared by every adapter. When true, the next tap on content text does not
	 * open the detail page. The content click handler clears it after every tap.
	 */
	public static boolean isTextViewHtmlClick;

	private PopupMenu mPopup;
	ITalkOperate mTalkOperate;
	private Handler mHandler;
	public Context mContext;
	private final int LENGTH_GOOD_NUM = 6;
	/**
	 * Expanded state of the content text by list position. It is restored when a recycled row is
	 * bound to that position again.
	 */
	private final SparseBooleanArray mExpanded = new SparseBooleanArray();
	/**
	 * With TYPE_ALL, or any value not above it, each row uses the item's own type. Values 1 to 4
	 * and TYPE_LOOK force one layout on every row.
	 */
	public static int TYPE_ALL = 0;
	public static int TYPE_SHUOSHUO = 1;
	public static int TYPE_ASK = 2;
	public static int TYPE_LONG_ARTICLE = 3;

	/**
	 * Emoji size in pixels. The constructor replaces this default with the v3_emoji_width_height
	 * dimension.
	 */
	private int mSize = 60;

	public static int TYPE_TOPIC = 4;

	/**
	 * As the adapter type, rows still follow each item's own type, but the comment preview is
	 * always hidden.
	 */
	public static int TYPE_HOT_TALK = 101;//热门说说
	public static int TYPE_LOOK = 102;//看看
	private boolean isShowReadDate = true;

	public void setShowReadTime(boolean flag) {
		isShowReadDate = flag;
	}

	/**
	 * metric is kept only for placing the comment arrow. width is read separately from the default
	 * display and drives the image and banner sizes.
	 */
	public MicunTalkAdapter(Context context,
							List<TalkItem> micunItemModelList, DisplayMetrics metric,
							Integer type) {
		super(context, 0, micunItemModelList);
		mContext = context;
		// Level badge drawables, indexed by member level in getView.
		pictures = getContext().getResources().obtainTypedArray(
				R.array.lelve_drawables);
		// Must run before any content text is parsed into face spans.
		ExpressionUtil.getInitialize().init(mContext);
		mSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		this.metric = metric;
		this.mType = type;
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		Log.i("test", "test width:" + width);
		Log.i("test", "test height:" + metrics.heightPixels);
		// Created without a Looper argument, so it handles messages on the thread that runs this
		// constructor. Build the adapter on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

					case WHAT_ADD_LIKE:
						// Built in addPraises. It holds "error" on failure, otherwise the item and
						// the new praise.
						Bundle bundle = (Bundle) msg.obj;
						if (bundle.containsKey("error")) {
							DialogUtils.showToast(getContext(),
									bundle.getString("error"));
							// On failure the list is not refreshed.
							return;
						}
						TalkItem talk = (TalkItem) bundle
								.getSerializable("TalkItem");
						PraiseUser newPraise = (PraiseUser) bundle
								.getSerializable("PraiseUser");
						// A null praise leaves the item unchanged, but the list is still
						// refreshed.
						if (newPraise != null) {
							// Marks the item as liked by the current user, so the next tap on the
							// like button removes the like instead.
							talk.setPraise(newPraise);
							List<PraiseUser> praiseList = talk.getPraise_list();
							praiseList.add(0, newPraise);

							// A count that does not parse is taken as 0, so it becomes 1 here.
							int praiseCount = 0;
							try {
								praiseCount = Integer.parseInt(talk
										.getPraise_count());
							} catch (Exception e) {
								e.printStackTrace();
							}
							praiseCount++;
							talk.setPraise_count(String.valueOf(praiseCount));
						}
						notifyDataSetChanged();
						break;
					case WHAT_DEL_LIKE:
						// On success the item was already updated in delPraises. This case only
						// shows the failure message or refreshes.
						NewDelLikeOperate delLikeOperate = (NewDelLikeOperate) msg.obj;
						if (!delLikeOperate
								.checkSuccessAndShowMsg(getContext())) {
							return;
						}
						notifyDataSetChanged();
						break;

					case WHAT_DEL_MICUN_FAILD:
						BaseOperate delMicunFail = (BaseOperate) msg.obj;
						delMicunFail.checkSuccessAndShowMsg(mContext);
						break;
					case WHAT_DEL_MICUN_SUCC:
						// Removed from the adapter's own list, then the host is asked to reload.
						TalkItem m = (TalkItem) msg.obj;
						remove(m);
						notifyDataSetChanged();
						if (mTalkOperate != null) {
							mTalkOperate.refresh();
						}
						break;
					case WHAT_DEL_COMMENT_FAILD:
						BaseOperate delCommentFail = (BaseOperate) msg.obj;
						delCommentFail.checkSuccessAndShowMsg(mContext);
						break;
					case WHAT_DEL_COMMENT_SUCC:
						// The comment list and count were already changed in delComment.
						notifyDataSetChanged();
						break;

					default:
						break;
				}
			}
		};
	}

	private TypedArray pictures;

	public void setMineDynamic(boolean mineDynamic) {
		this.isMineDynamic = mineDynamic;
	}

	private boolean isMineDynamic;

	public void setMINE(boolean mine) {
		this.isMINE = mine;
	}

	private boolean isMINE = false;

	public void setITalkOperate(ITalkOperate operate) {
		this.mTalkOperate = operate;
	}

	public void setMyLinkMovementMethod() {
		MyLinkMovementMethod.getInstance().setITalkOperate(
				mTalkOperate);
	}

	public DisplayMetrics metric;

	public Integer mType = TYPE_ALL;

	public void setType(Integer type) {
		this.mType = type;
	}

	public Integer width;

	/**
	 * Binds one row. A reused row is reset first. Every section container is then shown or hidden
	 * by the effective type, and the blocks below fill only the containers that ended up visible.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView itemview;
		final TalkItem talk;
		if (convertView == null) {
			itemview = new ItemView();
			// Inflated without a parent, so the layout_ attributes on the XML root are not
			// applied.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.service_micun_list_item, null);
			itemview.layout0 = (LinearLayout) convertView
					.findViewById(R.id.layout_0);
			itemview.reviewTxt = (TextView) convertView
					.findViewById(R.id.micun_item_review_txt);
			itemview.review = (ImageView) convertView.findViewById(R.id.review);
			itemview.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.title_layout);
			itemview.avatar = (RoundImageView) convertView
					.findViewById(R.id.micun_item_avatar);
			itemview.v = (ImageView) convertView.findViewById(R.id.micun_item_v);
			itemview.gradeIamge = (ImageView) convertView
					.findViewById(R.id.grade_iamge);
			itemview.name = (TextView) convertView
					.findViewById(R.id.micun_item_name);
			itemview.time = (TextView) convertView
					.findViewById(R.id.micun_item_time);
			itemview.del = (TextView) convertView
					.findViewById(R.id.micun_item_del);
			itemview.more = (ImageView) convertView
					.findViewById(R.id.micun_item_more);
			itemview.time2 = (TextView) convertView
					.findViewById(R.id.micun_item_time2);
			itemview.del2 = (TextView) convertView
					.findViewById(R.id.micun_item_del2);
			itemview.contextLayout = (LinearLayout) convertView
					.findViewById(R.id.context_layout);
			itemview.content = (ExpandableTextView) convertView
					.findViewById(R.id.micun_item_content);
			itemview.contentAll = (TextView) convertView
					.findViewById(R.id.micun_item_content_all);
			itemview.grid = (TalkImgGridView) convertView
					.findViewById(R.id.micun_item_grid);
			itemview.img = (ImageView) convertView
					.findViewById(R.id.micun_item_img);
			itemview.videoLayout = (FrameLayout) convertView.findViewById(R.id.micun_item_video_layout);
			itemview.videoImg = (ImageView) convertView.findViewById(R.id.micun_item_video_img);
			itemview.longArticleLayout = (FrameLayout) convertView.findViewById(R.id.long_article_layout);
			itemview.longArticleImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.long_article_image);
			itemview.longArticletxt = (TextView) convertView.findViewById(R.id.long_article_txt);

			itemview.auditReason = (TextView) convertView.findViewById(R.id.micun_item_audit_reason);
			itemview.location = (TextView) convertView
					.findViewById(R.id.micun_item_location);
			//说说
			itemview.shuoshuoOperate = (LinearLayout) convertView
					.findViewById(R.id.shuoshuo_operate);
			itemview.heat = (TextView) convertView
					.findViewById(R.id.micun_item_heat);
			itemview.reward = (TextView) convertView
					.findViewById(R.id.micun_item_reward);
			itemview.good = (TextView) convertView
					.findViewById(R.id.micun_item_good);
			itemview.transpond = (TextView) convertView
					.findViewById(R.id.micun_item_transpond);
			itemview.comment = (TextView) convertView
					.findViewById(R.id.micun_item_comment);
			//微悬赏
			itemview.askOperate = (LinearLayout) convertView
					.findViewById(R.id.ask_operate);
			itemview.award = (TextView) convertView
					.findViewById(R.id.micun_item_award);
			itemview.ansewCount = (TextView) convertView
					.findViewById(R.id.micun_item_ansewr_count);
			itemview.iAnsewr = (TextView) convertView
					.findViewById(R.id.micun_item_i_ansewr);
			//更多
			itemview.moreInfo = (FrameLayout) convertView
					.findViewById(R.id.micun_more_info);
			itemview.arror = (ImageView) convertView.findViewById(R.id.arror);
			//以下说说
			itemview.allGoodLinear = (LinearLayout) convertView
					.findViewById(R.id.micun_item_all_good_linear);
			itemview.allGoodView = (GridView) convertView
					.findViewById(R.id.micun_item_all_good_grid);
			itemview.allGoodCountLayout = (LinearLayout) convertView
					.findViewById(R.id.micun_item_all_good_count_layout);
			itemview.allGoodCount = (TextView) convertView
					.findViewById(R.id.micun_item_all_good_count);
			itemview.line = (LinearLayout) convertView
					.findViewById(R.id.line);
			itemview.commentsList = (MicunCommentView) convertView
					.findViewById(R.id.micun_item_comments_list);
			//话题列表
			itemview.topicLayout = (LinearLayout) convertView
					.findViewById(R.id.topic_layout);
			itemview.topicLayoutBg = (LinearLayout) convertView
					.findViewById(R.id.topic_layout_bg);
			itemview.topicTitle = (TextView) convertView
					.findViewById(R.id.topic_title);
			itemview.participationTopic = (TextView) convertView
					.findViewById(R.id.participation_topic);

			//看看
			itemview.lookLayout = convertView.findViewById(R.id.look_layout);
			itemview.lookTxtLayout = convertView.findViewById(R.id.look_txt_layout);
			itemview.lookTitleTxt = convertView.findViewById(R.id.look_title_txt);
			itemview.lookTimeTxt = convertView.findViewById(R.id.look_time_txt);
			itemview.lookImage = convertView.findViewById(R.id.look_image);


			// The content text gets an end ellipsis only above API level 9.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
				itemview.content.setEllipsize(TruncateAt.END);
			}
			convertView.setTag(itemview);
		} else {
			// Recycled row: clear the old text and give the content a fresh reuse tag. Then
			// restore this position's expanded state and hide the toggle until the text view
			// reports whether it is needed.
			itemview = (ItemView) convertView.getTag();
			itemview.content.setText("");
			itemview.content.setTag(R.id.tag_expandable_text_view_reused,
					new Object());
			itemview.content.setExpanded(mExpanded.get(position, false));
			itemview.contentAll.setVisibility(View.GONE);
			itemview.grid.hideImages();
		}

		itemview.content.setVisibility(View.VISIBLE);

		// Looked up on every bind and always hidden.
		TextView txt = (TextView) convertView
				.findViewById(R.id.micun_item_content_txt);
		txt.setVisibility(View.GONE);

		talk = getItem(position);
		// Same rule as in showDel; keep the two in step.
		int type;
		if (mType > TYPE_ALL && mType != TYPE_HOT_TALK) {
			type = mType;
		} else {
			type = talk.getType();
		}
		// Each branch must set every container, because the blocks below test visibility, not the
		// type. A container left untouched keeps the state of the item last bound to this view.
		if (type == TYPE_SHUOSHUO) {
			itemview.gradeIamge.setVisibility(View.VISIBLE);
			itemview.reward.setVisibility(View.VISIBLE);
			itemview.layout0.setVisibility(View.VISIBLE);
			itemview.titleLayout.setVisibility(View.VISIBLE);
			itemview.contextLayout.setVisibility(View.VISIBLE);
			itemview.longArticleLayout.setVisibility(View.GONE);
			itemview.location.setVisibility(View.VISIBLE);
			itemview.shuoshuoOperate.setVisibility(View.VISIBLE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.GONE);
			itemview.moreInfo.setVisibility(View.VISIBLE);
			itemview.topicLayout.setVisibility(View.GONE);
			itemview.lookLayout.setVisibility(View.GONE);
		} else if (type == TYPE_ASK) {
			itemview.gradeIamge.setVisibility(View.VISIBLE);
			itemview.reward.setVisibility(View.GONE);
			itemview.layout0.setVisibility(View.VISIBLE);
			itemview.titleLayout.setVisibility(View.VISIBLE);
			itemview.contextLayout.setVisibility(View.VISIBLE);
			itemview.longArticleLayout.setVisibility(View.GONE);
			itemview.location.setVisibility(View.GONE);
			itemview.shuoshuoOperate.setVisibility(View.GONE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.VISIBLE);
			itemview.moreInfo.setVisibility(View.VISIBLE);
			itemview.topicLayout.setVisibility(View.GONE);
			itemview.lookLayout.setVisibility(View.GONE);
		} else if (type == TYPE_LONG_ARTICLE) {
			itemview.gradeIamge.setVisibility(View.GONE);
			itemview.reward.setVisibility(View.GONE);
			itemview.layout0.setVisibility(View.VISIBLE);
			itemview.titleLayout.setVisibility(View.VISIBLE);
			itemview.contextLayout.setVisibility(View.GONE);
			itemview.longArticleLayout.setVisibility(View.VISIBLE);
			itemview.location.setVisibility(View.GONE);
			itemview.shuoshuoOperate.setVisibility(View.VISIBLE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.GONE);
			itemview.moreInfo.setVisibility(View.GONE);
			itemview.topicLayout.setVisibility(View.GONE);
			itemview.lookLayout.setVisibility(View.GONE);
		} else if (type == TYPE_TOPIC) {
			itemview.layout0.setVisibility(View.GONE);
			itemview.titleLayout.setVisibility(View.GONE);
			itemview.contextLayout.setVisibility(View.GONE);
			itemview.longArticleLayout.setVisibility(View.GONE);
			itemview.location.setVisibility(View.GONE);
			itemview.shuoshuoOperate.setVisibility(View.GONE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.GONE);
			itemview.moreInfo.setVisibility(View.GONE);
			itemview.topicLayout.setVisibility(View.VISIBLE);
			itemview.lookLayout.setVisibility(View.GONE);
		}else if (type == TYPE_HOT_TALK) {
			itemview.gradeIamge.setVisibility(View.VISIBLE);
			itemview.reward.setVisibility(View.VISIBLE);
			itemview.layout0.setVisibility(View.VISIBLE);
			itemview.titleLayout.setVisibility(View.VISIBLE);
			itemview.contextLayout.setVisibility(View.VISIBLE);
			itemview.longArticleLayout.setVisibility(View.GONE);
			itemview.location.setVisibility(View.VISIBLE);
			itemview.shuoshuoOperate.setVisibility(View.VISIBLE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.GONE);
			itemview.moreInfo.setVisibility(View.GONE);
			itemview.topicLayout.setVisibility(View.GONE);
			itemview.lookLayout.setVisibility(View.GONE);
		}else if (type == TYPE_LOOK) {
			itemview.layout0.setVisibility(View.GONE);
			itemview.titleLayout.setVisibility(View.GONE);
			itemview.contextLayout.setVisibility(View.GONE);
			itemview.longArticleLayout.setVisibility(View.GONE);
			itemview.location.setVisibility(View.GONE);
			itemview.shuoshuoOperate.setVisibility(View.GONE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.GONE);
			itemview.moreInfo.setVisibility(View.GONE);
			itemview.topicLayout.setVisibility(View.GONE);
			itemview.lookLayout.setVisibility(View.VISIBLE);
		}
		else {
			// Any other type shows only the top layout, with the header hidden.
			itemview.gradeIamge.setVisibility(View.VISIBLE);
			itemview.reward.setVisibility(View.VISIBLE);
			itemview.layout0.setVisibility(View.VISIBLE);
			itemview.titleLayout.setVisibility(View.GONE);
			itemview.contextLayout.setVisibility(View.GONE);
			itemview.longArticleLayout.setVisibility(View.GONE);
			itemview.location.setVisibility(View.GONE);
			itemview.shuoshuoOperate.setVisibility(View.GONE);
			itemview.transpond.setVisibility(View.GONE);
			itemview.askOperate.setVisibility(View.GONE);
			itemview.moreInfo.setVisibility(View.GONE);
			itemview.topicLayout.setVisibility(View.GONE);
			itemview.lookLayout.setVisibility(View.GONE);
		}
		// Applied after the branches, so it overrides whatever the item's own type chose.
		if (mType == TYPE_HOT_TALK) {
			itemview.moreInfo.setVisibility(View.GONE);
		}
		//头部
		if (itemview.titleLayout.getVisibility() == View.VISIBLE) {
			if (type == TYPE_LONG_ARTICLE) {
				itemview.avatar
						.setImageResource(R.drawable.v7_service_avatar_recommend);
				itemview.avatar.setClickable(false);
			} else {
				itemview.avatar.setClickable(true);
				itemview.avatar.setImageResource(R.drawable.avatar_little);
				itemview.avatar.setTag(talk.getHead_portrait());
				AsyncLoadingImage
						.getInitialize()
						.showImage(
								getContext(),
								itemview.avatar,
								talk.getHead_portrait());
				itemview.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTalkOperate != null) {
							mTalkOperate.goToUserInfoOperate(
									talk.getAccount(),
									talk.getUsername());
						}
					}
				});
			}
			if (itemview.gradeIamge.getVisibility() == View.VISIBLE) {
				// Member level is used directly as the array index. 0 is used when that entry has
				// no resource.
				itemview.gradeIamge.setImageResource(pictures
						.getResourceId(talk.getMember_level(), 0));
			}
			if ("1".equals(talk.getTalk_type())) {
				itemview.v.setVisibility(View.GONE);
			}
			if (type == TYPE_LONG_ARTICLE) {
				itemview.name.setClickable(false);
				if (!StringUtils.isBlank(talk.getAuthor())) {
					itemview.name.setText(talk.getAuthor());
				} else {
					itemview.name.setText(getContext().getString(
							R.string.v7_service_good_txt_recommend));
				}
			} else {
				itemview.name.setClickable(true);
				String username = talk.getUsername();
				if (username == null) {
					username = "";
				}
				SpannableStringBuilder spanableInfo = new SpannableStringBuilder(
						username);
				if ("1".equals(talk.getGrade_type())) {
					// Two spaces are added and the image span covers the last one, leaving one
					// space between the name and the badge. Official accounts show this badge
					// instead of the level image.
					spanableInfo.append("  ");

					Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_yimi_official);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					spanableInfo.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spanableInfo.length() - 1, spanableInfo.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					itemview.gradeIamge.setVisibility(View.GONE);
				} else {
					itemview.gradeIamge.setVisibility(View.VISIBLE);
				}
				itemview.name.setText(spanableInfo);
				itemview.name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTalkOperate != null) {
							mTalkOperate.goToUserInfoOperate(
									talk.getAccount(),
									talk.getUsername());
						}
					}
				});
			}
			itemview.auditReason.setVisibility(View.GONE);
			// The more menu is offered only on other users' posts.
			if (UserManager.getInitialize()
					.isCurrentAccount(talk.getAccount())) {
				itemview.more.setVisibility(View.GONE);
			} else {
				itemview.more.setVisibility(View.VISIBLE);
				itemview.more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTalkOperate != null) {
							mTalkOperate.moreOperate(talk);
						}
					}
				});
			}


			// Own lists: isMineDynamic chooses between the second and the first time/delete pair.
			// The pair not chosen is hidden.
			if (isMINE) {

				if (isMineDynamic) {
					itemview.del.setVisibility(View.GONE);
					showDel(itemview.del2, talk);
					itemview.time.setVisibility(View.GONE);
					itemview.time2.setVisibility(View.VISIBLE);
					itemview.time2.setText(talk.getShow_date());
				} else {
					itemview.del2.setVisibility(View.GONE);
					showDel(itemview.del, talk);
					itemview.time2.setVisibility(View.GONE);
					itemview.time.setVisibility(View.VISIBLE);
					itemview.time.setText(talk.getShow_date());
				}
				itemview.reviewTxt.setVisibility(View.GONE);
				// Status 1 or 2 shows the under-review icon plus a notice chosen by video_flag 1
				// or 2. Status 4 shows the failed icon unless sensitive_flag is 1, and shows the
				// reason when there is one. Any other status hides the icon.
				if(talk.getAudit_status() == 1 || talk.getAudit_status()==2){
					if(talk.getVideo_flag()==1){
						itemview.review.setVisibility(View.VISIBLE);
						itemview.review.setImageResource(R.drawable.v7_video_under_review_icon);
						itemview.reviewTxt.setVisibility(View.VISIBLE);
						itemview.reviewTxt.setText("视频审核中，审核通过后方可在广场查看。");
					}else if(talk.getVideo_flag() == 2){
						itemview.review.setVisibility(View.VISIBLE);
						itemview.review.setImageResource(R.drawable.v7_video_under_review_icon);
						itemview.reviewTxt.setVisibility(View.VISIBLE);
						itemview.reviewTxt.setText("图片审核中，审核通过后方可在广场查看。");
					}else{
						itemview.review.setVisibility(View.GONE);
					}
				}else if(talk.getAudit_status() == 4){
					if(talk.getSensitive_flag()==1){
						itemview.review.setVisibility(View.GONE);
					}else {
						itemview.review.setVisibility(View.VISIBLE);
						itemview.review.setImageResource(R.drawable.v7_video_audit_failed_icon);
					}
					if(!StringUtils.isBlank(talk.getAudit_reason())){
						itemview.auditReason.setVisibility(View.VISIBLE);
						itemview.auditReason.setText(talk.getAudit_reason());
					}else{
						itemview.auditReason.setVisibility(View.GONE);
					}

				}else{
					itemview.review.setVisibility(View.GONE);
				}
			} else {
				itemview.del2.setVisibility(View.GONE);
				showDel(itemview.del, talk);
				itemview.time2.setVisibility(View.GONE);
				itemview.time.setVisibility(View.GONE);
				// Others' lists show no time. reviewTxt appears for status 1 or 2 unless
				// sensitive_flag is 1.
				if(talk.getAudit_status() == 1 || talk.getAudit_status()==2){
					if(talk.getSensitive_flag()==1){
						itemview.reviewTxt.setVisibility(View.GONE);
					}else {
						itemview.reviewTxt.setVisibility(View.VISIBLE);
					}
				}else{
					itemview.reviewTxt.setVisibility(View.GONE);
				}
			}
		}	//内容（图片、视频）
		// A video list takes precedence over photos. Status 4 replaces the media with a
		// placeholder, and tapping it only shows a toast.
		if (itemview.contextLayout.getVisibility() == View.VISIBLE) {
			showContent(itemview, talk, position, type);
			if(talk.getVideo_list()!=null && talk.getVideo_list().size()>0){
				if(talk.getAudit_status()==4){
					itemview.videoLayout.setVisibility(View.GONE);
					itemview.videoImg.setVisibility(View.GONE);
					itemview.grid.setVisibility(View.GONE);
					itemview.img.setVisibility(View.VISIBLE);
					itemview.img.setImageResource(R.drawable.v7_video_audit_failed_img);
					itemview.img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.showToast(getContext(),
									"审核未通过");
						}
					});
				}else {
					itemview.img.setVisibility(View.GONE);
					itemview.grid.setVisibility(View.GONE);
					showVideo(itemview, talk);
				}

			}else{
				// With status 4, the placeholder appears only when the item has photos. With no
				// media, nothing is shown.
				if(talk.getAudit_status()==4){
					itemview.videoLayout.setVisibility(View.GONE);
					itemview.videoImg.setVisibility(View.GONE);
					itemview.grid.setVisibility(View.GONE);
					itemview.img.setVisibility(View.GONE);
					if(talk.getPhoto_list() != null && talk.getPhoto_list().size() > 0) {
						itemview.img.setVisibility(View.VISIBLE);
						itemview.img.setImageResource(R.drawable.v7_video_audit_failed_img);
						itemview.img.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtils.showToast(getContext(),
										"审核未通过");
							}
						});
					}
				}else {
					itemview.videoLayout.setVisibility(View.GONE);
					itemview.videoImg.setVisibility(View.GONE);
					showImages(itemview, talk);
				}

			}
			// Opens the detail page unless a link in the text just handled the tap. The flag is
			// reset either way.
			itemview.content.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mTalkOperate != null
							&& !isTextViewHtmlClick) {
						mTalkOperate.goToMicunDetailOperate(talk);
					}
					isTextViewHtmlClick = false;
				}
			});

			// The movement method is a shared singleton, so it is given the current mTalkOperate
			// on every bind.
			itemview.content.setMovementMethod(MyLinkMovementMethod.getInstance());
			MyLinkMovementMethod.getInstance().setITalkOperate(
					mTalkOperate);
		}
		//长文章
		if (itemview.longArticleLayout.getVisibility() == View.VISIBLE) {
			itemview.longArticletxt.setText(talk.getTitle());
			// Loaded at the screen width minus 24 px.
			AsyncLoadingImage
					.getInitialize()
					.showImage(
							getContext(),
							itemview.longArticleImage,
							talk.getPic_url(), width - 24, true);
		}
		//地址
		if (itemview.location.getVisibility() == View.VISIBLE) {
			// Hidden when blank, even though the type branch made it visible.
			if (!StringUtils.isBlank(talk.getLocation())) {
				itemview.location.setVisibility(View.VISIBLE);
				itemview.location.setText(talk.getLocation());
			} else {
				itemview.location.setVisibility(View.GONE);
			}
		}
		//说说
		if (itemview.shuoshuoOperate.getVisibility() == View.VISIBLE) {
			// A null heat shows as 0.
			int hotCount = talk.getHot() == null ? 0 : talk.getHot();
			itemview.heat.setText(Utils.getCountTxt(hotCount));
			if (!StringUtils.isBlank(talk.getReward())) {
				itemview.reward.setText(talk.getReward());
			} else {
				itemview.reward.setVisibility(View.GONE);
			}
			showShare(itemview, talk);
			showPraises(itemview, talk, false); // 显示喜欢
			showComment(itemview, talk, position);
		}
		//悬赏
		if (itemview.askOperate.getVisibility() == View.VISIBLE) {
			if (!StringUtils.isBlank(talk.getReward())) {
				itemview.award.setVisibility(View.VISIBLE);
				itemview.award.setText(talk.getReward());
			} else {
				// INVISIBLE rather than GONE, so the row keeps its spacing when there is no
				// reward.
				itemview.award.setVisibility(View.INVISIBLE);
			}
			itemview.ansewCount.setText(getContext().getString(R.string.v7_service_ansewr_count, talk.getComment_count()));
			// Authors cannot answer their own question.
			if (UserManager.getInitialize().isCurrentAccount(talk.getAccount())) {
				itemview.iAnsewr.setVisibility(View.GONE);
			} else {
				itemview.iAnsewr.setVisibility(View.VISIBLE);
				iAnsewrClick(itemview, talk, position);
			}
			showCommentList(itemview, talk, position, 2);
		}
		//更多信息
		if (itemview.moreInfo.getVisibility() == View.VISIBLE) {
			// Runs after showComment, which already filled the preview while this was visible. The
			// preview is hidden when there are no comments.
			if (talk.getComment_list() == null
					|| talk.getComment_list().size() == 0) {
				itemview.moreInfo.setVisibility(View.GONE);
			} else {
				itemview.moreInfo.setVisibility(View.VISIBLE);
			}
		}
		//话题列表
		if (itemview.topicLayout.getVisibility() == View.VISIBLE) {
			// Advert type 4 shows the participation label.
			if(talk.getAdvert_type()==4){
				itemview.participationTopic.setVisibility(View.VISIBLE);
			}else{
				itemview.participationTopic.setVisibility(View.GONE);
			}
			itemview.topicTitle.setText(talk.getTitle());
			final String image_url = talk.getPic_url();
			// The banner is full width at a 2:1 ratio. For example, a width of 1080 px gives a
			// height of 540 px.
			LayoutParams parameter = new LayoutParams(
					width, width / 2);
			itemview.topicLayoutBg.setLayoutParams(parameter);
			final LinearLayout itemview_layout = itemview.topicLayoutBg;
			itemview_layout.setTag(image_url);
			String imgName = FileManager.getInitialize().formatUrl(image_url);
			final String imgCachePath = FileManager.getInitialize()
					.getDir(mContext,
							"/YIMI/cache/img/")
					+ imgName;
			AsyncLoadingImage.getInitialize().loadingBitmap(mContext, image_url, imgCachePath, 0, new ILoadingBitmapCallBack() {
				@Override
				public void showBitmap(Bitmap bitmap, String url) {
					if (image_url == null || !image_url.equals(itemview_layout.getTag())) {
						return;
					}
					Drawable shuoshuoOnDetailBg = new BitmapDrawable(bitmap);
					shuoshuoOnDetailBg.setBounds(0, 0, width, width / 2);
					itemview_layout.setBackground(shuoshuoOnDetailBg);
				}
			});
		}

		//看看
		if (itemview.lookLayout.getVisibility() == View.VISIBLE) {
			itemview.lookTitleTxt.setText(talk.getTitle());
			itemview.lookTimeTxt.setText(talk.getShow_date());

			// Sizes scale from a 375-unit-wide design, with the image at 144 by 90 units. For
			// example, a width of 1080 gives 414 by 259 px. The text fills the remaining width at
			// the same height, less a right margin.
			LayoutParams lp = new LayoutParams((144 * width / 375), (90 * width / 375));
			itemview.lookImage.setLayoutParams(lp);
			LayoutParams txtLp = new LayoutParams(LayoutParams.WRAP_CONTENT, (90 * width / 375));
			txtLp.weight = 1;
			txtLp.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.v3_padding_12), 0);
			itemview.lookTxtLayout.setLayoutParams(txtLp);
			// Placeholder set before the load starts.
			itemview.lookImage.setImageResource(R.drawable.v7_service_look_image_default);

			AsyncLoadingImage
					.getInitialize()
					.showImage(
							getContext(),
							itemview.lookImage,
							talk.getPic_url(), 144 * width / 375, true);
		}
		return convertView;
	}

	//显示内容
	private void showContent(final ItemView itemview, final TalkItem talk, final int position, int type) {
		// Builds the content spans and wires expand/collapse. Rows are recycled, so every listener
		// compares the position it was built for with the view's current tag and ignores stale
		// events.
		itemview.content.setTag(position);

		String topic = "";
		// With a topic, the text starts with a link whose href is a JSON object holding topic_id
		// and topic_title, followed by a space. The link handler reads this href.
		if (!StringUtils.isBlank(talk.getTopic_id())) {
			JsonObject object = new JsonObject();
			object.addProperty("topic_id", talk.getTopic_id());
			object.addProperty("topic_title", talk.getTopic_title());
			topic = "<a href='" + object.toString().replace("'", "\\u0027") + "'>" + talk.getTopic_title() + "</a> ";
		}
		// The content is trimmed; the topic prefix is not.
		String contentStr = topic + talk.getContent().trim();
		// Parsed in this order: emoji codes, then expression strings, then face images at mSize
		// px.
		String parseEmojiString = EmojiParser.getInstance(getContext()).parse(contentStr);
		SpannableStringBuilder spannableString = ExpressionUtil.getInitialize().parseFaceByText(getContext(),
				ParseEmojiMsgUtil.getExpressionString(getContext(), parseEmojiString), mSize);

		// The top margin is normally padding_12. It becomes padding_9 when an ask or top icon is
		// added.
		int desiredHeight = getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_12);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, desiredHeight, 0, 0);

		int desiredHeight2 = getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_9);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param2.setMargins(0, desiredHeight2, 0, 0);

		itemview.content.setLayoutParams(param);
		if (type == TYPE_ASK) {
			spannableString = ExpressionUtil.getInitialize().addDrawable(getContext(), spannableString, R.drawable.v7_ask_icon, ImageSpan.ALIGN_BASELINE);
			itemview.content.setLayoutParams(param2);
		}
		// A top item gets the feature icon. An ask item that is also top gets both icons.
		if (talk.getTop() == 1) {
			spannableString = ExpressionUtil.getInitialize().addDrawable(getContext(), spannableString, R.drawable.v7_feature_icon, ImageSpan.ALIGN_BASELINE);
			itemview.content.setLayoutParams(param2);
		}


		itemview.content.setText(spannableString);

		itemview.content
				.setOnExpandListener(
						new ExpandableTextView.OnExpandListener() {
							@Override
							public void onExpand(
									ExpandableTextView view) {
								if (((Integer) view.getTag()) != position) {
									return;
								}
								// Recorded so the state survives recycling.
								mExpanded.put(position, true);
								itemview.contentAll
										.setText(getContext()
												.getResources()
												.getString(
														R.string.micun_talk_content_constriction));
							}
						})
				.setOnCollapseListener(
						new ExpandableTextView.OnCollapseListener() {
							@Override
							public void onCollapse(
									ExpandableTextView view) {
								if (((Integer) view.getTag()) != position) {
									return;
								}
								mExpanded.put(position, false);
								itemview.contentAll
										.setText(getContext()
												.getResources()
												.getString(
														R.string.micun_talk_content_expand));
							}
						})
				.setOnShowChangeListener(
						new ExpandableTextView.OnShowChangeListener() {
							@Override
							public void onChange(boolean hasShow, boolean isExpand, int positionTemp) {
								// positionTemp comes from the text view. A mismatch means the view
								// now shows another row.
								if (position != positionTemp) {
									return;
								}
								if (isExpand) {
									itemview.contentAll
											.setText(getContext()
													.getResources()
													.getString(
															R.string.micun_talk_content_constriction));
								} else {
									itemview.contentAll
											.setText(getContext()
													.getResources()
													.getString(
															R.string.micun_talk_content_expand));
								}
								// hasShow decides whether the toggle appears at all; isExpand only
								// picks its label.
								if (hasShow) {
									itemview.contentAll
											.setVisibility(View.VISIBLE);
								} else {
									itemview.contentAll
											.setVisibility(View.GONE);
								}
							}
						});

		itemview.contentAll.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemview.content.toggle();
					}
				});
	}

	//显示转发
	private void showShare(final ItemView itemview, final TalkItem talk) {
		//转发
		if (talk.getShare_count().equals("0")) {
			// A count of "0" shows the plain share label instead of a number.
			itemview.transpond.setText(getContext().getString(
					R.string.service_micun_share, ""));
		} else if (talk.getShare_count().length() >= 4) {
			// Counts of four or more characters go through getCountTxt, with 1000 used when the
			// text does not parse. Shorter counts are shown exactly as received.
			int model = 1000;
			try {
				model = Integer.parseInt(talk.getShare_count());
			} catch (Exception e) {
				e.printStackTrace();
			}
			itemview.transpond.setText(Utils.getCountTxt(model));
		} else {
			itemview.transpond.setText(talk.getShare_count());
		}
		itemview.transpond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTalkOperate != null) {
					mTalkOperate
							.goToMicunPubOperate(talk);
				}
			}
		});
	}

	//显示图片
	private void showImages(final ItemView itemview,
							final TalkItem talk) {
		// One photo gives a single image sized to its bitmap. Two or more use the grid. None hides
		// both.
		final List<Photo> photoList = talk.getPhoto_list();
		int len = photoList.size();
		if (len == 1) {
			itemview.img.setVisibility(View.VISIBLE);
			itemview.img.setImageResource(R.drawable.v4_default_pic);
			itemview.grid.setVisibility(View.GONE);
			Photo p = photoList.get(0);
			final String imgUrl = p.getThumbnail_img();
			itemview.img.setTag(imgUrl);
			final String imgCachePath = FileManager.getInitialize().getImgPath(
					getContext(), p.getThumbnail_img());
			AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), p.getThumbnail_img(),
					imgCachePath, 0, new ILoadingBitmapCallBack() {
						public void showBitmap(Bitmap bitmap, String url) {
							// The tag check drops bitmaps that arrive after the view was rebound
							// to another URL.
							if (itemview.img.getTag().equals(url)) {
								int bitmapWidth = bitmap.getWidth();
								int bitmapHeight = bitmap.getHeight();
								// Landscape keeps maxWidth and scales the height. Portrait scales
								// the width so the height ends near maxWidth. For example, with
								// maxWidth 600, 800x400 gives 600x300 and 400x800 gives 300x600.
								int maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.micun_max_width);
								if (bitmapWidth <= bitmapHeight) {
									maxWidth = (maxWidth * bitmapWidth) / bitmapHeight;
								}
								int bitmapHeightNew = maxWidth * bitmapHeight / bitmapWidth;
								try {
									// The cached file is resized in place; source and target are
									// the same path.
									Bitmap resized = ImageManager.getInitialize().resizeBitmap(imgCachePath, imgCachePath,
											maxWidth, bitmapHeightNew);
									itemview.img.setImageBitmap(ImageManager.getInitialize().resizeBitmap(getContext(), resized, maxWidth, imgCachePath));
								} catch (IOException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					});
			itemview.img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes every photo, using the original URL when present and the thumbnail
					// otherwise. The viewer opens at index 0.
					List<String> imgUrls = new ArrayList<String>();
					for (Photo p : photoList) {
						String originUrl = p.getImg();
						if (TextUtils.isEmpty(originUrl)) {
							imgUrls.add(p.getThumbnail_img());
						} else {
							imgUrls.add(originUrl);
						}
					}
					Intent intent = new Intent(getContext(), PicActivity.class);
					intent.putStringArrayListExtra("pics", (ArrayList<String>) imgUrls);
					intent.putExtra("index", 0);
					// Required because startActivity is called on the adapter's context, which
					// need not be an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			});
		} else if (len > 1) {
			itemview.img.setVisibility(View.GONE);
			itemview.grid.setVisibility(View.VISIBLE);
			itemview.grid.bindImages(getContext(), talk);
			// Lets the grid request a refresh of the whole list.
			itemview.grid
					.setOnNotifyDataSetChanged(new TalkImgGridView.OnNotifyDataSetChangedListener() {
						@Override
						public void onDataChanged() {
							notifyDataSetChanged();
						}
					});
		} else {
			itemview.img.setVisibility(View.GONE);
			itemview.grid.setVisibility(View.GONE);
		}
	}

	/**
	 * The cover comes from the first photo when there is one; otherwise it is loaded from the
	 * first video URL. A tap plays the first video.
	 */
	private void showVideo(final ItemView itemview,
						   final TalkItem talk) {
		if (talk.getVideo_list() != null && talk.getVideo_list().size() > 0) {
			itemview.videoLayout.setVisibility(View.VISIBLE);
			itemview.videoImg.setVisibility(View.VISIBLE);
			if(talk.getPhoto_list() != null && talk.getPhoto_list().size() > 0) {
				Photo p = talk.getPhoto_list().get(0);
				final String imgUrl = p.getThumbnail_img();
				itemview.videoImg.setTag(imgUrl);
				final String imgCachePath = FileManager.getInitialize().getImgPath(
						getContext(), p.getThumbnail_img());
				AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), p.getThumbnail_img(),
						imgCachePath, 0, new ILoadingBitmapCallBack() {
							public void showBitmap(Bitmap bitmap, String url) {
								if (itemview.videoImg.getTag().equals(url)) {
									int bitmapWidth = bitmap.getWidth();
									int bitmapHeight = bitmap.getHeight();
									int maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.micun_max_width);
									if (bitmapWidth <= bitmapHeight) {
										maxWidth = (maxWidth * bitmapWidth) / bitmapHeight;
									}
									int bitmapHeightNew = maxWidth * bitmapHeight / bitmapWidth;
									try {
										Bitmap resized = ImageManager.getInitialize().resizeBitmap(imgCachePath, imgCachePath,
												maxWidth, bitmapHeightNew);
										itemview.videoImg.setImageBitmap(ImageManager.getInitialize().resizeBitmap(getContext(), resized, maxWidth, imgCachePath));
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}
						});
			}else{
				AlbumCacheManager.getInitialize().loadingSource(itemview.videoImg, talk.getVideo_list().get(0), 1);
			}



			itemview.videoImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String videoUrl = talk.getVideo_list().get(0);
					if(mTalkOperate != null){
						mTalkOperate
								.goVideoPlay(videoUrl);
					}
				}
			});
		} else {
			itemview.videoLayout.setVisibility(View.GONE);
			itemview.videoImg.setVisibility(View.GONE);
		}

	}

	/**
	 * Always shows the divider.
	 */
	private void showLine(ItemView itemview, TalkItem talk) {
		itemview.line.setVisibility(View.VISIBLE);
	}

	//显示喜欢
	private void showPraises(final ItemView itemview,
							 final TalkItem talk, boolean isTalkDetail) {
		// When the count is 0 or does not parse but the list is not empty, the list size is used.
		// For example, "0" with 3 praises shows 3.
		showLine(itemview, talk);
		List<PraiseUser> praiseList = talk.getPraise_list();
		int praiseCount = 0;
		try {
			praiseCount = Integer.parseInt(talk.getPraise_count());
		} catch (Exception e) {
		}
		if (praiseCount == 0 && praiseList.size() > 0) {
			praiseCount = praiseList.size();
		}
		if (praiseCount == 0) {
			itemview.good.setText(getContext().getString(
					R.string.service_micun_good, ""));
		} else {
			itemview.good.setText(Utils.getCountTxt(praiseCount));
		}
		itemview.good.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// After a login or profile step, the callback clicks this button again to retry.
				ITalkCallBack callBack = new ITalkCallBack() {
					@Override
					public void doBack() {
						v.performClick();
					}
				};
				if (!verifyLoginInfo(callBack)) {
					return;
				}
				// No own praise means not yet liked, so a tap adds a like; otherwise it removes
				// it.
				if (talk.getPraise() == null) {
					addPraises(talk);
				} else {
					delPraises(talk);
				}
			}
		});


		// Always hidden here.
		itemview.allGoodLinear.setVisibility(View.GONE);
	}

	//显示评论
	private void showComment(final ItemView itemview,
							 final TalkItem talk, final int position) {
		// Same fallback as for praises: a zero or unparseable count with a non-empty list shows
		// the list size.
		showLine(itemview, talk);
		int commentCount = 0;
		try {
			commentCount = Integer.parseInt(talk.getComment_count());
		} catch (Exception e) {
		}
		if (commentCount == 0 && talk.getComment_list().size() > 0) {
			commentCount = talk.getComment_list().size();
		}
		if (commentCount == 0) {
			itemview.comment.setText(getContext().getString(
					R.string.service_micun_commend, ""));
		} else {
			itemview.comment.setText(Utils.getCountTxt(commentCount));

			// The arrow sits left of the comment button. Right margin is the button width plus
			// twice padding_ten; left margin is the screen width minus the arrow width minus that.
			// For example, screen 1080, arrow 30, button 150 and padding 10 give right 170 and
			// left 880.
			int screenWidth = metric.widthPixels;
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.array_width), getContext().getResources().getDimensionPixelSize(R.dimen.array_height));
			int marginRight = getContext().getResources().getDimensionPixelSize(R.dimen.v4_shuoshuo_commeng_width) + getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_ten) * 2;
			param.setMargins(screenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.array_width) - marginRight, 0, marginRight, 0);
			itemview.arror.setLayoutParams(param);

		}
		itemview.comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes itself to each check, so the chain resumes after every step until both
				// checks pass.
				ITalkCallBack callBack = new ITalkCallBack() {
					@Override
					public void doBack() {
						if (!verifyLoginInfo(this)) {
							return;
						}
						if (!verifyLoginMobile(this)) {
							return;
						}
						if (mTalkOperate != null) {
							mTalkOperate.showCommentEditOperate(itemview.comment, talk, null,
									position, 1);
						}
					}
				};
				if (!verifyLoginInfo(callBack)) {
					return;
				}
				if (!verifyLoginMobile(callBack)) {
					return;
				}
				if (mTalkOperate != null) {
					mTalkOperate.showCommentEditOperate(itemview.comment, talk, null,
							position, 1);
				}
			}
		});

		if (itemview.moreInfo.getVisibility() == View.VISIBLE) {
			showCommentList(itemview, talk, position, 1);
		}

	}

	/**
	 * Wires the comment preview. type is passed unchanged to the comment editor.
	 */
	private void showCommentList(final ItemView itemview, final TalkItem talk, final int position, final int type) {
		itemview.commentsList
				.setOnAccountClickListener(new MicunCommentView.OnAccountClickListener() {
					@Override
					public void onAccountClick(final String account,
											   final String name) {
						// Viewing a profile needs login and a complete profile, but not a verified
						// mobile.
						if (!verifyLoginInfo(new ITalkCallBack() {
							@Override
							public void doBack() {
								if (mTalkOperate != null) {
									mTalkOperate.goToUserInfoOperate(account, name);
								}
							}
						})) {
							return;
						}
						if (mTalkOperate != null) {
							mTalkOperate
									.goToUserInfoOperate(account, name);
						}
					}
				});
		itemview.commentsList.showComments(talk, false);
		itemview.commentsList
				.setOnItemClickListener(new MicunCommentView.OnItemClickListener() {
					@Override
					public void onItemClick(final TalkComment comment) {
						// Comments on long articles do nothing when tapped.
						if (talk.getType() == TYPE_LONG_ARTICLE) {
							return;
						}
						ITalkCallBack callBack = new ITalkCallBack() {
							@Override
							public void doBack() {
								if (!verifyLoginInfo(this)) {
									return;
								}
								if (!verifyLoginMobile(this)) {
									return;
								}
								// An own comment opens the delete popup. Others open the reply
								// editor, except on ask items.
								if (UserManager.getInitialize()
										.isCurrentAccount(comment.getAccount())) {
									showPopup(itemview.v, talk,
											comment);
								} else {
									if (mTalkOperate != null && talk.getType() != TYPE_ASK) {
										mTalkOperate.showCommentEditOperate(
												itemview.comment, talk, comment, position, type);
									}
								}
							}
						};
						if (!verifyLoginInfo(callBack)) {
							return;
						}
						if (!verifyLoginMobile(callBack)) {
							return;
						}
						if (UserManager.getInitialize().isCurrentAccount(comment.getAccount())) {
							showPopup(itemview.v, talk, comment);
						} else {
							if (mTalkOperate != null && talk.getType() != TYPE_ASK) {
								mTalkOperate.showCommentEditOperate(
										itemview.comment, talk, comment, position, type);
							}
						}
					}
				});
		itemview.commentsList
				.setShowMoreClickListener(new MicunCommentView.OnShowMoreClickListener() {
					@Override
					public void onShowMore(TalkItem talk) {
						if (mTalkOperate != null) {
							mTalkOperate
									.goToMicunDetailOperate(talk);
						}
					}
				});
		itemview.commentsList
				.setOnItemLongClickListener(new MicunCommentView.OnItemLongClickListener() {
					@Override
					public void onItemLongClick(TalkComment comment) {

					}
				});
	}

	//悬赏回复
	public void iAnsewrClick(final ItemView itemview, final TalkItem talk, final int position) {
		// The callback also rejects the author, because after logging in the user may turn out to
		// own the post. The button itself is hidden for own posts in getView.
		itemview.iAnsewr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ITalkCallBack callBack = new ITalkCallBack() {
					@Override
					public void doBack() {
						if (!verifyLoginInfo(this)) {
							return;
						}
						if (!verifyLoginMobile(this)) {
							return;
						}
						if (UserManager.getInitialize().isCurrentAccount(talk.getAccount())) {
							return;
						}
						if (mTalkOperate != null) {
							mTalkOperate.showCommentEditOperate(
									itemview.iAnsewr, talk, null, position, 2);
						}
					}
				};
				if (!verifyLoginInfo(callBack)) {
					return;
				}
				if (!verifyLoginMobile(callBack)) {
					return;
				}
				if (mTalkOperate != null) {
					mTalkOperate.showCommentEditOperate(
							itemview.iAnsewr, talk, null, position, 2);
				}
			}
		});
	}


	//删除说说
	private void showDel(TextView delView, final TalkItem talk) {
		// Only the author sees delete. An ask with a detail reward and at least one answer cannot
		// be deleted. An ask with a reward gets the reward prompt; other asks and all other types
		// get a plain confirm.
		if (!UserManager.getInitialize()
				.isCurrentAccount(talk.getAccount())) {
			delView.setVisibility(View.GONE);
			return;
		}
		int type;
		if (mType > TYPE_ALL && mType != TYPE_HOT_TALK) {
			type = mType;
		} else {
			type = talk.getType();
		}
		if (type == TYPE_ASK) {
			if (!StringUtils.isBlank(talk.getDetail_reward())
					&& talk.getComment_list() != null
					&& talk.getComment_list().size() > 0) {
				delView.setVisibility(View.GONE);
				return;
			} else {
				delView.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isBlank(talk.getDetail_reward())) {
				delView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.showDeleteAskDialog(
								mContext,
								0,
								true,
								getContext().getString(
										R.string.prompt),
								"确认删除悬赏问答?",
								"删除后悬赏工钱不会返还",
								getContext().getString(
										R.string.ok),
								getContext()
										.getString(
												R.string.cancel),
								null,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										delMicun(talk);
									}
								}, null, null, null, null);
					}
				});
			} else {
				delView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils
								.showDoubleButtonDialog(
										mContext,
										0,
										getContext()
												.getString(
														R.string.prompt),
										getContext()
												.getString(
														R.string.prompt_delete_micun_ask),
										getContext()
												.getString(
														R.string.ok),
										getContext()
												.getString(
														R.string.cancel),
										new OnClickListener() {
											@Override
											public void onClick(
													View v) {
												delMicun(talk);
											}
										}, null);
					}
				});
			}
		} else {
			delView.setVisibility(View.VISIBLE);
			delView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils
							.showDoubleButtonDialog(
									mContext,
									0,
									getContext()
											.getString(
													R.string.prompt),
									getContext()
											.getString(
													R.string.prompt_delete_micun_shuoshuo),
									getContext()
											.getString(
													R.string.ok),
									getContext()
											.getString(
													R.string.cancel),
									new OnClickListener() {
										@Override
										public void onClick(
												View v) {
											delMicun(talk);
										}
									}, null);
				}
			});
		}
	}

	//添加喜欢
	private void addPraises(final TalkItem talk) {
		// A null item is ignored. The result is posted to mHandler, which applies it and
		// refreshes.
		if (talk == null) {
			return;
		}
		final NewAddLikeOperate like = new NewAddLikeOperate();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talk.getTalk_id());
		like.request(getContext(), bundle, new IRequestCallBack() {
			@Override
			public void doingCallBack() {
				if (like != null) {
					Bundle data = new Bundle();
					if (!like.isSuccess()) {
						data.putString("error",
								like.getErrorMsg() != null ? like.getErrorMsg()
										: "赞失败");
					}
					data.putSerializable("TalkItem", talk);
					data.putSerializable("PraiseUser", like.getPraise());
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_ADD_LIKE, data));
				}
			}
		});
	}

	//删除说说
	private void delMicun(final TalkItem talk) {
		// The cached plaza row for this id is deleted before the request is sent, whatever the
		// request's result.
		FinalDb db = DatabaseManager.getInstance().createDatabase(getContext());
		String talk_id = talk.getTalk_id();
		db.deleteByWhere(MicunPlaza.class, "talk_id=" +
				talk_id);
		final DelMicunOperate del = new DelMicunOperate();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talk.getTalk_id());
		del.request(mContext, bundle, new IRequestCallBack() {
			@Override
			public void doingCallBack() {
				if (del != null && del.isSuccess()) {
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_DEL_MICUN_SUCC, talk));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_DEL_MICUN_FAILD, del));
				}
			}
		});
	}


	//删除评论
	private void delComment(final TalkItem talk,
							final TalkComment comment) {
		// The model is updated in the request callback; the handler only refreshes. The count
		// drops by one and is floored at 0, so an unparseable count stays 0.
		final DelCommentOperate del = new DelCommentOperate();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talk.getTalk_id());
		bundle.putString("commentid", comment.getComment_id());
		del.request(mContext, bundle, new IRequestCallBack() {
			@Override
			public void doingCallBack() {
				if (del != null && del.isSuccess()) {
					talk.getComment_list().remove(comment);
					int size = 0;
					try {
						size = Integer.parseInt(talk.getComment_count());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (--size < 0) {
						size = 0;
					}
					talk.setComment_count(String.valueOf(size));
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_DEL_COMMENT_SUCC));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_DEL_COMMENT_FAILD, del));
				}
			}
		});
	}

	//删除喜欢
	private void delPraises(final TalkItem talk) {
		// Needs the current user's praise, which is removed from the list by that object. The
		// handler receives the operate whether or not the request succeeded.
		if (talk == null) {
			return;
		}
		final PraiseUser praise = talk.getPraise();
		if (praise == null) {
			return;
		}
		final NewDelLikeOperate like = new NewDelLikeOperate();
		Bundle bundle = new Bundle();
		bundle.putString("talk_id", talk.getTalk_id());
		like.request(getContext(), bundle, new IRequestCallBack() {
			@Override
			public void doingCallBack() {
				if (like != null) {
					if (like.isSuccess()) {
						talk.getPraise_list().remove(praise);
						talk.setPraise(null);
						int praiseCount = 0;

						try {
							praiseCount = Integer.parseInt(talk
									.getPraise_count());
						} catch (Exception e) {
							e.printStackTrace();
						}
						praiseCount--;
						if (praiseCount < 0) {
							praiseCount = 0;
						}
						talk.setPraise_count(String.valueOf(praiseCount));
					}
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_DEL_LIKE, like));
				}
			}
		});
	}

	//核实登录用户信息
	private boolean verifyLoginInfo(ITalkCallBack callBack) {
		// Returns true only when the user is logged in and the profile needs no update. Otherwise
		// it sends the host to the matching step with callBack and returns false. Expects
		// mTalkOperate to be set.
		if (!UserManager.getInitialize().isLogin(getContext())) {
			mTalkOperate.goToLogin(callBack);
			return false;
		}
		if (UserManager.getInitialize().needsUserInfo(getContext(), false)) {
			mTalkOperate.goToUpdateInfo(callBack);
			return false;
		}
		return true;
	}

	//手机验证
	private boolean verifyLoginMobile(ITalkCallBack callBack) {
		// Same as verifyLoginInfo, with a bound mobile checked instead of the profile.
		if (!UserManager.getInitialize().isLogin(getContext())) {
			mTalkOperate.goToLogin(callBack);
			return false;
		}
		if (UserManager.getInitialize().needsPhoneBinding(getContext())) { // 手机验证
			mTalkOperate.goToUpdateMobile(callBack);
			return false;
		}
		return true;
	}

	//弹出评论
	private void showPopup(final View view, final TalkItem talk,
						   final TalkComment comment) {
		// A comment with a reward cannot be deleted; only a prompt with OK is shown. Otherwise a
		// one-item menu appears, and id 1 deletes.
		if (!StringUtils.isBlank(comment.getComment_reward())) {
			DialogUtils.showDoubleButtonDialog(
					mContext,
					0,
					getContext().getString(R.string.prompt),
					getContext().getString(
							R.string.prompt_delete_reward_comment),
					getContext().getString(R.string.ok), null,
					new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}, null);
			return;
		} else {
			ArrayList<ItemBean> items = new ArrayList<ItemBean>();
			ItemBean deleteItem = new ItemBean();
			deleteItem.setId(1);
			deleteItem.setColor(getContext().getResources().getColor(R.color.del_red));
			deleteItem.setValue(getContext().getString(R.string.delete));
			items.add(deleteItem);
			// Keeps at most one popup open.
			if (mPopup != null && mPopup.isShowing()) {
				mPopup.dismiss();
			}
			mPopup = new PopupMenu(getContext());
			mPopup.setData(view, items);
			mPopup.setIOnClickListener(new IOnClickListener() {
				@Override
				public void onClick(View view, ItemBean item) {
					if (item.getId() == 1) {
						delComment(talk, comment);
					}
				}
			});
		}
	}

	//定义变量
	public class ItemView {
		/**
		 * View holder stored as the row's tag.
		 */
		LinearLayout layout0;
		ImageView review;
		TextView reviewTxt;
		LinearLayout titleLayout;
		RoundImageView avatar;
		ImageView v;
		ImageView gradeIamge;
		TextView name;
		TextView time;
		TextView del;
		TextView time2;
		TextView del2;
		ImageView more;
		LinearLayout contextLayout;
		ExpandableTextView content;
		TextView contentAll;
		TalkImgGridView grid;
		ImageView img;

		FrameLayout videoLayout;
		ImageView videoImg;

		FrameLayout longArticleLayout;
		CustomRoundAngleImageView longArticleImage;
		TextView longArticletxt;

		TextView auditReason;

		TextView location;
		LinearLayout shuoshuoOperate;
		TextView heat;
		TextView reward;
		TextView good;
		TextView transpond;
		TextView comment;
		LinearLayout askOperate;
		TextView award;
		TextView ansewCount;
		TextView iAnsewr;
		FrameLayout moreInfo;
		ImageView arror;
		LinearLayout allGoodLinear;
		GridView allGoodView;
		LinearLayout allGoodCountLayout;
		TextView allGoodCount;
		LinearLayout line;
		MicunCommentView commentsList;
		LinearLayout topicLayout;
		TextView participationTopic;
		LinearLayout topicLayoutBg;
		TextView topicTitle;

		LinearLayout lookLayout;
		LinearLayout lookTxtLayout;
		TextView lookTitleTxt;
		TextView lookTimeTxt;
		ImageView lookImage;
	}
}
