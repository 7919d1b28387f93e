/*
 * Toggles the tapped report reason's "selected" flag between "0" and "1", passes that reason's
 * value to the adapter and redraws the list.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.AdapterView;

class JubaoItemClickListener implements AdapterView.OnItemClickListener {

	private final MicunJubaoActivity activity;

	JubaoItemClickListener(MicunJubaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		try {
			// List positions count header rows, so the header count is subtracted. With one
			// header, position 3 maps to reasons.get(2).
			int p = position - activity.listView.getHeaderViewsCount();
			// A tap on a header gives a negative p. The size test still passes, so get throws, and
			// the catch below only logs it.
			if (activity.reasons.size() > p) {
				if (activity.reasons.get(p).get("selected").equals("0"))
					activity.reasons.get(p).put("selected", "1");
				else
					activity.reasons.get(p).put("selected", "0");

				activity.reasonAdapter.setSelectedValue(
						activity.reasons.get(p).get("value"));
				activity.reasonAdapter.notifyDataSetChanged();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
