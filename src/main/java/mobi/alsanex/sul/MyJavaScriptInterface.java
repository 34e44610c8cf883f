/*
 * Exposes methods that page script in a WebView can call, and turns those calls into native screen
 * changes, downloads, popups, external links and EventBus events. Many of the calls first build a
 * fresh ConnectionDetector and either act or hand off to its Internetconnection handler. Screen
 * changes go through loadFragment, which swaps the content container of the host activity. Other
 * calls only post an event on the default EventBus for whichever subscriber handles it. Several
 * paths cast the activity given to the constructor to FragmentActivity, so the host must be one.
 */
package mobi.alsanex.sul;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import mobi.alsanex.sul.activity.EntrepreneurshipActivity;
import mobi.alsanex.sul.activity.NotificationActivity;
import mobi.alsanex.sul.activity.SocialEntrepreneurshipActivity;
import mobi.alsanex.sul.dialog.Ce_Alert;
import mobi.alsanex.sul.dialog.Ce_Result_SummaryDesc;
import mobi.alsanex.sul.eventbus.AlreadyPsyAssessmentEvent;
import mobi.alsanex.sul.eventbus.CareerSummaryEvent;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
import mobi.alsanex.sul.eventbus.ShowResultEvent;
import mobi.alsanex.sul.eventbus.UploadEvent;
import mobi.alsanex.sul.fragment.Academy_Jobs_Fragment;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.fragment.Base_Fragment;
import mobi.alsanex.sul.fragment.Showleaderboard;
import mobi.alsanex.sul.fragment.TileActivity;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.utils.JLog;

import org.greenrobot.eventbus.EventBus;

public class MyJavaScriptInterface {
    private static final String TAG = "MyJavaScriptInterface";
    /**
     * The host is cast to FragmentActivity in loadFragment, RouteBackardtoNative, CeDescPopUp and
     * CeValiPopUp, so any other Activity type throws ClassCastException on those paths.
     */
    Activity activity;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Holds the popup built most recently by showDialogs or showDialog. The click listeners read
     * this field when they fire, so they dismiss whichever popup was built last.
     */
    Dialog alertDialog;
    /**
     * Each bridge call that checks connectivity replaces this with a new ConnectionDetector.
     */
    ConnectionDetector con;
    Session session;

    public MyJavaScriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void myacademytile() {
        // Connectivity is checked when the call arrives, not when the fragment is shown.
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            loadFragment(new Base_Fragment());
        } else
            con.Internetconnection();
    }


    @JavascriptInterface
    public void Notification() {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Intent intent = new Intent(activity, NotificationActivity.class);
            activity.startActivity(intent);
            // Sets fade animations for this activity switch only; it must follow startActivity to
            // take effect.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else
            con.Internetconnection();
    }

    /**
     * Can be called from script but does nothing; UnreadLayout is the same.
     */
    @JavascriptInterface
    public void BookmarkLayout() {

    }

    @JavascriptInterface
    public void UnreadLayout() {
    }

    /**
     * Sends the script-supplied address to Jobdisplaydownload when online; jdpdfDownload and
     * pdfDown follow the same path.
     */
    @JavascriptInterface
    public void view_jd(String s) {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Jobdisplaydownload(s);
        } else
            con.Internetconnection();

    }

    /**
     * Hands the address to Showleaderboard under the URLS argument key. showMyDashboard does
     * exactly the same, with the same fragment and key.
     */
    @JavascriptInterface
    public void showleaderboard(String urls) {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Fragment f = new Showleaderboard();
            Bundle bundle = new Bundle();
            bundle.putString("URLS", urls);
            f.setArguments(bundle);
            loadFragment(f);

        } else
            con.Internetconnection();
    }

    @JavascriptInterface
    public void showMyDashboard(String urls) {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Fragment f = new Showleaderboard();
            Bundle bundle = new Bundle();
            bundle.putString("URLS", urls);
            f.setArguments(bundle);
            loadFragment(f);

        } else
            con.Internetconnection();
    }

    /**
     * method to load fragment
     */
    private void loadFragment(Fragment fragment) {

        // A null fragment is ignored.
        if (fragment != null) {
            // Replaces whatever sits in R.id.framcontent, and plays the slide animations on both
            // the entering and leaving fragment.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.framcontent, fragment);
            // A TileActivity is never put on the back stack, so Back and RouteBackardtoNative skip
            // past it. Every other fragment can be popped.
            if (!(fragment instanceof TileActivity)) {
                fragmentTransaction.addToBackStack(null);
            }

            // commit only schedules the transaction; the swap runs later on the main thread.
            fragmentTransaction.commit();
        }
    }


    /**
     * Does two things with one address: it queues a system download that posts a notification when
     * complete, and it opens an online document viewer page for the same file.
     */
    public void Jobdisplaydownload(String s) {
        DownloadManager downloadManager = (DownloadManager) activity.getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(s);
        // DownloadManager.Request accepts only http and https addresses and throws
        // IllegalArgumentException for any other scheme.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Long refrence = downloadManager.enqueue(request);

        // Uri.encode leaves ':' and '/' as written and percent-encodes the rest. For example, "a/b
        // c.pdf" becomes "a/b%20c.pdf", so the address survives as a single query value.
        String url = "http://docs.google.com/viewer?url=" + Uri.encode(s, ":/");

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(Uri.parse(url), "text/html");
        // If no app handles text/html, startActivity throws ActivityNotFoundException, which this
        // method does not catch.
        activity.startActivity(viewIntent);
    }

    @JavascriptInterface
    public void card_2() {
        // card_2, card_3 and RoutingBackNative switch the content area without checking
        // connectivity.
        loadFragment(new SocialEntrepreneurshipActivity());
    }

    @JavascriptInterface
    public void card_3() {
        loadFragment(new EntrepreneurshipActivity());
    }

    @JavascriptInterface
    public void RoutingBackNative() {
        loadFragment(new Academy_Jobs_Fragment());
    }

    @JavascriptInterface
    public void alreadypsychometric() {
        // Only posts the event. What follows depends on its EventBus subscriber.
        EventBus.getDefault().post(new AlreadyPsyAssessmentEvent());
    }

    @JavascriptInterface
    public void RouteBackardtoNative() {
        ((FragmentActivity)activity).getSupportFragmentManager().popBackStack();


    }

    private ShowLeaderInterface showLeaderInterface;


    public interface ShowLeaderInterface {
        public void ShowMethod(String value);
    }

    @JavascriptInterface
    public void jdpdfDownload(String url) {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Jobdisplaydownload(url);
        } else
            con.Internetconnection();
    }


    @JavascriptInterface
    public void pdfDown(String pdf_url) {
        // Logs the address, then takes the same connectivity-gated download path as view_jd.
        JLog.d("event pdf : " + pdf_url);
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Jobdisplaydownload(pdf_url);
        } else
            con.Internetconnection();
    }

    @JavascriptInterface
    public void InfoPopUp() {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            // Bridge calls arrive on the WebView's own thread; the popup is built on the main one.
            activity.runOnUiThread(this::showDialogs);
        } else
            con.Internetconnection();
    }

    /**
     * Builds the info popup from R.layout.info_popup. It must run on the main thread, which is why
     * InfoPopUp posts it there.
     */
    private void showDialogs() {
        View view = LayoutInflater.from(activity).inflate(R.layout.info_popup, null);
        alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();

        // The popup actually shown is this Dialog in the CustomDialog style, with the inflated
        // view as its content.
        alertDialog = new Dialog(activity, R.style.CustomDialog);
        alertDialog.setContentView(view);
        alertDialog.show();

        Button assessment_Btn = (Button) view.findViewById(R.id.assessment_Btn);
        Button moreJobs_Btn = (Button) view.findViewById(R.id.moreJobs_Btn);
        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);


        // The assessment button closes the popup and opens Base_Fragment, the same screen
        // myacademytile opens.
        assessment_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                loadFragment(new Base_Fragment());
            }
        });

        // The jobs button opens ApplyJobsFragment. Both buttons go through loadFragment, so each
        // screen lands on the back stack.
        moreJobs_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                loadFragment(new ApplyJobsFragment());
            }
        });

        // The close icon only dismisses; setCancelable on the builder does not apply to this
        // Dialog.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }



    @JavascriptInterface
    public void ResultPopUp() {
        // Posts the same ShowResultEvent that show_result posts.
        EventBus.getDefault().post(new ShowResultEvent());
    }

    /**
     * Shows Ce_Result_SummaryDesc with "desc" and "title" arguments. Because setCancelable(false)
     * is set, Back and outside taps leave it open, and only a dismiss call closes it.
     */
    @JavascriptInterface
    public void CeDescPopUp(String descValue, String titleValue) {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            DialogFragment ce_result_summarydesc = new Ce_Result_SummaryDesc();
            Bundle bundle = new Bundle();
            bundle.putString("desc", descValue);
            bundle.putString("title", titleValue);
            ce_result_summarydesc.setCancelable(false);
            ce_result_summarydesc.setArguments(bundle);
            // CeValiPopUp shows its dialog under the same "Dialog Fragment" tag.
            ce_result_summarydesc.show(((FragmentActivity)activity).getSupportFragmentManager(), "Dialog Fragment");
        } else
            con.Internetconnection();
    }

    /**
     * Works like CeDescPopUp but shows Ce_Alert and passes only the "desc" argument.
     */
    @JavascriptInterface
    public void CeValiPopUp(String descValue) {
        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            DialogFragment alertFragment = new Ce_Alert();
            Bundle bundle = new Bundle();
            bundle.putString("desc", descValue);
            alertFragment.setCancelable(false);
            alertFragment.setArguments(bundle);
            alertFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "Dialog Fragment");
        } else
            con.Internetconnection();
    }

    /**
     * Builds the same popup as showDialogs, with the same button actions.
     */
    private void showDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.info_popup, null);
        alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();

        alertDialog = new Dialog(activity, R.style.CustomDialog);
        alertDialog.setContentView(view);
        alertDialog.show();

        Button assessment_Btn = (Button) view.findViewById(R.id.assessment_Btn);
        Button moreJobs_Btn = (Button) view.findViewById(R.id.moreJobs_Btn);
        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);


        assessment_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                loadFragment(new Base_Fragment());
            }
        });

        moreJobs_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                loadFragment(new ApplyJobsFragment());
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    @JavascriptInterface
    public void showCVPopUp() {
        // Only posts an UploadEvent; the CV popup itself depends on that event's subscriber.
        EventBus.getDefault().post(new UploadEvent());
    }

    /**
     * Logs each of the six strings, then forwards them unchanged and in the same order inside a
     * CarrerEvaluationEvent.
     */
    @JavascriptInterface
    public void career_evaluation(String code,String name,String image,String job_id,String attempt_No,String point) {
        JLog.d("eventssssss code : " + code);
        JLog.d("eventssssss name : " + name);
        JLog.d("eventssssss image : " + image);
        JLog.d("eventssssss jobid : " + job_id);
        JLog.d("eventssssss attempt_no : " + attempt_No);
        JLog.d("eventssssss point : " + point);
        EventBus.getDefault().post(new CarrerEvaluationEvent(code,name,image,job_id,attempt_No,point));
        JLog.d("eventssssss code : " + code);
    }

    @JavascriptInterface
    public void show_result(){
        EventBus.getDefault().post(new ShowResultEvent());
    }

    @JavascriptInterface
    public void ViewTestSummary(String code,String name,String image,String job_id,String attempt_No,String point) {
        // Forwards the same six values, without logging, inside a CareerSummaryEvent.
        EventBus.getDefault().post(new CareerSummaryEvent(code,name,image,job_id,attempt_No,point));
    }

    /**
     * Opens a meeting address in whatever app claims it. If nothing resolves it, or launching
     * fails, the user is sent to a fixed app store listing: first through the market: scheme, then
     * through the web store page if no store app takes that. An install toast follows.
     */
    @JavascriptInterface
    public void ZoomMeetUp(String meetingUrl) {

        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Log.e("zoom", meetingUrl);
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse(meetingUrl));
            // A null result means no installed app handles the address.
            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=us.zoom.videomeetings")));
                    } catch (ActivityNotFoundException anfe2) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings")));
                    }

                    // Toasts must be made on the main thread, and bridge calls arrive on the
                    // WebView's own thread.
                    activity.runOnUiThread(() -> Toast.makeText(activity, "please install zoom app", Toast.LENGTH_SHORT).show());
                }
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=us.zoom.videomeetings")));
                } catch (ActivityNotFoundException anfe2) {
                    // If nothing handles the web store page either, this ActivityNotFoundException
                    // escapes the method.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings")));
                }

                activity.runOnUiThread(() -> Toast.makeText(activity, "please install zoom app", Toast.LENGTH_SHORT).show());
            }
        } else
            con.Internetconnection();
    }

    /**
     * Behaves like ZoomMeetUp, except that when no app resolves the address it does nothing and
     * shows no toast.
     */
    @JavascriptInterface
    public void PlayStore(String meetingUrl) {

        con = new ConnectionDetector(activity);
        if (con.isConnectingToInternet()) {
            Log.e("zoom", meetingUrl);
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse(meetingUrl));
            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=us.zoom.videomeetings")));
                    } catch (ActivityNotFoundException anfe2) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings")));
                    }

                    activity.runOnUiThread(() -> Toast.makeText(activity, "please install zoom app", Toast.LENGTH_SHORT).show());
                }
            }
        } else
            con.Internetconnection();
    }

}
