/*
 * Hosts the screen behind the bottom navigation bar and the arc menu. Its click handlers swap
 * fragments into the framcontent container, open the profile editor, or start logout. Each
 * navigation handler first asks the ConnectionDetector for a connection and otherwise calls its
 * Internetconnection method instead. onCreate must run before any handler, because it creates the
 * detector, the session and the preference editors that logout later clears. Logout goes through a
 * non-cancelable confirmation dialog. On OK, logOutConfirmed signs out of Google, empties every
 * named preference store and restarts the app at the walkthrough in a fresh task.
 */
package mobi.alsanex.sul;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import mobi.alsanex.sul.activity.Dashboardweb;
import mobi.alsanex.sul.activity.JobsActivity_Activity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.activity.ProfileEdit_Activity_E;
import mobi.alsanex.sul.activity.RewardsActivity;
import mobi.alsanex.sul.activity.Walkthrough_Activity;
import mobi.alsanex.sul.floatingView.ArcMenu;
import mobi.alsanex.sul.fragment.Home_Fragment;
import mobi.alsanex.sul.session.Session;

public class BottomBar extends BaseActivity {
    ConnectionDetector con;
    /**
     * Static, so one reference is shared by every instance of this class and its subclasses. Each
     * onCreate overwrites it, so the handlers and onBackPressed act on the menu of the most
     * recently created screen.
     */
    static ArcMenu arcMenu;

    public static LinearLayout mainmenu;
    public static ImageView logoutimage, jobimage, homeimage, feedbackimage, rewardsimage;
    public static TextView logouttxt, jobtxt, hometxt, feedbacktxt, rewardstxt;

    SharedPreferences login_pref,logindate_pref;

    /**
     * editor2 and editor are created in onCreate. editor3 to editor6 are only created inside
     * logOutConfirmed.
     */
    SharedPreferences.Editor editor2,editor3,editor4,editor5,editor6,editor;

    SharedPreferences newpref, username_pref, name_pref, userdetails_pref;
    Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_layout);
        this.con = new ConnectionDetector(this);
        session = new Session(this);
        arcMenu = (ArcMenu) findViewById(R.id.arcMenu);
        arcMenu.toggleVisibilityOfAllChildViews(false);

        // The editors are kept in fields so logOutConfirmed can clear the loginsession and
        // username stores through them.
        login_pref = getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
        editor2 = login_pref.edit();
        newpref = getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        editor = newpref.edit();
    }

    /**
     * Unlike the other tabs, Home is never put on the back stack, and it empties the existing back
     * stack, so Back from home leaves the activity instead of returning to an earlier tab.
     */
    public void Home_btn(View v) {
        if (this.con.isConnectingToInternet()) {
            Fragment newFragment = new Home_Fragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.framcontent,newFragment);
             // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. It is queued before
             // commit, so the pop runs first and does not remove the new Home_Fragment.
             getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.commit();

        } else {

            con.Internetconnection();
        }
    }

    /**
     * Records the replace on the back stack, so Back restores whatever framcontent showed before.
     */
    public void Leaderboard_btn(View v) {
        if (con.isConnectingToInternet()) {
            Fragment newFragment = new JobsActivity_Activity();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.framcontent, newFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Pushes Dashboardweb onto the back stack directly. loadFragment, by contrast, would skip the
     * back stack for this type.
     */
    public void Dash_btn(View v) {
        if (con.isConnectingToInternet()) {
            Fragment newFragment = new Dashboardweb();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.framcontent,newFragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            con.Internetconnection();
        }
    }

    public void Reward_btn(View v) {
        if (con.isConnectingToInternet()) {
            // Toggles the arc menu before loading, so the menu that launched this handler changes
            // state as the new content appears.
            arcMenu.toggleMenu();
            loadFragment(new RewardsActivity());
        } else {
            con.Internetconnection();
        }
    }

    public void settings(View v) {
        if (con.isConnectingToInternet()) {
            arcMenu.toggleMenu();
            startActivity(new Intent(this, ProfileEdit_Activity_E.class));
            // Must follow startActivity immediately to replace the default transition with the
            // fade pair.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            con.Internetconnection();
        }
    }

    /**
     * Acts on MainActivity's static arcMenu, not this class's, and skips the connection check,
     * because logout needs no network to show its prompt.
     */
    public void logOut(View v) {
        MainActivity.arcMenu.onAnimationClose();
        onLogoutAndLoginAgain();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Silently ignores null. Every fragment except a Dashboardweb is added to the back stack; for
     * example, RewardsActivity from Reward_btn can be undone with Back.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.framcontent, fragment);
            if (!(fragment instanceof Dashboardweb))
                transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void onLogoutAndLoginAgain() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BottomBar.this);
        // With cancel disabled, Back and outside taps do nothing, so the user must press OK or
        // CANCEL.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Learnova");
        alertDialog.setMessage("Are you sure you want to Logout?");


        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        logOutConfirmed(dialog);
                    }
                });

        alertDialog.setNegativeButton("CANCEL ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * OK in a logout prompt (this one and MainActivity's): signs out, clears the stores and
     * starts over at the walkthrough.
     */
    protected void logOutConfirmed(DialogInterface dialog) {

                        // The result callback is empty, so local state is cleared right away
                        // without waiting for the Google sign-out to finish or checking its
                        // status.
                        Auth.GoogleSignInApi.signOut(MainActivity.mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                    }
                                });

                        session.loginclear();
                        dialog.cancel();

                        editor2.clear();
                        // commit writes synchronously, so the stores are empty on disk before the
                        // walkthrough starts.
                        editor2.commit();

                        editor.clear();
                        editor.commit();


                       // Each store is looked up by name and cleared. This covers loginsession,
                       // name, username, userdetails and logindate, along with the stores cleared
                       // through the onCreate editors.
                       login_pref =  getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
                        editor2 = login_pref.edit();
                        editor2.clear().commit();


                       name_pref = getApplicationContext().getSharedPreferences("name", Context.MODE_PRIVATE);
                        editor3 = name_pref.edit();
                        editor3.clear().commit();

                        username_pref = getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
                        editor4 = username_pref.edit();
                        editor4.clear().commit();

                        userdetails_pref = getApplicationContext().getSharedPreferences("userdetails", Context.MODE_PRIVATE);
                        editor5 = userdetails_pref.edit();
                        editor5.clear().commit();

                        logindate_pref = getApplicationContext().getSharedPreferences("logindate", Context.MODE_PRIVATE);
                        editor6 = logindate_pref.edit();
                        editor6.clear().commit();

                        AnalyticsApplication.getInstance().getPreferenceHelper().clear(getApplicationContext());
                        // Any exception from finishing MainActivity's static reference, for
                        // example when it was never set, is swallowed, so logout always continues
                        // to the walkthrough.
                        try {
                            MainActivity.fa.finish();
                        }
                        catch (Exception e){

                        }

                        Intent intent = new Intent(getBaseContext(), Walkthrough_Activity.class);
                        // CLEAR_TASK together with NEW_TASK starts the walkthrough as the root of
                        // an emptied task, so Back cannot return to signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        finish();
    }




    @Override
    public void onBackPressed() {
        // The first Back press only closes an open arc menu. Only when the menu is closed does
        // normal handling pop a fragment or finish the activity.
        if (arcMenu.isMenuOpened()) {
            arcMenu.toggleMenu();
        } else {
            super.onBackPressed();
        }
    }

}
