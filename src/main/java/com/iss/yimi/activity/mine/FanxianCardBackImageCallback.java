/*
 * Applies an asynchronously loaded image to the owner's card-back slot: it shows the drawable,
 * stores a photo built from the URL, toggles the lock or delete overlay, and re-runs form
 * validation.
 */
package com.iss.yimi.activity.mine;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iss.yimi.util.AsyncImageLoader.DrawableLoadListener;

/**
 * 加载图片回调，图片回调后，对界面的处理
 */
class FanxianCardBackImageCallback implements DrawableLoadListener {

    String imageUrl;

    int mode;

    int variant;

    final FanxianApplyActivity owner;

    FanxianCardBackImageCallback(FanxianApplyActivity owner, String imageUrl, int mode, int variant) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.mode = mode;
        this.variant =  variant;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        // Acts only when the view's tag still equals the loaded URL, so a late load for an image
        // no longer bound to the view is dropped. A null drawable is ignored.
        if (imageUrl.equals(owner.cardBackView.getTag()) && drawable != null) {
            owner.cardBackView.setImageDrawable(drawable);
            // This uses the URL captured at construction, which the parameter of the same name
            // shadows.
            owner.cardBackPhoto = owner.createPhoto(this.imageUrl);
            // Mode 6 shows the lock overlay and leaves the delete overlay alone. Otherwise,
            // variant 1 hides the delete overlay and any other variant shows it.
            if (this.mode == 6) {
                owner.cardBackLockView.setVisibility(View.VISIBLE);
            } else {
                if (this.variant == 1) {
                    owner.cardBackDeleteView.setVisibility(View.INVISIBLE);
                } else {
                    owner.cardBackDeleteView.setVisibility(View.VISIBLE);
                }
            }

            // formWatcher may be null. When it is present, it re-validates against the card-back
            // view now that the image is set.
            if (owner.formWatcher != null) {
                owner.formWatcher.validate(owner.cardBackView);
            }
        }
    }
}
