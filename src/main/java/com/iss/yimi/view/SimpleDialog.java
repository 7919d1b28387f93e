/*
 * Shows a prompt dialog with a title, body text, an extra text line, and one or two buttons. The
 * fluent setters only store values; onCreate reads them when the dialog is first created, so they
 * have to be set before the first show. Each button dismisses the dialog before calling its
 * listener, and either listener may be null. The right button and its divider are shown only when
 * the right button text is non-empty.
 */
package com.iss.yimi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iss.yimi.R;

/**
 * 简单弹出框
 */
public class SimpleDialog extends Dialog {
	private String title;
	private String strContent;
	private String leftbtnString;
	private String rightbtnString;
	/**
	 * Default text for the extra line, used unless setStep3Text replaces it.
	 */
	private String strStep3Text = new String("带您面试");

	/**
	 * Kept so onCreate can read the screen width from its resources.
	 */
	private Context context;
	private View.OnClickListener leftbtnClickListener;
	private View.OnClickListener rightbtnClickListener;

	public SimpleDialog(Context context) {
		// The dialog can be closed with back or by tapping outside it.
		super(context, R.style.v3_dialog_prompt);
		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_simple);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// The dialog is 85% of the screen width, so a 1080-px screen gives 918 px.
		lp.width = (int) (dm.widthPixels * 0.85);
		w.setAttributes(lp);

		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		TextView txt_content = (TextView) findViewById(R.id.txt_content);
		TextView txt_step3_text = (TextView) findViewById(R.id.step3_text);
		Button btn_left = (Button) findViewById(R.id.btn_left);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		View line_vertical = findViewById(R.id.line_vertical);

		txt_title.setVisibility(View.VISIBLE);
		// A null or empty title falls back to a default prompt heading.
		txt_title.setText(TextUtils.isEmpty(title) ? "提示" : title);


		txt_content.setText(strContent);

		txt_step3_text.setText(strStep3Text);
		btn_left.setText(leftbtnString);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener, so the listener runs after the dialog is
				// closed.
				dismiss();
				if (leftbtnClickListener != null) {
					leftbtnClickListener.onClick(v);
				}
			}
		});

		// Without right text, both the button and the vertical line are hidden, which leaves a
		// single button.
		if (!TextUtils.isEmpty(rightbtnString)){
			btn_right.setText(rightbtnString);
			btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (rightbtnClickListener != null) {
						rightbtnClickListener.onClick(v);
					}
				}
			});
			line_vertical.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
		}else{
			line_vertical.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
		}

	}


	public SimpleDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public SimpleDialog setContent(String strContent) {
		this.strContent = strContent;
		return this;
	}

	public SimpleDialog setLeftbtn(String lefttitle, View.OnClickListener listener) {
		this.leftbtnString = lefttitle;
		this.leftbtnClickListener = listener;
		return this;
	}

	public SimpleDialog setRightbtn(String righttitle, View.OnClickListener listener) {
		this.rightbtnString = righttitle;
		this.rightbtnClickListener = listener;
		return this;
	}

	public SimpleDialog setStep3Text(String strStep3Text){
		this.strStep3Text = strStep3Text;
		return this;
	}
}
