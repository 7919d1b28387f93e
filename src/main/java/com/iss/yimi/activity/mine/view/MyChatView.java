/*
 * Draws a ring chart where each list entry adds an arc, coloured from the palette and sized by its
 * "value" field as a share of the total, going clockwise from the top. The ring's diameter becomes
 * four fifths of the view width once the size is known. onDraw shifts the canvas so that square
 * sits at the centre. An empty list or a zero total draws a single light grey ring instead.
 */
package com.iss.yimi.activity.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyChatView extends View {
	/**
	 * Recreated on every draw by initPaint; stroke style makes the arcs form a ring rather than
	 * filled wedges.
	 */
	private Paint arcPaint;  // 画笔（当画的图形是圆弧或者圆环的时候）
	private List<JSONObject> plusList = new ArrayList<>();
	private int viewWidth;   // view的宽度
	private int viewHeight;  // view的高度
	/**
	 * Side of the square the ring is drawn in; it stays 350 until onSizeChanged replaces it.
	 */
	private float arcSize = 350; // 如果要画弧的话，这个值就是弧的大小
	private float strokeWidth = 30; // 画图的画笔的宽度
	/**
	 * One colour per segment; list entries beyond this length are not drawn.
	 */
	private int[] colors = new int[]  // 画笔的颜色
			{
					0xFFFFA000,
					0xFF50C634,
					0xFF0088FF,
					0xFFF55B57,
					0xFF35C8FF,
					0xFFDD00DD,
			};
	private int emptyColor = 0xFFEDEDED;  // 空的图的颜色
	private int grayColor = 0xFF666666;

	public MyChatView(Context context) {
		super(context);
	}

	private void initPaint() {
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Moves the origin so the arcSize square is centred in the view.
		canvas.translate(viewWidth/2-arcSize/2, viewHeight/2-arcSize/2);
		initPaint();
		drawArcs(canvas);
		drawExtras(canvas);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		arcSize = this.viewWidth*4/5;
	}

	public void setPlusList(List<JSONObject> plusList) {
		this.plusList = plusList;
		invalidate();
	}

	/**
	 * Takes effect at the next redraw, since it does not call invalidate.
	 */
	public void setmColor(int[] colors) {
		this.colors = colors;
	}

	private void drawArcs(Canvas canvas){
		if(plusList==null || plusList.size()==0) {
			arcPaint.setColor(emptyColor);
			canvas.drawArc(new RectF(0, 0, arcSize, arcSize), 0, 360, false, arcPaint);
			return;
		}

		int num = 0;

		// The segment count is the smaller of the list size and the palette size, and the total
		// below covers only those entries.
		if (plusList.size() <= colors.length) {
			num = plusList.size();
		} else {
			num = colors.length;
		}

		// 总数
		int sum = 0;
		for (int i = 0; i < num; i++) {
			sum += plusList.get(i).optInt("value");
		}
		// Also covers missing or non-numeric "value" fields, which optInt reads as 0.
		if (sum == 0) {
			arcPaint.setColor(emptyColor);
			canvas.drawArc(new RectF(0, 0, arcSize, arcSize), 0, 360, false, arcPaint);
			return;
		}

		// -90 degrees is twelve o'clock; each start is the previous start plus its sweep.
		float start = -90;
		float sweep = 0;

		for (int i = 0; i < num; i++) {
			// 设置画笔颜色
			arcPaint.setColor(colors[i]);
			// The last segment sweeps to 270, closing the ring exactly despite any rounding in the
			// earlier float sweeps. Values 1, 1, 2 give sweeps of 90 and 90, then a final 180 from
			// 90.
			start = start + sweep;

			// 计算角度
			if (i == num -1) {
				// 最后一个角度
				sweep = (float) 270 - start;
			} else {
				// 计算角度的通用方法
				sweep = plusList.get(i).optInt("value") * 360.0F / sum;
			}
			// 画弧
			canvas.drawArc(new RectF(0, 0, arcSize, arcSize), start, sweep, false, arcPaint);
		}
	}
	private void drawExtras(Canvas canvas) {

	}

	public MyChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
