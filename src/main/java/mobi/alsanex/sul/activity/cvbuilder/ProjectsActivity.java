/*
 * Edits the project entries of a resume as a scrolling list of inflated item rows, one per
 * project, and returns the updated model as the activity result. Rows are built from the model's
 * project list on start. The add button appends a row and the remove button takes one off the end,
 * while viewCount tracks how many rows exist and drives the empty message. Saving reads every row
 * back in display order into a fresh list. A layout listener hides the add and remove buttons
 * while the soft keyboard is open.
 */
package mobi.alsanex.sul.activity.cvbuilder;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.ProjectList;
import mobi.alsanex.sul.model.UserResumeModel;
import mobi.alsanex.sul.utils.Constants;

public class ProjectsActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout flRoot;
    private ScrollView svRoot;
    private LinearLayout llRoot;
    private ImageView fabAdd, fabRemove;
    /**
     * Last known keyboard state, so the buttons change only when the state flips rather than on
     * every layout pass.
     */
    private boolean isKeyboardShowing = false;
    /**
     * Counts rows added minus rows removed and never goes below zero; showNoData reads this count
     * rather than the number of child views.
     */
    private int viewCount = 0;
    private TextView tvNoData;
    private UserResumeModel mUserResumeModel = new UserResumeModel();
    /**
     * Reused across saves and cleared before each rebuild.
     */
    private List<ProjectList> mUserProjectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects);
        getBundleExtras();
        setUpToolbar();
        initControls();
    }

    /**
     * Function to get data from bundle
     */
    private void getBundleExtras() {
        if (getIntent().hasExtra(Constants.USER_RESUME))
            mUserResumeModel = getIntent().getParcelableExtra(Constants.USER_RESUME);
    }

    /**
     * Set up toolbar
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, "", true);
    }

    /**
     * Function to initialize and declare required objects
     */
    private void initControls() {
        flRoot = findViewById(R.id.flRoot);
        svRoot = findViewById(R.id.svRoot);
        llRoot = findViewById(R.id.llRoot);
        tvNoData = findViewById(R.id.tvNoData);
        fabAdd = findViewById(R.id.fabAdd);
        fabRemove = findViewById(R.id.fabRemove);
        fabAdd.setOnClickListener(this);
        fabRemove.setOnClickListener(this);
        showKeyboardStateListener();
        // With saved projects the rows are built; otherwise the empty message is shown and the
        // remove button is hidden.
        if (mUserResumeModel.getProjectList() != null &&
                mUserResumeModel.getProjectList().size() > 0)
            startAddDynamicView();
        else
            showNoData();
    }

    /**
     * Function to listen for soft keyboard showing and hiding
     */
    private void showKeyboardStateListener() {
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            flRoot.getWindowVisibleDisplayFrame(r);
            int screenHeight = flRoot.getRootView().getHeight();
            // Height of the screen below the visible window frame, which is the part an open
            // keyboard covers.
            int keypadHeight = screenHeight - r.bottom;
            // More than 15% of the root height counts as an open keyboard: with a 2000-pixel root
            // and a visible bottom at 1200, the 800 pixels below exceed the threshold of 300.
            if (keypadHeight > screenHeight * 0.15) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true;
                    onKeyboardVisibilityChanged(true);
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false;
                    onKeyboardVisibilityChanged(false);
                }
            }
        });
    }

    /**
     * Function to change visibility of the add and remove buttons
     *
     * @param visible is true when the keyboard is shown, which hides the buttons
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            fabAdd.setVisibility(View.GONE);
            fabRemove.setVisibility(View.GONE);
        } else {
            fabAdd.setVisibility(View.VISIBLE);
            fabRemove.setVisibility(View.VISIBLE);
        }
    }

    private void startAddDynamicView() {
        // One row per saved project in list order, each row raising viewCount.
        for (int i = 0; i < mUserResumeModel.getProjectList().size(); i++) {
            viewCount++;
            View editLayout = new View(this);
            addView(editLayout, i, mUserResumeModel.getProjectList().get(i));
        }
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
     * This method is used for check validation of all fields and then save data in array list.
     */
    private void validateAndSave() {
        String validationMessage = checkFields();
        if (!TextUtils.isEmpty(validationMessage)) {
            Toast.makeText(this, validationMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing first keeps a second save from adding the same rows again.
        mUserProjectList.clear();
        // Rows are read in display order, so the saved list order matches the screen; empty fields
        // are saved as empty strings.
        for (int view = 0; view < llRoot.getChildCount(); view++) {
            ProjectList projectList = new ProjectList();
            View layout = llRoot.getChildAt(view);
            EditText edCompany = layout.findViewById(R.id.edCompanyName);
            EditText edProject = layout.findViewById(R.id.edProjectTitle);
            EditText edStartDate = layout.findViewById(R.id.edStartDate);
            EditText edEndDate = layout.findViewById(R.id.edEndDate);
            EditText edSummary = layout.findViewById(R.id.edSummary);
            // The company name is stored through setCollege and read back through getCollege in
            // addView.
            projectList.setCollege(edCompany.getText().toString().trim());
            projectList.setProjectTitle(edProject.getText().toString().trim());
            projectList.setStartDate(edStartDate.getText().toString().trim());
            projectList.setEndDate(edEndDate.getText().toString().trim());
            projectList.setSummary(edSummary.getText().toString().trim());
            mUserProjectList.add(projectList);
        }
        mUserResumeModel.setProjectList(mUserProjectList);
        setResult(RESULT_OK, new Intent().putExtra(Constants.USER_RESUME, mUserResumeModel));
        finish();
    }

    /**
     * This method is used for check validation of all field
     *
     * @return if valid returns "" otherwise returns validation error message as String.
     */
    private String checkFields() {
        // Only the number of rows is checked, not their contents.
        if (llRoot.getChildCount() < 1) {
            return "Please add at least one project information.";
        } else {
            return "";
        }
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
        if (view.equals(fabAdd)) {
            viewCount++;
            View editLayout = new View(this);
            // The row is appended at the end whatever position is passed, because addView does not
            // use the position.
            addView(editLayout, viewCount, new ProjectList());
            Toast.makeText(this, getString(R.string.msg_item_add), Toast.LENGTH_SHORT).show();
            scrollDownAddedItem();
            showNoData();
        } else if (view.equals(fabRemove)) {
            if (viewCount > 0)
                viewCount--;
            // Always removes the last row, which is the most recently added one.
            View delete = llRoot.getChildAt(llRoot.getChildCount() - 1);
            removeView(delete);
            showNoData();
        }
    }

    /**
     * Function to show the empty message and hide the remove button when there are no items
     */
    private void showNoData() {
        if (viewCount > 0) {
            tvNoData.setVisibility(View.GONE);
            fabRemove.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            fabRemove.setVisibility(View.GONE);
        }
    }

    /**
     * This method is used for add item view
     *
     * @param item unused placeholder view
     * @param position position of the item
     * @param projectList data to fill into the item
     */
    private void addView(View item, int position, ProjectList projectList) {
        // Inflated without a parent and then appended, so each row is a separate copy of the item
        // layout with its own fields.
        View view = getLayoutInflater().inflate(R.layout.item_project, null);
        EditText edCompany = view.findViewById(R.id.edCompanyName);
        EditText edProject = view.findViewById(R.id.edProjectTitle);
        EditText edStartDate = view.findViewById(R.id.edStartDate);
        EditText edEndDate = view.findViewById(R.id.edEndDate);
        EditText edSummary = view.findViewById(R.id.edSummary);

        edCompany.setText(projectList.getCollege());
        edProject.setText(projectList.getProjectTitle());
        edStartDate.setText(projectList.getStartDate());
        edEndDate.setText(projectList.getEndDate());
        edSummary.setText(projectList.getSummary());
        llRoot.addView(view);
    }

    /**
     * This method is used for remove item view
     *
     * @param item view to remove
     */
    private void removeView(View item) {
        llRoot.removeView(item);
    }

    /**
     * Function to scroll automatic after adding
     */
    private void scrollDownAddedItem() {
        // Posted so the scroll runs after the next layout pass, when llRoot's height already
        // includes the new row.
        svRoot.post(() -> svRoot.smoothScrollTo(0, llRoot.getHeight()));
    }
}
