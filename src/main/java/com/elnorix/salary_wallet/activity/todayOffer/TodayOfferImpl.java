/*
 * Reports user reward actions to the add-point endpoint and applies the server's reply to locally
 * stored state. Each of the three public calls checks connectivity, sends the session token,
 * unique id and a tag id, and on a non-null reply hands the body to a parser. The install call
 * uses its own parser, which also opens a timed window through the static Preferences.isUserTime
 * flag. Both parsers copy the returned balances and task flags into the shared preferences and
 * then pass the message and success flag to the view. Offline, a dismissable dialog shows the
 * connection message and nothing is sent.
 */
package com.elnorix.salary_wallet.activity.todayOffer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.retrofit.ApiService;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.NetworkConnection;
import com.elnorix.salary_wallet.utils.Preferences;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayOfferImpl implements TodayOfferPresontor {
    Context context;
    TodayOfferView todayOfferView;
    private static final String TAG = "TodayOfferImpl";

    /**
     * Context serves the connectivity check and the offline dialog; the view only receives final
     * messages, as no progress callbacks exist here.
     */
    public TodayOfferImpl(Context context, TodayOfferView todayOfferView) {
        this.context = context;
        this.todayOfferView = todayOfferView;
    }

    /**
     * Sends the fixed tag id "8" and routes the reply through parseInstallResponce, the only path
     * that sets the user-time flag; no progress dialog is shown.
     */
    @Override
    public void appInstall() {
        if (NetworkConnection.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("tagId", "8");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doAddPoint(body);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.body() != null) {
                            parseInstallResponce(response.body());
                        }
                    }

                    // Network failures reach neither the view nor stored state; the call simply
                    // ends.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline: the connection message in a full-screen dialog whose OK text only dismisses
            // it.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView textView = dialog.findViewById(R.id.taxtMessage);
            textView.setText(R.string.check_connection);
            dialog.show();
            TextView txtOk = dialog.findViewById(R.id.txtOk);
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Parses the add-point reply for the install action. When response is true the flag is set and
     * its reset scheduled before data is read, so a reply with response true but no data object
     * still opens the window, although getJSONObject then throws and the view gets no message.
     * Balances and flags are read whatever the value of response.
     */
    private void parseInstallResponce(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Missing response reads as false and missing message as an empty string, per
            // optBoolean and optString.
            boolean response = jsonObject.optBoolean("response");
            String message = jsonObject.optString("message");


            if (response){
                Preferences.isUserTime = true;
                // new Handler() binds to the Looper of the thread delivering the Retrofit
                // callback. Delay example: an install duration of "5" gives 5 * 60000 = 300000 ms,
                // so the flag clears after five minutes. Posted resets are never cancelled, so
                // with two successful replies the first reset clears the flag before the second
                // window ends.
                Handler handler = new Handler();
                // Reset the user-time flag once the install duration (in minutes) has passed
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Preferences.isUserTime = false;
                    }
                }, (Integer.parseInt(Application.preferences.getInstallDuration()) * 60000));
            }
            // data, balance and flag must all be JSON objects; a missing one throws JSONException,
            // which stops parsing there, leaves later fields at their old stored values and skips
            // the view message.
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");

            // Balances are stored as the strings the server sent; a missing key stores an empty
            // string because optString returns "" when absent.
            JSONObject jsonObjectbalance = jsonObjectData.getJSONObject("balance");
            Application.preferences.setNetBalance(jsonObjectbalance.optString("net_balance"));
            Application.preferences.setTotalBalance(jsonObjectbalance.optString("totalbalance"));
            Application.preferences.setReedemBalance(jsonObjectbalance.optString("redeem_balance"));

            // Each flag is copied into preferences through its own setter; a key absent from the
            // reply overwrites the stored value with an empty string.
            JSONObject jsonObjectflag = jsonObjectData.getJSONObject("flag");
            Application.preferences.setVideoAd1(jsonObjectflag.optString("video_ad1"));
            Application.preferences.setVideoAd2(jsonObjectflag.optString("video_ad2"));
            Application.preferences.setViewAd1(jsonObjectflag.optString("view_ad1"));
            Application.preferences.setViewAd2(jsonObjectflag.optString("view_ad2"));
            Application.preferences.setClickAd(jsonObjectflag.optString("click_ad"));
            Application.preferences.setDailyCheckIn(jsonObjectflag.optString("daily_check_in"));
            Application.preferences.setRatingDone(jsonObjectflag.optString("rating_done"));
            Application.preferences.setFbShare(jsonObjectflag.optString("fb_share"));
            Application.preferences.setWhatsAppShare(jsonObjectflag.optString("whats_app_share"));
            Application.preferences.setParentCodeVerify(jsonObjectflag.optString("parent_code_verify"));
            Application.preferences.setAppInstallVerify(jsonObjectflag.optString("app_install_verify"));
            Application.preferences.setTodaysTask(jsonObjectflag.optString("todays_task"));
            Application.preferences.setYouTubeSubscriber(jsonObjectflag.optString("you_tube_subscriber"));
            Application.preferences.setnotification(jsonObjectflag.optString("notification"));
            Application.preferences.setoffer(jsonObjectflag.optString("offer"));

            // Runs after all flags are stored, so it sees the value just received: todays_task "1"
            // resets addvertceClickRandomNo to "0", and any other value leaves it unchanged.
            if(Application.preferences.getTodaysTask().equalsIgnoreCase("1")){
                Application.preferences.setaddvertceClickRandomNo("0");
            }

            // The view gets the message first and the flag second, the reverse of the gift card
            // view's argument order.
            todayOfferView.showMessge(message, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag id comes from the caller unchanged, and the reply goes through
     * parseDailyCheckInResponce, so the user-time flag is left untouched.
     */
    @Override
    public void linkOpend(String stagvalue) {
        if (NetworkConnection.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("tagId", stagvalue);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doAddPoint(body);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.body() != null) {
                            parseDailyCheckInResponce(response.body());
                        }
                    }

                    // Failures are silent here as well: nothing is shown and no state changes.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView textView = (TextView) dialog.findViewById(R.id.taxtMessage);
            textView.setText(R.string.check_connection);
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


    /**
     * Sends the fixed tag id "12" and shares parseDailyCheckInResponce with linkOpend; the request
     * is otherwise built the same way as the other two.
     */
    @Override
    public void videoShowed() {
        if (NetworkConnection.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("tagId", "12");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doAddPoint(body);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.body() != null) {
                            parseDailyCheckInResponce(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView textView = (TextView) dialog.findViewById(R.id.taxtMessage);
            textView.setText(R.string.check_connection);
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


    /**
     * Same storage steps as parseInstallResponce without the user-time flag. Because data is read
     * before anything is stored, a reply without data changes nothing and shows no message.
     */
    private void parseDailyCheckInResponce(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            boolean response = jsonObject.optBoolean("response");
            String message = jsonObject.optString("message");
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");


            // If balance is absent the exception fires before any write, so both balances and
            // flags keep their previous values.
            JSONObject jsonObjectbalance = jsonObjectData.getJSONObject("balance");
            Application.preferences.setNetBalance(jsonObjectbalance.optString("net_balance"));
            Application.preferences.setTotalBalance(jsonObjectbalance.optString("totalbalance"));
            Application.preferences.setReedemBalance(jsonObjectbalance.optString("redeem_balance"));

            // If flag is absent the balances above are already saved, but no flags are updated and
            // the view is not called.
            JSONObject jsonObjectflag = jsonObjectData.getJSONObject("flag");
            Application.preferences.setVideoAd1(jsonObjectflag.optString("video_ad1"));
            Application.preferences.setVideoAd2(jsonObjectflag.optString("video_ad2"));
            Application.preferences.setViewAd1(jsonObjectflag.optString("view_ad1"));
            Application.preferences.setViewAd2(jsonObjectflag.optString("view_ad2"));
            Application.preferences.setClickAd(jsonObjectflag.optString("click_ad"));
            Application.preferences.setDailyCheckIn(jsonObjectflag.optString("daily_check_in"));
            Application.preferences.setRatingDone(jsonObjectflag.optString("rating_done"));
            Application.preferences.setFbShare(jsonObjectflag.optString("fb_share"));
            Application.preferences.setWhatsAppShare(jsonObjectflag.optString("whats_app_share"));
            Application.preferences.setParentCodeVerify(jsonObjectflag.optString("parent_code_verify"));
            Application.preferences.setAppInstallVerify(jsonObjectflag.optString("app_install_verify"));
            Application.preferences.setTodaysTask(jsonObjectflag.optString("todays_task"));
            Application.preferences.setYouTubeSubscriber(jsonObjectflag.optString("you_tube_subscriber"));
            Application.preferences.setnotification(jsonObjectflag.optString("notification"));
            Application.preferences.setoffer(jsonObjectflag.optString("offer"));

            if(Application.preferences.getTodaysTask().equalsIgnoreCase("1")){
                Application.preferences.setaddvertceClickRandomNo("0");
            }

            // Reached only when every getJSONObject above succeeded; the view is told the result
            // whether response is true or false.
            todayOfferView.showMessge(message, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
