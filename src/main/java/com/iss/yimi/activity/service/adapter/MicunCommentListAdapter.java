/*
 * Renders each Comment as one TextView line made of the commenter's name with an optional badge,
 * then an optional " 回复 " and reply target with its own badge, an orange full-width colon, and the
 * emoji-parsed content. formatStyle builds this as a SpannableStringBuilder. Its name spans call
 * the account listener and its content span calls the item listener, and a listener that is unset
 * is simply skipped. start and unicode are scratch fields rewritten on every formatStyle call.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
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
import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.util.ExpressionUtil;
import com.pelvano.common.util.StringUtils;

import java.util.List;

public class MicunCommentListAdapter extends ArrayAdapter<Comment>{

	private MicunCommentView.IOnItemClickListener mOnItemClickListener = null;

	private MicunCommentView.OnAccountClickListener mOnAccountClickListener = null;

	public MicunCommentListAdapter(Context context,List<Comment> coments) {
		super(context, 0,coments);
	}

	/**
	 * Both fields are assigned in formatStyle before they are read, so nothing carries over from
	 * one row to the next.
	 */
	private int start = 0;
	private String unicode = null;

	public void setOnItemClickListener(MicunCommentView.IOnItemClickListener onItemClick){
		this.mOnItemClickListener = onItemClick;
	}

	public void setOnAccountClickListener(MicunCommentView.OnAccountClickListener onAccountClickListener){
		mOnAccountClickListener = onAccountClickListener;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		View view;
		if(convertView == null){
			itemView = new ItemView();
			view =LayoutInflater.from(getContext()).inflate(R.layout.v4_2_2_service_micun_list_item_comment, null);
			itemView.txt =(TextView) view.findViewById(R.id.micun_item_comment_item);
			view.setTag(itemView);
		}else{
			view = convertView;
			itemView =(ItemView) view.getTag();
		}

		// ClickableSpans only receive taps when the TextView uses LinkMovementMethod, so it is set
		// on every bind, both fresh and recycled.
		itemView.txt.setMovementMethod(LinkMovementMethod.getInstance());

		Comment coment =getItem(position);
		try{
			itemView.txt.setText(formatStyle(getContext(),coment));
		}catch(Exception e){
			notifyDataSetChanged();
		}

		return view;
	}

	/**
	 * 格式化自己和回复的个人信息显示
	 */
	private SpannableStringBuilder formatStyle(Context context,final Comment comment){
		try{
			SpannableStringBuilder Builder = new SpannableStringBuilder();
			final String commentUser = comment.getComment_user();

			Builder.append(commentUser);

			// Tapping the commenter's name reports that account and name. updateDrawState removes
			// the default link underline so the name shows as plain orange text.
			ClickableSpan clicker1 = new ClickableSpan(){
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					if(mOnAccountClickListener != null){
						mOnAccountClickListener.onAccountClick(comment.getAccount(), commentUser);
					}
				}

			};
			// commentUser is the first text appended, so this is always 0.
			start = Builder.toString().indexOf(commentUser);
			Builder.setSpan(clicker1, start , start+commentUser.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			Builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)),start ,start+commentUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// Grade type "1" adds a badge. Two spaces are appended and the image covers only the
			// last one, leaving one space before the badge. setBounds gives the drawable its
			// natural size, because an ImageSpan draws within the drawable's bounds.
			if("1".equals(comment.getAccount_grade_type())){
				Drawable drawable = getContext().getResources()  
				        .getDrawable(R.drawable.ic_v);  
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
				        drawable.getIntrinsicHeight());  
				Builder.append("  ");
				Builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),  
				        Builder.length() - 1, Builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
			

			// The reply part appears only when the reply comment id is not blank. For example, A
			// replying to B gives "A 回复 B：content".
			if(!StringUtils.isBlank(comment.getReply_commentid())){
				final String replyUser = comment.getReply_user();
				Builder.append(" 回复 ");
				Builder.append(replyUser);

				ClickableSpan clicker2 = new ClickableSpan(){
					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {
						if(mOnAccountClickListener != null){
							mOnAccountClickListener.onAccountClick(comment.getReply_account(),replyUser);
						}
					}

				};
				// lastIndexOf finds the copy just appended even when replyUser equals commentUser or appears
				// earlier, as when users reply to themselves.
				start = Builder.toString().lastIndexOf(replyUser);
				Builder.setSpan(clicker2, start , start+replyUser.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				Builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)),start ,start+replyUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if("1".equals(comment.getReply_account_grade_type())){
					Drawable drawable = getContext().getResources()  
					        .getDrawable(R.drawable.ic_v);  
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
					        drawable.getIntrinsicHeight());  
					Builder.append("  ");
					Builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),  
					        Builder.length() - 1, Builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				}
			}

			Builder.append("：");
			Builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)),Builder.length() -1 ,Builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Content is emoji-parsed and stripped of line breaks, then padded with one trailing
			// space when it is shorter than 4 characters. For example, "hi" becomes "hi ".
			unicode =EmojiParser.getInstance(getContext()).parse(comment.getContent());
			unicode = unicode.replace("\n", "");
			if(unicode.length() < 4){
				unicode +=" ";
			}
			// start marks where the content begins, so the indexOf below searches only the
			// appended content and not the names. If face parsing altered the text so unicode is
			// not found, start becomes -1.
			start = Builder.length();
			Builder.append(ExpressionUtil.getInitialize().parseFaceByText(getContext(),ParseEmojiMsgUtil.getExpressionStringComment(getContext(), unicode),getContext().getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height)));
			start = Builder.toString().indexOf(unicode, start);

			// Tapping the content passes the whole Comment to the item listener.
			ClickableSpan clicker3 = new ClickableSpan(){
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					if(mOnItemClickListener != null){
						mOnItemClickListener.onClick(comment);
					}
				}

			};
			// A start of -1 makes setSpan throw. This catch keeps the formatted names and leaves
			// only the content unclickable.
			try{
				Builder.setSpan(clicker3, start, Builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}catch(Exception e){
				e.printStackTrace();
			}
			return Builder;
		}catch(Exception e){
			e.printStackTrace();
			return new SpannableStringBuilder();
		}
	}

	private class ItemView{
		TextView txt;
	}

}
