package com.sydetec.ad.entity.strategy;

/**
 * An ad from one network.
 */
public interface Ad {
    void destroy();
}
