/*
 * Hosts the camera video fragment in its layout's container for recording a video CV.
 */
package mobi.alsanex.sul.activity.cvbuilder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.fragment.cvbuilder.CameraVideoFragment;

public class VideoCVActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_cv);
    // Adds the fragment only on first creation; after recreation the fragment manager restores the
    // existing one.
    if (null == savedInstanceState) {
      getFragmentManager().beginTransaction()
              .replace(R.id.container, CameraVideoFragment.newInstance())
              .commit();
    }
  }
}
