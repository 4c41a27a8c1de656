package com.sydetec.ad.view;

/**
 * A view that asks for an ad and shows it.
 */
public interface AdContainer extends NativeAdView {
}
