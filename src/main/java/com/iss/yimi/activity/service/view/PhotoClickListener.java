/*
 * Opens the picture viewer for a post's photo grid at the tapped photo, passing one URL per photo
 * as "pics" and the tapped position as "index". Each photo's full image URL is used, or its
 * thumbnail when the full URL is empty.
 */
package com.iss.yimi.activity.service.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.activity.service.model.Photo;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener implements android.view.View.OnClickListener {

    final TalkImgGridView owner;
    final List photos;
    final Context context;
    final int index;

    PhotoClickListener(TalkImgGridView view, List photos, Context context, int index) {
        owner = view;
        this.photos = photos;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> pics = new ArrayList<String>();
        // The raw list is cast per element, so every entry must be a Photo.
        for (Object obj : (List<Photo>) photos) {
            Photo p = (Photo) obj;
            String url = p.getImg();
            if (TextUtils.isEmpty(url)) {
                pics.add(p.getThumbnail_img());
            } else {
                pics.add(url);
            }
        }
        Intent intent = new Intent(context, PicActivity.class);
        intent.putStringArrayListExtra("pics", pics);
        // Every photo adds exactly one entry, so index matches its position in pics.
        intent.putExtra("index", index);
        // NEW_TASK lets the start succeed from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}
