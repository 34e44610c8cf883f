/*
 * Validates a mobile number and a placement choice, then posts them with the session uid to
 * Url.PostProfilePartialUpdate through submitProfile. getPlacement turns the checked radio label
 * into the numeric STUDENT code. The screen closes only after a SUCCESS answer.
 */
package mobi.alsanex.sul.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.HashMap;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

/**
 * Opened by the Dream Job tile when the profile lacks what the jobs need: a placement (STUDENT 1-3)
 * and a mobile number. Saves both with PostProfilePartialUpdate, then goes back to the home screen.
 */
public class ProfileRegisterActivity extends AppCompatActivity {

    EditText edtphonenumber;
    RadioGroup radioGroups;
    Button save_button;
    SpinKitView spinKitView;
    ConnectionDetector con;
    Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_register);
        session = new Session(this);
        con = new ConnectionDetector(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtphonenumber = findViewById(R.id.edtphonenumber);
        radioGroups = findViewById(R.id.radioGroups);
        save_button = findViewById(R.id.save_button);
        spinKitView = findViewById(R.id.spin_kit);

        save_button.setOnClickListener(v -> {
            String mobile = edtphonenumber.getText().toString().trim();
            // Only the length is checked: any trimmed text of ten or more characters passes, so
            // "98765 43210" (11 characters with the space) is accepted as it stands.
            if (mobile.length() < 10) {
                edtphonenumber.setError("Please enter valid mobile number !!");
                edtphonenumber.requestFocus();
            } else if (radioGroups.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please select placement", Toast.LENGTH_SHORT).show();
            } else if (con.isConnectingToInternet()) {
                submitProfile(mobile, getPlacement());
            } else {
                con.Internetconnection();
            }
        });
    }

    /**
     * The same codes as RegisterActivity and Profile_Page: the checked label is lbl_student (1),
     * lbl_tpo (2) or lbl_corporate (3).
     */
    private int getPlacement() {
        // Matches on the visible label text, case-insensitively, against the same string resources
        // the layout is expected to use, so changing a label string changes the mapping.
        String label = ((RadioButton) findViewById(radioGroups.getCheckedRadioButtonId())).getText().toString();
        if (label.equalsIgnoreCase(getString(R.string.lbl_student))) {
            return 1;
        } else if (label.equalsIgnoreCase(getString(R.string.lbl_tpo))) {
            return 2;
        } else if (label.equalsIgnoreCase(getString(R.string.lbl_corporate))) {
            return 3;
        }
        // A checked label that matches none of the three strings gives 0, and 0 is then sent as
        // STUDENT.
        return 0;
    }

    /**
     * POST JSON {ID_USER, MOBILENO, STUDENT}; the answer's response_status is "SUCCESS" when saved.
     */
    private void submitProfile(String mobile, int student) {
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        // Disabling Save while the request runs prevents a second submit; both callbacks enable it
        // again.
        save_button.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        // The uid comes from the Session that LoginActivity filled.
        params.put("ID_USER", session.getUid());
        params.put("MOBILENO", mobile);
        params.put("STUDENT", student);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Url.PostProfilePartialUpdate,
                new JSONObject(params), response -> {
            spinKitView.setVisibility(View.GONE);
            save_button.setEnabled(true);
            if ("SUCCESS".equalsIgnoreCase(response.optString("response_status"))) {
                Toast.makeText(ProfileRegisterActivity.this, "Profile updated", Toast.LENGTH_SHORT).show();
                // The screen closes only on SUCCESS; on any other status it stays open with the
                // entries intact, so the user can retry.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Toast.makeText(ProfileRegisterActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            spinKitView.setVisibility(View.GONE);
            save_button.setEnabled(true);
            // Network or HTTP errors also re-enable the button and hand over to
            // con.network_busy().
            con.network_busy();
        });
        try {
            NetworkController.getRequestQueue(this).add(request);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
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
