/*
 * Data-binding target for the add-app list. A selected app is passed to the GameBoostContract
 * presenter's addApp.
 */
package com.garnorio.cleaner.gameboost.item;

import com.garnorio.cleaner.gameboost.GameBoostContract;
import com.garnorio.cleaner.gameboost.model.BoostApp;

public class AppClickHandler {

    private GameBoostContract.Presenter listener;

    public AppClickHandler(GameBoostContract.Presenter listener) {
        this.listener = listener;
    }


    public void onAppSelected(BoostApp app) {
        listener.addApp(app);
    }

}
