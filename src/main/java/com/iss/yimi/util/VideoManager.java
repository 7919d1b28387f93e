/*
 * Singleton that switches audio between earpiece and loudspeaker, keeping the choice as a boolean
 * preference under myinfo_audio_model, where true, the default, means earpiece. The setter writes
 * the preference and initAudioModel then applies it; getAudioSetting and resetAudioSetting
 * snapshot and later restore mode and speakerphone state. The AudioManager is looked up lazily by
 * init, which each method that uses it calls first.
 */
package com.iss.yimi.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;

public class VideoManager {

	private AudioManager mAudioManager = null;
	
	private static VideoManager mVideo = null;
	
	private VideoManager() {}
	
	public static synchronized VideoManager getInitialize() {
		if (mVideo == null) {
			mVideo = new VideoManager();
		}
		
		return mVideo;
	}
	
	/**
	 * The service comes from the first context passed; later contexts reuse the cached instance.
	 */
	private void init(Context context) {
		if (mAudioManager == null) {
			mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	/**
	 * 切换声音模式
	 * 扬声器和听筒的切换，听筒/扬声器的状态存在sp中
	 * @param activity
	 */
	public void changeAudioModel(Activity activity) {
		// Inverts the stored flag, so with nothing saved the first toggle stores false and
		// switches to loudspeaker.
		boolean isAudioModel = !PrefsHelper.getInstance(activity).get("myinfo_audio_model", true);
		
		changeAudioModel(activity, isAudioModel);
	}
	
	/**
	 * 设置声音的状态
	 * 扬声器和听筒的切换，听筒/扬声器的状态存在sp中
	 * @param activity
	 * @param isAudioModel
	 */
	public void changeAudioModel(Activity activity,boolean isAudioModel) {
		PrefsHelper.getInstance(activity).put("myinfo_audio_model", isAudioModel);
		
		initAudioModel(activity);
	}
	
	/**
	 * 初始化声音的模式
	 * 扬声器和听筒的切换，听筒/扬声器的状态存在sp中
	 * @param activity
	 */
	public void initAudioModel(Activity activity) {
		init(activity);
		
		boolean isAudioModel = PrefsHelper.getInstance(activity).get(
				"myinfo_audio_model", true);
		
		if (isAudioModel) {
			mAudioManager.setSpeakerphoneOn(false);
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		}else {
			mAudioManager.setSpeakerphoneOn(true);
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
	
	/**
	 * 还原声音的
	 * @param hashMap
	 */
	public void resetAudioSetting(Activity activity,HashMap<String, Object> hashMap) {
		if (hashMap == null) {
			return ;
		}
		
		init(activity);
		
		// Missing keys fall back to mode 0 and speaker off; values must have the types
		// getAudioSetting puts in, or the casts fail.
		mAudioManager.setMode(hashMap.get("Mode") == null ? 0 : (Integer)hashMap.get("Mode"));
        mAudioManager.setSpeakerphoneOn(hashMap.get("SpeakerphoneOn") != null ? (Boolean)hashMap
                .get("SpeakerphoneOn") : false);
	}
	
	
	public HashMap<String, Object> getAudioSetting(Activity activity) {
		init(activity);
		
		HashMap<String, Object> saveMap = new HashMap<String, Object>();
		saveMap.put("Mode", mAudioManager.getMode());
        saveMap.put("SpeakerphoneOn", mAudioManager.isSpeakerphoneOn());
        
        return saveMap;
	}
	
}
