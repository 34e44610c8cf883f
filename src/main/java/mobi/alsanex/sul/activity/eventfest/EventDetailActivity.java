/*
 * Shows one event and keeps it in the static sLastEvent and sLastEventType, so a reopen without
 * extras can show it again. bindEvent copies the event's seminar and higher-education lists into
 * the lists the adapters hold, then notifies them. Clicks go through guard methods that check the
 * user's registration flags before starting the booking screens. An OK result from those screens,
 * or a reopen without extras, triggers callGetEventAPI, which finds the event by id in its type's
 * list and binds it again.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.EventFestJobAdapter;
import mobi.alsanex.sul.adapter.HigherEducationAdapter;
import mobi.alsanex.sul.adapter.SeminarAdapter;
import mobi.alsanex.sul.communicator.HigherItemClickListener;
import mobi.alsanex.sul.communicator.SeminarItemClickListener;
import mobi.alsanex.sul.model.event.EventHigherEducation;
import mobi.alsanex.sul.model.event.EventSeminar;
import mobi.alsanex.sul.model.event.EventsModel;
import mobi.alsanex.sul.model.event.RegisterSeminarSlotModel;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.DateTimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One Skill Fest event (extra Constants.OBJ_EVENT, list type "event_type"): its details, event
 * registration (RegisterForEventActivity), its seminars (details, slot booking on
 * MultiSeminarActivity, booked slots), its higher-education sessions (slot booking on
 * HigherEducationSlotActivity) and the fest jobs (EventFestJobActivity). After a registration or a
 * booking the event is reloaded from api/getSULFestList.
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the three screens whose OK result reloads the event.
     */
    private static final int RC_REGISTER = 1801;
    private static final int RC_SEMINAR_SLOT = 1802;
    private static final int RC_EDUCATION_SLOT = 1803;

    /**
     * The event last shown. RegisterForEventActivity reopens this screen without extras after a
     * registration that needs no OTP; it then shows this event, reloaded.
     */
    private static EventsModel sLastEvent;
    /**
     * The type used to fetch the list in callGetEventAPI and passed to both adapters; it defaults
     * to upcoming when no extra sets it.
     */
    private static int sLastEventType = EventHomeActivity.TYPE_UPCOMING;

    private ApiInterface apiInterface;
    private SpinKitView skvProgress;
    private ImageView ivEventLogo;
    private TextView tvEventTitle, tvEventDate, tvEventLocation, tvEventDetail, tvRegister;
    private TextView tvSeminar, tvHigherEducation, tvViewJobs;
    private RecyclerView rvSeminar, rvHigherEducation, rvEventsJobs;
    private SeminarAdapter mSeminarAdapter;
    private HigherEducationAdapter mHigherEducationAdapter;

    private EventsModel mEventsModel;
    private int mSelectedEventType;
    private List<EventSeminar> mSeminarList = new ArrayList<>();
    private List<EventHigherEducation> mHigherEducationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // With extras, the passed event and type overwrite the static copies; without extras, the
        // static copies from the last open are used.
        boolean hasEvent = getIntent().hasExtra(Constants.OBJ_EVENT);
        if (hasEvent) {
            sLastEvent = getIntent().getParcelableExtra(Constants.OBJ_EVENT);
            sLastEventType = getIntent().getIntExtra("event_type", EventHomeActivity.TYPE_UPCOMING);
        }
        mEventsModel = sLastEvent;
        mSelectedEventType = sLastEventType;
        // Statics are empty when nothing has set them in this process, for example after the
        // process was recreated; with no event the screen closes at once.
        if (mEventsModel == null) {
            finish();
            return;
        }
        initToolbar((Toolbar) findViewById(R.id.toolbar), "", true);
        initControls();
        bindEvent();
        // Only an open without extras reloads from the server; an event passed as an extra is
        // shown as it was given.
        if (!hasEvent) {
            callGetEventAPI();
        }
    }

    private void initControls() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        skvProgress = findViewById(R.id.skvProgress);
        ivEventLogo = findViewById(R.id.ivEventLogo);
        tvEventTitle = findViewById(R.id.tvEventTitle);
        tvEventDate = findViewById(R.id.tvEventDate);
        tvEventLocation = findViewById(R.id.tvEventLocation);
        tvEventDetail = findViewById(R.id.tvEventDetail);
        tvRegister = findViewById(R.id.tvRegister);
        tvSeminar = findViewById(R.id.tvSeminar);
        rvSeminar = findViewById(R.id.rvSeminar);
        tvHigherEducation = findViewById(R.id.tvHigherEducation);
        rvHigherEducation = findViewById(R.id.rvHigherEducation);
        rvEventsJobs = findViewById(R.id.rvEventsJobs);
        tvViewJobs = findViewById(R.id.tvViewJobs);
        tvRegister.setOnClickListener(this);
        tvViewJobs.setOnClickListener(this);

        rvSeminar.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to mSeminarList, so bindEvent must refill that same list
        // rather than assign a new one.
        mSeminarAdapter = new SeminarAdapter(mSeminarList, mSelectedEventType, new SeminarItemClickListener() {
            @Override
            public void onInfoClick(int i) {
                startActivity(new Intent(EventDetailActivity.this, SeminarDetailActivity.class).putExtra("obj_seminar", mSeminarList.get(i)));
            }

            @Override
            public void onAttendClick(int i, int status) {
                onSeminarAttendClick(mSeminarList.get(i), status);
            }
        });
        rvSeminar.setAdapter(mSeminarAdapter);

        rvHigherEducation.setLayoutManager(new LinearLayoutManager(this));
        // Same rule as the seminar list: mHigherEducationList is filled in place and must not be
        // replaced.
        mHigherEducationAdapter = new HigherEducationAdapter(mHigherEducationList, mSelectedEventType, new HigherItemClickListener() {
            @Override
            public void onBookSlotClick(int i) {
                onEducationBookClick(mHigherEducationList.get(i));
            }

            @Override
            public void onViewMoreClick(int i) {
                showEducationMore(mHigherEducationList.get(i));
            }
        });
        rvHigherEducation.setAdapter(mHigherEducationAdapter);

        rvEventsJobs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Any job tile opens the full fest job screen; the clicked index is not used.
        rvEventsJobs.setAdapter(new EventFestJobAdapter(i -> openFestJobs()));
    }

    private void bindEvent() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder_event);
        requestOptions.error(R.drawable.placeholder_event);
        requestOptions.transform(new CenterCrop());
        Glide.with(this).load(mEventsModel.getEventLogo()).apply(requestOptions).into(ivEventLogo);

        tvEventTitle.setText(mEventsModel.getEventTitle());
        tvEventDate.setText(new DateTimeUtils().getDateInFormat(mEventsModel.getEventStartDate(), "dd MMM yyyy | hh:mm aa")
                + " - " + new DateTimeUtils().getDateInFormat(mEventsModel.getEventEndDate(), "dd MMM yyyy | hh:mm aa"));
        tvEventLocation.setText(mEventsModel.getLocationText());
        tvEventDetail.setText(mEventsModel.getEventObjective());
        // The button text only reflects the registration flag; the checks on tap are done in
        // onRegisterClick.
        tvRegister.setText(isSet(mEventsModel.getRegistrationUserStatus()) ? getString(R.string.btn_registered) : getString(R.string.btn_register));

        // A null list from the server leaves the list empty, which hides both the section header
        // and its RecyclerView.
        mSeminarList.clear();
        if (mEventsModel.getSeminar() != null)
            mSeminarList.addAll(mEventsModel.getSeminar());
        mSeminarAdapter.notifyDataSetChanged();
        tvSeminar.setVisibility(mSeminarList.isEmpty() ? View.GONE : View.VISIBLE);
        rvSeminar.setVisibility(mSeminarList.isEmpty() ? View.GONE : View.VISIBLE);

        mHigherEducationList.clear();
        if (mEventsModel.getHighereducation() != null)
            mHigherEducationList.addAll(mEventsModel.getHighereducation());
        mHigherEducationAdapter.notifyDataSetChanged();
        tvHigherEducation.setVisibility(mHigherEducationList.isEmpty() ? View.GONE : View.VISIBLE);
        rvHigherEducation.setVisibility(mHigherEducationList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /*
     * Reload this event (the list of its type holds it with the user's current status)
     * */
    private void callGetEventAPI() {
        if (new UtilService().isNetworkAvailable(this)) {
            skvProgress.setVisibility(View.VISIBLE);
            // There is no single-event call, so the whole list of the selected type is fetched and
            // searched for this event.
            apiInterface.getSULFestList(Integer.parseInt(getUserId_2()), Integer.parseInt(getOrgId()), mSelectedEventType).enqueue(new Callback<List<EventsModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<EventsModel>> call, @NonNull Response<List<EventsModel>> response) {
                    skvProgress.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        for (EventsModel event : response.body()) {
                            // Ids are compared with equals, so boxed values match by value; if no
                            // event matches, the screen keeps its current data.
                            if (event.getIdEvent() != null && event.getIdEvent().equals(mEventsModel.getIdEvent())) {
                                // The static copy is updated too, so a later reopen without extras
                                // shows the reloaded state.
                                mEventsModel = sLastEvent = event;
                                bindEvent();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<EventsModel>> call, @NonNull Throwable t) {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(EventDetailActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The event's status flags from api/getSULFestList are 1 for yes.
     */
    private static boolean isSet(Integer flag) {
        // Only exactly 1 counts as set: null, 0 or 2 all give false.
        return flag != null && flag == 1;
    }

    private void toast(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Registration is offered only while the event is open, needs registration, has seats and its
     * registration date has not passed, and the user has not registered yet.
     */
    private void onRegisterClick() {
        // The order decides the message: an event that is both closed and already registered shows
        // the completed message. IsRegistrationNeeded blocks only when it is exactly 0, and null
        // falls through to the next checks.
        if (isSet(mEventsModel.getIsEventClosed())) {
            toast(R.string.msg_event_comp);
        } else if (mEventsModel.getIsRegistrationNeeded() != null && mEventsModel.getIsRegistrationNeeded() == 0) {
            toast(R.string.msg_no_reg_need);
        } else if (isSet(mEventsModel.getRegistrationUserStatus())) {
            toast(R.string.msg_already_register);
        } else if (isSet(mEventsModel.getRegistrationDateStatus())) {
            toast(R.string.msg_reg_due);
        } else if (isSet(mEventsModel.getRegistrationCountExceedStatus())) {
            toast(R.string.msg_event_full);
        } else {
            startActivityForResult(new Intent(this, RegisterForEventActivity.class).putExtra(Constants.OBJ_EVENT, mEventsModel), RC_REGISTER);
        }
    }

    /**
     * status 0 = attend (book slots), 1 = show the slots already booked. Both need the event
     * registration first.
     */
    private void onSeminarAttendClick(EventSeminar seminar, int status) {
        if (!isSet(mEventsModel.getRegistrationUserStatus())) {
            toast(R.string.msg_event_status);
            return;
        }
        // The booked slots are copied into an ArrayList so they can go into an intent extra; a
        // null list becomes empty.
        ArrayList<RegisterSeminarSlotModel> bookedSlots = new ArrayList<>();
        if (seminar.getSemslots() != null)
            bookedSlots.addAll(seminar.getSemslots());
        // Each booked slot becomes one line of date (dd-MM-yyyy), two spaces and the slot text;
        // trim drops the last newline.
        if (status == 1) {
            if (bookedSlots.isEmpty()) {
                Toast.makeText(this, "You have not booked any slot yet.", Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder slots = new StringBuilder();
            for (RegisterSeminarSlotModel slot : bookedSlots) {
                slots.append(new DateTimeUtils().getDateInFormat(slot.getSlot_date(), "dd-MM-yyyy")).append("  ").append(slot.getSlot()).append("\n");
            }
            new AlertDialog.Builder(this).setTitle(seminar.getTitle()).setMessage(slots.toString().trim())
                    .setPositiveButton(getString(R.string.btn_okay), (dialog, which) -> dialog.dismiss()).show();
        } else if (seminar.getSlots() == null || seminar.getSlots().isEmpty()) {
            toast(R.string.msg_no_slot);
        } else {
            startActivityForResult(new Intent(this, MultiSeminarActivity.class)
                    .putExtra("extra_page_type", Constants.TYPE_SEMINAR)
                    .putExtra("obj_event_seminar", seminar)
                    .putExtra("event_id", mEventsModel.getIdEvent())
                    .putExtra("id", seminar.getIdSeminar())
                    .putParcelableArrayListExtra("register_slots", bookedSlots), RC_SEMINAR_SLOT);
        }
    }

    private void onEducationBookClick(EventHigherEducation education) {
        if (!isSet(mEventsModel.getRegistrationUserStatus())) {
            toast(R.string.msg_event_status);
        } else if (education.getIsRegistered() != null && education.getIsRegistered() == Constants.REGISTERED_SEMINAR_EDUCATION) {
            toast(R.string.msg_already_register);
        } else if (education.getSlots() == null || education.getSlots().isEmpty()) {
            toast(R.string.msg_no_slot);
        } else {
            // The slots are copied into an ArrayList because putParcelableArrayListExtra takes
            // only that type.
            startActivityForResult(new Intent(this, HigherEducationSlotActivity.class)
                    .putExtra("extra_page_type", Constants.TYPE_EDUCATION)
                    .putParcelableArrayListExtra("obj_slots", new ArrayList<>(education.getSlots()))
                    .putExtra("event_id", mEventsModel.getIdEvent())
                    .putExtra("id", education.getIdHigherEducation()), RC_EDUCATION_SLOT);
        }
    }

    /**
     * The session's message, with a button to its page when it has one.
     */
    private void showEducationMore(EventHigherEducation education) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.lbl_higher_education))
                .setMessage(TextUtils.isEmpty(education.getMessageToDisplay()) ? getString(R.string.msg_high_edu_more) : education.getMessageToDisplay())
                .setNegativeButton(getString(R.string.btn_okay), (dialog, which) -> dialog.dismiss());
        // The view-more button is added only when the session has a redirect URL; if no app can
        // open it, a toast is shown instead.
        if (!TextUtils.isEmpty(education.getRedirectUrl())) {
            builder.setPositiveButton(getString(R.string.btn_view_more), (dialog, which) -> {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(education.getRedirectUrl())));
                } catch (ActivityNotFoundException e) {
                    toast(R.string.msg_went_wrong);
                }
            });
        }
        builder.show();
    }

    private void openFestJobs() {
        startActivity(new Intent(this, EventFestJobActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view.equals(tvRegister)) {
            onRegisterClick();
        } else if (view.equals(tvViewJobs)) {
            openFestJobs();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the shown event unchanged; only an OK
        // from the three booking or registration screens reloads it.
        if (resultCode == RESULT_OK && (requestCode == RC_REGISTER || requestCode == RC_SEMINAR_SLOT || requestCode == RC_EDUCATION_SLOT)) {
            callGetEventAPI();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
