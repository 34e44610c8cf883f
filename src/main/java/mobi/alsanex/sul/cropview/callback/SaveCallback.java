/*
 * Adds onSuccess receiving the output Uri to Callback's inherited onError hook.
 */
package mobi.alsanex.sul.cropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {

    void onSuccess(Uri outputUri);
}
