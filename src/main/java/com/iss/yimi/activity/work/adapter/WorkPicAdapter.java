/*
 * Gallery adapter for a job's pictures and videos. It reuses AdGalleryAdapter's wrapping positions
 * and screen width, but has its own row layout and a company placeholder image. Each entry's "url"
 * is loaded into the image view, and if ActivityLauncherUtil reports it as a video, a play button
 * is shown. Clicks on that button reach picClickListener through WorkPicClickListener. Errors
 * while binding are caught and printed, so the view is still returned.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.ActivityLauncherUtil;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.PhotoPicker;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkPicAdapter extends AdGalleryAdapter {
    public Context context;

    public WorkPicAdapter(Context context, ArrayList<JSONObject> objects) {
        super(context, objects);
        this.context = context;
        // Replaces the placeholder built by the superclass constructor; imageWidth is already the
        // screen width here, so both are scaled alike.
        Bitmap srcBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.company_default_pic);
        defaultBitmap = PhotoPicker.getInstance().resizeBitmap(srcBitmap, imageWidth);
    }

    public DisplayMetrics displayMetrics;

    public void setDisplayMetrics(DisplayMetrics dm) {
        this.displayMetrics = dm;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        PicViewHolder viewHolder = null;
        // Only a newly inflated view looks up its image and play button; recycled views read the
        // holder from their tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.v6_work_job_pic_item, null);
            viewHolder = new PicViewHolder();
            viewHolder.image = (ImageView) view
                    .findViewById(R.id.work_home_item_img);
            viewHolder.playButton = (ImageView) view
                    .findViewById(R.id.work_home_item_video_play);
            view.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
            view.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) view.getTag();
        }
        // Covers the item lookup and the loads; on an exception the stack trace is printed and the
        // view is returned in whatever state it reached.
        try {
        JSONObject json = getItem(i);
        // Null only when the list is empty: the tag is cleared so pending loads are ignored, and
        // the play button is hidden.
        if (json == null) {
            viewHolder.image.setTag(null);
            viewHolder.image.setImageBitmap(defaultBitmap);
            viewHolder.playButton.setVisibility(View.GONE);
            return view;
        }
        ImageView img = viewHolder.image;
        ImageView playButton = viewHolder.playButton;

            String url = json.optString("url");
            // Both branches tag and load the same URL; they differ in play-button visibility and
            // in the callback class used.
            if (ActivityLauncherUtil.isVideoFile(url)) {
                playButton.setVisibility(View.VISIBLE);
                // A new listener on each bind captures this entry's URL, so a recycled button
                // reports the item it now shows.
                playButton.setOnClickListener(new WorkPicClickListener(this, url));
                String turl = json.optString("url");
                img.setTag(turl);
                img.setImageBitmap(defaultBitmap);
                String cachePath = FileManager.getInstance().getFilePath(getContext(),"/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(turl);
                AsyncImageLoader.getInstance().loadBitmap(getContext(), turl,cachePath, imageWidth, new WorkPicImageCallback(this, img));
            } else {
                // Hidden for non-video entries, so a view recycled from a video entry loses its
                // button.
                playButton.setVisibility(View.GONE);
                String turl = json.optString("url");
                img.setTag(turl);
                img.setImageBitmap(defaultBitmap);
                String cachePath = FileManager.getInstance().getFilePath(getContext(),"/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(turl);
                AsyncImageLoader.getInstance().loadBitmap(getContext(), turl,cachePath, imageWidth, new WorkPicPlainCallback(this, img));
            }
        }catch(Exception e){
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Implemented by the owner to react when a video's play button is tapped.
     */
    public interface PicClickListener {
        void onVideoPlayClick(String url);
    }

    /**
     * Null until setPicClickListener is called; it is read at click time, so it may be set after
     * views exist.
     */
    public PicClickListener picClickListener = null;


    /**
     * Caches the image and play-button views of one gallery cell.
     */
    public class PicViewHolder {
        ImageView image;
        ImageView playButton;
    }

    public void setPicClickListener(PicClickListener listener) {
        this.picClickListener = listener;
    }
}
