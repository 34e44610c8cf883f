/*
 * Loads one brief from the server, stores its questions in the local database and draws the result
 * into the linAssessment container. onCreate preloads briefQuestionModelArrayList from
 * DatabaseHelper. It then builds the request URL from the "Briefcode_Result" extra plus the
 * session's UID and OID, and calls getBriefDetails. A response whose QTNLIST holds questions
 * replaces the stored questions. Otherwise a RESULT block is shown as one question-and-answer text
 * row per entry. In both branches, createQuestAndAnswers then reads the stored rows back and adds
 * one title row for each.
 */
package mobi.alsanex.sul;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.module.BriefAnswerModel;
import mobi.alsanex.sul.module.BriefModel;
import mobi.alsanex.sul.module.BriefQuestionModel;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BriefQuestionActivity extends AppCompatActivity {

    private static final String TAG = "BriefQuestion";

    RadioButton rb;
    DatabaseHelper databaseHelper;
    ArrayList<BriefQuestionModel> briefQuestionModelArrayList = new ArrayList<>();
    Session session;
    /**
     * Static, so all instances share it. Each onCreate rewrites it before getBriefDetails reads
     * it.
     */
    private static String BRIEFDETAILS_API;

    ProgressDialog pDialog;
    private List<BriefModel> list = new ArrayList<>();
    private TextView txtDesc, txtTitle;
    public LinearLayout linAssessment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief_question);
        linAssessment = findViewById(R.id.linAssessment);

        databaseHelper = new DatabaseHelper(getApplicationContext());
        briefQuestionModelArrayList = databaseHelper.getBriefQuestion();
        session = new Session(getApplicationContext());
        // The brief arrives as the "Briefcode_Result" extra, as on the other quiz screens.
        BRIEFDETAILS_API = "https://www.api-host.example/sulapibeta/api/getBriefDetails?brf=" + getIntent().getStringExtra("Briefcode_Result") + "&UID=" + session.getUid() + "&OID=" + session.getOid();

        getBriefDetails();
    }

    private void getBriefDetails() {

        // Not cancelable, so the screen stays blocked until a response or error callback dismisses
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(BRIEFDETAILS_API, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.cancel();
                // Runs before parsing, so stored questions from an earlier brief are dropped even
                // if parsing then fails or only RESULT is present.
                databaseHelper.deleteBriefQuestions();
                try {
                    BriefModel model;
                    JSONObject brief_details = response.getJSONObject("BRIEF");

                    model = new BriefModel();
                    model.setBrief_title(brief_details.getString("brief_title"));

                    // getString throws JSONException when either key is missing, which sends the
                    // whole response to the catch block.
                    String qlist = response.getString("QTNLIST");
                    String brief_result = response.getString("RESULT");

                    // QTNLIST is tested by the length of its text. For example, an empty array is
                    // the two characters "[]", so it falls through to the RESULT check. Any array
                    // holding a question object is longer than 4.
                    if (qlist.length() > 4) {
                        JSONArray jsonArrayQuest = response.getJSONArray("QTNLIST");

                        for (int i = 0; i < jsonArrayQuest.length(); i++) {

                            JSONObject QuestionsDetails = jsonArrayQuest.getJSONObject(i);

                            BriefQuestionModel briefQuestionModel = new BriefQuestionModel();
                            JSONObject ob1 = QuestionsDetails.getJSONObject("question");
                            briefQuestionModel.setBrief_question(ob1.getString("brief_question"));

                            JSONArray jsArray2 = QuestionsDetails.getJSONArray("answers");
                            BriefAnswerModel briefAnswerModel;
                            List<BriefAnswerModel> briefAnswerModels = new ArrayList<>();
                            for (int j = 0; j < jsArray2.length(); j++) {
                                JSONObject ansdetails = jsArray2.getJSONObject(j);

                                briefAnswerModel = new BriefAnswerModel();
                                briefAnswerModel.setBrief_answer(ansdetails.getString("brief_answer"));
                                briefAnswerModels.add(briefAnswerModel);
                            }

                            // Appended to a list that already holds what onCreate loaded from the
                            // database, and inserted so that createQuestAndAnswers can read it
                            // back.
                            briefQuestionModelArrayList.add(briefQuestionModel);
                            databaseHelper.insertBriefQuestionContent(briefQuestionModel);
                        }

                    } else if (brief_result.length() > 4) {
                        // RESULT must be an object whose briefReturn array gives Question, Answer
                        // and WANS strings for each entry.
                        JSONObject object = response.getJSONObject("RESULT");

                        JSONArray jsonArray = object.getJSONArray("briefReturn");
                        List<BriefQuestionModel> questiresultList = new ArrayList<>();
                        BriefQuestionModel model2;
                        Log.e(TAG, "LLLLLLLLL: " + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            model2 = new BriefQuestionModel();
                            model2.setQuestion(jsonObject.getString("Question"));
                            model2.setAnswer(jsonObject.getString("Answer"));
                            model2.setWANS(jsonObject.getString("WANS"));
                            questiresultList.add(model2);
                        }
                        // A finished brief shows each question with its answer.
                        for (BriefQuestionModel result : questiresultList) {
                            // Each pass creates a new TextView, so txtDesc ends up pointing at the
                            // last row added.
                            linAssessment.addView(txtDesc = new TextView(getApplicationContext()));
                            txtDesc.setText(result.getQuestion() + "\n" + result.getAnswer());
                        }
                    }

                    list.add(model);
                    // Called after either branch, so stored question titles are appended below any
                    // result rows.
                    createQuestAndAnswers();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BriefQuestionActivity.this, R.string.msg_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only dismisses and toasts. Nothing is retried and no stored data changes.
                pDialog.dismiss();
                Toast.makeText(BriefQuestionActivity.this, R.string.msg_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });


        try {
            NetworkController.getRequestQueue(getApplicationContext()).add(jsonObjReq);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one vertical LinearLayout holding a TextView for each database row, showing only
     * column 0. An empty cursor adds nothing, and the cursor is closed in either case.
     */
    public void createQuestAndAnswers() {

        Cursor cursor = databaseHelper.getAllBriefQuestion();

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    LinearLayout linQuest = new LinearLayout(getApplicationContext());
                    linQuest.setOrientation(LinearLayout.VERTICAL);
                    linQuest.setPadding(5, 0, 5, 0);

                    String briefTitle=cursor.getString(0);

                    linQuest.addView(txtTitle = new TextView(getApplicationContext()));

                    linAssessment.addView(linQuest);
                    txtTitle.setText(briefTitle);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

}
