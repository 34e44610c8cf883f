/*
 * Collects a user's registration for the event passed in the launching intent and posts it to the
 * server. On create it reads the event and fills name, email and the stored college details from
 * preferences. It then loads states over Volley, and each state choice loads that state's cities;
 * stored state and city names are preselected when they match. Tapping the college field opens a
 * picker whose result sets the college name and id. Submit validates the form, asks for
 * confirmation when the stored college differs from the event's college, sends the model through
 * Retrofit, and then opens email verification or event detail depending on the OTP status
 * returned.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.CollegeListActivity;
import mobi.alsanex.sul.communicator.ConditionalClickListener;
import mobi.alsanex.sul.model.event.EventCommonResponseModel;
import mobi.alsanex.sul.model.event.EventsModel;
import mobi.alsanex.sul.model.event.UserRegisterEventModel;
import mobi.alsanex.sul.module.Citys;
import mobi.alsanex.sul.module.States;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.CommonUtils;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterForEventActivity extends BaseActivity implements View.OnClickListener {

    private ConnectionDetector connectionDetector;
    private ApiInterface apiInterface;

    private SpinKitView skvProgress;

    private ImageView ivEventLogo;
    private TextView edName;
    private TextView edEmailId;
    private Spinner spnState;
    private Spinner spnCity;
    private TextView tvCollegeName;

    private Button btnSubmit;

    /**
     * "-1" marks "nothing chosen" and matches the id of the placeholder row at index 0 of each
     * list; checkValidation rejects it, so only real ids reach Integer.parseInt at submit.
     */
    private String mSelectedStateId = "-1";
    private String mSelectedCityId = "-1";
    /**
     * 0 means no known college id; it is replaced by a nonzero stored id or by the picker result,
     * and a 0 at submit marks the registration as a new college.
     */
    private int mCollegeId = 0;

    /**
     * Spinner positions index straight into these lists, so index 0 must stay the placeholder row
     * added on every load.
     */
    private List<States> mStateList = new ArrayList<>();
    private List<Citys> mCityList = new ArrayList<>();

    /**
     * Built up across the screen: the selection listeners set the state and city names, and
     * callUserRegistrationAPI sets the rest before posting; the same object is handed to the
     * verification screen.
     */
    private UserRegisterEventModel userRegisterEventModel = new UserRegisterEventModel();
    private EventsModel mEventsModel = new EventsModel();

    private String userCollegeCityName ="";
    private String userCollegeStateName ="";
    private String userCollegeName ="";

    /**
     * Request codes for started screens; onActivityResult acts only on RC_COLLEGE and RC_EVENT.
     */
    private static int RC_COLLEGE = 1009;
    private static int RC_EVENT = 1602;
    private static int RC_EVENT_DETAIL = 1502;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_event);
        // Extras must be read before initControls, which loads the logo from mEventsModel; without
        // the extra the empty default model is used.
        getBundleExtras();
        setupToolbar();
        initControls();
    }

    private void getBundleExtras() {
        if (getIntent().hasExtra(Constants.OBJ_EVENT)) {
            mEventsModel  = getIntent().getParcelableExtra(Constants.OBJ_EVENT);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }

    private void initControls() {
        connectionDetector = new ConnectionDetector(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        skvProgress = findViewById(R.id.skvProgress);

        ivEventLogo = findViewById(R.id.ivEventLogo);
        edName = findViewById(R.id.edName);
        edEmailId = findViewById(R.id.edEmailId);
        spnState = findViewById(R.id.spnState);
        spnCity = findViewById(R.id.spnCity);
        tvCollegeName = findViewById(R.id.tvCollegeName);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvCollegeName.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder_event);
        requestOptions.error(R.drawable.placeholder_event);
        requestOptions.transform(new CenterCrop());

        Glide.with(this).load(
                mEventsModel.getEventLogo())
            .apply(requestOptions).into(ivEventLogo);

        // get user data
        edName.setText(AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_NAME));
        edEmailId.setText(AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_EMAIL));
        userCollegeCityName = AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_CITY);
        userCollegeStateName = AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_STATE);
        userCollegeName = AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_NAME);

        // A stored college id of 0 is ignored, so mCollegeId keeps its default until the picker
        // returns one.
        if(AnalyticsApplication.getInstance().getPreferenceHelper().getInt(Constants.USER_COLG_ID) != 0){
            mCollegeId = AnalyticsApplication.getInstance().getPreferenceHelper().getInt(Constants.USER_COLG_ID);
        }

        // States, and with them cities, are fetched only when online; otherwise both spinners stay
        // without adapters.
        if(connectionDetector.isConnectingToInternet()) {
            callGetStatesAPI();
        } else {
            connectionDetector.Internetconnection();
        }

        // The stored college name is shown only when city, state and college name are all present,
        // since it is only trusted as part of a full set.
        if(!TextUtils.isEmpty(userCollegeCityName) && !TextUtils.isEmpty(userCollegeStateName) &&
            !TextUtils.isEmpty(userCollegeName)) {
            tvCollegeName.setText(userCollegeName);
        }
    }

    /*
     * Get state data API
     * */
    private void callGetStatesAPI() {

        // The state endpoint template takes the fixed country id as its only argument.
        String stateUrl = String.format(getString(R.string.api_coroebus_state),
            Constants.COUNTRY_ID);

        JsonObjectRequest request = new JsonObjectRequest(
            stateUrl, null, response -> {
            // Clearing first and re-adding the placeholder keeps index 0 as the "-1" row even if
            // states are loaded more than once.
            mStateList.clear();
            mStateList.add(new States("-1", "Select State"));
            try {
                JSONArray resultArray = response.getJSONArray("result");
                int resultLength = resultArray.length();
                if (resultLength > 0) {
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject jsonObject = resultArray.getJSONObject(i);
                        String strStateId = jsonObject.getString("id");
                        // The display name of each state is read from the "country" field of the
                        // result item.
                        String strState = jsonObject.getString("country");
                        mStateList.add(new States(strStateId, strState));
                    }
                }

                ArrayAdapter<States> stateArrayAdapter
                    = new ArrayAdapter<>(this, R.layout.item_city_state, mStateList);
                stateArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                spnState.setAdapter(stateArrayAdapter);
                stateArrayAdapter.notifyDataSetChanged();

                // Every selection, including the placeholder at position 0, triggers a city fetch
                // for that position.
                spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                        if(connectionDetector.isConnectingToInternet()) {
                            callGetCitiesAPI(i);
                        } else {
                            connectionDetector.Internetconnection();
                        }
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> adapterView) {

                    }
                });

                // Preselects the stored state by a case-insensitive name match; the loop does not
                // stop at a match, so if several names match, the last one stays selected.
                if(!TextUtils.isEmpty(userCollegeStateName) && !mStateList.isEmpty()) {
                    for ( int i = 0; i < mStateList.size(); i ++) {
                        if(mStateList.get(i).getCountry().equalsIgnoreCase(userCollegeStateName)) {
                            spnState.setSelection(i, true);
                        }
                    }
                }

                // Loads cities for whatever is now selected: the stored state if matched,
                // otherwise position 0, which sets mSelectedStateId to "-1".
                callGetCitiesAPI(spnState.getSelectedItemPosition());

            } catch (JSONException e) {
                // A missing or mistyped key throws before the adapter is set, so the spinner keeps
                // whatever items it had.
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show());

        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(this);
            requestQueue.add(request);
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /*
     * Get city data API
     * */
    private void callGetCitiesAPI(final int i) {
        // The chosen id is recorded before the request so the response can check it is still
        // current.
        String stateId = mStateList.get(i).getId();
        mSelectedStateId = mStateList.get(i).getId();
        userRegisterEventModel.setState(mStateList.get(i).getCountry());

        String cityUrl = String.format(getString(R.string.api_coroebus_city), stateId);

        JsonObjectRequest request = new JsonObjectRequest(
            cityUrl, null, response -> {
            // Drops responses for a state that is no longer selected: with state 5 picked and then
            // 7, a late response for 5 arrives while mSelectedStateId is "7" and is ignored, so
            // the city list always matches the visible state.
            if (!stateId.equals(mSelectedStateId)) {
                return;
            }
            mCityList.clear();
            // Placeholder first, so position 0 maps to id "-1" and validation can demand a real
            // city.
            mCityList.add(new Citys("-1", "Select City"));
            try {
                JSONArray resultArray = response.getJSONArray("result");
                int resultLength = resultArray.length();
                if (resultLength > 0) {
                    for (int i1 = 0; i1 < resultArray.length(); i1++) {
                        JSONObject jsonObject = resultArray.getJSONObject(i1);
                        String strCityId = jsonObject.getString("id");
                        String strCityName = jsonObject.getString("country");
                        mCityList.add(new Citys(strCityId, strCityName));
                    }
                }

                ArrayAdapter<Citys> citysArrayAdapter
                    = new ArrayAdapter<>(this, R.layout.item_city_state, mCityList);
                citysArrayAdapter.setDropDownViewResource(R.layout.customspinner);
                spnCity.setAdapter(citysArrayAdapter);
                citysArrayAdapter.notifyDataSetChanged();

                spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                        // Picking the placeholder sets the id back to "-1", so a user who
                        // deselects a city is blocked again by checkValidation.
                        mSelectedCityId = mCityList.get(i).getId();
                        userRegisterEventModel.setCity(mCityList.get(i).getCity());
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> adapterView) {

                    }
                });

                // Same case-insensitive preselection as for states; if several city names match,
                // the last one wins.
                if(!TextUtils.isEmpty(userCollegeCityName) && !mCityList.isEmpty()) {
                    for ( int ii = 0; ii < mCityList.size(); ii ++) {
                        if(mCityList.get(ii).getCity().equalsIgnoreCase(userCollegeCityName))
                            spnCity.setSelection(ii, true);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show());

        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(this);
            requestQueue.add(request);
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View view) {
        if(view.equals(btnSubmit)) {
            // An empty message means every check passed; otherwise the first failing check's
            // message is shown and nothing is sent.
            final String strMessage = checkValidation();
            if(!TextUtils.isEmpty(strMessage)) {
                Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
                return;
            }



            // The college mismatch check runs only when the event is tied to a college (nonzero
            // id) and the stored user college name is set and not the literal text "null".
            if(mEventsModel.getIdCollege() != 0 && !TextUtils.isEmpty(AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_NAME)) &&
                !AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_NAME).equalsIgnoreCase("null") ) {
                if (!mEventsModel.getCollegeName().equalsIgnoreCase(AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.USER_COLG_NAME))) {
                    // On a case-insensitive name mismatch, the user must confirm before
                    // registering; declining leaves the form as it is.
                    CommonUtils.showMessageDialog(this, getString(R.string.msg_show_not_college), false,
                            new ConditionalClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    callUserRegistrationAPI();
                                }

                                @Override
                                public void onNegativeClick() {
                                    // Do nothing
                                }
                            });
                } else {
                    callUserRegistrationAPI();
                }
            } else {
                callUserRegistrationAPI();
            }
        } else if(view.equals(tvCollegeName)) {
            // Passes the current city id, which is "-1" if no city is chosen; the picked name and
            // id come back in onActivityResult under RC_COLLEGE.
            Intent collegeIntent = new Intent(this, CollegeListActivity.class);
            collegeIntent.putExtra("city_id", mSelectedCityId);
            collegeIntent.putExtra("is_selection", true);
            startActivityForResult(collegeIntent, RC_COLLEGE);
        }
    }

    private void callUserRegistrationAPI() {

        // The network is checked again here, so an offline submit shows a toast instead of
        // posting.
        if(new UtilService().isNetworkAvailable(this)){
            skvProgress.setVisibility(View.VISIBLE);

            // Reached only after checkValidation passed, so both parsed ids are real selections
            // rather than "-1".
            userRegisterEventModel.setUID(Integer.parseInt(getUserId_2()));
            userRegisterEventModel.setIdCollege(mCollegeId);
            userRegisterEventModel.setIdState(Integer.parseInt(mSelectedStateId));
            userRegisterEventModel.setIdCity(Integer.parseInt(mSelectedCityId));
            userRegisterEventModel.setIdEvent(mEventsModel.getIdEvent());
            userRegisterEventModel.setIsNewCollege(0);
            // With no college id from preferences or the picker, the request flags the typed or
            // stored college name as a new college.
            if (mCollegeId == 0) {
                userRegisterEventModel.setIsNewCollege(1);
            }

            // Event status "P" maps to register status 1; any other status, in any letter case,
            // maps to 0.
            if (mEventsModel.getEventStatus().equalsIgnoreCase("P")) {
                userRegisterEventModel.setRegisterStatus(1);
            } else {
                userRegisterEventModel.setRegisterStatus(0);
            }

            userRegisterEventModel.setUserName(edName.getText().toString().trim());
            userRegisterEventModel.setEmail(edEmailId.getText().toString().trim());
            // The college name comes from the text view, either the stored name or the one
            // returned by the picker.
            userRegisterEventModel.setCollegeName(tvCollegeName.getText().toString().trim());


            apiInterface.postEventRegisterModel(userRegisterEventModel).enqueue(new Callback<EventCommonResponseModel>() {
                @Override
                public void onResponse(Call<EventCommonResponseModel> call, Response<EventCommonResponseModel> response) {
                    // The progress view is hidden on every response before any branching, so it
                    // never stays visible after a reply.
                    skvProgress.setVisibility(View.GONE);

                    // A non-2xx response only hides the progress view; no message is shown.
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                            // "SENT" means the server mailed a code: the server's message is shown
                            // and verification opens with the event and the filled model; its
                            // RESULT_OK closes this screen through onActivityResult.
                            if(response.body().getOtpStatus().equals("SENT")){
                                Toast.makeText(RegisterForEventActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                startActivityForResult(new Intent(RegisterForEventActivity.this, VerifyEmailActivity.class).putExtra("obj_event",mEventsModel)
                                        .putExtra("obj_user_event_reg",userRegisterEventModel), RC_EVENT);
                            } else if(response.body().getOtpStatus().equals("DECLINED")){
                                // On "DECLINED" the preference "eventValue" is set to "0", success
                                // is reported, and the event detail screen opens with no extras;
                                // any other OTP status does nothing.
                                AnalyticsApplication.getInstance().getPreferenceHelper().setString("eventValue","0");
                                Toast.makeText(RegisterForEventActivity.this,getString(R.string.msg_success_register),Toast.LENGTH_LONG).show();
                                startActivityForResult(new Intent(RegisterForEventActivity.this, EventDetailActivity.class), RC_EVENT_DETAIL);

                            }
                        } else {
                            // A non-success status shows the server's own message.
                            Toast.makeText(RegisterForEventActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<EventCommonResponseModel> call, Throwable t) {
                    skvProgress.setVisibility(View.GONE);

                    // Network or parsing failures hide the progress view and show the generic
                    // error.
                    Toast.makeText(RegisterForEventActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Check validation before register
     * */
    private String checkValidation() {
        // Checks run in a fixed order and only the first failure is returned: with a name filled
        // and the email "abc", the email is non-empty but fails the pattern, so msg_email_id_valid
        // is returned and state, city and college are not checked.
        String strMessage = "";
        String strName = edName.getText().toString().trim();
        String strEmailId = edEmailId.getText().toString().trim();
        String strCollege = tvCollegeName.getText().toString().trim();

        if (TextUtils.isEmpty(strName)) {
            strMessage = "Please enter your name.";
        } else if (TextUtils.isEmpty(strEmailId)) {
            strMessage = "Please enter your email id.";
        } else if (!Patterns.EMAIL_ADDRESS.matcher(strEmailId).matches()) {
            strMessage = getString(R.string.msg_email_id_valid);
        } else if (mSelectedStateId.equalsIgnoreCase("-1")) {
            strMessage = "Please select the state.";
        } else if (mSelectedCityId.equalsIgnoreCase("-1")) {
            strMessage = "Please select the city.";
        }  else if (TextUtils.isEmpty(strCollege)) {
            strMessage = "Please select the college or add college.";
        }
        return strMessage;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful college pick is applied; the name and the id are each taken only if
        // present, so a result without "college_id" keeps the previous id.
        if (requestCode == RC_COLLEGE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("college_name")) {
                    tvCollegeName.setText(data.getStringExtra("college_name"));
                }
                if (data.hasExtra("college_id")) {
                    mCollegeId = data.getIntExtra("college_id", 0);
                }
            }
        } else if(requestCode == RC_EVENT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is handled as a back press.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
