/*
 * Fragment that takes a Brief_code_Module from its arguments and requests the resource detail for
 * that brief. The request URL is built from the brief code and the session's UID and OID. The
 * fragment also configures a WebView and text views for showing the brief. Create it through
 * newInstance, because onCreateView reads the "briefListModel" argument unconditionally. The
 * response is only logged. GetReadMeathod fills the category and title views and loads an HTML
 * page with one image into the WebView, and it must run after onCreateView has found those views.
 */
package mobi.alsanex.sul;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import mobi.alsanex.sul.module.Brief_code_Module;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

public class ChildFragment_Read extends Fragment {

    private static final String TAG = "ChildFragment_Read";
    TextView txtCategory, SRNO, txtBriefTitle;
    WebView webView;
    Button Assessment1;
    Session session;
    /**
     * Static, so all instances share it. Each onCreateView overwrites it with the current brief's
     * URL.
     */
    private static String RESOURCEDETAILS_API, BRIEFDETAILS_API;
    String Brief_code;

    public static ChildFragment_Read newInstance(Brief_code_Module model) {
        ChildFragment_Read fragment = new ChildFragment_Read();

        Bundle bundle = new Bundle();
        // Stored as Serializable under the same key that onCreateView reads back.
        bundle.putSerializable("briefListModel", model);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes. onCreateView still runs again, so the
        // request is sent again on each rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child1, container, false);
        session = new Session(getContext());
        // Without arguments from newInstance, getArguments returns null and this line throws.
        Brief_code_Module briefListModel = (Brief_code_Module) getArguments().getSerializable("briefListModel");

        Assessment1 = (Button) v.findViewById(R.id.assessment);
        Brief_code = briefListModel.getBrief_code();
        RESOURCEDETAILS_API = "http://www.learnova.example/sulapibeta/api/getBriefResourceDetail?brf="
                + Brief_code + "&UID=" + session.getUid() + "&OID=" + session.getOid();

        // Sent before the views are looked up. Because the callback only logs, this order does not
        // affect the views.
        getBriefDetails(RESOURCEDETAILS_API);

        txtCategory = (TextView) v.findViewById(R.id.txtBriefcategory);
        SRNO = (TextView) v.findViewById(R.id.srno);
        txtBriefTitle = (TextView) v.findViewById(R.id.txtbrieftitle);

        webView = (WebView) v.findViewById(R.id.web_description);
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Opens the page at 50 percent scale with the largest text setting, while overview mode
        // and the wide viewport below fit wide pages to the screen.
        webView.setInitialScale(50);
        settings.setTextSize(WebSettings.TextSize.LARGEST);

        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        return v;
    }

    private void getSubmitButton() {
    }


    private void getBriefDetails(final String url) {

        Log.e(TAG, "RESOURCEDETAILS_API: " + url);

        // The response is only logged and errors are ignored, so no view changes after the request
        // completes.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, "onResponseCCCCCCCCCCCCCCCCCCCCCCCCCCCC: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A null context or an out-of-memory error while queueing is logged, and the screen stays
        // as it is.
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjReq);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void GetReadMeathod(String imageUrl, String category, String subCategory, String
            description, String briefTitle, String brief_code) {

        // The page is a single img tag built from imageUrl. Passing a null encoding means the data
        // is not treated as base64.
        String mimeType = "text/html; charset=utf-8";
        String encoding = null;
        String htmlOutput = "<html><body><img src=\"" + imageUrl + "\"></body></html>";
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setLongClickable(false);

        // For example, category "Sales" and subCategory "Retail" show as "Sales | Retail".
        txtCategory.setText(category + " | " + subCategory);
        txtBriefTitle.setText(briefTitle);
        webView.loadData(htmlOutput, mimeType, encoding);

    }

}
