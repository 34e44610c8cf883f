/*
 * Shows a profile screen in a drawer layout, with a welcome line built from the session's first
 * name and a two-entry menu list. Tapping the first entry starts MainActivity. Tapping the second
 * opens a confirmation dialog. Its OK path signs out of Google, clears the session and two
 * preference files, finishes MainActivity and the host activity, and opens LoginActivity. The
 * preference editors and Session are created in onCreateView and used later by the dialog's
 * listener, so logout depends on the view having been created first.
 */
package mobi.alsanex.sul;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import mobi.alsanex.sul.activity.LoginActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;

public class ProfileFragment extends Fragment {

    private TextView profile_name;
    private ListView drawerList;

    /**
     * Click positions follow this order: the switch below treats position 0 as Home and 1 as
     * Logout. menuicon is passed with it to ProfileAdapter in the same index order.
     */
    private String menulist[] = { "Home", "Logout" };
    private int menuicon[] = {R.drawable.ic_home_black_24dp, R.drawable.ic_exit_to_app_black_24dp};
    View drawerView;
    DrawerLayout drawerLayout;
    ArrayAdapter<String> arrayAdapter;
    SharedPreferences login_pref;
    SharedPreferences newpref;
    SharedPreferences org_pref;
    SharedPreferences.Editor editor2;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor3;
    Session sessionManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation. onCreateView
        // still runs again and rebuilds the views, the preference editors and the Session.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.profilefragment, container, false);

        drawerLayout = v.findViewById(R.id.container);
        drawerView = v.findViewById(R.id.profileDrawer);
        profile_name = (TextView) v.findViewById(R.id.profilefname);

        // Opens the "loginsession" and "username" preference files through the application
        // context. Their editors are kept as fields because the logout dialog clears both files.
        login_pref = getActivity().getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
        editor2 = login_pref.edit();
        newpref = getActivity().getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        editor = newpref.edit();

        sessionManager = new Session(getContext());

        profile_name.setText("Welcome " + sessionManager.getUserfname()+ " !");
        Log.e("ContentValues", "fffffffffffffffffffffffffff " + sessionManager.getUserfname());

        drawerList = (ListView) v.findViewById(R.id.list_profile);
        ProfileAdapter profileAdapter = new ProfileAdapter(getContext(), menulist, menuicon);
        drawerList.setAdapter(profileAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the row position in menulist; a position with no case does nothing.
                switch (i) {
                    case 0:
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        getActivity().startActivity(intent);
                        break;

                    case 1:
                        onLogoutAndLoginAgain();
                        break;
                }
            }
        });


        return v;
    }

    /**
     * Builds and shows the logout confirmation. Nothing is signed out or cleared unless OK is
     * pressed; CANCEL only dismisses the dialog.
     */
    private void onLogoutAndLoginAgain() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Not cancelable, so back press or an outside touch cannot close it; only OK or CANCEL
        // can.
        alertDialogBuilder.setCancelable(false);
        // set dialog message
        alertDialogBuilder
                .setTitle("ExampleApp")
                .setMessage("Are you sure you want to Logout?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Google sign-out runs asynchronously through MainActivity's static
                        // client. The callback only logs, so the clearing below does not wait for
                        // sign-out to finish.
                        Auth.GoogleSignInApi.signOut(MainActivity.mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(@NonNull Status status) {
                                        Log.v("Sucessfully ", "Logout");

                                    }
                                });
                        // commit() writes each cleared preference file synchronously, so the
                        // stored login data is gone before LoginActivity starts.
                        sessionManager.loginclear();
                        editor2.clear();
                        editor2.commit();
                        editor.clear();
                        editor.commit();
                        // Any exception from finishing MainActivity, such as its static reference
                        // not being set, is swallowed so the rest of logout still runs.
                        try {
                            MainActivity.fa.finish();
                        }catch (Exception e){

                        }

                        dialog.cancel();
                        // finish() only schedules the host's destruction, so the fragment still
                        // has a context for building and starting the LoginActivity intent below.
                        getActivity().finish();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        // CLEAR_TOP closes the activities above an existing LoginActivity in the
                        // task instead of stacking a second instance.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                })


                .setNegativeButton("CANCEL ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();


                    }
                }

                );


        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();


    }

}
