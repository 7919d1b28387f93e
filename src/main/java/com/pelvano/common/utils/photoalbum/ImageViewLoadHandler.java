/*
 * Used by loadImageAsync and bound to the Looper of the thread that creates it. On message 1000
 * carrying a bitmap, it tags the view as ImageLoader does, shows the bitmap and caches it under
 * the path given at construction, so the same key hits the cache next time.
 */
package com.pelvano.common.utils.photoalbum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageViewLoadHandler extends Handler
{
    final ImageView imageView;
    final String path;
    final ImageLoader loader;
    
    ImageViewLoadHandler(ImageLoader loader, ImageView imageView, String path)
    {
        super();
        this.loader = loader;
        this.imageView = imageView;
        this.path = path;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1000)
        {
            // 图片解码完毕, 开始在界面显示图片
            if (msg.obj != null)
            {
                imageView.setTag("itemView_can_resue");
                imageView.setImageBitmap(null);
                imageView.setImageBitmap((Bitmap)msg.obj);
                loader.cacheBitmap(path, (Bitmap)msg.obj);
            }
        }
    }
}
