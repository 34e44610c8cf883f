/*
 * Fragment that shows the user's job dashboard, or the applied-jobs page when opened from a
 * notification, in a WebView under an auto-rotating banner carousel, and runs the CV upload flows.
 * onCreate subscribes to EventBus and an "assesment" local broadcast, and onDestroy drops both.
 * The WebChromeClient parks the page's chooser callback in file_path or file_data, and
 * onActivityResult answers it with the picked URIs. An UploadEvent leads through two option
 * dialogs to an RxPaparazzo picker, loadFile, a confirmation dialog and an upload call, all
 * sharing fileTraditionalOrVideoCV. Test events from the page open assessment screens and record
 * lastEvaluation for the score dialog's later broadcasts.
 */
package mobi.alsanex.sul.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.MyJavaScriptInterface;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.cvbuilder.CreateCVMainActivity;
import mobi.alsanex.sul.activity.cvbuilder.VideoCVActivity;
import mobi.alsanex.sul.activity.cvbuilder.VideoUploadConditionActivity;
import mobi.alsanex.sul.carouselview.DynamicSlidingImage_Adapter;
import mobi.alsanex.sul.communicator.CreateCVClickListener;
import mobi.alsanex.sul.dialog.Ce_Assessment_ScoreFragment;
import mobi.alsanex.sul.dialog.ReadMoreAssessmentDialogFragment;
import mobi.alsanex.sul.eventbus.CareerSummaryEvent;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
import mobi.alsanex.sul.eventbus.ShowResultEvent;
import mobi.alsanex.sul.eventbus.UploadEvent;
import mobi.alsanex.sul.eventbus.VideoSaveEvent;
import mobi.alsanex.sul.fragment.AssessmentFragment;
import mobi.alsanex.sul.model.VideoUploadSuccessModel;
import mobi.alsanex.sul.module.Banner;
import mobi.alsanex.sul.module.BannerResponse;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.CommonUtils;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.viewpagerindicator.CirclePageIndicator;
import mobi.alsanex.sul.volley.NetworkController;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ApplyJobsViewActivity extends Fragment {
    private static final String TAG = "JobsActivity_Activity";
    /**
     * Request code for both web file choosers; onActivityResult compares it with RC_VIDEO_T_N_C to
     * tell a chooser result from the video-conditions result.
     */
    private static final int file_req_code = 1; // set file requst code for choose image
    /**
     * Static, so the timer's Runnable and the page-change listener reach the pager of the latest
     * view.
     */
    private static ViewPager mPager;
    /**
     * Word .docx, PDF and .doc types, offered by the web chooser's document picker and by the
     * RxPaparazzo CV picker, and mapped back to an extension in loadFile.
     */
    private static String[] documentMimeTypes = {
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/pdf",
            "application/msword",
    };
    /**
     * Only the pre-Lollipop openFileChooser path uses this single type.
     */
    private static String file_type = "application/pdf";
    /**
     * Carousel position shared by the auto-advance Runnable and the page-change listener;
     * NUM_PAGES is the banner count at which it wraps.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    public static Banner ourBanner;
    ConnectionDetector con;
    LinearLayout bannerLayout;
    SpinKitView spinKitView;
    Session session;
    Button upload_Btn;
    ImageView carrer_tileactivity, carrer_editbtn_Academy, closeBtn;
    String loadURL;
    private ApiInterface apiInterface;
    WebView webView;
    /**
     * Adds EXTRA_ALLOW_MULTIPLE to the document pickers, so a chooser result may carry several
     * URIs in its ClipData.
     */
    private boolean multiple_files = true;
    private ValueCallback<Uri> file_data;   // this is for lower Version
    private ValueCallback<Uri[]> file_path; // this is for higher Version
    /**
     * Camera output as a file: URI string; onActivityResult falls back to it when the camera
     * answers without data.
     */
    private String cam_file_data = null; // for storing camera file information
    /**
     * Limits are in units of 1,000,000 bytes: 2 gives 2,000,000 bytes for a document, and 100
     * gives 100,000,000 bytes for a video.
     */
    private static long MAX_FILE_SIZE = 2;
    private static long MAX_VIDEO_FILE_SIZE = 100;
    /**
     * Request code for VideoUploadConditionActivity; an OK result opens VideoCVActivity.
     */
    private static int RC_VIDEO_T_N_C = 1010;
    /**
     * File the next upload sends: set by loadFile after a pick or by onVideoSaveEvent, then read
     * by the upload calls after the user confirms.
     */
    private File fileTraditionalOrVideoCV;
    private ArrayList<Banner> bannerLists = new ArrayList<>();
    /**
     * Read from the "is_from_push" argument; decides which page loadURL points at.
     */
    private boolean isFromPush = false;
    private CarrerEvaluationEvent lastEvaluation; // the test a job page asked for last
    ApiService restService;
    /**
     * Drives the banner auto-advance; replaced on each init and cancelled in onDestroyView.
     */
    private Timer swipeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once here and unregistered in onDestroy; because the instance is retained,
        // these registrations outlive view re-creation.
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(assessmentReceiver, new IntentFilter("assesment"));

        FragmentActivity activity = Objects.requireNonNull(getActivity());
        // Shared Retrofit service from the application object, used for the banner request.
        restService = ((AnalyticsApplication) activity.getApplication()).getClient();

        if (getArguments() != null)
            isFromPush = getArguments().getBoolean("is_from_push", false);

        // Keeps this instance, with lastEvaluation and its subscriptions, across activity
        // re-creation, so onCreate and onDestroy run only once for it.
        setRetainInstance(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_view_all_jobs, container, false);

        // Retrofit interface used for the multipart video upload.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Session supplies the UID and OID that go into the page URLs and every upload.
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());

        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit_jobactivity);
        if (container == null) // held without a view (EventFestJobActivity): only its job page's bridge events
            return view;
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Removes the gap the toolbar keeps between the navigation icon and the title, which is
        // blank here.
        toolbar.setContentInsetStartWithNavigation(0);

        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow acts as the system back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        MainActivity.mainmenu.setVisibility(View.VISIBLE);

        if (isFromPush) { //send true from notification
            loadURL = "http://www.jobportal.example/SULJobConsoleproduction/Employee/appliedJob_sep?UID=" + session.getUid() + "&OID=" + session.getOid();
        } else {
            loadURL = "http://www.jobportal.example/SULJobConsoleproduction/employee/jobsdashboard_sep?UID=" + session.getUid() + "&OID=" + session.getOid();
        }

        upload_Btn = (Button) view.findViewById(R.id.assessment_fab_job);

        // WebView Manager Related Task
        webView = (WebView) view.findViewById(R.id.jobactivitypage);
        WebSettings webSettings = webView.getSettings();

          /*-------------------------javascript interface for webview ----------------*/
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "Android");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be on for the page to make its Android.* calls into the
        // MyJavaScriptInterface registered just above.
        webSettings.setJavaScriptEnabled(true);
        // Lets the WebView load file: URLs.
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, a secure page may not load insecure subresources; both branches use the
            // same hardware layer.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webView.setWebViewClient(new Callback());
        // Back inside the page: on key-up, when history exists, goBack consumes the key; otherwise
        // returning false leaves back to the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        closeBtn = (ImageView) view.findViewById(R.id.closeBtn);

        mPager = (ViewPager) view.findViewById(R.id.bannerPager);
        bannerLayout = (LinearLayout) view.findViewById(R.id.bannerLayout);

        // INVISIBLE hides the banner and its button but keeps their space in the layout.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerLayout.setVisibility(View.INVISIBLE);
                closeBtn.setVisibility(View.INVISIBLE);
            }
        });

        // Online, the spinner shows until Callback.onPageFinished hides it, and the banners load
        // beside the page; offline, neither loads.
        if (con.isConnectingToInternet()) {
            Sprite circle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(circle);
            spinKitView.setVisibility(View.VISIBLE);

            webView.loadUrl(loadURL);
            Log.e("loadurls", loadURL);
            loadBannerJSON(view);
        } else {
            con.Internetconnection();
        }

        webView.setWebChromeClient(new WebChromeClient() {
            // Declared without @Override because WebChromeClient has no such public method; the
            // pre-Lollipop branch of onActivityResult answers it through file_data.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                file_data = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(file_type);

                // if multiple_files are selected
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (multiple_files) {
                        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                }
                startActivityForResult(Intent.createChooser(i, "File Chooser"), file_req_code); //req code for lower version
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Check permission : File Permission
                if (!file_permission() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Returning false tells the WebView that no chooser was shown; without the
                    // storage permission the request has only been started, so the user must try
                    // again after granting it.
                    return false;
                }

                // Held until onActivityResult answers it; the WebView waits for that answer.
                file_path = filePathCallback; // set the path for Android 21+

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                boolean capture_image = false;
                boolean capture_video = false;

                for (String acceptType : acceptTypes) {
                    for (String type : acceptType.split(", ?+")) {
                        switch (type) {
                            case "video/*":
                                capture_video = true;
                                break;
                            case "image/*":
                                capture_image = true;
                                break;
                            case "*/*":
                                capture_image = true;
                                capture_video = true;
                        }
                    }
                }

                // An empty accept list allows both captures.
                if (fileChooserParams.getAcceptTypes().length == 0) {
                    capture_image = true;
                    capture_video = true;
                }

                Intent intentImage = null;
                Intent intentVideo = null;

                if (capture_image) {
                    intentImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // A photo file is made only when some app can handle the capture intent.
                    if (intentImage.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = create_image();
                            intentImage.putExtra("PhotoPath", cam_file_data);
                        } catch (IOException ex) {
                            Log.e(TAG, "Image file creation failed", ex);
                        }
                        // The camera app writes into photoFile, and cam_file_data keeps its file:
                        // form for onActivityResult.
                        if (photoFile != null) {
                            cam_file_data = "file:" + photoFile.getAbsolutePath();
                            // through the app's FileProvider: a file: URI may not leave the app
                            intentImage.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".pickimage.provider", photoFile));
                        } else {
                            // Without an output file, the photo option is left out of the chooser.
                            intentImage = null;
                        }
                    }
                }

                if (capture_video) {
                    intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                    if (intentVideo.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = create_video();
                        } catch (IOException ex) {
                            Log.e(TAG, "Video file creation failed", ex);
                        }
                        if (photoFile != null) {
                            if (intentImage == null) // a photo returns no data and is read from the image path
                                cam_file_data = "file:" + photoFile.getAbsolutePath();
                            intentVideo.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".pickimage.provider", photoFile));
                        } else {
                            intentVideo = null;
                        }
                    }
                }

                // Document picker, which the chooser shows as its main target.
                Intent intentFile = new Intent(Intent.ACTION_GET_CONTENT);
                intentFile.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intentFile.setType(documentMimeTypes.length == 1 ? documentMimeTypes[0] : "*/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (documentMimeTypes.length > 0) {
                            intentFile.putExtra(Intent.EXTRA_MIME_TYPES, documentMimeTypes);
                        }
                    }

                } else {
                    // Before KitKat the types are joined with "|", giving "a|b|c" once the
                    // trailing bar is cut.
                    String mimeTypes = "";
                    for (String s : documentMimeTypes) {
                        mimeTypes += s + "|";
                    }
                    mimeTypes = mimeTypes.substring(0, mimeTypes.length() - 1);
                    intentFile.setType(mimeTypes);
                }

                if (multiple_files) {
                    intentFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                // The camera intents that could be prepared become extra chooser entries; the
                // array is empty when there are none.
                Intent[] camIntentArray;
                if (intentImage != null && intentVideo != null)
                    camIntentArray = new Intent[]{intentImage, intentVideo};
                else if (intentImage != null)
                    camIntentArray = new Intent[]{intentImage};
                else if (intentVideo != null)
                    camIntentArray = new Intent[]{intentVideo};
                else
                    camIntentArray = new Intent[]{};

                // One chooser offers the document picker plus the camera entries, and its answer
                // returns under file_req_code.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, intentFile);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, camIntentArray);

                startActivityForResult(chooserIntent, file_req_code);
                return true;
            }
        });

        return view;
    }

    /**
     * True when writing to external storage is allowed; on API 23+ without that permission it
     * starts the request and returns false, so the caller must be invoked again after the grant.
     */
    public boolean file_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * createTempFile adds a unique part after the "img_<timestamp>_" prefix, so two photos taken
     * in the same second still get distinct names in the public Pictures folder.
     */
    private File create_image() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Same scheme as create_image, for a .3gp file with a "file_" prefix.
     */
    private File create_video() throws IOException {
        @SuppressLint("SimpleDateFormat") String file_name = new SimpleDateFormat("yyyy_mm_ss").format(new Date());
        String new_name = "file_" + file_name + "_";
        File sd_directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File video = File.createTempFile(new_name, ".3gp", sd_directory);
        return video;
    }

    /**
     * Handles two kinds of result: the video-conditions screen, or a web file chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_VIDEO_T_N_C && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(getActivity(), VideoCVActivity.class));
        } else {

            // API 21+ answers file_path with a Uri array; older versions answer file_data with a
            // single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (resultCode == Activity.RESULT_CANCELED && requestCode == file_req_code) {          // in case user hasn't choose any file, establish the path to null.
                    file_path.onReceiveValue(null);
                } else if (requestCode == file_req_code && resultCode == Activity.RESULT_OK) {
                    Uri[] results = null;
                    //Check if response is positive
                    if (requestCode == file_req_code) {
                        if (null == file_path) {
                            return;
                        }
                        // camera apps may return no intent when an output file was given
                        ClipData clipData = intent != null ? intent.getClipData() : null;
                        String stringData = intent != null ? intent.getDataString() : null;
                        // A camera return has no ClipData and no data string, so the file path set
                        // in onShowFileChooser is used.
                        if (clipData == null && stringData == null && cam_file_data != null) {
                            results = new Uri[]{Uri.parse(cam_file_data)};
                        } else {
                            if (clipData != null) { // checking if multiple_files or not
                                // A multi-select pick returns every URI in the ClipData: three
                                // documents give a three-element array.
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            } else {
                                results = new Uri[]{Uri.parse(stringData)};
                            }
                        }
                    }
                    // Answering and then clearing file_path lets the page open a chooser again.
                    file_path.onReceiveValue(results);
                    file_path = null;
                }
            } else {
                if (requestCode == file_req_code) {
                    if (null == file_data) return;
                    // A cancelled or empty result answers null, which still ends the pending
                    // request.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    file_data.onReceiveValue(result);
                    file_data = null;
                }
            }
        }
    }

    /**
     * Fetches the banners: status "A" fills and shows the carousel, "D" hides it, and any other
     * status or an empty body leaves the banner as it was.
     */
    private void loadBannerJSON(final View view) {
        UtilService util = new UtilService();
        if (util.isNetworkAvailable(getContext())) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("LOCATION", "7");

                restService.getStudyAbroadBanner(map).enqueue(new retrofit2.Callback<BannerResponse>() {

                    @Override
                    public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("A")) {
                            bannerLists = response.body().getBannerbody();
                            init(view);
                            bannerLayout.setVisibility(View.VISIBLE);
                            closeBtn.setVisibility(View.VISIBLE);
                        } else if (response.body() != null && response.body().getStatus().equalsIgnoreCase("D")) {
                            bannerLayout.setVisibility(View.INVISIBLE);
                            closeBtn.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BannerResponse> call, Throwable t) {
                        Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                Toast.makeText(getContext(), "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the carousel from bannerLists and starts its auto-advance.
     */
    private void init(View view) {
        try {
            mPager.setAdapter(new DynamicSlidingImage_Adapter(getContext(), bannerLists));

            CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

            indicator.setViewPager(mPager);

            if (!bannerLists.isEmpty()) {
                // Keeps every banner page loaded: with 3 banners the limit is 2, so all 3 stay in
                // memory.
                mPager.setOffscreenPageLimit(bannerLists.size() - 1);
            }

            final float density = getResources().getDisplayMetrics().density;

            // Dot radius of 5 dp converted to pixels: a density of 2.0 gives 10 px.
            indicator.setRadius(5 * density);

            NUM_PAGES = bannerLists.size();

            // Auto start of viewpager
            final Handler handler = new Handler();
            // With NUM_PAGES 3, successive runs show pages 0, 1 and 2, then wrap to 0 once
            // currentPage reaches 3.
            final Runnable Update = new Runnable() {
                public void run() {
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };
            // Cancelling the old timer first stops a second banner load from running two advances
            // at once.
            if (swipeTimer != null)
                swipeTimer.cancel();
            swipeTimer = new Timer();
            // The TimerTask runs on the Timer's thread and hands the pager update to handler; the
            // first advance comes after 5 s, then one every 7 s.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 5000, 7000);

            // Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // A manual swipe moves currentPage, so the next auto-advance continues from
                    // the page on screen.
                    currentPage = position;
                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int pos) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer from posting to a pager whose view is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the spinner when a page finishes loading.
     */
    public class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // This method gets called when the loading of the page
        // is finished and we hide the progress bar here
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadEvent event) {
        // An upload request starts the choice between creating and uploading a CV.
        showDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSaveEvent(VideoSaveEvent event) {
        JLog.d(event.getVideoPath());
        // The recorded video becomes the upload file; needToDownload true makes the upload fetch
        // the resume link the server returns.
        fileTraditionalOrVideoCV = new File(event.getVideoPath());
        JLog.d(false + "");
        showConfirmationDialog("mp4", "video", true);
    }

    /** A job page asks for a job's test (Android.career_evaluation): it opens, as CareerListAdapter opens one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrerEvaluationEvent(CarrerEvaluationEvent event) {
        // Kept so that the score dialog, the summary and a retest all refer to this test.
        lastEvaluation = event;
        AssessmentFragment assessmentFragment = new AssessmentFragment();
        assessmentFragment.setArguments(assessmentArguments(event));
        FragmentTransaction manager = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing framcontent on the back stack lets back return to the job page.
        manager.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        manager.replace(R.id.framcontent, assessmentFragment);
        manager.addToBackStack(null);
        manager.commit();
    }

    /** Android.ResultPopUp() / show_result(): the score of the test asked for last. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowResultEvent(ShowResultEvent event) {
        // With no test requested yet, there is no score to show.
        if (lastEvaluation == null)
            return;
        Ce_Assessment_ScoreFragment ce_assessment_scoreFragment = new Ce_Assessment_ScoreFragment();
        ce_assessment_scoreFragment.setArguments(assessmentArguments(lastEvaluation));
        // Not cancelable, so back and outside touches do not close it.
        ce_assessment_scoreFragment.setCancelable(false);
        ce_assessment_scoreFragment.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
    }

    /** Android.ViewTestSummary(...): the summary of the test the page names. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCareerSummaryEvent(CareerSummaryEvent event) {
        ReadMoreAssessmentDialogFragment readMore = new ReadMoreAssessmentDialogFragment();
        // Wraps the summary fields in a CarrerEvaluationEvent so the dialog gets the same bundle
        // shape; lastEvaluation is left unchanged.
        readMore.setArguments(assessmentArguments(new CarrerEvaluationEvent(event.getCareerCode(), event.getCareerTitle(),
                event.getCareerImage(), event.getJobId(), event.getAttemptNo(), event.getPoints())));
        readMore.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
    }

    /**
     * The score dialog's buttons (LocalBroadcast "assesment" with a "type" extra) for the test asked
     * for last: "view_detail" shows its summary and "retest" opens it again.
     */
    private final BroadcastReceiver assessmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (lastEvaluation == null || getActivity().getSupportFragmentManager().isStateSaved())
                return; // no test asked for, or its screen is stopped behind another (that one answers)
            if ("view_detail".equals(intent.getStringExtra("type"))) {
                ReadMoreAssessmentDialogFragment readMore = new ReadMoreAssessmentDialogFragment();
                readMore.setArguments(assessmentArguments(lastEvaluation));
                readMore.show(getActivity().getSupportFragmentManager(), "Dialog Fragment");
            } else if ("retest".equals(intent.getStringExtra("type"))) {
                // A retest goes through the same path as a new request, which stores
                // lastEvaluation again.
                onCarrerEvaluationEvent(lastEvaluation);
            }
        }
    };

    /** What AssessmentFragment and the score and summary dialogs read: the test's code and the test. */
    private static Bundle assessmentArguments(CarrerEvaluationEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("assestment_code", event.getCarrerEvaluationCode());
        bundle.putParcelable("obj_assesment", event);
        return bundle;
    }

    private void showDialog() {
        CommonUtils.showCreateCVDialog(getActivity(), new CreateCVClickListener() {
            @Override
            public void onOption1Click() {
                // The first choice creates a CV and the second uploads one; both lead to a second
                // dialog whose two buttons mean different things for each type.
                showUploadCreateCVOption(Constants.CREATE_CV);
            }

            @Override
            public void onOption2Click() {
                showUploadCreateCVOption(Constants.UPLOAD_CV);
            }
        });
    }

    private void showUploadCreateCVOption(final int type) {
        CommonUtils.showCVOptionType(getActivity(), new CreateCVClickListener() {
            @Override
            public void onOption1Click() {
                // Option 1: upload picks a video, and create shows the video-conditions screen,
                // whose OK result onActivityResult turns into VideoCVActivity.
                if (type == Constants.UPLOAD_CV) {
                    openFilePickerforVideo();
                } else if (type == Constants.CREATE_CV) {
                    startActivityForResult(new Intent(getActivity(), VideoUploadConditionActivity.class),
                            RC_VIDEO_T_N_C);
                }
            }

            @Override
            public void onOption2Click() {
                // Option 2: create opens the CV builder, and upload picks a document.
                if (type == Constants.CREATE_CV) {
                    startActivity(new Intent(getActivity(), CreateCVMainActivity.class));
                } else if (type == Constants.UPLOAD_CV) {
                    openFilePicker();
                }
            }
        }, type);
    }

    private void openFilePickerforVideo() {
        // Picks one mp4 into internal storage with a limit of 100 × 1,000,000 = 100,000,000 bytes.
        // The work runs on the io scheduler and the result arrives on the main thread. targetUI()
        // is this fragment, so loadFile receives the file and checks its size flag.
        RxPaparazzo.single(this)
                .setMaximumFileSizeInBytes(MAX_VIDEO_FILE_SIZE * 1000000L)
                .setMimeType("video/mp4")
                .useInternalStorage()
                .usingFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // See response.resultCode() doc
                    if (response.resultCode() != Activity.RESULT_OK) {
                        response.targetUI().showUserCanceled();
                        return;
                    }
                    response.targetUI().loadFile(response.data(), "video");
                });
    }

    private void openFilePicker() {
        // Same flow for one Word or PDF file, with a limit of 2 × 1,000,000 = 2,000,000 bytes.
        RxPaparazzo.single(this)
                .setMaximumFileSizeInBytes(MAX_FILE_SIZE * 1000000)
                .setMultipleMimeType(documentMimeTypes)
                .useInternalStorage()
                .usingFiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // See response.resultCode() doc
                    if (response.resultCode() != Activity.RESULT_OK) {
                        response.targetUI().showUserCanceled();
                        return;
                    }
                    response.targetUI().loadFile(response.data(), "file");
                });
    }

    private void showUserCanceled() {
        JLog.d("User Cancel");
    }

    /**
     * Takes a picked file through its size check to the confirmation dialog.
     */
    private void loadFile(FileData data, final String fileType) {
        if (data == null)
            return;

        JLog.d(data.getMimeType());
        JLog.d(data.getFilename());

        fileTraditionalOrVideoCV = data.getFile();

        if (fileType.equalsIgnoreCase("file")) {
            // A file that is too large gets a toast naming the limit ("2"), and no upload is
            // offered.
            if (data.isExceededMaximumFileSize()) {
                JLog.d("Max File Size");
                Toast.makeText(getActivity(), String.format(getString(R.string.msg_max_file_size), (MAX_FILE_SIZE + "")), Toast.LENGTH_SHORT).show();
                return;
            }

            ValueCallback<Uri[]> results = (ValueCallback<Uri[]>) new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    file_path.onReceiveValue(value);
                }
            };
            // Both chooser callbacks are cleared before the upload is offered.
            file_path = null;
            ValueCallback<Uri> results1 = (ValueCallback<Uri>) new ValueCallback<Uri>() {

                @Override
                public void onReceiveValue(Uri value) {
                    file_data.onReceiveValue(value);
                }
            };
            file_data = null;

            // The extension comes from the MIME type: Word OpenXML gives "docx", msword gives
            // "doc", and anything else gives "pdf".
            showConfirmationDialog(data.getMimeType().equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ? "docx" : (data.getMimeType().equalsIgnoreCase("application/msword") ? "doc" : "pdf"), fileType, false);
        } else if (fileType.equalsIgnoreCase("video")) {
            if (data.isExceededMaximumFileSize()) {
                JLog.d("Max File Size");
                Toast.makeText(getActivity(), String.format(getString(R.string.msg_max_video_size), (MAX_VIDEO_FILE_SIZE + "")), Toast.LENGTH_SHORT).show();
                return;
            }
            // Video uploads always send the extension "mp4".
            showConfirmationDialog(data.getMimeType().equalsIgnoreCase("video/mp4") ? "mp4" : "mp4", fileType, false);
        }
    }

    /**
     * fileType is the extension sent to the server, and type picks the route: "file" posts Base64
     * to PostResume, and "video" sends a multipart upload.
     */
    private void showConfirmationDialog(final String fileType, final String type, final boolean needToDownload) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(getString(R.string.app_name));
        alertBuilder.setMessage(getString(R.string.msg_upload_cv));

        alertBuilder.setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> {
            if (type.equalsIgnoreCase("file")) {
                callStartFileUploadingAPI(fileType);
            } else if (type.equalsIgnoreCase("video")) {
                callUploadFileAPI(fileType, needToDownload);
            }

            dialog.dismiss();
        });

        alertBuilder.setNegativeButton(getString(R.string.btn_no), (dialog, which) -> dialog.dismiss());

        // Not cancelable, so it closes only through Yes or No.
        alertBuilder.setCancelable(false);
        alertBuilder.show();
    }

    /**
     * Multipart upload of fileTraditionalOrVideoCV, with UID, OID and the extension sent as form
     * parts.
     */
    private void callUploadFileAPI(final String fileType, final boolean needToDownload) {
        UtilService util = new UtilService();
        if (util.isNetworkAvailable(getActivity())) {
            Sprite circle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(circle);
            spinKitView.setVisibility(View.VISIBLE);

            // OkHttp reads the file from disk when it writes the request; the part is named Media
            // and carries the file's own name.
            final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileTraditionalOrVideoCV);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("Media", fileTraditionalOrVideoCV.getName(), requestFile);
            final RequestBody uid = RequestBody.create(
                    okhttp3.MultipartBody.FORM, session.getUid());
            final RequestBody oid = RequestBody.create(
                    okhttp3.MultipartBody.FORM, session.getOid());
            final RequestBody Extension = RequestBody.create(
                    okhttp3.MultipartBody.FORM, fileType);

            apiInterface.uploadImageFile(uid, oid, Extension, body).enqueue(new retrofit2.Callback<VideoUploadSuccessModel>() {
                @Override
                public void onResponse(@NonNull Call<VideoUploadSuccessModel> call, @NonNull Response<VideoUploadSuccessModel> response) {
                    spinKitView.setVisibility(View.GONE);
                    // Success needs an HTTP 2xx, a body and STATUS "SUCCESS"; any other STATUS
                    // only hides the spinner.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSTATUS().equals("SUCCESS")) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_video_uploaded), Toast.LENGTH_SHORT).show();
                            // Only the recorded-video flow asks for the download, and only when
                            // the server sends a non-empty link.
                            if (needToDownload && !TextUtils.isEmpty(response.body().getRESUMELINK())) {
                                Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_video_cv_downloading), Toast.LENGTH_SHORT).show();
                                startToDownload(response.body().getRESUMELINK());
                            }

                            // Leaves this screen after a successful upload.
                            getActivity().onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VideoUploadSuccessModel> call, @NonNull Throwable t) {
                    spinKitView.setVisibility(View.GONE);
                    Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Form POST of the whole video as Base64: a 3,000,000-byte file becomes 4,000,000 characters,
     * plus the line breaks that Base64.DEFAULT adds.
     */
    private void callStartVideoUploadingAPI(final String fileType, final boolean needToDownload) {
        if (con.isConnectingToInternet()) {
            Sprite circle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(circle);
            spinKitView.setVisibility(View.VISIBLE);

            // The file is read and encoded on the calling thread before the request is queued.
            final String videoBase = Base64.encodeToString(readBytesFromFile(fileTraditionalOrVideoCV), Base64.DEFAULT);

            StringRequest jsObjectRequest = new StringRequest(
                    Request.Method.POST, Url.PostVideoResume, response -> {
                JLog.d(response.toString());
                spinKitView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.getString("STATUS").equals("SUCCESS")) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_video_uploaded), Toast.LENGTH_SHORT).show();
                        // RESUMELINK is optional in the reply; the download starts only when it is
                        // present and non-empty.
                        if (needToDownload && jsonObj.has("RESUMELINK") && !TextUtils.isEmpty(jsonObj.getString("RESUMELINK"))) {
                            Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_video_cv_downloading), Toast.LENGTH_SHORT).show();
                            startToDownload(jsonObj.getString("RESUMELINK"));
                        }

                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                JLog.d("error" + error.toString());
                spinKitView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put("UID", session.getUid());
                    params.put("OID", session.getOid());
                    params.put("EXTN", fileType);
                    params.put("VideoBase", videoBase);

                    JLog.d("body" + params);
                    return params;
                }
            };

            try {
                // Shared queue from NetworkController; if adding throws a NullPointerException, it
                // is printed and the request is not sent.
                RequestQueue requestQueue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
                requestQueue.add(jsObjectRequest);


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Same Base64 form POST for a CV document, sent to PostResume with the fields type and
     * resumeBase. A 2,000,000-byte file, the picker limit, becomes 2,666,668 characters before
     * line breaks.
     */
    private void callStartFileUploadingAPI(final String fileType) {
        if (con.isConnectingToInternet()) {
            Sprite circle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(circle);
            spinKitView.setVisibility(View.VISIBLE);

            final String empResumeBase = Base64.encodeToString(readBytesFromFile(fileTraditionalOrVideoCV), Base64.DEFAULT);

            StringRequest jsObjectRequest = new StringRequest(
                    Request.Method.POST, Url.PostResume, response -> {
                JLog.d(response.toString());
                spinKitView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.getString("STATUS").equals("SUCCESS")) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.msg_cv_uploaded), Toast.LENGTH_SHORT).show();

                        // Leaves this screen after a successful upload.
                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                spinKitView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put("UID", session.getUid());
                    params.put("OID", session.getOid());
                    params.put("type", fileType);
                    params.put("resumeBase", empResumeBase);

                    return params;
                }
            };

            try {
                RequestQueue requestQueue = NetworkController.getRequestQueue(FacebookSdk.getApplicationContext());
                requestQueue.add(jsObjectRequest);


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Reads the whole file into an array sized from file.length(); readFully either fills it or
     * throws. On an IOException the error is printed and the array is still returned.
     */
    private static byte[] readBytesFromFile(File file) {

        FileInputStream fileInputStream = null;
        byte[] bytesArray = null;

        try {
            bytesArray = new byte[(int) file.length()];

            //read file into bytes[]
            fileInputStream = new FileInputStream(file);
            new DataInputStream(fileInputStream).readFully(bytesArray);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("<><>File path Error:" + e.toString());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bytesArray;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(assessmentReceiver);
    }

    public static boolean isDownloadManagerAvailable(Context context) {

        // DownloadManager exists from API 9 (Gingerbread).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

    }

    /**
     * Queues a system download of the link into Downloads/jobportal/ as JobPortal_<current
     * millis>.pdf, with a notification that stays after completion.
     */
    private void startToDownload(String url) {
        if (isDownloadManagerAvailable(getActivity())) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Lets the media scanner index the finished file so other apps can find it.
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/jobportal/JobPortal_" + System.currentTimeMillis() + ".pdf");
            DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
        } else {
            Toast.makeText(getActivity(), "Can't able to Download", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * WebViewClient set on the page: a load error shows a toast, and each finished page hides the
     * spinner.
     */
    public class Callback extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Toast.makeText(getContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                spinKitView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    }
}
