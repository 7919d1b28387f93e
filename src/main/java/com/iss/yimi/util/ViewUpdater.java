/*
 * Callback contract for refreshing a counter's decrement, value and increment views together with
 * two further buttons in one call.
 */
package com.iss.yimi.util;

import android.widget.Button;
import android.widget.TextView;

public interface ViewUpdater {
    public void update(TextView countDecrement, TextView countInput, Button countIncrement,
			Button patyCount, Button parttyCome);
}
