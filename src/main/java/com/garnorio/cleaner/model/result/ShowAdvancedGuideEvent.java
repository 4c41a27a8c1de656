package com.garnorio.cleaner.model.result;

/**
 * RxBus event. The home scan finished: Home shows the advanced-tab guide once.
 */
public class ShowAdvancedGuideEvent {}
