// Stand-in for the short-video SDK's EffectManager: holds the filter, texture and watermark applied to composed frames.
package com.qiniu.pili.droid.shortvideo.composer;

import android.content.Context;

import com.qiniu.pili.droid.shortvideo.WatermarkConfig;
import com.qiniu.pili.droid.shortvideo.effect.filter.AssetFilter;
import com.qiniu.pili.droid.shortvideo.gl.filter.BitmapOverlay;
import com.qiniu.pili.droid.shortvideo.gl.filter.TextureFilter;

class EffectManager {
    final Context mContext;
    int mWidth;
    int mHeight;
    AssetFilter mFilter;
    String mFilterName;
    boolean mIsAssetFilter;
    TextureFilter mTextureFilter;
    String mTextureName;
    String mTexturePath;
    WatermarkConfig mWatermarkConfig;
    BitmapOverlay mWatermarkOverlay;

    EffectManager(Context context) {
        mContext = context;
    }

    void releaseFilter() {
        mFilter = null;
        mFilterName = null;
    }

    void releaseTextureFilter() {
        mTextureFilter = null;
        mTextureName = null;
        mTexturePath = null;
    }

    void releaseWatermark() {
        mWatermarkOverlay = null;
        mWatermarkConfig = null;
    }
}
