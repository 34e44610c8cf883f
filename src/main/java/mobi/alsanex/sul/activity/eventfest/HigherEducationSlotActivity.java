/*
 * Shows the booking slots handed over in the intent and books the chosen slot through a server
 * call, returning that slot to the caller. The extras read in onCreate decide the mode:
 * TYPE_SEMINAR switches to multi-selection, in which adapter taps toggle each slot's selected
 * flag. Any other type keeps single selection, in which a tap stores the slot index in selectedId.
 * Submit validates the selection, builds a SlotBookRequestModel and posts it. A success status
 * sends back the slot at selectedId under "obj_slot" with RESULT_OK.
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

public class HigherEducationSlotActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvSlot;
    private TextView btnSubmit, tvNoData, tvSlotMsg;
    private SpinKitView skvProgress;
    /**
     * Index into mSeminarSlotList of the tapped slot in single-selection mode; -1 means nothing
     * has been tapped yet.
     */
    private int selectedId = -1;
    private List<HigherEducationSlotModel> mSeminarSlotList = new ArrayList<>();
    private SeminarSlotAdapter mSeminarSlotAdapter;
    /**
     * With the empty default, neither type constant matches, so the screen stays in single
     * selection with the layout's default message.
     */
    private String screenType = "";
    private int eventId = 0;
    private int seminarOrHigherEducationId = 0;
    /*True for higherEducation Bookings*/
    private boolean isSingleSelection = true;
    private ApiInterface apiInterface;
    private List<RequestSeminarSlotModel> requestSeminarSlotModelList = new ArrayList<>();
    /**
     * Recomputed on every submit from the slots' selected flags.
     */
    boolean isAnyOneSelected = false;
    List<HigherEducationSlotModel> selectSeminarSlotModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seminar_slot);
        // The API client is created before initControls, so it is ready before any submit can
        // happen.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Extras must be read before initControls, which depends on screenType and the slot list.
        getBundleExtras();
        setupToolbar();
        initControls();
    }

    private void getBundleExtras() {
        if (getIntent().hasExtra("extra_page_type")) {
            screenType = getIntent().getStringExtra("extra_page_type");
        }
        if (getIntent().hasExtra("obj_slots")) {
            mSeminarSlotList.addAll(getIntent().getParcelableArrayListExtra("obj_slots"));
        }
        if (getIntent().hasExtra("event_id")) {
            eventId = getIntent().getIntExtra("event_id", 0);
        }
        if (getIntent().hasExtra("id")) {
            seminarOrHigherEducationId = getIntent().getIntExtra("id", 0);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }

    private void initControls() {
        skvProgress = findViewById(R.id.skvProgress);
        tvSlotMsg = findViewById(R.id.tvSlotMsg);
        tvNoData = findViewById(R.id.tvNoData);
        rvSlot = findViewById(R.id.rvSlot);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // Education only changes the message, seminar only changes the selection mode, and any
        // other type keeps both defaults.
        if (screenType.equalsIgnoreCase(Constants.TYPE_EDUCATION)) {
            tvSlotMsg.setText(getString(R.string.msg_education_slot_booking));
        }
        if (screenType.equalsIgnoreCase(Constants.TYPE_SEMINAR)) {
            isSingleSelection = false;
        }

        setSeminarSlotAdapter();
    }

    private void setSeminarSlotAdapter() {
        // The callback's argument is a position in mSeminarSlotList. In multi mode it flips that
        // slot's flag and redraws only that row.
        mSeminarSlotAdapter = new SeminarSlotAdapter(mSeminarSlotList, selectedId -> {
            if (isSingleSelection) {
                this.selectedId = selectedId;
            } else {
                HigherEducationSlotModel slotModel = mSeminarSlotList.get(selectedId);
                slotModel.setSelected(!slotModel.isSelected());
                mSeminarSlotList.set(selectedId, slotModel);
                mSeminarSlotAdapter.notifyItemChanged(selectedId);
            }
        }, isSingleSelection);
        rvSlot.setLayoutManager(new LinearLayoutManager(this));
        rvSlot.setAdapter(mSeminarSlotAdapter);

        showNoData();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnSubmit)) {
            // The result is reset on every tap of Submit, so selections gathered on an earlier tap
            // cannot count twice.
            isAnyOneSelected = false;
            selectSeminarSlotModelList.clear();
            if (isSingleSelection) {
                if (selectedId == -1) {
                    Toast.makeText(this, getString(R.string.msg_select_slot), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (!isSingleSelection) {
                for (int i = 0; i < mSeminarSlotList.size(); i++) {
                    if (mSeminarSlotList.get(i).isSelected()) {
                        isAnyOneSelected = true;
                        selectSeminarSlotModelList.add(mSeminarSlotList.get(i));
                    }
                }
                if (!isAnyOneSelected) {
                    Toast.makeText(this, getString(R.string.msg_select_slot), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            SlotBookRequestModel slotModel = new SlotBookRequestModel();
            slotModel.setIdEvent(eventId);
            slotModel.setIdHigherEducation(seminarOrHigherEducationId);
            // The same id is sent as both the higher-education id and the seminar id.
            slotModel.setIdSeminar(seminarOrHigherEducationId);
            // getUserId_2 must return a decimal integer string; otherwise parseInt throws
            // NumberFormatException.
            slotModel.setIdUser(Integer.parseInt(getUserId_2()));
            slotModel.setSlot(mSeminarSlotList.get(selectedId).getSlotBooking());


            callHigherEducationAPI(slotModel);
        }
    }

    private void callHigherEducationAPI(SlotBookRequestModel slotModel) {
        // Offline, no request is made and the progress indicator is never shown.
        if (new UtilService().isNetworkAvailable(this)) {
            skvProgress.setVisibility(View.VISIBLE);
            apiInterface.postSlotBookHigherEducation(slotModel).enqueue(new Callback<SlotRegisterModel>() {
                @Override
                public void onResponse(Call<SlotRegisterModel> call, Response<SlotRegisterModel> response) {
                    apiResponse(response);
                }

                @Override
                public void onFailure(Call<SlotRegisterModel> call, Throwable t) {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(HigherEducationSlotActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }



    private void apiResponse(Response<SlotRegisterModel> response) {
        // Progress is hidden before any check, so it also clears on non-2xx responses, which show
        // the error message.
        skvProgress.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The status is compared case-insensitively. Any other status shows the server's
            // message and keeps the user on the screen to retry.
            if (response.body().getStatus().equalsIgnoreCase(Constants.STATUS_API_SUCCESS)) {
                Intent returnIntent = new Intent();
                // The returned slot is the one at selectedId in the list received at launch, so
                // the caller gets the object it passed in.
                returnIntent.putExtra("obj_slot", mSeminarSlotList.get(selectedId));

                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                Toast.makeText(this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With no slots, both the list and the submit button are hidden, so a booking cannot be
     * submitted from an empty screen.
     */
    private void showNoData() {
        if (mSeminarSlotList.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            rvSlot.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rvSlot.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }
}
