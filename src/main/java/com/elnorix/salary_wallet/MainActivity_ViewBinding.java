/*
 * Wires MainActivity's ButterKnife-annotated members: the constructor looks up the inbox count
 * TextView and the inbox layout in the source view, storing the first in the activity and sending
 * clicks on the layout to onclickInbox. unbind clears these references and the listener, and a
 * second call throws because target is already null.
 */
package com.elnorix.salary_wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View layoutInboxView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.txtInboxCount = Utils.findRequiredViewAsType(source, R.id.txtInboxCount, "field 'txtInboxCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutInbox, "method 'onclickInbox'");
    layoutInboxView = view;
    // The debouncing listener ignores a repeat click that arrives while the previous one is still
    // being handled, so a quick double tap calls onclickInbox once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickInbox();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtInboxCount = null;

    layoutInboxView.setOnClickListener(null);
    layoutInboxView = null;

    this.target = null;
  }
}
