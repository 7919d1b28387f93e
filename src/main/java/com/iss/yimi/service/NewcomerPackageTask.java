/*
 * Runnable that calls the service's handleNewcomerPackage; exceptions propagate to whatever runs
 * it.
 */
package com.iss.yimi.service;

class NewcomerPackageTask implements Runnable {

    final NewcomerPackageService service;

    NewcomerPackageTask(NewcomerPackageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.handleNewcomerPackage();
    }
}
