/*
 * Drives the main screen's drawer under Robolectric. Each test signs in, opens a drawer item, and
 * waits until its list has an adapter or its empty message shows. Rows are read by rendering
 * adapter views. Between screens, server state is changed directly through call and server.answer.
 * Redeeming goes through the card dialog, so that the balance in preferences and in the drawer
 * header can be checked after each reply.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Gift cards and redeeming them, gift card history, credit history, friend list. */
public class DrawerListsTest extends AppTestBase {

    /**
     * Calls the activity's handler directly instead of tapping the menu, and idles so the fragment
     * transaction commits. It then returns the view of whatever fragment sits in R.id.content.
     */
    static View screen(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /**
     * Takes the adapter being set as the sign that the list's reply has been handled.
     */
    static ListView loaded(View screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds the row with a null convertView, so each call inflates a fresh row. It reads the
     * row's single text, whose lines are joined by \n.
     */
    static String row(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.txtviewAdd);
    }

    /**
     * Each call posts one separate tagpoint credit for the same tagId. The first test expects 32
     * credits on tag 8 to give 800 points: redeeming 100 leaves the 700 it asserts.
     */
    static void earn(int times, String tagId) throws Exception {
        for (int i = 0; i < times; i++) {
            call("tagpoint", new JSONObject().put("tagId", tagId));
        }
    }

    /** Taps the card, fills the payout fields and confirms; gives the server's message. */
    static String redeem(ListView cards, int position, String first, String second) throws InterruptedException {
        // Reset first, so that getLatestDialog returns this card's form and not a dialog left over
        // from an earlier redeem.
        ShadowDialog.reset();
        cards.performItemClick(null, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText(first);
        ((EditText) dialog.findViewById(R.id.edtInput2)).setText(second);
        dialog.findViewById(R.id.txtOk).performClick();
        // A progress dialog also counts as newer than the form, which is why dialogMessage then
        // waits for a dialog that has taxtMessage.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        return dialogMessage();
    }

    @Test
    public void redeemEachPayoutTypeOverBalanceRefusedAndHistory() throws Exception {
        signIn("cards@example.com");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView cards = loaded(screen(main, R.id.nav_gift_card));
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals("Paytm cash 100\n100 points", row(cards, 0));

        // With a balance of 0, the refusal is expected and the stored balance must stay "0".
        assertEquals("You need 100 points for this gift card; you have 0.", redeem(cards, 0, "9876543210", "asha@example.com"));
        assertEquals("0", Application.preferences.getNetBalance());

        // Second field left empty: the form must stay open and mark edtInput2 as Required.
        cards.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("9876543210");
        dialog.findViewById(R.id.txtOk).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Required", ((EditText) dialog.findViewById(R.id.edtInput2)).getError().toString());
        dialog.dismiss();

        earn(32, "8");
        assertEquals("Your Paytm cash 100 request has been received.", redeem(cards, 0, "9876543210", "asha@example.com"));
        assertEquals("700", Application.preferences.getNetBalance());
        assertEquals("700", text(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0), R.id.txtPoint));
        // Passing "" succeeds here, so the second input is not required for these two cards.
        assertEquals("Your UPI cash 200 request has been received.", redeem(cards, 1, "asha@upi", ""));
        assertEquals("Your PayPal 5 USD request has been received.", redeem(cards, 2, "asha@pay.example", ""));
        assertEquals("0", Application.preferences.getNetBalance());

        // Rows are expected in redeem order, oldest first, one for each of the three redeems
        // above.
        ListView history = loaded(screen(main, R.id.nav_giftcard_history));
        assertEquals(3, history.getAdapter().getCount());
        assertTrue(row(history, 0).startsWith("Paytm cash 100  -100 points\nPaytm: 9876543210 PayPal: asha@example.com\n"));
        assertTrue(row(history, 1).contains("\nUPI: asha@upi\n"));
        assertTrue(row(history, 2).contains("\nPayPal: asha@pay.example\n"));
    }

    @Test
    public void creditHistoryAndFriendListOrMessagesWhenEmpty() throws Exception {
        // The code the second user enters below.
        String myCode = signIn("host@example.com").getString("refer_code");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View credits = screen(main, R.id.nav_creadit_history);
        // Waits on the message view rather than the list, since the empty case shows
        // txtGiftCardMessage instead of filling the adapter.
        waitFor(() -> credits.findViewById(R.id.txtGiftCardMessage).getVisibility() == View.VISIBLE);
        assertEquals("No credit yet.", text(credits, R.id.txtGiftCardMessage));
        View friends = screen(main, R.id.nav_friend_list);
        waitFor(() -> friends.findViewById(R.id.txtGiftCardMessage).getVisibility() == View.VISIBLE);
        assertEquals("No friend has used your code yet.", text(friends, R.id.txtGiftCardMessage));

        // Registers a second user directly on the server without touching preferences, so the
        // signed-in session stays the first user's.
        JSONObject friend = server.answer("userauthentication", new JSONObject().put("email", "guest@example.com").put("firstName", "Dev"))
                .getJSONObject("data");
        server.answer("parentpoint", new JSONObject().put("token", friend.getString("token"))
                .put("uniqueId", friend.getString("uniqueId")).put("parentCode", myCode));
        // One credit on tag 1 for the first user, sent with the stored session through call.
        earn(1, "1");

        // A new activity, so the lists load again with the new data.
        main = Robolectric.setupActivity(MainActivity.class);
        ListView creditList = loaded(screen(main, R.id.nav_creadit_history));
        assertEquals(2, creditList.getAdapter().getCount());
        // Expected in the order the credits happened: the parentpoint credit comes before the tag
        // 1 credit.
        assertTrue(row(creditList, 0).startsWith("Friend joined  +50 points\n"));
        assertTrue(row(creditList, 1).startsWith("Daily check-in  +10 points\n"));
        ListView friendList = loaded(screen(main, R.id.nav_friend_list));
        assertEquals(1, friendList.getAdapter().getCount());
        assertEquals("Dev\nguest@example.com", row(friendList, 0));
    }
}
