/*
 * Loads the user's brief list for the academy held in GlobalData and pages through the briefs in a
 * FintechCustomViewPager, with a counter toast on each page change. onCreateView reads the
 * arguments, sets up the pager listener and, when a connection exists, calls getData. The Volley
 * response from getData goes to showGrid, which fills briefListModelArrayList, sorts brief codes
 * into the static read and unread lists and only then sets the adapter. The page listener reads
 * briefListModelArrayList and Sizes, so it relies on showGrid having filled them before any page
 * is selected.
 */
package mobi.alsanex.sul.fintech;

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
import java.util.List;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.SwipeDirection;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefResource;
import mobi.alsanex.sul.module.Brief_code_Module;
import mobi.alsanex.sul.module.Brief_code_Module_U;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.GlobalData;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FintechViewParentFragment extends Fragment {
    private static final String TAG = "ViewParentFragment";
    private static String RESOURCELIST_API;
    private MDToast mdToast;
    /**
     * Holds the parsed briefs in server order. Each showGrid call clears and refills it and passes
     * it to the adapter, so a list index is the pager position.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    ProgressDialog pDialog;
    Session session;
    String cat_url, cat_type, cat_category;
    public YouTubePlayer videoPlayer;
    TextView viewpager_text;
    ImageView ohhhimage;
    String TEXTS;
    /**
     * Number of entries in the last BriefList array, counting entries that failed to parse. It is
     * the denominator of the page counter and is handed to the adapter.
     */
    int Sizes;
    KProgressHUD hud;
    ConnectionDetector con;
    String ENCc;
    String Id_brief_category_tile;

    FintechCustomViewPager customViewPager;
    /**
     * Static, so every instance of this fragment shares them and other classes can reach them.
     * showGrid clears both before refilling: arrayList gets codes with read_status 1 and
     * arrayList_u gets codes with read_status 0.
     */
    public static ArrayList<Brief_code_Module> arrayList = new ArrayList<>();
    public static ArrayList<Brief_code_Module_U> arrayList_u = new ArrayList<>();

    SpinKitView spinKitView;
    /**
     * Integer taken from the response and passed unchanged to the adapter.
     */
    int ValidationNumber;
    FintechChildViewPagerAdapter childViewPagerAdapter;
    /**
     * Stores the three values under "ENCC", "Id_brief_category_tile" and "TEXT". onCreateView
     * reads them back by these keys and calls getArguments() with no null check, so the fragment
     * must be built through this method.
     */
    public static FintechViewParentFragment newInstance(String enc, String id_brief_category_tile, String text) {

        FintechViewParentFragment fragment = new FintechViewParentFragment();
        Bundle args = new Bundle();
        args.putString("ENCC", enc);
        args.putString("Id_brief_category_tile", id_brief_category_tile);
        args.putString("TEXT", text);
        fragment.setArguments(args);
        return fragment;

    }


    /**
     * Releases FintechChildFragment's static player on every change of the hint, whether the
     * fragment is becoming visible or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (FintechChildFragment.videoPlayer != null) {
            FintechChildFragment.videoPlayer.release();
        }

        if (isVisibleToUser) {

            View v = getView();
        }

        if (isVisibleToUser) {

            View v_findall = getView();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as the brief list and Sizes, across
        // configuration changes while the view is rebuilt.
        setRetainInstance(true);

    }

    /**
     * Last selected pager position, written in onPageSelected.
     */
    int maintain = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fintech_parent, container, false);
        con = new ConnectionDetector(getContext());
        ENCc = getArguments().getString("ENCC");
        Id_brief_category_tile = getArguments().getString("Id_brief_category_tile");
        TEXTS = getArguments().getString("TEXT");
        session = new Session(getContext());
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);

        // The activity's static arc menu is hidden only if this fragment is marked visible at the
        // moment its view is built.
        if (getUserVisibleHint()) {

            if (MainActivity.arcMenu.getVisibility() == View.VISIBLE) {
                MainActivity.arcMenu.setVisibility(View.GONE);
            }
        }

        viewpager_text = (TextView) view.findViewById(R.id.viewpager_text);
        ohhhimage = (ImageView) view.findViewById(R.id.ohhhimage);

        customViewPager = (FintechCustomViewPager) view.findViewById(R.id.customviewpager1);
        // False keeps the normal drawing order. VerticalPageTransformer sets each page's scale,
        // offset and alpha as it scrolls.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The position is 0-based and the counter is 1-based. With 5 briefs, selecting
                // position 4 gives briefNumber 5, which equals Sizes and shows the completion
                // toast instead of "Brief 5/5".
                maintain = position;
                final int briefNumber = maintain + 1;
                String resultStatus = briefListModelArrayList.get(position).getRESULTSTATUS();
                String questionAttached = briefListModelArrayList.get(position).getIs_question_attached();

                // Every selection limits swiping to SwipeDirection.left. FintechCustomViewPager
                // decides what that limit allows.
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);

                if (briefNumber == Sizes) {
                    toastswipe_viewpager = Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                    // The toast's view can be null, so centring is applied only when the message
                    // TextView can be found.
                    TextView tv = toastswipe_viewpager.getView() == null ? null : ((TextView) toastswipe_viewpager.getView().findViewById(android.R.id.message));
                    if (tv != null) {
                        tv.setGravity(Gravity.CENTER);

                    }
                    toastswipe_viewpager.show();

                } else {
                    toastswipe_viewpager = Toast.makeText(getContext(), "Brief " + briefNumber + "/" + Sizes, Toast.LENGTH_SHORT);

                    toastswipe_viewpager.show();
                }

                // Hide the page counter toast after two seconds
                final Toast shownToast = toastswipe_viewpager;
                // The Handler is bound to the looper of the calling thread, which is the UI thread
                // for page callbacks, so cancel runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This cancels the toast shown for this selection after two seconds.
                        shownToast.cancel();
                    }
                }, 2000);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Data is fetched only when a connection exists. Otherwise
        // ConnectionDetector.Internetconnection is called and nothing loads until the view is
        // created again.
        if (con.isConnectingToInternet()) {

            getData();

        } else {
            con.Internetconnection();
        }

        return view;
    }


    /**
     * Shows the spinner, builds a GET URL from session ids and GlobalData values, and queues a
     * JsonObjectRequest. A null request body makes Volley send a GET. The response goes to
     * showGrid and failures go to ConnectionDetector.network_busy.
     */
    private void getData() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);

        String urll = null;

        // ENC and id_academy come from GlobalData, not from the ENCC argument stored in ENCc.
        urll = Url.getBriefListwithAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&ENC=" + GlobalData.fintech_enc+ "&id_academy=" + GlobalData.fintech_id_academy;

        Log.e(TAG, "getBriefListwithAcademyyy: " + urll);
        JsonObjectRequest request = new JsonObjectRequest(urll, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    String DATA = "BriefList";


                    // The response must carry a "BriefList" array and an int "ValidationNumber".
                    // If either is missing, showGrid is skipped, the spinner is hidden and the
                    // busy message is shown.
                    JSONArray breakArray = response.getJSONArray(DATA);
                    ValidationNumber = response.getInt("ValidationNumber");
                    showGrid(breakArray, ValidationNumber);

                } catch (JSONException e) {
                    e.printStackTrace();
                    spinKitView.setVisibility(View.GONE);
                    con.network_busy();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout, only the busy message is shown.
                con.network_busy();
            }
        });
        try {

            // 20000 ms timeout, one retry and backoff 1.0. The first attempt times out after 20 s
            // and the retry gets 20000 + 20000 × 1.0 = 40000 ms, so up to about 60 s can pass
            // before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            NetworkController.getRequestQueue(getContext()).add(request);

        } catch (NullPointerException np) {
            np.printStackTrace();
        } catch (OutOfMemoryError o) {

            o.printStackTrace();
        }
    }


    /**
     * Resets the three lists, hides the spinner and records Sizes, then parses each entry inside
     * its own try. An entry that lacks a required field throws, is logged and is skipped, so the
     * list can be shorter than Sizes. For example, 5 entries with one missing "liked" give 4
     * pages. The last page then shows "Brief 4/5", and the completion toast never appears.
     */
    public void showGrid(JSONArray jsonArray, int validationNumber) {
        try {

            List<String> againfilterdata = new ArrayList<String>();
            List<String> againfilterdata_u = new ArrayList<String>();


            arrayList.clear();
            arrayList_u.clear();
            briefListModelArrayList.clear();
            spinKitView.setVisibility(View.GONE);

            Sizes = jsonArray.length();
            // With an empty array, the pager is hidden and the TEXT argument is shown with the
            // image. The loop then does nothing, and an adapter with an empty list is still set.
            if (Sizes == 0) {

                customViewPager.setVisibility(View.GONE);
                viewpager_text.setVisibility(View.VISIBLE);

                ohhhimage.setVisibility(View.VISIBLE);

                viewpager_text.setText(TEXTS);

            }


            for (int i = 0; i < jsonArray.length(); i++) {

                try {

                    JSONObject json = jsonArray.getJSONObject(i);
                    BriefListModel briefListModel = new BriefListModel();
                    briefListModel.setId_organization(json.getString("id_organization"));
                    briefListModel.setBrief_title(json.getString("brief_title"));
                    briefListModel.setBrief_code(json.getString("brief_code"));
                    briefListModel.setBrief_description(json.getString("brief_description"));
                    briefListModel.setDatetimestamp(json.getString("datetimestamp"));
                    briefListModel.setScheduled_type(json.getString("scheduled_type"));
                    briefListModel.setOverride_dnd(json.getString("override_dnd"));
                    briefListModel.setId_brief_master(json.getString("id_brief_master"));
                    briefListModel.setIs_question_attached(json.getString("is_question_attached"));
                    briefListModel.setRead_status(json.getString("read_status"));
                    briefListModel.setAction_status(json.getString("action_status"));
                    briefListModel.setId_brief_category(json.getString("id_brief_category"));
                    briefListModel.setId_brief_sub_category(json.getString("id_brief_sub_category"));
                    briefListModel.setId_user(json.getString("id_user"));
                    // getInt also accepts a numeric string. A non-numeric or missing value throws
                    // and drops the whole entry.
                    briefListModel.setQuestion_count(json.getInt("question_count"));
                    briefListModel.setRESULTSTATUS(json.getString("RESULTSTATUS"));
                    briefListModel.setRESULTSCORE(json.getString("RESULTSCORE"));
                    briefListModel.setBrief_subcategory(json.getString("brief_subcategory"));
                    briefListModel.setBrief_category(json.getString("brief_category"));
                    briefListModel.setSRNO(json.getString("SRNO"));
                    briefListModel.setBrief_template(json.getInt("brief_template"));
                    briefListModel.setBrief_attachment_flag(json.getInt("brief_attachment_flag"));
                    briefListModel.setBrief_attachement_url(json.getString("brief_attachement_url"));
                    briefListModel.setLiked(json.getInt("liked"));
                    briefListModel.setDisliked(json.getInt("disliked"));

                    // "briefResource" must be an array, even an empty one. If it is missing, the
                    // entry is dropped.
                    JSONArray jsonArray1 = json.getJSONArray("briefResource");

                    ArrayList<BriefResource> briefResources = new ArrayList<>();

                    for (int j = 0; j < jsonArray1.length(); j++) {

                        JSONObject jsonObject = jsonArray1.getJSONObject(j);
                        BriefResource briefResource = new BriefResource();
                        briefResource.setResouce_code(jsonObject.getString("resource_order"));
                        briefResource.setBrief_destination(jsonObject.getString("brief_destination"));
                        briefResource.setResource_number(jsonObject.getString("resource_number"));
                        briefResource.setSrno(jsonObject.getString("srno"));
                        briefResource.setResource_type(jsonObject.getString("resource_type"));
                        briefResource.setResouce_data(jsonObject.getString("resouce_data"));
                        briefResource.setResouce_code(jsonObject.getString("resouce_code"));
                        briefResource.setMedia_type(jsonObject.getString("media_type"));
                        briefResource.setResource_mime(jsonObject.getString("resource_mime"));
                        briefResource.setFile_extension(jsonObject.getString("file_extension"));
                        briefResource.setFile_type(jsonObject.getString("file_type"));
                        briefResources.add(briefResource);

                    }

                    briefListModel.setBriefResources(briefResources);
                    // A missing cat_mapping or a missing key inside it throws a JSONException. The
                    // inner catch handles it, so the brief is still kept, just without a mapping.
                    try {

                        if (json.getJSONObject("cat_mapping").equals("null")) {

                            Log.e("catttt", String.valueOf(json.getJSONObject("cat_mapping")));


                            JSONObject emptyMapping = null;
                            CatMapping catMapping = new CatMapping();

                            catMapping.setId_mapping(emptyMapping.getString("id_mapping"));
                            catMapping.setId_brief(emptyMapping.getString("id_brief"));
                            catMapping.setId_category(emptyMapping.getString("id_category"));
                            catMapping.setId_org(emptyMapping.getString("id_org"));
                            catMapping.setStatus(emptyMapping.getString("status"));
                            catMapping.setType(emptyMapping.getString("type"));
                            catMapping.setURL(emptyMapping.getString("URL"));
                            catMapping.setHeading_title(emptyMapping.getString("Heading_title"));
                            catMapping.setCategoryImage(emptyMapping.getString("CategoryImage"));
                            catMapping.setCATEGORYNAME(emptyMapping.getString("CATEGORYNAME"));
                            catMapping.setUpdated_date_time(emptyMapping.getString("updated_date_time"));

                            briefListModel.setCat_mapping(catMapping);
                        } else {
                            // Each of the eleven mapping fields is read as a string and copied
                            // into a new CatMapping for this brief.
                            JSONObject catMappingJson = json.getJSONObject("cat_mapping");
                            CatMapping catMapping = new CatMapping();

                            catMapping.setId_mapping(catMappingJson.getString("id_mapping"));
                            catMapping.setId_brief(catMappingJson.getString("id_brief"));
                            catMapping.setId_category(catMappingJson.getString("id_category"));
                            catMapping.setId_org(catMappingJson.getString("id_org"));
                            catMapping.setStatus(catMappingJson.getString("status"));
                            catMapping.setType(catMappingJson.getString("type"));
                            catMapping.setURL(catMappingJson.getString("URL"));
                            catMapping.setHeading_title(catMappingJson.getString("Heading_title"));
                            catMapping.setCategoryImage(catMappingJson.getString("CategoryImage"));
                            catMapping.setCATEGORYNAME(catMappingJson.getString("CATEGORYNAME"));
                            catMapping.setUpdated_date_time(catMappingJson.getString("updated_date_time"));

                            briefListModel.setCat_mapping(catMapping);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs for every entry that gets this far, before the read-status split and
                    // before the model is added.
                    session.saveBriefCode(json.getString("brief_code"));


                    // A read_status of 1 goes to the read list and 0 to the unread list. Any other
                    // value goes to neither, but the model is still added below.
                    if (json.getInt("read_status") == 1) {

                        Brief_code_Module spqobject = new Brief_code_Module();
                        spqobject.setBrief_code(json.getString("brief_code"));
                        arrayList.add(spqobject);


                        againfilterdata.add(json.getString("brief_code"));


                    }
                    if (json.getInt("read_status") == 0) {


                        Brief_code_Module_U spqobject = new Brief_code_Module_U();
                        spqobject.setBrief_code(json.getString("brief_code"));
                        arrayList_u.add(spqobject);


                        againfilterdata_u.add(json.getString("brief_code"));


                    }


                    // An entry is added only after all parsing above has succeeded. Once an entry
                    // is skipped, later list indices no longer match the JSON array indices.
                    briefListModelArrayList.add(briefListModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A new adapter is built on each call from the finished list, the category tile id,
            // Sizes and validationNumber. The pager gets it only after parsing is complete.
            childViewPagerAdapter = new FintechChildViewPagerAdapter(getChildFragmentManager(), briefListModelArrayList, Id_brief_category_tile, Sizes, validationNumber);
            Log.e(TAG, "setAdapterrrrrrrrr: ");
            customViewPager.setAdapter(childViewPagerAdapter);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds a long, centred toast. The green background and white, shadowless text are applied
     * only when the toast exposes a view, but the gravity is set in either case.
     */
    public void showCustomAlert() {//Create the Toast object
        Toast toast = Toast.makeText(getContext(), "Please Give Feedback...", Toast.LENGTH_LONG);
        View view = toast.getView();//Get the View object of current Toast
        if (view != null) {
            view.setBackgroundColor(Color.GREEN);

            TextView text = (TextView) view.findViewById(android.R.id.message);//Get reference to the TextView of the Toast
            text.setShadowLayer(0, 0, 0, 0); // for no shadow
            text.setTextColor(Color.WHITE);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);//Show toast on center of the Activity
        toast.show();//Finally show the toast
    }


    private void HideActionBar() {


    }

    /**
     * The most recent counter toast, replaced on each page selection.
     */
    Toast toastswipe_viewpager;


    /**
     * Leaves pages at or left of centre at full size. Pages to the right are pinned in place by
     * translationX = -pageWidth × position while they fade and shrink toward 0.75. For example, at
     * position 0.5 the alpha is 0.5 and the scale is 0.75 + 0.25 × 0.5 = 0.875.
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
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Scale is max(0.85, 1 − |position|), and alpha maps that scale from the range 0.85–1 onto
     * 0.5–1. At position 0.1 the scale is 0.9 and the alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.667.
     * From |position| 0.15 up to 1, the page stays at scale 0.85 and alpha 0.5.
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Each margin is half of the size lost to scaling. A 500 × 1000 page at scale 0.9
                // gives horzMargin 25 and vertMargin 50.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // The shift moves opposite to the page's side of centre. With the margins
                    // above, −25 + 50 / 2 gives a translationX of 0.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }


}
