package mobi.alsanex.sul;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for a brief category of the external learning app. It is started with the extras
 * "cat_id" and "name" (the heading, shown as the title) and hosts Sub_ViewParentFragments, which
 * reads this intent and hands the category over to that app; its Up button returns to MainActivity.
 */
public class Sub_ViewParentFragment_Intent extends AppCompatActivity {

    private static final String TAG = "Sub_ViewParentFragment_Intent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subviewpager_intent);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            Sub_ViewParentFragments fragment = Sub_ViewParentFragments.newInstance(getIntent().getStringExtra("cat_id"));
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
