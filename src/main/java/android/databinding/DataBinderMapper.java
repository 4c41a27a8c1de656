/*
 * Resolves layouts to binding objects in two steps. getLayoutId turns a root view's tag string
 * into an R.layout id, with 0 meaning no match. getDataBinder then turns that id and the view into
 * a binding by calling the matching class's static bind method, with null meaning no match. Both
 * switches cover the same 77 layouts in the same order, so a layout added to one needs a case in
 * the other, or the chain stops halfway. convertBrIdToString reads variable names out of BR.NAMES
 * by index, and no method keeps state between calls.
 */
package android.databinding;

/**
 * What the data-binding compiler would generate for this app: it maps each layout id to its
 * binding class and each root tag to its layout id. A layout is listed once its binding is in
 * the build.
 */
class DataBinderMapper {
    /**
     * Declared static final with a constant initializer, so Java inlines the value 16 into any
     * code that reads it; changing the value means recompiling those readers too.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * The class has no instance fields, so each method's result depends only on its arguments and
     * one instance can serve any number of lookups.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding by layoutId alone; view and bindingComponent pass through untouched to the
     * chosen class's static bind, which does the actual view work. The case labels compile only
     * because each R.layout field is a compile-time constant. For example, a layoutId equal to
     * R.layout.activity_home selects HomeBinding.bind(view, bindingComponent) and returns that
     * result as a ViewDataBinding. The view is taken to be the root inflated from that same
     * layout; nothing here checks it.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            // Screen layouts come first. Binding class names follow no single rule from the layout
            // name: activity_ad_splash maps to AdSplashBinding while activity_auth keeps its
            // prefix as ActivityAuthBinding, so confirm the real class name before adding or
            // editing a case.
            case com.garnorio.cleaner.R.layout.activity_ad_splash:
                return com.garnorio.cleaner.databinding.AdSplashBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_app_manager:
                return com.garnorio.cleaner.databinding.AppManagerActivityBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_auth:
                return com.garnorio.cleaner.databinding.ActivityAuthBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_backup:
                return com.garnorio.cleaner.databinding.ActivityBackupBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_battery_saver:
                return com.garnorio.cleaner.databinding.ActivityBatterySaverBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_billing:
                return com.garnorio.cleaner.databinding.ActivityBillingBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_cpu_cooler:
                return com.garnorio.cleaner.databinding.ActivityCpuCoolerBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_exit_ad:
                return com.garnorio.cleaner.databinding.ExitAdBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_game_boost:
                return com.garnorio.cleaner.databinding.GameBoostBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_game_boost_add:
                return com.garnorio.cleaner.databinding.GameBoostAddBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_game_boost_float:
                return com.garnorio.cleaner.databinding.GameBoostFloatBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_game_boost_launch:
                return com.garnorio.cleaner.databinding.GameBoostLaunchBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_home:
                return com.garnorio.cleaner.databinding.HomeBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_ignore_list:
                return com.garnorio.cleaner.databinding.IgnoreListBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_ignore_select:
                return com.garnorio.cleaner.databinding.IgnoreSelectBinding.bind(view, bindingComponent);
            // activity_install binds through InstallBinding, a different class from
            // IncludeInstallBinding, which serves include_install further down; swapping the two
            // would bind the wrong views.
            case com.garnorio.cleaner.R.layout.activity_install:
                return com.garnorio.cleaner.databinding.InstallBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_junk_clean:
                return com.garnorio.cleaner.databinding.JunkCleanActivityBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_large_file:
                return com.garnorio.cleaner.databinding.LargeFileActivityBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_launcher:
                return com.garnorio.cleaner.databinding.LauncherActivityBinding.bind(view, bindingComponent);
            // This screen and the other lock, pattern and unlock screens bind through classes in
            // com.sydetec.applocker.binding rather than the app's own binding package. They are
            // still keyed by this app's R.layout ids, so those classes resolve at compile time
            // against this module's layouts.
            case com.garnorio.cleaner.R.layout.activity_lock_app_list:
                return com.sydetec.applocker.binding.LockAppListBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_lock_grant_guide:
                return com.sydetec.applocker.binding.LockGrantGuideBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_lock_privacy:
                return com.sydetec.applocker.binding.LockPrivacyBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_lock_settings:
                return com.sydetec.applocker.binding.LockSettingsBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_notification_ignore:
                return com.garnorio.cleaner.databinding.NotificationIgnoreActivityBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_notify_manager:
                return com.garnorio.cleaner.databinding.NotifyManagerActivityBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_pattern_set:
                return com.sydetec.applocker.binding.PatternSetBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_pattern_unlock:
                return com.sydetec.applocker.binding.PatternUnlockBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_phone_boost:
                return com.garnorio.cleaner.databinding.PhoneBoostActivityBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_result:
                return com.garnorio.cleaner.databinding.ActivityResultBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_splash:
                return com.garnorio.cleaner.databinding.ActivitySplashBinding.bind(view, bindingComponent);
            // activity_uninstall maps to ActivityUninstallBinding, while include_uninstall below
            // maps to UninstallBinding: the shorter name belongs to the include layout, the
            // reverse of the install pair above.
            case com.garnorio.cleaner.R.layout.activity_uninstall:
                return com.garnorio.cleaner.databinding.ActivityUninstallBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_unlock:
                return com.sydetec.applocker.binding.UnlockBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.activity_unlock_clean:
                return com.garnorio.cleaner.databinding.ActivityUnlockCleanBinding.bind(view, bindingComponent);
            // Dialog layouts: five bind through a class named Dialog...Binding, and the other five
            // put Dialog at the end, as dialog_app_operation does with AppOperationDialogBinding.
            case com.garnorio.cleaner.R.layout.dialog_app_operation:
                return com.garnorio.cleaner.databinding.AppOperationDialogBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_backup:
                return com.garnorio.cleaner.databinding.BackupDialogBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_backup_app:
                return com.garnorio.cleaner.databinding.BackupAppDialogBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_base:
                return com.garnorio.cleaner.databinding.BaseDialogBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_game_boost_guide:
                return com.garnorio.cleaner.databinding.GameBoostGuideDialogBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_lock_service:
                return com.garnorio.cleaner.databinding.DialogLockServiceBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_notification_guide:
                return com.garnorio.cleaner.databinding.DialogNotificationGuideBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_rate_us:
                return com.garnorio.cleaner.databinding.DialogRateUsBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_rate_us_five_star:
                return com.garnorio.cleaner.databinding.DialogRateUsFiveStarBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.dialog_upgrade:
                return com.garnorio.cleaner.databinding.DialogUpgradeBinding.bind(view, bindingComponent);
            // Fragment layouts keep the layout name as the class name, so fragment_splash gets
            // FragmentSplashBinding, distinct from ActivitySplashBinding and AdSplashBinding
            // above.
            case com.garnorio.cleaner.R.layout.fragment_home:
                return com.garnorio.cleaner.databinding.FragmentHomeBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.fragment_notification:
                return com.garnorio.cleaner.databinding.FragmentNotificationBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.fragment_splash:
                return com.garnorio.cleaner.databinding.FragmentSplashBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.fragment_tools:
                return com.garnorio.cleaner.databinding.FragmentToolsBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.fragment_web:
                return com.garnorio.cleaner.databinding.FragmentWebBinding.bind(view, bindingComponent);
            // Grid items, the drawer header and the include layouts are each looked up by their
            // own R.layout id, so an included layout resolves to its own binding class, not to its
            // parent's.
            case com.garnorio.cleaner.R.layout.grid_item_battery_saver:
                return com.garnorio.cleaner.databinding.GridItemBatterySaverBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.grid_item_game_boost:
                return com.garnorio.cleaner.databinding.GridItemGameBoostBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.header_nav_drawer:
                return com.garnorio.cleaner.databinding.HeaderNavDrawerBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.include_home_content:
                return com.garnorio.cleaner.databinding.IncludeHomeContentBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.include_install:
                return com.garnorio.cleaner.databinding.IncludeInstallBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.include_install_uninstall_no_ads:
                return com.garnorio.cleaner.databinding.IncludeInstallUninstallNoAdsBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.include_launcher_boost:
                return com.garnorio.cleaner.databinding.IncludeLauncherBoostBinding.bind(view, bindingComponent);
            // Unlike the other include layouts, include_launcher_boost_no_ads drops the Include
            // prefix and binds through LauncherBoostNoAdsBinding; include_uninstall below does the
            // same.
            case com.garnorio.cleaner.R.layout.include_launcher_boost_no_ads:
                return com.garnorio.cleaner.databinding.LauncherBoostNoAdsBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.include_uninstall:
                return com.garnorio.cleaner.databinding.UninstallBinding.bind(view, bindingComponent);
            // List item layouts. Fourteen of the fifteen in the app's own package move ItemBinding
            // to the end, as list_item_app_manager does with AppManagerItemBinding, while
            // list_item_phone_boost and the three lock items keep the ListItem prefix.
            case com.garnorio.cleaner.R.layout.list_item_app_manager:
                return com.garnorio.cleaner.databinding.AppManagerItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_backup_app:
                return com.garnorio.cleaner.databinding.BackupAppItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_cpu_cooler:
                return com.garnorio.cleaner.databinding.CpuCoolerItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_game_boost_add:
                return com.garnorio.cleaner.databinding.GameBoostAddItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_ignore:
                return com.garnorio.cleaner.databinding.IgnoreItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_ignore_notification:
                return com.garnorio.cleaner.databinding.IgnoreNotificationItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_ignore_select:
                return com.garnorio.cleaner.databinding.IgnoreSelectItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_ignore_title:
                return com.garnorio.cleaner.databinding.IgnoreTitleItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_junk_file:
                return com.garnorio.cleaner.databinding.JunkFileItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_junk_file_group:
                return com.garnorio.cleaner.databinding.JunkFileGroupItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_large_file:
                return com.garnorio.cleaner.databinding.LargeFileItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_lock_app_list:
                return com.sydetec.applocker.binding.ListItemLockAppListBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_lock_app_list_title:
                return com.sydetec.applocker.binding.ListItemLockAppListTitleBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_lock_privacy:
                return com.sydetec.applocker.binding.ListItemLockPrivacyBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_notification:
                return com.garnorio.cleaner.databinding.NotificationItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_notification_group:
                return com.garnorio.cleaner.databinding.NotificationGroupItemBinding.bind(view, bindingComponent);
            // list_item_notification_group_item binds through NotificationGroupChildItemBinding;
            // the word Child appears only in the class name, so searching by the layout name will
            // not find the class.
            case com.garnorio.cleaner.R.layout.list_item_notification_group_item:
                return com.garnorio.cleaner.databinding.NotificationGroupChildItemBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.list_item_phone_boost:
                return com.garnorio.cleaner.databinding.ListItemPhoneBoostBinding.bind(view, bindingComponent);
            case com.garnorio.cleaner.R.layout.view_advanced_guide:
                return com.garnorio.cleaner.databinding.ViewAdvancedGuideBinding.bind(view, bindingComponent);
            // Last case in the switch. A new layout needs its own return here and a matching tag
            // case in getLayoutId, since neither switch falls back to a generic binding.
            case com.garnorio.cleaner.R.layout.widget_result_card:
                return com.garnorio.cleaner.databinding.WidgetResultCardBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including the 0 from a failed getLayoutId lookup, so
        // a caller chaining the two gets null rather than an exception and has to check for it.
        return null;
    }

    /**
     * Variant for several root views. It reads none of its arguments and returns null for every
     * layoutId, so no layout gets a binding from this class through a view array.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Looks up the layout id recorded in a root view's tag. Each key is "layout/" plus the layout
     * file name plus "_0"; for example "layout/activity_home_0" yields R.layout.activity_home,
     * which getDataBinder then turns into HomeBinding.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException in Java, so a view without a tag
        // is turned into 0 here first.
        if (tag == null) {
            return 0;
        }
        // A String switch matches by hashCode and then equals, so only an exact, case-sensitive
        // key counts: "layout/activity_home_1", or "activity_home_0" without the prefix, falls
        // through to 0.
        switch (tag) {
            // Screen tags return the same constants that getDataBinder's first cases switch on, so
            // the id passes from one method to the other unchanged.
            case "layout/activity_ad_splash_0":
                return com.garnorio.cleaner.R.layout.activity_ad_splash;
            case "layout/activity_app_manager_0":
                return com.garnorio.cleaner.R.layout.activity_app_manager;
            case "layout/activity_auth_0":
                return com.garnorio.cleaner.R.layout.activity_auth;
            case "layout/activity_backup_0":
                return com.garnorio.cleaner.R.layout.activity_backup;
            case "layout/activity_battery_saver_0":
                return com.garnorio.cleaner.R.layout.activity_battery_saver;
            case "layout/activity_billing_0":
                return com.garnorio.cleaner.R.layout.activity_billing;
            case "layout/activity_cpu_cooler_0":
                return com.garnorio.cleaner.R.layout.activity_cpu_cooler;
            case "layout/activity_exit_ad_0":
                return com.garnorio.cleaner.R.layout.activity_exit_ad;
            case "layout/activity_game_boost_0":
                return com.garnorio.cleaner.R.layout.activity_game_boost;
            case "layout/activity_game_boost_add_0":
                return com.garnorio.cleaner.R.layout.activity_game_boost_add;
            case "layout/activity_game_boost_float_0":
                return com.garnorio.cleaner.R.layout.activity_game_boost_float;
            case "layout/activity_game_boost_launch_0":
                return com.garnorio.cleaner.R.layout.activity_game_boost_launch;
            case "layout/activity_home_0":
                return com.garnorio.cleaner.R.layout.activity_home;
            case "layout/activity_ignore_list_0":
                return com.garnorio.cleaner.R.layout.activity_ignore_list;
            case "layout/activity_ignore_select_0":
                return com.garnorio.cleaner.R.layout.activity_ignore_select;
            case "layout/activity_install_0":
                return com.garnorio.cleaner.R.layout.activity_install;
            case "layout/activity_junk_clean_0":
                return com.garnorio.cleaner.R.layout.activity_junk_clean;
            case "layout/activity_large_file_0":
                return com.garnorio.cleaner.R.layout.activity_large_file;
            case "layout/activity_launcher_0":
                return com.garnorio.cleaner.R.layout.activity_launcher;
            // Applocker screens are keyed by this app's R.layout ids like any other, so this step
            // does not know which package's binding class getDataBinder will later pick.
            case "layout/activity_lock_app_list_0":
                return com.garnorio.cleaner.R.layout.activity_lock_app_list;
            case "layout/activity_lock_grant_guide_0":
                return com.garnorio.cleaner.R.layout.activity_lock_grant_guide;
            case "layout/activity_lock_privacy_0":
                return com.garnorio.cleaner.R.layout.activity_lock_privacy;
            case "layout/activity_lock_settings_0":
                return com.garnorio.cleaner.R.layout.activity_lock_settings;
            case "layout/activity_notification_ignore_0":
                return com.garnorio.cleaner.R.layout.activity_notification_ignore;
            case "layout/activity_notify_manager_0":
                return com.garnorio.cleaner.R.layout.activity_notify_manager;
            case "layout/activity_pattern_set_0":
                return com.garnorio.cleaner.R.layout.activity_pattern_set;
            case "layout/activity_pattern_unlock_0":
                return com.garnorio.cleaner.R.layout.activity_pattern_unlock;
            case "layout/activity_phone_boost_0":
                return com.garnorio.cleaner.R.layout.activity_phone_boost;
            case "layout/activity_result_0":
                return com.garnorio.cleaner.R.layout.activity_result;
            case "layout/activity_splash_0":
                return com.garnorio.cleaner.R.layout.activity_splash;
            case "layout/activity_uninstall_0":
                return com.garnorio.cleaner.R.layout.activity_uninstall;
            case "layout/activity_unlock_0":
                return com.garnorio.cleaner.R.layout.activity_unlock;
            case "layout/activity_unlock_clean_0":
                return com.garnorio.cleaner.R.layout.activity_unlock_clean;
            // Tag text follows the layout file name, not the binding class name, so
            // "layout/dialog_base_0" is the key even though the class is BaseDialogBinding.
            case "layout/dialog_app_operation_0":
                return com.garnorio.cleaner.R.layout.dialog_app_operation;
            case "layout/dialog_backup_0":
                return com.garnorio.cleaner.R.layout.dialog_backup;
            case "layout/dialog_backup_app_0":
                return com.garnorio.cleaner.R.layout.dialog_backup_app;
            case "layout/dialog_base_0":
                return com.garnorio.cleaner.R.layout.dialog_base;
            case "layout/dialog_game_boost_guide_0":
                return com.garnorio.cleaner.R.layout.dialog_game_boost_guide;
            case "layout/dialog_lock_service_0":
                return com.garnorio.cleaner.R.layout.dialog_lock_service;
            case "layout/dialog_notification_guide_0":
                return com.garnorio.cleaner.R.layout.dialog_notification_guide;
            case "layout/dialog_rate_us_0":
                return com.garnorio.cleaner.R.layout.dialog_rate_us;
            case "layout/dialog_rate_us_five_star_0":
                return com.garnorio.cleaner.R.layout.dialog_rate_us_five_star;
            case "layout/dialog_upgrade_0":
                return com.garnorio.cleaner.R.layout.dialog_upgrade;
            case "layout/fragment_home_0":
                return com.garnorio.cleaner.R.layout.fragment_home;
            case "layout/fragment_notification_0":
                return com.garnorio.cleaner.R.layout.fragment_notification;
            case "layout/fragment_splash_0":
                return com.garnorio.cleaner.R.layout.fragment_splash;
            case "layout/fragment_tools_0":
                return com.garnorio.cleaner.R.layout.fragment_tools;
            case "layout/fragment_web_0":
                return com.garnorio.cleaner.R.layout.fragment_web;
            case "layout/grid_item_battery_saver_0":
                return com.garnorio.cleaner.R.layout.grid_item_battery_saver;
            case "layout/grid_item_game_boost_0":
                return com.garnorio.cleaner.R.layout.grid_item_game_boost;
            case "layout/header_nav_drawer_0":
                return com.garnorio.cleaner.R.layout.header_nav_drawer;
            case "layout/include_home_content_0":
                return com.garnorio.cleaner.R.layout.include_home_content;
            case "layout/include_install_0":
                return com.garnorio.cleaner.R.layout.include_install;
            case "layout/include_install_uninstall_no_ads_0":
                return com.garnorio.cleaner.R.layout.include_install_uninstall_no_ads;
            case "layout/include_launcher_boost_0":
                return com.garnorio.cleaner.R.layout.include_launcher_boost;
            case "layout/include_launcher_boost_no_ads_0":
                return com.garnorio.cleaner.R.layout.include_launcher_boost_no_ads;
            case "layout/include_uninstall_0":
                return com.garnorio.cleaner.R.layout.include_uninstall;
            // List item tags follow file names only, so
            // "layout/list_item_notification_group_item_0" is the key for the layout bound by
            // NotificationGroupChildItemBinding.
            case "layout/list_item_app_manager_0":
                return com.garnorio.cleaner.R.layout.list_item_app_manager;
            case "layout/list_item_backup_app_0":
                return com.garnorio.cleaner.R.layout.list_item_backup_app;
            case "layout/list_item_cpu_cooler_0":
                return com.garnorio.cleaner.R.layout.list_item_cpu_cooler;
            case "layout/list_item_game_boost_add_0":
                return com.garnorio.cleaner.R.layout.list_item_game_boost_add;
            case "layout/list_item_ignore_0":
                return com.garnorio.cleaner.R.layout.list_item_ignore;
            case "layout/list_item_ignore_notification_0":
                return com.garnorio.cleaner.R.layout.list_item_ignore_notification;
            case "layout/list_item_ignore_select_0":
                return com.garnorio.cleaner.R.layout.list_item_ignore_select;
            case "layout/list_item_ignore_title_0":
                return com.garnorio.cleaner.R.layout.list_item_ignore_title;
            case "layout/list_item_junk_file_0":
                return com.garnorio.cleaner.R.layout.list_item_junk_file;
            case "layout/list_item_junk_file_group_0":
                return com.garnorio.cleaner.R.layout.list_item_junk_file_group;
            case "layout/list_item_large_file_0":
                return com.garnorio.cleaner.R.layout.list_item_large_file;
            case "layout/list_item_lock_app_list_0":
                return com.garnorio.cleaner.R.layout.list_item_lock_app_list;
            case "layout/list_item_lock_app_list_title_0":
                return com.garnorio.cleaner.R.layout.list_item_lock_app_list_title;
            case "layout/list_item_lock_privacy_0":
                return com.garnorio.cleaner.R.layout.list_item_lock_privacy;
            case "layout/list_item_notification_0":
                return com.garnorio.cleaner.R.layout.list_item_notification;
            case "layout/list_item_notification_group_0":
                return com.garnorio.cleaner.R.layout.list_item_notification_group;
            case "layout/list_item_notification_group_item_0":
                return com.garnorio.cleaner.R.layout.list_item_notification_group_item;
            case "layout/list_item_phone_boost_0":
                return com.garnorio.cleaner.R.layout.list_item_phone_boost;
            case "layout/view_advanced_guide_0":
                return com.garnorio.cleaner.R.layout.view_advanced_guide;
            // Final tag case. A layout with a case in getDataBinder but no tag here gets 0 from
            // this lookup, and so null from the binding step.
            case "layout/widget_result_card_0":
                return com.garnorio.cleaner.R.layout.widget_result_card;
        }
        // 0 is never a valid Android resource id, so callers can treat it as not found; passed on
        // to getDataBinder, it has no case there and yields null.
        return 0;
    }

    /**
     * Maps a BR id back to its variable name. The bounds test runs before the array read, so a
     * negative or too-large id gives null instead of ArrayIndexOutOfBoundsException. With BR.NAMES
     * holding five entries, id 2 gives "presenter" and id 5 gives null. Id 3 also gives null
     * because that slot in the array is null, so null alone does not mean the id was out of range.
     */
    String convertBrIdToString(int id) {
        return id >= 0 && id < com.garnorio.cleaner.BR.NAMES.length ? com.garnorio.cleaner.BR.NAMES[id] : null;
    }
}
