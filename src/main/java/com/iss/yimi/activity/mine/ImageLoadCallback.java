package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.validation.ValidationWatcher;

/**
 * Receives the result of an asynchronous drawable load and shows it in the badge view of
 * FanxianApplyActivity.
 */
class ImageLoadCallback implements AsyncImageLoader.DrawableLoadListener {

    final String imageUrl;
    final int imageType;
    final FanxianApplyActivity activity;

    ImageLoadCallback(FanxianApplyActivity fanxianActivity, String url, int type) {
        activity = fanxianActivity;
        imageUrl = url;
        imageType = type;
    }

    /**
     * The URL check drops a result when the badge view's tag no longer holds the URL that was
     * loaded, so a slow load cannot replace a newer image. A null drawable is also ignored, which
     * leaves the view unchanged.
     */
    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        if (url.equals(activity.badgeView.getTag())) {
            if (drawable != null) {
                activity.badgeView.setImageDrawable(drawable);
                // Builds the photo from imageUrl, the value given to the constructor, and not from
                // the URL passed to this callback.
                activity.badgePhoto = activity.createPhoto(imageUrl);
                // A type of 6 shows the lock marker. Any other type shows the delete marker
                // instead.
                if (imageType == 6) {
                    activity.badgeLockView.setVisibility(View.VISIBLE);
                } else {
                    activity.badgeDeleteView.setVisibility(View.VISIBLE);
                }
                // formWatcher may be null, so validation is skipped in that case.
                ValidationWatcher watcher = activity.formWatcher;
                if (watcher != null) {
                    watcher.validate(activity.badgeView);
                }
            }
        }
    }
}
