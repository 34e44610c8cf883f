/*
 * Fetches career-evaluation details for the current session through the app's Retrofit ApiService
 * and lists them in a horizontal RecyclerView. onCreate gets the service from AnalyticsApplication
 * and replaces the shared static careerCategoryList; onCreateView finds the views, stores career
 * id 1 in the session and, when ConnectionDetector reports a connection, calls getCareerDetail.
 * That method shows a spinner, sends UID and OID, and on a SUCCESS status passes the returned
 * DETAIL list to setCareerDetail, which builds a new adapter for it; other statuses and failures
 * end in a toast.
 */
package mobi.alsanex.sul.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.CareerDetailAdapter;
import mobi.alsanex.sul.adapter.CareerEvaluationAdapter;
import mobi.alsanex.sul.module.careerCategoryList;
import mobi.alsanex.sul.module.careerDetail;
import mobi.alsanex.sul.module.careerResponse;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Career_Evaluation_Fragment extends Fragment {
    private static final String TAG = "Base_Fragment";
    AlertDialog.Builder alertDialogBuilder;
    Dialog alertDialog;
    /**
     * Static, so the value is shared by every instance of this class and outlives any one
     * fragment.
     */
    public static careerDetail careerDetail = null;
    public static careerCategoryList careerCategoryList = null;

    CareerDetailAdapter careerDetailAdapter;
    CareerEvaluationAdapter careerEvaluationAdapter;
    RecyclerView recyclerView, detailList;
    TextView currency_value, specialmetricscore, careerHeader;
    ImageView tileactivity;
    Session session;
    KProgressHUD hud;
    ConnectionDetector con;
    SpinKitView spinKitView;
    CardView base_btn, attempt_btn;

    ImageView baseImg, attemptImg, dash_btn;
    TextView baseTxt, attemptTxt;
    FrameLayout baseFrame, attemptFrame;
    // Retrofit
    ApiService restService;
    careerResponse CAREER_TYPE;
    /**
     * Starts as an empty list and is replaced by the response's DETAIL list, which may be null
     * until the success branch swaps null for an empty list.
     */
    ArrayList<careerDetail> careerDetails = new ArrayList<>();
    ImageView editbtn;
    String message;

    public Career_Evaluation_Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws NullPointerException if no activity is attached here, and the cast
        // below assumes the application class is AnalyticsApplication.
        FragmentActivity activity = Objects.requireNonNull(getActivity());
        restService = ((AnalyticsApplication) activity.getApplication()).getClient();
        setRetainInstance(true);

        // Every onCreate puts a fresh object titled Alex in the public static field, so anything
        // set on the previous object is gone for all code that reads it.
        careerCategoryList careerCategoryList1 = new careerCategoryList();
        careerCategoryList1.setCareer_evaluation_title("Alex");
        careerCategoryList = careerCategoryList1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.career_evaluation_fragment, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = view.findViewById(R.id.spin_kit);

        currency_value = (TextView) view.findViewById(R.id.currency_value);
        specialmetricscore = (TextView) view.findViewById(R.id.specialmetricscore);

        detailList = (RecyclerView) view.findViewById(R.id.detailList);
        recyclerView = (RecyclerView) view.findViewById(R.id.careerList);

        // Career id 1 is written to the session on every view creation, before any request is
        // made.
        session.saveCareerId("1");

        if (con.isConnectingToInternet()) {
            getCareerDetail();

        } else {
            con.Internetconnection();
        }
        return view;
    }


    private void getCareerDetail() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        UtilService utilService = new UtilService();
        if (utilService.isNetworkAvailable(getContext())) {
            try {
                Map<String, String> param = new HashMap<>();
                param.put("UID", session.getUid());
                param.put("OID", session.getOid());

                restService.getCarerrEvaluationData(param).enqueue(new Callback<careerResponse>() {
                    @Override
                    public void onResponse(Call<careerResponse> call, Response<careerResponse> response) {
                        spinKitView.setVisibility(View.GONE);
                        if (response.body() != null) {
                            // DETAIL is read whenever a body exists, even for a non-success
                            // status, so careerDetails can become null here.
                            careerDetails = response.body().getDETAIL();
                        }

                        // Debug log of the first entry's evaluation code; the guard keeps a null
                        // or empty list from throwing.
                        if (careerDetails != null && !careerDetails.isEmpty()) {
                            Log.v("msn", String.valueOf(careerDetails.get(0).getCe_evaluation_code()));
                        }

                        // isSuccessful is true only for HTTP codes 200 to 299; other codes end
                        // here with no toast and no list update.
                        if (response.isSuccessful()) {

                            // STATUS is compared ignoring case, so SUCCESS, success or Success all
                            // take this branch.
                            if (response.body() != null && response.body().getSTATUS().equalsIgnoreCase("SUCCESS")) {
                                Log.v("msn", "got success go to custome list");
                                careerDetails = response.body().getDETAIL();

                                // A null DETAIL becomes an empty list so setCareerDetail can call
                                // size() and build an adapter with zero items.
                                if (careerDetails == null)
                                    careerDetails = new ArrayList<>();
                                setCareerDetail();

                            } else {
                                // The status toast appears when a body is present and the
                                // fragment is attached.
                                if (response.body() != null && getContext() != null)
                                    Toast.makeText(getContext(), response.body().getSTATUS(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<careerResponse> call, Throwable t) {
                        // Retrofit calls onFailure for network errors and failed body conversion;
                        // the context check skips the toast once the fragment is detached.
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown synchronously while building the map or enqueueing;
                // the asynchronous outcome goes to the callbacks instead.
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setCareerDetail() {
        detailList.setHasFixedSize(true);
        // Horizontal and not reversed, so items run left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        detailList.setLayoutManager(linearLayoutManager);
        Log.d("TAG", "setCustomList: " + careerDetails.size());
        // A new adapter wraps the current careerDetails list each time this runs, replacing any
        // previous one.
        careerDetailAdapter = new CareerDetailAdapter(getContext(), careerDetails);
        detailList.setAdapter(careerDetailAdapter);
        careerDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
