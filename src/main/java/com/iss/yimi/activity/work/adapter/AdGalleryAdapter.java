/*
 * Supplies image views for a Gallery of ad entries held as JSON objects, reporting a count so
 * large that the strip can be scrolled on and on while positions wrap back over the real list.
 * Each bound view first shows a placeholder bitmap scaled to the screen width. It then asks
 * AsyncImageLoader for the entry's "picture" URL, along with a disk cache path. AdImageCallback
 * swaps the loaded image in only if the view's tag still holds that same URL.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.PhotoPicker;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdGalleryAdapter extends ArrayAdapter<JSONObject> {

    /**
     * Same list handed to ArrayAdapter, kept so the real size can be read, since getCount does not
     * report it.
     */
    ArrayList<JSONObject> items = null;
    /**
     * Replaced in the constructor by the screen width in pixels; it sizes each ad image and is the
     * width loaded bitmaps are scaled to.
     */
    protected int imageWidth = 480;
    /**
     * Shown while an image loads or when there is no item; subclasses may replace it after this
     * constructor runs.
     */
    protected Bitmap defaultBitmap = null;

    public AdGalleryAdapter(Context context,
                               ArrayList<JSONObject> objects) {

        super(context, 0, objects);
        items = objects;
        imageWidth = DeviceInfoUtil.getScreenSize(getContext())[0];
        Bitmap srcBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.work_home_default);
        defaultBitmap = PhotoPicker.getInstance().resizeBitmap(srcBitmap, imageWidth);
    }

    /**
     * Real number of ads, as opposed to getCount; 0 when the list is null.
     */
    public int getDataSize() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        AdViewHolder viewHolder = null;
        // Only a newly inflated view looks up its ImageView; the holder kept in the view's tag
        // lets recycled views skip the lookup.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.v3_work_ad_item, null);
            viewHolder = new AdViewHolder();
            viewHolder.image = (ImageView) view
                    .findViewById(R.id.work_home_item_img);
            view.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
            view.setTag(viewHolder);
        } else {
            viewHolder = (AdViewHolder) view.getTag();
        }
        JSONObject json = getItem(i);
        // An empty list makes getItem return null; clearing the tag keeps a load still pending for
        // an earlier URL from replacing the placeholder.
        if (json == null) {
            viewHolder.image.setTag(null);
            viewHolder.image.setImageBitmap(defaultBitmap);
            return view;
        }
        // Height is half the width, e.g. a 720-pixel-wide screen gives a 720 x 360 image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth/2);
        viewHolder.image.setLayoutParams(params);
        ImageView img = viewHolder.image;
        String url = json.optString("picture");
        // The tag records which URL this view now waits for; a recycled view gets a new tag, so
        // callbacks for its old URL fail their check.
        img.setTag(url);
        img.setImageBitmap(defaultBitmap);
        // Built from FileManager's path for the image cache folder plus its cache key for the URL,
        // so one URL always maps to one cache file.
        String cachePath = FileManager.getInstance().getFilePath(getContext(),"/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(url);
        AsyncImageLoader.getInstance().loadBitmap(getContext(), url,cachePath, imageWidth, new AdImageCallback(this, img));
        return view;
    }

    // Positions wrap around the items so the gallery scrolls endlessly
    @Override
    public JSONObject getItem(int i) {
        if (items.size() > 0) {
            return items.get(i % items.size());
        }
        return null;
    }

    @Override
    public int getCount() {
        // Positions run far past the list and getItem wraps them, e.g. with 3 ads position 7 shows
        // ad 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    public class AdViewHolder {
        ImageView image;
    }
}
