/*
 * Three levels declared in the order HEALTH, HEAVY, LAG, which fixes their ordinals.
 */
package com.garnorio.cleaner.model;

public enum HEALTH_LEVEL {
    HEALTH, HEAVY, LAG
}
