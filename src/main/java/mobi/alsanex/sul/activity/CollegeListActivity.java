/*
 * Offers a searchable list of colleges to pick from. When online, the list for the city is fetched
 * and only then is the adapter attached and the current query applied; offline, only the
 * connection prompt appears. Each search change stores the trimmed text in query, rewrites
 * userHint and reruns the adapter's filter. Choosing a row and tapping the hint both end in
 * returnCollege, which sets the result and finishes.
 */
package mobi.alsanex.sul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.CollegeAdapter;
import mobi.alsanex.sul.module.CollegeList;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

/**
 * Lists the colleges of a city (extra "city_id", all colleges without it) and filters them by the
 * name typed in the toolbar search. The chosen college goes back as extras "college_name" and
 * "college_id" with RESULT_OK. When no college matches, userHint offers the typed name as a new
 * college, with id 0. Without the extra "is_selection" (the profile page) the name is also saved
 * as the session's college name, which the profile page shows.
 */
public class CollegeListActivity extends AppCompatActivity implements CollegeAdapter.ContactsAdapterListener {

    /**
     * Static because CollegeAdapter switches them while counting its rows.
     */
    public static TextView userHint, noListUserHint;
    RecyclerView collageListView;
    SpinKitView spinKitView;
    CollegeAdapter collegeAdapter;
    /**
     * Shared with collegeAdapter and refilled in place, so the adapter sees the loaded rows
     * without being rebuilt.
     */
    ArrayList<CollegeList> collegeLists = new ArrayList<>();
    ConnectionDetector con;
    Session session;
    /**
     * Kept so a search typed while the list loads is applied once it arrives.
     */
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        session = new Session(this);
        con = new ConnectionDetector(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userHint = findViewById(R.id.userHint);
        noListUserHint = findViewById(R.id.noListUserHint);
        spinKitView = findViewById(R.id.spin_kit);
        collageListView = findViewById(R.id.collageListView);
        collageListView.setLayoutManager(new LinearLayoutManager(this));
        // Attached once the list has loaded, so the hints switch only then (see CollegeAdapter).
        collegeAdapter = new CollegeAdapter(this, collegeLists, this);

        // A blank query is ignored, so tapping the hint before typing does nothing. Id 0 marks a
        // college that is not in the list.
        userHint.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(query)) {
                returnCollege(query, 0);
            }
        });

        if (con.isConnectingToInternet()) {
            getCollegeList();
        } else {
            con.Internetconnection();
        }
    }

    /**
     * GET collegelist?city_id=..., a JSON array of {id_college, college_name}.
     */
    private void getCollegeList() {
        String cityId = getIntent().getStringExtra("city_id");
        // For example, city_id "12" gives Url.getCollegeList + "city_id=12". A missing extra
        // leaves the value empty.
        String url = Url.getCollegeList + "city_id=" + (cityId == null ? "" : cityId);
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        JsonArrayRequest request = new JsonArrayRequest(url, response -> {
            spinKitView.setVisibility(View.GONE);
            collegeLists.clear();
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.optJSONObject(i);
                // optInt gives 0 and optString gives "" when a key is missing.
                collegeLists.add(new CollegeList(object.optInt("id_college"), object.optString("college_name")));
            }
            collageListView.setAdapter(collegeAdapter);
            // Reapplies whatever was typed before the reply arrived.
            collegeAdapter.getFilter().filter(query);
        }, error -> {
            spinKitView.setVisibility(View.GONE);
            // On failure the adapter is never attached, so the list stays empty.
            con.network_busy();
        });
        NetworkController.getRequestQueue(this).add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Submitting reuses the change handler. Returning false leaves SearchView's own
                // submit handling in place.
                onQueryTextChange(text);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Trimmed, so "  abc " becomes "abc". The hint text is rewritten on every
                // keystroke, even when the query is empty.
                query = text.trim();
                userHint.setText("Not in the list? Tap to add \"" + query + "\" as your college");
                collegeAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onContactSelected(CollegeList contact) {
        // A null id is mapped to 0 to avoid unboxing null.
        returnCollege(contact.getCollege_name(), contact.getId_college() == null ? 0 : contact.getId_college());
    }

    private void returnCollege(String collegeName, int collegeId) {
        // With "is_selection" set, the session's college name is left untouched.
        if (!getIntent().getBooleanExtra("is_selection", false)) {
            session.saveCollegeName(collegeName);
        }
        Intent intent = new Intent();
        intent.putExtra("college_name", collegeName);
        intent.putExtra("college_id", collegeId);
        // The result is set before finish so the caller's activity result receives it.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closing through Up sets no result, so the caller gets the default RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
