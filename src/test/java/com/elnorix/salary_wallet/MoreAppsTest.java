/*
 * Opens the more-apps list, waits for its adapter, then measures and lays out the recycler by hand
 * so its rows exist as child views that can be tapped. Each tap on a row's card or its install
 * button should start a view intent for that app's store link. Once Robolectric is told to check
 * for a handling activity, the same taps start nothing.
 */
package com.elnorix.salary_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnorix.salary_wallet.activity.MoreappsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** More apps lists the apps rated "1"; a row or its install button opens the app's link. */
public class MoreAppsTest extends AppTestBase {

    @Test
    public void listsRatedAppsAndOpensTheirLinks() throws Exception {
        MoreappsActivity moreApps = Robolectric.setupActivity(MoreappsActivity.class);
        assertEquals("More Earning", text(moreApps.getWindow().getDecorView(), R.id.txtAppbarList));
        RecyclerView recycler = moreApps.findViewById(R.id.recycler_view1);
        // The adapter is set only after the list arrives, so the test waits for it instead of
        // reading it right after setup.
        waitFor(() -> recycler.getAdapter() != null);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // A RecyclerView creates child views only on layout; measuring and laying it out at 1000
        // by 2000 pixels makes both rows children, so getChildAt can reach them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);

        View second = recycler.getChildAt(1);
        assertEquals("Step Counter Rewards", text(second, R.id.txtAppName));
        second.findViewById(R.id.txtInstall).performClick();
        Intent open = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.steps", open.getDataString());
        // The card itself opens the link too, here the first row's.
        recycler.getChildAt(0).findViewById(R.id.cardview1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quiz", shadowOf(moreApps).getNextStartedActivity().getDataString());

        // With no app on the device that opens the link, a tap opens nothing and the list stays.
        shadowOf(moreApps.getApplication()).checkActivities(true);
        second.findViewById(R.id.txtInstall).performClick();
        recycler.getChildAt(0).findViewById(R.id.cardview1).performClick();
        // Two taps were made and neither started an activity, so the queue holds nothing.
        assertEquals(null, shadowOf(moreApps).getNextStartedActivity());

        // The back icon finishes the activity.
        moreApps.findViewById(R.id.imgBackList).performClick();
        assertTrue(moreApps.isFinishing());
    }
}
