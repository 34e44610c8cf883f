/*
 * Runs the profile screen: a three-tab pager (profile, job preference, app settings), plus a
 * header whose name and picture are loaded from the server and whose picture can be replaced. On
 * start, if a connection is detected, getProfileValue sends a Volley request and fills the header.
 * Replacing the picture goes through a chain of callbacks that share IMAGE_PATH. The pick dialog
 * reports to onPickResult, which starts CropActivity with request code 2276. onActivityResult then
 * receives the cropped path, shows it and calls callUploadImage, whose Retrofit answer is drawn by
 * setMyProfile.
 */
package mobi.alsanex.sul.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.DatePickerFix;
import mobi.alsanex.sul.GraduationYear;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.fragment.AppSettings_Page;
import mobi.alsanex.sul.fragment.JobPreference_Page;
import mobi.alsanex.sul.fragment.Profile_Page;
import mobi.alsanex.sul.model.ProfileResponse;
import mobi.alsanex.sul.module.Citys;
import mobi.alsanex.sul.module.Country;
import mobi.alsanex.sul.module.DegreeList;
import mobi.alsanex.sul.module.States;
import mobi.alsanex.sul.module.StreamList;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.pickimage.bean.PickResult;
import mobi.alsanex.sul.pickimage.bundle.PickSetup;
import mobi.alsanex.sul.pickimage.dialog.PickImageDialog;
import mobi.alsanex.sul.pickimage.listeners.IPickCancel;
import mobi.alsanex.sul.pickimage.listeners.IPickResult;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.util.ApiService;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.volley.NetworkController;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ProfileEdit_Activity_E extends BottomBar implements IPickResult {

    private static final String TAG = "ProfileEdit_Activity_E";
    private String ID_USER, FIRSTNAME, LASTNAME, EMAIL, LOCATION, COLLEGE, ID_PROFILE, GRADUATIONYEAR, ResumeFlag,
            ResumeLocation, PROFILE_IMAGE, OFFICE_ADDRESS, MOBILE, DATE_OF_JOINING, AGE, DATE_OF_BIRTH, GENDER, REPORTING_MANAGER,
            COUNTRY, CITY, STATE,DESIGNATION,Genger_e,Gyears_e,Id_degree_e,Id_stream_e,Id_country_e,Id_state_e,Id_city_e;
    Session session;
    public static LinearLayout mainmenu;
    boolean f_name = false;
    boolean l_name = false;
    boolean l_ocation = false;
    boolean e_dtdob = false;
    boolean e_dtgender = false;
    boolean g_raduationyear = false;
    boolean c_ollegetxt = false;
    EditText edtfname;
    EditText edtlname;
    EditText edtlocation;
    EditText edtreferalcode;
    EditText edtemail;
    EditText edtstream;
    EditText collegetxt;
    EditText edtgender;
    EditText edtphonenumber;
    EditText edtdegree;
    EditText graduationyear;
    EditText edtdob;

    private Calendar cal;
    private SimpleDateFormat dateFormat;
    private int day;
    private int month;
    private int year;

    ArrayList<Country> countryList = new ArrayList<>();
    ArrayList<States> statesList = new ArrayList<>();
    ArrayList<Citys> cityList = new ArrayList<>();



    ArrayList<DegreeList> mdegreeLists = new ArrayList<>();
    ArrayList<StreamList> mstreamLists = new ArrayList<>();
    ArrayList<GraduationYear> graduationYears = new ArrayList<>();


    CheckBox checkboxs;
    Spinner spinner_country_e,spinner_state_e,spinner_city_e,spinner_degreeList_e,spinner_streamList_e,spinner_graduateyear_e,spinner_gender_e;
    private String mref_code,mid_degree,mid_stream;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static int SELECT_IMAGE = 101;
    /**
     * Starts true and nothing here changes it, so both onCreateView overrides let DatePickerFix
     * try to build every inflated view first.
     */
    private boolean fixOn = true;
    Uri photoURI;
    private DatePickerDialog datePickerDialog;


    private SpinKitView spinKitView;

    boolean check_box;
    private TextView termsandconditions_profile, profilename;

    private int CAMERA_REQUEST_POA = 11;
    /**
     * Static so the pager adapter's getItem can move the pager; it is assigned in onCreate before
     * any page is requested.
     */
    public static ViewPager viewPager;
    boolean LocationOn = false;
    /**
     * Holds the pick's file path, then the cropped file's path; an empty string means no pending
     * image, and callUploadImage reads it as the file to send.
     */
    String  IMAGE_PATH = "";
    ConnectionDetector con;
    private ApiService apiService;
    private Button save_button;
    RequestQueue requestQueue;

    NetworkController mNetworkController;
    private Toolbar toolbar;
    private CircleImageView profileimage;
    private ImageView camera_fab_job;
    private TextView profilesave;
    /**
     * Replaced by the upload response on success, and setMyProfile draws the picture from whatever
     * it holds.
     */
    ProfileResponse MY_PROFILE = new ProfileResponse();
    JobPreference_Page jobPreference_page = new JobPreference_Page();
    /**
     * Setup order matters here: the layout must be set before any findViewById, and the toolbar
     * becomes the action bar so the Up arrow reaches onOptionsItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profileedit_activity_e);
        // The Retrofit service built here is used only by callUploadImage.
        apiService = ApiClient.getClient().create(ApiService.class);

        session = new Session(ProfileEdit_Activity_E.this);

        // Calls onAnimationClose on the static arcMenu held by MainActivity, so MainActivity must
        // have set it before this screen opens.
        MainActivity.arcMenu.onAnimationClose();
        con =new ConnectionDetector(ProfileEdit_Activity_E.this);


        profileimage = findViewById(R.id.profileimage);
        profilename = findViewById(R.id.profilename);
        camera_fab_job = findViewById(R.id.camera_fab_job);
        spinKitView = findViewById(R.id.spin_kit);

        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        final TabLayout tabLayout = findViewById(R.id.tablayout_profile);
        tabLayout.addTab(tabLayout.newTab().setText("Profile"));
        tabLayout.addTab(tabLayout.newTab().setText("Job Preference"));
        tabLayout.addTab(tabLayout.newTab().setText("App Settings"));
        viewPager = findViewById(R.id.viewpagers_profile);

        final ViewPagerProfileAdapter viewPagerProfileAdapter = new ViewPagerProfileAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerProfileAdapter);
        // Pager swipes move the tab indicator through this listener, and the tab listener below
        // moves the pager, which keeps the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Refreshing the adapter on each tab pick makes the pager ask getItem again, for
                // example when the job preference tab is chosen.
                viewPagerProfileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The profile header is fetched only when a connection is detected; otherwise the
        // detector's Internetconnection is called and the header keeps its layout defaults.
        if (con.isConnectingToInternet()){
            getProfileValue();
        }else {
            con.Internetconnection();
        }



        // Each tap builds a fresh dialog with button orientation 0; the activity implements
        // IPickResult, whose onPickResult handles the chosen image.
        camera_fab_job.setOnClickListener(view -> {
            PickSetup setup = new PickSetup().setButtonOrientation(0);
            PickImageDialog d = PickImageDialog.build(setup)
                    .setOnPickCancel(new IPickCancel() {
                        @Override
                        public void onCancelClick() {

                        }
                    });
            d.show(ProfileEdit_Activity_E.this);
        });
    }

    /**
     * Back closes the screen with a fade instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow takes the same fade-out path as the back key.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * The dialog cannot be dismissed by tapping outside it. LocationOn records which button was
     * pressed, not whether GPS was really turned on in settings.
     */
    private void buildAlertMessageNoGps() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        LocationOn = true;
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        LocationOn = false;
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A pick with no error either shows its bitmap directly, when it has no file path, or sends
     * the picked Uri on to cropping; an error only shows its message.
     */
    @Override
    public void onPickResult(PickResult r) {
        if (r.getError() == null) {
            IMAGE_PATH = r.getPath();
            // A picked file goes through cropping; otherwise only the bitmap is shown
            if (IMAGE_PATH == null || IMAGE_PATH.trim().isEmpty()) {
                profileimage.setImageBitmap(r.getBitmap());
            } else {
                Intent i = new Intent(this, CropActivity.class);
                // CropActivity reads its source from this static field, so it has to be set before
                // the activity starts.
                CropActivity.mSourceUri = r.getUri();
                startActivityForResult(i, 2276);
            }
        } else {
            Toast.makeText(this, r.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only request code 2276, from onPickResult, is handled. OK reads the cropped path from the
     * IMAGE_PATH extra, and cancel clears the pending path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2276) {
            // For a path such as /storage/a/img_7.png, lastIndexOf('.') finds the last dot and the
            // extension passed on is png. With no dot it returns -1, and substring(0) passes the
            // whole path.
            IMAGE_PATH = data.getStringExtra("IMAGE_PATH");

            // The animated loader is drawn as a thumbnail while Glide decodes the local file into
            // the round profile view.
            Glide.with(this).load(new File(IMAGE_PATH)).thumbnail(Glide.with(this).load(R.drawable.gif_loader)).into(profileimage);
            // The cropped file is uploaded at once; its extension goes as EXTN.
            callUploadImage(IMAGE_PATH.substring(IMAGE_PATH.lastIndexOf('.') + 1));
        } else if (resultCode == RESULT_CANCELED && requestCode == 2276) {
            IMAGE_PATH = "";
        }
    }

    /**
     * Queries the media DATA column for the Uri and returns the first row's value; the cursor is
     * managed by the activity through managedQuery.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Gives DatePickerFix the first chance to create each inflated view; when it returns null, the
     * default inflation runs instead.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (fixOn) view = DatePickerFix.fixDatePicker(parent, name, context, attrs);

        if (view == null) view = super.onCreateView(parent, name, context, attrs);

        return view;
    }

    /**
     * Covers the inflation path without a parent view, with the same fallback as the overload
     * above.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (fixOn) view = DatePickerFix.fixDatePicker(null, name, context, attrs);

        if (view == null) view = super.onCreateView(name, context, attrs);

        return view;
    }

    /**
     * DatePicker months are zero-based, so one is added. A pick of year 1998, month 0, day 5 gives
     * "1998-1-5", with no zero padding.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
            edtdob.setText(date);
        }
    };

    /**
     * Fetches the profile as a JSON object and fills only the header name and picture from it.
     */
    private void getProfileValue() {
        // The session uid is added straight after the base URL as the UID value, so
        // Url.getprofiledetails must already end in a form where a query pair can follow.
        String getprofiledetails = Url.getprofiledetails + "UID=" + (session.getUid());
            // With a null body and no method argument, Volley sends this request as a GET.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(getprofiledetails, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "getProfileValue_onResponseEEEEEEE: " + response);
                        Log.e(TAG, "url: " + getprofiledetails);
                        try {
                            // Both keys are read before any view is touched. If FIRSTNAME is
                            // missing, the JSONException skips everything; if only PROFILE_IMAGE
                            // is missing, the name is not shown either.
                            FIRSTNAME = response.getString("FIRSTNAME");
                            PROFILE_IMAGE= response.getString("PROFILE_IMAGE");
                            // Loads with the application context; the person icon shows until the
                            // remote image arrives.
                            Glide.with(getApplicationContext())
                                    .load(PROFILE_IMAGE).apply(new RequestOptions().placeholder(R.drawable.personicon))
                                    .into(profileimage);
                            profilename.setText(FIRSTNAME);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                con.network_busy();
            }
        });
        // The queue comes from NetworkController on first use. getProfileValue runs only from
        // onCreate, so this field is still null there and the request is queued.
        if (requestQueue == null) {
            try {
                requestQueue = NetworkController.getRequestQueue(ProfileEdit_Activity_E.this);
                requestQueue.add(jsonObjectRequest);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }


    }



    /**
     * Uploads the file at IMAGE_PATH as the multipart part "Media", so a cropped image path must
     * be set first. The session uid goes as UID, the session oid as OID, and the caller's text
     * (the file's extension) as EXTN.
     */
    private void callUploadImage(String from) {

        UtilService utilService = new UtilService();
        // Network availability is checked again here through UtilService, apart from the
        // ConnectionDetector check in onCreate.
        if (utilService.isNetworkAvailable(getApplicationContext())) {
            FadingCircle fadingCircle = new FadingCircle();
            spinKitView.setIndeterminateDrawable(fadingCircle);
            spinKitView.setVisibility(View.VISIBLE);

            File file = new File(IMAGE_PATH);
            // The file part is labelled with the wildcard image type, whatever the actual format.
            // file.getName() drops the directory, so only the bare file name reaches the server.
            RequestBody requestBodyFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part partBody = MultipartBody.Part.createFormData("Media", file.getName(), requestBodyFile);
            RequestBody valueID_PROFILE = RequestBody.create(MultipartBody.FORM, session.getUid());
            RequestBody valueID_USER = RequestBody.create(MultipartBody.FORM, session.getOid());
            RequestBody valueNAME = RequestBody.create(MultipartBody.FORM, from);
            // Arguments go in this order: session uid, session oid, extension text, then the file
            // part.
            Call<ProfileResponse> call = apiService.uploadImageFile(valueID_PROFILE, valueID_USER, valueNAME, partBody);

            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, retrofit2.Response<ProfileResponse> response) {

                    // The spinner is hidden on every outcome, both here and in onFailure.
                    spinKitView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // The picture is redrawn only for a successful HTTP answer whose body has
                        // STATUS SUCCESS; any other answer leaves the locally cropped image on
                        // screen with no message.
                        if (response.body() != null && response.body().getSTATUS().equals("SUCCESS")) {
                            // The answer's DPLink is the new picture's address.
                            MY_PROFILE = response.body();
                            setMyProfile();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // Transport failures such as no route or a timeout end here, not in
                    // onResponse.
                    spinKitView.setVisibility(View.GONE);
                    con.network_busy();
                }
            });
        }
        else {
            // Without a network nothing is sent, but the cropped image loaded in onActivityResult
            // stays shown.
            Toast.makeText(getApplicationContext(), getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the picture from the upload response's link, with the animated loader as its
     * thumbnail.
     */
    private void setMyProfile() {
        Glide
                .with(this)
                .load(MY_PROFILE.getDPLink())
                .thumbnail(Glide.with(this).load(R.drawable.gif_loader))
                .into(profileimage);

    }

    /**
     * Builds the three pages on demand; FragmentStatePagerAdapter may destroy pages and ask for
     * them again, so getItem can run many times per position.
     */
    private class ViewPagerProfileAdapter extends FragmentStatePagerAdapter {
        public ViewPagerProfileAdapter(FragmentManager manager) {
            super(manager);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fr = null;
            try {
                // Reads the launching intent's value extra. If the intent has no extras, or the
                // extra is absent, the call or the equalsIgnoreCase below throws, and the catch
                // block builds the page instead.
                String type = getIntent().getExtras().getString("value");

                // Position 1 with the value flag yields the job preference page and also moves the
                // pager to it, so a screen opened with that extra ends up on the second tab.
                if (position == 1) {

                    if (type.equalsIgnoreCase("flag")) {
                        if (position == 0) {
                            fr = new Profile_Page();
                        }
                        if (position == 1) {
                            viewPager.setCurrentItem(position);

                            fr = new JobPreference_Page();
                        }
                        if (position == 2) {
                            fr = new AppSettings_Page();
                        }

                    }

                } else {
                    if (position == 0) {
                        fr = new Profile_Page();
                    }
                    if (position == 1) {
                        fr = new JobPreference_Page();
                    }
                    if (position == 2) {
                        fr = new AppSettings_Page();
                    }
                }
            } catch (Exception e) {
                // This fallback maps 0, 1 and 2 to the same three pages as the normal path, so a
                // missing extra still gives a working pager.
                if (position == 0) {
                    fr = new Profile_Page();
                }
                if (position == 1) {
                    fr = new JobPreference_Page();
                }
                if (position == 2) {
                    fr = new AppSettings_Page();
                }
                e.printStackTrace();
            }
            return fr;
        }

        @Override
        public int getCount() {
            // Must match the three tabs added in onCreate; the tab listeners pass tab positions
            // straight to the pager.
            return 3;
        }
    }
}
