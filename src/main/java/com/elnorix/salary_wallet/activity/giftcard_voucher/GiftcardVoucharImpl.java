/*
 * Builds a JSON redeem request from the chosen gift card and the user's payout details, posts it
 * asynchronously, and reports the outcome back through the view callbacks. The progress dialog is
 * shown before the request is queued and hidden in both the success and failure callbacks. On a
 * successful reply, parseRedeem reads the body, stores new balances in the shared preferences and
 * shows the server message. When no network is available no request is sent; a standalone dialog
 * shows the connection message instead and the view is not called.
 */
package com.elnorix.salary_wallet.activity.giftcard_voucher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.retrofit.ApiService;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.NetworkConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the context used for the connectivity check, string lookup and offline dialog, and the
 * view that receives progress and result callbacks; both are fixed at construction.
 */
public class GiftcardVoucharImpl implements GiftCardVoucharPresontor {

    Context context;
    GiftCardVoucharView giftCardView;
    private static final String TAG = "GiftcardVoucharImpl";
    public GiftcardVoucharImpl(Context context, GiftCardVoucharView giftCardView) {
        this.context = context;
        this.giftCardView = giftCardView;
    }


    @Override
    public void redeemGiftCardVoucher(String giftCardId, String type, String firstName, String lastName, String mobileNo, String email) {

        // Connectivity is checked first, so the progress dialog only appears on the path that
        // builds and queues a request.
        if (NetworkConnection.isNetworkAvailable(context)) {
            giftCardView.showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            try {
                // Token and unique id are read from the application-wide preferences on every call
                // rather than passed in.
                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("giftCardId", giftCardId);
                jsonObject.put("firstName", firstName);
                jsonObject.put("lastName", lastName);
                // The type picks which payout field carries the contact value: type "0" sends
                // paytm=mobileNo and paypal=email, type "2" sends email as UpiId with both others
                // empty, and any other value, for example "1", sends email as paypal only; type
                // must be non-null because equalsIgnoreCase is called on it.
                if (type.equalsIgnoreCase("0")){
                    jsonObject.put("paytm", mobileNo);
                    jsonObject.put("paypal", email);
                    jsonObject.put("UpiId","");
                } else if (type.equalsIgnoreCase("2")){
                    jsonObject.put("paytm", "");
                    jsonObject.put("paypal", "");
                    jsonObject.put("UpiId", email);
                } else {
                    jsonObject.put("paytm", "");
                    jsonObject.put("paypal", email);
                    jsonObject.put("UpiId","");
                }
                // The JSON text is sent as the raw request body with an explicit UTF-8 JSON media
                // type, and the reply is read back as a plain String for manual parsing.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doReddeemVoucher(body);
                // enqueue returns at once and the callbacks run later, so the progress dialog
                // stays up until one of them hides it.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        giftCardView.hideProgressDialog();
                        // A null body, which Retrofit gives for non-2xx statuses, ends the call
                        // with the dialog hidden and no message shown.
                        if (response.body() != null) {
                            parseRedeem(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On failure the progress dialog is removed and the view shows the
                        // connection message.
                        giftCardView.hideProgressDialog();
                        giftCardView.showMessge(false, context.getString(R.string.check_connection));
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline path: a full-screen translucent dialog built from layout_dialog shows the
            // connection message, and its OK text only dismisses it.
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
     * Expects response and message, and a data object when response is true. If that data is
     * missing, getJSONObject throws and showMessge is skipped. Balances are stored only when
     * response is true.
     */
    private void parseRedeem(String body) {
        try {
            JSONObject j = new JSONObject(body);
            // optBoolean yields false when the key is missing or unreadable, so an unexpected
            // reply is reported as a failure with whatever message is present, or an empty one.
            boolean response = j.optBoolean("response");
            String message = j.optString("message");
            if (response) {
                JSONObject jsonObjectdata = j.getJSONObject("data");
                Application.preferences.setNetBalance(jsonObjectdata.optString("net_balance"));
                Application.preferences.setTotalBalance(jsonObjectdata.optString("totalbalance"));
                Application.preferences.setReedemBalance(jsonObjectdata.optString("redeem_balance"));
            }
            giftCardView.showMessge(response, message);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

}
