/*
 * Fetches a user's list of briefs from a web service and shows them one per page in a custom
 * ViewPager, with a toast marking progress through the set. onCreateView reads the arguments set
 * by newInstance, wires the pager and its page transformer, and calls getData when the device is
 * online. getData builds the request URL from session IDs and the encoded argument and sends a
 * Volley request; its success listener hands the JSON array to showGrid. showGrid rebuilds the
 * model list and the shared static read and unread code lists, then attaches a fresh child
 * adapter.
 */
package mobi.alsanex.sul.own_business;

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
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnBusinessViewParentFragment  extends Fragment {




    String Id_brief_category_tile;
    /**
     * Public static, so it holds the URL of the most recent brief-list request made by any
     * instance; getData rewrites it before each request.
     */
    public static String getBriefListwithAcademy;
    KProgressHUD hud;
    /**
     * Models that back the child adapter, in server order; showGrid clears it first, so the pager
     * never mixes results from two responses.
     */
    List<BriefListModel> briefListModelArrayList=new ArrayList<>();
    /**
     * Number of entries in the last BriefList array. It is the total used in the "Brief n/total"
     * toast and is passed to the adapter.
     */
    int Sizes;
    String ENCc;
    Session session;
    ConnectionDetector con;
    private static final String TAG = "ViewParentFragment";
    /**
     * Zero-based index of the page last selected, set in onPageSelected.
     */
    int maintain=0;
    String tile_description;
    private static String RESOURCELIST_API;
    /**
     * Static list of codes of briefs whose read_status is 1. It is shared by every instance and is
     * emptied at the start of each showGrid.
     */
    public static ArrayList<Brief_code_Module> arrayList=new ArrayList<>();
    /**
     * Static counterpart holding the codes of briefs whose read_status is 0. It is cleared and
     * refilled alongside the read list.
     */
    public static ArrayList<Brief_code_Module_U> arrayList_u=new ArrayList<>();
    TextView viewpager_text;
    ImageView ohhhimage;
    String TEXTS;
    String cat_type,cat_category,cat_url;
    SpinKitView spinKitView;
    ProgressDialog pDialog;
    public YouTubePlayer videoPlayer;
    /**
     * ValidationNumber from the latest response, handed unchanged to the child adapter.
     */
    int ValidationNumber;
    private MDToast mdToast;

    /**
     * Kept as a field so the delayed runnable in onPageSelected can cancel the toast after two
     * seconds.
     */
    Toast toastswipe_viewpager;

    OwnBusinessChildViewPagerAdapter childViewPagerAdapter;
    OwnBusinessCustomViewPager customViewPager;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on every visibility change, shown or hidden. Any YouTube player held statically by
        // the child fragment is released so playback does not carry over between pages of the
        // outer pager.
        super.setUserVisibleHint(isVisibleToUser);
        if(OwnBusinessChildFragment.videoPlayer!=null)
        {
            OwnBusinessChildFragment.videoPlayer.release();
        }

        if (isVisibleToUser) {
            View v = getView();
        }

        if (isVisibleToUser) {
        View v = getView();
        }

        }

    /**
     * Only the encoded value and the tile description go into the arguments bundle; onCreateView
     * reads back exactly these two keys.
     */
    public static OwnBusinessViewParentFragment newInstance(String Enc,String briefCodeMoudleList,String getBriefListwithAcademy,String tile_description) {

        OwnBusinessViewParentFragment f = new OwnBusinessViewParentFragment();
        // The 2 is only the initial capacity of the bundle, matching the two keys stored below.
        Bundle bdl = new Bundle(2);
        bdl.putString("ENCC", Enc);
        bdl.putString("tile_description", tile_description);
        f.setArguments(bdl);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as the model list and adapter across
        // configuration changes instead of rebuilding the fragment.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_own_business_parent, container, false);
        con = new ConnectionDetector(getContext());
        // getArguments() is non-null only when the fragment was created through newInstance or had
        // arguments set some other way.
        ENCc=getArguments().getString("ENCC");
        Log.e("Enccccc",ENCc);
        tile_description = getArguments().getString("tile_description");

        session= new Session(getContext());
        // The spinning HUD is configured here. Loading progress itself is shown with spinKitView,
        // which getData makes visible and showGrid or the error listener hides again.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
           spinKitView = rootView.findViewById(R.id.spin_kit);
        getUserVisibleHint();

        viewpager_text = (TextView) rootView.findViewById(R.id.viewpager_text);
        ohhhimage = (ImageView) rootView.findViewById(R.id.ohhhimage);

        customViewPager = rootView.findViewById(R.id.customviewpager1);
        // false keeps the normal drawing order of pages; the transformer shrinks and fades
        // neighbours as they slide.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());

        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected position indexes briefListModelArrayList, so the model list and the
                // adapter must hold the same items in the same order.
                maintain=position;
                int briefNumber = maintain + 1;
                String  ResultStatus=briefListModelArrayList.get(position).getRESULTSTATUS();
                String questionAttached=briefListModelArrayList.get(position).getIs_question_attached();
                // Applied again on each page selection, so the pager's allowed swipe direction is
                // reset to left after every move.
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);
                // briefNumber is 1-based. With Sizes 5, position 4 gives 5 and the completion
                // message. Position 2 shows "Brief 3/5".
                if (briefNumber==Sizes) {
                    toastswipe_viewpager = Toast.makeText(
                            getContext(),
                            "Great! You've read all briefs.\n Please swipe right for more Briefs.",
                            Toast.LENGTH_SHORT);
                    // Toast.getView() can return null, so the message is centred only when a view
                    // exists; the toast is still shown either way.
                    TextView v = toastswipe_viewpager.getView() == null ? null : (TextView) toastswipe_viewpager.getView().findViewById(android.R.id.message);
                    if (v != null) v.setGravity(Gravity.CENTER);
                    toastswipe_viewpager.show();
                } else {
                    toastswipe_viewpager = Toast.makeText(
                            getContext(),
                            "Brief " + briefNumber + "/" + Sizes,
                            Toast.LENGTH_SHORT);
                    toastswipe_viewpager.show();
                }
                // The runnable reads the toast field when it fires, two seconds later. By then it
                // cancels whichever toast was shown last, which may belong to a later page
                // selection.
                final Handler handler = new Handler();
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
        // Without a connection no request is made; ConnectionDetector handles the notice and the
        // pager stays without an adapter.
        if (con.isConnectingToInternet()) {
            getData();
        } else
            con.Internetconnection();

        return rootView;
    }


    private void getData() {

        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        // Query values are appended as raw strings with no URL encoding. The session UID and OID
        // and the ENC argument identify the list to fetch.
        getBriefListwithAcademy = Url.getStudyAbroadBriefListwithAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&ENC=" + ENCc;

        Log.e("url", getBriefListwithAcademy);

        // With a null request body this Volley constructor sends a GET and parses the reply as a
        // JSON object.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                getBriefListwithAcademy,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("BriefList");
                            // Both BriefList and ValidationNumber are required. If either is
                            // missing, the JSONException is only printed, showGrid is not called,
                            // and the spinner stays visible.
                            ValidationNumber = response.getInt("ValidationNumber");
                            showGrid(jsonArray, ValidationNumber);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the spinner is hidden and ConnectionDetector
                // reports the busy network; no retry is made beyond the retry policy.
                spinKitView.setVisibility(View.GONE);
                con.network_busy();
            }
        });
        // Adding request to request queue

        try {
            // Timeout 20000 ms with one retry. With a backoff multiplier of 1.0, Volley doubles
            // the timeout for the retry, so the second attempt waits up to 40000 ms.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    1,
                    1.0f));
            // getContext() returns null once the fragment is detached. The NullPointerException
            // catch drops the request in that case instead of crashing.
            NetworkController.getRequestQueue(getContext()).add(jsonObjReq);
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }



    public void showGrid(JSONArray jsonArray,int validationNumber) {
        try {



            ArrayList<String> arrayList_read = new ArrayList<String>();
            ArrayList<String> arrayList_unread = new ArrayList<String>();
            HashMap<String, String> map = new HashMap<String, String>();
            // The static lists and the model list are cleared before parsing, so a refresh
            // replaces rather than appends.
            arrayList.clear();
            arrayList_u.clear();
            briefListModelArrayList.clear();
            spinKitView.setVisibility(View.GONE);
            // Counts raw JSON entries. A brief dropped below by a parse error is still counted
            // here.
            Sizes = jsonArray.length();
            // An empty array hides the pager and shows the empty-state text and image. The adapter
            // is still created below, with an empty list.
            if(Sizes == 0) {

                customViewPager.setVisibility(View.GONE);
                viewpager_text.setVisibility(View.VISIBLE);
                ohhhimage.setVisibility(View.VISIBLE);
                viewpager_text.setText(TEXTS);

            }
            else {

                for (int i = 0; i < jsonArray.length(); i++) {

                    // A JSONException from any required field of this brief skips the whole brief:
                    // it reaches neither the model list nor the read or unread lists.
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
                        // question_count, brief_template and brief_attachment_flag are read as
                        // ints. org.json also accepts numeric strings for these.
                        briefListModel.setQuestion_count(jsonObject.getInt("question_count"));
                        briefListModel.setRESULTSTATUS(jsonObject.getString("RESULTSTATUS"));
                        briefListModel.setRESULTSCORE(jsonObject.getString("RESULTSCORE"));
                        briefListModel.setBrief_subcategory(jsonObject.getString("brief_subcategory"));
                        briefListModel.setBrief_category(jsonObject.getString("brief_category"));
                        briefListModel.setSRNO(jsonObject.getString("SRNO"));


                        briefListModel.setBrief_template(jsonObject.getInt("brief_template"));
                        briefListModel.setBrief_attachment_flag(jsonObject.getInt("brief_attachment_flag"));
                        briefListModel.setBrief_attachement_url(jsonObject.getString("brief_attachement_url"));


                        // briefResource is required; each of its entries becomes a BriefResource,
                        // kept in the same order as the array.
                        JSONArray jsonArray_bresource = jsonObject.getJSONArray("briefResource");

                        ArrayList<BriefResource> briefResources = new ArrayList<>();

                        for (int j = 0; j < jsonArray_bresource.length(); j++) {
                            JSONObject jsonObject_resource = jsonArray_bresource.getJSONObject(j);
                            BriefResource briefResource = new BriefResource();
                            briefResource.setResouce_code(jsonObject_resource.getString("resource_order"));
                            briefResource.setBrief_destination(jsonObject_resource.getString("brief_destination"));
                            briefResource.setResource_number(jsonObject_resource.getString("resource_number"));
                            briefResource.setSrno(jsonObject_resource.getString("srno"));
                            briefResource.setResource_type(jsonObject_resource.getString("resource_type"));
                            briefResource.setResouce_data(jsonObject_resource.getString("resouce_data"));
                            briefResource.setResouce_code(jsonObject_resource.getString("resouce_code"));
                            briefResource.setMedia_type(jsonObject_resource.getString("media_type"));
                            briefResource.setResource_mime(jsonObject_resource.getString("resource_mime"));
                            briefResource.setFile_extension(jsonObject_resource.getString("file_extension"));
                            briefResource.setFile_type(jsonObject_resource.getString("file_type"));
                            briefResources.add(briefResource);
                        }

                        briefListModel.setBriefResources(briefResources);


                        // This inner try isolates cat_mapping. If it is absent or not an object,
                        // the exception is caught here and the brief is still kept, only without a
                        // category mapping set.
                        try {
                            if (jsonObject.getJSONObject("cat_mapping").equals("null")) {
                                Log.e("catttt", String.valueOf(jsonObject.getJSONObject("cat_mapping")));
                                CatMapping catMapping = new CatMapping();
                                catMapping.setId_mapping(null);
                                catMapping.setId_brief(null);
                                catMapping.setId_category(null);
                                catMapping.setId_org(null);
                                catMapping.setStatus(null);
                                catMapping.setType(null);
                                catMapping.setURL(null);
                                catMapping.setHeading_title(null);
                                catMapping.setCategoryImage(null);
                                catMapping.setCATEGORYNAME(null);
                                catMapping.setUpdated_date_time(null);
                                briefListModel.setCat_mapping(catMapping);
                            } else {
                                JSONObject jsonObject_c = jsonObject.getJSONObject("cat_mapping");
                                CatMapping catMapping = new CatMapping();
                                catMapping.setId_mapping(jsonObject_c.getString("id_mapping"));
                                catMapping.setId_brief(jsonObject_c.getString("id_brief"));
                                catMapping.setId_category(jsonObject_c.getString("id_category"));
                                catMapping.setId_org(jsonObject_c.getString("id_org"));
                                catMapping.setStatus(jsonObject_c.getString("status"));
                                catMapping.setType(jsonObject_c.getString("type"));
                                catMapping.setURL(jsonObject_c.getString("URL"));
                                catMapping.setHeading_title(jsonObject_c.getString("Heading_title"));
                                catMapping.setCategoryImage(jsonObject_c.getString("CategoryImage"));
                                catMapping.setCATEGORYNAME(jsonObject_c.getString("CATEGORYNAME"));
                                catMapping.setUpdated_date_time(jsonObject_c.getString("updated_date_time"));
                                briefListModel.setCat_mapping(catMapping);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Called for every brief that parses this far, in server order, before the
                        // brief is filed by read status.
                        session.saveBriefCode(jsonObject.getString("brief_code"));

                        // read_status 1 files the code as read, and 0 as unread. Any other value
                        // puts the brief in neither list, though it still appears in the pager.
                        if (jsonObject.getInt("read_status") == 1) {

                            Brief_code_Module briefCodeModule = new Brief_code_Module();
                            briefCodeModule.setBrief_code(jsonObject.getString("brief_code"));
                            arrayList.add(briefCodeModule);

                            arrayList_read.add(jsonObject.getString("brief_code"));

                        }
                        if (jsonObject.getInt("read_status") == 0) {



                            Brief_code_Module_U briefCodeModule = new Brief_code_Module_U();
                            briefCodeModule.setBrief_code(jsonObject.getString("brief_code"));
                            arrayList_u.add(briefCodeModule);

                            arrayList_unread.add(jsonObject.getString("brief_code"));

                        }

                        // Reached only when every required field above parsed, so the model list
                        // never holds a half-filled brief.
                        briefListModelArrayList.add(briefListModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            // A new adapter is built on every showGrid call. It gets the model list, total count
            // and validation number, so those must already be final at this point.
            childViewPagerAdapter = new OwnBusinessChildViewPagerAdapter(getChildFragmentManager(), briefListModelArrayList,  Id_brief_category_tile, Sizes, validationNumber);

            Log.e(TAG, "setAdapterrrrrrrrr: ");
            customViewPager.setAdapter(childViewPagerAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void showCustomAlert()
    {
        // Long toast centred on screen. Its view is restyled green with white text only when the
        // platform returns a view for it.
        Toast toast = Toast.makeText(getContext(), "Please Give Feedback...", Toast.LENGTH_LONG);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundColor(Color.GREEN);

            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            text.setTextColor(Color.WHITE);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();


    }



    /**
     * Shrinks and fades pages while they slide
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        /**
         * Pages never scale below 85 percent of their size, whatever their offset.
         */
        private static final float MIN_SCALE = 0.85f;
        /**
         * Alpha floor reached at the smallest scale, so a half-visible neighbour is never fully
         * transparent.
         */
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            // Position is the page's offset in page widths: 0 is centred, and -1 or 1 is one full
            // page to either side.
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example with a 1000 by 2000 page at position 0.1: scale is max(0.85, 0.9) = 0.9,
                // vertMargin is 2000*0.1/2 = 100, horzMargin is 1000*0.1/2 = 50. The translation
                // is 50 - 100/2 = 0, and alpha is 0.5 + (0.05/0.15)*0.5, about 0.67.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The sign of the translation flips with the side of the centre, so pages on the
                // left and on the right are pushed toward the middle by the same amount.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Both axes use the same factor, so the page keeps its aspect ratio. From offset
                // 0.15 outward the factor is clamped to 0.85.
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
     * Depth-style transformer. Pages leaving to the left slide normally, while pages on the right
     * stay in place, shrinking and fading out beneath them.
     */
    private class VerticalPageTransformer1 implements ViewPager.PageTransformer {

        /**
         * The right-hand page shrinks no further than 75 percent, which it reaches as it leaves
         * the screen.
         */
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
                // Resets everything a previous transform to the right may have set, since views
                // are reused as positions change.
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
                // Example at position 0.4: alpha is 0.6, translationX is -0.4 times the width,
                // cancelling the slide, and scale is 0.75 + 0.25*0.6 = 0.9.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
     private void HideActionBar(){
    }
}
