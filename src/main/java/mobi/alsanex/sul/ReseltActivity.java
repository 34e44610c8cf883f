/*
 * Loads one brief, identified by the code passed in the intent, and shows either its unanswered
 * questions or its graded result. getBriefDetails picks the view from the response. A QTNLIST
 * payload fills an answer list and shows the submit button. Otherwise the RESULT payload fills a
 * result list and animates the percentage into a horizontal progress bar. Each answer picked in
 * the question adapter is kept in list_submit_model, replacing any earlier pick for the same
 * question. Submit packs the picks into the static Submit_answer URL, and a successful evaluation
 * reloads the brief through getBriefDetails.
 */
package mobi.alsanex.sul;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.adapter.AssessmentListAdapter;
import mobi.alsanex.sul.module.BriefAnswerModel;
import mobi.alsanex.sul.module.BriefDetailsModel;
import mobi.alsanex.sul.module.BriefModel;
import mobi.alsanex.sul.module.Submit_Model;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReseltActivity extends AppCompatActivity {
    LinearLayout Assessment_layout;
    /**
     * Rows shown by ResultAdapter in the graded view. Rows are appended on every load that takes
     * the RESULT branch, and nothing in this class clears the list.
     */
    List<BriefDetailsModel> briefDetailsModels = new ArrayList<>();
    /**
     * Built once in onCreate from the brief code and session ids. Every getBriefDetails call
     * reuses it, including the reload after a submit.
     */
    private static String RESULT_RESOURCEDETAILS_API;
    private static final String TAG = "ReseltActivity";
    ResultAdapter resultAdapter;
    AssessmentListAdapter_Image adapter_image;
    Session session;
    TextView tv;
    RecyclerView recyclerView;
    AssessmentListAdapter adapter;
    /**
     * Number of questions in the last QTNLIST. Submit proceeds only when list_submit_model holds
     * exactly this many entries.
     */
    int question_length;
    private static String BRIEFDETAILS_API;
    ConnectionDetector con;
    ProgressBar pb;
    Button Submitbutton;
    /**
     * Full evaluation request URL. The submit click sets it just before getSubmitButton reads it.
     */
    public static String Submit_answer;
    /**
     * The current pick for each question. It holds at most one entry per question id, because each
     * new pick first removes older entries for that id.
     */
    List<Submit_Model> list_submit_model = new ArrayList<>();
    /**
     * One BriefModel is appended by each fully parsed getBriefDetails reply; submit reads the
     * brief id from the last one.
     */
    List<BriefModel> list = new ArrayList<>();


    /**
     * Shared between the animation thread and the runnables it posts; reset to 0 at the start of
     * each animation.
     */
    private int progressStatus = 0;
    /**
     * Created during activity construction on the main thread, so runnables posted here run on the
     * UI thread, where views may be changed.
     */
    private Handler handler = new Handler();
    private ProgressBar pbHorizontal = null;
    private TextView tvProgressHorizontal = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays while this
        // screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_result);

        Assessment_layout = (LinearLayout) findViewById(R.id.assessment_layout);

        //Horizontal
        pbHorizontal = (ProgressBar) findViewById(R.id.pb_horizontal);
        tvProgressHorizontal = (TextView) findViewById(R.id.tv_progress_horizontal);


        con = new ConnectionDetector(ReseltActivity.this);
        session = new Session(ReseltActivity.this);

        recyclerView = (RecyclerView) findViewById(R.id.listview);
        // Shows the toolbar up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        // Used as the brf value in the detail URL and as BRF in the submit URL.
        String Briefcode_Result = intent.getStringExtra("Briefcode_Result");
        Log.e(TAG, "Briefcode_Result: " + Briefcode_Result);


        Submitbutton = (Button) findViewById(R.id.submitbutton);
        Submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each answered question has one entry, so equal sizes mean every loaded question
                // has a pick. Example: 3 questions with picks on only 2 shows the "select all"
                // toast.
                if (question_length == list_submit_model.size()) {


                    String FID = "";
                    String Answe = "";

                    // Each pick becomes question|answer|position followed by a semicolon. Example:
                    // picks (q1,a1,0) and (q2,a2,1) give "q1|a1|0;q2|a2|1;".
                    for (Submit_Model array : list_submit_model) {


                        String ID_Question = array.getId_question();
                        String ID_Answer = array.getId_answer();
                        String ID_dummy = array.getDummy();


                        String Question_Answer = ID_Question + "|" + ID_Answer + "|" + ID_dummy + ";";

                        Answe = Answe + Question_Answer;


                    }

                    // Drops the trailing semicolon, turning the example into "q1|a1|0;q2|a2|1".
                    // The guard avoids calling substring(0, -1) when there are no picks.
                    if (Answe.length() > 0) {
                        Answe = Answe.substring(0, Answe.length() - 1);
                    }

                    // FID ends as the id of the last BriefModel in list, which comes from the most
                    // recent successful load. It stays empty if no load has completed its parse.
                    for (BriefModel array : list) {

                        String _id_brief_master = array.getId_brief_master();


                        FID = _id_brief_master;

                    }

                    // Stored in a static field that getSubmitButton reads when it sends the
                    // request. The answers are encoded: '|' and ';' are not allowed raw in a query.
                    Submit_answer = "https://www.briefs.example/UniversityApiBeta/api/EvaluateBrief?OID=" + session.getOid() + "&UID=" + session.getUid() + "&BID=" + FID + "&BRF=" + Briefcode_Result + "&ASRQ=" + android.net.Uri.encode(Answe)+"&AcademicTileId="+session.getId_Academic_Tile();

                    if (con.isConnectingToInternet()) {
                        getSubmitButton();

                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "Please select all questions", Toast.LENGTH_SHORT).show();

                }

            }
        });
        // Must be set before the getBriefDetails call below, and before any reload after a submit,
        // because both read this static field.
        RESULT_RESOURCEDETAILS_API = "https://www.briefs.example/sulapibeta/api/getBriefResourceDetail?brf=" + Briefcode_Result + "&UID=" + session.getUid() + "&OID=" + session.getOid();

        if (con.isConnectingToInternet()) {
            getBriefDetails();

        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Sends the evaluation GET stored in Submit_answer through the shared Volley queue. A JSON
     * reply reloads the brief; an error reply leaves the screen unchanged.
     */
    private void getSubmitButton() {
        Log.e(TAG, "Submit_answer: " + Submit_answer);
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Submit_answer, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, "onResponseRESULT: " + response);
                getBriefDetails();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });
        // Both catches only print the stack trace, so a failure to enqueue leaves the screen as it
        // was.
        try {
            NetworkController.getRequestQueue(getApplicationContext()).add(jsonArrayRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow enabled in onCreate closes this screen; any other item falls through to
            // the default handling.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the brief and picks its view from the reply. Every field is read with the throwing
     * getters, so a missing key jumps to the JSONException catch. In that case the rest of the
     * parse is skipped, including the append to list.
     */
    private void getBriefDetails() {
        Log.e(TAG, "RESULT_RESOURCEDETAILS_API: " + RESULT_RESOURCEDETAILS_API);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(RESULT_RESOURCEDETAILS_API, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    // QTNLIST and RESULT are read as text only to test their length, since
                    // getString returns the JSON text of an array or object.
                    String QTNLIST = response.getString("QTNLIST");
                    String RESULT = response.getString("RESULT");

                    String RESULTSTATUS = response.getString("RESULTSTATUS");
                    int RESULTSCORE = response.getInt("RESULTSCORE");

                    JSONObject jsonObject = response.getJSONObject("BRIEF");

                    BriefModel model = new BriefModel();
                    model.setId_organization(jsonObject.getString("id_organization"));
                    model.setBrief_title(jsonObject.getString("brief_title"));
                    model.setBrief_code(jsonObject.getString("brief_code"));
                    model.setDatetimestamp(jsonObject.getString("datetimestamp"));
                    model.setScheduled_type(jsonObject.getString("scheduled_type"));
                    model.setOverride_dnd(jsonObject.getString("override_dnd"));
                    model.setId_brief_master(jsonObject.getString("id_brief_master"));
                    model.setIs_question_attached(jsonObject.getString("is_question_attached"));
                    model.setRead_status(jsonObject.getString("read_status"));
                    model.setAction_status(jsonObject.getString("action_status"));
                    model.setId_brief_category(jsonObject.getString("id_brief_category"));
                    model.setId_brief_sub_category(jsonObject.getString("id_brief_sub_category"));
                    model.setId_user(jsonObject.getString("id_user"));
                    model.setQuestion_count(jsonObject.getString("question_count"));
                    model.setRESULTSTATUS(jsonObject.getString("RESULTSTATUS"));
                    model.setRESULTSCORE(jsonObject.getInt("RESULTSCORE"));
                    model.setBrief_category(jsonObject.getString("brief_category"));
                    model.setBrief_subcategory(jsonObject.getString("brief_subcategory"));

                    model.setSRNO(jsonObject.getString("SRNO"));

                    // This local list of questions shadows the field list, so the end of the parse
                    // appends the BriefModel through ReseltActivity.this.list.
                    List<BriefQuestionModel_Test> list = new ArrayList<>();

                    // Example: an empty array arrives as "[]", which is two characters, so this
                    // test fails and the RESULT branch is tried. Text longer than four characters
                    // is parsed as the question array.
                    if (QTNLIST.length() > 4) {

                        // Question mode: the result layout is hidden and the submit button is
                        // shown.
                        Assessment_layout.setVisibility(View.GONE);
                        Submitbutton.setVisibility(View.VISIBLE);
                        JSONArray jsonArray2 = response.getJSONArray("QTNLIST");
                        // Sets the count that the submit check compares against.
                        question_length = jsonArray2.length();
                        for (int i = 0; i < jsonArray2.length(); i++) {

                            JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
                            JSONObject question = jsonObject3.getJSONObject("question");

                            BriefQuestionModel_Test briefQuestionModel_test = new BriefQuestionModel_Test();

                            briefQuestionModel_test.setId_brief_question(question.getString("id_brief_question"));
                            briefQuestionModel_test.setBrief_question(question.getString("brief_question"));

                            JSONArray jsonArray3 = jsonObject3.getJSONArray("answers");

                            final ArrayList<BriefAnswerModel> briefAnswerModels = new ArrayList<>();
                            briefAnswerModels.clear();

                            for (int j = 0; j <jsonArray3.length(); j++) {

                                JSONObject object = jsonArray3.getJSONObject(j);

                                BriefAnswerModel briefAnswerModel = new BriefAnswerModel();

                                briefAnswerModel.setId_brief_answer(object.getString("id_brief_answer"));
                                briefAnswerModel.setBrief_answer(object.getString("brief_answer"));
                                briefAnswerModels.add(briefAnswerModel);

                            }

                            briefQuestionModel_test.setBriefAnswerModels(briefAnswerModels);
                            list.add(briefQuestionModel_test);
                        }



                        RecyclerView.LayoutManager recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());

                        recyclerView.setLayoutManager(recyclerViewlayoutManager);
                        adapter = new AssessmentListAdapter(getApplicationContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The adapter calls this for each answer selection. Each call appends one
                        // Submit_Model, with the row position stored as the dummy value, in place
                        // of an earlier answer to the same question.
                        adapter.Methods(new AssessmentListAdapter.PassValueInterface() {
                            @Override
                            public void MethodInrterface(String s, String s1, int position) {


                                List<Submit_Model> list1 = new ArrayList<>();

                                Submit_Model model = new Submit_Model();
                                model.setId_question(s);
                                model.setId_answer(s1);
                                model.setDummy(String.valueOf(position));


                                list1.add(model);
                                // Walks backwards so that removing at k does not shift entries
                                // still to be checked. Every earlier pick for question s is
                                // removed before the new one is added. Example: [q1,q2] plus a new
                                // q1 pick becomes [q2,q1].
                                for (int k = list_submit_model.size() - 1; k >= 0; k--) {
                                    if (list_submit_model.get(k).getId_question().equals(s)) list_submit_model.remove(k);
                                }
                                list_submit_model.addAll(list1);

                            }
                        });

                    } else if (RESULT.length() > 4) {
                        // Result mode: the result layout is shown and submit is hidden, so no
                        // further answers can be sent from this view.
                        Assessment_layout.setVisibility(View.VISIBLE);
                        Submitbutton.setVisibility(View.GONE);

                        JSONObject object = response.getJSONObject("RESULT");

                        JSONArray jsonArray = object.getJSONArray("briefReturn");

                        for (int i = 0; i < jsonArray.length(); i++) {


                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            BriefDetailsModel briefDetailsModel = new BriefDetailsModel();
                            briefDetailsModel.setQuestion(jsonObject1.getString("Question"));
                            briefDetailsModel.setAnswer(jsonObject1.getString("Answer"));
                            briefDetailsModel.setWANS(jsonObject1.getString("WANS"));
                            briefDetailsModel.setSrno(jsonObject1.getString("srno"));
                            briefDetailsModel.setIs_right(jsonObject1.getString("is_right"));
                            briefDetailsModel.setQuestion_complexity(jsonObject1.getString("question_complexity"));
                            briefDetailsModel.setQuestion_complexity_label(jsonObject1.getString("question_complexity_label"));

                            briefDetailsModels.add(briefDetailsModel);


                        }

                        // The BriefModel receives the same list object that the result adapter
                        // displays.
                        model.setBriefDetailsModels(briefDetailsModels);

                        RecyclerView.LayoutManager recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(recyclerViewlayoutManager);
                        resultAdapter = new ResultAdapter(getApplicationContext(), briefDetailsModels);
                        recyclerView.setAdapter(resultAdapter);
                        resultAdapter.notifyDataSetChanged();



                        // percentage is read from the RESULT object, not the top level, and drives
                        // the progress bar.
                        int percentage = object.getInt("percentage");

                        ResultCode_FlowChart_Method(percentage);




                    }
                    // The top-level RESULTSTATUS and RESULTSCORE replace the values that were read
                    // from BRIEF above.
                    model.setRESULTSTATUS(RESULTSTATUS);
                    model.setRESULTSCORE(RESULTSCORE);
                    // Reached only when every read above succeeded; submit takes FID from the last
                    // element of this list.
                    ReseltActivity.this.list.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getApplicationContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background thread that sets the progress to ResultCode after a 20 ms pause and
     * posts it to the UI thread. Example: ResultCode 70 runs the loop once and posts 70.
     * ResultCode 0 never enters the loop, so nothing is posted. 120 posts 120, then stops because
     * 120 is not below 100.
     */
    private void ResultCode_FlowChart_Method(final int ResultCode) {
        progressStatus = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends once the score is posted; a test against 100 alone would loop
                // for ever below 100 %.
                while (progressStatus < 100 && progressStatus != ResultCode) {
                    // The score is assigned in one step, so the bar jumps straight to it rather
                    // than counting up.
                    progressStatus = ResultCode;
                    // Update the progress bar and display the
                    //current value in the text view
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only be changed on the UI thread, so the update goes through
                    // handler. The runnable reads the shared field when it runs, not when it is
                    // posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            postProgress(progressStatus);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Sets the bar and the "N %" text, with the secondary bar 5 ahead of the primary. Example: 70
     * gives primary 70, secondary 75 and the text "70 %".
     */
    private void postProgress(int progress) {
        String progressStatus = String.valueOf(progress) + " %";
        pbHorizontal.setProgress(progress);

        // Need to check that if progressStatus is zero, set secondaryProgress to 0 otherwise it
        // will show some progress because default secondaryProgress will be some positive value
        if (progress == 0) {
            pbHorizontal.setSecondaryProgress(0);
        } else {
            pbHorizontal.setSecondaryProgress(progress + 5);
        }
        tvProgressHorizontal.setText(progressStatus);
    }
}
