package com.iss.yimi.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.module.life.widget.imgzoom.ImageViewTouch;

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

/** The photo viewer turns to the next photo once a zoomed one is moved to its end. */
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

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 250 - i * 22, 300, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 30, 300, 0));
        StartTesting.drain(0);
    }
}
