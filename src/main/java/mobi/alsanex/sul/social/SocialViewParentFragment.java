/*
 * Shows a server-fetched list of briefs as pages in a custom pager with a shrink-and-fade page
 * animation. onCreateView reads the three arguments stored by newInstance, wires the pager's
 * transformer and page-change listener, and then calls getData, but only when the device is
 * connected. getData sends a Volley request, and its success callback passes the "BriefList" array
 * to showGrid. showGrid parses each brief into briefListModelArrayList, records read and unread
 * brief codes in two static lists shared by every instance, stores the count in Sizes and installs
 * a SocialChildViewPagerAdapter. The page listener later reads Sizes and the model list to show a
 * "Brief n/total" toast or the end-of-list toast.
 */
package mobi.alsanex.sul.social;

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
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialViewParentFragment extends Fragment {
    /**
     * Tag used for the Log.e calls in this class.
     */
    private static final String TAG = "ViewParentFragment";
    private static String RESOURCELIST_API;
    TextView viewpager_text;
    KProgressHUD hud;
    Session session;
    /**
     * Filled in onCreateView from the argument bundle; TEXTS is the message shown in place of the
     * pager when the server returns no briefs.
     */
    String ENCc, Id_brief_category_tile, TEXTS;
    ConnectionDetector con;
    SocialCustomViewPager customViewPager;
    SpinKitView spinKitView;
    SocialChildViewPagerAdapter socialViewPagerAdapter;
    /**
     * Cleared and refilled by showGrid, handed to the adapter, and indexed by page position in
     * onPageSelected, so its order matches the page order.
     */
    List<BriefListModel> briefListModelArrayList = new ArrayList<>();
    /**
     * Length of the "BriefList" array as received; it counts every element, including any skipped
     * during parsing, and it is the total used in the page toasts and passed to the adapter.
     */
    int Sizes;
    /**
     * Static, so these two lists are shared across instances. showGrid clears both at the start of
     * each call, then adds the codes of briefs with read_status 1 to arrayList and read_status 0
     * to arrayList_u.
     */
    public static ArrayList<Brief_code_Module> arrayList = new ArrayList<>();
    public static ArrayList<Brief_code_Module_U> arrayList_u = new ArrayList<>();
    String cat_category;
    String cat_type;
    String cat_url;

    ProgressDialog pDialog;
    private MDToast mdToast;
    Toast toastswipe_viewpager;
    /**
     * Taken from the "ValidationNumber" field of the response and passed unchanged to the adapter.
     */
    int ValidationNumber;
    ImageView ohhhimage;
    public YouTubePlayer videoPlayer;

    /**
     * Stores the three strings under the keys "ENCC", "Id_brief_category_tile" and "TEXT", which
     * onCreateView reads back. Because they live in the argument bundle, they survive the fragment
     * being recreated.
     */
    public static SocialViewParentFragment newInstance(String encc, String Id_brief_category_tile, String TEXT) {
        SocialViewParentFragment frag = new SocialViewParentFragment();
        Bundle args = new Bundle();
        args.putString("ENCC", encc);
        args.putString("Id_brief_category_tile", Id_brief_category_tile);
        args.putString("TEXT", TEXT);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The static player of SocialChildFragment is released on every visibility change, whether
     * this fragment is being shown or hidden, so a video started on another page stops.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (SocialChildFragment.videoPlayer != null)
            SocialChildFragment.videoPlayer.release();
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
        // The instance is kept across configuration changes, so its fields survive. The view is
        // still rebuilt, so onCreateView runs again and refetches the list.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        View view = inflater.inflate(R.layout.fragment_social_parent, container, false);
        con = new ConnectionDetector(getContext());
        ENCc = getArguments().getString("ENCC");
        Id_brief_category_tile = getArguments().getString("Id_brief_category_tile");
        TEXTS = getArguments().getString("TEXT");
        session = new Session(getContext());
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView=view.findViewById(R.id.spin_kit);
        getUserVisibleHint();
        viewpager_text = (TextView) view.findViewById(R.id.viewpager_text);
        ohhhimage=view.findViewById(R.id.ohhhimage);
        customViewPager = (SocialCustomViewPager) view.findViewById(R.id.customviewpager1);
        // false keeps the normal drawing order. VerticalPageTransformer below sets the scale,
        // alpha and offset of each page as it moves.
        customViewPager.setPageTransformer(false, new VerticalPageTransformer());
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the selected page in the field maintain.
                maintain = position;
                // One-based position for display. For example, position 2 with Sizes 5 shows
                // "Brief 3/5", and position 4 gives 5 == Sizes, which shows the completion toast
                // instead.
                int dispPosition = maintain + 1;
                briefListModelArrayList.get(position).getRESULTSTATUS();
                briefListModelArrayList.get(position).getIs_question_attached();
                // The allowed swipe direction is set again on every page selection; what
                // SwipeDirection.left permits is decided by SocialCustomViewPager.
                customViewPager.setAllowedSwipeDirection(SwipeDirection.left);
                if (dispPosition == Sizes) {
                    toastswipe_viewpager = Toast.makeText(getContext(), "Great! You've read all briefs.\n Please swipe right for more Briefs.", Toast.LENGTH_SHORT);
                    // The toast's getView() can be null, in which case the message is shown
                    // without centring.
                    TextView centeredText = toastswipe_viewpager.getView() == null ? null : (TextView) toastswipe_viewpager.getView().findViewById(android.R.id.message);
                    if (centeredText != null) centeredText.setGravity(Gravity.CENTER);
                    toastswipe_viewpager.show();
                } else {
                    toastswipe_viewpager = Toast.makeText(getContext(), "Brief " + dispPosition + "/" + Sizes, Toast.LENGTH_SHORT);
                    toastswipe_viewpager.show();
                }

                // Hide the position toast after two seconds
                final Handler handler = new Handler();
                // After 2000 ms this cancels whatever toast the field holds at that moment. If
                // another page is selected within those two seconds, the newer toast is cancelled,
                // and the older one ends on its own LENGTH_SHORT timeout.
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
        // Without a connection no request is made and no adapter is set;
        // ConnectionDetector.Internetconnection handles the notice.
        if (con.isConnectingToInternet()) {
            getData();
        } else {
            con.Internetconnection();
        }


        return view;
    }

    private void getData() {
        // The spinner stays visible until showGrid, the JSON catch or the error listener hides it.
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        // The query string is appended directly to Url.getBriefListwithAcademy, so that base must
        // end where a query starts. The session ids and the two GlobalData values are inserted as
        // they are, without encoding.
        String COMPLETESERVERCALL = Url.getBriefListwithAcademy
                + "UID=" + session.getUid() +
                "&" + "OID=" + session.getOid() +
                "&" + "ENC=" + GlobalData.social_enc
                +"&"+"id_academy="+ GlobalData.social_id_academy;
        Log.e(TAG, "getBriefListwithAcademyyy: "+COMPLETESERVERCALL);
        // With a null body, Volley sends this as a GET. Both listeners are delivered on the main
        // thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(COMPLETESERVERCALL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JLog.d(response.toString());
                try {
                    JSONArray jsonArray = response.getJSONArray("BriefList");
                    // Both "BriefList" and "ValidationNumber" are required. If either is missing,
                    // the JSONException skips showGrid, so the spinner is hidden, the busy notice is
                    // shown and no adapter is set.
                    ValidationNumber = response.getInt("ValidationNumber");
                    showGrid(jsonArray,ValidationNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                    spinKitView.setVisibility(View.GONE);
                    con.network_busy();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner is hidden; ConnectionDetector shows
                // the notice.
                spinKitView.setVisibility(View.GONE);
                con.network_busy();
            }
        });
        try {
            // The first attempt waits 20000 ms. The single retry grows that by the default
            // multiplier of 1, so the retry waits 40000 ms, giving about 60 seconds before the
            // error listener runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // getContext() is null once the fragment is detached, and the NullPointerException catch
            // then skips the request.
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }


    /**
     * Rebuilds every list from scratch on each call. Each brief is parsed inside its own try
     * block, so a bad element is skipped without stopping the others, and the outer catch covers
     * failures in the view and adapter steps.
     */
    public void showGrid(JSONArray arrayList_brief,int ValNumber) {
        try {
            ArrayList<String> BriefCodeMaster = new ArrayList<String>();
            ArrayList<String> BriefCodeMaster2 = new ArrayList<String>();
            HashMap<String, Integer> BRIEFRESOURCES_UID = new HashMap<String, Integer>();
            arrayList.clear();
            arrayList_u.clear();
            briefListModelArrayList.clear();
            // The spinner is hidden before parsing, so it disappears whether or not the list is
            // empty.
            spinKitView.setVisibility(View.GONE);
            Sizes = arrayList_brief.length();
            if (Sizes != 0) {
                for (int i = 0; i <= arrayList_brief.length() - 1; i++) {
                    try {

                        JSONObject jsonObject = arrayList_brief.getJSONObject(i);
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
                        // org.json getInt also accepts numeric strings, so "3" and 3 both parse. A
                        // missing key or a non-numeric value throws and drops the whole brief.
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
                        // "briefResource" is required. It may be an empty array, which gives the
                        // brief no resources, but if it is absent the brief is skipped.
                        JSONArray array = jsonObject.getJSONArray("briefResource");
                        ArrayList<BriefResource> briefResourcesArray = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject object = array.getJSONObject(j);
                            BriefResource brief = new BriefResource();
                            brief.setResouce_code(object.getString("resource_order"));
                            brief.setBrief_destination(object.getString("brief_destination"));
                            brief.setResource_number(object.getString("resource_number"));
                            brief.setSrno(object.getString("srno"));
                            brief.setResource_type(object.getString("resource_type"));
                            brief.setResouce_data(object.getString("resouce_data"));
                            brief.setResouce_code(object.getString("resouce_code"));
                            brief.setMedia_type(object.getString("media_type"));
                            brief.setResource_mime(object.getString("resource_mime"));
                            brief.setFile_extension(object.getString("file_extension"));
                            brief.setFile_type(object.getString("file_type"));
                            briefResourcesArray.add(brief);
                        }
                        briefListModel.setBriefResources(briefResourcesArray);
                        // "cat_mapping" is optional: when it is absent or JSON null, the model's
                        // mapping is left unset. When it is present, all ten keys below are
                        // required, or the brief is skipped.
                        if (!jsonObject.isNull("cat_mapping")) {
                            JSONObject cat = jsonObject.getJSONObject("cat_mapping");
                            CatMapping pojo_cat = new CatMapping();
                            pojo_cat.setId_mapping(cat.getString("id_mapping"));
                            pojo_cat.setId_brief(cat.getString("id_brief"));
                            pojo_cat.setId_category(cat.getString("id_category"));
                            pojo_cat.setId_org(cat.getString("id_org"));
                            pojo_cat.setStatus(cat.getString("status"));
                            pojo_cat.setType(cat.getString("type"));
                            pojo_cat.setURL(cat.getString("URL"));
                            pojo_cat.setHeading_title(cat.getString("Heading_title"));
                            pojo_cat.setCATEGORYNAME(cat.getString("CATEGORYNAME"));
                            pojo_cat.setUpdated_date_time(cat.getString("updated_date_time"));
                            briefListModel.setCat_mapping(pojo_cat);
                        }
                        // Called once per brief that parsed up to this point, in array order; what
                        // the session keeps from repeated calls is decided by Session.
                        session.saveBriefCode(jsonObject.getString("brief_code"));
                        // read_status 1 goes to the read lists and 0 to the unread lists. Any
                        // other value goes to neither, but the brief is still added to the pager
                        // list.
                        if (jsonObject.getInt("read_status") == 1) {
                            Brief_code_Module pojo_brief_code = new Brief_code_Module();
                            pojo_brief_code.setBrief_code(jsonObject.getString("brief_code"));
                            arrayList.add(pojo_brief_code);
                            BriefCodeMaster2.add(jsonObject.getString("brief_code"));
                        }
                        if (jsonObject.getInt("read_status") == 0) {
                            Brief_code_Module_U pojo_brief_code_u = new Brief_code_Module_U();
                            pojo_brief_code_u.setBrief_code(jsonObject.getString("brief_code"));
                            arrayList_u.add(pojo_brief_code_u);
                            BriefCodeMaster.add(jsonObject.getString("brief_code"));
                        }
                        // Added last, so only briefs whose required fields all parsed become
                        // pages. If one of 5 elements fails, the pager gets 4 pages while Sizes
                        // stays 5.
                        briefListModelArrayList.add(briefListModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
            else
            {
                // With an empty array, the pager is hidden and the message and image are shown
                // instead. An adapter over the empty list is still installed below.
                customViewPager.setVisibility(View.GONE);
                viewpager_text.setVisibility(View.VISIBLE);
                ohhhimage.setVisibility(View.VISIBLE);
                viewpager_text.setText(TEXTS);
            }
            // Built on every call from the same list field, the tile id, Sizes and the validation
            // number. Being a child-fragment adapter, it needs the fragment to be attached when it
            // is created.
            socialViewPagerAdapter = new SocialChildViewPagerAdapter(getChildFragmentManager(), briefListModelArrayList, Id_brief_category_tile, Sizes,ValNumber);
            JLog.d("briefListModelArrayList : " + briefListModelArrayList.toString());
            Log.e(TAG, "setAdapterrrrrrrrr: ");
            customViewPager.setAdapter(socialViewPagerAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the last selected page, written by onPageSelected.
     */
    int maintain = 0;

    /**
     * Fades the outgoing page in place while shrinking it. At position 0.5, alpha is 0.5, scale is
     * 0.75 + 0.25 × 0.5 = 0.875, and translationX is −0.5 × width, which cancels the pager's own
     * slide.
     */
    private class VerticalPageTransformer1 implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Pages moving out to the left, or in from the left, keep full size and opacity
                // and slide normally.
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
     * Shrinks pages as they move away from the centre and fades them to match. At position 0.1,
     * scale is max(0.85, 0.9) = 0.9 and alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67. From |position|
     * 0.15 outward, the scale stays at 0.85 and alpha at 0.5.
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
                // Margins are half the space freed by scaling. At scale 0.85 on a 1000 × 2000
                // page, horzMargin is 75 and vertMargin is 150.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pages left of centre are shifted right and pages right of centre are shifted
                // left, by horzMargin − vertMargin / 2, which is 0 in the 1000 × 2000 example
                // above.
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
     * Shows a long, centred "Please Give Feedback..." toast. The green background and white text
     * are applied only when the toast returns a view.
     */
    public void showCustomAlert() {
        Toast toast = Toast.makeText(getContext(), "Please Give Feedback...", Toast.LENGTH_LONG);

        View view = toast.getView();

        if (view != null) {
            //To change the Background of Toast
            view.setBackgroundColor(Color.GREEN);

            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            text.setTextColor(Color.WHITE);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Its body is empty, so calling it changes nothing.
     */
    private void HideActionBar() {
    }

}
