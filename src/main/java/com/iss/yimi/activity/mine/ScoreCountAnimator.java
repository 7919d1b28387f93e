/*
 * Counts a score from from to to in steps of step, posting each value as message what to
 * ScoreExchangeActivity's handler, with delay ms between posts. Running counters register in the
 * activity's shared pendingTasks list, guarded by the activity's lock, and whichever counter
 * leaves that list empty sends message 10004.
 */
package com.iss.yimi.activity.mine;

import java.util.ArrayList;

class ScoreCountAnimator implements Runnable {
    ScoreCountAnimator(ScoreExchangeActivity activity, int from, int to, int step, int what, int delay){
        this.activity = activity;
        this.from = from;
        this.to = to;
        this.step = step;
        this.what = what;
        this.delay = delay;
    }

    @Override
    public void run() {
        synchronized (activity) {
            if (activity.pendingTasks == null) {
                activity.pendingTasks = new ArrayList<>();
            }
            activity.pendingTasks.add(this);
        }
        // Counting up clamps at to: 0 to 25 with step 10 posts 10, 20, 25, and counting down from
        // 25 to 0 posts 15, 5, 0. Equal ends post nothing but still deregister, and step must be
        // positive for either loop to end.
        int current = from;
        if (current < to) {
            do {
                current = (current + step);
                if (current > to) {
                    current = to;
                }
                activity.getHandler().sendMessage(activity.getHandler().obtainMessage(what, current));
                try {
                    // Sleeping delay ms per step blocks the calling thread for the whole count, so
                    // running this on the main thread would freeze it.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (current < to);
            synchronized (activity) {
                activity.pendingTasks.remove(this);
                if (activity.pendingTasks.size() == 0) {
                    activity.getHandler().sendEmptyMessage(10004);
                }
            }
            return;
        }
        while (current > to) {
            current = (current - step);
            if (current < to) {
                current = to;
            }
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(what, current));
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (activity) {
            activity.pendingTasks.remove(this);
            if (activity.pendingTasks.size() == 0) {
                activity.getHandler().sendEmptyMessage(10004);
            }
        }
    }

    final ScoreExchangeActivity activity;
    final int from;
    final int to;
    final int step;
    final int what;
    final int delay;
}
