/*
 * Builds a prompt dialog with a message and one or two buttons: callers chain setContent,
 * setLeftbtn and setRightbtn, then show it, and onCreate copies those fields into the dialog_alert
 * layout. Each button dismisses the dialog before calling its listener. The right button and its
 * divider appear only when the right button has a label.
 */
package com.iss.yimi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iss.yimi.R;

/**
 * 自定义的APP提示框
 *
 */
public class YmAlertDialog extends Dialog {
	/**
	 * Kept for reading display metrics when onCreate sizes the window.
	 */
	private Context context;
	private String strContent; 
	private String leftbtnString = "好"; 
	private View.OnClickListener leftbtnClickListener;
	private String rightbtnString;
	private View.OnClickListener rightbtnClickListener;

	public YmAlertDialog(Context context) {
		super(context,R.style.v3_dialog_prompt);
		
		this.context = context;
		setCancelable(true); // 返回键可关闭
		setCanceledOnTouchOutside(true); //触摸外边时关闭
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is 85% of the screen width, truncated: a screen 1080 px wide gives 918 px.
		params.width = (int)(dm.widthPixels*0.85);
		getWindow().setAttributes(params);
		TextView txtContent = (TextView)findViewById(R.id.txt_content);
		Button btnLeft = (Button)findViewById(R.id.btn_left);
		Button btnRight = (Button)findViewById(R.id.btn_right);
		View vDivideLine = findViewById(R.id.line_vertical);
		
		// The fields are read only here, so setters called after the dialog has first been created
		// do not change what it shows.
		txtContent.setText(strContent);
		btnLeft.setText(leftbtnString);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first; with a null listener the button only closes the dialog.
				dismiss();
				if(leftbtnClickListener != null)
					leftbtnClickListener.onClick(v);
			}
		});
		
		// A null or empty right label hides both the button and the vertical divider, leaving only
		// the left button.
		if(!TextUtils.isEmpty(rightbtnString)){
			btnRight.setText(rightbtnString);
			btnRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					if(rightbtnClickListener != null)
						rightbtnClickListener.onClick(v);
				}
			});
			vDivideLine.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		}else{
			vDivideLine.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		}
	}
	

	public YmAlertDialog setContent(String strContent) {
		this.strContent = strContent;
		return this;
	}


	public YmAlertDialog setLeftbtn(String leftbtnString, View.OnClickListener leftbtnClickListener) {
		this.leftbtnString = leftbtnString;
		this.leftbtnClickListener = leftbtnClickListener;
		
		return this;
	}


	public YmAlertDialog setRightbtn(String rightbtnString, View.OnClickListener rightbtnClickListener) {
		this.rightbtnString = rightbtnString;
		this.rightbtnClickListener = rightbtnClickListener;
		return this;
	}
	
	
}
