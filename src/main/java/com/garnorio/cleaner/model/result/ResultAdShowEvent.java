package com.garnorio.cleaner.model.result;

/**
 * RxBus event. The result screen's ad slot is about to show.
 */
public class ResultAdShowEvent {}
