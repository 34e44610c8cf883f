/*
 * Base for activities that sets up a toolbar with its own title view and a back arrow, and reads
 * or writes the user and organisation ids kept in the application's preference helper under
 * Constants.UID and Constants.OID.
 */
package mobi.alsanex.sul;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mobi.alsanex.sul.utils.Constants;

public class BaseActivity extends AppCompatActivity {

    public void initToolbar(Toolbar toolbar, String title, boolean displayHome) {
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        // An empty or null title hides the title view rather than showing a blank one.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // Turns off the action bar's own title so only tvTitle shows; this needs
        // setSupportActionBar first, which is what makes getSupportActionBar return this toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // displayHome only controls whether the home area shows; up navigation is always enabled
        // with the white back icon.
        getSupportActionBar().setDisplayShowHomeEnabled(displayHome);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_back_white);
    }

    public String getUserId_2() {
        String userId = AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.UID);
        return userId;
    }

    public String getOrgId() {
        String orgId = AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.OID);
        return orgId;
    }

    /**
     * Writes under the same key that getUserId_2 reads.
     */
    public void setUserId(String userId) {
        AnalyticsApplication.getInstance().getPreferenceHelper().setString(Constants.UID, userId);
    }
}
