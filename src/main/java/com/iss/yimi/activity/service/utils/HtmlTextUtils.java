/*
 * Helpers for strings that mix visible characters with tags written as <...> or [...].
 * trimAroundPosition first marks each character as tag, visible or tag-wrapped. It then gathers
 * characters outward from a cursor under a width budget, keeping tags and wrapped runs whole.
 * visibleLength counts characters after unwrapping anchors.
 */
package com.iss.yimi.activity.service.utils;

/**
 * 描述：CharSequence的工具类
 */
public class HtmlTextUtils {
    public static final char CHAR_LEFT = '<';
    public static final int P_OUT = '0';
    public static final int P_VISIBLE = '1';
    public static final int P_INVISIBLE = '2';


    /**
     * 以selectionStart为界向两侧截取文本，标签保持完整。
     * sign中'0'为标签字符，'1'为可见字符，'2'为标签包裹的字符
     */
    public static String trimAroundPosition(String sourceText,int selectionStart,int left,int displayWidth){
        // selectionStart must lie within 0..length, since the scans read chars at selectionStart -
        // 1 and at selectionStart.
        char[] chars = sourceText.toCharArray();
        char[] sign = new char[chars.length];
        // tag holds the closing character being waited for, or '0' outside a tag; open stays true
        // from a recognised tag's opening character through its closing one.
        char tag = '0';
        boolean open = false;
        boolean isInA = false;
        for(int i =0;i<sign.length;i++){
            sign[i] = '0';
        }
        for(int i=0;i<chars.length;i++){
            char currentChar = chars[i];
            if(currentChar==CHAR_LEFT||'['==currentChar){
                if(currentChar==CHAR_LEFT){
                    tag='>';
                }
                if('['==currentChar){
                    tag=']';
                }
                String tagname = readTagName(i+1,chars,tag);
                if(isTagName(tagname)){
                    // Any recognised opening tag other than img marks the text after it '2' until
                    // a recognised closing tag.
                    if(!"img".equals(tagname)){
                        isInA = isOpenTagChar(i+1,chars);
                    }
                    open = true;
                }else{
                    // An unrecognised '<' or '[' is not treated as a tag, so it and the characters
                    // after it are marked '1' or '2'.
                    tag='0';
                }
            }
            if(!open){
                if(isInA){
                    sign[i] = '2';
                }else{
                    sign[i] = '1';
                }
            }
            // open is cleared only after the closing '>' or ']' has been skipped by the marking
            // step, so both delimiters keep '0'.
            if('0'!=tag&&currentChar==tag){
                tag='0';
                open = false;
            }
        }
        int right = displayWidth - left;
        StringBuilder sb = new StringBuilder();
        int offset = selectionStart - 1;
        int actTextLen = 0;
        // Characters marked '0' or '2' are taken even when left is spent, and '2' characters still
        // reduce left, so a wrapped run is never cut. Once the budget is gone, the scan stops at
        // the first visible character.
        while(offset>=0){
            if(left>0||sign[offset]!=P_VISIBLE){
                sb.insert(0,chars[offset]);
                if(sign[offset]!=P_OUT){
                    left--;
                    actTextLen++;
                }
            }else{
                break;
            }
            offset--;
        }
        int rightOffset = selectionStart;
        while(rightOffset<chars.length){
            if(right>0||sign[rightOffset]!=P_VISIBLE){
                sb.append(chars[rightOffset]);
                if(sign[rightOffset] != P_OUT){
                    right--;
                    actTextLen++;
                }
            }else{
                break;
            }
            rightOffset++;
        }
        // If the right side ran short, the rest of the budget is spent further left. Example: for
        // "abcdef" with selectionStart 5, left 1 and displayWidth 4, the left scan takes "e" and
        // the right scan takes "f". This loop then adds "d" and "c", giving "cdef".
        if(actTextLen<displayWidth){
            int overLen = displayWidth - actTextLen;
            while(offset>=0){
                if(overLen>0||sign[offset] != P_VISIBLE){
                    sb.insert(0,chars[offset]);
                    if(sign[offset] != P_OUT){
                        overLen--;
                    }
                }else{
                    break;
                }
                offset--;
            }
        }

        return sb.toString();
    }

    /**
     * Exact, case-sensitive match against e, img and a.
     */
    private static boolean  isTagName(String lable){
        String[] tagList = {"e","img","a"};
        for(String tn:tagList){
            if(tn.equals(lable)){
                return true;
            }
        }
        return false;
    }

    private static boolean isOpenTagChar(int index,char[] chars){
        return chars[index]!='/';
    }


   /**
    * Skips leading whitespace and slashes, then collects characters until whitespace or target.
    * "</a>" and "<a href=x>" both give "a"; a tag that starts with target gives "".
    */
   private static String readTagName(int index,char[] chars,char target){
        StringBuilder sb = new StringBuilder();
        boolean metNoneBlankChar = false;
        for(int i=index;i<chars.length;i++){
            char currentChar = chars[i];
            if(Character.isWhitespace(currentChar)){
                if(!metNoneBlankChar){
                    continue;
                }else{
                    break;
                }
            }else if(currentChar=='/'){
                if(!metNoneBlankChar){
                    continue;
                }
            }else if(currentChar==target){
                break;
            }
            sb.append(currentChar);
            metNoneBlankChar = true;
        }
        return sb.toString();
    }




    /**
     * 描述:去掉所有a标签后的文本长度
     */
    public static int visibleLength(String text) {
        // Each "<a href=...>text</a>" becomes its text, and replace swaps every identical copy at
        // once. For example, "hi <a href=u>go</a>" becomes "hi go", length 5; other markup is
        // counted as is.
        String content = text;
        int beginIndex = 0;
        while (true) {
            beginIndex = content.indexOf("<a href=");
            if (beginIndex == -1) {
                break;
            } else {
                // Each "<a href=" needs a later "</a>"; otherwise endtIndex is -1 and the end
                // index becomes 3, which throws when beginIndex exceeds 3.
                int endtIndex = content.indexOf("</a>", beginIndex);
                String replaceStr = content.substring(beginIndex, endtIndex + 4);
                String startStr = replaceStr.substring(replaceStr.indexOf(">") + 1, replaceStr.length() - 4);
                content = content.replace(replaceStr, startStr);
            }
        }
        return content.length();
    }
}
