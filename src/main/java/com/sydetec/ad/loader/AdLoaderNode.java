package com.sydetec.ad.loader;

import com.sydetec.ad.listener.AdListener;

/**
 * One node of the loader chain.
 */
public interface AdLoaderNode {

    void load(AdListener adListener);

    String getLoaderName();

    void destroy();
}
