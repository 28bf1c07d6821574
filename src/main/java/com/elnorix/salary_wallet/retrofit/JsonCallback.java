/*
 * Adapts Retrofit's string callback so that subclasses receive a parsed JSONObject. Both outcomes
 * dismiss the dialog first, and only a non-null body reaches onReply.
 */
package com.elnorix.salary_wallet.retrofit;

import android.app.ProgressDialog;

import com.elnorix.salary_wallet.utils.Dialogs;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hides the progress dialog, if any, then hands a reply's JSON body to onReply. A failed call or
 * a reply with no body ends with the dialog hidden and nothing else.
 */
public abstract class JsonCallback implements Callback<String> {
    private final ProgressDialog pd;

    public JsonCallback(ProgressDialog pd) {
        this.pd = pd;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // This runs before any parsing, so neither a bad body nor a failing onReply leaves the
        // dialog up.
        Dialogs.hideProgress(pd);
        // Retrofit leaves body null on a non-2xx status, so error replies also end here silently.
        if (response.body() != null) {
            try {
                onReply(new JSONObject(response.body()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Dialogs.hideProgress(pd);
    }

    protected abstract void onReply(JSONObject reply) throws JSONException;
}
