/*
 * Lets the user pick seminar slots across several dates and book them all in one request. onCreate
 * reads the intent extras first: the seminar, slots already grouped by date, the event and seminar
 * ids, and already registered slots. It then builds the views, groups the seminar's slots by day
 * and maps them onto the dates of the seminar's range, one row per date. The adapter callbacks
 * toggle row and slot flags in place on the shared row list. Submit gathers the newly chosen
 * slots, posts them, and on success hands them back to the caller as the activity result.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.SeminarSlotDateAdapter;
import mobi.alsanex.sul.model.DateKeyModel;
import mobi.alsanex.sul.model.event.EventSeminar;
import mobi.alsanex.sul.model.event.MultiSlotModel;
import mobi.alsanex.sul.model.event.RegisterSeminarSlotModel;
import mobi.alsanex.sul.model.event.RequestSeminarSlotModel;
import mobi.alsanex.sul.model.event.SeminarSlotModel;
import mobi.alsanex.sul.model.event.SlotBookRequestModel;
import mobi.alsanex.sul.model.event.SlotRegisterModel;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.DateTimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiSeminarActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvSlot;
    private TextView tvSlotMsg, tvNoData, btnSubmit;
    private SpinKitView skvProgress;
    private SeminarSlotDateAdapter seminarSlotDateAdapter;
    /**
     * Rows shown by the adapter. The adapter gets this same list object, so edits here followed by
     * a notify call are what redraw the screen.
     */
    private List<MultiSlotModel> mMultiDateSeminarSlotList = new ArrayList<>();
    private EventSeminar eventSeminar;
    private String screenType = "";
    /**
     * Position of the row most recently toggled through the adapter's row callback.
     */
    private int mSelectedId = -1;
    private ApiInterface apiInterface;
    private int eventId = 0;
    private int seminarOrHigherEducationId = 0;
    /**
     * Date string to that date's slots. Insertion order sets row order, and the map may already
     * hold entries from the "date_slots" extra before getListOfSlots adds more.
     */
    private LinkedHashMap<String, List<SeminarSlotModel>> dateBasisSeminarList = new LinkedHashMap<>();
    private List<SeminarSlotModel> selectSeminarSlotModelList = new ArrayList<>();
    /**
     * Set during submit once at least one slot qualifies for booking.
     */
    boolean isAnyOneSelected = false;
    /**
     * Request entries from the latest submit, also returned in the result intent on success.
     */
    private List<RequestSeminarSlotModel> requestSeminarSlotModelList = new ArrayList<>();
    private List<RegisterSeminarSlotModel> registerSeminarSlotModelList = new ArrayList<>();
    /**
     * Slot ids of the slots already registered, filled in getListOfSlots and handed to the
     * adapter.
     */
    private List<Integer> selectedSlotsIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_seminar);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Must run before initControls, because getListOfSlots reads eventSeminar and the
        // registered slots that this step loads.
        getBundleExtras();
        setUpToolbar();
        initControls();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }

    private void initControls() {
        rvSlot = (RecyclerView) findViewById(R.id.rvSlot);
        tvSlotMsg = (TextView) findViewById(R.id.tvSlotMsg);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        skvProgress = (SpinKitView) findViewById(R.id.skvProgress);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        // The adapter has to exist before getListOfSlots, which calls notifyDataSetChanged on it.
        setMultiSeminarSlotAdapter();
        getListOfSlots();
    }

    private void getBundleExtras() {
        if (getIntent().hasExtra("extra_page_type")) {
            screenType = getIntent().getStringExtra("extra_page_type");
        }
        if (getIntent().hasExtra("obj_event_seminar")) {
            eventSeminar = getIntent().getParcelableExtra("obj_event_seminar");
        }
        if (getIntent().hasExtra("date_slots")) {
            dateBasisSeminarList.clear();
            HashMap<String, List<SeminarSlotModel>> slotList = (HashMap<String, List<SeminarSlotModel>>) getIntent().getSerializableExtra("date_slots");
            // The copy keeps the HashMap's own iteration order, which is unspecified, so these
            // dates are not in the sender's order.
            dateBasisSeminarList = new LinkedHashMap<>(slotList);
        }
        if (getIntent().hasExtra("event_id")) {
            eventId = getIntent().getIntExtra("event_id", 0);
        }
        if (getIntent().hasExtra("id")) {
            seminarOrHigherEducationId = getIntent().getIntExtra("id", 0);
        }
        if (getIntent().hasExtra("register_slots")) {
            registerSeminarSlotModelList.addAll(getIntent().getParcelableArrayListExtra("register_slots"));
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

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one row per date that has slots. Each date in the seminar's start to end range gets the
     * slots whose day matches that date's day. A date already present from the extra is overwritten
     * but keeps its position in the LinkedHashMap.
     */
    private void getListOfSlots() {
        List<DateKeyModel> dateListKey = new ArrayList<>();
        // Each DateKeyModel supplies a date string (the row key) and a day value that is matched
        // against the slots' days.
        dateListKey.addAll(new DateTimeUtils().getListDates(eventSeminar.getSeminarStartTime(), eventSeminar.getSeminarEndTime()));

        // group the seminar slots by their day
        LinkedHashMap<Integer, List<SeminarSlotModel>> slotList = new LinkedHashMap<>();
        for (int i = 0; i < eventSeminar.getSlots().size(); i++) {
            SeminarSlotModel seminarSlotModel = eventSeminar.getSlots().get(i);
            if (slotList.containsKey(seminarSlotModel.getDay())) {
                List<SeminarSlotModel> list = slotList.get(seminarSlotModel.getDay());
                list.add(seminarSlotModel);
            } else {
                List<SeminarSlotModel> item = new ArrayList<>();
                item.clear();
                item.add(seminarSlotModel);
                slotList.put(seminarSlotModel.getDay(), item);
            }
        }

        for (int i = 0; i < dateListKey.size(); i++) {
            // Dates whose day has no slots get no row. If two dates share a day value, both keys
            // point at the same list object, so a flag changed in one row also shows in the other.
            List<SeminarSlotModel> item = slotList.get(dateListKey.get(i).getDay());
            if (item != null) {
                dateBasisSeminarList.put(dateListKey.get(i).getDate(), item);
            }
        }

        if (!registerSeminarSlotModelList.isEmpty()) {
            for (int j = 0; j < registerSeminarSlotModelList.size(); j++) {
                selectedSlotsIds.add(registerSeminarSlotModelList.get(j).getSlotId());
            }
        }

        if (!dateBasisSeminarList.isEmpty()) {
            for (String key : dateBasisSeminarList.keySet()) {
                for (SeminarSlotModel seminarSlotModel : dateBasisSeminarList.get(key)) {
                    // Slots the user already holds come up booked and selected, and submit skips
                    // them.
                    if (selectedSlotsIds.contains(seminarSlotModel.getIdSlot())) {
                        seminarSlotModel.setBooked(true);
                        seminarSlotModel.setSelected(true);
                    }
                    // A count restriction of 0 marks the slot out of limit and selected. Submit
                    // filters it out, whatever its booked state.
                    if (seminarSlotModel.getCountRestriction() == 0) {
                        seminarSlotModel.setOutLimit(true);
                        seminarSlotModel.setSelected(true);
                    }
                }
                // The row wraps the very list from the map, so the flags set above are what the
                // adapter draws and what submit reads.
                mMultiDateSeminarSlotList.add(new MultiSlotModel(key, dateBasisSeminarList.get(key)));
            }
        }
        // Rows are appended without clearing, so this method relies on running once per onCreate.
        seminarSlotDateAdapter.notifyDataSetChanged();
        showNoData();

    }

    private void setMultiSeminarSlotAdapter() {
        // Row callback: flips the row's isSelected between 0 and 1 and redraws only that row.
        seminarSlotDateAdapter = new SeminarSlotDateAdapter(mMultiDateSeminarSlotList, mSelectedId -> {
            MultiSeminarActivity.this.mSelectedId = mSelectedId;
            MultiSlotModel seminarSlotModel = mMultiDateSeminarSlotList.get(mSelectedId);
            if (seminarSlotModel.getIsSelected() == 0) {
                seminarSlotModel.setIsSelected(1);
            } else {
                seminarSlotModel.setIsSelected(0);
            }
            mMultiDateSeminarSlotList.set(mSelectedId, seminarSlotModel);
            seminarSlotDateAdapter.notifyItemChanged(mSelectedId);
        }, (position, parentPosition) -> {

            SeminarSlotModel model = mMultiDateSeminarSlotList.get(parentPosition).getRegisterSeminarSlotModel().get(position);
            model.setSelected(!model.isSelected());
            mMultiDateSeminarSlotList.get(parentPosition).getRegisterSeminarSlotModel().set(position, model);
            seminarSlotDateAdapter.notifyItemChanged(parentPosition);

        }, selectedSlotsIds);
        rvSlot.setLayoutManager(new LinearLayoutManager(this));
        rvSlot.setAdapter(seminarSlotDateAdapter);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With no rows, the list and the submit button are hidden and the empty message shows instead.
     */
    private void showNoData() {
        if (mMultiDateSeminarSlotList.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            rvSlot.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rvSlot.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.equals(btnSubmit)) {
            // Reset on every tap so slots from an earlier attempt are not sent again.
            isAnyOneSelected = false;
            selectSeminarSlotModelList.clear();
            requestSeminarSlotModelList.clear();

            // collect newly selected slots that are neither full nor already booked
            for (int i = 0; i < mMultiDateSeminarSlotList.size(); i++) {
                for (int j = 0; j < mMultiDateSeminarSlotList.get(i).getRegisterSeminarSlotModel().size(); j++) {
                    SeminarSlotModel model = mMultiDateSeminarSlotList.get(i).getRegisterSeminarSlotModel().get(j);
                    // A slot is sent only when it is selected, not booked and not out of limit.
                    // For example, a row with one booked slot and one newly ticked free slot
                    // yields just the free one.
                    if (!mMultiDateSeminarSlotList.get(i).getRegisterSeminarSlotModel().get(j).isOutLimit() && !mMultiDateSeminarSlotList.get(i).getRegisterSeminarSlotModel().get(j).isBooked() && model.isSelected()) {
                        isAnyOneSelected = true;
                        SeminarSlotModel item = mMultiDateSeminarSlotList.get(i).getRegisterSeminarSlotModel().get(j);
                        selectSeminarSlotModelList.add(item);
                    }
                }
            }

            // With nothing new chosen, the user gets a prompt and no request is made.
            if (!isAnyOneSelected) {
                Toast.makeText(this, getString(R.string.msg_select_slot), Toast.LENGTH_SHORT).show();
                return;
            }

            SlotBookRequestModel slotBookRequestModel = new SlotBookRequestModel();
            slotBookRequestModel.setIdEvent(eventId);
            // The same id from the "id" extra is sent as both the higher education id and the
            // seminar id.
            slotBookRequestModel.setIdHigherEducation(seminarOrHigherEducationId);
            slotBookRequestModel.setIdSeminar(seminarOrHigherEducationId);
            // Integer.parseInt throws NumberFormatException if the stored user id is not a plain
            // integer.
            slotBookRequestModel.setIdUser(Integer.parseInt(getUserId_2()));

            for (int i = 0; i < selectSeminarSlotModelList.size(); i++) {

                RequestSeminarSlotModel requestSeminarSlotModel = new RequestSeminarSlotModel();
                requestSeminarSlotModel.setDay(selectSeminarSlotModelList.get(i).getDay());
                requestSeminarSlotModel.setSlot_date(selectSeminarSlotModelList.get(i).getSlot_date());
                requestSeminarSlotModel.setIdSeminar(selectSeminarSlotModelList.get(i).getIdSeminar());
                // Booking text is start and end time joined by a hyphen, so "10:00" and "11:00"
                // give "10:00-11:00".
                requestSeminarSlotModel.setSlotBooking(selectSeminarSlotModelList.get(i).getSlotStartTime() + "-" + selectSeminarSlotModelList.get(i).getSlotEndTime());
                requestSeminarSlotModel.setSlotId(selectSeminarSlotModelList.get(i).getIdSlot());
                requestSeminarSlotModel.setSpeakerName(selectSeminarSlotModelList.get(i).getSpeakerName());
                requestSeminarSlotModel.setStatus(selectSeminarSlotModelList.get(i).getStatus());
                requestSeminarSlotModel.setUpdateDateTime(selectSeminarSlotModelList.get(i).getUpdatedDateTime());
                requestSeminarSlotModelList.add(requestSeminarSlotModel);
            }

            slotBookRequestModel.setSeminarSlotModelsList(requestSeminarSlotModelList);
            callSeminarAPI(slotBookRequestModel);

        }
    }

    private void callSeminarAPI(SlotBookRequestModel slotBookRequestModel) {
        // When offline, only a toast is shown; the spinner stays hidden and nothing is sent.
        if (new UtilService().isNetworkAvailable(MultiSeminarActivity.this)) {
            skvProgress.setVisibility(View.VISIBLE);
            // Retrofit runs the call in the background and delivers the callbacks on the Android
            // main thread, so the views can be touched inside them.
            apiInterface.postSlotBookSeminarMulti(slotBookRequestModel).enqueue(new Callback<SlotRegisterModel>() {
                @Override
                public void onResponse(Call<SlotRegisterModel> call, Response<SlotRegisterModel> response) {
                    skvProgress.setVisibility(View.GONE);
                    // Only a successful response closes the screen. Any other status hides the
                    // spinner and shows an error message.
                    if (response.isSuccessful()) {

                        Intent intent = new Intent();
                        intent.putExtra("obj_multi_register", true);
                        // The cast holds because the field is created as an ArrayList. The list
                        // returned is the one built in the submit that triggered this call.
                        intent.putParcelableArrayListExtra("obj_register_ids", (ArrayList<? extends Parcelable>) requestSeminarSlotModelList);
                        setResult(Activity.RESULT_OK, intent);
                        // Closing here returns RESULT_OK with the booked entries to whichever
                        // screen started this one for a result.
                        finish();
                    } else {
                        Toast.makeText(MultiSeminarActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SlotRegisterModel> call, Throwable t) {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(MultiSeminarActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(MultiSeminarActivity.this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }

    }
}
