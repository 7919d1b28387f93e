/*
 * Reads the media store's images and then its videos into buckets keyed by bucket_display_name,
 * and caches the result in a singleton. Each query is sorted by date added, newest first. A bucket
 * that holds both kinds lists all its images before its videos, so its items are not merged by
 * date. getAlbums is synchronized, so two callers never build the cache at once.
 */
package com.pelvano.common.utils.photoalbum;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's albums: the pictures and videos of the media store grouped by folder, newest first.
 */
public class PhotoAlbumLoader {

	private static PhotoAlbumLoader instance;

	/**
	 * Holds the cached result; null means nothing has been read yet.
	 */
	private List<ImageBucket> albums;

	public static synchronized PhotoAlbumLoader getInstance() {
		if (instance == null) {
			instance = new PhotoAlbumLoader();
		}
		return instance;
	}

	/** The albums, read again from the media store when refresh is set or none were read yet. */
	public synchronized List<ImageBucket> getAlbums(Context context, boolean refresh) {
		if (albums != null && !refresh) {
			return albums;
		}
		// A LinkedHashMap keeps the buckets in the order their first item was read, so buckets
		// seen among the newest images come first.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		ContentResolver resolver = context.getContentResolver();
		// The third argument becomes each item's type: 0 for images, 1 for videos.
		read(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, buckets);
		read(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1, buckets);
		// A new list replaces the cache, so a list returned earlier keeps its old contents.
		albums = new ArrayList<ImageBucket>(buckets.values());
		return albums;
	}

	private static void read(ContentResolver resolver, Uri uri, int type, Map<String, ImageBucket> buckets) {
		String[] columns = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
				MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "bucket_display_name" };
		Cursor cursor = resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
		// A null cursor skips that media type and leaves the other type's buckets as they are.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.setId(cursor.getString(0));
				item.setPath(cursor.getString(1));
				item.setName(cursor.getString(2));
				item.setDate(cursor.getLong(3));
				item.setWidth(cursor.getInt(4));
				item.setHeight(cursor.getInt(5));
				item.setType(type);
				String name = cursor.getString(6);
				// A null folder name works as a map key too, so all items without a folder share
				// one bucket named null.
				ImageBucket bucket = buckets.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.setName(name);
					bucket.setImages(new ArrayList<ImageItem>());
					buckets.put(name, bucket);
				}
				bucket.getImages().add(item);
				// Updating the count after every add keeps it equal to the bucket's list size.
				bucket.setCount(bucket.getImages().size());
			}
		} finally {
			cursor.close();
		}
	}
}
