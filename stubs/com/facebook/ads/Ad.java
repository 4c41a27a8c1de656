package com.facebook.ads;

/** Stand-in for Facebook Audience Network (see AdSettings): an ad. */
public interface Ad {
    void destroy();
}
