package com.pelvano.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * Kinds of files by extension.
 */
public class MimeUtils {

    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mov", "mkv", "avi", "webm");

    /** "photo", "video" or "other" for an extension such as "jpg". */
    public static String getFileCategory(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase();
        if (PHOTO.contains(ext)) return "photo";
        if (VIDEO.contains(ext)) return "video";
        return "other";
    }
}
