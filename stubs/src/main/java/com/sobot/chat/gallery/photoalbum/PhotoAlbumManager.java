// Stand-in for Sobot's PhotoAlbumManager: reads the device's images through MediaStore, grouped by bucket (folder).
package com.sobot.chat.gallery.photoalbum;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance caches the album list; images without a path are skipped, each bucket id
 * becomes one album named by its display name, and albums and images come newest-added first.
 */
public class PhotoAlbumManager {
    private static final PhotoAlbumManager instance = new PhotoAlbumManager();

    private List<Album> albums;

    public static PhotoAlbumManager getInitialize() {
        return instance;
    }

    /** The albums read last time, unless refresh asks to read them again. */
    public synchronized List<Album> getImagesBucketList(Context context, boolean refresh) {
        if (albums != null && !refresh) {
            return albums;
        }
        Map<String, Album> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path == null) {
                        continue;
                    }
                    String bucketId = cursor.getString(2);
                    Album album = buckets.get(bucketId);
                    if (album == null) {
                        album = new Album(cursor.getString(3));
                        buckets.put(bucketId, album);
                    }
                    album.images.add(new ImageItem(cursor.getLong(0), path));
                }
            } finally {
                cursor.close();
            }
        }
        albums = new ArrayList<>(buckets.values());
        return albums;
    }
}
