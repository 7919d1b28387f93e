/*
 * Shows a post's photos in a grid whose rows hold three images each, finding row containers and
 * image views by building id names and reading them from R.id with reflection. bindImages reveals
 * the row of every third photo, shows a placeholder, loads the thumbnail asynchronously and
 * attaches a click that opens the viewer at that photo. hideImages hides the nine slots and their
 * rows. A name with no matching id throws NoSuchFieldException, which is printed and skips only
 * that photo.
 */
package com.iss.yimi.activity.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.view.RectImageView;

import java.lang.reflect.Field;
import java.util.List;

public class TalkImgGridView extends LinearLayout {

    public TalkImgGridView(Context context) {
        super(context);
        initViews();
    }

    public TalkImgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

    }

    public void bindImages(Context context, TalkItem group) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // everything attached to it.
        View view = inflater.inflate(R.layout.service_micun_talk_imgs_grid, this, true);

        List<Photo> photos = group.getPhoto_list();
        // getPhoto_list must return a non-null list.
        int total = photos.size();
        for (int i = 0; i < total; i++) {
            try {
                // Photos 0, 3 and 6 each reveal row i/3, so photo 4 falls in row 1, shown when
                // photo 3 was handled.
                if (i == 0 || i % 3 == 0) {
                    // The "0" prefix applies while i is below 10, so i=6 builds "layout_02" and
                    // i=10 would build "img_10" below.
                    Field f = R.id.class.getDeclaredField("layout_" + (i < 10 ? "0" : "") + (i / 3));
                    int id = Integer.parseInt(f.get(null).toString());
                    view.findViewById(id).setVisibility(View.VISIBLE);
                }

                // ids are looked up by name: img_00 .. img_08
                Field f = R.id.class.getDeclaredField("img_" + (i < 10 ? "0" : "") + i);
                int id = Integer.parseInt(f.get(null).toString());
                // A positive id is required before the view is looked up and filled.
                if (id > 0) {
                    RectImageView img = (RectImageView) view.findViewById(id);
                    // The placeholder shows until the loader's display call sets the thumbnail.
                    img.setImageResource(R.drawable.v4_default_pic);
                    img.setVisibility(View.VISIBLE);
                    Photo photo = photos.get(i);
                    AsyncImageLoader.getInstance().display(getContext(), img, photo.getThumbnail_img());
                    // The whole list and index i go along so the viewer opens at this photo with
                    // the others available.
                    img.setOnClickListener(new PhotoClickListener(this, photos, context, i));
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideImages() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.service_micun_talk_imgs_grid, this, true);

        // Always visits nine slots, whatever number of photos was bound.
        for (int i = 0; i < 9; i++) {
            try {
                if (i == 0 || i % 3 == 0) {
                    Field f = R.id.class.getDeclaredField("layout_" + (i < 10 ? "0" : "") + (i / 3));
                    int id = Integer.parseInt(f.get(null).toString());
                    // Rows become GONE and take no space; the images inside only become INVISIBLE.
                    view.findViewById(id).setVisibility(View.GONE);
                }

                Field f = R.id.class.getDeclaredField("img_" + (i < 10 ? "0" : "") + i);
                int id = Integer.parseInt(f.get(null).toString());
                if (id > 0) {
                    RectImageView img = (RectImageView) view.findViewById(id);
                    img.setVisibility(View.INVISIBLE);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnNotifyDataSetChangedListener {

        public void onDataChanged();

    }

    public void setOnNotifyDataSetChanged(OnNotifyDataSetChangedListener listener) {
        this.notifyListener = listener;
    }

    private OnNotifyDataSetChangedListener notifyListener;

}
