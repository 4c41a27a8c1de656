/*
 * Reports whether fingerprint authentication can be used right now. The app must hold
 * USE_FINGERPRINT, a sensor must be present, and at least one fingerprint must be enrolled.
 */
package com.sydetec.applocker.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

public class FingerprintChecker {
    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        // The permission is checked first, so the hardware queries run only after it is granted.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }
}
