/*
 * Wraps one BoostApp and returns it unchanged through getApp.
 */
package com.garnorio.cleaner.gameboost.holder;

import com.garnorio.cleaner.gameboost.model.BoostApp;

public class BoostAppHolder {
    private BoostApp app;

    public BoostAppHolder(BoostApp app) {
        this.app = app;
    }

    public BoostApp getApp() {
        return app;
    }
}
