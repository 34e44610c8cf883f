/*
 * Hosts the app's main screen: it swaps fragments in the framcontent frame, starting with
 * Home_Fragment, and sets up the bottom bar, toolbar and arc menu around them. On creation, when
 * online, it asks the server whether this build must update, stores job categories and locations
 * in the local database, builds a Google sign-in client and posts the push token to the server in
 * the background. Push data arrives two ways: as extras on the launching intent, handled once in
 * onCreate, and as local "MyData" broadcasts received between onStart and onStop; both lead to
 * dialogs or new screens. Branch links, read on start and on each new intent, become a sticky
 * EventBus event for the home fragment. Back first leaves full-screen video, then pops fragments,
 * and at home asks before exiting.
 */
package mobi.alsanex.sul.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import io.branch.referral.Branch;
import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.DatabaseHelper;
import mobi.alsanex.sul.GenerateGCMID;
import mobi.alsanex.sul.ParentViewPagerAdapter;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ReadUnread;
import mobi.alsanex.sul.ServiceHandler;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.ViewPagerAdapter;
import mobi.alsanex.sul.activity.eventfest.EventHomeActivity;
import mobi.alsanex.sul.adapter.AssessmentListAdapter;
import mobi.alsanex.sul.communicator.ConditionalClickListener;
import mobi.alsanex.sul.eventbus.ChildFragmentEvent;
import mobi.alsanex.sul.eventbus.ShareContentEvent;
import mobi.alsanex.sul.fcm.NotificationUtils;
import mobi.alsanex.sul.floatingView.ArcMenu;
import mobi.alsanex.sul.fragment.Home_Fragment;
import mobi.alsanex.sul.model.JobAcceptRejectStatusModel;
import mobi.alsanex.sul.model.ShareLinkModel;
import mobi.alsanex.sul.module.BriefDetailsModel;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefModel;
import mobi.alsanex.sul.module.Brief_code_Module;
import mobi.alsanex.sul.module.Brief_code_Module_U;
import mobi.alsanex.sul.module.Category;
import mobi.alsanex.sul.module.Locations;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.universalvideoview.UniversalVideoView;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.CommonUtils;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.utils.VersionChecker;
import mobi.alsanex.sul.volley.NetworkController;

import org.apache.http.entity.StringEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for navigation, animation, read-count and Google API connection callbacks;
 * the animation and navigation handlers have empty bodies or only return true. The working paths
 * are the network fetches, the push dialogs, link routing and Back handling. Several views and the
 * Google client are static fields, so static helpers and other classes reach the objects assigned
 * by the most recently created instance.
 */
public class MainActivity extends BottomBar
        implements NavigationView.OnNavigationItemSelectedListener,
        Animation.AnimationListener, ReadUnread, GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener {
    ArrayList<BriefListModel> briefListModelArrayList = new ArrayList<>();
    ArrayList<BriefDetailsModel> briefDetailsModelArrayList = new ArrayList<>();
    ArrayList<BriefModel> briefmodelArraylist = new ArrayList<>();
    ArrayList<String> Myread = new ArrayList<>();
    ArrayList<String> Myunread = new ArrayList<>();
    ArrayList<Brief_code_Module> mBrief_code_Module = new ArrayList<>();
    ArrayList<Brief_code_Module_U> mBrief_code_Module_u = new ArrayList<>();
    private static final String TAG = "MainActivity";
    NavigationView navigationView;
    public TextView niv_version_txt1;
    ConnectionDetector con;
    DatabaseHelper databaseHelper;
    public ViewPagerAdapter mViewPagerAdapter;
    private TabLayout tabLayout;
    //components
    public static ImageView jobimage, rewardsimage, feedbackimage, logoutimage;
    public static TextView jobtxt, rewardstxt, feedbacktxt, logouttxt;
    ProgressDialog pDialog;
    public UniversalVideoView mVideoView;
    public ImageView Btnhome;
    public ImageView Btnmemberscreen;
    ImageButton img_dashboard;
    ImageButton img_home;
    ImageButton img_leaderboard;
    ImageButton img_profile;
    ImageButton img_read;
    ImageButton img_unread;

    private String mActivityTitle;
    //ViewPager
    ViewPager viewPager;
    ImageView User_imageView;
    private ParentViewPagerAdapter verticalPagerAdapter;
    SharedPreferences login_pref;
    SharedPreferences.Editor editor2;
    String exitValue;
    FragmentTransaction ft;
    ActionBarDrawerToggle toggle;
    private ActionBarDrawerToggle mDrawerToggle;
    Toolbar toolbar;
    private TextView Username;
    TextView read_txt;
    TextView unread_txt;
    TextView txt_profilename;
    Session session;
    private AssessmentListAdapter assessmentListAdapter;
    public YouTubePlayer videoPlayer;
    public YouTubePlayer youTubePlayer;
    /**
     * Public flag that onBackPressed reads: while true and videoPlayer is set, Back only leaves
     * YouTube full screen and does nothing else.
     */
    public boolean isYouTubePlayerFullScreen;
    /**
     * Cleared when Back leaves full-screen UniversalVideoView playback, so that Back does not also
     * pop a fragment or prompt to exit; the same onBackPressed call, or the next one, sets it back
     * to true.
     */
    public boolean videoback = true;
    public static Activity fa;
    SharedPreferences newpref;
    SharedPreferences org_pref;
    Animation animation, animation2;
    public static ArcMenu arcMenu;

    /**
     * Static views assigned in onCreate (mainmenu) or by other classes; loadFragment hides
     * mainmenu on every fragment swap.
     */
    public static LinearLayout mainmenu, Bottomnav;
    public static BottomNavigationView bottomNavigationView;
    public static ImageView homeimage;
    public static TextView hometxt;

    //Strings
    String Briefcode;
    public static String BRIEFDETAILS_API, MAIN_RESOURCELIST_API, BRIEFLIST_API;
    boolean homePressed = true;
    SharedPreferences.Editor editor, editor3;
    /**
     * Public flag that onBackPressed reads: while true and mVideoView is set, Back takes the video
     * out of full screen and pauses it.
     */
    public boolean isFullscreen1;
    int read, unread;
    FirebaseMessaging fcm;
    String regid;
    private ListView mDrawerList;
    private ArrayAdapter<String> mAdapter;
   private FloatingActionButton fab;
   boolean doubleBackToExitPressedOnce=false;
    /**
     * Hold the data of the last clicked Branch link; both are replaced in the link listener below.
     */
    private ShareLinkModel shareLinkModel = new ShareLinkModel();
    private ShareContentEvent mShareContentEvent = new ShareContentEvent();
    // A clicked Branch link's parameters become the sticky event Home_Fragment routes to the content;
    // a home already on show is loaded again so that it routes.
    private Branch.BranchReferralInitListener branchReferralInitListener = (referringParams, error) -> {
        // A non-null error means the Branch session failed to start; the link is then ignored and
        // nothing is posted.
        if (error == null) {
            // Gson maps the referring-params JSON onto ShareLinkModel by field name; keys missing
            // from the JSON leave those fields null.
            shareLinkModel = new Gson().fromJson(referringParams.toString(), ShareLinkModel.class);
            // Boolean.TRUE.equals treats a missing (null) clicked flag as false, so app opens
            // without a clicked link post no event.
            if (Boolean.TRUE.equals(shareLinkModel.getClickedBranchLink())) {
                // The brief arrives as a JSON string inside the params, so it is parsed a second
                // time into a BriefListModel.
                mShareContentEvent = new ShareContentEvent(true, shareLinkModel.getType(), shareLinkModel.getSize(), shareLinkModel.getPcount(),
                        shareLinkModel.getBriefCatTitleId(), shareLinkModel.getValidationNo(), new Gson().fromJson(shareLinkModel.getBriefData(), BriefListModel.class));
                // A sticky event stays in EventBus after posting, so a Home_Fragment that
                // registers later still receives it.
                EventBus.getDefault().postSticky(mShareContentEvent);
                // findFragmentById returns whatever fragment the framcontent frame holds now; any
                // other screen is left as it is.
                if (getSupportFragmentManager().findFragmentById(R.id.framcontent) instanceof Home_Fragment) {
                    loadFragment(new Home_Fragment(), null);
                }
            }
        }
    };
    /**
     * The order matters: the layout is set before any findViewById, the menu views before
     * loadFragment hides mainmenu, and the session before the push token is registered with its
     * uid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        con = new ConnectionDetector(MainActivity.this);
        session = new Session(MainActivity.this);

        Intent i = getIntent();
        Bundle b = getIntent().getExtras();
        // getExtras returns null for an intent started without extras, hence the check before
        // reading.
        if (b != null) {
            exitValue = b.getString("exitValue");
            System.out.println("exit" + exitValue);
        }
        exitValue = i.getStringExtra("cat_id");

        //OpenDatabase
        databaseHelper = new DatabaseHelper(MainActivity.this);
        // All three requests are asynchronous Volley calls and run only when online; offline,
        // con.Internetconnection is called instead, and the stored categories and locations are
        // not refreshed in this run.
        if (con.isConnectingToInternet()){
            GetVersioncheck_Main();
            getCategory();
            getLocation();
        } else {
            con.Internetconnection();
        }


        // editor2 is kept on this file so that the forced-update paths (GetVersioncheck_Main and
        // showUpdateAvailable) can wipe it.
        login_pref = getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
        // The "MyData" receiver is registered in onStart and unregistered in onStop, so popups only
        // arrive while the activity is visible (registering it here as well showed each popup twice).

        editor2 = login_pref.edit();

        //Arc Menu
        mainmenu = (LinearLayout) findViewById(R.id.mainmenu);
        // The bottom bar's logout entry (Logout_Navigation), which the logout prompt tints.
        logoutimage = (ImageView) findViewById(R.id.imageView);
        logouttxt = (TextView) findViewById(R.id.textView);
        arcMenu = (ArcMenu) findViewById(R.id.arcMenu);
        // The arc menu starts with all its child views hidden.
        arcMenu.toggleVisibilityOfAllChildViews(false);

        exitValue = i.getStringExtra("exitValue");
        System.out.println("exitsf" + exitValue);
        // Both branches load Home_Fragment; loadFragment keeps home off the back stack, so a
        // back-stack count of 0 later means home is showing.
        if (exitValue != null) {
            loadFragment(new Home_Fragment(), null);
        } else {
            loadFragment(new Home_Fragment(), null);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Once the toolbar is the support action bar, onCreateOptionsMenu inflates R.menu.menu
        // into it.
        setSupportActionBar(toolbar);

        // Asks for the user's email and an ID token issued for the web client id held in
        // resources.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // routes unresolved errors to onConnectionFailed; the client is stored in the static field
        // so that static signOut can use it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        //FireBase
        GenerateGCMID gG = new GenerateGCMID(getApplicationContext());
        // Push registration runs only when checkPlayServices passes; otherwise a toast is shown
        // and no token reaches the server.
        if (gG.checkPlayServices()) {
            fcm = FirebaseMessaging.getInstance();
            regid = gG.getRegistrationId(getApplicationContext());

            getApplicationContext().getSharedPreferences("userdetails", Context.MODE_PRIVATE).edit().clear();
            // Posts the token together with the session's user id from a background thread; see
            // registerInBackground.
            registerInBackground(session.getUid());
        } else {
            Toast.makeText(getApplicationContext(), "Please update google play service",
                    Toast.LENGTH_LONG).show();
        }
        //Received Notification
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getBoolean("is_from_push", false) && !TextUtils.isEmpty(getIntent().getExtras().getString("push_type"))){
                if(getIntent().getExtras().getString("push_type").equalsIgnoreCase(Constants.USER_SHORTLISTED)){
                    // notification_id defaults to 0 when absent; it is passed on so that either
                    // dialog button clears that tray entry.
                    showShortListedDialog(getIntent().getExtras().getString("body"), getIntent().getExtras().getInt("notification_id", 0));
                } else if(getIntent().getExtras().getString("push_type").equalsIgnoreCase(Constants.USER_JOB_OFFER)){
                    showJobOfferRequest(getIntent().getExtras().getString("body"), getIntent().getExtras().getString("job_id"), getIntent().getExtras().getInt("notification_id", 0));
                }else if(getIntent().getExtras().getString("push_type").equalsIgnoreCase(Constants.SUL_EVENT)){
                    // An event push opens EventHomeActivity on top of this screen; this activity
                    // stays in the task.
                    startActivity(new Intent(MainActivity.this, EventHomeActivity.class));
                }
            }
        }
    }

    /**
     * Fetches the job category list and adds each category to the local database. The reply is an
     * array of objects, each holding a "category" array, flattened into rows: for example
     * [{category:[a,b]},{category:[c]}] adds three rows, a, b and c.
     */
    private void getCategory() {
        String url ="http://jobs-api.example/JobsApi2022/api/GetJobCategoryList";
        // Request a JSON array response from the provided URL.
        JsonArrayRequest stringRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The try sits inside the outer loop, so one malformed element is skipped
                        // and later elements are still read; a bad entry inside an element's
                        // category array stops the rest of that element only.
                        for (int i=0;i< response.length();i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                JSONArray jsonArray = jsonObject.getJSONArray("category");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject categoryJson = jsonArray.getJSONObject(j);
                                    Category category=new Category();
                                    category.setId_job_category(categoryJson.getString("id_job_category"));
                                    category.setJob_category(categoryJson.getString("job_category"));
                                    databaseHelper.addCategory(category);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        try {
            // Failures while adding the request are only logged, so the screen still opens, and a
            // failed fetch leaves the database as it was.
            NetworkController.getRequestQueue(this).add(stringRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "States" array from Url.GetLocation and stores each entry as a Locations row, with
     * "id" as the id and "name" in the country field.
     */
    private void getLocation() {
        // Request a JSON object response from the provided URL.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Url.GetLocation, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                            // A single try covers the whole loop: a missing "States" key adds
                            // nothing, and a bad entry stops the remaining entries while keeping
                            // the rows already added.
                            try {
                                JSONArray jsonArray = response.getJSONArray("States");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject locationJson = jsonArray.getJSONObject(j);
                                    Locations location=new Locations();
                                    location.setId(locationJson.getString("id"));
                                    location.setCountry(locationJson.getString("name"));
                                    databaseHelper.addLocation(location);
                                }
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
            // Add failures are only logged, as in getCategory; a failed request has an empty error
            // listener, so nothing is written and the user is not told.
            NetworkController.getRequestQueue(this).add(stringRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the view visible, then slides it from one full height below into place over 500 ms.
     * The offset comes from getHeight, so a view not yet laid out (height 0) shows without moving.
     */
    public static void slideUp(View view) {

        view.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);

        animate.setDuration(500);

        // fillAfter keeps the final transform after the animation ends instead of snapping back.
        animate.setFillAfter(true);

        view.startAnimation(animate);

    }

    /**
     * Slides the view down by its own height over 500 ms without changing its visibility;
     * fillAfter keeps it drawn there, while its layout bounds and touch area stay in place, as
     * with any view animation.
     */
    public static void slideDown(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());

        animate.setDuration(500);

        animate.setFillAfter(true);

        view.startAnimation(animate);

    }

    /**
     * Animates the real layout height from start to end pixels over duration milliseconds. Each
     * frame writes the new height into the view's LayoutParams and sets them again, which makes
     * the parent lay it out anew; for example 0 to 300 over 200 ms grows the view to 300 px.
     */
    public void animateHeight(final View view, int start, int end, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                // Changes the view's own params object, so the view must already have layout
                // params, as an attached view does.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(duration);
        anim.start();
    }
    /**
     * Stops both players: release ends the YouTube player, which can't be used after that until a
     * new one is assigned, and the UniversalVideoView is only paused, so it can resume.
     */
    private void loadcheck() {


        if (videoPlayer != null) {
            videoPlayer.release();

        }

        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    /**
     * Has the signature of a click handler for a view; the clicked view is not read, and the
     * logout prompt opens.
     */
    public void Logout_Navigation(View v) {
        onLogoutAndLoginAgain();

    }

    /**
     * Adds the map's "Read1" count to read and subtracts it from unread, e.g. read 5, unread 10
     * and Read1 2 give 7 and 8; the fields themselves keep their values. The map must hold
     * "Read1", because unboxing a missing value throws.
     */
    @Override
    public void Passreadunreadvalue(HashMap<String, Integer> stringIntegerHashMap) {
        int readval = stringIntegerHashMap.get("Read1");
        int readval2 = read + readval;
        int un_readval = unread - readval;
        initializeCountDrawer(readval2, un_readval);
    }


    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The back-stack count is read first; 0 means home is showing, since loadFragment keeps
        // home off the stack.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Back is handled in priority order: leave UniversalVideoView full screen, leave YouTube
        // full screen, then either pop a fragment or, at home, prompt to exit. Playback is paused
        // even when it isn't full screen.
        if ((mVideoView != null) && isFullscreen1) {

            mVideoView.setFullscreen(false);
            mVideoView.pause();
            videoback = false;
        } else {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        }
        // While YouTube is full screen, this Back only leaves full screen; the player is neither
        // released nor the stack popped.
        if (videoPlayer != null && isYouTubePlayerFullScreen) {
            videoPlayer.setFullscreen(false);

        } else {
            if (videoPlayer != null)
                videoPlayer.release();

            // Example: with UniversalVideoView full screen and no YouTube player, the check above
            // set videoback to false, so this branch resets it and returns, and that Back press
            // only left full screen.
            if (!videoback) {
                videoback = true;


            } else if ((count == 0)) {

                // Shown only at home with no full-screen video; No just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("Careerhub?")
                        .setMessage("Are you sure you want to exit?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // A HOME intent brings the launcher to the front before this
                                // activity finishes and the process exits.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_HOME);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                                startActivity(i);
                                finish();
                                System.exit(0);
                            }
                        }).create().show();

            }else {

                    // Runs the superclass's Back, which pops the last fragment pushed by
                    // loadFragment or replaceFragment.
                    super.onBackPressed();

                }
        }

    }

    /**
     * Unlike loadFragment, this always pushes onto the back stack and always sets arguments: three
     * values from the app's preference helper (ENC, Id_brief_category_tile and TEXTS).
     * setArguments replaces any bundle the fragment already had.
     */
    private void replaceFragment(Fragment fragment) {
        Bundle args = new Bundle();

        args.putString("ENC", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.ENCC));
        args.putString("Id_brief_category_tile", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.ID_BRIEF_CATEGORY_TILE));
        args.putString("TEXTS", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.TEXTS));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragment.setArguments(args);
        transaction.replace(R.id.framcontent, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Runs on the main thread through EventBus and only shows a toast; events reach it only while
     * this object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildFragmentEvent(ChildFragmentEvent event) {
        Toast.makeText(getApplicationContext(), "Test", Toast.LENGTH_SHORT).show();
    }


    // Replaces the content frame; only non-home fragments go on the back stack
    private void loadFragment(Fragment fragment,Bundle Saveddata) {
        // load fragment
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.framcontent, fragment);
            // A null bundle keeps any arguments the fragment already has; showPopUpfour relies on
            // this, setting the fragment's arguments itself and then passing null.
            if (Saveddata != null)
            {
                fragment.setArguments(Saveddata);
            }
            // The main menu is hidden on every swap, home included.
            mainmenu.setVisibility(View.GONE);
            // Keeping home off the stack is what lets onBackPressed treat a count of 0 as being at
            // home and offer the exit prompt.
            if (!((fragment instanceof Home_Fragment) ))
            {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
        }
    }



    //Logout
    private void onLogoutAndLoginAgain(){
        // The logout entry is tinted white while the prompt is open; only CANCEL restores the
        // menu_unselect colour here, and OK hands the dialog to logOutConfirmed.
        logoutimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        logouttxt.setTextColor(getResources().getColor(R.color.white));
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this );
        // Not cancelable, so Back or an outside tap can't close the prompt and leave the entry
        // tinted white.
        builder.setCancelable(false);
        builder.setTitle("CH");
        builder.setMessage("Are you sure you want to Logout?");
        builder.setPositiveButton("OK", (dialog, which) -> logOutConfirmed(dialog)
        ).setNegativeButton("CANCEL ", (dialog, which) -> { logoutimage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.menu_unselect)));
        logouttxt.setTextColor(getResources().getColor(R.color.menu_unselect));
        dialog.dismiss();});
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        final int id = item.getItemId();

        // The Up arrow calls the superclass's Back, which skips this class's video and exit
        // handling, and then finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
            return true;
        }
        // The drawer toggle is consulted only when it has been set.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the tapped item as selected; nothing else happens.
        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        JLog.d("" + getIntent().hasExtra("push_type"));
    }

    /**
     * Static so that static signOut can use it; each onCreate replaces it with the client of the
     * newest instance.
     */
    public static GoogleApiClient mGoogleApiClient;

    private void initializeCountDrawer(int cnt, int cnt_un) {
    }

    private void GetVersioncheck_Main() {
        // The app version "1.60" is appended to the brief-version URL, and the server's reply
        // decides whether this build may still be used.
        StringRequest stringRequest = new StringRequest(Url.getBriefVersion + "1.60",
                response -> {
                    Log.e(TAG, "GetVersioncheck_onResponse: " + response);
                    try {
                        // The reply is read as "status|message", wrapped in JSON quotes. A reply
                        // without a pipe, or any exception below, shows the apidown toast and
                        // closes the activity; a network error reaches the empty error listener
                        // and leaves the user in.
                        if (response.contains("|")) {
                            String[] spl = response.split("\\|");
                            // Example: the body "0|Please update" in quotes splits into a status
                            // part with the leading quote and a message part with the trailing
                            // quote, so the status is compared against quote-plus-0 and the
                            // substring below drops the last character. A reply whose message part
                            // is empty gives a one-element array, so spl[1] throws and the catch
                            // closes the activity, with the session already cleared.
                            if (spl[0].trim().equalsIgnoreCase("\"0")) {
                                // A status of 0 logs the user out, clearing the session and the
                                // loginsession preferences, before the dialog shows; any other
                                // status lets the app run on.
                                session.loginclear();
                                editor2.clear();
                                editor2.commit();
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

                                // set title
                                alertDialog.setTitle(getResources().getString(R.string.app_name));
                                // set dialog message
                                alertDialog
                                        .setMessage(spl[1].substring(0, spl[1].length() - 1))
                                        .setCancelable(true)
                                        .setOnCancelListener(dialog -> {
                                            dialog.dismiss();
                                            finish();
                                        })
                                        .setPositiveButton("Update", (dialog, which) -> {
                                            // cancel() also runs the cancel listener above, so the
                                            // activity is finished by both paths before the store
                                            // opens.
                                            dialog.cancel();
                                            finish();
                                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                            try {
                                                // Tries the store app's market URI first and falls
                                                // back to the web page when no activity handles that
                                                // URI.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        });
                                AlertDialog alertDialogs = alertDialog.create();

                                // show it
                                alertDialogs.show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.apidown), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.apidown), Toast.LENGTH_LONG).show();
                        finish();
                    }

                }, error -> {
        });
        // Add the request to the RequestQueue.
        try {
            NetworkController.getRequestQueue(this).add(stringRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * get() blocks the calling thread until VersionChecker's task returns. Versions compare as
     * decimals, not as dotted parts: "1.10" parses to 1.1, which is below 1.60, so no update is
     * reported, while "1.7" would be.
     */
    private void checkVersionCode() {
        try {
            String latestVersion = new VersionChecker().execute().get();
            float Curr = Float.parseFloat("1.60");
            float latest = Float.parseFloat(latestVersion);
            if (Curr < latest) {
                // called here when there is update
                JLog.d("Their is update");
                showUpdateAvailable();
            } else {
                //called here when there is no update
                JLog.d("Their is no update");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same forced-update dialog as GetVersioncheck_Main, with a fixed message: the login
     * is wiped first, and both Update and dismissal close the activity.
     */
    private void showUpdateAvailable() {
        session.loginclear();
        editor2.clear();
        editor2.commit();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

        // set title
        alertDialog.setTitle(getResources().getString(R.string.app_name));

        // set dialog message
        alertDialog
                .setMessage("There is an update available.")
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("Update", (dialog, which) -> {
                    dialog.cancel();
                    finish();
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                });
        AlertDialog alertDialogs = alertDialog.create();

        // show it
        alertDialogs.show();
    }

    //FireBase

    private void registerInBackground(final String uid) {
        // doInBackground runs off the main thread, so the blocking ServiceHandler call is made
        // there; onPostExecute ignores the result.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {

                    if (fcm == null) {
                        fcm = FirebaseMessaging.getInstance();
                    }
                    GenerateGCMID gG = new GenerateGCMID(getApplicationContext());
                    // Reads the token GenerateGCMID has stored; this thread refreshes regid in
                    // case it changed after onCreate.
                    regid = gG.getRegistrationId(getApplicationContext());

                    if (regid.equalsIgnoreCase("")) {
                        GenerateGCMID.storeRegistrationId(getApplicationContext(), regid);
                    }
                    // Builds {"GCM": token, "UID": uid, "OID": "130"}; on new keys, accumulate
                    // sets a single value, just as put would.
                    JSONObject js = new JSONObject();
                    js.accumulate("GCM", regid);
                    js.accumulate("UID", uid);
                    js.accumulate("OID", "130");
                    String json = js.toString();
                    StringEntity se = new StringEntity(json);
                    String url = Url.logGCM;
                    // Sends the registration id to the server
                    msg = new ServiceHandler(MainActivity.this, se).makeServiceCall(url, 3);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    msg = "Failure";
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    /**
     * Chooses a popup from the "Title" extra, compared case-insensitively; unknown titles are
     * ignored. Keys here are capitalised ("Body"), unlike the launch-intent path in onCreate
     * ("body"), and senders must attach extras, because getExtras is read without a null check.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getExtras().getString("Title");
            // A missing or empty Title returns before any popup is built.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (title.equalsIgnoreCase("Content Notification")) {
                String massage = intent.getExtras().getString("Body");
                showPopUp(massage);
            } else if (title.equalsIgnoreCase("Badge")) {
                String body = intent.getExtras().getString("Body");
                String tag = intent.getExtras().getString("Tag");
                String icon = intent.getExtras().getString("Icon");
                String color = intent.getExtras().getString("Color");
                String Sound = intent.getExtras().getString("Sound");
                showPopUp_Badge(body, tag, icon, color, Sound);
            } else if (title.equalsIgnoreCase("Level")) {
                String body = intent.getExtras().getString("Body");
                String color = intent.getExtras().getString("Color");
                showPopUp_Levelup(body, color);
            } else if (title.equalsIgnoreCase("Generic Notification")) {
                String body = intent.getExtras().getString("Body");
                String icon = intent.getExtras().getString("Icon");
                showPopUpfour(body, icon);
            }
            else if (title.equalsIgnoreCase(Constants.USER_SHORTLISTED)){
                // getInt returns 0 when "notification_id" is absent, so clearing then targets id
                // 0.
                showShortListedDialog(intent.getExtras().getString("Body"), intent.getExtras().getInt("notification_id"));
            } else if (title.equalsIgnoreCase(Constants.USER_JOB_OFFER)){
                showJobOfferRequest(intent.getExtras().getString("Body"), intent.getExtras().getString("job_id"), intent.getExtras().getInt("notification_id"));
            }
        }
    };

    @Override
    public void onConnected(Bundle bundle) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // activity is visible.
        super.onStart();
        JLog.d("onStart()");
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(mMessageReceiver,
                new IntentFilter("MyData"));
        // Starts the Branch session with the data URI of the intent that opened the activity;
        // results go to branchReferralInitListener.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(getIntent().getData()).init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent calls after this read the new intent; reInit
        // makes Branch read the new link and call the same listener.
        setIntent(intent);
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JLog.d("onStop()");
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Both buttons clear the notification; only the positive one opens ApplyJobsViewActivity as a
     * fragment with is_from_push set, pushed onto the back stack because it isn't home.
     */
    private void showShortListedDialog(String message, final int notificationID){
        CommonUtils.showMessageDialog(this, message, true, new ConditionalClickListener() {

            @Override
            public void onPositiveClick() {
                (new NotificationUtils(MainActivity.this)).clearNotificationsById(MainActivity.this, notificationID);

                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_push", true);
                loadFragment(new ApplyJobsViewActivity(), bundle);
            }

            @Override
            public void onNegativeClick() {
                (new NotificationUtils(MainActivity.this)).clearNotificationsById(MainActivity.this, notificationID);
            }
        });
    }

    /**
     * Accept clears the notification, sends "A" for job_id and opens the applied-jobs fragment;
     * reject clears it and sends "R" without leaving the current screen.
     */
    private void showJobOfferRequest(String message, String job_id,  final int notificationID){
        CommonUtils.showJobOfferDialog(this, message, true, new ConditionalClickListener() {

            @Override
            public void onPositiveClick() {
                (new NotificationUtils(MainActivity.this)).clearNotificationsById(MainActivity.this, notificationID);
                answerJobOffer(job_id, "A");

                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_push", true);
                loadFragment(new ApplyJobsViewActivity(), bundle);
            }

            @Override
            public void onNegativeClick() {
                (new NotificationUtils(MainActivity.this)).clearNotificationsById(MainActivity.this, notificationID);
                answerJobOffer(job_id, "R");
            }
        });
    }

    /**
     * Sends the answer to the offer of job job_id: "A" accepted, "R" rejected.
     */
    private void answerJobOffer(String job_id, String status) {
        // The session uid must be numeric, since Integer.valueOf throws otherwise. Retrofit calls
        // onResponse for any HTTP reply, error codes included, and its body is not read; only a
        // failed call, such as a network error, shows the retry toast.
        ApiClient.getClient().create(ApiInterface.class).setJobApplyStatus(Integer.valueOf(session.getUid()), job_id, status)
                .enqueue(new retrofit2.Callback<JobAcceptRejectStatusModel>() {
                    @Override
                    public void onResponse(retrofit2.Call<JobAcceptRejectStatusModel> call, retrofit2.Response<JobAcceptRejectStatusModel> response) {
                    }

                    @Override
                    public void onFailure(retrofit2.Call<JobAcceptRejectStatusModel> call, Throwable t) {
                        Toast.makeText(MainActivity.this, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the message in custom_popup_dialog; the image view keeps whatever its layout defines.
     */
    public void showPopUp(String message)   {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog, null);
        final JustifiedTextView text = (JustifiedTextView) view.findViewById(R.id.text);
        final ImageView img = (ImageView) view.findViewById(R.id.image);

        text.setText(message);

        alertDialog.setView(view);
        alertDialog.create();
        alertDialog.show();

    }

    /**
     * Picasso loads the icon URL asynchronously and shows the placeholder until the image arrives.
     * The color and sound values get a " Points" suffix, e.g. "20" shows "20 Points".
     */
    public void showPopUp_Badge(String message, String tags, String img, String color, String sound)   {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog_badge, null);
        final ImageView img1 = (ImageView) view.findViewById(R.id.topimage);
        final TextView text1 = (TextView) view.findViewById(R.id.bodytxt);
        final TextView text2 = (TextView) view.findViewById(R.id.tagtxt);
        final TextView color1 = (TextView) view.findViewById(R.id.colortxt);
        final TextView sound1 = (TextView) view.findViewById(R.id.soundtxt);

        Picasso.with(MainActivity.this)
                .load(img)
                .placeholder(R.drawable.image_place_holder)
                .into(img1);

        text1.setText(message);
        text2.setText(tags);
        color1.setText(color + " Points");
        sound1.setText(sound + " Points");



        alertDialog.setView(view);
        alertDialog.create();
        alertDialog.show();




    }

    /**
     * Shows the level-up message with the color value as plain text; the top image keeps what its
     * layout defines.
     */
    public void showPopUp_Levelup(String message, String color)   {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog_levelup, null);
        final ImageView img1 = (ImageView) view.findViewById(R.id.topimage);
        final TextView text1 = (TextView) view.findViewById(R.id.bodytxt);
        final TextView color1 = (TextView) view.findViewById(R.id.colortxt);

        text1.setText(message);
        color1.setText(color);




        alertDialog.setView(view);
        alertDialog.create();
        alertDialog.show();




    }

    /**
     * Shows the message and, for a non-empty link, a tappable link text; link must not be null,
     * because equalsIgnoreCase is called on it. An empty link leaves link_txt as the layout sets
     * it, with no click listener.
     */
    public void showPopUpfour(String message, String link)   {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.custom_popup_dialog_four, null);
        final JustifiedTextView text1 = (JustifiedTextView) view.findViewById(R.id.text_four);
        final TextView text2 = (TextView) view.findViewById(R.id.link_txt);

        alertDialog.setView(view);
        alertDialog.create();
        // show() returns the dialog it creates, kept so that the link click can dismiss it.
        final AlertDialog  dialog = alertDialog.show();

        if (!link.equalsIgnoreCase("")) {
            text2.setVisibility(View.VISIBLE);
        text2.setOnClickListener( new View.OnClickListener() {
            public void onClick (View view) {
                Log.e(TAG, "onClick: " );
                // Online, the dialog closes and ShowVideourl_Activity opens as a fragment with the
                // link under ICONURLS, pushed onto the back stack; offline, con.Internetconnection
                // is called and the dialog stays open.
                if(con.isConnectingToInternet()) {
                    dialog.dismiss();
                    Fragment fragment = new ShowVideourl_Activity();
                    Bundle b = new Bundle();
                    b.putString("ICONURLS", link);
                    fragment.setArguments(b);
                    loadFragment(fragment, null);

                } else {
                    con.Internetconnection();
                }
            }
        });}
        // The text is set after show(); the view is already attached, so it updates in place.
        text1.setText(message);

    }



    /**
     * Static, and it uses the client of the latest instance. When the client isn't connected, this
     * call only starts connecting and returns, so the sign-out happens on a later call made after
     * the connection is up; the result is only logged.
     */
    public static void signOut() {
        Log.v("SuccessFullLogOUT", "");

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    Log.v("Sucessfully ", "Logout");
                }
            });

        }
    }
}
