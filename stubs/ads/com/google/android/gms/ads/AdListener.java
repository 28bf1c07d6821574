/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app
 * calls. Nothing is fetched or drawn; loading an ad reports it loaded at once.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
