// Stand-in for Sobot's AlbumAdapter: one grid cell per album, its first image as cover over "name (count)".
package com.sobot.chat.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobot.chat.gallery.photoalbum.Album;
import com.sobot.chat.utils.SobotBitmapUtil;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    static final int CELL_DP = 110;

    private final Context context;
    private final ArrayList<Album> albums;

    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) (CELL_DP * context.getResources().getDisplayMetrics().density);
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(Color.LTGRAY);
            cell.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextColor(Color.DKGRAY);
            name.setSingleLine(true);
            cell.addView(name);
        }
        Album album = albums.get(position);
        ImageView cover = (ImageView) cell.getChildAt(0);
        cover.setImageBitmap(album.getImageList().isEmpty() ? null
                : SobotBitmapUtil.decode(album.getImageList().get(0).getImagePath(), size, size));
        ((TextView) cell.getChildAt(1)).setText(album.getName() + " (" + album.getImageList().size() + ")");
        return cell;
    }
}
