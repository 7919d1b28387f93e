/*
 * Replaces the effect manager's filter. The old filter is released first. Only for a non-null name
 * does it record the name and asset flag and build, size and set up a new AssetFilter, so a null
 * name just clears the filter.
 */
package com.qiniu.pili.droid.shortvideo.composer;

import com.qiniu.pili.droid.shortvideo.effect.filter.AssetFilter;

class FilterLoadTask implements Runnable {
    final EffectManager mEffectManager;
    final String mFilterName;
    final boolean mIsAssetFilter;

    FilterLoadTask(EffectManager effectManager, String filterName, boolean isAsset) {
        mEffectManager = effectManager;
        mFilterName = filterName;
        mIsAssetFilter = isAsset;
    }

    @Override
    public void run() {
        mEffectManager.releaseFilter();

        if (mFilterName != null) {
            mEffectManager.mFilterName = mFilterName;
            mEffectManager.mIsAssetFilter = mIsAssetFilter;

            if (mEffectManager.mIsAssetFilter) {
                // An asset filter name becomes the path "filters/<name>/filter.png"; a non-asset
                // name is passed through as the path itself.
                mEffectManager.mFilter = new AssetFilter(mEffectManager.mContext, "filters/" + mFilterName + "/filter.png", true);
            } else {
                mEffectManager.mFilter = new AssetFilter(mEffectManager.mContext, mFilterName, false);
            }

            mEffectManager.mFilter.setViewportSize(mEffectManager.mWidth, mEffectManager.mHeight);
            mEffectManager.mFilter.setup();
        }
    }
}
