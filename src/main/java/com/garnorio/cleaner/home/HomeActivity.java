/*
 * Main screen: it sets up a navigation drawer, two tabs, a weather plugin connection and
 * attribution tracking, handles ads, and sends launch actions on to feature screens. onCreate
 * wires everything and registers with RxBus, whose events drive the rest. FeatureOpenEvent starts
 * loading a back-home interstitial. ResultShownEvent sets a flag that onResume uses to show that
 * ad behind LoadingInterstitialActivity. RemoveAdsEvent swaps the drawer header image, and
 * ShowAdvancedGuideEvent reveals the guide. Purchase state from AppPrefs gates each ad path and
 * changes how back is handled, and onDestroy undoes the bus registration and the weather
 * connection.
 */
package com.garnorio.cleaner.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garnorio.billing.BillingActivity;
import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.AboutActivity;
import com.garnorio.cleaner.activity.ExitActivity;
import com.garnorio.cleaner.activity.SettingActivity;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.battery.BatterySaverActivity;
import com.garnorio.cleaner.component.StickyNotificationService;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.config.RemoteConfigs;
import com.garnorio.cleaner.databinding.HeaderNavDrawerBinding;
import com.garnorio.cleaner.databinding.HomeBinding;
import com.garnorio.cleaner.junkclean.JunkCleanActivity;
import com.garnorio.cleaner.model.CleanerShareModel;
import com.garnorio.cleaner.model.result.FeatureOpenEvent;
import com.garnorio.cleaner.model.result.ResultShownEvent;
import com.garnorio.cleaner.model.result.RemoveAdsEvent;
import com.garnorio.cleaner.model.result.ShowAdvancedGuideEvent;
import com.garnorio.cleaner.notificationcleaner.NotificationManagerActivity;
import com.garnorio.cleaner.permission.OverlayPermissionHelper;
import com.garnorio.cleaner.process.CpuCoolerActivity;
import com.garnorio.cleaner.process.PhoneBoostActivity;
import com.garnorio.cleaner.upgrade.UpgradeChecker;
import com.sydetec.common.android.NetworkUtils;
import com.garnorio.cleaner.view.dialog.RateUsDialog;
import com.garnorio.cleaner.view.dialog.ShareDialog2;
import com.garnorio.cleaner.view.tablayout.TabLayout;
import com.sydetec.ad.AdError;
import com.sydetec.ad.DcAdListener;
import com.sydetec.ad.DcNativeAd;
import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.requestmgr.RequestManager;
import com.sydetec.common.android.SystemUtils;
import com.sydetec.suandroidbase.cleanup.CleanupManager;
import com.sydetec.suandroidbase.keyguard.KeyguardService;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.LogUtils;
import com.sydetec.suandroidbase.utils.ToastUtils;
import com.sydetec.suandroidbase.utils.UDIDUtils;
import com.sydetec.weather.core.service.WeatherServiceProxy;
import com.sydetec.weather.widget.WeatherServiceConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    /**
     * Intent extra holding one of the ACTION_ strings below; it is read both at creation and in
     * onNewIntent.
     */
    private final static String EXTRA_NAV_ACTION_KEY = "extra_nav_action_key";
    /**
     * ACTION_EXIT finishes the activity when it arrives through onNewIntent; ACTION_HOME arriving
     * there is ignored, so a running home screen stays as it is.
     */
    private final static String ACTION_EXIT = "ACTION.EXIT";
    private final static String ACTION_HOME = "ACTION.HOME";

    /**
     * Feature actions; handleNavAction maps each one to the screen it starts on top of this one.
     */
    private final static String ACTION_BATTERY_SAVER = "ACTION.BATTERY_SAVER";
    private final static String ACTION_JUNK_CLEAN = "ACTION.JUNK_CLEAN";
    private final static String ACTION_CPU_COOLER = "ACTION.CPU_COOLER";
    private final static String ACTION_PHONE_BOOST = "ACTION.PHONE_BOOST";
    private final static String ACTION_NOTIFICATION_MANAGER = "ACTION.NOTIFICATION_MANAGER";


    private HomeBinding binding;

    /**
     * Set by onReachResult and cleared by onResume after one attempt to show the interstitial.
     */
    private boolean showInterstitialOnResume = false;

    /**
     * Time in milliseconds of the last back press that showed the confirm toast; because it starts
     * at 0, the first press always toasts.
     */
    private long lastBackPressTime;

    private static Handler uiHandler = new Handler();

    /**
     * Back-home interstitial kept by loadBackHomeAd's listener; it is reset to null at the start
     * of every load, so it stays null after a skipped or failed load.
     */
    private InterstitialAd interstitialAd;

    /**
     * Connection handle, non-null only when the weather plugin was enabled in setupWeather;
     * onDestroy disconnects it.
     */
    private WeatherServiceConnector.ServiceHandle weatherWidget;
    /**
     * Set when a connection arrives with the plugin enabled, and cleared on disconnect.
     */
    private WeatherServiceProxy weatherService;

    /**
     * CLEAR_TOP is the only flag added; ACTION_EXIT does nothing in handleNavAction and takes
     * effect only when delivered to onNewIntent.
     */
    public static void startExit(@NonNull Context context) {
        startWithFlags(context, ACTION_EXIT, (Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
     * such as a service, so it is added together with CLEAR_TOP; an Activity caller gets no extra
     * flags.
     */
    public static void start(@NonNull Context context, String action) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_NAV_ACTION_KEY, action);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Adds exactly the flags the caller passes, whatever the context.
     */
    public static void startWithFlags(@NonNull Context context, String action, int flags) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_NAV_ACTION_KEY, action);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Header background image; it is replaced by the purchased image once the user has bought ad
     * removal.
     */
    private ImageView billingIcon;

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (HomeBinding) DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Registered before the drawer is built; setupNavigationDrawer, right after, sets
        // billingIcon, which hasRemoveAds uses.
        RxBus.get().register(this);

        setupNavigationDrawer();
        setupTabs();
        // Starts the feature screen named by the launch intent's action, if there is one.
        handleNavAction(getIntent());

        // The Android ID is read off the main thread, then AppsFlyer starts on the main thread in
        // onPostExecute.
        new AppsFlyerInitTask().execute();

        KeyguardService.start(this);

        setupPreDrawListener();
        setupWeather();
        setupAdvancedGuideClose();
    }

    /**
     * The remote flag is read twice. Here, an off flag stops the weather service outright. In
     * onConnected, an off flag instead disables notifications on the connected service.
     */
    private void setupWeather() {
        if (!RemoteConfigs.isWeatherPluginEnabled()) {
            // 关闭大盒子发来的通知
            WeatherServiceProxy.stopService(this);
        } else {
            weatherWidget = WeatherServiceConnector.connect(this, new WeatherServiceConnector.WeatherServiceCallback() {
                @Override
                public void onConnected(WeatherServiceProxy weatherService) {
                    if (!RemoteConfigs.isWeatherPluginEnabled()) {
                        // 关闭大盒子发来的通知
                        weatherService.setNotifications(false);
                    } else {
                        HomeActivity.this.weatherService = weatherService;

                        // The refresh and the overlay check run only when the service reports
                        // ready; otherwise the connection is kept without either.
                        if (HomeActivity.this.weatherService.isReady()) {
                            HomeActivity.this.weatherService.refresh();
                            checkOverlayPermission(false);
                        }
                    }
                }

                @Override
                public void onDisconnected() {
                    weatherService = null;
                }
            });
        }
    }

    /**
     * Four cases, by isAvailable and openSettingsAgain. Unavailable on the first call opens the
     * permission request with code 100, which comes back through onActivityResult as a call with
     * true. Unavailable on that second call only toasts. Available on the second call starts the
     * weather service. Available on the first call does nothing.
     */
    private void checkOverlayPermission(boolean openSettingsAgain) {
        boolean ready = WeatherServiceConnector.isAvailable(this);
        if (!ready && !openSettingsAgain) {
            OverlayPermissionHelper.show(this, 100);
        } else if (!ready) {
            // Permission was already requested; don't ask again.
            ToastUtils.show("Overlay Permissions no granted");
        } else if (openSettingsAgain) {
            WeatherServiceProxy.startService(this);
        }
    }

    private void setupPreDrawListener() {
        // Runs some work right after the first layout, just before the first draw.
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Pre-draw fires before every frame, so the listener removes itself first to make
                // the body run only once.
                binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);

                onFirstDrawFinished();

                UpgradeChecker.checkUpgrade(HomeActivity.this);

                // Returning false cancels this drawing pass; the next pass draws normally because
                // the listener is gone.
                return false;
            }
        });
    }

    /**
     * The exit ad is preloaded only for users who have not purchased; the sticky notification
     * service starts either way.
     */
    private void onFirstDrawFinished() {
        if (!AppPrefs.isPurchased()) {
            AdManager.getInstance().loadAd(this, "AD_EXIT", true, null);
        }

        startService(new Intent(this, StickyNotificationService.class));
    }

    // 发送反馈邮件
    private void sendFeedbackEmail() {
        // Device and app details become the email body, one "key:value" line each, above a marker
        // line.
        StringBuilder sb = new StringBuilder();
        sb.append("udid:").append(UDIDUtils.getUDID(this)).append("\n");
        sb.append("Application Version:").append(SystemUtils.getVersionName(this)).append("\n");
        sb.append("SDK Version:").append(Integer.toString(SystemUtils.getSdkInt())).append("\n");
        sb.append("Package Name:").append(getPackageName()).append("\n");
        sb.append("Device:").append(SystemUtils.getDeviceModel()).append("\n");
        sb.append("Network:").append(NetworkUtils.getActiveNetworkType(this)).append("\n");
        sb.append("Language:").append(Locale.getDefault().getDisplayName()).append("\n");
        sb.append("Location:").append(Locale.getDefault().getDisplayCountry()).append("\n");
        sb.append("---------Please do not delete these message-------").append("\n");

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I have a problem");

        emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        // The chooser lets the user pick any app that handles ACTION_SEND.
        startActivity(Intent.createChooser(emailIntent, "Feedback"));
    }

    private void setupNavigationDrawer() {

        // Every item follows the same order: track the click, close the drawer if it is open, then
        // open the target screen or dialog.
        NavigationView.OnNavigationItemSelectedListener navListener = new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Handle navigation view item clicks here.
                int id = item.getItemId();

                switch (id) {
                    case R.id.nav_billing:
                        EventTracker.track("nav_click_remove_ads", null, null);

                        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                            binding.drawerLayout.closeDrawer(Gravity.START);
                        }

                        BillingActivity.start(HomeActivity.this);
                        break;
                    case R.id.nav_settings:
                        EventTracker.track("nav", "click", "settings");
                        EventTracker.track("nav_click_settings", null, null);

                        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                            binding.drawerLayout.closeDrawer(Gravity.START);
                        }
                        SettingActivity.start(HomeActivity.this);
                        break;
                    case R.id.nav_rate_us:
                        EventTracker.track("nav_click_rate_us", null, null);

                        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                            binding.drawerLayout.closeDrawer(Gravity.START);
                        }
                        RateUsDialog.showRateUsDialog(HomeActivity.this, null);
                        break;
                    case R.id.nav_feedback:
                        EventTracker.track("nav", "click", "feedback");
                        EventTracker.track("nav_click_feedback", null, null);

                        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                            binding.drawerLayout.closeDrawer(Gravity.START);
                        }

                        sendFeedbackEmail();
                        break;
                    case R.id.nav_share:
                        EventTracker.track("nav", "click", "share");
                        EventTracker.track("nav_click_share", null, null);

                        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                            binding.drawerLayout.closeDrawer(Gravity.START);
                        }
                        CleanerShareModel shareModel = new CleanerShareModel();
                        ShareDialog2 shareDialog = new ShareDialog2(HomeActivity.this, shareModel);
                        shareDialog.show();
                        break;
                    case R.id.nav_about:
                        EventTracker.track("nav", "click", "about");
                        EventTracker.track("nav_click_about", null, null);

                        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                            binding.drawerLayout.closeDrawer(Gravity.START);
                        }
                        AboutActivity.start(HomeActivity.this);
                        break;
                }

                // Returning false keeps the tapped item from being shown as selected in the
                // NavigationView.
                return false;
            }
        };

        // 更换icon, 让color失效, 否则图标颜色有问题
        binding.navigationView.setItemIconTintList(null);

        binding.navigationView.setNavigationItemSelectedListener(navListener);

        // Tracks each opening of the drawer.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                EventTracker.track("nav", "open", null);
                EventTracker.track("nav_open", null, null);
            }
        });

        HeaderNavDrawerBinding headerNavDrawerBinding = HeaderNavDrawerBinding
                .inflate(LayoutInflater.from(this), binding.navigationView, false);

        View header = headerNavDrawerBinding.getRoot();
        billingIcon = headerNavDrawerBinding.background;
        // Purchased users see the purchased header image from the start; others get it later
        // through hasRemoveAds.
        if (AppPrefs.isPurchased()) {
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_drawer_billing);

            billingIcon.setImageBitmap(bitmap);
        }

        // The header opens billing only while not purchased; after purchase a tap does nothing.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppPrefs.isPurchased()) {
                    EventTracker.track("nav", "click", "remove_ads_header");
                    EventTracker.track("nav_click_remove_ads_header", "click", "remove_ads_header");

                    BillingActivity.start(HomeActivity.this);
                }
            }
        });

        binding.navigationView.addHeaderView(header);
    }

    /**
     * The fragment order fixes the tab indices: 0 is the home tab and 1 the advanced tab, which
     * onTabSelected relies on.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(AdvancedFragment.newInstance());

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);

        binding.includedHomeContent.viewPager.setAdapter(pagerAdapter);
        // getTabAt(0) and getTabAt(1) below expect the tabs built here from the adapter's two
        // fragments.
        binding.includedHomeContent.tabLayout.setupWithViewPager(binding.includedHomeContent.viewPager);
        binding.includedHomeContent.tabLayout.setTabMode(1);

        binding.includedHomeContent.tabLayout.getTabAt(0).setText(R.string.home_tab_primary);
        binding.includedHomeContent.tabLayout.getTabAt(1).setText(R.string.home_tab_secondary);

        binding.includedHomeContent.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The ViewPager page follows the tab position.
                binding.includedHomeContent.viewPager.setCurrentItem(tab.getPosition());

                if (tab.getPosition() == 1) {
                    // 如果移动到进阶页面, 认为已经看到了指引信息
                    AppPrefs.setAdvancedGuideShown(true);
                    binding.includedHomeContent.guideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A tap on the guide dismisses it and records it as seen, so handleShowAdvancedGuideEvent will
     * not show it again.
     */
    private void setupAdvancedGuideClose() {
        binding.includedHomeContent.guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.setAdvancedGuideShown(true);
                binding.includedHomeContent.guideView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CleanupManager.getInstance().cleanup();
        RxBus.get().unregister(this);
        // Null when the weather plugin was disabled in setupWeather, so there is nothing to
        // disconnect.
        if (weatherWidget != null) {
            WeatherServiceConnector.disconnect(weatherWidget);
        }
    }

    /**
     * A back press goes first to dispatchBackPressed; when that returns true, nothing else here
     * runs. Otherwise an open drawer closes. A purchased user must press twice within 2000 ms to
     * finish: presses at 10000 and 11500 ms finish, while presses at 10000 and 12500 ms show the
     * toast again. Other users are sent to ExitActivity.
     */
    @Override
    protected void navigateBack(boolean fromGesture) {
        if (dispatchBackPressed(fromGesture)) {
            return;
        }

        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else if (AppPrefs.isPurchased()) {
            // 如果已经购买广告的话, 收到返回键的时候, 不弹窗只提示
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000L) {
                Toast.makeText(this, R.string.toast_confirm_back, Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            } else {
                finish();
            }
        } else {
            ExitActivity.start(this);
        }
    }

    /**
     * Swaps in the same image the drawer shows for purchased users, using billingIcon, which
     * setupNavigationDrawer sets during onCreate.
     */
    @Subscribe
    public void hasRemoveAds(RemoveAdsEvent event) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_drawer_billing);

        billingIcon.setImageBitmap(bitmap);
    }

    /**
     * Opening a feature starts loading the back-home interstitial that onResume may show once a
     * result screen has been reached.
     */
    @Subscribe
    public void onInterstitialAdRequest(FeatureOpenEvent event) {
        loadBackHomeAd();
    }

    @Subscribe
    public void handleShowAdvancedGuideEvent(ShowAdvancedGuideEvent event) {
        // The guide appears only until it is recorded as shown, either by switching to the
        // advanced tab or by a tap on it.
        if (!AppPrefs.isAdvancedGuideShown()) {
            binding.includedHomeContent.guideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the start-side drawer unless it is already open.
     */
    public void openDrawer() {
        if (!binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Handles the action of an intent delivered to the running instance; onCreate covers only the
     * first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getStringExtra(EXTRA_NAV_ACTION_KEY);
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(ACTION_EXIT)) {
                // handleNavAction still runs after finish, but ACTION_EXIT matches none of its
                // cases, so nothing else starts.
                finish();
            } else if (action.equals(ACTION_HOME)) {
                return;
            }

            handleNavAction(intent);
        }
    }

    /**
     * Empty or unknown actions, including ACTION_EXIT and ACTION_HOME, start nothing.
     */
    private void handleNavAction(Intent intent) {
        String nav = intent.getStringExtra(EXTRA_NAV_ACTION_KEY);
        if (!TextUtils.isEmpty(nav)) {
            switch (nav) {
                case ACTION_BATTERY_SAVER:
                    BatterySaverActivity.start(this);
                    break;
                case ACTION_JUNK_CLEAN:
                    JunkCleanActivity.start(this);
                    break;
                case ACTION_CPU_COOLER:
                    CpuCoolerActivity.start(this);
                    break;
                case ACTION_PHONE_BOOST:
                    PhoneBoostActivity.start(this);
                    break;
                case ACTION_NOTIFICATION_MANAGER:
                    NotificationManagerActivity.start(this);
                    break;
            }
        }
    }

    @Subscribe
    public void onReachResult(ResultShownEvent event) {
        // Only sets the flag; the ad is shown in onResume when the user comes back here.
        showInterstitialOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppPrefs.isPurchased()) {
            if (showInterstitialOnResume) {
                // Counted on every return from a result screen, whether or not an ad is ready.
                AppPrefs.incrementBackFromResultCount();

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // The loading screen goes up first. 2000 ms later startClearTop targets it
                    // again, and a new intent reaching it makes it finish. The ad is then shown if
                    // it is still loaded.
                    LoadingInterstitialActivity.start(this);

                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingInterstitialActivity.startClearTop(HomeActivity.this);
                            // Checked again because loadBackHomeAd can replace the ad or reset it
                            // to null during the 2000 ms delay.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }, 2000);
                }

                // Cleared even when no ad was ready, so each result screen gives one attempt.
                showInterstitialOnResume = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of the overlay permission screen that checkOverlayPermission opened with code
            // 100; this second check never opens that screen again.
            case 100:
                checkOverlayPermission(true);
                break;
            default:
                break;
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the ID
     * lookup stays off the main thread while AppsFlyer starts on it.
     */
    private class AppsFlyerInitTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return fetchSystemInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            initAppsFlyer(result);
        }

        protected String fetchSystemInfo(Void... params) {
            return SystemUtils.getAndroidId(HomeActivity.this);
        }

        protected void initAppsFlyer(String uuid) {
            AppsFlyerLib.getInstance().setAndroidIdData(uuid);
            AppsFlyerLib.getInstance().startTracking(OptimizeApplication.getInstance(), HomeActivity.this.getString(R.string.appsflyer_dev_key));

            AppsFlyerLib.getInstance().registerConversionListener(HomeActivity.this, new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    // Only the af_status entry is used; other keys are ignored.
                    for (String attrName : conversionData.keySet()) {
                        if ("af_status".equals(attrName)) {
                            String attributeStatus = conversionData.get(attrName);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(HomeActivity.this);
                            firebaseAnalytics.setUserProperty("attribution", attributeStatus);
                            // The comparison ignores case, so "organic" also counts as organic; a
                            // null status is not equal and is treated as non-organic.
                            if (!"Organic".equalsIgnoreCase(attributeStatus)) {
                                LogUtils.debug("HomeActivity", "===I am note OrganicUser====");
                                AppPrefs.markAppsFlyerSet();
                                EventTracker.track("smart_locker", "turn_on", "appsflyer");
                                EventTracker.track("smart_locker_turn_on_appsflyer", null, null);
                            } else {
                                LogUtils.debug("HomeActivity", "===I am OrganicUser====");
                            }
                            LogUtils.debug("HomeActivity", "===setIsOrganicUser====");
                            // Stored for every af_status, organic or not, while markAppsFlyerSet
                            // runs only for non-organic users.
                            AppPrefs.setOrganicUser("Organic".equalsIgnoreCase(attributeStatus));
                        }
                    }
                }

                // Conversion and attribution failures, and app-open attribution, are ignored.
                @Override
                public void onInstallConversionFailure(String s) {
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {
                }

                @Override
                public void onAttributionFailure(String s) {

                }
            });
        }
    }

    private void loadBackHomeAd() {
        // The old ad is dropped before any check, so for purchased users, or when the ad is not
        // allowed, onResume has nothing to show.
        interstitialAd = null;

        if (AppPrefs.isPurchased()) return;
        if (!AppPrefs.shouldShowBackHomeAd()) return;

        // Skips a second request while one for the same placement is still in flight.
        if (RequestManager.getInstance().isRequesting("AD_BACK_HOME")) {
            return;
        }

        AdManager.getInstance().loadAd(this, "AD_BACK_HOME", false, new DcAdListener() {
            @Override
            public void onAdLoaded(DcNativeAd dcNativeAd) {
                // Only a loaded ad whose real source has type 8 is kept, cast to InterstitialAd;
                // any other type leaves the field null.
                if (dcNativeAd != null && dcNativeAd.getRealSource() != null) {
                    AdStrategy adStrategy = dcNativeAd.getRealSource();
                    if (adStrategy.getAdType() == 8) {
                        interstitialAd = (InterstitialAd) adStrategy.getOriginAd();
                    }
                }
            }

            // Load errors and clicks are ignored, so a failed load just leaves the field null.
            @Override
            public void onAdLoadError(DcNativeAd dcNativeAd, AdError adError) {

            }

            @Override
            public void onAdClicked(DcNativeAd dcNativeAd) {

            }
        });
    }

}
