/*
 * Shared Robolectric setup. The first test starts one BackendServer from a catalogue file, and
 * every test re-points RetroClient.baseUrl at it. Helpers sign in and reach endpoints by calling
 * the server object's answer directly rather than through Retrofit. They also pump the main looper
 * so that Retrofit callbacks land before the assertions run.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the backend stand-in on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test class in the run shares one server; nothing here stops it.
     */
    protected static BackendServer server;
    private static String baseUrl;

    @Before
    public void pointAtServer() throws Exception {
        // Null only before the first test. The address returned by start becomes the base URL for
        // all later tests.
        if (server == null) {
            server = new BackendServer("stubs/server/catalogue.json");
            baseUrl = server.start(0);
        }
        // Reset before every test because baseUrl is a public static that any test may change, and
        // getApiService reads it on each build.
        RetroClient.baseUrl = baseUrl;
    }

    /** Runs what is left on the main looper, such as ButterKnife's re-enabling of clicks. */
    @After
    public void finishMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the email on the server and stores the session as sign-in does. */
    protected static JSONObject signIn(String email) throws Exception {
        // Stores the same fields as sign-in, so screens built afterwards see a signed-in user with
        // balance "0". The reply field refer_code is saved as the invite code.
        JSONObject data = server.answer("userauthentication", new JSONObject().put("email", email)
                .put("firstName", "Asha").put("lastName", "Rao")).getJSONObject("data");
        Application.preferences.setToken(data.getString("token"));
        Application.preferences.setUniqueId(data.getString("uniqueId"));
        Application.preferences.setInviteCode(data.getString("refer_code"));
        Application.preferences.setNetBalance("0");
        Application.preferences.setInstallDuration("5");
        Application.preferences.setIsLogin("login");
        return data;
    }

    protected static JSONObject call(String endpoint, JSONObject body) throws Exception {
        // put overwrites any token or uniqueId the body already holds, and it changes the caller's
        // JSONObject in place.
        return server.answer(endpoint, body.put("token", Application.preferences.getToken())
                .put("uniqueId", Application.preferences.getUniqueId()));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of an idle plus a 10 ms sleep make about five seconds. The sleep gives
        // Retrofit's background thread time to finish and post its callback to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The message of the newest layout_dialog, once one shows. */
    protected static String dialogMessage() throws InterruptedException {
        // Requires the taxtMessage view, so a ProgressDialog shown in the meantime is not taken
        // for the message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.taxtMessage) != null);
        return text(ShadowDialog.getLatestDialog(), R.id.taxtMessage);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
