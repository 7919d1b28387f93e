/*
 * Replaces the effect manager's watermark. The current overlay is always released. For a non-null
 * config, it decodes the config's bitmap resource and wraps it in a BitmapOverlay with the
 * config's alpha, position and optional display size. It then sizes the overlay's viewport and
 * sets it up. A null config leaves no watermark.
 */
package com.qiniu.pili.droid.shortvideo.composer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qiniu.pili.droid.shortvideo.WatermarkConfig;
import com.qiniu.pili.droid.shortvideo.gl.filter.BitmapOverlay;

class OverlayLoadTask implements Runnable {
    final EffectManager mEffectManager;
    final WatermarkConfig mWatermarkConfig;

    OverlayLoadTask(EffectManager effectManager, WatermarkConfig config) {
        mEffectManager = effectManager;
        mWatermarkConfig = config;
    }

    @Override
    public void run() {
        mEffectManager.releaseWatermark();

        if (mWatermarkConfig != null) {
            mEffectManager.mWatermarkConfig = mWatermarkConfig;

            Bitmap bitmap = BitmapFactory.decodeResource(mEffectManager.mContext.getResources(), mWatermarkConfig.getResourceId());
            mEffectManager.mWatermarkOverlay = new BitmapOverlay(bitmap);
            // The config's 0–255 alpha is scaled to 0–1; for example, 128 becomes about 0.502.
            mEffectManager.mWatermarkOverlay.setAlpha(mWatermarkConfig.getAlpha() / 255.0f);
            mEffectManager.mWatermarkOverlay.setPosition(mWatermarkConfig.getX(), mWatermarkConfig.getY());
            // The display size is applied only when both dimensions are positive; otherwise the
            // overlay keeps its default size.
            if (mWatermarkConfig.getWidth() > 0 && mWatermarkConfig.getHeight() > 0) {
                mEffectManager.mWatermarkOverlay.setDisplaySize(mWatermarkConfig.getWidth(), mWatermarkConfig.getHeight());
            }
            // If a texture filter exists, its output size is used instead of the manager's size.
            // The result therefore depends on whether TextureLoadTask ran before this task.
            mEffectManager.mWatermarkOverlay.setViewportSize(
                    mEffectManager.mTextureFilter != null ? mEffectManager.mTextureFilter.getOutputWidth() : mEffectManager.mWidth,
                    mEffectManager.mTextureFilter != null ? mEffectManager.mTextureFilter.getOutputHeight() : mEffectManager.mHeight
            );
            mEffectManager.mWatermarkOverlay.setup();
        }
    }
}
