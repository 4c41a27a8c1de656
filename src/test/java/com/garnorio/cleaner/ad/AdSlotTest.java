package com.garnorio.cleaner.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.garnorio.billing.BillingPrefs;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.view.ResultAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sydetec.ad.AdSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An ad slot as the screens hold it (AdViewStub → placement → AdManager → the loader chain), in
 * the app started through OptimizeApplication.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdSlotTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdSetupTest.awaitBackground();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @After
    public void answerNoFill() {
        MobileAds.setStandInAnswer(MobileAds.ANSWER_NO_FILL);
        AdSettings.setStandInFill(false);
        com.sydetec.ad.cache.NativeAdCache.getInstance().clear();
        // BillingPrefs keeps its preferences across the tests of this process.
        BillingPrefs.setYearlySubscribed(false);
    }

    private AdViewStub showResultSlot() {
        AdViewStub stub = new AdViewStub(activity);
        activity.setContentView(stub);
        stub.setAdPlaceName("AD_RESULT");
        stub.show();
        AppDriver.idle(10000);
        return stub;
    }

    @Test
    public void resultSlotShowsTheLoadedAd() throws Exception {
        MobileAds.setStandInAnswer(MobileAds.ANSWER_AD);
        AdViewStub stub = showResultSlot();
        ResultAdView adView = (ResultAdView) stub.getChildAt(0);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("AdMob DEBUG", ((TextView) adView.findViewById(R.id.ad_title)).getText().toString());
        AppDriver.screenshot(activity, "ad_result_slot");
    }

    @Test
    public void failedNetworkFallsBackToTheNextAndAllFailedHidesTheSlot() {
        AdSettings.setStandInFill(true);
        AdViewStub stub = showResultSlot();
        View fbView = stub.findViewById(R.id.ad_fb);
        assertEquals(View.VISIBLE, fbView.getVisibility());
        TextView fbTitle = (TextView) fbView.findViewById(R.id.ad_title);
        assertEquals("Facebook FB_PLACEMENT_ID_AD_RESULT", fbTitle.getText().toString());

        AdSettings.setStandInFill(false);
        com.sydetec.ad.cache.NativeAdCache.getInstance().clear();
        assertEquals(View.GONE, showResultSlot().getChildAt(0).getVisibility());
    }

    @Test
    public void noAdsForBuyersOrForSlotsThatRemoteConfigTurnsOff() throws Exception {
        assertTrue(AdManager.isAdAllowed("AD_RESULT"));

        Field field = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        values.put("AD_RESULT_enable", "false");
        try {
            assertFalse(AdManager.isAdAllowed("AD_RESULT"));
            assertTrue(AdManager.isAdAllowed("AD_EXIT"));
        } finally {
            values.remove("AD_RESULT_enable");
        }

        BillingPrefs.setYearlySubscribed(true);
        assertFalse(AdManager.isAdAllowed("AD_RESULT"));
        View card = LayoutInflater.from(activity).inflate(R.layout.include_install, null);
        AdViewStub stub = (AdViewStub) card.findViewById(R.id.ad_view_stub);
        assertEquals(View.GONE, stub.getVisibility());
        assertEquals(0, stub.getChildCount());
    }
}
