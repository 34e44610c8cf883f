/*
 * An activity that does nothing but inflate the activity_empty layout when it is created.
 */
package mobi.alsanex.sul.miscellaneous;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobi.alsanex.sul.R;

public class EmptyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }
}
