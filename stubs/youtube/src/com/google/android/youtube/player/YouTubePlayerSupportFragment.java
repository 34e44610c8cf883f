// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment, written for this app,
// with only the members the app calls. It is a plain stand-in because no video service can be
// reached here: it plays nothing, it shows the video id and whether it is playing or paused.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A fragment that stands where the video would be: a dark panel with a status line. initialize()
 * creates a player that records the video id, playing state and fullscreen flag and shows them.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView statusView;
    private String status = "No video";
    private StandInPlayer player;
    private YouTubePlayer.OnInitializedListener pendingListener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /** Creates the player; the listener hears of it once the fragment is added. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            player.release();
        }
        player = new StandInPlayer();
        pendingListener = listener;
        if (isAdded()) {
            deliverPlayer();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deliverPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText(status);
        root.addView(statusView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onDestroyView() {
        statusView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    private void deliverPlayer() {
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        pendingListener = null;
        if (listener != null && player != null) {
            listener.onInitializationSuccess(this, player, false);
        }
    }

    private void showStatus(String text) {
        status = text;
        if (statusView != null) {
            statusView.setText(text);
        }
    }

    /** Records what a real player would do and shows it in the fragment's status line. */
    private class StandInPlayer implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private boolean released;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private boolean showFullscreenButton = true;
        private int fullscreenControlFlags;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void release() {
            if (!released) {
                released = true;
                playing = false;
                update();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (released || this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            update();
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void loadVideo(String videoId) {
            if (!released) {
                this.videoId = videoId;
                playing = true;
                update();
            }
        }

        @Override
        public void cueVideo(String videoId) {
            if (!released) {
                this.videoId = videoId;
                playing = false;
                update();
            }
        }

        @Override
        public void play() {
            if (!released && videoId != null) {
                playing = true;
                update();
            }
        }

        @Override
        public void pause() {
            if (!released) {
                playing = false;
                update();
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            showFullscreenButton = show;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        private void update() {
            // Only the fragment's current player writes the status line.
            if (player != this) {
                return;
            }
            String text;
            if (videoId == null) {
                text = "No video";
            } else {
                text = "Video " + videoId + ": " + (playing ? "playing" : "paused");
            }
            if (fullscreen) {
                text += " (fullscreen)";
            }
            if (released) {
                text += " (released)";
            }
            showStatus(text);
        }
    }
}
