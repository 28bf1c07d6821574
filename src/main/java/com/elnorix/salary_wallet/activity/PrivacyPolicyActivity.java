/*
 * Shows either the privacy policy or the terms page from bundled HTML assets in a WebView, chosen
 * by the "privacy" intent extra. A banner ad view is also added at runtime, using one of several
 * ad unit ids stored in preferences.
 */
package com.elnorix.salary_wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;

import java.util.Random;

public class PrivacyPolicyActivity extends Activity {
    private static final String  TAG = PrivacyPolicyActivity.class.getSimpleName();
    @BindView(R.id.imgBackList)
    ImageView imgBackList;
    @BindView(R.id.txtAppbarList)
    TextView txtAppbarList;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.privacy_policy);
        ButterKnife.bind(this);
        Random r = new Random();
        // nextInt(4) yields 0 to 3, and each value selects the banner getter numbered one higher;
        // for example, 2 selects getAdMobBanner3.
        int randomNum = r.nextInt(4);
        AdView mAdView = new AdView(PrivacyPolicyActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutViewAdd);
        if(randomNum==0){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner1());
        }else if(randomNum==1){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner2());
        }else if(randomNum==2){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner3());
        }else if(randomNum==3){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner4());
        }else{
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner5());
        }

        // The ad view is placed in the layoutViewAdd container before the request is made, so the
        // banner appears there once it loads.
        layout.addView(mAdView);
        // The request registers one device id as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("923C1F7C6097AB8C96724D049C2A431E").build();
        mAdView.loadAd(adRequest);
        // The caller must pass a "privacy" string extra. The value "privacy", in any case, loads
        // privacy.html; any other value loads tearms.html with the terms title.
        if(getIntent().getExtras().getString("privacy").equalsIgnoreCase("privacy")){
            txtAppbarList.setText("Privacy Policy");
            webView.loadUrl("file:///android_asset/privacy.html");
        }else{
            txtAppbarList.setText("Terms & Conditions");
            webView.loadUrl("file:///android_asset/tearms.html");
        }

    }

    @OnClick(R.id.imgBackList)
    public void onclickBack() {
        finish();
    }
}
