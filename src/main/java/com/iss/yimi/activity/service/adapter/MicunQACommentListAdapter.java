/*
 * Shows the answers to a question as list rows, each with avatar, name, level icon, time, emoji
 * text, praise count, reward and best-answer controls. A tap on praise first passes
 * verifyLoginInfo. It then calls addPraises or delPraises, which send a request whose callback
 * posts to mHandler, and the handler updates the Comment or shows an error, then refreshes the
 * list. setBestAnswer takes the same path and ends by asking mTalkOperate to reload the detail.
 * The owner sets hasBestAnswer and isSelfAsk to choose the best-answer widgets, and sets
 * mTalkOperate, which the login and best-answer paths call directly.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.operate.CommentAddLikeOperate;
import com.iss.yimi.activity.service.operate.CommentDelLikeOperate;
import com.iss.yimi.activity.service.operate.CommentSetBestOperate;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.ExpressionUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.Utils;
import com.iss.yimi.view.RoundImageView;

import java.util.List;

/**
 * 服务 评论适配器
 */
@SuppressLint("InflateParams")
public class MicunQACommentListAdapter extends ArrayAdapter<Comment> {
	/**
	 * Message codes that mHandler uses to tell the three request results apart: 10000 for add,
	 * 10001 for remove, 10002 for set best.
	 */
	private final int WHAT_ADD_LIKE = 10000;
	private final int WHAT_DEL_LIKE = WHAT_ADD_LIKE + 1;
	private final int WHAT_SET_BEST=WHAT_ADD_LIKE+2;
	private MicunCommentView.IOnItemClickListener mOnItemClickListener = null;
	private MicunCommentView.OnAccountClickListener mOnAccountClickListener = null;

	/**
	 * Rewritten by every formatStyle call and shared by all rows, so it only holds the offset of
	 * the most recently formatted comment; unicode below works the same way.
	 */
	private int start = 0;
	private String unicode = null;
	private MicunTalkAdapter.ITalkOperate mTalkOperate = null; // 问答操作接口
	
	/**
	 * True once the question has a chosen answer, either set by the owner or by a successful
	 * setBestAnswer callback; while true, no row shows the set-best button.
	 */
	private boolean hasBestAnswer=false;
	/**
	 * When true and no best answer exists yet, every row shows the set-best button.
	 */
	private boolean isSelfAsk=false;;

	public MicunQACommentListAdapter(Context context, List<Comment> comments) {
		super(context, 0, comments);
		// Level icons are looked up by index, so comment member level N shows the Nth drawable of
		// this array.
		this.pictures = context.getResources().obtainTypedArray(
				R.array.lelve_drawables);
	}

	public void setOnItemClickListener(
			MicunCommentView.IOnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnAccountClickListener(
			MicunCommentView.OnAccountClickListener listener) {
		mOnAccountClickListener = listener;
	}

	/**
	 * Level icon array loaded in the constructor; getResourceId(level, 0) maps a member level to
	 * its drawable.
	 */
	private TypedArray pictures;

	public void setHasBestAnswer(boolean hasBestAnswer) {
		this.hasBestAnswer = hasBestAnswer;
	}
	
	public void setIsSelfAsk(boolean isSelfAsk){
		this.isSelfAsk=isSelfAsk;
	}
	
	public void setITalkOperate(MicunTalkAdapter.ITalkOperate listener){
		mTalkOperate = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item = null;
		View view = convertView;
		// A new row inflates the layout once and caches its views in an ItemView tag, and recycled
		// rows reuse that tag, so every field below must be reset on each bind.
		if (view == null) {
			item = new ItemView();

			view = LayoutInflater.from(getContext()).inflate(
					R.layout.v7_service_blue_qa_comment_list_item, null);
			item.avatar = (RoundImageView) view
					.findViewById(R.id.micun_item_avatar);
			item.v = (ImageView) view.findViewById(R.id.micun_item_v);
			item.gradeIamge = (ImageView) view
					.findViewById(R.id.grade_iamge);
			item.name = (TextView) view.findViewById(R.id.micun_item_name);
			item.time = (TextView) view.findViewById(R.id.micun_item_time);
			item.txt = (TextView) view
					.findViewById(R.id.micun_item_comment_item);
			item.setBest=(TextView) view
					.findViewById(R.id.set_best);
			item.bestAnswer=(TextView) view
					.findViewById(R.id.best_answer);
			item.reward=(TextView) view
					.findViewById(R.id.micun_item_comment_reward);
			item.good=(TextView) view
					.findViewById(R.id.micun_item_good);
			view.setTag(item);
		} else {
			item = (ItemView) view.getTag();
		}

		final Comment comment = getItem(position);
		
		
		// 头像
		item.avatar.setImageResource(R.drawable.avatar_little);
		item.avatar.setTag(comment.getComment_head_portrait());
		AsyncLoadingImage.getInitialize().showImage(getContext(), item.avatar,
				comment.getComment_head_portrait());
		item.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTalkOperate != null) {
					mTalkOperate.goToUserInfoOperate(comment.getAccount(),comment.getComment_user());
				}
			}
		});
		item.v.setVisibility(View.GONE);
		// 用户名
		String shopname = comment.getComment_user();
		SpannableStringBuilder ssb = new SpannableStringBuilder(shopname);
		// Official accounts get two spaces appended and an image span on the last space, so the
		// badge follows the name; for example "Li" becomes "Li  " with the span on index 3 to 4.
		// Such accounts hide the level icon.
		if ("1".equals(comment.getAccount_grade_type())) {
			ssb.append("  ");
			Drawable d = getContext().getResources().getDrawable(
					R.drawable.ic_yimi_official);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			ssb.setSpan(span, ssb.length() - 1, ssb.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			item.gradeIamge.setVisibility(View.GONE);
		}else{
			item.gradeIamge.setVisibility(View.VISIBLE);
		}
		// The level icon is only replaced when the level is non-null and at least 0; otherwise a
		// recycled row keeps its earlier image.
		if(comment.getComment_member_level()!=null){
			if(comment.getComment_member_level()>=0){
				item.gradeIamge.setImageResource(pictures.getResourceId(
						comment.getComment_member_level(), 0));
			}
		}

		item.name.setText(ssb);
		item.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTalkOperate != null) {
					mTalkOperate.goToUserInfoOperate(comment.getAccount(),comment.getComment_user());
				}
			}
		});
		// 时间
		item.time.setVisibility(View.VISIBLE);
		item.time.setText(comment.getComment_show_date());

		item.txt.setMovementMethod(LinkMovementMethod.getInstance()); // 链接可以点击
		// formatStyle catches its own errors, so this branch is only reached if setText itself
		// throws; it then asks the list to redraw.
		try {
			item.txt.setText(formatStyle(comment));
		} catch (Exception e) {
			notifyDataSetChanged();
		}
		
		//点赞
		int pCount=0;
		// A null or non-positive count is shown as 0, which uses the plain label with an empty
		// argument instead of a number.
		if(comment.getPraise_count()!=null&&comment.getPraise_count()>0){
			pCount=comment.getPraise_count();
		}
		if(pCount==0){
			item.good.setText(getContext().getString(R.string.service_micun_good, ""));
		}else{
			item.good.setText(Utils.getCountTxt(pCount));
		}
		
		
		item.good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// If the user must log in or complete their profile, the callback clicks this same
				// view again afterwards, so the praise toggle runs once they return.
				if (!verifyLoginInfo(new MicunTalkAdapter.ITalkCallBack() {
					
					@Override
					public void doBack() {
						v.performClick();
					}
				})) {
					return;
				}
				try {
					// Status 1 means the user already praised this comment, so the tap removes the
					// praise; any other status adds one.
					if(comment.getPraise_status()==1){
						delPraises(comment);
					}else{
						addPraises(comment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		//赏金
		if(!StringUtils.isBlank(comment.getComment_reward())){
			item.reward.setVisibility(View.VISIBLE);
			item.reward.setText(comment.getComment_reward());
		}else{
			item.reward.setVisibility(View.GONE);
		}
		
		//最佳答案
		if(hasBestAnswer){
			// With a best answer chosen, only that comment shows the best-answer mark and no row
			// can set another; without one, only the asker sees set-best buttons.
			if(comment.getBest_answer().intValue() == 1){
				item.setBest.setVisibility(View.GONE);
				item.bestAnswer.setVisibility(View.VISIBLE);
			}else{
				item.setBest.setVisibility(View.GONE);
				item.bestAnswer.setVisibility(View.GONE);
			}
		}else{
			if(isSelfAsk){
				item.setBest.setVisibility(View.VISIBLE);
				item.bestAnswer.setVisibility(View.GONE);
				
				// The listener is attached only in this branch; in the others a recycled row may
				// keep an old listener, but its button is hidden.
				item.setBest.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setBestAnswer(comment);
					}
				});
			}else{
				item.setBest.setVisibility(View.GONE);
				item.bestAnswer.setVisibility(View.GONE);
			}
		}
		

		return view;
	}
	
	/**
	 * 处理表情和链接
	 */
	private SpannableStringBuilder formatStyle(final Comment comment) {
		try {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// 表情转换
			unicode = EmojiParser.getInstance(getContext()).parse(
					comment.getContent());

			unicode = unicode.replace("\n", "");
			if (unicode.length() < 4) {
				unicode = unicode + " ";
			}
			ssb.append(ExpressionUtil.getInitialize().parseFaceByText(
							getContext(),
							ParseEmojiMsgUtil.getExpressionStringComment(
									getContext(), unicode),
							getContext().getResources().getDimensionPixelSize(
									R.dimen.v3_emoji_width_height)));

			start = ssb.toString().indexOf(unicode);


			// 评论内容点击
			ClickableSpan sql_my = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					// No underline, so the clickable body still looks like plain text.
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(comment);
					}
				}
			};

			try {
				ssb.setSpan(sql_my, start, ssb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			

			return ssb;
		} catch (Exception e) {
			// Any other failure yields an empty builder, so the row shows blank text rather than
			// crashing.
			e.printStackTrace();
			return new SpannableStringBuilder();
		}
	}
	
	/**
	 * 验证登录信息
	 */
	private boolean verifyLoginInfo(MicunTalkAdapter.ITalkCallBack callback) {
		// Returns true only if the user is logged in and the profile needs nothing more; otherwise
		// it sends the user to login or to the info update screen with the callback and returns
		// false.
		if (!UserManager.getInitialize().isLogin(getContext())) {
			mTalkOperate.goToLogin(callback);
			return false;
		} else if (UserManager.getInitialize().needsUserInfo(getContext(),
				false)) {
			mTalkOperate.goToUpdateInfo(callback);
			return false;
		}
		return true;
	}
	
	/**
	 * Network callbacks post here, so data changes and list refreshes run on the thread that built
	 * the adapter, which must have a Looper.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Success is marked by the absence of the "error" key; the count rises here, not in
			// the request callback, e.g. 4 becomes 5 with status 1. A null count fails to unbox,
			// is caught and treated as 0, giving 1.
			case WHAT_ADD_LIKE:
				Bundle bundle=(Bundle) msg.obj;
				if(!bundle.containsKey("error")){
					Comment comment=(Comment) bundle.getSerializable("comment");
					if(comment!=null){
						int praiseCount=0;
						try {
							praiseCount=comment.getPraise_count();
						} catch (Exception e) {
							e.printStackTrace();
						}
						comment.setPraise_count(praiseCount+1);
						comment.setPraise_status(1);
					}
					
					notifyDataSetChanged();
				}else{
					DialogUtils.showToast(getContext(), bundle.getString("error"));
				}
				
				break;
			// The callback has already changed the Comment; this only shows the failure message,
			// or refreshes on success.
			case WHAT_DEL_LIKE:
				CommentDelLikeOperate del = (CommentDelLikeOperate) msg.obj;
				if(!del.checkSuccessAndShowMsg(getContext())){
					return;
				}
				notifyDataSetChanged();
				break;
			case WHAT_SET_BEST:
				CommentSetBestOperate setBest=(CommentSetBestOperate) msg.obj;
				if(!setBest.checkSuccessAndShowMsg(getContext())){
					return;
				}
				// On success the owner reloads the detail, passing null.
				mTalkOperate.goToMicunDetailOperate(null);
				break;
			default:
				break;
			}
		}
	};
	
	private void addPraises(final Comment comment) {
		if (comment == null) {
			return;
		}
		final CommentAddLikeOperate like = new CommentAddLikeOperate();
		Bundle bundle = new Bundle();
		bundle.putString("comment_id", comment.getComment_id());
		// The callback packs the result into a Bundle with the comment itself, so the handler
		// knows which row to update.
		like.request(getContext(), bundle, new BaseOperate.IRequestCallBack() {

			@Override
			public void doingCallBack() {
				if (like != null) {
					Bundle data=new Bundle();
					if(!like.isSuccess()){
						data.putString("error", like.getErrorMsg() != null ? like
								.getErrorMsg() : "赞失败");
					}
					data.putSerializable("comment", comment);
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_ADD_LIKE, data));
				}
			}
		});
	}
	
	private void delPraises(final Comment comment) {
		if (comment == null) {
			return;
		}
		// Only an already-praised comment (status 1) can be un-praised; any other status makes
		// this a no-op.
		if(comment.getPraise_status() != 1){
			return;
		}
		final CommentDelLikeOperate like = new CommentDelLikeOperate();
		Bundle bundle = new Bundle();
		bundle.putString("comment_id", comment.getComment_id());
		like.request(getContext(), bundle, new BaseOperate.IRequestCallBack() {

			@Override
			public void doingCallBack() {
				if (like != null) {
					int praiseCount=0;
					if(like.isSuccess()){
						comment.setPraise_status(0);
						try {
							praiseCount=comment.getPraise_count();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// The count drops by one but never below 0, so 1 becomes 0 and 0 stays 0;
						// a null count is caught and treated as 0.
						praiseCount-- ;
						if(praiseCount<0){
							praiseCount=0;
						}
						comment.setPraise_count(praiseCount);
					}
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_DEL_LIKE, like));
				}
			}
		});
	}
	
	private void setBestAnswer(final Comment comment){
		if (comment == null) {
			return;
		}
		final CommentSetBestOperate setBest = new CommentSetBestOperate();
		Bundle bundle = new Bundle();
		bundle.putString("comment_id", comment.getComment_id());
		setBest.request(getContext(), bundle, new BaseOperate.IRequestCallBack() {

			@Override
			public void doingCallBack() {
				if (setBest != null) {
					if(setBest.isSuccess()){
						// Setting hasBestAnswer hides every set-best button on the next refresh,
						// and the reward returned by the server is copied onto the chosen comment.
						hasBestAnswer=true;
						comment.setBest_answer(1);
						comment.setComment_reward(setBest.getComment_reward());
					}
					mHandler.sendMessage(mHandler.obtainMessage(
							WHAT_SET_BEST, setBest));
				}
			}
		});
	}


	/**
	 * Cached child views of one row, stored as the row's tag.
	 */
	private class ItemView {
		RoundImageView avatar;
		ImageView v;
		ImageView gradeIamge;
		TextView name;
		TextView time;
		TextView setBest;
		TextView bestAnswer;
		TextView reward;
		TextView txt;
		TextView good;
	}
}
