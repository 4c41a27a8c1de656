package com.sydetec.ad.cloudconfig.model;

import org.json.JSONObject;

/**
 * The remote config entry that points at the current ad config file: its index, where to get it,
 * the lowest app version it is for, and the app package.
 */
public class AdsIndexModel {

    public String index = "";
    public String downloadUrl = "";
    public int minVersion;
    public String pkg = "";

    /** Unreadable text gives a model with empty fields. */
    public static AdsIndexModel parseFrom(String json) {
        AdsIndexModel model = new AdsIndexModel();
        try {
            JSONObject object = new JSONObject(json);
            model.index = object.optString("index");
            model.downloadUrl = object.optString("downloadUrl");
            model.minVersion = object.optInt("minVersion");
            model.pkg = object.optString("pkg");
        } catch (Exception e) {
            // keeps the empty model
        }
        return model;
    }
}
