/*
 * Builds the shared Preferences in onCreate, which Android runs before any activity starts, so
 * every screen can read the static field directly.
 */
package com.elnorix.salary_wallet;

import com.elnorix.salary_wallet.utils.Preferences;

/**
 * Makes the Preferences that every screen reads through Application.preferences.
 */
public class Application extends android.app.Application {
    public static Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new Preferences(this);
    }
}
