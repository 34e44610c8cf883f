/*
 * Lets the user pick several cities through a state spinner and a dependent city spinner, showing
 * each pick as a removable chip and returning the picked city ids to the caller. On start, states
 * are fetched once the connection check passes. The state response fills the state spinner and
 * loads cities for whatever state is selected. The city response fills the city spinner, and each
 * city selection goes to addCities, which adds a chip. eventFilterCitiesModelList and mCitiesIds
 * are kept in step by addCities and the chip close handler, and showNoData switches between the
 * empty message and the chip group after every change.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.event.EventFilterCitiesModel;
import mobi.alsanex.sul.module.Citys;
import mobi.alsanex.sul.module.States;
import mobi.alsanex.sul.utils.CommonUtils;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventLocationActivity extends BaseActivity implements View.OnClickListener {

    private Spinner spnState, spnCity;
    private ChipGroup chipGrpCities;
    private Button btnOkay;
    private TextView tvLocation;
    /**
     * Models behind the visible chips; entries are added and removed together with the matching id
     * in mCitiesIds.
     */
    private List<EventFilterCitiesModel> eventFilterCitiesModelList = new ArrayList<>();
    /**
     * Index 0 is always the "Select State" placeholder with id "-1", so a spinner position is also
     * an index into this list.
     */
    private List<States> mStateList = new ArrayList<>();
    /**
     * Same layout as mStateList: index 0 is the "Select City" placeholder with id "-1".
     */
    private List<Citys> mCityList = new ArrayList<>();
    /**
     * Chosen city ids in pick order, used for the duplicate check and as the returned result.
     */
    private List<String> mCitiesIds = new ArrayList<>();
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_location);
        setupToolbar();
        initControls();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }

    private void initControls() {
        connectionDetector = new ConnectionDetector(EventLocationActivity.this);
        spnState = findViewById(R.id.spnState);
        spnCity = findViewById(R.id.spnCity);
        chipGrpCities = findViewById(R.id.chipGrpCities);
        tvLocation = findViewById(R.id.tvLocation);
        btnOkay = findViewById(R.id.btnOkay);
        btnOkay.setOnClickListener(this);

        // Without a connection no states are requested, and both spinners stay empty until the
        // screen is reopened.
        if (connectionDetector.isConnectingToInternet()) {
            callGetStatesAPI();
        } else {
            connectionDetector.Internetconnection();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callGetStatesAPI() {
        // The state URL comes from a format string resource with the fixed country id filled in.
        String api = String.format(getString(R.string.api_coroebus_state), Constants.COUNTRY_ID);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api, null,
                jsonObject -> {
                    // Clearing first means a repeated response replaces the list instead of
                    // appending to it, and the placeholder is put back at index 0.
                    mStateList.clear();
                    mStateList.add(new States("-1", "Select State"));
                    try {
                        // A missing "result" key throws JSONException, which skips the adapter
                        // setup below, so the spinner keeps its earlier contents.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // State names are read from the "country" key of each result
                                // entry.
                                mStateList.add(new States(object.getString("id"), object.getString("country")));
                            }
                        }

                        ArrayAdapter<States> adapter = new ArrayAdapter<States>(EventLocationActivity.this, R.layout.item_city_state, mStateList);
                        adapter.setDropDownViewResource(R.layout.customspinner);
                        spnState.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Every state selection, including the placeholder at position 0, triggers
                        // a city request for that position.
                        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (connectionDetector.isConnectingToInternet()) {
                                    callGetCitiesAPI(position);
                                } else {
                                    connectionDetector.Internetconnection();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // Loads cities for the current selection at once; on first load this is
                        // position 0, so the request carries the placeholder id "-1".
                        callGetCitiesAPI(spnState.getSelectedItemPosition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Toast.makeText(EventLocationActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
        });

        // If the queue cannot be obtained, the request is never sent and the user sees no message.
        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void callGetCitiesAPI(int position) {
        // position must be a valid index into mStateList, which holds when it comes from the state
        // spinner.
        String api = String.format(getString(R.string.api_coroebus_city), mStateList.get(position).getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api, null,
                jsonObject -> {
                    // A late answer for a state that is no longer selected is dropped.
                    if (position != spnState.getSelectedItemPosition()) {
                        return;
                    }
                    mCityList.clear();
                    mCityList.add(new Citys("-1", "Select City"));
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                mCityList.add(new Citys(object.getString("id"), object.getString("country")));
                            }
                        }

                        ArrayAdapter<Citys> adapter = new ArrayAdapter<Citys>(EventLocationActivity.this, R.layout.item_city_state, mCityList);
                        adapter.setDropDownViewResource(R.layout.customspinner);
                        spnCity.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The listener is set again on each city load, so it always reads the
                        // mCityList filled by the latest accepted response.
                        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Selecting the placeholder at position 0 is ignored inside
                                // addCities because of its "-1" id.
                                addCities(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Toast.makeText(this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
        });

        try {
            RequestQueue requestQueue = NetworkController.getRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a model from the city at position and adds a chip only when the id is new and not the
     * placeholder. For example, picking the same city twice yields one chip and one id.
     */
    private void addCities(int position) {
        EventFilterCitiesModel model = new EventFilterCitiesModel();
        model.setIdCities(mCityList.get(position).getId());
        model.setNameCities(mCityList.get(position).getCity());
        if (!mCitiesIds.contains(model.getIdCities()) && !model.getIdCities().equalsIgnoreCase("-1")) {
            eventFilterCitiesModelList.add(model);
            mCitiesIds.add(model.getIdCities());

            Chip chip = new Chip(this);
            chip.setText(model.getNameCities());
            chip.setCloseIconVisible(true);
            // Padding of 8 dp is converted to pixels so the chip spacing follows screen density.
            int chipPadding = CommonUtils.dpToPx(this, 8);
            chip.setPadding(chipPadding, chipPadding, chipPadding, chipPadding);
            chipGrpCities.addView(chip);

            // Closing a chip removes the same model instance it was built from. mCitiesIds.remove
            // takes a String here, so the Object overload removes the id rather than an index.
            chip.setOnCloseIconClickListener(v -> {
                eventFilterCitiesModelList.remove(model);
                mCitiesIds.remove(model.getIdCities());
                chipGrpCities.removeView(chip);
                showNoData();
            });

            showNoData();
        }
    }

    /**
     * An empty selection shows the empty message and hides the chip group; otherwise the reverse.
     */
    private void showNoData() {
        if (eventFilterCitiesModelList.isEmpty()) {
            tvLocation.setVisibility(View.VISIBLE);
            chipGrpCities.setVisibility(View.GONE);

        } else {
            tvLocation.setVisibility(View.GONE);
            chipGrpCities.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnOkay)) {
            // The cast holds because mCitiesIds is created as an ArrayList. With nothing chosen
            // the activity finishes without setResult, so the caller receives RESULT_CANCELED.
            if (!mCitiesIds.isEmpty()) {
                Intent returnIntent = new Intent();
                returnIntent.putStringArrayListExtra("obj_selected_ids", (ArrayList<String>) mCitiesIds);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
