package mobi.alsanex.sul.testsupport;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * The Google client as it is on a device with Play services, once enableAutoManage has connected it
 * (here there are none, so MainActivity's own client never connects): it takes the sign-out call of
 * the log-out paths. Put it in MainActivity.mGoogleApiClient before logging out.
 */
public final class ConnectedGoogleClient extends GoogleApiClient {
    private final Context context;

    public ConnectedGoogleClient(Context context) {
        this.context = context;
    }

    @Override
    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
        // The call comes back as given without being submitted anywhere, so nothing is run on its
        // behalf.
        return call;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Looper getLooper() {
        // The main looper is the one the tests drive by idling it, as Screen.await does.
        return Looper.getMainLooper();
    }

    @Override
    public boolean isConnected() {
        // Fixed at true whether or not connect was called, so a check of the connection before
        // signing out always passes.
        return true;
    }

    @Override
    public boolean hasConnectedApi(Api<?> api) {
        // Every API counts as connected, including ones the client was never built with.
        return true;
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        return ConnectionResult.RESULT_SUCCESS;
    }

    /**
     * Nothing to do: the client already reports itself connected, and a later disconnect does not
     * change that.
     */
    @Override
    public void connect() {
    }

    @Override
    public ConnectionResult blockingConnect() {
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public ConnectionResult blockingConnect(long time, TimeUnit unit) {
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void reconnect() {
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        return null;
    }

    @Override
    public void stopAutoManage(FragmentActivity activity) {
    }

    @Override
    public boolean isConnecting() {
        // Together with isConnected being true, this reports a steady connected state rather than
        // one still in progress.
        return false;
    }

    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        // Callbacks are not kept, so none of them ever fire and each one reads as unregistered.
        return false;
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return false;
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
