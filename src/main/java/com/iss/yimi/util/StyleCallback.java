/*
 * Callback that receives two labels and three buttons so an implementer can style them.
 */
package com.iss.yimi.util;

import android.widget.Button;
import android.widget.TextView;

public interface StyleCallback {
	public void processStyle(TextView leftLabel,TextView rightLabel,Button mRightBtnImg, Button mLeftBtnImg, Button mRightBtn);
}
