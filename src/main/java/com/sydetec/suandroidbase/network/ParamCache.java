package com.sydetec.suandroidbase.network;

import java.util.Map;

/**
 * A fixed set of common request parameters that ApiClientBase uses instead of building them.
 */
public interface ParamCache<K, V> {

    Map<K, V> getParams();
}
