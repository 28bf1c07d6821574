/*
 * Connects a TaskBanner's views to its fields and click handlers under Butter Knife's Unbinder
 * contract. The constructor looks up each required view in the given root by id. It stores twelve
 * of them in the target's fields and gives ten a debouncing click listener that calls a
 * no-argument method on the target. The clickable views are also kept in private fields so that
 * unbind can detach their listeners. The constructor must run on the UI thread after the layout is
 * inflated, and unbind must run at most once; a second call throws.
 */
package com.elnorix.salary_wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnorix.salary_wallet.R;

public class TaskBanner_ViewBinding<T extends TaskBanner> implements Unbinder {
  /**
   * The bound object. It is non-null from construction until unbind, and unbind uses it as the
   * sign that the bindings are still live.
   */
  protected T target;

  /**
   * Each of these holds a clickable view only so that unbind can clear its listener. They are kept
   * apart from the target's fields because btnInviteEarn has a listener but no target field.
   */
  private View btnDailyCheckInView;

  private View btnHotOfferView;

  private View btnQuizView;

  private View btnVocabulleryView;

  private View btnTodayOfferView;

  private View btnWhatsUpShareView;

  private View btnYouTubeView;

  private View btnInputFriendCodeView;

  private View btnRateUsView;

  private View btnInviteEarnView;

  @UiThread
  public TaskBanner_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup fails with an exception quoting the description string if the id is not
    // found under source. The typed variants also fail if the view is not a LinearLayout or
    // TextView, so a layout mismatch shows up at bind time rather than as a null later.
    target.layoutAllButton = Utils.findRequiredViewAsType(source, R.id.layoutAllButton, "field 'layoutAllButton'", LinearLayout.class);
    View view;
    // A view with both a field and a handler is looked up once, cast into the target field,
    // remembered for unbind, and then given a listener; each button below repeats this pattern.
    view = Utils.findRequiredView(source, R.id.btnDailyCheckIn, "field 'btnDailyCheckIn' and method 'onclickbtnDailyCheckIn'");
    target.btnDailyCheckIn = Utils.castView(view, R.id.btnDailyCheckIn, "field 'btnDailyCheckIn'", LinearLayout.class);
    btnDailyCheckInView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click from any such
    // listener has been fully processed, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbtnDailyCheckIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHotOffer, "field 'btnHotOffer' and method 'onclickbtnHotOffer'");
    target.btnHotOffer = Utils.castView(view, R.id.btnHotOffer, "field 'btnHotOffer'", LinearLayout.class);
    btnHotOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbtnHotOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuiz, "field 'btnQuiz' and method 'onclickbtnQuiz'");
    target.btnQuiz = Utils.castView(view, R.id.btnQuiz, "field 'btnQuiz'", LinearLayout.class);
    btnQuizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbtnQuiz();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVocabullery, "field 'btnVocabullery' and method 'onclickbtnVocabullery'");
    target.btnVocabullery = Utils.castView(view, R.id.btnVocabullery, "field 'btnVocabullery'", LinearLayout.class);
    btnVocabulleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbtnVocabullery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTodayOffer, "field 'btnTodayOffer' and method 'onclickbtnTodayOffer'");
    target.btnTodayOffer = Utils.castView(view, R.id.btnTodayOffer, "field 'btnTodayOffer'", LinearLayout.class);
    btnTodayOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbtnTodayOffer();
      }
    });
    // btnFbShare is bound as a field only; no click handler is attached.
    target.btnFbShare = Utils.findRequiredViewAsType(source, R.id.btnFbShare, "field 'btnFbShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnWhatsUpShare, "field 'btnWhatsUpShare' and method 'onclickWhatsUpShare'");
    target.btnWhatsUpShare = Utils.castView(view, R.id.btnWhatsUpShare, "field 'btnWhatsUpShare'", LinearLayout.class);
    btnWhatsUpShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickWhatsUpShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYouTube, "field 'btnYouTube' and method 'onclickYouTube'");
    target.btnYouTube = Utils.castView(view, R.id.btnYouTube, "field 'btnYouTube'", LinearLayout.class);
    btnYouTubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickYouTube();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInputFriendCode, "field 'btnInputFriendCode' and method 'onclickInputFriendCode'");
    target.btnInputFriendCode = Utils.castView(view, R.id.btnInputFriendCode, "field 'btnInputFriendCode'", LinearLayout.class);
    btnInputFriendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickInputFriendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateUs, "field 'btnRateUs' and method 'onclickbtnRateUs'");
    target.btnRateUs = Utils.castView(view, R.id.btnRateUs, "field 'btnRateUs'", LinearLayout.class);
    btnRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbtnRateUs();
      }
    });
    // txtMesgaeBalance is also field-only, while btnInviteEarn below is the reverse: its click
    // calls onclickEarn, but no target field receives the view.
    target.txtMesgaeBalance = Utils.findRequiredViewAsType(source, R.id.txtMesgaeBalance, "field 'txtMesgaeBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnInviteEarn, "method 'onclickEarn'");
    btnInviteEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEarn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a second unbind fails at once instead of reaching the
    // nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the TaskBanner from keeping the views reachable after they
    // are released.
    target.layoutAllButton = null;
    target.btnDailyCheckIn = null;
    target.btnHotOffer = null;
    target.btnQuiz = null;
    target.btnVocabullery = null;
    target.btnTodayOffer = null;
    target.btnFbShare = null;
    target.btnWhatsUpShare = null;
    target.btnYouTube = null;
    target.btnInputFriendCode = null;
    target.btnRateUs = null;
    target.txtMesgaeBalance = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the target and would otherwise keep it reachable from the view.
    btnDailyCheckInView.setOnClickListener(null);
    btnDailyCheckInView = null;
    btnHotOfferView.setOnClickListener(null);
    btnHotOfferView = null;
    btnQuizView.setOnClickListener(null);
    btnQuizView = null;
    btnVocabulleryView.setOnClickListener(null);
    btnVocabulleryView = null;
    btnTodayOfferView.setOnClickListener(null);
    btnTodayOfferView = null;
    btnWhatsUpShareView.setOnClickListener(null);
    btnWhatsUpShareView = null;
    btnYouTubeView.setOnClickListener(null);
    btnYouTubeView = null;
    btnInputFriendCodeView.setOnClickListener(null);
    btnInputFriendCodeView = null;
    btnRateUsView.setOnClickListener(null);
    btnRateUsView = null;
    btnInviteEarnView.setOnClickListener(null);
    btnInviteEarnView = null;

    // Cleared last, since this is the value checked at the top of unbind.
    this.target = null;
  }
}
