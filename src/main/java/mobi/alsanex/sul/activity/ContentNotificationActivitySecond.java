/*
 * Shows one content notification from five string extras. The title goes on the action bar and,
 * with the message and date, into three text views. When online, the academy tile id is stored in
 * the session and Notify_ViewPager_Fragment is placed in framcontent_sec with the tile code, the
 * tile id and an empty-list text as arguments. When offline, only the connection prompt is shown
 * and no briefs load.
 */
package mobi.alsanex.sul.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.Notify_ViewPager_Fragment;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;

/**
 * One content notification: its title, message and date on top, and the briefs it points at
 * (its academy tile and tile code) in Notify_ViewPager_Fragment below.
 */
public class ContentNotificationActivitySecond extends AppCompatActivity {
    private static final String TAG = "ContentNotificationSec";
    TextView titlenotification_second, messagenotification_second, datenotify_second;
    ConnectionDetector con;
    Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentnotification_second);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        con = new ConnectionDetector(this);
        session = new Session(this);

        String title = getIntent().getStringExtra("TITLE_SECOND");
        String message = getIntent().getStringExtra("MESSAGE_SECOND");
        String Id_academic_tile = getIntent().getStringExtra("Id_academic_tile");
        String updated_datetime = getIntent().getStringExtra("Updated_datetime");
        String tile_code = getIntent().getStringExtra("Tile_code");

        getSupportActionBar().setTitle(title);
        titlenotification_second = findViewById(R.id.titlenotification_second);
        messagenotification_second = findViewById(R.id.messagenotification_second);
        datenotify_second = findViewById(R.id.datenotify_second);
        // String.valueOf turns a missing extra into the text "null".
        titlenotification_second.setText(String.valueOf(title));
        messagenotification_second.setText(String.valueOf(message));
        datenotify_second.setText(String.valueOf(updated_datetime));

        if (con.isConnectingToInternet()) {
            // The brief pages read the academy back from the session.
            session.saveId_Academic_Tile(Id_academic_tile);
            Notify_ViewPager_Fragment fragment = new Notify_ViewPager_Fragment();
            Bundle b = new Bundle();
            // ENC carries the tile code and Id_brief_category_tile the academy tile id, the same
            // keys ViewPager_Fragment reads.
            b.putString("ENC", tile_code);
            b.putString("Id_brief_category_tile", Id_academic_tile);
            // The text the brief pager gets to show when the tile has no briefs.
            b.putString("TEXTS", "No Briefs here");
            fragment.setArguments(b);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out whatever framcontent_sec holds, so only this fragment is shown
            // there.
            transaction.replace(R.id.framcontent_sec, fragment);
            transaction.commit();
        } else {
            con.Internetconnection();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, returning to the one that started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
