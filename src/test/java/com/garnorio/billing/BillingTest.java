/*
 * Drives the app through Robolectric with AppDriver, opening screens and tapping the remove-ads
 * buttons as a user would. A purchase is completed by sending the recorded intent-sender request
 * and feeding its result back to the picker. The store's selling state and the ad answer are
 * static switches on IInAppBillingService.Stub and MobileAds, reset around every test. The test
 * object subscribes to RxBus itself to count RemoveAdsEvent posts.
 */
package com.garnorio.billing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.home.HomeActivity;
import com.garnorio.cleaner.result.ResultActivity;
import com.google.android.gms.ads.MobileAds;
import com.garnorio.cleaner.model.result.RemoveAdsEvent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remove-ads picker, opened from the app's start (Home's drawer), and the purchase through the
 * Play billing stand-in, which answers unpaid unless the test sets it to sell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillingTest {

    /**
     * JUnit makes a new instance for each test, so the count starts at zero. It only grows while
     * the instance is registered on RxBus.
     */
    private int removeAdsEvents;

    @Subscribe
    public void onRemoveAds(RemoveAdsEvent event) {
        removeAdsEvents++;
    }

    /**
     * This runs both before and after each test, so a test that sets the store to sell or ads to
     * fill cannot carry that setting into the next test.
     */
    @Before
    @After
    public void storeUnpaid() {
        IInAppBillingService.Stub.setSelling(null);
        MobileAds.setStandInAnswer(MobileAds.ANSWER_NO_FILL);
        // BillingPrefs keeps its preferences across the tests of this process, so each test starts unpaid.
        BillingPrefs.setMonthlySubscribed(false);
        BillingPrefs.setYearlySubscribed(false);
    }

    /** Home's drawer: its remove-ads item opens the picker. */
    private static BillingActivity openPicker(HomeActivity home) throws Exception {
        NavigationView nav = (NavigationView) home.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.nav_billing, 0);
        // Gives the click's work 100 ms of looper time before the picker's start request is
        // followed.
        AppDriver.idle(100);
        return (BillingActivity) AppDriver.followNext();
    }

    private static ImageView drawerHeader(HomeActivity home) {
        NavigationView nav = (NavigationView) home.findViewById(R.id.navigation_view);
        return (ImageView) nav.getHeaderView(0).findViewById(R.id.background);
    }

    /** Buys through the store as a user would: the buy intent the app starts, then its result. */
    private void completePurchase(Activity picker) throws Exception {
        // The app starts the store's buy flow through an intent sender. Sending it lets
        // nextStarted pick up the intent it opens, which is then returned as RESULT_OK data, as
        // when the store hands control back.
        ShadowActivity.IntentSenderRequest request = shadowOf(picker).getLastIntentSenderRequest();
        assertNotNull(request);
        request.send();
        Intent store = AppDriver.nextStarted();
        shadowOf(picker).callOnActivityResult(request.requestCode, Activity.RESULT_OK, store);
        AppDriver.idle(0);
    }

    @Test
    public void pickerShowsBothPlansAndTheUnpaidStoreLeavesAds() throws Exception {
        BillingActivity picker = openPicker((HomeActivity) AppDriver.openHome());
        // The yearly plan is the one selected when the picker opens.
        assertTrue(picker.findViewById(R.id.btn_yearly).isSelected());
        AppDriver.screenshot(picker, "billing");

        picker.findViewById(R.id.btn_monthly).performClick();
        assertTrue(picker.findViewById(R.id.btn_monthly).isSelected());
        assertFalse(picker.findViewById(R.id.btn_yearly).isSelected());
        TextView buy = (TextView) picker.findViewById(R.id.btn_remove_ads);
        assertEquals(picker.getString(R.string.billing_remove_ads_monthly), buy.getText().toString());

        buy.performClick();
        // With the store not selling, tapping buy starts no buy flow, so nothing is recorded and
        // result ads stay allowed.
        assertNull(shadowOf(picker).getLastIntentSenderRequest());
        assertFalse(AppPrefs.isPurchased());
        assertTrue(AdManager.isAdAllowed("AD_RESULT"));
    }

    @Test
    public void soldPurchaseIsRecordedAndTheHeaderCardAndAdsChange() throws Exception {
        RxBus.get().register(this);
        IInAppBillingService.Stub.setSelling(AppDriver.app());
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        // Set after Home is open, so only screens opened from here on get an ad answer.
        MobileAds.setStandInAnswer(MobileAds.ANSWER_AD);
        assertFalse(drawerHeader(home).getDrawable() instanceof BitmapDrawable);
        // The remove-ads card shows on every fourth result screen (remote config default gap).
        View tipCard = null;
        // Opens up to four result screens and stops at the first one whose tip card is visible.
        // With a gap of four, four openings are enough.
        for (int i = 0; i < 4 && (tipCard == null || tipCard.getVisibility() != View.VISIBLE); i++) {
            ResultActivity.startJunkClean(home, "1.2 GB", "1.2 GB");
            tipCard = AppDriver.followNext().findViewById(R.id.tip_card);
        }
        assertEquals(View.VISIBLE, tipCard.getVisibility());

        tipCard.findViewById(R.id.action).performClick();
        BillingActivity picker = (BillingActivity) AppDriver.followNext();
        picker.findViewById(R.id.btn_monthly).performClick();
        picker.findViewById(R.id.btn_remove_ads).performClick();
        completePurchase(picker);
        // Unregistered right after the purchase, so removeAdsEvents counts only what that purchase
        // posted, and 1 means exactly one event.
        RxBus.get().unregister(this);

        assertTrue(BillingPrefs.isMonthlySubscribed());
        assertFalse(BillingPrefs.isYearlySubscribed());
        assertEquals(1, removeAdsEvents);
        assertTrue("the drawer header shows the bought state", drawerHeader(home).getDrawable() instanceof BitmapDrawable);
        // The card on the result screen that is already open must hide itself as well, not only
        // the cards on new screens.
        assertEquals(View.GONE, tipCard.getVisibility());
        assertFalse(AdManager.isAdAllowed("AD_RESULT"));
        ResultActivity.startJunkClean(home, "0.4 GB", "0.4 GB");
        Activity nextResult = AppDriver.followNext();
        // 10 s of looper time lets any delayed ad load run, so GONE means that no ad came at all.
        AppDriver.idle(10000);
        assertEquals(View.GONE, nextResult.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void eachKnownSkuThatTheStoreSoldIsRecordedAndAnUnknownOneIsNot() throws Exception {
        BillingActivity picker = (BillingActivity) AppDriver.start(new Intent(AppDriver.app(), BillingActivity.class));
        IInAppBillingService.Stub.setSelling(AppDriver.app());
        // This SKU is not recorded even when the store sells it, so nothing is marked bought and
        // ads stay allowed.
        picker.purchaseSku("lifetime_remove_ads");
        completePurchase(picker);
        assertFalse(AppPrefs.isPurchased());
        assertTrue(AdManager.isAdAllowed("AD_RESULT"));

        // These strings must be the exact IDs that the app records for each plan.
        picker.purchaseSku("monthly_subscriprtion1.99");
        completePurchase(picker);
        assertTrue(BillingPrefs.isMonthlySubscribed());
        picker.purchaseSku("yearly_subscription6.99");
        completePurchase(picker);
        assertTrue(BillingPrefs.isYearlySubscribed());
    }
}
