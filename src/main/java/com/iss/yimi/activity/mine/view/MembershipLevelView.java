/*
 * Draws a row of twelve level icons, each with its point threshold printed below it, over a
 * full-width grey bar and an orange progress bar whose length shows the user's current points. The
 * width is split into equal slots, and icon i sits centred in slot i + 1. The progress end is
 * interpolated between the centres of the two icons whose thresholds bracket the points. The
 * setters change the points or the highlighted label and trigger a redraw. Slot width is set only
 * in onSizeChanged, so positions mean nothing before the first layout pass.
 */
package com.iss.yimi.activity.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.iss.yimi.R;

public class MembershipLevelView extends View {

	/**
	 * Point threshold for each level, ascending; index i matches icon i and its label.
	 * Interpolation in onDraw needs each entry to be strictly greater than the one before, because
	 * a repeated value would make its divisor zero.
	 */
	private int[] levelPoints = new int[] {
			0,
			210,
			630,
			1260,
			2520,
			5040,
			8820,
			15120,
			25200,
			40320,
			60480,
			80640
	};

	/**
	 * Top offset in pixels for each icon, indexed like levelPoints; the label baseline uses only
	 * the first entry.
	 */
	private int[] levelYOffsets = new int[] {
			6,
			7,
			8,
			5,
			4,
			4,
			9,
			10,
			9,
			9,
			9,
			9
	};

	/**
	 * Height in pixels of both the grey track and the progress bar, which also pushes every label
	 * down by the same amount.
	 */
	private int barThickness = 15;
	private int normalTextColor = 0xffb2b2b2;
	private int highlightTextColor = 0xff353535;
	/**
	 * Pixel size passed to Paint.setTextSize; textYOffset is the extra gap between the bar's
	 * bottom and the label baseline.
	 */
	private int textSize = 45;
	private int textYOffset = 60;

	private int currentWorkPoints = 0;
	/**
	 * Points at which the bar reaches one full slot past the last icon's centre; it is used only
	 * for points above the final threshold.
	 */
	private int maxPoints = 161280;

	/**
	 * Index of the label drawn with the dark highlight paint; a value outside 0..11 highlights
	 * none.
	 */
	private int showLevel = 0;

	private int width;
	private int height;

	/**
	 * 每一小段的长度
	 */
	private int itemWidth;

	private Paint dividerPaint;
	private Paint progressPaint;

	private Paint levelTextPaint;
	private Paint highlightTextPaint;

	// Level图像  drawables定义：R.array.lelve_drawables
	private static Drawable levelDrawables[] = new Drawable[12];
	/**
	 * Used only inside initPaints to load the icons into the static levelDrawables array. That
	 * array is shared by every instance and refilled each time one is constructed.
	 */
	private TypedArray levelDrawableArray;

	/**
	 * Every constructor loads the icons and builds the paints, so onDraw never sees null paints or
	 * icons.
	 */
	public MembershipLevelView(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * Both text paints take the new size, and the offset moves the shared label baseline; the
	 * redraw applies both at once.
	 */
	public void setTextStyle(int textSize, int textYOffset) {
		this.textSize = textSize;
		this.textYOffset = textYOffset;
		levelTextPaint.setTextSize(textSize);
		highlightTextPaint.setTextSize(textSize);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw Level
		for (int i = 0; i < levelDrawables.length; i ++) {
			// draw level icon
			levelDrawables[i].setBounds(itemWidth * (i + 1) + itemWidth / 2 - levelDrawables[i].getIntrinsicWidth() / 2, levelYOffsets[i],
					itemWidth * (i + 1) + itemWidth / 2 + levelDrawables[i].getIntrinsicWidth() / 2, levelDrawables[i].getIntrinsicHeight() + levelYOffsets[i]);
			// Each icon is centred at itemWidth * (i + 1) + itemWidth / 2. With itemWidth 100,
			// icon 0 centres at 150 and icon 11 at 1250, leaving one empty slot at each end. All
			// twelve static entries must be filled for these calls to succeed.
			levelDrawables[i].draw(canvas);

			// draw level points description
			String points = levelPoints[i] + "";
			// Labels use the grey paint unless their index equals showLevel.
			Paint textPaint = this.levelTextPaint;
			if (i == showLevel) {
				// highlight color if the level should show
				textPaint = this.highlightTextPaint;
			}
			// Measured text width centres the label under its icon. All labels share one baseline
			// built from icon 0's height and offset, not from each icon's own.
			Rect textRect = new Rect();
			textPaint.getTextBounds(points, 0, points.length(), textRect);
			int textWidth = textRect.width();
			canvas.drawText(points, itemWidth * (i + 1) + itemWidth / 2 - textWidth / 2, levelYOffsets[0] + levelDrawables[0].getIntrinsicHeight() + barThickness + textYOffset, textPaint);
		}

		// The grey track spans the full view width, and its top sits at icon 0's intrinsic height
		// whatever the icon offsets are.
		Rect rcDivider = new Rect(0, levelDrawables[0].getIntrinsicHeight(), width, levelDrawables[0].getIntrinsicHeight() + barThickness);
		canvas.drawRect(rcDivider, dividerPaint);

		// Progress starts at 1.5 slots, the centre of icon 0, which stands for 0 points.
		int progressEnd = itemWidth * 3 / 2;
		// Each threshold passed adds a full slot, and the first threshold not passed adds the
		// fraction covered. With itemWidth 100 and 420 points, i = 1 gives 420 > 210 and an end of
		// 250. Then i = 2 gives 100 * (420 - 210) / (630 - 210) = 50, so the end is 300, halfway
		// between icon 1 at 250 and icon 2 at 350.
		for (int i = 1; i < levelPoints.length; i ++) {
			if (currentWorkPoints == levelPoints[i]) {
				// 刚好达到等级
				progressEnd += itemWidth;
				break;
			} else if (currentWorkPoints <= levelPoints[i]) {
				// 在（i - 1）和 i 之间
				int itemProgress = itemWidth * (currentWorkPoints - levelPoints[i - 1]) / (levelPoints[i] - levelPoints[i - 1]);
				progressEnd += itemProgress;
				break;
			} else {
				// 增加一个条目长度
				progressEnd += itemWidth;
			}
		}

		// Past the last threshold the loop has already reached icon 11's centre (1250 with
		// itemWidth 100). This step adds a share of one more slot, so 161280 points ends 100
		// further at 1350.
		if (currentWorkPoints > levelPoints[levelPoints.length - 1]) {
			progressEnd += itemWidth * (currentWorkPoints - levelPoints[levelPoints.length - 1]) / (maxPoints - levelPoints[levelPoints.length - 1]);
		}

		// Drawn after the grey track so it covers the track from the left edge.
		Rect rcProgress = new Rect(0, levelDrawables[0].getIntrinsicHeight(), progressEnd, levelDrawables[0].getIntrinsicHeight() + barThickness);
		canvas.drawRect(rcProgress, progressPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;

		// Fourteen equal slots: twelve icons plus one empty slot on each side. Integer division
		// drops the remainder, so 1410 px gives 100.
		itemWidth = width / (levelPoints.length + 2);
	}

	/**
	 * Takes raw points, not a level; onDraw maps them onto the bar.
	 */
	public void setCurrentWorkPoints(int points) {
		currentWorkPoints = points;
		invalidate();
	}

	/**
	 * 设置用户当前等级
	 * @param level
	 */
	public void setShowLevel(int level) {
		// Index into the twelve labels, used only to choose which one is highlighted.
		showLevel = level;
		invalidate();
	}

	private void initPaints() {
		// The int array of the same resource is read only for its length. More than twelve entries
		// would overrun levelDrawables.
		levelDrawableArray = getContext().getResources().obtainTypedArray(R.array.lelve_drawables);
		int drawableIds[] = getContext().getResources().getIntArray(R.array.lelve_drawables);
		for (int i = 0; i < drawableIds.length; i++) {
			levelDrawables[i] = levelDrawableArray.getDrawable(i);
		}
		// Recycled here because every drawable has already been taken out of it.
		levelDrawableArray.recycle();

		dividerPaint = new Paint();
		dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.v7_dialog_line));
		dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		progressPaint = new Paint();
		progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_orange));
		progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		levelTextPaint = new Paint();
		levelTextPaint.setAntiAlias(true);
		levelTextPaint.setColor(normalTextColor);
		levelTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		levelTextPaint.setTextSize(textSize);

		highlightTextPaint = new Paint();
		highlightTextPaint.setAntiAlias(true);
		highlightTextPaint.setColor(highlightTextColor);
		highlightTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		highlightTextPaint.setTextSize(textSize);
	}

	public MembershipLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MembershipLevelView(Context context, AttributeSet attrs,
							   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}
}
