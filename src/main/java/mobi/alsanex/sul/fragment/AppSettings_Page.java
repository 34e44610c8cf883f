/*
 * Settings screen whose rows open How_To_Play_Activity, FeedbackActivity, an external web page and
 * Referral_Acivity, and whose sign-out row runs the logout flow. onCreateView binds the rows,
 * opens the two preference files that logout clears and sets a fixed version label. Logout asks
 * for confirmation, signs out of Google through MainActivity's static client, clears Session and
 * both preference files, then finishes MainActivity.fa and ends the process. The GoogleApiClient
 * callbacks reconnect that same shared client.
 */
package mobi.alsanex.sul.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.Referral.Referral_Acivity;
import mobi.alsanex.sul.activity.FeedbackActivity;
import mobi.alsanex.sul.activity.How_To_Play_Activity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.Walkthrough_Activity;
import mobi.alsanex.sul.session.Session;

public class AppSettings_Page extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    LinearLayout how_to_play_layout, feed_back_layout, about_us_layout, share_laypout,signoutlayout;
    SharedPreferences newpref;
    SharedPreferences login_pref;
    SharedPreferences org_pref;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor2;
    SharedPreferences.Editor editor3;
    Session session;

    private TextView tvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields survive configuration changes, while onCreateView still rebinds every view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_appsettings, container, false);
        session=new Session(getContext());
        how_to_play_layout = view.findViewById(R.id.how_to_play);
        feed_back_layout = view.findViewById(R.id.feed_back);
        about_us_layout = view.findViewById(R.id.about_us);
        share_laypout =view.findViewById(R.id.share_btn);
        tvVersion=view.findViewById(R.id.tvVersion);
        signoutlayout = view.findViewById(R.id.sign_out_button);
        // These two preference files are the ones cleared on logout.
        login_pref = getActivity().getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
        editor2 = login_pref.edit();
        newpref = getActivity().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        editor = newpref.edit();


        how_to_play_layout.setOnClickListener(view1 ->  startActivity(new Intent(getContext(), How_To_Play_Activity.class)));
        feed_back_layout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // FeedbackActivity receives a "validationActivity" extra naming this screen as
            // "AppSettingPage".
            bundle.putString("validationActivity", "AppSettingPage");
            startActivity(new Intent(getContext(), FeedbackActivity.class).putExtras(bundle));
        });
        about_us_layout.setOnClickListener(view12 -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"))));
        share_laypout.setOnClickListener(view13 -> startActivity(new Intent(getContext(),Referral_Acivity.class)));
        signoutlayout.setOnClickListener(view14 -> onLogoutAndLoginAgain());

        // The version text is a fixed string, not read from the installed package.
        tvVersion.setText("1.60");

        return view;
    }



    private void onLogoutAndLoginAgain() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("SUL");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to Logout?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.e("logout", "" + MainActivity.mGoogleApiClient);
                        // Sign-out runs asynchronously and its empty callback is not awaited;
                        // local data is cleared right after.
                        Auth.GoogleSignInApi.signOut(MainActivity.mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {

                                    }
                                });
                        session.loginclear();
                        dialog.cancel();
                        // commit writes synchronously, so the cleared preferences reach storage
                        // before the process is ended below; apply would only schedule the write.
                        editor2.clear();
                        editor2.commit();
                        editor.clear();
                        editor.commit();
                        try {
                            // Any exception from finishing MainActivity.fa or from exiting is
                            // swallowed by the empty catch, and execution continues below.
                            MainActivity.fa.finish();
                            System.exit(0);
                        } catch (Exception e) {
                        }
                        Intent i = new Intent(getActivity(), Walkthrough_Activity.class);
                        // The flags start the activity in a new task and clear the existing one,
                        // so Back cannot return to signed-in screens.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        System.exit(0);
                    }
                })
                .setNegativeButton("CANCEL ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Both connection callbacks call connect on MainActivity's static client, and a failed
     * connection is ignored.
     */
    @Override
    public void onConnected(Bundle bundle) {
        MainActivity.mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionSuspended(int i) {
        MainActivity.mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
