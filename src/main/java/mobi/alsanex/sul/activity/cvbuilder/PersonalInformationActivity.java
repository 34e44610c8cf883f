/*
 * Collects a resume's personal details in a form, prefills it from the resume model passed in the
 * launching intent, and returns the updated model as the activity result. onCreate reads the
 * extra, then initControls binds the views, prepares the calendar and prefills the fields. The
 * save menu item runs validation and then copies the trimmed field values into the model's
 * Personel object. The date of birth is held in three zero-padded strings, day, month and myear.
 * These are written by the prefill, by convertDate and by the date picker, and are read when
 * saving.
 */
package mobi.alsanex.sul.activity.cvbuilder;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.Personel;
import mobi.alsanex.sul.model.UserResumeModel;
import mobi.alsanex.sul.utils.Constants;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener{

    private ImageView civProfile;
    private EditText edFirstName, edLastName, edPhoneNumber, edEmailId, edCountry, edCity, edAddress, edAboutYourself;
    private TextView edDay, edMonth, edYear;
    /**
     * Replaced by the model from the launching intent when one is present; otherwise this empty
     * model is the one that gets prefilled and returned.
     */
    private UserResumeModel mUserResumeModel = new UserResumeModel();
    private SimpleDateFormat dateFormat;
    /**
     * Holds the date the picker opens on: the prefilled or last picked birth date, or the current
     * date if neither exists.
     */
    private Calendar cal;
    private DatePickerDialog datePickerDialog;
    /**
     * Date of birth parts as a two-digit day, a two-digit month and a four-digit year; empty until
     * a date is prefilled or picked, and saved as they are.
     */
    private String day = "", month = "", myear = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Must run before initControls, because fillsUserData reads the model this call may
        // replace.
        getBundleExtras();
        initControls();
    }

    /**
     * Function to get data from bundle
     */
    private void getBundleExtras() {
        // Without the extra, the default empty model from the field initializer stays in place.
        if (getIntent().hasExtra(Constants.USER_RESUME))
            mUserResumeModel = getIntent().getParcelableExtra(Constants.USER_RESUME);
    }
    /**
     * Function to initialize and declare required objects
     */
    private void initControls() {
        setUpToolbar();
        civProfile = findViewById(R.id.civProfile);
        edFirstName = findViewById(R.id.edFirstName);
        edLastName = findViewById(R.id.edLastName);
        edPhoneNumber = findViewById(R.id.edPhoneNumber);
        edEmailId = findViewById(R.id.edEmailId);
        edCountry = findViewById(R.id.edCountry);
        edCity = findViewById(R.id.edCity);
        edAddress = findViewById(R.id.edAddress);
        edDay = findViewById(R.id.edDay);
        edMonth = findViewById(R.id.edMonth);
        edYear = findViewById(R.id.edYear);
        edAboutYourself = findViewById(R.id.edAboutYourself);
        edDay.setOnClickListener(this);
        edMonth.setOnClickListener(this);
        edYear.setOnClickListener(this);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Created before fillsUserData runs, since that method may move it to the saved birth date
        // so the picker opens there.
        cal = Calendar.getInstance();
        fillsUserData();
    }
    /**
     * Set up toolbar
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                validateAndSave();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used for check validation of all fields and then save data in the resume model.
     */
    private void validateAndSave() {
        // An empty message means every check passed; otherwise only the first failing check is
        // shown and nothing is saved.
        String validationMessage = checkFields();
        if (!TextUtils.isEmpty(validationMessage)) {
            Toast.makeText(this, validationMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Creates the Personel object on the first save so the setters below have a target.
        if (mUserResumeModel.getPersonel() == null)
            mUserResumeModel.setPersonel(new Personel());
        // First and last name go together into first_name, as the form shows them together.
        mUserResumeModel.getPersonel().setFirstName((edFirstName.getText().toString().trim() + " " + edLastName.getText().toString().trim()).trim());
        mUserResumeModel.getPersonel().setMobile(edPhoneNumber.getText().toString().trim());
        mUserResumeModel.getPersonel().setEmail(edEmailId.getText().toString().trim());
        mUserResumeModel.getPersonel().setCountry(edCountry.getText().toString().trim());
        mUserResumeModel.getPersonel().setCity(edCity.getText().toString().trim());
        mUserResumeModel.getPersonel().setStreet(edAddress.getText().toString().trim());
        // The birth date is taken from the stored strings, not parsed back from the text view.
        mUserResumeModel.getPersonel().setDay(day);
        mUserResumeModel.getPersonel().setMonth(month);
        mUserResumeModel.getPersonel().setYear(myear);
        mUserResumeModel.getPersonel().setAbout(edAboutYourself.getText().toString().trim());
        // Returns the whole model to the caller through the result intent, with its other sections
        // unchanged.
        setResult(RESULT_OK, new Intent().putExtra(Constants.USER_RESUME, mUserResumeModel));
        finish();
    }

    /**
     * This method is used for check validation of all field
     * @return if valid returns "" otherwise returns validation error message as String.
     */
    private String checkFields() {
        // Checks run top to bottom and the first failure wins, so a blank name hides every later
        // error; the address is not checked.
        if (TextUtils.isEmpty(edFirstName.getText().toString().trim())) {
            return getString(R.string.msg_name);
        } else if (TextUtils.isEmpty(edPhoneNumber.getText().toString().trim())) {
            return getString(R.string.msg_phone_no);
        } else if ((edPhoneNumber.getText().toString().trim().length() < 10) || (edPhoneNumber.getText().toString().trim().length() > 10)) {
            return getString(R.string.msg_phone_no_valid);
        } else if (TextUtils.isEmpty(edEmailId.getText().toString().trim())) {
            return getString(R.string.msg_email_id);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(edEmailId.getText().toString().trim()).matches()) {
            return getString(R.string.msg_email_id_valid);
        } else if (TextUtils.isEmpty(edCountry.getText().toString().trim())) {
            return getString(R.string.msg_country);
        } else if (TextUtils.isEmpty(edCity.getText().toString().trim())) {
            return getString(R.string.msg_city);
        } else if (TextUtils.isEmpty(edDay.getText().toString().trim())) {
            return getString(R.string.msg_dob);
        } else if (TextUtils.isEmpty(edAboutYourself.getText().toString().trim())) {
            return getString(R.string.msg_about_you);
        } else {
            return "";
        }
    }
    /**
     * Fill user saved data to edit text
     */
    private void fillsUserData() {
        // A data flag of 2 means the details come from the nested Personel object with separate
        // day, month and year strings; any other value reads the model's top-level fields and a
        // single DOB string.
        if (mUserResumeModel.getDataFlag() == 2) {
            edFirstName.setText(mUserResumeModel.getPersonel().getFirstName() + " " + mUserResumeModel.getPersonel().getLastName());
            edPhoneNumber.setText(mUserResumeModel.getPersonel().getMobile());
            edEmailId.setText(mUserResumeModel.getPersonel().getEmail());
            edCountry.setText(mUserResumeModel.getPersonel().getCountry());
            edCity.setText(mUserResumeModel.getPersonel().getCity());
            edAddress.setText(mUserResumeModel.getPersonel().getStreet());
            day = mUserResumeModel.getPersonel().getDay();
            month = mUserResumeModel.getPersonel().getMonth();
            myear = mUserResumeModel.getPersonel().getYear();
            edDay.setText(day + "/" + month + "/" + myear);
            edAboutYourself.setText(mUserResumeModel.getPersonel().getAbout());
            // Calendar months are zero-based, so a saved month of "03" moves the calendar to index
            // 2, March.
            if (!TextUtils.isEmpty(myear) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day))
                cal.set(Integer.parseInt(myear), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } else {
            edFirstName.setText(mUserResumeModel.getFirstName() + " " + mUserResumeModel.getLastName());
            edPhoneNumber.setText(mUserResumeModel.getPhone());
            edEmailId.setText(mUserResumeModel.getEmail());
            edCountry.setText(mUserResumeModel.getCountry());
            edCity.setText(mUserResumeModel.getCity());
            edAddress.setText(mUserResumeModel.getStreet());
            // convertDate also fills day, month and myear, which the check below then uses; if
            // parsing fails they stay empty and the calendar keeps the current date.
            if (!TextUtils.isEmpty(mUserResumeModel.getDOB()))
                edDay.setText(convertDate(mUserResumeModel.getDOB()));
            edAboutYourself.setText(mUserResumeModel.getAboutYourself());
            if (!TextUtils.isEmpty(myear) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day))
                cal.set(Integer.parseInt(myear), Integer.parseInt(month) - 1, Integer.parseInt(day));
        }
    }
    /**
     * Converts the stored date of birth to dd/MM/yyyy and stores its day, month and year parts
     */
    private String convertDate(String dateString) {
        // Input is month first, with a 12-hour clock and an AM/PM marker; this local format
        // shadows the dd-MM-yyyy field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the date parts are left untouched and an empty string goes into
            // the view.
            return "";
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Example: "03/15/1990 10:30:00 AM" gives day "15", month "03" and myear "1990", and the
        // method returns "15/03/1990".
        day = new SimpleDateFormat("dd").format(date);
        month = new SimpleDateFormat("MM").format(date);
        myear = new SimpleDateFormat("yyyy").format(date);
        return outputFormat.format(date);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // All three date views open the same picker, which sets the whole date at once.
        if (view.equals(edDay) || view.equals(edMonth) || view.equals(edYear))
            showDatePickerDialog();
    }
    /**
     * Function to show date picker dialog
     */
    private void showDatePickerDialog() {
        // The picker opens on cal, so it shows the prefilled or last picked date.
        datePickerDialog = new DatePickerDialog(PersonalInformationActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
            cal.set(year, monthOfYear, dayOfMonth);
            // Pads single-digit days with a leading zero, so 5 becomes "05".
            if (String.valueOf(dayOfMonth).length() == 1)
                day = "0" + dayOfMonth;
            else
                day = "" + dayOfMonth;
            // The picker's month is zero-based. This local month shadows the field, so the field
            // is written through this.month. Picking 5 March 2024 gives monthOfYear 2, month 3 and
            // the text "05/03/2024".
            int month = monthOfYear + 1;
            if (String.valueOf(month).length() == 1)
                this.month = "0" + month;
            else
                this.month = "" + month;
            myear = "" + year;
            edDay.setText(day + "/" + this.month + "/" + myear);
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
        // Caps selectable dates at the current time, so no future birth date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
