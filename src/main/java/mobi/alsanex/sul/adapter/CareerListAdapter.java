/*
 * Shows career evaluation categories as image cards in a RecyclerView and starts an assessment
 * when a card is tapped. Binding fills the title and image, and highlights the card whose item is
 * the same object as the last tapped one. A tap records that item in the adapter and in a static
 * field of Academy_Jobs_Fragment. It then checks the reattempt and cooling flags of the first
 * career detail held there, and either shows a waiting popup or asks the server through that
 * fragment's static rest service. A successful answer replaces the framcontent container with an
 * assessment or psychometric screen, chosen by assessment type, while a "failed" status shows a
 * popup leading to past results; the context must be an AppCompatActivity, because every screen
 * change casts it to one.
 */
package mobi.alsanex.sul.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.dialog.Ce_Assessment_ScoreFragment;
import mobi.alsanex.sul.eventbus.CarrerEvaluationEvent;
import mobi.alsanex.sul.fragment.Academy_Jobs_Fragment;
import mobi.alsanex.sul.fragment.AssessmentFragment;
import mobi.alsanex.sul.fragment.CarrerDriveResultFragment;
import mobi.alsanex.sul.fragment.PsychometricFragment;
import mobi.alsanex.sul.module.assessmentResponse;
import mobi.alsanex.sul.module.careerCategoryList;
import mobi.alsanex.sul.module.careerDetail;
import mobi.alsanex.sul.util.PositionUpdateListener;
import mobi.alsanex.sul.util.UtilService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CareerListAdapter extends RecyclerView.Adapter<CareerListAdapter.ViewHolder> {

    /**
     * The caller's list is used as given, not copied, so add and remove below change the caller's
     * list too.
     */
    List<careerCategoryList> items;
    /**
     * Used for inflating, Glide, toasts and popups, and cast to AppCompatActivity wherever the
     * fragment manager is needed.
     */
    private Context context;
    /**
     * Holds the popup currently shown by showCollingDialogs or showDialogs so that its button
     * listeners can dismiss it.
     */
    Dialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    assessmentResponse assessmentResponse;
    /**
     * Last tapped category, or null before the first tap. Binding compares it by reference to keep
     * that card highlighted, and the popups and the response callbacks read it to pick the
     * assessment type.
     */
    careerCategoryList careerCategoryList;
    careerDetail careerDetail;
    /**
     * Notified before a screen change, and only when not null.
     */
    private PositionUpdateListener listener;

    public CareerListAdapter(Context context, List<careerCategoryList> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.career_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        careerCategoryList item = items.get(i);
        // The item is stored on the row so the click handler reads whatever item is bound now, not
        // the one from an earlier bind of a recycled row.
        viewHolder.view.setTag(item);
        viewHolder.careerTxt.setText(item.getCareer_evaluation_title());
        // Reference equality, so only the exact object last tapped is highlighted, not an equal
        // copy. Any other item gets the defaults the ViewHolder captured, so a recycled row never
        // keeps another item's highlight.
        if (item == careerCategoryList) {
            viewHolder.careerTxt.setTextColor(Color.parseColor("#222939"));
            viewHolder.careerTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.careerFrame.setBackgroundResource(R.drawable.cardview_selector_color);
        } else {
            viewHolder.careerTxt.setTextColor(viewHolder.defaultTextColors);
            viewHolder.careerTxt.setTypeface(viewHolder.defaultTypeface);
            viewHolder.careerFrame.setBackground(viewHolder.defaultFrameBackground);
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(R.drawable.placeholder);

        // The animated loader drawable is loaded as a thumbnail request and is shown while the
        // category image from getCe_image is still loading.
        Glide.with(context)
                .load(item.getCe_image())
                .thumbnail(Glide.with(context)
                        .load(R.drawable.gif_loader))
                .apply(requestOptions)
                .into(viewHolder.careerImg);

        viewHolder.getMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected look is set here. Binding restores it only for the last tapped
                // item and resets colour, typeface and background for the others.
                viewHolder.careerTxt.setTextColor(Color.parseColor("#222939"));
                viewHolder.careerTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewHolder.careerFrame.setBackgroundResource(R.drawable.cardview_selector_color);
                // From here on the adapter field and the static field in Academy_Jobs_Fragment
                // both point at the tapped item, which the header code below reads through the
                // static field.
                careerCategoryList = (careerCategoryList) view.getTag();
                Academy_Jobs_Fragment.careerCategoryList = careerCategoryList;
                // Only the first entry of Academy_Jobs_Fragment.careerDetails is read, so that
                // list needs at least one entry or get(0) throws. With reattempt true and cooling
                // period false, the retake popup opens. With reattempt true and cooling period
                // true, or with reattempt false, the same request below is sent.
                if (Academy_Jobs_Fragment.careerDetails.get(0).getReattempt()) {
                    if (!Academy_Jobs_Fragment.careerDetails.get(0).getCooling_period()) {
                        showCollingDialogs();
                    } else {
                        // The request is sent only when UtilService reports a network; otherwise a
                        // toast asks the user to check the connection.
                        if (new UtilService().isNetworkAvailable(context)) {
                            try {
                                // Headers: crf carries the tapped category's evaluation code,
                                // while UID and OID come from the session held by
                                // Academy_Jobs_Fragment.
                                Map<String, String> headerMap = new HashMap<>();
                                headerMap.put("crf", Academy_Jobs_Fragment.careerCategoryList.getCareer_evaluation_code());
                                headerMap.put("UID", Academy_Jobs_Fragment.session.getUid());
                                headerMap.put("OID", Academy_Jobs_Fragment.session.getOid());
                                Call<assessmentResponse> assessmentResponse = Academy_Jobs_Fragment.restService.getCareer(headerMap);
                                // enqueue runs the call in the background, and Retrofit on Android
                                // delivers onResponse and onFailure on the main thread, so the
                                // view and fragment work inside is allowed.
                                assessmentResponse.enqueue(new Callback<assessmentResponse>() {
                                    @Override
                                    public void onResponse(Call<assessmentResponse> call, Response<assessmentResponse> response) {
                                        // A null body, as Retrofit gives for a non-2xx reply, does
                                        // nothing. A status of "failed" in any letter case opens
                                        // the result popup. Any other status opens the screen for
                                        // assessment type 1 or 2; other types open nothing.
                                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("failed")) {
                                            Log.e("response", response.body().getStatus());
                                            showDialogs();
                                        } else if (response.body() != null) {
                                            Log.e("responsess", response.body().getStatus());
                                            // careerCategoryList is the adapter field read when
                                            // the response arrives, so it holds whichever card was
                                            // tapped last by then.
                                            if (careerCategoryList.getCe_assessment_type() == 1) {
                                                if (listener != null) {
                                                    listener.onPositionUpdate(items.indexOf(careerDetail));
                                                }
                                                AssessmentFragment assessmentFragment = new AssessmentFragment();
                                                FragmentTransaction manager = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                                manager.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                                                manager.replace(R.id.framcontent, assessmentFragment);
                                                manager.addToBackStack(null);
                                                // commitAllowingStateLoss lets the transaction go
                                                // through even if the response lands after the
                                                // activity saved its state, where a plain commit
                                                // would throw.
                                                manager.commitAllowingStateLoss();

                                            } else if (careerCategoryList.getCe_assessment_type() == 2) {
                                                if (listener != null) {
                                                    listener.onPositionUpdate(items.indexOf(careerDetail));
                                                }
                                                PsychometricFragment assessmentFragment = new PsychometricFragment();
                                                assessmentFragment.setArguments(psychometricArguments(careerCategoryList));
                                                FragmentTransaction manager = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                                manager.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                                                manager.replace(R.id.framcontent, assessmentFragment);
                                                manager.addToBackStack(null);
                                                manager.commitAllowingStateLoss();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<assessmentResponse> call, Throwable t) {
                                        Toast.makeText(context, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                Toast.makeText(context, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Same request and response handling as the branch above, taken when reattempt
                    // is false.
                    if (new UtilService().isNetworkAvailable(context)) {
                        try {
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("crf", Academy_Jobs_Fragment.careerCategoryList.getCareer_evaluation_code());
                            headerMap.put("UID", Academy_Jobs_Fragment.session.getUid());
                            headerMap.put("OID", Academy_Jobs_Fragment.session.getOid());
                            Call<assessmentResponse> assessmentResponse = Academy_Jobs_Fragment.restService.getCareer(headerMap);
                            assessmentResponse.enqueue(new Callback<assessmentResponse>() {
                                @Override
                                public void onResponse(Call<assessmentResponse> call, Response<assessmentResponse> response) {
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("failed")) {
                                        Log.e("response", response.body().getStatus());
                                        showDialogs();
                                    } else if (response.body() != null) {
                                        Log.e("responsess", response.body().getStatus());
                                        if (careerCategoryList.getCe_assessment_type() == 1) {
                                            if (listener != null) {
                                                listener.onPositionUpdate(items.indexOf(careerDetail));
                                            }
                                            AssessmentFragment assessmentFragment = new AssessmentFragment();
                                            FragmentTransaction manager = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                            manager.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                                            manager.replace(R.id.framcontent, assessmentFragment);
                                            manager.addToBackStack(null);
                                            manager.commitAllowingStateLoss();

                                        } else if (careerCategoryList.getCe_assessment_type() == 2) {
                                            if (listener != null) {
                                                listener.onPositionUpdate(items.indexOf(careerDetail));
                                            }
                                            PsychometricFragment assessmentFragment = new PsychometricFragment();
                                            assessmentFragment.setArguments(psychometricArguments(careerCategoryList));
                                            FragmentTransaction manager = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                            manager.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                                            manager.replace(R.id.framcontent, assessmentFragment);
                                            manager.addToBackStack(null);
                                            manager.commitAllowingStateLoss();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Call<assessmentResponse> call, Throwable t) {
                                    Toast.makeText(context, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            Toast.makeText(context, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Popup for a category still in its cooling period. It shows the retake date and offers the
     * past result: the drive summary for type 2, or the score dialog otherwise.
     */
    private void showCollingDialogs() {
        View v = LayoutInflater.from(context).inflate(R.layout.job_validation_popup, null);
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(v);
        alertDialog = alertDialogBuilder.create();
        // The view is shown in this Dialog with the CustomDialog style; this is the instance kept
        // in alertDialog and dismissed by both buttons.
        alertDialog = new Dialog(context, R.style.CustomDialog);
        alertDialog.setContentView(v);
        alertDialog.show();
        Button ok_btn = (Button) v.findViewById(R.id.ok_button);
        Button view_btn = (Button) v.findViewById(R.id.view_button);
        TextView txt_des = v.findViewById(R.id.txt_description);
        // The expiry value from the first career detail is appended as it arrives, with no
        // formatting.
        txt_des.setText("You can re-take the assessments on "+Academy_Jobs_Fragment.careerDetails.get(0).getCooling_period_expiry());
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Type 2 opens the drive result screen. Every other type opens the score dialog
                // with scoreArguments, set not cancelable so back and outside taps do not close
                // it.
                if (careerCategoryList.getCe_assessment_type() == 2) {
                    showCarrerDriverSummary();
                } else {
                    Ce_Assessment_ScoreFragment ce_assessment_scoreFragment = new Ce_Assessment_ScoreFragment();
                    ce_assessment_scoreFragment.setArguments(scoreArguments(careerCategoryList));
                    ce_assessment_scoreFragment.setCancelable(false);
                    ce_assessment_scoreFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog Fragment");
                }

            }
        });
    }
    /**
     * Replaces framcontent with the drive result screen and keeps the previous screen on the back
     * stack. It runs from a popup button while the activity is in front, where a plain commit is
     * allowed.
     */
    private void showCarrerDriverSummary() {
        CarrerDriveResultFragment carrerDirverResult = new CarrerDriveResultFragment();
        FragmentTransaction manager = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        manager.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        manager.replace(R.id.framcontent, carrerDirverResult);
        manager.addToBackStack(null);
        manager.commit();
    }

    /**
     * Popup shown when the server answers "failed". It has the same layout and buttons as
     * showCollingDialogs, but its description keeps the text the layout defines.
     */
    private void showDialogs() {
        View v = LayoutInflater.from(context).inflate(R.layout.job_validation_popup, null);
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(v);
        alertDialog = alertDialogBuilder.create();
        alertDialog = new Dialog(context, R.style.CustomDialog);
        alertDialog.setContentView(v);
        alertDialog.show();
        Button ok_btn = (Button) v.findViewById(R.id.ok_button);
        Button view_btn = (Button) v.findViewById(R.id.view_button);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        view_btn.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (careerCategoryList.getCe_assessment_type() == 2) {
                showCarrerDriverSummary();
            } else {
                Ce_Assessment_ScoreFragment ce_assessment_scoreFragment = new Ce_Assessment_ScoreFragment();
                ce_assessment_scoreFragment.setArguments(scoreArguments(careerCategoryList));
                ce_assessment_scoreFragment.setCancelable(false);
                ce_assessment_scoreFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog Fragment");
            }
        });
    }

    /**
     * PsychometricFragment's argument: the tapped category's code, so its own test page opens.
     */
    private static Bundle psychometricArguments(careerCategoryList item) {
        Bundle bundle = new Bundle();
        bundle.putString("psychometric_code", item.getCareer_evaluation_code());
        return bundle;
    }

    /**
     * The arguments of the score dialog and of the summary dialog for a category: its code, and
     * the category as a CarrerEvaluationEvent for the user's last attempt (no job, no pass mark).
     */
    public static Bundle scoreArguments(careerCategoryList item) {
        Bundle bundle = new Bundle();
        bundle.putString("assestment_code", item.getCareer_evaluation_code());
        bundle.putParcelable("obj_assesment", new CarrerEvaluationEvent(item.getCareer_evaluation_code(), item.getCareer_evaluation_title(),
                item.getCe_image(), "", String.valueOf(item.getLast_attempt_number()), null));
        return bundle;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Inserts at position and shifts the later items down by one; position must be from 0 to the
     * current size, or the list throws.
     */
    public void add(careerCategoryList item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Appends, so the new index is size minus one after the add; with 4 items before, the new row
     * is notified at index 4.
     */
    public void add(careerCategoryList item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes and notifies so the row animates out, and the positions of the later rows drop by
     * one. An out-of-range position makes the list throw before anything is notified.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Holds the row's views plus the text colour, typeface and frame background from the layout.
     * These are captured before any highlight, so binding can restore them on recycled rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView careerTxt;
        ImageView careerImg;
        CardView careerBtn;
        FrameLayout careerFrame;
        RelativeLayout relativeLayout_main;
        View view;
        ColorStateList defaultTextColors;
        Typeface defaultTypeface;
        Drawable defaultFrameBackground;

        private ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The row root must be a RelativeLayout or this cast throws; it is the click target
            // that getMainView returns.
            relativeLayout_main = (RelativeLayout) itemView;
            careerImg = itemView.findViewById(R.id.careerImg);
            careerTxt = itemView.findViewById(R.id.careerTxt);
            careerFrame = itemView.findViewById(R.id.careerFrame);
            careerBtn = itemView.findViewById(R.id.careerBtn);
            defaultTextColors = careerTxt.getTextColors();
            defaultTypeface = careerTxt.getTypeface();
            defaultFrameBackground = careerFrame.getBackground();

        }

        public RelativeLayout getMainView() {
            return relativeLayout_main;
        }

    }
}
