/*
 * Loads the briefs of one academy tile from the server and shows them as pages of a
 * CustomViewPager, with a progress toast on each page change. onCreateView reads the arguments
 * packed by newInstance and wires the page listener. When a connection is available it calls
 * getData, which queues a Volley request whose response goes to showGrid. showGrid parses each
 * brief into a BriefListModel, sorts brief codes into the static read and unread lists by
 * read_status, and installs a Notify_ChildViewPagerAdapter. Sizes, set in showGrid and read by the
 * page listener, is the state both paths share.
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

import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefResource;
import mobi.alsanex.sul.module.Brief_code_Module;
import mobi.alsanex.sul.module.Brief_code_Module_U;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notify_ViewParentFragment extends Fragment{

    private static final String TAG ="Notify_ViewParentFragme" ;
    Notify_ChildViewPagerAdapter mNotify_ChildViewPagerAdapter;
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    /**
     * Codes of briefs whose read_status is 1. The list is static, so it is shared by every
     * instance, and each showGrid call clears and refills it.
     */
    public static ArrayList<Brief_code_Module> arrayList = new ArrayList<>();
    /**
     * Codes of briefs whose read_status is 0, kept static and rebuilt by showGrid in the same way
     * as arrayList.
     */
    public static ArrayList<Brief_code_Module_U> arrayList_u = new ArrayList<>();
    Session session;
    String Id_brief_category_tile,TEXTS;
        String ENCc,cat_type,cat_category,cat_url;
    CustomViewPager customViewPager;
    TextView viewpager_text;
    Toast toastswipe_viewpager;
    /**
     * Sizes is the raw length of the last BriefList array (0 before any response);
     * ValidationNumber is copied from the same response and handed to the child adapter.
     */
    int Sizes,ValidationNumber;
    ProgressDialog pDialog;
    ConnectionDetector con;
    /**
     * Zero-based index of the page most recently selected in the pager.
     */
    int maintain = 0;
    ImageView ohhhimage;
    private MDToast mdToast;
    SpinKitView spinKitView;
    private static String RESOURCELIST_API;
    public YouTubePlayer videoPlayer;
    KProgressHUD hud;


    public Notify_ViewParentFragment() {
    }


    /**
     * Packs the three values under the keys "ENCC", "Id_brief_category_tile" and "TEXT", the same
     * keys onCreateView reads back. Because they are fragment arguments, they survive the fragment
     * being recreated.
     */
    public static Notify_ViewParentFragment newInstance(String ENCC, String Id_brief_category_tile, String TEXT) {

        Notify_ViewParentFragment myFragment = new Notify_ViewParentFragment();

        Bundle args = new Bundle();
        args.putString("ENCC", ENCC);
        args.putString("Id_brief_category_tile", Id_brief_category_tile);
        args.putString("TEXT", TEXT);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Runs whenever a pager marks this page visible or hidden. On every change, in either
     * direction, a non-null ChildFragment.videoPlayer is released, so a video started on one page
     * does not keep playing once another page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (ChildFragment.videoPlayer!=null) {
            ChildFragment.videoPlayer.release();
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
        setRetainInstance(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.fragment_parent, container, false);
        con = new ConnectionDetector(getContext());

        // getString without a default returns null for a missing key, and getData then writes the
        // text "null" into the request URL.
        ENCc =getArguments().getString("ENCC");
        Id_brief_category_tile = getArguments().getString("Id_brief_category_tile");
        TEXTS =getArguments().getString("TEXT");

        session = new Session(getContext());


        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = (SpinKitView)myView.findViewById(R.id.spin_kit);

        getUserVisibleHint();
        viewpager_text = (TextView)myView.findViewById(R.id.viewpager_text);
        ohhhimage =  (ImageView)myView.findViewById(R.id.ohhhimage);
        customViewPager = (CustomViewPager)myView.findViewById(R.id.customviewpager1);
        // Passing false keeps the normal drawing order; the transformer then adjusts scale, alpha
        // and horizontal offset of each page as it scrolls.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());

        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // i is zero-based and swiped is its one-based position. With 5 briefs, selecting index
            // 1 shows "Brief 2/5", while selecting index 4 gives swiped 5, which equals Sizes, so
            // the end-of-list toast is shown instead.
            @Override
            public void onPageSelected(int i) {

                maintain =i;

                int swiped=i+1;
                briefListModelArrayList.get(i).getRESULTSTATUS();
                briefListModelArrayList.get(i).getIs_question_attached();

                // After any selection the pager is limited to SwipeDirection.left, as defined by
                // CustomViewPager.
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);

                if (swiped==Sizes){


                    toastswipe_viewpager = Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                    // The message view is looked up by the platform id, and gravity is only set
                    // when that view is found (a text toast has no view from Android 11 on).
                    TextView v = toastswipe_viewpager.getView() == null ? null : (TextView) toastswipe_viewpager.getView().findViewById(android.R.id.message);
                    if( v != null) v.setGravity(Gravity.CENTER);
                    toastswipe_viewpager.show();

                }
                else {


                    toastswipe_viewpager = Toast.makeText(getContext(),
                            "Brief " + swiped +"/"+ Sizes, Toast.LENGTH_SHORT);
                    toastswipe_viewpager.show();
                }

                // Cancels whatever toast the field holds 2000 ms later. The field is replaced on
                // every selection, so after two quick swipes both pending runnables cancel the
                // newest toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastswipe_viewpager.cancel();
                    }
                }, 2000);



            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Offline, only con.Internetconnection() runs; no request is made and the pager gets no
        // adapter.
        if(con.isConnectingToInternet()){

            getData();
        } else {

            con.Internetconnection();



        }


        return myView;
    }

    /**
     * Shows the spinner, then requests the brief list. Each query value is appended as it stands,
     * with no URL encoding, to Url.getBriefListwithAcademy. With a null body, JsonObjectRequest
     * issues a GET, and Volley delivers the response to the listener on the main thread.
     */
    private void getData() {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        String url = Url.getBriefListwithAcademy
                +"UID=" +session.getUid()
                +"&OID=" +session.getOid()
                +"&ENC=" +ENCc
                +"&id_academy=" +Id_brief_category_tile ;

        Log.e(TAG, "getBriefListwithAcademyyy: "+url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // The response must hold a "BriefList" array and an integer
                    // "ValidationNumber". If either is missing, the JSONException is printed,
                    // showGrid never runs and the spinner stays visible.
                    JSONArray jsonArrayFileResponse = response.getJSONArray("BriefList");
                    ValidationNumber = response.getInt("ValidationNumber");
                    showGrid(jsonArrayFileResponse,ValidationNumber);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or server error is reported only through con.network_busy();
                        // the spinner is left as it was.
                        con.network_busy();
                    }
                });

        // The app's shared queue takes the request. Without a context (a detached fragment) the
        // NullPointerException is caught and the request is dropped.
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e){
            e.printStackTrace();
        }   catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the page data from one response. The static lists and the model list are cleared
     * first, so a second response replaces the earlier briefs instead of appending to them, and
     * the spinner is hidden whatever the result.
     */
    public void showGrid(JSONArray jsonArray,int validationNumber)  {

        ArrayList<String> read_brief_code = new ArrayList<>();
        ArrayList<String> notify_brief_code = new ArrayList<>();
        HashMap<String,String> mData = new HashMap<String,String>();

        arrayList.clear();
        arrayList_u.clear();
        briefListModelArrayList.clear();
        spinKitView.setVisibility(View.GONE);

        // Sizes takes the raw array length before any brief is parsed, so it also counts briefs
        // that are later skipped.
        Sizes = jsonArray.length();
        if(Sizes != 0){

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each brief is parsed inside its own try. A missing or mistyped required key
                // throws, the brief is left out of every list, and the loop goes on with the next
                // one.
                try {
                    JSONObject jsondata = jsonArray.getJSONObject(i);
                    BriefListModel briefListModel = new BriefListModel();
                    briefListModel.setId_organization(jsondata.getString("id_organization"));
                    briefListModel.setBrief_title(jsondata.getString("brief_title"));
                    briefListModel.setBrief_code(jsondata.getString("brief_code"));
                    briefListModel.setBrief_description(jsondata.getString("brief_description"));
                    briefListModel.setDatetimestamp(jsondata.getString("datetimestamp"));
                    briefListModel.setScheduled_type(jsondata.getString("scheduled_type"));
                    briefListModel.setOverride_dnd(jsondata.getString("override_dnd"));
                    briefListModel.setId_brief_master(jsondata.getString("id_brief_master"));
                    briefListModel.setIs_question_attached(jsondata.getString("is_question_attached"));
                    briefListModel.setRead_status(jsondata.getString("read_status"));
                    briefListModel.setAction_status(jsondata.getString("action_status"));
                    briefListModel.setId_brief_category(jsondata.getString("id_brief_category"));
                    briefListModel.setId_brief_sub_category(jsondata.getString("id_brief_sub_category"));
                    briefListModel.setId_user(jsondata.getString("id_user"));
                    // getInt accepts a number or a numeric string. Any other value throws, and the
                    // brief is skipped like one with a missing key.
                    briefListModel.setQuestion_count(jsondata.getInt("question_count"));
                    briefListModel.setRESULTSTATUS(jsondata.getString("RESULTSTATUS"));
                    briefListModel.setRESULTSCORE(jsondata.getString("RESULTSCORE"));
                    briefListModel.setBrief_subcategory(jsondata.getString("brief_subcategory"));
                    briefListModel.setBrief_category(jsondata.getString("brief_category"));
                    briefListModel.setSRNO(jsondata.getString("SRNO"));
                    briefListModel.setBrief_template(jsondata.getInt("brief_template"));

                    // "briefResource" must be an array, though it may be empty. Each entry becomes
                    // a BriefResource, and entries keep the order of the array.
                    JSONArray jsonArrayResponse = jsondata.getJSONArray("briefResource");

                    ArrayList<BriefResource> briefResources = new ArrayList<BriefResource>();

                    for (int j = 0; j < jsonArrayResponse.length(); j++) {

                        JSONObject jsonObject = jsonArrayResponse.getJSONObject(j);
                        BriefResource briefListResourceModel = new BriefResource();

                        briefListResourceModel.setResouce_code(jsonObject.getString("resource_order"));
                        briefListResourceModel.setBrief_destination(jsonObject.getString("brief_destination"));
                        briefListResourceModel.setResource_number(jsonObject.getString("resource_number"));
                        briefListResourceModel.setSrno(jsonObject.getString("srno"));
                        briefListResourceModel.setResource_type(jsonObject.getString("resource_type"));
                        briefListResourceModel.setResouce_data(jsonObject.getString("resouce_data"));
                        briefListResourceModel.setResouce_code(jsonObject.getString("resouce_code"));
                        briefListResourceModel.setMedia_type(jsonObject.getString("media_type"));
                        briefListResourceModel.setResource_mime(jsonObject.getString("resource_mime"));
                        briefListResourceModel.setFile_extension(jsonObject.getString("file_extension"));
                        briefListResourceModel.setFile_type(jsonObject.getString("file_type"));

                        briefResources.add(briefListResourceModel);
                    }

                    briefListModel.setBriefResources(briefResources);


                    // Parsed in a separate try so that a missing or non-object "cat_mapping" costs
                    // only the mapping: the brief is still added, just without a CatMapping.
                    try {

                        if (jsondata.getJSONObject("cat_mapping").equals("null")) {
                            Log.e("catttt", String.valueOf(jsondata.getJSONObject("cat_mapping")));
                            CatMapping catMapping = new CatMapping();
                            catMapping.setId_mapping(((JSONObject) null).getString("id_mapping"));
                            catMapping.setId_brief(((JSONObject) null).getString("id_brief"));
                            catMapping.setId_category(((JSONObject) null).getString("id_category"));
                            catMapping.setId_org(((JSONObject) null).getString("id_org"));
                            catMapping.setStatus(((JSONObject) null).getString("status"));
                            catMapping.setType(((JSONObject) null).getString("type"));
                            catMapping.setURL(((JSONObject) null).getString("URL"));
                            catMapping.setHeading_title(((JSONObject) null).getString("Heading_title"));
                            catMapping.setCategoryImage(((JSONObject) null).getString("CategoryImage"));
                            catMapping.setCATEGORYNAME(((JSONObject) null).getString("CATEGORYNAME"));
                            catMapping.setUpdated_date_time(((JSONObject) null).getString("updated_date_time"));

                            briefListModel.setCat_mapping(catMapping);
                        }
                        else {

                            // Copies the eleven mapping fields one to one from the nested object.
                            JSONObject jsonObjectCatMapping = jsondata.getJSONObject("cat_mapping");
                            CatMapping catMapping = new CatMapping();
                            catMapping.setId_mapping(jsonObjectCatMapping.getString("id_mapping"));
                            catMapping.setId_brief(jsonObjectCatMapping.getString("id_brief"));
                            catMapping.setId_category(jsonObjectCatMapping.getString("id_category"));
                            catMapping.setId_org(jsonObjectCatMapping.getString("id_org"));
                            catMapping.setStatus(jsonObjectCatMapping.getString("status"));
                            catMapping.setType(jsonObjectCatMapping.getString("type"));
                            catMapping.setURL(jsonObjectCatMapping.getString("URL"));
                            catMapping.setHeading_title(jsonObjectCatMapping.getString("Heading_title"));
                            catMapping.setCategoryImage(jsonObjectCatMapping.getString("CategoryImage"));
                            catMapping.setCATEGORYNAME(jsonObjectCatMapping.getString("CATEGORYNAME"));
                            catMapping.setUpdated_date_time(jsonObjectCatMapping.getString("updated_date_time"));

                            briefListModel.setCat_mapping(catMapping);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Every parsed brief's code is handed to the session in list order, whatever
                    // its read status.
                    session.saveBriefCode(jsondata.getString("brief_code"));

                    // read_status was stored above as a string. Here it is read as an int, which
                    // also accepts "1" or "0" given as strings. Any value other than 0 or 1 puts
                    // the code in neither list, but the brief is still shown.
                    int readstatus = jsondata.getInt("read_status");
                    if (readstatus == 1) {

                        Brief_code_Module brief_code_module = new Brief_code_Module();
                        brief_code_module.setBrief_code(jsondata.getString("brief_code"));
                        arrayList.add(brief_code_module);
                        read_brief_code.add( jsondata.getString("brief_code"));
                    }

                    if (jsondata.getInt("read_status") == 0) {

                        Brief_code_Module_U brief_code_module_u = new Brief_code_Module_U();
                        brief_code_module_u.setBrief_code(jsondata.getString("brief_code"));
                        arrayList_u.add(brief_code_module_u);
                        notify_brief_code.add(jsondata.getString("brief_code"));
                    }

                    // A brief reaches the page list only after every required field has parsed.
                    briefListModelArrayList.add(briefListModel);


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        } else{

            // With zero briefs the pager is hidden and the empty-state image and the TEXTS message
            // are shown instead.
            customViewPager.setVisibility(View.GONE);
            viewpager_text.setVisibility(View.VISIBLE);
            ohhhimage.setVisibility(View.VISIBLE);
            viewpager_text.setText(TEXTS);

        }
        // The adapter is built even when the list is empty. It uses the child fragment manager, so
        // its pages are nested inside this fragment. It gets the same list instance that the next
        // showGrid call clears and refills.
        mNotify_ChildViewPagerAdapter = new Notify_ChildViewPagerAdapter(getChildFragmentManager(),
                briefListModelArrayList,Id_brief_category_tile,Sizes,validationNumber);

        customViewPager.setAdapter(mNotify_ChildViewPagerAdapter);

    }

    /**
     * Builds a long, centred toast asking for feedback. The green background and white text are
     * applied only when the toast has a view; otherwise only gravity is set before it is shown.
     */
    public void showCustomAlert()
    {
        String text = "Please Give Feedback...";
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(getContext(), text, duration);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(Color.GREEN);
            TextView txt = (TextView) view.findViewById(android.R.id.message);
            txt.setShadowLayer(0,0,0,0);
            txt.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();


    }


    private void HideActionBar(){
    }

    /**
     * Shrinks and fades pages as they move away from the centre. Position is the page's offset
     * from the current one: 0 is centred, -1 is one page to the left and 1 is one page to the
     * right. Only horizontal translation, scale and alpha are set.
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
            }

            else if (position <= 1) { // [-1,1]

                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example with a 600×1000 page at position 0.1: scaleFactor 0.9, vertMargin 50,
                // horzMargin 30. Past a distance of 0.15 the scale stays at 0.85.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pages on either side are pulled toward the centre by the margin difference; the
                // example page at 0.1 moves by -30 + 25 = -5 px.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha then maps scale 0.85..1 onto 0.5..1; scale 0.9 gives 0.5 + (0.05 / 0.15) ×
                // 0.5 ≈ 0.67.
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
     * A variant in which pages on the left at [-1,0] stay at full size and opacity, while a page
     * at (0,1] fades out and shrinks to 0.75 where it stands.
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
                // Resets translation and scale, since a reused view may still carry the values
                // from its time on the right.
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
                // At position 0.4 the page has alpha 0.6, is moved back by 0.4 of its width, and
                // gets scale 0.75 + 0.25 × 0.6 = 0.9.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
