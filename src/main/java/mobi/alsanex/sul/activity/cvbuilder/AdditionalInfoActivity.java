/*
 * Edits the additional-info section of a CV: skills, languages, interests, social and blog links,
 * other notes, references and awards. The resume model arrives as a Parcelable extra under
 * Constants.USER_RESUME, and its values fill the fields in advance. On save, the whole edited
 * model goes back to the caller as the activity result under the same key. Skills, languages and
 * interests are required, and the other fields may be left blank.
 */
package mobi.alsanex.sul.activity.cvbuilder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.AdditionalInfo;
import mobi.alsanex.sul.model.UserResumeModel;
import mobi.alsanex.sul.utils.Constants;

public class AdditionalInfoActivity extends BaseActivity {
    private EditText edSkills, edAwards, edReferences, edOther, edBlogWebsiteLink, edTwitterLink, edFbLink,
            edLinkedInLink, edInterest, edLanguage;
    /**
     * Empty default model, used when the launching intent carries no resume extra.
     */
    private UserResumeModel mUserResumeModel = new UserResumeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_info);
        getBundleExtras();
        initControls();
    }

    /**
     * Replaces the default model only when the extra is present; it runs before initControls,
     * which reads the model to fill the fields.
     */
    private void getBundleExtras() {
        if (getIntent().hasExtra(Constants.USER_RESUME)) {
            mUserResumeModel = getIntent().getParcelableExtra(Constants.USER_RESUME);
        }
    }

    private void initControls() {
        setupToolbar();
        edSkills = findViewById(R.id.edSkills);
        edLanguage = findViewById(R.id.edLanguage);
        edInterest = findViewById(R.id.edInterest);
        edLinkedInLink = findViewById(R.id.edLinkedInLink);
        edFbLink = findViewById(R.id.edFbLink);
        edTwitterLink = findViewById(R.id.edTwitterLink);
        edBlogWebsiteLink = findViewById(R.id.edBlogWebsiteLink);
        edOther = findViewById(R.id.edOther);
        edReferences = findViewById(R.id.edReferences);
        edAwards = findViewById(R.id.edAwards);

        // Runs after all ten EditTexts are looked up, since it writes to each of them.
        setUserAdditionalInfo();
    }

    private void setupToolbar() {
        // Empty title with the up button shown; initToolbar comes from BaseActivity.
        initToolbar((Toolbar) findViewById(R.id.toolbar), "", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action, which leads to validateAndSave.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                validateAndSave();
                return true;
            // The up arrow acts like the back key, so it leaves without setting a result.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void validateAndSave() {
        // An empty message means every required field is filled.
        String message = checkFields();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Creates the nested AdditionalInfo on the first save, so the setter chain below has an
        // object to write into.
        if (mUserResumeModel.getAdditionalInfo() == null) {
            mUserResumeModel.setAdditionalInfo(new AdditionalInfo());
        }
        mUserResumeModel.getAdditionalInfo().setSkills(edSkills.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setLanguages(edLanguage.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setIntrests(edInterest.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setLinkedin(edLinkedInLink.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setFacebook(edFbLink.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setTwitter(edTwitterLink.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setBlog(edBlogWebsiteLink.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setOthers(edOther.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setRefrences(edReferences.getText().toString().trim());
        mUserResumeModel.getAdditionalInfo().setAwards(edAwards.getText().toString().trim());

        // RESULT_OK with the updated model lets the caller pick up the edits; the whole model is
        // sent back, not only this section.
        setResult(RESULT_OK, new Intent().putExtra(Constants.USER_RESUME, mUserResumeModel));
        finish();
    }

    /**
     * Checks the three required fields in order and returns the message for the first blank one,
     * so one save reports one problem; input of only spaces counts as blank because of trim.
     */
    private String checkFields() {
        String message = "";
        if (TextUtils.isEmpty(edSkills.getText().toString().trim())) {
            message = "Please enter your skills.";
        } else if (TextUtils.isEmpty(edLanguage.getText().toString().trim())) {
            message = "Please enter the language that you know.";
        } else if (TextUtils.isEmpty(edInterest.getText().toString().trim())) {
            message = "Please enter your area of interest.";
        }
        return message;
    }

    private void setUserAdditionalInfo() {
        // Data flag 2 takes the values from the nested AdditionalInfo object, which must then be
        // non-null; any other flag reads the flat fields on the model itself.
        if (mUserResumeModel.getDataFlag() == 2) {
            edSkills.setText(mUserResumeModel.getAdditionalInfo().getSkills());
            edLanguage.setText(mUserResumeModel.getAdditionalInfo().getLanguages());
            edInterest.setText(mUserResumeModel.getAdditionalInfo().getIntrests());
            edLinkedInLink.setText(mUserResumeModel.getAdditionalInfo().getLinkedin());
            edFbLink.setText(mUserResumeModel.getAdditionalInfo().getFacebook());
            edTwitterLink.setText(mUserResumeModel.getAdditionalInfo().getTwitter());
            edBlogWebsiteLink.setText(mUserResumeModel.getAdditionalInfo().getBlog());
            edOther.setText(mUserResumeModel.getAdditionalInfo().getOthers());
            edReferences.setText(mUserResumeModel.getAdditionalInfo().getRefrences());
            edAwards.setText(mUserResumeModel.getAdditionalInfo().getAwards());
        } else {
            edSkills.setText(mUserResumeModel.getSkills());
            edLanguage.setText(mUserResumeModel.getLanguages());
            edInterest.setText(mUserResumeModel.getInterest());
            edLinkedInLink.setText(mUserResumeModel.getLinkedIn());
            edFbLink.setText(mUserResumeModel.getFaceBook());
            edTwitterLink.setText(mUserResumeModel.getTwitter());
            edBlogWebsiteLink.setText(mUserResumeModel.getPersonalBlog());
            edOther.setText(mUserResumeModel.getOther());
            edReferences.setText(mUserResumeModel.getReferences());
            edAwards.setText(mUserResumeModel.getAwards());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
