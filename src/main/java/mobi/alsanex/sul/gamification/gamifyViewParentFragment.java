/*
 * Fetches the gamified brief list for the academy held in GlobalData and shows each brief as a
 * page of a custom ViewPager with a shrink-and-fade transition. onCreateView reads the arguments
 * and wires the page listener, and when a connection is present it calls getData, whose Volley
 * response is handed to showGrid. showGrid clears and refills the instance brief list and the two
 * static read/unread code lists. It then sets Sizes to the number of parsed briefs and builds a
 * gamifyChildViewPagerAdapter from that list. onPageSelected indexes the same list and reads Sizes
 * to show a position toast, so the list order and the adapter's pages must match.
 */
package mobi.alsanex.sul.gamification;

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

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.SwipeDirection;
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

/**
 * Hosts the brief pager; create it through newInstance so that onCreateView finds its arguments.
 */
public class gamifyViewParentFragment extends Fragment {
    ImageView ohhhimage;

    TextView viewpager_text;
    gamifyCustomViewPager customViewPager;

    /**
     * Parsed briefs in pager order, cleared and refilled by showGrid; the adapter receives this
     * same list reference and onPageSelected indexes it by the selected position.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<BriefListModel>();
    gamifyChildViewPagerAdapter childViewPagerAdapter;


    public YouTubePlayer videoPlayer;
    /**
     * Bundle key under which newInstance stores the first argument and onCreateView reads it back
     * into ENCc.
     */
    private static final String ARG_PARAM1 = "ENCC";

    String ENCc;
    ConnectionDetector con;

    /**
     * Static, so shared by every instance and readable by other classes; showGrid clears it and
     * then adds the code of each brief whose read_status is 1.
     */
    public static ArrayList<Brief_code_Module> arrayList = new ArrayList();

    /**
     * Unread counterpart of arrayList, filled the same way for read_status 0; a brief with any
     * other status lands in neither list.
     */
    public static ArrayList<Brief_code_Module_U> arrayList_u = new ArrayList();


    String Id_brief_category_tile;

    String TEXTS;


    ProgressDialog pDialog;

    Session session;

    /**
     * Brief count used for the position toast and passed to the adapter; written only by showGrid.
     */
    int Sizes;


    SpinKitView spinKitView;

    KProgressHUD hud;

    /**
     * Held in a field so the delayed runnable in onPageSelected can cancel the toast shown last.
     */
    Toast toastswipe_viewpager;

    String cat_url, cat_category, cat_type;
    private MDToast mdToast;

    /**
     * Last selected page position, written by onPageSelected.
     */
    int maintain = 0;
    private static final String TAG = "ViewParentFragment";

    private static String RESOURCELIST_API;
    public gamifyViewParentFragment() {

    }


    /**
     * Stores the three arguments under the keys ENCC, Id_brief_category_tile and TEXT, which
     * onCreateView reads back; TEXT is the message shown when the brief list is empty.
     */
    public static gamifyViewParentFragment newInstance(String codes, String Id_brief_category_tile, String text) {
        gamifyViewParentFragment fragment = new gamifyViewParentFragment();
        Bundle arg = new Bundle();
        arg.putString(ARG_PARAM1, codes);
        arg.putString("Id_brief_category_tile", Id_brief_category_tile);
        arg.putString("TEXT", text);

        fragment.setArguments(arg);
        return fragment;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (gamifyChildFragment.videoPlayer != null) {
            gamifyChildFragment.videoPlayer.release();
        }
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
        // Retains this instance across configuration changes, so fields such as the parsed list
        // survive, while onCreateView still runs again and issues a fresh request.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_gamify_parent, container, false);

        con = new ConnectionDetector(getContext());

        // getArguments() is null unless the fragment came from newInstance, so creating it with
        // the default constructor alone would fail here.
        ENCc = getArguments().getString(ARG_PARAM1);
        Id_brief_category_tile = getArguments().getString("Id_brief_category_tile");
        TEXTS = getArguments().getString("TEXT");

        session = new Session(getContext());
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);
        getUserVisibleHint();
        viewpager_text = (TextView) view.findViewById(R.id.viewpager_text);
        ohhhimage = (ImageView) view.findViewById(R.id.ohhhimage);
        customViewPager = (gamifyCustomViewPager) view.findViewById(R.id.customviewpager1);
        // false keeps the normal drawing order; the transformer shrinks and fades pages as they
        // leave the centre.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions are zero-based, so Sizespager is the 1-based brief number: with 5
                // briefs, position 1 shows "Brief 2/5", and position 4 gives 5, which equals Sizes
                // and shows the completion message instead.
                maintain = position;
                int Sizespager = maintain + 1;

                String Status = briefListModelArrayList.get(position).getRESULTSTATUS();

                String Is_question_attached = briefListModelArrayList.get(position).getIs_question_attached();

                // Re-applied on each selection; what SwipeDirection.left permits is decided by the
                // custom pager.
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);

                if (Sizespager == Sizes) {
                    toastswipe_viewpager =
                            Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                    // Toast.getView() can return null, so the centring is applied only when the
                    // default message view exists.
                    final TextView messageView = toastswipe_viewpager.getView() == null ? null : (TextView)toastswipe_viewpager.getView().findViewById(android.R.id.message);
                    if (messageView != null) {
                        messageView.setGravity(Gravity.CENTER);
                    }
                    toastswipe_viewpager.show();

                } else {
                    toastswipe_viewpager =
                            Toast.makeText(getContext(), "Brief " + Sizespager + "/" + (Sizes), Toast.LENGTH_SHORT);
                    toastswipe_viewpager.show();
                }

                // Handler() binds to the calling thread's looper, here the main thread. After 2000
                // ms the runnable cancels whatever toast the field holds at that moment, which is
                // a later one if another page was selected meanwhile.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastswipe_viewpager.cancel();
                    }
                }, 2000);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Without a connection no request is sent, so the pager gets no adapter until the view is
        // created again.
        if (con.isConnectingToInternet()) {

            getData();

        } else {
            con.Internetconnection();
        }


        return view;
    }


    /**
     * Shows the spinner and requests the brief list for the session user and the academy set in
     * GlobalData; a parsed response goes to showGrid.
     */
    private void getData() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        // The query parameters are appended straight after Url.getBriefListwithAcademy, with no
        // separator added here.
        StringBuilder url = new StringBuilder().append(Url.getBriefListwithAcademy);
        url.append("UID=").append(session.getUid());
        url.append("&OID=").append(session.getOid());
        url.append("&ENC=").append(GlobalData.gamify_enc);
        url.append("&id_academy=").append(GlobalData.gamify_id_academy);
        Log.e(TAG, "getBriefListwithAcademyyy: " + url);
        // A null body makes Volley send a GET; Volley delivers both listeners on the main thread,
        // so they can update views directly.
        JsonObjectRequest briefListRequest = new JsonObjectRequest(url.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray briefList = response.getJSONArray("BriefList");
                    ValidationNumber = response.getInt("ValidationNumber");
                    // showGrid runs only when both "BriefList" and "ValidationNumber" parse.
                    // Otherwise the spinner is hidden and the busy message is shown.
                    showGrid(briefList, ValidationNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                    spinKitView.setVisibility(View.GONE);
                    con.network_busy();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error only shows the busy message.
                con.network_busy();

            }

        });

        try {
            // 20000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            briefListRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // getContext() is null once the fragment is detached. The NullPointerException catch
            // then returns without queueing anything.
            NetworkController.getRequestQueue(getContext()).add(briefListRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }

    }


    /**
     * Value from the response's ValidationNumber key; showGrid takes it as a parameter of the same
     * name and passes it on to the adapter.
     */
    int ValidationNumber;

    /**
     * Rebuilds all list state from a fresh BriefList array and attaches a new adapter; any
     * exception that escapes the inner catches stops before setAdapter and is only logged.
     */
    public void showGrid(JSONArray briefListArray, int ValidationNumber) {

        try {
            List<String> list_Brief_Code = new ArrayList<>();

            List<String> list_Brief_Code_For_Unread = new ArrayList<>();

            Map<String, String> params = new HashMap<>();


            // Clearing first makes each call a full replacement; the static lists are cleared too,
            // so other readers see them empty until parsing refills them.
            arrayList.clear();
            arrayList_u.clear();
            briefListModelArrayList.clear();
            spinKitView.setVisibility(View.GONE);
            String nvmunread;
            // Sizes first holds the JSON entry count for the empty check. After parsing it is
            // set to briefListModelArrayList.size(), so entries skipped below are not counted.
            // onPageSelected and the adapter both receive this parsed count.
            Sizes = briefListArray.length();

            // An empty array hides the pager and shows the TEXT argument with the image; an
            // adapter is still built below, with the empty list.
            if (Sizes == 0) {
                customViewPager.setVisibility(View.GONE);
                viewpager_text.setVisibility(View.VISIBLE);
                ohhhimage.setVisibility(View.VISIBLE);

                viewpager_text.setText(TEXTS);

            } else {

                // Each entry needs every key read below. A missing key or a wrong type throws
                // JSONException, and the inner catch drops that entry from the point of failure
                // onward, so it never reaches briefListModelArrayList.
                for (int i = 0; i < briefListArray.length(); i++) {

                    try {

                        JSONObject jsonObject = briefListArray.getJSONObject(i);

                        final BriefListModel briefListModel = new BriefListModel();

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
                        // question_count, brief_template, brief_attachment_flag, liked and
                        // disliked are read with getInt, which also accepts numeric strings; any
                        // other value throws and the entry is skipped.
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


                        // briefResource must be present as an array, which may be empty; each
                        // element needs all eleven keys read below, or the whole brief is skipped.
                        JSONArray briefResourceArray = jsonObject.getJSONArray("briefResource");
                        List<BriefResource> briefResources = new ArrayList<BriefResource>();

                        for (int j = 0; j < briefResourceArray.length(); j++) {

                            JSONObject childResouce = briefResourceArray.getJSONObject(j);
                            BriefResource briefResource = new BriefResource();
                            briefResource.setResouce_code(childResouce.getString("resource_order"));
                            briefResource.setBrief_destination(childResouce.getString("brief_destination"));
                            briefResource.setResource_number(childResouce.getString("resource_number"));
                            briefResource.setSrno(childResouce.getString("srno"));
                            briefResource.setResource_type(childResouce.getString("resource_type"));
                            briefResource.setResouce_data(childResouce.getString("resouce_data"));
                            briefResource.setResouce_code(childResouce.getString("resouce_code"));
                            briefResource.setMedia_type(childResouce.getString("media_type"));
                            briefResource.setResource_mime(childResouce.getString("resource_mime"));
                            briefResource.setFile_extension(childResouce.getString("file_extension"));
                            briefResource.setFile_type(childResouce.getString("file_type"));
                            briefResources.add(briefResource);
                        }
                        briefListModel.setBriefResources(briefResources);


                        // This inner try confines cat_mapping failures: if the key is missing or
                        // is not a JSON object, getJSONObject throws, the catch logs it, and the
                        // brief is still added without a CatMapping.
                        try {

                            if (jsonObject.getJSONObject("cat_mapping").equals("null")) {
                                JSONObject cat_mappingnull = null;
                                Log.e("catttt", String.valueOf(jsonObject.getJSONObject("cat_mapping")));
                                CatMapping catMapping = new CatMapping();
                                catMapping.setId_mapping(cat_mappingnull.getString("id_mapping"));
                                catMapping.setId_brief(cat_mappingnull.getString("id_brief"));
                                catMapping.setId_category(cat_mappingnull.getString("id_category"));
                                catMapping.setId_org(cat_mappingnull.getString("id_org"));
                                catMapping.setStatus(cat_mappingnull.getString("status"));
                                catMapping.setType(cat_mappingnull.getString("type"));
                                catMapping.setURL(cat_mappingnull.getString("URL"));
                                catMapping.setHeading_title(cat_mappingnull.getString("Heading_title"));
                                catMapping.setCategoryImage(cat_mappingnull.getString("CategoryImage"));
                                catMapping.setCATEGORYNAME(cat_mappingnull.getString("CATEGORYNAME"));
                                catMapping.setUpdated_date_time(cat_mappingnull.getString("updated_date_time"));

                                briefListModel.setCat_mapping(catMapping);
                            } else {

                                // Every key listed must exist in cat_mapping; a missing one ends
                                // the mapping at that point and leaves the brief without a
                                // CatMapping.
                                JSONObject cat_mapping = jsonObject.getJSONObject("cat_mapping");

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
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                        // The code is saved to the session for each entry that got this far,
                        // before its read status is checked.
                        session.saveBriefCode(jsonObject.getString("brief_code"));

                        //adding code inside list array
                        if (jsonObject.getInt("read_status") == 1) {
                            // read_status 1 marks a read brief, whose code goes into the static
                            // arrayList.
                            Brief_code_Module brief_code_module = new Brief_code_Module();
                            brief_code_module.setBrief_code(jsonObject.getString("brief_code"));
                            arrayList.add(brief_code_module);

                            list_Brief_Code.add(jsonObject.getString("brief_code"));
                        }

                        if (jsonObject.getInt("read_status") == 0) {
                            // read_status 0 marks an unread brief, whose code goes into the static
                            // arrayList_u.
                            Brief_code_Module_U brief_code_module = new Brief_code_Module_U();
                            brief_code_module.setBrief_code(jsonObject.getString("brief_code"));
                            arrayList_u.add(brief_code_module);
                            nvmunread = jsonObject.getString("brief_code");
                            list_Brief_Code_For_Unread.add(nvmunread);


                        }


                        // Added last, so a brief appears in the pager only if every required field
                        // above parsed.
                        briefListModelArrayList.add(briefListModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Sizes = briefListModelArrayList.size();

            }

            // The adapter receives the same list reference, the category tile id, the parsed count
            // and the validation number; a new adapter is created on every showGrid call.
            childViewPagerAdapter = new gamifyChildViewPagerAdapter(getChildFragmentManager(), briefListModelArrayList, Id_brief_category_tile, Sizes, ValidationNumber);


            Log.e(TAG, "setAdapterrrrrrrrr: ");
            customViewPager.setAdapter(childViewPagerAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void showCustomAlert(){

        // Shows a centred long toast, with white text on a green background where the toast exposes its view.
        Toast toast = Toast.makeText(getContext(), "Please Give Feedback...", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        if (toastView != null) {
            toastView.setBackgroundColor(Color.GREEN); // Background inside toast

            TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
            toastMessage.setShadowLayer(0, 0, 0, 0);
            toastMessage.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER, 0, 0); //Change toast position in the screen
        toast.show();
    }

    private void HideActionBar() {
    }

    /**
     * Shrinks and fades pages as they move off centre; position is 0 for the centred page and ±1
     * for a page one step away. Example: at position 0.1 on a 500×1000 page, scaleFactor is 0.9,
     * horzMargin 25 and vertMargin 50, so translationX is −25+25 = 0 and alpha is
     * 0.5+(0.05/0.15)×0.5 ≈ 0.67.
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
                // From |position| 0.15 onward, scaleFactor stays at MIN_SCALE 0.85 and alpha at
                // MIN_ALPHA 0.5.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pages on the left shift by horzMargin − vertMargin/2 and pages on the right by
                // its negative; for a 500×1000 page both terms are 25 and the shift is 0.
                if (position < 0) {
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


    /**
     * Depth-style transformer: pages at or left of centre are drawn at full size, while pages to
     * the right fade, shrink toward MIN_SCALE and are held in place by offsetting the slide.
     * Example: at position 0.5, alpha is 0.5, translationX is −0.5×width and scale is
     * 0.75+0.25×0.5 = 0.875.
     */
    private class VerticalPageTransformer1 implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {

            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets every property, because the same view may have been faded or shrunk
                // earlier while it sat to the right.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]

                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]

                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }


}
