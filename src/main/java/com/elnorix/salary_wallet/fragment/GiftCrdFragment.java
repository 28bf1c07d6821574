/*
 * Fetches the gift card list, keeps the raw JSON array in giftCards and shows a row per card.
 * Tapping a row opens a dialog that collects the payout details for that card's type and passes
 * them to GiftcardVoucharImpl to redeem. The outcome returns through showMessge, which also
 * refreshes the host activity's points on success. The host activity must implement PointUpdate.
 */
package com.elnorix.salary_wallet.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.activity.giftcard_voucher.GiftCardVoucharView;
import com.elnorix.salary_wallet.activity.giftcard_voucher.GiftcardVoucharImpl;
import com.elnorix.salary_wallet.retrofit.JsonCallback;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.Dialogs;
import com.elnorix.salary_wallet.utils.PointUpdate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the gift cards; tapping one asks for the payout details its type needs and redeems it.
 */
public class GiftCrdFragment extends ListScreenFragment implements GiftCardVoucharView {
    GiftcardVoucharImpl giftcardVoucharImpl;
    /**
     * Holds the cards in the same order as the list rows, so a row position is also an index here.
     * It stays null until the list reply arrives.
     */
    JSONArray giftCards;

    @Override
    void load() {
        giftcardVoucharImpl = new GiftcardVoucharImpl(getActivity(), this);
        // Set inside load, which ListScreenFragment calls only after listView has been found.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                askPayout(giftCards.optJSONObject(position));
            }
        });
        if (Dialogs.isOnline(getActivity())) {
            showProgressDialog();
            RetroClient.getApiService().getGiftCardList(RetroClient.userBody()).enqueue(new JsonCallback(pd) {
                @Override
                protected void onReply(JSONObject reply) throws JSONException {
                    giftCards = reply.getJSONArray("data");
                    ArrayList<String> rows = new ArrayList<>();
                    for (int i = 0; i < giftCards.length(); i++) {
                        JSONObject card = giftCards.getJSONObject(i);
                        rows.add(card.optString("name") + "\n" + card.optString("points") + " points");
                    }
                    showRows(rows, "No gift card available.");
                }
            });
        }
    }

    /**
     * Type "0" asks for a mobile number and an email, "2" for a UPI id, any other for a PayPal
     * email; an empty field is refused.
     */
    void askPayout(final JSONObject card) {
        final String type = card.optString("type");
        // Dialogs.showMessage returns the dialog, whose layout holds the two hidden input fields
        // and the OK button used below.
        final Dialog dialog = Dialogs.showMessage(getActivity(), "Redeem " + card.optString("name") + " for " + card.optString("points") + " points");
        final EditText edtInput = (EditText) dialog.findViewById(R.id.edtInput);
        final EditText edtInput2 = (EditText) dialog.findViewById(R.id.edtInput2);
        edtInput.setVisibility(View.VISIBLE);
        if (type.equals("0")) {
            edtInput.setHint("Mobile number");
            edtInput2.setHint("Email");
            edtInput2.setVisibility(View.VISIBLE);
        } else {
            // Any type other than "0" and "2" gets the PayPal hint; only the hint differs, and the
            // checks below are the same.
            edtInput.setHint(type.equals("2") ? "UPI id" : "PayPal email");
        }
        dialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = edtInput.getText().toString().trim();
                String second = edtInput2.getText().toString().trim();
                if (first.isEmpty()) {
                    edtInput.setError("Required");
                } else if (type.equals("0") && second.isEmpty()) {
                    edtInput2.setError("Required");
                } else {
                    dialog.dismiss();
                    // Passes the card id, its type and the stored first and last names. For type
                    // "0" the mobile number and email fill the last two arguments; for any other
                    // type the second-to-last is empty and the typed value goes last.
                    giftcardVoucharImpl.redeemGiftCardVoucher(card.optString("id"), type,
                            Application.preferences.getF_UserName(), Application.preferences.getLastName(),
                            type.equals("0") ? first : "", type.equals("0") ? second : first);
                }
            }
        });
    }

    @Override
    public void showMessge(boolean response, String msg) {
        Dialogs.showMessage(getActivity(), msg);
        // Refreshes the display from the stored net balance; the stored value itself is not
        // changed here.
        if (response) {
            ((PointUpdate) getActivity()).updatePoint(Application.preferences.getNetBalance());
        }
    }
}
