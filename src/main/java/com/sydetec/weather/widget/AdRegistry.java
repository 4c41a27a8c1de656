package com.sydetec.weather.widget;

import com.sydetec.ad.AdItem;

/**
 * Where the host app plugs in the ads of the weather screen: the placement for an ad name, and
 * whether that ad may show. Without a provider no ad shows.
 */
public class AdRegistry {

    public interface AdProvider {
        AdItem loadAd(String key);

        boolean isAdEnabled(String key);
    }

    public abstract static class BaseAdProvider implements AdProvider {
    }

    private static AdProvider provider;

    public static void setProvider(AdProvider adProvider) {
        provider = adProvider;
    }

    public static AdItem getAd(String adName) {
        return provider != null ? provider.loadAd(adName) : null;
    }

    public static boolean isAdAllowed(String adName) {
        return provider != null && provider.isAdEnabled(adName);
    }
}
