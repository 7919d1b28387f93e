/*
 * Fills the search screen's history section from a server list response. When the message is
 * "200", each entry's content string becomes a history item, and the entry count sets which views
 * are visible.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContentListCallback extends AbstractJsonResponseListener{
			
			final HomeSearchActivity activity;
		ContentListCallback(HomeSearchActivity activity) {
				this.activity = activity;
			}

			@Override
			public Context getContext() {
				return activity.context;
			}

			@Override
			public void onResponse(JSONObject response, String message, int apiCode) {
		            	// Any other message leaves every view as it was.
		            	if("200".equals(message)){
			            	
			            	JSONArray dataArray;
							try {
								// getJSONArray throws when "data" is missing or is not an array.
								// The catch below only logs it, so the section keeps its earlier
								// state.
								dataArray = response.getJSONArray("data");
								
				            	// An empty list hides the whole section along with the show-all
				            	// and collapse controls.
				            	if(dataArray.length()==0){
				            		activity.historyLayout.setVisibility(View.GONE);
				            		activity.showAllHistoryView.setVisibility(View.GONE);
				            		activity.collapseHistoryView.setVisibility(View.GONE);
				            	}
				            	else{
				            		activity.historyLayout.setVisibility(View.VISIBLE);
				            		
				            		// More than three entries show the show-all control, and three
				            		// or fewer hide it. This branch does not change the collapse
				            		// control.
				            		if (dataArray.length()>3) {
										activity.showAllHistoryView.setVisibility(View.VISIBLE);
									}
				            		else {
				            			activity.showAllHistoryView.setVisibility(View.GONE);
									}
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
