/*
 * Adds onSuccess receiving the cropped Bitmap to Callback's inherited onError hook.
 */
package mobi.alsanex.sul.cropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {

    void onSuccess(Bitmap cropped);
}
