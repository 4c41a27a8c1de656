/*
 * Preference screen built from the preferences XML resource that keeps the temperature unit
 * summary current, logs analytics events for each feature and reminder switch, and reacts to taps
 * on shortcut and ignore-list entries. The fragment registers itself for three callbacks: shared
 * preference changes on the default preferences, per-preference value changes, and preference
 * clicks. The shared preference listener is added in onCreate and removed in onDestroy, so those
 * two must stay paired. Only the notification switch does more than log, starting or cancelling
 * the sticky notification service.
 */
package com.garnorio.cleaner.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.component.StickyNotificationService;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.ignorelist.IgnoreListActivity;
import com.garnorio.cleaner.shortcut.LauncherShortcuts;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.ToastUtils;

import java.util.Map;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * Shows its current entry label as its summary, refreshed from onCreate and from both change
     * callbacks.
     */
    private ListPreference temperatureUnitPref;
    private Preference boostPref;

    private Preference cleanPref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key looked up below must exist in this resource; findPreference returns null for
        // an unknown key and the call that follows would throw.
        addPreferencesFromResource(R.xml.preferences);
        temperatureUnitPref = (ListPreference) findPreference("is_temperature_unit_celsius");
        boostPref = findPreference("one_tap_boost");
        cleanPref = findPreference("one_tap_clean");
        // onSharedPreferenceChanged fires after a new value has been stored, which is why the
        // summary is refreshed there as well as in onPreferenceChange.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        boostPref.setOnPreferenceClickListener(this);
        cleanPref.setOnPreferenceClickListener(this);
        temperatureUnitPref.setOnPreferenceChangeListener(this);

        Preference ignoreListPref = findPreference("ignore_list");
        ignoreListPref.setOnPreferenceClickListener(this);

        // These nine switches share this fragment as change listener; onPreferenceChange tells
        // them apart by key.
        findPreference("notification_switch").setOnPreferenceChangeListener(this);
        findPreference("clean_switch").setOnPreferenceChangeListener(this);
        findPreference("boost_switch").setOnPreferenceChangeListener(this);
        findPreference("cooler_switch").setOnPreferenceChangeListener(this);
        findPreference("remove_switch").setOnPreferenceChangeListener(this);
        findPreference("install_switch").setOnPreferenceChangeListener(this);
        findPreference("auto_optimizer_switch").setOnPreferenceChangeListener(this);
        findPreference("battery_saver_switch").setOnPreferenceChangeListener(this);
        findPreference("notify_cleaner_switch").setOnPreferenceChangeListener(this);

        // Initial summary from the stored value, before any change callback has run.
        temperatureUnitPref.setSummary(temperatureUnitPref.getEntry());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.commonBackground));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Once the view exists, the auto optimizer switch is set from AppPrefs rather than from
        // its own stored value, showing checked when the optimizer is not disabled.
        super.onViewCreated(view, savedInstanceState);
        ((SwitchPreference) findPreference("auto_optimizer_switch")).setChecked(!AppPrefs.isAutoOptimizerDisabled());
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so preference writes stop calling back into a
        // destroyed fragment.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs after the value is persisted, so getEntry returns the newly chosen label; every
        // other key is ignored here.
        if (key.equals("is_temperature_unit_celsius")) {
            temperatureUnitPref.setSummary(temperatureUnitPref.getEntry());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Called before the new value is stored, so for the temperature list getEntry still
        // returns the old label and the shared preference listener sets the final one. Switch
        // values arrive as Boolean, which is why o is cast in each switch case.
        switch (preference.getKey()) {
            case "is_temperature_unit_celsius":
                temperatureUnitPref.setSummary(temperatureUnitPref.getEntry());
                break;
            case "notification_switch":
                // On asks the sticky notification service to start; off asks it to cancel.
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_notification_toggle_on", (Map) null);
                    StickyNotificationService.requestStart(getActivity());
                } else {
                    EventTracker.logEvent("settings_notification_toggle_off", (Map) null);
                    StickyNotificationService.requestCancel(getActivity());
                }
                break;
            // The remaining switches only log an on or off event; the preference itself saves the
            // new value once true is returned.
            case "clean_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_reminder_junk_clean_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_reminder_junk_clean_off", (Map) null);
                }
                break;
            case "boost_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_reminder_phone_boost_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_reminder_phone_boost_off", (Map) null);
                }
                break;
            case "cooler_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_reminder_cpu_cooler_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_reminder_cpu_cooler_off", (Map) null);
                }
                break;
            case "remove_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_reminder_app_uninstall_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_reminder_app_uninstall_off", (Map) null);
                }
                break;
            case "install_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_reminder_app_install_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_reminder_app_install_off", (Map) null);
                }
                break;
            case "auto_optimizer_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_auto_optimizer_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_auto_optimizer_off", (Map) null);
                }
                break;
            case "battery_saver_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_reminder_battery_saver_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_reminder_battery_saver_off", (Map) null);
                }
                break;
            case "notify_cleaner_switch":
                if ((Boolean) o) {
                    EventTracker.logEvent("settings_notification_cleaner_on", (Map) null);
                } else {
                    EventTracker.logEvent("settings_notification_cleaner_off", (Map) null);
                }
                break;
        }
        // Returning true accepts every change, including keys with no case above.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each handled key logs a click event before acting; the two shortcut entries show a
        // confirmation toast after requesting the launcher shortcut.
        switch (preference.getKey()) {
            case "one_tap_boost":
                EventTracker.logEvent("settings_click_one_tap_boost", (Map) null);
                LauncherShortcuts.addBoostShortcut(getActivity());
                ToastUtils.show(R.string.settings_toast_boost_shortcut);
                break;
            case "one_tap_clean":
                EventTracker.logEvent("settings_click_one_tap_clean", (Map) null);
                LauncherShortcuts.addCleanShortcut(getActivity());
                ToastUtils.show(R.string.settings_toast_clean_shortcut);
                break;
            case "ignore_list":
                EventTracker.logEvent("settings_click_ignore_list", (Map) null);
                IgnoreListActivity.start(getActivity());
                break;
        }
        // True marks the click as handled for every key, including unlisted ones.
        return true;
    }
}
