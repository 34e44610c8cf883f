/*
 * Shows the notifications screen as a ViewPager of SampleFragmentPagerAdapter pages, with a
 * TabLayout linked to it. The up arrow and Back both close the screen with the same fade.
 */
package mobi.alsanex.sul.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mobi.alsanex.sul.R;

/**
 * The user's notifications in two tabs: general (GendralNotification) and content
 * (ContentNotification), through SampleFragmentPagerAdapter.
 */
public class NotificationActivity extends AppCompatActivity {
    private static final String TAG = "NotificationActivity";
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout = findViewById(R.id.tablayout);
        // setupWithViewPager builds one tab per adapter page and takes each tab's title from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the up arrow through onBackPressed, so it leaves with the same fade animation
            // as the Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is set right after super.onBackPressed finishes the activity, so it replaces
        // the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
