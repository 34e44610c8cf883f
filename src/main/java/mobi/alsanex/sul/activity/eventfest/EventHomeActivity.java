/*
 * Loads the Skill Fest header counts and the event list for one type, then filters and sorts that
 * list on the device. onCreate starts both requests. The list response fills mAllEventList, and
 * showEvents builds mEventList from it using the chosen city ids and the sort order. A tab tap
 * changes mSelectedEventType and fetches again, while the sort toggle and the location screen's
 * answer only rerun showEvents. Coming back from an event's detail screen fetches the list again,
 * and leaving the screen always reports RESULT_OK.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.EventsAdapter;
import mobi.alsanex.sul.model.event.EventHeaderModel;
import mobi.alsanex.sul.model.event.EventsModel;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Skill Fest home: the header counts (api/getSULEventHeader) and the events of the chosen type
 * (api/getSULFestList: upcoming, live or completed), sorted by start date and optionally filtered
 * by the cities picked on EventLocationActivity. "Read more" opens EventDetailActivity.
 */
public class EventHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "type" query of api/getSULFestList. The seminar and higher-education lists of
     * the detail screen offer booking only for 1 and 2.
     */
    public static final int TYPE_UPCOMING = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_COMPLETED = 3;

    /**
     * Request codes that let onActivityResult tell the location picker's answer apart from the
     * return of the detail screen.
     */
    private static final int RC_LOCATION = 1701;
    private static final int RC_EVENT_DETAIL = 1702;

    /**
     * Retrofit service built in initControls; both API calls use it.
     */
    private ApiInterface apiInterface;
    private SpinKitView skvProgress;
    private TextView tvUpcoming, tvLive, tvCompleted;
    private TextView tvPaidEventCount, tvFreeEventCount, tvLocEventCount;
    private TextView tvLocationEvent, tvSort, tvNoData;
    private ImageView ivLocationEvent, ivSortEvent;
    private RecyclerView rvEvent;
    private EventsAdapter mEventsAdapter;

    /**
     * Everything the server returned for the selected type; mEventList is what the filter keeps.
     */
    private List<EventsModel> mAllEventList = new ArrayList<>();
    /**
     * Refilled in place by showEvents, which then notifies the adapter that was built with this
     * list; clicks index into this filtered, sorted list, not into mAllEventList.
     */
    private List<EventsModel> mEventList = new ArrayList<>();
    /**
     * City ids returned by EventLocationActivity. An empty list means no city filter, so every
     * loaded event is shown.
     */
    private ArrayList<String> mSelectedCityIds = new ArrayList<>();
    /**
     * Sent as the "type" query of the list request and passed to the detail screen; the Upcoming
     * tab is the starting choice.
     */
    private int mSelectedEventType = TYPE_UPCOMING;
    /**
     * False shows the earliest start date first; the sort toggle flips it.
     */
    private boolean isSortDescending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_home);
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.lbl_skill_event_fest), true);
        initControls();
        // The two requests run independently and may finish in either order. Each callback only
        // touches its own views, so the order does not matter.
        callGetEventHeaderAPI();
        callGetEventListAPI();
    }

    private void initControls() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        skvProgress = findViewById(R.id.skvProgress);
        tvUpcoming = findViewById(R.id.tvUpcoming);
        tvLive = findViewById(R.id.tvLive);
        tvCompleted = findViewById(R.id.tvCompleted);
        tvPaidEventCount = findViewById(R.id.tvPaidEventCount);
        tvFreeEventCount = findViewById(R.id.tvFreeEventCount);
        tvLocEventCount = findViewById(R.id.tvLocEventCount);
        ivLocationEvent = findViewById(R.id.ivLocationEvent);
        tvLocationEvent = findViewById(R.id.tvLocationEvent);
        ivSortEvent = findViewById(R.id.ivSortEvent);
        tvSort = findViewById(R.id.tvSort);
        tvNoData = findViewById(R.id.tvNoData);
        rvEvent = findViewById(R.id.rvEvent);

        tvUpcoming.setOnClickListener(this);
        tvLive.setOnClickListener(this);
        tvCompleted.setOnClickListener(this);
        ivLocationEvent.setOnClickListener(this);
        tvLocationEvent.setOnClickListener(this);
        ivSortEvent.setOnClickListener(this);
        tvSort.setOnClickListener(this);

        rvEvent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports a position in mEventList, so openEventDetail opens the event as it
        // is currently filtered and sorted.
        mEventsAdapter = new EventsAdapter(mEventList, this::openEventDetail);
        rvEvent.setAdapter(mEventsAdapter);
        // Colours the tabs for the starting type before any data arrives.
        showSelectedType();
    }

    /*
     * Get the header counts
     * */
    private void callGetEventHeaderAPI() {
        if (new UtilService().isNetworkAvailable(this)) {
            // Integer.parseInt throws on an id that is not numeric, and this happens before the
            // request is queued.
            apiInterface.getSULEventHeader(Integer.parseInt(getUserId_2()), Integer.parseInt(getOrgId())).enqueue(new Callback<EventHeaderModel>() {
                @Override
                public void onResponse(@NonNull Call<EventHeaderModel> call, @NonNull Response<EventHeaderModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // countText turns a missing count into "0" rather than the text "null".
                        tvPaidEventCount.setText(countText(response.body().getPaidEventCount()));
                        tvFreeEventCount.setText(countText(response.body().getFreeEventCount()));
                        tvLocEventCount.setText(countText(response.body().getLocationCount()));
                    }
                }

                // A failed header request is ignored, and the count views keep whatever they
                // already show.
                @Override
                public void onFailure(@NonNull Call<EventHeaderModel> call, @NonNull Throwable t) {
                }
            });
        }
    }

    /*
     * Get the events of the selected type
     * */
    private void callGetEventListAPI() {
        if (new UtilService().isNetworkAvailable(this)) {
            // Hidden again in both callbacks, so the spinner never outlives the request.
            skvProgress.setVisibility(View.VISIBLE);
            apiInterface.getSULFestList(Integer.parseInt(getUserId_2()), Integer.parseInt(getOrgId()), mSelectedEventType).enqueue(new Callback<List<EventsModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<EventsModel>> call, @NonNull Response<List<EventsModel>> response) {
                    skvProgress.setVisibility(View.GONE);
                    // Cleared before adding, so a failed or empty response shows no events left
                    // over from the type shown before.
                    mAllEventList.clear();
                    if (response.isSuccessful() && response.body() != null) {
                        mAllEventList.addAll(response.body());
                    }
                    // Re-applies the current city filter and sort order to the fresh data.
                    showEvents();
                }

                @Override
                public void onFailure(@NonNull Call<List<EventsModel>> call, @NonNull Throwable t) {
                    skvProgress.setVisibility(View.GONE);
                    mAllEventList.clear();
                    showEvents();
                    Toast.makeText(EventHomeActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No request is made here, so the lists keep their previous contents.
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the city filter (on the event's city id) and the sort order to the loaded events.
     */
    private void showEvents() {
        mEventList.clear();
        for (EventsModel event : mAllEventList) {
            // The filter matches the event's city against the selected ids with equals.
            if (mSelectedCityIds.isEmpty() || mSelectedCityIds.contains(event.getCity())) {
                mEventList.add(event);
            }
        }
        // Start dates come as "yyyy-MM-dd HH:mm:ss", so text order is date order.
        Collections.sort(mEventList, (e1, e2) -> String.valueOf(e1.getEventStartDate()).compareTo(String.valueOf(e2.getEventStartDate())));
        // Reversing the ascending result puts the latest start first. A missing start date becomes
        // the text "null", which sorts after every date that starts with a digit.
        if (isSortDescending) {
            Collections.reverse(mEventList);
        }
        mEventsAdapter.notifyDataSetChanged();
        // The "no data" view shows when the filter or the server leaves nothing to show.
        tvNoData.setVisibility(mEventList.isEmpty() ? View.VISIBLE : View.GONE);
        // The location label gets the number of chosen cities in brackets; for example three
        // cities adds " (3)".
        tvLocationEvent.setText(mSelectedCityIds.isEmpty() ? getString(R.string.lbl_location)
                : getString(R.string.lbl_location) + " (" + mSelectedCityIds.size() + ")");
    }

    private void showSelectedType() {
        markTab(tvUpcoming, mSelectedEventType == TYPE_UPCOMING);
        markTab(tvLive, mSelectedEventType == TYPE_LIVE);
        markTab(tvCompleted, mSelectedEventType == TYPE_COMPLETED);
    }

    private void markTab(TextView tab, boolean selected) {
        // The selected tab is drawn in primary colour with white text, and the other tabs in white
        // with black text.
        tab.setBackgroundColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.white));
        tab.setTextColor(getResources().getColor(selected ? R.color.white : R.color.black));
    }

    private void selectType(int type) {
        // Tapping the tab that is already selected does nothing, so there is no reload.
        if (mSelectedEventType != type) {
            mSelectedEventType = type;
            showSelectedType();
            callGetEventListAPI();
        }
    }

    private void openEventDetail(int position) {
        // The current type goes with the event, and the result code is only used to decide that
        // the list should be fetched again.
        startActivityForResult(new Intent(this, EventDetailActivity.class)
                .putExtra(Constants.OBJ_EVENT, mEventList.get(position))
                .putExtra("event_type", mSelectedEventType), RC_EVENT_DETAIL);
    }

    /**
     * Null becomes "0"; any other count is shown as its decimal text.
     */
    private static String countText(Integer count) {
        return count == null ? "0" : String.valueOf(count);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(tvUpcoming)) {
            selectType(TYPE_UPCOMING);
        } else if (view.equals(tvLive)) {
            selectType(TYPE_LIVE);
        } else if (view.equals(tvCompleted)) {
            selectType(TYPE_COMPLETED);
        } else if (view.equals(ivLocationEvent) || view.equals(tvLocationEvent)) {
            startActivityForResult(new Intent(this, EventLocationActivity.class), RC_LOCATION);
        } else if (view.equals(ivSortEvent) || view.equals(tvSort)) {
            // Sorting only reorders the events already loaded and makes no request; the icon shows
            // the new order.
            isSortDescending = !isSortDescending;
            ivSortEvent.setImageResource(isSortDescending ? R.drawable.icn_sort_desc : R.drawable.icn_sort_event);
            showEvents();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_LOCATION) {
            // The location screen starts empty each time and returns no result when no city was
            // picked, so its answer replaces the filter, and "none" clears it.
            mSelectedCityIds.clear();
            // A cancelled picker or a result without the extra leaves the filter empty, because it
            // was cleared above.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("obj_selected_ids")) {
                mSelectedCityIds.addAll(data.getStringArrayListExtra("obj_selected_ids"));
            }
            // The filter is re-applied locally and the list is not fetched again.
            showEvents();
        } else if (requestCode == RC_EVENT_DETAIL) {
            // A registration or booking there changes the event's status here.
            callGetEventListAPI();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it also sets the result.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Home resets its Skill Fest tile on RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
