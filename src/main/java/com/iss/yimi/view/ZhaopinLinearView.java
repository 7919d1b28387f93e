/*
 * Lays out string labels as wrapping rows of green tags that report taps without tracking a
 * selection. setData or setDataArray stores the beans and calls showKeyLinear, which discards all
 * rows and rebuilds them. It measures each tag and starts a new row when the running width would
 * reach mwidth. onMeasure replaces mwidth with the view's content width, so a rebuild before the
 * first measure wraps at the default.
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

public class ZhaopinLinearView extends LinearLayout {

	private LayoutParams layoutParams=null;
	private LayoutParams txtParams=null;

	private int mwidth=800;
	private int layout_width=0;
	private int margin=6;
	private int padding=5;
	private int drawpadding=5;
	private float textSize=15;
	private int maxLines=6;
	
	IOnClickListener onClickListener=null;
	
	ArrayList<LabelLinearBean> beanList=new ArrayList<LabelLinearBean>();
	public ZhaopinLinearView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		
		float density = this.getResources().getDisplayMetrics().density;
		// The defaults are converted from dp to pixels once. Setter values are used as given and
		// take effect only at the next showKeyLinear.
		margin = (int)(margin * density);
		padding = (int)(padding * density);
		drawpadding=(int)(drawpadding * density);
		
		layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		// Rows are separated by padding here, not by margin.
		layoutParams.topMargin=padding;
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
				// No position is set, so every bean built here keeps position 0.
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

	public ZhaopinLinearView(Context context, AttributeSet attrs) {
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
			// The bottom padding uses integer division: padding 7 gives 7/5*2 = 2, and padding 15
			// gives 6. The top padding is zero.
			bt.setPadding(padding, 0,padding, padding/5*2);
			bt.setText(bean.getValue());
			bt.setTextSize(textSize);
			bt.setSingleLine(true);
			bt.setTextColor(Color.rgb(255, 255, 255));
				bt.setBackgroundResource(R.drawable.v6_zhaopin_label_green);
			bt.setGravity(Gravity.CENTER);

			int w=MeasureSpec.makeMeasureSpec(536870911,
					MeasureSpec.AT_MOST);
			int h=MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			bt.measure(w,h);
			int labelWidth=bt.getMeasuredWidth();


			// The first tag in a row is placed regardless of width, so an oversized tag fills its
			// own row.
			if(rowLayout.getChildCount()==0){
				pp.gravity=Gravity.CENTER;
				rowLayout.addView(bt, pp);
				layout_width+=labelWidth;
			}else{
				// A tag fits only if the total stays strictly below mwidth. With mwidth 500,
				// margin 9 and a row at 300, a 190 tag gives 499 and fits; a 191 tag gives 500 and
				// wraps.
				if(layout_width+labelWidth+margin<mwidth){

					rowLayout.addView(bt,txtParams);

					layout_width+=margin+labelWidth;
				}else{
					addView(rowLayout,layoutParams);
					layout_width=0;
					// Reaching maxLines rows drops the pending tag and all tags after it.
					if(getChildCount()==maxLines){
						return;
					}
					rowLayout=null;
					// Retries the same bean as the first tag of a new row.
					i--;
					continue;
				}
			}
			bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Taps only forward the bean; tag colours never change here.
					if(onClickListener!=null)
						onClickListener.onClick(v, bean);
				}
			});
		}
		// Adds the final row, which the loop leaves pending.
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
        /**
         * Stays 0 unless the caller sets it; setData leaves it unset.
         */
        private int position;
      	private int type=TYPE_SHOW;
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
		public static final int TYPE_SELECT=0x01;
		public static final int TYPE_SHOW=0x01;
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
