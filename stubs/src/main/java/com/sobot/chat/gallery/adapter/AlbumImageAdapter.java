// Stand-in for Sobot's AlbumImageAdapter: a grid of one album's thumbnails, decoded only while unlocked (not scrolling) and kept once decoded.
package com.sobot.chat.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sobot.chat.gallery.photoalbum.ImageItem;
import com.sobot.chat.utils.SobotBitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumImageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ImageItem> images;
    private final Map<String, Bitmap> thumbnails = new HashMap<>();
    private boolean locked;

    public AlbumImageAdapter(Context context, ArrayList<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** While locked (the grid scrolls) no thumbnail is decoded. */
    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    /** Decodes the thumbnails from start to end (inclusive) and redraws them. */
    public void loadLimit(int start, int end) {
        if (locked) {
            return;
        }
        for (int i = Math.max(0, start); i <= end && i < images.size(); i++) {
            thumbnail(images.get(i).getImagePath());
        }
        notifyDataSetChanged();
    }

    private int cellSize() {
        return (int) (AlbumAdapter.CELL_DP * context.getResources().getDisplayMetrics().density);
    }

    private Bitmap thumbnail(String path) {
        if (!thumbnails.containsKey(path)) {
            thumbnails.put(path, SobotBitmapUtil.decode(path, cellSize(), cellSize()));
        }
        return thumbnails.get(path);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setBackgroundColor(Color.LTGRAY);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize()));
        }
        String path = images.get(position).getImagePath();
        cell.setImageBitmap(locked && !thumbnails.containsKey(path) ? null : thumbnail(path));
        return cell;
    }
}
