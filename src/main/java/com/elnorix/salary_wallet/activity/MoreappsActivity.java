/*
 * Shows a full-screen list of other apps fetched from a remote API, where tapping an entry opens
 * its link in whatever installed app handles it. onCreate binds the views and a vertical list,
 * then getAppList either shows a no-connection dialog or starts an asynchronous request behind a
 * blocking progress dialog. The response callback hides that dialog and passes the body to
 * parseJsonResponse. That method keeps only entries whose appRate is "1" and hands them to
 * parseLisResponse, which installs a fresh RecyclerViewAdapter. The progress dialog lives in the
 * shared pd field, created by showProgressDialog and cleared by hideProgressDialog.
 */
package com.elnorix.salary_wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.models.MoreApps;
import com.elnorix.salary_wallet.retrofit.ApiService;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.NetworkConnection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreappsActivity extends Activity {
    private static final String  TAG = MoreappsActivity.class.getSimpleName();
    @BindView(R.id.imgBackList)
    ImageView imgBackList;
    @BindView(R.id.txtAppbarList)
    TextView txtAppbarList;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    /**
     * Progress dialog for the running request; showProgressDialog overwrites it and
     * hideProgressDialog resets it to null.
     */
    ProgressDialog pd;
    /**
     * Entries kept from the last parsed response; each parse builds a new list rather than
     * appending.
     */
    ArrayList<MoreApps> arrayMoreApps;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter recyclerView_Adapter;

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features have to be requested before setContentView, so this call and the fullscreen
    // flags come first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.more_apps_activity);
    // Binding has to follow setContentView so the views exist; txtAppbarList is still null until
    // this call fills it.
    ButterKnife.bind(this);
    txtAppbarList.setText(R.string.more_earning);
    recyclerViewLayoutManager = new LinearLayoutManager(this);
    recycler_view1.setLayoutManager(recyclerViewLayoutManager);
    // No adapter is set here, so the list stays empty until a response has been parsed.
    getAppList();
}

@OnClick(R.id.imgBackList)
public void onclick() {
    finish();
}
public void getAppList(){
    // When offline, only the message dialog appears and no request is made; nothing retries after
    // it is dismissed, so the list stays empty.
    if (NetworkConnection.isNetworkAvailable(this)) {
        showProgressDialog();
        ApiService api = RetroClient.getApiService();
        Call<String> call = api.getMoreApp();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the adapter can be set from inside them.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is hidden before the body is checked, so it closes even when there is
                // nothing to parse.
                hideProgressDialog();
                // Retrofit gives a null body for unsuccessful responses; in that case the current
                // list is left unchanged.
                if (response.body() != null) {
                   parseJsonResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the dialog is closed silently; no message is shown and no adapter is
                // set.
                hideProgressDialog();
            }
        });
    } else {
        // A full-screen translucent dialog with a custom layout, whose OK text only dismisses it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        TextView taxtMessage = (TextView) dialog.findViewById(R.id.taxtMessage);
        taxtMessage.setText(R.string.check_connection);
        dialog.show();
        TextView txtOk = (TextView)dialog.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

/**
 * Each call creates a new dialog. Because it is not cancelable, neither back nor an outside touch
 * closes it, so only hideProgressDialog does.
 */
public void showProgressDialog() {
    pd = new ProgressDialog(this);
    pd.setMessage(getString(R.string.please_wait));
    pd.setIndeterminate(false);
    pd.setCancelable(false);
    pd.setCanceledOnTouchOutside(false);
    pd.show();
}

/**
 * Can be called when no dialog exists, because of the null and isShowing checks. dismiss can throw
 * IllegalArgumentException once the window is no longer attached. The finally block clears pd
 * either way.
 */
public void hideProgressDialog() {
    try {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } catch (Exception e) {
    } finally {
        pd = null;
    }
}

/**
 * optString returns "" and optInt returns 0 for missing keys, so getAppRate is never null here.
 * Malformed JSON or a missing "data" array throws JSONException; entries parsed before the throw
 * are kept. For example, rates "1", "0", "1" keep the first and third entries, in order.
 */
private void parseJsonResponse(String json) {
    arrayMoreApps = new ArrayList<>();
    try {
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject objMain = array.getJSONObject(i);
            MoreApps objdata = new MoreApps();
            objdata.setId(objMain.optInt("id"));
            objdata.setAppName(objMain.optString("appName"));
            objdata.setBannerAdd_1(objMain.optString("bannerAdd_1"));
            objdata.setBannerAdd_2(objMain.optString("bannerAdd_2"));
            objdata.setFullScreen_1(objMain.optString("fullScreen_1"));
            objdata.setFullScreen_2(objMain.optString("fullScreen_2"));
            objdata.setAppLink(objMain.optString("appLink"));
            objdata.setAppVersion(objMain.optString("appVersion"));
            objdata.setAppRate(objMain.optString("appRate"));
            objdata.setMoreApps(objMain.optString("moreApps"));
            objdata.setAppOther1(objMain.optString("appOther1"));
            objdata.setAppOther2(objMain.optString("appOther2"));
            if (objdata.getAppRate().equalsIgnoreCase("1")) {
                arrayMoreApps.add(objdata);
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    // Runs even after a parse error, so the adapter is always replaced, possibly with an empty
    // list.
    parseLisResponse(arrayMoreApps);
}

    /**
     * Adapter holding a reference to the list it is given. As an inner class, it calls the
     * enclosing activity's startActivity from its click listeners.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        ArrayList<MoreApps> listMoreApps;
        Context context;

        public RecyclerViewAdapter(Context c, ArrayList<MoreApps> values) {
            listMoreApps = values;
            context = c;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still applies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MoreappsActivity.RecyclerViewAdapter.ViewHolder holder, final int position) {
            // Only entries rated "1" are bound; lists built by parseJsonResponse contain nothing
            // else.
            if (listMoreApps.get(position).getAppRate().equalsIgnoreCase("1")) {
                holder.txtAppName.setText(listMoreApps.get(position).getAppName());
                holder.txtReferCode.setText(listMoreApps.get(position).getAppOther1());
                // An empty icon address takes this branch, which shows the bt_loading drawable as
                // both placeholder and error image.
                if(listMoreApps.get(position).getAppOther2().length()==0){
                    Picasso.with(context)
                            .load(String.valueOf(context.getResources().getDrawable(R.drawable.bt_loading)))
                            .placeholder(context.getResources().getDrawable(R.drawable.bt_loading))
                            .error(context.getResources().getDrawable(R.drawable.bt_loading))
                            .into(holder.imgAppIcon);
                }else{
                    // Picasso loads the icon address asynchronously, showing bt_loading while
                    // loading and again if the load fails.
                    Picasso.with(context).load(listMoreApps.get(position).getAppOther2())
                            .placeholder(context.getResources().getDrawable(R.drawable.bt_loading))
                            .error(context.getResources().getDrawable(R.drawable.bt_loading))
                            .into(holder.imgAppIcon);
                }

                // The install text and the whole card send the same ACTION_VIEW intent for the
                // entry's appLink; position is captured at bind time.
                holder.txtInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                        playStoreIntent.setData(
                                Uri.parse(listMoreApps.get(position).getAppLink()));
                        // NEW_TASK starts the handling app in its own task rather than on top of
                        // this screen.
                        playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                        );
                        // If no installed app handles the link, nothing opens.
                        try {
                            startActivity(playStoreIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Same intent as the install text, so a tap anywhere on the card opens the link.
                holder.cardview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                        playStoreIntent.setData(
                                Uri.parse(listMoreApps.get(position).getAppLink()));
                        playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                        );
                        try {
                            startActivity(playStoreIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts every entry in the list, including any not rated "1".
            return listMoreApps.size();
        }

        /**
         * Looks up the row's child views once per inflated row, so rebinding avoids repeated
         * findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgAppIcon;
            public TextView txtAppName;
            public TextView txtAppNameDescription;
            public TextView txtInstall;
            public TextView txtReferCode;
            public  CardView cardview1;

            public ViewHolder(View v) {
                super(v);
                imgAppIcon = (ImageView) v.findViewById(R.id.imgAppIcon);
                txtAppName = (TextView) v.findViewById(R.id.txtAppName);
                txtAppNameDescription = (TextView) v.findViewById(R.id.txtAppNameDescription);
                txtInstall = (TextView) v.findViewById(R.id.txtInstall);
                txtReferCode = (TextView) v.findViewById(R.id.txtReferCode);
                cardview1 = (CardView)v.findViewById(R.id.cardview1);
            }
        }
    }

    /**
     * Builds a new adapter on each call instead of updating an existing one, so the previous list
     * is dropped.
     */
    public void parseLisResponse(ArrayList<MoreApps> arrayMoreApps) {
        recyclerView_Adapter = new MoreappsActivity.RecyclerViewAdapter(MoreappsActivity.this, arrayMoreApps);
        recycler_view1.setAdapter(recyclerView_Adapter);
    }

    }
