/*
 * With the active network removed, each screen that would call the server shows the
 * check-connection dialog and sends nothing. The test proves nothing was sent by asking the server
 * for the user's point history and support history, which both stay empty.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.elnorix.salary_wallet.activity.MoreappsActivity;
import com.elnorix.salary_wallet.activity.SupportUsActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** With no network each job shows the check_connection dialog and sends nothing. */
public class OfflineTest extends AppTestBase {
    static final String CHECK_CONNECTION = "No internet connection. Please check your connection and try again.";

    @Test
    public void networkJobsShowCheckConnectionAndSendNothing() throws Exception {
        signIn("offline@example.com");
        // A null active network makes every activity started after this see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        MoreappsActivity moreApps = Robolectric.setupActivity(MoreappsActivity.class);
        assertEquals(CHECK_CONNECTION, dialogMessage());
        // Gives background work time to run and then drains the main looper, so an adapter set
        // late would still be caught by the null check.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) moreApps.findViewById(R.id.recycler_view1)).getAdapter());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnDailyCheckIn).performClick();
        assertEquals(CHECK_CONNECTION, dialogMessage());
        // An empty point history shows the check-in was never sent.
        assertEquals(0, call("tagpoint_history", new JSONObject()).getJSONArray("data").length());

        SupportUsActivity support = Robolectric.setupActivity(SupportUsActivity.class);
        ((android.widget.EditText) support.findViewById(R.id.edtMessage)).setText("Where are my points?");
        support.findViewById(R.id.btnSend).performClick();
        assertEquals(CHECK_CONNECTION, dialogMessage());
        // An empty support history shows the message was never sent, even though the field had
        // text.
        assertEquals(0, call("support_history", new JSONObject()).getJSONArray("data").length());
    }
}
