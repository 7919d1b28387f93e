/*
 * A one-method listener that receives an int code together with a result string.
 */
package com.iss.yimi.activity.work.explain;

public interface ResultCallback{
	void onResult(int method, String result);
}
