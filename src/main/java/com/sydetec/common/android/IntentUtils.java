package com.sydetec.common.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.util.List;

/**
 * intent help class.
 */
public class IntentUtils {
    /**
     * Open app's own google store page by the app's package name.
     *
     * @param context a context.
     */
    public static void openAppMarket(@NonNull Context context) {
        openMarketForPackage(context, context.getPackageName());
    }

    /**
     * Open the package name on google store.
     *
     * @param context     a context.
     * @param packageName app's package name.
     */
    public static void openMarketForPackage(@NonNull Context context, @NonNull String packageName) {
        openMarketWithReferrer(context, packageName, null);
    }

    /**
     * Open the google store with referrer.
     *
     * @param context         a context.
     * @param packageName     app's package name.
     * @param referrerTracker refer tracker.
     */
    public static void openMarketWithReferrer(@NonNull Context context,
                                              @NonNull String packageName,
                                              @Nullable String referrerTracker) {
        // The market scheme is tried first, and the web store URL is used only when no app handles
        // it.
        String url = "market://details?id=" + packageName;
        Uri marketUri = Uri.parse(TextUtils.isEmpty(referrerTracker) ?
                url : appendParam(url, referrerTracker));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NEW_TASK lets a context that is not an Activity start the store page.
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // Intent to open the browser and open google store.
            String googlePlayUrl = "https://play.google.com/store/apps/details?id=";
            url = googlePlayUrl + packageName;
            marketUri = Uri.parse(TextUtils.isEmpty(referrerTracker) ?
                    url : appendParam(url, referrerTracker));
            marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

    /**
     * Launch android chooser to share the text.
     *
     * @param context the context.
     * @param text    the text to share.
     * @param title   the pop activity's title.
     */
    public static void shareText(@NonNull Context context, @NonNull String text, String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooserIntent = Intent.createChooser(sharingIntent, title);
        if (!(context instanceof Activity)) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooserIntent);
    }

    /**
     * Open the url by browser.
     *
     * @param context the context
     * @param url     the url string.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        viewUrl(context, null, url);
    }

    /**
     * view web url.
     *
     * @param context the context.
     * @param pkg the package name.To assign a specific package tells the system which app to use
     *            for handling the intent on its own.
     * @param url the web url.
     */
    public static void viewUrl(@NonNull Context context, @Nullable String pkg, @NonNull String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Specify the package name.
        if (!TextUtils.isEmpty(pkg)) {
            // This limits handling to that one app. If it has no matching activity, the resolve
            // check below fails and nothing opens.
            intent.setPackage(pkg);
        }

        // When no activity can handle the intent, this returns silently instead of throwing
        // ActivityNotFoundException.
        if (canResolveIntent(context, intent)) {
            if (!(context instanceof Activity)) {
                // Calling startActivity() from outside of an Activity context
                // requires the FLAG_ACTIVITY_NEW_TASK flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Check whether the intent can be handled.
     *
     * @param context the context.
     * @param intent  the intent tries to be launched.
     * @return true if the intent can be launched.
     */
    public static boolean canResolveIntent(@NonNull Context context, @NonNull Intent intent) {
        PackageManager pm = context.getPackageManager();
        if (intent.resolveActivity(pm) != null) {
            return true;
        }
        return false;
    }

    public static boolean hasBroadcastReceiver(@NonNull Context context, @NonNull Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null or empty result both mean no receiver is registered.
        return receivers != null && !receivers.isEmpty();
    }

    /**
     * Launch the app.
     *
     * @param context     the context.
     * @param packageName the package name of the app tries to be launched.
     */
    public static void launchApp(@NonNull Context context, @NonNull String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            // A package with no launcher activity gives null, so nothing is started. Any other
            // failure is swallowed below.
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // RESET_TASK_IF_NEEDED brings an existing task of the app to the front the way a
                // launcher tap does.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Open the settings page that lets the user allow drawing over other apps (API level 23+).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestOverlayPermission(@NonNull Activity activity, @NonNull String packageName, int requestCode) {
        // The "package:" URI opens the setting page for that one package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Append params into the url.
     *
     * @param url   origin active url.
     * @param param the param to append.
     * @return the final jumping url.
     */
    static String appendParam(@NonNull String url, String param) {
        if (!TextUtils.isEmpty(param)) {
            StringBuilder builder = new StringBuilder(url);
            // Separators work like this: "a" gives "a?x=1"; "a?" and "a?b=2&" get no extra
            // separator; "a?b=2" gives "a?b=2&x=1".
            if (url.contains("?")) {
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    builder.append("&");
                }
            } else {
                builder.append('?');
            }

            builder.append(param);

            // drop a trailing '&'
            String str = builder.toString();
            // Only one trailing '&' is removed. For example, param "x=1&" ends as "...x=1".
            if (str.endsWith("&")) {
                return str.substring(0, builder.length() - 1);
            } else {
                return str;
            }
        }
        // A null or empty param returns the URL unchanged.
        return url;
    }
}
