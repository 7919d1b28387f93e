/*
 * Turns a successful job-category response into list rows for the owning activity and marks the
 * categories that were already chosen. On a "200" code with a false result from the session check,
 * it clears the activity's items and builds one map per category with description, value and a
 * "0"/"1" selected flag. It refreshes the adapter before and after the rebuild. It reads the
 * activity's comma-separated selectedId and raises its selectedIndex once per match, so selectedId
 * must be set before the response arrives.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ExpectedJobCategoryCallback extends AbstractJsonResponseListener {
   final ExpectedJobCategoryActivity activity;

   ExpectedJobCategoryCallback(ExpectedJobCategoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public Context getContext() {
      return this.activity.context;
   }

   @Override
   public void onResponse(JSONObject json, String code, int requestType) {
      if("200".equals(code)) {
         // Rows are rebuilt only when handleSessionCode returns false; a true result leaves the
         // current list as it is.
         if(!ApiHelper.handleSessionCode(this.activity.context, json)) {
            JSONArray data = json.optJSONArray("data");
            if(data != null) {
               // The list is emptied and the adapter told at once, so a response with an empty
               // data array leaves a blank list.
               this.activity.items.clear();
               this.activity.adapter.notifyDataSetChanged();
               int count = data.length();
               // An empty or null selectedId leaves this zero-length array, which sends every row
               // to the else branch with selected "0".
               String[] selectedIds = new String[0];
               if(!StringUtils.isEmptyOrNull(this.activity.selectedId)) {
                  selectedIds = this.activity.selectedId.split(",");
               }

               for(int index = 0; index < count; ++index) {
                  HashMap entry = new HashMap();
                  JSONObject category = data.optJSONObject(index);
                  entry.put("description", category.optString("type_name"));
                  entry.put("value", category.optString("job_type"));
                  if(selectedIds != null && selectedIds.length > 0) {
                     Boolean matched = false;

                     // Example: with selectedId "3,7" and job_type "7", the second id matches, so
                     // the row gets "1" and selectedIndex rises by one; job_type "5" matches
                     // neither id and gets "0". Each matching id counts, so "7,7" adds two.
                     for(int idIndex = 0; idIndex < selectedIds.length; ++idIndex) {
                        if(!StringUtils.isEmptyOrNull(selectedIds[idIndex]) && !StringUtils.isEmptyOrNull(category.optString("job_type")) && selectedIds[idIndex].equals(category.optString("job_type"))) {
                           entry.put("selected", "1");
                           ++this.activity.selectedIndex;
                           matched = true;
                        }
                     }

                     if(matched == false) {
                        entry.put("selected", "0");
                     }
                  } else {
                     entry.put("selected", "0");
                  }

                  this.activity.items.add(entry);
               }

               this.activity.adapter.notifyDataSetChanged();
            }
         }
      }

   }
}
