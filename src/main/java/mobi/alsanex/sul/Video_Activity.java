/*
 * Plays one video in a VideoView, either from a local recording or by streaming a link, both taken
 * from the intent extras. When neither source is usable it shows a toast and closes. A spinner
 * covers loading until the player is prepared, and only then does playback start. Errors hide the
 * spinner and show a toast. Pausing the activity pauses playback, and destroying it stops
 * playback.
 */
package mobi.alsanex.sul;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.io.File;

/**
 * Plays a video CV. Extras: "filePath" (the local recording, may be null), "is_file" (prefer that
 * file), "link_path" (the uploaded video's link), "is_full_screen". The notification popups send
 * their link as "ICONURLS" instead of "link_path".
 */
public class Video_Activity extends AppCompatActivity {

    private VideoView videoView;
    private SpinKitView spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("is_full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.video_activity);
        videoView = findViewById(R.id.videoView);
        spinKitView = findViewById(R.id.spin_kit);

        String filePath = getIntent().getStringExtra("filePath");
        // "ICONURLS" wins whenever the extra is present, even if its value is null. In that case
        // link is null, and unless the local file is used the screen closes with the toast.
        String link = getIntent().hasExtra("ICONURLS") ? getIntent().getStringExtra("ICONURLS") : getIntent().getStringExtra("link_path");

        // The local recording wins when it still exists; otherwise the link is streamed.
        Uri uri;
        // All three conditions must hold. For example, with "is_file" true but the recording
        // deleted, the link is used instead.
        if (getIntent().getBooleanExtra("is_file", false) && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            uri = Uri.fromFile(new File(filePath));
        } else if (!TextUtils.isEmpty(link)) {
            uri = Uri.parse(link);
        } else {
            Toast.makeText(this, "No video to play.", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the media controller, listeners and setVideoURI from running
            // without a source.
            return;
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        // Playback waits for preparation, so a streamed link shows the spinner until it can start.
        videoView.setOnPreparedListener(mp -> {
            spinKitView.setVisibility(View.GONE);
            videoView.start();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            spinKitView.setVisibility(View.GONE);
            Toast.makeText(this, "Unable to play this video.", Toast.LENGTH_SHORT).show();
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and calls no completion listener.
            return true;
        });
        // This starts the asynchronous prepare, which ends in one of the two listeners above.
        videoView.setVideoURI(uri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null)
            videoView.stopPlayback();
        super.onDestroy();
    }
}
