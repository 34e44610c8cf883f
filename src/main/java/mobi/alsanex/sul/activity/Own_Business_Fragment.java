/*
 * Builds a home screen with a timed banner carousel on top, a vertical list of business tiles and
 * buttons that lead to other sections. When the view is created and the device is online, banners
 * are fetched through the Retrofit ApiService and tiles through a Volley GET request. The banner
 * list feeds init(), which wires the pager, indicator and a Timer that advances pages. Tile JSON
 * is parsed into OurOwnBusiness rows in the static list behind the adapter. Taps swap fragments in
 * R.id.framcontent through replaceFragment, and onDestroyView stops the timer.
 */
package mobi.alsanex.sul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.OwnBusinessAdapter;
import mobi.alsanex.sul.carouselview.SlidingImage_Adapter;
import mobi.alsanex.sul.fintech.FintechViewPager_Fragment;
import mobi.alsanex.sul.gamification.gamifyViewPager_Fragment;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.OurBanner;
import mobi.alsanex.sul.module.OurBannerResponse;
import mobi.alsanex.sul.module.OurOwnBusiness;
import mobi.alsanex.sul.own_business.OwnBusinessViewPager_Fragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.social.SocialViewPager_Fragment;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.viewpagerindicator.CirclePageIndicator;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class Own_Business_Fragment extends Fragment implements View.OnClickListener {

    public static BriefListModel model;
    /**
     * Static and reassigned on every onCreateView, so all instances share the latest Session.
     */
    public static Session session;
    public static String tile_description;
    public static OurBanner ourBanner;
    /**
     * Static list that backs the adapter; it is cleared and refilled on each successful tile
     * response, so it holds only that response's rows.
     */
    public static ArrayList<OurOwnBusiness> ourOwnBusinessArrayList = new ArrayList<>();

    OwnBusinessAdapter ownBusinessAdapter;
    ApiService restService;
    private static final String TAG = "MainActivity";
    ConnectionDetector con;
    LinearLayout bannerLayout;
    SpinKitView spinKitView;
    Button btnAssessment, btnCorporateGamefication;
    RecyclerView recyclerView;
    /**
     * Drives the banner auto-scroll; it is cancelled before being rescheduled and again in
     * onDestroyView so only one timer is live at a time.
     */
    private Timer swipeTimer;

    /**
     * mPager, currentPage and NUM_PAGES are static because the Update runnable in init reads them;
     * currentPage is the next page to show and NUM_PAGES the banner count that wraps it.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    private FrameLayout flSocialEnterpreneur, flFintech;
    private ArrayList<OurBanner> bannerLists=new ArrayList<>();

    public Own_Business_Fragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws NullPointerException if there is no host activity, and the cast
        // below fails unless the application class is AnalyticsApplication.
        FragmentActivity activity = Objects.requireNonNull(getActivity());
        AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
        restService = application.getClient();
        // A retained instance keeps restService and other fields across configuration changes;
        // onCreate is not called again then, but onCreateView is, so views are re-bound there.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_option_one, container, false);

        // Depends on MainActivity having already set its static mainmenu and arcMenu views.
        MainActivity.mainmenu.setVisibility(View.VISIBLE);
        MainActivity.arcMenu.onAnimationClose();

        con = new ConnectionDetector(getContext());
        session = new Session(getContext());
        spinKitView = view.findViewById(R.id.spin_kit);
        //load layout

        mPager = (ViewPager) view.findViewById(R.id.bannerPager);

        flSocialEnterpreneur = (FrameLayout) view.findViewById(R.id.flSocialEnterpreneur);
        flFintech = (FrameLayout) view.findViewById(R.id.flFintech);

        btnCorporateGamefication = (Button) view.findViewById(R.id.btnCorporateGamefication);
        btnAssessment = (Button) view.findViewById(R.id.btnAssessment);

        flSocialEnterpreneur.setOnClickListener(this);
        flFintech.setOnClickListener(this);

        btnCorporateGamefication.setOnClickListener(this);
        btnAssessment.setOnClickListener(this);
        // getUserVisibleHint is true by default unless a pager or parent has set it false.
        if (getUserVisibleHint()) {
            MainActivity.mainmenu.setVisibility(View.VISIBLE);
            MainActivity.arcMenu.setVisibility(View.VISIBLE);
        }

        recyclerView = view.findViewById(R.id.recycleView);
        // Both loads are gated on connectivity; offline, the list gets no adapter and the carousel
        // stays empty.
        if (con.isConnectingToInternet()) {
            // loadBannerJSON checks the network a second time through UtilService before calling
            // the API.
            loadBannerJSON(view);
            getOwnBusinessDetail();
        } else {
            con.Internetconnection();
        }

        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.flSocialEnterpreneur:
                replaceFragment(new SocialViewPager_Fragment(), new Bundle());
                break;

            case R.id.flFintech:
                replaceFragment(new FintechViewPager_Fragment(), new Bundle());
                break;

            case R.id.btnCorporateGamefication:
                replaceFragment(new gamifyViewPager_Fragment(), new Bundle());
                break;

            case R.id.btnAssessment:
                // The assessment button opens an activity rather than swapping a fragment.
                startActivity(new Intent(getContext(),ComingSoonActivity.class));
                break;
        }
    }

    /**
     * Replaces whatever is in the host activity's framcontent container and pushes the change onto
     * the back stack, so Back returns to this screen.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Custom animations only apply to operations added after this call, so it must come before
        // replace.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.framcontent, fragment, "");
        // Setting arguments here is still before commit, so the new fragment sees them when it is
        // attached.
        fragment.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    // Loads the own-business tile list
    private void getOwnBusinessDetail() {

        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        // tile_type is fixed at 3 for this screen; Url.getStudyAbroad must already end where a
        // query parameter can follow.
        String strUrl = Url.getStudyAbroad + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&tile_type=" + 3;

        // A null request body makes Volley send this as a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(strUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onResponseEEE: " + response);
                        spinKitView.setVisibility(View.GONE);
                        // Rows are collected in a local list and added in one step, so the shared
                        // list is empty until parsing finishes.
                        ourOwnBusinessArrayList.clear();
                        ArrayList<OurOwnBusiness> ourOwnBusinesses = new ArrayList<>();
                        try {
                            JSONArray jsonArray = response.getJSONArray("Tile");
                            Log.e(TAG, "onResponse " + jsonArray.length());
                            int p = 0;
                            boolean flag = false;
                            // i indexes the array and p counts rows. An even row takes one
                            // element; an odd row takes element i and its next element. With five
                            // elements: row 0 from element 0, row 1 from elements 1 and 2, row 2
                            // from element 3, row 3 from element 4 alone.
                            for (int i = 0; i < jsonArray.length(); i++, p++) {
                                boolean isEven = (p % 2 == 0);

                                if (isEven) {
                                    JSONObject c;
                                    c = jsonArray.getJSONObject(i);
                                    // getString throws JSONException for a missing key, which
                                    // jumps to the outer catch and skips addAll, leaving the
                                    // shared list empty after the clear.
                                    OurOwnBusiness ob = new OurOwnBusiness(0, c.getString("tile_description"), c.getString("tile_image"), c.getString("buttontext"));
                                    // optString yields an empty string for a missing key instead
                                    // of throwing.
                                    ob.setImage1(c.optString("tile_image"));
                                    ob.setText1(c.optString("tile_description"));
                                    ob.setTile_code(c.getString("tile_code"));
                                    ob.setBtnTxt1(c.getString("buttontext"));
                                    if (flag) {
                                        System.out.println("abc1");
                                        ob.setType(0);
                                    } else {
                                        System.out.println("abc2");
                                        ob.setType(0);
                                    }
                                    flag = !flag;
                                    ourOwnBusinesses.add(ob);
                                } else {
                                    JSONObject c;
                                    c = jsonArray.getJSONObject(i);
                                    OurOwnBusiness ob = new OurOwnBusiness(1, c.getString("tile_description"), c.getString("tile_image"), c.getString("buttontext"));
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ob.setImage1(object.optString("tile_image"));
                                    ob.setText1(object.optString("tile_description"));
                                    // The first element of an odd row stores its code in
                                    // tile_code1; the partner element read below supplies
                                    // tile_code.
                                    ob.setTile_code1(object.getString("tile_code"));
                                    ob.setBtnTxt1(object.getString("buttontext"));
                                    // Consumes the partner element; the loop's own i++ then moves
                                    // past it.
                                    i++;

                                    if (i < jsonArray.length()) {
                                        // A failing partner element is only logged, and the row
                                        // keeps the fields set before the failure.
                                        try {
                                            c = jsonArray.getJSONObject(i);
                                            ob.setImage1(c.optString("tile_image"));
                                            ob.setText1(c.optString("tile_description"));
                                            ob.setTile_code(c.getString("tile_code"));
                                            ob.setBtnTxt1(c.getString("buttontext"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // With no partner left, the row built with 1 as its first
                                        // argument is switched to type 0.
                                        ob.setType(0);
                                    }
                                    ourOwnBusinesses.add(ob);
                                }
                            }
                            ourOwnBusinessArrayList.addAll(ourOwnBusinesses);
                            // Volley delivers responses on the main thread, so the adapter can be
                            // notified directly.
                            ownBusinessAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the spinner is hidden; the shared list keeps whatever rows an
                // earlier response left in it.
                spinKitView.setVisibility(View.GONE);
            }
        });

        //creating request queue
        RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
        //adding request to queue
        requestQueue.add(jsonObjectRequest);

        //initializing our adapter
        ownBusinessAdapter = new OwnBusinessAdapter(getContext(), ourOwnBusinessArrayList);
        //set layout type to our RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //adding the adapter to recyclerView
        recyclerView.setAdapter(ownBusinessAdapter);

        // Handles taps on a tile. popBackStack is asynchronous, so the entry count read next still
        // includes the entry being popped.
        ownBusinessAdapter.GetMethod(new OwnBusinessAdapter.AdapterCallback() {
            @Override
            public void onMethodCallback(String tile_code, String tile_description) {
                if (con.isConnectingToInternet()) {
                    getFragmentManager().popBackStack();
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStack();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("tile_code", tile_code);
                    bundle.putString("tile_description", tile_description);

                    replaceFragment(new OwnBusinessViewPager_Fragment(), bundle);
                } else {
                    con.Internetconnection();
                }
            }
        });

        // Same flow as the callback above, but it also stores the chosen tile code in the session
        // before opening the detail pager.
        ownBusinessAdapter.GetMethod1(new OwnBusinessAdapter.AdapterCallback1() {
            @Override
            public void onMethodCallback1(String tile_code, String tile_description) {
                if (con.isConnectingToInternet()) {
                    getFragmentManager().popBackStack();
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStack();
                    }
                    session.saveTile_code(tile_code);

                    Bundle bundle = new Bundle();
                    bundle.putString("tile_code", tile_code);
                    bundle.putString("tile_description", tile_description);

                    replaceFragment(new OwnBusinessViewPager_Fragment(), bundle);
                } else {
                    con.Internetconnection();
                }
            }
        });
    }

    private void loadBannerJSON(final View view) {
        if (new UtilService().isNetworkAvailable(getContext())) {
            try {
                Map<String, String> mapStub = new HashMap<>();
                // Only the organisation id is sent to the banner endpoint.
                mapStub.put("OID", session.getOid());

                restService.getBanner(mapStub)
                        .enqueue(new Callback<OurBannerResponse>() {
                            @Override
                            public void onResponse(Call<OurBannerResponse> call, retrofit2.Response<OurBannerResponse> response) {
                                // A null body or any STATUS other than SUCCESS, compared without
                                // regard to case, ends in a toast and no carousel.
                                if (response.body() != null && response.body().getSTATUS().equalsIgnoreCase("SUCCESS")) {
                                    // Replaces the banner list with the response's list, then
                                    // builds the carousel from it.
                                    bannerLists = response.body().getBanner();
                                    init(view);
                                } else {
                                    Toast.makeText(getContext(), "Request Failure", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<OurBannerResponse> call, Throwable t) {
                                // After detach getContext is null, so the toast is skipped.
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                            }
                        });

            } catch (Exception e) {
                // Catches exceptions thrown while building or enqueuing the call, not failures
                // reported later through onFailure.
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void init(View view) {
        try {
            mPager.setAdapter(new SlidingImage_Adapter(getContext(), bannerLists));
            CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(mPager);
            final float density = getResources().getDisplayMetrics().density;

            // Keeps every banner page in memory; it is skipped for an empty list, where size minus
            // one would be negative.
            if (!bannerLists.isEmpty()) {
                mPager.setOffscreenPageLimit(bannerLists.size() - 1);
            }
            // Converts 5 dp to pixels, so a density of 2.0 gives a 10 px radius.
            indicator.setRadius(5 * density);

            NUM_PAGES = bannerLists.size();

            // The Handler binds to the main thread, where Retrofit runs this callback on Android;
            // the Timer thread posts to it so setCurrentItem runs on the UI thread.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps the index: with 3 banners, currentPage reaches 3 after page 2 and is
                    // reset to 0.
                    if (currentPage >= NUM_PAGES) {
                        currentPage = 0;
                    }
                    // Post-increment shows currentPage and then advances it for the next tick.
                    mPager.setCurrentItem(currentPage++, true);
                }
            };

            // Cancels any earlier timer so repeated init calls do not stack auto-scrollers.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 5000, 7000);

            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Records the page the indicator reports as selected, whether from a swipe or
                    // from the timer.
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
            // Any failure here is only logged, leaving the pager in whatever state it had reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The instance is retained, so the timer would keep posting to the old view unless it is
        // stopped and cleared here.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // Runs the back action and then finishes the host activity as well.
                getActivity().onBackPressed();
                getActivity().finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
