// Stand-in for Sobot's SobotBitmapUtil: decodes an image file scaled down to fit the screen.
package com.sobot.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class SobotBitmapUtil {
    /** Null when the file is not an image. */
    public static Bitmap compress(String path, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return decode(path, metrics.widthPixels, metrics.heightPixels);
    }

    /** Decodes with the largest power-of-two reduction that keeps the image at least maxWidth x maxHeight. */
    public static Bitmap decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
