/*
 * Lays out string labels as wrapping rows of tappable tags, with at most one tag highlighted as
 * selected. setData or setDataArray fills beanList and calls showKeyLinear, which rebuilds every
 * row by measuring each tag and comparing the running row width with mwidth. onMeasure refreshes
 * mwidth from the view's own width. Tapping a tag recolours all tags and reports the bean to the
 * IOnClickListener.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可单选的换行标签布局
 */
public class Zhaopin2LinearView extends LinearLayout {
	private LayoutParams layoutParams=null;
	private LayoutParams txtParams=null;

	/**
	 * Pixel width a row may fill. onMeasure or setMwidth replaces it, so a rebuild before the
	 * first measure wraps at this default.
	 */
	private int mwidth=1000;
	/**
	 * Running width of the row being filled. It is reset to 0 each time a row is committed, so
	 * each showKeyLinear call starts from zero.
	 */
	private int layout_width=0;
	private int margin=6;
	private int padding=50;
	private int drawpadding=5;
	private float textSize=15;
	private int maxLines=6;
	
	IOnClickListener onClickListener=null;
	
	ArrayList<LabelLinearBean> beanList=new ArrayList<LabelLinearBean>();
	public Zhaopin2LinearView(Context context) {
		super(context);
		init();
	}
	

	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		
		float density = this.getResources().getDisplayMetrics().density;
		// The defaults are treated as dp and converted to pixels once. Values passed to the
		// setters later are used as given and take effect only at the next showKeyLinear.
		margin = (int)(margin * density);
		padding = (int)(padding * density);
		drawpadding=(int)(drawpadding * density);

		layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		layoutParams.topMargin=margin;
		txtParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtParams.gravity=Gravity.CENTER;
		txtParams.leftMargin=margin;
		
	}
	
	public int getMargin() {
		return margin;
	}


	public int getMaxLines() {
		return maxLines;
	}


	public int getMwidth() {
		return mwidth;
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
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		// Content width excluding horizontal padding. Rows already built are not re-wrapped until
		// showKeyLinear runs again.
		mwidth=this.getMeasuredWidth()-this.getPaddingLeft()-this.getPaddingRight();
		super.onMeasure(widthMeasureSpec, getMeasuredHeight());
	}
	public void setData(String[] data){
		int sl=data.length;
		ArrayList<LabelLinearBean> dataArray=new ArrayList<LabelLinearBean>();
		for(int i=0;i<sl;i++){
			if(!StringUtils.isEmpty(data[i])){
				LabelLinearBean bean=new LabelLinearBean();
				bean.setValue(data[i]);
				// Position is the index among the non-empty strings: {"a", "", "b"} gives
				// positions 0 and 1. The click handler relies on it matching display order.
				bean.setPosition(dataArray.size());
				dataArray.add(bean);
			}
		}
		setDataArray(dataArray);
	}
	/**
	 * 设置数据
	 */
	public void setDataArray(List<? extends LabelLinearBean> dataArray){
		beanList.clear();
		beanList.addAll(dataArray);
		showKeyLinear();

	}

	/**
	 * 设置标签间距
	 */
	public void setMargin(int margin) {
		this.margin = margin;
	}


	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}


	/**
	 * 标签可用总宽度
	 */
	public void setMwidth(int mwidth) {
		this.mwidth = mwidth;
	}


	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	/**
	 * 标签内边距
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}


	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}


	public Zhaopin2LinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	

	/**
	 * 显示标签，一行放不下时换行
	 */
	public void showKeyLinear(){
		int count=beanList.size();
		this.removeAllViews();
		LinearLayout.LayoutParams pp = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout rowLayout=null;
		for(int i=0;i<count;i++){
			if(rowLayout==null){
				rowLayout = new LinearLayout(getContext());
			}
			final LabelLinearBean bean=beanList.get(i);
			TextView bt=new  TextView(getContext());
			bt.setPadding(padding, padding/2,padding, padding/2);
			bt.setText(bean.getValue());
			bt.setTextSize(textSize);
			bt.setSingleLine(true);
			
			if(bean.isSelected()){
				bt.setTextColor(Color.rgb(255, 255, 255));
				bt.setBackgroundResource(R.drawable.v6_zhaopin_label_green);
			}else{
				bt.setTextColor(android.graphics.Color.parseColor( "#28a000" ));
				bt.setBackgroundResource(R.drawable.v6_zhaopin_label_white);
			}

			bt.setGravity(Gravity.CENTER);


			// A very large AT_MOST bound lets the single-line tag measure at its natural width.
			int w=MeasureSpec.makeMeasureSpec(536870911,
					MeasureSpec.AT_MOST);
			int h=MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			bt.measure(w,h);
			int labelWidth=bt.getMeasuredWidth();


			// The first tag in a row is always placed, even if it is wider than mwidth, so an
			// oversized tag gets a row of its own.
			if(rowLayout.getChildCount()==0){
				pp.gravity=Gravity.CENTER;
				rowLayout.addView(bt, pp);
				layout_width+=labelWidth;
			}else{
				// The test is strictly less than. With mwidth 600 and margin 12, tags of 250 and
				// 200 fill 462, so a 180 tag would need 654 and starts a new row.
				if(layout_width+labelWidth+margin<mwidth){

					rowLayout.addView(bt,txtParams);

					layout_width+=margin+labelWidth;
				}else{
					addView(rowLayout,layoutParams);
					layout_width=0;
					// Once maxLines rows exist, the tag that did not fit and all later tags are
					// left out.
					if(getChildCount()==maxLines){
						return;
					}
					rowLayout=null;
					// Steps back so that the same bean is retried as the first tag of the new row.
					i--;
					continue;
				}
			}
			// A preselected bean reports to the listener while the rows are built, except the bean
			// at list index 0.
			if(bean.isSelected() && i!=0 && onClickListener!=null){
				onClickListener.onClick(bt, bean);
			}
			bt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					int lineCount = getChildCount();

					// Counts the tags in earlier rows, so selectPosition + j is a tag's overall
					// index. With rows of 3 and 2 tags, position 4 is the second tag of row two.
					int selectPosition = 0;
					for (int i = 0; i < lineCount; i++) {

						LinearLayout v_line = (LinearLayout) getChildAt(i);
						int l = v_line.getChildCount();

						for (int j = 0; j < l; j++) {
							TextView textView = (TextView) (v_line
									.getChildAt(j));

							if (bean.getPosition() == selectPosition + j) {
								textView.setTextColor(Color.rgb(255, 255, 255));

								textView.setBackgroundResource(R.drawable.v6_zhaopin_label_green);
							} else {

								textView.setTextColor(android.graphics.Color.parseColor( "#28a000" ));
								textView.setBackgroundResource(R.drawable.v6_zhaopin_label_white);
							}
						}
						selectPosition += l ;
					}
					// Only colours change. The beans' selected flags stay as they were, so the
					// next rebuild restores the old highlighting.
					if (onClickListener != null)
						onClickListener.onClick(v, bean);
				}
			});
		}
		// Commits the last, partly filled row, which the loop itself never adds.
		if(rowLayout!=null){
			addView(rowLayout,layoutParams);
			layout_width=0;
		}

	}

	public interface IOnClickListener{
		void onClick(View view,LabelLinearBean bean);
	}
	public static class LabelLinearBean implements Serializable {
		private String value="";
		private Object source;
		private int position;
		private int type=TYPE_SHOW;
		private boolean selected;
		
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		public static final int TYPE_SELECT=0x01;
		public static final int TYPE_SHOW=0x01;
		
		public int getPosition() {
			return position;
		}
		
		public Object getSource() {
			return source;
		}
		public int getType() {
			return type;
		}
		public String getValue() {
			return value;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		public void setSource(Object source) {
			this.source = source;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}
}
