// Stand-in for the YouTube Android Player API's YouTubePlayer, written for this app, with only the members the app calls.
package com.google.android.youtube.player;

/** Controls one video player. */
public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    interface OnInitializedListener {
        void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface Provider {
        void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener);
    }

    void release();

    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId);

    void cueVideo(String videoId);

    void play();

    void pause();

    void setPlayerStyle(YouTubePlayer.PlayerStyle style);

    void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener listener);

    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int flags);
}
