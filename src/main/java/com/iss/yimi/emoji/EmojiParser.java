package com.iss.yimi.emoji;

import android.content.Context;

import com.iss.yimi.R;

/**
 * Turns the emoji characters of a text into the "[e]1f604[/e]" markup that EmojiSpanHelper and
 * ParseEmojiMsgUtil draw as images (a pair of flag letters becomes "[e]1f1e8_1f1f3[/e]"). Only
 * emoji the app has an image for (drawable emoji_1f604) are turned; others stay characters.
 */
public class EmojiParser {

    private static EmojiParser instance;

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF);
    }

    private static boolean isFlagLetter(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    private static boolean hasImage(String code) {
        try {
            R.drawable.class.getDeclaredField("emoji_" + code);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /** The text with each emoji replaced by its markup; other characters stay as they are. */
    public String parse(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
                continue;
            }
            int start = i - Character.charCount(cp);
            String code = Integer.toHexString(cp);
            if (isFlagLetter(cp) && i < text.length() && isFlagLetter(text.codePointAt(i))) {
                int second = text.codePointAt(i);
                i += Character.charCount(second);
                code += "_" + Integer.toHexString(second);
            }
            if (hasImage(code)) {
                sb.append("[e]").append(code).append("[/e]");
            } else {
                sb.append(text, start, i);
            }
        }
        return sb.toString();
    }
}
