/*
 * Builds a paged face picker. The constructor inflates face_view, which holds a ViewPager and a
 * strip of indicator dots. A subclass then sets prefix, columns, rows and total and calls
 * initPages, which builds one page per pageSize faces, attaches FacePagerAdapter and
 * FacePageChangeListener, and draws the dots. Each face's drawable id is found by reflection from
 * prefix plus a three-digit index. Clicks report resource names to a FaceSelectListener, which
 * must be set before any tap. setTotal must run before initPages because it allocates resIds.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.iss.yimi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 
* @ClassName: BaseFaceView 
* @Description:表情加载的根View
*/
public class BaseFaceView {
	private int columns = 6;
	private int rows = 3;
	/**
	 * Starts at 18, but setColumns and setRows recompute it as columns*rows - 1, one fewer than
	 * the grid cells; for 6 by 3 that gives 17.
	 */
	private int pageSize = columns * rows;

	Context context = null; // 上下文
	ViewPager pager = null; // 表情切换页
	LinearLayout indicator = null; // 页面指示器
	/**
	 * One dot per page: initPages sizes the array and updateIndicator creates the dots.
	 */
	ImageView dots[] = null;
	private int total; // 总表情数
	String prefix; // 资源前缀名
	/**
	 * Drawable ids indexed by face number, allocated by setTotal and filled page by page in
	 * loadPageItems; a failed lookup leaves 0.
	 */
	int[] resIds = null;
	FaceSelectListener listener = null; // 选中表情监听

	ArrayList<View> pages = new ArrayList<View>(); // 每页表情view集合
	private View rootView = null;
	/**
	 * Built at field initialisation; it reads pages, which stays empty until initPages fills it.
	 */
	public PagerAdapter adapter = new FacePagerAdapter(BaseFaceView.this);

	public BaseFaceView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.face_view,
				null);
		pager = (ViewPager) rootView.findViewById(R.id.face_view_pager);
		indicator = (LinearLayout) rootView.findViewById(R.id.position);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds one page whose grid shows faces index*pageSize onward. The offset lets
	 * FaceItemClickListener turn a click at position p into face offset+p; with 17 per page, page
	 * 2 starts at face 34.
	 */
	public View createPage(int index) {
		List<HashMap<String, Object>> items = loadPageItems(index);
		int offset = index * pageSize;
		GridView grid = null;
		View page = LayoutInflater.from(context).inflate(
				R.layout.face_page_view, null);
		grid = (GridView) page.findViewById(R.id.grid);
		grid.setNumColumns(columns);
		grid.setVerticalScrollBarEnabled(false);
		grid.setBackgroundColor(Color.TRANSPARENT);
		grid.setCacheColorHint(0);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setGravity(Gravity.CENTER);
		SimpleAdapter adapter = new SimpleAdapter(context, items,
				R.layout.face_view_item, new String[] { "image" },
				new int[] { R.id.image_expression });
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new FaceItemClickListener(this, offset));

		 // The delete image is a separate view in face_page_view, outside the grid, and reports
		 // prefix + "del".
		 ImageView del =  (ImageView)page.findViewById(R.id.del);
		 del.setOnClickListener(new FaceDeleteListener(this));
		return page;
	}


	/**
	 * 设置列数
	 */
	public void setColumns(int columns) { // 设置列数
		this.columns = columns;
		// Uses the current rows, so the later of setColumns and setRows wins; a later setPageSize
		// overrides both.
		this.pageSize = columns * rows - 1;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void initPages() {
		// Ceiling division: 80 faces at 17 per page gives (80+16)/17 = 5 pages. pageSize must be
		// non-zero and resIds must already exist.
		int pageCount = (resIds.length + pageSize - 1) / pageSize;
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			// createPage can be overridden, so subclasses such as EmoteFaceView build their own
			// page views here.
			pages.add(createPage(i));
		}
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new FacePageChangeListener(
				BaseFaceView.this));
		// Highlights the first dot; this first call also adds every dot view to indicator.
		this.updateIndicator(0);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 设置每页显示行数
	 */
	public void setRows(int rows) {
		this.rows = rows;
		this.pageSize = columns * rows - 1;
	}

	public void setTotal(int total) {
		this.total = total;

		// Allocates a fresh array of total zeros, replacing any ids loaded earlier.
		resIds = new int[total];
	}

	/**
	 * 将表情加入父视图容器中
	 */
	public boolean attachTo(LinearLayout parent) {
		if (rootView == null)
			return false;
		// Existing children are removed first, so the parent ends up holding only this picker.
		parent.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		parent.addView(rootView, lp);
		return true;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Loops over every page; dot views are created and added only when null, so later calls just
	 * swap the selected and unselected backgrounds. The dots array must be as long as pages.
	 */
	final void updateIndicator(int cur) {
		int size = pages.size();
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.four_dp);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(padding, padding, padding, padding);
		for (int i = 0; i < size; i++) {
			if (dots[i] == null) {
				dots[i] = new ImageView(context);
				dots[i].setAdjustViewBounds(true);
				indicator.addView(dots[i], i, lp);
			}
			if (i == cur) {
				dots[i]
						.setBackgroundResource(R.drawable.v4_2_2_emote_position_select);
			} else {
				dots[i]
						.setBackgroundResource(R.drawable.v4_2_2_emote_position_unselect);
			}
		}
	}

	/**
	 * 加载每一页表情
	 */
	public List<HashMap<String, Object>> loadPageItems(int index) {

		// Collects faces offset to offset+pageSize-1, stopping at total, so the last page can be
		// short: with 80 faces at 17 per page, page 4 holds faces 68 to 79, which is 12 items.
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		int offset = index * pageSize;
		for (int j = offset; j < offset + pageSize && j < total; j++) {
			try {
				// Names are zero-padded to three digits: face 7 becomes prefix+"007", 42 becomes
				// prefix+"042", and 105 becomes prefix+"105". The static R.drawable field is read
				// by reflection, and its value is parsed back to an int.
				if (j < 10) {
					int i = Integer.parseInt(R.drawable.class.getDeclaredField(
							prefix + "00" + j).get(null).toString());
					resIds[j] = i;
				} else if (j < 100) {
					int i = Integer.parseInt(R.drawable.class.getDeclaredField(
							prefix + "0" + j).get(null).toString());
					resIds[j] = i;
				} else {
					int i = Integer.parseInt(R.drawable.class.getDeclaredField(
							prefix + j).get(null).toString());
					resIds[j] = i;
				}

			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// The item is added even when the lookup failed, so the cell keeps its place with id
			// 0.
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", resIds[j]);
			items.add(item);
		}
		return items;
	}

	/**
	 * Builds a grid in code with 1-pixel spacing and full width; EmoteFaceView uses it instead of
	 * the face_page_view layout.
	 */
	public GridView createGridView() {
		GridView grid;
		grid = new GridView(context);
		grid.setNumColumns(columns);
		grid.setVerticalScrollBarEnabled(false);
		grid.setBackgroundColor(Color.TRANSPARENT);
		grid.setHorizontalSpacing(1);
		grid.setCacheColorHint(0);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setVerticalSpacing(1);
		grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		grid.setGravity(Gravity.CENTER);

		return grid;
	}

	public void setListener(FaceSelectListener listener) {
		this.listener = listener;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public int getColumns() {
		return columns;
	}

	// 监听器

	public interface FaceSelectListener {

		/**
		 * Receives a drawable resource name such as prefix+"007" or prefix+"del".
		 */
		public void update(String resId);

	}
}
