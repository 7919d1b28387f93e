/*
 * Place-list tap handler. It returns the tapped place's name and uid to the caller as select_name
 * and select_UID with RESULT_OK, then closes the picker.
 */
package com.iss.yimi.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.iss.yimi.util.LogUtil;

class MicunPubLocationItemClickListener implements AdapterView.OnItemClickListener {
	final MicunPubLocationActivity activity;

	MicunPubLocationItemClickListener(MicunPubLocationActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.debug("test", "test onItemClick position:" + position);
		Intent intent = new Intent();
		// If reading the place fails, the error is printed, and RESULT_OK is still returned with
		// an intent that lacks both extras.
		try {
			PoiInfo info = activity.poiList.get(position);
			LogUtil.debug("test", "test onItemClick name:" + info.name);
			LogUtil.debug("test", "test onItemClick uid:" + info.uid);
			intent.putExtra("select_name", info.name);
			intent.putExtra("select_UID", info.uid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}

}
