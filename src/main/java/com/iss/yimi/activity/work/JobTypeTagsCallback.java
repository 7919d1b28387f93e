/*
 * Turns a server list of job types into clickable tags in the search screen's job-category
 * flexbox. On a "200" reply the flexbox is emptied. One inflated tag is then added for each entry
 * whose type_name is not empty, and each tag gets a SearchTagClickListener that carries that name
 * and its job_type. A null, missing or empty list hides the title and the flexbox.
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

class JobTypeTagsCallback extends AbstractJsonResponseListener{
		final HomeSearchActivity activity;
		
		JobTypeTagsCallback(HomeSearchActivity activity) {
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
	                	activity.jobCategoriesFlexbox.removeAllViews();
	                	
	                    JSONArray a_data = results.optJSONArray("data");
	                    if (a_data!=null &&a_data.length() > 0) {
	                        activity.jobCategoriesTitle.setVisibility(View.VISIBLE);
	                        activity.jobCategoriesFlexbox.setVisibility(View.VISIBLE);
	                        for (int i = 0; i < a_data.length(); i++) {
	                            // Entries with an empty or null type name are skipped. If every
	                            // name is empty, the flexbox is still made visible but holds no
	                            // tags.
	                            if (!StringUtils.isEmptyOrNull(a_data.optJSONObject(i).optString("type_name"))) {
	                                View item = LayoutInflater.from(activity.context).inflate(R.layout.item_label_search_hot, null);
	                                String keyWord = a_data.optJSONObject(i).optString("type_name");
	                                String categoryId = a_data.optJSONObject(i).optString("job_type");
	                                TextView textView = (TextView) item.findViewById(R.id.text);
	                                textView.setText(keyWord);
	                                textView.setOnClickListener(new SearchTagClickListener(JobTypeTagsCallback.this,keyWord, categoryId));
	                                activity.jobCategoriesFlexbox.addView(item);
	                            }
	                        }
	                    } else {
	                    	activity.jobCategoriesTitle.setVisibility(View.GONE);
	                    	activity.jobCategoriesFlexbox.setVisibility(View.GONE);
	                    }
	                } else {
	                	activity.jobCategoriesTitle.setVisibility(View.GONE);
	                	activity.jobCategoriesFlexbox.setVisibility(View.GONE);
	                }
	            } catch (Exception e) {
	                // A runtime failure while building tags is only logged, and the flexbox may be
	                // left partly filled.
	                e.printStackTrace();
	            }
	        }
	    }}
