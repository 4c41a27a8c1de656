/*
 * Loads a DcNativeAd for an AdItem whose placements are tried in order. Answers set on MobileAds
 * and Appnext decide whether each network fills, fails or stays silent. load attaches a listener
 * that keeps the last error and starts the chain, and idle lets the looper run it. After each test
 * both networks are set back to no fill. The last test sets no answers and expects a no-fill
 * error.
 */
package com.sydetec.ad;

import com.appnext.base.Appnext;
import com.garnorio.cleaner.AppDriver;
import com.google.android.gms.ads.MobileAds;
import com.sydetec.ad.cache.NativeAdCache;
import com.sydetec.ad.placement.AMPlacement;
import com.sydetec.ad.placement.AppnextPlacement;
import com.sydetec.ad.placement.FacebookPlacement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A slot's loader chain, as the app starts it (DcAdNetWork.init from OptimizeApplication): each
 * network in turn, the next one on an error or a timeout, the loaded ad in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderChainTest {

    /**
     * One-element array so the anonymous listener can store into it; each test gets a new
     * instance, so it starts null.
     */
    private final AdError[] error = new AdError[1];

    @After
    public void answerNoFill() {
        // Resets both networks so one test's answers don't carry into the next.
        MobileAds.setStandInAnswer(MobileAds.ANSWER_NO_FILL);
        Appnext.setStandInFill(false);
    }

    private DcNativeAd load(AdItem item, boolean cache) {
        DcNativeAd ad = new DcNativeAd(AppDriver.app(), item);
        ad.setCacheEnabled(cache);
        ad.setAdListener(new EmptyAdListener() {
            @Override
            public void onAdLoadError(DcNativeAd ad, AdError adError) {
                error[0] = adError;
            }
        });
        ad.loadAd();
        return ad;
    }

    @Test
    public void errorFallsBackToTheNextNetwork() {
        // Only AdMob is told to answer with an ad, so a loaded AdMob ad shows the chain went past
        // the two placements before it.
        MobileAds.setStandInAnswer(MobileAds.ANSWER_AD);
        DcNativeAd ad = load(new AdItem("AD_TEST",
                new FacebookPlacement.Builder("AD_TEST").setPlacement("FB_PLACEMENT_ID_AD_TEST").build(),
                new AppnextPlacement.Builder("AD_TEST").setPlacement("an-1").build(),
                new AMPlacement.Builder("AD_TEST").setPlacement("am-1").build()), false);
        // Ten seconds of looper time covers the earlier networks failing one after another.
        AppDriver.idle(10000);
        assertTrue(ad.isAdLoaded());
        assertEquals("admob", ad.getAdSource());
        assertEquals("AdMob am-1", ad.getAdTitle());
    }

    @Test
    public void timeoutFallsBackAndTheLoadedAdIsCached() {
        // With this answer AdMob never replies, so only its 500 ms timeout moves the chain on to
        // Appnext.
        MobileAds.setStandInAnswer(MobileAds.ANSWER_NONE);
        Appnext.setStandInFill(true);
        AdItem item = new AdItem("AD_TEST",
                new AMPlacement.Builder("AD_TEST").setPlacement("am-1").setTimeOut(500).build(),
                new AppnextPlacement.Builder("AD_TEST").setPlacement("an-1").setCacheEnable(true).build());
        item.setCacheUniqueId("AD_TEST@0");
        DcNativeAd ad = load(item, true);
        // At 400 ms the 500 ms timeout has not fired; by 600 ms it has and Appnext has filled.
        AppDriver.idle(400);
        assertFalse(ad.isAdLoaded());
        AppDriver.idle(200);
        assertTrue(ad.isAdLoaded());
        assertEquals("appnext", ad.getAdSource());
        // The slot name returns the very same instance that loaded.
        assertSame(ad, DcNativeAd.getCachedAd("AD_TEST"));
    }

    @Test
    public void lastErrorIsReportedAndNothingCached() {
        // Empties the cache so an ad cached by another test cannot pass or spoil the null check.
        NativeAdCache.getInstance().clear();
        DcNativeAd ad = load(new AdItem("AD_TEST",
                new AppnextPlacement.Builder("AD_TEST").setPlacement("an-1").setCacheEnable(true).build(),
                new AMPlacement.Builder("AD_TEST").setPlacement("am-1").setCacheEnable(true).build()), true);
        AppDriver.idle(10000);
        assertFalse(ad.isAdLoaded());
        assertNotNull(error[0]);
        // The reported error is the last network's, AdMob's no fill.
        assertEquals(MobileAds.ANSWER_NO_FILL, error[0].getCode());
        assertNull(DcNativeAd.getCachedAd("AD_TEST"));
    }
}
