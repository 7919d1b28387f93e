/*
 * Shows a full-screen menu of ItemBean rows, plus a cancel entry, in a PopupWindow. setData both
 * builds and shows the menu: it inflates the layout, adds one row per bean with a one-pixel
 * divider between rows, and opens the popup over pView's window. Tapping the background or cancel
 * only closes the menu. Tapping a row closes it and passes the view and its bean to the
 * IOnClickListener. Every close is reported to the IOnDismissListener.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;

public class PopupMenu {
	private Context context = null ;
	private PopupWindow mPopup = null ;
	private IOnClickListener mOnClickListener = null ;
	private IOnDismissListener mOnDismissListener = null ;
	/**
	 * Data for one row: the text shown, its colour (orange by default), an optional icon resource,
	 * and an id that the menu itself never reads but hands back with the bean on tap.
	 */
	public static class ItemBean{
		private String value ;
		private int id ;
		private int color = Color.rgb(251, 137, 62) ;
		private int icon ;
		public int getColor() {
			return color;
		}
		public int getIcon() {
			return icon;
		}
		public int getId() {
			return id;
		}
		public String getValue() {
			return value;
		}
		public void setColor(int color) {
			this.color = color;
		}
		public void setIcon(int icon) {
			this.icon = icon;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}
	public interface IOnClickListener{
		void onClick(View v , ItemBean bean) ;
	}
	public interface IOnDismissListener{
		void onDismiss() ;
	}
	public PopupMenu(Context context){
		this.context = context ;
	}
	public void dismiss() {
		if(isShowing()){
			mPopup.dismiss() ;
		}
	}
	public boolean isShowing() {
		return mPopup != null && mPopup.isShowing() ;
	}
	
	/**
	 * Calling this again replaces a showing menu with one built from the new list; an empty list
	 * shows only the cancel entry.
	 */
	public void setData(final View pView , final ArrayList<? extends ItemBean> dataArray){
		LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Divider params: full width, one pixel high.
		LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				1);
		View v = LayoutInflater.from(context).inflate(R.layout.v3_popup_menu, null) ;
		LinearLayout bg = (LinearLayout) v.findViewById(R.id.popup_menu_bg);
		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss() ;
			}
		});
		LinearLayout pMenuItem = (LinearLayout) v.findViewById(R.id.popup_menu_item);
		LinearLayout btnCancel = (LinearLayout) v.findViewById(R.id.popup_menu_cancel) ;
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss() ;
			}
		});
		int size = dataArray.size() ;
		for(int i = 0 ; i < size ; i ++){
			final ItemBean itemBean = dataArray.get(i) ;
			// A divider goes before every row except the first, so n items get n - 1 lines.
			if(i > 0){
				// add line
				View vLine = LayoutInflater.from(context).inflate(R.layout.v3_include_line_h, null);
				pMenuItem.addView(vLine , vParams);
			}
			View iv = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, null);
			TextView txt = (TextView) iv.findViewById(R.id.txt);
			txt.setText(itemBean.getValue());
			txt.setTextColor(itemBean.getColor());
			// Only a positive icon id makes the icon visible; 0 keeps the icon view as the layout
			// defines it.
			if(itemBean.getIcon() > 0){
				((ImageView)iv.findViewById(R.id.icon)).setImageResource(itemBean.getIcon());
				iv.findViewById(R.id.icon).setVisibility(View.VISIBLE) ;
			}
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the menu before calling the listener with the bean captured for this
					// row.
					dismiss() ;
					if(mOnClickListener != null){
						mOnClickListener.onClick(v , itemBean);
					}
				}
			});
			pMenuItem.addView(iv , pParams);
		}
		if(mPopup != null && mPopup.isShowing()){
			mPopup.dismiss() ;
		}
		// MATCH_PARENT in both directions and focusable, so the menu covers the window and
		// receives key events.
		mPopup = new PopupWindow(v, -1 , -1 , true);
		mPopup.setContentView(v);
		mPopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
		// The background drawable lets PopupWindow close on the back key and on outside touches.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setAnimationStyle(R.style.popup_menu_anim) ;
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if(mOnDismissListener != null){
					mOnDismissListener.onDismiss();
				}
			}
		});
		mPopup.setFocusable(true) ;
		mPopup.setTouchable(true) ;
		mPopup.update() ;
		// pView serves only to reach its window; the menu is placed at that window's top-left
		// corner.
		mPopup.showAtLocation(pView, Gravity.NO_GRAVITY, 0, 0) ;
	}
	
	public void setIOnClickListener(IOnClickListener onClickListener){
		mOnClickListener = onClickListener ;
	}
	public void setIOnDismissListener(IOnDismissListener onDismissListener){
		mOnDismissListener = onDismissListener ;
	}
}
