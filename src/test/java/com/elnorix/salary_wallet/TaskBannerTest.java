/*
 * Runs the task screen's buttons against the test server. Each award is read from the dialog the
 * action shows, and balances are checked both in the task fragment and in the drawer header. One
 * test covers daily check-in, today's offer and friend codes; another covers tasks in other apps,
 * which are credited when their result comes back. The rest cover the quiz, the balance shown
 * after returning from it, and the vocabulary list.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListView;

import com.elnorix.salary_wallet.activity.MoreappsActivity;
import com.elnorix.salary_wallet.activity.QuizActivity;
import com.elnorix.salary_wallet.activity.VocabullaryActivity;
import com.elnorix.salary_wallet.utils.Preferences;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The task screen's buttons, the quiz and the vocabulary. */
public class TaskBannerTest extends AppTestBase {

    /**
     * Clears earlier dialogs first, so the message read afterwards comes from a dialog this action
     * showed and not from a leftover one.
     */
    static String messageAfter(Runnable action) throws InterruptedException {
        ShadowDialog.reset();
        action.run();
        return dialogMessage();
    }

    static String balance(MainActivity main) {
        return text(main.findViewById(R.id.content), R.id.txtMesgaeBalance);
    }

    static String header(MainActivity main) {
        return text(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0), R.id.txtPoint);
    }

    @Test
    public void checkInOnceADayTodayOfferAndFriendCode() throws Exception {
        // Registers a second user first to get a real friend code that differs from the signed-in
        // user's own code.
        String friendCode = server.answer("userauthentication", new JSONObject().put("email", "friend@example.com"))
                .getJSONObject("data").getString("refer_code");
        signIn("tasks@example.com");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Your balance: 0 points", balance(main));

        // Check-in adds 10 to the starting 0, so both the fragment and the header show 10.
        assertEquals("You earned 10 points.", messageAfter(() -> main.findViewById(R.id.btnDailyCheckIn).performClick()));
        assertEquals("Your balance: 10 points", balance(main));
        assertEquals("10", header(main));
        // A second check-in on the same day is refused and adds nothing.
        assertEquals("You have already done this task today. Come back tomorrow.",
                messageAfter(() -> main.findViewById(R.id.btnDailyCheckIn).performClick()));
        assertEquals("10", header(main));

        // Today's offer adds 10 more, so the header goes from 10 to 20.
        assertEquals("You earned 10 points.", messageAfter(() -> main.findViewById(R.id.btnTodayOffer).performClick()));
        assertEquals("20", header(main));

        main.findViewById(R.id.btnInputFriendCode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.edtInput);
        // OK with an empty code sets an error on the field and awards nothing.
        dialog.findViewById(R.id.txtOk).performClick();
        assertEquals("Enter a code", code.getError().toString());
        code.setText(Application.preferences.getInviteCode());
        // The user's own invite code is refused and the header stays at 20.
        assertEquals("You cannot use your own code.", messageAfter(() -> dialog.findViewById(R.id.txtOk).performClick()));
        assertEquals("20", header(main));

        main.findViewById(R.id.btnInputFriendCode).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.edtInput)).setText(friendCode);
        // The friend's code adds 50 to 20, giving 70 in both places.
        assertEquals("You and your friend earned 50 points.", messageAfter(() -> second.findViewById(R.id.txtOk).performClick()));
        assertEquals("Your balance: 70 points", balance(main));
        assertEquals("70", header(main));
    }

    @Test
    public void tasksInOtherAppsAreCreditedOnReturn() throws Exception {
        signIn("away@example.com");
        // The rate button opens the stored link, so it is set before the tap.
        Application.preferences.setAppUpdateLink("https://play.google.com/store/apps/details?id=com.elnorix.salary_wallet");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(R.id.btnRateUs).performClick();
        Intent rate = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("https://play.google.com/store/apps/details?id=com.elnorix.salary_wallet", rate.getDataString());
        // Rate us is credited 20 points when the result comes back, even though the result is
        // RESULT_CANCELED.
        assertEquals("You earned 20 points.", messageAfter(() -> shadowOf(main).receiveResult(rate, Activity.RESULT_CANCELED, null)));

        main.findViewById(R.id.btnWhatsUpShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
        // The share goes straight to the WhatsApp package and its text carries the user's invite
        // code.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Application.preferences.getInviteCode()));
        assertEquals("You earned 15 points.", messageAfter(() -> shadowOf(main).receiveResult(share, Activity.RESULT_OK, null)));

        main.findViewById(R.id.btnYouTube).performClick();
        Intent youTube = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(youTube.getDataString().startsWith("https://www.youtube.com/"));
        assertEquals("You earned 15 points.", messageAfter(() -> shadowOf(main).receiveResult(youTube, Activity.RESULT_OK, null)));

        // isUserTime is a static flag shared across tests; clearing it first makes the assertion
        // below show that the hot-offer return set it.
        Preferences.isUserTime = false;
        main.findViewById(R.id.btnHotOffer).performClick();
        Intent hotOffer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MoreappsActivity.class.getName(), hotOffer.getComponent().getClassName());
        assertEquals("You earned 25 points.", messageAfter(() -> shadowOf(main).receiveResult(hotOffer, Activity.RESULT_OK, null)));
        assertTrue(Preferences.isUserTime);
        // The four returns add up: 20 + 15 + 15 + 25 = 75.
        assertEquals("75", header(main));

        // Clears the started-activity queue so the next read is the chooser and not an intent left
        // by the earlier tasks.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnInviteEarn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent under EXTRA_INTENT, and the text inside carries the
        // invite code.
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(Application.preferences.getInviteCode()));
        // Drains the main looper between taps so work posted by the previous tap has run before
        // the next one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnQuiz).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnVocabullery).performClick();
        assertEquals(VocabullaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quizRightAnswerEarnsWrongDoesNot() throws Exception {
        signIn("quiz@example.com");
        QuizActivity quiz = Robolectric.setupActivity(QuizActivity.class);
        assertEquals("Which planet is known as the Red Planet?", text(quiz.getWindow().getDecorView(), R.id.txtQuestion));
        // A wrong answer names the right one and records no points in the history.
        assertEquals("Wrong answer. The right answer is Mars.", messageAfter(() -> quiz.findViewById(R.id.txtAnsA).performClick()));
        assertEquals(0, call("tagpoint_history", new JSONObject()).getJSONArray("data").length());

        // After any answer the next question shows; its third option, "366", is the right one.
        assertEquals("How many days are there in a leap year?", text(quiz.getWindow().getDecorView(), R.id.txtQuestion));
        assertEquals("366", text(quiz.getWindow().getDecorView(), R.id.txtAnsC));
        assertEquals("You earned 5 points.", messageAfter(() -> quiz.findViewById(R.id.txtAnsC).performClick()));
        // One right answer stores a balance of "5", and the answered question does not stay on
        // screen.
        assertEquals("5", Application.preferences.getNetBalance());
        assertFalse(text(quiz.getWindow().getDecorView(), R.id.txtQuestion).contains("leap year"));
    }

    @Test
    public void balanceShowsOnReturnFromQuiz() throws Exception {
        signIn("return@example.com");
        // A controller lets the main screen be paused, stopped and later restarted, as on a real
        // return from another activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btnQuiz).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The main screen is stopped before the quiz is created, in the order the system uses when
        // one activity covers another.
        controller.pause().stop();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started).setup().get();
        assertEquals("You earned 5 points.", messageAfter(() -> quiz.findViewById(R.id.txtAnsB).performClick()));
        quiz.findViewById(R.id.imgBackList).performClick();
        assertTrue(quiz.isFinishing());
        // Restarting and resuming makes the main screen read the balance again, so it shows the 5
        // points earned in the quiz.
        controller.restart().resume();
        assertEquals("Your balance: 5 points", balance(main));
        assertEquals("5", header(main));
    }

    @Test
    public void vocabularyListsWordsAndShowsLongDescription() throws Exception {
        VocabullaryActivity vocabulary = Robolectric.setupActivity(VocabullaryActivity.class);
        ListView words = vocabulary.findViewById(R.id.listView);
        // No sign-in or wait is needed: the three words are in the list as soon as setup ends.
        assertEquals(3, words.getAdapter().getCount());
        // Each row shows the word and its short meaning on two lines.
        assertEquals("Abundant\nExisting in large quantities", text(words.getAdapter().getView(0, null, words), R.id.txtviewAdd));
        // Clicking the item at position 1 shows its long description in a dialog: the word, its
        // meaning and an example.
        assertEquals("Brisk: active, fast. Example: They went for a brisk walk.",
                messageAfter(() -> words.performItemClick(null, 1, 1)));
    }
}
