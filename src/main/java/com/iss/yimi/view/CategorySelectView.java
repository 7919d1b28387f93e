/*
 * Builds a grid of selectable category buttons from a list of beans and reports taps to one
 * listener. A caller fills the list with setData, sets the selected key(s), then calls show(),
 * which clears the view and inflates one row per group of beans; each bean's type decides its
 * layout and highlight. Single-choice types only forward the tap, leaving any re-render to the
 * listener. Multi-choice beans toggle a comma-joined key string kept on this view, where "-1"
 * stands for the catch-all entry. A trailing confirm button then hands that string to the listener
 * and resets it.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * app分类标签选择
 * 
 */
public class CategorySelectView extends LinearLayout {
	
	/**
	 * Shared by every cell; weight 1 with no explicit width split each horizontal row into
	 * equal-width cells.
	 */
	private LayoutParams itemParmas = null;
	/**
	 * One selectable cell: key identifies it in selection strings, value is the shown text, url is
	 * the icon source for TYPE_IMG, and type picks the branch in showKeyLinear. Defaults are key
	 * "" and TYPE_TXT.
	 */
	public static class CategorySelectBean implements Serializable{
		public static final int TYPE_TXT = 1;//只有文字按钮
		public static final int TYPE_IMG = 2;//图片和文字按钮
		public static final int TYPE_TXT_SEX = 3;//性别选项按钮
		public static final int TYPE_MULTI = 4;//多选选项按钮
		public static final int TYPE_SORT = 5;//排序选项
		public static final String TYPE_SEX_MAN = "2"; // 男生
		public static final String TYPE_SEX_WOMAN = "3"; // 女生
		
		public static final String TYPE_SORT_default = "1"; // 默认
		public static final String TYPE_SORT_SALARY = "2"; // 高薪优先
		public static final String TYPE_SORT_DIS = "3"; // 距离优先
		public static final String TYPE_SORT_ENTRY = "4";
		private int id;
		private String key = "";
		private String multiKey = "";
		private int type = CategorySelectBean.TYPE_TXT;

		private String value = "";
		private String url = ""; 

		public int getId() {
			return id;
		}

		public String getKey() {
			return key;
		}

		public String getMultiKey() {
			return multiKey;
		}

		public int getType() {
			return type;
		}
		public String getUrl() {
			return url;
		}

		public String getValue() {
			return value;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setMultiKey(String multiKey) {
			this.multiKey = multiKey;
		}

		public void setType(int type) {
			this.type = type;
		}
		public void setUrl(String url) {
			this.url = url;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}
	/**
	 * A row holds four cells unless the first bean is TYPE_SORT, which switches the whole list to
	 * one cell per row.
	 */
	private final int COLUMN_NUM = 4;//每行显示个数
	/**
	 * Field initializers run after the LinearLayout constructor, so getResources() is already
	 * usable here; the value is the square size given to image-cell icons.
	 */
	private final int IMG_WIDTH_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.work_welfs_width_height);
	
	public static interface IOnClickListener {
		public void onClick(View view, CategorySelectBean bean);
	}

	/**
	 * May be null; every tap handler checks it before calling, so taps without a listener do
	 * nothing.
	 */
	IOnClickListener onClickListener = null;
	ArrayList<CategorySelectBean> beanList = new ArrayList<CategorySelectBean>();
	/**
	 * Key of the single highlighted cell, or for TYPE_MULTI a comma-joined list checked with
	 * containsKey; null means nothing is highlighted.
	 */
	private String mSelectKey = null;
	/**
	 * Comma-joined keys of the current multi-choice picks, changed by taps on TYPE_MULTI cells and
	 * read by the confirm button.
	 */
	String mMultiSelectKey = "";

	public CategorySelectView(Context context) {
		super(context);
		init();
	}

	public CategorySelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors route here so the view always stacks rows vertically; the rows themselves
	 * keep LinearLayout's default horizontal orientation.
	 */
	private void init() {
		setOrientation(VERTICAL);
		itemParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParmas.weight = 1;
	}

	/**
	 * Used for image cells that are not selected: the result has the source's size and alpha
	 * shape, but its visible pixels are flat gray.
	 */
	private Bitmap reflection(Bitmap origin) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapWithReflection);
		// Draw in the original image
		canvas.drawBitmap(origin, 0, 0, null);

		Paint defaultPaint = new Paint();
		defaultPaint.setAntiAlias(true);
		defaultPaint.setColor(Color.argb(0xff, 0x94, 0x94, 0x94));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// SRC_IN on the layer paint makes the gray rectangle survive only where the already-drawn
		// image has coverage when the layer is merged back at restore().
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// tint the opaque pixels of the image gray
		canvas.saveLayer(new RectF(0, 0, width, height), paint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRect(0, 0, width, height, defaultPaint);

		canvas.restore();
		return bitmapWithReflection;
	}

	/**
	 * Returns a new bitmap of the same size with saturation 0, so colors become gray while alpha
	 * is kept; the source bitmap is not changed.
	 */
	public Bitmap toGrayscale(Bitmap bmpOriginal) {
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();
		Bitmap btm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(btm);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return btm;
	}

	/**
	 * Appends without checking for duplicates: addKey("", "5") gives "5", addKey("5", "7") gives
	 * "5,7".
	 */
	String addKey(String keys, String key) {
		if (StringUtils.isEmpty(keys)) {
			return key;

		} else {
			return keys + "," + key;
		}
	}

	/**
	 * Matches whole comma-separated tokens, so containsKey("12,3", "1") is false. Empty or null
	 * keys give false; key itself must not be null.
	 */
	boolean containsKey(String keys, String key) {
		if (StringUtils.isEmpty(keys)) {
			return false;

		} else {
			String[] keyArr = keys.split(",");
			for (String tempKey : keyArr) {
				if (key.equals(tempKey)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Searches two levels down (rows, then cells) for the category_txt TextView whose text equals
	 * value or whose tag equals value. Multi cells carry their key as the tag, so either a label
	 * or a key finds them. Every direct child of vg is cast to ViewGroup.
	 */
	View findView(ViewGroup vg, String value) {
		for (int i = 0, count = vg.getChildCount(); i < count; i++) {
			ViewGroup group = (ViewGroup) vg.getChildAt(i);
			for (int j = 0, size = group.getChildCount(); j < size; j++) {
				TextView txt_Category = (TextView) group.getChildAt(j).findViewById(R.id.category_txt);
				if(txt_Category != null && (txt_Category.getText().equals(value) || value.equals(txt_Category.getTag()))){
					return txt_Category;
				}
			}
		}
		return null;
	}

	/**
	 * Reading the picks also resets them, so the next confirm starts from an empty selection.
	 */
	String getAndClear() {
		String result = mMultiSelectKey;
		mMultiSelectKey = "";
		return result;
	}

	public IOnClickListener getOnClickListener() {
		return onClickListener;
	}

	/**
	 * Drops every token equal to key and rejoins the rest: removeKey("3,5,3", "3") gives "5".
	 * Empty input is returned as is.
	 */
	String removeKey(String keys, String key) {
		if (StringUtils.isEmpty(keys)) {
			return keys;

		} else {
			String[] keyArr = keys.split(",");
			List<String> keList = new ArrayList<String>();
			for (String tempKey : keyArr) {
				if (key.equals(tempKey) == false) {
					keList.add(tempKey);
				}
			}
			return StringUtils.join(keList, ",");
		}
	}

	/**
	 * Copies the elements into this view's own list, so later changes to the caller's list are not
	 * seen; the beans themselves are shared. Nothing is redrawn until show() is called.
	 */
	public void setData(ArrayList<CategorySelectBean> list) {
		beanList.clear();
		beanList.addAll(list);
	}

	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setSelectKey(String selectKey) {
		mSelectKey = selectKey;
	}

	public void setmMultiSelectKey(String mMultiSelectKey) {
		this.mMultiSelectKey = mMultiSelectKey;
	}

	public void show() {
		showKeyLinear();
	}

	/**
	 * Rebuilds everything from beanList, so it must be called again after setData or setSelectKey
	 * for the changes to appear.
	 */
	public void showKeyLinear() {
		int lineCount = beanList.size();
		
		removeAllViews();
		if (lineCount <= 0) {
			return;
		}
		int column = COLUMN_NUM;
		// A sort list is a vertical menu, so one cell per row.
		if (lineCount > 0 && CategorySelectBean.TYPE_SORT == beanList.get(0).getType()) {
			column = 1;
		}
		boolean hasMulti = false;
		// the inner loop advances index to the start of the next row
		for (int index = 0; index < lineCount;) {
			final LinearLayout linear = new LinearLayout(getContext());
			LinearLayout.LayoutParams bottomMarginLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			bottomMarginLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.v3_padding_twenty);
			if (index == 0) {
				// Only the first row gets a top margin; every row gets a bottom margin, so the
				// gaps between rows are not doubled.
				bottomMarginLp.topMargin = getResources().getDimensionPixelSize(R.dimen.v3_padding_twenty);
			}else{
				bottomMarginLp.topMargin = 0;
			}
			linear.setLayoutParams(bottomMarginLp);
			int endIndex = index + column;
			// With 10 beans and 4 columns the rows cover indexes 0-3, 4-7 and 8-9; the last row is
			// clamped to the list end.
			endIndex = Math.min(endIndex, lineCount);
			for (; index < endIndex; ++index) {
				final CategorySelectBean bean = beanList.get(index);
				switch (bean.getType()) {
				case CategorySelectBean.TYPE_TXT:
					// The selected bean gets the green layout and all others get the gray-outlined
					// one; both must contain a category_txt TextView.
					final View view = LayoutInflater.from(getContext()).inflate((mSelectKey != null && mSelectKey.equals(bean.getKey())) ? R.layout.v4_category_green_btn : R.layout.v4_category_gray_line_btn, null);
					view.setId(bean.getId());
					TextView txt_Category = (TextView) view.findViewById(R.id.category_txt);
					txt_Category.setText(bean.getValue());
					linear.addView(view, itemParmas);
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (onClickListener != null) {
								onClickListener.onClick(view, bean);
							}
						}
					});
					break;
				case CategorySelectBean.TYPE_IMG:
					final View viewImg = LayoutInflater.from(getContext()).inflate(R.layout.v4_category_image_btn,null);
					viewImg.setId(bean.getId());
					final TextView img = (TextView) viewImg.findViewById(R.id.category_img);
					img.setText(bean.getValue());
					img.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
					// The cache file name is derived from the icon url, so the same url reuses the
					// same cached file.
					String cacheImgPath = FileManager.getInstance().getFilePath(getContext(), "/YIMI/cache/img/")+ FileManager.getInstance().toCacheKey(bean.getUrl());
					AsyncImageLoader.getInstance().loadBitmap(getContext(),bean.getUrl(), cacheImgPath, 0,new AsyncImageLoader.BitmapLoadListener() {
								@Override
								public void showBitmap(Bitmap bitmap, String path) {
									Drawable iconDrawable = new BitmapDrawable(bitmap);
									if(mSelectKey == null || !mSelectKey.equals(bean.getKey())){
										iconDrawable = new BitmapDrawable(reflection(bitmap));
										img.setTextColor(Color.argb(0xff, 0x94, 0x94, 0x94));
									}
									iconDrawable.setBounds(0, 0, IMG_WIDTH_HEIGHT,IMG_WIDTH_HEIGHT);
									img.setCompoundDrawables(null, iconDrawable, null, null);
								}
							});
					linear.addView(viewImg, itemParmas);
					viewImg.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (onClickListener != null) {
								onClickListener.onClick(viewImg, bean);
							}
						}
					});
					break;
				case CategorySelectBean.TYPE_TXT_SEX:
					final View viewSex = LayoutInflater.from(getContext()).inflate((mSelectKey != null && mSelectKey.equals(bean.getKey())) ? R.layout.v4_category_sex_green_btn : R.layout.v4_category_sex_gray_line_btn, null);
					viewSex.setId(bean.getId());
					TextView txt_sex = (TextView) viewSex.findViewById(R.id.category_txt);
					txt_sex.setText(bean.getValue());
					if(mSelectKey != null && mSelectKey.equals(bean.getKey())){
						// "2" and "3" are the same values as TYPE_SEX_MAN and TYPE_SEX_WOMAN; the
						// selected state uses the white icon variants. A key matching neither gets
						// no icon.
						if (bean.getKey().equals("2")) {
							Drawable iconDrawable = this.getContext().getResources().getDrawable(R.drawable.v4_user_man_white);
							iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
							txt_sex.setCompoundDrawables(iconDrawable, null, null, null);
						} else if (bean.getKey().equals("3")) {
							Drawable iconDrawable = this.getContext().getResources().getDrawable(R.drawable.v4_user_woman_white);
							iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
							txt_sex.setCompoundDrawables(iconDrawable, null, null, null);
						}
					}else{
						if (bean.getKey().equals("2")) {
							Drawable iconDrawable = this.getContext().getResources().getDrawable(R.drawable.v4_user_man);
							iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
							txt_sex.setCompoundDrawables(iconDrawable, null, null, null);
						} else if (bean.getKey().equals("3")) {
							Drawable iconDrawable = this.getContext().getResources().getDrawable(R.drawable.v4_user_woman);
							iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
							txt_sex.setCompoundDrawables(iconDrawable, null, null, null);
						}
					}
					linear.addView(viewSex, itemParmas);
					viewSex.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (onClickListener != null) {
								onClickListener.onClick(viewSex, bean);
							}
						}
					});
					break;
				case CategorySelectBean.TYPE_SORT:
					// Replaces the margined row parameters set above, so sort rows sit flush
					// against each other.
					linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					boolean isSelected = mSelectKey != null && mSelectKey.equals(bean.getKey());
					final View sortView = LayoutInflater.from(getContext()).inflate(R.layout.v6_category_sort, null);
					sortView.setId(bean.getId());
					TextView textView = (TextView) sortView.findViewById(R.id.text);
					textView.setText(bean.getValue());
					linear.addView(sortView, itemParmas);
					if (isSelected) {
						sortView.findViewById(R.id.select).setVisibility(View.VISIBLE);
					}else{
						sortView.findViewById(R.id.select).setVisibility(View.INVISIBLE);
					}
					// The divider is hidden only under the last bean in the whole list.
					if (index == lineCount - 1) {
						sortView.findViewById(R.id.split_line).setVisibility(View.GONE);
					}
					sortView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (onClickListener != null) {
								onClickListener.onClick(sortView, bean);
							}
						}
					});
					
					break;
				case CategorySelectBean.TYPE_MULTI:
					// The starting highlight is read from mSelectKey, while taps work on
					// mMultiSelectKey, which is set separately through setmMultiSelectKey.
					boolean isMultiSelected = containsKey(mSelectKey, bean.getKey());
					final View multiView = LayoutInflater.from(getContext()).inflate((isMultiSelected) ? R.layout.v4_category_green_btn : R.layout.v4_category_gray_line_btn, null);
					multiView.setId(bean.getId());
					TextView txt_multi_Category = (TextView) multiView.findViewById(R.id.category_txt);
					txt_multi_Category.setText(bean.getValue());
					// The key stored as the tag lets findView locate this cell by key when the
					// catch-all entry clears the others.
					txt_multi_Category.setTag(bean.getKey());
					linear.addView(multiView, itemParmas);
					multiView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// While the catch-all "-1" is picked, tapping it again changes
							// nothing. Tapping any other cell removes "-1", un-highlights the cell
							// whose text is "全部职位", then toggles the tapped key.
							if (containsKey(mMultiSelectKey, "-1")) {
								if("-1".equals(bean.getKey())) return;
								mMultiSelectKey = removeKey(mMultiSelectKey, "-1");
								//全部
								TextView allCategory = (TextView) findView((ViewGroup) linear.getParent(), "全部职位");
								if(allCategory != null){
									allCategory.setTextColor(getResources().getColor(R.color.v3_prompt));
									allCategory.setBackgroundResource(R.drawable.btn_bg_with_gray_line);
								}
								if (containsKey(mMultiSelectKey, bean.getKey())) {
									mMultiSelectKey = removeKey(mMultiSelectKey, bean.getKey());
									TextView textView = (TextView) findView((ViewGroup) linear.getParent(), bean.getValue());
									if(textView != null){
										textView.setTextColor(getResources().getColor(R.color.v3_prompt));
										textView.setBackgroundResource(R.drawable.btn_bg_with_gray_line);
									}
								}else{
									mMultiSelectKey = addKey(mMultiSelectKey, bean.getKey());
									TextView textView = (TextView) findView((ViewGroup) linear.getParent(), bean.getValue());
									if(textView != null){
										textView.setTextColor(getResources().getColor(R.color.v3_white));
										textView.setBackgroundResource(R.drawable.btn_bg_no_line_green);
									}
								}
							}else{
								// Picking "-1" first removes and grays every other key (found
								// through their tags). The toggle below then adds "-1" itself,
								// because the string is empty by then.
								if("-1".equals(bean.getKey())){
									//删除其他
									String[] keyArr = mMultiSelectKey.split(",");
									for (String tempKey : keyArr) {
										if(!StringUtils.isEmpty(tempKey)){
											mMultiSelectKey = removeKey(mMultiSelectKey, tempKey);
											TextView textView = (TextView) findView((ViewGroup) linear.getParent(), tempKey);
											if(textView != null){
												textView.setTextColor(getResources().getColor(R.color.v3_prompt));
												textView.setBackgroundResource(R.drawable.btn_bg_with_gray_line);
											}
										}
									}
								}
								// Toggle: a present key is removed and grayed, and a missing one
								// is appended and turned green. The cell is found by its label
								// here.
								if (containsKey(mMultiSelectKey, bean.getKey())) {
									mMultiSelectKey = removeKey(mMultiSelectKey, bean.getKey());
									TextView textView = (TextView) findView((ViewGroup) linear.getParent(), bean.getValue());
									if(textView != null){
										textView.setTextColor(getResources().getColor(R.color.v3_prompt));
										textView.setBackgroundResource(R.drawable.btn_bg_with_gray_line);
									}
								}else{
									mMultiSelectKey = addKey(mMultiSelectKey, bean.getKey());
									TextView textView = (TextView) findView((ViewGroup) linear.getParent(), bean.getValue());
									if(textView != null){
										textView.setTextColor(getResources().getColor(R.color.v3_white));
										textView.setBackgroundResource(R.drawable.btn_bg_no_line_green);
									}
								}
							}
							// The selection is never left empty: with "3" picked, tapping "3"
							// gives "", which is turned into "-1" and highlights the catch-all
							// cell.
							if(StringUtils.isEmpty(mMultiSelectKey)){
								//全部
								mMultiSelectKey = addKey(mMultiSelectKey, "-1");
								TextView allCategory = (TextView) findView((ViewGroup) linear.getParent(), "全部职位");
								if(allCategory != null){
									allCategory.setTextColor(getResources().getColor(R.color.v3_white));
									allCategory.setBackgroundResource(R.drawable.btn_bg_no_line_green);
								}
							}
						}
					});
					hasMulti = true;
					break;
				default:
					break;
				}
			}
			// Fills a short last row with invisible equal-weight spacers: 2 beans in a 4-column
			// row get 2 spacers, so those cells stay as wide as the ones above.
			if (linear.getChildCount() < column) {
				int unCount = column - linear.getChildCount();
				for (int index2 = 0; index2 < unCount; ++index2) {
					LinearLayout linearEx = new LinearLayout(getContext());
					linearEx.setVisibility(View.INVISIBLE);
					linear.addView(linearEx, itemParmas);
				}
			}
			addView(linear);
		}
		/**
		 * 追加职位标签
		 */
		if(hasMulti){
			// Added only when at least one TYPE_MULTI bean was shown, after all rows, so it is the
			// last child of this view.
			View buttenView = LayoutInflater.from(getContext()).inflate(R.layout.butten_item, null);
			addView(buttenView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			buttenView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(onClickListener != null){
						// The listener gets a null view and a synthetic bean whose key and
						// multiKey both hold the collected picks, for example "3,5" or "-1".
						CategorySelectBean beanTemp = new CategorySelectBean();
						String multiKey = getAndClear();
						beanTemp.setKey(multiKey);
						beanTemp.setType(CategorySelectBean.TYPE_MULTI);
						beanTemp.setValue("职位标签");
						beanTemp.setMultiKey(multiKey);
						onClickListener.onClick(null, beanTemp);
					}
				}
			});
		}
	}
}
