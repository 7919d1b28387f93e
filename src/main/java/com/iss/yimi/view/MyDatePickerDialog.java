/*
 * Keeps the date chosen in a DatePickerDialog within optional bounds. Each change is compared with
 * the limits set through setMinDate and setMaxDate, and a date outside them resets the picker to
 * the nearest limit instead of being passed on.
 */
package com.iss.yimi.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class MyDatePickerDialog extends DatePickerDialog {
	private Calendar mCurrentDate = Calendar.getInstance(); 
	private Calendar mMinDate ;
	private Calendar mMaxDate ;
	 
	public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		mCurrentDate.setTimeInMillis(System.currentTimeMillis()) ;
	}

	public MyDatePickerDialog(Context context, int theme, OnDateSetListener listener,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
		mCurrentDate.setTimeInMillis(System.currentTimeMillis()) ;
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only year, month and day change, so the time of day captured in the constructor stays
		// and takes part in the comparison with the bounds.
		mCurrentDate.set(year, monthOfYear, dayOfMonth) ;
		// Calendar.before and after return false for a null argument, so a bound that was never
		// set does not clamp.
		if(mCurrentDate.before(mMinDate)){
			// Re-initialises the picker at the bound with this dialog as its listener; months are
			// zero-based, as in Calendar.
			view.init(mMinDate.get(Calendar.YEAR), mMinDate.get(Calendar.MONTH), mMinDate.get(Calendar.DAY_OF_MONTH),
					this) ;
		}else if(mCurrentDate.after(mMaxDate)){
			view.init(mMaxDate.get(Calendar.YEAR), mMaxDate.get(Calendar.MONTH), mMaxDate.get(Calendar.DAY_OF_MONTH),	this);
		} else {
			super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		}
	}
	
	public void setMaxDate(long maxTimeInMillis){
		mMaxDate = Calendar.getInstance() ;
		mMaxDate.setTimeInMillis(maxTimeInMillis) ;
	}
	public void setMinDate(long minTimeInMillis){
		mMinDate = Calendar.getInstance() ;
		mMinDate.setTimeInMillis(minTimeInMillis) ;
	}
}
