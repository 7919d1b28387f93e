/*
 * Sets up BaseFaceView for 22 emote_ drawables at 6*2-1 = 11 faces per page, which makes 2 pages.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;

// 表情加载
public class PlainEmoteView extends BaseFaceView {
	private final String resourcePrefix = "emote_";
	private final int columns4 = 6;
	private final int rows4 = 2;
	private final int total4 = 22;

	public PlainEmoteView(Context context) {
		super(context);
		setPrefix(resourcePrefix);
		setColumns(columns4);
		setRows(rows4);
		setTotal(total4);
		initPages();
	}
}
