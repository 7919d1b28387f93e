/*
 * Wraps another bitmap listener, taking its context and key from it. When this listener's own type
 * is 2, each received bitmap is written to the file named by the delegate's key and, if the
 * delegate's default type is 1, also added to the in-memory cache under that key. The bitmap is
 * then forwarded to the delegate whatever the type.
 */
package com.pelvano.common.util;

import com.iss.yimi.util.ImageLruCache;
import android.content.Context;
import android.graphics.Bitmap;

import com.pelvano.common.response.AbstractBitmapResponseListener;
import com.pelvano.common.response.BitmapResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class DiskCacheResponseProcessor extends AbstractBitmapResponseListener {
	
	final BitmapResponseListener delegate;
	
	DiskCacheResponseProcessor(BitmapResponseListener delegate){
		
		this.delegate = delegate;
	}

	@Override
	public Context getContext() {
		return delegate.getContext();
	}

	@Override
	public String getKey() {
		return delegate.getKey();
	}
	
	@Override
	public void onResponse(Bitmap bitmap) {
		
		if (this.getType() == 2) { // 写入磁盘缓存文件
			String key = delegate.getKey();
			// The delegate's key doubles as the target file path.
			File file = new File(key);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// The format is picked from the text after the last slash: a name containing "png"
				// in any case is saved as lossless PNG, anything else as JPEG at quality 100, e.g.
				// ".../a.Png" gives PNG.
				String type = delegate.getKey().substring(delegate.getKey().lastIndexOf("/") + 1);
				if (type.toUpperCase().contains("PNG")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
					
				fos.flush();
				
			} catch (IOException e) {
				// A write failure is only logged; the bitmap is still cached and forwarded below.
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			int defaultType = delegate.getDefaultType();
			if (1 == defaultType) {
				ImageLruCache.getInstance().addBitmapToMemoryCache(delegate.getKey(), bitmap);
			}
		}
		delegate.onResponse(bitmap);
	}
	

}
