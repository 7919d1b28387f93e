/*
 * Binds each NearbyJob to one list row. The row shows the company nick with a charge icon, the
 * salary and the welfare icons, which are loaded asynchronously. It also shows the city and
 * district in a view as wide as the salary text, and up to two interview times, drawn orange when
 * current and gray when marked "已过期". Across calls to getView, validDataCount holds the highest
 * position known to have a current interview time, and the row directly after it shows the
 * interval1 divider. When a row below that position turns out not to be current, lastValidPosition
 * rescans all items and notifyDataSetChanged redraws the rows; reset() returns the tracking to -1.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.WelcomeInfo;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.FormatDataUtils;

import java.util.ArrayList;

/**
 * Binds one NearbyJob row: names, pay, welfare icons, location and up to two interview times.
 * Across rows it tracks validDataCount so the interval1 divider shows on the row right after the
 * highest-position row that has a valid interview time.
 */
public class WorkPrizeAdapterV4 extends ArrayAdapter<NearbyJob> {

	//对应viewholder
	private class ItemView {
		TextView job;
		//钱
		TextView pay;
		//公司
		TextView company ;
		//福利
		LinearLayout fuli ;
		//距离
		TextView distance ;
		
		/**
		 * interval1 is the divider row shown only just after the last row with a current interview
		 * time; interval2 is hidden on every bind.
		 */
		LinearLayout interval1;
		LinearLayout interval2;
		
		TextView interview1;
		
		TextView interview2;
		/**
		 * interviewLine is the separator drawn only when both interview time views are visible.
		 */
		View interviewLine;
		
	
	}

	public WorkPrizeAdapterV4(Context context, ArrayList<NearbyJob> objects) {
		super(context, 0, objects);
		
	}
	/**
	 * Built lazily on the first welfare icon and then shared by every icon ImageView in all rows.
	 */
	private LinearLayout.LayoutParams imgParmas = null;
	public void reset(){
		validDataCount = -1;
	}
	/**
	 * -1 means no row with a current interview time is known; otherwise a position in the list.
	 */
	private int validDataCount = -1;
	// Highest position whose item has a non-empty interview time other than "已过期", or -1.
	private int lastValidPosition(){
		// Scanning from the end makes the first match the highest position.
		for(int i=getCount()-1;i>=0;i--){
			JobDetail d = getItem(i).getJob();
			String t1 = d.getAuditionTime1();
			String t2 = d.getAuditionTime2();
			// A time counts as current when it is non-null, non-empty and not the "已过期" marker,
			// and either of the two times is enough.
			if((t1 != null && !t1.equals("") && !t1.equals("已过期"))
					|| (t2 != null && !t2.equals("") && !t2.equals("已过期"))){
				return i;
			}
		}
		return -1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v4_work_kuai_item, null);
			holder = new ItemView();
			holder.interval1 = (LinearLayout) convertView.findViewById(R.id.interval1);
			
			holder.job = (TextView) convertView.findViewById(R.id.hot_job_name);
			holder.pay = (TextView) convertView.findViewById(R.id.hot_job_pay);
			holder.company= (TextView) convertView.findViewById(R.id.hot_job_company);
			holder.fuli = (LinearLayout) convertView.findViewById(R.id.hot_job_fuli);
			holder.distance = (TextView) convertView.findViewById(R.id.hot_job_distance);
			
			
			//面试
			holder.interview1= (TextView) convertView.findViewById(R.id.interview1); 
			holder.interviewLine = convertView.findViewById(R.id.interview_line);
			holder.interview2= (TextView) convertView.findViewById(R.id.interview2); 
			
			holder.interval2 = (LinearLayout) convertView.findViewById(R.id.interval2);
			
			// The row is inflated without a parent, so it gets list layout params here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		// Recycled rows may still show a divider from their previous position, so both are hidden
		// before the rules below decide.
		holder.interval1.setVisibility(View.GONE);
		holder.interval2.setVisibility(View.GONE);
		NearbyJob object = getItem(position);
		JobDetail obj = object.getJob();
		
		holder.company.setText(obj.getJob_name());
		holder.pay.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder,obj.getSalary()));
		holder.job.setText(object.getQiye_nick());
		if("1".equals(obj.getIs_charge())){
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// from its minimum size.
			Drawable you = getContext().getResources().getDrawable(R.drawable.youyuan);
			you.setBounds(0, 0, you.getMinimumWidth(), you.getMinimumHeight());
			holder.job.setCompoundDrawables(null, null, you, null);
		}else{
			// Clears the icon a recycled row may still carry from a charging job.
			holder.job.setCompoundDrawables(null, null, null, null);
		}
		ArrayList<WelcomeInfo> wels = obj.getWels() ;
		int len = wels.size() ;
		// Recycled rows keep their old icons, so they are cleared before the new welfare list is
		// added.
		holder.fuli.removeAllViews();
		for(int i=0;i<len;i++){
			if(imgParmas == null){
				// The same dimension is used for width and height, giving square icons with a 1dp
				// margin on each side.
				imgParmas = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.work_item_welfs_width_height), getContext().getResources().getDimensionPixelSize(R.dimen.work_item_welfs_width_height));
				imgParmas.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
				imgParmas.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
			}
			ImageView iv = new ImageView(getContext());
			iv.setAdjustViewBounds(true);
			iv.setLayoutParams(imgParmas);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			AsyncLoadingImage.getInitialize().showImage(getContext(), iv, wels.get(i).getWef_img());
			holder.fuli.addView(iv);
		}
		
		//两字自适应
		Rect r = new Rect();
		String temp = holder.pay.getText().toString();
		// The distance view is made exactly as wide as the measured salary text, so if the salary
		// measures 120px the location also gets 120px and its text wraps inside that width.
		holder.pay.getPaint().getTextBounds(temp, 0,temp.length(), r);
		int w = r.width();		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.distance.setLayoutParams(p);
		
			holder.distance.setText(FormatDataUtils.provinceDistrict(obj.getCity(), obj.getDistrict()));
			

			// Set by either interview time, so a current second time keeps the row current even
			// when the first has expired.
			boolean isValidData = false;
		//时间1
			if (obj.getAuditionTime1() != null
					&& !obj.getAuditionTime1().equals("")){
				holder.interview1.setVisibility(View.VISIBLE);
				if (!obj.getAuditionTime1().equals("已过期")) {
					isValidData = true;
					
					holder.interview1.setText(obj.getAuditionTime1());
					ColorStateList csl = getContext().getResources().getColorStateList(
							R.color.app_orange);
					holder.interview1.setTextColor(csl);
				} else {
					// An expired first time shows AuditionTime3 when present, or else the marker
					// itself, in gray.
					isValidData = false;
					if (obj.getAuditionTime3() != null
							&& !obj.getAuditionTime3().equals("")) {
						holder.interview1.setText(obj.getAuditionTime3());
					} else {
						holder.interview1.setText(obj.getAuditionTime1());
					}
					ColorStateList csl = getContext().getResources().getColorStateList(
							R.color.v4_gray_invalid);
					holder.interview1.setTextColor(csl);
				}
			} else {
				holder.interview1.setVisibility(View.GONE);
			}
			
			
			//时间2
			
		if (obj.getAuditionTime2() != null
					&& !obj.getAuditionTime2().equals("")){
				
				holder.interview2.setVisibility(View.VISIBLE);
				holder.interview2.setText(obj.getAuditionTime2());
				
				// An expired second time falls back to AuditionTime4 in the same way; isValidData
				// is left as the first time set it.
				if (obj.getAuditionTime2().equals("已过期")) {
					if(obj.getAuditionTime4() != null
							&& !obj.getAuditionTime4().equals("")){
						holder.interview2.setText(obj.getAuditionTime4());
					}else{
						holder.interview2.setText(obj.getAuditionTime2());
					};
					ColorStateList csl = getContext().getResources().getColorStateList(
							R.color.v4_gray_invalid);
					holder.interview2.setTextColor(csl);
				} else {
					isValidData = true;
					holder.interview2.setText(obj.getAuditionTime2());
					ColorStateList csl = getContext().getResources().getColorStateList(
							R.color.app_orange);
					holder.interview2.setTextColor(csl);
				}
				
			}else{
				holder.interview2.setVisibility(View.GONE);
			}
			if(holder.interview1.getVisibility() !=View.GONE && holder.interview2.getVisibility() !=View.GONE ){
				holder.interviewLine.setVisibility(View.VISIBLE);
			}else{
				holder.interviewLine.setVisibility(View.GONE);
			}
			
			//有效期改变时候
			if(isValidData && validDataCount <position){
				validDataCount = position;
			}else if(!isValidData && validDataCount>position){
				int last = lastValidPosition();
				// The redraw only happens when the rescan changes the value, so rebinding the same
				// rows does not trigger endless refreshes.
				if(last != validDataCount){
					validDataCount = last;
					notifyDataSetChanged();
				}
			}
			
			if(validDataCount !=-1 && validDataCount!=position){
				// Only the row exactly one below the last current row gets the divider, and
				// nothing does when the value is -1.
				if(position - validDataCount == 1){
					//当前
					holder.interval1.setVisibility(View.VISIBLE);
				}
			}
		
		return convertView;
	}
}
