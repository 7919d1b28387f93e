package com.iss.yimi.util;

import android.content.Context;
import android.os.Environment;

import com.pelvano.common.util.HashUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * The app's files: cache directories under "/YIMI" on external storage (the app's files
 * directory when none is mounted), cached images named by the hash of their URL, serialized
 * objects in the app's private files, and plain text files.
 */
public class FileManager {

    private static FileManager instance;

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public static FileManager getInitialize() {
        return getInstance();
    }

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The path of subDir under external storage, or null when none is mounted. */
    public String getExternalDir(String subDir) {
        if (!externalMounted()) return null;
        File dir = new File(Environment.getExternalStorageDirectory(), subDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The directory subDir (e.g. "/YIMI/cache/img/"), created if needed, ending with "/". */
    public String getFilePath(Context context, String subDir) {
        File root = externalMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, subDir);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public String getDir(Context context, String subDir) {
        return getFilePath(context, subDir);
    }

    public String getDirPath(Context context, String subDir) {
        return getFilePath(context, subDir);
    }

    public String getDirectoryPath(Context context, String subDir) {
        return getFilePath(context, subDir);
    }

    public String getPath(Context context, String subDir) {
        return getFilePath(context, subDir);
    }

    /** The cache file name of a URL. */
    public String toCacheKey(String url) {
        return url == null ? "" : HashUtil.hash(url);
    }

    public String formatUrl(String url) {
        return toCacheKey(url);
    }

    /** Where the image of url is cached. */
    public String getCacheImagePath(Context context, String url) {
        return getFilePath(context, "/YIMI/cache/img/") + toCacheKey(url);
    }

    public String getImgPath(Context context, String url) {
        return getCacheImagePath(context, url);
    }

    /** The last segment of a path or URL. */
    public String getFileName(String path) {
        if (path == null) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A new file name from the current time, e.g. "IMG_1700000000000.jpg". */
    public String createMediaFileName(String suffix) {
        return "IMG_" + System.currentTimeMillis() + suffix;
    }

    public boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public boolean isExists(String path) {
        return fileExists(path);
    }

    public void setFileLastModified(String path, long time) {
        new File(path).setLastModified(time);
    }

    public void setLastModified(String path, long time) {
        setFileLastModified(path, time);
    }

    public boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    public long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += getFolderSize(child);
        return size;
    }

    /** e.g. 0 -> "0B", 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public String formatFileSize(Long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size == null || size <= 0) return "0B";
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1048576.0) + "MB";
        return df.format(size / 1073741824.0) + "GB";
    }

    /** Saves obj in the app's private file name; false when it could not be written. */
    public boolean writeObject(Context context, String name, Object obj) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The object saved under name, or null when there is none. */
    public Object readObjectFromFile(Context context, String name) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public Object readObject(Context context, String name) {
        return readObjectFromFile(context, name);
    }

    /** The whole text of a file, or "" when it cannot be read. */
    public String readTextFile(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) sb.append(line).append('\n');
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    public String getFileFromSDcard(String path) {
        return readTextFile(path);
    }

    public void appendLineToFile(String path, String line) {
        writeText(path, line + "\n", true);
    }

    public void saveFileFromSDcard(String path, String text) {
        writeText(path, text, false);
    }

    private void writeText(String path, String text, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(text);
        } catch (Exception e) {
            LogUtil.e("FileManager", "write " + path + ": " + e.getMessage());
        }
    }
}
