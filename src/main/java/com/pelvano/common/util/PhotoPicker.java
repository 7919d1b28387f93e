/*
 * Lets an activity get an image or video: camera and video capture, a single- or multi-select
 * album screen, the system crop activity, and tools that decode, scale, rotate and save bitmaps.
 * It is a process-wide singleton from getInstance. The capture and crop methods first build a
 * timestamped file under PHOTO_DIR and store it in outputPath, outputFile and outputUri, then
 * start an activity for a result. The caller reads the file back through the getters once that
 * result arrives. Any later capture, crop or save call overwrites those three fields, so the
 * result must be read before another request is started.
 */
package com.pelvano.common.util;

import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.ImageLruCache;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.iss.yimi.util.LogUtil;

import com.pelvano.common.AlbumActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPicker {
    /**
     * Shared target folder for camera photos, videos and crops. It is built once, when the class
     * loads, from the external storage root.
     */
    private static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YIMI/photo/";
    public static final String MNT_SDCARD_PATH = "/mnt/sdcard";
    public static final String SDCARD_PATH = "/sdcard";
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one picker and its
     * output fields.
     */
    private static PhotoPicker INSTANCE = null;
    /**
     * outputPath, outputFile and outputUri are set together by the create*Output helpers and
     * saveBitmapAsUri, and describe the most recent request only.
     */
    private String outputPath;
    private File outputFile = null;
    private Uri outputUri = null;
    private String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    /**
     * Default screen size used by loadBitmapScaledToScreen. Because both fields start positive,
     * the display is queried only if a field has been set to zero or less.
     */
    private int screenWidth = 720;
    private int screenHeight = 1280;
    /**
     * Request codes passed to startActivityForResult, so callers can tell in onActivityResult
     * which flow returned.
     */
    public static final int REQUEST_CROP = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_ALBUM_MULTI = 3;
    public static final int REQUEST_VIDEO = 4;
    /**
     * Codes used with PermissionHelper.requestPermissions when storage or camera permission is
     * missing. They sit above the 0–4 activity codes, so the two sets never collide.
     */
    public static final int REQUEST_PERMISSION_BASE = 2000;
    public static final int REQUEST_STORAGE_PERMISSION = 2001;
    public static final int REQUEST_CAMERA_PERMISSION = 2002;

    private PhotoPicker() {
    }

    /**
     * Synchronized, so two threads calling it at the same time cannot both create an instance.
     */
    public static synchronized PhotoPicker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PhotoPicker();
        }
        return INSTANCE;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public File getOutputFile() {
        return this.outputFile;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    public Uri getOutputUri() {
        return this.outputUri;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    private static Uri fileToUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.iss.yimi.FileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Turns a picked URI into one another app can open. Below API 19 the URI is returned
     * unchanged. Otherwise the code works out a local path, and if that file exists it rewraps it
     * through fileToUri. If no existing file is found, the original URI is returned.
     */
    public static Uri resolveFileUri(Activity context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return uri;
        }
        String photoPath = uriToFilePath(uri);
        if (StringUtils.isEmptyOrNull(photoPath)) {
            photoPath = getRealPathFromUri(context, uri);
        }
        File file = new File(photoPath);
        if (file.exists()) {
            return fileToUri(context, file);
        }
        return uri;
    }

    public static String uriToFilePath(Uri inUri) {
        String inFilePath = Uri.decode(inUri.toString());
        if (inFilePath.startsWith("file://")) {
            String outFilePath = new File(inUri.getPath()).getAbsolutePath();
            if (new File(outFilePath).exists()) {
                return outFilePath;
            }
        }
        String filePrefix = "file:///sdcard" + File.separator;
        String storageHeader = "file:///mnt/sdcard" + File.separator;
        if (inFilePath.startsWith(filePrefix)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + inFilePath.substring(filePrefix.length());
        } else if (!inFilePath.startsWith(storageHeader)) {
            return null;
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + inFilePath.substring(storageHeader.length());
        }
    }

    /**
     * Resolves a Storage Access Framework document URI to a file path through the MediaStore
     * images table. A document id of "image:42" yields the _id "42". An id without a colon returns
     * "", and so does a row with no match.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromDocumentUri(Context context, Uri uri) {
        String wholeId = DocumentsContract.getDocumentId(uri);
        String path = "";
        // Only the part after the first colon is used as the row id. Only the external images
        // table is searched, so ids that refer to other media tables find nothing here.
        if (!TextUtils.isEmpty(wholeId) && wholeId.contains(":")) {
            String id = wholeId.split(":")[1];
            String[] column = {"_data"};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, "_id=?", new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path;
        }
        return "";
    }

    /**
     * Returns "" rather than null when no path is found. Below API 19, or for a URI that is not a
     * document URI, it queries the "_data" column of the URI directly; otherwise it goes through
     * the document id.
     */
    public static String getRealPathFromUri(Activity context, Uri contentUri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, contentUri)) {
            String realpath = "";
            String[] proj = {"_data"};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // A provider that cannot be queried returns a null cursor, and the result then stays
            // "". getColumnIndexOrThrow throws if the provider has no _data column.
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    realpath = cursor.getString(column_index);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return realpath;
        }
        return getPathFromDocumentUri(context, contentUri);
    }

    /**
     * Same steps as createCameraOutput, but with an .mp4 name. It returns null, and leaves the
     * output fields unchanged, when external storage is not mounted.
     */
    private Uri createVideoOutput(Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(PHOTO_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String picName = "yimi_camera_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
            this.outputPath = PHOTO_DIR + picName;
            this.outputFile = new File(this.outputPath);
            this.outputUri = fileToUri(context, this.outputFile);
            return this.outputUri;
        }
        return null;
    }

    /**
     * Builds the camera target and stores its path, File and shareable URI in the shared fields
     * for the caller to read after REQUEST_CAMERA returns. It returns null, and leaves the fields
     * alone, when storage is not mounted.
     */
    private Uri createCameraOutput(Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(PHOTO_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name carries the time to the second, so two requests within the same second get
            // the same file name.
            String picName = "yimi_camera_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            this.outputPath = PHOTO_DIR + picName;
            this.outputFile = new File(this.outputPath);
            this.outputUri = fileToUri(context, this.outputFile);
            LogUtil.warn("test", "cropUri:" + this.outputUri.toString());
            return this.outputUri;
        }
        return null;
    }

    /** Names the file a camera photo is to be written to (see getOutputFile). */
    public void prepareTakePhotoOutput() {
        // Unlike createCameraOutput, it does not check the storage state and does not build a URI.
        // outputUri keeps whatever value it had before.
        File dir = new File(PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.outputPath = PHOTO_DIR + "yimi_camera_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        this.outputFile = new File(this.outputPath);
    }

    /**
     * Names the crop result after the source image's extension, so "…/a.png" gives
     * "yimi_crop_<stamp>.png", and a source without an extension gets ".jpg". When storage is not
     * mounted it shows a toast and returns null, and cropImage then gives up.
     */
    private Uri createCropOutput(Activity context, Uri sourceUri) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(PHOTO_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String outputFileName = "yimi_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // The source path is resolved the same way as in resolveFileUri, only to read its
            // extension. The source file itself is never opened.
            String healPickName = uriToFilePath(sourceUri);
            if (StringUtils.isEmptyOrNull(healPickName)) {
                healPickName = getRealPathFromUri(context, sourceUri);
            }
            String suffix = PathUtils.getExtension(healPickName);
            if (StringUtils.isEmptyOrNull(suffix)) {
                suffix = "jpg";
            }
            String picName = outputFileName + "." + suffix;
            this.outputPath = PHOTO_DIR + picName;
            this.outputFile = new File(this.outputPath);
            this.outputUri = Uri.fromFile(this.outputFile);
            return this.outputUri;
        }
        Toast.makeText(context, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Path-based version of the crop target. The extension comes straight from sourcePath, with
     * "jpg" as the fallback, and the fields are filled the same way.
     */
    public Uri createCropOutput(Activity context, String sourcePath) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(PHOTO_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String suffix = PathUtils.getExtension(sourcePath);
            String picName = "yimi_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "." + (StringUtils.isEmptyOrNull(suffix) ? "jpg" : suffix);
            this.outputPath = PHOTO_DIR + picName;
            this.outputFile = new File(this.outputPath);
            this.outputUri = Uri.fromFile(this.outputFile);
            return this.outputUri;
        }
        Toast.makeText(context, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Shows a plain list dialog of the given labels. The choice is handled by a PickDialogListener
     * that holds this picker and the activity.
     */
    public void showPickDialog(Activity context, CharSequence[] selectMsgArray) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择图片").setIcon(android.R.drawable.btn_star).setItems(selectMsgArray, new PickDialogListener(this, context)).create().show();
    }

    /**
     * Decodes a file at roughly the requested size in two passes. The first pass reads only the
     * bounds to pick inSampleSize; the second decodes for real. When downsampling happened, the
     * smaller bitmap is also written to cachePath, which therefore must be valid in that case.
     */
    public Bitmap decodeSampledBitmap(String path, String cachePath, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory, but it
        // drops any alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inDither = false;
        if (opt.inSampleSize == 1) {
            return BitmapFactory.decodeFile(path, opt);
        }
        Bitmap bm = BitmapFactory.decodeFile(path, opt);
        FileUtils.saveBitmapToPath(bm, cachePath);
        return bm;
    }

    /**
     * Picks the smaller of the rounded height and width ratios. For a 3000×4000 image and a
     * 720×1280 request, that is height 3.125→3 and width 4.17→4, giving 3. An image that already
     * fits gives 1. A ratio under 0.5 rounds to 0, which BitmapFactory treats as 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = opt.outHeight;
        int width = opt.outWidth;
        if (height > reqHeight || width > reqWidth) {
            float per1 = (float) height / reqHeight;
            int perHeight = Math.round(per1);
            float per2 = (float) width / reqWidth;
            int perWidth = Math.round(per2);
            inSampleSize = perHeight < perWidth ? perHeight : perWidth;
            // When one side is far larger than the other, the rounded minimum can still be 1. For
            // example, a 648×6400 image against 720×1280 gives ratios 5.0 and 0.9, so the minimum
            // is 1, but the product is 4.5. The check then forces at least a 2× reduction.
            if (inSampleSize == 1 && (per1 * per2) / 1.0f >= 4.0f) {
                inSampleSize = 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Uses the same sampling as decodeSampledBitmap, but always writes to cachePath and stores the
     * decoded bitmap in ImageLruCache under that same key.
     */
    public void compressImageFile(String srcPath, String cachePath, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opt);
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inDither = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opt);
        FileUtils.saveBitmapToPath(bitmap, cachePath);
        ImageLruCache.getInstance().addBitmapToMemoryCache(cachePath, bitmap);
    }

    /**
     * Expects a BitmapDrawable; any other Drawable type fails the cast with ClassCastException.
     */
    public Bitmap resizeDrawable(Drawable drawable, int destWidth) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return null;
        }
        return resizeBitmap(bitmap, destWidth);
    }

    public Bitmap resizeDrawable(Context context, Drawable drawable, int destWidth, String cachePath) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return null;
        }
        return resizeBitmap(context, bitmap, destWidth, cachePath);
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int destWidth) {
        return resizeBitmap(null, bitmap, destWidth, null);
    }

    /**
     * Scales to destWidth and keeps the aspect ratio. A 1000×750 bitmap resized to 500 gives
     * destHeight 375 and a 0.5 factor on both axes. An unchanged width returns the same instance,
     * not a copy.
     */
    public Bitmap resizeBitmap(Context context, Bitmap bitmap, int destWidth, String cachePath) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == destWidth) {
            return bitmap;
        }
        // Integer division truncates, so the height can fall up to one pixel short of the exact
        // proportion.
        int destHeight = (height * destWidth) / width;
        float scaleWidth = (float) destWidth / width;
        float scaleHeight = (float) destHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The resized copy is written out only when a context, a non-empty cachePath and an
        // available SD card are all present. A write failure is logged, and the bitmap is still
        // returned.
        if (context != null && !StringUtils.isEmptyOrNull(cachePath) && DeviceUtil.isSdCardAvailable()) {
            try {
                saveBitmapToFile(context, cachePath, resizeBmp, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resizeBmp;
    }

    /**
     * Decodes an image sampled down by powers of two toward the screen size, so a full-resolution
     * photo is not loaded into memory.
     */
    public Bitmap loadBitmapScaledToScreen(Context context, String path) {
        if (this.screenWidth <= 0 || this.screenHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService("window");
            wm.getDefaultDisplay().getMetrics(dm);
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }
        return decodeFileSampled(path, this.screenWidth, this.screenHeight);
    }

    /**
     * Returns a new bitmap rotated by the given degrees. For 90 or 270, the width and height swap.
     */
    public Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees to pass to rotateBitmap. The tag
     * defaults to 1 (normal), and any other value, including the mirrored ones, maps to 0. A read
     * failure also gives 0.
     */
    public int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt("Orientation", 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return degree;
    }

    public void saveBitmapToInternal(Context context, String fileName, Bitmap bitmap) throws IOException {
        saveBitmapToInternal(context, fileName, bitmap, 100);
    }

    /**
     * MODE_PRIVATE replaces an existing file of that name. Any null argument
     * makes this a silent no-op.
     */
    public void saveBitmapToInternal(Context context, String fileName, Bitmap bitmap, int quality) throws IOException {
        // The JPEG is encoded into memory first and then written in one call. The finally block
        // makes sure the private file stream is closed even when the write fails.
        if (bitmap != null && fileName != null && context != null) {
            FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                byte[] bArray = bos.toByteArray();
                outputStream.write(bArray);
            } finally {
                outputStream.close();
            }
        }
    }

    /**
     * Writes the bitmap as JPEG, creating the parent folders. The path must contain
     * File.separator, because the parent is cut at its last separator and substring(0, -1) would
     * throw. A null bitmap does nothing.
     */
    public void saveBitmapToFile(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        if (bitmap != null) {
            File parentFile = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // When a context is given, the new file is announced to the media scanner so galleries
            // can list it.
            if (context != null) {
                scanMediaFile(context, path);
            }
        }
    }

    /**
     * Asks the system media scanner to index one file through a broadcast. A null or empty path is
     * ignored.
     */
    public void scanMediaFile(Context context, String path) {
        if (path != null && !path.equals("")) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(new File(path));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Halves the size while both sides exceed the target. For a 4000×3000 image against 720×1280,
     * the steps are 2000×1500 (sample 2), then 1000×750 (sample 4), and it stops because 750 is
     * not greater than 1280. Only a power-of-two sample is used.
     */
    public Bitmap decodeFileSampled(String filePath, int requiredWidth, int requiredHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int inSampleSize = 1;
        while (imgWidth > requiredWidth && imgHeight > requiredHeight) {
            imgWidth /= 2;
            imgHeight /= 2;
            inSampleSize *= 2;
        }
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // A missing file returns null. The bounds pass above does not fail in that case, so this
        // check is what decides the result.
        if (new File(filePath).exists()) {
            return BitmapFactory.decodeFile(filePath, options);
        }
        return null;
    }

    /**
     * Starts the system camera with EXTRA_OUTPUT pointing at a new file in PHOTO_DIR, returning
     * under REQUEST_CAMERA. When PermissionHelper.isCameraSupported() is false, it asks for camera
     * permission instead and launches nothing, so the caller must call again after the grant.
     */
    public void openCamera(Activity context) {
        if (PermissionHelper.isCameraSupported()) {
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // If storage is not mounted, createCameraOutput returns null and no output URI is
            // supplied to the camera app.
            captureIntent.putExtra("output", createCameraOutput(context));
            context.startActivityForResult(captureIntent, REQUEST_CAMERA);
            return;
        }
        PermissionHelper.requestPermissions(context, this.CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }

    public void openCameraForResult(Activity context, int requestCode) {
        if (PermissionHelper.isCameraSupported()) {
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            captureIntent.putExtra("output", createCameraOutput(context));
            context.startActivityForResult(captureIntent, requestCode);
            return;
        }
        PermissionHelper.requestPermissions(context, this.CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }

    public void captureVideo(Activity context) {
        if (PermissionHelper.isCameraSupported()) {
            Intent captureIntent = new Intent("android.media.action.VIDEO_CAPTURE");
            captureIntent.putExtra("output", createVideoOutput(context));
            // Limits the recording to 15 seconds and 52428800 bytes (50 × 1024 × 1024).
            captureIntent.putExtra("android.intent.extra.durationLimit", 15);
            captureIntent.putExtra("android.intent.extra.sizeLimit", 52428800L);
            context.startActivityForResult(captureIntent, REQUEST_VIDEO);
            return;
        }
        PermissionHelper.requestPermissions(context, this.CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Opens the in-app album for a single choice, returning under REQUEST_ALBUM. Without both
     * storage permissions, it only asks for them under REQUEST_STORAGE_PERMISSION and returns, so
     * the caller must call again after the grant.
     */
    public void openAlbum(Activity context) {
        if (!PermissionHelper.hasPermissions(context, this.STORAGE_PERMISSIONS)) {
            PermissionHelper.requestPermissions(context, this.STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        intent.putExtra("MAX_SELECT", 1);
        intent.putExtra("Direct_complete", true);
        context.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openAlbumForResult(Activity context, int requestCode) {
        if (!PermissionHelper.hasPermissions(context, this.STORAGE_PERMISSIONS)) {
            PermissionHelper.requestPermissions(context, this.STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        intent.putExtra("MAX_SELECT", 1);
        intent.putExtra("Direct_complete", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Multi-select variant. MAX_SELECT carries the caller's limit and Direct_complete is not set.
     */
    public void openMultiAlbum(Activity context, int limit) {
        if (!PermissionHelper.hasPermissions(context, this.STORAGE_PERMISSIONS)) {
            PermissionHelper.requestPermissions(context, this.STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        intent.putExtra("MAX_SELECT", limit);
        context.startActivityForResult(intent, REQUEST_ALBUM_MULTI);
    }

    public void openAlbumWithLimit(Activity context, int limit, int requestCode) {
        if (!PermissionHelper.hasPermissions(context, this.STORAGE_PERMISSIONS)) {
            PermissionHelper.requestPermissions(context, this.STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        intent.putExtra("MAX_SELECT", limit);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Gives a shareable URI for an existing file. For a missing file it shows a toast and returns
     * null.
     */
    public Uri getFileUri(Activity context, String pathName) {
        File file = new File(pathName);
        if (file.exists()) {
            return fileToUri(context, file);
        }
        ToastUtil.show(context, "文件不存在");
        return null;
    }

    public Uri saveBitmapAsUri(Context context, Bitmap resultBmp) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(PHOTO_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String picName = "yimi_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            try {
                this.outputPath = PHOTO_DIR + picName;
                this.outputFile = new File(this.outputPath);
                this.outputUri = Uri.fromFile(this.outputFile);
                saveBitmapToFile(context, this.outputPath, resultBmp, 100);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return this.outputUri;
        }
        Toast.makeText(context, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Starts the system crop activity on the source, returning under REQUEST_CROP. The cropped
     * image is meant to land in the file that createCropOutput just stored in outputFile and
     * outputUri.
     */
    public void cropImage(Activity context, Uri sourceUri, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(resolveFileUri(context, sourceUri), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Asks for the cropped bitmap in the result Intent as well, unless
        // DeviceUtil.shouldSkipReturnData() says not to.
        if (!DeviceUtil.shouldSkipReturnData()) {
            intent.putExtra("return-data", true);
        }
        // The target is created after the source is resolved but before launch. A null target,
        // meaning storage was not mounted and a toast was already shown, ends the call without
        // starting anything.
        Uri cropOutput = createCropOutput(context, sourceUri);
        if (cropOutput == null) {
            return;
        }
        intent.putExtra("output", cropOutput);
        intent.putExtra("crop", "true");
        // Using width and height as both the aspect ratio and the output size asks the crop
        // activity for a fixed-ratio box of exactly width × height pixels.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        context.startActivityForResult(intent, REQUEST_CROP);
    }

    public void cropImage(Activity context, String sourcePath, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getFileUri(context, sourcePath), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!DeviceUtil.shouldSkipReturnData()) {
            intent.putExtra("return-data", true);
        }
        Uri cropOutput = createCropOutput(context, sourcePath);
        if (cropOutput == null) {
            return;
        }
        intent.putExtra("output", cropOutput);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        context.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Resolves a picked URI to a path the same way as resolveFileUri, and returns it only when
     * MimeUtils puts its extension in the "photo" category. Otherwise it returns null.
     */
    public String getPhotoPath(Activity context, Uri pickedImage) {
        String photoPath = uriToFilePath(pickedImage);
        if (StringUtils.isEmptyOrNull(photoPath)) {
            photoPath = getRealPathFromUri(context, pickedImage);
        }
        if ("photo".equals(MimeUtils.getFileCategory(PathUtils.getExtension(photoPath)))) {
            return photoPath;
        }
        return null;
    }

    /**
     * Loads an image from any openable URI at a reduced size, then recompresses it with
     * compressBitmap. Any exception during loading gives null; other throwables are rethrown after
     * both streams are closed.
     */
    public static Bitmap loadScaledBitmap(Activity context, Uri uri) {
        InputStream stream = null;
        InputStream input = null;
        try {
            try {
                // First pass only reads the image bounds
                input = context.getContentResolver().openInputStream(uri);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                opts.inDither = true;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                BitmapFactory.decodeStream(input, null, opts);
                int w = opts.outWidth;
                int h = opts.outHeight;
                // BitmapFactory reports -1 dimensions when the data cannot be decoded, so the
                // method stops early with null.
                if (w == -1 || h == -1) {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                    return null;
                }
                // Scales by the long side: 1920×1080 gives 1920/480 = 4, and 1080×1920 gives
                // 1920/800 = 2. A square image matches neither branch and stays at 1.
                int scale = 1;
                if (w > h && w > 480) {
                    scale = w / 480;
                } else if (w < h && h > 800) {
                    scale = h / 800;
                }
                if (scale <= 0) {
                    scale = 1;
                }
                BitmapFactory.Options sampleOpts = new BitmapFactory.Options();
                sampleOpts.inSampleSize = scale;
                sampleOpts.inDither = true;
                sampleOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A second stream is opened because the bounds pass already consumed the first
                // one.
                stream = context.getContentResolver().openInputStream(uri);
                Bitmap sampled = BitmapFactory.decodeStream(stream, null, sampleOpts);
                stream.close();
                Bitmap compressed = compressBitmap(sampled);
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                return compressed;
            } catch (Exception e) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e5) {
                }
            }
            throw th;
        }
    }

    // Re-encodes as JPEG, lowering the quality until the data is at most 100 KB
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division in KB means data up to 103,423 bytes (100 × 1024 + 1023) already counts
        // as small enough. Otherwise the quality steps down by 10 per pass, stopping once the data
        // fits or the quality drops below 0.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The returned bitmap is decoded from the final JPEG bytes, so it carries that compression
        // loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
