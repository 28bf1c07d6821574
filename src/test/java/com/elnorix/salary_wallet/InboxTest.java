/*
 * Drives the inbox activity: it seeds the stored offer and notification counts, opens the inbox
 * and waits for the notification tab's list to fill. It then switches to the offers tab and checks
 * that pictures load and that both counts reset. The static helpers read whichever fragment
 * currently sits in the conttentNotification container, so they follow the tab switch without
 * being told which tab is showing. A second test sets an expired token and checks that the
 * notification tab shows its not-available message and no list.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnorix.salary_wallet.activity.NotificatioOfferListActivity;
import com.elnorix.salary_wallet.fragment.OfferListFragment;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The inbox's notification and offer tabs, and its ad banner. */
public class InboxTest extends AppTestBase {

    /**
     * Returns the view of the fragment now in the container, so it works for either tab; it fails
     * if no fragment is attached yet, which is why callers set up the activity first.
     */
    static View tab(NotificatioOfferListActivity inbox) {
        return inbox.getSupportFragmentManager().findFragmentById(R.id.conttentNotification).getView();
    }

    static ListView list(NotificatioOfferListActivity inbox) {
        return tab(inbox).findViewById(R.id.listView);
    }

    /** Picasso's own drawable holds a loaded picture; the placeholder is set as it is. */
    static boolean picasso(Drawable drawable) {
        // Compares by simple class name, since that drawable type is not imported here; a
        // placeholder drawable set directly fails this check.
        return drawable.getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void notificationsThenOffersMarkedRead() throws Exception {
        signIn("inbox@example.com");
        Application.preferences.setoffer("2");
        // Both counts start at "2"; the notification count should fall to "0" once its tab loads,
        // while the offer count stays "2" until the offers tab is opened.
        Application.preferences.setnotification("2");
        NotificatioOfferListActivity inbox = Robolectric.setupActivity(NotificatioOfferListActivity.class);
        assertEquals("Inbox", text(inbox.getWindow().getDecorView(), R.id.txtAppbarList));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.txtOfferCount).getVisibility());
        assertEquals("2", text(inbox.getWindow().getDecorView(), R.id.txtOfferCount));

        // The adapter is set only after a reply arrives, so the assertions wait for it rather than
        // reading it straight after setup.
        waitFor(() -> list(inbox).getAdapter() != null);
        assertEquals(2, list(inbox).getAdapter().getCount());
        assertEquals("Welcome to Salary Wallet! Check in every day to earn points.",
                text(list(inbox).getAdapter().getView(0, null, list(inbox)), R.id.txtviewAdd));
        assertEquals("0", Application.preferences.getnotification());
        assertEquals("2", Application.preferences.getoffer());
        assertTrue(((LinearLayout) tab(inbox).findViewById(R.id.layoutViewAdd)).getChildAt(0) instanceof AdView);

        // Tapping the offer icon hides the offer badge at once, before the offers list has loaded.
        inbox.findViewById(R.id.imgOffer).performClick();
        assertEquals(View.INVISIBLE, inbox.findViewById(R.id.txtOfferCount).getVisibility());
        waitFor(() -> inbox.getSupportFragmentManager().findFragmentById(R.id.conttentNotification) instanceof OfferListFragment
                && list(inbox).getAdapter() != null);
        assertEquals(2, list(inbox).getAdapter().getCount());
        ImageView served = (ImageView) list(inbox).getAdapter().getView(1, null, list(inbox));
        ImageView empty = (ImageView) list(inbox).getAdapter().getView(0, null, list(inbox));
        // Pictures load off the main thread, so each pass advances the main looper by 300 ms and
        // sleeps 20 ms; after 50 passes that is 15 s of looper time and about 1 s of real time
        // before the assertion below decides.
        for (int i = 0; i < 50 && !picasso(served.getDrawable()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue(picasso(served.getDrawable()));
        assertEquals(300, ((BitmapDrawable) served.getDrawable()).getBitmap().getWidth());
        assertEquals(150, ((BitmapDrawable) served.getDrawable()).getBitmap().getHeight());
        // The row at position 0 has no picture to load, so it keeps its placeholder.
        assertFalse(picasso(empty.getDrawable()));
        assertEquals("0", Application.preferences.getoffer());

        Application.preferences.setoffer("3");
        // An empty notification count does not hide the offer badge: a fresh inbox still shows the
        // offer count "3".
        Application.preferences.setnotification("");
        NotificatioOfferListActivity again = Robolectric.setupActivity(NotificatioOfferListActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.txtOfferCount).getVisibility());
        assertEquals("3", text(again.getWindow().getDecorView(), R.id.txtOfferCount));
    }

    @Test
    public void refusedReplyShowsNotAvailable() throws Exception {
        signIn("refused@example.com");
        // The "expired" token makes the server refuse the notification request.
        Application.preferences.setToken("expired");
        NotificatioOfferListActivity inbox = Robolectric.setupActivity(NotificatioOfferListActivity.class);
        waitFor(() -> tab(inbox).findViewById(R.id.txtGiftCardMessage).getVisibility() == View.VISIBLE);
        assertEquals("Notificatoin Not Available.", text(tab(inbox), R.id.txtGiftCardMessage));
        // On a refused reply no adapter is ever set, so the list stays empty of one.
        assertEquals(null, list(inbox).getAdapter());
    }
}
