/*
 * Shows the career-evaluation screen: it fetches career details and a banner carousel through the
 * application's Retrofit client, lists one track's categories in a two-column grid and styles the
 * base and re-attempt buttons. onCreateView binds views and, when online, starts both requests.
 * The career callback fills careerDetails and careerCategoryLists, then calls setCareerList and
 * validation. validation also attaches the re-attempt and dashboard click listeners, so those
 * buttons do nothing before a successful reply. The banner callback calls init, which starts a
 * Timer that advances the pager through a main-thread Handler until onDestroyView cancels it.
 * Several fields are static and so shared by every instance, and a local broadcast receiver
 * handles score-dialog actions between onResume and onPause.
 */
package mobi.alsanex.sul.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import mobi.alsanex.sul.adapter.CareerListAdapter;
import mobi.alsanex.sul.carouselview.DynamicSlidingImage_Adapter;
import mobi.alsanex.sul.dialog.ReadMoreAssessmentDialogFragment;
import mobi.alsanex.sul.module.Banner;
import mobi.alsanex.sul.module.BannerResponse;
import mobi.alsanex.sul.module.assessmentResponse;
import mobi.alsanex.sul.module.careerCategoryList;
import mobi.alsanex.sul.module.careerDetail;
import mobi.alsanex.sul.module.careerResponse;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.viewpagerindicator.CirclePageIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Academy_Jobs_Fragment extends Fragment {

    CareerListAdapter careerListAdapter;
    private static final String TAG = "Base_Fragment";
    RecyclerView recyclerView;
    careerResponse CAREER_TYPE;
    KProgressHUD hud;
    assessmentResponse assessmentResponse;
    public static ApiService restService;
    /**
     * Static, so it is shared by all instances and kept after the fragment is gone.
     */
    public static ArrayList<careerDetail> careerDetails = new ArrayList<careerDetail>();
    /**
     * Static; onCreate replaces it with a fresh empty instance each time a fragment is created,
     * and assessmentReceiver passes it to CareerListAdapter.scoreArguments.
     */
    public static careerCategoryList careerCategoryList;
    /**
     * Categories bound to the grid; getCareerList picks them and guarantees a non-null list before
     * setCareerList runs.
     */
    ArrayList<careerCategoryList> careerCategoryLists = new ArrayList<careerCategoryList>();
    public static Session session;
    String message;
    Dialog alertDialog;
    TextView currency_value, specialmetricscore, careerHeader;
    SpinKitView spinKitView;
    AlertDialog.Builder alertDialogBuilder;
    TextView baseTxt, attemptTxt;
    ImageView dash_btn, baseImg, attemptImg;
    CardView attempt_btn, base_btn;
    FrameLayout baseFrame, attemptFrame;
    ConnectionDetector con;
    ImageView tileactivity, editbtn, closeBtn;
    private static ViewPager mPager;
    /**
     * Static pager state shared by the auto-advance Runnable and the page listener in init:
     * currentPage is the index the next tick shows, NUM_PAGES the banner count.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Static; each banner response replaces it before its status is checked.
     */
    public static ArrayList<Banner> bannerLists = new ArrayList<Banner>();
    public static Banner ourBanner;
    LinearLayout bannerLayout;
    /**
     * Held so init can replace an earlier timer and onDestroyView can cancel it.
     */
    Timer swipeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast with NullPointerException when not attached, since the next line needs the
        // activity's Application.
        Objects.requireNonNull(getActivity());
        restService = ((AnalyticsApplication) getActivity().getApplication()).getClient();
        // Fields survive configuration changes, but onCreateView still runs again, rebinding every
        // view and reissuing both requests.
        setRetainInstance(true);
        careerCategoryList = new careerCategoryList ();
        MainActivity.arcMenu.onAnimationClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.academy_jobs_fragment,container,false);
        base_btn= view.findViewById(R.id.base_btn);
        attempt_btn= view.findViewById(R.id.attempt_btn);
        dash_btn=view.findViewById(R.id.dashboard_Btn);
        baseTxt = view.findViewById(R.id.baseTxt);
        attemptTxt =view.findViewById(R.id.attemptTxt);
        careerHeader = view.findViewById(R.id.careerHeader);
        baseImg =view.findViewById(R.id.baseImg);
        attemptImg = view.findViewById(R.id.attemptImg);
        baseFrame =view.findViewById(R.id.baseFrame);
        attemptFrame = view.findViewById(R.id.attemptFrame);
        // session and restService are static, so each new fragment overwrites the objects any
        // older instance uses.
        session=new Session(getContext());
        con = new ConnectionDetector(getContext());
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = view.findViewById(R.id.spin_kit);
        currency_value =view.findViewById(R.id.currency_value);
        specialmetricscore =view.findViewById(R.id.specialmetricscore);
        recyclerView = view.findViewById(R.id.careerList);
        closeBtn = view.findViewById(R.id.closeBtn);
        mPager = view.findViewById(R.id.bannerPager);
        bannerLayout = view.findViewById(R.id.bannerLayout);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                bannerLayout.setVisibility(View.INVISIBLE);
                closeBtn.setVisibility(View.INVISIBLE);
            }
        });

        // Career id "1" is stored every time the view is created, whether or not the device is
        // online.
        session.saveCareerId("1");
        // Offline, neither request starts, so the grid stays empty and the buttons get no
        // listeners.
        if (con.isConnectingToInternet()){
            getCareerList();
            loadBannerJSON(view);
        }else
        {
            con.Internetconnection();
        }

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A Timer thread keeps running until cancelled; cancelling here stops it posting page
        // changes to a pager whose view is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Styles and enables the base and re-attempt buttons from careerDetails. The first branch
     * treats a missing re-attempt flag as false. Only details with at least
     * one category are used, and the last such detail decides the final look.
     */
    public void validation() {
        try {
            for (int i = 0; i < careerDetails.size(); i++) {
                for (int j = 0; j < careerDetails.get(i).getCECategory().size(); j++) {
                    if (Boolean.TRUE.equals(careerDetails.get(i).getReattempt())) {
                        attemptTxt.setTextColor(getResources().getColor(R.color.select));
                        attemptImg.setImageResource(R.mipmap.attempt_color);
                        attemptFrame.setBackgroundResource(R.drawable.cardview_selector_color);

                        baseTxt.setTextColor(getResources().getColor(R.color.disableColor));
                        baseImg.setImageResource(R.mipmap.career_grey);
                        baseFrame.setBackgroundResource(R.drawable.cardview_selector);

                    } else {
                        attemptTxt.setTextColor(getContext().getResources().getColor(R.color.disableColor));
                        attemptImg.setImageResource(R.mipmap.career_grey);
                        attemptFrame.setBackgroundResource(R.drawable.cardview_selector);

                        baseTxt.setTextColor(getResources().getColor(R.color.select));
                        baseImg.setImageResource(R.mipmap.attempt_color);
                        baseFrame.setBackgroundResource(R.drawable.cardview_selector_color);
                    }
                    // This check only ever disables the re-attempt button or enables the base
                    // button; nothing here re-enables the first or disables the second, so earlier
                    // states persist.
                    if (careerDetails.get(i).getReattempt()!=null && careerDetails.get(i).getReattempt()) {
                        attempt_btn.setEnabled(false);
                        attempt_btn.setClickable(false);
                    } else {
                        base_btn.setEnabled(true);
                        base_btn.setClickable(true);
                    }
                }
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        attempt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads index 0 only when careerDetails holds at least one entry.
                if (!careerDetails.isEmpty()) System.out.println("<><> careerDetail " + careerDetails.get(0).getCECategory().size());
                String amsg="Please complete the";
                // Each flagged title is appended as " title,". With titles A and B, amsg becomes
                // "Please complete the A, B," and count is 2; with none flagged the result is
                // "Please complete the assessments before re-attempt."
                int count = 0;
                    for (int i=0; i<careerDetails.size();i++){
                        for (int j = 0; j <careerDetails.get(i).getCECategory().size(); j++) {
                            if (careerDetails.get(i).getCECategory().get(j).getcFlag() == true) {
                                amsg = amsg + " " + careerDetails.get(i).getCECategory().get(j).getCareer_evaluation_title().toString()+",";
                                count++;
                            }
                        }
                    }
                System.out.println("<><> Message 1 "+amsg.length());
                String message;
                // Singular wording is used only when exactly one title was added.
                // Otherwise the plural is used.
                if (count==1){
                    message = amsg.substring(0, amsg.length() - 1)+" assessment before re-attempt.";
                }else {
                    // The trailing comma is cut only when a title was appended; with count 0 amsg
                    // has no comma and cutting would drop its last letter.
                    message = (count > 0 ? amsg.substring(0, amsg.length() - 1) : amsg)+" assessments before re-attempt.";
                }
                showDialogs(message);
            }
        });

        dash_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DashboardFragment fragment = new DashboardFragment();
                // Replaces the framcontent container with a new DashboardFragment and adds the
                // swap to the back stack, so Back returns to this screen.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.framcontent, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    private void getCareerList(){
        // The spinner shows before the request; onResponse hides it.
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        if (new UtilService().isNetworkAvailable(getContext())) {
            try {
                Map<String, String> jsonParams = new HashMap<String, String>();
                // The request carries Session's UID and OID values.
                jsonParams.put("UID", session.getUid());
                jsonParams.put("OID", session.getOid());
                restService.getCarerrEvaluationData(jsonParams).enqueue(new Callback<careerResponse>() {
                    @Override
                    public void onResponse(Call<careerResponse> call, retrofit2.Response<careerResponse> response) {
                        spinKitView.setVisibility(View.GONE);
                        // A null body ends the callback with no message, leaving careerDetails and
                        // the grid untouched.
                        if (response.body() == null) {
                            return;
                        }
                        // Stored before the status test, so a reply with another status still
                        // replaces the shared list.
                        careerDetails = response.body().getDETAIL();
                        if (response.isSuccessful()) {
                            // Any STATUS other than SUCCESS, ignoring case, is shown as a toast
                            // and the grid is not rebuilt.
                            if (response.body() != null && response.body().getSTATUS().equalsIgnoreCase("SUCCESS")) {
                                Log.v("msn","got success go to career list");
                                // Each pass reassigns the list. It ends up as the categories of
                                // the track chosen in Career_Evaluation_Fragment, when one was
                                // chosen, otherwise of the last detail that has any. With no
                                // categories at all, it keeps its previous value.
                                for (int i = 0; i < careerDetails.size(); i++) {
                                    if (Career_Evaluation_Fragment.careerDetail != null && !Career_Evaluation_Fragment.careerDetail.getCe_evaluation_code()
                                            .equals(careerDetails.get(i).getCe_evaluation_code())) {
                                        continue;
                                    }
                                    for (int j = 0; j < careerDetails.get(i).getCECategory().size(); j++) {
                                        careerCategoryLists = careerDetails.get(i).getCECategory();
                                    }
                                }
                                // If the chosen detail's category list was null, the adapter gets
                                // an empty list instead.
                                if (careerCategoryLists == null) {
                                    careerCategoryLists = new ArrayList<careerCategoryList>();
                                }
                                // Grid first, then button styling and listeners.
                                setCareerList();
                                validation();
                            } else {
                                if (getContext() != null){
                                    Toast.makeText(getContext(), response.body().getSTATUS(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<careerResponse> call, Throwable t) {
                        // The fragment may be detached by the time Retrofit calls back, so the
                        // toast checks for a context.
                        if (getContext() != null) Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            }catch(Exception e){
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setCareerList() {
        // Each call builds a new two-column vertical grid and a new adapter, replacing the
        // previous adapter.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager
                = new GridLayoutManager(getContext(),2,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        careerListAdapter = new CareerListAdapter(getContext(),careerCategoryLists);
        recyclerView.setAdapter(careerListAdapter);
        careerListAdapter.notifyDataSetChanged();
    }

    private void loadBannerJSON(View view) {
        if (new UtilService().isNetworkAvailable(getContext())) {
            try {
                Map<String, String> jsonParams = new HashMap<String, String>();
                jsonParams.put("LOCATION", "2");
                restService.getStudyAbroadBanner(jsonParams).enqueue(new Callback<BannerResponse>() {
                    @Override
                    public void onResponse(Call<BannerResponse> call, retrofit2.Response<BannerResponse> response) {
                        // A null body changes nothing and keeps the current banner visibility.
                        if (response.body() == null) {
                            return;
                        }
                        bannerLists = response.body().getBannerbody();
                        // Status "A" builds the carousel and shows it with its close button, "D"
                        // hides both, and any other status leaves visibility as it was even though
                        // bannerLists was already replaced.
                        if(response.body()!=null && response.body().getStatus().equalsIgnoreCase("A")) {
                            bannerLists = response.body().getBannerbody();
                            // init receives the root view from onCreateView to find the page
                            // indicator.
                            init(view);
                            bannerLayout.setVisibility(View.VISIBLE);
                            closeBtn.setVisibility(View.VISIBLE);
                        }else if(response.body().getStatus().equalsIgnoreCase("D")){
                            bannerLayout.setVisibility(View.INVISIBLE);
                            closeBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                    @Override
                    public void onFailure(Call<BannerResponse> call, Throwable t) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            }catch(Exception e){
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void init(View view) {
        try {
            mPager.setAdapter(new DynamicSlidingImage_Adapter(getContext(), bannerLists));
            CirclePageIndicator indicator = (CirclePageIndicator)
                    view.findViewById(R.id.indicator);
            indicator.setViewPager(mPager);
            final float density = getResources().getDisplayMetrics().density;

            // Keeps every banner page alive off screen; skipped for an empty list, where size - 1
            // would be -1.
            if (!bannerLists.isEmpty()) {
                mPager.setOffscreenPageLimit(bannerLists.size() - 1);
            }
            // Five dp converted to pixels: at density 2.0 the radius is 10 px.
            indicator.setRadius(5 * density);
            NUM_PAGES = bannerLists.size();

            // Auto start of viewpager
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps after the last page: with 3 banners the ticks show 0, 1, 2, then
                    // currentPage reaches 3 and resets to 0; the post-increment shows the current
                    // index and moves on to the next.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            // Cancelling an earlier timer keeps repeated banner loads from stacking several
            // advance loops.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            // The first advance comes after 5 seconds, then one every 7 seconds.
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
                    // Writes the selected page into the shared currentPage, which Update reads on
                    // its next tick.
                    currentPage = position;
                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int pos) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogs(String message) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View subView = inflater.inflate(R.layout.validate_popup, null);
        final TextView dialogLbl = subView.findViewById(R.id.txt);
        dialogLbl.setText(message);
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(subView);
        alertDialog = alertDialogBuilder.create();
        // The dialog that is shown is a plain Dialog with the CustomDialog style whose content is
        // subView.
        alertDialog = new Dialog(getContext(),R.style.CustomDialog);

        alertDialog.setContentView(subView);

        alertDialog.show();
        // Passing the window's decor view lets setupUI cover the whole dialog tree, not just
        // subView.
        setupUI(alertDialog.getWindow().getDecorView());

        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // Any touch inside the dialog dismisses it
    public void setupUI(View view) {
        try {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Dismisses alertDialog, the dialog most recently made by showDialogs.
                    alertDialog.dismiss();
                    // Returning false leaves the touch unconsumed, so the touched view still
                    // receives it.
                    return false;
                }
            });
            // Recurses into every child, so each descendant gets the same listener.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The score dialog's buttons (Ce_Assessment_ScoreFragment, LocalBroadcast "assesment" with a
     * "type" extra) for the category it was opened for: "view_detail" shows the category's summary
     * and "retest" opens its assessment again. Registered only while this screen is in front.
     */
    private final BroadcastReceiver assessmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("view_detail".equals(intent.getStringExtra("type"))) {
                ReadMoreAssessmentDialogFragment readMore = new ReadMoreAssessmentDialogFragment();
                readMore.setArguments(CareerListAdapter.scoreArguments(careerCategoryList));
                // getActivity is attached here because the receiver is registered only between
                // onResume and onPause.
                readMore.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
            } else if ("retest".equals(intent.getStringExtra("type"))) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                // Added to the back stack, so Back returns to this screen after the retest.
                transaction.replace(R.id.framcontent, new AssessmentFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The action "assesment" must match the sender's spelling exactly.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(assessmentReceiver, new IntentFilter("assesment"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep this paired with onResume so each registration is removed exactly once.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(assessmentReceiver);
    }
}
