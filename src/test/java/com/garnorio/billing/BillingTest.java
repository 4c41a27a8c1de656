package com.garnorio.billing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.model.result.RemoveAdsEvent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import org.junit.After;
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
 * The remove-ads picker and the purchase through the Play billing stand-in, which answers unpaid
 * unless the test sets it to sell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillingTest {

    private int removeAdsEvents;

    @Subscribe
    public void onRemoveAds(RemoveAdsEvent event) {
        removeAdsEvents++;
    }

    @After
    public void storeUnpaid() {
        IInAppBillingService.Stub.setSelling(null);
        // BillingPrefs keeps its preferences across the tests of this process.
        BillingPrefs.setMonthlySubscribed(false);
        BillingPrefs.setYearlySubscribed(false);
    }

    private BillingActivity openPicker() throws Exception {
        return (BillingActivity) AppDriver.start(new Intent(AppDriver.app(), BillingActivity.class));
    }

    /** Buys through the store as a user would: the buy intent the app starts, then its result. */
    private void completePurchase(Activity picker) throws Exception {
        ShadowActivity.IntentSenderRequest request = shadowOf(picker).getLastIntentSenderRequest();
        assertNotNull(request);
        request.send();
        Intent store = AppDriver.nextStarted();
        shadowOf(picker).callOnActivityResult(request.requestCode, Activity.RESULT_OK, store);
        AppDriver.idle(0);
    }

    @Test
    public void pickerShowsBothPlansAndTheUnpaidStoreLeavesAds() throws Exception {
        BillingActivity picker = openPicker();
        assertTrue(picker.findViewById(R.id.btn_yearly).isSelected());
        AppDriver.screenshot(picker, "billing");

        picker.findViewById(R.id.btn_monthly).performClick();
        assertTrue(picker.findViewById(R.id.btn_monthly).isSelected());
        assertFalse(picker.findViewById(R.id.btn_yearly).isSelected());
        TextView buy = (TextView) picker.findViewById(R.id.btn_remove_ads);
        assertEquals(picker.getString(R.string.billing_remove_ads_monthly), buy.getText().toString());

        buy.performClick();
        assertNull(shadowOf(picker).getLastIntentSenderRequest());
        assertFalse(AppPrefs.isPurchased());
        assertTrue(AdManager.isAdAllowed("AD_RESULT"));
    }

    @Test
    public void soldPurchaseIsRecordedAnnouncedAndStopsAds() throws Exception {
        RxBus.get().register(this);
        IInAppBillingService.Stub.setSelling(AppDriver.app());
        BillingActivity picker = openPicker();
        picker.findViewById(R.id.btn_monthly).performClick();
        picker.findViewById(R.id.btn_remove_ads).performClick();
        completePurchase(picker);
        RxBus.get().unregister(this);

        assertTrue(BillingPrefs.isMonthlySubscribed());
        assertFalse(BillingPrefs.isYearlySubscribed());
        assertEquals(1, removeAdsEvents);
        assertFalse(AdManager.isAdAllowed("AD_RESULT"));
    }

    @Test
    public void onlyAKnownSkuThatTheStoreSoldIsRecorded() throws Exception {
        BillingActivity picker = openPicker();
        shadowOf(picker).callOnActivityResult(1999, Activity.RESULT_CANCELED, null);

        IInAppBillingService.Stub.setSelling(AppDriver.app());
        picker.purchaseSku("lifetime_remove_ads");
        completePurchase(picker);
        assertFalse(AppPrefs.isPurchased());
        assertTrue(AdManager.isAdAllowed("AD_RESULT"));
    }
}
