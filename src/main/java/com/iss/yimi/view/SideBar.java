/*
 * Draws a vertical strip of index letters and turns touches on it into a ListView jump. Each
 * letter gets an equal slice of the height. A touch's Y picks a slice: the letter is posted to the
 * handler, and the SectionIndexer behind the list's adapter gives the position passed to
 * setSelection. setListView must be called before touches do anything, because without a list or
 * adapter onTouchEvent returns false. The letter set starts as ↑, A–Z and #, and is replaced by
 * the adapter's letters when the adapter is a CityListAdapter.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.CityListAdapter;

public class SideBar extends View {

	// 每个字母所占的高度
	private static int m_nItemHeight = 27;
	// 触点对应的字母以消息发送到这个handler
	private Handler handler;
	private Context context;
	// 数据集合
	private ListView list;
	// 索引字母
	private char[] indexLetters;
	// 根据字母获取
	private SectionIndexer sectionIndexter = null;
	// 发送消息
	private int what = 100;
	/**
	 * Starts as the screen height minus the title bar height, then is replaced by the measured
	 * height in onMeasure.
	 */
	private int height = 1280;

	// 传入handler
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	// 传入数据集合
	public void setListView(ListView _list, int section) {
		list = _list;
		// A list with header views wraps its adapter, so the SectionIndexer is taken from the
		// wrapped adapter instead.
		ListAdapter adapter = list.getAdapter();
		if(adapter instanceof HeaderViewListAdapter){
			//如果有headerview进行强转
			sectionIndexter =(SectionIndexer)((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}else{
			sectionIndexter =(SectionIndexer) list.getAdapter();
		}
		if (adapter instanceof CityListAdapter) {
			// Replacing the letters does not change m_nItemHeight; it is recomputed only on the
			// next onMeasure.
			indexLetters = ((CityListAdapter) adapter).getSectionLetters();
		}

	}


	// 构造方法
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		final char arrow = '↑';
		indexLetters = new char[] {arrow, 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', //9
					'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',//18
					'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z','#' };
		// 整体字母表的高度,获取屏幕高度下面为了适应不同大小的屏幕
	
		height = context.getResources().getDisplayMetrics().heightPixels- getResources().getDimensionPixelSize(R.dimen.include_title_height);
		// 28 default letters share the height, so 1120 px gives 40 px per letter.
		m_nItemHeight = height / indexLetters.length;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	// 构造方法
	public SideBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	// 绘制屏幕上面的字
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// 颜色
		paint.setColor(0xffa6a9aa);
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.v3_txt_thirteen));
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height of one line of text, used to centre each letter vertically in its slice.
		int lineHeight =(int) Math.ceil(fm.descent - fm.ascent);
		// 具体字的位置
		float widthCenter = getMeasuredWidth() / 2 ;
		
		for (int i = 0; i < indexLetters.length; i++) {
			canvas.drawText(String.valueOf(indexLetters[i]), widthCenter,
					m_nItemHeight * i - 1 + (m_nItemHeight + lineHeight)/2, paint);
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Splits the measured height among the current letters, so the touch mapping follows the
		// view's real size.
		m_nItemHeight = height / indexLetters.length;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setWhat(int w) {
		what = w;
	}

	// 手势控制,可以出发的时候，就是上面的绘制的区域
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// 根据触点来获取事件index
		int i = (int) event.getY() / m_nItemHeight;
		if (i >= indexLetters.length) {
			i = indexLetters.length - 1;
		} else if (i < 0) {
			i = 0;
		}

		// 根据action进行不同的操作
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			if (list == null || list.getAdapter() == null) {
				return false;
			}
			String k = "";
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) list.getAdapter();
			}
			k += indexLetters[i];

			// 发出消息
			if (handler != null) {
				// The message carries the touched letter as a String, and what (100 unless setWhat
				// is called) identifies it to the receiver.
				Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = k;
				handler.sendMessage(msg);
			}
			// 如果是字母，根据字母获取
			// #
			int section = i == indexLetters.length - 1 ? '|' : indexLetters[i];
			// One is added to the indexer's result, so an index of 4 scrolls the list to position
			// 5.
			int position = 1 + sectionIndexter.getPositionForSection(section);

			// A result of -2 from the indexer skips the jump. A result of -1 (position 0) jumps to
			// the top only for the ↑ letter.
			if (position == -1) {
				return true;
			} else if (position == 0) {
				if (indexLetters[i] != '↑') {
					return true;
				}
			}
			// 跳转到对应位置
			list.setSelection(position);
		}
		return true;
	}
}
