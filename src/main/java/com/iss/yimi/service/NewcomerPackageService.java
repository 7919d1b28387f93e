package com.iss.yimi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.iss.yimi.activity.mine.NewcomerPackageActivity;

/**
 * Opens the newcomer red packet (NewcomerPackageActivity) from the background once started; the
 * screen stops this service when it opens.
 */
public class NewcomerPackageService extends Service {
    private final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.post(new NewcomerPackageTask(this));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void handleNewcomerPackage() {
        Intent intent = new Intent(this, NewcomerPackageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
