/*
 * Turns bracketed tokens in text into drawable images. Two assets, one for emotes and one for
 * activities, are read line by line into key-to-drawable-name maps held by a single lazily created
 * instance, and loadConfigs fills them once. A lookup finds tokens matching EMOTE_PATTERN, maps
 * each token, brackets included, to a drawable name, and resolves that name to an R.drawable id by
 * reflection. The parse and replace methods attach an ImageSpan over each resolved token.
 * addIconSpan places one extra icon before or after a text.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.view.CenteredImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情符管理
 */
public class EmoteManager {
    private static EmoteManager instance;
    private final String EMOTE_CONFIG_FILE = "emote_config.txt"; // 本地表情注册文件
    private final String ACTIVITY_CONFIG_FILE = "activity_config_new.txt";
    /**
     * Keys are the whole matched token including both brackets, because lookups use
     * Matcher.group().
     */
    private HashMap<String, String> emoteMap = new HashMap<String, String>();
    private HashMap<String,String> activityMap = new HashMap<String, String>();

    /**
     * Matches an opening bracket, then one or more characters other than a closing bracket, then a
     * closing bracket. In a[x]b[y] it finds [x] and then [y]; [] never matches.
     */
    public static final String EMOTE_PATTERN = "\\[[^\\]]+\\]";

    private EmoteManager() {
    }

    /**
     * synchronized so two threads cannot each create an instance on first use.
     */
    public synchronized static EmoteManager getInstance() {
        if (null == instance) {
            instance = new EmoteManager();
        }
        return instance;
    }

    public void loadConfigs(Context context) {
        // Each map is loaded only while it is empty, so repeated calls reread nothing. If an asset
        // cannot be read, its map stays empty and the next call tries again.
        if (emoteMap == null || emoteMap.size() == 0) {
            loadEmoteConfig(context);
        }
        if (activityMap == null||activityMap.size()==0){
           loadActivityConfig(context);
        }
    }
    public HashMap<String,String> loadActivityConfig(Context context){
        // A null list means the asset could not be read; returning before clear keeps any entries
        // already loaded.
        List<String> configs = readAssetLines(context, ACTIVITY_CONFIG_FILE);
        if (configs == null) {
            return null;
        }
        activityMap.clear();
        try {
            for (String config : configs) {
                // Each line is split on commas. The first field becomes the key and the second the
                // drawable name, both trimmed. Further fields are ignored and lines with no comma
                // are skipped. A repeated key keeps its last line.
                String[] array = config.split(",");
                if (array.length > 1) {
                    activityMap.put(array[0].trim(), array[1].trim());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return activityMap;
    }
    
    public int getEmoteResId(String emoteContent) {
        Pattern p = Pattern.compile(EMOTE_PATTERN);
        Matcher m = p.matcher(emoteContent);
        // Only the first token decides the result. If it has no mapping the method returns -1 at
        // once; only a reflection failure lets the loop try the next token.
        while (m.find()) {
            String emoteKey = m.group();
            String emoteDrawableName = emoteMap.get(emoteKey);
            if (StringUtils.isEmpty(emoteDrawableName)) {
                return -1;
            }

            try {
                // The drawable name must equal a field of R.drawable. The field's static value,
                // read through toString and parsed back, is the resource id.
                Field field = R.drawable.class.getDeclaredField(emoteDrawableName);
                String resId = field.get(null).toString();
                return Integer.parseInt(resId);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 加载表情符配置
     */
    public HashMap<String,String> loadEmoteConfig(Context context){
        List<String> configs = readAssetLines(context,EMOTE_CONFIG_FILE);
        if (configs == null) {
            return null;
        }
        emoteMap.clear();
        try{
            for(String config : configs) {
                String[] array = config.split(",");
                if(array.length > 1) {
                    emoteMap.put(array[0].trim(), array[1].trim());
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return emoteMap;
    }

    /**
     * 读取Assets表情值文件
     */
    public List<String> readAssetLines(Context context,String fileName){
        InputStream inputStream = null;
        try {
            List<String> configs = new ArrayList<String>();
            inputStream = context.getAssets().open(fileName);
            String line = null;
            // Decodes as UTF-8 and drops lines that StringUtils.isEmpty reports as empty, so
            // callers see only content lines.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                if(StringUtils.isEmpty(line)) {
                    continue;
                }
                configs.add(line);
            }
            return configs;
        } catch (IOException ex){
            ex.printStackTrace();
            // Returns null, not an empty list, on any IOException, including a missing asset; the
            // finally block closes the stream either way.
            return null;
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    public SpannableStringBuilder buildEmoteText(Context context,String plainText){
        int defaultSize = context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);
        return parseEmotes(context,plainText,defaultSize);
    }

    /**
     * Same first-token rule as getEmoteResId, but the token is looked up in activityMap.
     */
    public int getActivityResId(String activityContent) {
        Pattern p = Pattern.compile(EMOTE_PATTERN);
        Matcher m = p.matcher(activityContent);
        while (m.find()) {
            String activityKey = m.group();
            String activityDrawableName = activityMap.get(activityKey);
            if (StringUtils.isEmpty(activityDrawableName)) {
                return -1;
            }

            try {
                Field field = R.drawable.class.getDeclaredField(activityDrawableName);
                String resId = field.get(null).toString();
                return Integer.parseInt(resId);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }
    /**
     * Resolves a plain drawable name with no brackets and no map lookup; an empty or unknown name
     * gives -1.
     */
    public int resolveDrawableId(String drawableName){
        if(StringUtils.isEmpty(drawableName)){
            return -1;
        }
        try {
            Field field = R.drawable.class.getDeclaredField(drawableName);
            String resId = field.get(null).toString();
            return Integer.parseInt(resId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * 传入文本以及指定大小转表情符
     */
    public SpannableStringBuilder parseEmotes(Context context, String emoteContent,
                                              int emoteSize) {

        // Null text is treated as empty, so an empty builder comes back.
        if (emoteContent == null) {
            emoteContent = "";
        }
        Pattern p = Pattern.compile(EMOTE_PATTERN);
        SpannableStringBuilder spannable = new SpannableStringBuilder(emoteContent);
        Matcher m = p.matcher(emoteContent);
        while (m.find()) {
            String emoteKey = m.group();
            try {

                // A token with no map entry, an unknown drawable name or any other failure is
                // swallowed by the empty catch, so that token stays as plain text.
                Field field = R.drawable.class.getDeclaredField(emoteMap.get(emoteKey));
                String resId = field.get(null).toString();

                if (Integer.parseInt(resId) > 0) {

                    Drawable drawable = context.getResources().getDrawable(Integer.parseInt(resId));
                    // A non-positive size is replaced by the first drawable's minimum width.
                    // Because emoteSize is reassigned, that width is then used for every later
                    // token too.
                    if (emoteSize <= 0)
                        emoteSize = drawable.getMinimumWidth();
                    drawable.setBounds(0, 0, emoteSize, emoteSize);
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // EXCLUSIVE_EXCLUSIVE covers exactly the token's characters, so the image is
                    // drawn in their place and text typed at either edge does not join the span.
                    spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            } catch (Exception ex) {
            }
        }
        return spannable;
    }

    /** Draws the emote keys of text that already carries spans (links, emoji). */
    public SpannableStringBuilder parseEmotes(Context context, Spanned emoteContent,
                                              int emoteSize) {
        // Copying into a new builder keeps the existing spans and leaves the caller's Spanned
        // untouched.
        return replaceEmotes(context, new SpannableStringBuilder(emoteContent), emoteSize);
    }

    public HashMap<String, String> getEmoteMap() {

        // Returns the live map, not a copy, so changes made by callers affect every later lookup.
        if (emoteMap == null)
            emoteMap = new HashMap<String, String>();
        return emoteMap;
    }

    public SpannableStringBuilder replaceEmotes(Context context, SpannableStringBuilder emoteContent,
                                                int emoteSize) {
        // Matching runs on a String snapshot. Setting spans does not change the text, so the match
        // offsets stay valid for the builder, which is changed in place and returned.
        String emoteContentStr = emoteContent.toString();
        Pattern p = Pattern.compile(EMOTE_PATTERN);
        Matcher m = p.matcher(emoteContentStr);
        while (m.find()) {
            String emoteKey = m.group();
            try {

                Field field = R.drawable.class.getDeclaredField(emoteMap.get(emoteKey));
                String resId = field.get(null).toString();

                if (Integer.parseInt(resId) > 0) {

                    Drawable drawable = context.getResources().getDrawable(Integer.parseInt(resId));
                    if (emoteSize <= 0)
                        emoteSize = drawable.getMinimumWidth();
                    drawable.setBounds(0, 0, emoteSize, emoteSize);
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    emoteContent.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            } catch (Exception ex) {
            }
        }
        return emoteContent;
    }

    public SpannableStringBuilder addIconSpan(Context context, SpannableStringBuilder emoteContent,
                                              int iconResId, int position) {

        SpannableStringBuilder ss = new SpannableStringBuilder();

        Drawable inviteIcon = context.getResources().getDrawable(iconResId);
        // The icon is drawn at its intrinsic size, unlike emotes, which take emoteSize.
        inviteIcon.setBounds(0, 0, inviteIcon.getIntrinsicWidth(), inviteIcon.getIntrinsicHeight());
        // With TYPE_PREPEND the result is two spaces with the icon over the second, then two more
        // spaces, then the content, so the content starts at index 4. Any other position,
        // TYPE_APPEND included, gives the content, then two spaces with the icon over the last
        // one.
        if (position == TYPE_PREPEND) {
            ss.append("  ");
            ss.setSpan(new CenteredImageSpan(inviteIcon), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append("  ");
            ss.append(emoteContent);
        } else {
            ss.append(emoteContent);
            ss.append("  ");
            ss.setSpan(new CenteredImageSpan(inviteIcon), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return ss;
    }
    /**
     * Same lookup as resolveDrawableId: the argument is a drawable name, not a bracketed token.
     */
    public int findDrawableId(String activityContent) {
        if(StringUtils.isEmpty(activityContent)){
            return -1;
        }
        try {
            Field field = R.drawable.class.getDeclaredField(activityContent);
            String resId = field.get(null).toString();
            return Integer.parseInt(resId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }
    public HashMap<String, String> getActivityMap() {

        if (activityMap == null)
            activityMap = new HashMap<String, String>();
        return activityMap;
    }

    public static final int TYPE_PREPEND = 1; // 前插入
    public static final int TYPE_APPEND = 2; // 后插入

}
