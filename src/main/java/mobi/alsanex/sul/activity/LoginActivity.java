/*
 * Runs the e-mail/password form and the Google sign-in button, and both send the same body to
 * Url.B2CSocialAuth through signIn. A successful answer reaches onSignedIn, which writes the
 * user's ids and profile into Session and into the preference helper. It then chooses the next
 * screen from the MOBILE field. The Google account comes back through onActivityResult under
 * RC_SIGN_IN, and the GoogleApiClient built in onCreate must exist before the button can start
 * that flow.
 */
package mobi.alsanex.sul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONObject;

/**
 * Signs the user in through Url.B2CSocialAuth, the app's one sign-in endpoint, with the body
 * RegisterActivity.GetValueJson sends there {SCTYPE, SCID, SCNAME, SCEM, SCPH, IMEI, SCSTATUS}:
 * SCTYPE "G" for a Google account (its id, name and e-mail), "E" for the e-mail and password form
 * (the password as PASSWORD; an e-mail not seen before opens a new account, a known one with another
 * password is refused). It answers with the user's ids, so the account exists before the signup
 * form (RegisterActivity sends ID_USER = session uid). A user without a mobile number has not
 * finished the signup and goes to RegisterActivity; the others are signed in and go to
 * MainActivity.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that lets onActivityResult pick out the Google sign-in result from other
     * activity results.
     */
    private static final int RC_SIGN_IN = 9001;

    EditText edtUsername, edtPassword;
    Button btnLogin, sign_in_button;
    SpinKitView spinKitView;
    ConnectionDetector con;
    Session session;
    GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new Session(this);
        con = new ConnectionDetector(this);

        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        sign_in_button = findViewById(R.id.sign_in_button);
        spinKitView = findViewById(R.id.spin_kit);

        // Same options as MainActivity, so its client can sign this account out again.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // and it reports connection failures to onConnectionFailed because this activity is passed
        // as the listener.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The checks run in order: e-mail, then password, then connectivity, and a request goes
        // out only when all three pass. The e-mail is trimmed but the password is not, so spaces
        // around the password are sent as typed.
        btnLogin.setOnClickListener(v -> {
            String email = edtUsername.getText().toString().trim();
            String password = edtPassword.getText().toString();
            if (TextUtils.isEmpty(email)) {
                edtUsername.setError("Please enter your email");
                edtUsername.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                edtPassword.setError("Please enter your password");
                edtPassword.requestFocus();
            } else if (con.isConnectingToInternet()) {
                // The form supplies only the e-mail, so it fills both SCID and SCEM, while SCNAME
                // and SCPH go empty; the other fields match the Google branch.
                HashMap<String, String> params = new HashMap<>();
                params.put("SCTYPE", "E");
                params.put("SCID", email);
                params.put("SCNAME", "");
                params.put("SCEM", email);
                params.put("SCPH", "");
                params.put("IMEI", "1234567890");
                params.put("SCSTATUS", "T");
                params.put("PASSWORD", password);
                signIn(Url.B2CSocialAuth, new JSONObject(params), "");
            } else {
                con.Internetconnection();
            }
        });

        sign_in_button.setOnClickListener(v -> {
            if (con.isConnectingToInternet()) {
                // Opens the Google account picker; the chosen account returns to onActivityResult
                // with RC_SIGN_IN.
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
            } else {
                con.Internetconnection();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled picker, a failed sign-in or a missing account all fall to the toast
            // below, and nothing is sent to the server.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess() && result.getSignInAccount() != null) {
                GoogleSignInAccount account = result.getSignInAccount();
                HashMap<String, String> params = new HashMap<>();
                params.put("SCTYPE", "G");
                params.put("SCID", account.getId());
                params.put("SCNAME", account.getDisplayName());
                params.put("SCEM", account.getEmail());
                params.put("SCPH", "");
                params.put("IMEI", "1234567890");
                params.put("SCSTATUS", "T");
                // The Google photo URL is not part of the body; it is kept aside for onSignedIn,
                // or passed as "" when the account has no photo.
                signIn(Url.B2CSocialAuth, new JSONObject(params),
                        account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
            } else {
                Toast.makeText(this, "Google sign in failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * photoUrl stands in for the profile image when the answer has none (a new Google account).
     */
    private void signIn(String url, JSONObject body, final String photoUrl) {
        // Shows the spinner and disables the login button while the request is in flight; both the
        // response and the error callbacks turn them back.
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        btnLogin.setEnabled(false);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, response -> {
            spinKitView.setVisibility(View.GONE);
            btnLogin.setEnabled(true);
            // Any status other than SUCCESS, including a missing one (optString gives ""), shows
            // the server's message or the fallback text.
            if ("SUCCESS".equalsIgnoreCase(response.optString("response_status"))) {
                onSignedIn(response, photoUrl);
            } else {
                Toast.makeText(LoginActivity.this, response.optString("message", "Invalid email or password"), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            spinKitView.setVisibility(View.GONE);
            btnLogin.setEnabled(true);
            con.network_busy();
        });
        try {
            // The request queue is fetched with the application context, so the queue does not
            // hold on to this activity.
            NetworkController.getRequestQueue(getApplicationContext()).add(request);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer: {response_status:"SUCCESS", UserID, ORGID, FIRSTNAME, EMAIL, PROFILE_IMAGE,
     * REFERRAL_ID, MOBILE}. The ids go to both stores the app reads: Session and the preference
     * helper.
     */
    private void onSignedIn(JSONObject response, String photoUrl) {
        // optString turns missing keys into "", so absent fields are stored as empty strings
        // rather than null.
        String uid = response.optString("UserID");
        String oid = response.optString("ORGID");
        String name = response.optString("FIRSTNAME");
        String email = response.optString("EMAIL");
        String image = response.optString("PROFILE_IMAGE");
        // For a new Google user the answer has PROFILE_IMAGE "", so the Google photo URL is stored
        // instead; an e-mail sign-in passes "", so the image stays empty.
        if (TextUtils.isEmpty(image)) {
            image = photoUrl;
        }

        session.saveUid(uid, image);
        session.saveOid(oid);
        session.saveEmail(email);
        session.saveProfile(name);
        session.saveReferId(response.optString("REFERRAL_ID"));

        // The uid also goes through BaseActivity's setUserId, alongside the Session copy saved
        // above.
        setUserId(uid);
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.OID, oid);
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_NAME, name);
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.USER_EMAIL, email);
        AnalyticsApplication.getInstance().getPreferenceHelper().setString("PROFILEIMAGE", image);

        // An empty or missing MOBILE sends the user to RegisterActivity with the e-mail, name and
        // image as extras, and the session is not marked logged in on this path.
        if (TextUtils.isEmpty(response.optString("MOBILE"))) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("user_name", name);
            intent.putExtra("PROFILEIMAGE", image);
            startActivity(intent);
        } else {
            // saveLoggedIn runs only for accounts that already have a mobile number.
            session.saveLoggedIn();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing removes the login screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
