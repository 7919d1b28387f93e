/*
 * Opens a tapped feed item: the row position, minus the list's header views, gives the adapter
 * index, and the TalkItem there goes to the activity's onTalkOpen.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;

class PlazaItemClickListener implements AdapterView.OnItemClickListener{

	final PlazaActivityV6 activity;
	
	PlazaItemClickListener(PlazaActivityV6 activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// With one header, position 3 maps to item 2; a failed lookup is caught and logged.
			TalkItem mTalk = activity.adapter.getItem( position - activity.listView.getHeaderViewsCount());			
			activity.onTalkOpen(mTalk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
