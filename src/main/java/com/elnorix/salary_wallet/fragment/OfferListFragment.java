/*
 * Shows a list of offer images fetched from the server, with a banner ad and, on about half of the
 * times the view is created, a full-screen ad. onCreateView binds the views, sets up both ads and
 * calls doOfferList. doOfferList posts the stored uniqueId and token as JSON while a progress
 * dialog blocks the screen. parseOfferResponce stores the reply's flag values in
 * Application.preferences and builds Offer rows from the data array for OfferListAdapter, which
 * loads each image with Picasso. onDestroyView cancels the pending call and closes the dialog
 * through the fields they share.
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
import android.widget.ImageView;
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
import com.elnorix.salary_wallet.models.CreaditHistory;
import com.elnorix.salary_wallet.models.Offer;
import com.elnorix.salary_wallet.retrofit.ApiService;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.NetworkConnection;
import com.squareup.picasso.Picasso;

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

public class OfferListFragment extends Fragment {
    @BindView(R.id.txtGiftCardMessage)
    TextView txtGiftCardMessage;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Bound in onCreateView and released in onDestroyView; bound views are only valid between the
     * two.
     */
    Unbinder unbinder;
    /**
     * Holds the dialog shown during the offer request; hideProgressDialog nulls it, so repeated
     * hides are harmless.
     */
    ProgressDialog pd;
    private static final String TAG = "CreaditHistoyFragment";
    OfferListAdapter offerListAdapter;
    ArrayList<Offer> arrayOffer;
    ArrayList<CreaditHistory> arrayRedeemHistory;
    /**
     * A new instance is stored here on each showFullscrennAdd call, and the load listener reads
     * the field rather than a local copy.
     */
    private PublisherInterstitialAd mInterstitialAd;
    private boolean mAdIsLoading;
    /**
     * Kept so onDestroyView can cancel a request whose reply has not yet arrived.
     */
    Call<String> call;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the notification list layout, including txtGiftCardMessage, which shows the
        // empty-list text.
        View view = inflater.inflate(R.layout.listview_notification,container, false);
        unbinder = ButterKnife.bind(this, view);
        Random rand1 = new Random();
        // nextInt(2) returns 0 or 1, so the full-screen ad is requested on about half of the view
        // creations.
        int randomNum1 = rand1.nextInt(2);
        if (randomNum1==1){
            showFullscrennAdd();
        }
        int min = 0, max = 3;
        // nextInt(4) returns 0 to 3, picking one of the first four banner ids; for example, 0
        // selects getAdMobBanner1.
        int randomNum = new Random().nextInt((max - min) + 1) + min;
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        // layoutViewAdd must be a LinearLayout in this layout, since it is cast to one for
        // addView.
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
        // addTestDevice makes ad requests from one device return test ads; other devices are
        // unaffected.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("923C1F7C6097AB8C96724D049C2A431E").build();
        mAdView.loadAd(adRequest);
        // The offer request is started last, and its reply is handled after the view has been
        // returned.
        doOfferList();
        return view;
    }

    /**
     * Cancels a request still in flight, closes its progress dialog and releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before the views are unbound, so its response callback does not
        // write to unbound views.
        if (call != null) {
            call.cancel();
        }
        hideProgressDialog();
        unbinder.unbind();
    }

    private void doOfferList() {
        // Offline, no request is sent; a full-screen check-connection dialog is shown and the list
        // stays empty.
        if (NetworkConnection.isNetworkAvailable(getActivity())) {
            showProgressDialog();
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("token", Application.preferences.getToken());
                // The body is a JSON object with the two keys uniqueId and token, encoded as UTF-8
                // application/json.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                call = api.getOfferList(body);
                // Retrofit runs the call in the background and, on Android, delivers the callbacks
                // on the main thread, so they may update the UI.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The dialog closes before the body is examined; a null body, which
                        // Retrofit gives for non-2xx responses, leaves the screen otherwise
                        // unchanged.
                        hideProgressDialog();
                        Log.e(TAG, "onResponse: " + response.body());
                        if (response.body() != null) {
                            parseOfferResponce(response.body());
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network error or a cancelled call only closes the dialog; no message
                        // is shown.
                        hideProgressDialog();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // This dialog is held only locally; tapping its OK text dismisses it, and nothing is
            // retried.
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

    private void parseOfferResponce(String string) {
        // A new list is made on every parse, dropping earlier offers.
        arrayOffer = new ArrayList<Offer>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            // optBoolean is false when "response" is missing or unreadable as a boolean, which
            // shows the not-available message.
            boolean response = jsonObject.optBoolean("response");
            if (response) {
                // A missing "data" or "flag" throws, and the catch leaves the list empty with no
                // message; since "data" is read first, no flags are stored then.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                JSONObject jflag = jsonObject.getJSONObject("flag");
                // Flags are stored as strings; any key absent from "flag" is stored as optString's
                // default, overwriting the previous value.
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
                // Each array element must be an object, or getJSONObject(i) throws and no offer at
                // all is displayed.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Offer offer = new Offer();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Only the Image field of each element is read.
                    offer.setImage(jsonObject1.optString("Image"));
                    arrayOffer.add(offer);
                }
            } else {
                txtGiftCardMessage.setVisibility(View.VISIBLE);
                txtGiftCardMessage.setText("Notificatoin Not Available.");
            }
            // A true response with no offers shows the message; only a non-empty list replaces the
            // adapter.
            if (response) {
                if (arrayOffer.size() > 0) {
                    showOfferList(arrayOffer);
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
        // nextInt(5) returns 0 to 4, covering all five full-screen ids; for example, 3 selects
        // getAdMobFulScreen4.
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
        // The ad is displayed the moment it loads, possibly on top of the list while the offer
        // request is still pending.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
                // show is only called when the held instance reports itself loaded.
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

        // mAdIsLoading is cleared when the load ends, so each call made while no load is pending
        // loads an ad.
        if (!mAdIsLoading && !mInterstitialAd.isLoaded()) {
            mAdIsLoading = true;
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Holds the row's ImageView in the row tag, so recycled rows avoid another lookup.
     */
    private class ViewHolder {
        ImageView imgOffer;
    }
    /**
     * Installs a fresh adapter over the given list object each time it is called.
     */
    public void showOfferList(ArrayList<Offer> arrayOffer) {
        offerListAdapter = new OfferListAdapter(getActivity(), arrayOffer);
        listView.setAdapter(offerListAdapter);
    }
    class OfferListAdapter extends BaseAdapter {
        ArrayList<Offer> listOffer;
        Context   context;
        boolean[] itemChecked;
        public OfferListAdapter(Context context, ArrayList<Offer> listOffer) {
            this.listOffer = listOffer;
            this.context = context;
            itemChecked = new boolean[listOffer.size()];
        }

        @Override
        public int getCount() {
            return listOffer.size();
        }

        @Override
        public Object getItem(int position) {
            return listOffer.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions and are only meaningful for the current list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder v;
            // A recycled row carries the ViewHolder that was stored in its tag when it was first
            // inflated.
            if (convertView == null) {
                v = new ViewHolder();
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the row root's layout parameters are not applied.
                convertView = vi.inflate(R.layout.offerlist_item, null);
                v.imgOffer = (ImageView) convertView.findViewById(R.id.imgOffer);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }

            if (listOffer.get(position).getImage().length()==0){
                Picasso.with(context).load(getResources().getDrawable(R.drawable.loading) + "").placeholder(getResources().getDrawable(R.drawable.loading)).error(getResources().getDrawable(R.drawable.loading)).into(v.imgOffer);
            }else {
                // Picasso loads the address in the background and shows the loading drawable both
                // while waiting and on error; into cancels any earlier request for the same
                // ImageView, so a recycled row does not end up with another row's image.
                Picasso.with(context).load(listOffer.get(position).getImage()).placeholder(getResources().getDrawable(R.drawable.loading)).error(getResources().getDrawable(R.drawable.loading)).into(v.imgOffer);
            }

            return convertView;
        }
    }
    public void showProgressDialog() {
        // A new non-cancelable dialog replaces pd on each call; only hideProgressDialog closes it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.please_wait));
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }
    public void hideProgressDialog() {
        try {
            // isShowing skips dialogs that are not showing; an IllegalArgumentException from
            // dismiss, raised when the window is already detached, is only logged.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final Exception e) {

        } finally {
            // Clearing pd on every path turns later hides into no-ops until the next show.
            pd = null;
        }
    }
}
