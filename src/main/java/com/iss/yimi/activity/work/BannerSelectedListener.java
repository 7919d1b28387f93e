/*
 * Keeps the looping banner away from item zero and moves the page indicator to the picture that
 * the selected position stands for.
 */
package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.AdapterView;

class BannerSelectedListener implements AdapterView.OnItemSelectedListener{
		final WorkDetailActivityV6 activity;
		BannerSelectedListener(WorkDetailActivityV6 activity){
			this.activity=activity;
		}
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // move away from the first item so the banner can keep scrolling backwards
                if(position==0){
                	// pictureList.size() shows the same picture as index 0, because size % size is
                	// 0.
                	activity.bannerLayout.setSelection(activity.pictureList.size());
                }
                if(activity.pictureList.size()>0){
                	// Example: with 3 pictures, position 7 maps to indicator 1 (7 % 3).
                	WorkDetailActivityV6.dispatchUpdateBannerIndicator(activity, position%activity.pictureList.size());
                }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		}
