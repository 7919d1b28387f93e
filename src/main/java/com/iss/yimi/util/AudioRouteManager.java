/*
 * A process-wide singleton that sends audio to the earpiece or the loudspeaker based on a stored
 * preference, and can take and restore a snapshot of the system mode and speakerphone flag.
 * setSpeakerMode and toggleAudioMode write the preference, then applyAudioMode reads it back and
 * sets up the AudioManager. Callers take a snapshot with getAudioState before changing the route
 * and pass the same map to restoreAudioState afterwards.
 */
package com.iss.yimi.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;

/**
 * 音频管理器，用于切换扬声器/听筒模式，以及保存、还原系统音频状态。
 *
 * @see AudioManager
 */
public class AudioRouteManager {

    private static AudioRouteManager instance;
    /**
     * Fetched lazily from the first Activity passed to a method that checks it, then reused.
     */
    private AudioManager audioManager = null;

    private AudioRouteManager() {
    }

    public static synchronized AudioRouteManager getInstance() {
        if (instance == null) {
            instance = new AudioRouteManager();
        }
        return instance;
    }

    /**
     * 获取当前系统的音频设置信息
     *
     * @param context 上下文信息
     * @return 返回音频信息的map
     */
    public HashMap<String, Object> getAudioState(Activity context) {

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        HashMap<String, Object> audioState = new HashMap<String, Object>();
        // These key names must match the ones restoreAudioState reads back.
        audioState.put("Mode", audioManager.getMode());
        audioState.put("SpeakerphoneOn", audioManager.isSpeakerphoneOn());
        return audioState;
    }

    /**
     * 应用我的个人设置中以存储的系统音频配置
     *
     * @param context 上下文信息
     */
    public void applyAudioMode(Activity context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        PrefsHelper preferenceHelper = PrefsHelper.getInstance(context);
        // A missing preference counts as true, so the earpiece is the default route.
        boolean b = preferenceHelper.getBoolean("myinfo_audio_model", true);
        if (b) {    //true-使用听筒
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        } else {    //false-使用扬声器
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * 使用听筒就切换到扬声器，使用扬声器就切换到听筒
     *
     * @param context 上下文信息
     */
    public void toggleAudioMode(Activity context) {
        PrefsHelper preferenceHelper = PrefsHelper.getInstance(context);
        // Flips the stored value: true (earpiece) becomes false (speaker), and the other way
        // round.
        boolean b = preferenceHelper.getBoolean("myinfo_audio_model", true);
        setSpeakerMode(context, !b);
    }

    /**
     * 切换扬声器/听筒模式
     *
     * @param context      上下文信息
     * @param speakerModel <code>true</code> - 切换到听筒
     *                     <code>false</code> - 切换到扬声器
     */
    public void setSpeakerMode(Activity context, boolean speakerModel) {
        PrefsHelper preferenceHelper = PrefsHelper.getInstance(context);
        // The value is stored first because applyAudioMode reads the route from preferences, not
        // from this argument.
        preferenceHelper.putBoolean("myinfo_audio_model", speakerModel);
        applyAudioMode(context);
    }

    /**
     * 还原之前保存的音频状态。
     * 与之对应的是getAudioState方法，两者要配合使用。
     *
     * @param context 上下文信息
     * @param state   通过getAudioState方法获得的音频配置信息
     * @see #getAudioState(Activity)
     */
    public void restoreAudioState(Activity context, HashMap<String, Object> state) {

        if (state == null) {
            return;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int mode = AudioManager.MODE_NORMAL;
        boolean isSpeakerphoneOn = false;

        // A key missing from the map falls back to MODE_NORMAL and speakerphone off; a value of
        // another type throws ClassCastException.
        if (state.get("Mode") != null) {
            mode = (Integer) state.get("Mode");
        }
        if (state.get("SpeakerphoneOn") != null) {
            isSpeakerphoneOn = (Boolean) state.get("SpeakerphoneOn");
        }

        audioManager.setMode(mode);
        audioManager.setSpeakerphoneOn(isSpeakerphoneOn);
    }
}
