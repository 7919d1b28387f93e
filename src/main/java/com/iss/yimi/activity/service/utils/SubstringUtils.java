/*
 * Cuts an excerpt of post content around a position, counting only visible characters and never
 * stopping inside an e, img or a tag; also measures text length with a-tags removed.
 * substringTalkContent first marks each character by kind, then grows the excerpt backwards and
 * forwards from the position, and fills from before it when the text after runs out.
 */
package com.iss.yimi.activity.service.utils;

public class SubstringUtils {
    /**
     * 围绕指定位置截取帖子内容，标签内的字符不计入长度，截取时不会截断标签
     *
     * @param str       原始内容
     * @param offsetPos 截取的中心位置
     * @param len       中心位置之前截取的字符数
     * @param pad       截取的总字符数
     */
    public static String substringTalkContent(String str, int offsetPos, int len
            , int pad) {
        char[] ch = str.toCharArray();
        // Marks per character: '0' for the characters of an e, img or a tag in <> or [] form, '2'
        // for text after an opening such tag until a closing one, and '1' for all others. Both '1'
        // and '2' count toward the length.
        char[] flag = new char[ch.length];
        for (int i = 0; i < flag.length; i++) {
            flag[i] = '0';
        }

        char k = '0';// 当前标签的结束字符，'0'表示不在标签中
        boolean inTag = false;
        boolean isFiltedTag = false;

        for (int j = 0; j < ch.length; j++) {
            char c = ch[j];
            if (c == '<' || c == '[') {
                if (c == '<') k = '>';
                if (c == '[') k = ']';
                String tagName = findTagName(j + 1, ch, k);
                if (isFiltedTagName(tagName)) {
                    // Text after an opening tag such as <a ...> is marked '2', and a closing tag
                    // such as </a> switches back to '1'.
                    isFiltedTag = isNotEndTag(j + 1, ch);
                    inTag = true;
                } else {
                    // Brackets of other tags count as ordinary text.
                    k = '0';
                }
            }

            if (!inTag) {
                if (isFiltedTag) {
                    flag[j] = '2';
                } else {
                    flag[j] = '1';
                }
            }

            // The closing bracket is checked after marking, so it is still marked '0' with the
            // rest of the tag.
            if (k != '0') {
                if (c == k) {
                    k = '0';
                    inTag = false;
                }
            }
        }

        int stringlen = 0;
        // Budget for the forward pass, taken before the backward pass uses up len.
        int newpad = pad - len;

        StringBuilder sb = new StringBuilder();
        int preoffset = offsetPos - 1;
        // A pass stops only when its budget is spent and the next character is '1', so a tag and
        // the text inside an a-tag are taken whole. For "abcdefghij" with offsetPos 5, len 2 and
        // pad 5, this pass gives "de", the forward pass gives "fgh", and the result is "defgh".
        while (preoffset >= 0 && !(len <= 0 && flag[preoffset] == '1')) {
            sb.insert(0, ch[preoffset]);
            if (flag[preoffset] != '0') {
                len--;
                stringlen++;
            }

            preoffset--;
        }

        int postoffset = offsetPos;
        while (postoffset < ch.length && !(newpad <= 0 && flag[postoffset] == '1')) {
            sb.append(ch[postoffset]);
            if (flag[postoffset] != '0') {
                newpad--;
                stringlen++;
            }

            postoffset++;
        }

        // 后面不足时从前面补齐
        if (stringlen < pad) {
            int surplus = pad - stringlen;

            while (preoffset >= 0) {
                if (!(surplus <= 0 && flag[preoffset] == '1')) {
                    sb.insert(0, ch[preoffset]);
                    if (flag[preoffset] != '0') {
                        surplus--;
                    }
                    preoffset--;
                    continue;
                }

                break;
            }
        }

        return sb.toString();
    }

    /**
     * 是否非结束标签
     */
    private static boolean isNotEndTag(int index, char[] ch) {
        // Reads the character right after the opening bracket; it is only called when a tag name
        // was found after it, so that index exists.
        return !(ch[index] == '/');
    }

    /**
     * 是否为需要过滤的标签
     */
    private static boolean isFiltedTagName(String tagName) {
        String[] fliterTags = {"e", "img", "a"};
        for (String fliterTag : fliterTags) {
            if (fliterTag.equals(tagName)) {
                return true;
            }
        }
        return false;
    }


    private static String findTagName(int offsetPos, char[] ch, char k) {
        StringBuilder sb = new StringBuilder();
        boolean isStartFind = false;

        // Skips leading whitespace and '/', then collects characters until whitespace or the
        // closing bracket: "</a>" gives "a" and "<img src=x>" gives "img".
        for (int i = offsetPos; i < ch.length; i++) {
            char c = ch[i];
            if (Character.isWhitespace(c)) {
                if (!isStartFind) {
                    continue;
                } else {
                    break;
                }
            } else if (c == '/') {
                if (!isStartFind) {
                    continue;
                }
            } else if (c == k) {
                break;
            }

            sb.append(c);
            isStartFind = true;
        }

        return sb.toString();
    }

    /**
     * 去掉<a>标签后的文本长度
     *
     * @param str 可能包含<a>标签的文本
     */
    public static int getStringRealLength(String str) {
        StringBuilder sb = new StringBuilder(str);

        String startTag = "<a href=";
        String endTag = "</a>";

        int offsetPos = 0;
        // Each pass replaces one a-tag, from "<a href=" through "</a>", with the text after its
        // first '>', until none is left; x<a href='u'>hi</a>y becomes xhiy, length 4. Each "<a
        // href=" needs a later "</a>", or the substring calls throw.
        while (offsetPos != -1) {
            offsetPos = sb.indexOf(startTag);
            if (offsetPos == -1) break;
            int end = sb.indexOf(endTag, offsetPos) + 4;
            String oldStr = sb.substring(offsetPos, end);

            int newOffsetPos = oldStr.indexOf(">") + 1;
            String newStr = oldStr.substring(newOffsetPos, oldStr.length() - 4);

            // replace swaps every copy of that exact tag text at once.
            sb = new StringBuilder(sb.toString().replace(oldStr, newStr));
        }

        return sb.toString().length();
    }
}
