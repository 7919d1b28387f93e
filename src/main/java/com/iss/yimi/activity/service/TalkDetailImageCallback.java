/*
 * Resizes and shows a downloaded bitmap in MicunTalkDetailActivity's single image view, but only
 * while the view's tag still equals the loaded URL, so a late result for an earlier image is
 * ignored.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.PhotoPicker;

class TalkDetailImageCallback implements AsyncImageLoader.BitmapLoadListener {
    final MicunTalkDetailActivity activity;
    final String url;

    TalkDetailImageCallback(MicunTalkDetailActivity micunTalkDetailActivity,
                            String str) {
        this.activity = micunTalkDetailActivity;
        this.url = str;
    }

    @Override
    public void showBitmap(Bitmap bitmap, String url) {
        if (activity.singleImage.getTag().equals(url)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int maxWidth = activity.getResources().getDimensionPixelSize(
                    R.dimen.micun_max_width);
            // Landscape images take the full maximum width; others scale by aspect, e.g. a maximum
            // of 300 with a 200x400 bitmap gives 150.
            int finalWidth;
            if (width > height)
                finalWidth = maxWidth;
            else
                finalWidth = maxWidth * width / height;

            activity.singleImage.setImageBitmap(PhotoPicker.getInstance()
					.resizeBitmap(activity, bitmap, finalWidth, this.url));
        }
    }
}
