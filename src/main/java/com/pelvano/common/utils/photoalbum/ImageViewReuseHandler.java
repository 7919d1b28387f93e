/*
 * Used by loadMedia for pictures and video frames alike, and runs on the Looper of the thread that
 * created it. For message 1000 with a bitmap, it clears the view, sets the new bitmap and caches
 * it under the requested path. Any other message is ignored.
 */
package com.pelvano.common.utils.photoalbum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageViewReuseHandler extends Handler
{
    final ImageView imageView;
    final String path;
    final ImageLoader loader;
    
    ImageViewReuseHandler(ImageLoader loader, ImageView imageView, String path)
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
