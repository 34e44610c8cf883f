/*
 * Loads one brief from the server and shows either a quiz to answer or the graded result of an
 * earlier attempt, with the score drawn on a horizontal progress bar. onCreate builds the details
 * URL from the intent's brief code and the session IDs, then getBriefDetails fetches it, and the
 * response decides which branch runs. In the quiz branch the adapter reports each choice through a
 * callback that keeps list_submit_model at one entry per question. The submit button turns that
 * list into the query string that getSubmitButton sends. The top-level score goes to
 * ResultCode_FlowChart_Method, which updates the bar through the main-thread handler.
 */
package mobi.alsanex.sul;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.activity.MainActivity;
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

public class ReseltActivity_read extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Holds the choices made so far, one entry per question id, each with the question id, the
     * answer id and a position. The submit button compares its size with question_length.
     */
    List<Submit_Model> list_submit_model = new ArrayList<>();
    private static final String TAG = "ReseltActivity";
    /**
     * Full submit URL, built by the click listener just before getSubmitButton reads it. It is
     * static, so it belongs to the class rather than to one screen.
     */
    public static String Submit_answer;
    Session session;
    Button Submitbutton;
    ResultAdapter resultAdapter;
    /**
     * Graded rows from the RESULT branch. Each response appends to this list, and ResultAdapter is
     * given this same list object.
     */
    List<BriefDetailsModel> briefDetailsModels=new ArrayList<>();
    /**
     * Receives one BriefModel per parsed response. The submit button takes the brief id from its
     * last entry.
     */
    List<BriefModel> list = new ArrayList<>();
    AssessmentListAdapter adapter;
    /**
     * Count of entries in QTNLIST. It is set only in the quiz branch and stays 0 otherwise.
     */
    int question_length;

    /**
     * Details URL, assigned in onCreate before getBriefDetails reads it.
     */
    private static String BRIEFDETAILS_API;
    ProgressBar pb;
    /**
     * Written by the worker thread in ResultCode_FlowChart_Method and read by the runnables posted
     * to handler.
     */
    private int progressStatus = 0;
    /**
     * Created during construction on the main thread, so the runnables posted to it run on the
     * main thread, where views may be changed.
     */
    private Handler handler = new Handler();
    private ProgressBar pbHorizontal = null;
    private TextView tvProgressHorizontal = null;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_read);
        this.pbHorizontal = (ProgressBar) findViewById(R.id.pb_horizontal);
        this.tvProgressHorizontal = (TextView) findViewById(R.id.tv_progress_horizontal);
        session=new Session(this);
        recyclerView=findViewById(R.id.listview);
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Brief code from the launching intent. It is used in the details URL and again as BRF in
        // the submit URL, and it is final so the click listener can read it.
        final String Briefcode_Result = getIntent().getStringExtra("Briefcode_Result");
        Submitbutton=findViewById(R.id.submitbutton);
        Submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits only when every question has an entry. The callback keeps one entry per
                // question id, so with three questions answered q1, q2, then q1 again, the size is
                // 2 and the toast shows.
                if (question_length==list_submit_model.size()) {
                    String dummys = "", id_question = "", id_answer = "", answers = "";
                    // Each answer is sent as "question|answer|position", separated by ';'
                    for (Submit_Model submit_model : list_submit_model) {
                        id_question = submit_model.getId_question();
                        id_answer = submit_model.getId_answer();
                        dummys = submit_model.getDummy();
                        answers = answers + id_question + "|" + id_answer + "|" + dummys + ";";


                    }
                    // Drops the trailing ';'. For example, entries (10, 55, 2) and (11, 60, 0)
                    // give "10|55|2;11|60|0".
                    if (answers.length() > 0) {
                        answers = answers.substring(0, answers.length() - 1);
                    }
                    String id_brief = "";
                    // Keeps the id of the last BriefModel in list. If list is empty, id_brief
                    // stays an empty string.
                    for (BriefModel briefModel : list) {
                        id_brief = briefModel.getId_brief_master();
                    }
                    // BRF and the answer string go through encodeParam, so '|' and ';' reach the
                    // server escaped.
                    Submit_answer = "https://www.api-host.example/briefproductionapi/api/EvaluateBrief?" + "OID=" + session.getOid() + "&UID=" + session.getUid() + "&BID=" + id_brief + "&BRF=" + encodeParam(Briefcode_Result) + "&ASRQ=" + encodeParam(answers);

                    getSubmitButton();
                }else {
                    Toast.makeText(getApplicationContext(), "Please select all questions", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Only the brief code is URL-encoded; the session IDs are inserted as they are.
        BRIEFDETAILS_API = "https://www.api-host.example/sulapibeta/api/getBriefDetails?brf="+encodeParam(Briefcode_Result)+"&UID=" + session.getUid() + "&OID=" + session.getOid();


        getBriefDetails();
    }

    /**
     * Encodes a query value as UTF-8 form data, so a space becomes '+' and '|' becomes %7C. A null
     * value becomes the text "null", and the catch branch returns the raw value.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Sends Submit_answer as a GET through the shared Volley queue. It must run after the click
     * listener has built Submit_answer.
     */
    private void getSubmitButton() {

        // Any successful response opens MainActivity, whatever the body says. On error the user
        // stays on this screen and sees a message.
        final StringRequest stringRequest1 = new StringRequest(Request.Method.GET, Submit_answer
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), R.string.msg_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }

        );
        // If getting the queue or adding the request throws a NullPointerException or an
        // OutOfMemoryError, the trace is printed and nothing is sent. The user gets no message.
        try {
            NetworkController.getRequestQueue(getApplicationContext()).add(stringRequest1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen; any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }


    }



    /**
     * Fetches the brief details as one JSON object and fills the screen from it. A missing key or
     * a wrong type raises a JSONException, which is printed. Handling stops at that point, so
     * later steps, such as the score bar, do not run.
     */
    private void getBriefDetails() {
        Log.e("f",  "getBriefDetails: ");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(BRIEFDETAILS_API, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // QTNLIST and RESULT are first read as text so that their lengths can pick the
                    // branch. Each is parsed again as an array or an object inside its branch.
                    String QUESTIONLIST=response.getString("QTNLIST");
                    String RESULTJSONOBJECT=response.getString("RESULT");
                    String RESULTSTATUS=response.getString("RESULTSTATUS");
                    int RESULTSCORE=response.getInt("RESULTSCORE");

                    JSONObject jsonObject = response.getJSONObject("BRIEF");

                    BriefModel briefModel = new BriefModel();
                    briefModel.setId_organization(jsonObject.getString("id_organization"));
                    briefModel.setBrief_title(jsonObject.getString("brief_title"));
                    briefModel.setBrief_code(jsonObject.getString("brief_code"));
                    briefModel.setDatetimestamp(jsonObject.getString("datetimestamp"));
                    briefModel.setScheduled_type(jsonObject.getString("scheduled_type"));
                    briefModel.setOverride_dnd(jsonObject.getString("override_dnd"));
                    briefModel.setId_brief_master(jsonObject.getString("id_brief_master"));
                    briefModel.setIs_question_attached(jsonObject.getString("is_question_attached"));
                    briefModel.setRead_status(jsonObject.getString("read_status"));
                    briefModel.setAction_status(jsonObject.getString("action_status"));
                    briefModel.setId_brief_category(jsonObject.getString("id_brief_category"));
                    briefModel.setId_brief_sub_category(jsonObject.getString("id_brief_sub_category"));
                    briefModel.setId_user(jsonObject.getString("id_user"));
                    briefModel.setQuestion_count(jsonObject.getString("question_count"));
                    // After the branches, these two values from BRIEF are overwritten by the
                    // top-level RESULTSTATUS and RESULTSCORE.
                    briefModel.setRESULTSTATUS(jsonObject.getString("RESULTSTATUS"));
                    briefModel.setRESULTSCORE(jsonObject.getInt("RESULTSCORE"));
                    briefModel.setBrief_category(jsonObject.getString("brief_category"));
                    briefModel.setBrief_subcategory(jsonObject.getString("brief_subcategory"));
                    briefModel.setSRNO(jsonObject.getString("SRNO"));

                    ArrayList<BriefQuestionModel_Test> list1=new ArrayList<>();


                    // More than four characters counts as a question list. An empty array "[]" has
                    // two characters and falls through to the RESULT check.
                    if (QUESTIONLIST.length() > 4){
                        Submitbutton.setVisibility(View.VISIBLE);
                        JSONArray jsonarray = response.getJSONArray("QTNLIST");
                        // Sets how many answers the submit button requires.
                        question_length=jsonarray.length();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject qt_objt = jsonarray.getJSONObject(i);
                            JSONObject jobject = qt_objt.getJSONObject("question");

                           BriefQuestionModel_Test questionModel_test=new BriefQuestionModel_Test();
                           questionModel_test.setId_brief_question(jobject.getString("id_brief_question"));
                           questionModel_test.setBrief_question(jobject.getString("brief_question"));

                            JSONArray jsonarray2 = qt_objt.getJSONArray("answers");
                            // This answers list belongs to one question and hides the activity's
                            // list field inside the loop. The field is used again only after the
                            // branches.
                            ArrayList<BriefAnswerModel> list = new ArrayList<>();
                            list.clear();
                            for (int j = 0; j < jsonarray2.length(); j++) {
                                JSONObject jsonobject1 = jsonarray2.getJSONObject(j);
                                BriefAnswerModel answerModel = new BriefAnswerModel();
                                answerModel.setId_brief_answer(jsonobject1.getString("id_brief_answer"));
                                answerModel.setBrief_answer(jsonobject1.getString("brief_answer"));
                                list.add(answerModel);
                            }
                            questionModel_test.setBriefAnswerModels(list);
                            list1.add(questionModel_test);
                        }
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);
                        // The adapter gets the parsed questions, and choices come back through the
                        // callback set below.
                        adapter = new AssessmentListAdapter(getApplicationContext(), list1);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Every callback appends one new entry, in place of an earlier entry for
                        // the same question.
                        adapter.Methods(new AssessmentListAdapter.PassValueInterface() {
                            @Override
                            public void MethodInrterface(String Values_question, String Values_answer, int Values_checkposition) {

                                List<Submit_Model> submitModels = new ArrayList<>();
                                Submit_Model submitModel=new Submit_Model();
                                submitModel.setId_question(Values_question);
                                submitModel.setId_answer(Values_answer);
                                submitModel.setDummy(String.valueOf(Values_checkposition));
                                submitModels.add(submitModel);
                                // Scans backwards so that removing the entry at k does not shift
                                // the indexes still to be checked.
                                for (int k = list_submit_model.size() - 1; k >= 0; k--) {
                                    if (list_submit_model.get(k).getId_question().equals(Values_question)) list_submit_model.remove(k);
                                }
                                list_submit_model.addAll(submitModels);

                            }

                        });


                    }else if (RESULTJSONOBJECT.length() > 4) {
                        // A graded brief has no answers left to send, so the button is hidden.
                        Submitbutton.setVisibility(View.GONE);
                        JSONObject resultobject = response.getJSONObject("RESULT");
                        JSONArray resultarray = resultobject.getJSONArray("briefReturn");
                        for (int m = 0; m < resultarray.length(); m++) {
                            JSONObject  resultobjectvalues = resultarray.getJSONObject(m);
                            BriefDetailsModel model=new BriefDetailsModel();
                            model.setQuestion(resultobjectvalues.getString("Question"));
                            model.setAnswer(resultobjectvalues.getString("Answer"));
                            model.setWANS(resultobjectvalues.getString("WANS"));
                            model.setSrno(resultobjectvalues.getString("srno"));
                            model.setIs_right(resultobjectvalues.getString("is_right"));
                            model.setQuestion_complexity(resultobjectvalues.getString("question_complexity"));
                            model.setQuestion_complexity_label(resultobjectvalues.getString("question_complexity_label"));
                            briefDetailsModels.add(model);
                        }
                        briefModel.setBriefDetailsModels(briefDetailsModels);
                    }
                    briefModel.setRESULTSTATUS(RESULTSTATUS);
                    briefModel.setRESULTSCORE(RESULTSCORE);
                    // Added after either branch. The submit button later reads the brief id from
                    // the last entry in list.
                    list.add(briefModel);
                    // In the result branch this shows the graded rows. The quiz keeps its question
                    // list (an empty result list used to replace it).
                    if (QUESTIONLIST.length() <= 4) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    resultAdapter=new ResultAdapter(getApplicationContext(),briefDetailsModels);
                    recyclerView.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                    }

                    // Passes the top-level RESULTSCORE set just above, not the value read from
                    // BRIEF.
                    ResultCode_FlowChart_Method(briefModel.getRESULTSCORE());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors show a generic message and leave the lists and the bar
                // unchanged.
                Toast.makeText(getApplicationContext(), R.string.msg_went_wrong, Toast.LENGTH_SHORT).show();

            }
        });
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getApplicationContext());
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows a score on the bar from a background thread. progressStatus is reset to 0 first, so a
     * score of 0 fails the loop test and nothing is posted. A score of 70 sets progressStatus to
     * 70, sleeps 20 ms and posts one update; any other nonzero score also posts exactly once.
     */
    private void ResultCode_FlowChart_Method(final int RESULTSCORE) {
        progressStatus = 0;

        new Thread(new Runnable() {

            public void run() {
                // Sets progressStatus to the score and posts it once: the loop ends when the
                // score is shown (or is 100).
                while (progressStatus < 100 && progressStatus != RESULTSCORE) {
                    progressStatus = RESULTSCORE;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The posted runnable reads progressStatus when it runs on the main thread,
                    // not at the moment it is posted.
                    handler.post(new Runnable() {
                        public void run() {
                            postProgress(progressStatus);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread. For 70, the bar shows 70, the secondary layer 75 and the text "70
     * %". At 0 the secondary layer is also 0, not 5.
     */
    private void postProgress(final int progress) {
        final String percentString = String.valueOf(progress) + " %";
        this.pbHorizontal.setProgress(progress);
        if (progress == 0){
            this.pbHorizontal.setSecondaryProgress(0);
        } else {
            this.pbHorizontal.setSecondaryProgress(progress + 5);
        }
        this.tvProgressHorizontal.setText(percentString);
    }
}
