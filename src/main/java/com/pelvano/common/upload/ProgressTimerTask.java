/*
 * Runs on the Timer's own thread, so each tick only posts a ProgressUpdater to the UI thread,
 * passing the timer along so the updater can cancel it.
 */
package com.pelvano.common.upload;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
    final UpdateActivity activity;
    final Timer timer;
    
    ProgressTimerTask(UpdateActivity activity, Timer timer)
    {
        super();
        this.activity = activity;
        this.timer = timer;
    }
    
    @Override
    public void run()
    {
        activity.runOnUiThread(new ProgressUpdater(this));
        
    }
    
}
