/*
 * When a bucket row in the album list is tapped, sends that bucket's images, the owning
 * AlbumActivity's selection limit and its direct-complete flag to AlbumImageActivity, which is
 * started for a result under request code 2000.
 */
package com.pelvano.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvano.common.utils.photoalbum.ImageBucket;
import com.pelvano.common.utils.photoalbum.ImageItem;

import java.util.ArrayList;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity albumActivity;

    AlbumItemClickListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageBucket item = albumActivity.adapter.getItem(position);
        // The cast requires getImages to return an ArrayList, because putParcelableArrayList
        // accepts only that type.
        ArrayList<ImageItem> dataList = (ArrayList<ImageItem>) item.getImages();
        Bundle data = new Bundle();
        data.putParcelableArrayList("BUNDLE_DATA", dataList);
        data.putInt("MAX_SELECT", albumActivity.maxSelect);
        data.putBoolean("Direct_complete", albumActivity.directComplete);
        albumActivity.openActivityForResult(AlbumImageActivity.class, data, 2000);
    }
}
