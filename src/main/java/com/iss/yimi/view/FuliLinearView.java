/*
 * Lays out short keyword labels, each a black single-line TextView with a leading icon, as a
 * wrapped grid: a vertical stack of horizontal row layouts. setData turns strings into beans and
 * hands them to setDataArray, which replaces beanList and calls showKeyLinear to rebuild every
 * child view. showKeyLinear fills rows left to right against the width recorded by the last
 * onMeasure, so data set before the first measure wraps against the 800 pixel default. Taps are
 * forwarded with the row item's bean to whatever IOnClickListener is set when the tap happens.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关键字显示
 *
 */
public class FuliLinearView extends LinearLayout {

	/**
	 * Item model shown by the view; only value is drawn, while type rides along untouched to the
	 * click listener.
	 */
	public static class FuliLinearBean implements Serializable {

		public final static int	TYPE_PAY			= 1;

		public final static int	TYPE_LUNCH			= 2;

		public final static int	TYPE_DORMITORY		= 3;

		public final static int	TYPE_BAOSONG		= 4;

		public final static int	TYPE_NEW			= 5;

		public final static int	TYPE_NEARBY			= 6;

		public final static int	TYPE_KEYWORDS		= 7;
		private int				type				= TYPE_KEYWORDS;
		private String			value				= "";

		public int getType() {
			return type;
		}

		public String getValue() {
			return value;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	// 父容器布局参数
	private LinearLayout.LayoutParams	layoutParams	= null;
	// 子项目布局参数
	private LinearLayout.LayoutParams	txtParams		= null;
	// LinearLayout的整体宽度
	public int							width			= 800;																													// 竖排线性容器的宽度
	// 子容器的宽
	private int							layout_width	= 0;
	// 左右两个自容器见的间距
	private int							margin			= 6;
	private int							padding			= 3;
	/**
	 * Gap between the icon and the text, in pixels once init scales it.
	 */
	private int							drawpadding		= 5;
	private float						textSize		= 15;
	// 保存所有的item对象容器
	ArrayList<FuliLinearBean>			beanList;
	/**
	 * Caps the number of rows; items that would start a row past this count are dropped.
	 */
	private int							maxLines		= Integer.MAX_VALUE;

	IOnClickListener					onClickListener	= null;

	public FuliLinearView(Context context) {
		super(context);
		beanList = new ArrayList<FuliLinearBean>();
		init();
	}

	// 竖向线性排列
	public FuliLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		beanList = new ArrayList<FuliLinearBean>();
		init();
	}

	/**
	 * Converts the dp defaults to pixels with int truncation, e.g. density 1.5 gives padding 4
	 * (from 4.5); margin, padding and drawpadding set before this runs are overwritten.
	 */
	private void init() {
		setOrientation(VERTICAL);
		float dentisy = getResources().getDisplayMetrics().density;
		margin = (int) (6 * dentisy);
		padding = (int) (3 * dentisy);
		drawpadding = (int) (5 * dentisy);

		// 设置LinearLayout的布局参数
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;// 设置为居中
		// Rows share one params object, so each row sits padding pixels below the previous one.
		layoutParams.topMargin = padding;

		txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置水平居中
		txtParams.gravity = Gravity.CENTER;
		// 设置左右控件的间隔
		txtParams.leftMargin = margin;
	}

	public int getMargin() {
		return margin;
	}

	public int getMaxLines() {
		return maxLines;
	}

	public IOnClickListener getOnClickListener() {
		return onClickListener;
	}

	public int getPadding() {
		return padding;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever size the spec offers and records the content width (minus horizontal
		// padding) for the next showKeyLinear; a layout pass does not rebuild rows by itself.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		this.width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * strs must be non-null; entries StringUtils treats as empty are skipped rather than shown as
	 * blank labels.
	 */
	public void setData(String[] strs) {
		int length = strs.length;
		ArrayList<FuliLinearBean> list = new ArrayList<FuliLinearView.FuliLinearBean>();
		for (int i = 0; i < length; i++) {
			if (!StringUtils.isEmpty(strs[i])) {
				FuliLinearBean bean = new FuliLinearBean();
				bean.setValue(strs[i]);
				list.add(bean);
			}
		}
		setDataArray(list);
	}

	public void setDataArray(ArrayList<? extends FuliLinearBean> list) {
		beanList.clear();
		beanList.addAll(list);
		showKeyLinear();
	}

	/**
	 * Only the wrap test reads this field later; txtParams already copied its left margin in init,
	 * so the on-screen gap stays as init set it.
	 */
	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * 执行关键字的显示
	 */
	public void showKeyLinear() {
		// Relies on layout_width being 0 on entry, which every exit below leaves it.
		int itemSize = beanList.size();

		// Rebuilds from scratch each call, so repeated calls never stack rows.
		this.removeAllViews();
		LinearLayout childLinear = null;
		// 初始化textView的布局参数
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < itemSize; i++) {
			if (childLinear == null) {
				childLinear = new LinearLayout(getContext());
			}
			final FuliLinearBean bean = beanList.get(i);

			TextView textView = new TextView(getContext());
			Drawable drawable = getResources().getDrawable(R.drawable.fuli);
			textView.setPadding(0, padding, padding, padding);
			textView.setText(bean.getValue());
			textView.setTextSize(textSize);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextColor(Color.BLACK);

			/** 这一步必须要做,否则不会显示. */
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawablePadding(drawpadding);
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setGravity(Gravity.CENTER);

			// The width limit Integer.MAX_VALUE >> 2 keeps the size clear of the MeasureSpec mode
			// bits, giving the text's natural width including icon, drawable padding and padding.
			int mspecH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int mspecW = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			textView.measure(mspecW, mspecH);

			int textWidth = textView.getMeasuredWidth();

			// The first item of a row is always placed, so an item wider than the view still gets
			// its own row. Otherwise, with width 300 and margin 18, items 100 and 120 fit
			// (18+100+120 = 238), but a next item of 70 gives 326, which is not under 300, so the
			// row is closed.
			if (childLinear.getChildCount() == 0) {
				// 如果是每行的第一个,则直接赋值
				params.gravity = Gravity.CENTER;
				childLinear.addView(textView, params);
				layout_width += textWidth;
			}
			else {
				// 如果子容器已经大于了父容器宽度则加入到父容器当中
				if (margin + layout_width + textWidth < width) {
					childLinear.addView(textView, txtParams);
					layout_width += (margin + textWidth);
				}
				else {
					// Commits the full row and resets the running width before the next row is
					// started.
					this.addView(childLinear, layoutParams);
					layout_width = 0;
					childLinear = null;
					// Stops once the row count reaches maxLines, leaving the remaining beans
					// undisplayed.
					if (this.getChildCount() == maxLines) {
						return;
					}
					// Re-runs this bean so it becomes the first item of a fresh row; its TextView
					// is rebuilt on that pass.
					i--;
				}
			}

			// Reads onClickListener at tap time, so a listener set after setData still receives
			// taps.
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != onClickListener) {
						onClickListener.onClick(v, bean);
					}
				}
			});
		}
		// Adds the last, partly filled row, which the loop never commits itself.
		if (childLinear != null) {
			this.addView(childLinear, layoutParams);
			layout_width = 0;
		}
	}

	/**
	 * Callback receiving the tapped view together with the bean it displays.
	 */
	public interface IOnClickListener {

		public void onClick(View v, FuliLinearBean keyLinearBean);
	}

}
