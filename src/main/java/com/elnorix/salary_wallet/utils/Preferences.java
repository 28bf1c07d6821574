/*
 * Wraps one private SharedPreferences file named salary_wallet, with a string getter and setter
 * per key. Every value is a string, numbers and flags included; for example, the tests store
 * balance "0" and duration "5". Reads in this process see a new value as soon as its setter
 * returns. Several keys have only setters here. The static isUserTime is not part of the file, so
 * it is shared by every instance and starts false again in a new process.
 */
package com.elnorix.salary_wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's stored values. Every getter gives "" for a value never stored.
 */
public class Preferences {

    /**
     * True from an accepted app install until the install duration has passed.
     */
    public static boolean isUserTime;

    /**
     * Opened under a fixed name, so every Preferences instance, whatever context built it, reads
     * and writes the same store.
     */
    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("salary_wallet", Context.MODE_PRIVATE);
    }

    /**
     * getString throws ClassCastException if the key holds a value that is not a string.
     */
    private String get(String key) {
        return sharedPreferences.getString(key, "");
    }

    private void set(String key, String value) {
        // apply() updates memory at once and writes to disk later without reporting failure. A
        // null value removes the key, after which get returns the default again.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Sent as "token" in every RetroClient.userBody request. The value is read at each call, so a
     * new sign-in takes effect on the next request.
     */
    public String getToken() {
        return get("Token");
    }

    public void setToken(String value) {
        set("Token", value);
    }

    public String getUniqueId() {
        return get("UniqueId");
    }

    public void setUniqueId(String value) {
        set("UniqueId", value);
    }

    public String getEmail() {
        return get("Email");
    }

    public void setEmail(String value) {
        set("Email", value);
    }

    public String getF_UserName() {
        return get("F_UserName");
    }

    public void setF_UserName(String value) {
        set("F_UserName", value);
    }

    public String getLastName() {
        return get("LastName");
    }

    public void setLastName(String value) {
        set("LastName", value);
    }

    public String getPhotoUrl() {
        return get("PhotoUrl");
    }

    public void setPhotoUrl(String value) {
        set("PhotoUrl", value);
    }

    /**
     * Holds a string flag; the tests' sign-in stores "login" here.
     */
    public String getIsLogin() {
        return get("IsLogin");
    }

    public void setIsLogin(String value) {
        set("IsLogin", value);
    }

    /**
     * Both the key and the accessor are spelled IsFromWhwre. Renaming the key would strand values
     * already stored under the old spelling.
     */
    public String getIsFromWhwre() {
        return get("IsFromWhwre");
    }

    public void setIsFromWhwre(String value) {
        set("IsFromWhwre", value);
    }

    /**
     * Stored as text. Callers doing arithmetic must parse it and must handle a value that was
     * never set.
     */
    public String getNetBalance() {
        return get("NetBalance");
    }

    public void setNetBalance(String value) {
        set("NetBalance", value);
    }

    public String getInviteCode() {
        return get("InviteCode");
    }

    public void setInviteCode(String value) {
        set("InviteCode", value);
    }

    public String getAppUpdateLink() {
        return get("AppUpdateLink");
    }

    public void setAppUpdateLink(String value) {
        set("AppUpdateLink", value);
    }

    /**
     * Also text; the tests' sign-in stores "5". Nothing in this class links this value to
     * isUserTime.
     */
    public String getInstallDuration() {
        return get("InstallDuration");
    }

    public void setInstallDuration(String value) {
        set("InstallDuration", value);
    }

    /**
     * Numbered keys one to five, each with its own literal. A sixth needs a new pair of methods,
     * since the store has no list type here.
     */
    public String getAdMobBanner1() {
        return get("AdMobBanner1");
    }

    public void setAdMobBanner1(String value) {
        set("AdMobBanner1", value);
    }

    public String getAdMobBanner2() {
        return get("AdMobBanner2");
    }

    public void setAdMobBanner2(String value) {
        set("AdMobBanner2", value);
    }

    public String getAdMobBanner3() {
        return get("AdMobBanner3");
    }

    public void setAdMobBanner3(String value) {
        set("AdMobBanner3", value);
    }

    public String getAdMobBanner4() {
        return get("AdMobBanner4");
    }

    public void setAdMobBanner4(String value) {
        set("AdMobBanner4", value);
    }

    public String getAdMobBanner5() {
        return get("AdMobBanner5");
    }

    public void setAdMobBanner5(String value) {
        set("AdMobBanner5", value);
    }

    /**
     * Each pair repeats its key literal in two places, so a typo in either one splits the value
     * across two keys.
     */
    public String getAdMobFulScreen1() {
        return get("AdMobFulScreen1");
    }

    public void setAdMobFulScreen1(String value) {
        set("AdMobFulScreen1", value);
    }

    public String getAdMobFulScreen2() {
        return get("AdMobFulScreen2");
    }

    public void setAdMobFulScreen2(String value) {
        set("AdMobFulScreen2", value);
    }

    public String getAdMobFulScreen3() {
        return get("AdMobFulScreen3");
    }

    public void setAdMobFulScreen3(String value) {
        set("AdMobFulScreen3", value);
    }

    public String getAdMobFulScreen4() {
        return get("AdMobFulScreen4");
    }

    public void setAdMobFulScreen4(String value) {
        set("AdMobFulScreen4", value);
    }

    public String getAdMobFulScreen5() {
        return get("AdMobFulScreen5");
    }

    public void setAdMobFulScreen5(String value) {
        set("AdMobFulScreen5", value);
    }

    public String getTodaysTask() {
        return get("TodaysTask");
    }

    public void setTodaysTask(String value) {
        set("TodaysTask", value);
    }

    public String getnotification() {
        return get("notification");
    }

    public void setnotification(String value) {
        set("notification", value);
    }

    public String getoffer() {
        return get("offer");
    }

    public void setoffer(String value) {
        set("offer", value);
    }

    /**
     * From here on only setters exist, so these values are written but never read through this
     * class.
     */
    public void setTotalBalance(String value) {
        set("TotalBalance", value);
    }

    public void setReedemBalance(String value) {
        set("ReedemBalance", value);
    }

    public void setVideoAd1(String value) {
        set("VideoAd1", value);
    }

    public void setVideoAd2(String value) {
        set("VideoAd2", value);
    }

    public void setViewAd1(String value) {
        set("ViewAd1", value);
    }

    public void setViewAd2(String value) {
        set("ViewAd2", value);
    }

    public void setClickAd(String value) {
        set("ClickAd", value);
    }

    public void setDailyCheckIn(String value) {
        set("DailyCheckIn", value);
    }

    public void setRatingDone(String value) {
        set("RatingDone", value);
    }

    public void setFbShare(String value) {
        set("FbShare", value);
    }

    public void setWhatsAppShare(String value) {
        set("WhatsAppShare", value);
    }

    public void setParentCodeVerify(String value) {
        set("ParentCodeVerify", value);
    }

    public void setAppInstallVerify(String value) {
        set("AppInstallVerify", value);
    }

    public void setYouTubeSubscriber(String value) {
        set("YouTubeSubscriber", value);
    }

    public void setaddvertceClickRandomNo(String value) {
        set("addvertceClickRandomNo", value);
    }
}
