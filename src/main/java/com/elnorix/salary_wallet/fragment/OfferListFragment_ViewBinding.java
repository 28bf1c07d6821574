/*
 * Fills OfferListFragment's txtGiftCardMessage and listView from the given view; a missing view,
 * or one of another type, makes the constructor fail. unbind nulls the two fields and then the
 * target.
 */
package com.elnorix.salary_wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnorix.salary_wallet.R;

public class OfferListFragment_ViewBinding<T extends OfferListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OfferListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtGiftCardMessage = Utils.findRequiredViewAsType(source, R.id.txtGiftCardMessage, "field 'txtGiftCardMessage'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtGiftCardMessage = null;
    target.listView = null;

    this.target = null;
  }
}
