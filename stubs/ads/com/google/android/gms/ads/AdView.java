/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app
 * calls. Nothing is fetched or drawn; loading an ad reports it loaded at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view of its ad size; loading shows nothing. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Sends nothing and calls no listener; Google's AdView fetches an ad and reports it to
     * listeners.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.widthDp * density),
                adSize == null ? 0 : Math.round(adSize.heightDp * density));
    }
}
