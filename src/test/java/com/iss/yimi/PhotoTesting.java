package com.iss.yimi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelvano.common.AlbumActivity;
import com.pelvano.common.AlbumImageActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The phone's pictures, in a media store as a phone keeps them, and picking one through the app's album as a user does. */
public final class PhotoTesting {
    private PhotoTesting() {
    }

    /** A photo the camera took, saved to the phone's media store (DCIM/Camera); storage mounted, its access granted at the first start. */
    public static void addPhoto(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Taps the album entry (the first) of the photo menu shown last, then in the album the first folder and its
     * first picture (and 完成); the album's answer goes back to the screen.
     */
    public static void pickFromAlbum(Activity screen) throws Exception {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // screens started before (the one under test itself)
        }
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_menu_item);
        menu.getChildAt(0).performClick();
        Intent albumIntent = MineTesting.startedForResult(screen);
        AlbumActivity album = MineTesting.start(AlbumActivity.class, albumIntent);
        ((GridView) album.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        Intent imagesIntent = MineTesting.startedForResult(album);
        AlbumImageActivity images = MineTesting.start(AlbumImageActivity.class, imagesIntent);
        ((GridView) images.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        if (!images.isFinishing()) {
            images.findViewById(R.id.submit).performClick(); // 完成, where more than one may be picked
        }
        ShadowActivity picked = shadowOf(images);
        shadowOf(album).receiveResult(imagesIntent, picked.getResultCode(), picked.getResultIntent());
        shadowOf(screen).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The phone's crop screen the app started: the user takes a moment (past the second the app named the crop in), it writes the crop to the output it was given and answers. */
    public static void crop(Activity screen) throws Exception {
        Intent crop = MineTesting.startedForResult(screen);
        Uri output = crop.getParcelableExtra("output");
        Thread.sleep(1000);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));
    }
}
