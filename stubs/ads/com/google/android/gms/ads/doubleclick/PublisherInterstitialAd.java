/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app
 * calls. Nothing is fetched or drawn; loading an ad reports it loaded at once.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** loadAd reports onAdLoaded; show reports onAdClosed, as if the user closed the ad at once. */
public class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Ignores the request and never fails; Google's loads over the network, later calling
     * onAdLoaded or onAdFailedToLoad.
     */
    public void loadAd(PublisherAdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
