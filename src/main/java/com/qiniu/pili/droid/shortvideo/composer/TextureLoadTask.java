/*
 * Replaces the effect manager's texture filter. The old filter is always released. Only when both
 * name and path are non-null does it store them, create a TextureFilter with the requested
 * viewport size and prepare it at the manager's width and height.
 */
package com.qiniu.pili.droid.shortvideo.composer;

import com.qiniu.pili.droid.shortvideo.gl.filter.TextureFilter;

class TextureLoadTask implements Runnable {
    final EffectManager mEffectManager;
    final String mTextureName;
    final String mTexturePath;
    final int mTextureWidth;
    final int mTextureHeight;

    TextureLoadTask(EffectManager effectManager, String textureName, String path, int width, int height) {
        mEffectManager = effectManager;
        mTextureName = textureName;
        mTexturePath = path;
        mTextureWidth = width;
        mTextureHeight = height;
    }

    @Override
    public void run() {
        mEffectManager.releaseTextureFilter();

        if (mTextureName != null && mTexturePath != null) {
            mEffectManager.mTextureName = mTextureName;
            mEffectManager.mTexturePath = mTexturePath;

            mEffectManager.mTextureFilter = new TextureFilter(mEffectManager.mTextureName, mEffectManager.mTexturePath);
            // OverlayLoadTask reads this filter's output size for the watermark viewport, so
            // loading the texture after the watermark leaves the watermark sized against the old
            // dimensions.
            mEffectManager.mTextureFilter.setViewportSize(mTextureWidth, mTextureHeight);
            mEffectManager.mTextureFilter.prepare(mEffectManager.mWidth, mEffectManager.mHeight);
        }
    }
}
