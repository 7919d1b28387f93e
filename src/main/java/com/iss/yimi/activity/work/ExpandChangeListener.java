/*
 * Reacts to a state change of an expandable text view by setting the detail screen's intro toggle
 * label. The toggle is shown only when isChange is true.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.iss.yimi.widget.ExpandableTextView;

 class ExpandChangeListener implements ExpandableTextView.OnShowChangeListener {
    	ExpandChangeListener(WorkDetailActivityV6 activity) {
	        this.activity = activity;
        }

	final WorkDetailActivityV6 activity;


        @Override
	    public void onChange(boolean isChange, boolean isExpand, int pos) {
	    	
	        android.util.Log.i("test", "ExpandableTextView onChange isChange:" + isChange + "  isExpanded:" + isExpand + "  p:" + pos);
	        // Events from any other position are ignored, so only the view at the activity's
	        // introPosition drives the toggle.
	        if (activity.introPosition != pos)
	            return;
	        
	        if (isExpand) {
	            activity.companyPageIntroAll.setText("收缩");
	
	        }
	        else{
	            activity.companyPageIntroAll.setText("展开");	
	        }
	        
	        if (isChange) {
	        	 activity.companyPageIntroAll.setVisibility(View.VISIBLE);
			}
	        else {
	        	activity.companyPageIntroAll.setVisibility(View.GONE);
			}
	    }}
