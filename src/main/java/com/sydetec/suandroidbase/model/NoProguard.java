package com.sydetec.suandroidbase.model;

/**
 * Marks a class whose members a shrinker must keep, as they are read by reflection (Gson).
 */
public interface NoProguard {
}
