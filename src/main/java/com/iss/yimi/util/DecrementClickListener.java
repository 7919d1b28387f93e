/*
 * Minus-button handler for a bounded counter kept as text in an EditText. It lowers the value by
 * one, never below zero, and switches the minus and plus icons to match.
 */
package com.iss.yimi.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;

final class DecrementClickListener implements android.view.View.OnClickListener {

	
	final EditText countInput;
	final int limit;
	final TextView hintView;
	final ImageView minusIcon;
	final ImageView plusIcon;
	
	DecrementClickListener(EditText countInput, int limit, TextView hintView, ImageView minusIcon,
			ImageView plusIcon){
		
		this.countInput=countInput;
		this.limit=limit;
		this.hintView=hintView;
		this.minusIcon=minusIcon;
		this.plusIcon=plusIcon;
	}
	
	@Override
	public void onClick(View v) {
		// Unparsable or empty text counts as 0, so such a click leaves the text unchanged and only
		// sets the minus icon to disabled.
		int count=0;
		try {
			count=Integer.parseInt(countInput.getText().toString());
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		// The hint shown by a blocked plus click is hidden once the count leaves the limit. The
		// check uses the value before it is lowered.
		if (count==limit)
			hintView.setVisibility(View.INVISIBLE);
		if (count>0){
			count--;
			countInput.setText(count+"");
			// Moves the cursor to the end of the new text.
			countInput.setSelection(countInput.getText().toString().length());
		}
		if (count>0)
			minusIcon.setImageResource(R.drawable.v7_less_enable);
		else
			minusIcon.setImageResource(R.drawable.v7_less_disable);
		// Example with limit 5: text "5" becomes 4 with both icons enabled, while text "1" becomes
		// 0 and disables the minus icon.
		if (count<limit)
			plusIcon.setImageResource(R.drawable.v7_plus_enable);
	}

}
