/*
 * Static string helpers for masking and grouping digits, blank and empty checks with several
 * aliases, phone pattern matching, random digit strings, and decimal and large-count formatting.
 * There are also a few checks on single characters and on leading characters. The methods keep no
 * state; the only fields are the phone pattern and the digit table.
 */
package com.pelvano.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Utils for StringUtils
 * 
 */
public abstract class StringUtils {
    /**
     * Eleven digits starting with 1; isPhoneNumber compiles it on every call.
     */
    static String PHONE_REGEX="^[1][0-9]{10}$";
    public static String maskMiddle(String str, int startLen, int endLen) {
        StringBuilder sb = new StringBuilder();
        // Example: "13812345678" with 3 and 4 gives "138****5678". A string no longer than
        // startLen plus endLen comes back unchanged, and null throws.
        if (str.length() > (startLen + endLen)) {
            sb.append(str.substring(0, startLen));
            for (int i = 0; i < str.length() - (startLen + endLen); i++) {
                sb.append("*");
            }
            sb.append(str.substring(str.length() - endLen));
            str = sb.toString();
        }
        return str;
    }

    public static String toSafeFileName(String origin) {
        // Null gives an empty string instead of a hash.
        if(origin==null){
            return "";
        }
        origin.replace(":", "_").replace("/", "_");
        return HashUtil.hash(origin);
    }

    public static boolean isNotBlank(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        if (str.trim().isEmpty()) {
            return false;
        }
        return true;
    }
    /**
     * Unlike isNotBlank, the text "null", ignoring surrounding spaces, also counts as empty.
     */
    public static boolean isEmptyOrNull(String str) {
        if (str == null) {
            return true;
        }
        if ("".equals(str.trim())) {
            return true;
        }
        if("null".equals(str.trim())){
            return true;
        }
        return false;
    }

    public static boolean isPhoneNumber(String phone) {

        Pattern p = Pattern.compile(PHONE_REGEX);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
    public static String maskMiddleSpaced(String str, int startLen, int endLen) {
        StringBuilder sb = new StringBuilder();
        if (str.length() > (startLen + endLen)) {
            sb.append(str.substring(0, startLen));
            for (int i = 0; i < str.length() - (startLen + endLen); i++) {
                sb.append("*");
            }
            sb.append(str.substring(str.length() - endLen));
            // Groups the masked result in fours counted from the left, so "1234567812345678" with
            // 4 and 4 becomes "1234 **** **** 5678". trim drops the trailing space that
            // splitWithSpaces always adds.
            str = splitWithSpaces(sb.toString(),4).trim();
        }
        return str;
    }




    public static String splitWithSpaces(String str, Integer spaced){
        StringBuilder sb = new StringBuilder();
        // A space follows every chunk, including the last: "abcdefghij" with 4 gives "abcd efgh ij
        // ", and an empty string gives "".
        for(int i=0;i<str.length();i+=spaced){
            if(i+spaced<str.length())
            sb.append( str.substring(i, i+spaced));
            else {
                sb.append( str.substring(i,str.length()));
            }
            sb.append(" ");
        }
        return sb.toString();
    };



    public static String randomDigits(int length){
       int b=0;
        Random random =new Random();
        StringBuilder sb = new StringBuilder();
        // Each digit is drawn uniformly from DIGITS; a length of 0 or less gives an empty string.
        while((length--)>0){
            b=random.nextInt(10);
            sb.append(DIGITS[b]);
        }
        return sb.toString();
    }

    static String[] DIGITS={"1","2","3","4","5","6","7","8","9","0"};

    public static String formatDecimal2(String str) {
        // ROUND_DOWN truncates toward zero, so "3.999" gives "3.99" and "5" gives "5.00".
        // Non-numeric text throws NumberFormatException.
        return new BigDecimal(str).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }
    // 一万及以上以"w"为单位显示
    public static String formatCount(Integer count){
        String str="";
        // The scale follows the last non-zero digit, so the division is exact: 20000 gives "2W",
        // 25000 "2.5w", 25300 "2.53w" and 25311 "2.5311w". Below 10000, including negatives, the
        // plain number is returned. A null count throws on unboxing.
        if(count>=10000&&count%10000==0){
            str=(count/10000)+"W";
        }else if(count>=10000&&count%1000==0){
            str=new BigDecimal(count).divide(new BigDecimal(10000),1, BigDecimal.ROUND_DOWN)+ "w";
        }else if(count>=10000&&count%100==0){
            str=new BigDecimal(count).divide(new BigDecimal(10000),2, BigDecimal.ROUND_DOWN)+ "w";
        }else if(count>=10000&&count%10==0){
            str=new BigDecimal(count).divide(new BigDecimal(10000),3, BigDecimal.ROUND_DOWN)+ "w";
        }else if(count>=10000){
            str=new BigDecimal(count).divide(new BigDecimal(10000),4, BigDecimal.ROUND_DOWN)+ "w";
        }else{
            str=""+count;
        }
        return str;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isBlankStr(String str) {
        return isBlank(str);
    }

    public static boolean isEmptyStr(String str) {
        return isEmpty(str);
    }

    public static boolean hasText(String str) {
        return !isBlank(str);
    }

    public static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A separator is added only once the builder is non-empty, so leading empty parts add
            // nothing: "" and "a" join to "a".
            if (sb.length() > 0) sb.append(separator);
            sb.append(part);
        }
        return sb.toString();
    }

    /** The first occurrence of key within text drawn in color; text comes back plain when key is absent. */
    public static CharSequence highlight(String text, String key, int color) {
        SpannableString span = new SpannableString(text);
        // A null or empty key also leaves the text plain.
        int start = key == null ? -1 : text.indexOf(key);
        if (start >= 0 && key.length() > 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Non-zero for characters a name may hold; 0 for emoji halves and other symbols. */
    public static int isAllowed(char c) {
        // Either half of a surrogate pair gives 0, so characters outside the basic plane,
        // including most emoji, are rejected one char at a time.
        if (Character.isSurrogate(c)) return 0;
        int type = Character.getType(c);
        if (type == Character.OTHER_SYMBOL || type == Character.PRIVATE_USE || type == Character.UNASSIGNED) return 0;
        return 1;
    }

    /** True when the text starts with a letter or digit (Chinese characters count as letters). */
    public static boolean isSearchable(String text) {
        // Only the first char is checked; the rest of the text may hold anything.
        return !isEmpty(text) && Character.isLetterOrDigit(text.charAt(0));
    }

    /** True for a single letter A to Z (either case): a key of the index bar. */
    public static boolean isIndexLetter(String text) {
        return text != null && text.length() == 1 && Character.toUpperCase(text.charAt(0)) >= 'A'
                && Character.toUpperCase(text.charAt(0)) <= 'Z';
    }
}
