/*
 * Builds a prompt with an optional icon, title, message and up to three buttons, and shows it as a
 * full-screen PopupWindow over the decor view of the given Window. Callers set the texts, icon,
 * listeners and cancelable flag first and then call show, which inflates a fresh view and reads
 * those values only at that moment. Each button closes the popup and then calls its own listener,
 * and every dismissal is passed on to the dismiss listener. An instance keeps at most one popup on
 * screen, because show closes a visible one before opening the next.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

public final class PopupDialog implements View.OnClickListener {
	private Window mWindow ;
	private PopupWindow mPopup ;
	private Context mContext ;
	private boolean cancelable = true ;
	private String strTitle , strMsg , strOk , strCancel , strIgnore ;
	private View.OnClickListener okListener , cancelListener , ignoreListener ;
	private PopupWindow.OnDismissListener onDissmissListener ;
	private int iconDrawable ;
	
	/**
	 * The Window supplies both the Context used to inflate the layout and the decor view that the
	 * popup is anchored to.
	 */
	public PopupDialog(Window context){
		init(context) ;
	}
	private void init(Window window){
		mContext = window.getContext() ;
		mWindow = window ;
	}
	/**
	 * Does nothing if show has not been called or the popup is already closed.
	 */
	public void dismiss() {
		if(isShowing()){
			mPopup.dismiss() ;
		}
	}
	
	public View.OnClickListener getCancelListener() {
		return cancelListener;
	}
	public int getIconDrawable() {
		return iconDrawable;
	}
	public View.OnClickListener getIgnoreListener() {
		return ignoreListener;
	}
	public View.OnClickListener getOkListener() {
		return okListener;
	}
	public PopupWindow.OnDismissListener getOnDissmissListener() {
		return onDissmissListener;
	}
	public String getStrCancel() {
		return strCancel;
	}
	public String getStrIgnore() {
		return strIgnore;
	}
	public String getStrMsg() {
		return strMsg;
	}
	public String getStrOk() {
		return strOk;
	}
	public String getStrTitle() {
		return strTitle;
	}
	public boolean isCancelable() {
		return cancelable;
	}
	public boolean isShowing() {
		return mPopup != null && mPopup.isShowing() ;
	}
	
	@Override
	public void onClick(View v) {
	}
	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}
	public void setIconDrawable(int iconDrawable) {
		this.iconDrawable = iconDrawable;
	}
	public void setIgnoreListener(View.OnClickListener ignoreListener) {
		this.ignoreListener = ignoreListener;
	}
	public void setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
	}
	public void setOnDissmissListener(
			PopupWindow.OnDismissListener onDissmissListener) {
		this.onDissmissListener = onDissmissListener;
	}
	public void setStrCancel(String strCancel) {
		this.strCancel = strCancel;
	}
	public void setStrIgnore(String strIgnore) {
		this.strIgnore = strIgnore;
	}
	public void setStrMsg(String strMsg) {
		this.strMsg = strMsg;
	}
	public void setStrOk(String strOk) {
		this.strOk = strOk;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public void show(){
		View v = LayoutInflater.from(mContext).inflate(R.layout.v4_popup_dialog, null) ;
		ImageView icon = (ImageView) v.findViewById(R.id.dialog_prompt_icon) ;
		TextView title = (TextView)v.findViewById(R.id.dialog_prompt_title) ;
		TextView msg = (TextView)v.findViewById(R.id.dialog_content) ;
		Button ok = (Button)v.findViewById(R.id.dialog_id_ok);
		Button cancel = (Button)v.findViewById(R.id.dialog_id_cancel) ;
		Button ignore = (Button)v.findViewById(R.id.dialog_id_ignore) ;
		LinearLayout btn_canel = (LinearLayout)v.findViewById(R.id.dialog_id_cancel_) ;
		LinearLayout btn_ignore = (LinearLayout)v.findViewById(R.id.dialog_id_ignore_) ;
		// Only a positive resource id sets the icon; the default 0 leaves the icon view as the
		// layout defines it.
		if(iconDrawable > 0){
			icon.setImageResource(iconDrawable);
			icon.setVisibility(View.VISIBLE) ;
		}
		// An empty title hides the title view entirely.
		if(StringUtils.isEmpty(strTitle)){
			title.setVisibility(View.GONE) ;
		}else{
			title.setText(strTitle) ;
		}
		msg.setText(strMsg) ;
		ok.setText(strOk);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The popup is closed before okListener runs, so the listener sees isShowing() as
				// false.
				dismiss() ;
				if(okListener != null){
					okListener.onClick(v);
				}
			}
		});
		// The cancel and ignore rows are made visible only when their text is non-empty, but their
		// click listeners are attached either way.
		if(!StringUtils.isEmpty(strCancel)){
			btn_canel.setVisibility(View.VISIBLE) ;
			cancel.setText(strCancel);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss() ;
				if(cancelListener != null){
					cancelListener.onClick(v);
				}
			}
		});
		if(!StringUtils.isEmpty(strIgnore)){
			btn_ignore.setVisibility(View.VISIBLE) ;
			ignore.setText(strIgnore);
		}
		ignore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss() ;
				if(ignoreListener != null){
					ignoreListener.onClick(v);
				}
			}
		});
		if(mPopup != null && mPopup.isShowing()){
			mPopup.dismiss() ;
		}
		// -1 is MATCH_PARENT for both sizes; the last argument makes the popup focusable only when
		// it is cancelable.
		mPopup = new PopupWindow(v, -1 , -1 , isCancelable());
		mPopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
		// PopupWindow handles back-key and outside-touch dismissal through its background, so a
		// background is set only when the dialog is cancelable.
		if(isCancelable()){
			mPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		mPopup.setAnimationStyle(R.style.popup_menu_anim) ;
		// onDissmissListener is read when the dismissal happens, so a listener set after show is
		// still called.
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if(onDissmissListener != null){
					onDissmissListener.onDismiss();
				}				
			}
		});
		mPopup.setFocusable(isCancelable()) ;
		mPopup.setTouchable(true) ;
		mPopup.update() ;
		// NO_GRAVITY with offset 0,0 places the full-screen popup at the top-left of the window's
		// decor view.
		mPopup.showAtLocation(mWindow.getDecorView(), Gravity.NO_GRAVITY, 0, 0) ;
	}
}
