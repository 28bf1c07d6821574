/*
 * Exercises the main screen. open() signs in, stores an email, name and balance, starts
 * MainActivity and drains the main looper, so work posted during setup has run before any check.
 * choose() hands a drawer item straight to onNavigationItemSelected and drains again, so each
 * check sees the fragment swap or the started activity. The tests cover the drawer header, the
 * toolbar title for each fragment, the back-stack order, the links the drawer opens, the inbox
 * badge sum and the logout dialog.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.elnorix.salary_wallet.activity.GmailLoginActivity;
import com.elnorix.salary_wallet.activity.MoreappsActivity;
import com.elnorix.salary_wallet.activity.NotificatioOfferListActivity;
import com.elnorix.salary_wallet.activity.SupportUsActivity;
import com.elnorix.salary_wallet.fragment.GiftCrdFragment;
import com.elnorix.salary_wallet.fragment.TaskBanner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its drawer, the inbox badge, rate us and logout. */
public class MainActivityTest extends AppTestBase {

    MainActivity open() throws Exception {
        signIn("main@example.com");
        Application.preferences.setEmail("main@example.com");
        Application.preferences.setF_UserName("Asha");
        Application.preferences.setNetBalance("40");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling runs the fragment commits and other work posted during setup, so the header and
        // the first fragment are in place when open() returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    String title(MainActivity main) {
        return text(main.findViewById(R.id.toolbar), R.id.txtAppbar);
    }

    void choose(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calling the listener directly skips opening the drawer; the selection then acts like a
        // tap on that item.
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void headerTaskFirstTitlesAndBack() throws Exception {
        MainActivity main = open();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("main@example.com", text(header, R.id.textEmail));
        assertEquals("Asha", text(header, R.id.txtName));
        assertEquals("40", text(header, R.id.txtPoint));
        assertEquals("Task", title(main));
        // The first fragment shown after sign-in is TaskBanner, titled "Task".
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TaskBanner);

        choose(main, R.id.nav_gift_card);
        assertEquals("Gift Vouchar", title(main));
        choose(main, R.id.nav_creadit_history);
        assertEquals("Credit History", title(main));
        choose(main, R.id.nav_friend_list);
        assertEquals("Friend List", title(main));
        choose(main, R.id.nav_giftcard_history);
        assertEquals("Gift Card History", title(main));

        // Four fragments were opened after Task, and back undoes one at a time: one press from
        // Gift Card History shows Friend List, two more reach Gift Vouchar, one more returns to
        // Task, and the last press finishes the activity.
        main.onBackPressed();
        assertEquals("Friend List", title(main));
        main.onBackPressed();
        main.onBackPressed();
        assertEquals("Gift Vouchar", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof GiftCrdFragment);
        main.onBackPressed();
        assertEquals("Task", title(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensSupportMoreAppsAndRateUs() throws Exception {
        MainActivity main = open();
        // The rate-us item opens whatever link is stored, so the link must be set before that item
        // is chosen.
        Application.preferences.setAppUpdateLink("https://play.google.com/store/apps/details?id=x");
        choose(main, R.id.nav_support);
        // getNextStartedActivity takes the intent off the queue, so each assertion reads the
        // activity started by the item just chosen.
        assertEquals(SupportUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        choose(main, R.id.nav_more_apps);
        assertEquals(MoreappsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        choose(main, R.id.nav_rate_us);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=x", rate.getDataString());
    }

    @Test
    public void inboxBadgeSumsCountsAndHidesWhenNone() throws Exception {
        MainActivity main = open();
        View badge = main.findViewById(R.id.txtInboxCount);
        // With no counts stored after sign-in, the badge starts hidden.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        Application.preferences.setoffer("2");
        Application.preferences.setnotification("3");
        // updateInbox adds the two stored counts: "2" plus "3" gives a badge of "5".
        main.updateInbox();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", text(main.findViewById(R.id.toolbar), R.id.txtInboxCount));

        Application.preferences.setoffer("0");
        Application.preferences.setnotification("0");
        main.updateInbox();
        // When both counts are "0" the sum is zero and the badge is hidden again.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // An empty count read back as its own String, as a parsed reply stores it, counts as none.
        Application.preferences.setoffer("2");
        Application.preferences.setnotification(new String(""));
        main.updateInbox();
        assertEquals("2", text(main.findViewById(R.id.toolbar), R.id.txtInboxCount));
        Application.preferences.setoffer(new String(""));
        Application.preferences.setnotification("3");
        // A new activity reads the counts when it is created, so an empty offer count plus "3"
        // shows "3" without any call to updateInbox.
        MainActivity resumed = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.txtInboxCount).getVisibility());
        assertEquals("3", text(resumed.findViewById(R.id.toolbar), R.id.txtInboxCount));

        // The whole inbox area takes the tap and starts the inbox activity.
        main.findViewById(R.id.layoutInbox).performClick();
        assertEquals(NotificatioOfferListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutNoKeepsYesSignsOut() throws Exception {
        MainActivity main = open();
        choose(main, R.id.nav_logout);
        // getLatestDialog returns the confirmation dialog that the logout item has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", text(dialog, R.id.taxtMessage));
        dialog.findViewById(R.id.txtNo).performClick();
        // No only dismisses the dialog; the main screen keeps running.
        assertTrue(!dialog.isShowing() && !main.isFinishing());

        choose(main, R.id.nav_logout);
        // OK stores "logout" as the login state, finishes the main screen and starts the sign-in
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertTrue(main.isFinishing());
        assertEquals("logout", Application.preferences.getIsLogin());
        assertEquals(GmailLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After logout the sign-in screen stays open with its button shown instead of forwarding
        // to the main screen, and the stored origin value is empty.
        GmailLoginActivity login = Robolectric.setupActivity(GmailLoginActivity.class);
        assertTrue(!login.isFinishing() && login.findViewById(R.id.btnGoogleSignIn).isShown());
        assertEquals("", Application.preferences.getIsFromWhwre());
    }
}
