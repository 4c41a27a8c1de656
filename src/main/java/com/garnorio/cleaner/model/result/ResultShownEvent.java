package com.garnorio.cleaner.model.result;

/**
 * RxBus event. A result screen was shown: Home offers the back-from-result interstitial on its
 * next resume.
 */
public class ResultShownEvent {}
