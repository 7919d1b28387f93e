/*
 * Lays out keyword tags, each a red-text single-line TextView on an outlined background, as
 * wrapped rows inside a vertical LinearLayout. setData filters empty strings into beans and passes
 * them to setDataArray, which replaces beanList and runs showKeyLinear to rebuild all rows. Item
 * widths come from the text paint plus padding and are packed against the full measured width from
 * the last onMeasure, or 800 pixels before any measure. The in-progress row and its running width
 * live in the layout and layout_width fields, and showKeyLinear returns both to null and 0 on
 * every path that builds a row.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
public class KeyLinearView extends LinearLayout {
	/**
	 * Tag model; value is the displayed text and type is only handed back to the click listener.
	 */
	public static class KeyLinearBean implements Serializable {

		public final static int	TYPE_PAY			= 1;

		public final static int	TYPE_LUNCH			= 2;

		public final static int	TYPE_DORMITORY		= 3;

		public final static int	TYPE_BAOSONG		= 4;

		public final static int	TYPE_NEW			= 5;

		public final static int	TYPE_NEARBY			= 6;

		public final static int	TYPE_KEYWORDS		= 7;
		/**
		 * Defaults to TYPE_KEYWORDS when a bean is made from a plain string.
		 */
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
	private int							width			= 800;																													// 竖排线性容器的宽度
	// 子容器的宽
	private int							layout_width	= 0;
	// 子容器
	private LinearLayout				layout			= null;
	// 左右两个自容器见的间距
	private int							margin			= 6;
	private int							padding			= 3;
	private float						textSize		= 15;
	// 保存所有的item对象容器
	ArrayList<KeyLinearBean>			beanList;
	/**
	 * Upper bound on rows; tags that would open a row beyond it are not shown.
	 */
	private int							maxLines		= Integer.MAX_VALUE;

	IOnClickListener					onClickListener	= null;

	public KeyLinearView(Context context) {
		super(context);
		beanList = new ArrayList<KeyLinearView.KeyLinearBean>();
		init();
	}

	// 竖向线性排列
	public KeyLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		beanList = new ArrayList<KeyLinearView.KeyLinearBean>();
		init();
	}

	/**
	 * Scales the 6dp margin and 3dp padding to pixels, truncating; at density 3 they become 18 and
	 * 9.
	 */
	private void init() {
		setOrientation(VERTICAL);
		float dentisy = getResources().getDisplayMetrics().density;
		margin = (int) (6 * dentisy);
		padding = (int) (3 * dentisy);
		// 设置LinearLayout的布局参数
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;// 设置为居中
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
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Unlike the padding-aware variant, wrapping uses the whole measured width, this view's
		// own padding included.
		this.width = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * A null array throws on strs.length; empty entries are dropped before the view is rebuilt.
	 */
	public void setData(String[] strs) {
		int length = strs.length;
		ArrayList<KeyLinearBean> list = new ArrayList<KeyLinearBean>();
		for (int i = 0; i < length; i++) {
			if (!StringUtils.isEmpty(strs[i])) {
				KeyLinearBean bean = new KeyLinearBean();
				bean.setValue(strs[i]);
				list.add(bean);
			}
		}
		setDataArray(list);
	}

	/**
	 * Copies the beans into beanList, so later changes to the caller's list do not alter the view
	 * until the next call.
	 */
	public void setDataArray(ArrayList<? extends KeyLinearBean> list) {
		beanList.clear();
		beanList.addAll(list);
		showKeyLinear();
	}

	/**
	 * Changes only the wrap arithmetic; txtParams keeps the left margin computed in init.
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
		// Each call discards every existing row and lays the tags out again from beanList.
		int itemSize = beanList.size();

		this.removeAllViews();
		// 便利Bean实体容器,增加到view当中
		// 初始化textView的布局参数
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < itemSize; i++) {
			// The row field is null on entry because earlier calls null it whenever they add a
			// row.
			if (layout == null) {
				layout = new LinearLayout(getContext());
			}
			final KeyLinearBean bean = beanList.get(i);

			TextView textView = new TextView(getContext());
			textView.setPadding(padding, padding, padding, padding);
			textView.setText(bean.getValue());
			textView.setTextSize(textSize);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextColor(Color.rgb(0xff, 0x5b, 0x57));
			textView.setBackgroundResource(R.drawable.btn_bg_with_red_line);
			textView.setGravity(Gravity.CENTER);

			// Estimates width from text plus left and right padding only, without measuring the
			// view; e.g. 60 pixels of text and padding 9 gives 78.
			float temp = 0;
			Paint paint = textView.getPaint();
			temp = paint.measureText(textView.getText().toString());
			temp += (padding * 2);

			// A row's first tag is always taken, however wide; later tags join only while margin
			// plus running width plus tag width stays under width.
			if (layout.getChildCount() == 0) {
				// 如果是每行的第一个,则直接赋值
				params.gravity = Gravity.CENTER;
				layout.addView(textView, params);
				layout_width += temp;
			}
			else {
				// 如果子容器已经大于了父容器宽度则把子容器加入到父容器当中
				if (margin + layout_width + temp < width) {
					layout.addView(textView, txtParams);
					layout_width += (margin + temp);
				}
				else {
					// Commits the full row; nulling layout makes the next pass create a new one.
					this.addView(layout, layoutParams);
					layout = null;
					layout_width = 0;
					// Returns as soon as maxLines rows exist, discarding the tags that remain.
					if (this.getChildCount() == maxLines) {
						return;
					}
					// Processes the same bean again so it opens the new row.
					i--;
				}
			}

			// The listener is looked up on each tap; with none set, taps do nothing.
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != onClickListener) {
						onClickListener.onClick(v, bean);
					}
				}
			});
		}
		// Flushes the final row and resets the shared state for the next call.
		if (layout != null) {
			this.addView(layout, layoutParams);
			layout = null;
			layout_width = 0;
		}
	}

	/**
	 * Notified with the tapped tag view and its bean.
	 */
	public interface IOnClickListener {

		public void onClick(View v, KeyLinearBean keyLinearBean);
	}
}
