/*
 * Launches the app and checks what ad set-up leaves behind, waiting on the ad SDK's
 * BackgroundExecutor with awaitBackground. The second test serves a Base64 placement config from
 * MockWebServer and puts an index naming its URL under the remote config key. It then triggers an
 * update and checks that the stored index and the slot's placements have changed.
 */
package com.sydetec.ad;

import android.text.TextUtils;

import android.util.Base64;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.ad.AdManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sydetec.ad.cloudconfig.AdConfigManager;
import com.sydetec.ad.cloudconfig.AdPlacementFactory;
import com.sydetec.ad.util.AdHelper;
import com.sydetec.ad.placement.AppnextPlacement;
import com.sydetec.ad.placement.BasePlacement;
import com.sydetec.ad.util.storage.AdIdStore;
import com.sydetec.ad.util.storage.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ad set-up at the app's start (OptimizeApplication → DcAdNetWork.init): the networks start,
 * the advertising id is stored, and the bundled placement config is read in the background; later
 * a new config named by remote config is downloaded and its placements replace the slot's.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSetupTest {

    /** Waits for the ad SDK's background work queued so far (preload, download). */
    public static void awaitBackground() throws InterruptedException {
        final CountDownLatch backgroundDone = new CountDownLatch(1);
        // The latch opens when this marker task runs; the wait fails if that takes over 10
        // seconds.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                backgroundDone.countDown();
            }
        });
        assertTrue(backgroundDone.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void appStartSetsUpTheAdNetworks() throws Exception {
        AppDriver.launch();
        awaitBackground();

        assertTrue(DcAdNetWork.getInstance().isInited());
        assertEquals(AppDriver.app(), DcAdNetWork.getInstance().getAppContext());
        // A non-empty stored id shows the advertising id was saved.
        assertFalse(TextUtils.isEmpty(AdHelper.getStoredId(AppDriver.app())));
        // The bundled config names no placements, so every slot keeps AdManager's built-in ones.
        assertEquals(0, AdPlacementFactory.create("AD_RESULT").length);
    }

    @Test
    public void remoteIndexDownloadsNewPlacements() throws Exception {
        AppDriver.launch();
        awaitBackground();
        // Fetched before the update so the slot's group already exists with its built-in
        // placements, which the update must replace.
        AdManager.getInstance().getAdGroup("AD_RESULT");

        // Index 7 with a single APPNEXT placement for AD_RESULT.
        String config = "{\"index\":\"7\",\"placements\":[{\"adName\":\"AD_RESULT\","
                + "\"platform\":\"APPNEXT\",\"placementId\":\"an-result\"}]}";
        MockWebServer server = new MockWebServer();
        // The served body is the Base64 of the JSON above.
        server.enqueue(new MockResponse().setBody(Base64.encodeToString(config.getBytes("UTF-8"), Base64.DEFAULT)));
        server.start();
        // The defaults map is private, so it is written by reflection to give the key a value.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        // downloadUrl points at the mock server; minVersion is 1 and pkg is the app's package.
        values.put("REMOTE_KEY_ADS_INDEX", "{\"index\":\"7\",\"minVersion\":1,\"pkg\":\"com.garnorio.cleaner\","
                + "\"downloadUrl\":\"" + server.url("/ads.data") + "\"}");
        try {
            AdConfigManager.getInstance().update(new AdConfigManager.RemoteKeyBuilder().setKey("REMOTE_KEY_ADS_INDEX"));
            // A second wait lets work queued during the first batch finish too before the checks.
            awaitBackground();
            awaitBackground();
        } finally {
            // Runs even on failure, so the key does not reach other tests and the server is shut
            // down.
            values.remove("REMOTE_KEY_ADS_INDEX");
            server.shutdown();
        }

        // The stored index now matches the config's "7".
        assertEquals("7", AdIdStore.getIndex(AppDriver.app()));
        List<BasePlacement> placements = AdManager.getInstance().getAdGroup("AD_RESULT").getPlacements();
        assertEquals(1, placements.size());
        assertTrue(placements.get(0) instanceof AppnextPlacement);
        assertEquals("an-result", placements.get(0).getPlacement());
    }
}
