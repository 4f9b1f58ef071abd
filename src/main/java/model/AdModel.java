/*
 * Holds the remote ad settings as plain bean properties: unit ids and links as strings, and one
 * int flag per ad network. It has no logic of its own, so whatever code reads it decides what the
 * values mean; in AdsTest a flag of 1 turns a network on and 0 turns it off.
 */
package model;

/**
 * Ad settings of the Firebase node "user". LauncherActivity saves and loads them through the
 * "admodel" preferences, and the base activities read the unit ids and enable flags.
 */
public class AdModel {
    /**
     * Every string starts null and every flag starts 0, so a freshly built AdModel, like the one
     * AdsTest installs after each test, has all three networks off.
     */
    private String adMobAppID;
    private String adMobInter;
    private String adMobBanner;
    private String adMobNative;
    private String fbInter;
    private String fbBanner;
    private String fbNative;
    private String fbNativeBanner;
    private String privacy;
    private String moreapps;
    private String appNextID;
    private int isfbEnable;
    private int isAdmobEnable;
    private int isAppNextEnable;

    /**
     * Firebase's class mapping needs this empty constructor and the matching getter and setter
     * pairs to build and fill the object; it takes each key from the accessor name, so renaming an
     * accessor changes the key that is read.
     */
    public AdModel() {
    }

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public String getFbInter() {
        return fbInter;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getMoreapps() {
        return moreapps;
    }

    public void setMoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public String getAppNextID() {
        return appNextID;
    }

    public void setAppNextID(String appNextID) {
        this.appNextID = appNextID;
    }

    /**
     * Firebase derives the property name isfbEnable from this getter, and the same rule gives
     * isAdmobEnable and isAppNextEnable.
     */
    public int getIsfbEnable() {
        return isfbEnable;
    }

    public void setIsfbEnable(int isfbEnable) {
        this.isfbEnable = isfbEnable;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public void setIsAdmobEnable(int isAdmobEnable) {
        this.isAdmobEnable = isAdmobEnable;
    }

    public int getIsAppNextEnable() {
        return isAppNextEnable;
    }

    public void setIsAppNextEnable(int isAppNextEnable) {
        this.isAppNextEnable = isAppNextEnable;
    }
}
