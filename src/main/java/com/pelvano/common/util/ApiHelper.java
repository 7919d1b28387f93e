/*
 * Sends form-style network requests through a shared Volley queue, checks JSON replies for session
 * codes that send the user to login, and loads bitmaps either from a memory cache backed by local
 * files or over the network. Each sender fetches the queue from RequestQueueHolder, attaches
 * DeviceInfo headers and logs the URL and parameters. Image loading first asks loadBitmapCached
 * with the listener's key, which checks ImageLruCache and then decodes a file at that key's path,
 * sized by calculateTargetSize and calculateSampleSize. Only a miss goes out as an ImageRequest.
 * The only shared state is one default listener.
 */
package com.pelvano.common.util;

import com.iss.yimi.util.ImageLruCache;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.iss.yimi.util.LogUtil;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.iss.yimi.MainActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.net.JsonMultipartRequest;
import com.pelvano.common.net.MultipartRequest;
import com.pelvano.common.net.RequestQueueHolder;
import com.pelvano.common.response.BitmapResponseListener;
import com.pelvano.common.response.JsonResponseListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求与图片加载的辅助方法。
 */
public abstract class ApiHelper {
    /**
     * One no-op listener instance, handed out unchanged by getDefaultListener; it is raw-typed, so
     * it can be assigned to a listener of any response type.
     */
    static Response.Listener defaultListener = new EmptyResponseListener();;
    /**
     * params alternate key and value, and failures go to the DefaultErrorListener singleton.
     */
    public static void sendRequest(Context context, String url,
                                   Response.Listener<JSONObject> responseListener, String... params) {
        sendRequestWithParams(context, url, responseListener,
                              DefaultErrorListener.getInstance(), params);
    }
    /**
     * Matches sendRequestWithMap step for step except that it builds a JsonMultipartRequest.
     * params must not be null, because its toString is logged before the request is built.
     */
    public static void sendPostRequest(Context context, String url,
                                   Response.Listener<JSONObject> responseListener, Response.ErrorListener defaultErrorListener,Map<String, String> params) {
        LogUtil.warn("test","sendRequest url:"+url);
        LogUtil.warn("test","sendRequest params:"+params.toString());
        RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(context);
        JsonMultipartRequest multipartRequest = new JsonMultipartRequest(url, responseListener,
                defaultErrorListener);
        multipartRequest.setParams(params);
        multipartRequest.setHeaders(DeviceInfo.getHttpHeaders(context));
        requestQueue.add(multipartRequest);
    }
    public static void sendRequestWithParams(Context context, String url,
                                             Response.Listener<JSONObject> responseListener,
                                             Response.ErrorListener defaultErrorListener, String... params) {
        // Pairs params as key and value, so "page", "1", "size", "20" yields {page=1, size=20}.
        // With an odd count no pair is added, and the request still goes out with an empty map. A
        // repeated key keeps its last value.
        int len=params.length;
        Map<String,String> args=new HashMap<>();
        if(len%2==0) {
            for(int i=0;i<len;i+=2){
                args.put(params[i],params[i+1]);
            }
        }
        sendRequestWithMap(context, url, responseListener,
                defaultErrorListener, args);

    }
    public static void sendRequestWithMap(Context context, String url,
                                             Response.Listener<JSONObject> responseListener,
                                             Response.ErrorListener defaultErrorListener, Map<String,String> params) {
        LogUtil.warn("test","sendRequest url:"+url);
        LogUtil.warn("test","sendRequest params:"+params.toString());
        RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(context);
        MultipartRequest multipartRequest = new MultipartRequest(url, responseListener,
                                                              defaultErrorListener);
        multipartRequest.setParams(params);
        // Headers are read from DeviceInfo for every request and set before add, so the queue
        // never sees the request without them.
        multipartRequest.setHeaders(DeviceInfo.getHttpHeaders(context));
        requestQueue.add(multipartRequest);
    }

    /**
     * 验证sessionId是否过期，如果过期，则跳转到登录界面
     */
    public static boolean handleAuthError(Context context, JSONObject response) {
        // The message object sits under messageAndData when that key exists and at the top level
        // otherwise. If the chosen path holds no object, getJSONObject throws, the exception is
        // caught and the method returns false.
        try {
            JSONObject jsonObj;
            if(response.has("messageAndData")){
                JSONObject dataObject=response.getJSONObject("messageAndData");
                jsonObj=dataObject.getJSONObject("message");
            }else{
                jsonObj = response.getJSONObject("message");
            }

            // A missing code defaults to "200", which matches no branch, so the result is false.
            // Codes 2039, 2031 and 2032 all open LoginActivity with flag_return set and return
            // true.
            String code=jsonObj.optString("code","200");
            //如果sessionId失效，返回登录界面
            if (code.equals("2039")||code.equals("2031")||code.equals("2032")) {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                intent.putExtra("flag_return", true);
                // NEW_TASK lets startActivity work when context is not an Activity. CLEAR_TOP
                // brings back an existing LoginActivity in the task instead of stacking another
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                return true;
            }else if (code.equals("2031")||code.equals("2032")) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void addToQueue(Context context, Request request){
       RequestQueueHolder.getRequestQueue(context).add(request);
    }

    /**
     * 获取默认的ResponseListener
     */
    public static Response.Listener getDefaultListener() {
        return defaultListener;
    }


    /**
     * 验证sessionId是否过期，如果过期，则跳转到登录界面
     */
    public static boolean handleSessionCode(Context context, JSONObject response) {
        // Reads the message object and the code the same way as handleAuthError, and also returns
        // false on a JSONException.
        try {
            JSONObject jsonObj;
            if(response.has("messageAndData")){
                JSONObject dataObject=response.getJSONObject("messageAndData");
                jsonObj=dataObject.getJSONObject("message");
            }else{
                jsonObj = response.getJSONObject("message");
            }

            //sessionId过期?
            String code=jsonObj.optString("code","200");
            // For 2039, MainActivity on tab 0 is started before LoginActivity, so login is
            // launched last and ends up on top. For 2031 and 2032 only MainActivity on tab 0 is
            // opened. Both cases return true; any other code returns false.
            if (code.equals("2039")) {
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.putExtra("tab", 0);
                context.startActivity(mIntent);
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                intent.putExtra("flag_return", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                return true;
            }else if (code.equals("2031")||code.equals("2032")) {
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.putExtra("tab", 0);
                context.startActivity(mIntent);
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * path is a local file path; a missing or undecodable file gives null.
     */
    private static Bitmap loadBitmap(String path, Bitmap.Config pixelConfig, ImageView.ScaleType scaleType,int width, int height) {
        Bitmap bitmap = null;

        // Decode the bitmap file
        bitmap = decodeBitmapFile(path, scaleType, pixelConfig,width, height);
        return bitmap;
    }

    /**
     * The wrapper is typed as a Volley JSON listener, so it can be passed to the senders above.
     * wrapCallback(JsonResponseListener) returns the same kind of wrapper.
     */
    public static Response.Listener<JSONObject> createJsonListener(JsonResponseListener listener) {
        return new ErrorCodeResponseProcessor(listener);
    }

    /**
     * The three public loaders differ only in size and scale type. loadImage passes 0 by 0,
     * meaning natural size, with CENTER_INSIDE. All three use the cache and
     * DefaultErrorListener.getDefaultListener().
     */
    public static void loadImage(Context context, String url, BitmapResponseListener listener)  {
        loadImageInternal(context, true, url, 0, 0,  ImageView.ScaleType.CENTER_INSIDE, listener, DefaultErrorListener.getDefaultListener());
    }
    public static void loadImageWithSize(Context context, String url, int width, int height, BitmapResponseListener listener) {
        loadImageInternal(context, true, url, width, height,  ImageView.ScaleType.CENTER_INSIDE, listener, DefaultErrorListener.getDefaultListener());
    }
    public static void loadImageWithScale(Context context, String url, int width, int height,  ImageView.ScaleType scaleType, BitmapResponseListener listener) {
        loadImageInternal(context, true, url, width, height,  scaleType, listener, DefaultErrorListener.getDefaultListener());
    }

    public static void loadImageInternal(Context context, boolean cache, String url, int width, int height,  ImageView.ScaleType scaleType, BitmapResponseListener listener, Response.ErrorListener errorListener) {
        // A blank URL, or one not starting with "http", returns at once, so neither the listener
        // nor the error listener is ever called for it.
        if (!StringUtils.isNotBlank(url) || !url.startsWith("http")) {
            return;
        }



        if (cache) {
            // The cache lookup uses listener.getKey(), not url, and loadBitmapCached also treats
            // that key as a file path. Type 1 marks a cache or file hit and type 2 a network load;
            // each is set before the listener receives a bitmap.
            Bitmap bitmap = loadBitmapCached(listener.getKey(), Bitmap.Config.ARGB_8888, scaleType, width, height);
            if (bitmap != null) {
                listener.setType(1);
                listener.onResponse(bitmap);
                return;
            }
        }

        listener.setType(2);
        RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(context);
        ImageRequest request = new ImageRequest(url, listener, width, height, scaleType, Bitmap.Config.ARGB_8888, errorListener);
        requestQueue.add(request);
    }

    private static Bitmap getCachedBitmap(String url) {
        return ImageLruCache.getInstance().getBitmapFromMemCache(url);
    }

    /**
     * Checks the memory cache first. On a miss it decodes the file at url as a path and caches any
     * non-null result under the same key. The key carries no size, so a later hit returns the
     * bitmap at whatever size it was first decoded. Any Exception is printed and null is returned.
     */
    public static Bitmap loadBitmapCached(String url, Bitmap.Config pixelConfig, ImageView.ScaleType scaleType, int width, int height) {
        Bitmap bitmap = ImageLruCache.getInstance().getBitmapFromMemCache(url);
        if (bitmap == null){
            try {
                bitmap = loadBitmap(url, pixelConfig, scaleType, width, height);
                if (bitmap != null) {
                    ImageLruCache.getInstance().addBitmapToMemoryCache(url, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Decodes and scales a bitmap to the desired dimensions
     *
     * @param pathName           The path of the bitmap
     * @param scaleType          Controls how the image should be in view
     * @param decodeConfig       Format to decode the bitmap to
     * @param maxWidth           The maximum desired width in pixel
     * @param maxHeight          The maximum desired height in pixel
     */
    private static Bitmap decodeBitmapFile(String pathName, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, int maxWidth, int maxHeight) {

        File file = new File(pathName);
        if (!file.exists()) {
            return null;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // Limits of 0 and 0 decode at natural size with the requested pixel config. Any non-zero
        // limit takes the two-pass path below.
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = decodeConfig;
            bitmap = BitmapFactory.decodeFile(pathName, decodeOptions);
        } else {
            // If we have to resize this image, first get the natural bounds.
            decodeOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
            // and outHeight.
            BitmapFactory.decodeFile(pathName, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Then compute the dimensions we would ideally like to decode to.
            int desiredWidth = calculateTargetSize(maxWidth, maxHeight, actualWidth, actualHeight, scaleType);
            // The axes are swapped so the same routine yields the height. Example: a 4000 by 3000
            // file with limits 800 by 600 and CENTER_INSIDE gets 800 from the width call and 600
            // from this one.
            int desiredHeight = calculateTargetSize(maxHeight, maxWidth, actualHeight, actualWidth, scaleType);

            // Decode to the nearest power of two scaling factor.
            decodeOptions.inJustDecodeBounds = false;

            // Continuing the example, both ratios are 5, so the sample size is 4 and the file
            // decodes at 1000 by 750.
            decodeOptions.inSampleSize = calculateSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);

            bitmap = BitmapFactory.decodeFile(pathName, decodeOptions);

            // If necessary, scale down to the maximal acceptable size.
            if (bitmap != null && (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight)) {
                // Sampling only divides by powers of two, so a result still over the target, like
                // 1000 by 750, is scaled here to exactly 800 by 600. The larger bitmap is then
                // recycled to release its pixel memory.
                Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                bitmap.recycle();
                bitmap = tempBitmap;

            }
        }

        return bitmap;
    }

    /**
     * Returns the largest power of two sample size that keeps the decoded image
     * at least as large as the desired size.
     */
    static int calculateSampleSize(int imageWidth, int imageHeight, int maxWidth, int maxHeight) {
        // The smaller ratio is used so that neither side drops below its desired size. Example:
        // 4000 by 3000 toward 1066 by 800 gives ratios of about 3.75; doubling stops at 2 because
        // 4 exceeds 3.75. Any ratio under 2 leaves the sample size at 1.
        double widthRatio = (double) imageWidth / (double) maxWidth;
        double heightRatio = (double) imageHeight / (double) maxHeight;
        double scaleRatio = Math.min(widthRatio, heightRatio);

        float sampleSize = 1.0f;
        while (sampleSize * 2 <= scaleRatio) {
            sampleSize *= 2.0f;
        }
        return (int) sampleSize;

    }

    /**
     * Computes the desired size along the first dimension for the given scale type.
     */
    private static int calculateTargetSize(int maxWidth, int maxHeight, int actualWidth, int actualHeight, ImageView.ScaleType scaleType) {
        // Works for either axis. The first max and actual belong to the axis being computed and
        // the second pair to the other axis, which is why decodeBitmapFile calls it twice with
        // swapped arguments.
        int desiredWidth;

        if (maxWidth == 0 && maxHeight == 0) {
            desiredWidth = actualWidth;
        } else if (scaleType == ImageView.ScaleType.FIT_XY){
            if (maxWidth == 0){
                desiredWidth = actualWidth;
            }else {
                desiredWidth = maxWidth;
            }

        }else if (maxWidth == 0) {
            // Only the other axis is limited, so this axis scales by the same factor to keep the
            // aspect ratio; 4000 by 3000 with a height limit of 600 gets a width of 800.
            double ratio = (double) maxHeight / (double) actualHeight;
            desiredWidth = (int) (actualWidth * ratio);
        } else if (maxHeight == 0) {
            desiredWidth = maxWidth;
        } else {
            double ratio = (double) actualHeight / (double) actualWidth;

            // CENTER_CROP keeps the larger fit so the image covers both limits; other types keep
            // the smaller fit so it stays inside them. Example: 4000 by 3000 into 800 by 800 with
            // CENTER_CROP gives 800 times 0.75, which is 600 and below 800, so the width becomes
            // 1066 while the height call gives 800.
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                if (maxWidth * ratio < maxHeight) {
                    desiredWidth = (int) (maxHeight / ratio);
                } else {
                    desiredWidth = maxWidth;
                }
            } else {
                if (maxWidth * ratio > maxHeight) {
                    desiredWidth = (int) (maxHeight / ratio);
                } else {
                    desiredWidth = maxWidth;
                }
            }
        }

        return desiredWidth;
    }

    /**
     * The DiskCacheResponseProcessor returned is itself a BitmapResponseListener, so it can be
     * passed to the loaders above.
     */
    public static BitmapResponseListener wrapCallback(BitmapResponseListener callback) {
        return new DiskCacheResponseProcessor(callback);
    }

    /** The same as createJsonListener. */
    public static Response.Listener<JSONObject> wrapCallback(JsonResponseListener listener) {
        return createJsonListener(listener);
    }

}
