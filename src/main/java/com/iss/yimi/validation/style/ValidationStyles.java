/*
 * Exposes one shared TextColorStyle instance as the default StyleListener for ValidationWatcher.
 */
package com.iss.yimi.validation.style;

import com.iss.yimi.validation.ValidationWatcher.StyleListener;

public abstract class ValidationStyles {
	
	public static StyleListener defaultStyle = new TextColorStyle();

}
