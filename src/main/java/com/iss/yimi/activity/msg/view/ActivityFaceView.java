/*
 * Configures BaseFaceView for 80 activity_yimi drawables on 6-by-3 grids, with setTotal run before
 * initPages.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;

/**
 * 
 * 
* @ClassName: ActivityFaceView
* @Description: 用来加载和显示活动的Face界面
 */
public class ActivityFaceView extends BaseFaceView {
	private final String resourcePrefix = "activity_yimi";
	private final int columns2 = 6;
	private final int rows2 = 3;
	private final int total2 = 80;
	private final int spare = 1;

	public ActivityFaceView(Context context) { 
		super(context);
		setPrefix(resourcePrefix);
		setColumns(columns2);
		setRows(rows2);
		// This sets pageSize to its current value, so the 6*3-1 = 17 faces per page from setRows
		// stay, giving five pages.
		setPageSize(getPageSize());
		setTotal(total2);
		initPages();
	}
}
