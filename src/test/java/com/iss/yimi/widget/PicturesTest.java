package com.iss.yimi.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;

import com.iss.yimi.PhotoTesting;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.module.life.widget.imgzoom.ImageViewTouch;
import com.pelvano.common.utils.photoalbum.AlbumCacheManager;
import com.pelvano.common.utils.photoalbum.ImageLoader;
import com.sobot.chat.gallery.AlbumActivity;
import com.sobot.chat.gallery.AlbumImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The photo viewer turns to the next photo once a zoomed one is moved to its end; the chat's album hands back the pictures picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PicturesTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    /** A photo zoomed and moved to its right end lets the swipe go on to the next, also where it sits right of the window's edge. */
    @Test
    public void aZoomedPhotoMovedToItsEndSwipesOnToTheNext() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class)
                .putStringArrayListExtra(PicActivity.EXTRA_PICS, new ArrayList<>(Arrays.asList(photo.getPath(), photo.getPath())));
        PicActivity viewer = StartTesting.open(PicActivity.class, open).get();
        viewer.findViewById(android.R.id.content).setPadding(48, 0, 0, 0); // the navigation bar at the left, on a phone turned that way
        StartTesting.drain(0);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                ((ImageViewTouch) pager.getChildAt(i).findViewById(R.id.pic_detail_img)).zoomTo(2f);
            }
        }
        swipeLeft(pager); // moves the photo to its right end
        assertEquals(0, pager.getCurrentItem());
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A picture the album's loaders are given only by its address (no file) is fetched and shown. */
    @Test
    public void aPictureGivenByItsAddressIsShown() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().loadImage(view, "", "https://img.app.example/avatars/10003.png");
        ImageView cached = new ImageView(RuntimeEnvironment.getApplication());
        AlbumCacheManager.getInitialize().displayBmp(cached, "", "https://img.app.example/topics/81.png");
        StartTesting.waitFor(() -> view.getDrawable() != null && cached.getDrawable() != null);
    }

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 250 - i * 22, 300, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 30, 300, 0));
        StartTesting.drain(0);
    }

    /** Without direct completion a picture confirmed in the preview joins the selection, which 提交 hands back. */
    @Test
    public void theChatAlbumHandsBackThePicturesPicked() throws Exception {
        PhotoTesting.addPhoto("IMG_0004.jpg");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra(AlbumActivity.FIELD_MAX_SELECT, 6);
        AlbumActivity album = StartTesting.open(AlbumActivity.class, start).get();
        ((GridView) album.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        AlbumImageActivity images = StartTesting.open(AlbumImageActivity.class, shadowOf(album).getNextStartedActivityForResult().intent).get();
        ((GridView) images.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        Intent previewIntent = shadowOf(images).getNextStartedActivityForResult().intent;
        Activity preview = StartTesting.open(com.sobot.chat.gallery.PicActivity.class, previewIntent).get();
        preview.findViewById(R.id.include_title_btn_right).performClick();
        shadowOf(images).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        images.findViewById(R.id.submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
        assertEquals(1, shadowOf(images).getResultIntent().getParcelableArrayListExtra(AlbumImageActivity.RESULT_DATA).size());
    }
}
