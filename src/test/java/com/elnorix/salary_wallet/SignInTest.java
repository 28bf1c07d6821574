/*
 * Covers Google sign-in and registration. The test clicks the sign-in button, takes the intent
 * started for a result and answers it with an account built by account(), then checks that
 * registration opened the main screen with that account's details. Other tests check that a stored
 * login skips the screen, that a cancelled result leaves the user on it with a message, and that
 * the terms and privacy links open one page activity that picks its title and file by an extra.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elnorix.salary_wallet.activity.GmailLoginActivity;
import com.elnorix.salary_wallet.activity.PrivacyPolicyActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Google sign-in and registration, and the sign-in screen's two pages. */
public class SignInTest extends AppTestBase {

    /** Plays Google Play services' part: the account the user picked. */
    static GoogleSignInAccount account(String email, String given, String family) {
        // Writes the account in SafeParcel layout: an object header, then numbered fields, then
        // finishObjectHeader records the total length so the reader knows where the object ends.
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, "id-" + email, false);
        SafeParcelWriter.writeString(parcel, 4, email, false);
        SafeParcelWriter.writeString(parcel, 5, given + " " + family, false);
        SafeParcelWriter.writeParcelable(parcel, 6, Uri.parse("http://localhost/photo.png"), 0, false);
        SafeParcelWriter.writeLong(parcel, 8, Long.MAX_VALUE / 2000);
        SafeParcelWriter.writeString(parcel, 9, "obfuscated-" + email, false);
        SafeParcelWriter.writeTypedList(parcel, 10, Collections.emptyList(), false);
        SafeParcelWriter.writeString(parcel, 11, given, false);
        SafeParcelWriter.writeString(parcel, 12, family, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinding to position 0 lets CREATOR read from the first byte; without it the read would
        // start after the written data.
        parcel.setDataPosition(0);
        return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void signInRegistersAndOpensMainScreenWithTheAccount() throws Exception {
        Activity login = Robolectric.setupActivity(GmailLoginActivity.class);
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // The sign-in button starts an activity for a result; its intent is kept so the result is
        // delivered against the same request.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The account goes into the result under the "googleSignInAccount" extra, the key the
        // sign-in result is read from.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account("meera@example.com", "Meera", "Iyer")));
        // Registration finishes after the server replies, so the test waits for the sign-in screen
        // to finish.
        waitFor(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("login", Application.preferences.getIsLogin());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        android.view.View header = ((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("meera@example.com", text(header, R.id.textEmail));
        assertEquals("Meera", text(header, R.id.txtName));
        // A newly registered account starts with "0" points, and the header shows only the given
        // name.
        assertEquals("0", text(header, R.id.txtPoint));
    }

    @Test
    public void signedInUserGoesStraightToMainScreen() throws Exception {
        // With a login already stored, opening the sign-in screen finishes it at once and starts
        // the main screen.
        signIn("ravi@example.com");
        Activity login = Robolectric.setupActivity(GmailLoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledSignInStaysWithMessage() throws Exception {
        Activity login = Robolectric.setupActivity(GmailLoginActivity.class);
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // A cancelled result carries no data, so there is no account to register.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Google sign-in failed. Please try again.", dialogMessage());
        assertTrue(!login.isFinishing());
        // The login state stays empty rather than becoming "login".
        assertEquals("", Application.preferences.getIsLogin());
    }

    @Test
    public void linksOpenPrivacyOrTermsPageWithBanner() {
        Activity login = Robolectric.setupActivity(GmailLoginActivity.class);
        login.findViewById(R.id.txtTerms).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        // Both links use the same "privacy" extra; the terms link sends "terms" in it.
        assertEquals("terms", terms.getStringExtra("privacy"));
        login.findViewById(R.id.txtPrivacy).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();

        // Each page is built from the intent its link started, so the extras arrive as the link
        // sent them.
        Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", text(page.getWindow().getDecorView(), R.id.txtAppbarList));
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(((LinearLayout) page.findViewById(R.id.layoutViewAdd)).getChildAt(0) instanceof AdView);
        page = Robolectric.buildActivity(PrivacyPolicyActivity.class, terms).setup().get();
        assertEquals("Terms & Conditions", text(page.getWindow().getDecorView(), R.id.txtAppbarList));
        assertEquals("file:///android_asset/tearms.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
