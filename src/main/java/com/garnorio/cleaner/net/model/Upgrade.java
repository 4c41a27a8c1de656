/*
 * Holds one upgrade reply from the server: its text, priority, download url, package, version name
 * and code, and upgrade time, on top of the inherited status and message.
 */
package com.garnorio.cleaner.net.model;

public class Upgrade extends BaseDTO {

    public int id;
    public String title;
    public String subtitle;
    public String description;
    public enum Priority {LOW, NORMAL, HIGH}
    public Priority priority;
    public String url;
    public String pkg;
    public String versionName;
    public int versionCode;
    public long upgradeTime;
    public String lc;
}
