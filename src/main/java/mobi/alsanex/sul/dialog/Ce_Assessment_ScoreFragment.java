/*
 * Shows a full-screen dialog with the outcome of one assessment attempt: correct and wrong counts,
 * time taken, percentage, and a pass or fail message. onCreate reads the assessment code and a
 * CarrerEvaluationEvent from the arguments. onViewCreated fills the title and image from that
 * event, wires the buttons and, when online, requests the score through Volley, showing four
 * spinners until the answer arrives. The response handler fills the views and stores a
 * whole-number percentage, then compares it with the event's points to pick the message. The
 * close, detail and retest buttons broadcast a local "assesment" Intent, while the dashboard and
 * assessment buttons replace the main content fragment.
 */
package mobi.alsanex.sul.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
import mobi.alsanex.sul.fragment.Academy_Jobs_Fragment;
import mobi.alsanex.sul.fragment.DashboardFragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class Ce_Assessment_ScoreFragment extends DialogFragment {
    /**
     * This field is static and is replaced by each instance's onCreate.
     */
    public static Session session;
    /**
     * The only writer is getAttemptValidation's response handler.
     */
    public static int latest_attempt_no;
    KProgressHUD hud;
    Dialog dialog;
    ConnectionDetector con;
    String getAssessmentScore, CETime;
    Button dashboard_Btn, assessment_Btn;
    ImageView imageView, closeBtn, category_img;
    TextView cePercentage, ceCorrect, ceTime, ceWrong, tvMsg;
    private LocalBroadcastManager broadcaster;
    Integer rightCount, totalCount;
    TextView category_title;
    Button detailBtn;
    private CarrerEvaluationEvent mCareerEvaluationEvent;
    Button btnRetest;
    SpinKitView spinKitView1, spinKitView2, spinKitView3, spinKitView4;
    private ShimmerFrameLayout mShimmerViewContainer1, mShimmerViewContainer2, mShimmerViewContainer3, mShimmerViewContainer4;
    /**
     * Sent as the "crf" query value. It stays "" when the argument is missing.
     */
    private String assestmentCode = "";
    /**
     * Holds 0 until a score response is parsed. It is the value the event's points are compared
     * against when choosing the pass or fail message.
     */
    private Integer percentage=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleExtras();
        broadcaster = LocalBroadcastManager.getInstance(getContext());
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * Callers must pass a parcelable "obj_assesment": onViewCreated and getAssessmentScore read
     * the event without a null check.
     */
    private void getBundleExtras() {
        if (getArguments() != null) {
            assestmentCode = getArguments().getString("assestment_code", "");
            mCareerEvaluationEvent = getArguments().getParcelable("obj_assesment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ce_assessment_score_dialog, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.image);
        closeBtn = view.findViewById(R.id.btn_close);
        dashboard_Btn = view.findViewById(R.id.dashboard_Btn);
        assessment_Btn = view.findViewById(R.id.assessment_Btn);
        category_img = view.findViewById(R.id.titleImg);
        category_title = view.findViewById(R.id.titleTxt);
        ceCorrect = view.findViewById(R.id.ceCorrect);
        cePercentage = view.findViewById(R.id.cePercentage);
        detailBtn = view.findViewById(R.id.DetailBtn);
        btnRetest = view.findViewById(R.id.btnRetest);

        spinKitView1 = view.findViewById(R.id.spin_kit1);
        spinKitView2 = view.findViewById(R.id.spin_kit2);
        spinKitView3 = view.findViewById(R.id.spin_kit3);
        spinKitView4 = view.findViewById(R.id.spin_kit4);

        ceTime = view.findViewById(R.id.ceTime);
        ceWrong = view.findViewById(R.id.ceWrong);
        tvMsg = view.findViewById(R.id.tvMsg);

        // An empty title or image URL leaves the layout's default title text or image in place.
        if (!TextUtils.isEmpty(mCareerEvaluationEvent.getCareerTitle())) {
            category_title.setText("Summary for " + mCareerEvaluationEvent.getCareerTitle());
        }
        // The loader GIF is shown as a thumbnail while the career image loads.
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
        if (!TextUtils.isEmpty(mCareerEvaluationEvent.getCareerImage()))
            Glide
                    .with(this)
                    .load(mCareerEvaluationEvent.getCareerImage())
                    .thumbnail(Glide.with(this).load(R.drawable.gif_loader))
                    .apply(new RequestOptions()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.placeholder))
                    .into(category_img);
        closeBtn.setOnClickListener(onCloseClickListener());
        dashboard_Btn.setOnClickListener(ondashboardClickListener());
        assessment_Btn.setOnClickListener(onAssementClickListener());
        detailBtn.setOnClickListener(onReadMoreClickListener());
        btnRetest.setOnClickListener(onReTestClick());


        // The request runs asynchronously, and its handler hides the spinners. Showing them right
        // after queueing still happens before any response can be delivered.
        if (con.isConnectingToInternet()) {
            getAssessmentScore();
            spinKitView1.setVisibility(View.VISIBLE);
            spinKitView2.setVisibility(View.VISIBLE);
            spinKitView3.setVisibility(View.VISIBLE);
            spinKitView4.setVisibility(View.VISIBLE);
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Asks for the latest attempt number for the fixed code "CE001", stores it in the static
     * field, and then chains into getAssessmentScore. If "latest_attempt_no" is missing, the
     * JSONException is printed and the score request is not made.
     */
    private void getAttemptValidation() {
        String getAttemptURL = Url.getlatest_attempt + "trf=" + "CE001" + "&UID=" + session.getUid() + "&OID=" + session.getOid();
        Log.e("getAttemptValidation:", "" + getAttemptURL);
        JsonObjectRequest sr = new JsonObjectRequest(getAttemptURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            latest_attempt_no = response.getInt("latest_attempt_no");
                            getAssessmentScore();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        con.network_busy();
                    }
                });
        try {
            sr.setRetryPolicy(new DefaultRetryPolicy(
                    3000,
                    1,
                    1.0f));
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(sr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null body, this JsonObjectRequest is a GET. The query carries the assessment code,
     * the user and organisation ids from Session, and the event's attempt number and job id.
     */
    private void getAssessmentScore() {
        getAssessmentScore = Url.getEvalutionResult
                + "crf=" + assestmentCode + "&UID=" + session.getUid() + "&OID=" + session.getOid() + "&atm=" + mCareerEvaluationEvent.getAttemptNo()+"&id_job="+mCareerEvaluationEvent.getJobId();
        Log.e("getAssessmentScore:", "" + getAssessmentScore);

        JsonObjectRequest sr = new JsonObjectRequest(getAssessmentScore, null,
                response -> {
                    // A late answer after the dialog has closed is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // The spinners are hidden before parsing, so they disappear even when the JSON
                    // turns out to be incomplete.
                    spinKitView1.setVisibility(View.GONE);
                    spinKitView2.setVisibility(View.GONE);
                    spinKitView3.setVisibility(View.GONE);
                    spinKitView4.setVisibility(View.GONE);
                    try {
                        // If any of these keys is missing, getInt or getString throws. The catch
                        // then skips every view update below, including the pass or fail message.
                        rightCount = response.getInt("rightCount");
                        totalCount = response.getInt("totalCount");
                        CETime = response.getString("CETime");

                        // Negative counts or an empty CETime leave the score views unchanged, but
                        // the points check below still runs.
                        if (rightCount != null && rightCount >= 0 && totalCount != null && totalCount >= 0) {
                            if (!TextUtils.isEmpty(CETime)) {
                                // Example: 7 right out of 8 gives 87.5, and sum (the wrong count)
                                // is 1. With 0 out of 0 the division yields NaN, and the server's
                                // own "percentage" field is shown instead.
                                Double percentage = Double.parseDouble(rightCount.toString()) / Double.parseDouble(totalCount.toString().trim()) * 100;
                                Integer sum = Integer.parseInt(totalCount.toString()) - Integer.parseInt(rightCount.toString());
                                ceTime.setText(CETime);
                                ceCorrect.setText(String.valueOf(rightCount));
                                ceWrong.setText(String.valueOf(sum));

                                // Two-decimal text. A whole value such as "75.00" shows as "75%"
                                // and stores 75. Otherwise the decimals stay in the text, e.g.
                                // "87.50%". The text is split at the locale's own decimal separator
                                // ("87,50" in German).
                                DecimalFormat format = new DecimalFormat("0.00");
                                if (!Double.isNaN(percentage)) {
                                    // The separator is quoted because "." is a regex
                                    // metacharacter. "75.00" splits into ["75", "00"].
                                    String string[] = format.format(percentage).split(Pattern.quote(String.valueOf(format.getDecimalFormatSymbols().getDecimalSeparator())));
                                    if (string != null && string.length >= 0) {
                                        // An all-zero fraction means a whole percentage. "75.00"
                                        // shows as "75%" and stores 75.
                                        if (string[1].equalsIgnoreCase("00")) {
                                            cePercentage.setText(string[0] + "%");
                                            this.percentage = Integer.parseInt(string[0]);
                                        } else {
                                            cePercentage.setText(format.format(percentage) + "%");
                                            // whole-number part only; the formatted text has decimals
                                            this.percentage = percentage.intValue();
                                        }
                                    }
                                } else {
                                    cePercentage.setText(response.get("percentage") + "%");
                                }
                            }
                        }
                        // The message is chosen only when the event has a non-empty points value
                        // other than "0". Points must be a decimal integer string for parseInt.
                        // Example: with points "60", a percentage of 75 passes in green and 59
                        // fails in red. With the NaN branch, the stored percentage stays 0.
                        if (mCareerEvaluationEvent.getPoints()!=null && !mCareerEvaluationEvent.getPoints().isEmpty() && !"0".equals(mCareerEvaluationEvent.getPoints())){
                            if (Integer.parseInt(mCareerEvaluationEvent.getPoints())<=this.percentage){
                                tvMsg.setTextColor(getResources().getColor(R.color.color_text_green));
                                tvMsg.setText(getResources().getText(R.string.msg_assesment_pass));
                            }else{
                                tvMsg.setTextColor(getResources().getColor(R.color.red));
                                tvMsg.setText(getResources().getText(R.string.msg_assesment_fail));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    con.network_busy();
                });
        try {
            // 3000 ms timeout, one retry, backoff multiplier 1.0 so the timeout does not grow.
            // Each call uses the app's shared RequestQueue.
            sr.setRetryPolicy(new DefaultRetryPolicy(
                    3000,
                    1,
                    1.0f));
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(sr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Receivers registered on LocalBroadcastManager for "assesment" get type "" on close,
     * "view_detail" from the detail button, and "retest" from the retest button. Each listener
     * then dismisses the dialog.
     */
    private View.OnClickListener onCloseClickListener() {
        return view -> {
            Intent intent = new Intent("assesment");
            intent.putExtra("type","");
            //send broadcast
            broadcaster.sendBroadcast(intent);
            dismiss();
        };
    }

    /**
     * The dashboard and assessment buttons dismiss the dialog and then put a new fragment into the
     * host's main content container.
     */
    private View.OnClickListener ondashboardClickListener() {
        return v -> {
            dismiss();
            replaceFragment(new DashboardFragment());
        };
    }

    private View.OnClickListener onAssementClickListener() {
        return v -> {
            dismiss();
            replaceFragment(new Academy_Jobs_Fragment());
        };
    }

    private View.OnClickListener onReadMoreClickListener() {
        return v -> {
            Intent intent = new Intent("assesment");
            intent.putExtra("type","view_detail");
            //send broadcast
            broadcaster.sendBroadcast(intent);
            dismiss();
        };
    }

    private View.OnClickListener onReTestClick() {
        return v -> {
            Intent intent = new Intent("assesment");
            intent.putExtra("type","retest");
            //send broadcast
            broadcaster.sendBroadcast(intent);
            dismiss();
        };
    }


    /**
     * Replaces whatever is in R.id.framcontent of the host activity, using slide animations. The
     * transaction is added to the back stack, so Back restores the previous content.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.framcontent, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
