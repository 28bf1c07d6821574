/*
 * Shows a list of notification messages fetched from the server, with a banner ad and, on about
 * half of the times the view is created, a full-screen ad. onCreateView binds the views, sets up
 * both ads and calls notificatonList. notificatonList posts the stored uniqueId and token as JSON
 * and keeps a progress dialog up until the asynchronous reply arrives. parseNotificationResponce
 * copies the reply's flag values into Application.preferences and turns its data array into
 * Notification rows for NotificationListAdapter, or shows a not-available message instead. The
 * pending call and the dialog are fields shared with onDestroyView, which cancels and closes them
 * when the view is torn down.
 */
package com.elnorix.salary_wallet.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.fragment.creadit_history.CreaditHistoryImpl;
import com.elnorix.salary_wallet.models.CreaditHistory;
import com.elnorix.salary_wallet.models.Notification;
import com.elnorix.salary_wallet.retrofit.ApiService;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.NetworkConnection;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListtFragment extends Fragment {
    @BindView(R.id.txtGiftCardMessage)
    TextView txtGiftCardMessage;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views may only be used between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Holds the dialog shown while the list request runs; hideProgressDialog sets it back to null,
     * so a second hide does nothing.
     */
    ProgressDialog pd;
    CreaditHistoryImpl creaditHistory;
    private static final String TAG = "CreaditHistoyFragment";
    NotificationListAdapter notificationListAdapter;
    ArrayList<Notification> arrayNotification;
    ArrayList<CreaditHistory> arrayRedeemHistory;
    /**
     * Replaced by a new instance on every showFullscrennAdd call; the listener reads this field,
     * so it acts on whichever instance the field holds when the load finishes.
     */
    private PublisherInterstitialAd mInterstitialAd;
    private boolean mAdIsLoading;
    /**
     * Kept so onDestroyView can cancel the request if the view goes away before the reply arrives.
     */
    Call<String> call;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_notification,container, false);
        unbinder = ButterKnife.bind(this, view);
        Random rand1 = new Random();
        // nextInt(2) yields 0 or 1, so the full-screen ad is requested on roughly half of the view
        // creations.
        int randomNum1 = rand1.nextInt(2);
        if (randomNum1==1){
             showFullscrennAdd();
        }
        int min = 0, max = 3;
        // nextInt(4) gives 0 to 3, so one of the first four banner unit ids is chosen; for
        // example, 2 selects getAdMobBanner3.
        int randomNum = new Random().nextInt((max - min) + 1) + min;
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        // The layout must contain a LinearLayout with this id, or the cast before addView fails.
        View viewAdd = view.findViewById(R.id.layoutViewAdd);

        if (randomNum==0){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner1());
        }else if (randomNum==1){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner2());
        }else if (randomNum==2){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner3());
        }else if (randomNum==3){
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner4());
        }else {
            mAdView.setAdUnitId(Application.preferences.getAdMobBanner5());
        }
        ((LinearLayout) viewAdd).addView(mAdView);
        // addTestDevice marks one device so that ads sent to it are test ads; other devices get
        // normal requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("923C1F7C6097AB8C96724D049C2A431E").build();
        mAdView.loadAd(adRequest);
        // The list request starts only after ad setup, and its reply arrives after this method has
        // already returned the view.
        notificatonList();
        return view;
    }

    /**
     * Cancels a request still in flight, closes its progress dialog and releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The call is cancelled before the dialog is closed and the views are unbound, so the
        // response callback does not update unbound views.
        if (call != null) {
            call.cancel();
        }
        hideProgressDialog();
        unbinder.unbind();
    }

    private void notificatonList() {
        // With no connection no request is sent; a full-screen dialog with the check-connection
        // text appears and the list stays empty.
        if (NetworkConnection.isNetworkAvailable(getActivity())) {
            showProgressDialog();
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("token", Application.preferences.getToken());
                // The body is a JSON object with the two keys uniqueId and token, sent as UTF-8
                // application/json.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                call = api.getNoticationList(body);
                // enqueue runs the request off the main thread, and on Android Retrofit delivers
                // both callbacks on the main thread, so they may touch views.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The dialog closes before the body is checked, so it also closes when the
                        // body is null, which Retrofit gives for non-2xx responses; nothing else
                        // changes on screen in that case.
                        hideProgressDialog();
                        Log.e(TAG, "onResponse: " + response.body());
                        if (response.body() != null) {
                            parseNotificationResponce(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network errors and cancellation only close the dialog; no message is
                        // shown to the user.
                        hideProgressDialog();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The dialog is local to this branch; its OK text only dismisses it, and the request
            // is not retried.
            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView taxtMessage = (TextView) dialog.findViewById(R.id.taxtMessage);
            taxtMessage.setText(R.string.check_connection);
            dialog.show();
            TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void parseNotificationResponce(String string) {
        // The list is rebuilt on every parse, so an earlier result is discarded.
        arrayNotification = new ArrayList<Notification>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            // optBoolean gives false when "response" is absent or cannot be read as a boolean,
            // which leads to the not-available message.
            boolean response = jsonObject.optBoolean("response");
            if (response) {
                // getJSONArray and getJSONObject throw when "data" or "flag" is absent; the catch
                // then leaves the list empty with no message, and because "data" is read first, no
                // flag is stored in that case.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                JSONObject jflag = jsonObject.getJSONObject("flag");
                // Each flag is stored as a string; a key missing from "flag" is stored as
                // optString's default, which replaces any earlier value.
                Application.preferences.setVideoAd1(jflag.optString("video_ad1"));
                Application.preferences.setVideoAd2(jflag.optString("video_ad2"));
                Application.preferences.setViewAd1(jflag.optString("view_ad1"));
                Application.preferences.setViewAd2(jflag.optString("view_ad2"));
                Application.preferences.setClickAd(jflag.optString("click_ad"));
                Application.preferences.setDailyCheckIn(jflag.optString("daily_check_in"));
                Application.preferences.setRatingDone(jflag.optString("rating_done"));
                Application.preferences.setFbShare(jflag.optString("fb_share"));
                Application.preferences.setWhatsAppShare(jflag.optString("whats_app_share"));
                Application.preferences.setParentCodeVerify(jflag.optString("parent_code_verify"));
                Application.preferences.setAppInstallVerify(jflag.optString("app_install_verify"));
                Application.preferences.setTodaysTask(jflag.optString("todays_task"));
                Application.preferences.setYouTubeSubscriber(jflag.optString("you_tube_subscriber"));
                Application.preferences.setnotification(jflag.optString("notification"));
                Application.preferences.setoffer(jflag.optString("offer"));
                // Every element of "data" must be an object; getJSONObject(i) throws otherwise,
                // which ends the parse so that even earlier entries are not shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Notification notification = new Notification();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    notification.setNotification_Id(jsonObject1.optString("Notification_Id"));
                    notification.setMessage(jsonObject1.optString("Message"));
                    arrayNotification.add(notification);
                }
            } else {
                txtGiftCardMessage.setVisibility(View.VISIBLE);
                txtGiftCardMessage.setText("Notificatoin Not Available.");
            }
            // A successful reply with an empty data array shows the same message as a failed
            // reply; only a non-empty list installs the adapter.
            if (response) {
                if (arrayNotification.size() > 0) {
                    showNotificationList(arrayNotification);
                } else {
                    txtGiftCardMessage.setVisibility(View.VISIBLE);
                    txtGiftCardMessage.setText("Notificatoin Not Available.");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showFullscrennAdd() {
        // nextInt(5) gives 0 to 4, so any of the five full-screen unit ids can be chosen; for
        // example, 4 falls through to the else branch and uses getAdMobFulScreen5.
        int min = 0, max = 4;
        int randomNum = new Random().nextInt((max - min) + 1) + min;
        mInterstitialAd = new PublisherInterstitialAd(getActivity());
        if (randomNum==0) {
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen1());
        }else  if (randomNum==1) {
                mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen2());
        }else if (randomNum==2){
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen3());
        }else if (randomNum==3){
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen4());
        }else {
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen5());
        }
        // The ad is shown as soon as it loads, so it can appear over the list while the list
        // request is still running.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
                // isLoaded is checked again because show only works on a loaded ad.
                if (null != mInterstitialAd && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdIsLoading = false;
            }
            @Override
            public void onAdClosed() {

            }
        });

        // mAdIsLoading is set here and cleared when the load ends, so a call made while no load is
        // pending requests an ad.
        if (!mAdIsLoading && !mInterstitialAd.isLoaded()) {
            mAdIsLoading = true;
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Caches the row's TextView in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView txtviewAdd;
    }
    /**
     * Each call installs a new adapter; the adapter reads the same list object that is passed in
     * here.
     */
    public void showNotificationList(ArrayList<Notification> arrayNotification) {
        notificationListAdapter = new NotificationListAdapter(getActivity(), arrayNotification);
        listView.setAdapter(notificationListAdapter);
    }
    class NotificationListAdapter extends BaseAdapter {
        ArrayList<Notification> listNotification;
        Context   context;
        boolean[] itemChecked;
        public NotificationListAdapter(Context context, ArrayList<Notification> listNotification) {
            this.listNotification = listNotification;
            this.context = context;
            itemChecked = new boolean[listNotification.size()];
        }

        @Override
        public int getCount() {
            return listNotification.size();
        }

        @Override
        public Object getItem(int position) {
            return listNotification.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids only hold for the current list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder v;
            // A recycled row from the ListView carries, in its tag, the ViewHolder made when that
            // row was first inflated.
            if (convertView == null) {
                v = new ViewHolder();
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the row root's layout parameters are not
                // applied.
                convertView = vi.inflate(R.layout.notificationlist_item, null);
                v.txtviewAdd = (TextView) convertView.findViewById(R.id.txtviewAdd);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }
            // Only the message text is shown in the row.
            v.txtviewAdd.setText(listNotification.get(position).getMessage());
            return convertView;
        }
    }
    public void showProgressDialog() {
        // Each call makes a new dialog and replaces pd; the user cannot dismiss it, so only
        // hideProgressDialog closes it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.please_wait));
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }
    public void hideProgressDialog() {
        try {
            // isShowing avoids dismissing a dialog that was never shown or is already closed;
            // dismiss can throw IllegalArgumentException when its window is no longer attached,
            // and that case is only logged.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final Exception e) {

        } finally {
            // pd is cleared on every path, so later hides do nothing until showProgressDialog runs
            // again.
            pd = null;
        }
    }
}
