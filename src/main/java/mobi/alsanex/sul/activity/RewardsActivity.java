/*
 * A fragment that loads the user's rewards web page, addressed by session UID and OID, into a
 * WebView. It shows an animated loading image while each page loads. Building the view also closes
 * the host screen's arc menu. Between onStart and onStop it listens on the local "MyData"
 * broadcast and turns each message into one of four popup dialogs chosen by its Title extra. The
 * generic popup's link replaces the host's framcontent container with a ShowVideourl_Activity
 * fragment through loadFragment.
 */
package mobi.alsanex.sul.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ShowVideourl_Activity;
import mobi.alsanex.sul.floatingView.ArcMenu;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;

public class RewardsActivity extends Fragment {
    ConnectionDetector con;
    String RewardsPage;
    WebView webView;
    Session session;
    /**
     * Static, so it refers to the image from whichever instance last ran onCreateView, and Client
     * toggles that one.
     */
    public static ImageView loadingImg;
    ArcMenu arcMenu;
    SpinKitView spinKitView;

    public static ImageView homeimage, logoutimage, feedbackimage, jobimage, rewardsimage;
    public static TextView hometxt, feedbacktxt, jobtxt, logouttxt, rewardstxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tile, container, false);
        // Reads the static arc menu from MainActivity, which must already be set when this view is
        // built, and runs its close animation.
        MainActivity. arcMenu.onAnimationClose();
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        loadingImg = view.findViewById(R.id.loadingImg);
        // Glide, tied to this fragment's lifecycle, loads the loading_small drawable into the
        // loading image.
        Glide.with(RewardsActivity.this).load(R.drawable.loading_small).into(loadingImg);
        // For example, UID "7" and OID "3" give Url.RewardsPage followed by UID=7&OID=3. Values
        // are appended without encoding.
        RewardsPage = Url.RewardsPage + "UID=" + session.getUid() + "&OID=" + session.getOid();

        webView = view.findViewById(R.id.web_descriptions_tile);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the plain client set just above, so the page start and finish callbacks can
        // toggle the loading image.
        webView.setWebViewClient(new Client());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Clears form data, the disk cache and history before loading, so an earlier session's
        // pages are not reused.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // This later call overrides LOAD_NO_CACHE, leaving the default cache mode in effect.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Consuming long presses and turning long-click off stops selection and context menus
        // inside the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        // When offline, nothing is loaded and the loading image keeps its layout visibility.
        if (con.isConnectingToInternet()) {
            webView.loadUrl(RewardsPage);
        } else {
            con.Internetconnection();
        }
        return view;
    }

    /**
     * Shows the loading image at every page start, including navigations inside the page, and
     * hides it when each page finishes.
     */
    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            new FadingCircle();
            loadingImg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                loadingImg.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The receiver is active only between onStart and onStop, so popups appear only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Matches the Title extra ignoring case. The extra must be present because equalsIgnoreCase is
     * called on it directly. Titles that match no case show nothing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String body, title, tag, icon, color, sound;
            title = intent.getExtras().getString("Title");
            if (title.equalsIgnoreCase("Content Notification")) {
                body = intent.getExtras().getString("Body");
                showPopUp(body);
            } else if (title.equalsIgnoreCase("Badge")) {
                body = intent.getExtras().getString("Body");
                tag = intent.getExtras().getString("Tag");
                icon = intent.getExtras().getString("Icon");
                color = intent.getExtras().getString("Color");
                sound = intent.getExtras().getString("Sound");
                showPopUp_Badge(body, tag, icon, color, sound);
            } else if (title.equalsIgnoreCase("Level")) {
                body = intent.getExtras().getString("Body");
                color = intent.getExtras().getString("Color");
                showPopUp_Levelup(body, color);
            } else if (title.equalsIgnoreCase("Generic Notification")) {
                body = intent.getExtras().getString("Body");
                icon = intent.getExtras().getString("Icon");
                showPopUpfour(body, icon);
            }
        }
    };

    /**
     * Inflates custom_popup_dialog with body as justified text. The image view is left as the
     * layout defines it.
     */
    public void showPopUp(String body) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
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
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_popup_dialog_badge, null);
        ImageView topimage = dialoglayout.findViewById(R.id.topimage);
        TextView bodytxt = dialoglayout.findViewById(R.id.bodytxt);
        TextView tagtxt = dialoglayout.findViewById(R.id.tagtxt);
        TextView colortxt = dialoglayout.findViewById(R.id.colortxt);
        TextView soundtxt = dialoglayout.findViewById(R.id.soundtxt);
        // The placeholder shows until Picasso finishes loading the Icon URL into the top image.
        Picasso.with(getContext()).load(icon).placeholder(R.drawable.image_place_holder).into(topimage);
        bodytxt.setText(body);
        tagtxt.setText(tag);
        // For example, Color "50" and Sound "10" display as "50 Points" and "10 Points".
        colortxt.setText(color+" Points");
        soundtxt.setText(sound+" Points");
        alertDialog.setView(dialoglayout);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * The Color extra's text goes into colortxt unchanged. The top image is looked up but not
     * changed.
     */
    public void showPopUp_Levelup(String body, String color) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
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
     * The returned dialog is kept so that the link's click handler can dismiss it before the
     * fragment is swapped.
     */
    public void showPopUpfour(String body, String icon) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.custom_popup_dialog_four, null);
        JustifiedTextView text_four = (JustifiedTextView) dialoglayout.findViewById(R.id.text_four);
        TextView link_txt = dialoglayout.findViewById(R.id.link_txt);
        alertDialog.setView(dialoglayout);
        alertDialog.create();
        AlertDialog show = alertDialog.show();
        // An empty icon leaves the link hidden or shown as the layout sets it, with no click
        // handler attached.
        if (icon.equalsIgnoreCase("")) {

        } else {
            link_txt.setVisibility(View.VISIBLE);
            link_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (con.isConnectingToInternet()) {
                        // Offline taps keep the dialog open and defer to ConnectionDetector.
                        // Online taps close it first, then pass the icon address as the ICONURLS
                        // argument.
                        show.dismiss();
                        // The link is a video, played as the home screen's popup plays it.
                        Fragment fragment = new ShowVideourl_Activity();
                        Bundle args = new Bundle();
                        args.putString("ICONURLS", icon);
                        fragment.setArguments(args);
                        loadFragment(fragment);
                    } else {
                        con.Internetconnection();
                    }

                }
            });
        }
        text_four.setText(body);
    }
    /**
     * Ignores null. Otherwise it replaces whatever is in the host activity's framcontent
     * container, using slide animations, and commits at once.
     */
    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.framcontent, fragment);
            // A ShowVideourl_Activity transaction is not added to the back stack, so Back cannot
            // reverse it. Any other fragment is added, so Back restores the previous content.
            if (fragment instanceof ShowVideourl_Activity)
            {
            } else {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }
}
