/*
 * Text watcher that shows warningView when the count in countInput times the edited value exceeds
 * maxTotal, and hides it otherwise. Unlike CountInputWatcher, it ignores rewardMode and leaves the
 * button icons alone.
 */
package com.iss.yimi.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class TotalLimitWatcher implements TextWatcher{
	final EditText countInput;
	final int maxTotal;
	final TextView warningView;

	TotalLimitWatcher(EditText countInput,int maxTotal,TextView warningView)
	{
		this.countInput = countInput;
		this.maxTotal = maxTotal;
		this.warningView = warningView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.i("dialog", "afterTextChanged s:"+s.toString());
		// If either field fails to parse, for example while it is empty, the warning keeps its
		// previous visibility.
		try {
			int number = Integer.parseInt(countInput.getText().toString());
			int wages = Integer.parseInt(s.toString());
			// Example: 4 × 26 = 104 against a maxTotal of 100 shows the warning, while 4 × 25 =
			// 100 hides it.
			if(number*wages>maxTotal)
			{
				warningView.setVisibility(View.VISIBLE);
			}else
			{
				warningView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i("dialog", "beforeTextChanged s:"+s);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i("dialog", "onTextChanged s:"+s);
	}

}
