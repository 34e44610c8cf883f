/*
 * Shows a vertical list of study-abroad tiles with an auto-rotating banner carousel above it, both
 * loaded from the network when the view is created. getStudyAbroadDetail fetches the tiles with
 * Volley and folds them into rows of one or two tiles in studyAbroads. It also wires the adapter's
 * two tap callbacks to open StudyAbroadViewPager_Fragment with the tapped tile's code and category
 * id. loadBannerJSON fetches banners through the Retrofit client taken in onCreate, and on an
 * active status init fills the ViewPager and starts a Timer that advances it. The pager and its
 * page counters are static, so every instance of this fragment shares them, and onDestroyView
 * stops the timer.
 */
package mobi.alsanex.sul.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.adapter.StudyAbroadAdapter;
import mobi.alsanex.sul.carouselview.DynamicSlidingImage_Adapter;
import mobi.alsanex.sul.module.Banner;
import mobi.alsanex.sul.module.BannerResponse;
import mobi.alsanex.sul.module.OurStudyAbroad;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.studyAbroad.StudyAbroadViewPager_Fragment;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.viewpagerindicator.CirclePageIndicator;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class StudyAbroadFragment extends Fragment {
    RecyclerView recyclerView;


    /**
     * The adapter is given this same list instance, so the tile response clears and refills it in
     * place rather than replacing it. Because of setRetainInstance, the list also outlives a
     * recreated view.
     */
    public ArrayList<OurStudyAbroad> studyAbroads = new ArrayList<>();
    SpinKitView spinKitView;

    StudyAbroadAdapter studyAbroadAdapter;


    private static final String TAG = "MainActivity";

    ConnectionDetector con;
    Session session;
    ImageView closeBtn;

    LinearLayout bannerLayout;

    ApiService restService;

    public static Banner ourBanner;
    /**
     * Each banner response body replaces this list wholesale, and init reads it for the pager
     * adapter, the offscreen limit and NUM_PAGES.
     */
    private ArrayList<Banner> bannerLists = new ArrayList<>();

    /**
     * Holds the running carousel timer so init can cancel an earlier one before scheduling again
     * and onDestroyView can stop it; it is null when no timer is running.
     */
    private Timer bannerTimer;

    /**
     * Takes the shared API client from the application object, which must be an
     * AnalyticsApplication; requireNonNull throws at once if the fragment has no activity.
     * setRetainInstance(true) keeps this instance and its fields across configuration changes,
     * while the view is rebuilt each time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        Objects.requireNonNull(activity);

        restService = ((AnalyticsApplication) activity.getApplication()).getClient();
        setRetainInstance(true);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_study_abroad_fragment, container, false);
        // mainmenu and arcMenu are static views on MainActivity, so that activity must have set
        // them before this fragment inflates its view.
        MainActivity.mainmenu.setVisibility(View.VISIBLE);

        MainActivity.arcMenu.onAnimationClose();
        con = new ConnectionDetector(getContext());

        session = new Session(getContext());
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);

        closeBtn = view.findViewById(R.id.closeBtn);
        // mPager is static, so each new view overwrites the pager that init and the timer's Update
        // work on.
        mPager = (ViewPager) view.findViewById(R.id.bannerPager);
        bannerLayout = view.findViewById(R.id.bannerLayout);


        if (getUserVisibleHint()) {
            MainActivity.mainmenu.setVisibility(View.VISIBLE);
            MainActivity.arcMenu.setVisibility(View.VISIBLE);

        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the banner's space in the layout, and a later
                // banner response with status A makes both views visible again.
                bannerLayout.setVisibility(View.INVISIBLE);
                closeBtn.setVisibility(View.INVISIBLE);
            }
        });


        recyclerView = view.findViewById(R.id.recycleView);

        // Both requests run only when a connection is reported. Otherwise the RecyclerView gets no
        // adapter at all, since the adapter is created inside getStudyAbroadDetail.
        if (con.isConnectingToInternet()) {
            getStudyAbroadDetail();
            loadBannerJSON(view);

        } else {
            con.Internetconnection();
        }


        return view;

    }

    /**
     * Shows the spinner, requests the tiles for the session's UID and OID with tile_type 2, and
     * attaches the adapter and its tap callbacks right away, so the list is in place when the
     * response lands.
     */
    private void getStudyAbroadDetail() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        // The query values are appended straight onto the base from Url.getStudyAbroad, so that
        // base must end where the first parameter can begin.
        String urlStudyabroad = Url.getStudyAbroad + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&tile_type=2";
        Log.e("url", urlStudyabroad);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(urlStudyabroad, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void
                    onResponse(JSONObject response) {
                        spinKitView.setVisibility(View.GONE);
                        // Because the list is cleared here, a parse that later throws leaves it
                        // empty, and the catch below skips notifyDataSetChanged.
                        studyAbroads.clear();
                        Log.e(TAG, "onResponseEEE: " + response);
                        JLog.d("StudyAbroad ==> " + response.toString());

                        ArrayList<OurStudyAbroad> hours1 = new
                                ArrayList<>();
                        try {
                            // A response without a Tile array throws here and falls to the outer
                            // catch, so no rows are built.
                            JSONArray jsonArray = response.getJSONArray("Tile");
                            Log.e(TAG, "onResponseAAAAAAAAAAA: " + jsonArray.length());
                            JLog.d("jsonArray " + jsonArray);

                            int a;
                            // b flips after every single-tile row, so single rows alternate
                            // between type 0 and type 2. The counter t in the loop is 0 when the
                            // next tile starts a single row and 1 when it starts a pair.
                            boolean b = false;

                            // Rows alternate between a single tile and a pair of tiles
                            for (int i3 = 0, t = 0; i3 < jsonArray.length(); i3++) {
                                Log.e(TAG, "iiiiiiiiii: " + i3);

                                JSONObject jsonObject = jsonArray.getJSONObject(i3);
                                JLog.d("tile_description " + jsonObject.get("tile_description"));
                                JLog.d("tile_code " + jsonObject.get("tile_code"));
                                JLog.d("id_brief_category_tile " + jsonObject.get("id_brief_category_tile"));

                                // With five tiles the loop builds four rows. Tile 0 is a single of
                                // type 0, and tiles 1 and 2 form a pair. Tile 3 is a single of
                                // type 2. Tile 4 is a pair whose partner index 5 is out of range,
                                // so it becomes type 2.
                                if (t == 0) {
                                    // getString and getInt throw when a key is missing, which ends
                                    // the whole parse in the outer catch, while optString returns
                                    // an empty string instead.
                                    OurStudyAbroad object = new OurStudyAbroad(0, jsonObject.getString("tile_description"), jsonObject.getString("tile_image"));
                                    object.setImage1(jsonObject.optString("tile_image"));
                                    object.setText1(jsonObject.optString("tile_description"));
                                    object.setTile_code(jsonObject.getString("tile_code"));
                                    object.setId_brief_category_tile(jsonObject.getInt("id_brief_category_tile"));

                                    if (b) {
                                        System.out.println("abc1");
                                        object.setType(2);

                                    } else {
                                        System.out.println("abc2");
                                        object.setType(0);
                                    }

                                    if (!b) {
                                        b = true;
                                    } else {
                                        b = false;
                                    }
                                    System.out.println("abc1" + b);
                                    hours1.add(object);
                                    t++;
                                } else {
                                    // a equals i3 here, so jsonObject1 is the same tile as
                                    // jsonObject. Its code and category id go into the tile_code1
                                    // and id_brief_category_tile1 slots before the partner is
                                    // read.
                                    a = i3;
                                    final OurStudyAbroad object = new OurStudyAbroad(1, jsonObject.getString("tile_description"), jsonObject.getString("tile_image"));

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(a);
                                    object.setImage1(jsonObject1.optString("tile_image"));
                                    object.setText1(jsonObject1.optString("tile_description"));
                                    object.setTile_code1(jsonObject1.getString("tile_code"));
                                    object.setId_brief_category_tile(jsonObject1.getInt("id_brief_category_tile"));
                                    object.setId_brief_category_tile1(jsonObject1.getInt("id_brief_category_tile"));
                                    System.out.println("tile_code1" + jsonObject1.getString("tile_code"));

                                    // Advancing i3 here consumes the partner tile, and together
                                    // with the loop's own increment the next iteration starts just
                                    // after the pair.
                                    i3++;
                                    if (i3 < jsonArray.length()) {
                                        try {
                                            // The partner's image, text and category id replace
                                            // the first tile's values on this object. The first
                                            // tile's code and category id stay in tile_code1 and
                                            // id_brief_category_tile1, and the partner's go into
                                            // tile_code and id_brief_category_tile. A
                                            // JSONException here is swallowed, and the row is
                                            // still added with whatever was set.
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i3);
                                            object.setImage1(jsonObject2.optString("tile_image"));
                                            object.setText1(jsonObject2.optString("tile_description"));
                                            object.setTile_code(jsonObject2.getString("tile_code"));
                                            object.setId_brief_category_tile(jsonObject2.getInt("id_brief_category_tile"));

                                            System.out.println("tile_code" + jsonObject2.getString("tile_code"));

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // A pair at the end with no partner tile is marked type 2,
                                        // a single row, which opens tile_code.
                                        object.setType(2);
                                        object.setTile_code(jsonObject1.getString("tile_code"));
                                    }

                                    hours1.add(object);
                                    // t returns to 0, so the tile after this pair starts a single
                                    // row again.
                                    t--;
                                }

                            }

                            studyAbroads.clear();
                            // The rows are built in hours1 and copied in at once, so the adapter
                            // is told of the change only once, after the whole array has parsed.
                            studyAbroads.addAll(hours1);
                            studyAbroadAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the spinner, and the list keeps whatever rows it
                // already had, such as those retained from an earlier view.
                spinKitView.setVisibility(View.GONE);

            }
        });

        // Volley answers on the main thread after this method returns, so studyAbroadAdapter is
        // already assigned below by the time onResponse uses it.
        NetworkController.getRequestQueue(getContext()).add(jsonObjReq);


        studyAbroadAdapter = new StudyAbroadAdapter(getContext(), studyAbroads);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(studyAbroadAdapter);

        // When online, this callback replaces the framcontent container with a
        // StudyAbroadViewPager_Fragment. That fragment gets the tapped tile's tile_code and
        // id_brief_category_tile as arguments, and the change goes on the back stack so Back
        // returns to this list.
        studyAbroadAdapter.GetMethod(new StudyAbroadAdapter.AdapterCallback() {
            @Override
            public void onMethodCallback(String tile_code, String id_brief_category_tile) {
                if (con.isConnectingToInternet()) {
                    StudyAbroadViewPager_Fragment fragment = new StudyAbroadViewPager_Fragment();
                    // getFragmentManager is the manager this fragment belongs to, so the new
                    // fragment takes this one's place inside framcontent.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    ft.replace(R.id.framcontent, fragment, "");
                    Bundle args = new Bundle();
                    args.putString("tile_code", tile_code);
                    args.putString("id_brief_category_tile", id_brief_category_tile);
                    System.out.println("tile_code" + tile_code);
                    fragment.setArguments(args);
                    ft.addToBackStack(null);
                    ft.commit();
                } else {
                    con.Internetconnection();
                }

            }
        });


        // Registered apart from the callback above but with the same body, so either route opens
        // the same pager fragment with the values the adapter passes.
        studyAbroadAdapter.GetMethod1(new StudyAbroadAdapter.AdapterCallback1() {
            @Override
            public void onMethodCallback1(String tile_code, String id_brief_category_tile) {
                if (con.isConnectingToInternet()) {
                    StudyAbroadViewPager_Fragment fragment = new StudyAbroadViewPager_Fragment();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    ft.replace(R.id.framcontent, fragment, "");
                    Bundle args = new Bundle();
                    args.putString("tile_code", tile_code);
                    args.putString("id_brief_category_tile", id_brief_category_tile);
                    System.out.println("tile_code" + tile_code);
                    fragment.setArguments(args);
                    ft.addToBackStack(null);
                    ft.commit();
                } else {
                    con.Internetconnection();
                }

            }
        });


    }


    /**
     * These three are static, so every instance of this fragment shares them and they keep their
     * values when a new instance is created; currentPage carries the carousel position over.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    /**
     * Requests the banners for LOCATION 3 through the Retrofit client and shows or hides the
     * banner area by the response status. The view is passed on so that init can find the page
     * indicator in it.
     */
    private void loadBannerJSON(final View view) {
        UtilService service = new UtilService();
        if (service.isNetworkAvailable(getContext())) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("LOCATION", "3");
                restService.getStudyAbroadBanner(map).enqueue(new Callback<BannerResponse>() {
                    @Override
                    public void onResponse(Call<BannerResponse> call, retrofit2.Response<BannerResponse> response) {
                        // An empty body leaves the banner area as the layout defines it.
                        if (response.body() == null) {
                            return;
                        }
                        // bannerLists is replaced before the status check, so it holds the new
                        // body even when the status is D or any other value.
                        bannerLists = response.body().getBannerbody();

                        // Status A, compared ignoring case, fills and shows the carousel, and D
                        // hides it. Any other status leaves the banner views as they are.
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("A")) {
                            bannerLists = response.body().getBannerbody();
                            init(view);
                            bannerLayout.setVisibility(View.VISIBLE);
                            closeBtn.setVisibility(View.VISIBLE);

                        } else if (response.body().getStatus().equalsIgnoreCase("D")) {
                            bannerLayout.setVisibility(View.INVISIBLE);
                            closeBtn.setVisibility(View.INVISIBLE);

                        }
                    }

                    @Override
                    public void onFailure(Call<BannerResponse> call, Throwable t) {
                        // The call can finish after the fragment is detached, when getContext is
                        // null and no Toast can be built.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // This catch sees only what is thrown while building or enqueueing the call,
                // because failures of the request itself arrive in onFailure.
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the banner list to the pager and indicator and restarts the auto-advance timer. Any
     * exception is printed and leaves the carousel set up only as far as it got.
     */
    private void init(View view) {
        try {
            mPager.setAdapter(new DynamicSlidingImage_Adapter(getContext(), bannerLists));
            CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(mPager);
            final float density = getResources().getDisplayMetrics().density;

            if (!bannerLists.isEmpty()) {
                // Keeps every banner page alive off screen, so 4 banners give a limit of 3. The
                // empty check avoids passing -1.
                mPager.setOffscreenPageLimit(bannerLists.size() - 1);
            }

            //Set circle indicator radius
            indicator.setRadius(5 * density);
            NUM_PAGES = bannerLists.size();
            // The Handler binds to the thread that runs init. Timer tasks run on the Timer's own
            // thread, so each tick posts Update here rather than touching the pager directly.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // Update shows page currentPage and then increments it, resetting it to 0 once
                    // it has reached NUM_PAGES. With 3 banners and currentPage 2, a tick shows
                    // page 2 and leaves 3, and the next tick resets to 0 and shows page 0.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            // Cancelling an earlier timer keeps repeated banner responses from stacking several
            // timers on the same pager.
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            bannerTimer = new Timer();
            // The first advance comes after 5 seconds and then every 7 seconds, until the timer is
            // cancelled here or in onDestroyView.
            bannerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 5000, 7000);

            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Each selected position is stored so that the timer's next tick works from
                    // the page now shown, including after a manual swipe.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the carousel timer before the view goes, so no further ticks are posted for a pager
     * being torn down. The retained fragment lives on, and a later init starts a fresh timer.
     */
    @Override
    public void onDestroyView() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Home runs the activity's back handling and then also finishes the activity, returning true
     * to mark the item handled, while other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                getActivity().finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
