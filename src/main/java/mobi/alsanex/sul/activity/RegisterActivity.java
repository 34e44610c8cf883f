/*
 * Builds a registration screen that gathers a user's profile and posts it to a sign-up endpoint
 * with Volley. On creation it fills dropdowns from backend lists, and selections chain further
 * loads: a country loads its states, a state loads its cities, a degree loads its streams.
 * Listener callbacks write the chosen ids and labels into activity fields, which are read when the
 * form is submitted. Pressing Register runs a chain of calls: an authentication check, a fetch of
 * the sign-up field configuration, local validation against that configuration, then the POST. A
 * "SUCCESS" reply marks the session logged in and opens MainActivity.
 */
package mobi.alsanex.sul.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.GraduationYear;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.Citys;
import mobi.alsanex.sul.module.Country;
import mobi.alsanex.sul.module.DegreeList;
import mobi.alsanex.sul.module.FoundationList;
import mobi.alsanex.sul.module.SignupModul;
import mobi.alsanex.sul.module.States;
import mobi.alsanex.sul.module.StreamList;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state in fields that the spinner, radio and referral callbacks write and that
 * GetValidation1 and GetSignup later read. Most requests run on Volley's queue, and their
 * listeners update these fields.
 */
public class RegisterActivity extends AppCompatActivity {
    private static final String TAG = "RegisterActivity";
    private static final String host = "api.linkedin.com";
    private static final String urla = "https://" + host + "/v1/people/~:(email-address,formatted-name,phone-numbers,picture-urls::(original))";
    String Id;
    Activity activity;
    String Name;
    String Email;
    String PROFILEIMAGE;
    TextView termsandconditions;
    CheckBox checkboxs;
    boolean check_box;
    AppCompatButton registerbtn;
    TextInputEditText firstnameedittext, lastnameedittext, moileedittext, dobedittext, emailedittext, collegeedittext, cityedittext, stateedittext, graduationedittext, genderedittext;
    boolean f_name = false, l_name = false, m_obile = false, s_tate = false, c_ity = false, g_ender = false, d_ob = false, c_ollege = false, g_enders = false, e_mail = false, c_ountry = false;
    Spinner spinner_country, spinner_state, spinner_city, spinner_degreeList, spinner_streamList, spinner_graduationyear, spinner_foundation, spinner_studentornot, spinner_gender;
    RadioGroup radioGroup1;
    TextInputLayout layout_others;
    ArrayAdapter<DegreeList> degreeListArrayAdapter;
    /**
     * POST target for the final registration body that GetSignup builds.
     */
    private String signup_url = Url.UniversitySignup;
    ConnectionDetector con;
    NetworkController mNetworkController;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    ProgressDialog pDialog;
    KProgressHUD hud;
    String Imei;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormat;
    private int year;
    private int month;
    private int day;
    private Calendar cal;
    RadioButton rb;
    private TextInputEditText referraledittext;
    /**
     * Holds the referral code only after the server has confirmed it. A failed check sets it to an
     * empty string, and it stays null if the code is never verified. GetSignup sends it as
     * ref_code.
     */
    private String Refrel_code;
    private String referral_name;

    private TextView invalid_referalcode, valid_referalcode;

    private String mNAME;
    /**
     * Placement_radioGroup holds the text of whichever radioGroup1 button was last checked, and
     * GetSignup maps that text to the STUDENT code. SignupAttributesValidation is the
     * configuration URL, with the session's OID appended in onCreate.
     */
    String Placement_radioGroup, SignupAttributesValidation;
    /**
     * These ids are set by the spinner selection callbacks. GetSignup calls equalsIgnoreCase on
     * the degree, stream and foundation ids, so their spinners must have reported a selection
     * before submit.
     */
    private String Id_degree, Id_stream, Id_foundation, Id_graduation_year;

    ArrayList<Country> countryList = new ArrayList<>();
    ArrayList<States> statesList = new ArrayList<>();
    ArrayList<Citys> cityList = new ArrayList<>();
    ArrayList<DegreeList> mdegreeLists = new ArrayList<>();
    ArrayList<FoundationList> mfoundationLists = new ArrayList<>();
    ArrayList<StreamList> mstreamLists = new ArrayList<>();
    ArrayList<GraduationYear> graduationYears = new ArrayList<>();
    /**
     * Sign-up field configuration rows returned by SignupMethods. GetValidation1 reads them by
     * position, not by name lookup.
     */
    ArrayList<SignupModul> mlist = new ArrayList<>();
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    String Sctype;
    String StudentOrNOt;
    String User_name;
    Session session;
    private SpinKitView spinKitView;
    private Button verify;
    String OTHERS;
    TextInputEditText edit_others;

    /**
     * Wires the views, starts the initial list downloads, and attaches the listeners that keep the
     * selection fields current. The list requests are sent before the spinner fields are assigned
     * further down. This works because Volley delivers responses on a later main-thread pass,
     * after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        session = new Session(RegisterActivity.this);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        spinKitView = findViewById(R.id.spin_kit_register);
        // Check connectivity
        con = new ConnectionDetector(getApplicationContext());
        mNetworkController = NetworkController.getNetworkController(RegisterActivity.this);
        checkboxs = findViewById(R.id.checkboxs);
        // Built once here from the session's OID, so a later change to the OID in the session is
        // not picked up by this screen.
        SignupAttributesValidation = Url.SignupAttributesValidation + "OID=" + session.getOid();

        firstnameedittext = findViewById(R.id.firstnameedittext);
        lastnameedittext = findViewById(R.id.lastnameedittext);
        moileedittext = findViewById(R.id.moileedittext);
        referraledittext = findViewById(R.id.referraledittext);
        dobedittext = findViewById(R.id.dobedittext);
        emailedittext = findViewById(R.id.emailedittext);
        registerbtn = findViewById(R.id.registerbtn);
        registerbtn.setVisibility(View.VISIBLE);
        termsandconditions = findViewById(R.id.termsandconditions);
        invalid_referalcode = findViewById(R.id.invalid_referalcode);
        valid_referalcode = findViewById(R.id.valid_referalcode);

        verify = findViewById(R.id.verify);

        // Sends whatever the referral field holds at the moment of the click. After a successful
        // check that field shows the referrer's name, so clicking again would send the name.
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String Ref = referraledittext.getText().toString();

                getCheckReferralCode(Ref);
            }
        });

        // Load country, degree, foundation and graduation year lists
        if (con.isConnectingToInternet()) {

            getCountries();
            getDegreeList();
            getFoundationList();
            getGraduationYearListMethod();

        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
        }

        spinner_country = (Spinner) findViewById(R.id.spinner_country);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_city = (Spinner) findViewById(R.id.spinner_city);
        spinner_foundation = (Spinner) findViewById(R.id.spinner_foundation);
        spinner_degreeList = (Spinner) findViewById(R.id.spinner_degreeList);
        spinner_streamList = (Spinner) findViewById(R.id.spinner_streamList);
        spinner_graduationyear = (Spinner) findViewById(R.id.spinner_graduationyear);
        spinner_studentornot = findViewById(R.id.spinner_studentornot);
        radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
        layout_others = findViewById(R.id.layout_others);
        edit_others = findViewById(R.id.edit_others);

        // Fixed two-item choice. Its listener copies the selected label into StudentOrNOt.
        String[] list_ = {"Student", "Not Student"};
        ArrayAdapter<String> dataAdapterss = new ArrayAdapter<String>(getBaseContext(), R.layout.customspinner, list_);
        spinner_studentornot.setAdapter(dataAdapterss);
        dataAdapterss.notifyDataSetChanged();
        // The pattern pads month and day, so 5 March 2001 is written as "2001-03-05".
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on today's date. monthOfYear is zero-based, and Calendar.set uses the
        // same convention, so passing it straight through gives the correct month.
        datePickerDialog = new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dobedittext.setText(dateFormat.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        // Today's date, kept in fields that seed the dialog built by onCreateDialog.
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);


        // Only ACTION_UP opens the picker, and returning true consumes that event. Other actions
        // return false and fall through to the field's normal handling.
        dobedittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        datePickerDialog.show();
                        // Set on every open, so the latest selectable date is the moment the
                        // dialog was shown, which rules out future birth dates.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                        return true;
                }
                return false;
            }
        });

        // Values passed in by the launching screen. A missing extra gives null, which leaves the
        // prefilled field empty. PROFILEIMAGE is forwarded unchanged in the sign-up body.
        Email = getIntent().getStringExtra("email");
        User_name = getIntent().getStringExtra("user_name");
        PROFILEIMAGE = getIntent().getStringExtra("PROFILEIMAGE");

        firstnameedittext.setText(User_name);
        emailedittext.setText(Email);
        // Without a connection, con.Internetconnection() is called and the authentication and
        // sign-up chain does not start.
        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (con.isConnectingToInternet()) {
                    AuthenticateAPI_Method_Registrstion();
                } else {
                    con.Internetconnection();
                }


            }
        });


        radioGroup1 = findViewById(R.id.radioGroups);
        // Stores the label text of the checked button rather than its id. GetSignup compares that
        // text against string resources, so the button labels and those resources must match.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rb = group.findViewById(checkedId);
                Placement_radioGroup = String.valueOf(rb.getText());
            }
        });

        // Every selection requests that country's states, including the placeholder row with id
        // "-1". The state spinner's contents are replaced when the response arrives.
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Country country = (Country) arg0.getSelectedItem();

                if (con.isConnectingToInternet()) {
                    getStates(country.getId());
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Same cascade one level down: a state selection, placeholder included, requests that
        // state's cities.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                States states = (States) arg0.getSelectedItem();

                if (con.isConnectingToInternet()) {
                    getCity(states.getId());
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Keeps only the id. The placeholder row yields "-1", which GetSignup turns into an empty
        // string.
        spinner_foundation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                FoundationList foundation = (FoundationList) arg0.getSelectedItem();
                Id_foundation = foundation.getId_foundation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Records the degree id and reloads the stream list for it. With the placeholder selected,
        // streams are requested for "-1".
        spinner_degreeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                DegreeList degreeList = (DegreeList) arg0.getSelectedItem();
                Id_degree = degreeList.getId_degree();
                if (con.isConnectingToInternet()) {
                    getStreamList(degreeList.getId_degree());
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_studentornot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                StudentOrNOt = spinner_studentornot.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The stream named "Others", compared case-insensitively, reveals the free-text field. Any
        // other stream hides it again. The typed text is not cleared when it is hidden.
        spinner_streamList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                StreamList stramlist = (StreamList) arg0.getSelectedItem();
                Id_stream = stramlist.getId_stream();
                OTHERS = stramlist.getStream();
                if (OTHERS.equalsIgnoreCase("Others")) {
                    layout_others.setVisibility(View.VISIBLE);
                } else {
                    layout_others.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Stores the year value from getGraduation_year, not the row's id, and GetSignup sends it
        // as GraduationYear.
        spinner_graduationyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                GraduationYear graduationYear = (GraduationYear) arg0.getSelectedItem();

                Id_graduation_year = graduationYear.getGraduation_year();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Opens the terms screen with the same fade transition used elsewhere on this screen.
        termsandconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, TermsConditions_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }


    /**
     * The toolbar home button behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the screen with a fade instead of the default back behaviour. super is not called.
     */
    @Override
    public void onBackPressed() {
        (RegisterActivity.this).finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The code is URL-encoded and appended to the URL.
     */
    private void getCheckReferralCode(final String referralCode) {
        final String url = Url.CheckReferralCode + "code=" + Uri.encode(referralCode);
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing is_exist or referral_name key throws JSONException. The exception
                    // is only printed, so the labels and Refrel_code keep their previous state.
                    String STATUS = response.getString("is_exist");
                    if (STATUS.equalsIgnoreCase("1")) {

                        invalid_referalcode.setVisibility(View.GONE);
                        valid_referalcode.setVisibility(View.VISIBLE);
                        valid_referalcode.setText("Code Verified");
                        // The code is saved before the field is overwritten with the referrer's
                        // name. Refrel_code is therefore the only place that still holds the
                        // verified code.
                        Refrel_code = referralCode;
                        referral_name = response.getString("referral_name");
                        referraledittext.setText(referral_name);


                    } else {
                        // Clearing the code means an earlier successful check no longer counts
                        // once a later check fails.
                        Refrel_code = "";

                        valid_referalcode.setVisibility(View.GONE);
                        invalid_referalcode.setVisibility(View.VISIBLE);
                        invalid_referalcode.setText("Invalid code");


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            // Network errors are ignored here, so neither label changes and Refrel_code keeps its
            // last value.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });
        // This guard around the queue add appears in most request methods here. A failure is
        // printed and the request is simply not sent.
        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonArrayRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds rows to countryList without clearing it first. onCreate is its only caller, so the list
     * starts empty.
     */
    private void getCountries() {
        String url = "https://app-backend.example/crm/api.php?type=getCountries";
        JSONObject object = new JSONObject();


        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    JSONArray jsonArray = response.getJSONArray("result");
                    // A placeholder with id "-1" is always row 0, and the real countries follow in
                    // server order.
                    Country country = new Country("-1", "Select Country");
                    countryList.add(country);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        country = new Country(jsonObject.getString("id"), jsonObject.getString("country"));
                        countryList.add(country);
                    }
                    ArrayAdapter<Country> countryAdapter = new ArrayAdapter<Country>(RegisterActivity.this,
                            R.layout.row_list, countryList);
                    countryAdapter.setDropDownViewResource(R.layout.customspinner);
                    spinner_country.setAdapter(countryAdapter);
                    countryAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonArrayRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the state list from scratch on each country change. The placeholder is re-added
     * before parsing, so a JSON error still leaves at least that one row in the list, although no
     * adapter is set in that case.
     */
    private void getStates(String id) {
        String url = "https://app-backend.example/crm/api.php?type=getStates&countryId=" + id;

        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                statesList.clear();
                States state = new States("-1", "Select State");
                statesList.add(state);

                try {
                    JSONArray jsonArray = response.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // State names are read from the response key "country", the same key used
                        // by the country and city parsers.
                        state = new States(jsonObject.getString("id"), jsonObject.getString("country"));
                        statesList.add(state);
                    }
                    ArrayAdapter<States> statesArrayAdapter = new ArrayAdapter<States>(RegisterActivity.this,
                            R.layout.row_list, statesList);
                    statesArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                    spinner_state.setAdapter(statesArrayAdapter);
                    statesArrayAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // This add has no try block around it, unlike the sibling methods.
        NetworkController.getRequestQueue(RegisterActivity.this).add(jsonArrayRequest);

    }

    /**
     * Mirrors getStates for cities: it clears the list, adds a "-1" placeholder, appends the
     * parsed rows, and replaces the city spinner's adapter.
     */
    public void getCity(String id) {
        String url = "https://app-backend.example/crm/api.php?type=getCities&stateId=" + id;


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cityList.clear();
                Citys city = new Citys("-1", "Select City");
                cityList.add(city);

                try {
                    JSONArray jsonArray = response.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        city = new Citys(jsonObject.getString("id"), jsonObject.getString("country"));
                        cityList.add(city);
                    }
                    ArrayAdapter<Citys> citiesArrayAdapter = new ArrayAdapter<Citys>(RegisterActivity.this,
                            R.layout.row_list, cityList);
                    citiesArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                    spinner_city.setAdapter(citiesArrayAdapter);
                    citiesArrayAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is a bare JSON array of objects holding id_degree and degree. Rows are appended
     * after a "-1" placeholder, and the list is not cleared.
     */
    public void getDegreeList() {
        String url = Url.getDegreeList;

        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                DegreeList degree = new DegreeList("-1", "Select Degree / Diploma");
                mdegreeLists.add(degree);

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        degree = new DegreeList(jsonObject.getString("id_degree"), jsonObject.getString("degree"));
                        mdegreeLists.add(degree);
                    }
                    // A new local adapter is built here. The degreeListArrayAdapter field with the
                    // same name is not assigned.
                    if (getBaseContext() != null) {
                        ArrayAdapter<DegreeList> degreeListArrayAdapter = new ArrayAdapter<DegreeList>(RegisterActivity.this,
                                R.layout.row_list, mdegreeLists);
                        degreeListArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                        spinner_degreeList.setAdapter(degreeListArrayAdapter);
                        degreeListArrayAdapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the degree list: a "-1" placeholder, then rows holding id_foundation and
     * foundation, appended without clearing.
     */
    public void getFoundationList() {

        String url = Url.getFoundationList;


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                FoundationList foundation = new FoundationList("-1", "Select I am part of");
                mfoundationLists.add(foundation);

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        foundation = new FoundationList(jsonObject.getString("id_foundation"), jsonObject.getString("foundation"));
                        mfoundationLists.add(foundation);
                    }
                    ArrayAdapter<FoundationList> foundationListArrayAdapter = new ArrayAdapter<FoundationList>(RegisterActivity.this,
                            R.layout.row_list, mfoundationLists);
                    foundationListArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                    spinner_foundation.setAdapter(foundationListArrayAdapter);
                    foundationListArrayAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonArrayRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /*GETSTREAMLIST_METHOD*/
    private void getStreamList(String id) {

        // The id is appended unencoded after the base URL, which is expected to end ready for a
        // query parameter.
        String url = Url.getStreamList + "id_degree=" + id;


        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                mstreamLists.clear();
                StreamList streamList = new StreamList("-1", "Select Stream");
                mstreamLists.add(streamList);

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        streamList = new StreamList(jsonObject.getString("id_stream"), jsonObject.getString("stream"));
                        mstreamLists.add(streamList);
                    }
                    // Adds a synthetic "Others" row whose id is one past the server row count.
                    // With 4 streams it gets id "5". GetSignup replaces that id with "0" before
                    // sending.
                    String index = String.valueOf(response.length() + 1);
                    streamList = new StreamList(index, "Others");
                    mstreamLists.add(streamList);
                    ArrayAdapter<StreamList> streamsArrayAdapter = new ArrayAdapter<StreamList>(RegisterActivity.this,
                            R.layout.row_list, mstreamLists);
                    streamsArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                    spinner_streamList.setAdapter(streamsArrayAdapter);
                    streamsArrayAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other lists, this one has no placeholder row. The first year becomes the
     * selection and sets Id_graduation_year as soon as the spinner reports it.
     */
    private void getGraduationYearListMethod() {

        String url = Url.getGraduationYearList;


        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                graduationYears.clear();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        GraduationYear year = new GraduationYear(jsonObject.getString("id_graduation_year"), jsonObject.getString("graduation_year"));

                        graduationYears.add(year);
                    }
                    ArrayAdapter<GraduationYear> graduationYearArrayAdapter = new ArrayAdapter<GraduationYear>(RegisterActivity.this,
                            R.layout.row_list, graduationYears);
                    graduationYearArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                    spinner_graduationyear.setAdapter(graduationYearArrayAdapter);
                    graduationYearArrayAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /**
     * Writes month + 1 without zero padding, so 5 March 2001 becomes "2001-3-5", a different form
     * from the picker set up in onCreate.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dobedittext.setText(year + "-" + (month + 1) + "-" + day);
        }
    };

    /**
     * Builds a dialog seeded with the date fields captured in onCreate, whatever id is passed.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this, dateSetListener, year, month, day);
    }

    /**
     * Sends Request.Method.GET with no body through the controller's MethodPost. A status of "A",
     * compared case-insensitively, moves on to SignupMethods. Any other status shows the server
     * message through con.Authenticate_Message. A missing status or message key is only printed.
     */
    private void AuthenticateAPI_Method_Registrstion() {
        mNetworkController.MethodPost(Request.Method.GET, Url.AuthenticateAPI, null, new NetworkController.VolleyInterface() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e(TAG, "jsonObjectonSuccess: " + jsonObject);
                try {
                    String STATUS = jsonObject.getString("status");
                    String MESSAGE = jsonObject.getString("message");

                    if (STATUS.equalsIgnoreCase("A")) {
                        SignupMethods();
                    } else {
                        con.Authenticate_Message(MESSAGE);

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
     * Fetches the per-organisation field configuration and hands it to validation. Each element
     * must have all five keys. One missing key stops the loop, calls con.network_busy(), and skips
     * validation for this attempt.
     */
    private void SignupMethods() {
        String url = SignupAttributesValidation;
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e(TAG, "SignupMethods_onResponseeeeeeeeeeeeeeeee: " + response);
                SignupModul mark;
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                        mark = new SignupModul();
                        String ID_SIGNUP_CONFIG = jsonObject.getString("id_signup_config");
                        String REG_NAME = jsonObject.getString("reg_name");
                        mark.setId_signup_config(ID_SIGNUP_CONFIG);
                        mark.setReg_name(REG_NAME);
                        String MANDATORY = jsonObject.getString("mandatory");
                        mark.setMandatory(MANDATORY);
                        String STATUS = jsonObject.getString("status");
                        mark.setStatus(STATUS);
                        String UPDATED_DATETIME = jsonObject.getString("updated_datetime");
                        mark.setUpdated_datetime(UPDATED_DATETIME);

                        // mlist is never cleared, so each Register press appends another batch.
                        // The positional reads in GetValidation1 keep seeing the first batch's
                        // entries.
                        mlist.add(mark);
                    }
                    // Validation always receives the shared mlist, not a fresh per-request list.
                    GetValidation1(mlist);

                } catch (JSONException e) {
                    e.printStackTrace();
                    con.network_busy();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                con.network_busy();
            }
        });

        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsonObjectRequest);
        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /**
     * Validates the form in a fixed order and stops at the first failure, showing an error on that
     * view. If everything passes and the terms box is checked, it submits. Its positional reads
     * need mlist to have at least nine entries.
     */
    private void GetValidation1(ArrayList<SignupModul> mlist2) {
        String UID = session.getUid();

        String fname = firstnameedittext.getText().toString();
        String lname = lastnameedittext.getText().toString();
        String mobile = moileedittext.getText().toString();
        String email = emailedittext.getText().toString();
        String country = spinner_country.getSelectedItem().toString();
        String city = spinner_city.getSelectedItem().toString();
        String stateName = spinner_state.getSelectedItem().toString();
        // getCheckedRadioButtonId returns -1 when no gender button is checked, findViewById(-1)
        // finds no view, and gender is then left empty.
        radioSexButton = (RadioButton) findViewById(radioSexGroup.getCheckedRadioButtonId());
        String gender = radioSexButton != null ? String.valueOf(radioSexButton.getText()) : "";
        String dob = dobedittext.getText().toString();
        String degree = spinner_degreeList.getSelectedItem().toString();
        String Foundation = spinner_foundation.getSelectedItem().toString();
        String Stream = spinner_streamList.getSelectedItem().toString();
        // The length limit counts untrimmed characters, so 19 letters plus two trailing spaces (21
        // characters) is rejected.
        if (firstnameedittext.getText().toString().length() > 20) {
            firstnameedittext.setError("Enter upto 20 characters !!");
            return;
        }
        // The trimmed name must be one or more ASCII letters or spaces. "Ann Lee" passes. "Ann2",
        // an empty field and an accented letter all fail.
        if (!(firstnameedittext.getText().toString().trim().matches("[a-zA-Z ]+"))) {
            firstnameedittext.setError("Enter a valid name !!");
            return;
        }
        // The whole string must match Patterns.EMAIL_ADDRESS, and an empty field fails.
        if (!isValidEmail(emailedittext.getText().toString())) {
            emailedittext.setError("Enter a valid email address");
            return;
        }
        if (TextUtils.isEmpty(moileedittext.getText().toString())) {
            moileedittext.setError("Enter a valid phone number");
            return;
        }
        // Entry 8 of the configuration is consulted only when its reg_name is "degree" and its
        // mandatory flag is "1". Otherwise the degree and stream checks are skipped.
        if (mlist2.get(8).getReg_name().trim().equalsIgnoreCase("degree") && mlist2.get(8).getMandatory().trim().equalsIgnoreCase("1")) {
            if (spinner_degreeList.getSelectedItem().toString().trim() == "Select Degree / Diploma") {
                // The error is drawn on the spinner's currently shown row. The cast requires that
                // row's root view to be a TextView. Only the displayed text changes, not the
                // selected item.
                TextView errorText1 = (TextView) spinner_degreeList.getSelectedView();
                errorText1.setError("");
                errorText1.setTextColor(Color.RED);
                errorText1.setText(" Select any Degree / Diploma");
                return;
            }
            if (spinner_streamList.getSelectedItem().toString().trim() == "Select Stream") {
                TextView errorText1 = (TextView) spinner_streamList.getSelectedView();
                errorText1.setError("");
                errorText1.setTextColor(Color.RED);
                errorText1.setText(" Select any stream");
                return;
            }
        }
        // Requires at least 10 characters of any kind, so "12345abcde" passes this length check.
        if (TextUtils.isEmpty(moileedittext.getText().toString()) || moileedittext.getText().toString().length() < 10) {
            moileedittext.setError(" Enter a valid phone number");
            return;
        }
        // Mandatory field checks apply only when no placement option is chosen
        if (radioGroup1.getCheckedRadioButtonId() == -1) {
            // Entries 0, 2 and 7 must carry the names firstname, Email and location for these
            // checks to apply. Any other name at those positions disables the corresponding check.
            if (mlist2.get(0).getReg_name().equalsIgnoreCase("firstname") && mlist2.get(0).getMandatory().equalsIgnoreCase("1") && isEmpty(fname)) {
                firstnameedittext.setError("Enter a valid Name !!");
                return;
            }
            if (mlist2.get(2).getReg_name().trim().equalsIgnoreCase("Email") && mlist2.get(2).getMandatory().trim().equalsIgnoreCase("1") && isEmpty(email)) {
                emailedittext.setError(" Enter a valid email !!");
                return;
            }
            if (mlist2.get(7).getReg_name().trim().equalsIgnoreCase("location") && mlist2.get(7).getMandatory().trim().equalsIgnoreCase("1")) {
                if (spinner_country.getSelectedItem().toString().trim() == "Select Country") {

                    TextView errorText1 = (TextView) spinner_country.getSelectedView();
                    errorText1.setError("");
                    errorText1.setTextColor(Color.RED);
                    errorText1.setText("Please select country");
                    return;
                }
                if (spinner_state.getSelectedItem().toString().trim() == "Select State") {
                    TextView errorText1 = (TextView) spinner_state.getSelectedView();
                    errorText1.setError("");
                    errorText1.setTextColor(Color.RED);
                    errorText1.setText("Select a state");
                    return;
                }
                if (spinner_city.getSelectedItem().toString().trim() == "Select City") {
                    TextView errorText1 = (TextView) spinner_city.getSelectedView();
                    errorText1.setError("");
                    errorText1.setTextColor(Color.RED);
                    errorText1.setText(" Select a city");
                    return;
                }

            }
        }

        // Nothing is sent until the terms box is checked. The connection is checked again here
        // because validation runs after two network round trips.
        if (checkboxs.isChecked()) {
            check_box = true;
            if (con.isConnectingToInternet()) {
                // Hiding the button prevents a second submit while the POST is in flight. Every
                // response and error path in GetSignup shows it again.
                registerbtn.setVisibility(View.GONE);
                GetSignup(fname, lname, mobile, email, city, degree, Stream, gender, dob, stateName, UID, country, Foundation);
            } else {
                con.Internetconnection();
            }
        } else {

            check_box = false;

            Toast.makeText(RegisterActivity.this, "Please agree with the terms and conditions", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns false for null or empty input before the pattern is applied.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Posts to B2CSocialAuth. Of its arguments, only mobile goes into the body. SCTYPE, SCID,
     * SCNAME and SCEM come from the Sctype, Id, Name and Email fields.
     */
    private void GetValueJson(String fname, String lname, String mobile, String email, String city, String degree, String stream, String gender, String dob, String stateName, String uid, String country) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("SCTYPE", Sctype);
        params.put("SCID", Id);
        params.put("SCNAME", Name);
        params.put("SCEM", Email);
        params.put("SCPH", mobile);
        params.put("IMEI", "1234567890");
        params.put("SCSTATUS", "T");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, Url.B2CSocialAuth, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // UserID and ORGID are read into locals only. A missing key is caught silently.
                try {
                    String UserID = response.getString("UserID");
                    String ORGID = response.getString("ORGID");


                } catch (JSONException e) {

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        try {
            NetworkController.getRequestQueue(RegisterActivity.this).add(jsObjRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * lname, gender and dob arrive as arguments and are sent with the graduation year the form
     * keeps in Id_graduation_year.
     * The degree and stream ids come from fields, not from the degree and stream label arguments.
     */
    private void GetSignup(final String fname, final String lname, final String mobile, final String email, String city, final String degree,
                           final String stream, final String gender, final String dob,
                           String stateName, final String uid, String country, final String foundation) {


        // A fading-circle progress view replaces the hidden register button while the request
        // runs.
        FadingCircle fadingCircle = new FadingCircle();
        spinKitView.setIndeterminateDrawable(fadingCircle);
        spinKitView.setVisibility(View.VISIBLE);
        radioSexButton = (RadioButton) findViewById(radioSexGroup.getCheckedRadioButtonId());
        String OTHERS_D = edit_others.getText().toString();
        // Placeholder ids "-1" and placeholder labels are turned into empty strings, so the server
        // never receives the placeholder rows. A country left at "Select Country" is sent as "".
        if (Id_degree.equalsIgnoreCase("-1")) {
            Id_degree = "";
        }
        if (Id_stream.equalsIgnoreCase("-1")) {
            Id_stream = "";
        }
        if (country.equalsIgnoreCase("Select Country")) {
            country = "";
        }
        if (stateName.equalsIgnoreCase("Select State")) {
            stateName = "";
        }
        if (city.equalsIgnoreCase("Select City")) {
            city = "";
        }
        // Maps the checked placement label to a code: the lbl_student text gives 1, lbl_tpo gives
        // 2, lbl_corporate gives 3. No match, or no choice, gives 0. When a placement is chosen
        // and the stream is not Others, the typed other-stream text is dropped. With no placement,
        // any typed text is still sent.
        int student = 0;
        if (Placement_radioGroup != null && !Placement_radioGroup.equalsIgnoreCase("")) {
            if (Placement_radioGroup.equalsIgnoreCase(getString(R.string.lbl_student))) {
                student = 1;
                if (!stream.equalsIgnoreCase("Others")) {
                    OTHERS_D = "";
                }
            }
            if (Placement_radioGroup.equalsIgnoreCase(getString(R.string.lbl_tpo))) {
                student = 2;
                if (!stream.equalsIgnoreCase("Others")) {
                    OTHERS_D = "";
                }
            }
            if (Placement_radioGroup.equalsIgnoreCase(getString(R.string.lbl_corporate))) {
                student = 3;
                if (!stream.equalsIgnoreCase("Others")) {
                    OTHERS_D = "";
                }
            }
        } else {
            Placement_radioGroup = "";
        }
        // An Others stream is sent with id "0" whatever id getStreamList gave it. The free text
        // then travels as OTHERSTREAM.
        if (stream.equalsIgnoreCase("Others")) {
            Id_stream = String.valueOf(0);
        }
        if (Id_foundation.equalsIgnoreCase("-1")) {
            Id_foundation = "";
        }


        // The body mixes arguments with activity fields. The degree and foundation labels passed
        // in are not placed in it.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("FIRSTNAME", fname);
        params.put("LASTNAME", lname);
        params.put("MOBILENO", mobile);
        params.put("MAILID", email);
        params.put("State", stateName);
        params.put("Country", country);
        params.put("City", city);
        params.put("Gender", gender);
        params.put("DOB", dob);
        params.put("GraduationYear", Id_graduation_year);
        params.put("PROFILEIMAGE", PROFILEIMAGE);
        params.put("id_degree", Id_degree);
        params.put("id_stream", Id_stream);
        // The user id is read from the session again here, not from the uid argument, although
        // both come from session.getUid().
        params.put("ID_USER", session.getUid());
        params.put("STUDENT", student);
        params.put("OTHERSTREAM", OTHERS_D);
        params.put("id_foundation", Id_foundation);
        params.put("ref_code", Refrel_code);

        // HashMap order is not kept, so key order in the JSON body is arbitrary.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, signup_url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e(TAG, "Registration_onResponse: " + response);
                try {

                    String response_status = response.getString("response_status");
                    // Only "SUCCESS" stores the username, marks the session logged in and opens
                    // MainActivity. Any other status hides the progress view and shows the
                    // register button again.
                    if (response_status.equalsIgnoreCase("SUCCESS")) {
                        hud.dismiss();
                        spinKitView.setVisibility(View.GONE);
                        registerbtn.setVisibility(View.VISIBLE);
                        session.setUsername(fname);
                        session.saveLoggedIn();
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                    } else {
                        spinKitView.setVisibility(View.GONE);
                        registerbtn.setVisibility(View.VISIBLE);
                        Toast.makeText(RegisterActivity.this, response.optString("message", "Registration failed. Please try again."), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A reply without response_status restores the button and reports the network
                    // as busy, the same handling used for transport errors.
                    e.printStackTrace();
                    spinKitView.setVisibility(View.GONE);
                    registerbtn.setVisibility(View.VISIBLE);
                    con.network_busy();
                }


            }
        }, new Response.ErrorListener() {
            // On a transport failure the form contents stay as entered, so the user can press
            // Register again.
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
                registerbtn.setVisibility(View.VISIBLE);
                con.network_busy();
            }
        });

        NetworkController.getRequestQueue(RegisterActivity.this).add(jsObjRequest);

    }


    /**
     * Whitespace counts as content, so "  " is not empty here.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
