/*
 * Supplies gallery cells for JSON picture records. Each cell shows a shared default bitmap at
 * once, then asks AsyncImageLoader for the record's pic_url with a cache file path from
 * FileManager. ImageLoadCallback swaps in the result when it arrives. The image view's tag holds
 * the URL the cell now expects, so loads that finish late for recycled cells are ignored.
 */
package com.iss.yimi.activity.mine.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.AdGalleryAdapter;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.PhotoPicker;

import java.util.ArrayList;

import org.json.JSONObject;

public class PicAdapter2 extends AdGalleryAdapter {
   public PicAdapter2(Context context, ArrayList<JSONObject> list) {
      super(context, list);
      // The placeholder is decoded and resized to the inherited imageWidth once per adapter, and
      // every cell shows that same bitmap.
      this.defaultBitmap = PhotoPicker.getInstance().resizeBitmap(BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.work_plaza_default), this.imageWidth);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if(convertView == null) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.v7_mine_pic_item, (ViewGroup)null);
         PicAdapter2.ViewHolder newHolder = new PicAdapter2.ViewHolder();
         newHolder.image = (ImageView)view.findViewById(R.id.work_home_item_img);
         this.getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_6);
         // -1 is MATCH_PARENT width; the height is a quarter of imageWidth, so an imageWidth of
         // 400 gives 100 pixels.
         view.setLayoutParams(new Gallery.LayoutParams(-1, this.imageWidth / 4));
         view.setTag(newHolder);
      }

      PicAdapter2.ViewHolder holder = (PicAdapter2.ViewHolder)view.getTag();
      JSONObject item = this.getItem(position);
      // A null record clears the tag, so no pending load matches this view any more, and the view
      // shows the placeholder.
      if(item == null) {
         holder.image.setTag(null);
         holder.image.setImageBitmap(this.defaultBitmap);
      } else {
         ImageView image = holder.image;
         String picUrl = item.optString("pic_url");
         image.setTag(picUrl);
         // The placeholder is set before loading starts, so a recycled cell never keeps the
         // previous record's picture while the new one loads.
         image.setImageBitmap(this.defaultBitmap);
         // The cache path is the app's /YIMI/cache/img/ directory plus a key derived from the URL.
         // It is passed to the loader together with the URL and the target width.
         String cachePath = FileManager.getInstance().getFilePath(this.getContext(), "/YIMI/cache/img/") + FileManager.getInstance().toCacheKey(picUrl);
         AsyncImageLoader.getInstance().loadBitmap(this.getContext(), picUrl, cachePath, this.imageWidth, new ImageLoadCallback(this, image));
      }

      return view;
   }

   public class ViewHolder {
      ImageView image;
   }
}
