/*
 * Asks the home-screen launcher to add or remove shortcuts by broadcasting INSTALL_SHORTCUT or
 * UNINSTALL_SHORTCUT intents, and checks for an existing shortcut by querying the launcher's
 * favorites content provider. The provider authority comes from scanning installed packages for
 * the one named by PackageUtils.getDefaultLauncherPackage. It prefers a provider whose read
 * permission equals the one findLauncherPermission finds, else any authority containing
 * "launcher". The launch intent carried in each broadcast comes from buildTargetIntent. All
 * methods are static and no state is kept between calls.
 */
package com.sydetec.common.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {

	/**
	 * Passes the app's own package name as the intent filter, so only shortcuts whose stored
	 * intent text contains it count; the launcher authority is looked up automatically.
	 */
	public static boolean hasShortcut(@NonNull Context context, @NonNull String name) {
		return hasShortcutMatching(context, null, name, context.getPackageName());
	}

	/**
	 * @return true if shortcut with the name and matching the filters
	 */
	public static boolean hasShortcutMatching(@NonNull Context context, @Nullable String launcherPackage, @NonNull String name, @Nullable String intentMatch) {
		// launcherPackage is passed on; an empty value falls back to the default launcher
		return queryFavoriteIntent(context, launcherPackage, name, intentMatch, null) != null;
	}

	/**
	 * @return the intent of the shortcut matching the conditions
	 */
	public static String queryFavoriteIntent(@NonNull Context context, @Nullable String launcherPackage, @NonNull String name, @Nullable String intentMatch1, @Nullable String intentMatch2) {
		// A null or empty launcherPackage triggers the authority lookup; if that also fails, no
		// query is made and null is returned.
		if (TextUtils.isEmpty(launcherPackage)) {
			launcherPackage = findLauncherAuthority(context);
		}
		if (TextUtils.isEmpty(launcherPackage)) {
			return null;
		}

		String intent = null;
		Cursor c = null;
		try {
			/**
			 * "title", "iconResource", "intent"
			 */
			String where = "title=?";
			// Arguments must stay in the same order as the "?" marks. For example, name "Mail" and
			// intentMatch1 "com.x" give "title=? and intent like ?" with ["Mail", "%com.x%"].
			ArrayList<String> wherePlaceholders = new ArrayList<>();
			wherePlaceholders.add(name);

			if (!TextUtils.isEmpty(intentMatch1)) {
				where += " and intent like ?";
				wherePlaceholders.add("%" + intentMatch1 + "%");
			}

			if (!TextUtils.isEmpty(intentMatch2)) {
				where += " and intent like ?";
				wherePlaceholders.add("%" + intentMatch2 + "%");
			}

			String[] wherePlaceholdersAry = wherePlaceholders.toArray(new String[wherePlaceholders.size()]);

			c = context.getContentResolver().query(
              Uri.parse("content://" + launcherPackage +
                  "/favorites?notify=true"),
              new String[] { "title", "iconResource", "intent" },
              where, wherePlaceholdersAry, null);
			if (c != null && c.getCount() > 0) {
				// Only the first matching row is read; with no rows, intent stays null.
				if (c.moveToNext()) {
					intent = c.getString(c.getColumnIndex("intent"));
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so a failed query looks the same as "no
			// shortcut".
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return intent;
	}

	public static String findLauncherAuthority(@NonNull Context context) {
		String defaultLauncherPackage = PackageUtils.getDefaultLauncherPackage(context);
		if (TextUtils.isEmpty(defaultLauncherPackage)) {
			return null;
		}

		try {
			// Computed once, before the loop, and used to pick among this launcher's providers; a
			// null value simply makes the first pass below match nothing.
			String defaultLauncherPermission = findLauncherPermission(context);

			List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packages == null) {
				return  null;
			}

			for (PackageInfo packageInfo : packages) {
				if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
					continue;
				}

				// Only the default launcher's own providers are examined; other packages are
				// skipped.
				if (!packageInfo.packageName.equals(defaultLauncherPackage)) {
					continue;
				}

				ProviderInfo[] providers = packageInfo.providers;
				if (providers == null) {
					// A launcher package without providers ends the search at once with null.
					return null;
				}

				/**
				 * find launcher authority by matching permission
				 */
				for (ProviderInfo providerInfo : providers) {
					if (providerInfo == null || TextUtils.isEmpty(providerInfo.authority) || TextUtils.isEmpty(providerInfo.readPermission)) {
						continue;
					}
					// First pass: an exact read-permission match wins.
					if (providerInfo.readPermission.equals(defaultLauncherPermission)) {
						return providerInfo.authority;
					}
				}

				/**
				 * find launcher authority by launcher package keyword
				 */
				for (ProviderInfo providerInfo : providers) {
					if (providerInfo == null ||  TextUtils.isEmpty(providerInfo.authority)) {
						continue;
					}

					// Second pass, used when no permission matched: the first non-empty authority
					// containing the lowercase text "launcher" is returned.
					if (providerInfo.authority.contains("launcher")) {
						return providerInfo.authority;
					}
				}
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns the first read permission on the default launcher's providers that contains both
	 * "launcher" and "READ_SETTINGS", matched case-sensitively; for example,
	 * com.android.launcher.permission.READ_SETTINGS matches. Unlike findLauncherAuthority, a
	 * package without providers is skipped, not fatal.
	 */
	public static String findLauncherPermission(@NonNull Context context) {
		String defaultLauncherPackage = PackageUtils.getDefaultLauncherPackage(context);
		if (TextUtils.isEmpty(defaultLauncherPackage)) {
			return null;
		}

		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packages != null) {
			for (PackageInfo packageInfo : packages) {
				if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
					continue;
				}

				if (!packageInfo.packageName.equals(defaultLauncherPackage)) {
					continue;
				}

				ProviderInfo[] providers = packageInfo.providers;
				if (providers == null) {
					continue;
				}

				for (ProviderInfo providerInfo : providers) {
					if (providerInfo == null) {
						continue;
					}

					String readPermission = providerInfo.readPermission;
					if (TextUtils.isEmpty(readPermission)) {
						continue;
					}

					if (readPermission.contains("launcher") && readPermission.contains("READ_SETTINGS")) {
						return readPermission;
					}
				}
			}
		}
		return null;
	}

	@RequiresPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
	public static void installShortcut(@NonNull Context context, @NonNull String name, @NonNull Class targetActivity, @DrawableRes @NonNull int iconResId) {
		// Always sets both flags and passes duplicate=false, so the launcher is asked not to add a
		// second copy.
		Intent intent = createTargetIntent(context, null, targetActivity);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		context.sendBroadcast(ShortcutHelper.createShortcutBroadcastWithIcon(context, intent, name, iconResId, true, false));
	}

	@RequiresPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
	public static void installShortcutWithFlags(@NonNull Context context, @NonNull String name, @NonNull Class targetActivity, @DrawableRes @NonNull int iconResId, boolean allowDuplicate, boolean downloadIntent) {
		Intent intent = createTargetIntent(context, null, targetActivity);
		// The same category and action as removeShortcut's intent, so that it finds this shortcut.
		// Without downloadIntent the intent has no flags.
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		// The flags are set only on request, so the installed intent can differ from the one
		// removeShortcut sends.
		if (downloadIntent) {
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		}
		// The caller decides whether a duplicate is allowed.
		context.sendBroadcast(ShortcutHelper.createShortcutBroadcastWithIcon(context, intent, name, iconResId, true, allowDuplicate));
	}

	@RequiresPermission("com.android.launcher.permission.UNINSTALL_SHORTCUT")
	public static void removeShortcut(@NonNull Context context, @NonNull String name, @NonNull Class targetActivity) {
		// No icon is attached (null), and add=false selects the UNINSTALL action; the intent is
		// built with forShortcutIdentification=true.
		context.sendBroadcast(ShortcutHelper.createShortcutBroadcast(buildTargetIntent(context, null, targetActivity, true), name, null, false, false));
	}

	/* **********************************
	 * create intent and broadcast
	 ************************************/
	public static Intent createTargetIntent(Context context, String component, Class targetActivity) {
		return buildTargetIntent(context, component, targetActivity, false);
	}

	/**
	 * A non-empty component string is parsed into the intent's data Uri. forShortcutIdentification
	 * adds the launcher category, the MAIN action and the two flags used to recognise the
	 * shortcut.
	 */
	public static Intent buildTargetIntent(Context context, String component, Class activity, boolean forShortcutIdentification) {
		Intent localIntent = new Intent();
		localIntent.setClass(context, activity);
		if (!TextUtils.isEmpty(component)) {
			localIntent.setData(Uri.parse(component));
		}

		/**
		 * Use standard intent here for remove ops
		 */
		if (forShortcutIdentification) {
			localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			localIntent.setAction(Intent.ACTION_MAIN);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		}
		return localIntent;
	}

	/**
	 * Takes an already-built icon Parcelable, which is optional. The "duplicate" extra is always
	 * written, even for removal.
	 */
	public static Intent createShortcutBroadcast(@NonNull Intent intent, @NonNull String title, @Nullable Parcelable iconResource, boolean add, boolean duplicate) {
		Intent shortcutBroadcast;
		if (add) {
			shortcutBroadcast = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		} else {
			shortcutBroadcast = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		}
		shortcutBroadcast.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		shortcutBroadcast.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		if (iconResource != null) {
			shortcutBroadcast.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		}
		shortcutBroadcast.putExtra("duplicate", duplicate);

		return shortcutBroadcast;
	}

	public static Intent createShortcutBroadcastWithIcon(@NonNull Context context, @NonNull Intent intent, @NonNull String title, @DrawableRes int iconResId, boolean add, boolean duplicate) {
		Intent shortcutBroadcast;
		if (add) {
			shortcutBroadcast = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		} else {
			shortcutBroadcast = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		}
		shortcutBroadcast.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		shortcutBroadcast.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		// Resource ids of 0 or below are treated as "no icon" and no icon extra is added;
		// otherwise the id is wrapped with this context's package.
		if (iconResId > 0) {
			Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(context, iconResId);
			shortcutBroadcast.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
		}
		shortcutBroadcast.putExtra("duplicate", duplicate);

		return shortcutBroadcast;
	}
}
