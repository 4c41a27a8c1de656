/*
 * Stores one boolean per subscription plan in the private "billing_prefs" preferences, and both
 * read as false until set. The SharedPreferences instance is fetched from the application
 * singleton on first use and cached in a static field.
 */
package com.garnorio.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.cleaner.OptimizeApplication;

public class BillingPrefs{
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(){
        if(prefs == null){
            prefs = OptimizeApplication.getInstance().getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void setMonthlySubscribed(boolean didSubscribe){
        // apply() writes to disk asynchronously, but isMonthlySubscribed sees the new value at
        // once through the in-memory preferences.
        getPrefs().edit().putBoolean("billing_sku_monthly", didSubscribe).apply();
    }

    public static boolean isMonthlySubscribed(){
        return getPrefs().getBoolean("billing_sku_monthly", false);
    }

    public static void setYearlySubscribed(boolean didSubscribe){
        getPrefs().edit().putBoolean("billing_sku_yearly", didSubscribe).apply();
    }

    public static boolean isYearlySubscribed(){
        return getPrefs().getBoolean("billing_sku_yearly", false);
    }
}
