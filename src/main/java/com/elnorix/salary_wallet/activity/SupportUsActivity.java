/*
 * Sends a typed message to support through the API and shows the support history as text rows.
 * send and showHistory both do nothing when offline. A successful send clears the box and fetches
 * the history again, so the new message appears without leaving the screen. Each row is shown in
 * the txtviewAdd view of the notificationlist_item layout.
 */
package com.elnorix.salary_wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.retrofit.JsonCallback;
import com.elnorix.salary_wallet.retrofit.RetroClient;
import com.elnorix.salary_wallet.utils.Dialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a message to support and lists the earlier messages with their replies.
 */
public class SupportUsActivity extends Activity {
    EditText edtMessage;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ((TextView) findViewById(R.id.txtAppbarList)).setText("Support");
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.imgBackList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showHistory();
    }

    void send() {
        // Trimmed, so a message of only spaces counts as empty and is refused with an error on the
        // field.
        String message = edtMessage.getText().toString().trim();
        if (message.isEmpty()) {
            edtMessage.setError("Write a message");
        } else if (Dialogs.isOnline(this)) {
            RetroClient.getApiService().getSupport(RetroClient.userBody("message", message)).enqueue(new JsonCallback(Dialogs.showProgress(this)) {
                @Override
                protected void onReply(JSONObject reply) {
                    Dialogs.showMessage(SupportUsActivity.this, reply.optString("message"));
                    // The server's message is shown whatever the outcome. After a failure the box
                    // keeps its text, so the user can send again.
                    if (reply.optBoolean("response")) {
                        edtMessage.setText("");
                        showHistory();
                    }
                }
            });
        }
    }

    void showHistory() {
        if (Dialogs.isOnline(this)) {
            // Passes no progress dialog, unlike send, and runs both on opening the screen and
            // after each successful send.
            RetroClient.getApiService().getSupportHistory(RetroClient.userBody()).enqueue(new JsonCallback(null) {
                @Override
                protected void onReply(JSONObject reply) throws JSONException {
                    // getJSONArray throws when "data" is missing, while a missing field inside an
                    // item only becomes an empty string.
                    JSONArray data = reply.getJSONArray("data");
                    ArrayList<String> rows = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // An item with date d, message m and reply r becomes three lines: "d",
                        // "You: m" and "Support: r".
                        rows.add(item.optString("date") + "\nYou: " + item.optString("message") + "\nSupport: " + item.optString("reply"));
                    }
                    listView.setAdapter(new ArrayAdapter<>(SupportUsActivity.this, R.layout.notificationlist_item, R.id.txtviewAdd, rows));
                }
            });
        }
    }
}
