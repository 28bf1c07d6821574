/*
 * Wires MoreappsActivity's annotated fields and its back-button click. The constructor looks up
 * each view in source, casts it and stores it on the target, and unbind reverses that.
 */
package com.elnorix.salary_wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnorix.salary_wallet.R;

public class MoreappsActivity_ViewBinding<T extends MoreappsActivity> implements Unbinder {
  protected T target;

  private View imgBackListView;

  @UiThread
  public MoreappsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, quoting the description in its message.
    view = Utils.findRequiredView(source, R.id.imgBackList, "field 'imgBackList' and method 'onclick'");
    target.imgBackList = Utils.castView(view, R.id.imgBackList, "field 'imgBackList'", ImageView.class);
    imgBackListView = view;
    // DebouncingOnClickListener ignores rapid repeated taps before forwarding one to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.txtAppbarList = Utils.findRequiredViewAsType(source, R.id.txtAppbarList, "field 'txtAppbarList'", TextView.class);
    target.recycler_view1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recycler_view1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imgBackList = null;
    target.txtAppbarList = null;
    target.recycler_view1 = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imgBackListView.setOnClickListener(null);
    imgBackListView = null;

    this.target = null;
  }
}
