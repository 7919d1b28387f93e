/*
 * Builds and shows modal dialogs from XML layouts, with either a confirm/cancel prompt or a list
 * of choices shown at the bottom of the screen. Each method follows the same order: create a
 * Dialog with the dialog_prompt style, inflate a layout, fill in texts, attach click handlers that
 * dismiss the dialog and then call the caller's listener, add the layout as content, and show it.
 * The short showDialogPrompt overloads supply defaults and delegate to the full ten-argument
 * version. No state is shared between calls except the no-op listener returned by
 * getOkDefaultListener.
 */
package com.pelvano.common.utils;

import com.pelvano.common.util.StringUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.OnlineResumeActivity;

/**
 * com.pelvano.common.utils 生成dialog的工具类												<br>
 */
public class DialogUtils {

	/**
	 * Called once per dialog, after texts, listeners and button visibility are set and before the
	 * dialog is shown, so any change it makes to the views overrides those defaults.
	 */
	public interface StyleCallback{
		/**
		 * 处理样式
		 *                 
		 * @param content			内容文字
		 * @param ok				确认按钮
		 * @param cancel			取消或者关闭按钮
		 */
		public void processStyle(TextView content, Button ok, Button cancel);
	}
	
	/**显示提示dialog
	 * */
	public static Dialog showDialogPrompt(Context context,boolean canceledOnTouchOutside,String content,String ok,String cancel,
			View.OnClickListener okListener,View.OnClickListener cancelListener,StyleCallback processStyle){
		// Delegates with style 0 and no dismiss listener, keeping the caller's choice about
		// cancelling on an outside touch.
		return showDialogPrompt(context, 0, canceledOnTouchOutside, content, ok, cancel, okListener, cancelListener, null, processStyle);
	}
	public static Dialog showDialogPrompt(Context context, String content,String ok,String cancel,
			View.OnClickListener okListener, View.OnClickListener cancelListener, StyleCallback processStyle) {
		// Same as the overload above, except that a touch outside the dialog never cancels it.
		return showDialogPrompt(context, 0, false, content, ok, cancel, okListener, cancelListener, null, processStyle);
	}
	public static Dialog showDialogPrompt(Context context,String content){
		// Single-button prompt: the button reads "好", and because cancel is null the cancel row is
		// hidden and the dialog only dismisses itself.
		return showDialogPrompt(context, 0, true, content, "好", null, null, null, null, null);
	}
	public static Dialog showDialogPrompt(Context context,String content,View.OnClickListener okListener){
		return showDialogPrompt(context, 0, true, content, "好", null, okListener, null, null, null);
	}
	public static Dialog showDialogPrompt(Context context, String title, String content, View.OnClickListener okListener) {
		return showDialogPrompt(context, 0, true, content, "好", null, okListener, null, null, null);
	}
	public static Dialog showDialogPrompt(Context context, String title, String content,String ok, View.OnClickListener okListener) {
		// Like the overload above but with a caller-chosen button label; still a single-button
		// prompt, because cancel is null.
		return showDialogPrompt(context, 0, true, content, ok, null, okListener, null, null, null);
	}
	public static Dialog showDialogPrompt(Context context,String title, String content,String ok, View.OnClickListener okListener, OnDismissListener dismissListener) {
		// Adds a dismiss listener, which fires however the dialog closes: button, back key or
		// outside touch.
		return showDialogPrompt(context, 0, true, content, ok, null, okListener, null, dismissListener, null);
	}
	/**
	 * Full form that every showDialogPrompt overload funnels into. It returns the Dialog even when
	 * showing fails, so the caller can keep a handle to dismiss it later.
	 */
	public static Dialog showDialogPrompt(Context context, int style,	boolean canceledOnTouchOutside, final String content,final String ok,
			final String cancel, final View.OnClickListener okListener,final View.OnClickListener cancelListener, OnDismissListener dismissListener,StyleCallback processStyle) {
		
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		// The back key always cancels; only outside-touch cancelling depends on the parameter.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		
		// Inflated with no parent, so the width and height it gets come from the LayoutParams
		// passed to addContentView below.
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
		TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
		final Button ok_ = (Button)layout.findViewById(R.id.dialog_id_ok);
		Button cancel_ = (Button)layout.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancel_ll = (LinearLayout)layout.findViewById(R.id.dialog_id_cancel_);
		dialog_content.setText(content);
		
	
		ok_.setText(ok);
		// The dialog is dismissed before the caller's listener runs, so a null okListener still
		// closes the dialog, and the listener never sees it showing.
		ok_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (okListener != null) {// 如果当前持有的监听者不为空，立马处理
					okListener.onClick(v);
				}
			}
		});

		// The cancel button and its divider appear only when cancel has text. For example,
		// showDialogPrompt(context, "msg") passes null here, so the row is set to GONE and only
		// the "好" button remains.
		if(StringUtils.hasText(cancel)){
			layout.findViewById(R.id.line).setVisibility(View.VISIBLE);
			cancel_ll.setVisibility(View.VISIBLE);
			cancel_.setText(cancel);
			cancel_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (cancelListener != null) {// 如果当前持有的监听者不为空，立马处理
						cancelListener.onClick(v);
					}
				}
			});
		}else{
			cancel_ll.setVisibility(View.GONE);
		}
		// Runs after the cancel row's visibility is decided, so the callback may make the cancel
		// button visible again or restyle it.
		if(processStyle!=null){
			processStyle.processStyle(dialog_content, ok_, cancel_);
		}
		// Fills the window width and wraps the content height.
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// show() throws BadTokenException when the context's window token is no longer valid; the
		// exception is logged and the unshown dialog is still returned.
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	
	/**
	 * Same flow as showDialogPrompt but uses the dialog_prompt2 layout, which carries a second
	 * text view filled from content2.
	 */
	public static Dialog showDialogPrompt2(Context context, int style,	boolean canceledOnTouchOutside, final String content, final String content2, final String ok,
			final String cancel, final View.OnClickListener okListener,final View.OnClickListener cancelListener, OnDismissListener dismissListener,StyleCallback processStyle) {
		
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_prompt2, null);
		TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
		TextView dialog_content2 = (TextView) layout.findViewById(R.id.dialog_content2);
		final Button ok_ = (Button)layout.findViewById(R.id.dialog_id_ok);
		Button cancel_ = (Button)layout.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancel_ll = (LinearLayout)layout.findViewById(R.id.dialog_id_cancel_);
		dialog_content.setText(content);
		dialog_content2.setText(content2);
	
		ok_.setText(ok);
		ok_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (okListener != null) {// 如果当前持有的监听者不为空，立马处理
					okListener.onClick(v);
				}
			}
		});

		if(StringUtils.hasText(cancel)){
			layout.findViewById(R.id.line).setVisibility(View.VISIBLE);
			cancel_ll.setVisibility(View.VISIBLE);
			cancel_.setText(cancel);
			cancel_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (cancelListener != null) {// 如果当前持有的监听者不为空，立马处理
						cancelListener.onClick(v);
					}
				}
			});
		}else{
			cancel_ll.setVisibility(View.GONE);
		}
		if(processStyle!=null){
			// The style callback receives only the first content view, so content2 keeps the
			// layout's styling.
			processStyle.processStyle(dialog_content, ok_, cancel_);
		}
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	
	/**
	 * Same flow as showDialogPrompt2 but inflates the dialog_prompt3 layout.
	 */
	public static Dialog showDialogPrompt3(Context context, int style,	boolean canceledOnTouchOutside, final String content, final String content2, final String ok,
			final String cancel, final View.OnClickListener okListener,final View.OnClickListener cancelListener, OnDismissListener dismissListener,StyleCallback processStyle) {
		
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_prompt3, null);
		TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
		TextView dialog_content2 = (TextView) layout.findViewById(R.id.dialog_content2);
		final Button ok_ = (Button)layout.findViewById(R.id.dialog_id_ok);
		Button cancel_ = (Button)layout.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancel_ll = (LinearLayout)layout.findViewById(R.id.dialog_id_cancel_);
		dialog_content.setText(content);
		dialog_content2.setText(content2);
	
		ok_.setText(ok);
		ok_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (okListener != null) {// 如果当前持有的监听者不为空，立马处理
					okListener.onClick(v);
				}
			}
		});

		if(StringUtils.hasText(cancel)){
			layout.findViewById(R.id.line).setVisibility(View.VISIBLE);
			cancel_ll.setVisibility(View.VISIBLE);
			cancel_.setText(cancel);
			cancel_.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (cancelListener != null) {// 如果当前持有的监听者不为空，立马处理
						cancelListener.onClick(v);
					}
				}
			});
		}else{
			cancel_ll.setVisibility(View.GONE);
		}
		if(processStyle!=null){
			processStyle.processStyle(dialog_content, ok_, cancel_);
		}
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}
	

	/**
	 * Shared listener that does nothing; passing it where a listener is expected gives a button
	 * that only dismisses the dialog.
	 */
	private static View.OnClickListener okDefaultListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 *  显示选择两个或者三个按钮的弹窗 
	 * */
	public static Dialog showDialogSelectItem2Or3(Context context,boolean canceledOnTouchOutside,String selectOneStr,String selectTwoStr,String selectThreeStr,
			View.OnClickListener selectOne,View.OnClickListener selectTwo,View.OnClickListener selectThree,View.OnClickListener iKnow){
		// Bottom-anchored chooser with two fixed items, an optional third, and a cancel row. Every
		// row dismisses the dialog before calling its listener.
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// Gravity, zero decor padding, full width and a transparent decor background together let
		// the layout span the screen width at the bottom edge, without the theme's frame.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.horizontalMargin = 0;
		window.setAttributes(lp);
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		

		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_items_2_3, null);
		TextView item1 = (TextView) layout.findViewById(R.id.dialog_id_item1);
		TextView item2 = (TextView) layout.findViewById(R.id.dialog_id_item2);
		TextView item3 = (TextView) layout.findViewById(R.id.dialog_id_item3);
		TextView cancel = (TextView)layout.findViewById(R.id.dialog_id_cancel);
		View line = layout.findViewById(R.id.dialog_id_line);
		// Labels are replaced only when non-blank; a blank or null label leaves the text defined
		// in the layout.
		if(!StringUtils.isBlank(selectOneStr)){
			item1.setText(selectOneStr);
		}
		if(!StringUtils.isBlank(selectTwoStr)){
			item2.setText(selectTwoStr);
		}
		if(!StringUtils.isBlank(selectThreeStr)){
			item3.setText(selectThreeStr);
		}
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (selectOne != null) {// 如果当前持有的监听者不为空，立马处理
					selectOne.onClick(v);
				}
			}
		});
		
		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (selectTwo != null) {// 如果当前持有的监听者不为空，立马处理
					selectTwo.onClick(v);
				}
			}
		});
		// The third row and its divider depend on the listener, not the label. For example,
		// selectThreeStr "C" with selectThree null hides the row, and a non-null selectThree with
		// a blank label shows the layout's default text.
		if(selectThree!=null){
			item3.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (selectThree != null) {// 如果当前持有的监听者不为空，立马处理
						selectThree.onClick(v);
					}
				}
			});
		}else{
			item3.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// The cancel row is always shown; iKnow, when given, runs after the dismissal.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (iKnow != null) {// 如果当前持有的监听者不为空，立马处理
					iKnow.onClick(v);
				}
			}
		});
		
	
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	/**
	 *  显示选择1,2,3 的弹窗 
	 * */
	public static Dialog showDialogSelectItemAlone(Context context,boolean canceledOnTouchOutside,String selectOneStr,String selectTwoStr,String selectThreeStr,
			View.OnClickListener selectOne,View.OnClickListener selectTwo,View.OnClickListener selectThree,View.OnClickListener iKnow){
		// Bottom-anchored chooser where each of the three rows is shown only when its label is
		// non-blank. For example, labels "A", null, "C" show rows 1 and 3. A row with a label but
		// a null listener just dismisses the dialog.
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.horizontalMargin = 0;
		window.setAttributes(lp);
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		
		
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_items_alone, null);
		TextView item1 = (TextView) layout.findViewById(R.id.dialog_id_item1);
		TextView item2 = (TextView) layout.findViewById(R.id.dialog_id_item2);
		TextView item3 = (TextView) layout.findViewById(R.id.dialog_id_item3);
		TextView cancel = (TextView)layout.findViewById(R.id.dialog_id_cancel);
		if(!StringUtils.isBlank(selectOneStr)){
			item1.setVisibility(View.VISIBLE);
			item1.setText(selectOneStr);
			item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (selectOne != null) {// 如果当前持有的监听者不为空，立马处理
						selectOne.onClick(v);
					}
				}
			});
		}else{
			item1.setVisibility(View.GONE);
		}
		if(!StringUtils.isBlank(selectTwoStr)){
			item2.setVisibility(View.VISIBLE);
			item2.setText(selectTwoStr);
			item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (selectTwo != null) {// 如果当前持有的监听者不为空，立马处理
						selectTwo.onClick(v);
					}
				}
			});
		}else{
			item2.setVisibility(View.GONE);
		}
		if(!StringUtils.isBlank(selectThreeStr)){
			item3.setVisibility(View.VISIBLE);
			item3.setText(selectThreeStr);
			item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (selectThree != null) {// 如果当前持有的监听者不为空，立马处理
						selectThree.onClick(v);
					}
				}
			});
		}else{
			item3.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (iKnow != null) {// 如果当前持有的监听者不为空，立马处理
					iKnow.onClick(v);
				}
			}
		});
		
		
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	/**
	 * Returns the single shared no-op listener, not a new instance.
	 */
	public static View.OnClickListener getOkDefaultListener() {
		return okDefaultListener;
	}
	
	/**
	 *  显示在线完善简历 
	 * */
	public static Dialog showPerfectResume(final Context context, OnClickListener ok) {
		// The back key can close this dialog, but a touch outside it cannot.
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		
		Window window = dialog.getWindow();
		// Same full-width, transparent-frame window setup as the bottom choosers, but without
		// bottom gravity.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.horizontalMargin = 0;
		window.setAttributes(lp);
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_perfect_resume, null);
		TextView cancel = (TextView)layout.findViewById(R.id.cancel);
		TextView ok_ = (TextView)layout.findViewById(R.id.ok);
		// Cancel only dismisses; no caller callback is involved.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		ok_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// With no listener supplied, confirming opens OnlineResumeActivity using the given
				// context.
				if(ok!=null){
					ok.onClick(v);
				}else{
					Intent i=new Intent(context,OnlineResumeActivity.class);
					context.startActivity(i);
				}
				
			}
		});
		
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	
	public static void showDialogPromptRebind(Context context, final String title,final SpannableStringBuilder content, View.OnClickListener okListener) {
		// Confirm/cancel dialog with a title and styled (spannable) content. Button labels come
		// from the layout, and nothing is returned, so the caller cannot dismiss it from code.
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_rebind, null);
		TextView dialog_title = (TextView)layout.findViewById(R.id.dialog_prompt_title);
		TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
		Button ok_ = (Button)layout.findViewById(R.id.dialog_id_ok);
		Button cancel_ = (Button)layout.findViewById(R.id.dialog_id_cancel);

		dialog_title.setText(title);
		dialog_content.setText(content);
		
		ok_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (okListener != null) {// 如果当前持有的监听者不为空，立马处理
					okListener.onClick(v);
				}
			}
		});
		
		// Cancel only dismisses the dialog; there is no cancel callback.
		cancel_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void showDialogPromptOfUpdate(Context context, final String title,final String content,final String ok,final String cancel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		// Titled confirm/cancel dialog built from the prompt_of_update_dialog layout. It returns
		// nothing.
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View layout = LayoutInflater.from(context).inflate(R.layout.prompt_of_update_dialog, null);
		TextView dialog_title = (TextView)layout.findViewById(R.id.dialog_prompt_title);
		TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
		Button ok_ = (Button)layout.findViewById(R.id.dialog_id_ok);
		Button cancel_ = (Button)layout.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancel_ll = (LinearLayout)layout.findViewById(R.id.dialog_id_cancel_);
		
		//注册数据
		if(StringUtils.isBlank(title)){
			// A blank title removes the title view entirely, so it takes up no space.
			dialog_title.setVisibility(View.GONE);
		}else{
			dialog_title.setText(title);
		}
		
		dialog_content.setText(content);
		ok_.setText(ok);
		// The cancel row is made visible only for non-blank text; otherwise it keeps whatever
		// visibility the layout gives it. The cancel handler below is attached in both cases.
		if(!StringUtils.isBlank(cancel)){
			cancel_ll.setVisibility(View.VISIBLE);
			cancel_.setText(cancel);
		}
		
		//注册点击事件
		ok_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (okListener != null) {// 如果当前持有的监听者不为空，立马处理
					okListener.onClick(v);
				}
			}
		});
		
		// Clicking cancel dismisses the dialog, then calls cancelListener if one was given.
		cancel_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (cancelListener != null) {// 如果当前持有的监听者不为空，立马处理
					cancelListener.onClick(v);
				}
			}
		});
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// A dead window token is logged, and the dialog simply does not appear.
		try{
			dialog.show();
		}catch (BadTokenException e) {
			e.printStackTrace();
		}
	}
}
