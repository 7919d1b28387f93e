/*
 * Lays out category buttons as a vertical stack of horizontal rows, with four cells in each row.
 * setData copies the beans into beanList without drawing anything; show or showKeyLinear then
 * rebuilds every row from that list, so setData and setSelectKey must come before show to take
 * effect. Each text bean becomes an inflated button, and a tap on it passes the bean to whatever
 * listener is in onClickListener at that moment. The reflection and toGrayscale helpers each
 * return a new ARGB_8888 bitmap the same size as their input.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;

/**
 * 分类布局
 */
public class CategorySelectcityView extends LinearLayout {
	/**
	 * One object shared by every cell and placeholder in every row. Weight 1 gives the four cells
	 * equal shares of the row width, and changing this object changes all of them.
	 */
	private LayoutParams itemParmas = null;
	private final int COLUMN_NUM = 4;

	private final int IMG_WIDTH_HEIGHT = getResources().getDimensionPixelOffset(
			R.dimen.work_welfs_width_height);

	CategorySelectView.IOnClickListener onClickListener = null;

	ArrayList<CategorySelectView.CategorySelectBean> beanList = new ArrayList<CategorySelectView.CategorySelectBean>();
	private String mSelectKey = null;

	public CategorySelectcityView(Context context) {
		super(context);
		this.init();
	}

	public CategorySelectcityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);
		itemParmas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParmas.weight = 1;
	}

	// 得到图片倒影
	private Bitmap reflection(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap reflectionImage = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(reflectionImage);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Paint defaultPaint = new Paint();
		defaultPaint.setAntiAlias(true);

		defaultPaint.setColor(Color.argb(255, 148, 148, 148));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The source is drawn first, then an opaque gray rectangle is filled inside an SRC_IN
		// layer. On restore only the parts where the source has alpha are kept, so the result is
		// the source's shape painted solid in defaultPaint's gray.
		canvas.saveLayer(new RectF(0, 0, width, height), paint,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawRect(0, 0, width, height, defaultPaint);
		canvas.restore();
		return reflectionImage;
	}

	/**
	 * 得到当前onClickListener的内部监听接口。
	 * 
	 * @return 内部监听接口
	 */
	public CategorySelectView.IOnClickListener getOnClickListener() {
		return this.onClickListener;
	}

	/**
	 * 设置数据集合。
	 * 
	 * @param beanList
	 */
	public void setData(ArrayList<CategorySelectView.CategorySelectBean> beanList) {
		// The beans are copied, so later edits to the caller's list do not reach this view, and
		// nothing is redrawn until show runs. A null list throws from addAll.
		this.beanList.clear();
		this.beanList.addAll(beanList);
	}

	/**
	 * 设置内部的监听接口。
	 * 
	 * @param onClickListener
	 *            要设置的内部监听。
	 */
	public void setOnClickListener(
			CategorySelectView.IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setSelectKey(String key) {
		this.mSelectKey = key;
	}

	public void show() {
		this.showKeyLinear();
	}

	/**
	 * 按每行4个键值显示线型布局，创建并显示。
	 */
	public void showKeyLinear() {
		final int size = this.beanList.size();
		// Old rows are removed before the size check, so an empty list leaves the view blank.
		this.removeAllViews();
		if (size <= 0) {
			return;
		}
		// i advances only in the inner loop, one step per bean, so each outer pass uses up to four
		// beans. For example, 10 beans give rows of indices 0-3, 4-7 and 8-9, and the last row
		// gets two placeholders.
		for (int i = 0; i < size;) {
			LinearLayout layout = new LinearLayout(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1, -2);
			params.bottomMargin = this.getResources().getDimensionPixelSize(
					R.dimen.v3_padding_twenty);
			// Only the first row gets a top margin, while every row gets a bottom margin, so there
			// is one margin between rows.
			if (i == 0) {
				params.topMargin = this.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_twenty);
			} else {
				params.topMargin = 0;
			}
			layout.setLayoutParams(params);
			// Beans whose type is not TYPE_TXT still use up a slot but add no view, so a row can end up
			// with fewer than four items.
			for (int j = i + COLUMN_NUM, m = i;
					m < Math.min(j, size);
					i++, m++) {
				final CategorySelectView.CategorySelectBean bean = this.beanList
						.get(i);
				// Only TYPE_TXT beans get a button; the one whose key equals mSelectKey uses the
				// green layout.
				if (bean.getType() == CategorySelectView.CategorySelectBean.TYPE_TXT) {
					LayoutInflater layoutInflater = LayoutInflater
							.from(getContext());
					View view = layoutInflater.inflate(
							((mSelectKey != null) && (mSelectKey.equals(bean
									.getKey()))) ? R.layout.v5_category_green_btn
									: R.layout.v5_category_gray_line_btn, null);
					view.setId(bean.getId());
					TextView ids = (TextView) view
							.findViewById(R.id.category_txt);
					ids.setText(bean.getValue());
					layout.addView(view, itemParmas);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The field is read at click time, so a listener set after show still
							// gets clicks.
							CategorySelectView.IOnClickListener resultListener = onClickListener;
							if (resultListener != null) {
								resultListener.onClick(v, bean);
							}
						}
					});
				}

			}

			// 不足一行时用不可见的占位布局补齐
			if (layout.getChildCount() < COLUMN_NUM) {
				// Invisible fillers take the empty cells with the same weight, so the buttons in a
				// short row are as wide as those in a full row.
				int diff = COLUMN_NUM - layout.getChildCount();
				for (int k = 0; k < diff; k++) {
					LinearLayout ll = new LinearLayout(getContext());
					ll.setVisibility(View.INVISIBLE);
					layout.addView(ll, this.itemParmas);
				}
			}

			this.addView(layout);
		}
	}

	public Bitmap toGrayscale(Bitmap bmpOriginal) {
		int height = bmpOriginal.getHeight();
		int width = bmpOriginal.getWidth();

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		Paint paint = new Paint();
		ColorMatrix saturation = new ColorMatrix();
		// A saturation of 0 maps each pixel to its luminance, so drawing through this filter gives
		// a gray copy that keeps the source's alpha.
		saturation.setSaturation(0);

		paint.setColorFilter(new ColorMatrixColorFilter(saturation));
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bitmap;
	}

}
