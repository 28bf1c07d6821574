/*
 * Starts GmailLoginActivity under Robolectric, after AppTestBase has pointed the app at the
 * loopback server. It then prints that address and every visible non-empty text, so the screen can
 * be seen without a device.
 */
package com.elnorix.salary_wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnorix.salary_wallet.activity.GmailLoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the backend stand-in, then the launcher screen, printed. */
public class AppLauncher extends AppTestBase {

    @Test
    public void start() {
        Activity launcher = Robolectric.setupActivity(GmailLoginActivity.class);
        System.out.println("Backend stand-in: " + com.elnorix.salary_wallet.retrofit.RetroClient.baseUrl);
        System.out.println("Screen: " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView());
    }

    static void print(View view) {
        // A hidden view ends the walk for its branch, so none of its children print, even ones
        // that are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        // Walks depth-first in child order, so texts print top-down in the order the layout nests
        // them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
