/*
 * Wires NotificatioOfferListActivity's annotated fields and its three clickable icons. The
 * constructor looks up, casts and assigns each view on the target and attaches click forwarders;
 * unbind clears the fields and the listeners in the reverse role.
 */
package com.elnorix.salary_wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnorix.salary_wallet.R;

public class NotificatioOfferListActivity_ViewBinding<T extends NotificatioOfferListActivity> implements Unbinder {
  protected T target;

  /**
   * References to the three clickable views are kept only so that unbind can remove their
   * listeners.
   */
  private View imgBackListView;

  private View imgNotificationView;

  private View imgOfferView;

  @UiThread
  public NotificatioOfferListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, with the field and method names in
    // the message.
    view = Utils.findRequiredView(source, R.id.imgBackList, "field 'imgBackList' and method 'onclick'");
    target.imgBackList = Utils.castView(view, R.id.imgBackList, "field 'imgBackList'", ImageView.class);
    imgBackListView = view;
    // The back icon forwards to onclick, which finishes the activity; debouncing drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNotification, "field 'imgNotification' and method 'onclickNotification'");
    target.imgNotification = Utils.castView(view, R.id.imgNotification, "field 'imgNotification'", ImageView.class);
    imgNotificationView = view;
    // The notification icon forwards to onclickNotification, which shows the notification
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOffer, "field 'imgOffer' and method 'onclickOffer'");
    target.imgOffer = Utils.castView(view, R.id.imgOffer, "field 'imgOffer'", ImageView.class);
    imgOfferView = view;
    // The offer icon forwards to onclickOffer, which hides the badge and shows the offer fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickOffer();
      }
    });
    // These three views have no click handlers, so they need only a typed lookup.
    target.layoutInbox = Utils.findRequiredViewAsType(source, R.id.layoutInbox, "field 'layoutInbox'", RelativeLayout.class);
    target.txtAppbarList = Utils.findRequiredViewAsType(source, R.id.txtAppbarList, "field 'txtAppbarList'", TextView.class);
    target.txtOfferCount = Utils.findRequiredViewAsType(source, R.id.txtOfferCount, "field 'txtOfferCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imgBackList = null;
    target.imgNotification = null;
    target.imgOffer = null;
    target.layoutInbox = null;
    target.txtAppbarList = null;
    target.txtOfferCount = null;

    // Listeners are removed so the views no longer hold the anonymous forwarders, and through them
    // the activity.
    imgBackListView.setOnClickListener(null);
    imgBackListView = null;
    imgNotificationView.setOnClickListener(null);
    imgNotificationView = null;
    imgOfferView.setOnClickListener(null);
    imgOfferView = null;

    this.target = null;
  }
}
