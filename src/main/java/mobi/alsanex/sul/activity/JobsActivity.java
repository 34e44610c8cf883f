/*
 * Shows the jobs screen. It asks the server which page to display and loads that page into a
 * WebView that exposes MyJavaScriptInterface to scripts as "Android". Separately it fetches the
 * user's score and currency value into two text views. The inner WebViewClient shows a spinner
 * while each page loads and hides it when the page finishes. While the activity is started, it
 * listens for the local broadcast "MyData" and turns each message into one of four popup dialogs,
 * chosen by the message's Title extra.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BottomBar, so the tile's click can use the inherited Leaderboard_btn handler.
 */
public class JobsActivity extends BottomBar {

    private static final String TAG = "JobsActivity";
    WebView webView;
    String mUrl2;
    Session session;

    public static TextView hometxt, jobtxt, rewardstxt, logouttxt, feedbacktxt;
    public static ImageView homeimage, jobimage, rewardsimage, logoutimage, feedbackimage;
    ImageView tileactivity, editbtn_job;
    TextView currency_value_job, specialmetricscore_job;
    ConnectionDetector con;
    ProgressDialog pDialog;
    SpinKitView spinKitView;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job);

        session = new Session(JobsActivity.this);
        con = new ConnectionDetector(JobsActivity.this);

        spinKitView = (SpinKitView) findViewById(R.id.spin_kit);
        currency_value_job = (TextView) findViewById(R.id.currency_value_job);
        specialmetricscore_job = (TextView) findViewById(R.id.specialmetricscore_job);


        // Both requests are sent only when a connection is detected; their responses can arrive in
        // either order, and each writes only its own views.
        if (con.isConnectingToInternet()) {
            GetJobUrlValidation();
            GetgetUserScore();

        } else {
            con.Internetconnection();
        }

        editbtn_job = (ImageView)findViewById(R.id.editbtn_job);
        editbtn_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens profile editing with the same fade transition that back navigation uses.
                Intent intent = new Intent(JobsActivity.this, ProfileEdit_Activity_E.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        tileactivity = (ImageView)findViewById(R.id.jobsactivity);
        tileactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JobsActivity_Activity is a fragment: it goes into framcontent, as the bottom bar's
                // leaderboard button puts it.
                Leaderboard_btn(v);
            }
        });


        webView = (WebView) findViewById(R.id.web_descriptions_tile);
        webView.setWebViewClient(new Client());

        webView.getSettings().setLoadsImagesAutomatically(true);
        // Scripts in the page reach MyJavaScriptInterface through the global name "Android", so
        // that name must match what the page's JavaScript calls.
        webView.addJavascriptInterface(new MyJavaScriptInterface(JobsActivity.this), "Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Mixed content is refused here, so an HTTPS page loads no HTTP subresources; the fragment
        // uses compatibility mode instead.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Form data, cache and history are cleared, and caching is turned off below, so each load
        // fetches fresh content from the server.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Overview mode together with the wide viewport zooms out so the page's full width fits
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // web view long click/selection text disable
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Returning true consumes the long press, so no text selection or context menu
                // starts; setLongClickable(false) below backs this up.
                return true;
            }
        });
        webView.setLongClickable(false);




    }

    // fetches the user's score and currency value
    private void GetgetUserScore() {
        // The constant is joined directly to "UID=", so Url.getUserScore must already end where a
        // query parameter can follow.
        JsonObjectRequest rqst = new JsonObjectRequest(Url.getUserScore + "UID=" + session.getUid() + "&OID=" + session.getOid(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getInt accepts a number or a numeric string, so "42" gives 42; a missing or
                    // non-numeric value throws JSONException, which is caught. If userscore parses
                    // but currency_value is missing, only the first view is updated.
                    int userscore1 = response.getInt("userscore");
                    currency_value_job.setText(String.valueOf(userscore1));
                    specialmetricscore_job.setText(response.getString("currency_value"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and HTTP error statuses, goes to the
                // same busy-network notice.
                con.network_busy();
            }
        });

        // Failures while queueing are only printed, so the request is dropped and both views keep
        // their old text.
        try {
            NetworkController.getRequestQueue(JobsActivity.this).add(rqst);
        } catch (NullPointerException nq) {
            nq.printStackTrace();
        } catch (OutOfMemoryError om) {
            om.printStackTrace();
        }

    }


    // calling a method to get jobUrl
    private void GetJobUrlValidation() {
        // Connectivity is checked again here, so the method also guards itself when it is called
        // on its own.
        if (con.isConnectingToInternet()) {
            String url = Url.getJobUrl;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String result = response.getString("Url");
                        // Takes the text after the last slash, so a value ending in
                        // a/b/jobsdashboard gives jobsdashboard, which matches case-insensitively.
                        // With no slash, lastIndexOf returns -1, so the whole string is compared.
                        String valid = result.substring(result.lastIndexOf("/") + 1);
                        if (valid.equalsIgnoreCase("JobsDashboard")) {

                            // On a match, the server's URL is replaced by the dashboard address
                            // carrying the session's UID and OID; any other value is loaded
                            // exactly as returned.
                            String mJobsUrl = "http://www.jobconsole.example/employee/jobsdashboard?" + "UID=" + session.getUid() + "&OID=" + session.getOid();
                            webView.loadUrl(mJobsUrl);
                            Log.d(TAG, "loading jobs dashboard");
                        } else
                            webView.loadUrl(result);
                    } catch (JSONException e) {
                        // A response without "Url" leaves the WebView empty and the spinner
                        // hidden.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    con.network_busy();
                }
            });
            NetworkController.getRequestQueue(JobsActivity.this).add(jsonObjectRequest);
        } else

        {
            con.Internetconnection();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing first and then overriding the transition replaces the default exit animation
        // with a fade.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    //--------------------- Loading Web View--------------------------------------------------


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back; returning true marks the item handled, and
            // any other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Drives the shared spinKitView from page-load events, so the spinner tracks every navigation
     * inside the WebView.
     */
    public class Client extends WebViewClient {
        ProgressDialog progressDialog;
        KProgressHUD hud;

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // A new FadingCircle drawable is set at each page start before the spinner is made
            // visible.
            Sprite fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);

        }

        public void onPageFinished(WebView view, String url) {
            try {
                // Hiding is wrapped in a try block, so a failure here is only printed and does not
                // break page loading.
                spinKitView.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    // -------------Notification Message receiver------------------------

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Dispatches on the Title extra, compared case-insensitively with four known titles;
            // any other title is ignored. Each branch reads only the extras its popup shows.
            String mNotificationtitle = intent.getExtras().getString("Title");
            if (mNotificationtitle.equalsIgnoreCase("Content Notification")) {
                String mBody = intent.getExtras().getString("Body");
                JobsActivity.this.showPopUp(mBody);
            } else if (mNotificationtitle.equalsIgnoreCase("Badge")) {
                String mBody = intent.getExtras().getString("Body");
                String mTag = intent.getExtras().getString("Tag");
                String mIcon = intent.getExtras().getString("Icon");
                String mColour = intent.getExtras().getString("Color");
                String mSound = intent.getExtras().getString("Sound");
                JobsActivity.this.showPopUp_Badge(mBody, mTag, mIcon, mColour, mSound);
            } else if (mNotificationtitle.equalsIgnoreCase("Level")) {
                String mBody = intent.getExtras().getString("Body");
                String mcolor = intent.getExtras().getString("Color");
                JobsActivity.this.showPopUp_Levelup(mBody, mcolor);
            } else if (mNotificationtitle.equalsIgnoreCase("Generic Notification")) {
                String mBody = intent.getExtras().getString("Body");
                String misIcon = intent.getExtras().getString("Icon");
                JobsActivity.this.showPopUpfour(mBody, misIcon);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and removal in onStop keep the receiver active only while the activity
        // is started, so popups are not built for a stopped screen.
        LocalBroadcastManager.getInstance(JobsActivity.this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(JobsActivity.this).unregisterReceiver(mMessageReceiver);
    }

    // --------------------show popup layout 1 for html content notification
    public void showPopUp(String mBody) {
        // The dialog gets a custom view and no buttons; the body text goes into a justified text
        // view.
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(JobsActivity.this);
        View checkoutDialog = getLayoutInflater().inflate(R.layout.custom_popup_dialog, null);
        JustifiedTextView bodyView = (JustifiedTextView) checkoutDialog.findViewById(R.id.text);
        ImageView topImage = (ImageView) checkoutDialog.findViewById(R.id.image);
        bodyView.setText(mBody);
        helpBuilder.setView(checkoutDialog);
        helpBuilder.create();
        helpBuilder.show();
    }


    // -------------------- show popup popup layout 2 for badge notification

    public void showPopUp_Badge(String mBody, String mTag, String mIcon, String mColor, String mSound) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(JobsActivity.this);
        View checkoutDialog = getLayoutInflater().inflate(R.layout.custom_popup_dialog_badge, null);
        ImageView topImage1 = (ImageView) checkoutDialog.findViewById(R.id.topimage);
        TextView bodyView1 = (TextView) checkoutDialog.findViewById(R.id.bodytxt);
        TextView tagView1 = (TextView) checkoutDialog.findViewById(R.id.tagtxt);
        TextView colorView1 = (TextView) checkoutDialog.findViewById(R.id.colortxt);
        TextView soundView1 = (TextView) checkoutDialog.findViewById(R.id.soundtxt);
        // The placeholder drawable shows until Picasso has loaded the image named by mIcon into
        // the top image.
        Picasso.with(JobsActivity.this).load(mIcon).placeholder(R.drawable.image_place_holder).into(topImage1);
        bodyView1.setText(mBody);
        tagView1.setText(mTag);
        // Color and Sound are shown as point counts, so "5" is displayed as "5 Points".
        colorView1.setText(mColor + " Points");
        soundView1.setText(mSound + " Points");
        helpBuilder.setView(checkoutDialog);
        helpBuilder.create();
        helpBuilder.show();
    }

    // -------------------- show popup popup layout 3 for levelup notification

    public void showPopUp_Levelup(String mBody, String mColor) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(JobsActivity.this);
        View checkoutDialog = getLayoutInflater().inflate(R.layout.custom_popup_dialog_levelup, null);
        ImageView topImage1 = (ImageView) checkoutDialog.findViewById(R.id.topimage);
        TextView bodyView1 = (TextView) checkoutDialog.findViewById(R.id.bodytxt);
        TextView colorView1 = (TextView) checkoutDialog.findViewById(R.id.colortxt);
        // Level-up popups show only the body and the color text; the top image is left as the
        // layout defines it.
        bodyView1.setText(mBody);
        colorView1.setText(mColor);
        helpBuilder.setView(checkoutDialog);
        helpBuilder.create();
        helpBuilder.show();
    }

    /// --------------- show popup popup layout 4 for url/text generic notification


    public void showPopUpfour(String mBody1, String Icon) {

        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(JobsActivity.this);
        View checkoutDialog1 = getLayoutInflater().inflate(R.layout.custom_popup_dialog_four, null);
        JustifiedTextView bodyView4 = (JustifiedTextView) checkoutDialog1.findViewById(R.id.text_four);
        TextView strimg1 = (TextView) checkoutDialog1.findViewById(R.id.link_txt);
        helpBuilder.setView(checkoutDialog1);
        helpBuilder.create();
        // show() returns the dialog it displays; the reference is kept final so the link's click
        // handler can dismiss it.
        final AlertDialog show = helpBuilder.show();
        // The link is made visible and clickable only when Icon is non-empty; otherwise it keeps
        // the layout's own visibility.
        if (!Icon.equalsIgnoreCase("")) {

            strimg1.setVisibility(View.VISIBLE);
            strimg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at click time. When offline, the dialog stays open
                    // and the connection notice appears instead.
                    if (con.isConnectingToInternet()) {
                        show.dismiss();
                        Intent i = new Intent(JobsActivity.this, mobi.alsanex.sul.Video_Activity.class);
                        // Video_Activity receives Icon under the extra "ICONURLS".
                        i.putExtra("ICONURLS", Icon);
                        startActivity(i);
                    } else {
                        con.Internetconnection();
                    }

                }
            });

        }
        // The body is set after the dialog is shown; the view is already live, so the text still
        // appears.
        bodyView4.setText(mBody1);
    }
}
