/*
 * Builds the app's custom-layout AlertDialogs: each inflates a layout, fills its message or title,
 * wires its buttons so the dialog is dismissed before the listener is called, then shows it. The
 * two CV dialogs share showOptionDialog and differ only in the title and button labels they pass.
 * dpToPx scales by the display density.
 */
package mobi.alsanex.sul.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ConditionalClickListener;
import mobi.alsanex.sul.communicator.CreateCVClickListener;
import mobi.alsanex.sul.communicator.SingleClickListener;

/**
 * Small dialogs shared by several screens, and a dp conversion.
 */
public class CommonUtils {

    /**
     * Math.round rounds half up; for example, 15 dp at density 1.5 is 22.5, which becomes 23 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Yes/No dialog (dialog_message). Each button dismisses the dialog and then reports to the
     * listener. cancelable lets a back press or an outside tap close it without either callback.
     */
    public static void showMessageDialog(Activity activity, String message, boolean cancelable,
                                         final ConditionalClickListener listener) {
        // The layout is inflated with no parent; setView then places it in the dialog.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_message, null);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        // The dialog is built before the click listeners, so each lambda can dismiss it; listener
        // must be non-null by the time a button is tapped.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        view.findViewById(R.id.btnOkay).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPositiveClick();
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegativeClick();
        });
        dialog.show();
    }

    /**
     * Accept/Reject dialog for a job offer push (dialog_job_offer_request); otherwise as
     * showMessageDialog.
     */
    public static void showJobOfferDialog(Activity activity, String message, boolean cancelable,
                                          final ConditionalClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_job_offer_request, null);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        view.findViewById(R.id.btnAccept).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPositiveClick();
        });
        view.findViewById(R.id.btnReject).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegativeClick();
        });
        dialog.show();
    }

    /**
     * Single-button confirmation (dialog_message without its cancel action); the dialog cannot be
     * dismissed any other way, so listener always runs.
     */
    public static void showOTPConfirmDialog(Activity activity, String message, final SingleClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_message, null);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        // The cancel action is hidden and the OK label is set, so a single button remains.
        view.findViewById(R.id.tvCancel).setVisibility(View.GONE);
        Button okay = view.findViewById(R.id.btnOkay);
        okay.setText(R.string.btn_okay);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        okay.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick();
        });
        dialog.show();
    }

    /**
     * First CV choice: option 1 = create a CV, option 2 = upload one.
     */
    public static void showCreateCVDialog(Activity activity, final CreateCVClickListener listener) {
        // The listener's option 1 and option 2 map to the first and second labels passed here.
        showOptionDialog(activity, activity.getString(R.string.lbl_create_cv),
                activity.getString(R.string.btn_new_create_cv), activity.getString(R.string.btn_upload_cv), listener);
    }

    /**
     * Second CV choice, for type Constants.CREATE_CV or Constants.UPLOAD_CV: option 1 = video CV,
     * option 2 = traditional (document) CV.
     */
    public static void showCVOptionType(Activity activity, final CreateCVClickListener listener, int type) {
        // Any type other than CREATE_CV, including UPLOAD_FILE or UPLOAD_VIDEO, gets the upload
        // labels.
        if (type == Constants.CREATE_CV) {
            showOptionDialog(activity, activity.getString(R.string.btn_new_create_cv),
                    "Record Video CV", "Create Traditional CV", listener);
        } else {
            showOptionDialog(activity, activity.getString(R.string.btn_upload_cv),
                    "Upload Video CV", "Upload Traditional CV", listener);
        }
    }

    private static void showOptionDialog(Activity activity, String title, String option1, String option2,
                                         final CreateCVClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_option_cv, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        Button first = view.findViewById(R.id.btnOptionNew);
        Button second = view.findViewById(R.id.btnOptionUpload);
        first.setText(option1);
        second.setText(option2);
        // setCancelable is not called, so the builder's default lets a back press or an outside
        // tap close the dialog; like the close icon below, that reaches neither option callback.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        first.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOption1Click();
        });
        second.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOption2Click();
        });
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
