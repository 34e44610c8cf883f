/*
 * Loads an assessment sheet web page for one brief into a WebView and shows a spinner until the
 * page finishes. The page address is built from intent extras and session ids. While the activity
 * is started, a local broadcast receiver on the "MyData" action turns incoming notification
 * messages into one of four popup dialogs, picked by the message's Title extra. The receiver is
 * registered in onStart and removed in onStop, so popups appear only while the screen is visible.
 * GetgetUserScore separately fetches the user's score with Volley and writes it into two text
 * views.
 */
package mobi.alsanex.sul.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

public class ReseltActivity_webview extends AppCompatActivity {
    /**
     * mUrl1 holds the full assessment sheet address built in onCreate; it is loaded into webView
     * only when the device is online.
     */
    String mUrl1, mUrl2;
    WebView webView;
    private Toolbar toolbar;
    Session session;
    ConnectionDetector con;
    private String TAG = "ReseltActivity_webview";
    KProgressHUD hud;
    SpinKitView spinKitView;
    ProgressDialog pDialog;
    ImageView result_editbtn, result_tileactivity;
    /**
     * GetgetUserScore fills these two: the first gets the integer userscore, the second the
     * currency_value string.
     */
    TextView result_currency_value, result_specialmetricscore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resilt_webview);
        session = new Session(ReseltActivity_webview.this);
        con = new ConnectionDetector(ReseltActivity_webview.this);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = findViewById(R.id.spin_kit);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Removes the inset between the Up arrow and the toolbar content. The title is blanked on
        // both the toolbar and the action bar so no label shows.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // If an extra is absent, getStringExtra returns null, and string concatenation then puts
        // the text "null" into that query parameter.
        String brfcode = getIntent().getStringExtra("BRFCODE");
        String id_Brief_Category_Tile = getIntent().getStringExtra("Id_brief_category_tile");
        // Values are appended as they are. For example, brfcode "B1", UID "7", OID "3", ACID "5"
        // and tile "9" give Url.AssessmentSheet followed by
        // brfcode=B1&UID=7&OID=3&ACID=5&BriefTileID=9.
        mUrl1 = Url.AssessmentSheet + "brfcode=" + brfcode + "&UID=" + session.getUid() + "&OID=" + session.getOid() + "&ACID=" + session.getId_Academic_Tile() + "&BriefTileID=" + id_Brief_Category_Tile;
        Log.e(TAG, "onCreatemUrl11111111: " + mUrl1);
        webView = findViewById(R.id.webview_resultactivity);
        // The Client set on the next line replaces this plain client, so page-finish events reach
        // Client and hide the spinner.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts can call the exposed methods of MyJavaScriptInterface through a global
        // object named Android.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Clears form data, cached files (including disk) and back history before the first load,
        // so nothing from an earlier session is reused.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // This later call replaces the LOAD_NO_CACHE setting above, so loads use the normal cache
        // rules.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Consuming the long press, together with setLongClickable(false), stops text selection
        // and the context menu on the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        // The spinner is shown only on the path that starts a load. When offline, nothing is
        // loaded and ConnectionDetector handles the no-connection case.
        if (con.isConnectingToInternet()) {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);
            webView.loadUrl(mUrl1);
        } else {
            con.Internetconnection();
        }
    }

    /**
     * onPageStarted is empty, so the spinner shown in onCreate is not shown again for later
     * navigations inside the page. Each finished page hides it.
     */
    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends a GET request (the body is null) to Url.getUserScore with the session UID and OID. The
     * JSON reply is written into the two score text views on the response callback.
     */
    private void GetgetUserScore() {
        String getUserScore = Url.getUserScore + "UID=" + session.getUid() + "&OID=" + session.getOid();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(getUserScore, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // userscore is set before currency_value is read. If currency_value is
                            // missing, the first view is still updated and the JSONException is
                            // only printed.
                            int userscore = response.getInt("userscore");
                            result_currency_value.setText(String.valueOf(userscore));

                            result_specialmetricscore.setText(response.getString("currency_value"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Failures while getting the shared queue or adding to it are only printed, so the request
        // is not sent and nothing is shown.
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(getApplicationContext());
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button goes through the same exit as Back, with the fade transition. Returning
        // true marks it handled; any other item falls through to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called. finish closes the screen, and overridePendingTransition, called
        // right after, replaces the default exit animation with the fades.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Dispatches on the Title extra, compared ignoring case. Each case reads only the extras its
     * popup needs, and an unmatched title shows nothing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String body, title, tag, icon, color, sound;
            title = intent.getExtras().getString("Title");
            // TextUtils.isEmpty is true for both null and "", so a message without a Title is
            // ignored.
            if (TextUtils.isEmpty(title)) {

            } else {
                if (title.equalsIgnoreCase("Content Notification")) {
                    body = intent.getExtras().getString("Body");
                    showPopUp(body);
                } else if (title.equalsIgnoreCase("Badge")) {
                    body = intent.getExtras().getString("Body");
                    tag = intent.getExtras().getString("Tag");
                    icon = intent.getExtras().getString("Icon");
                    color = intent.getExtras().getString("Color");
                    sound = intent.getExtras().getString("Sound");
                    showPopUp_Badge(body,tag,icon,color,sound);
                } else if (title.equalsIgnoreCase("Level")) {
                    body = intent.getExtras().getString("Body");
                    color = intent.getExtras().getString("Color");
                    showPopUp_Levelup(body,color);
                } else if (title.equalsIgnoreCase("Generic Notification")) {
                    body = intent.getExtras().getString("Body");
                    icon = intent.getExtras().getString("Icon");
                    showPopUpfour(body,icon);
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
    /**
     * Inflates custom_popup_dialog and puts body into its justified text. The image view is left
     * as the layout defines it. Builder.show creates and shows the dialog, which the user
     * dismisses.
     */
    public void showPopUp(String body) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReseltActivity_webview.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_popup_dialog, null);
        JustifiedTextView text = (JustifiedTextView) dialoglayout.findViewById(R.id.text);
        ImageView image = (ImageView) dialoglayout.findViewById(R.id.image);
        text.setText(body);
        alertDialog.setView(dialoglayout);
        alertDialog.create();
        alertDialog.show();
    }
    public void showPopUp_Badge(String body, String tag, String icon, String color, String sound) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReseltActivity_webview.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_popup_dialog_badge, null);
        ImageView topimage = dialoglayout.findViewById(R.id.topimage);
        TextView bodytxt = dialoglayout.findViewById(R.id.bodytxt);
        TextView tagtxt = dialoglayout.findViewById(R.id.tagtxt);
        TextView colortxt = dialoglayout.findViewById(R.id.colortxt);
        TextView soundtxt = dialoglayout.findViewById(R.id.soundtxt);
        // Picasso shows the placeholder until the image from the Icon URL loads into the top
        // image.
        Picasso.with(ReseltActivity_webview.this).load(icon).placeholder(R.drawable.image_place_holder).into(topimage);
        bodytxt.setText(body);
        tagtxt.setText(tag);
        // The Color and Sound extras get " Points" appended. For example, Color "50" and Sound
        // "10" display as "50 Points" and "10 Points".
        colortxt.setText(color+" Points");
        soundtxt.setText(sound+" Points");
        alertDialog.setView(dialoglayout);
        alertDialog.create();
        alertDialog.show();
    }
    /**
     * Shows the Level message. The Color extra's text goes into colortxt unchanged, and the top
     * image is left as the layout defines it.
     */
    public void showPopUp_Levelup(String body,String color) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReseltActivity_webview.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_popup_dialog_levelup, null);
        ImageView topimage = dialoglayout.findViewById(R.id.topimage);
        TextView bodytxt = dialoglayout.findViewById(R.id.bodytxt);
        TextView colortxt = dialoglayout.findViewById(R.id.colortxt);
        bodytxt.setText(body);
        colortxt.setText(color);
        alertDialog.setView(dialoglayout);
        alertDialog.create();
        alertDialog.show();
    }
    /**
     * Shows a generic message. A non-empty icon value, used as a video address, adds a tappable
     * link that opens Video_Activity.
     */
    public void showPopUpfour(String body,String icon) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ReseltActivity_webview.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_popup_dialog_four, null);
        JustifiedTextView text_four = (JustifiedTextView) dialoglayout.findViewById(R.id.text_four);
        TextView link_txt = dialoglayout.findViewById(R.id.link_txt);
        alertDialog.setView(dialoglayout);
        alertDialog.create();
        // The shown dialog is kept so that the link's click handler can dismiss it before leaving
        // the screen.
        AlertDialog show = alertDialog.show();
        // An empty icon leaves link_txt at its layout visibility, and no click handler is
        // attached.
        if (icon.equalsIgnoreCase(""))
        {

        } else
        {
            link_txt.setVisibility(View.VISIBLE);
            link_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: ");
                    // Online taps close the dialog and pass the icon address as the ICONURLS
                    // extra. Offline taps keep the dialog open and let ConnectionDetector report
                    // it.
                    if (con.isConnectingToInternet())
                    {
                        show.dismiss();
                        Intent intent=new Intent(ReseltActivity_webview.this, mobi.alsanex.sul.Video_Activity.class);
                        intent.putExtra("ICONURLS",icon);
                        startActivity(intent);
                    } else
                    {
                        con.Internetconnection();
                    }
                }
            });
        }

        // Text is set after show, and the visible dialog still picks it up because it holds this
        // same inflated view.
        text_four.setText(body);

    }
}
