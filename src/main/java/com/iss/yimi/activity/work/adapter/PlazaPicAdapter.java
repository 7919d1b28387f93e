/*
 * Shows one picture per JSONObject as full-size Gallery pages, reusing the parent adapter's
 * ItemView holder and its defalut and width fields. Each page shows the scaled placeholder at
 * once, then asks AsyncLoadingImage to load pic_url through a local cache path. The image view's
 * tag holds the URL it is bound to, so a late callback only paints if the view still shows that
 * item.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.utils.ImageManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlazaPicAdapter extends WorkHomeAdapter {
    public PlazaPicAdapter(Context context, ArrayList<JSONObject> list) {
        super(context, list);
        // Decodes work_plaza_default once and passes it with the inherited width to resizeBitmap;
        // every page shares the result as its placeholder.
        defalut = ImageManager
                .getInitialize()
                .resizeBitmap(
                        BitmapFactory
                                .decodeResource(getContext().getResources(), R.drawable.work_plaza_default),
                        width);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkHomeAdapter.ItemView iv = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.v6_work_plaza_pic_item,
                    null);
            iv = new WorkHomeAdapter.ItemView();
            iv.img = (ImageView) convertView.findViewById(R.id.work_home_item_img);
            // MATCH_PARENT in both directions makes each page fill the gallery.
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
            convertView.setTag(iv);
        } else {
            iv = (WorkHomeAdapter.ItemView) convertView.getTag();
        }
        JSONObject item = getItem(position);
        // A null item shows the placeholder.
        if (item == null) {
            // Clearing the tag means a pending load for an earlier URL no longer matches this
            // view.
            iv.img.setTag(null);
            iv.img.setImageBitmap(defalut);
            return convertView;
        }
        final ImageView img = iv.img;
        String url = item.optString("pic_url");
        // The tag records which URL this recycled view is now bound to.
        img.setTag(url);
        img.setImageBitmap(defalut);

        // 图片地址
        String path = FileManager.getInitialize().getDir(getContext(), "/YIMI/cache/img/")
                + FileManager.getInitialize().formatUrl(url);

        // Loads by URL, with the cache file path and the target width.
        AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), url, path, width,
                new AsyncLoadingImage.ILoadingBitmapCallBack() {
                    @Override
                    public void showBitmap(final Bitmap bep, String url) {
                        // Paints only if the view wasn't rebound to another URL while loading and
                        // the bitmap is non-null.
                        if (url.equals(img.getTag()) && bep != null) {
                            img.setImageBitmap(bep);
                        }
                    }
                });
        return convertView;
    }

}
