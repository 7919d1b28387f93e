package com.iss.yimi.activity.work.util;

/**
 * 指导语接口回调
 */
public interface CallbackofDescription {

	/**
	 * 改变指导语
	 */
	void refreshDescription(int index, String description);

}
