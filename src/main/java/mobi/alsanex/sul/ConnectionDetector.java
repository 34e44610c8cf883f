package mobi.alsanex.sul;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import mobi.alsanex.sul.util.Utils;

/**
 * Network check plus the standard messages shown when a call cannot be made or fails. The
 * messages are toasts, so any Context works, and they are posted to the main thread because some
 * callers (the JavaScript bridge) run on other threads.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return Utils.isConnected(context);
    }

    /**
     * Tells the user there is no internet connection.
     */
    public void Internetconnection() {
        show(context.getString(R.string.msg_no_internet));
    }

    /**
     * Tells the user the server could not be reached or answered with an error.
     */
    public void network_busy() {
        show("Network is busy. Please try again later.");
    }

    /**
     * Shows the message the authentication API returned with a non-active status.
     */
    public void Authenticate_Message(String message) {
        show(message);
    }

    private void show(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
