/*
 * Inbox screen that swaps two fragments in the conttentNotification container: notifications are
 * shown on start and on the notification icon, and offers on the offer icon. An offer-count badge
 * is driven by a count stored as a string in Application.preferences. onCreate sets it up and
 * onResume refreshes it each time the screen returns. All fragment changes go through
 * replaceFragment, which reuses back-stack entries by tag.
 */
package com.elnorix.salary_wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.fragment.NotificationListtFragment;
import com.elnorix.salary_wallet.fragment.OfferListFragment;

public class NotificatioOfferListActivity extends AppCompatActivity {
  private static final String TAG = "NotificatioOfferListAct";
  @BindView(R.id.imgBackList)
  ImageView imgBackList;
  @BindView(R.id.txtAppbarList)
  TextView txtAppbarList;
  @BindView(R.id.imgNotification)
  ImageView imgNotification;
  @BindView(R.id.imgOffer)
  ImageView imgOffer;
  @BindView(R.id.layoutInbox)
  RelativeLayout layoutInbox;
  @BindView(R.id.txtOfferCount)
  TextView txtOfferCount;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.notificationlist_activity);
    ButterKnife.bind(this);
    txtAppbarList.setText("Inbox");
    // An empty stored count is normalized to "0" so Integer.valueOf can parse it. For example, ""
    // becomes "0" and the badge is hidden, while "3" shows the badge reading 3.
    if (Application.preferences.getoffer().equalsIgnoreCase("")) {
      Application.preferences.setoffer("0");
    }
    if (Integer.valueOf(Application.preferences.getoffer()) > 0) {
      txtOfferCount.setVisibility(View.VISIBLE);
      txtOfferCount.setText(Application.preferences.getoffer());
    } else {
      txtOfferCount.setVisibility(View.INVISIBLE);
    }
    // onResume also runs after onCreate, so the badge is evaluated twice on first launch.
    showNotification();
  }


  @OnClick(R.id.imgNotification)
  public void onclickNotification() {
    showNotification();
  }

  @OnClick(R.id.imgBackList)
  public void onclick() {
    finish();
  }

  private void showNotification() {
    NotificationListtFragment notificationListtFragment = new NotificationListtFragment();
    replaceFragment(notificationListtFragment, notificationListtFragment.getClass().getSimpleName());
  }

  @OnClick(R.id.imgOffer)
  public void onclickOffer() {
    // Only the badge is hidden; the stored count is unchanged, so onResume shows the badge again
    // while it is above zero.
    txtOfferCount.setVisibility(View.INVISIBLE);
    OfferListFragment offerListFragment = new OfferListFragment();
    replaceFragment(offerListFragment, offerListFragment.getClass().getSimpleName());
  }

  /**
   * popBackStackImmediate(tag, 0) pops the entries above the one named tag and returns true only
   * if it popped something. A new transaction is made only when nothing was popped and no fragment
   * with that tag exists. For example, starting on notifications, tapping offers pushes an offer
   * entry. Tapping notifications then pops back to the notification entry and adds nothing. When
   * the tagged fragment is already on top, nothing happens and the passed-in instance is
   * discarded.
   */
  public void replaceFragment(final Fragment fragment, final String tag) {
    final FragmentManager fm = getSupportFragmentManager();
    final boolean isPopped = fm.popBackStackImmediate(tag, 0);
    if (!isPopped && fm.findFragmentByTag(tag) == null) {
      final FragmentTransaction ft = fm.beginTransaction();
      ft.replace(R.id.conttentNotification, fragment, tag);
      ft.addToBackStack(tag);
      ft.commit();
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes the screen directly rather than popping the fragment back stack.
    finish();
  }


  private void updateAppbar(Fragment f) {

    if (f != null) {
      switch (f.getTag()) {
        default:
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.e(TAG, "onResume: ");
    Log.e(TAG, "onResume--: " + Application.preferences.getoffer());
    // An empty stored count hides the badge. Otherwise the text is always updated, but the badge
    // is visible only when the count is above zero.
    if (!Application.preferences.getoffer().equals("")) {
      int totalInbox = Integer.valueOf(Application.preferences.getoffer());
      txtOfferCount.setText(String.valueOf(totalInbox));
      if (totalInbox > 0) {
        txtOfferCount.setVisibility(View.VISIBLE);
      } else {
        txtOfferCount.setVisibility(View.INVISIBLE);
      }
    } else {
      txtOfferCount.setVisibility(View.INVISIBLE);
    }
  }

}
