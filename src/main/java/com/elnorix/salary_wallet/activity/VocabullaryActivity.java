/*
 * Parses the vocabulary.json asset with QuizActivity.readAsset, keeps each word as a Vocabullary
 * in arrayVocabullary, and shows its spelling and short description as a two-line row. It reuses
 * the support screen's layout and hides that screen's message box and send button. The position of
 * a tapped row is used directly as the index into arrayVocabullary to find the long description.
 */
package com.elnorix.salary_wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.models.Vocabullary;
import com.elnorix.salary_wallet.utils.Dialogs;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the words of assets/vocabulary.json with their meanings; tapping one shows its long
 * description.
 */
public class VocabullaryActivity extends Activity {
    final ArrayList<Vocabullary> arrayVocabullary = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ((TextView) findViewById(R.id.txtAppbarList)).setText("Vocabulary");
        findViewById(R.id.edtMessage).setVisibility(View.GONE);
        findViewById(R.id.btnSend).setVisibility(View.GONE);
        findViewById(R.id.imgBackList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> rows = new ArrayList<>();
        try {
            JSONArray words = QuizActivity.readAsset(this, "vocabulary.json");
            for (int i = 0; i < words.length(); i++) {
                JSONObject item = words.getJSONObject(i);
                Vocabullary vocabullary = new Vocabullary();
                vocabullary.setId(item.optInt("id"));
                vocabullary.setMainPk(item.optString("MainPk"));
                vocabullary.setSpelling(item.optString("Spelling"));
                vocabullary.setDescription(item.optString("Description"));
                vocabullary.setLongDesc(item.optString("LongDesc"));
                // Added to arrayVocabullary and to rows in the same step, so both lists keep the
                // same order and length, which the tap handler relies on.
                arrayVocabullary.add(vocabullary);
                rows.add(vocabullary.getSpelling() + "\n" + vocabullary.getDescription());
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.notificationlist_item, R.id.txtviewAdd, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the word's LongDesc in a message dialog; a word without one shows empty
                // text.
                Dialogs.showMessage(VocabullaryActivity.this, arrayVocabullary.get(position).getLongDesc());
            }
        });
    }
}
