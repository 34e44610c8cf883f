/*
 * Shows the booking slots handed over in the launching intent, lets the user pick one or several,
 * and books them on the server. getBundleExtras reads the page type, the slot list and two ids.
 * initControls uses the page type to choose between single selection and multi-selection. The
 * adapter callback either stores one index or toggles a slot's selected flag. Submit checks that
 * something is chosen, builds a SlotBookRequestModel and posts it to the education or seminar
 * endpoint. On success the activity returns RESULT_OK with the booked slot or slots and finishes.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.SeminarSlotAdapter;
import mobi.alsanex.sul.model.event.HigherEducationSlotModel;
import mobi.alsanex.sul.model.event.RequestSeminarSlotModel;
import mobi.alsanex.sul.model.event.SlotBookRequestModel;
import mobi.alsanex.sul.model.event.SlotRegisterModel;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeminarHigherSlotActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Index into mSeminarSlotList of the slot chosen in single-selection mode; -1 means nothing is
     * chosen yet, and onClick rejects that before indexing the list.
     */
    private int selectedId = -1;
    private ApiInterface apiInterface;
    /**
     * The same list instance is handed to the adapter, so a flag toggled here in multi-select mode
     * is what the adapter redraws.
     */
    private List<HigherEducationSlotModel> mSeminarSlotList = new ArrayList<>();
    private String screenType = "";
    private RecyclerView rvSlot;
    private SpinKitView skvProgress;
    private TextView tvNoData, tvSlotMsg;
    /**
     * Both ids stay 0 when their extras are absent.
     */
    private int eventId = 0, seminarOrHigherEducationId = 0;
    private TextView btnSubmit;
    private SeminarSlotAdapter mSeminarSlotAdapter;
    /**
     * Starts true and turns false only for the seminar page type; it is passed to the adapter when
     * it is built and also steers the selection callback and onClick.
     */
    private boolean isSingleSelection = true;
    /**
     * Held as a field because the seminar success callback returns this same list as the
     * "obj_register_ids" extra.
     */
    private List<RequestSeminarSlotModel> requestSeminarSlotModelList = new ArrayList<>();
    /**
     * Both the flag and the selected list are rebuilt on every submit.
     */
    boolean isAnyOneSelected = false;
    List<HigherEducationSlotModel> selectSeminarSlotModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seminar_slot);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Extras must be read before initControls, which branches on screenType and builds the
        // adapter over mSeminarSlotList.
        getBundleExtras();
        setupToolbar();
        initControls();
    }

    private void getBundleExtras()
    {
        if (getIntent().hasExtra("extra_page_type"))
        {
            screenType = getIntent().getStringExtra("extra_page_type");
        }
        if (getIntent().hasExtra("obj_slots"))
        {
            // The hasExtra guard means addAll runs only when the key is present.
            mSeminarSlotList.addAll(getIntent().getParcelableArrayListExtra("obj_slots"));
        }
        if (getIntent().hasExtra("event_id"))
        {
            eventId = getIntent().getIntExtra("event_id", 0);
        }
        if (getIntent().hasExtra("id"))
        {
            seminarOrHigherEducationId = getIntent().getIntExtra("id", 0);
        }
    }

    private void setupToolbar()
    {
        Toolbar mToolBar = findViewById(R.id.toolbar);
        initToolbar(mToolBar, "", true);
    }

    private void initControls()
    {
        skvProgress = findViewById(R.id.skvProgress);
        tvSlotMsg = findViewById(R.id.tvSlotMsg);
        tvNoData = findViewById(R.id.tvNoData);
        rvSlot = findViewById(R.id.rvSlot);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        // The education type only changes the message text; the seminar check below is what
        // switches selection mode.
        if (screenType.equalsIgnoreCase(Constants.TYPE_EDUCATION))
        {
            tvSlotMsg.setText(getString(R.string.msg_education_slot_booking));
        }
        if (screenType.equalsIgnoreCase(Constants.TYPE_SEMINAR))
        {
            isSingleSelection = false;
        }
        // Runs after isSingleSelection is settled, because the adapter receives the flag when it
        // is constructed.
        setSeminarSlotAdapter();
    }

    private void setSeminarSlotAdapter()
    {
        // The lambda parameter shadows the field, hence this.selectedId. In multi mode the value
        // is used as a list index: tapping index 2 once selects it, and tapping it again clears
        // it.
        mSeminarSlotAdapter = new SeminarSlotAdapter(mSeminarSlotList, selectedId -> {
            if (isSingleSelection)
            {
                this.selectedId = selectedId;
            }
            else
            {
                HigherEducationSlotModel mHigherEducationSlotModel = mSeminarSlotList.get(selectedId);
                mHigherEducationSlotModel.setSelected(!mHigherEducationSlotModel.isSelected());
                mSeminarSlotList.set(selectedId, mHigherEducationSlotModel);
                // Redraws only the tapped row so that it shows the new flag.
                mSeminarSlotAdapter.notifyItemChanged(selectedId);
            }
        }, isSingleSelection);
        rvSlot.setLayoutManager(new LinearLayoutManager(this));
        rvSlot.setAdapter(mSeminarSlotAdapter);
        // Decides whether the list and submit button are shown at all.
        showNoData();
    }

    @Override
    public void onClick(View view)
    {
        if (view.equals(btnSubmit))
        {
            // Reset at the start of each submit so that selections gathered on an earlier press
            // are not counted twice.
            isAnyOneSelected = false;
            selectSeminarSlotModelList.clear();
            SlotBookRequestModel mRequestSeminarSlotModel;
            if (isSingleSelection)
            {
                // In single mode, -1 means no tap has happened; returning here keeps the later
                // mSeminarSlotList.get(selectedId) from running with -1.
                if (selectedId == -1)
                {
                    Toast.makeText(this, getString(R.string.msg_select_slot), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else
            {
                // seminar
                for (int i = 0; i < mSeminarSlotList.size(); i++)
                {
                    if (mSeminarSlotList.get(i).isSelected())
                    {
                        isAnyOneSelected = true;
                        selectSeminarSlotModelList.add(mSeminarSlotList.get(i));
                    }
                }
                // Example: with three slots and none flagged, the loop leaves the flag false, so a
                // toast is shown and nothing is sent.
                if (!isAnyOneSelected)
                {
                    Toast.makeText(this, getString(R.string.msg_select_slot), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The same id is set as both the higher education id and the seminar id; the chosen
            // slot (education) or slots (seminar) go with it, and the endpoint differs by type.
            mRequestSeminarSlotModel = new SlotBookRequestModel();
            mRequestSeminarSlotModel.setIdEvent(eventId);
            mRequestSeminarSlotModel.setIdHigherEducation(seminarOrHigherEducationId);
            mRequestSeminarSlotModel.setIdSeminar(seminarOrHigherEducationId);
            // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
            // integer.
            mRequestSeminarSlotModel.setIdUser(Integer.parseInt(getUserId_2()));
            // These branches compare against literal strings, while initControls compares against
            // Constants; a type that matches neither sends no request.
            if (screenType.equalsIgnoreCase("education"))
            {
                // Only the chosen slot's booking value is sent for education.
                mRequestSeminarSlotModel.setSlot(mSeminarSlotList.get(selectedId).getSlotBooking());
                callHigherEducationAPI(mRequestSeminarSlotModel);
            }
            else if (screenType.equalsIgnoreCase("seminar"))
            {
                // Cleared so that the list holds only this submission's slots, which is also what
                // the success result returns.
                requestSeminarSlotModelList.clear();
                for (HigherEducationSlotModel slot : selectSeminarSlotModelList)
                {
                    // Each selected slot is copied field by field into its own request object.
                    RequestSeminarSlotModel requestSlot = new RequestSeminarSlotModel();
                    requestSlot.setSlotId(slot.getSlotId());
                    requestSlot.setSlotBooking(slot.getSlotBooking());
                    requestSlot.setDay(slot.getDay());
                    requestSlot.setIdSeminar(slot.getIdSeminar());
                    requestSlot.setSpeakerName(slot.getSpeakerName());
                    requestSlot.setStatus(slot.getStatus());
                    requestSlot.setUpdateDateTime(slot.getUpdateDateTime());
                    requestSeminarSlotModelList.add(requestSlot);
                }
                mRequestSeminarSlotModel.setSeminarSlotModelsList(requestSeminarSlotModelList);
                callSeminarAPI(mRequestSeminarSlotModel);
            }
        }
    }

    /**
     * Seminar booking closes with RESULT_OK on any successful HTTP response, without reading the
     * body status. Any other response shows the error message.
     */
    private void callSeminarAPI(SlotBookRequestModel mRequestSeminarSlotModel)
    {
        if (new UtilService().isNetworkAvailable(this))
        {
            skvProgress.setVisibility(View.VISIBLE);
            apiInterface.postSlotBookSeminarMulti(mRequestSeminarSlotModel).enqueue(new Callback<SlotRegisterModel>()
            {
                @Override
                public void onResponse(Call<SlotRegisterModel> call, Response<SlotRegisterModel> response)
                {
                    // The spinner is hidden first, whatever the outcome.
                    skvProgress.setVisibility(View.GONE);
                    if (response.isSuccessful())
                    {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("obj_multi_register", true);
                        // The raw cast is needed because putParcelableArrayListExtra takes an
                        // ArrayList; the field is created as an ArrayList, so the cast holds.
                        mIntent.putParcelableArrayListExtra("obj_register_ids", (ArrayList) requestSeminarSlotModelList);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(SeminarHigherSlotActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SlotRegisterModel> call, Throwable t)
                {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(SeminarHigherSlotActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void callHigherEducationAPI(SlotBookRequestModel mRequestSeminarSlotModel)
    {
        if (new UtilService().isNetworkAvailable(this))
        {
            skvProgress.setVisibility(View.VISIBLE);
            apiInterface.postSlotBookHigherEducation(mRequestSeminarSlotModel).enqueue(new Callback<SlotRegisterModel>()
            {
                @Override
                public void onResponse(Call<SlotRegisterModel> call, Response<SlotRegisterModel> response)
                {
                    // Response handling, including hiding the spinner, is delegated to
                    // apiResponse.
                    apiResponse(response);
                }

                @Override
                public void onFailure(Call<SlotRegisterModel> call, Throwable t)
                {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(SeminarHigherSlotActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Education booking closes only when HTTP succeeds and the body status matches the success
     * constant, ignoring case. Any other status shows the server's message. A non-2xx response
     * hides the spinner and shows the error message.
     */
    private void apiResponse(Response<SlotRegisterModel> response)
    {
        skvProgress.setVisibility(View.GONE);
        if (response.isSuccessful())
        {
            if (response.body().getStatus().equalsIgnoreCase(Constants.STATUS_API_SUCCESS))
            {
                Intent mIntent = new Intent();
                // Returns the chosen slot model under "obj_slot"; selectedId still holds the index
                // that was submitted.
                mIntent.putExtra("obj_slot", mSeminarSlotList.get(selectedId));
                setResult(RESULT_OK, mIntent);
                finish();
            }
            else
            {
                Toast.makeText(this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's up arrow behaves the same as the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * An empty slot list shows the no-data text and hides both the list and the submit button, so
     * submit cannot be pressed with nothing to pick.
     */
    private void showNoData()
    {
        if (mSeminarSlotList.isEmpty())
        {
            tvNoData.setVisibility(View.VISIBLE);
            rvSlot.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
        else
        {
            tvNoData.setVisibility(View.GONE);
            rvSlot.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }
}
