/*
 * Fetches a friend list from the server and passes it to a FriendListView. getFriendList checks
 * connectivity, shows progress, and posts the stored token and uniqueId as a JSON body. The
 * asynchronous callback hides progress, and parseResponse then turns the "data" array into
 * FriendList objects for showFriendList. When offline, a full-screen message dialog appears and no
 * request is made.
 */
package com.elnorix.salary_wallet.fragment.friend_list;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnorix.salary_wallet.Application;
import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.models.FriendList;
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

public class FriendListImpl implements FriendListPresontor {

    private static final String TAG = "FriendListImpl";
    Context context;
    FriendListView friendListView;
    ArrayList<FriendList> arrayListFriendList;

    /**
     * The context must be able to host a Dialog for the offline path, as well as serving the
     * connectivity check.
     */
    public FriendListImpl(Context context, FriendListView friendListView) {
        this.context=context;
        this.friendListView=friendListView;
    }

    @Override
    public void getFriendList() {
        if (NetworkConnection.isNetworkAvailable(context)){
            friendListView.showProgressDialog();

            ApiService api = RetroClient.getApiService();
            JSONObject jsonObject=new JSONObject();
            // The body is built inside the try because put is declared to throw JSONException; if
            // it throws, no call is enqueued.
            try {
                jsonObject.put("token",  Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                RequestBody body = RequestBody.create(MediaType.parse
                        ("application/json; charset=utf-8"), jsonObject.toString());
                Call<String> call = api.getFriendList(body);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        friendListView.hideProgressDialog();
                        // Non-2xx responses arrive with a null body, so they end like failures:
                        // the dialog is hidden and the view is not updated.
                        if (response.body()!=null){
                            parseResponse(response.body());

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        friendListView.hideProgressDialog();
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // The offline dialog is full screen with no title, shows the check_connection text,
            // and is dismissed by its OK view.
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

        try {
            JSONObject jsonObject=new JSONObject(body);
            JSONArray jsonArraydata=jsonObject.getJSONArray("data");
            // The list is created only after "data" is found. A response without it throws before
            // the list exists, and showFriendList is not called; an element that is not an object
            // aborts the same way.
            arrayListFriendList=new ArrayList<>();
            for (int i=0;i<jsonArraydata.length();i++){
                JSONObject jsonObject1=jsonArraydata.getJSONObject(i);
                // optString returns an empty string for a missing key, so an entry without mail_id
                // still yields a FriendList with an empty email.
                String emailId= jsonObject1.optString("mail_id");
                String firstName=jsonObject1.optString("first_name");
                String lastName=jsonObject1.optString("last_name");
                FriendList friendList=new FriendList();
                // The stored name is first_name alone.
                friendList.setStrName(firstName);
                friendList.setStrEmailId(emailId);

                arrayListFriendList.add(friendList);
            }
            // Called even when the array is empty, so the view gets an empty list rather than no
            // callback.
            friendListView.showFriendList(arrayListFriendList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
