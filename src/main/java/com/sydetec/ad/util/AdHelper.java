/*
 * Static helpers that build identifiers: a cache key from a position and an optional id, an
 * uppercase MD5 hex digest of the device's ANDROID_ID, and the advertising id from Google Play
 * services. prefetchAdvertisingId first checks the stored id. Only when that is empty does it
 * queue a task on the shared single background thread that fetches the advertising id and saves
 * it, so the blocking Play services call stays off the caller's thread. getStoredId reads back
 * whatever was saved.
 */
package com.sydetec.ad.util;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.sydetec.ad.util.storage.AdIdStore;
import com.sydetec.ad.util.storage.BackgroundExecutor;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdHelper {

    /**
     * Joins position and id with "@". A null id becomes the Integer 0, so ("banner", null) gives
     * "banner@0", the same key as ("banner", 0).
     */
    @Keep
    public static String getCacheUniqueId(@NonNull String position, @Nullable Object uniqueId) {
        if (uniqueId == null) {
            uniqueId = 0;
        }

        return position + "@" + uniqueId.toString();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static String getDeviceId(Context context) {
        // generate device id
        String rawAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID yields an empty id instead of a hash. Otherwise the 32-character
        // lowercase hex digest is uppercased on the next line.
        String androidId = rawAndroidId == null ? "" : md5(rawAndroidId);
        String deviceId = androidId.toUpperCase();
        Log.w("AdHelper", "deviceId=" + deviceId);
        return deviceId;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1
                // becomes 255, which gives "ff", and byte 10 gives "a", which the loop pads to
                // "0a". Every byte therefore adds exactly two hex characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // ignore
        }
        // Reached only when MD5 is unavailable; callers then get an empty string.
        return "";
    }

    /**
     * Makes a blocking Play services call, so it must run off the main thread, as
     * prefetchAdvertisingId arranges. A null Info, or any of the three caught failures, leaves the
     * result as the empty string.
     */
    private static String getAdvertisingId(@NonNull Context context) {
        String code = "";
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (advertisingIdInfo == null) {
                code = "";
            } else {
                code = advertisingIdInfo.getId();
            }
        } catch (GooglePlayServicesNotAvailableException gPlayNA) {
            gPlayNA.printStackTrace();
        } catch (GooglePlayServicesRepairableException gPlayRE) {
            gPlayRE.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return code;
    }

    public static String getStoredId(Context context) {
        return AdIdStore.read(context);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void prefetchAdvertisingId(@NonNull final Context context) {
        // Skips the fetch when an id is already stored. If two calls both see an empty id before
        // the first save, both tasks are queued and the single-thread executor runs them one after
        // the other.
        if (TextUtils.isEmpty(getStoredId(context))) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String aid = getAdvertisingId(context);
                    AdIdStore.save(context, aid);
                }
            });
        }
    }
}
