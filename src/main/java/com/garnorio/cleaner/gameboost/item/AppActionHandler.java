/*
 * Data-binding target for grid cell actions. Each method passes the tapped app to the
 * BoostContract presenter.
 */
package com.garnorio.cleaner.gameboost.item;

import com.garnorio.cleaner.gameboost.BoostContract;
import com.garnorio.cleaner.gameboost.model.BoostApp;

public class AppActionHandler {

    private BoostContract.Presenter listener;

    public AppActionHandler(BoostContract.Presenter listener) {
        this.listener = listener;
    }


    /**
     * Passes the app to the presenter's launchApp.
     */
    public void addApp(BoostApp app) {
        listener.launchApp(app);
    }

    public void removeApp(BoostApp app) {
        listener.removeApp(app);
    }

}
