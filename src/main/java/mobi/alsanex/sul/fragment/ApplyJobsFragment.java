/*
 * Shows a two-column grid of job tiles and an auto-rotating banner carousel, and handles two
 * career buttons. The first button asks the server about the user's job preferences. It then
 * either opens the psychometric screen or shows a popup that sends the user to profile editing.
 * The second button starts the event-fest job activity. When online, onCreateView starts two
 * independent Retrofit calls: one for jobs, keyed by the session OID, and one for banners. Their
 * callbacks fill the RecyclerView and the ViewPager. A Timer drives page changes through a
 * Handler, sharing the static currentPage and NUM_PAGES counters with the page listener, and
 * onDestroyView stops it.
 */
package mobi.alsanex.sul.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.activity.eventfest.EventFestJobActivity;
import mobi.alsanex.sul.adapter.ApplyJobsAdapter;
import mobi.alsanex.sul.carouselview.DynamicSlidingImage_Adapter;
import mobi.alsanex.sul.module.ApplyJobs;
import mobi.alsanex.sul.module.ApplyJobsResponse;
import mobi.alsanex.sul.module.Banner;
import mobi.alsanex.sul.module.BannerResponse;
import mobi.alsanex.sul.module.JobPrefResponse;
import mobi.alsanex.sul.module.Tiles;
import mobi.alsanex.sul.module.careerResponse;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.viewpagerindicator.CirclePageIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyJobsFragment extends Fragment
{
    Session session;
    ConnectionDetector con;
    ImageView tileactivity;
    /**
     * Static, so the job list is shared by every instance of this class and outlives the view.
     * getJobsDetail replaces it on each response, and setJobDetail hands it to the adapter.
     */
    public static ApplyJobs applyJobs;
    public static ArrayList<ApplyJobs> applyJob = new ArrayList<>();
    RecyclerView recyclerView;
    ApplyJobsAdapter applyJobsAdapter;
    KProgressHUD hud;
    SpinKitView spinKitView;
    ArrayList<Tiles> list = new ArrayList<>();
    ApiService restService;
    careerResponse CAREER_TYPE;
    Button careerBtn, careerBtn1;
    Dialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    ImageView closeBtn;
    /**
     * Static pager and counters. currentPage is the next page the timer runnable will show, and
     * NUM_PAGES is the banner count set in init.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * At most one timer is live at a time: init cancels any earlier one before scheduling, and
     * onDestroyView cancels it and clears the field.
     */
    private Timer swipeTimer;
    public static Banner ourBanner;
    private ArrayList<Banner> bannerLists = new ArrayList<>();
    LinearLayout bannerLayout;
    ImageView editbtn;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        Objects.requireNonNull(activity);
        // The cast requires the application object to be AnalyticsApplication; the Retrofit client
        // it returns serves every call in this fragment.
        restService = ((AnalyticsApplication) activity.getApplication()).getClient();
        // A retained instance survives configuration changes. onCreate and the client lookup then
        // run once, while onCreateView runs again for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_apply_jobs_fragment, container, false);
        // Each time the view is built, the host's static main menu is shown again and its arc menu
        // is closed.
        MainActivity.mainmenu.setVisibility(View.VISIBLE);
        MainActivity.arcMenu.onAnimationClose();
        spinKitView = view.findViewById(R.id.spin_kit);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        careerBtn = view.findViewById(R.id.careerBtn);
        careerBtn1 = view.findViewById(R.id.careerBtn1);

        careerBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                        // An offline device gets a toast and no request; an exception while
                        // building or enqueuing the call gives the connection-failure toast.
                        if (new UtilService().isNetworkAvailable(getContext())) {
                            try {
                                Map<String, String> params = new HashMap<>();
                                params.put("uid", session.getUid());
                                restService.getJobPref(params)
                                        .enqueue(new Callback<JobPrefResponse>() {
                                            @Override
                                            public void onResponse(Call<JobPrefResponse> call, Response<JobPrefResponse> response) {
                                                // The response can arrive after the fragment has
                                                // detached. With no activity there is no fragment
                                                // manager to run the transaction on, so the callback
                                                // stops here.
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                // Only a body whose status equals SUCCESS, ignoring
                                                // case, opens the psychometric screen. A null body
                                                // or any other status shows the job-preference
                                                // popup.
                                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                                                        Bundle bundle3 = new Bundle();
                                                        bundle3.putString("psychometric_code", "CEJLD85XCQ");
                                                        PsychometricFragment fragment = new PsychometricFragment();
                                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                                                        fragment.setArguments(bundle3);
                                                        transaction.replace(R.id.framcontent, fragment);
                                                        // Putting the transaction on the back stack lets
                                                        // Back return to this job grid.
                                                        transaction.addToBackStack(null);
                                                        transaction.commit();
                                                } else {
                                                        showDialogs();
                                                }
                                            }
                                            @Override
                                            public void onFailure(Call<JobPrefResponse> call, Throwable t) {
                                                if (getContext() != null)
                                                    Toast.makeText(getContext(), "Connection Failure, try again!"
                                                            , Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } catch (Exception e) {
                                Toast.makeText(getContext(), "Connection Failure, try again!"
                                        , Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Please check your internet connection"
                                    , Toast.LENGTH_SHORT).show();

                        }
            }
        });

        careerBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), EventFestJobActivity.class);
                                // The intent is started from the fragment's context with NEW_TASK
                                // set, as the profile editor is in setupUI.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle=new Bundle();
                                bundle.putString("view_all_jobs_values","view_all_jobs_assessment");
                                bundle.putString("industries_values","industries_assessment");
                                intent.putExtras(bundle);
                                startActivity(intent);
                }
        });

        recyclerView = view.findViewById(R.id.recycleView);
        closeBtn = view.findViewById(R.id.closeBtn);
        mPager = view.findViewById(R.id.bannerPager);
        bannerLayout = view.findViewById(R.id.bannerLayout);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the banner's space in the layout, so the grid
                // below does not move up.
                bannerLayout.setVisibility(View.INVISIBLE);
                closeBtn.setVisibility(View.INVISIBLE);
            }
        });
        // Jobs and banners load only when connected at view creation. Nothing retries them later,
        // so a view built offline keeps an empty grid and its default banner visibility.
        if (con.isConnectingToInternet()) {
            getJobsDetail();
            loadBannerJSON(view);
        } else
        {
            con.Internetconnection();
        }
        return view;
    }

    /**
     * Inflates the job-preference popup and shows it in a Dialog styled with CustomDialog. setupUI
     * then attaches to the dialog's decor view, so a touch anywhere in the popup leads to profile
     * editing.
     */
    private void showDialogs() {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View popUpView = factory.inflate(R.layout.job_preference_popup, null);
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(popUpView);
        alertDialog = alertDialogBuilder.create();
        alertDialog = new Dialog(getContext(), R.style.CustomDialog);
        alertDialog.setContentView(popUpView);
        alertDialog.show();
        setupUI(alertDialog.getWindow().getDecorView());

        popUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Recurses depth-first through the tree, so each descendant view gets the same touch listener
     * as the root passed in.
     */
    public void setupUI(View view) {
        //Touching any view of the dialog closes it and opens the profile editor.
        try {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // One gesture delivers several touch events, and nested views can each
                        // receive one. After the first dismiss, isShowing is false, so later
                        // events return here and no second profile activity starts.
                        if (!alertDialog.isShowing()) {
                            return false;
                        }
                        alertDialog.dismiss();
                        Intent intent = new Intent(getContext(), ProfileEdit_Activity_E.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("value","flag");
                        intent.putExtras(bundle);
                        startActivity(intent);

                        // Returning false leaves the event unconsumed, so each view's own touch
                        // handling still runs.
                        return false;
                    }
                });
            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }
    //Api calling for getting job details
    private void getJobsDetail() {
        // The spinner is shown before the network check. Every outcome hides it.
        FadingCircle fadingCircle = new FadingCircle();
        // The spinner's drawable is set again on each call, then shown until a callback or an
        // early exit hides it.
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        if (new UtilService().isNetworkAvailable(getContext())) {
            try {
                Map<String, String> params = new HashMap<>();
                // Jobs are requested for the session's OID.
                params.put("OID", session.getOid());
                restService.getApplyJobs(params)
                        .enqueue(new Callback<ApplyJobsResponse>() {
                            @Override
                            public void onResponse(Call<ApplyJobsResponse> call, Response<ApplyJobsResponse> response) {
                                // Hidden first, before any checks, so even a null body or a
                                // non-success status leaves no spinner running.
                                spinKitView.setVisibility(View.GONE);
                                if (response.body() == null) {
                                    return;
                                }
                                // The static list is replaced from any non-null body, before the
                                // HTTP and status checks. When the list is non-empty, the first
                                // job's category id is logged under the tag msn.
                                applyJob = response.body().getTile();
                                if (applyJob != null && !applyJob.isEmpty()) {
                                    Log.v("msn",String.valueOf(applyJob.get(0).getId_job_category()));
                                }
                                // Only an HTTP success whose status equals SUCCESS, ignoring case,
                                // rebuilds the grid. A failed HTTP response changes nothing
                                // visible.
                                if (response.isSuccessful()) {
                                    if (response.body() != null &&
                                            response.body().getSTATUS().equalsIgnoreCase("SUCCESS")) {
                                        Log.v("msn","got success go to custome list");
                                        applyJob = response.body().getTile();
                                        // A null tile list becomes an empty one, so the adapter
                                        // always gets a list and shows an empty grid.
                                        if ( applyJob == null) {
                                            applyJob = new ArrayList<>();
                                        }
                                          setJobDetail();
                                    } else {
                                        // The server status is shown as a toast while the
                                        // fragment is attached.
                                        if (getContext() != null) {
                                            Toast.makeText(getContext(), response.body().getSTATUS(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                            }


                            @Override
                            public void onFailure(Call<ApplyJobsResponse> call, Throwable t) {
                                spinKitView.setVisibility(View.GONE);
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Connection Failure, try again!"
                                            , Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                spinKitView.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Connection Failure, try again!"
                        , Toast.LENGTH_SHORT).show();
            }
        } else {
            spinKitView.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Please check your internet connection"
                    , Toast.LENGTH_SHORT).show();
        }
    }
//custom list Setting
    private void setJobDetail() {
        // Each successful response builds a new two-column vertical grid manager and a new adapter
        // over the current static list.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        applyJobsAdapter = new ApplyJobsAdapter(getContext(), applyJob);
        recyclerView.setAdapter(applyJobsAdapter);
        applyJobsAdapter.notifyDataSetChanged();
    }
   //Api calling for banner display
    private void loadBannerJSON(View view) {
        // Banners are fetched with LOCATION set to 1; failures only give a toast and leave the
        // banner as it is.
        if (new UtilService().isNetworkAvailable(getContext()))
        {

            try {
                Map<String, String> params = new HashMap<>();
                params.put("LOCATION","1");

                restService.getStudyAbroadBanner(params).enqueue(new Callback<BannerResponse>() {
                    @Override
                    public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response)
                    {
                        // With a null body, the banner keeps whatever visibility it already had.
                        if (response.body() == null) {
                            return;
                        }
                        bannerLists = response.body().getBannerbody();
                           // Status A builds the carousel and shows the banner, and status D hides
                           // it. Any other status sets bannerLists but leaves the visibility
                           // unchanged.
                           if (response.body() != null && response.body().getStatus().equalsIgnoreCase("A")) {
                        bannerLists = response.body().getBannerbody();
                        // init receives the view captured in onCreateView, because it looks up the
                        // page indicator inside that view.
                        init(view);
                                   bannerLayout.setVisibility(View.VISIBLE);
                                   closeBtn.setVisibility(View.VISIBLE);
                    } else
                           if (response.body().getStatus().equalsIgnoreCase("D"))
                    {
                        bannerLayout.setVisibility(View.INVISIBLE);
                        closeBtn.setVisibility(View.INVISIBLE);
                    }
                }

                    @Override
                    public void onFailure(Call<BannerResponse> call, Throwable t) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Connection Failure, try again!"
                                    , Toast.LENGTH_SHORT).show();

                    }
                });
            }catch (Exception e)
            {
                Toast.makeText(getContext(), "Connection Failure, try again!"
                        , Toast.LENGTH_SHORT).show();
            }
        }else
        {
             Toast.makeText(getContext(),"Please check your internet connection"
                    ,Toast.LENGTH_SHORT).show();
        }
    }
    //scrolling
    private void init(View view) {
// Any exception while building the carousel is printed, and the banner stays visible without
// auto-scrolling.
try {


    mPager.setAdapter(new DynamicSlidingImage_Adapter(getContext(), bannerLists));
    CirclePageIndicator indicator = view.findViewById(R.id.indicator);
    indicator.setViewPager(mPager);
    final float density = getResources().getDisplayMetrics().density;
    if (!bannerLists.isEmpty()) {
        // Keeps every page alive off screen; for example, 4 banners give a limit of 3. The call is
        // skipped for an empty list, where size − 1 would be −1.
        mPager.setOffscreenPageLimit(bannerLists.size() - 1);
    }
    // A radius of 5 dp converted to pixels; at density 2.0 this is 10 px.
    indicator.setRadius(5 * density);

    NUM_PAGES = bannerLists.size();

    // Auto start of viewpager
    final Handler handler = new Handler();
    final Runnable Update = new Runnable() {
        public void run() {
            // The post-increment shows currentPage and then advances it. With 3 banners the pages
            // go 0, 1, 2, and when currentPage reaches 3 it wraps to 0.
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        }
    };
    // init runs again for each banner response, so any earlier timer is cancelled first; otherwise
    // two timers would both move the pager.
    if (swipeTimer != null) {
        swipeTimer.cancel();
    }
    swipeTimer = new Timer();
    // The first tick comes after 5 s and then one every 7 s. The Timer thread does not touch the
    // views; it posts Update to the Handler, which belongs to the thread that ran init.
    swipeTimer.schedule(new TimerTask() {
        @Override
        public void run() {
            handler.post(Update);
        }
    }, 5000, 7000);

    // Pager listener over indicator
    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Any selected position this listener receives is stored in currentPage, which the
            // timer runnable reads on its next tick.
            currentPage = position;

        }

        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int pos) {

        }
    });
}catch (Exception e)
{
    e.printStackTrace();
}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is gone, so no more page changes are posted to a pager
        // that has been destroyed. The field is nulled so a new view starts a fresh timer.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Uses the same slide animations, container and back-stack entry as the psychometric
     * transition. It requires an attached activity.
     */
    private void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.framcontent, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
