/*
 * Tests Home, reached through AppDriver.openHome or from launch, with one job per test. The jobs
 * are the score scan and boost, the shortcut and advanced-tab navigation, the drawer entries and
 * the dialogs they open, back handling for regular users and for subscribers, the upgrade check
 * against a local MockWebServer, and the ad paths with MobileAds set to answer with an ad. Most
 * assertions read the next started intent through AppDriver instead of launching it. tearDown
 * clears the api.base.url property and stops the server, so neither reaches later tests.
 */
package com.garnorio.cleaner.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.AboutActivity;
import com.garnorio.cleaner.activity.ExitActivity;
import com.garnorio.cleaner.activity.SettingActivity;
import com.garnorio.cleaner.activity.WebActivity;
import com.garnorio.cleaner.appmgr.AppManagerActivity;
import com.garnorio.cleaner.gameboost.GameBoostActivity;
import com.garnorio.cleaner.largefile.LargeFileActivity;
import com.garnorio.cleaner.notificationcleaner.NotificationManagerActivity;
import com.garnorio.cleaner.process.PhoneBoostActivity;
import com.garnorio.billing.BillingActivity;
import com.garnorio.billing.BillingPrefs;
import com.sydetec.applocker.activity.LockAppListActivity;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, each from the app's start: launcher, splash, Home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * Set only by the upgrade test; null in every other test, hence the check in tearDown.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // System properties live for the whole JVM, so an address left here would point later
        // tests at a stopped server.
        System.clearProperty("api.base.url");
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Searches the fragments added to the support fragment manager by type; instead of returning
     * null it fails the test, naming the missing tab.
     */
    private static Fragment tab(HomeActivity home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Returns null both when nothing was started and when the intent has no explicit component, so
     * callers can assert that nothing was opened.
     */
    private static String nextStartedClass() {
        Intent intent = AppDriver.nextStarted();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private static void drawer(HomeActivity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item's action as a tap would, including the navigation
        // listener, without opening the drawer; flags are 0.
        nav.getMenu().performIdentifierAction(itemId, 0);
        AppDriver.idle(100);
    }

    @Test
    public void homeTabScansThenTheBallBoostsAndOpensPhoneBoost() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        View homeTab = tab(home, HomeFragment.class).getView();
        TextView score = homeTab.findViewById(R.id.score);
        // The scan is given 4000 ms to finish before the score is read.
        AppDriver.idle(4000);
        int scanned = Integer.parseInt(score.getText().toString());
        // The score after the scan must fall between 30 and 49 inclusive.
        assertTrue("the scan lowers the score", scanned >= 30 && scanned < 50);
        assertEquals("the finished scan shows the advanced-tab guide",
                View.VISIBLE, home.findViewById(R.id.advanced_guide_view).getVisibility());
        AppDriver.screenshot(home, "home");

        homeTab.findViewById(R.id.optimize_button).performClick();
        // The boost started by the button is given 8000 ms before PhoneBoostActivity is expected.
        AppDriver.idle(8000);
        assertEquals(PhoneBoostActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void homeTabShortcutsOpenTheirFeatures() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        ViewGroup bottom = tab(home, HomeFragment.class).getView().findViewById(R.id.bottom_layout);
        AppDriver.idle(4000);
        // The first shortcut in the bottom layout must open phone boost.
        bottom.getChildAt(0).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void advancedTabRowsOpenTheirTools() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        ViewGroup rows = (ViewGroup) tab(home, AdvancedFragment.class).getView();
        String[] expected = {GameBoostActivity.class.getName(), LockAppListActivity.class.getName(),
                NotificationManagerActivity.class.getName(), LargeFileActivity.class.getName(),
                AppManagerActivity.class.getName(), BillingActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            // Row children are offset by one, so i = 0 taps child 1 and expects GameBoostActivity,
            // and i = 5 taps child 6 and expects BillingActivity.
            rows.getChildAt(i + 1).performClick();
            AppDriver.idle(100);
            assertEquals(expected[i], nextStartedClass());
        }
    }

    @Test
    public void drawerOpensRemoveAdsSettingsAboutShareAndRate() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        drawer(home, R.id.nav_billing);
        assertEquals(BillingActivity.class.getName(), nextStartedClass());
        drawer(home, R.id.nav_settings);
        Activity settings = AppDriver.followNext();
        assertTrue(settings instanceof SettingActivity);
        AppDriver.screenshot(settings, "settings");
        drawer(home, R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), nextStartedClass());

        drawer(home, R.id.nav_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put text containing the app's package name on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(home.getPackageName()));

        drawer(home, R.id.nav_rate_us);
        Dialog rate = ShadowDialog.getLatestDialog();
        View submit = rate.findViewById(R.id.btn_submit);
        // The submit button stays disabled until a star is chosen.
        assertTrue("submit waits for a rating", !submit.isEnabled());
        BaseRatingBar stars = rate.findViewById(R.id.rating_bar);
        ((ViewGroup) stars).getChildAt(3).performClick();
        // Submitting after tapping the fourth star (child index 3) must open WebActivity.
        submit.performClick();
        Intent feedback = AppDriver.nextStarted();
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        // Only created, never started or resumed, so back is pressed before the page finished
        // setting up; the activity must still finish.
        Activity notYetLoaded = Robolectric.buildActivity(WebActivity.class, feedback).create().get();
        notYetLoaded.onBackPressed();
        assertTrue("back before the page's fragment lands leaves the page", notYetLoaded.isFinishing());

        // A link on the page to a scheme that no installed app opens is passed over.
        Activity page = Robolectric.buildActivity(WebActivity.class, feedback).setup().get();
        AppDriver.idle(100);
        WebView web = page.findViewById(R.id.web_view);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, which is the case the page's WebViewClient must handle for this
        // market link.
        shadowOf(home.getApplication()).checkActivities(true);
        // Returning true means the WebView does not load the URL.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, "market://details?id=com.example.none"));

        // Turned, the page still holds one web view.
        ActivityController<WebActivity> turned = Robolectric.buildActivity(WebActivity.class, feedback).setup();
        // recreate tears the activity down and builds it again, as a configuration change does;
        // the content view must then hold exactly one child.
        turned.recreate();
        AppDriver.idle(100);
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.content_view)).getChildCount());
    }

    @Test
    public void shareToFacebookOpensTheSdkDialogAndToMessengerWithNoMessengerShowsTheToast() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        drawer(home, R.id.nav_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_facebook).performClick();
        // The first share button must start the SDK activity whose class is named here.
        assertEquals("com.facebook.FacebookActivity", nextStartedClass());

        drawer(home, R.id.nav_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_messenger).performClick();
        // With no messaging app installed, nothing starts and the no-messenger toast is shown
        // instead.
        assertNull(nextStartedClass());
        assertEquals(home.getString(R.string.toast_no_messenger), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToTheExitScreenWhoseButtonClosesHome() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        home.onBackPressed();
        Activity exit = AppDriver.followNext();
        assertTrue(exit instanceof ExitActivity);
        exit.findViewById(R.id.btn_exit).performClick();
        // The exit button must start HomeActivity again and finish the exit screen.
        Intent closeHome = AppDriver.nextStarted();
        assertEquals(HomeActivity.class.getName(), closeHome.getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backTwiceQuitsForBuyers() throws Exception {
        // The subscription flag is reset in finally, so it is cleared even when an assertion
        // fails.
        BillingPrefs.setYearlySubscribed(true);
        try {
            HomeActivity home = (HomeActivity) AppDriver.openHome();
            home.onBackPressed();
            // For a subscriber the first back starts nothing and leaves Home open; the second back
            // finishes it.
            assertNull(AppDriver.nextStarted());
            assertTrue(!home.isFinishing());
            home.onBackPressed();
            assertTrue(home.isFinishing());
        } finally {
            BillingPrefs.setYearlySubscribed(false);
        }
    }

    @Test
    public void upgradeCheckShowsTheServersUpgrade() throws Exception {
        server = new MockWebServer();
        // MockWebServer serves enqueued responses in order; this single response answers the first
        // request.
        server.enqueue(new MockResponse().setBody("{\"title\":\"Version 2\",\"description\":\"Faster cleaning\","
                + "\"priority\":\"HIGH\",\"versionCode\":999,\"url\":\"https://example.invalid\"}"));
        server.start();
        // server.url("/") gives the local base address, which the app is expected to read from
        // this property for its API calls.
        System.setProperty("api.base.url", server.url("/").toString());
        AppDriver.openHome();
        // takeRequest blocks until the app's request arrives; its path must begin with
        // /upgrade?language=.
        assertTrue(server.takeRequest().getPath().startsWith("/upgrade?language="));
        Dialog dialog = null;
        // Polls at most 50 times, each with a 50 ms real sleep and 50 ms of idling, because the
        // response comes back on a network thread; the loop stops as soon as an UpgradeDialog is
        // found.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(50);
            AppDriver.idle(50);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // Keeps the last UpgradeDialog among the shown dialogs, or the previous value if
                // none matches.
                dialog = shown instanceof com.garnorio.cleaner.upgrade.UpgradeDialog ? shown : dialog;
            }
        }
        assertNotNull(dialog);
        assertEquals("Version 2", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aLoadedSplashAdShowsBeforeHome() throws Exception {
        // Set to answer with an ad and restored to no fill in finally, so the setting cannot leak
        // into later tests.
        com.google.android.gms.ads.MobileAds.setStandInAnswer(com.google.android.gms.ads.MobileAds.ANSWER_AD);
        try {
            AppDriver.launch();
            AppDriver.idle(2000);
            Activity splashAd = AppDriver.followNext();
            assertTrue(splashAd instanceof com.garnorio.cleaner.activity.SplashAdActivity);
            // The splash ad screen is given 5500 ms, after which following the next activity must
            // reach Home.
            AppDriver.idle(5500);
            assertTrue(AppDriver.followNext() instanceof HomeActivity);
        } finally {
            com.google.android.gms.ads.MobileAds.setStandInAnswer(com.google.android.gms.ads.MobileAds.ANSWER_NO_FILL);
        }
    }

    @Test
    public void backFromAResultCoversHomeWhileTheInterstitialShows() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.openHome();
        AppDriver.idle(4000);
        // The ad answer is switched on only after Home's 4000 ms scan.
        com.google.android.gms.ads.MobileAds.setStandInAnswer(com.google.android.gms.ads.MobileAds.ANSWER_AD);
        try {
            ViewGroup bottom = tab(home, HomeFragment.class).getView().findViewById(R.id.bottom_layout);
            bottom.getChildAt(0).performClick();
            assertEquals(PhoneBoostActivity.class.getName(), nextStartedClass());
            // Starts the phone boost result screen directly with a 20% result.
            com.garnorio.cleaner.result.ResultActivity.startPhoneBoost(home, "20% of memory freed", "20%");
            AppDriver.followNext();
            AppDriver.idle(1000);

            // Coming back to Home from a result must open LoadingInterstitialActivity.
            AppDriver.comeBackTo(home);
            Activity loading = AppDriver.followNext();
            assertTrue(loading instanceof LoadingInterstitialActivity);
            AppDriver.idle(2000);
            // After 2000 ms a new intent for LoadingInterstitialActivity is sent, and delivering
            // it to the loading screen must make it finish.
            Intent clearTop = AppDriver.nextStarted();
            assertEquals(LoadingInterstitialActivity.class.getName(), clearTop.getComponent().getClassName());
            AppDriver.deliver(loading, clearTop);
            assertTrue(loading.isFinishing());
            // Reads Home's private interstitialAd field by reflection; isLoaded being false shows
            // the ad was used.
            java.lang.reflect.Field ad = HomeActivity.class.getDeclaredField("interstitialAd");
            ad.setAccessible(true);
            assertFalse("the interstitial was shown", ((com.google.android.gms.ads.InterstitialAd) ad.get(home)).isLoaded());

            AppDriver.comeBackTo(home);
            // A second return to Home must start nothing, since only one result was shown.
            assertNull("one result, one interstitial", AppDriver.nextStarted());
        } finally {
            com.google.android.gms.ads.MobileAds.setStandInAnswer(com.google.android.gms.ads.MobileAds.ANSWER_NO_FILL);
        }
    }
}
