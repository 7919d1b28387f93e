/*
 * Shows one horizontal row of category items, with one inflated item per bean, each weighted 1 so
 * the items share the width equally. setData copies the beans and redraws at once, replacing all
 * earlier items. A tap passes the tapped view and its bean to the IOnClickListener in
 * onClickListener, read at the moment of the tap.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryView extends LinearLayout {
	private LayoutParams layoutParams = null;

	private LayoutParams txtParams = null;

	IOnClickListener onClickListener = null;

	ArrayList<CategoryBean> beanList = new ArrayList<CategoryBean>();

	public CategoryView(Context context) {
		super(context);
		init();
	}

	public CategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(HORIZONTAL);
		this.layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.layoutParams.weight = 1;
		this.layoutParams.gravity = Gravity.CENTER;

		this.txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.txtParams.gravity = Gravity.CENTER;

	}

	public IOnClickListener getOnClickListener() {
		return onClickListener;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}

	/**
	 * Because the beans are copied, later edits to the caller's list do not show until setData is
	 * called again.
	 */
	public void setData(ArrayList<CategoryBean> beanList) {
		this.beanList.clear();
		this.beanList.addAll(beanList);
		showKeyLinear();
	}

	/**
	 * 设置内部的监听接口。
	 * 
	 * @param onClickListener
	 *            要设置的内部监听。
	 */
	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * 显示所有分类项的横向布局，创建并显示。
	 */
	public void showKeyLinear() {
		final int size = beanList.size();
		this.removeAllViews();
		for (int i = 0; i < size; i++) {
			final CategoryBean bean = this.beanList.get(i);
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.v4_work_fragment_category_item, null);
			// Each view takes its bean's id, so two beans with the same id produce two views with
			// the same id.
			view.setId(bean.getId());
			TextView ids = (TextView) view.findViewById(R.id.category_txt);
			ids.setText(bean.getValue());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IOnClickListener resultListener = onClickListener;
					if (resultListener != null) {
						resultListener.onClick(v, bean);
					}

				}

			});

			// Returning true consumes every touch event, so the listener is reached here on
			// ACTION_UP. These touches never trigger the click listener set above.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						IOnClickListener resultListener = onClickListener;
						if (resultListener != null) {
							resultListener.onClick(v, bean);
						}
					}

					return true;
				}
			});

			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.gravity = Gravity.CENTER;
			this.addView(view, params);
		}
	}

	public void changeCategoryBg(int id) {
	}

	/**
	 * value starts as an empty string, so a bean whose value was never set shows blank text.
	 */
	public static class CategoryBean implements Serializable {

		private int id;

		private String value = "";

		public int getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	/**
	 * Receives the tapped item view and the bean it was built from.
	 */
	public static interface IOnClickListener {

		public void onClick(View view, CategoryBean bean);
	}
}
