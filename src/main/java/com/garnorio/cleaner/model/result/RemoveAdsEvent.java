package com.garnorio.cleaner.model.result;

/**
 * RxBus event. The purchase of remove-ads completed: the drawer header and the result screen's
 * remove-ads card update.
 */
public class RemoveAdsEvent {}
