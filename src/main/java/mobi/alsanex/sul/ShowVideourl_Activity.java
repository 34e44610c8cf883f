package mobi.alsanex.sul;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

/**
 * Plays the video link of a "Generic Notification" (argument "ICONURLS"). MainActivity loads it
 * into framcontent, so despite its name it is a Fragment.
 */
public class ShowVideourl_Activity extends Fragment {

    private VideoView videoView;
    private SpinKitView spinKitView;
    private String videoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            videoUrl = getArguments().getString("ICONURLS", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video, container, false);
        videoView = view.findViewById(R.id.videoView);
        spinKitView = view.findViewById(R.id.spin_kit);

        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // The spinner shows until the player is ready, then playback starts by itself.
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mp -> {
            spinKitView.setVisibility(View.GONE);
            videoView.start();
        });
        // Returning true keeps the platform's own error dialog from showing as well.
        videoView.setOnErrorListener((mp, what, extra) -> {
            spinKitView.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Unable to play this video.", Toast.LENGTH_SHORT).show();
            return true;
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroyView() {
        videoView.stopPlayback();
        super.onDestroyView();
    }
}
