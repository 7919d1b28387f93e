/*
 * Rebuilds the search screen's history section from a server list response. It removes the earlier
 * item views first, so repeated loads do not stack duplicates. The entry count then decides
 * whether the section, its show-all control and its collapse control are visible.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContentListWithMoreCallback extends AbstractJsonResponseListener{
			
			final HomeSearchActivity activity;
		ContentListWithMoreCallback(HomeSearchActivity activity) {
				this.activity = activity;
			}

			@Override
			public Context getContext() {
				return activity.context;
			}

			@Override
			public void onResponse(JSONObject response, String message, int apiCode) {
		            	if("200".equals(message)){
		            		// Views are removed before parsing. A malformed reply, which is caught
		            		// below and only logged, therefore leaves the section empty.
		            		activity.historyContent.removeAllViews();
			            	JSONArray dataArray;
							try {
								dataArray = response.getJSONArray("data");
								
				            	if(dataArray.length()==0){
				            		activity.historyLayout.setVisibility(View.GONE);
				            		activity.showAllHistoryView.setVisibility(View.GONE);
				            		activity.collapseHistoryView.setVisibility(View.GONE);
				            	}
				            	else{
				            		activity.historyLayout.setVisibility(View.VISIBLE);
				            		
				            		// Four or more entries show the show-all control.
				            		if (dataArray.length()>=4) {
										activity.showAllHistoryView.setVisibility(View.VISIBLE);
										activity.collapseHistoryView.setVisibility(View.GONE);
									}
				            		else if (dataArray.length()<=3) {
										activity.showAllHistoryView.setVisibility(View.GONE);
										activity.collapseHistoryView.setVisibility(View.GONE);
				            		}
				            		// Every entry is added whatever the count; the show-all
				            		// control only changes its own visibility here.
				            		for(int i=0;i<dataArray.length();i++){
					            		activity.addHistoryItem(dataArray.optJSONObject(i).optString("content"));
					            	}
				            	}
							} catch (JSONException e) {
								e.printStackTrace();
							}
			            	
			            	
		            	}
	            
			}

}
