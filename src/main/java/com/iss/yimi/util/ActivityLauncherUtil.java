/*
 * Static helpers that start the job-detail screen, recognise video files, shorten counts, take
 * video thumbnails and frames, check the top activity and rank jobs by pay. For pay ranking,
 * parseCashInfo turns each job's cash info into a descending list of integers. compareNumberLists
 * then compares two such lists, so compareCashInfo puts jobs with higher figures first. No state
 * is kept, so the methods can be called in any order.
 */
package com.iss.yimi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;

import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.model.NearbyJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 界面启动、视频处理等相关的帮助类。
 */
public class ActivityLauncherUtil {

    /**
     * 启动职位详情界面
     */
    public static void openWorkDetail(Context context, String jobID, String userID, String abc) {
        Bundle bundle = new Bundle();
        bundle.putString("job_id", jobID);
        bundle.putString("company_id", userID);
        bundle.putString("company_name", abc);

        Intent intent = new Intent();
        intent.setClass(context, WorkDetailActivityV6.class);
        intent.putExtras(bundle);
        // No new-task flag is set on the intent, so the context must be an Activity for
        // startActivity to work on Android.
        context.startActivity(intent);

    }

    /**
     * 判断文件是否是视频文件。
     *
     * @param filename 文件名称
     * @return 如果文件是视频文件(扩展名为mp4,flv,mov,avi,wmv,ts,mpg)，返回true，否则返回false.
     */
    public static boolean isVideoFile(String filename) {

        // The check is case-sensitive and looks only at the end of the string, so "clip.mp4" gives
        // true and "clip.MP4" gives false; a null filename throws.
        if (filename.endsWith(".mp4") || filename.endsWith(".flv") || filename.endsWith(".mov")
                || filename.endsWith(".avi") || filename.endsWith(".wmv") || filename.endsWith(".ts")
                || filename.endsWith(".mpg")) {
            return true;
        } else {
            return false;
        }
    }

    public static String formatCount(int count) {
        // Counts below 1000 are returned unchanged; from 1000 up the thousands are truncated, e.g.
        // 999 gives "999", 1500 gives "1K+" and 12345 gives "12K+".
        if (count < 1000) {
            return "" + count;
        } else {
            return (count / 1000) + "K+";
        }
    }


    public static Bitmap createVideoThumbnail(String filepath, int type, int width, int height) {

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filepath, type);
        // Without a positive width and height the bitmap keeps the size ThumbnailUtils chose for
        // the kind; otherwise it is scaled and centre-cropped to the given size, and the recycle
        // option frees the first bitmap.
        if (width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public static Bitmap getVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // A path the retriever cannot open ends here, and the method falls through to return
            // null.
            ex.printStackTrace();
        } finally {
            try {
                // This runs on both success and failure, so the retriever is released even after
                // the frame has been returned.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断指定Activity是不是屏幕的顶级Activity
     */
    public static boolean isTopActivity(Context context, String className) {
        boolean isTop = false;

        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single front task is fetched, and className matches as a substring of the short
        // class name, so "Main" would match ".MainActivity".
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo aTaskList : taskList) {
            if (aTaskList.topActivity.getShortClassName().contains(className)) {
                isTop = true;
                break;
            }
        }
        return isTop;
    }

    public static List<Integer> parseCashInfo(NearbyJob job) {
        List<Integer> numberList = new ArrayList<Integer>();
        JSONArray cash_info = job.getCashInfo();
        for (int i = 0; i < cash_info.length(); i++) {
            JSONObject jsonObject = cash_info.optJSONObject(i);
            String content = jsonObject.optString("content");
            // Every CJK character in this range is removed, so "3000-5000元" becomes "3000-5000"
            // and splits into "3000" and "5000".
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");

            Matcher m = pattern.matcher(content);
            String value = m.replaceAll("");
            String[] numbers = value.split("-");
            for (int j = 0; j < numbers.length; j++) {

                try {
                    boolean isChecked = false;
                    // Pieces that are not plain integers, such as an empty string or one with
                    // spaces, throw and are skipped by the catch below.
                    Integer number = Integer.parseInt(numbers[j]);
                    // Insertion keeps numberList in descending order across all cash entries, e.g.
                    // 3000 gives [3000], then 5000 is greater and goes in at index 0, giving
                    // [5000, 3000]; an equal value goes after its equals.
                    if (numberList.size() != 0) {
                        for (int h = 0; h < numberList.size(); h++) {
                            if (number > numberList.get(h)) {
                                isChecked = true;
                                numberList.add(h, number);
                                break;
                            }
                        }
                        if (!isChecked) {
                            numberList.add(number);
                        }
                    } else {
                        numberList.add(number);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return numberList;
    }

    /**
     * Acts as a descending comparator: a negative result means list1 holds the larger figures and
     * sorts first.
     */
    public static Integer compareNumberLists(List<Integer> list1, List<Integer> list2) {
        // An empty list sorts after a non-empty one; two empty lists give 0.
        if (list1.size() == 0) {
            return list2.size() == 0 ? 0 : 1;
        } else if (list2.size() == 0) {
            return -1;
        }

        int len = -1;
        if (list1.size() < list2.size()) {
            len = list1.size();
        } else {
            len = list2.size();
        }

        // The first position that differs decides, e.g. [5000, 3000] against [4000] gives -1 at
        // index 0.
        int i = 0;
        while (i < len) {
            if (list1.get(i) < list2.get(i)) {
                return 1;
            } else if (list1.get(i) > list2.get(i)) {
                return -1;
            }
            i++;
        }

        // If the shared prefix is equal, the longer list sorts first, e.g. [5000] against [5000,
        // 3000] gives 1.
        if (list1.size() < list2.size()) {
            return 1;
        } else if (list1.size() > list2.size()) {
            return -1;
        } else {
            return 0;
        }
    }

    public static Integer compareCashInfo(NearbyJob job1, NearbyJob job2) {
        // Both lists are parsed again on every call, so sorting with this method reparses each job
        // once per comparison.
        List<Integer> list1 = parseCashInfo(job1);
        List<Integer> list2 = parseCashInfo(job2);
        return compareNumberLists(list1, list2);
    }


}
