/*
 * Measures the size of the app's external /YIMI folder and posts the byte count to AboutActivity's
 * handler as message 10001. If the external directory path is null, nothing is sent.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.util.FileManager;

import java.io.File;

class CacheSizeRunnable implements Runnable{
	final AboutActivity activity;
	
	CacheSizeRunnable(final AboutActivity a){
		activity = a;
	}
	
	
	@Override
    public void run() {
        String rootPath = FileManager.getInstance().getExternalDir("/YIMI");
        if(rootPath != null){
            File root = new File(rootPath);
            long folderSize = FileManager.getInstance().getFolderSize(root);
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(
                    10001, folderSize));
        }
    }
}
