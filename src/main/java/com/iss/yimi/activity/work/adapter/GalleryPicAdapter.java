/*
 * Shows one ad picture per gallery page from JSON items. Each page starts with a resized
 * placeholder and swaps in the downloaded picture when it arrives. getView tags the ImageView with
 * the item's pic_url, builds a cache file path from that URL, and asks AsyncImageLoader to load
 * it. PicBitmapCallback checks that tag before drawing, so a recycled page only accepts the
 * picture for the URL it shows now.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.PhotoPicker;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广告图片浏览的Adapter
 */
public class GalleryPicAdapter extends AdGalleryAdapter {

    /**
     * The placeholder is decoded and resized to imageWidth once here, then reused by every page
     * while loading or when its item is null.
     */
    public GalleryPicAdapter(Context context, ArrayList<JSONObject> data) {
        super(context, data);
        
        // 默认占位图
        defaultBitmap = PhotoPicker.getInstance().resizeBitmap(BitmapFactory
                .decodeResource(getContext().getResources(), R.drawable.work_plaza_default),
                imageWidth);
    }

    @Override
    public View getView(int position, View currView, ViewGroup parent) {
        AdViewHolder holder = null;
        if (currView == null) {
            currView = LayoutInflater.from(getContext()).inflate(
                    R.layout.v6_work_plaza_pic_item, null);
            holder = new AdViewHolder();
            holder.image = (ImageView) currView.findViewById(R.id.work_home_item_img);
            // Each page fills the gallery.
            currView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            currView.setTag(holder);
        } else {
            holder = (AdViewHolder) currView.getTag();
        }
        JSONObject obj = getItem(position);
        // A null item clears the tag, so a late load for the URL this recycled view showed before
        // is ignored by the callback.
        if(obj==null){
            holder.image.setTag(null);
            holder.image.setImageBitmap(defaultBitmap);
            return currView;
        }
        ImageView img = holder.image;
        String url = obj.optString("pic_url");
        // The tag records the URL this view wants now; the callback draws only when its URL equals
        // it.
        img.setTag(url);
        img.setImageBitmap(defaultBitmap);
        // Cache path is the cache directory plus a key made from the URL, so the same URL maps to
        // the same file.
        String path = FileManager.getInstance().getFilePath(getContext(), "/YIMI/cache/img/")
                + FileManager.getInstance().toCacheKey(url);
        AsyncImageLoader.getInstance().loadBitmap(getContext(), url, path, imageWidth,
                new PicBitmapCallback(this,img));
        
        return currView;
    }

}
