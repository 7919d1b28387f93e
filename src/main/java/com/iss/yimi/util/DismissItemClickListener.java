/*
 * List item click handler that forwards the click to the wrapped listener first and only then
 * dismisses the dialog, so the listener runs while the dialog is still showing.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class DismissItemClickListener implements AdapterView.OnItemClickListener{
	final AdapterView.OnItemClickListener listener;
	final Dialog dialog;

	/**
	 * @param listener
	 * @param dialog
	 */
	DismissItemClickListener(AdapterView.OnItemClickListener listener,Dialog dialog)
	{
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Precondition: listener must be non-null. Only the dialog is null-checked.
		listener.onItemClick(parent, view, position, id);
		if(dialog!=null)
		{
			dialog.dismiss();
		}
	}

}
