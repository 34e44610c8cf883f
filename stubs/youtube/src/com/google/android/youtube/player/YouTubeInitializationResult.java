// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, written for this app, with only the members the app calls.
package com.google.android.youtube.player;

/** Why a player could (or could not) be initialized. */
public enum YouTubeInitializationResult {
    SUCCESS(false),
    INTERNAL_ERROR(false),
    UNKNOWN_ERROR(false),
    SERVICE_MISSING(true),
    SERVICE_VERSION_UPDATE_REQUIRED(true),
    SERVICE_DISABLED(true),
    SERVICE_INVALID(true),
    NETWORK_ERROR(false),
    DEVELOPER_KEY_INVALID(false);

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    /** True when the user could fix it, e.g. by installing or enabling the YouTube app. */
    public boolean isUserRecoverableError() {
        return userRecoverable;
    }
}
