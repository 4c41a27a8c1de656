/*
 * Drives the result screen's ad slot through the app's real screens. Each ad network is steered by
 * the answers set on MobileAds and AdSettings before the result screen opens. One test fills AdMob
 * with an image and checks the title and cover inside the ResultAdView. Another lets only Facebook
 * fill and then lets nothing fill, and a third checks the rules that keep a slot empty. The
 * answers, the native ad cache and the yearly subscription flag are put back after each test,
 * since they outlive a single test in the same process.
 */
package com.garnorio.cleaner.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.garnorio.billing.BillingPrefs;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.view.ResultAdView;
import com.garnorio.cleaner.result.ResultActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sydetec.ad.AdSetupTest;
import com.sydetec.imageloader.ImageLoaderTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An ad slot as the screens hold it (AdViewStub → placement → AdManager → the loader chain), from
 * the app's start to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdSlotTest {

    /**
     * Runs after every test so the next one starts with both networks answering no fill, no ad
     * image and an empty cache. Without it, an ad loaded here could turn up in a later test.
     */
    @After
    public void answerNoFill() {
        MobileAds.setStandInAnswer(MobileAds.ANSWER_NO_FILL);
        MobileAds.setStandInImage(null);
        AdSettings.setStandInFill(false);
        com.sydetec.ad.cache.NativeAdCache.getInstance().clear();
        // BillingPrefs keeps its preferences across the tests of this process.
        BillingPrefs.setYearlySubscribed(false);
    }

    /** A junk clean's result screen, opened from Home. */
    private static Activity openResult(Activity home) throws Exception {
        ResultActivity.startJunkClean(home, "1.2 GB", "1.2 GB");
        Activity result = AppDriver.followNext();
        // Idles ten seconds of the main looper so the loader chain can try its networks and settle
        // before the slot is inspected.
        AppDriver.idle(10000);
        return result;
    }

    @Test
    public void resultScreenShowsTheLoadedAdWithItsImageInItsSlot() throws Exception {
        Activity home = AppDriver.openHome();
        // Waits on AdSetupTest.awaitBackground before the answers below are changed.
        AdSetupTest.awaitBackground();
        // A 20 by 20 image of one colour, so the cover's centre pixel can be red only if the cover
        // was loaded from this file.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File image = new File(home.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI of the written PNG is the image that a filled AdMob ad carries.
        MobileAds.setStandInImage(Uri.fromFile(image).toString());
        MobileAds.setStandInAnswer(MobileAds.ANSWER_AD);
        Activity result = openResult(home);
        View slot = result.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, slot.getVisibility());
        View adView = ((ViewGroup) slot).getChildAt(0);
        assertTrue(adView instanceof ResultAdView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The title shows that AdMob, not Facebook, filled the slot.
        assertEquals("AdMob DEBUG", ((TextView) slot.findViewById(R.id.ad_title)).getText().toString());
        Drawable cover = ImageLoaderTest.awaitDrawable((ImageView) slot.findViewById(R.id.ad_cover));
        assertEquals(Color.RED, ImageLoaderTest.centerPixel(cover));
        AppDriver.screenshot(result, "result_with_ad");
    }

    @Test
    public void failedNetworkFallsBackToTheNextAndAllFailedHidesTheSlot() throws Exception {
        Activity home = AppDriver.openHome();
        AdSetupTest.awaitBackground();
        // Facebook fills while AdMob still answers no fill from the last reset, so only a fall
        // back to Facebook can fill the slot.
        AdSettings.setStandInFill(true);
        View fbView = openResult(home).findViewById(R.id.ad_fb);
        assertEquals(View.VISIBLE, fbView.getVisibility());
        TextView fbTitle = (TextView) fbView.findViewById(R.id.ad_title);
        assertEquals("Facebook FB_PLACEMENT_ID_AD_RESULT", fbTitle.getText().toString());

        AdSettings.setStandInFill(false);
        // The cache is cleared as well, so the second result screen asks the networks again
        // instead of reusing what the first one loaded.
        com.sydetec.ad.cache.NativeAdCache.getInstance().clear();
        ViewGroup slot = (ViewGroup) openResult(home).findViewById(R.id.ad_view);
        // With every network failing, the slot's ad view is hidden.
        assertEquals(View.GONE, slot.getChildAt(0).getVisibility());
    }

    @Test
    public void noAdsForBuyersOrForSlotsThatRemoteConfigTurnsOff() throws Exception {
        assertTrue(AdManager.isAdAllowed("AD_RESULT"));

        // Reaches the defaults map of FirebaseRemoteConfig by reflection so a slot's switch can be
        // set without a fetch. The key is the slot name followed by "_enable".
        Field field = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        values.put("AD_RESULT_enable", "false");
        try {
            assertFalse(AdManager.isAdAllowed("AD_RESULT"));
            // Only the switched slot is turned off; AD_EXIT keeps its ads.
            assertTrue(AdManager.isAdAllowed("AD_EXIT"));
        } finally {
            // Removed in finally so the switch cannot leak into other tests when an assertion
            // fails.
            values.remove("AD_RESULT_enable");
        }

        // A yearly subscription turns off the slot; the After method clears the flag again.
        BillingPrefs.setYearlySubscribed(true);
        assertFalse(AdManager.isAdAllowed("AD_RESULT"));
        // Inflating a layout that holds an AdViewStub shows that, for a buyer, the stub hides
        // itself and adds no child view.
        View card = LayoutInflater.from(AppDriver.app()).inflate(R.layout.include_install, null);
        AdViewStub stub = (AdViewStub) card.findViewById(R.id.ad_view_stub);
        assertEquals(View.GONE, stub.getVisibility());
        assertEquals(0, stub.getChildCount());
    }
}
