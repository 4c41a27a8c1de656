package com.sydetec.common.android;

import android.support.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootUtils {

    /**
     * Checks if the device is rooted.
     * @return <code>true</code> if the device is rooted, <code>false</code> otherwise.
     */
    public static boolean isDeviceRooted() {
        try {
            // Both checks must pass: an su binary exists, and its listing shows execute or setuid
            // bits. Any exception gives false.
            return checkRootBinaries() && checkSuPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Checks if the root binaries are present.
     * @return <code>true</code> if the root binaries are present, <code>false</code> otherwise.
     */
    private static boolean checkRootBinaries() {
        try {
            // The fixed paths are checked before "which su", so a process is spawned only when
            // none of them exist.
            return new File("/system/bin/su").exists() ||
                    new File("/system/xbin/su").exists() ||
                    new File("/sbin/su").exists() ||
                    new File("/data/local/xbin/su").exists() ||
                    new File("/data/local/bin/su").exists() ||
                    new File("/system/sd/xbin/su").exists() ||
                    new File("/system/bin/failsafe/su").exists() ||
                    new File("/data/local/su").exists() ||
                    whichSu() != null;
        } catch (Exception e) {
            e.printStackTrace();
            // do nothing, presume no root binaries.
        }

        return false;
    }

    /**
     * Finds the path of root "su" binary (if available)
     */
    @Nullable
    public static String findSuBinaryPath() {
        // The first existing path wins, in the same order as checkRootBinaries.
        if (new File("/system/bin/su").exists())
            return "/system/bin/su";
        if (new File("/system/xbin/su").exists())
            return "/system/xbin/su";
        if (new File("/sbin/su").exists())
            return "/sbin/su";
        if (new File("/data/local/xbin/su").exists())
            return "/data/local/xbin/su";
        if (new File("/data/local/bin/su").exists())
            return "/data/local/bin/su";
        if (new File("/system/sd/xbin/su").exists())
            return "/system/sd/xbin/su";
        if (new File("/system/bin/failsafe/su").exists())
            return "/system/bin/failsafe/su";
        if (new File("/data/local/su").exists())
            return "/data/local/su";
        return whichSu();
    }

    /**
     * Finds the path of root "su" binary using the "which" command (if available)
     */
    @Nullable
    private static String whichSu() {
        Process process = null;
        String whichSuPath = null;
        try {
            // Only the first line of output is used. It is null when "which" prints nothing, and
            // the process is destroyed afterwards.
            process = Runtime.getRuntime().exec(new String[] { "which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            whichSuPath = in.readLine();
        } catch (IOException e) {
            // running command failed = no access to root permission
            e.printStackTrace();
        } finally {
            if (process != null)
                process.destroy();
        }
        return whichSuPath;
    }

    /**
     * Checks for root permissions.
     * @return <code>true</code> if we have root, <code>false</code> otherwise
     */
    private static boolean checkSuPermissions() {
        boolean hasPermission = false;

        String suPath = findSuBinaryPath();
        if (suPath != null) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("ls -l " + suPath);
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = in.readLine();
                if (line != null && line.length() >= 4) {
                    // In a listing such as "-rwsr-sr-x", index 3 is the owner execute bit ('s')
                    // and index 9 is the others execute bit ('x'), so that line counts as having
                    // root.
                    char flag1 = line.charAt(3);
                    char flag2 = line.charAt(9);
                    if ((flag1 == 's' || flag1 == 'x') && (flag2 == 's' || flag2 == 'x'))
                        hasPermission = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null)
                    process.destroy();
            }
        }
        return hasPermission;
    }
}
