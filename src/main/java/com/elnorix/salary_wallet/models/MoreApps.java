/*
 * Holds one record of app-listing data: a numeric id plus eleven text fields for the app name, two
 * banner values, two full-screen values, link, version, rate, a more-apps value and two extra
 * values. Every getter returns its field unchanged and every setter assigns it without checks, so
 * a field that is never set reads as null, or 0 for id.
 */
package com.elnorix.salary_wallet.models;

/**
 * Fields are package-private, so code in the models package can also read or write them directly,
 * bypassing the accessors.
 */
public class MoreApps {
    int id;

    String appName;

    /**
     * Banner and full-screen values are kept as plain strings; nothing here checks their format or
     * that both slots are filled.
     */
    String bannerAdd_1;

    String bannerAdd_2;

    String fullScreen_1;

    String fullScreen_2;

    String appLink;

    String appVersion;

    String appRate;

    String moreApps;

    String appOther1;

    String appOther2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBannerAdd_1() {
        return bannerAdd_1;
    }

    public void setBannerAdd_1(String bannerAdd_1) {
        this.bannerAdd_1 = bannerAdd_1;
    }

    public String getBannerAdd_2() {
        return bannerAdd_2;
    }

    public void setBannerAdd_2(String bannerAdd_2) {
        this.bannerAdd_2 = bannerAdd_2;
    }

    public String getFullScreen_1() {
        return fullScreen_1;
    }

    public void setFullScreen_1(String fullScreen_1) {
        this.fullScreen_1 = fullScreen_1;
    }

    public String getFullScreen_2() {
        return fullScreen_2;
    }

    public void setFullScreen_2(String fullScreen_2) {
        this.fullScreen_2 = fullScreen_2;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppRate() {
        return appRate;
    }

    public void setAppRate(String appRate) {
        this.appRate = appRate;
    }

    public String getMoreApps() {
        return moreApps;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public String getAppOther1() {
        return appOther1;
    }

    public void setAppOther1(String appOther1) {
        this.appOther1 = appOther1;
    }

    public String getAppOther2() {
        return appOther2;
    }

    public void setAppOther2(String appOther2) {
        this.appOther2 = appOther2;
    }

}
