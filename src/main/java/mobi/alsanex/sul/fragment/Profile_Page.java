/*
 * Loads the signed-in user's profile from the server into an edit form, fills a chain of lookup
 * spinners from further requests, and posts the edited profile back. onCreateView wires the
 * listeners and then calls getProfileValue. Its response stores the raw values in fields and
 * starts the list requests. Each list response selects the entry matching a stored value, which
 * fires a spinner listener that records the choice and requests the next level (country, state,
 * city; degree, stream). Saving runs authentication, then GetValidation, then GetSubmitProfile,
 * and the chosen college name passes through Session between CollegeListActivity, onActivityResult
 * and onResume.
 */
package mobi.alsanex.sul.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.GraduationYear;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.CollegeListActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.TermsConditions_Activity;
import mobi.alsanex.sul.adapter.CollegeAdapter;
import mobi.alsanex.sul.module.Citys;
import mobi.alsanex.sul.module.CollegeList;
import mobi.alsanex.sul.module.Country;
import mobi.alsanex.sul.module.DegreeList;
import mobi.alsanex.sul.module.FoundationList;
import mobi.alsanex.sul.module.States;
import mobi.alsanex.sul.module.StreamList;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.JLog;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in instance fields shared by the anonymous listeners and the Volley callbacks.
 * Volley delivers responses on the main thread, so these fields are read and written from that one
 * thread.
 */
@SuppressWarnings("deprecation")
public class Profile_Page extends Fragment {
    private Toolbar toolbar;
    private TextView profilename, profilesave, valid_referalcode, invalid_referalcode;
    private SpinKitView spinKitView;
    private CircleImageView profileimage;
    /**
     * Raw profile values are copied from the getprofiledetails response with JSONObject.getString,
     * so a JSON null arrives as the text "null", which is why later checks compare against "null".
     * The lookup responses match their entries against COUNTRY, STATE, CITY, the three college
     * values, GRADUATIONYEAR and the mid_ ids.
     */
    public String ID_PROFILE, ID_USER, FIRSTNAME, LASTNAME, AGE, LOCATION, EMAIL, MOBILE, GENDER, DESIGNATION, CITY, OFFICE_ADDRESS, DATE_OF_BIRTH,
            DATE_OF_JOINING, REPORTING_MANAGER, PROFILE_IMAGE, COLLEGE, GRADUATIONYEAR, STATE, ResumeFlag, ResumeLocation, mid_degree, mid_foundation, mid_stream, mref_code, COUNTRY,
            STATECOLLEGE, COUNTRYCOLLEGE, CITYCOLLEGE;
    TextView collegeText;
    /**
     * Results of GetValidation. f_name, l_name, e_dtdob, e_dtmob and c_ollegetxt gate submission,
     * and they keep their last value between save attempts.
     */
    boolean f_name = false, l_name = false, l_ocation = false, e_dtdob = false, e_dtmob = false, e_dtgender = false, g_raduationyear = false, c_ollegetxt = false;
    ConnectionDetector con;
    /**
     * Request code for launching CollegeListActivity; onActivityResult ignores results that carry
     * any other code.
     */
    public static final int REQUEST_CODE = 11;
    LinearLayout lay6a;
    EditText edtfname, edtlname, edtemail, edtphonenumber, edtlocation, edtdob, edtgender, graduationyear, edtreferalcode, edtdegree, edtstream;
    TextInputEditText edit_others_e;
    private TextView termsandconditions_profile;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormat;

    /**
     * Backing lists for the spinner adapters, one per spinner. ArrayAdapter keeps the list object
     * it is given, so clearing or sorting a list changes what its spinner shows. countryList,
     * statesList and cityList serve the home location, and the names ending in s serve the college
     * location.
     */
    ArrayList<Country> countryList = new ArrayList<>();
    ArrayList<States> statesList = new ArrayList<>();
    ArrayList<Citys> cityList = new ArrayList<>();
    ArrayList<Citys> cityLists = new ArrayList<>();
    ArrayList<States> statesLists = new ArrayList<>();
    ArrayList<Country> countryLists = new ArrayList<>();
    ArrayList<DegreeList> mdegreeLists = new ArrayList<>();
    ArrayList<FoundationList> mfoundationLists = new ArrayList<>();
    ArrayList<StreamList> mstreamLists = new ArrayList<>();
    ArrayList<GraduationYear> graduationYears = new ArrayList<>();
    NestedScrollView mScrollView;

    Spinner spinner_country_e, spinner_state_e, spinner_city_e, spinner_gender_e, spinner_country_s, spinner_state_s, spinner_city_s,
            spinner_studentornot_e, spinner_degreeList_e, spinner_foundationList_e, spinner_streamList_e, spinner_graduateyear_e;
    RadioGroup radioGroup1_e;
    CollegeAdapter collegeAdapter;
    CheckBox checkboxs;
    CollegeList selectedCollege;
    private Button save_button;
    LinearLayoutManager linearLayoutManager;
    /**
     * Current selections, recorded by the spinner listeners and read by GetSubmitProfile. Each
     * stays null until its listener fires, and GetSubmitProfile checks for that before it builds
     * the request.
     */
    private String StudentOrNOt, Id_country_e, Id_state_e, Id_city_e, Id_country_s, Id_state_s, Id_city_s, Genger_e, Gyears_e, Id_degree_e,
            Id_foundation_e, Id_stream_e, OTHERS;

    private RequestQueue requestgetCity, requestgetStates, requestgetCountries;

    private Button verify;
    private static final String TAG = "Profile_Page";

    private Handler handler;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private int day, month, year;
    private Calendar cal;
    String College;
    Session session;
    private boolean fixOn = true;
    NetworkController mNetworkController;
    boolean check_box;
    static boolean rememberLastSelection;
    /**
     * Placements holds the raw STUDENT code from the profile. Placement_radioGroup holds the label
     * of the checked radio button, which GetSubmitProfile maps back to a code.
     */
    public String Placements, OTHERSTREAM;
    String Placement_radioGroup;
    /**
     * Static, so the last submitted mobile number is shared by every instance of this fragment and
     * outlives it. GetSubmitProfile overwrites it only when the phone field is non-empty.
     */
    public static String mob = "";
    /**
     * College id written to preferences after a successful save. It starts from the stored
     * USER_COLG_ID and is replaced when CollegeListActivity returns a college_id extra.
     */
    private int idCollege = 0;

    /**
     * The picked date is written without zero padding because raw ints are joined: 5 March 2001
     * arrives as monthOfYear 2 and becomes "2001-3-5". This listener is used by onCreateDialog,
     * not by the date field's touch handler.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dateView, int years, int monthOfYear,
                                      int dayOfMonth) {
                    edtdob.setText(new StringBuilder().append(years).append("-")
                            .append(monthOfYear + 1).append("-").append(dayOfMonth));
                }
            };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so the fields above keep their values.
        // onCreateView still runs again for the new activity, though, and reloads the profile.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_profilepage, container, false);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());
        // mNetworkController serves only the authentication call; every other request goes
        // straight to NetworkController.getRequestQueue.
        mNetworkController = NetworkController.getNetworkController(getContext());
        spinKitView = v.findViewById(R.id.spin_kit_profile_edit);
        mScrollView = v.findViewById(R.id.scrollView);
        edtfname = v.findViewById(R.id.edtfname);
        edtlname = v.findViewById(R.id.edtlname);
        edtemail = v.findViewById(R.id.edtemail);
        edtphonenumber = v.findViewById(R.id.edtphonenumber);
        termsandconditions_profile = v.findViewById(R.id.termsandconditions_profile);
        edtdob = v.findViewById(R.id.edtdob);
        lay6a = v.findViewById(R.id.lay6a);
        edit_others_e = v.findViewById(R.id.edit_others_e);
        spinner_degreeList_e = v.findViewById(R.id.spinner_degreeList_e);
        spinner_foundationList_e = v.findViewById(R.id.spinner_foundationList_e);
        spinner_streamList_e = v.findViewById(R.id.spinner_streamList_e);
        spinner_country_e = v.findViewById(R.id.spinner_country_e);
        spinner_state_e = v.findViewById(R.id.spinner_state_e);
        spinner_city_e = v.findViewById(R.id.spinner_city_e);
        spinner_gender_e = v.findViewById(R.id.spinner_gender_e);
        spinner_graduateyear_e = v.findViewById(R.id.spinner_graduateyear_e);
        spinner_studentornot_e = v.findViewById(R.id.spinner_studentornot_e);
        spinner_country_s = v.findViewById(R.id.spinner_country_s);
        spinner_state_s = v.findViewById(R.id.spinner_state_s);
        spinner_city_s = v.findViewById(R.id.spinner_city_s);
        radioGroup1_e = (RadioGroup) v.findViewById(R.id.radioGroup1_e);
        // Stores the checked button's label. The check() calls in getProfileValue also fire this
        // listener, so a loaded STUDENT code fills Placement_radioGroup without any user input.
        radioGroup1_e.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                Placement_radioGroup = String.valueOf(rb.getText());
            }
        });

        // The order of these labels fixes the indices 0 to 3 that getProfileValue passes to
        // setSelection. The first label is the placeholder that GetSubmitProfile turns into "".
        String[] mgender = {"Select Gender", "Male", "Female", "LGBT"};
        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(getContext(), R.layout.row_list, mgender);
        adapterGender.setDropDownViewResource(R.layout.customspinner);
        spinner_gender_e.setAdapter(adapterGender);
        adapterGender.notifyDataSetChanged();
        String[] text = {"Student", "NOt Student"};
        adapterGender = new ArrayAdapter<String>(getContext(), R.layout.row_list, text);
        adapterGender.setDropDownViewResource(R.layout.customspinner);
        spinner_studentornot_e.setAdapter(adapterGender);
        adapterGender.notifyDataSetChanged();

        edtreferalcode = v.findViewById(R.id.edtreferalcode);
        collegeText = v.findViewById(R.id.collageTxt);
        checkboxs = v.findViewById(R.id.checkboxs);
        save_button = v.findViewById(R.id.save_button);
        invalid_referalcode = v.findViewById(R.id.invalid_referalcode);
        valid_referalcode = v.findViewById(R.id.valid_referalcode);
        verify = v.findViewById(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is passed on, and getCheckReferralCode URL-encodes it.
                String reff = edtreferalcode.getText().toString();
                getCheckReferralCode(reff);
            }
        });
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only the connection prompt appears and nothing is sent.
                if (con.isConnectingToInternet()) {
                    AuthenticateAPI_Method_ProfileEdit();
                } else {
                    con.Internetconnection();
                }
            }
        });
        // dateFormat pads month and day, so 5 March 2001 becomes "2001-03-05", the same form
        // getProfileValue shows after trimming the stored value.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                edtdob.setText(dateFormat.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment so a future birth date cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // These fields seed the dialog built by onCreateDialog with today's date.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        edtdob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the picker when the finger lifts and consumes that event. Other touch
                // actions return false so default handling continues.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    datePickerDialog.show();
                    // Reapplies the cap on each open. The dialog object is reused, so otherwise
                    // the time at creation would stay as the limit.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    return true;
                }
                return false;
            }
        });


        // The try guards only the registration of the listeners; an exception thrown later inside
        // a callback is not caught here.
        try {
            spinner_country_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // The adapter holds the Country items built by getCountries. The name goes
                    // into Id_country_e for submission, and the id chooses which states to load.
                    Country mSpinnerSelect = (Country) parent.getSelectedItem();
                    Id_country_e = mSpinnerSelect.getName();
                    // When offline, this home-country listener shows a toast, while the state
                    // listener below calls con.Internetconnection() instead.
                    if (con.isConnectingToInternet()) {
                        getStates(mSpinnerSelect.getId());
                    } else Toast.makeText(getContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinner_state_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    States mSpinnerSelect = (States) parent.getSelectedItem();
                    // Id_state_e takes getCountry(), the same value getStates matches against
                    // STATE and GetSubmitProfile compares with "Select State". getId() chooses
                    // which cities to load.
                    Id_state_e = mSpinnerSelect.getCountry();
                    if (con.isConnectingToInternet()) {
                        getCity(mSpinnerSelect.getId());
                    } else {
                        con.Internetconnection();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            spinner_city_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // A failure while reading the selected city is printed and leaves Id_city_e at
                    // its previous value.
                    try {
                        Citys mSpinnerSelect = (Citys) parent.getSelectedItem();
                        Id_city_e = mSpinnerSelect.getCity();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // The college location spinners mirror the home ones but use their own lists and
            // requests and the COUNTRYCOLLEGE, STATECOLLEGE and CITYCOLLEGE values.
            spinner_country_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    Country mSpinnerSelect = (Country) parent.getSelectedItem();
                    Id_country_s = mSpinnerSelect.getName();
                    if (con.isConnectingToInternet()) {
                        getStatesCollege(mSpinnerSelect.getId());
                    } else Toast.makeText(getContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinner_state_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    States mSpinnerSelect = (States) parent.getSelectedItem();
                    Id_state_s = mSpinnerSelect.getCountry();
                    if (con.isConnectingToInternet()) {
                        getCityCollege(mSpinnerSelect.getId());
                    } else {
                        con.Internetconnection();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            spinner_city_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    Citys mSpinnerSelect = (Citys) parent.getSelectedItem();
                    Id_city_s = mSpinnerSelect.getCity();
                    if (con.isConnectingToInternet()) {
                        // The id is parsed and turned back into text before it is saved, so "007"
                        // would be stored as "7" and the placeholder stores "-1". The city id
                        // reaches the session only when a connection is present.
                        int ID_CITY = Integer.parseInt(mSpinnerSelect.getId());
                        session.saveCity_Id(String.valueOf(ID_CITY));
                    } else {
                        con.Internetconnection();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Each degree change refetches the stream list for the new id. That rebuilds the
            // stream spinner and fires its listener again, so Id_stream_e follows the new list.
            spinner_degreeList_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    DegreeList mSpinnerSelect = (DegreeList) parent.getSelectedItem();
                    Id_degree_e = mSpinnerSelect.getId_degree();
                    if (con.isConnectingToInternet()) {
                        getStreamList_e(mSpinnerSelect.getId_degree());
                    } else {
                        con.Internetconnection();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            spinner_foundationList_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    FoundationList mSpinnerSelect = (FoundationList) parent.getSelectedItem();
                    Id_foundation_e = mSpinnerSelect.getId_foundation();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Choosing the stream labelled "Others" shows lay6a, the container getProfileValue
            // opens for a saved OTHERSTREAM, and any other stream hides it. OTHERS keeps the
            // selected stream's label.
            spinner_streamList_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    StreamList mSpinnerSelect = (StreamList) parent.getSelectedItem();
                    Id_stream_e = mSpinnerSelect.getId_stream();
                    OTHERS = mSpinnerSelect.getStream();
                    if (OTHERS.equalsIgnoreCase("Others")) {
                        lay6a.setVisibility(View.VISIBLE);
                    } else {
                        lay6a.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Reads the label straight from the spinner, so Genger_e holds one of the four gender
            // strings.
            spinner_gender_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    Genger_e = spinner_gender_e.getSelectedItem().toString();
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Stores the year text, which is the same value getGraduationYearLists matches against
            // GRADUATIONYEAR and is posted as GraduationYear.
            spinner_graduateyear_e.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    GraduationYear mSpinnerSelect = (GraduationYear) parent.getSelectedItem();
                    Gyears_e = mSpinnerSelect.getGraduation_year();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        termsandconditions_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_termsandconditions = new Intent(getContext(), TermsConditions_Activity.class);
                getContext().startActivity(intent_termsandconditions);
            }
        });

        // The picked college comes back through onActivityResult under REQUEST_CODE.
        collegeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CollegeListActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // Called after all listeners are set, so the selections made by the lookup responses reach
        // those listeners and fill the Id_ fields.
        getProfileValue();

        // Touching the scroll area removes focus from the phone field. Returning false lets the
        // scroll view still handle the gesture.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtphonenumber.clearFocus();
                return false;
            }
        });
        // Read after getProfileValue is queued but before any response arrives, so it only seeds
        // idCollege.
        idCollege = AnalyticsApplication.getInstance().getPreferenceHelper().getInt(Constants.USER_COLG_ID);
        return v;
    }


    /**
     * Builds a picker bound to dateSetListener that starts at the date captured in onCreateView;
     * the date field's touch handler shows datePickerDialog instead.
     */
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(getContext(),
                dateSetListener,
                year, month, day);
    }

    /**
     * Fetches the profile for the session's user id. Every key is read with getString before any
     * view is filled, so one missing key throws a JSONException, which is printed. In that case no
     * field is shown and no lookup list is requested.
     */
    private void getProfileValue() {
        JsonObjectRequest jsonObjectRequest = null;
        try {
            // The UID value is appended directly to Url.getprofiledetails without encoding.
            String url1 = Url.getprofiledetails + "UID=" + session.getUid();
            Log.e(TAG, "getprofiledetailsssss: " + url1);
            JLog.d(url1);

            jsonObjectRequest = new JsonObjectRequest(url1, null, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e(TAG, "getProfileValue_onResponse: " + response);
                    JLog.d("" + response);
                    try {

                        ID_PROFILE = response.getString("ID_PROFILE");
                        ID_USER = response.getString("ID_USER");
                        FIRSTNAME = response.getString("FIRSTNAME");
                        LASTNAME = response.getString("LASTNAME");
                        AGE = response.getString("AGE");
                        LOCATION = response.getString("LOCATION");
                        EMAIL = response.getString("EMAIL");
                        MOBILE = response.getString("MOBILE");
                        Log.e(TAG, "MOBILENO1: " + MOBILE);
                        GENDER = response.getString("GENDER");
                        DESIGNATION = response.getString("DESIGNATION");
                        CITY = response.getString("CITY");
                        OFFICE_ADDRESS = response.getString("OFFICE_ADDRESS");
                        DATE_OF_BIRTH = response.getString("DATE_OF_BIRTH");
                        DATE_OF_JOINING = response.getString("DATE_OF_JOINING");
                        REPORTING_MANAGER = response.getString("REPORTING_MANAGER");
                        PROFILE_IMAGE = response.getString("PROFILE_IMAGE");
                        COLLEGE = response.getString("COLLEGE");
                        GRADUATIONYEAR = response.getString("GRADUATIONYEAR");
                        STATE = response.getString("STATE");
                        ResumeFlag = response.getString("ResumeFlag");
                        ResumeLocation = response.getString("ResumeLocation");
                        mid_degree = response.getString("id_degree");
                        mid_foundation = response.getString("id_foundation");
                        mid_stream = response.getString("id_stream");
                        mref_code = response.getString("ref_code");
                        COUNTRY = response.getString("COUNTRY");
                        Placements = response.getString("STUDENT");
                        OTHERSTREAM = response.getString("OTHERSTREAM");
                        COUNTRYCOLLEGE = response.getString("clg_country");
                        STATECOLLEGE = response.getString("clg_state");
                        CITYCOLLEGE = response.getString("clg_city");
                        // strip the time part from the date of birth
                        String ac = DATE_OF_BIRTH.length() > 9 ? DATE_OF_BIRTH.substring(0, DATE_OF_BIRTH.length() - 9) : "";
                        // The trim assumes DATE_OF_BIRTH has the 19-character form "yyyy-MM-dd
                        // HH:mm:ss". Dropping the last 9 characters turns "1990-05-12 00:00:00"
                        // into "1990-05-12". "0001-01-01" is treated as no date and leaves the
                        // field blank, as does a value too short to hold a date, such as "null"
                        // or "".
                        if (ac.equalsIgnoreCase("0001-01-01")) {
                            edtdob.setText("");
                        } else {
                            edtdob.setText(ac);
                        }
                        // "null", the text a JSON null becomes, has four characters, so the length
                        // test skips it. For example, "null" leaves lay6a hidden, while "Commerce"
                        // opens it and fills edit_others_e. Any stored value of four characters or
                        // fewer is not shown.
                        if (OTHERSTREAM.length() > 4) {
                            lay6a.setVisibility(View.VISIBLE);
                            edit_others_e.setText(OTHERSTREAM);
                        }
                        edtfname.setText(FIRSTNAME);
                        edtlname.setText(LASTNAME);
                        edtemail.setText(EMAIL);
                        edtphonenumber.setText(MOBILE);
                        // A stored referral code is shown and the field is locked read-only. The
                        // value "null" leaves the field editable for the verify button.
                        if (!mref_code.equalsIgnoreCase("null")) {
                            edtreferalcode.setClickable(false);
                            edtreferalcode.setFocusable(false);
                            edtreferalcode.setKeyListener(null);
                            edtreferalcode.setFocusableInTouchMode(false);
                            edtreferalcode.setText(mref_code);
                        }
                        if (COLLEGE.equalsIgnoreCase("null")) {
                            collegeText.setText("");
                        } else {
                            collegeText.setText(COLLEGE);
                        }
                        // onResume shows the session's college name, so the loaded one is kept
                        // there too; otherwise coming back to this page would blank it.
                        session.saveCollegeName(collegeText.getText().toString());
                        // These six requests are queued together and may finish in any order. Each
                        // one reads the fields assigned above, so they must come after the
                        // assignments.
                        getDegreeList();
                        getFoundationList();
                        getStreamList_e(mid_degree);
                        getCountries();
                        getCountriesCollege();
                        getGraduationYearLists();

                        // A value that matches none of the four labels leaves the spinner where it
                        // is, which on first load is position 0.
                        if (GENDER.equalsIgnoreCase("Select Gender")) {
                            spinner_gender_e.setSelection(0);
                        } else if (GENDER.equalsIgnoreCase("Male")) {
                            spinner_gender_e.setSelection(1);
                        } else if (GENDER.equalsIgnoreCase("Female")) {
                            spinner_gender_e.setSelection(2);
                        } else if (GENDER.equalsIgnoreCase("LGBT")) {
                            spinner_gender_e.setSelection(3);
                        }
                        // Only the codes "1", "2" and "3" check a button and store the code under
                        // USER_STUDENT. Any other value leaves the group unchecked and preferences
                        // untouched.
                        if (Placements.equalsIgnoreCase("1")) {
                            radioGroup1_e.check(R.id.studying_radio);   //studying
                            AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_STUDENT, Placements);
                        } else if (Placements.equalsIgnoreCase("2")) { //graduated
                            radioGroup1_e.check(R.id.graduated_radio);
                            AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_STUDENT, Placements);
                        } else if (Placements.equalsIgnoreCase("3")) {  //working
                            radioGroup1_e.check(R.id.working_radio);
                            AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_STUDENT, Placements);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // network_busy reports the failure, and the form stays empty.
                    con.network_busy();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        // Failures while queuing are caught: a NullPointerException is swallowed without logging,
        // and an OutOfMemoryError is printed.
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException exception) {
            String message = exception.getMessage();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests the country list for the home-location spinner. Index 0 holds the placeholder with
     * id "-1", followed by the countries in server order.
     */
    private void getCountries() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url.GetCountry, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Country", response.toString());

                try {
                    JSONArray jsonArray = response.getJSONArray("Countries");
                    countryList.clear();
                    countryList.add(new Country("-1", "Select Country"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        countryList.add(new Country(jsonObject.getString("id"), jsonObject.getString("name")));
                    }
                    // A detached fragment has no context for an adapter, so the spinner is left as
                    // it was, while the list is still rebuilt.
                    if (getActivity() != null) {
                        ArrayAdapter<Country> adapterCountry = new ArrayAdapter<Country>(getContext(), R.layout.row_list, countryList);
                        adapterCountry.setDropDownViewResource(R.layout.customspinner);
                        spinner_country_e.setAdapter(adapterCountry);
                        adapterCountry.notifyDataSetChanged();
                    }
                    String Id_Country = null;
                    // The loop does not stop at the first hit, so the last country whose name
                    // equals COUNTRY (ignoring case) wins. With no hit, Id_Country stays null and
                    // the state request URL ends in "null".
                    for (int i = 0; i < countryList.size(); i++) {
                        if (countryList.get(i).getName().equalsIgnoreCase(COUNTRY)) {
                            Id_Country = countryList.get(i).getId();
                            spinner_country_e.setSelection(i);
                        }
                    }
                    // setSelection also fires the country listener, which requests states as well,
                    // so states may load twice. Each response clears and refills statesList, and
                    // the last one to arrive sets the spinner.
                    getStates(Id_Country);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Country˛ ", String.valueOf(error.getMessage()));
            }
        });

        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a country id from getCountries or from the home-country listener, appends it to
     * Url.GetLocation and fills the home state spinner with a "Select State" placeholder at index
     * 0.
     */
    private void getStates(String id_state) {
        String url = Url.GetLocation + id_state;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The list is cleared before parsing, so a response without "States" leaves it
                // holding only the placeholder.
                statesList.clear();
                statesList.add(new States("-1", "Select State"));

                try {
                    JSONArray jsonArray = response.getJSONArray("States");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        States mStates = new States(jsonObject.getString("id"), jsonObject.getString("name"));
                        statesList.add(mStates);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<States> adapterStates = new ArrayAdapter<States>(getContext(), R.layout.row_list, statesList);
                        adapterStates.setDropDownViewResource(R.layout.customspinner);
                        spinner_state_e.setAdapter(adapterStates);
                        adapterStates.notifyDataSetChanged();
                    }

                    String Id_state = null;
                    for (int i = 0; i < statesList.size(); i++) {
                        if (statesList.get(i).getCountry().equalsIgnoreCase(STATE)) {
                            Id_state = statesList.get(i).getId();
                            spinner_state_e.setSelection(i);
                        }
                    }
                    // Same pattern as getCountries: the matched state's id is requested directly,
                    // and the selection also fires the state listener, which requests cities too.
                    getCity(Id_state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored, so the spinner keeps its previous entries.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the cities for a state id and selects the last entry whose name equals CITY, ignoring
     * case. No further request follows the city level.
     */
    public void getCity(String id_city_all) {
        String url = Url.GetCity + id_city_all;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cityList.clear();
                cityList.add(new Citys("-1", "Select City"));

                try {
                    JSONArray jsonArray = response.getJSONArray("Cities");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Citys mCity = new Citys(jsonObject.getString("id"), jsonObject.getString("name"));
                        cityList.add(mCity);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<Citys> adapterCity = new ArrayAdapter<Citys>(getContext(), R.layout.row_list, cityList);
                        adapterCity.setDropDownViewResource(R.layout.customspinner);
                        spinner_city_e.setAdapter(adapterCity);
                        adapterCity.notifyDataSetChanged();
                    }
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).getCity().equalsIgnoreCase(CITY)) {
                            String Id_city = cityList.get(i).getId();
                            spinner_city_e.setSelection(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getCountries against the same URL, but for the college location. It fills
     * countryLists and spinner_country_s, matches COUNTRYCOLLEGE and chains to getStatesCollege.
     */
    private void getCountriesCollege() {
        JsonObjectRequest jsonObjectRequest_college = new JsonObjectRequest(Request.Method.GET, Url.GetCountry, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Countries");
                    countryLists.clear();
                    countryLists.add(new Country("-1", "Select Country"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        countryLists.add(new Country(jsonObject.getString("id"), jsonObject.getString("name")));
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<Country> adapterCountry = new ArrayAdapter<Country>(getContext(), R.layout.row_list, countryLists);
                        adapterCountry.setDropDownViewResource(R.layout.customspinner);
                        spinner_country_s.setAdapter(adapterCountry);
                        adapterCountry.notifyDataSetChanged();
                    }
                    String Id_Country = null;
                    for (int i = 0; i < countryLists.size(); i++) {
                        if (countryLists.get(i).getName().equalsIgnoreCase(COUNTRYCOLLEGE)) {
                            Id_Country = countryLists.get(i).getId();
                            spinner_country_s.setSelection(i);
                        }
                    }
                    getStatesCollege(Id_Country);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest_college);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors getStates for the college state spinner, matching STATECOLLEGE and chaining to
     * getCityCollege.
     */
    private void getStatesCollege(String id_state_college) {
        String url = Url.GetLocation + id_state_college;
        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                statesLists.clear();
                statesLists.add(new States("-1", "Select State"));

                try {
                    JSONArray jsonArray = response.getJSONArray("States");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        States mStates = new States(jsonObject.getString("id"), jsonObject.getString("name"));
                        statesLists.add(mStates);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<States> adapterStates = new ArrayAdapter<States>(getContext(), R.layout.row_list, statesLists);
                        adapterStates.setDropDownViewResource(R.layout.customspinner);
                        spinner_state_s.setAdapter(adapterStates);
                        adapterStates.notifyDataSetChanged();
                    }
                    String Id_state = null;
                    for (int i = 0; i < statesLists.size(); i++) {
                        if (statesLists.get(i).getCountry().equalsIgnoreCase(STATECOLLEGE)) {
                            Id_state = statesLists.get(i).getId();
                            spinner_state_s.setSelection(i);
                        }
                    }
                    getCityCollege(Id_state);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest2);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors getCity for the college city spinner, matching CITYCOLLEGE. The college city
     * listener then saves the chosen city id to the session.
     */
    public void getCityCollege(String id_city_college) {
        String url = Url.GetCity + id_city_college;
        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cityLists.clear();
                cityLists.add(new Citys("-1", "Select City"));

                try {
                    JSONArray jsonArray = response.getJSONArray("Cities");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Citys mCity = new Citys(jsonObject.getString("id"), jsonObject.getString("name"));
                        cityLists.add(mCity);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<Citys> adapterCity = new ArrayAdapter<Citys>(getContext(), R.layout.row_list, cityLists);
                        adapterCity.setDropDownViewResource(R.layout.customspinner);
                        spinner_city_s.setAdapter(adapterCity);
                        adapterCity.notifyDataSetChanged();
                    }
                    for (int i = 0; i < cityLists.size(); i++) {
                        if (cityLists.get(i).getCity().equalsIgnoreCase(CITYCOLLEGE)) {
                            spinner_city_s.setSelection(i);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest2);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Loads the degree list and selects the entry whose id equals mid_degree.
     */
    public void getDegreeList() {
        String url = Url.getDegreeList;
        JsonArrayRequest jsonObjectRequestgetDegreeList = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // This list is cleared first. Each response then adds the placeholder and the
                // full degree set.
                mdegreeLists.clear();
                mdegreeLists.add(new DegreeList("-1", "Select Degree / Diploma"));
                int i = 0;
                try {

                    for (i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        DegreeList mdegreeList = new DegreeList(jsonObject.getString("id_degree"),
                                jsonObject.getString("degree"));
                        mdegreeLists.add(mdegreeList);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<DegreeList> stringArrayAdapter = new ArrayAdapter<DegreeList>(getContext(), R.layout.row_list, mdegreeLists);
                        // The sort runs after the adapter is built but works on the same list
                        // object, so the spinner shows the sorted order. String.compareTo is
                        // case-sensitive and the placeholder is sorted with the rest; for example
                        // "B.Tech" comes before "Select Degree / Diploma", so the placeholder need
                        // not be at index 0.
                        Collections.sort(mdegreeLists, new Comparator<DegreeList>() {
                            public int compare(DegreeList s1, DegreeList s2) {
                                return s1.getDegree().compareTo(s2.getDegree());
                            }
                        });
                        stringArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                        spinner_degreeList_e.setAdapter(stringArrayAdapter);
                        stringArrayAdapter.notifyDataSetChanged();

                    }
                    // Runs on the sorted list, so the index passed to setSelection matches what
                    // the spinner shows. With no match, the spinner stays on the entry at position
                    // 0 after sorting.
                    for (i = 0; i < mdegreeLists.size(); i++) {
                        if (mdegreeLists.get(i).getId_degree().equalsIgnoreCase(mid_degree)) {
                            spinner_degreeList_e.setSelection(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequestgetDegreeList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    public void getFoundationList() {

        String url = Url.getFoundationList;
        JsonArrayRequest foundationListRequest = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Like the degree list, this list is cleared first. Every response then adds a
                // placeholder and the full set.
                mfoundationLists.clear();
                mfoundationLists.add(new FoundationList("-1", "Select I am part of"));
                int i = 0;
                try {

                    for (i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        FoundationList mfoundationList = new FoundationList(jsonObject.getString("id_foundation"),
                                jsonObject.getString("foundation"));
                        mfoundationLists.add(mfoundationList);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<FoundationList> stringArrayAdapter = new ArrayAdapter<FoundationList>(getContext(), R.layout.row_list, mfoundationLists);
                        Collections.sort(mfoundationLists, new Comparator<FoundationList>() {
                            public int compare(FoundationList s1, FoundationList s2) {
                                return s1.getFoundation().compareTo(s2.getFoundation());
                            }
                        });
                        stringArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                        spinner_foundationList_e.setAdapter(stringArrayAdapter);
                        stringArrayAdapter.notifyDataSetChanged();
                    }
                    for (i = 0; i < mfoundationLists.size(); i++) {
                        if (mfoundationLists.get(i).getId_foundation().equalsIgnoreCase(mid_foundation)) {
                            spinner_foundationList_e.setSelection(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(getContext()).add(foundationListRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * This is called with the saved degree on load, and again by the degree spinner whenever its
     * selection changes. Like the degree and foundation lists, this list is cleared first.
     */
    private void getStreamList_e(String id_degree_e) {

        // The degree id is appended as the id_degree parameter. On first load it is mid_degree
        // from the profile; later it is the id chosen in the degree spinner.
        String url = Url.getStreamList + "id_degree=" + id_degree_e;
        JsonArrayRequest jsonObjectRequestgetStreamList = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mstreamLists.clear();
                mstreamLists.add(new StreamList("-1", "Select Stream"));
                int i = 0;
                try {
                    for (i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        StreamList mstreamList = new StreamList(jsonObject.getString("id_stream"), jsonObject.getString("stream"));
                        mstreamLists.add(mstreamList);
                    }
                    if (getActivity() != null) {
                        // The extra "Others" entry gets an id one past the response size, so five
                        // streams give "6". It is added only while the fragment is attached, and
                        // GetSubmitProfile replaces its id with "0" before sending.
                        String id = String.valueOf(response.length() + 1);
                        StreamList mstreamList = new StreamList(id, "Others");
                        mstreamLists.add(mstreamList);

                        ArrayAdapter<StreamList> stringArrayAdapter = new ArrayAdapter<StreamList>(getContext(), R.layout.row_list, mstreamLists);
                        Collections.sort(mstreamLists, new Comparator<StreamList>() {
                            public int compare(StreamList s1, StreamList s2) {
                                return s1.getStream().compareTo(s2.getStream());
                            }
                        });
                        stringArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                        spinner_streamList_e.setAdapter(stringArrayAdapter);
                        stringArrayAdapter.notifyDataSetChanged();
                    }
                    // If mid_stream equals the synthetic id and no real stream has that id, this
                    // loop selects "Others".
                    for (i = 0; i < mstreamLists.size(); i++) {
                        if (mstreamLists.get(i).getId_stream().equalsIgnoreCase(mid_stream)) {
                            spinner_streamList_e.setSelection(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequestgetStreamList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * There is no placeholder here, so the spinner starts on the first year in server order until
     * the match below runs. Matching uses the year text against GRADUATIONYEAR, not the id.
     */
    private void getGraduationYearLists() {

        String url = Url.getGraduationYearList;
        JsonArrayRequest graduationYearRequest = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                graduationYears.clear();
                int i = 0;
                try {
                    for (i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        GraduationYear mGraduationYear = new GraduationYear(jsonObject.getString("id_graduation_year"),
                                jsonObject.getString("graduation_year"));
                        graduationYears.add(mGraduationYear);
                    }
                    if (getActivity() != null) {
                        ArrayAdapter<GraduationYear> stringArrayAdapter = new ArrayAdapter<GraduationYear>(getContext(), R.layout.row_list, graduationYears);
                        stringArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                        spinner_graduateyear_e.setAdapter(stringArrayAdapter);
                        stringArrayAdapter.notifyDataSetChanged();
                    }
                    for (i = 0; i < graduationYears.size(); i++) {
                        if (graduationYears.get(i).getGraduation_year().equalsIgnoreCase(GRADUATIONYEAR)) {
                            spinner_graduateyear_e.setSelection(i);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(getContext()).add(graduationYearRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    private void AuthenticateAPI_Method_ProfileEdit() {
        // Save runs in this order: connectivity check, then this authentication call, then
        // GetValidation, then GetSubmitProfile. Only status "A" continues; any other status shows
        // the server's message. Errors here report a busy network.
        mNetworkController.MethodPost(Request.Method.GET, Url.AuthenticateAPI, null, new NetworkController.VolleyInterface() {
            @Override
            public void onSuccess(JSONObject response) {
                // These defaults apply if parsing fails. A JSONException is printed, and then
                // neither the next step nor a message follows.
                String message = "", status = "";
                try {
                    status = response.getString("status");
                    message = response.getString("message");
                    if (status.equalsIgnoreCase("A")) {
                        GetValidation();
                    } else {
                        con.Authenticate_Message(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                con.network_busy();
            }
        });
    }


    /**
     * Validates the form and, on success, calls GetSubmitProfile with the text of edit_others_e.
     * Errors appear on the fields through setError. The first two first-name failures return at
     * once, before any other field is checked.
     */
    private void GetValidation() {
        String St_OTHERS = edit_others_e.getText().toString();
        // The length is checked on the untrimmed text, so 21 characters including trailing spaces
        // already fail.
        if (edtfname.getText().toString().length() > 20) {
            edtfname.setError("Please Enter Only 20 characters !!");
            return;
        } else if (!edtfname.getText().toString().trim().matches("[a-zA-Z ]+")) {
            edtfname.setError("Please enter a valid name !!");
            return;
        } else if (isEmpty(edtfname.getText().toString().trim())) {
            f_name = false;
            edtfname.setError("Please enter name !!");
        } else f_name = true;
        if (isEmpty(edtlname.getText().toString().trim())) {
            l_name = false;
            edtlname.setError("Please Enter Last Name !!");
        } else l_name = true;
        if (isEmpty(edtdob.getText().toString().trim())) {
            e_dtdob = false;
            edtdob.setError("Please Enter DOB !!");
        } else e_dtdob = true;

        if (isEmpty(edtfname.getText().toString().trim())) {
            e_dtmob = false;
        } else e_dtmob = true;

        // Only the length is tested: "98765" fails, while any ten or more characters pass.
        if (TextUtils.isEmpty(edtphonenumber.getText().toString()) || edtphonenumber.getText().toString().length() < 10) {
            edtphonenumber.setError("Please enter valid phone number");
        } else {
            // Without a placement, the toast appears and the college text is then checked;
            // submission can still go ahead if the name, DOB and college checks pass. With a
            // placement checked, the college is not validated.
            if (radioGroup1_e.getCheckedRadioButtonId() == -1) {
                Toast.makeText(getContext(), "Please select a placement", Toast.LENGTH_SHORT).show();
                // College names with punctuation, such as "St. Xavier's", fail this
                // letters-and-spaces pattern.
                if (!collegeText.getText().toString().trim().matches("[a-zA-Z ]+")) {
                    collegeText.setError("Please Enter Valid college !!");
                    return;
                } else if (TextUtils.isEmpty(collegeText.getText().toString().trim())) {
                    c_ollegetxt = false;
                    collegeText.setError("Please Enter College !!");
                } else c_ollegetxt = true;

                if (f_name && l_name && e_dtdob && e_dtmob && c_ollegetxt) {
                    GetSubmitProfile(St_OTHERS);
                }
            } else {
                if (f_name && l_name && e_dtdob && e_dtmob) {
                    GetSubmitProfile(St_OTHERS);
                }
            }
        }
    }

    /**
     * Builds and posts the update. It first requires every listed spinner listener to have fired;
     * if any recorded value is still null, it shows the busy message and returns before the
     * progress view appears.
     */
    private void GetSubmitProfile(String St_OTHERS) {
        if (spinner_streamList_e.getSelectedItem() == null || Id_degree_e == null || Id_foundation_e == null
                || Id_stream_e == null || Id_country_e == null || Id_state_e == null || Id_city_e == null
                || Genger_e == null || Id_country_s == null || Id_state_s == null || Id_city_s == null) {
            con.network_busy();
            return;
        }
        // Stays 0, and is sent as STUDENT, when no placement label matches.
        int Id_get = 0;
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        String StreamEditText = spinner_streamList_e.getSelectedItem().toString();
        String Dateofbirth = edtdob.getText().toString().trim();
        String MOBILENO = edtphonenumber.getText().toString().trim();

        // Adds the time part the server returns, so "1990-05-12" is sent as "1990-05-12 00:00:00".
        // An empty field sends "".
        String dates = "";
        if (!Dateofbirth.equalsIgnoreCase("")) {
            dates = Dateofbirth + " 00:00:00";
        }

        if (!MOBILENO.equalsIgnoreCase("")) {
            mob = MOBILENO;
        }

        // Id_degree_e and the other fields checked below are set only by the spinner selection
        // listeners. Each listener must have fired before submit, or this returns early above.
        // Degree, foundation and stream compare against the placeholder id "-1". Country, state,
        // city and gender hold display text, so they compare against the placeholder label. Each
        // placeholder is sent as "".
        if (Id_degree_e.equalsIgnoreCase("-1"))
            Id_degree_e = "";
        if (Id_foundation_e.equalsIgnoreCase("-1"))
            Id_foundation_e = "";
        if (Id_stream_e.equalsIgnoreCase("-1"))
            Id_stream_e = "";
        if (Id_country_e.equalsIgnoreCase("Select Country"))
            Id_country_e = "";
        if (Id_state_e.equalsIgnoreCase("Select State"))
            Id_state_e = "";
        if (Id_city_e.equalsIgnoreCase("Select City"))
            Id_city_e = "";
        if (Genger_e.equalsIgnoreCase("Select Gender"))
            Genger_e = "";
        // Labels from the string resources map to codes: lbl_student to 1, lbl_tpo to 2,
        // lbl_corporate to 3. In each case the free-text stream is dropped unless "Others" is
        // selected. Without a placement the toast shows, but the request is still sent with
        // STUDENT 0.
        if (Placement_radioGroup != null && !Placement_radioGroup.equalsIgnoreCase("")) {
            if (Placement_radioGroup.equalsIgnoreCase(getString(R.string.lbl_student))) {
                Id_get = 1;
                if (!StreamEditText.equalsIgnoreCase("Others")) {
                    St_OTHERS = "";
                }
            } else Id_get = 0;
            if (Placement_radioGroup.equalsIgnoreCase(getString(R.string.lbl_tpo))) {
                Id_get = 2;
                if (!StreamEditText.equalsIgnoreCase("Others")) {
                    St_OTHERS = "";
                }
            }
            if (Placement_radioGroup.equalsIgnoreCase(getString(R.string.lbl_corporate))) {
                Id_get = 3;
                if (!StreamEditText.equalsIgnoreCase("Others")) {
                    St_OTHERS = "";
                }
            }
        } else {
            Toast.makeText(getContext(), "Please select placement", Toast.LENGTH_SHORT).show();

        }
        // Replaces the synthetic "Others" id from getStreamList_e with "0".
        if (StreamEditText.equalsIgnoreCase("Others")) {
            Id_stream_e = String.valueOf(0);
        }
        // The college location placeholders become "" in the same way as the home ones.
        if (Id_country_s.equalsIgnoreCase("Select Country"))
            Id_country_s = "";
        if (Id_state_s.equalsIgnoreCase("Select State"))
            Id_state_s = "";
        if (Id_city_s.equalsIgnoreCase("Select City"))
            Id_city_s = "";

        // The map becomes the JSON body. Id_get goes in as a number and the rest as strings.
        // ref_code carries mref_code as loaded ("null" when there is none) or as set by the verify
        // button.
        HashMap<String, Object> postValue = new HashMap<>();
        postValue.put("FIRSTNAME", edtfname.getText().toString().trim());
        postValue.put("LASTNAME", edtlname.getText().toString().trim());
        postValue.put("MOBILENO", mob);
        Log.e(TAG, "MOBILENO: " + mob);
        postValue.put("Country", Id_country_e);
        postValue.put("State", Id_state_e);
        postValue.put("City", Id_city_e);
        postValue.put("Gender", Genger_e);
        postValue.put("DOB",dates);
        postValue.put("College",collegeText.getText().toString());
        postValue.put("GraduationYear", Gyears_e);
        postValue.put("id_degree", Id_degree_e);
        postValue.put("id_foundation", Id_foundation_e);
        postValue.put("id_stream", Id_stream_e);
        postValue.put("ID_USER", session.getUid());
        postValue.put("STUDENT", Id_get);
        postValue.put("OTHERSTREAM", St_OTHERS);
        postValue.put("clg_country", Id_country_s);
        postValue.put("clg_state", Id_state_s);
        postValue.put("clg_city", Id_city_s);
        postValue.put("ref_code", mref_code);

        Log.e(TAG, "PostValue: " + postValue);

        String url = Url.updateprofile;
        // Posted to Url.updateprofile through the shared request queue.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(postValue), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any successful HTTP response counts as saved. The body is only logged, then
                // MainActivity opens while the fragment is still attached, and the college name,
                // state, city and idCollege are written to preferences. On an error the progress
                // view hides and con.network_busy() reports it.
                Log.e(TAG, "onResponseRegggggggggqqqqqqqqqqqqqq: " + response);
                AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_NAME, collegeText.getText().toString());
                spinKitView.setVisibility(View.GONE);
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    getContext().startActivity(intent);
                }
                AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_NAME, collegeText.getText().toString());
                AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_STATE, Id_state_s);
                AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_COLG_CITY, Id_city_s);
                AnalyticsApplication.getInstance().getPreferenceHelper().setInt(Constants.USER_COLG_ID, idCollege);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
                con.network_busy();
            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Name returned for a verified referral code; it replaces the code in the text field.
     */
    private String referral_name;

    /**
     * Checks a referral code with the server. An is_exist of "1" marks it valid: mref_code takes
     * the code and the field shows the referrer's name. Any other value clears mref_code, so "" is
     * sent, and shows "Invalid code". A request error leaves everything as it was.
     */
    private void getCheckReferralCode(final String code) {
        String url = Url.CheckReferralCode + "code=" + Uri.encode(code);
        JsonObjectRequest jsonObjectRequestOne = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String is_exist = response.getString("is_exist");
                    if (is_exist.equalsIgnoreCase("1")) {
                        invalid_referalcode.setVisibility(View.GONE);
                        valid_referalcode.setVisibility(View.VISIBLE);
                        valid_referalcode.setText("Code Verified");
                        mref_code = code;
                        referral_name = response.getString("referral_name");
                        edtreferalcode.setText(referral_name);
                    } else {
                        mref_code = "";
                        valid_referalcode.setVisibility(View.GONE);
                        invalid_referalcode.setVisibility(View.VISIBLE);
                        invalid_referalcode.setText("Invalid code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonObjectRequestOne);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for null or zero length. "  " counts as non-empty unless the caller trims first,
     * as GetValidation does.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A standalone date dialog capped at today. The chosen date is formatted as yyyy-MM-dd into
     * the static DateTime, which is shared by every instance and is not written to edtdob.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private SimpleDateFormat dateFormat;

        private static String DateTime;
        private static final String TAG = "DatePickerFragment";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, day);
            DateTime = dateFormat.format(newDate.getTime());
        }
    }

    /**
     * Handles the CollegeListActivity result. The college name is read from the session rather
     * than from the Intent. The id is replaced only when a college_id extra is present and falls
     * back to 0 if that extra holds no int. A cancelled result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String college = session.getCollegeName();
                collegeText.setText(college);
                if (data.hasExtra("college_id")){
                    idCollege = data.getIntExtra("college_id", 0);
                }
            }
        }
    }

    /**
     * Resets collegeText from the session each time the page returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        String college = session.getCollegeName();
        collegeText.setText(college);
    }
}
