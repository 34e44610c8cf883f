/*
 * Loads a list of briefs over the network and shows them one per page in a pager with a custom
 * page transformer. onCreateView reads the "result" and "TEXT" arguments and starts the request
 * when a connection is available. The response is handed to showGrid, which parses each JSON
 * element into a BriefListModel with its resources and category mapping. It then builds a new
 * ChildViewPagerAdapter_ReadUnread from briefListModelArrayList and the count Sizes. When the
 * response holds no briefs, showGrid hides the pager and shows the "TEXT" message instead. Each
 * page selection shows a toast with the reader's progress, which is cancelled after four seconds.
 */
package mobi.alsanex.sul;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.module.BriefListModel;
import mobi.alsanex.sul.module.BriefResource;
import mobi.alsanex.sul.module.ThirdPartyList;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentFragment extends Fragment {
    CustomViewPager customViewPager;
    /**
     * Briefs from the latest response that back the child pager. showGrid clears and refills this
     * list, and onPageSelected indexes it by page position.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    ChildViewPagerAdapter_ReadUnread childViewPagerAdapter_readUnread;
    ConnectionDetector con;
   SpinKitView spinKitView;
    private static String RESOURCELISTNEW_API1;
    private NetworkController mNetworkController;
    String Id_academic_tile;
    private static final String TAG = "ParentFragment";
    /**
     * Holds the "result" argument, which is passed unchanged as the second argument of the network
     * call.
     */
    String  Number;
    /**
     * Holds the "TEXT" argument, which is shown in viewpager_text when a response yields no
     * briefs.
     */
    String  Texts;
    /**
     * The values go into the arguments Bundle so they survive fragment re-creation. onCreateView
     * reads "result" into Number and "TEXT" into Texts.
     */
    public static ParentFragment newInstance(String No,String Text) {
        ParentFragment fragment=new ParentFragment ();
        Bundle args=new Bundle ();
        args.putString("result",No);
        args.putString("TEXT", Text);
        fragment.setArguments(args);

        return fragment;
    }

    Session session;
    TextView viewpager_text;
    Toast toastswipe_viewpager;
    /**
     * Number of briefs parsed from the latest response. It is the adapter's page count and the
     * denominator of the "Brief n/m" toast.
     */
    int Sizes;
    ProgressDialog pDialog;
    KProgressHUD hud;
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    // The static player of ChildFragment_ReadUnRead is released on every visibility change,
    // whether the page is shown or hidden, so playback does not carry on across pages.
    super.setUserVisibleHint(isVisibleToUser);

    if (ChildFragment_ReadUnRead.videoPlayer!=null) {
        ChildFragment_ReadUnRead.videoPlayer.release();
    }
    if (isVisibleToUser) {

        View v = getView();


    }
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so briefListModelArrayList and Sizes, across activity
        // re-creation. onCreateView still runs again and builds a new view each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_parent, container, false);
        MainActivity.mainmenu.setVisibility(View.GONE);

        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mNetworkController = NetworkController.getNetworkController(getContext());
        spinKitView=(SpinKitView)view.findViewById(R.id.spin_kit);
        // getArguments() is null unless the fragment was made through newInstance, so this line
        // needs that path.
        Number=getArguments().getString("result");
        Texts=getArguments().getString("TEXT");
        con=new ConnectionDetector(getContext());
        session=new Session(getContext());
        // The request starts here, but showGrid uses customViewPager and viewpager_text, which are
        // looked up only below. The callback must therefore arrive after this method has set them.
        // Without a connection, no request is made and the pager gets no adapter.
        if (con.isConnectingToInternet()){
            getTrendAndAllProducts(Number);
        }else
            con.Internetconnection();
        viewpager_text=(TextView)view.findViewById(R.id.viewpager_text);
        customViewPager = (CustomViewPager) view.findViewById(R.id.customviewpager1);
        customViewPager.setCurrentItem(1, true);
        // The first argument, false, keeps the normal drawing order of the pages.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());

        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // maintain keeps the 0-based selected position, and yes turns it into the 1-based
                // number shown to the reader.
                maintain = position;
                int yes = maintain+1;
                briefListModelArrayList.get(position).getRESULTSTATUS();
                    customViewPager.setAllowedSwipeDirection(SwipeDirection.left);


                    // For example, with Sizes 5, selecting position 4 gives yes 5 and the
                    // completion message, while position 1 shows "Brief 2/5".
                    if (yes==Sizes) {
                        toastswipe_viewpager = Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                        // Toast.getView() can return null, so the message is centred only when its
                        // TextView is found.
                        TextView v = toastswipe_viewpager.getView() == null ? null : (TextView) toastswipe_viewpager.getView().findViewById(android.R.id.message);
                        if (v != null)
                            v.setGravity(Gravity.CENTER);
                        toastswipe_viewpager.show();
                    }else {
                        toastswipe_viewpager = Toast.makeText(getContext(), "Brief "+yes+"/"+Sizes, Toast.LENGTH_SHORT);
                        toastswipe_viewpager.show();
                    }

                    // The delayed task reads the field when it runs, so it cancels whichever toast
                    // is newest at that moment, not necessarily the one created in this call.
                    long delay = 4000;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastswipe_viewpager.cancel();
                        }
                    }, delay);
            }
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }
/**
 * Position of the page last chosen in onPageSelected; it starts at 0.
 */
int maintain=0;
    /**
     * Shows the spinner and starts the request. Success rebuilds the pager through showGrid. An
     * error is logged, hides the spinner and shows the busy-network message.
     */
    private void getTrendAndAllProducts(String number) {
        // A new FadingCircle drawable is made on each call and set on the spinner before the
        // spinner is shown.
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        mNetworkController.MethodPostArray(Request.Method.GET,number,null, new NetworkController.VolleyInterfaceArray() {
            @Override
            public void onSuccess(JSONArray response) {
                showGrid(response);
            }
            @Override
            public void onError(VolleyError result) {
                Log.e(TAG, "VolleyError: "+result.getMessage() );
                spinKitView.setVisibility(View.GONE);
                con.network_busy();
            }
        });
    }
    /**
     * Fetches a fixed URL with Volley directly rather than through MethodPostArray, and feeds the
     * result to the same showGrid. The error listener is empty, so on a failure the spinner and
     * the pager stay as they were.
     */
    private void getData(String number) {
        String getCatUrl="http://api.example/sulapibeta/api/getUnreadBriefsForAcademy?UID=2537&OID=130&AcadamyTileId=24";
        Log.e("ParentFragment", "Numberrrrrrrrr: "+getCatUrl);
        JsonArrayRequest getCatRequest = new JsonArrayRequest(Request.Method.GET, getCatUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                showGrid(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        try {
            // Allows an initial timeout of 20 seconds with Volley's default retry count and
            // backoff.
            getCatRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag is set on the request that add returns, so requests tagged "json_obj_req"
            // can later be cancelled together through the queue.
            NetworkController.getRequestQueue(getContext()).add(getCatRequest).setTag("json_obj_req");
        } catch (NullPointerException e) {// Handles NullPointerException
            e.printStackTrace();
        } catch (OutOfMemoryError e) {// Handles OutOfMemoryError
            e.printStackTrace();
        }
    }

    /**
     * Turns the response into briefListModelArrayList and Sizes, then builds a fresh pager
     * adapter. Each element is parsed on its own, so one bad element is skipped without stopping
     * the rest.
     */
    private void showGrid(JSONArray response) {
        final ArrayList<BriefListModel> briefListModels = new ArrayList<>();
        final ArrayList<String>  resourcesDataList = new ArrayList<>();
        final HashMap<String, String> id_action_values = new HashMap<>();
        BriefListModel briefListModel;
        // Clearing first makes each response replace the list rather than extend it, and the
        // count with it (the instance is retained, so the count would grow on every new view).
        briefListModelArrayList.clear();
        Sizes = 0;
        // The spinner is hidden before parsing starts, even if every element then fails.
        spinKitView.setVisibility(View.GONE);
        // Each element must be an object holding every key read below. getString and getJSONArray
        // throw JSONException on a missing key, which drops the whole element at the outer catch.
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject obj = response.getJSONObject(i);
                briefListModel = new BriefListModel();
                briefListModel.setId_organization(obj.getString("id_organization"));
                briefListModel.setBrief_title(obj.getString("brief_title"));
                briefListModel.setBrief_code(obj.getString("brief_code"));
                briefListModel.setBrief_description(obj.getString("brief_description"));
                briefListModel.setDatetimestamp(obj.getString("datetimestamp"));
                briefListModel.setScheduled_type(obj.getString("scheduled_type"));
                briefListModel.setOverride_dnd(obj.getString("override_dnd"));
                briefListModel.setId_brief_master(obj.getString("id_brief_master"));
                briefListModel.setIs_question_attached(obj.getString("is_question_attached"));
                briefListModel.setRead_status(obj.getString("read_status"));
                briefListModel.setAction_status(obj.getString("action_status"));
                briefListModel.setId_brief_category(obj.getString("id_brief_category"));
                briefListModel.setId_brief_sub_category(obj.getString("id_brief_sub_category"));
                briefListModel.setId_user(obj.getString("id_user"));
                // getInt accepts a number or a numeric string, and throws for anything else, such
                // as an empty value.
                briefListModel.setQuestion_count(obj.getInt("question_count"));
                briefListModel.setRESULTSTATUS(obj.getString("RESULTSTATUS"));
                briefListModel.setRESULTSCORE(obj.getString("RESULTSCORE"));
                briefListModel.setBrief_subcategory(obj.getString("brief_subcategory"));
                briefListModel.setBrief_category(obj.getString("brief_category"));
                briefListModel.setSRNO(obj.getString("SRNO"));
                briefListModel.setBrief_template(obj.getInt("brief_template"));
                briefListModel.setLiked(obj.getInt("liked"));
                briefListModel.setDisliked(obj.getInt("disliked"));
                JSONArray jsonarraybrief = obj.getJSONArray("briefResource");
                ArrayList<BriefResource> briefResourcesList = new ArrayList<>();
                // Each entry of "briefResource" becomes a BriefResource in the same order. An
                // empty array gives an empty list, not null.
                for (int k = 0; k < jsonarraybrief.length(); k++) {
                    JSONObject jsonbrief = jsonarraybrief.getJSONObject(k);
                    BriefResource briefResource = new BriefResource();
                    briefResource.setResouce_code(jsonbrief.getString("resource_order"));
                    briefResource.setBrief_destination(jsonbrief.getString("brief_destination"));
                    briefResource.setResource_number(jsonbrief.getString("resource_number"));
                    briefResource.setSrno(jsonbrief.getString("srno"));
                    briefResource.setResource_type(jsonbrief.getString("resource_type"));
                    briefResource.setResouce_data(jsonbrief.getString("resouce_data"));
                    briefResource.setResouce_code(jsonbrief.getString("resouce_code"));
                    briefResource.setMedia_type(jsonbrief.getString("media_type"));
                    briefResource.setResource_mime(jsonbrief.getString("resource_mime"));
                    briefResource.setFile_extension(jsonbrief.getString("file_extension"));
                    briefResource.setFile_type(jsonbrief.getString("file_type"));
                    briefResourcesList.add(briefResource);
                }
                briefListModel.setBriefResources(briefResourcesList);
                session.saveBriefCode(obj.getString("brief_code"));
                // The brief is added and counted only after its own fields and its resources have
                // parsed. Failures in cat_mapping below are caught separately, so such a brief
                // stays in the list.
                briefListModelArrayList.add(briefListModel);
                Sizes++;
                briefListModel.setBriefResources(briefResourcesList);

                try {
                    if(obj.getJSONObject("cat_mapping").equals("null")) {
                        Log.e("catttt", String.valueOf(obj.getJSONObject("cat_mapping")));
                        JSONObject catMappingJsonObect = null;
                        CatMapping  catMapping = new CatMapping();
                        catMapping.setId_mapping(catMappingJsonObect.getString("id_mapping"));
                        catMapping.setId_brief(catMappingJsonObect.getString("id_brief"));
                        catMapping.setId_category(catMappingJsonObect.getString("id_category"));
                        catMapping.setId_org(catMappingJsonObect.getString("id_org"));
                        catMapping.setStatus(catMappingJsonObect.getString("status"));
                        catMapping.setType(catMappingJsonObect.getString("type"));
                        catMapping.setURL(catMappingJsonObect.getString("URL"));
                        catMapping.setHeading_title(catMappingJsonObect.getString("Heading_title"));
                        catMapping.setCategoryImage(catMappingJsonObect.getString("CategoryImage"));
                        catMapping.setCATEGORYNAME(catMappingJsonObect.getString("CATEGORYNAME"));
                        catMapping.setUpdated_date_time(catMappingJsonObect.getString("updated_date_time"));
                        briefListModel.setCat_mapping(catMapping);
                    }else {
                        // Here the mapping is read from the nested "cat_mapping" object. If the
                        // value is missing or is not an object, getJSONObject throws, and the
                        // brief is kept without a mapping.
                        JSONObject catMappingJsonObect = obj.getJSONObject("cat_mapping");
                        CatMapping catMapping = new CatMapping();
                        catMapping.setId_mapping(catMappingJsonObect.getString("id_mapping"));
                        catMapping.setId_brief(catMappingJsonObect.getString("id_brief"));
                        catMapping.setId_category(catMappingJsonObect.getString("id_category"));
                        catMapping.setId_org(catMappingJsonObect.getString("id_org"));
                        catMapping.setStatus(catMappingJsonObect.getString("status"));
                        catMapping.setType(catMappingJsonObect.getString("type"));
                        catMapping.setURL(catMappingJsonObect.getString("URL"));
                        catMapping.setHeading_title(catMappingJsonObect.getString("Heading_title"));
                        catMapping.setCategoryImage(catMappingJsonObect.getString("CategoryImage"));
                        catMapping.setCATEGORYNAME(catMappingJsonObect.getString("CATEGORYNAME"));
                        catMapping.setUpdated_date_time(catMappingJsonObect.getString("updated_date_time"));
                        // The mapping is attached before third_party_app is read. If that array is
                        // missing or broken, the brief keeps a mapping that has no third-party
                        // list.
                        briefListModel.setCat_mapping(catMapping);
                        JSONArray jsonarrayThirdParty = catMappingJsonObect.getJSONArray("third_party_app");
                        ArrayList<ThirdPartyList> thirdPartyLists = new ArrayList<>();
                        for (int p = 0; p < jsonarrayThirdParty.length(); p++) {
                            Log.e("thirdPartyArray", String.valueOf(jsonarrayThirdParty.length()));
                            JSONObject jsonObjectThirdParty = jsonarrayThirdParty.getJSONObject(p);
                            ThirdPartyList thirdPartyList = new ThirdPartyList();
                            thirdPartyList.setId_third_party(jsonObjectThirdParty.getString("id_third_party"));
                            thirdPartyList.setId_mapping(jsonObjectThirdParty.getString("id_mapping"));
                            thirdPartyList.setThird_party_type(jsonObjectThirdParty.getString("third_party_type"));
                            thirdPartyList.setTitle(jsonObjectThirdParty.getString("title"));
                            thirdPartyList.setDescription(jsonObjectThirdParty.getString("description"));
                            thirdPartyList.setLogo(jsonObjectThirdParty.getString("logo"));
                            thirdPartyList.setStatus(jsonObjectThirdParty.getString("status"));
                            thirdPartyList.setUpdated_date_time(jsonObjectThirdParty.getString("updated_date_time"));
                            thirdPartyLists.add(thirdPartyList);


                        }
                        catMapping.setThirdPartyLists(thirdPartyLists);
                        briefListModel.setCat_mapping(catMapping);
                    }

                } catch (JSONException e) {
                    // Errors in the mapping are only logged, and the brief added above remains in
                    // the list.
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                // Only this element is lost, and the loop goes on with the next index.
                e.printStackTrace();
                hud.dismiss();
            }
        }

        // An empty response, or one in which every element failed, hides the pager and shows
        // Texts. The adapter below is still created, with zero pages.
        if(Sizes==0){
            customViewPager.setVisibility(View.GONE);
            viewpager_text.setVisibility(View.VISIBLE);
            viewpager_text.setText(Texts);

        }

        // Each response replaces the adapter. The new one gets the same list object and the
        // current count.
        childViewPagerAdapter_readUnread = new ChildViewPagerAdapter_ReadUnread(getChildFragmentManager(), briefListModelArrayList, Sizes);
        customViewPager.setAdapter(childViewPagerAdapter_readUnread);
    }

    /**
     * A transformer that fades and shrinks the incoming page while holding it in place. For
     * example, at position 0.5 the alpha is 0.5, the scale is 0.75 + 0.25 × 0.5 = 0.875, and
     * translationX is minus half the page width.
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
                // Resets translation and scale to identity, so values left from the (0,1] branch
                // do not stick to a page that has moved to the left.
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
                // Scale runs from 1 at position 0 down to MIN_SCALE at position 1.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }



    /**
     * The transformer set on the pager in onCreateView. Pages near the centre are shrunk to no
     * less than MIN_SCALE and nudged toward the middle, and they fade with their scale.
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Both margins grow as the page shrinks. At a scale of 0.85, each margin is 7.5%
                // of its dimension.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Pages on the left shift right and pages on the right shift left, by the
                    // horizontal margin less half the vertical margin.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Because of the max() above, any |position| of 0.15 or more already gives the
                // minimum scale.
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
