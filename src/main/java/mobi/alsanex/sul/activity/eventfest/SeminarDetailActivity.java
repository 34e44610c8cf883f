/*
 * Shows one seminar, passed in the launching intent under "obj_seminar": its title, then its
 * objective, stream, formatted start time and location, each with a text label. The speaker line
 * is filled but stays hidden.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.event.EventSeminar;
import mobi.alsanex.sul.utils.DateTimeUtils;

public class SeminarDetailActivity extends BaseActivity{

    private TextView tvSeminarTitle;
    private TextView tvSeminarObjective;
    private TextView tvSeminarStream;
    private TextView tvSeminarDateTime;
    private TextView tvSeminarSpeaker;
    private TextView tvSeminarLocation;

    private EventSeminar eventSeminar = new EventSeminar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seminar_detail);
        // Extras must be read first, because initControls ends by calling setSeminarData, which
        // reads eventSeminar; without the extra, an empty default seminar is shown.
        getBundleExtras();
        setupToolbar();
        initControls();
    }

    private void getBundleExtras() {
        if (getIntent().hasExtra("obj_seminar")) {
            eventSeminar = getIntent().getParcelableExtra("obj_seminar");
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }

    private void initControls() {
        tvSeminarTitle = findViewById(R.id.tvSeminarTitle);
        tvSeminarObjective = findViewById(R.id.tvSeminarObjective);
        tvSeminarStream = findViewById(R.id.tvSeminarStream);
        tvSeminarDateTime = findViewById(R.id.tvSeminarDateTime);
        tvSeminarSpeaker = findViewById(R.id.tvSeminarSpeaker);
        tvSeminarLocation = findViewById(R.id.tvSeminarLocation);

        // The speaker row is hidden here, so the text set later in setSeminarData is never
        // visible.
        tvSeminarSpeaker.setVisibility(View.GONE);

        setSeminarData();
    }

    private void setSeminarData() {
        tvSeminarTitle.setText(eventSeminar.getTitle());
        tvSeminarObjective.setText("Objective : " + eventSeminar.getObjective());
        tvSeminarStream.setText("Stream : " + eventSeminar.getStream());
        // The start time is shown as day-month-year, then a 12-hour clock time with an am/pm
        // marker.
        tvSeminarDateTime.setText("Date Time : " +
            new DateTimeUtils().getDateInFormat(eventSeminar.getSeminarStartTime(), "dd-MM-yyyy | hh:mm aa"));
        tvSeminarSpeaker.setText("Speaker : " + eventSeminar.getSpeakerName());
        tvSeminarLocation.setText("Location : " + eventSeminar.getLocation());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen the same way as a back press.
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
