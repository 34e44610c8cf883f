/*
 * Activity that only shows the activity_result1 layout; it loads no data and has no logic of its
 * own.
 */
package mobi.alsanex.sul;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReseltActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result1);
    }
}
