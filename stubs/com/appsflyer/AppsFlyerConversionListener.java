package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's conversion callback (not served).
 */
public interface AppsFlyerConversionListener {

    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
