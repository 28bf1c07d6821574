/*
 * Opens support, waits for its history to load empty, and checks that sending an empty message is
 * refused with an error on the field. It then sends a message, waits for the history to hold one
 * row with the reply, and checks that the field is cleared.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.elnorix.salary_wallet.activity.SupportUsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Support sends a message and lists earlier ones with their replies. */
public class SupportTest extends AppTestBase {

    @Test
    public void sendShowsInHistoryAndEmptyIsRefused() throws Exception {
        signIn("support@example.com");
        SupportUsActivity support = Robolectric.setupActivity(SupportUsActivity.class);
        assertEquals("Support", text(support.getWindow().getDecorView(), R.id.txtAppbarList));
        ListView history = support.findViewById(R.id.listView);
        waitFor(() -> history.getAdapter() != null);
        assertEquals(0, history.getAdapter().getCount());

        EditText message = support.findViewById(R.id.edtMessage);
        support.findViewById(R.id.btnSend).performClick();
        // An empty field gets an error instead of being sent.
        assertEquals("Write a message", message.getError().toString());

        message.setText("My check-in points are missing.");
        support.findViewById(R.id.btnSend).performClick();
        assertEquals("Your message has been sent.", dialogMessage());
        // The history reloads after the send, so the test waits for its count to reach one.
        waitFor(() -> history.getAdapter().getCount() == 1);
        String row = text(history.getAdapter().getView(0, null, history), R.id.txtviewAdd);
        // The row puts each part on its own line: the message after "You: " and the reply after
        // "Support: ".
        assertTrue(row.contains("\nYou: My check-in points are missing.\nSupport: Thank you for writing to us."));
        // The field is cleared after a successful send.
        assertEquals("", message.getText().toString());

        support.findViewById(R.id.imgBackList).performClick();
        assertTrue(support.isFinishing());
    }
}
