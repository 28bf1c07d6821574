/*
 * Loads every question from the quiz.json asset into arrayQuestion in onCreate, then shows the
 * question at index current on four answer buttons. A tap compares the button's text with the
 * stored right answer. On a match it asks TodayOfferImpl to credit TAG_QUIZ, and either way it
 * moves current on. The server's reply to the credit request returns through showMessge. readAsset
 * is static and shared with VocabullaryActivity for loading its own asset.
 */
package com.elnorix.salary_wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnorix.salary_wallet.R;
import com.elnorix.salary_wallet.activity.todayOffer.TodayOfferImpl;
import com.elnorix.salary_wallet.activity.todayOffer.TodayOfferView;
import com.elnorix.salary_wallet.fragment.TaskBanner;
import com.elnorix.salary_wallet.utils.Dialogs;
import com.elnorix.salary_wallet.utils.QuizQuestionlist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the questions of assets/quiz.json one at a time; a right answer earns the quiz points.
 */
public class QuizActivity extends Activity implements TodayOfferView {
    ArrayList<QuizQuestionlist> arrayQuestion = new ArrayList<>();
    /**
     * Index of the question on screen; it starts at 0 and wraps back to 0 after the last question.
     */
    int current;
    TextView txtQuestion;
    /**
     * Ordered A, B, C, D, matching the four setText calls in showQuestion.
     */
    TextView[] txtAnswers;
    TodayOfferImpl todayOfferImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        ((TextView) findViewById(R.id.txtAppbarList)).setText("Quiz");
        findViewById(R.id.imgBackList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        todayOfferImpl = new TodayOfferImpl(this, this);
        txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        txtAnswers = new TextView[]{(TextView) findViewById(R.id.txtAnsA), (TextView) findViewById(R.id.txtAnsB),
                (TextView) findViewById(R.id.txtAnsC), (TextView) findViewById(R.id.txtAnsD)};
        for (final TextView txtAnswer : txtAnswers) {
            txtAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's shown text is the answer compared, so the "answer" field must
                    // hold the full text of the right option, exactly as in a to d.
                    answer(txtAnswer.getText().toString());
                }
            });
        }
        // A read or parse failure is only logged, and the questions parsed before it stay in
        // arrayQuestion.
        try {
            JSONArray questions = readAsset(this, "quiz.json");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject item = questions.getJSONObject(i);
                QuizQuestionlist question = new QuizQuestionlist();
                question.setId(item.optInt("id"));
                question.setStrQuestion(item.optString("question"));
                question.setStrAns_A(item.optString("a"));
                question.setStrAns_B(item.optString("b"));
                question.setStrAns_C(item.optString("c"));
                question.setStrAns_D(item.optString("d"));
                question.setRightAns(item.optString("answer"));
                arrayQuestion.add(question);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        showQuestion();
    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and parses it as one UTF-8 JSON array;
     * a file whose top level is not an array throws JSONException.
     */
    static JSONArray readAsset(Context context, String name) throws IOException, JSONException {
        InputStream in = context.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONArray(out.toString("UTF-8"));
    }

    void showQuestion() {
        QuizQuestionlist question = arrayQuestion.get(current);
        txtQuestion.setText(question.getStrQuestion());
        txtAnswers[0].setText(question.getStrAns_A());
        txtAnswers[1].setText(question.getStrAns_B());
        txtAnswers[2].setText(question.getStrAns_C());
        txtAnswers[3].setText(question.getStrAns_D());
    }

    /**
     * A right answer asks the server for the quiz points; either way the next question follows.
     */
    void answer(String answer) {
        String rightAns = arrayQuestion.get(current).getRightAns();
        if (answer.equals(rightAns)) {
            // Points are not added locally; the credit request's message comes back to showMessge.
            todayOfferImpl.linkOpend(TaskBanner.TAG_QUIZ);
        } else {
            Dialogs.showMessage(this, "Wrong answer. The right answer is " + rightAns + ".");
        }
        // With 10 questions, answering the tenth (current 9) gives (9 + 1) % 10 = 0, so the quiz
        // starts over from the first question.
        current = (current + 1) % arrayQuestion.size();
        showQuestion();
    }

    @Override
    public void showMessge(String message, boolean response) {
        // Only the message is shown; the response flag is not used on this screen.
        Dialogs.showMessage(this, message);
    }
}
