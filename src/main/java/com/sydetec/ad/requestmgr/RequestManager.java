package com.sydetec.ad.requestmgr;

import com.sydetec.ad.DcNativeAd;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks the state of each ad request, so callers can ask whether a slot is loading or has an ad.
 */
public class RequestManager {

    public enum RequestState {
        NULL, LOADING, LOADED
    }

    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<DcNativeAd, RequestState> states = new WeakHashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateState(DcNativeAd ad, RequestState state) {
        states.put(ad, state);
    }

    public synchronized void remove(DcNativeAd ad) {
        states.remove(ad);
    }

    /** Whether a request for the slot is loading now. */
    public synchronized boolean isRequesting(String placementId) {
        return find(placementId, RequestState.LOADING) != null;
    }

    /** Whether a request for the slot holds a loaded ad. */
    public synchronized boolean hasAd(String placementId) {
        for (Map.Entry<DcNativeAd, RequestState> entry : states.entrySet()) {
            if (entry.getValue() == RequestState.LOADED && entry.getKey().getPlacementId().equals(placementId)
                    && entry.getKey().isAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    private DcNativeAd find(String placementId, RequestState state) {
        for (Map.Entry<DcNativeAd, RequestState> entry : states.entrySet()) {
            if (entry.getValue() == state && entry.getKey().getPlacementId().equals(placementId)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
