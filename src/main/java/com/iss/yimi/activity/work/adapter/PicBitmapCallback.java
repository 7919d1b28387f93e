/*
 * Receives bitmaps from AsyncImageLoader for one gallery ImageView and draws them only when they
 * still match the URL GalleryPicAdapter last requested.
 */
package com.iss.yimi.activity.work.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iss.yimi.util.AsyncImageLoader;

// 图片异步加载
    class PicBitmapCallback implements AsyncImageLoader.BitmapLoadListener {
        
        final GalleryPicAdapter instance;
        final ImageView imageView;

        PicBitmapCallback(GalleryPicAdapter adapter,ImageView imageView){
            this.instance = adapter;
            this.imageView = imageView;
        }
        
        @Override
        public void showBitmap(Bitmap bitmap, String url) {
            // A null bitmap, or a view now tagged with another URL or null, leaves the current
            // image untouched.
            if (url.equals(imageView.getTag()) && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                
              }
        }

    }
