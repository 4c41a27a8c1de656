package com.sydetec.ad.view;

import com.sydetec.ad.request.AdRequest;

/**
 * A view that asks for an ad and shows it.
 */
public interface AdContainer extends AdRequest {
}
