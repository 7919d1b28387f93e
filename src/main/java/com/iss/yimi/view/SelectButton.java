/*
 * Shows a horizontal row of text buttons built from a list of id/value beans, with one button
 * styled as selected. setData copies the list and rebuilds the row through showKeyLinear;
 * onMeasure rebuilds it again when the row is empty or the width has changed. Each button's tag is
 * its bean id. Clicks, changeItem and changeItemNoClick all find buttons with
 * findViewWithTag(current), give the old button the default style and the new one the selected
 * style. Only clicks and changeItem notify the IOnClickListener. The two style resource ids come
 * from XML attributes, or fall back to the default styles.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iss.yimi.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按钮组
 */
public class SelectButton extends LinearLayout {
	/**
	 * 按钮参数
	 */
	public static class KeyLinearBean implements Serializable {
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

	public interface IOnClickListener {
		public void onClick(View key, KeyLinearBean keyLinearBean);
	}

	/**
	 * Private copy of the data; setData clears it and then fills it from the caller's list.
	 */
	ArrayList<KeyLinearBean> beanList = new ArrayList<KeyLinearBean>();
	/**
	 * A single LayoutParams shared by every button, with weight 1 so the buttons share the row's
	 * width.
	 */
	private LayoutParams view_params;
	private final int DEFAULT_STYLE = R.style.select_button_default;
	private final int SETECT_STYLE = R.style.select_button_select;
	private int margin = 1;
	private int default_style = DEFAULT_STYLE;
	private int select_style = SETECT_STYLE;
	IOnClickListener onClickListener = null;
	/**
	 * Compared with list positions in showKeyLinear, but with bean ids (button tags) wherever a
	 * button is found by tag.
	 */
	private int current = 0;// 当前选择项
	/**
	 * Width used for the last rebuild; onMeasure compares against it to decide whether to rebuild
	 * the buttons.
	 */
	private int db_width = 0;// 宽度是否变更了

	public SelectButton(Context context) {
		super(context);
		init();
	}

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.select_button);
		// Index 0 of the select_button styleable is the normal style and index 1 is the selected
		// style; a missing value falls back to the built-in styles.
		default_style = attributes.getResourceId(0, DEFAULT_STYLE);
		select_style = attributes.getResourceId(1, SETECT_STYLE);
		attributes.recycle();
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		view_params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		view_params.gravity = Gravity.CENTER;
		view_params.weight = 1;
	}

	/**
	 * 根据key换样式
	 * 
	 * @param key
	 */
	public void changeItem(int key) {
		// The button is found by tag, so current and key have to be bean ids that exist in the
		// row. key is also used as an index into beanList for the listener call, so it must be
		// below beanList.size().
		Button btn = (Button) this.findViewWithTag(current);
		btn.setTextAppearance(this.getContext(), default_style);
		current = key;
		btn = (Button) this.findViewWithTag(current);
		btn.setTextAppearance(this.getContext(), select_style);
		if (onClickListener != null) {
			onClickListener.onClick(this.findViewWithTag(beanList.get(key).getId()), beanList.get(key));
		}
	}
	/**
	 * 根据key换样式,不出发点击时间
	 * 
	 * @param key
	 */
	public void changeItemNoClick(int key) {
		// Same restyling as changeItem, but without calling onClickListener.
		Button btn = (Button) this.findViewWithTag(current);
		btn.setTextAppearance(this.getContext(), default_style);
		current = key;
		btn = (Button) this.findViewWithTag(current);
		btn.setTextAppearance(this.getContext(), select_style);
	}
	public int getMargin() {
		return margin;
	}

	public IOnClickListener getOnClickListener() {
		return onClickListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Rebuilds the buttons only when there are none yet or the width has changed, so an
		// ordinary remeasure does not recreate them. super.onMeasure then measures the new
		// children.
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(widthSize, heightSize);
		if (this.getChildCount() == 0 || widthSize != db_width) {
			db_width = widthSize;
			this.showKeyLinear();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setData(ArrayList<KeyLinearBean> list) {
		this.setData(list, current);
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showKeyLinear() {

		// Clears the row first, so an empty list leaves the layout with no children.
		int len = beanList.size();
		this.removeAllViews();
		if (len == 0) {
			return;
		}
		for (int i = 0; i < len; i++) {
			final KeyLinearBean bean = beanList.get(i);

			Button btn = new Button(this.getContext());
			btn.setBackgroundDrawable(null);
			btn.setText(bean.getValue());
			btn.setTag(bean.getId());
			// Here current is compared with the list position i, not with the bean id.
			btn.setTextAppearance(getContext(),
					i == current ? select_style : default_style);
			btn.setGravity(Gravity.CENTER);
			this.addView(btn, view_params);

			// Because view_params is shared, this top margin of 9 applies to every button,
			// including the first one already added.
			view_params.setMargins(0, 9, 0, 0);

			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Button btn = (Button) findViewWithTag(current);
					btn.setTextAppearance(getContext(), default_style);
					// The tag holds the bean id, so current becomes that id; bean is captured per
					// button, so the listener receives the bean behind the clicked button.
					current = Integer.valueOf(String.valueOf(v.getTag()));
					btn = (Button) findViewWithTag(current);
					btn.setTextAppearance(getContext(), select_style);
					if (onClickListener != null) {
						onClickListener.onClick(v, bean);
					}
				}
			});

			// A 2-px-wide separator that fills the row's height goes between neighbouring buttons
			// only, so n beans give n-1 lines.
			if (i < len - 1) {
				View line = new View(getContext());
				int colorId = getResources().getColor(R.color.v3_line);
				line.setBackgroundColor(colorId);
				LayoutParams llParaLine = new LayoutParams(2,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				line.setLayoutParams(llParaLine);
				this.addView(line);
			}
		}
	}

	public void setData(ArrayList<KeyLinearBean> list, int current) {
		this.beanList.clear();// clear
		this.beanList.addAll(list);
		// The row is built first and then changeItem applies the selection and fires the listener;
		// with an empty list the method returns before any listener call.
		this.current = current;
		this.showKeyLinear();
		if (this.beanList.isEmpty()) {
			return;
		}
		this.changeItem(current);
	}
}
