/*
 * Carries everything a result screen shows, from the start methods to ResultActivity in an Intent
 * extra. That is why it is Serializable and holds only strings, ints and an enum. The ints are
 * either resource ids or View visibility constants; the strings are display text, Lottie asset
 * names and a rate-us argument.
 */
package com.garnorio.cleaner.result;

import java.io.Serializable;

public class ResultViewModel implements Serializable {

    /**
     * Identifies which feature produced the result; ResultActivity switches on it for rate-us
     * hints and sticky notification updates, and logs its name.
     */
    public enum SOURCE {
        JUNK_CLEAN,
        PHONE_BOOST,
        CPU_COOLER,
        BATTERY_SAVER,
        LARGE_FILE,
        NOTIFICATION_CLEANER,
    }
    /**
     * View visibility value; it defaults to 0, which equals View.VISIBLE, since no start method
     * sets it.
     */
    private int appLockVisibility;
    /**
     * Text placed into the rate-us hint for junk clean and phone boost; null when the start method
     * takes none.
     */
    private String extraForRateUs;
    private SOURCE source;
    private String title;
    private String cleanHint;

    // visibility of entry points
    private int phoneBoostVisibility;
    /**
     * Each start method sets all four card visibilities explicitly, using View.VISIBLE or
     * View.GONE.
     */
    private int junkCleanVisibility;
    private int cpuCoolerVisibility;
    private int batterySaveVisibility;

    // background
    private int background;
    /**
     * Mipmap resource id set per feature, e.g. ic_result_junk for junk clean.
     */
    private int cleanSign;

    // Lottie
    private String lottieJson;
    /**
     * Image folder name for the Lottie clip; used only when lottieJson is non-empty.
     */
    private String lottieImage;

    public int getAppLockVisibility() {
        return appLockVisibility;
    }

    public void setAppLockVisibility(int appLockVisibility) {
        this.appLockVisibility = appLockVisibility;
    }

    public String getExtraForRateUs() {
        return extraForRateUs;
    }

    public void setExtraForRateUs(String extraForRateUs) {
        this.extraForRateUs = extraForRateUs;
    }

    public SOURCE getSource() {
        return source;
    }

    public void setSource(SOURCE source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCleanHint() {
        return cleanHint;
    }

    public void setCleanHint(String cleanHint) {
        this.cleanHint = cleanHint;
    }

    public int getPhoneBoostVisibility() {
        return phoneBoostVisibility;
    }

    public void setPhoneBoostVisibility(int phoneBoostVisibility) {
        this.phoneBoostVisibility = phoneBoostVisibility;
    }

    public int getJunkCleanVisibility() {
        return junkCleanVisibility;
    }

    public void setJunkCleanVisibility(int junkCleanVisibility) {
        this.junkCleanVisibility = junkCleanVisibility;
    }

    public int getCpuCoolerVisibility() {
        return cpuCoolerVisibility;
    }

    public void setCpuCoolerVisibility(int cpuCoolerVisibility) {
        this.cpuCoolerVisibility = cpuCoolerVisibility;
    }

    public int getBatterySaveVisibility() {
        return batterySaveVisibility;
    }

    public void setBatterySaveVisibility(int batterySaveVisibility) {
        this.batterySaveVisibility = batterySaveVisibility;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public String getLottieJson() {
        return lottieJson;
    }

    public void setLottieJson(String lottieJson) {
        this.lottieJson = lottieJson;
    }

    public String getLottieImage() {
        return lottieImage;
    }

    public void setLottieImage(String lottieImage) {
        this.lottieImage = lottieImage;
    }

    public int getCleanSign() {
        return cleanSign;
    }

    public void setCleanSign(int cleanSign) {
        this.cleanSign = cleanSign;
    }

}
