/*
 * Fetches the redeemed gift cards when ListScreenFragment calls load, and shows each card as a row
 * of name, points spent, payout and date. Nothing is requested while offline, and the list keeps
 * whatever it showed before.
 */
package com.elnorix.salary_wallet.fragment;

import com.elnorix.salary_wallet.retrofit.JsonCallback;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.Dialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gift cards the user has redeemed.
 */
public class GiftCardHistoryFragmnet extends ListScreenFragment {

    @Override
    void load() {
        if (Dialogs.isOnline(getActivity())) {
            showProgressDialog();
            // pd is the dialog that showProgressDialog has just set, and it is handed to
            // JsonCallback with the request.
            RetroClient.getApiService().getgiftCardHistory(RetroClient.userBody()).enqueue(new JsonCallback(pd) {
                @Override
                protected void onReply(JSONObject reply) throws JSONException {
                    JSONArray data = reply.getJSONArray("data");
                    ArrayList<String> rows = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject redeemed = data.getJSONObject(i);
                        // A card with name N, 500 points, payout P and date D gives "N  -500
                        // points", then P, then D.
                        rows.add(redeemed.optString("name") + "  -" + redeemed.optString("points") + " points\n"
                                + redeemed.optString("payout") + "\n" + redeemed.optString("date"));
                    }
                    showRows(rows, "No gift card redeemed yet.");
                }
            });
        }
    }
}
