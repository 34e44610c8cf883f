/*
 * Holds one UserResumeModel for the whole screen. callGetCVDetailsAPI fills the model, and each
 * section editor gets it through openSection and returns a replacement in onActivityResult.
 * callCreateCVAPI sends the model with the current ids. showSectionStatus redraws the ticks after
 * each change, isChanged tracks edits not yet sent, and mResumeLink holds the created link for
 * viewing or for returning to the Job Preference tab.
 */
package mobi.alsanex.sul.activity.cvbuilder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ConditionalClickListener;
import mobi.alsanex.sul.model.UserResumeCreatedModel;
import mobi.alsanex.sul.model.UserResumeModel;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.CommonUtils;
import mobi.alsanex.sul.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The CV builder hub. Loads the user's CV (api/getCVDetails), opens the section editors with it
 * (each returns the updated model under Constants.USER_RESUME), then creates the CV
 * (api/CreateCV) and shows its link. Opened from the Job Preference tab (extra
 * Constants.EXTRA_FROM_SCREEN), it returns the link as "file_url" instead: empty when the server
 * refused the CV.
 */
public class CreateCVMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Separate request codes let onActivityResult accept results only from the three section
     * editors.
     */
    private static final int RC_PERSONAL_INFO = 1101;
    private static final int RC_PROJECT = 1102;
    private static final int RC_ADDITIONAL_INFO = 1103;

    private ApiInterface apiInterface;
    private View cvPersonalInfo, cvProject, cvAdditionalInfo;
    private ImageView ivChkPersonalInfo, ivChkProject, ivChkAdditionalInfo;
    private Button btnCreateCV;
    private ProgressBar pbCreateCV;
    private TextView tvViewCV;

    private UserResumeModel mUserResumeModel = new UserResumeModel();
    /**
     * Set from the presence of Constants.EXTRA_FROM_SCREEN alone; its value is never read.
     */
    private boolean isFromJobPage = false;
    /**
     * True once an editor saved a section that has not gone into a created CV yet.
     */
    private boolean isChanged = false;
    /**
     * Empty until a create succeeds; the View link is shown only after that.
     */
    private String mResumeLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_cv_main);
        isFromJobPage = getIntent().hasExtra(Constants.EXTRA_FROM_SCREEN);
        initControls();
        // Until this call answers, the model is the empty one from the field initializer, so all
        // ticks are hidden.
        callGetCVDetailsAPI();
    }

    private void initControls() {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.title_create_cv), true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        cvPersonalInfo = findViewById(R.id.cvPersonalInfo);
        cvProject = findViewById(R.id.cvProject);
        cvAdditionalInfo = findViewById(R.id.cvAdditionalInfo);
        ivChkPersonalInfo = findViewById(R.id.ivChkPersonalInfo);
        ivChkProject = findViewById(R.id.ivChkProject);
        ivChkAdditionalInfo = findViewById(R.id.ivChkAdditionalInfo);
        btnCreateCV = findViewById(R.id.btnCreateCV);
        pbCreateCV = findViewById(R.id.pbCreateCV);
        tvViewCV = findViewById(R.id.tvViewCV);
        cvPersonalInfo.setOnClickListener(this);
        cvProject.setOnClickListener(this);
        cvAdditionalInfo.setOnClickListener(this);
        btnCreateCV.setOnClickListener(this);
        tvViewCV.setOnClickListener(this);
        showSectionStatus();
    }

    /*
     * Get the saved CV (or the profile data to start one from)
     * */
    private void callGetCVDetailsAPI() {
        if (new UtilService().isNetworkAvailable(this)) {
            pbCreateCV.setVisibility(View.VISIBLE);
            apiInterface.getUserResumeDetail(Integer.parseInt(getUserId_2()), Integer.parseInt(getOrgId())).enqueue(new Callback<UserResumeModel>() {
                @Override
                public void onResponse(@NonNull Call<UserResumeModel> call, @NonNull Response<UserResumeModel> response) {
                    pbCreateCV.setVisibility(View.GONE);
                    // An unsuccessful answer or an empty body keeps the empty model without any
                    // message; only a transport failure shows a toast.
                    if (response.isSuccessful() && response.body() != null) {
                        mUserResumeModel = response.body();
                        showSectionStatus();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserResumeModel> call, @NonNull Throwable t) {
                    pbCreateCV.setVisibility(View.GONE);
                    Toast.makeText(CreateCVMainActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Create the CV from the edited model
     * */
    private void callCreateCVAPI() {
        if (new UtilService().isNetworkAvailable(this)) {
            pbCreateCV.setVisibility(View.VISIBLE);
            btnCreateCV.setEnabled(false);
            // The ids are written into the model just before sending, so the request carries the
            // current user's ids whatever the loaded model held.
            mUserResumeModel.setUID(Integer.parseInt(getUserId_2()));
            mUserResumeModel.setOID(Integer.parseInt(getOrgId()));
            apiInterface.postUserResumeDetail(mUserResumeModel).enqueue(new Callback<UserResumeCreatedModel>() {
                @Override
                public void onResponse(@NonNull Call<UserResumeCreatedModel> call, @NonNull Response<UserResumeCreatedModel> response) {
                    pbCreateCV.setVisibility(View.GONE);
                    btnCreateCV.setEnabled(true);
                    // Success needs all four: an HTTP success, a body, a STATUS equal to
                    // Constants.STATUS_API_SUCCESS (ignoring case), and a non-empty RESUMELINK.
                    if (response.isSuccessful() && response.body() != null
                            && Constants.STATUS_API_SUCCESS.equalsIgnoreCase(response.body().getSTATUS())
                            && !TextUtils.isEmpty(response.body().getRESUMELINK())) {
                        // Clearing isChanged means Back no longer asks before leaving.
                        isChanged = false;
                        mResumeLink = response.body().getRESUMELINK();
                        Toast.makeText(CreateCVMainActivity.this, getString(R.string.msg_success_cv_upload), Toast.LENGTH_SHORT).show();
                        // The Job Preference tab gets the link and this screen closes; opened from
                        // elsewhere, the screen stays and shows the View CV link.
                        if (isFromJobPage) {
                            setResult(RESULT_OK, new Intent().putExtra("file_url", mResumeLink));
                            finish();
                        } else {
                            tvViewCV.setVisibility(View.VISIBLE);
                        }
                    } else if (isFromJobPage) {
                        // An empty link tells the Job Preference tab the CV was not created.
                        setResult(RESULT_OK, new Intent().putExtra("file_url", ""));
                        finish();
                    } else {
                        // Outside the job flow a refused CV leaves isChanged as it was, so the
                        // edits are still guarded on Back.
                        Toast.makeText(CreateCVMainActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserResumeCreatedModel> call, @NonNull Throwable t) {
                    pbCreateCV.setVisibility(View.GONE);
                    btnCreateCV.setEnabled(true);
                    Toast.makeText(CreateCVMainActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A tick on each section the model holds saved data for.
     */
    private void showSectionStatus() {
        ivChkPersonalInfo.setVisibility(mUserResumeModel.getPersonel() != null ? View.VISIBLE : View.INVISIBLE);
        // The personal and additional ticks need only a non-null section, but the project tick
        // needs a list with at least one entry, so an empty list leaves it hidden.
        ivChkProject.setVisibility(mUserResumeModel.getProjectList() != null && mUserResumeModel.getProjectList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivChkAdditionalInfo.setVisibility(mUserResumeModel.getAdditionalInfo() != null ? View.VISIBLE : View.INVISIBLE);
    }

    private void openSection(Class<?> editor, int requestCode) {
        // The editors compare data_flag unboxed; a user without CV data gets none from the server,
        // and 0 makes them start from the flat profile fields.
        if (mUserResumeModel.getDataFlag() == null)
            mUserResumeModel.setDataFlag(0);
        // Each editor gets the whole current model and is expected to return the whole updated
        // model under the same key.
        startActivityForResult(new Intent(this, editor).putExtra(Constants.USER_RESUME, mUserResumeModel), requestCode);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(cvPersonalInfo)) {
            openSection(PersonalInformationActivity.class, RC_PERSONAL_INFO);
        } else if (view.equals(cvProject)) {
            openSection(ProjectsActivity.class, RC_PROJECT);
        } else if (view.equals(cvAdditionalInfo)) {
            openSection(AdditionalInfoActivity.class, RC_ADDITIONAL_INFO);
        } else if (view.equals(btnCreateCV)) {
            // Personal and additional information are required before creating; projects are
            // optional.
            if (mUserResumeModel.getPersonel() == null) {
                Toast.makeText(this, "Please fill in your personal information.", Toast.LENGTH_SHORT).show();
            } else if (mUserResumeModel.getAdditionalInfo() == null) {
                Toast.makeText(this, "Please fill in the additional information.", Toast.LENGTH_SHORT).show();
            } else {
                callCreateCVAPI();
            }
        } else if (view.equals(tvViewCV)) {
            // Opened in the Google Docs viewer, as the Job Preference tab does.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + Uri.encode(mResumeLink, ":/")), "text/html");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors, other request codes and results without the model are ignored, and
        // the current model is kept.
        if (resultCode == RESULT_OK && data != null && data.hasExtra(Constants.USER_RESUME)
                && (requestCode == RC_PERSONAL_INFO || requestCode == RC_PROJECT || requestCode == RC_ADDITIONAL_INFO)) {
            // The returned model replaces the held one entirely, so whatever the editor sent back
            // wins over any earlier state.
            mUserResumeModel = data.getParcelableExtra(Constants.USER_RESUME);
            // The editors save into personel / additional_info; once both exist, data_flag 2 makes
            // them read the saved values back from there.
            if (mUserResumeModel.getPersonel() != null && mUserResumeModel.getAdditionalInfo() != null)
                mUserResumeModel.setDataFlag(2);
            isChanged = true;
            // The ticks are redrawn from the returned model, so a section the editor cleared loses
            // its tick.
            showSectionStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the up arrow through onBackPressed applies the same unsaved-changes prompt.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Edited sections are only kept in a created CV, so leaving first asks.
        if (isChanged) {
            CommonUtils.showMessageDialog(this, getString(R.string.msg_save_cv_changes), true, new ConditionalClickListener() {
                @Override
                public void onPositiveClick() {
                    // Calls the superclass directly, so the isChanged check is skipped and the
                    // dialog does not open again.
                    CreateCVMainActivity.super.onBackPressed();
                }

                @Override
                public void onNegativeClick() {
                    // Stay and create the CV
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
