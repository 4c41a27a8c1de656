/*
 * Builds URLs for the network layer. It supplies the API base URL, which a system property can
 * replace, adds the shared common query parameters to a URL, and gives the store link used when
 * sharing.
 */
package com.garnorio.cleaner.net;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.model.CleanerShareModel;
import com.garnorio.cleaner.model.IModel;
import com.sydetec.suandroidbase.network.ApiClientBase;

import java.util.Map;

public class UrlHelper {

    /**
     * The system property "api.base.url" points the app at another server, such as one on this
     * machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "https://api.service.example/");
    }

    public static String appendCommonParams(@NonNull String url) {
        // Parses and rebuilds the URL so that each common parameter is encoded and added after any
        // query the URL already has; a key that is already present is added a second time, not
        // replaced.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> item : ApiClientBase.getCommonParams(OptimizeApplication.getAppContext()).entrySet()) {
            builder.appendQueryParameter(item.getKey(), item.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Only a CleanerShareModel has a link, which is the store page for this app's own package
     * name. Any other model, and a null model, yields null, so callers must handle a missing link.
     */
    public static String getShareLink(IModel model) {
        if (model instanceof CleanerShareModel) {
            return "http://play.google.com/store/apps/details?id=" + OptimizeApplication.getAppContext().getPackageName();
        }
        return null;
    }
}
