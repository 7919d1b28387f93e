/*
 * Sizes a talk's video thumbnail once its image has loaded, keeping it within the configured
 * maximum width. The loaded bitmap is used only for its proportions. A new preview is then decoded
 * and resized from imageUrl and shown in the activity's videoThumb view.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.PhotoPicker;

import java.io.IOException;

class BitmapLoadCallback implements AsyncImageLoader.BitmapLoadListener {


	final MicunTalkDetailActivity activity;
	final String imageUrl;

	BitmapLoadCallback(MicunTalkDetailActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}


    @Override
    public void showBitmap(Bitmap bm, String tag) {
        // The result is applied only if the view's tag still matches the tag of this load.
        // Otherwise the image is ignored.
        if (activity.videoThumb.getTag().equals(tag)) {
            int imageWidth = bm.getWidth();
            int imageHeight = bm.getHeight();

            // portrait images are narrowed so the height stays within the max width
            int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.micun_max_width);
            // Example with a max width of 300: a 200x400 image gives maxWidth 300*200/400 = 150
            // and maxHeight 150*400/200 = 300. A 400x200 image keeps maxWidth 300 and gets
            // maxHeight 150. Integer division truncates.
            if (imageWidth <= imageHeight) {
                maxWidth = maxWidth * imageWidth / imageHeight;
            }
            int maxHeight = maxWidth * imageHeight / imageWidth;
            // If decoding or resizing fails, the stack trace is printed and the view keeps
            // whatever image it already had.
            try {
                Bitmap previewBitmap = PhotoPicker.getInstance().decodeSampledBitmap(imageUrl, imageUrl, maxWidth,
                        maxHeight);
                previewBitmap = PhotoPicker.getInstance().resizeBitmap(activity, previewBitmap, maxWidth, imageUrl);
                activity.videoThumb.setImageBitmap(previewBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
