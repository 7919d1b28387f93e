/*
 * Configures BaseView for 80 images prefixed activity_yimi on a 6×3 grid. The setters make the
 * page size 6·3−1 = 17, so init builds (80+16)/17 = 5 pages.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;

public class ActivityView extends BaseView {

    private final String PREFIX_IMG_ID = "activity_yimi";
    // 每行多少张图片
    private final int COLUME = 6;
    // 一共多少行
    private final int ROW = 3;
    // 表情一共多少个
    private final int TOTAL = 80;
    // 每页中多出多少个
    private final int FIXED = 1;

    public ActivityView(Context context) {
        super(context);
        setPrefixImgId(PREFIX_IMG_ID);
        setColume(COLUME);
        setRow(ROW);
        setOnePageSize(getOnePageSize());
        setTotal(TOTAL);
        init();
    }

}
