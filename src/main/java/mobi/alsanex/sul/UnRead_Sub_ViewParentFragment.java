/*
 * Shows the content behind one category mapping read from the shared
 * ChildFragment_ReadUnRead.model, and picks what to do by the mapping's type: type "2" launches an
 * explicit activity in another package (or that package's store page), while types "1" and "3"
 * replace the host container with a web or third-party fragment when online. Sub_loadDatas runs
 * from onCreateView or onResume while loadDone is false, and again on every later
 * setUserVisibleHint(true) once a view exists. The WebView and spinner are set up in onCreateView.
 * getData fetches a brief list and hands it to showGrid, which picks the entry at Pcounts and
 * either loads its URL in the WebView or opens another activity.
 */
package mobi.alsanex.sul;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.brief.ThirdPartyFragment;
import mobi.alsanex.sul.fragment.brief_web;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.volley.CatMapping;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnRead_Sub_ViewParentFragment extends Fragment {

    private static final String TAG = "Sub_ViewParentFragment";
    WebView webView;
    ConnectionDetector con;
    String PROFILEIMAGE;
    String User_name;
    /**
     * Pcounts is copied from the static ChildFragment.Pcount in Sub_loadDatas and used by showGrid
     * as the index into the fetched brief list.
     */
    ViewParentFragment viewParentFragment;
    int Pcounts;
    SpinKitView spinKitView;
    TextView noDataTxt;
    CatMapping catMapping;
    AppCompatImageButton more;
    Toolbar toolbar;
    Session session;

    String url;
    String type;
    /**
     * Set true at the start of Sub_loadDatas, so onCreateView and onResume together trigger one
     * load per instance; setRetainInstance keeps it across configuration changes.
     */
    private boolean loadDone;


    /**
     * packageName and className form the explicit component for type "2" mappings; packageName
     * also builds both store fallback addresses.
     */
    private String packageName = "com.paathshala.m2ost";
    private String className = "com.paathshala.m2ost.activity.CategoryActivity";
    private String m2ostconsole = "http://www.portal.example/m2ostconsole/";

    /**
     * Stores its values under "type", "id_category" and "URL"; Sub_loadDatas reads "ENCC" and
     * "user_name", which Bundle.getString returns as null when they were not set here.
     */
    public static UnRead_Sub_ViewParentFragment newInstance(String urll, String type, String id_category) {
        UnRead_Sub_ViewParentFragment fragmentFirst = new UnRead_Sub_ViewParentFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id_category", id_category);
        args.putString("URL", urll);
        Log.e("URLNNNNNNNNNNN---->", urll);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public static UnRead_Sub_ViewParentFragment newInstance(String idCategory, String uid, String headingTitle, String categoryImage) {
        UnRead_Sub_ViewParentFragment fragmentFirst = new UnRead_Sub_ViewParentFragment();
        Bundle args = new Bundle();
        args.putString("id_category", idCategory);
        args.putString("user_id", uid);
        args.putString("Heading_title", headingTitle);
        args.putString("CategoryImage", categoryImage);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Only "ENCC" is set; the other keys read later come back null.
     */
    public static UnRead_Sub_ViewParentFragment newInstance(String enc) {
        UnRead_Sub_ViewParentFragment fragmentFirst = new UnRead_Sub_ViewParentFragment();
        Bundle args = new Bundle();
        args.putString("ENCC", enc);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The shared player is released on every visibility change, hiding as well as showing, so
        // playback from a sibling page stops when pages switch.
        if (ChildFragment.videoPlayer != null)
            ChildFragment.videoPlayer.release();
        if (isVisibleToUser) {
            // Before onCreateView the spinner and text views are not bound yet; for that case
            // onCreateView makes the first call itself.
            if (getView() != null) {
                Sub_loadDatas();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_subviewpager, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        spinKitView = view.findViewById(R.id.spin_kit);


        noDataTxt = view.findViewById(R.id.userTxt);

        /************ Creating WebView ***********************/

        webView = view.findViewById(R.id.web_descriptions_tile);
        // Only the last client set stays active; Client hides the spinner when a page finishes.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts can reach MyJavaScriptInterface through the global name "Android";
        // JavaScript is enabled on the next line.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // HTTP resources are never loaded inside an HTTPS page, and the clears plus LOAD_NO_CACHE
        // make every load go to the network.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Returning true consumes the long press, so no text selection or context menu appears.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
        webView.setLongClickable(false);

        // Covers the page that is already visible when its view is created; loadDone then stops
        // onResume from loading a second time.
        if (getUserVisibleHint() && !loadDone) {
            Sub_loadDatas();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !loadDone) {
            Sub_loadDatas();
        }
    }

    /**
     * Shows the spinner, then branches on catMapping.getType(); a type other than "1", "2" or "3"
     * falls through every branch and leaves the spinner visible. Example: type "2" with
     * id_category "0" shows noDataTxt, while type "2" with id_category "15" launches the external
     * activity carrying "15" as cat_id.
     */
    private void Sub_loadDatas() {
        loadDone = true;
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        getArguments().getString("ENCC");
        Pcounts = ChildFragment.Pcount;
        User_name = getArguments().getString("user_name");
        AnalyticsApplication.getInstance().getPreferenceHelper().getString("PROFILEIMAGE");

        // A null shared model only hides the spinner, without showing noDataTxt.
        if (ChildFragment_ReadUnRead.model != null) {
            catMapping = ChildFragment_ReadUnRead.model.getCat_mapping();
            if (catMapping != null) {
                Log.e(TAG, "Sub_loadDatasaaaaaaaaaaaa: " + catMapping.getId_category());
                Log.e(TAG, "Modullllllllllllllllll: " + catMapping.getURL());
                if (catMapping.getType().equalsIgnoreCase("2")) {
                    if (catMapping.getId_category().equalsIgnoreCase("0")) {
                        noDataTxt.setVisibility(View.VISIBLE);
                        spinKitView.setVisibility(View.GONE);
                    } else {
                        // Open the category in the external app, falling back to its store page
                        final Intent intentt = new Intent(Intent.ACTION_VIEW, null);
                        intentt.putExtra("name", catMapping.getHeading_title());
                        intentt.putExtra("imgpath", catMapping.getCategoryImage());
                        intentt.putExtra("cat_id", catMapping.getId_category());
                        intentt.putExtra("skillmuniEmail", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_EMAIL));
                        intentt.putExtra("userProfileImage", AnalyticsApplication.getInstance().getPreferenceHelper().getString("PROFILEIMAGE"));
                        intentt.putExtra("userName", AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_NAME));
                        // The launcher category, explicit component and NEW_TASK flag open the
                        // other package's activity in its own task.
                        intentt.addCategory(Intent.CATEGORY_LAUNCHER);
                        intentt.setComponent(new ComponentName(packageName, className));
                        intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intentt);

                        } catch (ActivityNotFoundException anfe) {
                            // The market: URI is tried first; if no app handles it, the web store
                            // address is opened instead. The toast is shown after either fallback.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (android.content.ActivityNotFoundException anfe2) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            Toast.makeText(getContext(), "please install m2ost app", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (catMapping.getType().equalsIgnoreCase("1")) {
                    if (con.isConnectingToInternet()) {
                        Log.e(TAG, "Sub_loadDatasaaaaaaaaaaaa: " + catMapping.getHeading_title());
                        Log.e(TAG, "catMapping.getURL(): " + catMapping.getURL());
                        // brief_web is created with no arguments, and replaceFragment swaps it
                        // into the host's container.
                        replaceFragment(new brief_web());
                    } else {
                        // Offline, the spinner is hidden and ConnectionDetector shows its
                        // connection prompt instead of loading.
                        spinKitView.setVisibility(View.GONE);
                        con.Internetconnection();
                    }
                } else if (catMapping.getType().equalsIgnoreCase("3")) {
                    if (con.isConnectingToInternet()) {
                        Log.e("arrry", "" + catMapping.getThirdPartyLists());
                        replaceFragment(new ThirdPartyFragment());
                    } else {
                        spinKitView.setVisibility(View.GONE);
                        con.Internetconnection();
                    }
                }
            } else {
                noDataTxt.setVisibility(View.VISIBLE);
                spinKitView.setVisibility(View.GONE);
            }
        } else {
            spinKitView.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(Fragment fragment)
    {
        // The transaction goes through getFragmentManager(), which changes the host's container
        // rather than this fragment's own children. addToBackStack lets Back restore the previous
        // content, and commit is applied asynchronously.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        fragmentTransaction.replace(R.id.framcontent, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * onPageStarted does nothing, so the spinner shown by the caller stays visible until
     * onPageFinished hides it. The try block keeps an exception thrown while hiding the spinner
     * inside this callback.
     */
    public class Client extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a GET URL from the session's UID, OID and academy id plus enc. A ValidationNumber of
     * "0" hides the spinner but still goes on to read BriefList; a missing key throws
     * JSONException, which is only printed. A network error just hides the spinner.
     */
    private void getData(String enc) {
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        String briefListUrl = Url.getBriefListwithAcademy + "UID=" + session.getUid() + "&OID=" + session.getOid() + "&ENC=" + enc + "&id_academy=" + session.getId_Academic_Tile();
        JsonObjectRequest req = new JsonObjectRequest(briefListUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String validationNumber = response.getString("ValidationNumber");
                            if (validationNumber.equalsIgnoreCase("0")) {
                                spinKitView.setVisibility(View.GONE);
                            }

                            JSONArray briefList = response.getJSONArray("BriefList");
                            showGrid(briefList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        spinKitView.setVisibility(View.GONE);
                    }
                });
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getContext());
            requestQueue.add(req);
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
    }

    /**
     * Reads the cat_mapping of the element at Pcounts; for example, Pcounts = 2 selects the third
     * element. An index past the end throws JSONException, which is caught and printed, so nothing
     * changes on screen.
     */
    public void showGrid(JSONArray briefList) {
        try {
            JSONObject mapping = briefList.getJSONObject(Pcounts).getJSONObject("cat_mapping");
            String id_mapping = mapping.getString("id_mapping");
            String id_brief = mapping.getString("id_brief");
            String id_category = mapping.getString("id_category");
            String id_org = mapping.getString("id_org");
            String status = mapping.getString("status");
            String type = mapping.getString("type");
            String URL = mapping.getString("URL");
            String updated_date_time = mapping.getString("updated_date_time");
            if (type.equalsIgnoreCase("2")) {
                if (con.isConnectingToInternet()) {
                    // For type "2" the spinner stays visible until Client.onPageFinished hides it.
                    webView.loadUrl(URL);
                } else {
                    spinKitView.setVisibility(View.GONE);
                    con.Internetconnection();
                }
            } else {
                spinKitView.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), Sub_ViewParentFragment_Intent.class);
                intent.putExtra("cat_id", id_category);
                // The name extra comes from the catMapping field set in Sub_loadDatas, not from
                // this JSON entry; cat_id comes from the JSON.
                intent.putExtra("name", catMapping.getHeading_title());
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
