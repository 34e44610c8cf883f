package mobi.alsanex.sul.activity.eventfest;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.ApplyJobsViewActivity;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.GlobalData;

/**
 * The job console page in a WebView, for one of three lists:
 * - extra view_all_jobs_values "view_all_jobs_assessment" (Jobs screen, all jobs): Url.ViewApplyJobs;
 * - "industries_assessment" (a job category tile): GlobalData.ApplyJobs for the category the tile
 *   left in ApplyJobsFragment.applyJobs;
 * - no extras (an event's fest jobs): Url.SKILLMUNI_FEST_JOB.
 * The page reaches the app through MyJavaScriptInterface ("Android"); back walks its history. The
 * events its bridge posts (add a CV, take a job's test, its result, its summary) are handled by the
 * job console's ApplyJobsViewActivity, held here without a view; a test opens in R.id.framcontent.
 */
public class EventFestJobActivity extends BaseActivity {

    private WebView webEventFestJob;
    private SpinKitView skvProgress;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_fest_job);
        Session session = new Session(this);
        ConnectionDetector con = new ConnectionDetector(this);
        skvProgress = findViewById(R.id.skvProgress);
        webEventFestJob = findViewById(R.id.webEventFestJob);

        String title = getString(R.string.lbl_jobs);
        String ids = "UID=" + session.getUid() + "&OID=" + session.getOid();
        String loadUrl;
        String jobsValue = getIntent().getStringExtra("view_all_jobs_values");
        if ("view_all_jobs_assessment".equals(jobsValue)) {
            loadUrl = Url.ViewApplyJobs + ids;
        } else if ("industries_assessment".equals(jobsValue) && ApplyJobsFragment.applyJobs != null) {
            title = ApplyJobsFragment.applyJobs.getJob_category();
            loadUrl = GlobalData.ApplyJobs + ids + "&id_job_category=" + ApplyJobsFragment.applyJobs.getId_job_category();
        } else {
            loadUrl = Url.SKILLMUNI_FEST_JOB + ids;
        }
        initToolbar((Toolbar) findViewById(R.id.toolbar), title, true);
        if (savedInstanceState == null) // kept over a restart (it retains itself)
            getSupportFragmentManager().beginTransaction().add(new ApplyJobsViewActivity(), null).commit();

        WebSettings webSettings = webEventFestJob.getSettings();
        webEventFestJob.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webEventFestJob.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                skvProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                skvProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                skvProgress.setVisibility(View.GONE);
                Toast.makeText(EventFestJobActivity.this, "Failed loading app!", Toast.LENGTH_SHORT).show();
            }
        });

        skvProgress.setIndeterminateDrawable(new FadingCircle());
        if (con.isConnectingToInternet()) {
            skvProgress.setVisibility(View.VISIBLE);
            webEventFestJob.loadUrl(loadUrl);
        } else {
            con.Internetconnection();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && webEventFestJob.canGoBack()) { // a test over the page closes first
            webEventFestJob.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
