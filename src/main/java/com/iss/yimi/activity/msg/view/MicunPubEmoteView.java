package com.iss.yimi.activity.msg.view;

import android.content.Context;

/**
 * Shows the same 22 emote_ images through BaseView's inflated pages. The page size stays 6·2−1 =
 * 11, giving two full pages of 11.
 */
public class MicunPubEmoteView extends BaseView {

    private final String PREFIX_IMG_ID = "emote_";
    // 每行多少张图片
    private final int COLUME = 6;
    // 一共多少行
    private final int ROW = 2;
    // 表情一共多少个
    private final int TOTAL = 22;

    public MicunPubEmoteView(Context context) {
        super(context);
        setPrefixImgId(PREFIX_IMG_ID);
        setColume(COLUME);
        setRow(ROW);
        setTotal(TOTAL);
        init();
    }

}
