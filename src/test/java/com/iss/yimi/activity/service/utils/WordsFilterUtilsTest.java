/*
 * Checks that WordsFilterUtils.filter, and TextResolver.mask for the same input, keep leading
 * characters and mask the last four of a long run with asterisks, while leaving plain text and a
 * short digit run alone.
 */
package com.iss.yimi.activity.service.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post and comment content is shown only after contact details are masked. */
@RunWith(RobolectricTestRunner.class)
public class WordsFilterUtilsTest {
    @Test
    public void masksContactDetailsInPostContent() {
        // Eleven digits keep the first seven and mask the last four.
        assertEquals("电话1381234****请联系", WordsFilterUtils.filter("电话13812345678请联系"));
        assertEquals("加微信abc1****", WordsFilterUtils.filter("加微信abc12345"));
        assertEquals("普通内容", WordsFilterUtils.filter("普通内容"));
    }

    @Test
    public void masksWeChatIdRightAfterShortDigitRun() {
        // The two-digit run stays unmasked while the following id still loses its last four
        // characters.
        assertEquals("工号12v abc12****", WordsFilterUtils.filter("工号12v abc123456"));
        assertEquals("工号12v abc12****", TextResolver.mask("工号12v abc123456"));
    }
}
