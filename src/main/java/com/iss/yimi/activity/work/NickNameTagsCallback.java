/*
 * Turns a server list of companies into clickable nickname tags in the search screen's hot-company
 * flexbox. On a "200" reply the flexbox is emptied. One inflated tag is then added for each entry
 * whose nick_name is not empty, and each tag gets a NickNameTagClickListener that carries the
 * nickname and company_id. A null, missing or empty list hides the title and the flexbox.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class NickNameTagsCallback extends AbstractJsonResponseListener{

		final HomeSearchActivity activity;
		NickNameTagsCallback(HomeSearchActivity activity) {
			this.activity = activity;
			
		}

		@Override
		public Context getContext() {
			return activity.context;
		}

		@Override
		public void onResponse(JSONObject results, String message, int apiCode) {
	        // Replies with any other message leave the current tags and their visibility
	        // unchanged.
	        if ("200".equals(message)) {
	        	
	            try {
	                if (results != null) {
	                	// The flexbox is emptied before the list is checked, so a null or empty
	                	// data array leaves it both empty and hidden.
	                	activity.hotQiyeFlexbox.removeAllViews();
	                	
	                    JSONArray a_data = results.optJSONArray("data");
	                    if (a_data!=null && a_data.length() > 0) {
	                        activity.hotQiyeTitle.setVisibility(View.VISIBLE);
	                        activity.hotQiyeFlexbox.setVisibility(View.VISIBLE);
	                        for (int i = 0; i < a_data.length(); i++) {
	                            // Entries with an empty or null nickname are skipped. If every
	                            // nickname is empty, the flexbox is still made visible but holds
	                            // no tags.
	                            if (!StringUtils.isEmptyOrNull(a_data.optJSONObject(i).optString("nick_name"))) {
	                                View item = LayoutInflater.from(activity.context).inflate(R.layout.item_label_search_hot, null);
	                                String keyWord = a_data.optJSONObject(i).optString("nick_name");
	                                String categoryId = a_data.optJSONObject(i).optString("company_id");
	                                TextView textView = (TextView) item.findViewById(R.id.text);
	                                textView.setText(a_data.optJSONObject(i).optString("nick_name"));
	                                textView.setOnClickListener(new NickNameTagClickListener(NickNameTagsCallback.this, keyWord, categoryId));
	                                activity.hotQiyeFlexbox.addView(item);
	                            }
	                        }
	                    } else {
	                    	activity.hotQiyeTitle.setVisibility(View.GONE);
	                    	activity.hotQiyeFlexbox.setVisibility(View.GONE);
	                    }
	                } else {
	                	activity.hotQiyeTitle.setVisibility(View.GONE);
	                	activity.hotQiyeFlexbox.setVisibility(View.GONE);
	                }
	            } catch (Exception e) {
	                // A runtime failure while building tags is only logged, and the flexbox may be
	                // left partly filled.
	                e.printStackTrace();
	            }
	        }
	    }}
