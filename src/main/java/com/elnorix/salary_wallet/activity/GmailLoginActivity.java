/*
 * Decides at launch whether to skip sign-in, and otherwise runs the Google sign-in flow. The
 * button starts the sign-in intent, and onActivityResult reads the chosen account. register then
 * sends its email, names and photo to the backend, and store copies the reply into
 * Application.preferences. The stored "login" flag is what the next launch checks, so store must
 * run to its end for a later launch to skip this screen. The privacy and terms links open
 * PrivacyPolicyActivity with the page name as an extra.
 */
package com.elnorix.salary_wallet.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.MainActivity;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.retrofit.JsonCallback;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.Dialogs;
import com.elnorix.salary_wallet.utils.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: a signed-in user goes straight to MainActivity; anyone else signs in with Google
 * and is registered on the backend.
 */
public class GmailLoginActivity extends AppCompatActivity {
    /**
     * Request code that ties the sign-in intent started by the button to the result handled in
     * onActivityResult.
     */
    static final int RC_SIGN_IN = 9001;
    GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a user already marked "login" never sees this layout;
        // openMain finishes this activity at once.
        if (Application.preferences.getIsLogin().equals("login")) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_gmail_login);
        // Asks for email and profile because register sends the email, given name, family name and
        // photo of the account.
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build());
        // Coming from logout: forget the Google account, so that another one can be chosen.
        if (Application.preferences.getIsFromWhwre().equals("1")) {
            // Cleared before signing out, so the sign-out happens once after a logout and not on
            // every later launch.
            Application.preferences.setIsFromWhwre("");
            googleSignInClient.signOut();
        }
        findViewById(R.id.btnGoogleSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
        findViewById(R.id.txtPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage("privacy");
            }
        });
        findViewById(R.id.txtTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage("terms");
            }
        });
    }

    private void openPage(String page) {
        // The "privacy" extra carries "privacy" or "terms", which PrivacyPolicyActivity reads to
        // choose the page.
        startActivity(new Intent(this, PrivacyPolicyActivity.class).putExtra("privacy", page));
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return to sign-in.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. getResult throws ApiException when sign-in failed or
        // was cancelled, and the user stays here to try again.
        if (requestCode == RC_SIGN_IN) {
            try {
                register(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                Dialogs.showMessage(this, "Google sign-in failed. Please try again.");
            }
        }
    }

    private void register(GoogleSignInAccount account) {
        // When offline, nothing is sent and the user can tap the button again.
        if (!Dialogs.isOnline(this)) {
            return;
        }
        ProgressDialog pd = Dialogs.showProgress(this);
        // An account without a photo has a null photo URL, so an empty string is sent in its
        // place.
        RetroClient.getApiService().registration(RetroClient.userBody(
                "email", account.getEmail(),
                "firstName", account.getGivenName(),
                "lastName", account.getFamilyName(),
                "photoUrl", account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString()))
                .enqueue(new JsonCallback(pd) {
                    @Override
                    protected void onReply(JSONObject reply) throws JSONException {
                        // Only a true "response" stores the data and leaves this screen. Otherwise
                        // the server's message is shown and the user stays.
                        if (reply.optBoolean("response")) {
                            store(reply.getJSONObject("data"));
                            openMain();
                        } else {
                            Dialogs.showMessage(GmailLoginActivity.this, reply.optString("message"));
                        }
                    }
                });
    }

    /**
     * token, uniqueId and the balance, setting, banner, full_screen and flag entries are read with
     * get methods, which throw JSONException when missing. Every other field uses opt and becomes
     * an empty string when absent. setIsLogin runs last, so a reply that throws partway leaves the
     * user signed out, and the next launch shows this screen again.
     */
    private void store(JSONObject data) throws JSONException {
        Preferences preferences = Application.preferences;
        preferences.setToken(data.getString("token"));
        preferences.setUniqueId(data.getString("uniqueId"));
        preferences.setEmail(data.optString("email"));
        preferences.setF_UserName(data.optString("first_name"));
        preferences.setLastName(data.optString("last_name"));
        preferences.setPhotoUrl(data.optString("photo_url"));
        preferences.setInviteCode(data.optString("refer_code"));
        JSONObject balance = data.getJSONObject("balance");
        preferences.setNetBalance(balance.optString("net_balance"));
        preferences.setTotalBalance(balance.optString("totalbalance"));
        preferences.setReedemBalance(balance.optString("redeem_balance"));
        JSONObject setting = data.getJSONObject("setting");
        preferences.setAppUpdateLink(setting.optString("app_update_link"));
        preferences.setInstallDuration(setting.optString("install_duration"));
        JSONArray banner = setting.getJSONArray("banner");
        JSONArray fullScreen = setting.getJSONArray("full_screen");
        // optString on an index past the end gives an empty string. For example, a banner array
        // with three ids leaves banners 4 and 5 empty, and the same holds for the full-screen ids.
        preferences.setAdMobBanner1(banner.optString(0));
        preferences.setAdMobBanner2(banner.optString(1));
        preferences.setAdMobBanner3(banner.optString(2));
        preferences.setAdMobBanner4(banner.optString(3));
        preferences.setAdMobBanner5(banner.optString(4));
        preferences.setAdMobFulScreen1(fullScreen.optString(0));
        preferences.setAdMobFulScreen2(fullScreen.optString(1));
        preferences.setAdMobFulScreen3(fullScreen.optString(2));
        preferences.setAdMobFulScreen4(fullScreen.optString(3));
        preferences.setAdMobFulScreen5(fullScreen.optString(4));
        JSONObject flag = data.getJSONObject("flag");
        preferences.setVideoAd1(flag.optString("video_ad1"));
        preferences.setVideoAd2(flag.optString("video_ad2"));
        preferences.setViewAd1(flag.optString("view_ad1"));
        preferences.setViewAd2(flag.optString("view_ad2"));
        preferences.setClickAd(flag.optString("click_ad"));
        preferences.setDailyCheckIn(flag.optString("daily_check_in"));
        preferences.setRatingDone(flag.optString("rating_done"));
        preferences.setFbShare(flag.optString("fb_share"));
        preferences.setWhatsAppShare(flag.optString("whats_app_share"));
        preferences.setParentCodeVerify(flag.optString("parent_code_verify"));
        preferences.setAppInstallVerify(flag.optString("app_install_verify"));
        preferences.setTodaysTask(flag.optString("todays_task"));
        preferences.setYouTubeSubscriber(flag.optString("you_tube_subscriber"));
        preferences.setnotification(flag.optString("notification"));
        preferences.setoffer(flag.optString("offer"));
        preferences.setIsLogin("login");
    }
}
