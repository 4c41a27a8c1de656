package com.sydetec.ad.view;

/**
 * A view that is told which ad slot it shows.
 */
public interface AdPlaceView {

    void setAdPlace(String adPlace);
}
