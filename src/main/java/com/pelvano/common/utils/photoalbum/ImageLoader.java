/*
 * Loads pictures and video first frames into ImageViews through a shared in-memory cache keyed by
 * path or URL. A single instance owns a fixed pool of five threads. Local files may be decoded at
 * once on the caller's thread, while remote pictures, failed local decodes, out-of-memory retries
 * and every loadMedia request go to the pool as ImageDecodeTask or VideoFrameTask. Those tasks
 * post the bitmap as message 1000 to a handler made for the target view, which shows it and caches
 * it under the requested path, so later calls for that path are served from the cache.
 */
package com.pelvano.common.utils.photoalbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;
import com.iss.yimi.util.ImageLruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载类
 *
 */
public class ImageLoader
{
    private static final int THREAD_POOL_SIZE = 5;
    
    private ExecutorService threadPool = null;
    
    private ImageLoader()
    {
        if (threadPool == null)
        {
            threadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }
    }
    
    private static ImageLoader instance;
    
    /**
     * Synchronized so two threads calling at once cannot each build an instance with its own pool.
     */
    public static synchronized ImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ImageLoader();
        }
        return instance;
    }
    
    /**
     * 重置线程池，shutdown后需重新创建线程池才能继续提交任务
     */
    public void resetThreadPool()
    {
        if (threadPool != null)
        {
            // shutdownNow interrupts running decodes and drops queued ones, so views waiting on
            // them get no bitmap.
            threadPool.shutdownNow();
            threadPool = null;
            threadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }
    }
    
    /**
     * 图片缓存, key值:Bitmap
     *
     */
    public void cacheBitmap(String path, Bitmap bitmap)
    {
    
        // Empty keys and null bitmaps are ignored, so failed decodes never enter the cache.
        if (TextUtils.isEmpty(path) || bitmap == null)
            return;
            
        ImageLruCache.getInstance().addBitmapToMemoryCache(path, bitmap, true);
    }
    
    /**
     * 加载图片到ImageView, 如果图片在内存则直接回显, 否则解码本地图片, 无本地图片或解码失败时开启线程解码
     * @param picPath 图片待加载路径
     */
    public void loadImage(ImageView imageView, String picPath, String headUrl)
    {
    
        if (TextUtils.isEmpty(picPath) && TextUtils.isEmpty(headUrl))
        {
            return;
        }
        
        String cacheKey = "";
        boolean isLocalFile = false;
        
        try
        {
            // picPath wins when both are given: the local file is tried first and its path becomes
            // the cache key.
            if (!TextUtils.isEmpty(picPath))
            {
                cacheKey = picPath;
                isLocalFile = true;
            }
            else if (!TextUtils.isEmpty(headUrl))
            {
                isLocalFile = false;
                cacheKey = headUrl;
            }
            else
            {
                return;
            }
// 从缓存中查找到图片则直接在UI线程上显示
            if (ImageLruCache.getInstance().getBitmapFromMemCache(cacheKey) != null)
            {
                imageView.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(cacheKey));
                
                return;
            }
            
            Bitmap bitmap = null;
            
            try
            {
            
                // Remote addresses are never fetched on this thread.
                if (!isLocalFile)
                {
                    // 如果缓存中没有找到图片, 则开启解码线程并将图片缓存起来
                    loadImageAsync(imageView, headUrl);
                    return;
                }
                
                // Decoded at full size here; only the pool tasks go through decodeSampledBitmap.
                bitmap = BitmapFactory.decodeFile(picPath);
                
                if (bitmap == null)
                {
                    // When the local decode returns null, the request goes to the pool with
                    // headUrl, so the view is filled only if that address loads, and the result is
                    // cached under headUrl.
                    loadImageAsync(imageView, headUrl);
                    return;
                }
                else
                {
                    cacheBitmap(cacheKey, bitmap);
                }
            }
            catch (Exception e)
            {
            }
            
            // On success the bitmap is shown below. If decodeFile threw, the default picture is
            // decoded from resources and shown instead, cached under the fixed key default_pic.
            if (bitmap != null)
            {
                cacheBitmap(cacheKey, bitmap);
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(imageView.getResources(),
                    R.mipmap.default_pic);
                    
                cacheBitmap("default_pic", bitmap);
            }
            
            // Same tag and clear-then-set steps as the pool handlers use.
            imageView.setTag("itemView_can_resue");
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(bitmap);
        }
        catch (OutOfMemoryError err)
        {
            // Memory ran out during the synchronous decode; the pool retries with the sampled
            // decoder, which shrinks the bitmap.
            loadImageAsync(imageView, cacheKey);
        }
    }
    
    /**
     * 按比例缩小图片
     *
     * @param path 图片路径
     */
    public Bitmap decodeSampledBitmap(String path)
        throws IOException
    {
        // An http or https path (as VideoFrameTask takes one) is read from its address, any other
        // from its file.
        boolean remote = path.startsWith("http://") || path.startsWith("https://");
        // 第一次解码
        BufferedInputStream in = new BufferedInputStream(remote ? new URL(path).openStream() : new FileInputStream(new File(path)));
        // The first pass reads only the size. The stream is then closed and reopened (a remote
        // picture fetched again), because decoding consumed it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        
        // Target edge length: the sample size becomes the smallest power of two that brings both
        // sides to 256 pixels or less.
        int maxD = 256;
        
        int ratio = 0;
        
        // E.g. 1000x600: shifts of 0 and 1 leave widths of 1000 and 500, both above 256, while a
        // shift of 2 gives 250x150, so ratio is 2 and inSampleSize is 4.
        while ((options.outWidth >> ratio) > maxD
            || (options.outHeight >> ratio) > maxD)
        {
            ratio++;
        }
        
        // 真正解码
        in = new BufferedInputStream(remote ? new URL(path).openStream() : new FileInputStream(new File(path)));
        options.inSampleSize = (int)(Math.pow(2, ratio));
        // 2的指数幂
        options.inJustDecodeBounds = false;
        
        try
        {
            // May return null when the data cannot be decoded; both callers check for that.
            return BitmapFactory.decodeStream(in, null, options);
        }
        finally
        {
            in.close();
        }
        
    }
    
    /**
     * 为图片文件开启线程解码, 并将解码后的图片通过Handler发送给UI线程来更新界面
     */
    public void loadImageAsync(ImageView imageView, String picPath)
    {
    
        // 开启线程解码
        ImageViewLoadHandler handler = new ImageViewLoadHandler(this, imageView, picPath);
        
        // Decoding runs on a pool thread, and the handler delivers the bitmap on the Looper of the
        // thread that called this method.
        threadPool.submit(new ImageDecodeTask(picPath, handler));
    }
    
    /**
     * 加载文件（图片/视频）
     * 
     * @param imagePlayImageView 显示的ImageView
     * @param path 文件路径
     * @param type 1为视频, 其他为图片
     */
    public void loadMedia(ImageView imagePlayImageView, String path, int type)
    {
    
        // 开启线程解码
        ImageViewReuseHandler handler = new ImageViewReuseHandler(this, imagePlayImageView, path);
        // Type 1 extracts the first video frame; any other value decodes a picture.
        if (type == 1)
        {
            threadPool.submit(new VideoFrameTask(path, handler));
        }
        else
        {
            threadPool.submit(new ImageDecodeTask(path, handler));
        }
    }
    
    /**
     * 图片解码任务类, 为图片开启线程解码, 解码完成后通过Handler更新界面
     *
     */
    public class ImageDecodeTask implements Runnable
    {
        String path = null;
        
        Handler handler = null;
        
        public ImageDecodeTask(String path, Handler handler)
        {
        
            this.path = path;
            this.handler = handler;
        }
        
        @Override
        public void run()
        {
            // With no path there is nothing to decode and nothing to lock on.
            if (path == null)
            {
                return;
            }
            
            // Locks on the path String object, so tasks holding the very same instance run one at
            // a time, while equal but distinct strings do not block each other.
            synchronized (path)
            {
                try
                {
                    Bitmap bitmap = decodeSampledBitmap(path);
                    
                    if (bitmap != null)
                    {
                        // Both view handlers act on code 1000; the bitmap travels as obj.
                        handler.sendMessage(handler.obtainMessage(1000, bitmap));
                    }
                }
                catch (Exception e)
                {
                    // Any failure, such as a missing file or a network error, is only logged, and
                    // the view keeps what it showed.
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     *	视频首帧
     *
     */
    public class VideoFrameTask implements Runnable
    {
        String path = null;
        
        Handler handler = null;
        
        public VideoFrameTask(String path, Handler handler)
        {
        
            this.path = path;
            this.handler = handler;
        }
        
        @Override
        public void run()
        {
            if (path == null)
            {
                return;
            }
            
            synchronized (path)
            {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try
					{
                        LogUtil.warn("test", "test resizeBitmapVideoThread path:" + path);
                        
                        // Unlike decodeSampledBitmap, this matches the scheme anywhere in the
                        // path, not only at the start.
                        if (path.indexOf("http://") != -1 || path.indexOf("https://") != -1)
                        {
                            // Remote sources use the URL form with a header map, here empty.
                            media.setDataSource(path, new HashMap<String, String>());
                        }
                        else
                        {
                            media.setDataSource(path);
                        }
                        
                        // Time 0 with OPTION_CLOSEST_SYNC gives the sync frame nearest the start.
                        Bitmap thumb = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        
                        
                        if (thumb != null)
                        {
                            handler.sendMessage(handler.obtainMessage(1000, thumb));
                        }
                    }
                    catch (Exception e)
					{
                        e.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            // Released in every case so the retriever's resources are freed; a
                            // failure while releasing is logged and not rethrown.
                            media.release();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                
            }
        }
    }
}
