package mobi.alsanex.sul;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import mobi.alsanex.sul.activity.ApplyJobsViewActivity;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.testsupport.Backend;
import mobi.alsanex.sul.testsupport.Screen;
import mobi.alsanex.sul.utils.Constants;

/** The ways the Cv*Test classes reach the CV dialog of the job console, and what they read back. */
final class CvJobConsole {
    private CvJobConsole() {
    }

    /** A "shortlisted" push opens the home screen; its OK opens the job console (ApplyJobsViewActivity). */
    static MainActivity open() {
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("is_from_push", true).putExtra("push_type", Constants.USER_SHORTLISTED)
                .putExtra("body", "You are shortlisted").putExtra("notification_id", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().visible().get();
        Dialog[] asked = new Dialog[1];
        Screen.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.btnOkay) != null) asked[0] = d;
            }
            return asked[0] != null;
        });
        asked[0].findViewById(R.id.btnOkay).performClick();
        Screen.await(() -> console(main) != null && console(main).getView() != null);
        return main;
    }

    static Fragment console(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.framcontent);
        return f instanceof ApplyJobsViewActivity ? f : null;
    }

    /** The console page asks for a CV (Android.showCVPopUp()), then the two option dialogs are answered: true = first button. */
    static void chooseInCvDialog(MainActivity main, boolean first, boolean thenFirst) {
        WebView page = console(main).getView().findViewById(R.id.jobactivitypage);
        ((MyJavaScriptInterface) shadowOf(page).getJavascriptInterface("Android")).showCVPopUp();
        tap(first);
        tap(thenFirst);
    }

    private static void tap(boolean first) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(first ? R.id.btnOptionNew : R.id.btnOptionUpload).performClick();
        Screen.await(() -> true);
    }

    /** Waits for the file picker that RxPaparazzo opens (other starts, e.g. permission requests, are passed over) and answers it with this file. */
    static void pick(Activity host, Uri file) {
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        Screen.await(() -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
                if (Intent.ACTION_GET_CONTENT.equals(i.intent.getAction())) picker[0] = i;
            }
            return picker[0] != null;
        });
        shadowOf(host).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(file));
    }

    /** Waits for the "upload this CV?" question and answers it. */
    static void confirm(boolean yes) {
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Button b = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        b.performClick();
        Screen.await(() -> true);
    }

    /** Rows of a stand-in table whose field has this value. */
    static int count(String table, String field, String value) {
        int n = 0;
        if (!Backend.store().has(table)) return 0;
        for (JsonElement e : Backend.store().getAsJsonArray(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) n++;
        }
        return n;
    }

    /** The user's job-preference row (where a video CV is kept), or null. */
    static JsonObject jobPreferences(String uid) {
        if (!Backend.store().has("job_preferences")) return null;
        for (JsonElement e : Backend.store().getAsJsonArray("job_preferences")) {
            if (e.getAsJsonObject().get("id_user").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }
}
