/*
 * Shortens display text to a per-kind character limit and ends it with an ellipsis; the limit is
 * read by key from this class's own int constants through ConstantsUtils.
 */
package com.iss.yimi.activity.work.util;

import com.pelvano.common.util.StringUtils;

/**
 * <p>
 * 字体限制长度的帮助类
 */
public class FontLengthHelp {

        // 公司简称限制常量KEY
        public static final String COMPANY_NAME_PUB = "COMPANY_NAME";
        // 公司简称字数限制
        public static final int COMPANY_NAME = 6;
        // 招聘简称限制常量Key
        public static final String RECRUITMENT_NAME_PUB = "RECRUITMENT_NAME";
        // 招聘简称字数限制
        public static final int RECRUITMENT_NAME = 5;

        // 职位简称限制常量Key
        public static final String JOB_NAME_PUB = "JOB_NAME";
        // 职位简称字数限制
        public static final int JOB_NAME = 7;
        // 省略号
        private static String ELLIPSIS = "…";

        /**
         * 根据类型KEY获取长度限制的字符串，
         */
        public static String getShowfont(String sourceFont, String keyString) {
            if (StringUtils.isEmpty(sourceFont)) return "";
            String targetString = sourceFont;
            try {
                ConstantsUtils utils = ConstantsUtils.getInsantce(FontLengthHelp.class);
                // The key must name an int constant such as "COMPANY_NAME"; "COMPANY_NAME_PUB"
                // holds a String, so asInt throws and the text is returned unchanged.
                int length = utils.asInt(keyString);
                if (targetString.length() > length) {
                    // The ellipsis takes one slot, so the result is exactly length characters:
                    // with limit 6, "ABCDEFGH" becomes "ABCDE…".
                    targetString = targetString.substring(0, length - 1) + ELLIPSIS;
                }
            } catch (Exception e) {}

            return targetString;
        }

        /**
         * 根据长度限制截取字符串，
         */
        private static String getShowfont(String sourceFont, int number) {
            if (StringUtils.isEmpty(sourceFont)) return "";
            String targetString = sourceFont;
            if (targetString.length() > number) {
                // Same cut as the keyed version, with the limit given directly.
                targetString = targetString.substring(0, number - 1)
                        + ELLIPSIS;
            }
            return targetString;
        }

}
