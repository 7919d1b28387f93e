/*
 * Text watcher that runs after each edit. It multiplies the edited amount by the count in
 * countInput and compares the product with maxValue to set the plus icon and the warning, and
 * compares the amount with zero to set the minus icon. It reads the shared DialogUtils.rewardMode
 * and treats the count as 1 when that mode is 1.
 */
package com.iss.yimi.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;

final class CountInputWatcher implements TextWatcher{
	final EditText countInput;
	final int maxValue;
	final ImageView plusButton;
	final ImageView minusButton;
	final TextView warningView;

	CountInputWatcher(EditText countInput,int maxValue,ImageView plusBtn,TextView warningView,ImageView minusButton)
	{
		this.countInput = countInput;
		this.maxValue = maxValue;
		this.plusButton = plusBtn;
		this.warningView = warningView;
		this.minusButton = minusButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.i("dialog", "afterTextChanged s:"+s.toString());
		// Any parse failure, such as empty text, leaves every icon and the warning as they were.
		try {
			int wages = Integer.parseInt(s.toString());
			int number = Integer.parseInt(countInput.getText().toString());
			if(DialogUtils.rewardMode == 1)
			{
				number = 1;
			}
			// Example: 30 × 4 = 120 against a maxValue of 100 disables plus and shows the warning.
			// 25 × 4 = 100 keeps plus enabled, because the check is strictly greater than.
			if(wages*number>maxValue)
			{
				plusButton.setImageResource(R.drawable.v7_plus_disable);
				warningView.setVisibility(View.VISIBLE);
			}else
			{
				plusButton.setImageResource(R.drawable.v7_plus_enable);
				warningView.setVisibility(View.INVISIBLE);
			}
			if(wages<=0)
			{
				minusButton.setImageResource(R.drawable.v7_less_disable);
			}else
			{
				minusButton.setImageResource(R.drawable.v7_less_enable);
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
