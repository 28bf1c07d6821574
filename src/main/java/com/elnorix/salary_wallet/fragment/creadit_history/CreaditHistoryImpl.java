/*
 * Loads credit-history entries from the server and passes them to a CreaditHistoryView.
 * getCreaditHistoryList checks connectivity, shows the view's progress dialog, and posts the
 * stored uniqueId and token as a JSON body. The asynchronous callback hides the dialog and passes
 * any body to parseResponse, which builds CreaditHistory objects from the "data" array and calls
 * showCreaditHistory. When offline, no request is made and a full-screen message dialog appears
 * instead.
 */
package com.elnorix.salary_wallet.fragment.creadit_history;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.models.CreaditHistory;
import com.elnorix.salary_wallet.retrofit.ApiService;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.NetworkConnection;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreaditHistoryImpl implements CreaditHistoryPresontor {

    private static final String TAG = "GiftCardHistoryImpl";
    Context context;
    CreaditHistoryView creaditHistoryView;
    ArrayList<CreaditHistory> arrayCreaditHistory;
    /**
     * The context serves both the connectivity check and the offline dialog, so it must be able to
     * host a Dialog, as an Activity can.
     */
    public CreaditHistoryImpl(Context context, CreaditHistoryView creaditHistoryView) {
        this.context=context;
        this.creaditHistoryView=creaditHistoryView;
    }

    @Override
    public void getCreaditHistoryList() {

        if (NetworkConnection.isNetworkAvailable(context)) {
            creaditHistoryView.showProgressDialog();


            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("token", Application.preferences.getToken());

                ApiService api = RetroClient.getApiService();

                // The body is a JSON object holding the uniqueId and token strings, sent with a
                // UTF-8 JSON media type.
                RequestBody body = RequestBody.create(MediaType.parse
                        ("application/json; charset=utf-8"), jsonObject.toString());

                Call<String> call = api.getCreaditeHistory(body);

                // enqueue runs the call in the background, and on Android Retrofit delivers the
                // callback on the main thread, so the view methods below run on the UI thread.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        creaditHistoryView.hideProgressDialog();
                        // Retrofit gives a null body for non-2xx responses, so an HTTP error only
                        // hides the dialog and leaves the view's list as it was, the same as a
                        // network failure.
                        if (response.body() != null) {
                            parseResponse(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        creaditHistoryView.hideProgressDialog();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On the offline path a translucent full-screen dialog shows the check_connection
            // message and its OK view dismisses it. The presenter's view is not notified.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView messageTextView = (TextView) dialog.findViewById(R.id.taxtMessage);

            messageTextView.setText(R.string.check_connection);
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

    private void parseResponse(String body) {
        // A new list is built for each response, so entries from an earlier load are never
        // appended to.
        arrayCreaditHistory= new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(body);
            // getJSONArray throws if "data" is missing or not an array, and getJSONObject throws
            // on any element that is not an object. Either case skips showCreaditHistory; an empty
            // array still delivers an empty list.
            JSONArray jsonArrayData=jsonObject.getJSONArray("data");

            for (int i=0;i<jsonArrayData.length();i++){
                JSONObject jsonObjectData=jsonArrayData.getJSONObject(i);
                CreaditHistory creaditHistory=new CreaditHistory();
                // The opt getters never throw. A missing field becomes 0, an empty string or NaN,
                // and a string such as "2.5" for tagCredit is coerced to 2.5.
                creaditHistory.setId(jsonObjectData.optInt("id"));
                creaditHistory.setUniqueId(jsonObjectData.optString("uniqueId"));
                creaditHistory.setTagName(jsonObjectData.optString("tagName"));
                creaditHistory.setTagId(jsonObjectData.optInt("tagId"));
                creaditHistory.setTagCredit(jsonObjectData.optDouble("tagCredit"));
                creaditHistory.setDate(jsonObjectData.optString("date"));
                arrayCreaditHistory.add(creaditHistory);
            }
            creaditHistoryView.showCreaditHistory(arrayCreaditHistory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
