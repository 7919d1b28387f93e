/*
 * Plus-button handler for a bounded counter held in an EditText. It raises the value by one up to
 * the limit, shows the hint when the limit is already reached, and updates both icons.
 */
package com.iss.yimi.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;

final class IncrementClickListener implements android.view.View.OnClickListener {
	
	final EditText countInput;
	final int limit;
	final TextView hintView;
	final ImageView minusIcon;
	final ImageView plusIcon;
	
	
	/**
	 * The icon parameters come plus first and then minus, the reverse of DecrementClickListener's
	 * constructor order.
	 */
	IncrementClickListener(EditText countInput, int limit, TextView hintView, ImageView plusIcon,
			ImageView minusIcon){
		
		this.countInput=countInput;
		this.limit=limit;
		this.hintView=hintView;
		this.plusIcon=plusIcon;
		this.minusIcon=minusIcon;
	}
	
	@Override
	public void onClick(View v) {
		// Unparsable text counts as 0, so with a positive limit the click turns it into 1.
		int count=0;
		try {
			count=Integer.parseInt(countInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (count<limit){
			count++;
			countInput.setText(count+"");
			countInput.setSelection(countInput.getText().toString().length());
		}else{
			hintView.setVisibility(View.VISIBLE);
		}
		// Example with limit 3: text "2" becomes 3 and the plus icon is disabled. A further click
		// keeps 3 and shows the hint.
		if (count>=limit)
			plusIcon.setImageResource(R.drawable.v7_plus_disable);
		else	
			plusIcon.setImageResource(R.drawable.v7_plus_enable);
		
		// The minus icon is only ever enabled here, never disabled.
		if (count>0)
			minusIcon.setImageResource(R.drawable.v7_less_enable);	
	}

}
