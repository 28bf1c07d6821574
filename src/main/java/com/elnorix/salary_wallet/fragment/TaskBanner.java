/*
 * Binds the task buttons with ButterKnife and sends each tap to TodayOfferImpl directly, to an
 * external app or activity, or to a dialog. Tasks opened in another app are started from the host
 * activity with a request code, and the matching task id goes to TodayOfferImpl when the result
 * comes back. Every server reply lands in showMessge. It shows the message, redraws the balance
 * from preferences and asks the host activity, which must implement PointUpdate, to refresh its
 * points and inbox.
 */
package com.elnorix.salary_wallet.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.activity.MoreappsActivity;
import com.elnorix.salary_wallet.activity.QuizActivity;
import com.elnorix.salary_wallet.activity.VocabullaryActivity;
import com.elnorix.salary_wallet.activity.todayOffer.TodayOfferImpl;
import com.elnorix.salary_wallet.activity.todayOffer.TodayOfferView;
import com.elnorix.salary_wallet.retrofit.JsonCallback;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.Dialogs;
import com.elnorix.salary_wallet.utils.PointUpdate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first screen: the balance and a button for each task. Tasks done in another app come back
 * through MainActivity.onActivityResult, which hands every result to this screen.
 */
public class TaskBanner extends Fragment implements TodayOfferView {
    /**
     * Task ids passed to TodayOfferImpl.linkOpend to say which task was done; QuizActivity sends
     * TAG_QUIZ through its own TodayOfferImpl.
     */
    public static final String TAG_DAILY_CHECK_IN = "1";
    public static final String TAG_RATE_US = "2";
    public static final String TAG_WHATSAPP_SHARE = "3";
    public static final String TAG_YOUTUBE = "4";
    public static final String TAG_QUIZ = "5";
    /**
     * Request codes for tasks opened in another app or activity; onActivityResult maps each back
     * to its credit call, so they must stay distinct.
     */
    static final int REQUEST_RATE_US = 101;
    static final int REQUEST_WHATSAPP_SHARE = 102;
    static final int REQUEST_YOUTUBE = 103;
    static final int REQUEST_HOT_OFFER = 104;

    @BindView(R.id.layoutAllButton)
    LinearLayout layoutAllButton;
    @BindView(R.id.btnDailyCheckIn)
    LinearLayout btnDailyCheckIn;
    @BindView(R.id.btnHotOffer)
    LinearLayout btnHotOffer;
    @BindView(R.id.btnQuiz)
    LinearLayout btnQuiz;
    @BindView(R.id.btnVocabullery)
    LinearLayout btnVocabullery;
    @BindView(R.id.btnTodayOffer)
    LinearLayout btnTodayOffer;
    @BindView(R.id.btnFbShare)
    LinearLayout btnFbShare;
    @BindView(R.id.btnWhatsUpShare)
    LinearLayout btnWhatsUpShare;
    @BindView(R.id.btnYouTube)
    LinearLayout btnYouTube;
    @BindView(R.id.btnInputFriendCode)
    LinearLayout btnInputFriendCode;
    @BindView(R.id.btnRateUs)
    LinearLayout btnRateUs;
    @BindView(R.id.txtMesgaeBalance)
    TextView txtMesgaeBalance;
    Unbinder unbinder;
    TodayOfferImpl todayOfferImpl;
    PublisherInterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_banner, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created with this fragment as its view, so the replies to credit requests come back to
        // showMessge.
        todayOfferImpl = new TodayOfferImpl(getActivity(), this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume, so points stored while another screen or app was open show up
        // on return.
        showBalance();
    }

    private void showBalance() {
        String balance = Application.preferences.getNetBalance();
        txtMesgaeBalance.setText("Your balance: " + balance + " points");
        ((PointUpdate) getActivity()).updatePoint(balance);
    }

    @OnClick(R.id.btnDailyCheckIn)
    public void onclickbtnDailyCheckIn() {
        // Check-in needs no other app, so the credit is requested at once.
        todayOfferImpl.linkOpend(TAG_DAILY_CHECK_IN);
    }

    @OnClick(R.id.btnRateUs)
    public void onclickbtnRateUs() {
        // Opens the app link stored from the registration settings. Starting it through the
        // activity, not the fragment, keeps the request code at 101 for MainActivity to pass on.
        getActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(Application.preferences.getAppUpdateLink())), REQUEST_RATE_US);
    }

    @OnClick(R.id.btnYouTube)
    public void onclickYouTube() {
        getActivity().startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtube_link))), REQUEST_YOUTUBE);
    }

    @OnClick(R.id.btnWhatsUpShare)
    public void onclickWhatsUpShare() {
        Intent intent = inviteIntent();
        // setPackage limits the share to that one app; if it is not installed,
        // startActivityForResult throws ActivityNotFoundException.
        intent.setPackage("com.whatsapp");
        getActivity().startActivityForResult(intent, REQUEST_WHATSAPP_SHARE);
    }

    @OnClick(R.id.btnHotOffer)
    public void onclickbtnHotOffer() {
        // On return, appInstall is called instead of linkOpend, whatever was done in
        // MoreappsActivity.
        getActivity().startActivityForResult(new Intent(getActivity(), MoreappsActivity.class), REQUEST_HOT_OFFER);
    }

    /**
     * Each task opened in another app is credited when the user comes back from it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read; coming back from the task is enough to send its credit
        // request.
        if (requestCode == REQUEST_RATE_US) {
            todayOfferImpl.linkOpend(TAG_RATE_US);
        } else if (requestCode == REQUEST_WHATSAPP_SHARE) {
            todayOfferImpl.linkOpend(TAG_WHATSAPP_SHARE);
        } else if (requestCode == REQUEST_YOUTUBE) {
            todayOfferImpl.linkOpend(TAG_YOUTUBE);
        } else if (requestCode == REQUEST_HOT_OFFER) {
            todayOfferImpl.appInstall();
        }
    }

    /**
     * Shows a video interstitial; the points are asked for when it closes.
     */
    @OnClick(R.id.btnTodayOffer)
    public void onclickbtnTodayOffer() {
        mInterstitialAd = new PublisherInterstitialAd(getActivity());
        // Uses the first full-screen id stored at sign-in, and builds a new ad on each tap.
        mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen1());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads. If loading fails, nothing is shown and videoShowed is
                // never called, so no points are asked for.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                todayOfferImpl.videoShowed();
            }
        });
        mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    @OnClick(R.id.btnInputFriendCode)
    public void onclickInputFriendCode() {
        // Reuses the message dialog and makes its input field visible for the code.
        final Dialog dialog = Dialogs.showMessage(getActivity(), "Enter your friend's code");
        final EditText edtInput = (EditText) dialog.findViewById(R.id.edtInput);
        edtInput.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtInput.getText().toString().trim();
                if (code.isEmpty()) {
                    // An empty code keeps the dialog open with an error on the field.
                    edtInput.setError("Enter a code");
                    return;
                }
                // Dismissed before the online check, so when offline the dialog simply closes and
                // nothing is sent.
                dialog.dismiss();
                if (Dialogs.isOnline(getActivity())) {
                    RetroClient.getApiService().getParentCodeVeryFy(RetroClient.userBody("parentCode", code)).enqueue(new JsonCallback(Dialogs.showProgress(getActivity())) {
                        @Override
                        protected void onReply(JSONObject reply) throws JSONException {
                            boolean response = reply.optBoolean("response");
                            // On success, the new balances are stored and the friend-code flag is
                            // set to "1" before showMessge redraws the balance from them.
                            if (response) {
                                JSONObject data = reply.getJSONObject("data");
                                Application.preferences.setNetBalance(data.optString("net_balance"));
                                Application.preferences.setTotalBalance(data.optString("totalbalance"));
                                Application.preferences.setReedemBalance(data.optString("redeem_balance"));
                                Application.preferences.setParentCodeVerify("1");
                            }
                            // Called on failure too, so the server's message is always shown and
                            // the balance redrawn.
                            showMessge(reply.optString("message"), response);
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.btnInviteEarn)
    public void onclickEarn() {
        // The chooser lets the user pick any app that accepts plain text, unlike the WhatsApp-only
        // share.
        startActivity(Intent.createChooser(inviteIntent(), "Invite & earn"));
    }

    private Intent inviteIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // invite_text is a format string that takes the invite code and then the app link, in that
        // order.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text,
                Application.preferences.getInviteCode(), Application.preferences.getAppUpdateLink()));
        return intent;
    }

    @OnClick(R.id.btnQuiz)
    public void onclickbtnQuiz() {
        startActivity(new Intent(getActivity(), QuizActivity.class));
    }

    @OnClick(R.id.btnVocabullery)
    public void onclickbtnVocabullery() {
        startActivity(new Intent(getActivity(), VocabullaryActivity.class));
    }

    @Override
    public void showMessge(String message, boolean response) {
        Dialogs.showMessage(getActivity(), message);
        // Redraws from preferences, so the shown balance changes only when the stored value was
        // updated by the call that replied.
        showBalance();
        ((PointUpdate) getActivity()).updateInbox();
    }
}
