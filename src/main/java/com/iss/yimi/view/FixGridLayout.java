/*
 * Lays out children left to right and wraps them into rows. onMeasure measures every child against
 * the cell size, counts rows against layoutWidth, caps the count at maxLine and sizes itself from
 * the cell height and vertical spacing. onLayout then places the children by the same wrapping
 * rule, but against the real width.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.iss.yimi.util.LogUtil;

public class FixGridLayout extends ViewGroup {

	private int mCellWidth;
	private int mCellHeight;
	private int verticalSpace = 0;

	private int horizontalSpace = 0;
	/**
	 * Width used only by onMeasure to count rows. It stays 0 until setLayoutWidth is called, and
	 * while it is 0 every child after the first starts a new row.
	 */
	private int layoutWidth = 0;
	private int currentLine = 1;
	private int maxLine = 3;

	public FixGridLayout(Context context) {
		super(context);
		mCellWidth = 0;
		mCellHeight = 0;
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCellHeight = 0;
		mCellWidth = 0;
	}

	public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCellHeight = 0;
		mCellWidth = 0;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public int getLineCount() {
		return currentLine;
	}

	public int getMaxCount() {
		return maxLine;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		final int childLeft = 0;
		int linePosition = 0;
		final int cellHeight = mCellHeight;
		int left = 0;
		int childWidth;
		int childHeight;
		final int allWidth = r - l;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			LogUtil.debug("FixGridLayout", "onLayout count:" + childCount);
			View childView = getChildAt(i);

			childWidth = childView.getMeasuredWidth();
			childHeight = childView.getMeasuredHeight();
			int mWidth = left + childWidth;
			// A child wraps when it would reach or pass the right edge, unless it is first in its
			// row. A new row starts cellHeight plus verticalSpace lower. Rows beyond maxLine are
			// still placed, below the measured height.
			if (mWidth >= allWidth && left != 0) {// 换行
				linePosition = linePosition + verticalSpace + cellHeight;
				childView.layout(childLeft, linePosition, childLeft + childWidth,
						linePosition + childHeight);
				left = childLeft + childWidth + horizontalSpace;
			} else {
				childView.layout(left, linePosition, mWidth, linePosition
						+ childHeight);
				left = left + childWidth + horizontalSpace;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with the cell size caps each child. With the default cell size of 0, children
		// measure no larger than 0.
		final int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth,
				MeasureSpec.AT_MOST);
		final int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight,
				MeasureSpec.AT_MOST);
		// 取得子视图的个数
		final int childCount = getChildCount();

		// 给子视图设置measure值，供子视图使用
		for (int index = 0; index < childCount; index++) {
			LogUtil.debug("FixGridLayout", "onMeasure count:" + childCount);
			final View child = getChildAt(index);

			child.measure(cellWidthSpec, cellHeightSpec);
		}

		// 计算行数
		currentLine = 1;// 原始行为1
		int left = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);

			int childWidth = childView.getMeasuredWidth();
			// Example: layoutWidth 300, horizontalSpace 10 and five 100-wide children. left runs
			// 0, then 110, then 220 + 100 = 320 passes 300 and a new row starts. The five children
			// fill 3 rows.
			if (left + childWidth >= layoutWidth && left != 0) {
				currentLine++;
				left = childWidth + horizontalSpace;
			} else {
				left = left + childWidth + horizontalSpace;
			}

		}
		currentLine = (maxLine >= currentLine ? currentLine : maxLine);
		// Height for n rows is n cells plus n - 1 gaps; for example, cell height 40, spacing 5 and
		// 3 rows give 130.
		setMeasuredDimension(
				resolveSize(mCellWidth * childCount, widthMeasureSpec),
				resolveSize(mCellHeight * currentLine + verticalSpace
						* (currentLine - 1), heightMeasureSpec));

	}

	public void setHorizontalSpace(int horizontalSpace) {
		this.horizontalSpace = horizontalSpace;
		requestLayout();
	}

	public void setLayoutWidth(int layoutWidth) {
		// This setter does not request a layout, so the new width takes effect at the next measure
		// pass.
		this.layoutWidth = layoutWidth;

	}

	public void setVerticalSpace(int verticalSpace) {
		this.verticalSpace = verticalSpace;
		requestLayout();
	}

	/**
	 * 设置格子高度
	 * 
	 * @param mCellHeight
	 */
	public void setmCellHeight(int mCellHeight) {
		this.mCellHeight = mCellHeight;
		requestLayout();
	}

	/**
	 * 设置格子宽度
	 * 
	 * @param mCellWidth
	 */
	public void setmCellWidth(int mCellWidth) {
		this.mCellWidth = mCellWidth;
		requestLayout();
	}

}
