/*
 * Receives an asynchronously loaded remote picture for one PicAdapter page and shows it only if
 * the page still expects that path.
 */
package com.iss.yimi.module.life.widget.viewpager;

import android.graphics.Bitmap;

import com.iss.yimi.module.life.widget.imgzoom.ImageViewTouch;
import com.iss.yimi.util.AsyncImageLoader;

/**
 * 处理查看大图时异步处理网络图片
 */
class TouchBitmapCallback implements AsyncImageLoader.BitmapLoadListener {

    final PicAdapter adapter;

    final ImageViewTouch touchView;

    TouchBitmapCallback(PicAdapter adapter, ImageViewTouch touchView) {
        super();
        this.adapter = adapter;
        this.touchView = touchView;
    }

    @Override
    public void showBitmap(Bitmap bitmap, String path) {
        // The tag was set to the requested path in instantiateItem; a mismatch means the bitmap is
        // stale, and it is dropped.
        if (touchView != null && path.equals(touchView.getTag())) {
            if (adapter.listener != null) {
                adapter.listener.onImageLoaded(path);
            }
            touchView.setImageBitmap(bitmap);
        }
    }

}
