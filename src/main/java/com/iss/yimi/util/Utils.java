/*
 * Static helpers for opening the job detail screen, shortening counts, spotting video files by
 * extension, grabbing a video frame from a local file or a URL, testing whether an activity is on
 * top, and ranking jobs by pay. For ranking, getCashArray turns a job's cash info into a list of
 * numbers sorted high to low, comparatorArray compares two such lists element by element, and
 * comparatorEntry chains the two for a pair of jobs.
 */
package com.iss.yimi.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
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
 * 工具类
 */
public class Utils
{
	public Utils()
	{
	}

	/**
	 * 跳到工作详情
	 * @param context
	 * @param jobId
	 */
	public static void goWorkDetail(Context context, String jobId, String companyId, String companyName)
	{
		Bundle bundle = new Bundle();
		bundle.putString("job_id", jobId);
		bundle.putString("company_id", companyId);
		bundle.putString("company_name", companyName);

		Intent i = new Intent();
		i.setClass(context, WorkDetailActivityV6.class);
		i.putExtras(bundle);
		context.startActivity(i);
	}

	/**
	 * 显示数量
	 * @param count
	 * @return
	 */
	public static String getCountTxt(int count)
	{
		if (count < 1000)
		{
			return count + "";
		} else
		{
			// Integer division truncates, so 1999 shows as 1K+ and 2500 as 2K+; anything below
			// 1000, negatives included, is printed as is.
			int thou = count / 1000;
			return thou + "K+";
		}
	}

	/**
	 * 判断是否是视频
	 */
	public static boolean isVideo(String path)
	{
		boolean isVideo = false;
		// This is a case-sensitive suffix match, so a path ending in .MP4 returns false.
		if (path.endsWith(".mp4") || //视频
				path.endsWith(".flv") ||//.flv格式
				path.endsWith(".mov")||path.endsWith(".avi") || path.endsWith(".wmv") || path.endsWith(".ts") || //视频
				path.endsWith(".mpg")) //视频
		{
			isVideo = true;
		}
		return isVideo;
	}

	/**
	 * 获取本地截取了的视频帧
	 * @param filePath 路径
	 * @param kind    MediaStore.Video.Thumbnails.MICRO_KIND
	 * @param width   宽
	 * @param height  高
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String filePath, int kind, int width, int height)
	{
		Bitmap bitmap = null;
		bitmap =ThumbnailUtils.createVideoThumbnail(filePath, kind);
		// The frame is scaled only when both sizes are positive; OPTIONS_RECYCLE_INPUT recycles
		// the full-size frame, so only the scaled copy is returned.
		if(width>0&&height>0)
		{
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
	
	public static Bitmap getNetVideoBitmap(String videoUrl) 
	{
		Bitmap bitmap = null;
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			// The URL is opened with an empty header map; an IllegalArgumentException is only
			// logged and leaves null as the result, and release runs in every case.
			try {
				  retriever.setDataSource(videoUrl, new HashMap());
		            bitmap = retriever.getFrameAtTime();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				retriever.release();
			}
		} catch (Throwable ex) {
			// Any other throwable, checked ones included, is rethrown unchanged rather than
			// wrapped.
			throw sneakyThrow(ex);
		}
		return bitmap;
	}
	
	/**
	 * 判断本地的Activity是否在栈顶
	 * true,栈顶
	 * false，不在栈顶
	 * @param context
	 * @param name
	 * @return
	 */
	public static boolean isForeground(Context context ,String name){  
	    if(context == null || TextUtils.isEmpty(name)){  
	        return false;  
	    }  

	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    // Only the top task is fetched, and the match is a substring test on its short class name.
	    List<RunningTaskInfo> list = am.getRunningTasks(1);  
	    for(RunningTaskInfo taskInfo : list) {  
	    	
	        if(taskInfo.topActivity.getShortClassName().contains(name)){  
	            return true;  
	        }  
	    }  
	    return false;  
	}
	
	
	/**
	 * 从工作对象里面取出来薪资
	 * @param workItem
	 * @return
	 */
	public static List<Integer> getCashArray(NearbyJob workItem) {
		List<Integer> cashStr = new ArrayList<Integer>();
		
		JSONArray cashInfo = workItem.getCashInfo();
		
		for (int i = 0;i < cashInfo.length();i++) {
			JSONObject object = cashInfo.optJSONObject(i);
			
			String content = object.optString("content");
			
			// Characters in the range U+4E00 to U+9FA5 are stripped, so 3000-5000元 becomes
			// 3000-5000 before the split on the dash.
			Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
			
			Matcher matcher = pattern.matcher(content);
			
			String t_string =  matcher.replaceAll("");
			
			String item[] = t_string.split("-");
			
			for (int a=0;a<item.length;a++) {
				try {
					// A piece that is not a plain integer, such as an empty one, is logged and
					// skipped.
					int number = Integer.parseInt(item[a]);
					
					// Each number goes in before the first smaller one, keeping the list high to
					// low: for 3000-5000 it goes from [3000] to [5000, 3000], and an equal value
					// lands after the existing one.
					if (cashStr.size()!=0) {
						boolean sign = false;
						for (int j = 0;j<cashStr.size();j++) {
							if (number > cashStr.get(j)) {
								cashStr.add(j, number);//插到前面
								sign = true;
								break;
							}
						}
						
						if (!sign) {
							cashStr.add(number);
						}
					}else {
						cashStr.add(number);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return cashStr;
	}
	
	
	/**
	 * 比较两个数组，看哪个大的
	 * int 1:后者大，-1：前者大，0：两者一样大
	 * @param first
	 * @param second
	 * @return
	 */
	public static Integer comparatorArray(List<Integer> first,List<Integer> second) {
		// An empty first list returns 1, or 0 when the second is also empty.
		if (first.size() == 0) {
			return second.size() == 0 ? 0 : 1;
		}
		
		if (second.size() == 0) {
			return -1;
		}
		
		// Since both lists run high to low, the top amounts are compared first; on an equal shared
		// prefix the longer list counts as larger, so [5000, 3000] against [5000] returns -1.
		int min = first.size() < second.size() ? first.size() : second.size();
		
		for (int i=0;i<min;i++) {
			
			if (first.get(i) < second.get(i)) {
				return 1;
			}else if (first.get(i) > second.get(i)) {
				return -1;
			}
		}
		
		if (first.size() < second.size()) {
			return 1;
		}else if (first.size() > second.size()) {
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * 比较 两个工作对象，看哪个大
	 * int 1:后者大，-1，前者大，0：两者一样大
	 * @param first
	 * @param second
	 * @return
	 */
	public static Integer comparatorEntry(NearbyJob first,NearbyJob second) {
		List<Integer> array_first = getCashArray(first);
		
		List<Integer> array_second = getCashArray(second);
		
		return comparatorArray(array_first, array_second);
	}
	
	/**
	 * 原样抛出异常（包括受检异常），不需要声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T lets the caller's T be inferred as RuntimeException, so checked exceptions
		// escape without a throws clause, and the return type allows writing throw sneakyThrow(ex)
		// at the call site.
		throw (T) thrown;
	}
	
}
