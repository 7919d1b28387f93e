/*
 * Wraps one Toast so calls can be chained: a text call (Indefinite, Long or Short) creates or
 * reuses the toast, addView and setToastBackground change its view, and show displays it. The
 * toast and the layout saved by addView are shared state, and once addView leaves that layout with
 * more than one child, the next text call builds a new toast.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;

/**
 * 重写Toast
 */
public class ToastUtils {
	private Toast toast;
	/**
	 * Non-null only after addView; a text call sets it back to null whenever it rebuilds the
	 * toast.
	 */
	private LinearLayout toastView;
	
	
	
    public ToastUtils(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public ToastUtils Indefinite(Context context, CharSequence text, int duration) {
        // Rebuilds when the layout holds extra views. For example, after addView(icon, 0) it has
        // two children, so the added views are dropped. Otherwise the same toast is kept and only
        // its text and duration change.
        if (toast == null || (toastView != null && toastView.getChildCount() > 1)) {
        	toast = Toast.makeText(context, text, duration);
    		toastView = null;
		}else {
			toast.setText(text);
	        toast.setDuration(duration);
		}
        return this;
    }

    public ToastUtils Long(Context context, CharSequence text) {
        if (toast == null || (toastView != null && toastView.getChildCount() > 1)) {
        	toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    		toastView = null;
		}else {
			toast.setText(text);
	        toast.setDuration(Toast.LENGTH_LONG);
		}
        return this;
    }

    public ToastUtils Short(Context context, CharSequence text) {
        if (toast == null || (toastView != null && toastView.getChildCount() > 1)) {
        	toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    		toastView = null;
		}else {
			toast.setText(text);
	        toast.setDuration(Toast.LENGTH_SHORT);
		}
        return this;
    }
    
    /**
     * 添加任意布局
     * @param index 从0开始，为-1则追加到最后
     */
    public ToastUtils addView(View view,int index) {
    	// Saves the toast's root so that later text calls can count its children.
    	toastView = (LinearLayout)toast.getView();
    	toastView.addView(view,index);
    	return this;
    }
    
    public Toast getToast() {
		return toast;
	}
    
    /**
     * 设置文字颜色和背景
     */
    public ToastUtils setToastBackground(int textColor,int backgroudId) {
    	View view = toast.getView();
    	if (view != null) {
    		// Tries the platform message id first, then the app's own id. Background and colour go
    		// on that TextView, not on the whole toast view.
    		TextView textView = (TextView) view.findViewById(android.R.id.message);
    		if (textView == null) {
    			textView = (TextView) view.findViewById(R.id.message);
    		}
			textView.setBackgroundResource(backgroudId);
			textView.setTextColor(textColor);
		}
    	return this;
    }

    public ToastUtils show() {
       toast.show();
        return this;
    }
}
