/*
 * Opens the tapped banner picture in the full-screen picture viewer, but does nothing when that
 * entry's URL is a video. The banner acts as a repeating list, so an adapter position is folded
 * back into the detail activity's picture list with a modulo.
 */
package com.iss.yimi.activity.work;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.util.ActivityLauncherUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class BannerItemClickListener implements  AdapterView.OnItemClickListener{

		final WorkDetailActivityV6 activity;
		BannerItemClickListener(WorkDetailActivityV6 activity) {
			this.activity = activity;
		}
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // This guard keeps the modulo below from dividing by zero when there are no
				 // pictures.
				 if(activity.pictureList!=null&&activity.pictureList.size()>0){
					 String url  = ((JSONObject)(activity.pictureList.get(position%activity.pictureList.size()))).optString("url");
					 if(!ActivityLauncherUtil.isVideoFile(url)){
						 ArrayList<String> imageUrlList = new ArrayList<>();
							imageUrlList.add(url);
							Intent intent = new Intent(activity, PicActivity.class);
							intent.putStringArrayListExtra("pics", imageUrlList);
							intent.putExtra("index", 0);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
					 }
				 }
				}
			}
