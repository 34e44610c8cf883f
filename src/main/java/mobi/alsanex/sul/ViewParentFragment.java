/*
 * Loads the briefs for one category tile from a JSON endpoint with Volley, parses each entry into
 * a BriefListModel and shows them one per page in a CustomViewPager through ChildViewPagerAdapter.
 * The flow runs newInstance (arguments), onCreate (Retrofit service from the application),
 * onCreateView (reads arguments, wires the page listener, calls getData when online), then the
 * Volley response, showGrid and finally the adapter. Each page selection updates the shared page
 * counter and shows a progress toast. On every page but the last it also calls loadBannerJSON,
 * which may open a BriefDialogFragment when a banner targets that page number. Read and unread
 * code lists, the counter and the banner list are static, so all instances share them.
 */
package mobi.alsanex.sul;

import android.app.ProgressDialog;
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
import com.android.volley.Response;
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
import java.util.Map;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.dialog.BriefDialogFragment;
import mobi.alsanex.sul.module.BriefAdMasterBanner;
import mobi.alsanex.sul.module.BriefBanner;
import mobi.alsanex.sul.module.BriefBannerAd;
import mobi.alsanex.sul.module.BriefBannerResponse;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefResource;
import mobi.alsanex.sul.module.Brief_code_Module;
import mobi.alsanex.sul.module.Brief_code_Module_U;
import mobi.alsanex.sul.module.ThirdPartyList;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Hosts a pager of briefs for one category tile; the public static fields below are shared by
 * every instance and visible to other classes, so they hold whatever the instance that last parsed
 * or paged wrote.
 */
public class ViewParentFragment extends Fragment {
    /**
     * Brief codes whose read_status was 1 in the latest parsed list; showGrid clears and refills
     * it on every response.
     */
    public static ArrayList<Brief_code_Module> arrayList = new ArrayList<>();
    /**
     * Brief codes whose read_status was 0 in the latest parsed list, cleared and refilled together
     * with arrayList.
     */
    public static ArrayList<Brief_code_Module_U> arrayList_u = new ArrayList<>();
    public static ArrayList<BriefBanner> briefBanners = new ArrayList<>();
    public static ArrayList<BriefBannerAd> briefBannerAds = new ArrayList<>();
    /**
     * Full request URL of the latest brief-list call, rebuilt by getData before each request.
     */
    public static String getBriefListwithAcademy;
    /**
     * Replaced by the banner response body in loadBannerJSON, whose loop then reads banners from
     * it.
     */
    public static ArrayList<BriefAdMasterBanner> adMasterBanner = new ArrayList<>();
    private static String RESOURCELIST_API;
    /**
     * One-based number of the selected page, written in onPageSelected and compared with each
     * banner's brief number in loadBannerJSON.
     */
    public static int Countpage;
    private static final String TAG = "ViewParentFragment";
    public YouTubePlayer videoPlayer;
    public CustomViewPager customViewPager;
    TextView viewpager_text;
    ImageView ohhhimage;
    /**
     * Number of briefs that parsed successfully; it is the total in the "Brief n/total" toast and
     * marks the last page.
     */
    int Sizes;
    ChildViewPagerAdapter childViewPagerAdapter;
    ApiService restService;
    BriefBannerResponse briefBannerResponse;

    Session session;
    SpinKitView spinKitView;
    String ENCc, Id_brief_category_tile, TEXTS;
    KProgressHUD hud;
    ConnectionDetector con;
    Toast toastswipe_viewpager;
    /**
     * Parsed briefs in pager order; it is handed to the adapter, so page positions index into the
     * same list.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    private MDToast mdToast;
    ProgressDialog pDialog;
    /**
     * Zero-based position of the most recently selected page.
     */
    int maintain = 0;
    String cat_category;
    String cat_url;
    String cat_type;
    /**
     * Read from the brief-list response and passed unchanged to the adapter.
     */
    int ValidationNumber;

    /**
     * Packs the three strings into the fragment's arguments; onCreateView reads them back with
     * getArguments, which returns null for an instance built without this factory, so the first
     * getString there would then throw.
     */
    public static ViewParentFragment newInstance(String ENCC, String id_brief_category_tile, String TEXT) {
        ViewParentFragment viewParentFragment = new ViewParentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ENCC", ENCC);
        bundle.putString("Id_brief_category_tile", id_brief_category_tile);
        bundle.putString("TEXT", TEXT);
        viewParentFragment.setArguments(bundle);
        return viewParentFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        {
            // Release the child's YouTube player whenever visibility changes.
            if (ChildFragment.videoPlayer != null) {
                // videoPlayer is a static field of ChildFragment, so the player released here is
                // the single one shared by all child pages.
                ChildFragment.videoPlayer.release();
            }
        }

        if (isVisibleToUser && getView() != null) {
        }
        if (isVisibleToUser && getView() != null) {
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an AnalyticsApplication or this cast throws; its client
        // is the Retrofit service that loadBannerJSON calls, so onCreate must run before any page
        // selection requests banners.
        AnalyticsApplication app = (AnalyticsApplication) requireActivity().getApplication();
        restService = app.getClient();
        // Keeps this instance, and with it the parsed list and counters, when the activity is
        // recreated, instead of building a new fragment.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View viewParent = inflater.inflate(R.layout.fragment_parent, container, false);
        con = new ConnectionDetector(getContext());

        // ENCC and the tile id become query parameters in getData; TEXT is shown as the
        // empty-state message when the list has no entries.
        ENCc = getArguments().getString("ENCC");
        Id_brief_category_tile = getArguments().getString("Id_brief_category_tile");
        TEXTS = getArguments().getString("TEXT");
        session = new Session(getContext());

        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = (SpinKitView) viewParent.findViewById(R.id.spin_kit);
        /*
         * On viewpager, the arc menu is visible so for removing it.
         * */
        if (getUserVisibleHint() && MainActivity.arcMenu.getVisibility() == View.VISIBLE) {
            MainActivity.arcMenu.setVisibility(View.GONE);
        }

        getUserVisibleHint();

        viewpager_text = (TextView) viewParent.findViewById(R.id.viewpager_text);
        ohhhimage = (ImageView) viewParent.findViewById(R.id.ohhhimage);
        customViewPager = (CustomViewPager) viewParent.findViewById(R.id.customviewpager1);

        // Pages are scaled and faded by VerticalPageTransformer while scrolling; false keeps the
        // normal drawing order.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with Sizes 5: selecting position 4 gives Countpage 5, equal to Sizes, so
                // the completion toast shows and no banner is requested; position 1 gives
                // Countpage 2, the toast "Brief 2/5" and a banner request.
                maintain = position;
                Countpage = maintain + 1;
                String readStatus = briefListModelArrayList.get(position).getRESULTSTATUS();
                String questionPage = briefListModelArrayList.get(position).getIs_question_attached();
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);
                if (Countpage == Sizes) {
                    toastswipe_viewpager = android.widget.Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                    // The message view may be absent from the toast (a text toast has no view from
                    // Android 11 on), so centring is applied only when it is found.
                    TextView v = toastswipe_viewpager.getView() == null ? null : (TextView) toastswipe_viewpager.getView().findViewById(android.R.id.message);
                    if (v != null)
                        v.setGravity(Gravity.CENTER);
                    toastswipe_viewpager.show();
                } else {

                    toastswipe_viewpager = android.widget.Toast.makeText(getContext(), "Brief " + Countpage + "/" + Sizes, Toast.LENGTH_SHORT);
                    toastswipe_viewpager.show();

                    Log.e("Countpage", "" + Countpage);
                    // The banner lookup runs on every page but the last and compares the new
                    // Countpage with each banner's brief number.
                    loadBannerJSON();

                }

                // The toast shown for this page is captured when the runnable is posted, so each
                // runnable cancels only its own toast.
                final Toast shownToast = toastswipe_viewpager;
                // Handler() binds to the current thread's looper, the main thread here, so the
                // cancel runs on the UI thread 2 seconds later and ends the toast at that point at
                // most.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        shownToast.cancel();

                    }
                }, 2000);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Without a connection no request is made and the pager stays empty; ConnectionDetector
        // produces the notice.
        if (con.isConnectingToInternet()) {

            /*
             * Parent Api
             * */
            getData();

        } else {
            con.Internetconnection();

        }

        return viewParent;
    }

    /**
     * Shows the spinner, builds the GET URL from the session ids and arguments, and queues a
     * Volley request; the response listener hands BriefList to showGrid, which hides the spinner
     * and fills the pager.
     */
    private void getData() {

        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);


        // The values are appended as they are, without URL encoding, so they must not contain
        // characters that change the query string.
        getBriefListwithAcademy = Url.getBriefListwithAcademy +
                "UID=" + session.getUid() + "&OID=" + session.getOid()
                + "&ENC=" + ENCc + "&id_academy=" + Id_brief_category_tile;
        Log.e(TAG, "getBriefListwithAcademyyy: " + getBriefListwithAcademy);


        // A null request body makes this JsonObjectRequest a GET.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(getBriefListwithAcademy, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "childFragment: " + response);
                        try {
                            JSONArray briefList = response.getJSONArray("BriefList");
                            // If BriefList or ValidationNumber is missing, the exception skips
                            // showGrid, hides the spinner and shows a message.
                            ValidationNumber = response.getInt("ValidationNumber");

                            showGrid(briefList, ValidationNumber);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            spinKitView.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error only ConnectionDetector's busy notice is shown;
                // showGrid is not called, so the pager keeps its current content.
                con.network_busy();

            }
        });
        try {
            // Each attempt waits up to 20 seconds before Volley retries, using its default retry
            // count and backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The catch covers failures while building or queuing the request; errors of the
            // request itself reach the error listener instead.
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (Exception e) {
            Log.e(TAG, "childFragment: " + e.toString());
            e.printStackTrace();

        }

    }


    /**
     * Rebuilds the brief list from the JSON array, fills the static read and unread code lists,
     * records each code in the session and installs a new adapter on the pager.
     */
    public void showGrid(JSONArray json, int ValidationNumber) {
        try {
            ArrayList<String> briefReadList = new ArrayList<>();
            ArrayList<String> briefUnReadList = new ArrayList<>();
            HashMap<String, ThirdPartyList> hashMap = new HashMap<>();


            // Clearing first stops a repeated response from appending to the previous list;
            // because the two code lists are static, this also empties them for every other
            // instance.
            arrayList.clear();
            arrayList_u.clear();
            briefListModelArrayList.clear();

            BriefListModel briefListModel;

            spinKitView.setVisibility(View.GONE);

            // This first counts every array entry. After the loop it is reset to the number of
            // briefs actually parsed, which is the total shown in the "Brief n/total" toast and
            // passed to the adapter.
            Sizes = json.length();


            // For an empty array the pager is hidden and the tile's TEXT and image are shown
            // instead; an adapter is still set below with the empty list.
            if (Sizes == 0) {
                customViewPager.setVisibility(View.GONE);
                viewpager_text.setVisibility(View.VISIBLE);
                ohhhimage.setVisibility(View.VISIBLE);
                viewpager_text.setText(TEXTS);
            }


            // Each entry is parsed in its own try: a missing or mistyped required key throws
            // JSONException and the catch drops only that entry. Example: of 4 entries, one
            // lacking "liked" is skipped, leaving 3 briefs, so Sizes goes from 4 to 3.
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject c = json.getJSONObject(i);


                    briefListModel = new BriefListModel();
                    briefListModel.setId_organization(c.getString("id_organization"));
                    briefListModel.setBrief_title(c.getString("brief_title"));
                    briefListModel.setBrief_code(c.getString("brief_code"));
                    briefListModel.setBrief_description(c.getString("brief_description"));
                    briefListModel.setDatetimestamp(c.getString("datetimestamp"));
                    briefListModel.setScheduled_type(c.getString("scheduled_type"));
                    briefListModel.setOverride_dnd(c.getString("override_dnd"));
                    briefListModel.setId_brief_master(c.getString("id_brief_master"));
                    briefListModel.setIs_question_attached(c.getString("is_question_attached"));
                    briefListModel.setRead_status(c.getString("read_status"));
                    briefListModel.setAction_status(c.getString("action_status"));
                    briefListModel.setId_brief_category(c.getString("id_brief_category"));
                    briefListModel.setId_brief_sub_category(c.getString("id_brief_sub_category"));
                    briefListModel.setId_user(c.getString("id_user"));
                    // getInt accepts a JSON number or a numeric string; any other value throws and
                    // drops the entry.
                    briefListModel.setQuestion_count(c.getInt("question_count"));
                    briefListModel.setRESULTSTATUS(c.getString("RESULTSTATUS"));
                    briefListModel.setRESULTSCORE(c.getString("RESULTSCORE"));
                    briefListModel.setBrief_subcategory(c.getString("brief_subcategory"));
                    briefListModel.setBrief_category(c.getString("brief_category"));
                    briefListModel.setSRNO(c.getString("SRNO"));
                    briefListModel.setBrief_template(c.getInt("brief_template"));
                    briefListModel.setBrief_attachment_flag(c.getInt("brief_attachment_flag"));
                    briefListModel.setBrief_attachement_url(c.getString("brief_attachement_url"));

                    briefListModel.setLiked(c.getInt("liked"));
                    briefListModel.setDisliked(c.getInt("disliked"));


                    // "briefResource" must be an array, even if empty, and each element needs all
                    // eleven keys read below, otherwise the whole brief is dropped by the entry's
                    // catch.
                    JSONArray briefResourceArray = c.getJSONArray("briefResource");
                    ArrayList<BriefResource> briefResources = new ArrayList<>();
                    for (int j = 0; j < briefResourceArray.length(); j++) {

                        JSONObject resourceJson = briefResourceArray.getJSONObject(j);
                        BriefResource briefResource = new BriefResource();
                        briefResource.setResouce_code(resourceJson.getString("resource_order"));
                        briefResource.setBrief_destination(resourceJson.getString("brief_destination"));
                        briefResource.setResource_number(resourceJson.getString("resource_number"));
                        briefResource.setSrno(resourceJson.getString("srno"));
                        briefResource.setResource_type(resourceJson.getString("resource_type"));
                        briefResource.setResouce_data(resourceJson.getString("resouce_data"));
                        briefResource.setResouce_code(resourceJson.getString("resouce_code"));
                        briefResource.setMedia_type(resourceJson.getString("media_type"));
                        briefResource.setResource_mime(resourceJson.getString("resource_mime"));
                        briefResource.setFile_extension(resourceJson.getString("file_extension"));
                        briefResource.setFile_type(resourceJson.getString("file_type"));

                        briefResources.add(briefResource);
                    }
                    briefListModel.setBriefResources(briefResources);


                    // The category mapping is parsed in its own try, so a missing, null or
                    // malformed "cat_mapping" is caught here and the brief is still kept, only
                    // without a mapping or with a partial one.
                    try {

                        if (c.getJSONObject("cat_mapping").equals("null")) {

                            Log.e("catttt", "" + c.getJSONObject("cat_mapping"));
                            CatMapping catMapping = new CatMapping();
                            catMapping.setId_mapping(c.getJSONObject("cat_mapping").getString("id_mapping"));
                            catMapping.setId_brief(c.getJSONObject("cat_mapping").getString("id_brief"));
                            catMapping.setId_category(c.getJSONObject("cat_mapping").getString("id_category"));
                            catMapping.setId_org(c.getJSONObject("cat_mapping").getString("id_org"));
                            catMapping.setStatus(c.getJSONObject("cat_mapping").getString("status"));
                            catMapping.setType(c.getJSONObject("cat_mapping").getString("type"));
                            catMapping.setURL(c.getJSONObject("cat_mapping").getString("URL"));
                            catMapping.setHeading_title(c.getJSONObject("cat_mapping").getString("Heading_title"));
                            catMapping.setCategoryImage(c.getJSONObject("cat_mapping").getString("CategoryImage"));
                            catMapping.setCATEGORYNAME(c.getJSONObject("cat_mapping").getString("CATEGORYNAME"));
                            catMapping.setUpdated_date_time(c.getJSONObject("cat_mapping").getString("updated_date_time"));
                            briefListModel.setCat_mapping(catMapping);


                        } else {

                            JSONObject cat_mapping = c.getJSONObject("cat_mapping");
                            CatMapping catMapping = new CatMapping();
                            catMapping.setId_mapping(cat_mapping.getString("id_mapping"));
                            catMapping.setId_brief(cat_mapping.getString("id_brief"));
                            catMapping.setId_category(cat_mapping.getString("id_category"));
                            catMapping.setId_org(cat_mapping.getString("id_org"));
                            catMapping.setStatus(cat_mapping.getString("status"));
                            catMapping.setType(cat_mapping.getString("type"));
                            catMapping.setURL(cat_mapping.getString("URL"));
                            catMapping.setHeading_title(cat_mapping.getString("Heading_title"));
                            catMapping.setCategoryImage(cat_mapping.getString("CategoryImage"));
                            catMapping.setCATEGORYNAME(cat_mapping.getString("CATEGORYNAME"));
                            catMapping.setUpdated_date_time(cat_mapping.getString("updated_date_time"));
                            briefListModel.setCat_mapping(catMapping);


                            // If "third_party_app" is missing, the mapping has already been
                            // attached to the brief above but keeps no third-party list.
                            JSONArray thirdPartyArray = cat_mapping.getJSONArray("third_party_app");

                            ArrayList<ThirdPartyList> thirdPartyLists = new ArrayList<>();
                            for (int j = 0; j < thirdPartyArray.length(); j++) {

                                Log.e("thirdPartyArray", String.valueOf(thirdPartyArray.length()));

                                JSONObject thirdParty = thirdPartyArray.getJSONObject(j);
                                ThirdPartyList thirdPartyList = new ThirdPartyList();
                                thirdPartyList.setId_third_party(thirdParty.getString("id_third_party"));
                                thirdPartyList.setId_mapping(thirdParty.getString("id_mapping"));
                                thirdPartyList.setThird_party_type(thirdParty.getString("third_party_type"));
                                thirdPartyList.setTitle(thirdParty.getString("title"));
                                thirdPartyList.setDescription(thirdParty.getString("description"));
                                thirdPartyList.setLogo(thirdParty.getString("logo"));
                                thirdPartyList.setStatus(thirdParty.getString("status"));
                                thirdPartyList.setUpdated_date_time(thirdParty.getString("updated_date_time"));
                                thirdPartyLists.add(thirdPartyList);
                            }
                            catMapping.setThirdPartyLists(thirdPartyLists);

                            briefListModel.setCat_mapping(catMapping);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Every entry that gets this far passes its code to Session.saveBriefCode, in
                    // list order.
                    session.saveBriefCode(c.getString("brief_code"));

                    // Two separate checks: read_status 1 goes into the read lists, 0 into the
                    // unread lists, and any other value into neither, though the brief is still
                    // shown.
                    if (c.getInt("read_status") == 1) {
                        Brief_code_Module brief_code_module = new Brief_code_Module();
                        brief_code_module.setBrief_code(c.getString("brief_code"));
                        arrayList.add(brief_code_module);
                        briefReadList.add(c.getString("brief_code"));
                    }
                    if (c.getInt("read_status") == 0) {
                        Brief_code_Module_U brief_code_module_u = new Brief_code_Module_U();
                        brief_code_module_u.setBrief_code(c.getString("brief_code"));
                        arrayList_u.add(brief_code_module_u);
                        briefUnReadList.add(c.getString("brief_code"));
                    }



                    briefListModelArrayList.add(briefListModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Resetting to the parsed count keeps the toast total and the last-page test in
            // onPageSelected aligned with the list the adapter receives when entries were dropped.
            Sizes = briefListModelArrayList.size();

            // The adapter receives the parsed list together with its count and
            // ValidationNumber from the response.
            childViewPagerAdapter = new ChildViewPagerAdapter(getChildFragmentManager(), briefListModelArrayList, Id_brief_category_tile, Sizes, ValidationNumber);
            Log.e("ViewParentFragment", "setAdapterrrrrrrrr: ");
            customViewPager.setAdapter(childViewPagerAdapter);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows a long, centred feedback toast; the background and text colours apply only when the
     * toast has a view, which Android may not supply for text toasts, while the gravity is set
     * either way.
     */
    public void showCustomAlert() {
        Toast toast = Toast.makeText(getContext(), "Please Give Feedback...", Toast.LENGTH_LONG);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(Color.GREEN);

            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Requests banners for the academy and category tile ids stored in Session asynchronously
     * through Retrofit, whose callbacks run on the main thread on Android. When a banner's first
     * ad targets the current Countpage, it opens a non-cancelable BriefDialogFragment with that
     * banner's first image and link.
     */
    private void loadBannerJSON() {


        UtilService utilService;
        utilService = new UtilService();

        // When offline, only the toast is shown and no request is made.
        if (utilService.isNetworkAvailable(getContext())) {

            try {

                Map<String, String> params = new HashMap<>();
                params.put("id_academy", session.getId_Academic_Tile());
                params.put("id_cat_tile", session.getId_BriefCategoryTile());

                final Call<BriefBannerResponse> myCall = restService.getBriefBanner(params);

                myCall.enqueue(new retrofit2.Callback<BriefBannerResponse>() {
                    @Override
                    public void onResponse(Call<BriefBannerResponse> call, retrofit2.Response<BriefBannerResponse> response) {

                        // The body is stored even when null; the static adMasterBanner is replaced
                        // only when a body is present.
                        briefBannerResponse = response.body();
                        if (response.body() != null) {
                            adMasterBanner = response.body().getAd_master_banner();
                        }

                        if (response.isSuccessful()) {
                            // The status is compared case-insensitively; a non-2xx response skips
                            // both branches without any message.
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("SUCCESS")) {

                                if (adMasterBanner == null) {
                                    adMasterBanner = new ArrayList<>();
                                }
                                System.out.println("status>>" + response.body().getStatus());
                                for (int i = 0; i < adMasterBanner.size(); i++) {

                                    adMasterBanner = response.body().getAd_master_banner();
                                    briefBannerAds = adMasterBanner.get(i).getBanner_ad();


                                    // Example: with Countpage 3 and a master banner whose first
                                    // banner ad has brief number 3, the dialog opens with that
                                    // banner's first image path and URL. Every master banner is
                                    // checked, so several matches open several dialogs under the
                                    // same tag.
                                    if (Countpage == adMasterBanner.get(i).getBanner_ad().get(0).getBrief_number()) {
                                        BriefDialogFragment info = new BriefDialogFragment();
                                        Bundle pack = new Bundle();
                                        pack.putString("path", adMasterBanner.get(i).getBannerbody().get(0).getBanner_image());
                                        pack.putString("image_url", adMasterBanner.get(i).getBannerbody().get(0).getBanner_url());
                                        Log.e("Image", adMasterBanner.get(i).getBannerbody().get(0).getBanner_url());
                                        info.setArguments(pack);
                                        // Back presses and outside touches do not dismiss the
                                        // dialog; closing it is left to the dialog itself.
                                        info.setCancelable(false);
                                        // Showing the dialog after the activity has saved its
                                        // state would throw IllegalStateException from the
                                        // fragment transaction, so the banner is skipped then, and
                                        // also when the fragment is detached.
                                        if (getActivity() != null && !getActivity().getSupportFragmentManager().isStateSaved()) {
                                            info.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
                                        }
                                    }

                                }

                            } else if (briefBannerResponse != null) {
                                System.out.println("statusss" + briefBannerResponse.getStatus());
                                Toast.makeText(getContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BriefBannerResponse> call, Throwable t) {
                        // Reached for network failures and for responses that could not be
                        // converted to BriefBannerResponse.
                        Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });


            } catch (Exception e) {
                // Catches only exceptions thrown synchronously while building or enqueuing the
                // call.
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void HideActionBar() {
    }

    /**
     * In (0,1] the page stays in place while it fades and shrinks toward MIN_SCALE; pages beyond
     * one page width on either side are made invisible.
     */
    private class VerticalPageTransformer1 implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // The full-size values are set again because the same page views are transformed
                // repeatedly as they move between ranges.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5 the factor is 0.75 + 0.25 × 0.5 = 0.875, the alpha is 0.5 and
                // the translation cancels half a page width of slide.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);


            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);

            }
        }
    }


    /**
     * Within one page of the centre, pages shrink to no less than MIN_SCALE and fade to no less
     * than MIN_ALPHA; beyond that they are made invisible.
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
                // Example for a 1000×2000 page at position -0.1: the scale is 0.9, vertMargin 100,
                // horzMargin 50, and the translationX is 50 - 100/2 = 0. From |position| 0.15 on,
                // the scale stays clamped at 0.85.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                // The alpha then maps a scale of 0.85 to 1 onto 0.5 to 1: a scale of 0.9 gives 0.5
                // + 0.05/0.15 × 0.5 ≈ 0.67, and 0.85 gives 0.5.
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


}
