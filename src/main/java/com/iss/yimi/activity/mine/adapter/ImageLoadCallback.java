/*
 * Applies an asynchronously loaded bitmap to one image view only if the view's tag still equals
 * the loaded URL and the bitmap is not null.
 */
package com.iss.yimi.activity.mine.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iss.yimi.util.AsyncImageLoader;

class ImageLoadCallback implements AsyncImageLoader.BitmapLoadListener {
   final PicAdapter2 adapter;
   final ImageView imageView;

   ImageLoadCallback(PicAdapter2 adapter, ImageView imageView) {
      this.adapter = adapter;
      this.imageView = imageView;
   }

   @Override
   public void showBitmap(Bitmap bitmap, String url) {
      // A recycled view carries a new URL tag, so a late result for an old URL is dropped instead
      // of showing the wrong picture.
      if(url.equals(this.imageView.getTag()) && bitmap != null) {
         this.imageView.setImageBitmap(bitmap);
      }

   }
}
