/*
 * Runs the nearby search of the location-publishing screen; MicunLocationListener starts it on a
 * new thread once a fix is stored.
 */
package com.iss.yimi.activity.service;

class LocationRunnable implements Runnable {
    final MicunLocationListener owner;

    LocationRunnable(MicunLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.searchNearby();
    }
}
