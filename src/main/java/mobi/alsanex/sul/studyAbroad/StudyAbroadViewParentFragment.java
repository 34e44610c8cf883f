/*
 * Loads the briefs for one category from the server and shows them as pages in a custom ViewPager,
 * one child page per brief. onCreateView reads the category arguments set by newInstance, builds
 * the views and, when online, calls getData; the Volley response goes to showGrid, which parses
 * each brief into a BriefListModel and sets a new StudyAbroadChildViewPagerAdapter over that list.
 * On each page change a toast shows the position as "Brief n/Sizes", or a completion message on
 * the last page. The static arrayList and arrayList_u are shared by every instance and other
 * classes; each showGrid call clears them, then refills them with the codes of read and unread
 * briefs.
 */
package mobi.alsanex.sul.studyAbroad;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.youtube.player.YouTubePlayer;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefResource;
import mobi.alsanex.sul.module.Brief_code_Module;
import mobi.alsanex.sul.module.Brief_code_Module_U;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its parsed brief list, page count and the last selected page index as instance fields,
 * which the page listener, showGrid and the adapter all read.
 */
public class StudyAbroadViewParentFragment extends Fragment {
    private static final String TAG = "ViewParentFragment";
    Session session;
    KProgressHUD hud;
    StudyAbroadCustomViewPager customViewPager;
    StudyAbroadChildViewPagerAdapter childViewPagerAdapter;
    String cat_url, cat_category, cat_type, Id_brief_category_tile;
    /**
     * Public and static, so it holds the URL of the most recent getData call from any instance;
     * each call overwrites it.
     */
    public static String getBriefListwithAcademy;
    private static String RESOURCELIST_API;
    /**
     * The same list object is cleared and refilled by showGrid and handed to the adapter, and
     * onPageSelected indexes it by page position, so it must have at least as many entries as the
     * pager has pages.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    SpinKitView spinKitView;
    ConnectionDetector con;
    ProgressDialog pDialog;
    /**
     * ENCc comes from the "ENCC" argument and is sent as the ENC query parameter; TEXTS is the
     * text put in viewpager_text when the list is empty.
     */
    String TEXTS, ENCc;
    /**
     * Sizes is the number of parsed briefs and the denominator of the page toast; ValidationNumber
     * is copied from the response and passed on to the adapter.
     */
    int Sizes, ValidationNumber;
    /**
     * Filled only in showGrid: a brief with read_status 1 goes into arrayList and one with 0 into
     * arrayList_u, each holding just the brief code.
     */
    public static ArrayList<Brief_code_Module> arrayList = new ArrayList<>();
    public static ArrayList<Brief_code_Module_U> arrayList_u = new ArrayList<>();

    private MDToast mdToast;

    public YouTubePlayer videoPlayer;
    /**
     * Index of the page selected most recently, set in onPageSelected.
     */
    int maintain = 0;
    ImageView ohhhimage;
    Toast toastswipe_viewpager;
    TextView viewpager_text;

    /**
     * Builds the only argument bundle onCreateView reads: the category id under "ENCC" and the
     * tile id under "id_brief_category_tile"; both keys must match the ones read there.
     */
    public static StudyAbroadViewParentFragment newInstance(String id_brief_category, String id_brief_category_tile1, String id_brief_sub_category1) {
        StudyAbroadViewParentFragment fragment = new StudyAbroadViewParentFragment();
        Bundle args = new Bundle();
        args.putString("ENCC", id_brief_category);
        args.putString("id_brief_category_tile", id_brief_category_tile1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, in either direction, so any player held in the static
        // StudyAbroadChildFragment.videoPlayer is released whenever the pager hides or shows this
        // page.
        if (StudyAbroadChildFragment.videoPlayer != null)
            StudyAbroadChildFragment.videoPlayer.release();

        if (isVisibleToUser) {
            getView();
        }
        if (isVisibleToUser) {
            getView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object and its fields across activity re-creation such as rotation;
        // onCreateView still runs again and rebuilds the views and request.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_abroad_parent, container, false);

        con = new ConnectionDetector(getContext());

        // getArguments() is non-null only when the fragment was created through newInstance or
        // given a bundle some other way; otherwise this line throws.
        ENCc = getArguments().getString("ENCC");
        Id_brief_category_tile = getArguments().getString("id_brief_category_tile");

        session = new Session(getContext());
        hud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        spinKitView = view.findViewById(R.id.spin_kit);
        getUserVisibleHint();

        viewpager_text = view.findViewById(R.id.viewpager_text);
        ohhhimage = view.findViewById(R.id.ohhhimage);
        customViewPager = view.findViewById(R.id.customviewpager1);
        // Uses VerticalPageTransformer; false keeps the normal drawing order of pages.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());

        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Worked example with 5 briefs: selecting index 1 gives s = 2 and the toast "Brief
                // 2/5"; selecting index 4 gives s = 5, equal to Sizes, so the completion toast is
                // shown instead.
                maintain = position;
                int s = maintain + 1;

                briefListModelArrayList.get(position).getRESULTSTATUS();
                briefListModelArrayList.get(position).getIs_question_attached();

                // After every selection the pager is set to allow only SwipeDirection.left,
                // whatever page was chosen.
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);
                if (s == Sizes) {
                    toastswipe_viewpager = Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                    // Toast.getView() can return null for a text toast on newer Android versions,
                    // so the message is centred only when the view and its message TextView are
                    // present.
                    TextView v = toastswipe_viewpager.getView() == null ? null : toastswipe_viewpager.getView().findViewById(android.R.id.message);
                    if (v != null)
                        v.setGravity(Gravity.CENTER);

                    toastswipe_viewpager.show();
                } else {
                    toastswipe_viewpager = Toast.makeText(getContext(), "Brief " + s + "/" + Sizes, Toast.LENGTH_SHORT);
                    toastswipe_viewpager.show();
                }
                // The Runnable cancels the toast shown for this selection, 2000 ms later.
                final Toast shownToast = toastswipe_viewpager;
                // A Handler created with no arguments posts to the current thread's Looper, here
                // the main thread that delivers page callbacks.
                Handler ho = new Handler();
                Runnable r1 = new Runnable() {
                    @Override
                    public void run() {
                        shownToast.cancel();
                    }
                };
                ho.postDelayed(r1, 2000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no connection no request is sent and no adapter is set, so the pager stays empty
        // until the view is created again.
        if (con.isConnectingToInternet()) {
            getData();
        } else {
            con.Internetconnection();
        }
        return view;
    }

    private void getData() {
        FadingCircle circle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(circle);
        spinKitView.setVisibility(View.VISIBLE);

        // The query string is built by plain concatenation of the user id, organisation id from
        // the session and the category value from the arguments, appended to the base URL as they
        // are.
        getBriefListwithAcademy = Url.getStudyAbroadBriefListwithAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&ENC=" +  ENCc;

        Log.e("url", getBriefListwithAcademy);
        // Passing null as the request body makes Volley send a GET; both listeners are called on
        // the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(getBriefListwithAcademy, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JLog.d("StudyAViewParent ==> "+ response.toString());
                        try {
                            JSONArray jsonArr = response.getJSONArray("BriefList");
                            // If "BriefList" or "ValidationNumber" is missing, the JSONException
                            // is caught before showGrid runs, the spinner is hidden and the busy
                            // message is shown.
                            ValidationNumber = response.getInt("ValidationNumber");
                            // ValidationNumber is stored in the field first, so it is kept even if
                            // showGrid later fails.
                            showGrid(jsonArr, ValidationNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            spinKitView.setVisibility(View.GONE);
                            // A response that parses but lacks the expected keys is reported as a
                            // busy network rather than as an error toast.
                            con.network_busy();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A late failure after the user has left this screen is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        spinKitView.setVisibility(View.GONE);
                        // getString needs an attached fragment, which the isAdded check above
                        // ensures.
                        Toast.makeText(getContext(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });

        // Worked example with Volley's defaults of one retry and a backoff multiplier of 1: the
        // first attempt waits up to 20000 ms, and the retry waits up to 20000 + 20000 × 1 = 40000
        // ms.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // A NullPointerException or OutOfMemoryError while getting the queue or adding the request
        // is only logged; the spinner shown above stays visible.
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the response listener with the "BriefList" array. Any exception outside the
     * per-entry handlers is caught by the outer catch and only logged, so in that case no adapter
     * is set.
     */
    public void showGrid(JSONArray jsonArray, int ValidationNumber) {
        try {
            List<String> unreadcode = new ArrayList<>();
            List<String> readcode = new ArrayList<>();
            HashMap<Integer, String> map = new HashMap<Integer, String>();
            // Clearing first makes a repeated call replace the previous data instead of appending
            // to it; the static lists are cleared for every instance, not just this one.
            arrayList.clear(); arrayList_u.clear(); briefListModelArrayList.clear();

            spinKitView.setVisibility(View.GONE);
            // Sizes first holds the raw entry count for the empty check. After parsing it is set
            // to briefListModelArrayList.size(), so entries skipped by a JSONException are not
            // counted.
            Sizes = jsonArray.length();
            // With no entries the pager is hidden and the empty-state text and image are shown;
            // the adapter below is still created, with an empty list and Sizes 0.
            if (Sizes <= 0) {
                customViewPager.setVisibility(View.GONE);
                viewpager_text.setVisibility(View.VISIBLE);
                ohhhimage.setVisibility(View.VISIBLE);
                viewpager_text.setText(TEXTS);
            } else {
                // Each entry is parsed inside its own try, so a missing or wrongly typed key
                // throws a JSONException that drops only that entry while the others are still
                // parsed.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BriefListModel briefListModel = new BriefListModel();
                        briefListModel.setId_organization(jsonObject.getString("id_organization"));
                        briefListModel.setBrief_title(jsonObject.getString("brief_title"));
                        briefListModel.setBrief_code(jsonObject.getString("brief_code"));
                        briefListModel.setBrief_description(jsonObject.getString("brief_description"));
                        briefListModel.setDatetimestamp(jsonObject.getString("datetimestamp"));
                        briefListModel.setScheduled_type(jsonObject.getString("scheduled_type"));
                        briefListModel.setOverride_dnd(jsonObject.getString("override_dnd"));
                        briefListModel.setId_brief_master(jsonObject.getString("id_brief_master"));
                        briefListModel.setIs_question_attached(jsonObject.getString("is_question_attached"));
                        briefListModel.setRead_status(jsonObject.getString("read_status"));
                        briefListModel.setAction_status(jsonObject.getString("action_status"));
                        briefListModel.setId_brief_category(jsonObject.getString("id_brief_category"));
                        briefListModel.setId_brief_sub_category(jsonObject.getString("id_brief_sub_category"));
                        briefListModel.setId_user(jsonObject.getString("id_user"));
                        briefListModel.setQuestion_count(jsonObject.getInt("question_count"));
                        briefListModel.setRESULTSTATUS(jsonObject.getString("RESULTSTATUS"));
                        briefListModel.setRESULTSCORE(jsonObject.getString("RESULTSCORE"));
                        briefListModel.setBrief_subcategory(jsonObject.getString("brief_subcategory"));
                        briefListModel.setBrief_category(jsonObject.getString("brief_category"));
                        briefListModel.setSRNO(jsonObject.getString("SRNO"));
                        briefListModel.setBrief_template(jsonObject.getInt("brief_template"));

                        briefListModel.setBrief_attachment_flag(jsonObject.getInt("brief_attachment_flag"));
                        briefListModel.setBrief_attachement_url(jsonObject.getString("brief_attachement_url"));
                        briefListModel.setLiked(jsonObject.getInt("liked"));
                        briefListModel.setDisliked(jsonObject.getInt("disliked"));

                        // "briefResource" must be present as an array, even an empty one; if it is
                        // absent or any resource lacks a field, the whole brief is skipped.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("briefResource");
                        ArrayList<BriefResource> briefResources = new ArrayList<>();

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                            BriefResource briefResource = new BriefResource();

                            briefResource.setResouce_code(jsonObject1.getString("resource_order"));
                            briefResource.setBrief_destination(jsonObject1.getString("brief_destination"));
                            briefResource.setResource_number(jsonObject1.getString("resource_number"));
                            briefResource.setSrno(jsonObject1.getString("srno"));
                            briefResource.setResource_type(jsonObject1.getString("resource_type"));
                            briefResource.setResouce_data(jsonObject1.getString("resouce_data"));
                            briefResource.setResouce_code(jsonObject1.getString("resouce_code"));
                            briefResource.setMedia_type(jsonObject1.getString("media_type"));
                            briefResource.setResource_mime(jsonObject1.getString("resource_mime"));
                            briefResource.setFile_extension(jsonObject1.getString("file_extension"));
                            briefResource.setFile_type(jsonObject1.getString("file_type"));

                            briefResources.add(briefResource);
                        }

                        briefListModel.setBriefResources(briefResources);
                        // Everything in this try concerns cat_mapping: if it is missing or
                        // malformed the exception is caught here and the brief is still added,
                        // just without a CatMapping.
                        try {

                            if (jsonObject.getJSONObject("cat_mapping").equals("null")) {
                                Log.e("catttt", String.valueOf(jsonObject.getJSONObject("cat_mapping")));
                                CatMapping ca = new CatMapping();
                                ca.setId_mapping(((JSONObject) null).getString("id_mapping"));
                                ca.setId_brief(((JSONObject) null).getString("id_brief"));
                                ca.setId_category(((JSONObject) null).getString("id_category"));
                                ca.setId_org(((JSONObject) null).getString("id_org"));
                                ca.setStatus(((JSONObject) null).getString("status"));
                                ca.setType(((JSONObject) null).getString("type"));
                                ca.setURL(((JSONObject) null).getString("URL"));
                                ca.setHeading_title(((JSONObject) null).getString("Heading_title"));
                                ca.setCategoryImage(((JSONObject) null).getString("CategoryImage"));
                                ca.setCATEGORYNAME(((JSONObject) null).getString("CATEGORYNAME"));
                                ca.setUpdated_date_time(((JSONObject) null).getString("updated_date_time"));
                                briefListModel.setCat_mapping(ca);

                            } else {

                                // Copies every mapping field as a string; a single missing key
                                // leaves the model without a mapping, via the catch below.
                                JSONObject cat = jsonObject.getJSONObject("cat_mapping");
                                CatMapping ca = new CatMapping();
                                ca.setId_mapping(cat.getString("id_mapping"));
                                ca.setId_brief(cat.getString("id_brief"));
                                ca.setId_category(cat.getString("id_category"));
                                ca.setId_org(cat.getString("id_org"));
                                ca.setStatus(cat.getString("status"));
                                ca.setType(cat.getString("type"));
                                ca.setURL(cat.getString("URL"));
                                ca.setHeading_title(cat.getString("Heading_title"));
                                ca.setCategoryImage(cat.getString("CategoryImage"));
                                ca.setCATEGORYNAME(cat.getString("CATEGORYNAME"));
                                ca.setUpdated_date_time(cat.getString("updated_date_time"));
                                briefListModel.setCat_mapping(ca);
                            }

                        } catch (JSONException e) { e.printStackTrace(); }

                        try {
                            // Called once per parsed entry, in list order, before the read status
                            // is checked.
                            session.saveBriefCode(jsonObject.getString("brief_code"));
                            // getInt accepts a JSON number or a numeric string, so both 1 and "1"
                            // count as read; a value that is neither makes this try fail and skips
                            // adding the brief.
                            int i1 = jsonObject.getInt("read_status");
                            if (i1 == 1) {
                                Brief_code_Module brief_code_module = new Brief_code_Module();
                                brief_code_module.setBrief_code(jsonObject.getString("brief_code"));
                                arrayList.add(brief_code_module);
                                readcode.add(jsonObject.getString("brief_code"));
                            }
                            // A read_status other than 0 or 1 puts the code in neither static
                            // list, but the brief is still added below.
                            if (jsonObject.getInt("read_status") == 0) {
                                Brief_code_Module_U brief_code_module_u = new Brief_code_Module_U();
                                brief_code_module_u.setBrief_code(jsonObject.getString("brief_code"));
                                arrayList_u.add(brief_code_module_u);
                                unreadcode.add(jsonObject.getString("brief_code"));
                            }
                            briefListModelArrayList.add(briefListModel);
                        } catch (JSONException e) { e.printStackTrace(); }
                    } catch (JSONException e) { e.printStackTrace(); }
                }
                // Worked example: 6 entries with one missing "brief_title" give Sizes = 5, so the
                // last page toast fires at index 4.
                Sizes = briefListModelArrayList.size();
            }

            // A new adapter is created on each call, built with the child fragment manager so the
            // brief pages are nested inside this fragment; it receives the live list reference,
            // not a copy made here.
            childViewPagerAdapter = new StudyAbroadChildViewPagerAdapter(getChildFragmentManager(), briefListModelArrayList, Id_brief_category_tile, Sizes, ValidationNumber);
            Log.e(TAG, "setAdapterrrrrrrrr: ");
            customViewPager.setAdapter(childViewPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long toast with a fixed message in the centre of the screen; its colours change only
     * when the toast exposes a view.
     */
    public void showCustomAlert() {
        // Custom Toast Design
        Context context = getContext();
        CharSequence text = "Please Give Feedback...";
        int duration = Toast.LENGTH_LONG;

        // Create the Toast Object
        Toast toast = Toast.makeText(context, text, duration);
        View toastView = toast.getView();   // Getting Current Toast View
        if (toastView != null) {
            // Background color for Toast
            toastView.setBackgroundColor(Color.GREEN);

            // Get the current TextView and set the
            // new text color
            TextView txtView = (TextView)
                    toastView.findViewById(android.R.id.message);

            // A shadow radius of 0 removes the default text shadow before the colour is set.
            txtView.setShadowLayer(0, 0, 0, 0);
            txtView.setTextColor(Color.WHITE);   // Text Color white
        }
        // The centre gravity is applied whether or not the view styling ran above.
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Show the Toast on the screen
        toast.show();
    }

    /**
     * Depth-style transformer: pages to the left slide normally, pages to the right stay in place
     * while fading and shrinking. Worked example at position 0.5: alpha 0.5, translationX −0.5 ×
     * width cancelling the slide, and scale 0.75 + 0.25 × 0.5 = 0.875.
     */
    private class VerticalPageTransformer1 implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            // ViewPager passes position 0 for the centred page, −1 for one page to the left and 1
            // for one page to the right.
            int pageWidth = view.getWidth();

            if (position < -1) {
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) {
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) {
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else {
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Zoom-out transformer: pages near the centre shrink to no less than MIN_SCALE and fade to no
     * less than MIN_ALPHA. Worked example at position 0.1: scale max(0.85, 0.9) = 0.9 and alpha
     * 0.5 + (0.9 − 0.85) / 0.15 × 0.5 ≈ 0.667; from |position| 0.15 on, scale stays at 0.85 and
     * alpha at 0.5.
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

                // Half of the width and height lost by scaling; at scale 0.9 these are 0.05 ×
                // width and 0.05 × height.
                float horTrans = (pageWidth * (1 - scaleFactor)) / 2;
                float vertTrans = (pageHeight * (1 - scaleFactor)) / 2;

                // The shift sign follows the side: a page on the left moves right and a page on
                // the right moves left, pulling both towards the centre to close the gap left by
                // shrinking.
                if (position < 0) {
                    page.setTranslationX(horTrans - vertTrans / 2);

                } else {
                    page.setTranslationX(-horTrans + vertTrans / 2);

                }

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0f);
            }
        }
    }
    private void HideActionBar() {
    }
}
