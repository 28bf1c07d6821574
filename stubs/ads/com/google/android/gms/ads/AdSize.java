/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app
 * calls. Nothing is fetched or drawn; loading an ad reports it loaded at once.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
