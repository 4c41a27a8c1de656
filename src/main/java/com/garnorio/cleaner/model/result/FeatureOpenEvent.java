package com.garnorio.cleaner.model.result;

/**
 * RxBus event. A feature screen was opened: Home requests the back-from-result interstitial.
 */
public class FeatureOpenEvent {}
